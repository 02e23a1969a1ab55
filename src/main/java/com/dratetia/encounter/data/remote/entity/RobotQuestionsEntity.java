/*
 * Response with a heading, text lines and suggested questions for a robot chat; each question is a
 * static nested Parcelable, so it can travel between screens on its own.
 */
package com.dratetia.encounter.data.remote.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 机器人提示问题
 */

public class RobotQuestionsEntity extends BaseEntity {
    public String heading;
    public ArrayList<String> contents;
    public ArrayList<Question> questions;

    public static class Question implements Parcelable {
        /**
         * 问题id
         */
        public String questionId;

        /**
         * 问题内容
         */
        public String questionName;

        public Question() {
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public Question(String questionId, String questionName) {
            this.questionId = questionId;
            this.questionName = questionName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the id, then the name; the Parcel constructor reads them back in that order, and
         * swapping either side would exchange the two values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.questionId);
            dest.writeString(this.questionName);
        }

        public Question(Parcel in) {
            this.questionId = in.readString();
            this.questionName = in.readString();
        }

        /**
         * Lets Android rebuild Question objects and arrays from a Parcel; Parcelable requires this
         * field to be public, static, final and named CREATOR.
         */
        public static final Creator<Question> CREATOR = new Creator<Question>() {
            @Override
            public Question createFromParcel(Parcel source) {
                return new Question(source);
            }

            @Override
            public Question[] newArray(int size) {
                return new Question[size];
            }
        };
    }
}
