// Stand-in for the Rong IM SDK's io.rong.imkit.RongContext (not the vendor's code): the kit's state,
// null until RongIM.init: message providers by content type, conversation providers by type name,
// the listeners the app sets and the user-info cache (filled by setCurrentUserInfo,
// refreshUserInfoCache and the UserInfoProvider).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongContext extends ContextWrapper {
    public static RongContext sInstance;

    public final Map<Class<?>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    public final Map<String, IContainerItemProvider.ConversationProvider> conversationTemplates = new HashMap<>();
    public final Map<String, UserInfo> userInfoCache = new HashMap<>();
    public RongIM.UserInfoProvider userInfoProvider;
    public boolean cacheUserInfo;
    public RongIM.ConversationBehaviorListener conversationBehaviorListener;
    public RongIM.OnSendMessageListener sendMessageListener;
    public UserInfo currentUserInfo;

    public RongContext(Context base) {
        super(base);
    }

    public static RongContext getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new RongContext(context.getApplicationContext());
        }
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        messageTemplates.put(tag.messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return messageTemplates.get(type);
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ConversationProviderTag");
        }
        conversationTemplates.put(tag.conversationType(), provider);
    }

    /**
     * The cached user info of userId; on a miss the UserInfoProvider is asked, and its answer is
     * cached when the provider was set with caching on.
     */
    public synchronized UserInfo getUserInfoFromCache(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    public synchronized void putUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            userInfoCache.put(info.getUserId(), info);
        }
    }
}
