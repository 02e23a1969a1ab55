/*
 * Displays a PushPrivateMessage as a screen-wide row with a single tappable caption. bindView sets
 * the container width to the screen width stored in RobotQuestionManager, shows a fixed caption,
 * and forwards taps on the caption to the click listener that manager holds. The conversation-list
 * summary is a fixed label.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import com.dratetia.encounter.R;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util2.RobotQuestionManager;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 聊天状态转实名私聊("转至实名聊天" 的button) 的消息展示
 */
@ProviderTag(messageContent = PushPrivateMessage.class, showPortrait = false)
public class PushPrivateMessageItemProvider extends IContainerItemProvider.MessageProvider<PushPrivateMessage> {

    public static final String TAG = PushPrivateMessageItemProvider.class.getSimpleName();

    /**
     * Holds the container, whose width is set on each bind, and the caption view, found once in
     * newView.
     */
    public class ViewHolder {
        public FrameLayout frameLayout;
        public TextView tvContent;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_push_private, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.frameLayout = view.findViewById(R.id.fl_content);
        viewHolder.tvContent = view.findViewById(R.id.tv_push_content);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View v, int position, final PushPrivateMessage content, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();

        // The width comes from the shared RobotQuestionManager, not from the parent; existing
        // params are resized in place and missing ones are created, with wrap-content height.
        final int mScreenW = RobotQuestionManager.getInstance().getScreenWidth();
        ViewGroup.LayoutParams layoutParams = viewHolder.frameLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = mScreenW;
        } else {
            layoutParams = new FrameLayout.LayoutParams(mScreenW, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        viewHolder.frameLayout.setLayoutParams(layoutParams);

        String title = content.getPushBtnContent();
        title = "转至实名聊天";
        viewHolder.tvContent.setText(title);

        // The listener is attached only if the manager holds one at bind time and is fetched again
        // on every tap, so a listener swapped in later takes effect without rebinding, and a
        // cleared one makes taps do nothing.
        if (RobotQuestionManager.getInstance().getOnClickListener() != null) {
            viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RobotQuestionManager.getInstance().getOnClickListener() != null) {
                        RobotQuestionManager.getInstance().getOnClickListener().onClick(view);
                    }
                }
            });
        }

    }

    @Override
    public Spannable getContentSummary(PushPrivateMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, PushPrivateMessage data) {
        // The conversation-list summary is a fixed bracketed label, whatever the message holds.
        return (new SpannableString("[转至实名]"));
    }

    @Override
    public void onItemClick(View view, int position, PushPrivateMessage content,
                            UIMessage message) {


    }

}
