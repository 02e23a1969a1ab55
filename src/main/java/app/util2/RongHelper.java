package app.util2;

import com.dratetia.encounter.R;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.cache.user.RealmDataHelper;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.orhanobut.logger.Logger;

import com.dratetia.encounter.App;
import com.dratetia.encounter.data.local.model.UserData;
import com.dratetia.encounter.data.remote.entity.RongCloudToken;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.rongcloud.SampleExtensionModule;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RongHelper {

    /**
     * Null until the first addSendListener call. onSent walks this list on each send result, so
     * listeners added after initListeners still receive results.
     */
    public static List<RongIM.OnSendMessageListener> sendListeners;

    /**
     * Returns the live list itself, not a copy, typed as a raw List.
     */
    public static List getSendListeners() {
        return sendListeners;
    }

    /**
     * 对于已经登录过的用户进行自动连接
     *
     * @param userId 是否已经登录过
     */
    public static void autoConnect(Context context, String userId) {
        // A null or empty userId skips connecting. Otherwise a stored token is reused, and only a
        // missing one costs a server request.
        if (!TextUtils.isEmpty(userId)) {
            String rongToken = PrefUtils.getString("rongToken", "");
            if (TextUtils.isEmpty(rongToken)) {
                fetchTokenAndConnect(context);
            } else {
                connectWithToken(context, rongToken);
            }
        }
    }

    /**
     * 当前是否已连接融云
     */
    public static boolean isConnected() {
        boolean isConnected;
        // Only CONNECTED counts; any other status gives false.
        isConnected = RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        return isConnected;
    }

    /**
     * 自定义融云+号图标
     */
    public static void replaceExtensionModule() {
        // Replaces only the first DefaultExtensionModule found with a SampleExtensionModule. A
        // null list, or one with no such module, leaves registration unchanged.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(
                        new SampleExtensionModule());
            }
        }
    }

    public static void startPrivateChat2(Context context, String targetId, String title) {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(context, targetId, title);
        }
    }

    public static void startSystemConversation(Context context, String targetId, String title, String questionType) {
        if (RongIM.getInstance() != null) {
            // These checks run only when RongIM has an instance; a null context or an empty
            // targetId throws IllegalArgumentException.
            if (context == null || TextUtils.isEmpty(targetId)) {
                throw new IllegalArgumentException();
            }
            if (RongContext.getInstance() == null) {
                throw new ExceptionInInitializerError("RongCloud SDK not init");
            }
            Bundle options = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.SYSTEM.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title)
                    .appendQueryParameter("questionType", questionType).build();
            // This is an implicit VIEW intent, so the activity that opens is whichever one
            // declares a filter matching this rong URI; the options bundle adds the slide
            // animations.
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(intent, options);
        }
    }
    /**
     * Same launch as startSystemConversation, but with the PRIVATE conversation type and no
     * questionType parameter.
     */
    public static void startConversation(Context context, String targetId, String title) {
        if (RongIM.getInstance() != null) {
            if (context == null || TextUtils.isEmpty(targetId)) {
                throw new IllegalArgumentException();
            }
            if (RongContext.getInstance() == null) {
                throw new ExceptionInInitializerError("RongCloud SDK not init");
            }
            Bundle options = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            context.startActivity(intent, options);
        }
    }

    public static void disconnect2() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect(true);
        }
    }
    public static void initListeners(final Context context) {
        // RongIM calls this with a user id. Each call opens a Realm from the default configuration
        // and reads the user through RealmDataHelper.
        RongIM.setUserInfoProvider((RongIM.UserInfoProvider) s -> {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                UserData userData = RealmDataHelper.getUserData(realm, s);
                UserInfo userInfo;
                if (userData != null) {
                    // A known user gets their stored id and name, with the head URL as the avatar.
                    userInfo = new UserInfo(userData.getUserId(), userData.getUserName(), Uri.parse(userData.getHeadUrl()));
                } else {
                    // One fixed id gets the text_rong_helper string and the system avatar. Any
                    // other unknown id gets an empty name and the default chat avatar.
                    if (s.equals("9078207481010099001")) {
                        userInfo = new UserInfo(s, context.getString(R.string.text_rong_helper), Uri.parse(UiUtils.getDrawableUri(R.drawable.ic_system_avatar)));
                    } else {
                        userInfo = new UserInfo(s, "", Uri.parse(UiUtils.getDrawableUri(R.drawable.ic_default_avatar_chat)));
                    }
                }
                return userInfo;
            } finally {
                // Each lookup opens its own Realm instance, so it is closed on every path before
                // returning.
                realm.close();
            }
        }, true);
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                // Each received message posts a generic rong_receive_message event, then a
                // ReceiveMessageEvent carrying the message.
                EventBus.getDefault().post(new Event.MessageEvent("rong_receive_message"));
                EventBus.getDefault().post(new Event.ReceiveMessageEvent(message));
                // Returns whether App's activity count is above zero.
                return App.getInstance().getActivityCount() > 0;
            }
        });
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // Posts the generic event and the message-specific event first. Then it forwards
                // the message and error code to every listener in sendListeners, in the order they
                // were added.
                EventBus.getDefault().post(new Event.MessageEvent("rong_send_message"));
                EventBus.getDefault().post(new Event.SentMessageEvent(message));
                message.getTargetId();
                if (getSendListeners() != null) {
                    List<RongIM.OnSendMessageListener> listeners = getSendListeners();
                    for (RongIM.OnSendMessageListener listener : listeners) {
                        listener.onSent(message, sentMessageErrorCode);
                    }
                }
                return false;
            }
        });
        // Every status change posts the same rong_connected event, whatever the status; the status
        // itself is not passed on.
        RongIM.setConnectionStatusListener(connectionStatus -> {
            EventBus.getDefault().post(new Event.MessageEvent("rong_connected"));
        });
    }
    public static void refreshUserInfo(String userId, String userName, String headUrl) {
        // Overwrites RongIM's cached name and avatar for userId; headUrl must be non-null, because
        // Uri.parse throws on null.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, userName, Uri.parse(headUrl)));
    }
    public static void addSendListener(RongIM.OnSendMessageListener listener){
        // The list is created lazily and keeps duplicates, so a listener added twice gets each
        // onSent twice.
        if (sendListeners==null){
            sendListeners = new ArrayList<>();
        }
        sendListeners.add(listener);
    }
    public static void removeSendListener(RongIM.OnSendMessageListener listener){
        // ArrayList.remove(Object) drops only the first matching entry; before any add, this does
        // nothing.
        if (sendListeners!=null){
            sendListeners.remove(listener);
        }
    }
    public static void fetchTokenAndConnect(Context context) {
        HashMap<String, String> params = new HashMap<>();
        // Identifies the user by the stored userId, which is sent as an empty string when none is
        // stored.
        params.put("operatorId", PrefUtils.getString("userId", ""));
        ApiClient.API.postForm("/rest/member/1.0/getRongCloudToken", params, RongCloudToken.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                RongCloudToken data = (RongCloudToken) result;
                // Only a non-empty token is stored under rongToken and used to connect; an empty
                // one ends the attempt silently.
                if (!TextUtils.isEmpty(data.cloudToken)) {
                    Logger.v("getRongCloudToken", "onResult");
                    PrefUtils.putString("rongToken", data.cloudToken);
                    connectWithToken(context, data.cloudToken);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Failures and empty responses are only logged, and nothing retries.
                Logger.v("getRongCloudToken", "onFailed: " + errCode + errMsg);
            }

            @Override
            public void onEmpty(String msg) {
                Logger.v("getRongCloudToken", "onEmpty: " + msg);
            }
        });
    }
    public static void connectWithToken(Context context, String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // A rejected token triggers a fresh fetch, which stores the new token and connects
                // with it; each further rejection repeats the cycle.
                fetchTokenAndConnect(context);
                Logger.v("connectRongCloud", "onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                Logger.v("connectRongCloud", "onSuccess, userId=" + s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Other connection errors are only logged, with no retry.
                Log.d("connectRongCloud", "--onError" + errorCode);
            }
        });
    }
}
