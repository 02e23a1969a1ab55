/*
 * Renders SysTextMessage items in a RongCloud IMKit conversation as plain text rows that span the
 * screen. newView inflates the row, keeps its frame and text views in a ViewHolder stored as the
 * view tag, and records the screen width in a field. bindView reads that holder and width back,
 * stretches the frame to the width and sets the message text. bindView relies on newView having
 * run on the same provider instance; until then screenWidth is 0.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util2.UiUtils;

import com.dratetia.wheeldatepicker.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for SysTextMessage content and turns off the sender portrait, so rows
 * show no avatar.
 */
@ProviderTag(messageContent = SysTextMessage.class, showPortrait = false)
public class SysTextMessageItemProvider extends IContainerItemProvider.MessageProvider<SysTextMessage> {
    public final static String TAG = SysTextMessageItemProvider.class.getSimpleName();


    /**
     * Pixel width written by each newView call and applied to every bound row's frame.
     */
    public int screenWidth;

    public class ViewHolder {
        public View flFrame;
        public TextView tvContent;
    }

    @Override
    public Spannable getContentSummary(Context context, SysTextMessage data) {
        // The conversation-list summary is the message text itself, with no styling.
        return new SpannableString(data.getTxt());
    }

    @Override
    public Spannable getContentSummary(SysTextMessage data) {
        // The overload without a Context gives no summary.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, SysTextMessage sysTextMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sys_text, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.flFrame = view.findViewById(R.id.frame);
        viewHolder.tvContent = (TextView) view.findViewById(R.id.content);
        view.setTag(viewHolder);

        screenWidth = UiUtils.getScreenWidth(context);
        return view;
    }

    @Override
    public void bindView(View view, int i, SysTextMessage sysTextMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        view.getContext();

        ViewGroup.LayoutParams frameParams = holder.flFrame.getLayoutParams();
        if (frameParams != null) {
            // The params are replaced only when the width differs, since setLayoutParams requests
            // a new layout pass on every call.
            if (frameParams.width != screenWidth) {
                frameParams.width = screenWidth;
                holder.flFrame.setLayoutParams(frameParams);
            }
        } else {
            // A frame with no params yet gets FrameLayout params of screen width and wrap-content
            // height.
            frameParams = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.flFrame.setLayoutParams(frameParams);
        }

        String txt = sysTextMessage.getTxt();
        TextUtils.isEmpty(txt);
        holder.tvContent.setText(txt);
    }
}
