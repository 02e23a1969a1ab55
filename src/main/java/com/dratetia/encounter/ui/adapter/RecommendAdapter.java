/*
 * Binds each place card: tag icon, a colored tag-and-address line, active tags, a share button and
 * a row of up to three post previews. The data flows from UnUsedPlace, whose place fields drive
 * the header and whose posts list fills the preview slots. StatusViewBinder turns tag codes into
 * icon and color resources, and ImageLoaderHolder loads the thumbnails. The context passed in is
 * kept for string lookups, image loading and starting the edit screen from a click.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.CollectionUtils;
import app.util2.StatusViewBinder;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.UnUsedPlace;
import com.dratetia.encounter.ui.activity.PublishActivity;
import com.dratetia.encounter.widget.SquareItemLayout;

import java.util.List;

@Deprecated
public class RecommendAdapter extends BaseQuickAdapter<UnUsedPlace, BaseViewHolder> {
    public Context context;

    public RecommendAdapter(Context context, List<UnUsedPlace> data) {
        super(R.layout.item_recommend, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final UnUsedPlace item) {

        ImageView ivIconUp = helper.getView(R.id.iv_tag_icon);
        TextView tvAddressUp = helper.getView(R.id.tv_address);
        ImageView ivShare = helper.getView(R.id.iv_right);

        LinearLayout layoutPosts = helper.getView(R.id.layout_posts);

        SquareItemLayout layoutItem1 = helper.getView(R.id.layout_item_1);
        SquareItemLayout layoutItem2 = helper.getView(R.id.layout_item_2);
        SquareItemLayout layoutItem3 = helper.getView(R.id.layout_item_3);

        ImageView ivPost1 = helper.getView(R.id.iv_post1);
        ImageView ivPost2 = helper.getView(R.id.iv_post2);
        ImageView ivPost3 = helper.getView(R.id.iv_post3);
        ImageView ivIcon1 = helper.getView(R.id.iv_icon_1);
        ImageView ivIcon2 = helper.getView(R.id.iv_icon_2);
        ImageView ivIcon3 = helper.getView(R.id.iv_icon_3);
        TextView tvAddress1 = helper.getView(R.id.tv_address_1);
        TextView tvAddress2 = helper.getView(R.id.tv_address_2);
        TextView tvAddress3 = helper.getView(R.id.tv_address_3);
        TextView tvTag1 = helper.getView(R.id.tv_tag_view_1);
        TextView tvTag2 = helper.getView(R.id.tv_tag_view_2);
        TextView tvTag3 = helper.getView(R.id.tv_tag_view_3);

        // Fills the three tag text views from the place's active tags; the views are passed in the
        // order 1, 3, 2.
        StatusViewBinder.bindActiveTags(item.place, tvTag1, tvTag3, tvTag2, context);

        // The icon resource comes from the tag code, and setIconOrHide decides from that id
        // whether the header icon shows.
        int resId = StatusViewBinder.lookupTagIconRes(item.place.tagCode);
        StatusViewBinder.setIconOrHide(ivIconUp, resId);

        // initialColorRes gives a color resource id, not a color, so it is resolved through
        // getResources().getColor before it reaches the span.
        int bg = StatusViewBinder.initialColorRes(item.place.tagCode);
        String info = context.getString(R.string.intense_text,
                item.place.tagCodeName, item.place.address);
        // The colored prefix covers the first tagCodeName.length() characters of the formatted
        // text. For example, a four-character tag name colors four characters and leaves the
        // address after them in the default color.
        tvAddressUp.setText(StatusViewBinder.buildColorPrefixSpan(info,
                item.place.tagCodeName.length(), context.getResources().getColor(bg)));

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish screen in edit mode for this card's place, using the adapter's
                // stored context.
                PublishActivity.startEdit(context, item.place);
            }
        });

        // An empty or null posts list hides the preview row with INVISIBLE, so it still takes up
        // its space and cards keep one height.
        if (CollectionUtils.isEmpty(item.posts)) {
            layoutPosts.setVisibility(View.INVISIBLE);
        } else {
            layoutPosts.setVisibility(View.VISIBLE);
            Status status = item.posts.get(0);
            // Each preview uses the first image's thumbUrl, or null when the post has no images,
            // so the loader shows its default instead.
            ImageLoaderHolder.getInstance().loadDefault(context, ivPost1, CollectionUtils.isEmpty(status.images) ? null : status.images.get(0).thumbUrl);
            tvAddress1.setText(status.address);
            // Slots 2 and 3 depend on the post count. With two posts, slot 2 is filled and slot 3
            // goes INVISIBLE. Posts beyond the third are not shown.
            if (item.posts.size() > 1) {
                layoutItem2.setVisibility(View.VISIBLE);
                status = item.posts.get(1);
                ImageLoaderHolder.getInstance().loadDefault(context, ivPost2, CollectionUtils.isEmpty(status.images) ? null : status.images.get(0).thumbUrl);
                tvAddress2.setText(status.address);
            } else {
                layoutItem2.setVisibility(View.INVISIBLE);
            }
            if (item.posts.size() > 2) {
                layoutItem3.setVisibility(View.VISIBLE);
                status = item.posts.get(2);
                ImageLoaderHolder.getInstance().loadDefault(context, ivPost3, CollectionUtils.isEmpty(status.images) ? null : status.images.get(0).thumbUrl);
                tvAddress3.setText(status.address);
            } else {
                layoutItem3.setVisibility(View.INVISIBLE);
            }
        }
        // Registers iv_right with the adapter's child-click dispatch, so a screen-level child
        // click listener also sees taps on it.
        helper.addOnClickListener(R.id.iv_right);
    }
}
