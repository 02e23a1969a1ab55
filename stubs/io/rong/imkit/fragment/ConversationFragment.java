// Stand-in for the Rong IM SDK's io.rong.imkit.fragment.ConversationFragment (not the vendor's code):
// the conversation screen's body (built in code): the messages of the conversation named by the
// activity's rong://<package>/conversation/<type>?targetId= uri, in a ListView through the adapter
// from onResolveAdapter, above the RongExtension input bar (id rc_extension). While resumed it
// reloads whenever the IM server changes this conversation, marks it read, and keeps the unsent
// text as the conversation's draft when paused.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment implements IMServer.Observer {
    public Conversation.ConversationType mConversationType;
    public String mTargetId;
    public ListView mListView;
    public MessageListAdapter mListAdapter;
    public RongExtension mRongExtension;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean mReloadPosted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        readConversation();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(context);
        mListView.setDivider(null);
        mListView.setStackFromBottom(true);
        mListAdapter = onResolveAdapter(context);
        mListView.setAdapter(mListAdapter);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mRongExtension = new RongExtension(context);
        mRongExtension.setConversation(mConversationType, mTargetId);
        root.addView(mRongExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public Conversation.ConversationType getConversationType() {
        readConversation();
        return mConversationType;
    }

    public void readConversation() {
        Uri uri = getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        if (mConversationType == null && uri != null) {
            mConversationType = Conversation.ConversationType.fromName(uri.getLastPathSegment());
            mTargetId = uri.getQueryParameter("targetId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IMServer.get().addObserver(this);
        if (mConversationType == null) {
            return;
        }
        RongIMClient.getInstance().getTextMessageDraft(mConversationType, mTargetId, new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String draft) {
                if (draft != null && mRongExtension != null && mRongExtension.getInputEditText().length() == 0) {
                    mRongExtension.getInputEditText().setText(draft);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        IMServer.get().removeObserver(this);
        if (mRongExtension != null && mConversationType != null) {
            String text = mRongExtension.getInputEditText().getText().toString();
            RongIMClient.getInstance().saveTextMessageDraft(mConversationType, mTargetId, text, null);
        }
    }

    @Override
    public void onChanged(String userId, Conversation.ConversationType type, String targetId) {
        if (userId.equals(RongIMClient.getInstance().getCurrentUserId()) && type == mConversationType
                && targetId.equals(mTargetId) && !mReloadPosted) {
            mReloadPosted = true;
            mHandler.post(this::reload);
        }
    }

    /**
     * Shows the stored messages again, scrolled to the newest, and marks them read.
     */
    public void reload() {
        mReloadPosted = false;
        if (mConversationType == null || mListAdapter == null) {
            return;
        }
        RongIMClient.getInstance().getLatestMessages(mConversationType, mTargetId, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        mListAdapter.removeAll();
                        for (Message message : messages) {
                            mListAdapter.mList.add(UIMessage.obtain(message));
                        }
                        mListAdapter.notifyDataSetChanged();
                        mListView.setSelection(mListAdapter.getCount() - 1);
                        if (isResumed()) {
                            RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
