/*
 * Renders a followed feed whose Status items come in three kinds: a status card (type 0), a tag
 * group heading (type 1) and a row of matched users' heads (type 2), and convert dispatches on the
 * holder's view type. A heading decides whether its group is empty by looking at the item after
 * it, so order in the data list carries meaning: a heading counts as empty when it is last or when
 * another heading comes straight after it. Status cards switch between an image layout and a
 * text-only layout by changing a top margin precomputed in pixels, and they register child clicks
 * that reach the adapter's item-child-click listener.
 */
package com.dratetia.encounter.ui.adapter;

import android.support.v4.app.Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;

import java.util.ArrayList;

public class FollowedAdapter extends BaseMultiItemQuickAdapter<Status, BaseViewHolder> {
    public Context context;
    /**
     * Top margin in pixels for the region above a status without images, converted once from
     * 19.5dp; at density 2 it is 39px.
     */
    public final int noImageTopMargin;
    /**
     * Top margin in pixels used when a status has images, from 15dp; 30px at density 2.
     */
    public final int imageTopMargin;

    public FollowedAdapter(ArrayList<Status> arrayList, Context context, Fragment fragment) {
        super( arrayList);
        addItemType(0, R.layout.item_followed_status);
        addItemType(1, R.layout.item_followed_status_tag);
        addItemType(2, R.layout.item_followed_matched);
        this.context = context;
        noImageTopMargin = UiUtils.dpToPx(context, 19.5f);
        imageTopMargin = UiUtils.dpToPx(context, 15f);

        PrefUtils.getString("gender","0");
    }

    @Override
    public void convert(BaseViewHolder helper, Status item) {
        switch (helper.getItemViewType()) {
            case 0:
                bindStatusItem(helper, item);
                break;
            case 1:
                bindTagItem(helper, item);
                break;
            case 2:
                bindMatchHeads(helper,item);
                break;
            default:
                break;
        }

    }

    public final void bindMatchHeads(BaseViewHolder helper, Status item) {
        FrameLayout headsContainer = helper.getView(R.id.fl_heads_container1);
        // A null or empty URL list hides the heads with INVISIBLE, keeping the row's space.
        if(CollectionUtils.isEmpty(item.matchHeadUrls)){
            headsContainer.setVisibility(View.INVISIBLE);

        }else{
            headsContainer.setVisibility(View.VISIBLE);
            int urlSize = item.matchHeadUrls.size();
            // Loops over the container's existing children, each assumed to be an ImageView: with
            // 3 children and 2 URLs the first two load and the third is GONE, and URLs beyond the
            // child count are not shown.
            for (int i = 0; i < headsContainer.getChildCount(); i++) {
                ImageView iv = (ImageView) headsContainer.getChildAt(i);
                if(i<urlSize){
                    iv.setVisibility(View.VISIBLE);
                    ImageLoaderHolder.getInstance().loadDefault(context, iv,item.matchHeadUrls.get(i));
                }else{
                    iv.setVisibility(View.GONE);
                }

            }
        }
    }

    public final void bindStatusItem(BaseViewHolder helper, Status item) {
        ImageView iivTag = (ImageView) helper.getView(R.id.iiv_tag);
        TextView tvTagName = (TextView) helper.getView(R.id.tv_tag_name);
        TextView tvTagAddress = (TextView) helper.getView(R.id.tv_tag_address);
        FrameLayout flRegion = (FrameLayout) helper.getView(R.id.fl_remap_region);

        ImageView ivArrow = (ImageView) helper.getView(R.id.iiv_arrow);
        TextView tvCommentCount = (TextView) helper.getView(R.id.tv_comment_count);
        TextView tvStatusImages = (TextView) helper.getView(R.id.tv_status_images);

        LinearLayout llImagesContainer = (LinearLayout)helper.getView(R.id.ll_images_container);
        TextView tvStatusContent = (TextView) helper.getView(R.id.tv_status_content);

        ImageView iv_image_1 = (ImageView) helper.getView(R.id.iv_image_1);
        ImageView iv_image_2 = (ImageView) helper.getView(R.id.iv_image_2);
        FrameLayout fl_image_3_container = (FrameLayout) helper.getView(R.id.fl_image_3_container);
        ImageView iv_image_3 = (ImageView) helper.getView(R.id.iv_image_3);
        ImageView iv_image_4 = (ImageView) helper.getView(R.id.iv_image_4);
        TextView tv_image_other_count = (TextView) helper.getView(R.id.tv_image_other_count);

        FrameLayout flImagesRegion = (FrameLayout) helper.getView(R.id.fl_images_region);
        LinearLayout llImagesRegionBottom = (LinearLayout) helper.getView(R.id.ll_images_region_bottom);
        ImageView iivBottomTag = (ImageView) helper.getView(R.id.iiv_tag2);
        ImageView iivThumsUp = (ImageView) helper.getView(R.id.iiv_thumbs_up);
        ImageView iivSkip = (ImageView) helper.getView(R.id.iiv_skip);
        ImageView iivFacelike = (ImageView) helper.getView(R.id.iiv_faceslike_place);
        ImageView iivComment = (ImageView) helper.getView(R.id.iiv_comment);
        TextView tvTime = (TextView) helper.getView(R.id.tv_tag_status_time);

        // Hidden on every bind of a status card, whatever the status holds.
        flImagesRegion.setVisibility(View.GONE);


        int resId = StatusViewBinder.lookupTagIconRes(item.tagCode);
        StatusViewBinder.setIconOrHide(iivTag, resId);
        tvTagName.setText(item.tagCodeName);

        tvTagAddress.setText(item.address);

        // With images, the container shows and the region above gets the smaller image margin;
        // without, the container is GONE and the larger margin applies. Both branches set the
        // margin because a recycled card keeps whatever margin its last status left.
        if (item.imageNotEmpty()) {
            llImagesContainer.setVisibility(View.VISIBLE);
            setTopMargin(flRegion, imageTopMargin);

            tvStatusContent.setText(item.content);

            // Index 0 is read on the basis that imageNotEmpty() means at least one image is
            // present.
            Status.Image image1 = item.images.get(0);
            ImageLoaderHolder.getInstance().loadCenterCrop(context,image1.thumbUrl, iv_image_1);


            int imageSize = item.images.size();
            if(imageSize>1) {
                Status.Image image2 = item.images.get(1);
                ImageLoaderHolder.getInstance().loadCenterCrop(context,image2.thumbUrl, iv_image_2);
                iv_image_2.setVisibility(View.VISIBLE);
            }else{
                iv_image_2.setVisibility(View.GONE);
            }


            // Worked case: five images load the first three, show the fourth slot and set the
            // overlay to "+2" (5 - 3); exactly three images show the third and make the fourth
            // slot and overlay INVISIBLE.
            if(imageSize>2){
                Status.Image image3 = item.images.get(2);
                ImageLoaderHolder.getInstance().loadCenterCrop(context,image3.thumbUrl, iv_image_3);
                iv_image_3.setVisibility(View.VISIBLE);
                fl_image_3_container.setVisibility(View.VISIBLE);

                if(imageSize>3){
                    iv_image_4.setVisibility(View.VISIBLE);
                    tv_image_other_count.setVisibility(View.VISIBLE);
                    tv_image_other_count.setText("+"+(imageSize-3));
                }else{
                    iv_image_4.setVisibility(View.INVISIBLE);
                    tv_image_other_count.setVisibility(View.INVISIBLE);
                }
            }else{
                fl_image_3_container.setVisibility(View.GONE);
            }



        } else {
            llImagesContainer.setVisibility(View.GONE);
            setTopMargin(flRegion, noImageTopMargin);

        }

        // These children report taps through the adapter's child-click listener rather than
        // through the row's own click.
        helper.addOnClickListener(R.id.iiv_arrow);
        helper.addOnClickListener(R.id.ll_images_container);
    }
    public final void bindTagItem(BaseViewHolder helper, Status item) {
        TextView tvStatTitle = (TextView) helper.getView(R.id.tv_stat_title);
        TextView tvStatNum = (TextView) helper.getView(R.id.tv_stat_num);

        LinearLayout add = (LinearLayout) helper.getView(R.id.ll_empty_attend);
        TextView emptyTip1 = (TextView) helper.getView(io.rong.imkit.R.id.tv_title);
        TextView emptyTip2 = (TextView) helper.getView(R.id.tv_empty_tip_2);

        String tagName = item.postTag;
        tvStatTitle.setText(tagName);
        // The subtitle is a string resource id chosen from the tag name.
        tvStatNum.setText(PostTag.getSubtitleStringResId(item.postTag));

        // a tag group is empty when it is last or directly followed by another tag group
        boolean isLastTag = helper.getAdapterPosition()- getHeaderLayoutCount() == (getData().size()-1);
        boolean isFollowedEmpty = isLastTag;
        if (!isLastTag) {
            int nextPosition = helper.getAdapterPosition() - getHeaderLayoutCount() + 1;
            if (nextPosition < getData().size()) {
                nextPosition += getHeaderLayoutCount();
                int itemViewType = getItemViewType(nextPosition);
                if (itemViewType == 1) {
                    isFollowedEmpty = true;
                }
            }
        }

        if (isFollowedEmpty) {
            add.setVisibility(View.VISIBLE);
            // Only empty groups register the prompt as a clickable child; the first tip line is
            // built around the tag name.
            helper.addOnClickListener(R.id.ll_empty_attend);
            emptyTip1.setText("你暂未关注"+tagName+"场景，快去 ");
            emptyTip2.setText(R.string.main_attend);
        } else {
            add.setVisibility(View.GONE);
        }
    }

    /**
     * The view's layout params must be MarginLayoutParams or the cast throws; setting them back
     * makes the view lay out again with the new margin.
     */
    public void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = topMargin;
        view.setLayoutParams(lp);
    }

}
