package com.dratetia.encounter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.cache.user.RealmDataHelper;
import app.util2.PrefUtils;
import app.util2.RongHelper;
import com.dratetia.encounter.widget.rongcloud.SystemConversationProviderex;
import com.dratetia.encounter.widget.rongcloud.message.*;
import io.realm.Realm;
import io.rong.imkit.RongIM;

/**
 * The Application. Keeps the one instance for App.getAppContext()/getInstance() and counts the started
 * activities, which RongHelper asks to decide whether a received message raises a notification.
 */
public class App extends Application {

    public static App instance;
    public int activityCount;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static App getInstance() {
        return instance;
    }

    public int getActivityCount() {
        return activityCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        RealmDataHelper.initRealmConfig("");
        RongIM.init(this);
        RongIM.registerMessageType(FriendRequestMessage.class);
        RongIM.registerMessageType(InviteChatMessage.class);
        RongIM.registerMessageType(PostChatMessage.class);
        RongIM.registerMessageType(PushPrivateMessage.class);
        RongIM.registerMessageType(QuestionMessage.class);
        RongIM.registerMessageType(QuestionFeedbackMessage.class);
        RongIM.registerMessageType(RealNameRequestMessage.class);
        RongIM.registerMessageType(ReportChatMessage.class);
        RongIM.registerMessageType(RobotImgMessage.class);
        RongIM.registerMessageType(TagImageMessage.class);
        RongIM.registerMessageType(SysTextMessage.class);
        RongIM.registerMessageType(MemberCenterMessage.class);
        RongIM.registerMessageTemplate(new FriendRequestMessageItemProvider());
        RongIM.registerMessageTemplate(new InviteChatMessageItemProvider());
        RongIM.registerMessageTemplate(new PostChatMessageItemProvider());
        RongIM.registerMessageTemplate(new PushPrivateMessageItemProvider());
        RongIM.registerMessageTemplate(new QuestionMessageItemProvider());
        RongIM.registerMessageTemplate(new QuestionFeedbackMessageItemProvider());
        RongIM.registerMessageTemplate(new RealNameRequestMessageItemProvider());
        RongIM.registerMessageTemplate(new ReportChatMessageItemProvider());
        RongIM.registerMessageTemplate(new RobotImgMessageItemProvider());
        RongIM.registerMessageTemplate(new TagImageMessageItemProvider());
        RongIM.registerMessageTemplate(new SysTextMessageItemProvider());
        RongIM.registerMessageTemplate(new MemberCenterMessageItemProvider());
        RongIM.registerConversationTemplate(new SystemConversationProviderex());
        RongHelper.replaceExtensionModule();
        RongHelper.initListeners(this);
        RongHelper.autoConnect(this, PrefUtils.getString("userId", ""));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
