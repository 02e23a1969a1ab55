/*
 * Binds each unused place to a card: a tag icon, the place's address, a more button that opens the
 * place for editing, and up to three preview cells for the place's posts. Each preview shows the
 * first image of a post, or none, together with that post's address. The number of posts decides
 * which of the three fixed cells are visible, and each bind rewrites all of them because cards are
 * recycled.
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

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.UnUsedPlace;
import com.dratetia.encounter.ui.activity.PublishActivity;
import com.dratetia.encounter.widget.SquareItemLayout;

import java.util.List;

@Deprecated
public class Encounter01Adapter extends BaseQuickAdapter<UnUsedPlace, BaseViewHolder> {

    public Context context;

    public Encounter01Adapter(Context context, List<UnUsedPlace> list, RequestManager mRequestManager) {
        super(R.layout.item_encounter_01, list);
        this.context = context;
    }

    /**
     * Returns the context given to the constructor; the more-button listener uses it to start the
     * editor.
     */
    public static Context getContext(Encounter01Adapter adapter) {
        return adapter.context;
    }

    @Override
    public void convert(BaseViewHolder helper, final UnUsedPlace item) {
        ImageView tag = (ImageView) helper.getView(R.id.iiv_tag);
        TextView place = (TextView) helper.getView(R.id.tv_tag_address);
        ImageView more = (ImageView) helper.getView(R.id.iv_place_more);
        LinearLayout postsContainer = (LinearLayout) helper.getView(R.id.ll_posts_container);
        SquareItemLayout post1Layout = (SquareItemLayout) helper.getView(R.id.rl_post_1_container);
        SquareItemLayout post2Layout = (SquareItemLayout) helper.getView(R.id.rl_post_2_container);
        SquareItemLayout post3Layout = (SquareItemLayout) helper.getView(R.id.rl_post_3_container);
        ImageView post1Pic = (ImageView) helper.getView(R.id.iv_image_1);
        ImageView post2Pic = (ImageView) helper.getView(R.id.iv_image_2);
        ImageView post3Pic = (ImageView) helper.getView(R.id.iv_image_3);
        ImageView veryRecent1 = (ImageView) helper.getView(R.id.iv_status_time_1);
        ImageView veryRecent2 = (ImageView) helper.getView(R.id.iv_status_time_2);
        ImageView veryRecent3 = (ImageView) helper.getView(R.id.iv_status_time_3);
        TextView address1 = (TextView) helper.getView(R.id.tv_address_1);
        TextView address2 = (TextView) helper.getView(R.id.tv_address_2);
        TextView address3 = (TextView) helper.getView(R.id.tv_address_3);
        // item.place must be non-null here; its tag code picks the icon resource that
        // setIconOrHide applies.
        int resId = StatusViewBinder.lookupTagIconRes(item.place.tagCode);

        StatusViewBinder.setIconOrHide(tag, resId);
        place.setText(context.getString(R.string.encounter01_place_address,item.place.address));
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final, so the listener opens the place that was bound to this card.
                PublishActivity.startEdit(getContext(Encounter01Adapter.this),item.place);
            }
        });

        // With no posts, INVISIBLE rather than GONE keeps the space the previews take up.
        if(CollectionUtils.isEmpty(item.posts)){
            postsContainer.setVisibility(View.INVISIBLE);
        }else{
            postsContainer.setVisibility(View.VISIBLE);

            // post1Layout's visibility is not changed here; slot 1 is filled whenever the list is
            // non-empty, while slots 2 and 3 depend on the list's size.
            final Status status1 = item.posts.get(0);
            // A post with no images clears the picture instead of loading one, so a recycled cell
            // never keeps an image from an earlier card.
            Status.Image image1 = CollectionUtils.isEmpty(status1.images) ? null : status1.images.get(0);
            if(image1 != null){
                ImageLoaderHolder.getInstance().loadDefault(context, post1Pic, image1.thumbUrl);
            }else{
                post1Pic.setImageDrawable(null);
            }
            address1.setText(status1.address);

            // Worked case: two posts fill slots 1 and 2 and make slot 3 invisible; four or more
            // posts still show only the first three.
            if(item.posts.size()>1){
                post2Layout.setVisibility(View.VISIBLE);
                final Status status2 = item.posts.get(1);
                Status.Image image2 = CollectionUtils.isEmpty(status2.images) ? null : status2.images.get(0);
                if(image2 != null){
                    ImageLoaderHolder.getInstance().loadDefault(context, post2Pic, image2.thumbUrl);
                }else{
                    post2Pic.setImageDrawable(null);
                }
                address2.setText(status2.address);
            }else{
                post2Layout.setVisibility(View.INVISIBLE);
            }


            if(item.posts.size()>2){
                post3Layout.setVisibility(View.VISIBLE);
                final Status status3 = item.posts.get(2);
                Status.Image image3 = CollectionUtils.isEmpty(status3.images) ? null : status3.images.get(0);
                if(image3 != null){
                    ImageLoaderHolder.getInstance().loadDefault(context, post3Pic, image3.thumbUrl);
                }else{
                    post3Pic.setImageDrawable(null);
                }
                address3.setText(status3.address);
            }else{
                post3Layout.setVisibility(View.INVISIBLE);
            }


        }
    }
}
