package com.dratetia.encounter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.dialog.DialogUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;
import app.util2.ToastUtils;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.MemPhoto;
import com.dratetia.encounter.data.remote.entity.RemovePhotoEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.dialog.CenterDialog;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Full-screen browser of a member's photo wall (MeFragment1, HomePageFragment1). Extras: "userId"
 * (the wall's owner), "list" (the photos, MemPhoto) and "position" (the one tapped). On one's own
 * wall the more button deletes the photo shown (DeletePhotoGramEvent tells the lists); on someone
 * else's it reports it (ReportActivity with "photoId").
 */
public class PhotoGramBrowseActivity extends ToolbarActivity {
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_more)
    public ImageView ivMore;

    public ArrayList<MemPhoto> photos;
    public String userId;
    public String operatorId;
    public PagerAdapter adapter;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_photo_gram_browse;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setColor(this, Color.BLACK);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        operatorId = PrefUtils.getString("userId", "");
        userId = intent.getStringExtra("userId");
        photos = intent.getParcelableArrayListExtra("list");
        if (photos == null || photos.isEmpty()) {
            finish();
            return;
        }
        int position = intent.getIntExtra("position", 0);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                PhotoView photoView = new PhotoView(PhotoGramBrowseActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(PhotoGramBrowseActivity.this).load(photos.get(index).url).into(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }

            // Pages are rebuilt after a deletion, so none shows a removed photo.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                updateTitle();
            }
        });
        mViewPager.setCurrentItem(position < 0 || position >= photos.size() ? 0 : position, false);
        updateTitle();
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    /** "2/5" for the second of five photos. */
    public void updateTitle() {
        tvTitle.setText((mViewPager.getCurrentItem() + 1) + "/" + photos.size());
    }

    public boolean isOwner() {
        return !TextUtils.isEmpty(operatorId) && operatorId.equals(userId);
    }

    @OnClick({R.id.iv_close, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_more:
                final MemPhoto photo = photos.get(mViewPager.getCurrentItem());
                if (isOwner()) {
                    DialogUtils.showActionSheet(this, null, new String[]{getString(R.string.delete)}, 0,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CenterDialog.showDeletePhotoDialog(PhotoGramBrowseActivity.this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            removePhoto(photo);
                                        }
                                    });
                                }
                            }, true);
                } else {
                    DialogUtils.showActionSheet(this, null, new String[]{getString(R.string.report)}, 0,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                                    intent.putExtra("userId", userId);
                                    intent.putExtra("photoId", photo.photoId);
                                    if (!TextUtils.isEmpty(photo.statusId)) {
                                        intent.putExtra("statusId", photo.statusId);
                                    }
                                    startActivity(intent);
                                }
                            }, true);
                }
                break;
        }
    }

    /**
     * Removes an album photo, or a photo of one of my posts (statusId set). The lists showing it
     * drop it on DeletePhotoGramEvent; the browser closes after the last one.
     */
    public void removePhoto(final MemPhoto photo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("photoId", photo.photoId);
        if (!TextUtils.isEmpty(photo.statusId)) {
            // A photo of one of my posts: the post and the image's url name it.
            params.put("statusId", photo.statusId);
            params.put("url", photo.url);
        }
        ApiClient.API.postFormWithActivity(this, "/rest/post/1.0/removePhotogram", params, RemovePhotoEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object data) {
                EventBus.getDefault().post(new Event.DeletePhotoGramEvent(photo, operatorId));
                photos.remove(photo);
                if (photos.isEmpty()) {
                    finish();
                    return;
                }
                adapter.notifyDataSetChanged();
                updateTitle();
            }

            @Override
            public void onEmpty(String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }
        });
    }
}
