/*
 * Binds each Hole to a row showing its text capped at four lines, its first image, the author's
 * avatar and gender icon, a favourite marker and a story tag. Each optional part is hidden when
 * its data is missing, and both branches set visibility because rows are recycled.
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
import com.dratetia.encounter.data.remote.entity.Hole;
import com.dratetia.encounter.widget.showalltextview.ShowAllTextView;

import java.util.List;

public class HoleAttendAdapter extends BaseQuickAdapter<Hole, BaseViewHolder> {

    public Context context;

    public HoleAttendAdapter(List<Hole> data, Context context) {
        super(R.layout.item_hole_attend, data);
        this.context = context;

    }

    @Override
    public void convert(BaseViewHolder holder, Hole item) {
        TextView tvTag = holder.getView(R.id.tv_status_content);
        ShowAllTextView tvContent =holder.getView(R.id.tv_hole_content);
        ImageView ivImage =holder.getView(R.id.ll_thumb_0);
        ImageView ivHead =holder.getView(R.id.iv_head);
        ImageView ivGender =holder.getView(R.id.iv_sex);
        ImageView ivFav =holder.getView(R.id.iv_fav);
        TextView tvFavNote =holder.getView(R.id.tv_fav_note);

        // Null or empty content hides the text view; otherwise the four-line limit is set before
        // the text so it applies to that text.
        if(!TextUtils.isEmpty(item.content)){
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setMaxShowLines(4);
            tvContent.setMyText(item.content);
        }else{
            tvContent.setVisibility(View.GONE);
        }
        // Only the first image's url is shown; a null or empty list hides the thumbnail.
        if(!CollectionUtils.isEmpty(item.images)){
            ivImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadDefault(context,ivImage,item.images.get(0).url);
        }else{
            ivImage.setVisibility(View.GONE);
        }
        // With no user, the head and gender views are cleared.
        if(item.user!=null){
            ImageLoaderHolder.getInstance().loadCircle(mContext,ivHead,item.user.headUrl);
            // A sex of "1" selects the female icon; any other value, null included, selects the
            // male one.
            ivGender.setImageResource(!"1".equals(item.user.sex)?R.drawable.ic_like_s_male:R.drawable.ic_like_s_femail);
        }else{
            ivHead.setImageDrawable(null);
            ivGender.setImageDrawable(null);
        }

        // isFav is compared as the string "1", so null or any other value hides the marker as
        // INVISIBLE, keeping its space; the marker image is looked up from favNote.
        if ("1".equals(item.isFav)){
            ivFav.setVisibility(View.VISIBLE);
            ivFav.setImageResource(StatusViewBinder.tagMarkerRes(item.favNote));
        }else{
            ivFav.setVisibility(View.INVISIBLE);
        }

        // The story tag shows only when it is non-empty and favNote is empty; a favourite note or
        // a missing tag leaves it INVISIBLE.
        if(!TextUtils.isEmpty(item.storyTag)&&TextUtils.isEmpty(item.favNote)){
            tvFavNote.setVisibility(View.VISIBLE);
            tvFavNote.setText(item.storyTag);
        }else{
            tvFavNote.setVisibility(View.INVISIBLE);
        }
    }



}
