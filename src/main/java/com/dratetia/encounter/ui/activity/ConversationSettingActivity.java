/*
 * Settings screen for one private chat, opened with the other user's id, name and avatar URL as
 * intent extras. initViews fills the header, hides the report and do-not-disturb rows for one
 * fixed id, and asks the RongIM client for the conversation's notification status to set the
 * switch. Toggling the switch writes the status back and reverts the switch if that write fails.
 * The clear-history and report rows are routed through onViewClicked.
 */
package com.dratetia.encounter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.common.util.image.ImageLoaderHolder;
import app.dialog.DialogUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.event.Event;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import org.greenrobot.eventbus.EventBus;

public class ConversationSettingActivity extends ToolbarActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.sw_not_disturb)
    SwitchCompat swNotDisturb;
    @BindView(R.id.fl_disturb)
    FrameLayout flDisturb;
    @BindView(R.id.fl_clear_chat_history)
    FrameLayout flClearChatHistory;
    @BindView(R.id.fl_report)
    FrameLayout flReport;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Id of the chat partner, taken from the userId extra; every IM call and the report intent use
     * it.
     */
    private String targetUserId;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_conversation_setting;
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.title_conversation_setting));
        PrefUtils.getString("userId", "");
        targetUserId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");
        String headUrl = getIntent().getStringExtra("headUrl");
        getIntent().getStringExtra("gender");
        getIntent().getStringExtra("year");
        getIntent().getStringExtra("profession");
        getIntent().getStringExtra("isFav");
        getIntent().getStringExtra("favNote");
        // Without a partner id nothing below can work, so the screen closes before any view is
        // filled or any IM call is made.
        if (TextUtils.isEmpty(targetUserId)) {
            finish();
            return;
        }
        tvUserName.setText(userName);
        ImageLoaderHolder.getInstance().loadCircle(this, ivAvatar, headUrl);
        // For this one fixed id, the report and do-not-disturb rows are hidden.
        if (targetUserId.equals("9078207481010099001")) {
            flReport.setVisibility(View.GONE);
            flDisturb.setVisibility(View.GONE);
        }
        // The listener is set before the asynchronous status query, so the callback below must
        // detach it before changing the switch.
        swNotDisturb.setOnCheckedChangeListener(this);
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetUserId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Touches the switch only when the stored status differs from its state. The
                // listener is removed around setChecked so this sync does not call
                // onCheckedChanged and write the same status back.
                if ((conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) != swNotDisturb.isChecked()) {
                    swNotDisturb.setOnCheckedChangeListener(null);
                    swNotDisturb.setChecked(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                    swNotDisturb.setOnCheckedChangeListener(ConversationSettingActivity.this);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == swNotDisturb) {
            // Checked maps to DO_NOT_DISTURB and unchecked to NOTIFY for this private
            // conversation.
            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetUserId, isChecked ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    Logger.i("setConversationNotificationStatus onSuccess");
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // On failure the switch is flipped back to its previous state with the
                    // listener detached, so the revert does not start another write.
                    swNotDisturb.setOnCheckedChangeListener(null);
                    swNotDisturb.setChecked(!isChecked);
                    swNotDisturb.setOnCheckedChangeListener(ConversationSettingActivity.this);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Invoked through the debounced click listeners that the view binding sets on the report and
     * clear-history rows.
     */
    @OnClick({R.id.fl_report, R.id.fl_clear_chat_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_clear_chat_history:
                // Shows an action sheet with a single entry; choosing it clears this private
                // conversation's messages. Success shows a toast and posts a delete_message event,
                // while errors are ignored.
                DialogUtils.showActionSheet(ConversationSettingActivity.this, null,
                        new String[]{"清空聊天记录"}, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetUserId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        ToastUtils.showSimpleToast(getApplicationContext(), "聊天记录已清空！");
                                        EventBus.getDefault().post(new Event.MessageEvent("delete_message"));
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
                        },
                        true);
                break;
            case R.id.fl_report:
                // The report screen receives the partner id under the same userId extra key this
                // screen reads.
                Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                intent.putExtra("userId", targetUserId);
                startActivity(intent);
                break;
        }
    }
}
