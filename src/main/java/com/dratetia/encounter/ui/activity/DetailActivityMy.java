/*
 * Shows one post in detail, fetched for the userId kept in preferences, and lets the user edit or
 * delete it. initViews sizes the card, reads the statusId extra (closing at once if it is empty)
 * and requests the post; the result is stored in status and drawn by refreshViews. The more button
 * opens an action sheet whose first item opens PublishActivity for editing and whose second
 * deletes after confirmation. Because the activity registers with the default EventBus in onCreate
 * and unregisters in onDestroy, edit events for the same statusId patch status and redraw, and
 * delete events for it close the screen.
 */
package com.dratetia.encounter.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.MapNavigator;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;
import app.dialog.DialogUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.dialog.CenterDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailActivityMy extends ToolbarActivity {

    @BindView(R.id.toolbar_title)
    public TextView  toolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar   toolbar;
    @BindView(R.id.appBar)
    public AppBarLayout appBar;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tv_type_match_tag)
    public TextView  tvTypeMatchTag;
    @BindView(R.id.tv_attribute_match_tag)
    public TextView  tvAttributeMatchTag;
    @BindView(R.id.ll_tags)
    public LinearLayout llTags;
    @BindView(R.id.fl_post)
    public FrameLayout  flPost;
    @BindView(R.id.iv_avatar)
    public ImageView    ivAvatar;
    @BindView(R.id.ll_post)
    public View         llPost;
    @BindView(R.id.tv_content)
    public TextView     tvContent;
    @BindView(R.id.iv_photo)
    public ImageView    ivPhoto;
    @BindView(R.id.iv_photo_num)
    public ImageView    ivPhotoNum;
    @BindView(R.id.rl_photo)
    public RelativeLayout rlPhoto;
    @BindView(R.id.iv_address_tag)
    public ImageView    ivAddressTag;
    @BindView(R.id.tv_address)
    public TextView     tvAddress;
    @BindView(R.id.ll_address)
    public LinearLayout llAddress;
    @BindView(R.id.iv_image_empty)
    public ImageView    ivImageEmpty;
    @BindView(R.id.ll_image_empty)
    public LinearLayout llImageEmpty;

    /**
     * Null until loadStatus succeeds; refreshViews and the listeners it installs read it directly,
     * so they rely on a loaded post.
     */
    public Status status;

    /**
     * Read from preferences with "" as the fallback and sent both as operatorId when loading and
     * as the user id when deleting.
     */
    public String userId;
    /**
     * Id from the launching intent; both event handlers compare against it, and deleteStatus uses
     * it rather than status.statusId.
     */
    public String statusId;

    // Card sizes: "big" is used for vertical images, "small" for all others
    public int smallW;
    public int bigW;
    public int smallH;
    public int bigH;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_detail_my;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        // The small card is 172 + 92 = 264 dp wide with a 170 dp photo area, while the big one is
        // narrower at 199 dp but taller at 259 dp; all four are converted to pixels once here so
        // refreshViews can compare them with layout params, which hold pixels.
        smallW = UiUtils.dpToPx(getApplicationContext(), 172 + 92);
        smallH = UiUtils.dpToPx(getApplicationContext(), 170);
        bigW = UiUtils.dpToPx(getApplicationContext(), 199);
        bigH = UiUtils.dpToPx(getApplicationContext(), 259);

        initToolBar(toolbar, true);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.title_detail_my);

        // Read before the early return so loadStatus and deleteStatus both see the stored id.
        userId = PrefUtils.getString("userId", "");
        statusId = getIntent().getStringExtra("statusId");
        // Without an id there is nothing to request, so the screen closes before any network call
        // or menu setup.
        if (TextUtils.isEmpty(statusId)) {
            finish();
            return;
        }

        loadStatus(statusId);

        // Index 0 is the edit entry and index 1 the delete entry; the which check below depends on
        // this order.
        final String[] menuItems = {getResources().getString(R.string.text_detail_2),
                getResources().getString(R.string.text_detail)};
        final int[] colors = {R.color.black, R.color.black};
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showActionSheet(DetailActivityMy.this, null, menuItems, colors, new
                        DialogInterface.OnClickListener
                                () {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    PublishActivity.startEdit(DetailActivityMy.this, status);
                                } else {
                                    // Deletion takes two steps: the action sheet choice only opens
                                    // the confirmation dialog, and deleteStatus runs from the
                                    // listener that dialog calls.
                                    CenterDialog.showDeleteDialog(DetailActivityMy.this, new DialogInterface
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteStatus();
                                        }
                                    });
                                }
                            }
                        }, true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
        // Events with no id are dropped before comparing, so an empty id never closes this screen.
        if (event == null || TextUtils.isEmpty(event.getStatusId())) {
            return;
        }
        // Only a delete of the post shown here closes the screen; deletes of other posts are
        // ignored.
        if (statusId.equals(event.getStatusId())) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event) {
        if (event == null || event.getStatus() == null || TextUtils.isEmpty(event.getStatus().statusId)) {
            return;
        }
        Status status = event.getStatus();
        // Only the edited fields are copied into the loaded status, so user, coordinates and
        // showLocalPhoto keep their loaded values.
        if (statusId.equals(status.statusId)) {
            this.status.images = status.images;
            this.status.content = status.content;
            this.status.address = status.address;
            this.status.tagCode = status.tagCode;
            this.status.postTag = status.postTag;
            refreshViews();
        }
    }

    /**
     * Rebuilds the whole card from status and can run repeatedly: each call resets visibility,
     * sizes and click listeners, and setOnClickListener replaces the earlier listener rather than
     * adding another.
     */
    public final void refreshViews() {
        // The tag row is hidden in every case on this screen.
        llTags.setVisibility(View.GONE);

        if (status.user != null) {
            ImageLoaderHolder.getInstance().loadCircle(getApplicationContext(), ivAvatar, status.user.thumbUrl);
        }

        if (!TextUtils.isEmpty(status.content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(status.content);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // lookupTagIconRes returns a boxed Integer, so a code may yield no icon; setIconOrHide is
        // given that result as it is.
        Integer tagIconRes = StatusViewBinder.lookupTagIconRes(status.tagCode);
        int color = getResources().getColor(R.color.text_gray_deep);
        StatusViewBinder.setLocationSentence(status.postTag, status.address, tvAddress, color);
        StatusViewBinder.setIconOrHide(ivAddressTag, tagIconRes);
        // The lambda reads the status field when tapped, so after an edit it uses the current
        // fields.
        llAddress.setOnClickListener(v -> {
            MapNavigator.navigate(this, status.longitude, status.latitude, status.address);
        });

        // A vertical first image gets the big size; no image or a non-vertical one gets the small
        // size. hasImage is checked first so images.get(0) is reached only when it returns true.
        if (status.hasImage() && status.images.get(0).isVertical()) {
            ViewGroup.LayoutParams params1 = llPost.getLayoutParams();
            // Params are written back only when the value differs, so no layout request is made
            // when the size is already right.
            if (params1.width != bigW) {
                params1.width = bigW;
                llPost.setLayoutParams(params1);
            }
            ViewGroup.LayoutParams params2 = rlPhoto.getLayoutParams();
            if (params2.height != bigH) {
                params2.height = bigH;
                rlPhoto.setLayoutParams(params2);
            }
            ivPhoto.postInvalidate();
        } else {
            ViewGroup.LayoutParams params1 = llPost.getLayoutParams();
            if (params1.width != smallW) {
                params1.width = smallW;
                llPost.setLayoutParams(params1);
            }
            ViewGroup.LayoutParams params2 = rlPhoto.getLayoutParams();
            if (params2.height != smallH) {
                params2.height = smallH;
                rlPhoto.setLayoutParams(params2);
            }
            ivPhoto.postInvalidate();
        }

        if (status.hasImage()) {
            rlPhoto.setVisibility(View.VISIBLE);
            // Loading is posted to ivPhoto's queue, so it runs after this method returns and after
            // the size change above has been queued.
            ivPhoto.post(new Runnable() {
                @Override
                public void run() {
                    String path = status.images.get(0).url;
                    ImageLoaderHolder.getInstance().loadCenterCrop(getApplicationContext(), path, ivPhoto);
                }
            });
            // The count badge is set from the number of images; for example, 3 images passes 3.
            StatusViewBinder.setLevelIcon(ivPhotoNum, status.images.size());
            llImageEmpty.setVisibility(View.GONE);
        } else {
            // Without images the photo frame is removed and the empty placeholder is shown
            // instead.
            rlPhoto.setVisibility(View.GONE);
            llImageEmpty.setVisibility(View.VISIBLE);

            View llShowPhoto = findViewById(R.id.ll_show_photo);
            // Comparing "1" against the field also covers a null showLocalPhoto, which takes the
            // hidden branch.
            if ("1".equals(status.showLocalPhoto)) {
                llShowPhoto.setVisibility(View.VISIBLE);
                String photoPath = StatusViewBinder.firstPhotoPath(status.centerAreaId);
                if (!TextUtils.isEmpty(photoPath)) {
                    ivImageEmpty.setVisibility(View.VISIBLE);
                    ImageLoaderHolder.getInstance().loadCenterCrop(getApplicationContext(), photoPath, ivImageEmpty);
                } else {
                    // INVISIBLE rather than GONE keeps the image slot's space when no local photo
                    // path is found.
                    ivImageEmpty.setVisibility(View.INVISIBLE);
                }
            } else {
                llShowPhoto.setVisibility(View.GONE);
            }

            // Tapping the empty placeholder opens the same editor as the menu's first item.
            llImageEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublishActivity.startEdit(DetailActivityMy.this, status);
                }
            });
        }
    }

    /**
     * Posts the form to the post-detail endpoint with the stored userId as operatorId; the
     * response decides between showing the post and closing.
     */
    public final void loadStatus(String statusId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("statusId", statusId);

        ApiClient.API.postFormWithActivity(this, "/rest/post/1.0/postDetail", params, StatusEntity.class, new
                ResultCallback2
                        () {

                    @Override
                    public void onResult(Object result) {
                        StatusEntity data = (StatusEntity) result;
                        // A post flagged deleted is not shown: a message is toasted and the screen
                        // closes.
                        if (data.status.isDeleted()) {
                            ToastUtils.showSimpleToast(getApplicationContext(), getString(R.string.text_detail_message));
                            finish();
                        } else {
                            status = data.status;
                            refreshViews();
                        }
                    }

                    @Override
                    public void onFailed(int code, String desc) {
                        // Only code 301 closes the screen; other failure codes leave it open with
                        // whatever was drawn before and show no message.
                        if (code == 301) {
                            ToastUtils.showSimpleToast(getApplicationContext(), desc);
                            finish();
                        }
                    }

                    @Override
                    public void onEmpty(String desc) {
                        // An empty result only shows the message; the screen stays open and status
                        // is unchanged.
                        ToastUtils.showSimpleToast(getApplicationContext(), desc);
                    }
                });
    }

    public final void deleteStatus() {
        // Uses the statusId from the intent and the stored userId; the screen closes only on
        // success, and both failure paths toast the server's text while staying open.
        MemberPostApi.removePost(this, userId, statusId, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onEmpty(String empty) {
                ToastUtils.showSimpleToast(getApplicationContext(), empty);
            }
        });
    }

    /**
     * Left empty: loading runs from initViews and the EventBus handlers instead.
     */
    @Override
    public void updateViews(boolean isRefresh) {

    }

}
