/*
 * Binds each User in a list to a collected-user row: avatar, name, an optional signature, an info
 * line and an optional profession, with a gender icon drawn to the left of the info text. The base
 * adapter calls convert on every bind, so each view's text, visibility and drawable is set on each
 * call, because recycled rows would otherwise keep a previous user's state.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.StatusViewBinder;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.User;

import java.util.List;

public class CollectUserAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public Context context;
    public CollectUserAdapter(List<User> data, Context context) {
        super(R.layout.item_collect_user_simple,data);
        this.context=context;
    }

    @Override
    public void convert(BaseViewHolder helper, User item) {
        ImageView imageView = helper.getView(R.id.iv_head);
        TextView tvSign =helper.getView(R.id.tv_sign);
        TextView tvinfo = helper.getView(R.id.tv_user_info);
        TextView tvProfession=helper.getView(R.id.tv_profession);
        ImageLoaderHolder.getInstance().loadDefault(context,imageView,item.thumbUrl);
        helper.setText(R.id.tv_name,item.userName);
        // A null or empty signature hides the view; both branches set visibility so a recycled row
        // never shows a stale signature.
        if (!TextUtils.isEmpty(item.signature)){
            tvSign.setText(item.signature);
            tvSign.setVisibility(View.VISIBLE);
        }else{
            tvSign.setVisibility(View.GONE);
        }
        StatusViewBinder.bindUserInfo(tvinfo,item,mContext);
        StatusViewBinder.bindTextOrHide(tvProfession,item.profession,mContext);
        // Any user for whom isFemale() is false, including one with no gender, gets the boy icon;
        // the 3dp padding set below separates the icon from the text.
        if(!item.isFemale()){
            tvinfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sex_boy,0,0,0);
        }else{
            tvinfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sex_girl,0,0,0);
        }
        tvinfo.setCompoundDrawablePadding(UiUtils.dpToPx(mContext,3));
    }

}
