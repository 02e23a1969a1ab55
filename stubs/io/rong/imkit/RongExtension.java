// Stand-in for the Rong IM SDK's io.rong.imkit.RongExtension (not the vendor's code): the input bar
// of a conversation (built in code, id rc_extension): a text field and a send button that sends the
// text as a TextMessage through RongIM (send listener onSend, store, onSent). It also collects the
// "+" plugins the registered extension modules offer for its conversation type.
package io.rong.imkit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    public EditText mEditText;
    public Button mSendButton;
    public Conversation.ConversationType mConversationType;
    public String mTargetId;
    public final List<IPluginModule> mPluginModules = new ArrayList<>();

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        setId(R.id.rc_extension);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        setPadding(8 * dp, 6 * dp, 8 * dp, 6 * dp);
        mEditText = new EditText(context);
        mEditText.setId(R.id.rc_edit_text);
        mEditText.setMaxLines(4);
        addView(mEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mSendButton = new Button(context);
        mSendButton.setId(R.id.rc_send_toggle);
        mSendButton.setText("发送");
        mSendButton.setOnClickListener(v -> send());
        addView(mSendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        mConversationType = type;
        mTargetId = targetId;
        mPluginModules.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(type);
            if (plugins != null) {
                mPluginModules.addAll(plugins);
            }
        }
    }

    public EditText getInputEditText() {
        return mEditText;
    }

    /**
     * Sends the typed text (nothing when it is blank) and empties the field.
     */
    public void send() {
        String text = mEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || mConversationType == null) {
            return;
        }
        mEditText.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)));
    }
}
