/*
 * Wires Profile3Activity's toolbar, profile text views, signature input, profession grid and
 * student and work frames to views in the source view, and attaches click listeners to six views
 * that all call the same onViewClicked(View), which has to tell them apart by the view's id. Views
 * with a listener are kept in this class's own fields so unbind can detach exactly those
 * listeners, while views with only a field are reached through the target. The constructor must
 * run before unbind, and unbind only once, since the first call nulls target.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class Profile3Activity_ViewBinding implements Unbinder {
    public Profile3Activity target;

    public View viewBtnFinish;
    public View viewFlWork;
    public View viewTvProfession;
    public View viewTvStudent;
    public View viewTvWorkItem;

    public View viewClickOnly;

    public Profile3Activity_ViewBinding(final Profile3Activity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // A view that is both a field and a click target is looked up once with findRequiredView,
        // then cast to its field type, so a wrong type fails with the btn_finish description in
        // the message.
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", ImageView.class);
        viewBtnFinish = view;
        // DebouncingOnClickListener drops a repeated click that arrives in quick succession, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_profession, "field 'tvProfession' and method 'onViewClicked'");
        target.tvProfession = Utils.castView(view, R.id.tv_profession, "field 'tvProfession'", TextView.class);
        viewTvProfession = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_student, "field 'tvStudent' and method 'onViewClicked'");
        target.tvStudent = Utils.castView(view, R.id.tv_student, "field 'tvStudent'", TextView.class);
        viewTvStudent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
        target.gvProfession = Utils.findRequiredViewAsType(source, R.id.gv_profession, "field 'gvProfession'", GridView.class);
        target.flStudent = Utils.findRequiredViewAsType(source, R.id.FL_student, "field 'flStudent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.FL_work, "field 'flWork' and method 'onViewClicked'");
        target.flWork = Utils.castView(view, R.id.FL_work, "field 'flWork'", FrameLayout.class);
        viewFlWork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_work_item, "field 'tvWorkItem' and method 'onViewClicked'");
        target.tvWorkItem = Utils.castView(view, R.id.tv_work_item, "field 'tvWorkItem'", TextView.class);
        viewTvWorkItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // vUnderLineWork is taken as a plain View with no cast, so any widget type in the layout
        // satisfies it.
        target.vUnderLineWork = Utils.findRequiredView(source, R.id.v_underLine_work, "field 'vUnderLineWork'");
        // view_city_picker gets a listener but no field on the target, and viewClickOnly is the
        // only handle left for clearing that listener.
        view = Utils.findRequiredView(source, R.id.view_city_picker, "method 'onViewClicked'");
        viewClickOnly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        Profile3Activity target = this.target;
        // A second unbind finds target already null and throws instead of touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be garbage collected once nothing else holds them,
        // even while the activity object lives on.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.btnFinish = null;
        target.tvProfession = null;
        target.etSignature = null;
        target.tvStudent = null;
        target.tvWork = null;
        target.gvProfession = null;
        target.flStudent = null;
        target.flWork = null;
        target.tvCity = null;
        target.tvWorkItem = null;
        target.vUnderLineWork = null;

        // Each listener is an inner class holding target, so clearing it on the view cuts the
        // view's path back to the activity, and the six detaches here mirror the six listeners set
        // in the constructor.
        viewBtnFinish.setOnClickListener(null);
        viewBtnFinish = null;
        viewTvProfession.setOnClickListener(null);
        viewTvProfession = null;
        viewTvStudent.setOnClickListener(null);
        viewTvStudent = null;
        viewFlWork.setOnClickListener(null);
        viewFlWork = null;
        viewTvWorkItem.setOnClickListener(null);
        viewTvWorkItem = null;
        viewClickOnly.setOnClickListener(null);
        viewClickOnly = null;
    }
}
