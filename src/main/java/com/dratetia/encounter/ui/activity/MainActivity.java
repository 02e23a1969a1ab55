package com.dratetia.encounter.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rongcloud.sticker.R;

import com.allenliu.versionchecklib.core.VersionDialogActivity;
import app.dialog.DialogUtils;
import com.dratetia.encounter.AppConfig;
import app.cache.user.RealmDataHelper;
import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.adapter.FragmentTabAdapter;
import app.ui.base.ToolbarActivity;
import app.ui.callback.GoSettingsListener;
import app.ui.callback.LocationPrefsCallback;
import app.ui.callback.MainActivityDialogListener;
import app.ui.callback.MainActivityRefreshTask;
import app.util2.AppHelper;
import app.util2.CollectionUtils;
import app.util2.ConfigKeys;
import app.util2.DateUtils;
import app.util2.KeyboardUtils;
import app.util2.LocationUtils;
import app.util2.PhotoLoader;
import app.util2.PrefUtils;
import app.util2.RongHelper;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dratetia.encounter.data.local.model.ReGeoResult;
import com.dratetia.encounter.data.local.model.UserPlace;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.RealTimePlaceEntity;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.SuggestRecommend;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.data.remote.entity.UserListEntity;
import com.dratetia.encounter.data.remote.entity.VersionEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.fragment.EncounterFragment;
import com.dratetia.encounter.ui.fragment.HoleFragment;
import com.dratetia.encounter.ui.fragment.MeFragmentNew;
import com.dratetia.encounter.ui.fragment.MessageFragment;
import com.dratetia.encounter.version.CustomVersionDialogActivity;
import com.dratetia.encounter.version.DemoService;
import com.dratetia.encounter.widget.CustomViewPager;
import com.dratetia.encounter.widget.dialog.BottomRealTimeDialog;
import com.dratetia.encounter.widget.dialog.LoadingDialog;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;
import com.dratetia.encounter.widget.photopicker.utils.MediaStoreHelper;
import com.dratetia.encounter.widget.popupwindow.SignSuccessPopupWindow;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.support.v7.app.AlertDialog;
import io.reactivex.functions.Consumer;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.jaeger.library.StatusBarUtil;

public class MainActivity extends ToolbarActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    final public ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.fl_root)
    public FrameLayout flRoot;

    @BindView(R.id.v_home_indicator)
    View vHomeIndicator;
    @BindView(R.id.v_life_indicator)
    View vLifeIndicator;
    @BindView(R.id.v_me_indicator)
    View vMeIndicator;
    @BindView(R.id.v_follow_indicator)
    View vFollowIndicator;
    @BindView(R.id.v_message_indicator)
    View vMessageIndicator;
    @BindView(R.id.tv_msg_num)
    TextView tvMessageNum;
    @BindView(R.id.rl_life)
    RelativeLayout rlLife;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.rl_ydys)
    RelativeLayout rlYdys;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    private Status commentStatus;
    private int commentPosition;
    private BaseQuickAdapter commentAdapter;
    private boolean conversationLoading;
    @BindView(R.id.rl_follow)
    RelativeLayout rlFollow;
    @BindView(R.id.rl_me)
    RelativeLayout rlMe;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    private boolean resumed;
    private boolean photoLoading;
    private LoadingDialog loadingDialog;
    /**
     * Default 1 matches the intent's default "position".
     */
    private int currentTab = 1;
    private DownloadReceiver downloadReceiver;
    private String userId;
    private long lastBackPressTime = 0;

    private RxPermissions rxPermissions;
    private String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public void initInjector() {
    }


    /**
     * Tab indices 0 to 3 must match the fragment order added below. The view tags,
     * updateTabSelection, updateStatusBarStyle and openEncounterWith all rely on it. Paging is
     * off, so tabs change only through setCurrentItem.
     */
    private void init() {
        rlLife.setTag(0);
        rlHome.setTag(1);
        rlYdys.setTag(2);
        rlMessage.setTag(3);
        fragments.add(new MeFragmentNew());
        fragments.add(new EncounterFragment());
        fragments.add(new HoleFragment());
        fragments.add(new MessageFragment());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.updateFragments(fragments);
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabSelection(position);
                updateStatusBarStyle(position);
            }
        });
    }

    @Override
    public boolean isPureActivity() {
        return false;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        userId = PrefUtils.getString("userId", "");
        // Without a stored userId the activity closes before init, so no fragments, listeners or
        // permission requests are set up.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        if (intent != null) {
            currentTab = intent.getIntExtra("position", 1);
        }
        // On the very first open the saved flag sends the user to tab 2 whatever the intent asked
        // for. The sign guide then waits until showGuide's overlay is removed.
        boolean opened = PrefUtils.getBoolean("main_open", false);
        if (!opened) {
            PrefUtils.putBoolean("main_open", true);
            currentTab = 2;
        }
        init();
        viewPager.setCurrentItem(currentTab, false);
        updateTabSelection(currentTab);
        updateStatusBarStyle(currentTab);
        if (currentTab == 2) {//用户引导层
            showYdysGuideOnce();
        }

        rxPermissions = new RxPermissions(this);
        boolean forceLogout = PrefUtils.getBoolean("ForceLogout", false);
        if (forceLogout) {
            showForceLogoutDialog();
        }
        checkAppVersion();
        if (AppConfig.lifeIndicatorPending) {
            vLifeIndicator.setVisibility(View.VISIBLE);
            AppConfig.lifeIndicatorPending = false;
        }

        loadConversations();
        requestStoragePermission();
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    sendComment(commentPosition, commentStatus, comment);
                }
            }
        });
        bindKeyboardHeight();
        if (currentTab == 1) {
            maybeShowSignGuide();
        }
    }

    /**
     * 请求Storage权限
     */
    private void requestStoragePermission() {
        // Granted posts the refresh task to run later on the main thread. Denied shows
        // ask_permission_msg with a settings button and a cancel button.
        rxPermissions.request(storagePermissions).subscribe((Consumer<Boolean>) granted -> {
            if (granted) {
                llTab.post(new MainActivityRefreshTask(MainActivity.this));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.ask_permission_msg));
                builder.setPositiveButton("去设置", new GoSettingsListener(MainActivity.this));
                builder.setNegativeButton("取消", new MainActivityDialogListener(MainActivity.this));
                builder.show();
            }
        });
    }

    private void showForceLogoutDialog() {
        DialogUtils.showAlertDialog(MainActivity.this, "", "该账号在其他设备上登录", "确认", (dialog, which) -> {
            logout();
        }, null, null);
    }

    /**
     * Recomputes the tab badge from both cached lists. Friend conversations count only when the
     * user's chatState is "1" or the target is the fixed id. Any other friend conversation has its
     * unread count set to 0 on the object itself. Example: friend counts 3 (chatState "1") and 2
     * (chatState "0"), plus other count 4, gives 7, and the second conversation is left at 0.
     */
    private void updateUnreadBadge() {
        int unreadCount = 0;
        if (!AppConfig.friendConversations.isEmpty()) {
            for (int i = 0; i < AppConfig.friendConversations.size(); i++) {
                Conversation conversation = AppConfig.friendConversations.get(i);
                final int count = conversation.getUnreadMessageCount();
                if (count > 0) {
                    User user = AppConfig.usersById.get(conversation.getTargetId());
                    if (user != null && "1".equals(user.chatState)) {
                        unreadCount += count;
                    } else if ("9078207481010099001".equals(conversation.getTargetId())) {
                        unreadCount += count;
                    } else {
                        conversation.setUnreadMessageCount(0);
                    }
                }
            }
        }
        // Posted between the two loops, after friend counts may have been zeroed, so listeners see
        // the adjusted friend list.
        EventBus.getDefault().post(new Event.MessageEvent("rongyun_message_refresh"));
        if (!AppConfig.otherConversations.isEmpty()) {
            for (Conversation conversation : AppConfig.otherConversations) {
                unreadCount += conversation.getUnreadMessageCount();
            }
        }
        // The third argument, 99, is the cap passed to setBadgeText.
        UiUtils.setBadgeText(tvMessageNum, unreadCount, 99);
    }

    @Override
    public void updateViews(boolean isRefresh) {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);    //注册下载完成动作
        mFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED); //注册点击通知栏的动作
        downloadReceiver = new DownloadReceiver();
        registerReceiver(downloadReceiver, mFilter);
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    /**
     * Exits only when two presses fall within 2000 ms. Presses at 0 and 1500 ms exit, while
     * presses at 0 and 2500 ms show the toast twice.
     */
    private void exitOnDoubleBack() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        EventBus.getDefault().register(this);
        AppConfig.conversationsDirty = false;
        AppConfig.placesDirty = false;
        // On the first launch there is no saved exit date, so both arguments are now. The result
        // is stored as "in3Days", which onDestroy removes again.
        long now = System.currentTimeMillis();
        long lastCloseDate = PrefUtils.getLong("last_exit_date", now);
        PrefUtils.putBoolean("in3Days", DateUtils.isExpired(lastCloseDate, now));
        PrefUtils.putLong("last_enter_date", now);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers instances where updateViews never registered the receiver.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        // Read back by the next onCreate.
        PrefUtils.putLong("last_exit_date", System.currentTimeMillis());
        PrefUtils.remove("in3Days");
        // Reset so the next instance reports places again.
        AppConfig.unusedPlacesUploaded = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickPSFromRecoEvent(Event.QuickPSFromRecoEvent event) {
        // Only events addressed to this activity's simple name are handled. A null post or an
        // empty address is ignored.
        if (MainActivity.class.getSimpleName().equals(event.activity)) {//只在主页面显示哦
            if (event.post == null || TextUtils.isEmpty(event.post.address)) return;
            showSignSuccess(event.post);
        }
    }

    /**
     * For "-1", the other list is searched first, then the friend list. Only the first
     * conversation with this userId is removed. The badge is recomputed before the remote removal
     * finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightMemEvent(Event.LightMemEvent event) {
        if ("-1".equals(event.lightType)) {//-1表示删除
            boolean removed = false;
            for (int i = 0; i < AppConfig.otherConversations.size(); i++) {
                Conversation conversation = AppConfig.otherConversations.get(i);
                if (event.userId.equals(conversation.getTargetId())) {
                    AppConfig.otherConversations.remove(i);
                    updateUnreadBadge();
                    removeConversation2(conversation);
                    removed = true;
                    break;
                }
            }
            if (!removed) {
                for (int i = 0; i < AppConfig.friendConversations.size(); i++) {
                    Conversation conversation = AppConfig.friendConversations.get(i);
                    if (event.userId.equals(conversation.getTargetId())) {
                        AppConfig.friendConversations.remove(i);
                        updateUnreadBadge();
                        removeConversation2(conversation);
                        break;
                    }
                }
            }
        } else if ("1".equals(event.lightType)) {
            showYdysTabGuide();
            if (viewPager.getCurrentItem() != 3) {
                vMessageIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both outcomes refresh listeners. Only success posts "delete_message", which onMessageEvent
     * turns into another loadConversations.
     */
    private void removeConversation2(Conversation conversation) {
        RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                EventBus.getDefault().post(new Event.MessageEvent("rongyun_message_refresh"));
                EventBus.getDefault().post(new Event.MessageEvent("delete_message"));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new Event.MessageEvent("rongyun_message_refresh"));
            }
        });
    }

    /**
     * Events that would reload conversations while the activity is paused only set
     * needsInitialLoad. Several such events then collapse into one load in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent message) {
        switch (message.getMessage()) {
            case "logout":
                finish();
                break;
            case "go_homepage":
                llTab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (viewPager.getCurrentItem() != 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                    }
                }, 500);
                break;
            case "go_my_homepage":
                llTab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (viewPager.getCurrentItem() != 0) {
                            viewPager.setCurrentItem(0, false);
                        }
                    }
                }, 500);
                break;
            case "publish_success":
                vLifeIndicator.setVisibility(View.VISIBLE);
                break;
            case "home_refresh_done":
                vHomeIndicator.setVisibility(View.INVISIBLE);
                break;
            case "103":
                vHomeIndicator.setVisibility(View.VISIBLE);
                break;
            // ForceLogout is stored so that initViews shows the dialog again on the next launch,
            // until logout removes the flag.
            case "301":
                PrefUtils.putBoolean("ForceLogout", true);
                showForceLogoutDialog();
                break;
            case "3011":
                PrefUtils.putBoolean("ForceLogout_Expire", true);
                DialogUtils.showAlertDialog(MainActivity.this, "", "请重新登录验证", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefUtils.remove("ForceLogout_Expire");
                        logout();
                    }
                }, null, null);
                break;
            case "rong_connected":
                if (resumed) {
                    loadConversations();
                } else {
                    needsInitialLoad = true;
                }
                Log.i(TAG, "RONG_RECEIVE_MESSAGE");
                break;
            case "rong_send_message":
            case "rong_receive_message":
                if (resumed) {
                    loadConversations();
                } else {
                    needsInitialLoad = true;
                }
                Log.i(TAG, "RONG_RECEIVE_MESSAGE");
                break;
            case "sign_success":
                vLifeIndicator.setVisibility(View.VISIBLE);
                break;
            case "Mine_Refresh_Finish":
                if (vLifeIndicator.getVisibility() == View.VISIBLE) {
                    vLifeIndicator.setVisibility(View.INVISIBLE);
                }
                break;
            case "GO_FOLLEDPAGE":
                break;
            case "delete_message":
                if (resumed) {
                    loadConversations();
                } else {
                    needsInitialLoad = true;
                }
                Log.i(TAG, "RONG_RECEIVE_MESSAGE");
                break;
            case "main_all":
                viewPager.postDelayed(() -> {
                    openEncounterWith("");
                }, 500);
                break;
            case "black_or_unblack_operation":
                if (resumed) {
                    loadConversations();
                } else {
                    needsInitialLoad = true;
                }
                Log.i(TAG, "RONG_RECEIVE_MESSAGE");
                break;
            case "stick_in_top_operation":
                if (resumed) {
                    loadConversations();
                } else {
                    needsInitialLoad = true;
                }
                Log.i(TAG, "RONG_RECEIVE_MESSAGE");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusPraiseEvent(Event.StatusPraiseEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentStatusEvent(Event.CommentStatusEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePostEvent(Event.GoHomeTypePageEvent event) {
        flRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                openEncounterWith(event.postTag);
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (needsInitialLoad) {
            needsInitialLoad = false;
            // Deferred with post so the load runs after onResume has returned.
            flRoot.post(new Runnable() {
                @Override
                public void run() {
                    loadConversations();
                }
            });
        } else {
            updateUnreadBadge();
        }
        if (needsPermissionCheck) {
            needsPermissionCheck = false;
            requestStoragePermission();
        }
    }

    @OnClick({R.id.rl_home, R.id.rl_message, R.id.rl_life, R.id.rl_follow, R.id.rl_me, R.id.rl_ydys})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_home:
            case R.id.rl_life:
            case R.id.rl_follow:
            case R.id.rl_message:
            case R.id.rl_me:
            case R.id.rl_ydys:
                // Reads the index stored as the view's tag in init.
                int tab = (int) view.getTag();
                if (tab != currentTab) {
                    currentTab = tab;
                    viewPager.setCurrentItem(tab, false);
                } else {
                    // Tapping the already selected home tab reloads its current fragment instead
                    // of switching.
                    if (tab == 1) {
                        Fragment fragment = fragments.get(tab);
                        if (fragment != null && fragment instanceof EncounterFragment) {
                            ((EncounterFragment) fragment).loadCurrentFragment();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Starts true, so the first onResume also loads even though initViews already did.
     * conversationLoading drops the second call if the first is still running.
     */
    private boolean needsInitialLoad = true;

    /**
     * Consumed once by onResume, which then asks for storage permission again.
     */
    public boolean needsPermissionCheck;

    /**
     * Returns without doing anything when not connected; the "rong_connected" event reloads later.
     * conversationLoading drops calls made while a fetch is in flight. It is cleared when the list
     * arrives, before the relation request completes.
     */
    private void loadConversations() {
        if (!RongHelper.isConnected()) return;
        if (conversationLoading) return;
        conversationLoading = true;
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                // Clearing here keeps fetchRelations away from an empty list.
                if (conversationList == null || conversationList.isEmpty()) {//清空的情况
                    AppConfig.otherConversations.clear();
                    AppConfig.friendConversations.clear();
                    updateUnreadBadge();
                } else {
                    fetchRelations(conversationList);
                }
                conversationLoading = false;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                conversationLoading = false;
                Log.i(TAG, errorCode.getMessage());
            }
        });
    }

    /**
     * The caller passes only non-empty lists. Target ids are comma-joined, e.g. [a, b, c] gives
     * "a,b,c".
     */
    private void fetchRelations(List<Conversation> conversationList) {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        for (Conversation conversation : conversationList) {
            builder.append(conversation.getTargetId()).append(",");
        }
        // Removes the trailing comma. On an empty list this would throw, which is why
        // loadConversations handles the empty case itself.
        builder.deleteCharAt(builder.length() - 1);
        params.put("operatorId", userId);
        params.put("userIds", builder.toString());
        Log.d(TAG, "userIds: " + builder.toString());
        ApiClient.API.postFormWithActivity(MainActivity.this, "/rest/relation/1.0/list/memberRelations", params, UserListEntity.class, new ResultCallback2() {

            @Override
            public void onResult(Object data) {
                UserListEntity result = (UserListEntity) data;
                filterConversations(conversationList, result);
            }

            @Override
            public void onEmpty(String msg) {
                filterConversations(conversationList, null);
                Log.i(TAG, msg);
            }

            // On failure the cached lists and the badge keep their previous state.
            @Override
            public void onFailed(int code, String msg) {
                Log.d(TAG, msg + code);
            }
        });
    }

    /**
     * Splits conversations into the friend and other lists by relation data and replaces both
     * AppConfig lists in one step at the end. Input order is kept. When result has no users,
     * friendUsers and usersById keep their earlier contents, friendIds only ever gains ids here,
     * and every conversation except the fixed target id goes to the other list.
     */
    private void filterConversations(List<Conversation> conversationList, UserListEntity result) {
        final ArrayList<Conversation> friendConversationList = new ArrayList<>();
        ArrayList<Conversation> otherConversationList = new ArrayList<>();
        if (result != null && result.users != null && !result.users.isEmpty()) {
            AppConfig.friendUsers.clear();
            AppConfig.friendUsers.addAll(result.users);
            AppConfig.usersById.clear();
            for (User user : result.users) {
                AppConfig.usersById.put(user.userId, user);
            }
            // Receives a copy made before the matching loop below removes users from result.users.
            RealmDataHelper.saveUsers(new ArrayList<>(result.users));
            for (User user : result.users) {
                if ("3".equals(user.friendship) || "1".equals(user.chatState)) {
                    AppConfig.friendIds.add(user.userId);
                }
            }
        }
        for (int i = 0; i < conversationList.size(); i++) {
            Conversation conversation = conversationList.get(i);
            String conversationUserId = conversation.getTargetId();
            boolean matched = false;
            if (result != null && result.users != null && !result.users.isEmpty()) {
                for (int j = 0; j < result.users.size(); j++) {
                    User user = result.users.get(j);
                    if (user != null && !TextUtils.isEmpty(user.userId)
                            && user.userId.equals(conversationUserId)) {
                        conversation.setPortraitUrl(user.headUrl);
                        conversation.setSenderUserName(user.userName);
                        // Removing the matched user lets each user match at most one conversation.
                        // The loop breaks right after, so the shifted indices are never read.
                        result.users.remove(user);
                        // The fixed target id always goes to the friend list, even when hideDialog
                        // is "1". Other users with hideDialog "1" appear in neither list.
                        if (!"9078207481010099001".equals(conversation.getTargetId())) {
                            if (!"1".equals(user.hideDialog)) {
                                // A chatState of "0" also counts as friend here, but
                                // updateUnreadBadge counts unread messages only for chatState "1".
                                if ("3".equals(user.friendship) || "1".equals(user.chatState) || "0".equals(user.chatState)) {
                                    friendConversationList.add(conversation);
                                } else {
                                    otherConversationList.add(conversation);
                                }
                            }
                        } else {
                            friendConversationList.add(conversation);
                        }
                        matched = true;
                        break;
                    }
                }
            }
            if (!matched) {
                // An unmatched fixed target id gets the system_messages name and the system_holder
                // portrait before being added to the friend list.
                if ("9078207481010099001".equals(conversation.getTargetId())) {
                    if (!friendConversationList.contains(conversation)) {
                        conversation.setSenderUserName(getString(R.string.system_messages));
                        conversation.setPortraitUrl(UiUtils.getResourceUri(getApplicationContext(), R.drawable.system_holder).toString());
                        friendConversationList.add(conversation);
                    }
                } else {
                    otherConversationList.add(conversation);
                }
            }
        }
        AppConfig.friendConversations.clear();
        AppConfig.otherConversations.clear();
        AppConfig.friendConversations.addAll(friendConversationList);
        AppConfig.otherConversations.addAll(otherConversationList);
        updateUnreadBadge();
        EventBus.getDefault().post(new Event.MessageEvent("rongyun_message_refresh"));
    }

    public void switchTab(int type) {
        if (viewPager.getCurrentItem() != type) {
            viewPager.setCurrentItem(type, false);
        }
    }

    /**
     * Tabs 2 and 3 pass false; tabs 0 and 1, and any other index, pass true.
     */
    private void updateStatusBarStyle(int position) {
        if (position == 0) {
            UiUtils.setStatusBarLightMode(MainActivity.this, true);
        } else if (position == 3) {
            UiUtils.setStatusBarLightMode(MainActivity.this, false);
        } else if (position == 2) {
            UiUtils.setStatusBarLightMode(MainActivity.this, false);
        } else {
            UiUtils.setStatusBarLightMode(MainActivity.this, true);
        }
    }

    public void hideCommentBar() {
        llBottom.setVisibility(View.GONE);
        UiUtils.hideKeyboard(this);
    }

    private void bindKeyboardHeight() {
        KeyboardUtils.addKeyboardHeightListener(this, new KeyboardUtils.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int keyboardHeight, boolean show) {
                if (show) {
                    boolean navigationBar = UiUtils.hasNavigationBar(MainActivity.this);
                    int navigationHeight = UiUtils.getNavigationBarHeight(MainActivity.this);
                    int screenHeight = UiUtils.getStatusBarHeight(getApplicationContext());
                    // "screenHeight" holds the status bar height. Example: keyboard 800, status
                    // bar 60 gives -740, and with a navigation bar of 120 it gives -620. The
                    // comment bar is moved up by that amount.
                    int keyboardOffset = -keyboardHeight + screenHeight;
                    if (navigationBar) {
                        keyboardOffset += navigationHeight;
                    }
                    llBottom.setTranslationY(keyboardOffset);
                } else {
                    llBottom.setTranslationY(0);
                }
            }
        });
    }

    /**
     * Clears ForceLogout before leaving, so the forced-logout dialog does not come back on the
     * next launch.
     */
    private void logout() {
        PrefUtils.remove("ForceLogout");
        AppHelper.clearAccount();
        startActivity(new Intent(getApplicationContext(), LoginOptionActivity.class));
        finish();
    }

    /**
     * A denied request does nothing further.
     */
    public void requestLocation() {
        rxPermissions.request(locationPermissions).subscribe((Consumer<Boolean>) granted -> {
            if (granted) {
                LocationUtils.requestLocation(getApplicationContext(), 0, new LocationPrefsCallback(MainActivity.this));
            }
        });
    }

    public String address;
    public String typeCode;
    private String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    /**
     * The loading dialog appears only on tab 1 and only when nothing is stored for this user yet.
     * The realm handle is closed before scanning starts.
     */
    public void scanPhotos() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        io.realm.RealmQuery<UserPlace> query = realm.where(UserPlace.class);
        query.equalTo("userId", userId);
        UserPlace userPlace = query.findFirst();
        boolean mainPage = currentTab == 1;
        if ((userPlace == null || userPlace.getPlaces() == null || userPlace.getPlaces().isEmpty()) && mainPage) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(MainActivity.this);
            }
            loadingDialog.show();
        }
        realm.close();
        PhotoLoader.loadPhotos(MainActivity.this, new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> directories) {
                // photoLoading is never reset here, so only the first scan result in this
                // activity's lifetime is resolved. Later callbacks only dismiss the dialog.
                if (!photoLoading) {
                    photoLoading = true;
                    PhotoLoader.resolvePlaces(directories, 0, new PhotoLoader.PlaceResultCallback() {

                        @Override
                        public void onResult(LinkedHashMap<String, ArrayList<Photo>> photosByArea, LinkedHashMap<String, ReGeoResult> placesByArea) {
                            uploadUnusedPlaces(placesByArea);
                            AppConfig.placePhotos = photosByArea;
                            AppConfig.photosLoaded = true;
                            EventBus.getDefault().post(new Event.MessageEvent("update_location_photos"));
                        }

                        // No places found still counts as uploaded, so listeners waiting on
                        // UPLOAD_UNUSED_PLACE_SUCCESS are not left waiting.
                        @Override
                        public void onEmpty() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            AppConfig.photosLoaded = true;
                            EventBus.getDefault().post(new Event.MessageEvent("update_location_photos"));
                            AppConfig.unusedPlacesUploaded = true;
                            EventBus.getDefault().post(new Event.MessageEvent("UPLOAD_UNUSED_PLACE_SUCCESS"));
                        }
                    });
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    private void checkAppVersion() {
        HashMap<String, String> params = new HashMap<String, String>();
        ApiClient.API.postFormWithActivity(MainActivity.this, "/rest/common/1.0/getVersion", params, VersionEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object data) {
                VersionEntity result = (VersionEntity) data;
                showUpdateDialog(result);
            }

            @Override
            public void onEmpty(String msg) {
                Logger.i(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.i(code + msg);
            }
        });
    }

    private void showUpdateDialog(VersionEntity entity) {
        VersionParams.Builder builder = new VersionParams.Builder();
        builder.setRequestUrl("http://www.baidu.com");
        builder.setService(DemoService.class);
        // These static flags are shared by every CustomVersionDialogActivity, so they are set
        // before the builder is handed off. mustUpdate "1" decides forceUpdate.
        CustomVersionDialogActivity.dialogStyle = 2;
        builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
        CustomVersionDialogActivity.useProgressDialog = false;
        builder.setCustomDownloadActivityClass(VersionDialogActivity.class);
        if ("1".equals(entity.mustUpdate)) {
            CustomVersionDialogActivity.forceUpdate = true;
            builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
        } else {
            CustomVersionDialogActivity.forceUpdate = false;
            builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
        }
        builder.setOnlyDownload(true);
        builder.setDownloadUrl(entity.newVersion.url);
        builder.setTitle("检测到新版本 " + entity.newVersion.outVersion);
        builder.setUpdateMsg(entity.newVersion.msg);
        builder.setShowDownloadingDialog(true);
        AllenChecker.startVersionCheck(getApplication(), builder.build());
    }

    /**
     * Requests location only when this user has not finished the real-time dialog and signState is
     * not "1". The key includes userId, so each account is tracked separately.
     */
    private void maybeShowSignGuide() {
        String welcomeKey = ConfigKeys.showBottomRealtimeDialogKey + "_" + userId;
        String signState = PrefUtils.getString("signState", "");
        boolean finishWelcome = PrefUtils.getBoolean(welcomeKey, false);
        //1表示已经签到
        if (!finishWelcome && !"1".equals(signState)) {
            requestLocation();
        }
    }

    private void updateTabSelection(int position) {
        rlLife.setSelected(position == 0);
        rlHome.setSelected(position == 1);
        rlYdys.setSelected(position == 2);
        rlMessage.setSelected(position == 3);
    }

    private void showYdysTabGuide() {
        if (!resumed) return;
        String guideKey = ConfigKeys.ydysTabGuideKey;
        if (!PrefUtils.getBoolean(guideKey, false)) {
            showHighlightGuide(guideKey, rlYdys);
        }
    }

    private void showYdysGuideOnce() {
        boolean isGuide = PrefUtils.getBoolean("guide_view_fragment_ydys", false);
        if (!isGuide) {
            flRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuide("guide_view_fragment_ydys");
                }
            }, 1000);
        }
    }

    /**
     * The passed key is saved as soon as the overlay shows, so it is shown only once. Removing it
     * always returns to tab 1 and runs the sign-guide check.
     */
    private void showGuide(final String welcomeKey) {
        Builder leftBuilder = NewbieGuide.with(MainActivity.this);
        leftBuilder.setLabel("guide_view_fragment_ydys");
        leftBuilder.alwaysShow(true);
        GuidePage leftOptions = GuidePage.newInstance();
        leftOptions.setLayoutRes(R.layout.guide_ydys_content, R.id.iv_arrow);
        leftOptions.setBackgroundColor(Color.parseColor("#CC000000"));
        leftOptions.setEverywhereCancelable(false);
        leftBuilder.addGuidePage(leftOptions);
        leftBuilder.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
                PrefUtils.putBoolean(welcomeKey, true);
            }

            @Override
            public void onRemoved(Controller controller) {
                viewPager.setCurrentItem(1, false);
                maybeShowSignGuide();
            }
        });
        leftBuilder.show();
    }

    private static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may come from a broadcast receiver, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True only when the archive's package name equals this app's and its signature set equals the
     * installed signature set. Order does not matter because both are compared as sets. Any
     * missing package info or signature data gives false.
     */
    private static boolean hasAppSignature(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) return false;
            return new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载完成后安装外部存储中的 Meet/meet.apk
     */
    class DownloadReceiver extends BroadcastReceiver {

        /**
         * Every completed download with a valid id leads to the same fixed file check. The file is
         * installed only if it is non-empty, is a regular file and passes hasAppSignature.
         * Notification-click broadcasts are received but ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long downloadApkId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadApkId != -1) {
                    StringBuilder builder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
                    builder.append(File.separator).append("Meet").append(File.separator).append("meet.apk");
                    File apkFile = new File(builder.toString());
                    if (apkFile.length() > 0 && apkFile.exists() && apkFile.isFile() && hasAppSignature(context, apkFile)) {
                        installApk(context, apkFile);
                    }
                }
            }
        }
    }

    /**
     * Reports the difference between the places stored for this user and the places just resolved
     * from photos. Every path ends with unusedPlacesUploaded = true and an
     * UPLOAD_UNUSED_PLACE_SUCCESS event, including upload failure, so listeners must read that
     * event as "finished", not "accepted by the server".
     */
    public void uploadUnusedPlaces(LinkedHashMap<String, ReGeoResult> placesByArea) {
        HashSet<String> unused = new HashSet<>();
        HashSet<String> added = new HashSet<>();
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        io.realm.RealmQuery<UserPlace> query = realm.where(UserPlace.class);
        query.equalTo("userId", userId);
        UserPlace userPlace = query.findFirst();
        if (userPlace != null && userPlace.getPlaces() != null && !userPlace.getPlaces().isEmpty()) {
            for (ReGeoResult regeo : userPlace.getPlaces()) unused.add(regeo.realmGet$areaId());
        }
        if (placesByArea != null && !placesByArea.isEmpty()) {
            for (String key : placesByArea.keySet()) {
                ReGeoResult regeo = placesByArea.get(key);
                // Entries whose areaId is empty take their map key, so later lookups by key and by
                // areaId agree.
                if (TextUtils.isEmpty(regeo.realmGet$areaId())) regeo.realmSet$areaId(key);
                added.add(key);
            }
        }
        HashSet<String> result1 = new HashSet<>(added);
        HashSet<String> result2 = new HashSet<>(unused);
        result1.removeAll(unused);
        result2.removeAll(added);
        // Set difference in both directions, worked: stored {A, B} and found {B, C} give result1 =
        // {C} (new places to report) and result2 = {A} (stored places no longer found, sent as
        // type "2").
        if (!result1.isEmpty() || !result2.isEmpty()) {//如果可用列表新增了或者有旧的被使用了
            List<SuggestRecommend> suggests = new ArrayList<>();
            // "1" when nothing is stored yet for this user. It is read from userPlace before the
            // realm handle is closed on the next line.
            String isAll = (userPlace == null || userPlace.getPlaces() == null || userPlace.getPlaces().isEmpty()) ? "1" : "0";
            realm.close();
            if (placesByArea != null && !placesByArea.isEmpty()) {
                // A new place is dropped when it has no suggestion, no dateTime or a dateTime of
                // "0", or when its country is "中国" and it has no locationType.
                for (String key : result1) {//新增的去掉没有拍照时间的
                    ReGeoResult regeo = placesByArea.get(key);
                    SuggestRecommend suggest = PhotoLoader.toSuggestRecommend(regeo);
                    if (suggest == null || TextUtils.isEmpty(suggest.dateTime) || "0".equals(suggest.dateTime))
                        continue;
                    if ("中国".equals(regeo.realmGet$country()) && TextUtils.isEmpty(suggest.locationType))
                        continue;
                    suggests.add(suggest);
                }
            }
            for (String sId : result2) {
                SuggestRecommend suggest = new SuggestRecommend();
                suggest.placeCode = sId;
                suggest.type = "2";//需要移除的
                suggest.dateTime = "0";
                suggests.add(suggest);
            }
            if (CollectionUtils.isEmpty(suggests)) {//没有要处理的合理数据 依然表示可用地点列表已经上传成功了
                if (loadingDialog != null) loadingDialog.dismiss();
                AppConfig.unusedPlacesUploaded = true;
                EventBus.getDefault().post(new Event.MessageEvent("UPLOAD_UNUSED_PLACE_SUCCESS"));
                return;
            }
            String jsonSuggest = new Gson().toJson(suggests);
            HashMap<String, String> params = new HashMap<>();
            params.put("operatorId", userId);
            params.put("isAll", isAll);
            params.put("suggests", jsonSuggest);
            ApiClient.API.postFormWithActivity(MainActivity.this, "/rest/place/1.0/list/uploadUnusedPlaces", params, BaseEntity.class, new ResultCallback2() {
                @Override
                public void onResult(Object data) {
                    // Only a successful response updates the stored places. After onEmpty or
                    // onFailed the store is unchanged, so the same difference is computed and sent
                    // again on the next scan.
                    RealmDataHelper.updateUserPlaces(userId, result1, result2);
                    if (loadingDialog != null) loadingDialog.dismiss();
                    AppConfig.unusedPlacesUploaded = true;
                    EventBus.getDefault().post(new Event.MessageEvent("UPLOAD_UNUSED_PLACE_SUCCESS"));

                }

                @Override
                public void onEmpty(String s) {
                    Logger.i(s);
                    if (loadingDialog != null) loadingDialog.dismiss();
                    AppConfig.unusedPlacesUploaded = true;
                    EventBus.getDefault().post(new Event.MessageEvent("UPLOAD_UNUSED_PLACE_SUCCESS"));
                }

                @Override
                public void onFailed(int i, String s) {
                    Logger.i(s);
                    if (loadingDialog != null) loadingDialog.dismiss();
                    AppConfig.unusedPlacesUploaded = true;
                    EventBus.getDefault().post(new Event.MessageEvent("UPLOAD_UNUSED_PLACE_SUCCESS"));
                }
            });
        } else {
            if (loadingDialog != null) loadingDialog.dismiss();
            realm.close();
            AppConfig.unusedPlacesUploaded = true;
            EventBus.getDefault().post(new Event.MessageEvent("UPLOAD_UNUSED_PLACE_SUCCESS"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewAreaEvent(Event.NewAreaEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditFavEvent(Event.FavNoteEvent event) {
        loadConversations();
    }

    private void showSignSuccess(final Status status) {
        SignSuccessPopupWindow window = new SignSuccessPopupWindow(MainActivity.this);
        window.setOnClickListener(new SignSuccessPopupWindow.OnClickListener() {
            @Override
            public void onClick(PopupWindow w, int which) {
                if (which == 1) {
                    openEncounterWith(status.postTag);
                }
            }
        });
        // The popup sits 70 dp above the bottom edge of flRoot.
        int popupY = UiUtils.dpToPx(70, getApplicationContext());
        window.showAtLocation(flRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, popupY);
        window.setAddress(status.postTag, status.address);
        window.dismissWithDelay();
    }

    /**
     * Relies on index 1 holding the EncounterFragment; the scroll is skipped for any other
     * fragment.
     */
    private void openEncounterWith(String tag) {
        viewPager.setCurrentItem(1, false);
        Fragment pageFragment = fragments.get(1);
        if (pageFragment instanceof EncounterFragment) {
            ((EncounterFragment) pageFragment).scrollToTag(tag);
        }
    }

    public void showCommentBar(Status status, int position, BaseQuickAdapter adapter) {
        llBottom.setVisibility(View.VISIBLE);
        llBottom.requestFocus();
        UiUtils.toggleKeyboard(this);
        // Compared by identity. Reopening for the same status keeps the typed draft, while a
        // different status clears it and replaces position and adapter.
        if (commentStatus != status) {
            commentStatus = status;
            commentPosition = position;
            commentAdapter = adapter;
            etComment.setText("");
        }
    }

    public void sendComment(int position, Status status, String content) {
        // Disabled until the request answers, so a double tap cannot send the comment twice. Every
        // callback enables it again.
        tvSend.setClickable(false);
        MemberPostApi.commentPost(MainActivity.this, PrefUtils.getString("userId", ""), status.statusId, content, new ResultCallback2() {
            @Override
            public void onResult(Object data) {
                status.isComment = "1";
                // Adds the adapter's header count to turn a data position into an adapter
                // position.
                commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
                etComment.setText("");
                tvSend.setClickable(true);
                hideCommentBar();
            }

            @Override
            public void onEmpty(String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
                tvSend.setClickable(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
                tvSend.setClickable(true);
            }
        });
    }

    private void showHighlightGuide(final String welcomeKey, View guideView) {
        int[] location = new int[2];
        int statusBarHeight = UiUtils.getStatusBarHeight(getApplicationContext());
        // Window coordinates are read at call time, so guideView must already be laid out;
        // showYdysTabGuide returns when the activity is not resumed.
        guideView.getLocationInWindow(location);
        final int width = guideView.getWidth();
        final int height = guideView.getHeight();
        final int x = location[0];
        final int y = location[1];
        final int right = x + width;
        final int bottom = y + height;
        // Bottom margin for the guide layout, worked: navigation bar 48, view top y 1800, status
        // bar 24 gives 48 - 1800 + 24 = -1728.
        final int bottomMargin = UiUtils.getNavigationBarHeight(MainActivity.this) - y + statusBarHeight;
        RectF leftRand = new RectF(x, y, right, bottom);
        GuidePage leftOptions = GuidePage.newInstance();
        leftOptions.addHighLight(leftRand, HighLight.Shape.RECTANGLE, 0);
        leftOptions.setLayoutRes(R.layout.guide_gxq_content, R.id.iv_arrow);
        leftOptions.setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, Controller guideController) {
                View guideRleativeLayout = view.findViewById(R.id.ll_guide_gxq);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) guideRleativeLayout.getLayoutParams();
                layoutParams.bottomMargin = bottomMargin;
                guideRleativeLayout.setLayoutParams(layoutParams);
            }
        });
        leftOptions.setBackgroundColor(Color.parseColor("#CC000000"));
        leftOptions.setEverywhereCancelable(false);
        Builder leftBuilder = NewbieGuide.with(MainActivity.this);
        leftBuilder.setLabel("guide_view_gxq");
        leftBuilder.alwaysShow(true);
        leftBuilder.addGuidePage(leftOptions);
        leftBuilder.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
                PrefUtils.putBoolean(welcomeKey, true);
            }

            @Override
            public void onRemoved(Controller controller) {
            }
        });
        leftBuilder.show();
    }

    /**
     * Latitude, longitude, areaCode and areaName are not sent to the server. They are only passed
     * on to the dialog. The address and typeCode fields are sent as they currently stand.
     */
    public void loadRealTimePlace(final String currentLatitude, final String currentLongtitude, final String currentCountry,
                                  final String currentProvince, final String currentCity, final String currentDistrict,
                                  final String areaCode, final String areaName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("country", currentCountry);//当前反解析出来的国家
        if (!TextUtils.isEmpty(currentProvince)) params.put("province", currentProvince);//当前反解析出来的省份
        if (!TextUtils.isEmpty(currentCity)) params.put("city", currentCity);//当前反解析出来的市
        if (!TextUtils.isEmpty(currentDistrict)) params.put("district", currentDistrict);//当前反解析出来的区
        params.put("address", address);
        params.put("typeCode", typeCode);
        ApiClient.API.postFormWithActivity(MainActivity.this, "/rest/post/1.0/getRealTimePoi", params, RealTimePlaceEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object data) {
                RealTimePlaceEntity result = (RealTimePlaceEntity) data;
                RealTimePlaceEntity.RealTimePlace realTimePlace = result.realTimePlace;
                if (realTimePlace == null || realTimePlace.realTimePoi == null) return;
                // A place with isUsed "1" shows nothing. Otherwise typeCode is updated from the
                // response before it is passed to the dialog.
                if (!"1".equals(realTimePlace.isUsed)) {
                    if (result.realTimePlace.realTimePoi != null && !TextUtils.isEmpty(result.realTimePlace.realTimePoi.typeCode)) {
                        typeCode = result.realTimePlace.realTimePoi.typeCode;
                    }
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    BottomRealTimeDialog newFragment = BottomRealTimeDialog.newInstance(currentLatitude, currentLongtitude, currentCountry, currentProvince, currentCity, currentDistrict, address, typeCode, areaCode, areaName, realTimePlace.realTimePoi.postTag, realTimePlace.realTimePoi.tagCode, realTimePlace.realTimePoi.tagCodeName, realTimePlace.imgs);
                    newFragment.setListener(new BottomRealTimeDialog.OnClickListener() {
                        @Override
                        public void onClick(int position, Status status) {
                            // Saving the per-user key stops maybeShowSignGuide from requesting
                            // location again for this user.
                            String welcomeKey = ConfigKeys.showBottomRealtimeDialogKey + "_" + userId;
                            PrefUtils.putBoolean(welcomeKey, true);
                            viewPager.postDelayed(() -> {
                                openEncounterWith(status.postTag);
                            }, 500);
                            AppConfig.realTimeDialog = null;
                        }
                    });
                    newFragment.show(ft, "dialog");
                    AppConfig.realTimeDialog = newFragment;
                }
            }

            @Override
            public void onEmpty(String msg) {
                Logger.i("201" + msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.i(code + msg);
            }
        });
    }
}
