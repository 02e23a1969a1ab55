/*
 * Runs a one-to-one chat screen around RongIM's conversation fragment, reading the peer id and
 * title from the launching intent's data URI and filling gaps from the local Realm user cache. For
 * ordinary peers it loads relation state from the server into userState, which then drives the
 * favourite marker, the friendship icons, the settings screen and whether input is disabled when
 * blocked. For the fixed id that sets isSystemConversation it shows a bottom shortcut bar and runs
 * a local question-and-answer flow instead. That flow inserts outgoing and incoming messages into
 * the SYSTEM conversation from robot-question and robot-answer requests, and submits typed text as
 * feedback. EventBus events from other screens keep userState in sync or close the page, and the
 * activity adds itself as a send listener in onResume and removes itself in onPause.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util2.StringUtils;
import com.orhanobut.logger.Logger;

import com.dratetia.encounter.AppConfig;
import com.dratetia.encounter.R;
import app.cache.user.RealmDataHelper;
import com.dratetia.encounter.data.local.model.UserData;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.ReplyMsgEntity;
import com.dratetia.encounter.data.remote.entity.RobotAnswersEntity;
import com.dratetia.encounter.data.remote.entity.RobotQuestionsEntity;
import com.dratetia.encounter.data.remote.entity.UserStateEntity;
import com.dratetia.encounter.event.Event;
import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.RobotQuestionManager;
import app.util2.RongHelper;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import com.dratetia.encounter.widget.popupwindow.FavPopupWindow;
import com.dratetia.encounter.widget.rongcloud.ExtensionConversionFragment;
import com.dratetia.encounter.widget.rongcloud.message.QuestionFeedbackMessage;
import com.dratetia.encounter.widget.rongcloud.message.QuestionMessage;

import io.realm.Realm;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话页面
 */
public class ConversationActivity extends ToolbarActivity implements RongIM.OnSendMessageListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;
    @BindView(R.id.iv_settings)
    public ImageView ivSettings;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.tv_0)
    public TextView tv0;
    @BindView(R.id.tv_1)
    public TextView tv1;
    @BindView(R.id.tv_2)
    public TextView tv2;

    @BindView(R.id.rl_top_user)
    public RelativeLayout rlTopUser;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.iv_friend)
    public ImageView ivFriend;
    @BindView(R.id.rl_interest)
    public View rlInterest;
    @BindView(R.id.iv_fav)
    public ImageView ivFav;
    @BindView(R.id.iv_fav_note)
    public ImageView ivFavNote;
    @BindView(R.id.tv_fan)
    public TextView tvFan;
    @BindView(R.id.iv_interest)
    public ImageView ivInterest;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.tv_profession)
    public TextView tvProfession;
    @BindView(R.id.tv_signature)
    public TextView tvSignature;


    /**
     * Opened in onCreate ahead of super.onCreate; initViews reads the peer's cached UserData from
     * it and then closes it.
     */
    public Realm realm;

    // 对方用户Id
    public String targetId;
    // 对方用户名
    public String title;
    // 对方头像地址
    public String headUrl;
    // 操作人用户id，自己的用户id
    public String operatorId;
    // 是否是系统会话
    public boolean isSystemConversation;

    /**
     * Null until loadRelationState succeeds. Handlers that touch it check for null first, but
     * refreshFriendshipView and refreshFavNoteView dereference it directly, so they must only run
     * once it is set.
     */
    public UserStateEntity userState;

    // 对方是否拉黑我
    public boolean blocked;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_conversation;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        // Falls back to an empty string when no userId is stored; this value becomes the
        // operatorId parameter of every request that uses the field.
        operatorId = PrefUtils.getString("userId", "");
        Intent intent = getIntent();
        // targetId is assigned inside the condition, so nothing below runs, and no views or
        // listeners are wired, unless the data URI carries a non-empty targetId other than the
        // literal "null".
        if (intent != null && intent.getData() != null &&
                !TextUtils.isEmpty(targetId = intent.getData().getQueryParameter("targetId")) && !"null".equals(targetId)) {

            // The settings icon shows for every peer except the fixed system-conversation id,
            // where the favourite-note icon is hidden as well.
            if (!"9078207481010099001".equals(targetId)) {
                ivSettings.setVisibility(View.VISIBLE);
            } else {
                ivSettings.setVisibility(View.GONE);
                ivFavNote.setVisibility(View.GONE);
            }

            // A missing title or the literal "null" becomes an empty string, which lets the cached
            // user name fill it in below.
            title = getIntent().getData().getQueryParameter("title");
            if (title == null || "null".equals(title)) {
                title = "";
            }

            initToolBar(toolbar, true);
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);

            initListeners();

            isSystemConversation = "9078207481010099001".equals(targetId);

            // 查询数据库，补齐信息
            UserData userData = RealmDataHelper.getUserData(realm, targetId);
            // With a cached record, the title is replaced only when the URI gave none, while
            // headUrl is taken from the cache either way; without a record headUrl stays null.
            if (userData != null) {
                // 名字为空，使用数据库中的名字
                if (TextUtils.isEmpty(title)) {
                    title = userData.getUserName();
                    toolbarTitle.setText(title);
                }
                headUrl = userData.getHeadUrl();
            }
            //销毁Realm,释放资源
            realm.close();

            // Hidden by default; only the system conversation shows the bar, and only when the
            // conversation fragment is found.
            llBottom.setVisibility(View.GONE);
            if ("9078207481010099001".equals(targetId)) {

                // For example, questionType "2" inserts an outgoing prompt and requests type "2"
                // questions. Any other non-empty value skips both steps but still posts the event
                // below.
                String questionType = getIntent().getData().getQueryParameter("questionType");
                ExtensionConversionFragment fragment = (ExtensionConversionFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.conversation);
                if (fragment != null) {
                    llBottom.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(questionType)) {
                    if ("1".equals(questionType)) {
                        insertOutgoingSystemMessage("不知道怎么用");
                        requestRobotQuestions(questionType);
                    } else if ("2".equals(questionType)) {
                        insertOutgoingSystemMessage("没人理我");
                        requestRobotQuestions(questionType);
                    }
                    // onMessageEvent in this class has no case for "rong_receive_message", so only
                    // other subscribers react to it.
                    EventBus.getDefault().post(new Event.MessageEvent("rong_receive_message"));
                }
                // tv0 opens the feedback screen, tv1 asks for the type "1" question list again and
                // tv2 opens the about screen.
                tv0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
                    }
                });
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the questionType "1" path above, this inserts no outgoing prompt
                        // before the request.
                        requestRobotQuestions("1");
                        EventBus.getDefault().post(new Event.MessageEvent("rong_receive_message"));
                    }
                });
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                    }
                });
            } else {
                // Only non-system peers load relation state, so in the system conversation
                // userState stays null and the settings and favourite-note taps do nothing.
                loadRelationState();
            }

            // 红心 弹出对喜欢的人的备注
            ivFavNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup opens only after userState has loaded. A note equal to the current
                    // one causes no request, so picking the same note again costs nothing.
                    if (userState != null) {
                        FavPopupWindow popupWindow = new FavPopupWindow(ConversationActivity.this);
                        popupWindow.showToTop(ivFavNote);
                        popupWindow.setOnClickListener(new FavPopupWindow.OnClickListener() {
                            @Override
                            public void onClick(PopupWindow popupWindow, int position, String favNote) {
                                if (!favNote.equals(userState.favNote)) {
                                    saveFavNote(favNote);
                                }
                            }
                        });
                    }
                }
            });
        }
    }


    @Override
    public void updateViews(boolean isRefreshing) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews dereferences realm, so the EventBus registration and the Realm instance are
        // set up here before super.onCreate.
        EventBus.getDefault().register(this);
        realm = Realm.getDefaultInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscriber that onCreate registered, so no events reach the activity
        // after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != realm) {
            realm.close();
        }
    }

    // 对方点亮类型为 -1 时关闭会话
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightMemEvent(Event.LightMemEvent lightMemEvent) {
        // The activity finishes only when both the light type is "-1" and the event's user is this
        // peer; a null userId never matches.
        if ("-1".equals(lightMemEvent.lightType)) {
            if (targetId.equals(lightMemEvent.userId)) {
                finish();
            }
        }
    }

    // 收到返回主页的消息时关闭会话
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        // "rong_send_message", which sendPrivateChatRequest posts, is deliberately a no-op here.
        // "go_homepage" closes the page, and any other value is ignored.
        switch (event.getMessage()) {
            case "rong_send_message":
                break;
            case "go_homepage":
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSentMessageEventEvent(Event.SentMessageEvent event) {

        Message message = event.getMessage();

        // 只处理反馈或建议的会话，显示并保存反馈建议信息
        if ("9078207481010099001".equals(message.getTargetId())) {
            // The thank-you reply is inserted as an incoming message 500 ms after the event, on
            // the main thread through the toolbar's handler.
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    insertIncomingTextMessage("感谢您的意见与建议，您的支持是我们进步最大的动力。");
                }
            }, 500);

            MessageContent messageContent = message.getContent();
            // Only text content is submitted as feedback. Other message types still receive the
            // thank-you reply, but nothing is sent to the server.
            if (messageContent != null && messageContent instanceof TextMessage) {
                submitFeedback(((TextMessage) messageContent).getContent());
            }

        }
    }

    @OnClick(R.id.iv_settings)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_settings && userState != null) {
            // The extra keys must match what ConversationSettingActivity reads. The tap does
            // nothing until loadRelationState has filled userState.
            Intent intent = new Intent(getApplicationContext(), ConversationSettingActivity.class);
            intent.putExtra("userId", targetId);
            intent.putExtra("userName", title);
            intent.putExtra("headUrl", headUrl);
            // The user fields pass through nullToEmpty, so the settings screen receives empty
            // strings rather than nulls for them.
            intent.putExtra("gender", StringUtils.nullToEmpty(userState.user.sex));
            intent.putExtra("year", StringUtils.nullToEmpty(userState.user.year));
            intent.putExtra("profession", StringUtils.nullToEmpty(userState.user.profession));
            intent.putExtra("isFav", StringUtils.nullToEmpty(userState.isFav));
            intent.putExtra("favNote", StringUtils.nullToEmpty(userState.favNote));
            startActivity(intent);
        }
    }

    // 刷新单向双向关注图标
    public void refreshFriendshipView() {
        // "3" shows only the friend icon, "2" shows the interest icon and the fan label, and "1"
        // hides all three. Any other value, including the empty string loadRelationState leaves
        // for a missing field, shows only the interest icon.
        if ("3".equals(userState.friendship)) {
            ivFriend.setVisibility(View.VISIBLE);
            ivInterest.setVisibility(View.INVISIBLE);
            tvFan.setVisibility(View.INVISIBLE);
        } else if ("2".equals(userState.friendship)) {
            ivInterest.setVisibility(View.VISIBLE);
            tvFan.setVisibility(View.VISIBLE);
            ivFriend.setVisibility(View.INVISIBLE);
        } else if ("1".equals(userState.friendship)) {
            ivInterest.setVisibility(View.INVISIBLE);
            tvFan.setVisibility(View.INVISIBLE);
            ivFriend.setVisibility(View.INVISIBLE);
        } else {
            ivInterest.setVisibility(View.VISIBLE);
            tvFan.setVisibility(View.INVISIBLE);
            ivFriend.setVisibility(View.INVISIBLE);
        }
    }

    // 接收到关注与取消关注事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestOperationEvent(Event.InterestOperationEvent event) {
        // Events with an empty user id, events for other users and events that repeat the current
        // friendship value are all ignored, so the icons are redrawn only on a real change.
        String userId = event.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (targetId.equals(userId)) {
            if (null != userState && !event.friendship.equals(userState.friendship)) {
                userState.friendship = event.friendship;
                refreshFriendshipView();
            }
        }
    }

    // 接收到红心状态改变及备注改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavNoteEvent(Event.FavNoteEvent event) {
        // Any note event for this peer marks the user as favourite and stores the note.
        // saveFavNote's own post also arrives here and repeats the same update.
        if (event != null && targetId.equals(event.getUserId())) {
            if (userState != null) {
                userState.isFav = "1";
                userState.favNote = event.getFavNote();
                refreshFavNoteView();
            }
        }
    }

    // 接收到收藏状态改变及备注改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectUserEvent(Event.CollectUserEvent event) {
        if (event != null && targetId.equals(event.getUserId())) {
            // An empty isFav is ignored. The view is redrawn only when the value differs, and
            // userState.isFav is never null because loadRelationState normalises it.
            if (!TextUtils.isEmpty(event.getIsFav())) {
                if (userState != null && !userState.isFav.equals(event.getIsFav())) {
                    userState.isFav = event.getIsFav();
                    refreshFavNoteView();
                }
            }
        }
    }

    public final void refreshFavNoteView() {
        // A favourite shows the icon with a marker chosen by StatusViewBinder.tagMarkerRes from
        // the note. Otherwise the icon is made INVISIBLE, so it keeps its layout space.
        if (userState.isFav()) {
            ivFavNote.setVisibility(View.VISIBLE);
            int res = StatusViewBinder.tagMarkerRes(userState.favNote);
            ivFavNote.setImageResource(res);
        } else {
            ivFavNote.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onSent is therefore only called while this screen is in the foreground; onPause removes
        // the listener again.
        RongHelper.addSendListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RongHelper.removeSendListener(this);
    }

    public final void initListeners() {
        // The listener is set on the RongIM singleton. Every callback returns false, which leaves
        // RongIM's default handling in place.
        RongIM.getInstance().setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

                String userId = userInfo.getUserId();
                // A portrait tap opens the home page only outside the system conversation, and
                // only for the peer's own avatar, so taps on your own avatar do nothing.
                if (!isSystemConversation && targetId.equals(userId)) {
                    Intent intent = new Intent(context.getApplicationContext(), HomePageActivityNew.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("stayAfterBlock", true);
                    startActivity(intent);
                }
                return false;
            }

            //长按用户头像
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            //长按消息
            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {

                return false;
            }

            //消息链接
            @Override
            public boolean onMessageLinkClick(Context context, String content) {
                return false;
            }

            //消息点击
            @Override
            public boolean onMessageClick(Context context, View view, final Message message) {

                return false;
            }
        });

        RobotQuestionManager.getInstance().addBotListener(new RobotQuestionManager.OnBotListener() {
        });

        // The four strings from a tapped status entry are forwarded unchanged as extras to
        // DeletedStatusDetailActivity.
        RobotQuestionManager.getInstance().addStatusDetailListener(new RobotQuestionManager.OnStatusDetailListener() {
            @Override
            public void onStatusDetail(String content, String image, String address,
                                       String date) {
                Intent intent = new Intent(getApplicationContext(), DeletedStatusDetailActivity.class);
                intent.putExtra("content", content);
                intent.putExtra("image", image);
                intent.putExtra("address", address);
                intent.putExtra("date", date);
                startActivity(intent);
            }
        });

        // 发出问题
        RobotQuestionManager.getInstance().addQuestionClickListener(new RobotQuestionManager.OnQuestionClickListener() {
            @Override
            public boolean onQuestionClick(Context context, Conversation.ConversationType conversationType, RobotQuestionsEntity.Question question) {

                // The chosen question is first echoed as the user's own message, then its answer
                // is requested by id, so the answer is inserted after the echo.
                insertOutgoingSystemMessage(question.getQuestionName());

                requestRobotAnswer(question.getQuestionId());

                return false;
            }
        });
    }

    @Override
    public Message onSend(Message message) {

        return null;
    }

    /**
     * 消息发送结果监听
     *
     * @param message   发送的消息实体。
     * @param errorCode 发送消息的成功或失败的标识。
     * @return 如果消息需要进行拦截请返回 true, 否则 false。
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {

        // This local variable shadows the field and takes the message's own target, so the check
        // below applies to whichever conversation the send listener reports.
        String targetId = message.getTargetId();

        // AppConfig.sentTargets gains an id only when the privateChat request succeeds. A failed
        // request is therefore retried on the next sent message to that target, while a succeeded
        // one is not sent again during this process.
        if (!AppConfig.sentTargets.contains(targetId)) {
            sendPrivateChatRequest(targetId);
        }

        return false;
    }

    public void loadRelationState() {

        // The relation request pairs the current user as operatorId with the peer as userId.
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("userId", targetId);

        ApiClient.API.postFormWithActivity(this, "/rest/relation/1.0/relationAndState", params,
                UserStateEntity.class, new ResultCallback2() {
                    @Override
                    public void onEmpty(String msg) {
                    }

                    @Override
                    public void onResult(Object result) {

                        // The three fields are passed through StringUtils.nullToEmpty before any comparison
                        // elsewhere in this class. If the request fails or returns empty,
                        // userState stays null and the dependent views and handlers stay inactive.
                        ConversationActivity.this.userState = (UserStateEntity) result;

                        ConversationActivity.this.userState.isFav = StringUtils.nullToEmpty(ConversationActivity.this.userState.isFav);
                        ConversationActivity.this.userState.favNote = StringUtils.nullToEmpty(ConversationActivity.this.userState.favNote);
                        ConversationActivity.this.userState.friendship = StringUtils.nullToEmpty(ConversationActivity.this.userState.friendship);

                        // A blocked result disables the conversation fragment's input extension
                        // and skips the favourite marker; otherwise the marker is drawn from the
                        // freshly loaded state.
                        if (ConversationActivity.this.userState.isBlocked()) {

                            blocked = true;
                            ExtensionConversionFragment fragment = (ExtensionConversionFragment) getSupportFragmentManager()
                                    .findFragmentById(R.id.conversation);
                            if (fragment != null) {
                                fragment.setRongExtensionEnable(false);
                            }
                        } else {
                            refreshFavNoteView();
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }


    /**
     * 对喜欢的人的备注
     */
    public final void saveFavNote(String favNote) {

        // On success the local note and the marker are updated, and a FavNoteEvent tells other
        // subscribers. Empty or failed responses only show the server message in a toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("userId", targetId);
        params.put("favNote", favNote);
        ApiClient.API.postFormWithActivity(this, "/rest/relation/1.0/editFav", params,
                BaseEntity.class, new ResultCallback2() {
                    @Override
                    public void onEmpty(String msg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), msg);
                    }

                    @Override
                    public void onResult(Object result) {
                        userState.favNote = favNote;
                        refreshFavNoteView();
                        EventBus.getDefault().post(new Event.FavNoteEvent(targetId, favNote));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), msg);
                    }
                });
    }

    // 提交反馈意见
    public void submitFeedback(String suggestInfo) {

        // The reply is only logged, and so are empty and failed responses; the user sees just the
        // delayed thank-you message.
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("suggestInfo", suggestInfo);

        ApiClient.API.postFormWithActivity(this, "/rest/common/1.0/suggest", params,
                ReplyMsgEntity.class, new ResultCallback2() {


                    @Override
                    public void onResult(Object result) {
                        ReplyMsgEntity replyMsgEntity = (ReplyMsgEntity) result;
                        if (!TextUtils.isEmpty(replyMsgEntity.replyMsg)) {
                            Logger.i("feedback, onResult " + replyMsgEntity.replyMsg);
                        }
                    }

                    @Override
                    public void onEmpty(String msg) {
                        Logger.i("feedback, onEmpty" + msg);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Logger.i("feedback, onFailed" + msg);
                    }
                });
    }

    /**
     * This uses postForm without the activity, and both empty and failed responses are silent.
     * Only success records the id in AppConfig.sentTargets and posts "rong_send_message".
     */
    public final void sendPrivateChatRequest(final String userId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("userId", userId);

        ApiClient.API.postForm("/rest/relation/1.0/privateChat", params,
                BaseEntity.class, new ResultCallback2() {

                    @Override
                    public void onResult(Object result) {
                        AppConfig.sentTargets.add(userId);
                        EventBus.getDefault().post(new Event.MessageEvent("rong_send_message"));
                    }

                    @Override
                    public void onEmpty(String msg) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }

    /**
     * 插入自己发出的消息
     */
    public void insertOutgoingSystemMessage(String content) {
        // The message is inserted into the local SYSTEM conversation as already READ rather than
        // sent. Both callbacks are empty, so an insert error goes unnoticed.
        TextMessage myMessage = TextMessage.obtain(content);

        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.SYSTEM,
                targetId, Message.SentStatus.READ, myMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }


    // 是否为机器人回复中的提示文字
    public static boolean isBotPromptText(String content) {
        // Null or empty content gives false. Otherwise it returns true only for an exact match
        // with one of the fixed prompt strings, with no trimming or partial matching.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        return content.equals("遇到这种情况，小彩球建议你：") || content.equals("我们会优先推荐：")
                || content.equals("请占据更多场景：")
                || content.equals("请加入更多场景：")
                || content.equals("场景分类：")
                || content.equals("地址标签：")
                || content.equals("不是哦～")
                || content.equals("不会。");
    }

    public final void insertFeedbackMessage() {

        // An empty-content feedback card is inserted as an incoming, already-read message with the
        // peer id as both target and sender, so it appears to come from the peer.
        QuestionFeedbackMessage feedbackMessage = QuestionFeedbackMessage.obtain("");
        Message.ReceivedStatus mReceivedStatus = new Message.ReceivedStatus(1);
        mReceivedStatus.setRead();
        RongIM.getInstance()
                .insertIncomingMessage(Conversation.ConversationType.SYSTEM, targetId, targetId, mReceivedStatus,
                        feedbackMessage, new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }

                            @Override
                            public void onSuccess(Message message1) {

                            }
                        });
    }


    public final void requestRobotQuestions(final String questionType) {
        // This local variable shadows the operatorId field with a fresh read of the same
        // preference.
        String operatorId = PrefUtils.getString("userId", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("type", questionType);

        ApiClient.API.postFormWithActivity(this, "/rest/common/1.0/getRobotQuestions", params,
                RobotQuestionsEntity.class, new ResultCallback2() {

                    @Override
                    public void onResult(Object result) {
                        RobotQuestionsEntity robotQuestionsEntity = (RobotQuestionsEntity) result;
                        // Type "1" inserts the heading and the question list as one question
                        // message. Type "2" joins contents with newlines, e.g. ["a","b"] gives
                        // "a\nb", and inserts the text followed by a feedback card. Null or empty
                        // contents insert nothing.
                        if ("1".equals(questionType)) {
                            insertQuestionMessage(robotQuestionsEntity.heading, robotQuestionsEntity.questions);
                        } else if ("2".equals(questionType)) {
                            StringBuilder builder = new StringBuilder();
                            if (!CollectionUtils.isEmpty(robotQuestionsEntity.contents)) {
                                for (int i = 0; i < robotQuestionsEntity.contents.size(); i++) {
                                    builder.append(robotQuestionsEntity.contents.get(i));
                                    if (i != robotQuestionsEntity.contents.size() - 1) {
                                        builder.append("\n");
                                    }
                                }
                            }
                            String content = builder.toString();
                            if (!TextUtils.isEmpty(content)) {
                                insertIncomingTextMessage(content);
                                insertFeedbackMessage();
                            }
                        }
                    }

                    @Override
                    public void onEmpty(String msg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), msg);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The toast text joins code and message with no separator, e.g. code 404
                        // with "error" shows "404error".
                        ToastUtils.showSimpleToast(getApplicationContext(), code + msg);
                    }
                });
    }


    // 向问题框网络请求机器人自动回复
    public final void requestRobotAnswer(final String questionId) {
        // This also shadows the field, re-reading the current user id from preferences.
        String operatorId = PrefUtils.getString("userId", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("questionId", questionId);

        ApiClient.API.postFormWithActivity(this, "/rest/common/1.0/getRobotAnswer", params,
                RobotAnswersEntity.class, new ResultCallback2() {

                    @Override
                    public void onResult(Object result) {
                        // Answers are joined the same way as type "2" contents: one line per
                        // answer, with no trailing newline. Nothing is inserted when the joined
                        // text is empty, so the feedback card appears only after a real answer.
                        RobotAnswersEntity robotAnswersEntity = (RobotAnswersEntity) result;
                        StringBuilder builder = new StringBuilder();
                        if (!CollectionUtils.isEmpty(robotAnswersEntity.answers)) {
                            for (int i = 0; i < robotAnswersEntity.answers.size(); i++) {
                                builder.append(robotAnswersEntity.answers.get(i));
                                if (i != robotAnswersEntity.answers.size() - 1) {
                                    builder.append("\n");
                                }
                            }
                        }
                        String content = builder.toString();
                        if (!TextUtils.isEmpty(content)) {
                            insertIncomingTextMessage(content);
                            insertFeedbackMessage();
                        }
                    }

                    @Override
                    public void onEmpty(String msg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), msg);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showSimpleToast(getApplicationContext(), code + msg);
                    }
                });
    }

    /**
     * 插入回复
     */
    public void insertIncomingTextMessage(String content) {
        // The peer id is passed as both target and sender, and the status is marked read, so the
        // reply shows as an already-read message from the peer.
        TextMessage myMessage = TextMessage.obtain(content);
        Message.ReceivedStatus mReceivedStatus = new Message.ReceivedStatus(1);
        mReceivedStatus.setRead();
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.SYSTEM,
                targetId, targetId, mReceivedStatus, myMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }


    /**
     * 插入问题列表回复
     */
    public void insertQuestionMessage(String heading, ArrayList<RobotQuestionsEntity.Question> questions) {
        // The heading and question list are wrapped in one QuestionMessage with an empty third
        // argument and inserted as a read incoming message from the peer.
        QuestionMessage myMessage = QuestionMessage.obtain(heading, questions, "");
        Message.ReceivedStatus mReceivedStatus = new Message.ReceivedStatus(1);
        mReceivedStatus.setRead();
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.SYSTEM,
                targetId, targetId, mReceivedStatus, myMessage, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

}
