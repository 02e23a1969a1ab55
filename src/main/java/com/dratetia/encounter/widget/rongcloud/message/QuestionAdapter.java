package com.dratetia.encounter.widget.rongcloud.message;

import android.content.Context;
import android.widget.TextView;

import c.y.a.a.a_2;
import c.y.a.a.c_2;

import com.dratetia.encounter.data.remote.entity.RobotQuestionsEntity;

import java.util.ArrayList;

/**
 * Each row shows only the question's name. The row layout and list are handed to the superclass.
 */
public class QuestionAdapter extends a_2<RobotQuestionsEntity.Question> {
    public QuestionAdapter(Context context, ArrayList<RobotQuestionsEntity.Question> list) {
        super(context, 2131493370, list);

    }

    @Override
    public void convert(c_2 viewHolderHelper, final RobotQuestionsEntity.Question item, int position) {
        TextView tv = (TextView) viewHolderHelper.a(2131297423);
        tv.setText(item.getQuestionName());
    }

}
