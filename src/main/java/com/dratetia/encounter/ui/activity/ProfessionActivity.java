package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.ui.adapter.ProfessionAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Profession picker: one choice from R.array.professions, the current one (extra "profession")
 * marked. A tap answers RESULT_OK with the choice under "profession" (SettingsActivity request 700,
 * which then saves it with updateMember); back answers nothing.
 */
public class ProfessionActivity extends ToolbarActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.rv_profession)
    public RecyclerView mRecyclerView;

    public ProfessionAdapter adapter;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_profession;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("职业");
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.professions));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.bg_divider_listview));
        mRecyclerView.addItemDecoration(divider);
        adapter = new ProfessionAdapter(list, getIntent().getStringExtra("profession"));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                String profession = adapter.getItem(position);
                adapter.selectedProfession = profession;
                quickAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("profession", profession);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }
}
