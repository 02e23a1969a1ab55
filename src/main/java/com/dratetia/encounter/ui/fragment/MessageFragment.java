package com.dratetia.encounter.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dratetia.encounter.AppConfig;
import app.api.MemberPostApi;
import app.cache.user.RealmDataHelper;
import app.dialog.DialogUtils;
import app.util2.PrefUtils;
import app.util2.RongHelper;
import app.util2.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.Message0Adapter;
import com.dratetia.encounter.ui.adapter.Message1Adapter;
import com.dratetia.encounter.ui.base.BaseVFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Messages, MainActivity tab 3: three conversation lists in a pager. Page 0 holds the chats with
 * friends (AppConfig.friendConversations), pages 1 and 2 the other conversations MainActivity sorted
 * out (AppConfig.otherConversations): the unanswered ones whose last message came from the other
 * side (UnChatReceiveListActivity's list) and those whose last message is mine (the one
 * UnChatSendListActivity showed). MainActivity fills both AppConfig lists from RongIM's
 * conversation list and posts "rongyun_message_refresh" after each change.
 */
public class MessageFragment extends BaseVFragment {
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.fake_status_bar)
    public View mFakeStatusBar;

    public List<String> titles;
    public ArrayList<Conversation> friendConversations = new ArrayList<>();
    public ArrayList<Conversation> receivedConversations = new ArrayList<>();
    public ArrayList<Conversation> sentConversations = new ArrayList<>();
    public Message1Adapter friendAdapter;
    public Message0Adapter receivedAdapter;
    public Message0Adapter sentAdapter;
    public ArrayList<View> pages = new ArrayList<>();
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        userId = PrefUtils.getString("userId", "");
        // The tab is drawn under the translucent status bar; this view takes its place.
        ViewGroup.LayoutParams layoutParams = mFakeStatusBar.getLayoutParams();
        layoutParams.height = UiUtils.getStatusBarHeight(getContext());
        mFakeStatusBar.setLayoutParams(layoutParams);
        titles = Arrays.asList("聊天", "他人发起的互动", "我发起的互动");
        friendAdapter = new Message1Adapter(friendConversations);
        receivedAdapter = new Message0Adapter(receivedConversations);
        sentAdapter = new Message0Adapter(sentConversations);
        pages.clear();
        pages.add(createPage(friendAdapter, "还没有聊天"));
        pages.add(createPage(receivedAdapter, getString(R.string.empty_unchat_receive_conversation)));
        pages.add(createPage(sentAdapter, "还没有发起互动"));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        initIndicator();
    }

    @Override
    public void initData() {
        updateConversations();
    }

    /**
     * One list page: the adapter over a vertical list, with the empty view UnChatReceiveListActivity
     * uses (its close button goes back to the home tab). A tap opens the chat, a long press offers
     * to delete the conversation.
     */
    public RecyclerView createPage(final BaseQuickAdapter adapter, String emptyText) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        View empty = getLayoutInflater().inflate(R.layout.empty, recyclerView, false);
        ImageView image = empty.findViewById(R.id.iv_hint_image);
        TextView text = empty.findViewById(R.id.message);
        ImageView close = empty.findViewById(R.id.close);
        image.setImageResource(R.drawable.img_msg_empty);
        text.setText(emptyText);
        close.setImageResource(R.drawable.ic_return_to_search);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
            }
        });
        adapter.setEmptyView(empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Conversation conversation = (Conversation) quickAdapter.getItem(position);
                if (conversation != null) {
                    openConversation(quickAdapter, conversation, position);
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
                final Conversation conversation = (Conversation) quickAdapter.getItem(position);
                if (conversation != null) {
                    DialogUtils.showCenterSheet(getContext(), null, new String[]{"删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                deleteConversation(conversation);
                            }
                        }
                    });
                }
                return true;
            }
        });
        return recyclerView;
    }

    /**
     * As in UnChatReceiveListActivity: the chat opens only when neither side blacklisted the other;
     * the row's unread count is cleared, and the system conversations (ids starting with "9078")
     * tell the server they were read.
     */
    public void openConversation(final BaseQuickAdapter adapter, final Conversation conversation, final int position) {
        final String targetId = conversation.getTargetId();
        final String senderUserName = conversation.getSenderUserName();
        RongHelper.refreshUserInfo(targetId, senderUserName, conversation.getPortraitUrl());
        MemberPostApi.checkBlacklistThen(getContext(), targetId, new Runnable() {
            @Override
            public void run() {
                // The system account's conversation (robot, system notices) is a SYSTEM one.
                if (conversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
                    RongHelper.startSystemConversation(getContext(), targetId, senderUserName, "");
                } else {
                    RongHelper.startConversation(getContext(), targetId, senderUserName);
                }
                conversation.setUnreadMessageCount(0);
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                if (targetId.startsWith("9078")) {
                    MemberPostApi.pushChatMessage(targetId, null, null);
                }
            }
        });
    }

    /**
     * Removes the conversation from RongIM; MainActivity reloads the lists on "delete_message" and
     * posts the refresh that rebuilds these pages.
     */
    public void deleteConversation(final Conversation conversation) {
        RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(),
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean removed) {
                        AppConfig.friendConversations.remove(conversation);
                        AppConfig.otherConversations.remove(conversation);
                        updateConversations();
                        EventBus.getDefault().post(new Event.MessageEvent("delete_message"));
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Refills the three lists from MainActivity's split. An other conversation counts as sent when
     * its last message is the current user's.
     */
    public void updateConversations() {
        if (friendAdapter == null) return;
        friendConversations.clear();
        friendConversations.addAll(AppConfig.friendConversations);
        receivedConversations.clear();
        sentConversations.clear();
        for (Conversation conversation : AppConfig.otherConversations) {
            if (!TextUtils.isEmpty(userId) && userId.equals(conversation.getSenderUserId())) {
                sentConversations.add(conversation);
            } else {
                receivedConversations.add(conversation);
            }
        }
        friendAdapter.setNewData(friendConversations);
        receivedAdapter.setNewData(receivedConversations);
        sentAdapter.setNewData(sentConversations);
    }

    public final void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Each title gets room by its length, so that all three show whole.
                return titles.get(index).length() + 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.Grey1));
                titleView.setSelectedColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.BLACK);
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        // Events can arrive before the views exist; the lists are filled from AppConfig then.
        if (friendAdapter == null || !isPrepared) {
            return;
        }
        switch (event.getMessage()) {
            case "user_data_update":
                RealmDataHelper.fillConversationPortraits(friendConversations);
                RealmDataHelper.fillConversationPortraits(receivedConversations);
                RealmDataHelper.fillConversationPortraits(sentConversations);
                friendAdapter.notifyDataSetChanged();
                receivedAdapter.notifyDataSetChanged();
                sentAdapter.notifyDataSetChanged();
                break;
            case "rongyun_message_refresh":
            case "rong_send_message":
                updateConversations();
                break;
        }
    }
}
