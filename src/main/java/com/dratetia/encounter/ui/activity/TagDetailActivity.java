/*
 * Shows tags grouped under headings in a five-column grid, built from a JSON "tags" extra parsed
 * with Gson, and finishes at once when the parsed list is empty. The groups are flattened into one
 * list: a heading entity for each group that has tags, followed by one entity per tag. The span
 * lookup asks each entity for its width. The toolbar title shows the total tag count.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratetia.encounter.data.remote.entity.Tag;
import com.dratetia.encounter.data.remote.entity.TagDetailEntity;
import com.dratetia.encounter.ui.adapter.TagDetailAdapter;
import com.dratetia.wheeldatepicker.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TagDetailActivity extends ToolbarActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.ptr_frame)
    public PtrFrameLayout mPtrFrame;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_tag_detail;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @Override
    public void initViews() {
        mPtrFrame.setBackgroundColor(getResources().getColor(R.color.color_tag_detail));

        PrefUtils.getString("userId", "");
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);

        final List<TagDetailEntity> data = new ArrayList<>();
        final String tagsJson = getIntent().getStringExtra("tags");
        // The anonymous TypeToken subclass keeps the generic type ArrayList<Tag>, so Gson builds
        // Tag objects rather than maps.
        final ArrayList<Tag> tags = new Gson().fromJson(tagsJson, new TypeToken<ArrayList<Tag>>() {
        }.getType());
        if (CollectionUtils.isEmpty(tags)) {
            finish();
            return;
        }

        // Only groups with tags are counted. Groups of 3 and 4 tags plus an empty group give a
        // total of 7.
        int sumSize = 0;
        for (Tag outerTag : tags) {
            if (!CollectionUtils.isEmpty(outerTag.tagBeans))
                sumSize += outerTag.tagBeans.size();
        }
        toolbarTitle.setText(getString(R.string.title_tag_detail, sumSize));
        final TagDetailAdapter adapter = new TagDetailAdapter(this, data);
        for (Tag outerTag : tags) {
            // Empty groups are skipped, so no heading appears without tags below it.
            if (CollectionUtils.isEmpty(outerTag.tagBeans))
                continue;
            // group title spans the full row
            TagDetailEntity outerEntity = new TagDetailEntity(1, 5);
            outerEntity.setName(outerTag.name);
            data.add(outerEntity);
            for (Tag.TagBean tag : outerTag.tagBeans) {
                // Each tag takes one cell, so five tags fill a row of the five-column grid.
                TagDetailEntity innerEntity = new TagDetailEntity(2, 1);
                innerEntity.setTag(tag);
                data.add(innerEntity);
            }
        }

        adapter.setNewData(data);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        // The five columns match the heading's span of 5, so a heading fills its row by itself.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The span is read from the entity at this position, so headings and tags lay out
                // differently without separate logic.
                return adapter.getItem(position).getSpanSize();
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is turned off; the frame only hosts the list.
        mPtrFrame.setEnabled(false);

        // The header is inflated with no parent and added after the adapter is attached.
        adapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.header_tag_detail, null));
    }
}
