/*
 * Binds HomePageActivity2's view fields from a root view and routes taps on iv_more and iv_collect
 * to its onViewClicked through debouncing listeners. unbind() clears every bound field and
 * detaches those two listeners, and it throws if called a second time.
 */
package com.dratetia.encounter.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.wheeldatepicker.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageActivity2_ViewBinding implements Unbinder {
    public HomePageActivity2 target;

    /**
     * Kept separately so unbind can remove the click listeners after the activity's matching
     * fields have been set to null.
     */
    public View ivMoreView;
    public View ivCollectView;

    public HomePageActivity2_ViewBinding(final HomePageActivity2 target, View source) {
        this.target = target;

        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);

        // Fails at once if the view is missing; the message names both the field and the click
        // method so either binding can be traced. castView then checks that it is an ImageView.
        View _ivMore = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(_ivMore, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = _ivMore;
        // ButterKnife's DebouncingOnClickListener drops a tap that arrives while a previous tap is
        // still being handled, so a double tap calls onViewClicked once.
        _ivMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

        View _ivCollect = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
        target.ivCollect = Utils.castView(_ivCollect, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        ivCollectView = _ivCollect;
        _ivCollect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    }

    @Override
    public void unbind() {
        HomePageActivity2 target = this.target;
        // After the first unbind the target reference is null, so a repeated call throws rather
        // than touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.ivMore = null;
        target.ivAvatar = null;
        target.magicIndicator = null;
        target.appBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.mViewPager = null;
        target.ivCollect = null;
        target.llBottom = null;
        target.etComment = null;
        target.tvSend = null;

        // Clearing the listeners releases the anonymous listeners, which keep a reference to the
        // activity, so the two views no longer hold it.
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivCollectView.setOnClickListener(null);
        ivCollectView = null;
    }
}
