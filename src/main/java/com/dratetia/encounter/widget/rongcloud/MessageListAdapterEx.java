/*
 * Binds each message row with the stock adapter code, then hides the sender name for messages
 * whose conversation type is SYSTEM.
 */
package com.dratetia.encounter.widget.rongcloud;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;

public class MessageListAdapterEx extends MessageListAdapter {
    public MessageListAdapterEx(Context context) {
        super(context);
    }

    @Override
    public void bindView(View v, int position, UIMessage data) {
        // Hiding comes after super.bindView, so this visibility is the last one applied to the
        // name view.
        final ViewHolder holder = (MessageListAdapter.ViewHolder)v.getTag();
        super.bindView(v, position, data);
        if(data.getConversationType()== Conversation.ConversationType.SYSTEM){
            holder.nameView.setVisibility(View.GONE);
        }
    }
}
