/*
 * Shows a question-list bubble made of a header, a ListView of the message's questions and a
 * footer. A tap on a question is passed to the listener registered with RobotQuestionManager.
 * bindView sets explicit heights: the list gets one fixed row height per question, and the root
 * gets header, footer and divider heights plus the list. newView inflates the layout, stores a
 * ViewHolder as the tag and fills the provider's pixel-size fields, so bindView depends on newView
 * having run at least once.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util2.CollectionUtils;
import app.util2.RobotQuestionManager;
import app.util2.UiUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.RobotQuestionsEntity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.ArrayList;

/**
 * 小助手.问题
 */
@ProviderTag(messageContent = QuestionMessage.class,
        showPortrait = true)
public class QuestionMessageItemProvider extends IContainerItemProvider.MessageProvider<QuestionMessage> {
    public static final String TAG = QuestionMessageItemProvider.class.getSimpleName();

    public QuestionMessageItemProvider() {
    }

    /**
     * Caches the bubble's root, header, footer and list views, and is stored as the item view's
     * tag.
     */
    public class ViewHolder {
        public LinearLayout llRoot;
        public TextView tvHeader;
        public TextView tvFooter;
        public ListView listView;
    }

    /**
     * These pixel sizes are shared by every item this provider binds. They are set in newView from
     * dp values and stay zero before that.
     */
    public int headerHeight;
    public int footerHeight;
    public int itemHeight;
    public int dividerHeight;

    @Override
    public void onItemClick(View view, int i, QuestionMessage internalModels, UIMessage uiMessage) {

    }

    @Override
    public void bindView(View v, int position, QuestionMessage content, final UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        Message.MessageDirection whichSide = message.getMessageDirection();
        if (whichSide == Message.MessageDirection.SEND) {

        } else {

        }

        String heading = content.getHeading();
        ArrayList<RobotQuestionsEntity.Question> questions = content.getQuestions();

        // Example with three questions: the list is 3 × 40 dp = 120 dp, and the root is 38 + 32 +
        // 0.5 + 120 dp, with each part converted to pixels separately.
        int totalHeight = headerHeight + footerHeight + dividerHeight;
        // With no questions, the root height covers only the header, footer and divider, and the
        // list is hidden below.
        if (!CollectionUtils.isEmpty(questions)) {
            totalHeight += questions.size() * itemHeight;
            ViewGroup.LayoutParams lp = holder.listView.getLayoutParams();
            lp.height = questions.size() * itemHeight;
            holder.listView.setLayoutParams(lp);
        }
        ViewGroup.LayoutParams lp = holder.llRoot.getLayoutParams();
        lp.height = totalHeight;
        holder.llRoot.setLayoutParams(lp);

        holder.tvHeader.setText(heading);

        if (!CollectionUtils.isEmpty(questions)) {
            holder.listView.setVisibility(View.VISIBLE);
            // A new adapter is made on each bind, and the click listener uses it to map a row
            // position back to its question.
            final QuestionAdapter questionAdapter = new QuestionAdapter(v.getContext(), questions);
            holder.listView.setAdapter(questionAdapter);
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RobotQuestionsEntity.Question item = questionAdapter.getItem(position);
                    // If no listener is registered, a tap on a question does nothing.
                    if (RobotQuestionManager.getInstance().getQuestionListener() != null) {
                        RobotQuestionManager.getInstance().getQuestionListener().onQuestionClick(view.getContext(), message.getConversationType(), item);
                    }
                }
            });
        } else {
            holder.listView.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(Context context, QuestionMessage internalModels) {
        return new SpannableString("[小助手问题]");
    }

    @Override
    public Spannable getContentSummary(QuestionMessage internalModels) {
        return null;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_rong_message_question, null);
        ViewHolder holder = new ViewHolder();
        holder.llRoot = (LinearLayout) v.findViewById(R.id.ll_root);
        holder.tvHeader = (TextView) v.findViewById(R.id.tv_header);
        holder.tvFooter = (TextView) v.findViewById(R.id.tv_footer);
        holder.listView = (ListView) v.findViewById(R.id.listview);
        v.setTag(holder);

        // These are recomputed on every newView call and give the same values for the same display
        // density.
        headerHeight = UiUtils.dpToPx(context, 38);
        footerHeight = UiUtils.dpToPx(context, 32);
        itemHeight = UiUtils.dpToPx(context, 40);
        dividerHeight = UiUtils.dpToPx(context, 0.5f);

        return v;
    }

}
