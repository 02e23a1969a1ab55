/*
 * Binds each Wish to a def_wish_attend_item row: its content cut to four lines, its first image,
 * the author's head, name and sex icon, and a star or card icon chosen by isFav. Each optional
 * view is hidden when its data is empty, so a recycled row does not keep the previous item's
 * content. The constructor's context loads the photo, while the base adapter's mContext loads the
 * head.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.CollectionUtils;
import app.util2.StatusViewBinder;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Wish;
import com.dratetia.encounter.widget.showalltextview.ShowAllTextView;

import java.util.List;

public class WishAttendAdapter extends BaseQuickAdapter<Wish, BaseViewHolder> {
    public Context context;

    public WishAttendAdapter(List<Wish> data, Context context) {
        super(R.layout.def_wish_attend_item, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Wish item) {
        TextView title = helper.getView(R.id.tv_text);
        ShowAllTextView content = helper.getView(R.id.tv_content);
        ImageView photo = helper.getView(R.id.iv_photo);
        ImageView userHead = helper.getView(R.id.iv_head);
        ImageView sexIcon = helper.getView(R.id.iv_sex);
        ImageView startIcon = helper.getView(R.id.iv_star);
        TextView time = helper.getView(R.id.tv_wish_time);
        TextView userName = helper.getView(R.id.tv_username);

        // The line limit is set before the text, so the text is laid out against the four-line
        // limit.
        if (!TextUtils.isEmpty(item.content)) {
            content.setVisibility(View.VISIBLE);
            content.setMaxShowLines(4);
            content.setMyText(item.content);
        } else {
            content.setVisibility(View.GONE);
        }

        // Only the first image is shown, however many the wish has.
        if (!CollectionUtils.isEmpty(item.images)) {
            photo.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadDefault(context, photo, item.images.get(0).url);
        } else {
            photo.setVisibility(View.GONE);
        }

        // A null user clears the head, name and sex views. sex "1" (female)
        // selects nvsheng; any other value, including null, selects nansheng.
        if (item.user != null) {
            ImageLoaderHolder.getInstance().loadCircle(mContext, userHead,  item.user.headUrl);
            userName.setText(item.user.userName);
            sexIcon.setImageResource("1".equals(item.user.sex) ? R.drawable.nvsheng : R.drawable.nansheng);
        } else {
            userHead.setImageDrawable(null);
            userName.setText(null);
            sexIcon.setImageDrawable(null);
        }

        // isFav "1" shows the card that tagCardRes picks from favNote, and "2" shows add_star; any
        // other value, including null, makes the icon INVISIBLE and keeps its space.
        if ("1".equals(item.isFav)) {
            startIcon.setVisibility(View.VISIBLE);
            startIcon.setImageResource(StatusViewBinder.tagCardRes(item.favNote));
        } else if ("2".equals(item.isFav)) {
            startIcon.setVisibility(View.VISIBLE);
            startIcon.setImageResource(R.drawable.add_star);
        } else {
            startIcon.setVisibility(View.INVISIBLE);
        }

    }
}
