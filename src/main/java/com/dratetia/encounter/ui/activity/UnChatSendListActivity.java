/*
 * Shows a RecyclerView of conversations with dividers through a Message0Adapter; the class is
 * marked @Deprecated. Setup, tap handling (user info refresh, blacklist check, then open chat) and
 * long-press delete follow the same flow as the receive list. Unlike that screen it does not
 * subscribe to EventBus, and updateViews re-hands the existing conversations list to the adapter
 * instead of reloading it from another source. The send listener is added in initViews and removed
 * in onDestroy.
 */
package com.dratetia.encounter.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;
import app.util2.RongHelper;
import app.api.MemberPostApi;
import app.dialog.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.Message0Adapter;
import com.dratetia.wheeldatepicker.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class UnChatSendListActivity extends ToolbarActivity implements RongIM.OnSendMessageListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.mPtrFrame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * The same object backs the adapter; deleteConversation removes from it directly.
     */
    public ArrayList<Conversation> conversations = new ArrayList<>();
    public Message0Adapter adapter;

    /**
     * 设置布局资源
     */
    @Override
    public int attachLayoutRes() {
        return R.layout.activity_conversation_list;
    }

    /**
     * 注入Activity
     */
    @Override
    public void initInjector() {

    }

    /**
     * 初始化UI组件
     */
    @Override
    public void initViews() {
        // Overwrites the stored "userId" preference every time the views are set up.
        PrefUtils.putString("userId", "");
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        toolbarTitle.setText("我发起的互动");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Draws the divider_normal drawable between rows in the vertical list.
        DividerItemDecoration decoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_normal));
        mRecyclerView.addItemDecoration(decoration);
        adapter = new Message0Adapter(conversations);
        // Inflated against the RecyclerView's parent only for layout parameters; attachToRoot is
        // false because the adapter places it as the empty view.
        View inflate = getLayoutInflater().inflate(R.layout.empty_send, (ViewGroup) mRecyclerView.getParent(),
                false);
        final ImageView image = (ImageView) inflate.findViewById(com.yalantis.ucrop.R.id.image);
        final ImageView close = (ImageView) inflate.findViewById(R.id.iv_close_empty);

        image.setImageResource(R.drawable.image_un_chat_send_list);
        close.setImageResource(R.drawable.list_ic_checkbox_normal);

        // Closes this screen and posts "go_homepage" for subscribers elsewhere.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
            }
        });

        adapter.setEmptyView(inflate);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The position counts data rows only; a null item is ignored.
                final Conversation conversation = ((Message0Adapter) adapter).getItem(position);
                if (conversation != null) {
                    final String targetId = conversation.getTargetId();
                    final String senderUserName = conversation.getSenderUserName();

                    // Runs before the blacklist check, so user info is refreshed even if the chat
                    // is not opened.
                    RongHelper.refreshUserInfo(targetId, senderUserName, conversation.getPortraitUrl());
                    // Everything that opens the chat sits in this Runnable and happens only if
                    // checkBlacklistThen runs it.
                    MemberPostApi.checkBlacklistThen(UnChatSendListActivity.this, targetId, new Runnable() {
                        @Override
                        public void run() {
                            RongHelper.startConversation(UnChatSendListActivity.this, targetId, senderUserName);
                            conversation.setUnreadMessageCount(0);
                            // The header count is added because adapter positions include headers;
                            // with one header, data row 0 is redrawn at position 1.
                            getAdapter(UnChatSendListActivity.this).notifyItemChanged(position
                                    + getAdapter(UnChatSendListActivity.this).getHeaderLayoutCount());

                            //该前缀的会话额外调用一次接口
                            if (targetId.startsWith("9078")) {
                                MemberPostApi.pushChatMessage(targetId, null, null);
                            }
                        }
                    });
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final Conversation conversation = ((Message0Adapter) adapter).getItem(position);
                if (conversation != null) {
                    // Single-entry sheet: index 0 deletes, any other index is ignored.
                    DialogUtils.showCenterSheet(UnChatSendListActivity.this, null,
                            new String[]{"删除"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0: {
                                            deleteConversation(conversation);
                                            break;
                                        }
                                    }
                                }
                            });
                }
                // Returns true for every long press, including a null item.
                return true;
            }
        });

        // Pull-to-refresh is off, so the list changes only through updateViews and deletes.
        mPtrFrame.setEnabled(false);
        RongHelper.addSendListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addSendListener in initViews so the listener does not outlive the activity.
        RongHelper.removeSendListener(this);
    }

    /**
     * 更新UI组件
     */
    @Override
    public void updateViews(boolean isRefresh) {
        // Passes the current list unchanged; isRefresh is not used.
        adapter.setNewData(conversations);
    }

    /**
     * Static accessors used by the anonymous callbacks to reach this activity's adapter and list.
     */
    public static Message0Adapter getAdapter(UnChatSendListActivity fragment) {
        return fragment.adapter;
    }

    public static ArrayList getConversations(UnChatSendListActivity fragment) {
        return fragment.conversations;
    }

    public static void deleteConversation(UnChatSendListActivity fragment, Conversation conversation) {
        fragment.deleteConversation(conversation);
    }

    /**
     * The row is removed locally only after RongIM reports success; on error the list is left as
     * it is.
     */
    public final void deleteConversation(final Conversation conversation) {
        RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation
                .getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Removal matches by equals, and the whole list is redrawn because the row index
                // is not tracked here.
                getConversations(UnChatSendListActivity.this).remove(conversation);
                getAdapter(UnChatSendListActivity.this).notifyDataSetChanged();
                // Other screens learn of the deletion through this event, even though this
                // activity does not subscribe itself.
                EventBus.getDefault().post(new Event.MessageEvent("delete_message"));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public Message onSend(Message message) {
        return null;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }
}
