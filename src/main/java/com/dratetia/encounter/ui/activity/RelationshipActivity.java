/*
 * Shows a toolbar titled by the intent's "type" extra and hosts, in the container frame, a
 * RelationshipFragment built with that same type, with the type choosing one of three title
 * strings.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;

import com.dratetia.encounter.R;
import com.dratetia.encounter.ui.fragment.RelationshipFragment;

public class RelationshipActivity extends ToolbarActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    @BindView(android.support.design.R.id.container)
    public FrameLayout container;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_relationship;
    }

    @Override
    public void initViews() {
        initToolBar(toolbar,true);

        // A missing extra reads as 0 and gives the first title, type 1 gives the second, and any
        // other value, negative ones included, falls to the third.
        int type=getIntent().getIntExtra("type",0);
        String title;

        if (type==0){
            title=getString(R.string.title_relationship);
        }else if (type==1){
            title=getString(R.string.title_relationship_2);
        }else {
            title=getString(R.string.title_relationship_3);
        }
        toolbarTitle.setText(title);
        toolbarTitle.setVisibility(View.VISIBLE);

        RelationshipFragment fragment=RelationshipFragment.newInstance(type);

        // The fragment is added only when the container is empty, so after the activity is
        // recreated the restored fragment stays and the new instance built above is discarded.
        if (getSupportFragmentManager().findFragmentById(android.support.design.R.id.container)==null){
            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            transaction.add(android.support.design.R.id.container,fragment);
            transaction.commit();
        }
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void updateViews(boolean isRefresh) {

    }
}
