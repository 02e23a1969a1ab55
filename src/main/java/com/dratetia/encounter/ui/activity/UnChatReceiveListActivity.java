/*
 * Lists conversations in a RecyclerView through a Message0Adapter, filled by copying
 * AppConfig.otherConversations. initViews builds the toolbar, list, empty view and row handlers. A
 * tap refreshes the partner's user info, runs a blacklist check and then opens the chat; a long
 * press offers a delete that goes through RongIM before the row leaves the local list. The
 * activity is registered with EventBus from onCreate to onDestroy, and main-thread events rebuild
 * or redraw the list. It is also a RongIM send listener, added in initViews and removed in
 * onDestroy.
 */
package com.dratetia.encounter.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratetia.encounter.AppConfig;
import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;
import app.util2.RongHelper;
import app.api.MemberPostApi;
import app.cache.user.RealmDataHelper;
import app.dialog.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.Message0Adapter;
import com.dratetia.encounter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 他人发起的互动
 */
public class UnChatReceiveListActivity extends ToolbarActivity implements RongIM.OnSendMessageListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.mPtrFrame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * The adapter is built over this same list object, and updateViews hands it back again, so
     * clearing, refilling or removing from it changes what the adapter shows once it is notified.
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
        toolbarTitle.setText(R.string.title_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The list is still empty here, so the empty view set below is what shows until
        // updateViews fills it.
        adapter = new Message0Adapter(conversations);
        // Inflated against the RecyclerView's parent only to get proper layout parameters;
        // attachToRoot is false because the adapter inserts this view itself as its empty view.
        View inflate = getLayoutInflater().inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(),
                false);
        final ImageView image = (ImageView) inflate.findViewById(R.id.iv_hint_image);
        TextView tv = (TextView) inflate.findViewById(R.id.message);
        final ImageView close = (ImageView) inflate.findViewById(R.id.close);

        image.setImageResource(R.drawable.img_msg_empty);
        tv.setText(R.string.empty_unchat_receive_conversation);
        close.setImageResource(R.drawable.ic_return_to_search);

        // Leaving from the empty state closes this screen and posts "go_homepage" for whichever
        // subscriber handles it.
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
                // The click position counts data rows only; a null item is ignored.
                final Conversation conversation = ((Message0Adapter) adapter).getItem(position);
                if (conversation != null) {
                    final String targetId = conversation.getTargetId();
                    final String senderUserName = conversation.getSenderUserName();

                    // Runs before the blacklist check, so the user info is refreshed even if the
                    // chat never opens.
                    RongHelper.refreshUserInfo(targetId, senderUserName, conversation.getPortraitUrl());
                    // Opening the chat, clearing the unread count and the extra call all live in
                    // this Runnable, so none of them happen unless checkBlacklistThen runs it.
                    MemberPostApi.checkBlacklistThen(UnChatReceiveListActivity.this, targetId, new Runnable
                            () {
                        @Override
                        public void run() {
                            RongHelper.startConversation(UnChatReceiveListActivity.this, targetId,
                                    senderUserName);
                            conversation.setUnreadMessageCount(0);
                            // The adapter's positions include header views, so the header count is
                            // added to the data position; with one header, data row 2 is redrawn
                            // at adapter position 3.
                            getAdapter(UnChatReceiveListActivity.this).notifyItemChanged(position
                                    + getAdapter(UnChatReceiveListActivity.this).getHeaderLayoutCount());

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
                    // The sheet has a single entry, so index 0 is the only choice that acts; any
                    // other index does nothing.
                    DialogUtils.showCenterSheet(UnChatReceiveListActivity.this, null,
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
                // Returns true even for a null item, so every long press counts as handled.
                return true;
            }
        });

        // Pull-to-refresh is off; the list changes only through events and deletes.
        mPtrFrame.setEnabled(false);
        RongHelper.addSendListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; events that arrive before the adapter exists are
        // dropped by the guard in onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with addSendListener in initViews so the listener does not outlive the activity.
        RongHelper.removeSendListener(this);
    }

    /**
     * Runs on the main thread, so the adapter and its list can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        if (adapter == null) {
            return;
        }

        // The message string must not be null, since a Java switch on a null String throws
        // NullPointerException; messages with no case are ignored.
        switch (event.getMessage()) {
            case "user_data_update":
                // Portraits are filled into the existing Conversation objects, so only a full
                // redraw is needed, not a reload.
                RealmDataHelper.fillConversationPortraits(conversations);
                adapter.notifyDataSetChanged();
                break;
            // These two operations are received but need no change here.
            case "black_or_unblack_operation":
                break;
            case "stick_in_top_operation":
                break;
            // Both events rebuild the list from AppConfig.otherConversations.
            case "rongyun_message_refresh":
            case "rong_send_message":
                updateViews(true);
                break;
        }
    }

    /**
     * 更新UI组件
     */
    @Override
    public void updateViews(boolean isRefresh) {
        // Copies rather than shares AppConfig.otherConversations, so later changes there appear
        // only on the next refresh; isRefresh is not used.
        conversations.clear();
        conversations.addAll(AppConfig.otherConversations);
        adapter.setNewData(conversations);
    }

    /**
     * Static accessors used by the anonymous callbacks to reach this activity's adapter and list.
     */
    public static Message0Adapter getAdapter(UnChatReceiveListActivity fragment) {
        return fragment.adapter;
    }

    public static ArrayList getConversations(UnChatReceiveListActivity fragment) {
        return fragment.conversations;
    }

    public static void deleteConversation(UnChatReceiveListActivity fragment, Conversation conversation) {
        fragment.deleteConversation(conversation);
    }

    /**
     * The local row is removed only after RongIM reports success, so the list never drops a
     * conversation RongIM still holds.
     */
    public final void deleteConversation(final Conversation conversation) {
        RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation
                .getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // ArrayList.remove matches by equals, so only the first matching entry is dropped;
                // a full redraw follows because the row's index is not known here.
                getConversations(UnChatReceiveListActivity.this).remove(conversation);
                getAdapter(UnChatReceiveListActivity.this).notifyDataSetChanged();
                EventBus.getDefault().post(new Event.MessageEvent("delete_message"));
            }

            // On failure nothing changes and the row stays in the list.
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
