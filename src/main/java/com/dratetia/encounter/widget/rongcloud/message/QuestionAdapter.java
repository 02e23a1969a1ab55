/*
 * Backs a list of robot questions: each item is shown in one row layout whose text view holds only
 * the question's name, while CommonAdapter handles view reuse and calls convert for each position.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import com.dratetia.encounter.R;
import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import com.dratetia.encounter.data.remote.entity.RobotQuestionsEntity;

import java.util.ArrayList;

public class QuestionAdapter extends CommonAdapter<RobotQuestionsEntity.Question> {
    public QuestionAdapter(Context context, ArrayList<RobotQuestionsEntity.Question> list) {
        super(context, R.layout.rc_item_question, list);

    }

    @Override
    public void convert(ViewHolder viewHolderHelper, final RobotQuestionsEntity.Question item, int position) {
        TextView tv = (TextView) viewHolderHelper.getView(R.id.tv_content);
        tv.setText(item.getQuestionName());
    }

}
