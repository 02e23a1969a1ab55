// Stand-in for the Rong IM SDK's io.rong.imkit.IExtensionModule (not the vendor's code): a module that
// adds emoticon tabs and "+" plugins to the conversation input bar (RongExtension).
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    List<IEmoticonTab> getEmoticonTabs();

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
