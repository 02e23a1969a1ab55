/*
 * Displays a ReportChatMessage as its report text plus a link; tapping the link passes the
 * reported post's content, image, address and date to the status-detail listener from
 * RobotQuestionManager, if one is registered. newView caches the two text views in a tagged
 * ViewHolder that bindView reads back.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetia.encounter.R;

import app.util2.RobotQuestionManager;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义消息会话界面
 */

@ProviderTag(messageContent = ReportChatMessage.class, showReadState = false, showPortrait = true)
public class ReportChatMessageItemProvider extends IContainerItemProvider.MessageProvider<ReportChatMessage> {

    public static final String TAG = ReportChatMessageItemProvider.class.getSimpleName();

    public class ViewHolder {
        public TextView tvContent; // 举报问题
        public TextView tvCheck; // 查看
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_chat_report, null);
        ViewHolder holder = new ViewHolder();
        holder.tvContent = view.findViewById(R.id.tv_content);
        holder.tvCheck = view.findViewById(R.id.tv_check);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ReportChatMessage reportChatMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Copied into locals so the click lambda captures the message as it was when the row was
        // bound.
        String reportContent = reportChatMessage.getReportContent();
        String postContent = reportChatMessage.getPostContent();
        String postImage = reportChatMessage.getPostImage();
        String postAddress = reportChatMessage.getPostAddress();
        String postDate = reportChatMessage.getPostDate();

        holder.tvContent.setText(reportContent);
        // The listener is fetched on each click and the tap is ignored when none exists. The click
        // handler is replaced on every bind, so a recycled row always opens the post of its
        // current message.
        holder.tvCheck.setOnClickListener(v -> {
            if(RobotQuestionManager.getInstance().getStatusDetailListener() != null){
                RobotQuestionManager.getInstance().getStatusDetailListener().onStatusDetail(postContent, postImage, postAddress, postDate);
            }
        });

    }

    /**
     * The conversation-list preview is the localized report-problem string; the overload below
     * returns null.
     */
    @Override
    public Spannable getContentSummary(Context context, ReportChatMessage reportChatMessage) {
        return new SpannableString(context.getString(R.string.str_report_problem));
    }

    @Override
    public Spannable getContentSummary(ReportChatMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, ReportChatMessage reportChatMessage, UIMessage uiMessage) {

    }

}
