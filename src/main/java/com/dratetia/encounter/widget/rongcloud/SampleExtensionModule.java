/*
 * Extension module that keeps the default emoticon tabs and the default plugin list. The one
 * exception is private conversations, where one FilePlugin is removed from the list the default
 * module returns. Other conversation types get the default list unchanged.
 */
package com.dratetia.encounter.widget.rongcloud;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.Iterator;
import java.util.List;

public class SampleExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        if (conversationType != Conversation.ConversationType.PRIVATE) {
            return super.getPluginModules(conversationType);
        }
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        // A null list from the default module is returned as is.
        if (pluginModules != null) {
            // Private chats drop the first file plugin
            Iterator<IPluginModule> iterator = pluginModules.iterator();
            while (iterator.hasNext()) {
                IPluginModule module = iterator.next();
                if (module instanceof FilePlugin) {
                    // The loop stops right after the removal, so the iterator is never advanced
                    // over the changed list. Any later FilePlugin entries stay.
                    pluginModules.remove(module);
                    break;
                }
            }
        }
        return pluginModules;
    }
}
