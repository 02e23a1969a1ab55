/*
 * Fills PublishActivity's view fields from the source view by id: text inputs and labels, the
 * toolbar, a RecyclerView, the edit, publish and loading panels with their buttons, and the tag
 * views. Only btn_sign gets a click listener here, calling onViewClicked(View) on the target,
 * while every other view, btn_finish and btn_cancel_edit included, is just assigned and gets no
 * handler from this class. unbind reverses the constructor by clearing all assigned fields and the
 * one listener, and a second call throws because target is nulled first.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetia.encounter.R;

public class PublishActivity_ViewBinding implements Unbinder {
    public PublishActivity target;

    public View viewBtnSign;

    public PublishActivity_ViewBinding(final PublishActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from the source hierarchy or the
        // view is not the given class, so binding stops at the first layout mismatch and the later
        // fields stay unset.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
        target.tvResident = Utils.findRequiredViewAsType(source, R.id.tv_resident, "field 'tvResident'", TextView.class);
        target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
        target.tvPurlieu = Utils.findRequiredViewAsType(source, R.id.tv_purlieu, "field 'tvPurlieu'", TextView.class);
        target.tvTrip = Utils.findRequiredViewAsType(source, R.id.tv_trip, "field 'tvTrip'", TextView.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        // btn_sign is looked up once and reused for both the field and the listener, and the view
        // is kept in viewBtnSign because it is the only one whose listener unbind must remove.
        view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
        // The cast is to TextView, so the layout's btn_sign may be any TextView subclass, a Button
        // among them.
        target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", TextView.class);
        viewBtnSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        target.btnCancelEdit = Utils.findRequiredViewAsType(source, R.id.btn_cancel_edit, "field 'btnCancelEdit'", Button.class);
        // btnFinish is bound as a Button with no listener, so this class adds no click handling
        // for it.
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
        target.llPublish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'llPublish'", LinearLayout.class);
        target.btnPublishFinish = Utils.findRequiredViewAsType(source, R.id.btn_publish_finish, "field 'btnPublishFinish'", Button.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'tvContentLength'", TextView.class);
        target.tvReminderEdit = Utils.findRequiredViewAsType(source, R.id.tv_reminder_edit, "field 'tvReminderEdit'", TextView.class);
        target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
        target.tvTag2Pre = Utils.findRequiredViewAsType(source, R.id.tv_tag2_pre, "field 'tvTag2Pre'", TextView.class);
        target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tvTag2'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    }

    @Override
    public void unbind() {
        PublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before anything else is what makes a repeated unbind throw rather
        // than null the fields again.
        this.target = null;

        // The field list matches the constructor's assignments one for one, and a field added
        // there but not here would keep its view reachable after unbind.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.etContent = null;
        target.tvAddress = null;
        target.mRecyclerView = null;
        target.ivTag = null;
        target.tvResident = null;
        target.tvWork = null;
        target.tvPurlieu = null;
        target.tvTrip = null;
        target.tvSchool = null;
        target.btnSign = null;
        target.llEdit = null;
        target.btnCancelEdit = null;
        target.btnFinish = null;
        target.llPublish = null;
        target.btnPublishFinish = null;
        target.llLoading = null;
        target.ivLoading = null;
        target.tvContentLength = null;
        target.tvReminderEdit = null;
        target.llTag = null;
        target.tvTag2Pre = null;
        target.tvTag2 = null;
        target.ivType = null;

        // Removing the listener drops the inner class that captured target, so btn_sign no longer
        // refers back to the activity.
        viewBtnSign.setOnClickListener(null);
        viewBtnSign = null;
    }
}
