/*
 * Renders RobotImgMessage rows as a chat bubble whose text shows the message's keyword as a
 * swipe-right icon. newView inflates the library's text message layout and tags it with a
 * ViewHolder. bindView picks the left or right bubble by direction, then processTextView fills the
 * text through processRobotImg and forwards clicks to the row. getContentSummary gives the
 * conversation-list preview with the keyword removed and the text cut to 100 characters.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.sticker.R;

import com.dratetia.encounter.ui.activity.ConversationActivity;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义消息会话界面
 */

@ProviderTag(messageContent = RobotImgMessage.class, showReadState = true)
public class RobotImgMessageItemProvider extends IContainerItemProvider.MessageProvider<RobotImgMessage> {

    public static final String TAG = "RobotImgMessageItemProvider";
    /**
     * Caches the text view found in newView; the private constructor leaves creation to this
     * provider.
     */
    public static class ViewHolder {
        public AutoLinkTextView message;
        public boolean longClick;

        private ViewHolder() {
        }
    }

    /**
     * Matches a tag-like span whose quoted attribute values may contain >, such as <a href="x>y">;
     * compiled once into pattern by the constructor.
     */
    public static final String HTML_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";
    public Pattern pattern;

    public RobotImgMessageItemProvider() {
        pattern = Pattern.compile(HTML_PATTERN);
    }

    private boolean isBoldContent(AutoLinkTextView textView, UIMessage uiMessage){
        if(uiMessage.getConversationType() == Conversation.ConversationType.SYSTEM){
            String content = uiMessage.getTextMessageContent().toString();
            String[] lists = content.split("\n");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            boolean h = false;
            for (String item : lists) {
                spannableStringBuilder.append("\n");
                spannableStringBuilder.append(item);
                if (ConversationActivity.isBotPromptText(item)) {
                    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), spannableStringBuilder.length() - item.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    h = true;
                }
                spannableStringBuilder.append("\n");
            }
            if(h){
                textView.setText(spannableStringBuilder);
                return true;
            } else{
                return false;
            }

        }
        return false;
    }

    /**
     * 检测是否有HTML标签
     */
    public boolean hasHTMLTags(String message) {
        // True as soon as one tag-like span occurs anywhere, as in "a <b> c"; a lone "<" with no
        // closing ">" does not match.
        Matcher mather = pattern.matcher(message);
        boolean hasTag = mather.find();
        return hasTag;
    }


    /**
     * 是否显示Html富文本对话，如果可以，则直接显示；反之则不显示
     */
    private boolean isShowHtmlContent(AutoLinkTextView textView, UIMessage uiMessage) {
        String content = uiMessage.getTextMessageContent().toString();

        if(uiMessage.getConversationType() == Conversation.ConversationType.SYSTEM && hasHTMLTags(content)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
            } else {
                textView.setText(Html.fromHtml(content));
            }
            return true;
        } else{
            return false;
        }
    }


    /**
     * Sets the full txt and, if keyword occurs in it, covers its first occurrence with an image
     * span, so the keyword characters stay in the text but are drawn as the icon. With the default
     * text the keyword starts at index 11, so the span covers 11 to 16; later occurrences stay
     * plain text.
     */
    private void processRobotImg(AutoLinkTextView textView, RobotImgMessage robotImgMessage){
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        String txt = robotImgMessage.getTxt();
        String keyword = robotImgMessage.getKeyword();

        int index = txt.indexOf(keyword);

        spannable.append(txt);
        if(index != -1){
            // The icon comes from the app's resources, while the layout and bubbles come from the
            // sticker library's R.
            ImageSpan span = new ImageSpan(textView.getContext(), com.dratetia.encounter.R.mipmap.ict_srrw_swipe_right, DynamicDrawableSpan.ALIGN_BASELINE);
            spannable.setSpan(span, index, index + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        textView.setText(spannable);
    }


    /**
     * Clicks and long clicks on the text are forwarded to the row view v, so the container's own
     * item handlers still run even though the text view takes the touch.
     */
    private void processTextView(final View v, final int position, RobotImgMessage content, final UIMessage message, AutoLinkTextView textView) {
        processRobotImg(textView, content);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                v.performClick();
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return v.performLongClick();
            }
        });
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);

        RobotImgMessageItemProvider.ViewHolder holder = new RobotImgMessageItemProvider.ViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(android.R.id.text1);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, RobotImgMessage content, UIMessage message) {
        RobotImgMessageItemProvider.ViewHolder holder = (RobotImgMessageItemProvider.ViewHolder) v.getTag();

        // Both branches set a background, so a recycled row never keeps the other direction's
        // bubble.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.message.setVisibility(View.VISIBLE);

        processTextView(v, position,  content, message, holder.message);
    }

    /**
     * Removes every occurrence of the keyword, not just the first, then cuts to 100 characters
     * before AndroidEmoji.ensure handles emoji; the default text becomes the 20-character
     * 觉得ta有点意思？右滑，交个朋友聊一聊。
     */
    @Override
    public Spannable getContentSummary(Context context, RobotImgMessage data) {
        if (data == null)
            return null;
        String content = data.getTxt();
        String keyword = data.getKeyword();
        content = content.replace(keyword, "");
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    /**
     * Returns null; the Context overload above supplies the preview.
     */
    @Override
    public Spannable getContentSummary(RobotImgMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, RobotImgMessage reportChatMessage, UIMessage uiMessage) {

    }

}
