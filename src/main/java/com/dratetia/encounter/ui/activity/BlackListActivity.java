/*
 * Deprecated blacklist screen. It requests the current user's blocked users from the relation API,
 * gives each one a pinyin key and section, and sorts them. They appear in a sectioned ListView
 * with a quick index bar and a progress container for the loading, error and content states.
 * updateViews and each BlackUserEvent from EventBus trigger the same full reload. Tapping a row
 * opens that user's home page.
 */
package com.dratetia.encounter.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.adapter.SectionUserAdapter;
import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;

import cn.rongcloud.sticker.R;

import com.bumptech.glide.Glide;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.data.remote.entity.UserListEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.QuickIndexBar;
import com.dratetia.fastdev.widget.ProgressActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.cache.user.RealmDataHelper;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.user.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 黑名单
 */
@Deprecated
public class BlackListActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.quick_index_bar)
    public QuickIndexBar quickIndexBar;
    @BindView(R.id.tv_prompt)
    public TextView tvPrompt;
    @BindView(R.id.progressActivity)
    public ProgressActivity progressActivity;

    /**
     * Backing list passed to the adapter at creation; it is cleared and refilled in place,
     * followed by notifyDataSetChanged, rather than replaced.
     */
    public ArrayList<User> users;
    /**
     * Read from preferences in initViews, falling back to an empty string when no id is stored,
     * and sent as operatorId.
     */
    public String currentUserId;
    public SectionUserAdapter adapter;

    @Override
    public void initInjector() {

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initViews() {
        currentUserId = PrefUtils.getString("userId", "");

        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("黑名单");

        users = new ArrayList<>();
        adapter = new SectionUserAdapter(getApplicationContext(), Glide.with(this), users);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        quickIndexBar.setPromptBox(tvPrompt);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; MAIN thread mode lets the reload touch
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackUserEvent(Event.BlackUserEvent event) {
        updateViews(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updateViews(boolean isRefresh) {
        loadBlacklist();
    }

    public final void loadBlacklist() {
        // The loading state is shown before the request, and each callback below replaces it with
        // the error or content state.
        progressActivity.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        // userType is sent as "1" together with the operator id; the endpoint and both keys match
        // the request in BlackListActivityNew.
        params.put("userType", "1");
        ApiClient.API.postFormWithActivity(this, "/rest/relation/1.0/list/blacklist", params, UserListEntity.class, new ResultCallback2() {
            @Override
            public void onFailed(int errCode, String msg) {
                // A response can arrive after the screen starts finishing, so every callback
                // returns first in that case. onEmpty clears the list and shows the empty content.
                if (isFinishing()) return;
                progressActivity.showError(msg);
            }

            @Override
            public void onResult(Object result) {
                if (isFinishing()) return;
                UserListEntity entity = (UserListEntity) result;
                applyUsers(entity.userList);
            }

            @Override
            public void onEmpty(String msg) {
                if (isFinishing()) return;
                users.clear();
                adapter.notifyDataSetChanged();
                progressActivity.showContent();
            }
        });
    }

    public final void applyUsers(ArrayList<User> userList) {
        // The rows are replaced rather than extended, so a reload after an event does not stack a
        // second copy of the previous result.
        users.clear();
        users.addAll(userList);
        for (User user : users) {
            // Each user gets its pinyin and section before the list is sorted and the adapter
            // refreshed.
            user.setPinyinAndSection();
        }
        Collections.sort(users, PinyinComparator.getInstance());
        adapter.notifyDataSetChanged();
        progressActivity.showContent();
        // userList holds the same User objects that were just updated, so the cache call receives
        // them with pinyin and section already set.
        RealmDataHelper.insertMissingUsers(userList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        User user = adapter.getItem(position);
        // Rows without a user or with an empty userId are ignored instead of opening a profile.
        if (user == null || TextUtils.isEmpty(user.userId)) {
            return;
        }
        HomePageActivity2.startWithUserId(this, user.userId);
    }
}
