/*
 * Shows the question-feedback chat bubble with a yes button and a not-yet button, and turns a tap
 * into a fixed reply inserted locally into the SYSTEM conversation. newView inflates the layout
 * and stores a ViewHolder as the view's tag, and bindView reads that tag back, so a view must come
 * from newView before it is bound. In bindView, the content's checkYes and checkNotYet flags
 * decide whether the buttons still accept taps. A tap locks both buttons and inserts a fixed
 * TextMessage as an incoming message. On success it sets the chosen flag to "1" on the bound
 * content object; on error it unlocks both buttons again.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratetia.encounter.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 问题反馈
 */
@ProviderTag(messageContent = QuestionFeedbackMessage.class,
        showPortrait = true)
public class QuestionFeedbackMessageItemProvider extends IContainerItemProvider.MessageProvider<QuestionFeedbackMessage> {
    public static final String TAG = QuestionFeedbackMessageItemProvider.class.getSimpleName();

    public QuestionFeedbackMessageItemProvider() {

    }

    /**
     * Caches the bubble's child views so bindView does not repeat findViewById on each bind.
     */
    public class ViewHolder {
        public FrameLayout flRoot;
        public TextView tvYes;
        public TextView tvNotYet;
    }

    @Override
    public void onItemClick(View view, int i, QuestionFeedbackMessage internalModels, UIMessage uiMessage) {

    }

    @Override
    public void bindView(View v, int position, QuestionFeedbackMessage content, UIMessage message) {
        // The holder was attached as the tag in newView; a view built any other way would fail
        // this cast.
        final ViewHolder holder = (ViewHolder) v.getTag();
        Message.MessageDirection whichSide = message.getMessageDirection();
        if (whichSide == Message.MessageDirection.SEND) {

        } else {

        }
        // Final copies of the target id and content, so the click and result callbacks below can
        // capture them.
        final String targetId = message.getTargetId();
        final QuestionFeedbackMessage feedbackMessage = content;
        String checkYes = content.getCheckYes();
        String checkNotYet = content.getCheckNotYet();

        // A value of "1" in either flag means an answer is already recorded, so both buttons are
        // locked and the two choices exclude each other.
        if ("1".equals(checkYes) || "1".equals(checkNotYet)) {
            holder.tvYes.setClickable(false);
            holder.tvNotYet.setClickable(false);
        } else {
            holder.tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons are locked before the asynchronous insert starts, so a second
                    // tap cannot insert a second reply while the first is pending.
                    holder.tvYes.setClickable(false);
                    holder.tvNotYet.setClickable(false);
                    TextMessage message = TextMessage.obtain("可以帮到你，真开心呀～");
                    // The inserted reply is given a received status that is marked read with
                    // setRead.
                    Message.ReceivedStatus sentStatus = new Message.ReceivedStatus(1);
                    sentStatus.setRead();
                    // The reply is stored locally as an incoming message, with the target id used
                    // as both target and sender, so it shows as coming from the other side of this
                    // conversation.
                    RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.SYSTEM,
                            targetId, targetId, sentStatus, message,
                            new RongIMClient.ResultCallback<Message>() {
                                @Override
                                public void onSuccess(Message integer) {
                                    // Sets the flag on the same content object this view was bound
                                    // to, so a later bindView of that object locks the buttons.
                                    feedbackMessage.setCheckYes("1");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // Unlocking both buttons after a failed insert lets the user
                                    // try again.
                                    holder.tvYes.setClickable(true);
                                    holder.tvNotYet.setClickable(true);
                                }
                            });
                }
            });
            // Follows the same flow as the yes button, but with a different reply text and the
            // checkNotYet flag.
            holder.tvNotYet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.tvYes.setClickable(false);
                    holder.tvNotYet.setClickable(false);
                    TextMessage message = TextMessage.obtain("对不起，小彩球会继续努力的。可以试试去「我要吐槽」，把你的问题反馈给我们哦～");
                    Message.ReceivedStatus sentStatus = new Message.ReceivedStatus(1);
                    sentStatus.setRead();
                    RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.SYSTEM,
                            targetId, targetId, sentStatus, message,
                            new RongIMClient.ResultCallback<Message>() {
                                @Override
                                public void onSuccess(Message integer) {
                                    feedbackMessage.setCheckNotYet("1");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    holder.tvYes.setClickable(true);
                                    holder.tvNotYet.setClickable(true);
                                }
                            });
                }
            });
        }
    }

    @Override
    public Spannable getContentSummary(Context context, QuestionFeedbackMessage internalModels) {
        // A fixed bracketed label stands in for the message when only a summary is shown.
        return new SpannableString("[问题反馈]");
    }

    @Override
    public Spannable getContentSummary(QuestionFeedbackMessage internalModels) {
        return null;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_rong_message_question_feedback, null);
        ViewHolder holder = new ViewHolder();
        holder.flRoot = (FrameLayout) v.findViewById(R.id.fl_root);
        holder.tvYes = (TextView) v.findViewById(R.id.tv_yes);
        holder.tvNotYet = (TextView) v.findViewById(R.id.tv_not_yet);
        // bindView casts this tag back to the holder.
        v.setTag(holder);
        return v;
    }

}
