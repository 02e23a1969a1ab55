/*
 * Connects Profile3ActivityNew's fields to views found in the source view and routes clicks from
 * two views to its onViewClicked(View), then undoes both in unbind. The constructor looks up each
 * view by id, fails at once if one is missing or of the wrong type, and keeps the clicked views in
 * its own fields so unbind can later clear their listeners. unbind must run after the constructor
 * and at most once.
 */
package com.dratetia.encounter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class Profile3ActivityNew_ViewBinding implements Unbinder {
    public Profile3ActivityNew target;

    public View viewBtnFinish;

    public View viewDetail;

    public Profile3ActivityNew_ViewBinding(final Profile3ActivityNew target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error raised when btn_finish is missing, so one
        // lookup serves both the field and the listener.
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
        target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        // rl_profession has a click handler but no field. viewDetail is the only reference used to
        // clear that listener later.
        view = Utils.findRequiredView(source, R.id.rl_profession, "method 'onViewClicked'");
        viewDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        Profile3ActivityNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting this.target to null first makes a second unbind call fail the check above
        // instead of clearing fields twice.
        this.target = null;

        target.btnFinish = null;
        target.tvProfession = null;
        target.etName = null;

        viewBtnFinish.setOnClickListener(null);
        viewBtnFinish = null;
        viewDetail.setOnClickListener(null);
        viewDetail = null;
    }
}
