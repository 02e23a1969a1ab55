// Stand-in for the Rong IM SDK's io.rong.imkit.IExtensionModule (not the vendor's code): a module that
// adds "+" plugins to the conversation input bar (RongExtension).
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
