/*
 * Customises the conversation screen for system conversations. It builds on
 * ExtensionConversionFragment and looks up the input extension panel, by the rc_extension id, into
 * its own field once the view exists. After the activity is created, it hides that panel when the
 * conversation type is SYSTEM. It also supplies MessageListAdapterEx, which hides sender names in
 * system conversations.
 */
package com.dratetia.encounter.widget.rongcloud;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.sticker.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationSaFragment extends ExtensionConversionFragment {
    /**
     * This field is declared here as well as in the parent. This class reads its own copy, which
     * onCreateView below fills. The parent's setters use the parent's field, which the parent's
     * onCreateView fills from the same view id.
     */
    public RongExtension mRongExtension;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on onCreateView having already assigned mRongExtension, which the fragment
        // lifecycle runs first. SYSTEM conversations end up with no input panel.
        if(getConversationType()== Conversation.ConversationType.SYSTEM){
            mRongExtension.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if(v!=null){
            mRongExtension=v.findViewById(R.id.rc_extension);
        }
        return v;
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context mContext) {
        // Every message row in this fragment is bound by MessageListAdapterEx instead of the stock
        // adapter.
        return new MessageListAdapterEx(mContext);
    }
}
