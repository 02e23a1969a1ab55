/*
 * Offers four background images, each of which opens SignActivity with a different post tag and
 * then closes this screen. initViews sets up the toolbar with a fixed title. Between onCreate and
 * onDestroy the activity listens on EventBus and finishes when a "go_homepage" message arrives.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 废弃
 */
@Deprecated
public class TypeSelectActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(R.id.iv_bg_prelieu)
    public ImageView ivBgPrelieu;
    @BindView(R.id.iv_bg_residence)
    public ImageView ivBgResidence;
    @BindView(R.id.iv_bg_workplace)
    public ImageView ivBgWorkplace;
    @BindView(R.id.iv_bg_trip)
    public ImageView ivBgTrip;
    @BindView(R.id.iv_btn_residence)
    public ImageView ivBtnResidence;
    @BindView(R.id.iv_btn_workplace)
    public ImageView ivBtnWorkplace;
    @BindView(R.id.iv_btn_prelieu)
    public ImageView ivBtnPrelieu;
    @BindView(R.id.iv_btn_trip)
    public ImageView ivBtnTrip;

    @Override
    public int attachLayoutRes() {
        return R.layout.type_select_activity;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        PrefUtils.getString("userId", "");
        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("推荐展现");
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and removed in onDestroy, so onMessageEvent is only
        // called while this screen exists.
        EventBus.getDefault().register(TypeSelectActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(TypeSelectActivity.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        // Only "go_homepage" has a case; every other message is ignored.
        switch (event.getMessage()) {
            case "go_homepage":
                finish();
                break;
        }
    }

    /**
     * Only the four background images are click targets, and all four share this handler, which
     * switches on the view id.
     */
    @OnClick({R.id.iv_bg_residence, R.id.iv_bg_workplace,
            R.id.iv_bg_prelieu, R.id.iv_bg_trip})
    public void onViewClicked(View view) {
        Intent intent = null;
        // The cases differ only in which PostTag value goes into the "postTag" extra: residence
        // uses Home, workplace uses Workplace, prelieu uses Daily and trip uses Trip. Finishing
        // right after startActivity removes this screen from the back stack, so pressing back in
        // SignActivity does not return here.
        switch (view.getId()) {
            case R.id.iv_bg_residence:
                intent = new Intent(getApplicationContext(), SignActivity.class);
                intent.putExtra("postTag", PostTag.Home.getPostTag());
                startActivity(intent);
                TypeSelectActivity.this.finish();
                break;
            case R.id.iv_bg_workplace:
                intent = new Intent(getApplicationContext(), SignActivity.class);
                intent.putExtra("postTag", PostTag.Workplace.getPostTag());
                startActivity(intent);
                TypeSelectActivity.this.finish();
                break;
            case R.id.iv_bg_prelieu:
                intent = new Intent(getApplicationContext(), SignActivity.class);
                intent.putExtra("postTag", PostTag.Daily.getPostTag());
                startActivity(intent);
                TypeSelectActivity.this.finish();
                break;
            case R.id.iv_bg_trip:
                intent = new Intent(getApplicationContext(), SignActivity.class);
                intent.putExtra("postTag", PostTag.Trip.getPostTag());
                startActivity(intent);
                TypeSelectActivity.this.finish();
                break;
        }
    }
}
