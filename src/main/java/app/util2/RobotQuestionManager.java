package app.util2;

import android.content.Context;
import android.view.View;

import com.dratetia.encounter.data.remote.entity.RobotQuestionsEntity;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Hub between the chat screen and the providers that draw the custom Rong messages (robot
 * questions, reported posts, friend and real-name requests, tagged images): the screen registers
 * its handlers here, the providers fetch them when an item is clicked. It also keeps the window
 * width the providers size their bubbles with.
 */
public class RobotQuestionManager {

    public static RobotQuestionManager instance;

    public int screenWidth;
    public OnBotListener botListener;
    public OnStatusDetailListener statusDetailListener;
    public OnQuestionClickListener questionListener;
    public ProcessFriendAction processFriendAction;
    public RealNameRequestListener realNameRequestListener;
    public TagImageClickListener tagImageClickListener;
    public View.OnClickListener onClickListener;

    public static synchronized RobotQuestionManager getInstance() {
        if (instance == null) {
            instance = new RobotQuestionManager();
        }
        return instance;
    }

    public void setWidth(int width) {
        screenWidth = width;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void addBotListener(OnBotListener listener) {
        botListener = listener;
    }

    public void addStatusDetailListener(OnStatusDetailListener listener) {
        statusDetailListener = listener;
    }

    public OnStatusDetailListener getStatusDetailListener() {
        return statusDetailListener;
    }

    public void addQuestionClickListener(OnQuestionClickListener listener) {
        questionListener = listener;
    }

    public OnQuestionClickListener getQuestionListener() {
        return questionListener;
    }

    public ProcessFriendAction getProcessFriendAction() {
        return processFriendAction;
    }

    public RealNameRequestListener getRealNameRequestListener() {
        return realNameRequestListener;
    }

    public TagImageClickListener getTagImageClickListener() {
        return tagImageClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public interface OnBotListener {
    }

    /** Opens the post a report message points at. */
    public interface OnStatusDetailListener {
        void onStatusDetail(String content, String image, String address, String date);
    }

    /** A robot question was tapped; true when the click is consumed. */
    public interface OnQuestionClickListener {
        boolean onQuestionClick(Context context, Conversation.ConversationType conversationType, RobotQuestionsEntity.Question question);
    }

    /** result 0 = ignore, 1 = agree. */
    public interface ProcessFriendAction {
        void processFriendRequest(Context context, Conversation.ConversationType conversationType, Message message, UserInfo userInfo, int result);
    }

    /** result 0 = ignore, 1 = agree. */
    public interface RealNameRequestListener {
        void onRealNameRequestResult(Context context, Conversation.ConversationType conversationType, Message message, UserInfo userInfo, int result);
    }

    public interface TagImageClickListener {
        void onTagImageClick(String imageUrl, String imageWidth, String imageHeight, String pointX, String pointY, String tag, String statusId);
    }
}
