/*
 * Binds each Hole the user created to a row with its publish time, a comment count, text capped at
 * four lines and the first image. Each optional view is shown or hidden on every bind, since rows
 * are recycled.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.CollectionUtils;
import app.util2.DateUtils;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Hole;
import com.dratetia.encounter.widget.showalltextview.ShowAllTextView;

import java.util.List;

public class HoleCreateAdapter extends BaseQuickAdapter<Hole, BaseViewHolder> {

    public Context context;

    public HoleCreateAdapter(List<Hole> data, Context context) {
        super(R.layout.item_hole_createn, data);
        this.context = context;

    }

    @Override
    public void convert(BaseViewHolder holder, Hole item) {
        TextView tvTag = holder.getView(R.id.tv_status_content);
        ShowAllTextView tvContent =holder.getView(R.id.tv_hole_content);
        ImageView ivImage =holder.getView(R.id.ll_thumb_0);
        TextView tvCommenCount =holder.getView(R.id.tv_comment_count);

        // createTime is formatted with the shared dateFormat pattern from DateUtils.
        holder.setText(R.id.tv_publish_time, DateUtils.formatTimestamp(item.createTime,DateUtils.dateFormat));

        // commentNum is a string: null or empty hides the count, otherwise it is inserted into the
        // hole_comment_count format string.
        if (!TextUtils.isEmpty(item.commentNum)){
            tvCommenCount.setVisibility(View.VISIBLE);
            tvCommenCount.setText(mContext.getString(R.string.hole_comment_count,item.commentNum));
        }else{
            tvCommenCount.setVisibility(View.GONE);
        }

        // The content view shows at most four lines, and the limit is set before the text.
        if(!TextUtils.isEmpty(item.content)){
            tvTag.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setMaxShowLines(4);
            tvContent.setMyText(item.content);
        }else{
            // The tag view is hidden along with empty content. It is shown again when content is
            // present.
            tvTag.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
        }
        // A null or empty image list hides the thumbnail; otherwise only the first image's url is
        // loaded.
        if(!CollectionUtils.isEmpty(item.images)){
            ivImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadDefault(context,ivImage,item.images.get(0).url);
        }else{
            ivImage.setVisibility(View.GONE);
        }
    }



}
