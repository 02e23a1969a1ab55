/*
 * Binds a list of PlaceTale entries into a two-type list: type 0 rows show one post (tag icon,
 * address, content, greeting count, photo strip) and type 1 rows show a group title whose sign
 * button opens SignActivity. convert casts each item and dispatches on the holder's view type
 * through bindTale. Both row binders turn the adapter position into a data index by subtracting
 * the header count, then look at the neighbouring rows' view types, so how each row looks depends
 * on the order of the data. Taps on a post row's top and bottom areas go to the adapter's child
 * click listener.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.utils.ListUtils;
import com.dratetia.encounter.utils.PostViewUtils;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.ui.activity.SignActivity;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import java.util.ArrayList;

public class HomePageAdapterMy1 extends BaseMultiItemQuickAdapter {

    /**
     * Context for string formatting, the PostViewUtils calls and starting SignActivity.
     */
    private Context mContext;


    /**
     * View type 0 gets the post row layout and type 1 gets the title layout.
     */
    public HomePageAdapterMy1(ArrayList<PlaceTale> data, Context context,
                              android.support.v4.app.h supportFragmentManager) {
        super(data);
        addItemType(0, R.layout.item_life_1_n);
        addItemType(1, R.layout.item_home_page_my_title);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a PlaceTale, or this cast throws ClassCastException.
        PlaceTale placeTale = (PlaceTale) item;
        bindTale(helper, placeTale);

    }


    protected void bindTale(BaseViewHolder helper, PlaceTale placeTale) {
        // Any view type other than 0 is bound as a title row.
        int viewType = helper.getItemViewType();
        if (viewType == 0) {
            bindPostItem(helper, placeTale);
        } else {
            bindTitleItem(helper, placeTale);

        }
    }

    private void bindTitleItem(BaseViewHolder helper, PlaceTale placeTale) {

        helper.getView(R.id.fl_title);
        TextView title = helper.getView(R.id.tv_title);
        ImageView ivType = helper.getView(R.id.iv_post_tag_title);
        ImageView ivSign = helper.getView(R.id.iv_sign);

        final String pageFlag = placeTale.pageFlag;
        title.setText(pageFlag);
        Integer postTagTitleImage = PostTag.getPostTagTitleImage(pageFlag);
        PostViewUtils.setImage(ivType, postTagTitleImage);

        // The sign button is shown on the last item of a group (end of list or next item is a title)
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // getData() is indexed without headers, but getItemViewType takes an adapter position, so
        // the header count is added back for the lookup. For example, with no header and five
        // items, a title at index 2 shows the button only if index 3 is a title, and a title at
        // index 4 always shows it.
        boolean showSign = position == getData().size() - 1 || position + 1 < getData()
                .size() && getItemViewType(position + 1 + getHeaderLayoutCount
                        ()) == 1;
        if (showSign) {
            ivSign.setVisibility(View.VISIBLE);
            ivSign.setImageResource(PostTag.getPostTagTitleSignImage(pageFlag));
            ivSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pageFlag is captured as final, so each listener passes its own group's flag
                    // as the postTag extra.
                    Intent intent = new Intent(mContext.getApplicationContext(), SignActivity
                            .class);
                    intent.putExtra("postTag", pageFlag);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // INVISIBLE keeps the button's space in the layout, so titles stay aligned whether or
            // not the button shows.
            ivSign.setVisibility(View.INVISIBLE);
        }
    }

    private void bindPostItem(BaseViewHolder helper, PlaceTale placeTale) {
        Status post = placeTale.post;
        ImageView tagImageView = helper.getView(R.id.iv_tag);
        TextView tvAddress = helper.getView(R.id.tv_address);
        View vDivider = helper.getView(R.id.v_divider_center);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvHi = helper.getView(R.id.tv_hi);
        LinearLayout llPhotos = helper.getView(R.id.ll_photos);
        TextView tvSize = helper.getView(R.id.tv_size);
        LinearLayout llPublish = helper.getView(R.id.ll_publish);
        View vDividerSubitem = helper.getView(R.id.v_divider_subitem);

        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // A sub-divider is drawn only between two posts in a row. For [title, post, post], index 1
        // follows a title and gets GONE, while index 2 gets VISIBLE.
        boolean previousItemIsPost = position > 0 &&
                getItemViewType(position - 1 + getHeaderLayoutCount
                        ()) == 0;
        vDividerSubitem.setVisibility(previousItemIsPost ? View.VISIBLE : View.GONE);


        PostViewUtils.setImage(tagImageView, PostViewUtils.getTagIcon(post.tagCode));

        // Posts tagged Other show only the address, and all other posts show the tag name before
        // the address.
        String addressInfo = PostTag.Other.getPostTag().equals(post.postTag) ?
                mContext.getString(R.string.address_format_status, post.address) :
                mContext.getString(R.string.address_format_life_1, post.postTag, post.address);
        tvAddress.setText(addressInfo);
        tvContent.setText(post.content);
        // commentNum is a string, so a null, empty or "0" value hides the greeting count.
        if (!TextUtils.isEmpty(post.commentNum) && !"0".equals(post.commentNum)) {
            tvHi.setText(mContext.getString(R.string.get_hi_num, post.commentNum));
            tvHi.setVisibility(View.VISIBLE);
        } else {
            tvHi.setVisibility(View.GONE);
        }

        // A post with its own images hides the centre divider and the publish area, then shows the
        // image count and the images in the strip.
        if (post.imageNotEmpty()) {
            //有图片时的文字框提示
            tvContent.setHint(R.string.hint_text_published_image);
            vDivider.setVisibility(View.GONE);
            llPhotos.setVisibility(View.VISIBLE);
            llPhotos.setVisibility(View.VISIBLE);
            tvSize.setText(mContext.getString(R.string.photo_size, post.images.size()));
            llPublish.setVisibility(View.INVISIBLE);

            PostViewUtils.showPostImages(post.images, llPhotos, mContext);
        } else {
            //无图片时的文字框提示
            tvContent.setHint(R.string.hint_text_published_not_image);
            vDivider.setVisibility(View.VISIBLE);
            llPublish.setVisibility(View.VISIBLE);
            // Without its own images, the row falls back to photos for the post's centre area.
            ArrayList<Photo> photos = PostViewUtils.getAreaPhotos(post.centerAreaId);

            llPhotos.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(photos)) {
                tvSize.setText(mContext.getString(R.string.photo_size, photos.size()));
                PostViewUtils.showPhotos(photos, llPhotos, mContext);
            } else {
                // The count and the strip are cleared here because a recycled row may still show
                // photos from an earlier binding.
                tvSize.setText(null);
                PostViewUtils.clearPhotos(llPhotos);
            }
        }

        // Taps on these two areas reach the adapter's item child click listener, not the row's
        // item click.
        helper.addOnClickListener(R.id.fl_top);
        helper.addOnClickListener(R.id.ll_bottom);

    }

}
