// Stand-in for the Rong IM SDK's text message provider (not the vendor's code): a TextMessage shown
// in a bubble (built in code), its text as the summary.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        float density = context.getResources().getDisplayMetrics().density;
        AutoLinkTextView text = new AutoLinkTextView(context);
        text.setId(android.R.id.text1);
        text.setTextSize(15);
        text.setTextColor(Color.BLACK);
        text.setMaxWidth((int) (240 * density));
        text.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
        return text;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        AutoLinkTextView text = (AutoLinkTextView) v;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(8 * v.getResources().getDisplayMetrics().density);
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        bubble.setColor(send ? Color.rgb(0x9e, 0xea, 0x6a) : Color.WHITE);
        text.setBackground(bubble);
        text.setText(message.getTextMessageContent());
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return data == null ? null : new SpannableString(AndroidEmoji.ensure(data.getContent()));
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
