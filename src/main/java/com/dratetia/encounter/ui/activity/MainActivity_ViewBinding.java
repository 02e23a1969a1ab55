/*
 * Binds MainActivity's layout views into its fields and routes clicks on six tab containers to its
 * onViewClicked. The constructor runs every lookup once against the given root view. Each lookup
 * fails with an exception naming the field if the id is absent or the view has the wrong type.
 * unbind later nulls those fields and detaches the listeners. It may be called only once; a second
 * call throws because target is already null.
 */
package com.dratetia.encounter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rongcloud.sticker.R;

import com.dratetia.encounter.widget.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value is the marker that bindings were already
     * cleared.
     */
    public MainActivity target;
    /**
     * The six clickable views are kept here, apart from the activity's fields, so unbind can still
     * reach them to remove listeners after it has nulled the activity's fields.
     */
    public View viewRlHome;
    public View viewRlLife;
    public View viewRlFollow;
    public View viewRlYdys;
    public View viewRlMessage;
    public View viewRlMe;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
        target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        // One lookup serves both the rlHome field and the click listener. That is why the
        // description string names both the field and the method for any error message.
        view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onViewClicked'");
        target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
        viewRlHome = view;
        // The debouncing listener drops a second click on any debounced view until the first
        // click's frame has passed, so rapid double taps on tabs fire once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All six tabs call the same method, so onViewClicked must tell them apart by the
                // clicked view, for example by its id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_life, "field 'rlLife' and method 'onViewClicked'");
        target.rlLife = Utils.castView(view, R.id.rl_life, "field 'rlLife'", RelativeLayout.class);
        viewRlLife = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_follow, "field 'rlFollow' and method 'onViewClicked'");
        target.rlFollow = Utils.castView(view, R.id.rl_follow, "field 'rlFollow'", RelativeLayout.class);
        viewRlFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ydys, "field 'rlYdys' and method 'onViewClicked'");
        target.rlYdys = Utils.castView(view, R.id.rl_ydys, "field 'rlYdys'", RelativeLayout.class);
        viewRlYdys = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
        target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
        viewRlMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_me, "field 'rlMe' and method 'onViewClicked'");
        target.rlMe = Utils.castView(view, R.id.rl_me, "field 'rlMe'", RelativeLayout.class);
        viewRlMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The indicator views are bound as plain View with no cast, so any view type in the layout
        // is accepted.
        target.vHomeIndicator = Utils.findRequiredView(source, R.id.v_home_indicator, "field 'vHomeIndicator'");
        target.vFollowIndicator = Utils.findRequiredView(source, R.id.v_follow_indicator, "field 'vFollowIndicator'");
        target.vLifeIndicator = Utils.findRequiredView(source, R.id.v_life_indicator, "field 'vLifeIndicator'");
        target.vMessageIndicator = Utils.findRequiredView(source, R.id.v_message_indicator, "field 'vMessageIndicator'");
        target.vMeIndicator = Utils.findRequiredView(source, R.id.v_me_indicator, "field 'vMeIndicator'");
        target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared before anything else. A repeated unbind
        // therefore hits the null check instead of touching views again.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRoot = null;
        target.llTab = null;
        target.rlHome = null;
        target.rlLife = null;
        target.rlFollow = null;
        target.rlYdys = null;
        target.rlMessage = null;
        target.rlMe = null;
        target.vHomeIndicator = null;
        target.vFollowIndicator = null;
        target.vLifeIndicator = null;
        target.vMessageIndicator = null;
        target.vMeIndicator = null;
        target.tvMessageNum = null;
        target.viewPager = null;
        target.ivMessage = null;
        target.llBottom = null;
        target.etComment = null;
        target.tvSend = null;

        // Listeners are removed through this binding's own view references, because the activity's
        // rlHome and sibling fields were nulled above.
        this.viewRlHome.setOnClickListener(null);
        this.viewRlHome = null;
        this.viewRlLife.setOnClickListener(null);
        this.viewRlLife = null;
        this.viewRlFollow.setOnClickListener(null);
        this.viewRlFollow = null;
        this.viewRlYdys.setOnClickListener(null);
        this.viewRlYdys = null;
        this.viewRlMessage.setOnClickListener(null);
        this.viewRlMessage = null;
        this.viewRlMe.setOnClickListener(null);
        this.viewRlMe = null;
    }
}
