/*
 * Message content that holds a heading, a list of question id/name pairs and an extra string, plus
 * the user and mention info inherited from MessageContent. It has two serialized forms. encode
 * writes a UTF-8 JSON object that the byte[] constructor parses back. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must write and read the fields in the same order. The
 * MessageTag flags mark it as counted and persisted.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.os.Parcel;
import android.text.TextUtils;

import app.util2.CollectionUtils;

import com.dratetia.encounter.data.remote.entity.RobotQuestionsEntity;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小助手.问题
 */
@MessageTag(value = "QuestionMessage", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class QuestionMessage extends MessageContent {
    public static final String TAG = QuestionMessage.class.getSimpleName();
    /**
     * Defaults to empty, so encode leaves the key out until a heading is set.
     */
    public String heading = "";
    /**
     * setQuestions and the JSON constructor refill this same list; only the Parcel constructor
     * replaces the reference.
     */
    public ArrayList<RobotQuestionsEntity.Question> questions = new ArrayList<>();
    public String extra;

    public QuestionMessage() {

    }

    /**
     * Replaces each "[/uHEX]" token with the character for that hex code point, e.g. "[/u41]"
     * becomes "A" because 0x41 is 65. A hex value too large for an int makes parseInt throw, and
     * an invalid code point makes toChars throw.
     */
    private String getEmotion(String content) {
        String reg = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        RLog.d("TextMessage", "getEmotion--" + sb.toString());
        return sb.toString();
    }

    /**
     * Builds a message in one call. questions must not be null, because setQuestions copies its
     * elements with addAll.
     */
    public static QuestionMessage obtain(String heading, ArrayList<RobotQuestionsEntity.Question> questions, String extra) {
        QuestionMessage model = new QuestionMessage();
        model.setHeading(heading);
        model.setQuestions(questions);
        model.setExtra(extra);
        return model;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so either case leaves the key out.
            if (!TextUtils.isEmpty(getHeading())) {
                jsonObj.put("heading", getHeading());
            }

            // Each question becomes an object {questionId, questionName}; an empty or null list
            // leaves out the "questions" key.
            if (!CollectionUtils.isEmpty(getQuestions())) {
                JSONArray arr = new JSONArray();
                for (RobotQuestionsEntity.Question question : questions) {
                    JSONObject obj = new JSONObject();
                    obj.put("questionId", question.getQuestionId());
                    obj.put("questionName", question.getQuestionName());
                    arr.put(obj);
                }
                jsonObj.putOpt("questions", arr);
            }

            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
            // The inherited user and mention info go out only when present, under the keys the
            // byte[] constructor reads.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

            if (this.getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }
        } catch (JSONException e) {
            // A JSONException stops adding keys, but the keys already put are still encoded below.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // UTF-8 is a charset every Java platform must support, so the null return below is not
            // expected to be reached.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getExtra() {
        return extra;
    }

    public String getHeading() {
        return heading;
    }

    public ArrayList<RobotQuestionsEntity.Question> getQuestions() {
        return questions;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    /**
     * Copies the elements into the existing list. Passing this message's own list would clear it
     * before the copy, so it would end up empty.
     */
    public void setQuestions(ArrayList<RobotQuestionsEntity.Question> questions) {
        this.questions.clear();
        this.questions.addAll(questions);
    }

    /**
     * Reads in the same order writeToParcel writes: heading, questions, extra, user info, mention
     * info.
     */
    public QuestionMessage(Parcel in) {
        setHeading(ParcelUtils.readFromParcel(in));//该类为工具类，消息属性
        // Replaces the list with a new one built from the parcel's typed entries.
        questions = in.createTypedArrayList(RobotQuestionsEntity.Question.CREATOR);
        setExtra(ParcelUtils.readFromParcel(in));//消息的属性
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));//该类为工具类，消息属性
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public static final Creator<QuestionMessage> CREATOR = new Creator<QuestionMessage>() {
        @Override
        public QuestionMessage createFromParcel(Parcel in) {
            return new QuestionMessage(in);
        }

        @Override
        public QuestionMessage[] newArray(int size) {
            return new QuestionMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay in step with the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getHeading());
        dest.writeTypedList(getQuestions());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * 给消息赋值。
     *
     * @param data 收到的消息的 Json 格式数据。
     */
    public QuestionMessage(byte[] data) {
        // If decoding fails, jsonStr stays null and the parse below gets no text.
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("heading"))
                setHeading(jsonObj.optString("heading"));

            // The list is cleared before it is refilled. Entries that lack either key are skipped,
            // so [{"questionId":"7","questionName":"a"},{"questionId":"8"}] gives one question.
            if (jsonObj.has("questions")) {
                JSONArray arr = jsonObj.optJSONArray("questions");
                questions.clear();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    if (obj.has("questionId") && obj.has("questionName")) {
                        // optString turns a numeric id into text, e.g. 7 becomes "7".
                        String questionId = obj.optString("questionId");
                        String questionName = obj.optString("questionName");
                        questions.add(new RobotQuestionsEntity.Question(questionId, questionName));
                    }
                }
            }

            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));

            // getJSONObject throws if "user" is not an object. The catch below then stops parsing,
            // and only the fields already set are kept.
            if (jsonObj.has("user"))
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));

            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }
}
