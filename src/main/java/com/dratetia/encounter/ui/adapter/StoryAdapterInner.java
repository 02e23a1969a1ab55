/*
 * Binds each UnUsedPlace to a def_place_item row: a tag icon, a colored tag-name prefix on the
 * address, a post-tag title and subtitle, an optional static map, a scene photo, a strip of
 * recommended-user cells and a publish button. convert sends only view type 0 to bindPlace. The
 * context and fragment given to the constructor are kept for resources, image loading and showing
 * the dialog. The publish button opens QuickPublishDialog2New through the fragment's
 * FragmentManager, and the dialog's choice is turned into an EventBus event.
 */
package com.dratetia.encounter.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.encounter.AppConfig;
import app.util2.CollectionUtils;
import app.util2.StatusViewBinder;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.UnUsedPlace;
import com.dratetia.encounter.data.remote.entity.User;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.dialog.QuickPublishDialog2New;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class StoryAdapterInner extends BaseQuickAdapter<UnUsedPlace, BaseViewHolder> {
    public Context context;
    public Fragment fragment;


    /**
     * Shared Glide options for user avatars: no animation, the default head drawable while
     * loading, disk caching of both source and transformed images, and a circle crop.
     */
    public final RequestOptions imageOptions;

    public StoryAdapterInner(List<UnUsedPlace> data, Context context, Fragment fragment) {
        super(R.layout.def_place_item, data);
        this.context = context;
        this.fragment = fragment;

        imageOptions = new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.ic_head_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
        ;

        String imageEnd = "&zoom=17&size=" +
                UiUtils.dpToPx(context, 235.0F) + "*" + UiUtils.dpToPx(context, 100.0F);
    }

    @Override
    public void convert(BaseViewHolder helper, UnUsedPlace item) {
        int type = helper.getItemViewType();
        // Rows of any other view type are left as inflated, with nothing bound.
        if (type == 0) {
            bindPlace(helper, item);
        }
    }


    public void bindPlace(BaseViewHolder helper, final UnUsedPlace item) {
        ImageView placeIcon = helper.getView(R.id.iv_place_icon);
        TextView placeName_address = helper.getView(R.id.tv_address);
        TextView danyuanName = helper.getView(R.id.tv_danyuanname);
        TextView danyuanSubTitle = helper.getView(R.id.tv_danyuansubtitle);
        LinearLayout goodUsers = helper.getView(R.id.ll_good_user);
        ImageView goBtn = helper.getView(R.id.iv_go);
        View go2PublishBtn = helper.getView(R.id.ll_publish);
        ImageView mapImage = helper.getView(R.id.iv_map);
        ImageView scenePhoto = helper.getView(R.id.iv_scene_photo);


        // The place's tag code picks both the icon and the color resource.
        StatusViewBinder.setIconOrHide(placeIcon, StatusViewBinder.lookupTagIconRes(item.place.tagCode));
        int tagColor = StatusViewBinder.initialColorRes(item.place.tagCode);

        int color = this.context.getResources().getColor(tagColor);
        // Only the first tagCodeName.length() characters get the color, so the separator is not
        // colored; for example, tagCodeName "Park" and address "North Rd" give "Park·North Rd"
        // with only "Park" colored.
        CharSequence address = StatusViewBinder.buildColorPrefixSpan(item.place.tagCodeName + "·" + item.place.address,
                item.place.tagCodeName.length(), color);


        placeName_address.setText(address);


        // The post tag is formatted into the danyuanname string, and PostTag maps the same tag to
        // a subtitle string resource.
        danyuanName.setText(this.context.getString(R.string.danyuanname, item.place.postTag));
        danyuanSubTitle.setText(this.context.getString(PostTag.getSubtitleStringResId(item.place.postTag)));


        // "&zoom=17" is appended directly, so staticMapUrl must already carry a query string.
        // INVISIBLE rather than GONE keeps the map's space, so row height stays the same with or
        // without a map.
        if (!TextUtils.isEmpty(item.place.staticMapUrl)) {
            mapImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadDefault(context, mapImage, item.place.staticMapUrl + "&zoom=17");
        } else {
            mapImage.setVisibility(View.INVISIBLE);
        }

        String photoUrl = StatusViewBinder.firstPhotoPath(item.place.placeCode);
        // If the place code has no photo, the first global photo is used, but only once AppConfig
        // reports photos as loaded and the list is non-empty; otherwise the empty path goes to the
        // loader as is.
        if (TextUtils.isEmpty(photoUrl) && AppConfig.photosLoaded && !CollectionUtils.isEmpty(AppConfig.photos)) {
            photoUrl = AppConfig.photos.get(0).path;
        }
        ImageLoaderHolder.getInstance().loadDefault(context, scenePhoto, photoUrl);


        if (CollectionUtils.isEmpty(item.goodUsers)) {
            // INVISIBLE keeps the strip's space when there are no users.
            goodUsers.setVisibility(View.INVISIBLE);
        } else {
            goodUsers.setVisibility(View.VISIBLE);

            int goodUserSize = item.goodUsers.size();
            // Cell z shows goodUsers[z] when z is below the user count and is GONE otherwise; for
            // example, 3 cells and 2 users hide cell 2 and fill cells 1 and 0. Users beyond the
            // number of cells are not shown. Every cell must be a FrameLayout whose children are
            // an ImageView, then two TextViews, in that order, or the casts fail.
            for (int z = goodUsers.getChildCount() - 1; z >= 0; z--) {
                //每个格子
                FrameLayout userLayout = (FrameLayout) goodUsers.getChildAt(z);
                if (z < goodUserSize) {

                    userLayout.setVisibility(View.VISIBLE);

                    ImageView headUrl = (ImageView) userLayout.getChildAt(0);
                    TextView userName = (TextView) userLayout.getChildAt(1);
                    TextView sex_age = (TextView) userLayout.getChildAt(2);
                    User temp = item.goodUsers.get(z);

                    Glide.with(this.context).load(temp.img).apply(imageOptions).into(headUrl);
                    userName.setText(temp.userName);
                    sex_age.setText(temp.year);
                    // isFemale() picks nvsheng_small and every other user gets nansheng_small,
                    // drawn left of the year text.
                    if (temp.isFemale()) {
                        sex_age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nvsheng_small, 0, 0, 0);
                    } else {
                        sex_age.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nansheng_small, 0, 0, 0);
                    }
                } else {
                    userLayout.setVisibility(View.GONE);
                }
            }
        }
        helper.getAdapterPosition();
        // The listener is set again on every bind and captures this item, so a recycled row opens
        // the dialog for the place it now shows.
        go2PublishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fragment must still be attached here, since its FragmentManager is what
                // shows the dialog.
                FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();

                QuickPublishDialog2New quickPublishDialog2New = QuickPublishDialog2New.newInstance(item.place);
                quickPublishDialog2New.show(ft, "dialog");
                // Only a click at position 1 posts GoHomeTypePageEvent with the chosen status's
                // post tag; any other position does nothing.
                quickPublishDialog2New.setListener(new QuickPublishDialog2New.OnClickListener() {
                    @Override
                    public void onClick(int position, Status status) {
                        if (position == 1) {
                            EventBus.getDefault().post(new Event.GoHomeTypePageEvent(status.postTag));
                        }
                    }
                });
            }
        });
    }


}
