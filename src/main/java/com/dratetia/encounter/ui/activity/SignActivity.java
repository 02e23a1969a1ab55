/*
 * Shows a Life0Fragment under a toolbar whose title is the intent's postTag placed in front of a
 * fixed title, and finishes when EventBus delivers a "go_homepage" message. The subscription is
 * registered in onCreate and removed in onDestroy, so it lasts exactly as long as the activity.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v4.app.FragmentTransaction;

import android.os.Bundle;
import android.support.design.R;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;

import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.fragment.Life0Fragment;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

@Deprecated
public class SignActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.container)
    public FrameLayout container;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_sign;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @Override
    public void initViews() {
        String postTag = getIntent().getStringExtra("postTag");
        // A missing "position" extra becomes -1, which is passed unchanged to the fragment.
        int position = getIntent().getIntExtra("position", -1);

        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        String title = "场景选择";
        // A null or empty postTag leaves the fixed title alone. A tag "A" yields "A" followed by
        // the fixed title.
        if (!TextUtils.isEmpty(postTag)) {
            title = postTag + title;
        }
        toolbarTitle.setText(title);

        getIntent().getBooleanExtra("gotoPublish", false);

        // When a fragment tagged "life0" already exists, for example one restored by the fragment
        // manager, returning here stops a second copy from stacking in the container.
        if (getSupportFragmentManager().findFragmentByTag("life0") != null) {
            return;
        }
        Life0Fragment fragment = Life0Fragment.newInstance(postTag, position);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, fragment, "life0");
        ft.commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes after super.onCreate, and the activity stays subscribed until
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs this method on the UI thread, so finish() is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MessageEvent event) {
        String message = event.getMessage();
        // A switch on a String requires a non-null message. Any text other than "go_homepage" is
        // ignored.
        switch (message) {
            case "go_homepage":
                finish();
                break;
            default:
                break;
        }
    }

}
