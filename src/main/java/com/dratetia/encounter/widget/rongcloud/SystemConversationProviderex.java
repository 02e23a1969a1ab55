/*
 * List item for the system conversation type, with portrait position 1. It binds the row like a
 * private conversation, then hides the title text.
 */
package com.dratetia.encounter.widget.rongcloud;

import android.graphics.Color;
import android.view.View;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

@ConversationProviderTag(
        conversationType = "system",
        portraitPosition = 1
)
public class SystemConversationProviderex extends PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {
    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        final PrivateConversationProvider.ViewHolder holder = (PrivateConversationProvider.ViewHolder) v.getTag();
        // This runs after super.bindView, so the hide is applied last. The red colour shows only
        // if something later makes the title visible again.
        holder.title.setVisibility(View.GONE);
        holder.title.setTextColor(Color.RED);
    }

    @Override
    public String getTitle(String s) {
        // 默认的前面无标识
        return "";
    }
}
