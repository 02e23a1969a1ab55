/*
 * Lets the user pick a note for another user from a fixed list of professions, and saves the
 * choice on the server. initViews reads the target user id and current note from the intent,
 * falling back to the last entry of the profession array, and shows the list with that entry
 * selected. A tap selects the new entry at once, then editFav posts it. A failure or an empty
 * reply restores the starting selection. Success returns the note to the caller, closes the screen
 * and broadcasts a FavNoteEvent.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import app.ui.base.ToolbarActivity;
import app.util2.ToastUtils;
import app.util2.PrefUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.ReplyMsgEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.ProfessionAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditFavNoteActivity extends ToolbarActivity {

    public static final String TAG = EditFavNoteActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.rv_fav_note)
    public RecyclerView mRecyclerView;

    /**
     * userId is the user whose note is edited and comes from the intent; currentUserId is the
     * signed-in user from preferences and is sent as operatorId.
     */
    public String userId, currentUserId;
    /**
     * The note selected on entry; taps do not change it, so failed saves can restore it.
     */
    public String favNote;
    public ProfessionAdapter adapter;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_edit_fav_note;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        currentUserId = PrefUtils.getString("userId", "");
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.fav_note);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        // finish() only schedules closing, so the list is still built when the id is missing.
        if (TextUtils.isEmpty(userId)) finish();
        favNote = intent.getStringExtra("favNote");
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.profession_array));
        // With no note given, the last array entry becomes the default; for example, a three-item
        // array selects the third.
        if (favNote == null || TextUtils.isEmpty(favNote)) favNote = list.get(list.size() - 1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.bg_divider_listview));
        mRecyclerView.addItemDecoration(divider);
        // The adapter keeps the choice in its public selectedProfession field, which the click and
        // failure paths overwrite before redrawing.
        adapter = new ProfessionAdapter(list, favNote);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                String profession = adapter.getItem(position);
                // Updated before the request so the list shows the new choice at once; a full
                // redraw covers both the old and the new row.
                adapter.selectedProfession = profession;
                quickAdapter.notifyDataSetChanged();
                editFav(profession);
            }
        });
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    public void editFav(final String profession) {
        Map<String, String> params = new HashMap<>();
        params.put("operatorId", currentUserId);
        params.put("userId", userId);
        params.put("favNote", profession);
        ApiClient.API.postFormWithActivity(this, "/rest/relation/1.0/editFav", params, ReplyMsgEntity.class, new ResultCallback2() {
            @Override
            public void onFailed(int code, String msg) {
                Logger.i(TAG, "onFailed" + msg);
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
                // Reverts to the note the screen opened with, not to an earlier tap, so several
                // failed taps all fall back to the same entry.
                adapter.selectedProfession = favNote;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEmpty(String error) {
                Logger.i(TAG, "onEmpty" + error);
                ToastUtils.showSimpleToast(getApplicationContext(), error);
                adapter.selectedProfession = favNote;
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onResult(Object result) {
                Intent intent = new Intent();
                intent.putExtra("favNote", profession);
                setResult(RESULT_OK, intent);
                finish();
                // send message to update fav note
                EventBus.getDefault().post(new Event.FavNoteEvent(userId, profession));
            }
        });
    }

}
