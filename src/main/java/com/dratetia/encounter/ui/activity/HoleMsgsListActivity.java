package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.local.model.HoleMsg;
import com.dratetia.encounter.ui.adapter.HoleMsgAdapter;
import com.jaeger.library.StatusBarUtil;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The tree-hole messages pushed to the signed-in user (stored by RealmDataHelper.saveHoleMsg*), the
 * newest first with their unread counts. A row opens its thread in HoleMessageDetailActivity and
 * counts as read.
 */
public class HoleMsgsListActivity extends ToolbarActivity {
    @BindView(R.id.fl_top)
    public FrameLayout flTop;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public ArrayList<HoleMsg> holeMsgs = new ArrayList<>();
    public HoleMsgAdapter adapter;
    public String userId;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_hole_msgs_list;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
    }

    @Override
    public void initViews() {
        userId = PrefUtils.getString("userId", "");
        tvTitle.setText("树洞消息");
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new HoleMsgAdapter(holeMsgs, this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                HoleMsg msg = adapter.getItem(position);
                if (msg == null || TextUtils.isEmpty(msg.getHoleId())) return;
                markRead(msg.getMsgId());
                msg.setUnreadCount(0);
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                // On my own hole the thread is with the one who wrote; on another's, with its owner.
                boolean isLz = userId.equals(msg.getHoleUserId());
                Intent intent = new Intent(getApplicationContext(), HoleMessageDetailActivity.class);
                intent.putExtra("holeId", msg.getHoleId());
                intent.putExtra("isLz", isLz);
                if (isLz) {
                    intent.putExtra("userId", msg.getLyUserId());
                    intent.putExtra("userName", msg.getLyUsername());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Reads this user's messages again; rows are copied out of the Realm, which is closed at once.
     */
    @Override
    public void updateViews(boolean isRefresh) {
        holeMsgs.clear();
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<HoleMsg> query = realm.where(HoleMsg.class);
        query.equalTo("loginUserId", userId);
        holeMsgs.addAll(realm.copyFromRealm(query.findAll()));
        realm.close();
        // cdate is epoch milliseconds as text; unparsable dates sort last.
        Collections.sort(holeMsgs, new Comparator<HoleMsg>() {
            @Override
            public int compare(HoleMsg m1, HoleMsg m2) {
                return Long.compare(time(m2), time(m1));
            }
        });
        adapter.setNewData(holeMsgs);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            updateViews(true);
        }
    }

    public static long time(HoleMsg msg) {
        try {
            return Long.parseLong(msg.getCdate());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void markRead(final String msgId) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<HoleMsg> query = realm.where(HoleMsg.class);
                query.equalTo("msgId", msgId);
                HoleMsg stored = query.findFirst();
                if (stored != null) {
                    stored.setUnreadCount(0);
                    realm.copyToRealmOrUpdate(stored);
                }
            }
        });
        realm.close();
    }
}
