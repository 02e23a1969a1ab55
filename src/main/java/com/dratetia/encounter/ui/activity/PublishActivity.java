/*
 * Provides the screen for writing a new location post or editing an existing one. startPublish and
 * startEdit pack photos, text, location and tag data into the Intent, and initViews unpacks it
 * into fields, fills a three-column photo grid and shows the place label. Tapping btn_sign checks
 * the location fields, then publish() (new post) or submitEdit() (edit) works out what changed.
 * Photos with no url are taken through compressPhotos, then uploadToOss, before submitPlace or
 * updatePost sends the form. Those requests post results on EventBus and close the screen. The
 * change flags and selectedPhotos are written before the async chain starts and read when it ends;
 * disposables is created in onCreate and cleared in onDestroy.
 */
package com.dratetia.encounter.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util2.UiUtils;
import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.adapter.PhotoPickerAdapter;
import app.ui.base.ToolbarActivity;
import app.util2.CacheStore;
import app.util2.CollectionUtils;
import app.util2.ImageSizeUtils;
import app.util2.MessageUtils;
import app.util2.OssUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import com.imnjh.imagepicker.SImagePicker;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.ActiveTag;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusEntity;
import com.dratetia.encounter.data.remote.entity.TagCodesEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.decoration.GridSpacingItemDecoration;
import com.dratetia.encounter.widget.dialog.LoadingDialog;
import com.dratetia.encounter.widget.photobrowse.PhotoBrowseActivity;
import com.dratetia.encounter.widget.photopicker.activity.PhotoPickerNewActivity;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.tbruyelle.rxpermissions2.RxPermissions;
import top.zibin.luban.Luban;
import app.util2.StringUtils;

public class PublishActivity extends ToolbarActivity {

    public static final String TAG = PublishActivity.class.getSimpleName();
    /**
     * Request code handled in onActivityResult to replace the current location; nothing in this
     * class starts an activity with it.
     */
    private static final int REQUEST_ENABLE_LOC = 300;
    /**
     * Request code for the SImagePicker path, whose result is a list of file paths under
     * EXTRA_RESULT_SELECTION.
     */
    private static final int REQUEST_SELECT_PHOTOS = 200;
    /**
     * Request code for PhotoPickerNewActivity, whose result is a list of Photo objects under
     * SELECTED_PHOTOS.
     */
    private static final int REQ_SELECT_PHOTO_FOR_COVER = 900;

    @BindView(R.id.btn_cancel_edit)
    public Button btnCancelEdit;
    @BindView(R.id.btn_finish)
    public Button btnFinish;
    @BindView(R.id.btn_publish_finish)
    public Button btnPublishFinish;
    @BindView(R.id.btn_sign)
    public TextView btnSign;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R.id.iv_tag)
    public ImageView ivTag;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;
    @BindView(R.id.ll_loading)
    public LinearLayout llLoading;
    @BindView(R.id.ll_publish)
    public LinearLayout llPublish;
    @BindView(R.id.ll_tag)
    public LinearLayout llTag;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_content_length)
    public TextView tvContentLength;
    @BindView(R.id.tv_purlieu)
    public TextView tvPurlieu;
    @BindView(R.id.tv_reminder_edit)
    public TextView tvReminderEdit;
    @BindView(R.id.tv_resident)
    public TextView tvResident;
    @BindView(R.id.tv_school)
    public TextView tvSchool;
    @BindView(R.id.tv_tag2)
    public TextView tvTag2;
    @BindView(R.id.tv_tag2_pre)
    public TextView tvTag2Pre;
    @BindView(R.id.tv_trip)
    public TextView tvTrip;
    @BindView(R.id.tv_work)
    public TextView tvWork;

    /**
     * Column count for the GridLayoutManager; updatePhotoGridHeight divides by it to count rows.
     */
    public int spanCount = 3;
    /**
     * Pixel gap between grid cells, derived from 16dp in initViews; also the vertical gap between
     * rows in the height formula.
     */
    public int itemSpacing;
    /**
     * Pixel height of one grid cell (90dp), used as the row height in both the first layout and
     * updatePhotoGridHeight.
     */
    public int itemSize;
    /**
     * Extra 2dp in pixels added once to the grid height.
     */
    public int recyclerPadding;
    /**
     * Photos shown in the grid, shared with photoAdapter by reference. A photo with a non-empty
     * url is already on the server; one with an empty url is a local path that still needs
     * compressing and uploading. The upload step fills compressPath, width, height and
     * dateFileName on those entries in place.
     */
    public ArrayList<Photo> selectedPhotos = new ArrayList<>();
    public PhotoPickerAdapter photoAdapter;
    public Gson gson;
    public RxPermissions permissionHelper;
    /**
     * When equal to "1", the add button opens PhotoPickerNewActivity instead of SImagePicker.
     */
    public String showLocalPhoto;

    /**
     * Current coordinates sent as longitude/latitude in submitPlace; they start equal to the
     * original ones and only REQUEST_ENABLE_LOC replaces them.
     */
    public String latitude, longitude;
    public String country, province, city, district, streetName, address;
    public String cityCode, adCode, locationType;
    public String areaId;
    public String userId;
    public boolean isEditing = false;
    /**
     * Already uploaded images of the post being edited; submitEdit compares their count with
     * selectedPhotos to detect photo changes.
     */
    public ArrayList<Status.Image> images;
    /**
     * Text the screen was opened with; publish and submitEdit compare the trimmed editor text
     * against it.
     */
    public String content;
    /**
     * Coordinates from the Intent, kept unchanged; the sign-button checks require them non-empty,
     * and submitEdit compares latitude against originalLatitude.
     */
    public String originalLatitude;
    public String originalLongitude;
    public String statusId;
    /**
     * The four change flags are reset and recomputed by publish or submitEdit, then read later by
     * submitPlace or updatePost when the upload chain finishes.
     */
    public boolean contentChanged;
    public boolean locationChanged;
    public boolean photosChanged;
    /**
     * Holds the compress and upload subscriptions so onDestroy can clear them.
     */
    public CompositeDisposable disposables;
    /**
     * Defaults to Other when the Intent's postTag matches no PostTag value.
     */
    public PostTag postTag = PostTag.Other;
    /**
     * Raw postTag string from the Intent, compared with postTag.getPostTag() to set tagChanged.
     */
    public String originalPostTag;
    public boolean tagChanged;

    @Override
    public void finish() {
        super.finish();
        // Sets RESULT_OK after super.finish(), so every path that closes the screen goes through
        // here.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void updateViews(boolean isRefresh) {
    }

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        // Builds the screen from the Intent. With no stored userId it closes at once and returns
        // before any view or field is set up. A non-empty statusId switches it into edit mode.
        gson = new Gson();
        initToolBar(toolbar, true);
        permissionHelper = new RxPermissions(this);
        Intent intent = getIntent();
        userId = PrefUtils.getString("userId", "");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        statusId = intent.getStringExtra("statusId");
        if (!TextUtils.isEmpty(statusId)) {
            isEditing = true;
        }
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.title_publish));
        images = intent.getParcelableArrayListExtra("images");
        content = intent.getStringExtra("content");
        showLocalPhoto = intent.getStringExtra("showLocalPhoto");
        areaId = intent.getStringExtra("areaId");
        originalLongitude = intent.getStringExtra("longitude");
        originalLatitude = intent.getStringExtra("latitude");
        longitude = originalLongitude;
        latitude = originalLatitude;

        country = intent.getStringExtra("country");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        district = intent.getStringExtra("district");

        streetName = intent.getStringExtra("streetName");
        address = intent.getStringExtra("address");
        cityCode = intent.getStringExtra("cityCode");
        adCode = intent.getStringExtra("adCode");
        locationType = intent.getStringExtra("locationType");
        // City falls back to district, then province falls back to the already resolved city, so
        // this order matters. Example: province and city empty, district "D" gives city "D" and
        // then province "D".
        city = !TextUtils.isEmpty(city) ? city : district;
        province = !TextUtils.isEmpty(province) ? province : city;

        // The adapter gets selectedPhotos itself, so later adds to that list only need
        // notifyDataSetChanged.
        photoAdapter = new PhotoPickerAdapter(selectedPhotos, this, Glide.with(this));
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        mRecyclerView.setLayoutManager(layoutManager);

        itemSpacing = UiUtils.dpToPx(getApplicationContext(), 16f);
        recyclerPadding = UiUtils.dpToPx(getApplicationContext(), 2f);
        GridSpacingItemDecoration decoration = GridSpacingItemDecoration.newBuilder()
                .spacing(itemSpacing)
                .includeEdge(false)
                .build();
        mRecyclerView.addItemDecoration(decoration);

        int screenWidth = UiUtils.getScreenWidth(getApplicationContext());
        int leftRightPadding = UiUtils.dpToPx(getApplicationContext(), 15f);
        itemSize = UiUtils.dpToPx(getApplicationContext(), 90f);
        int rowHeight = itemSize + recyclerPadding;

        // Runs once on the first layout to give the grid the height of a single row (itemSize plus
        // recyclerPadding), then removes itself. updatePhotoGridHeight resizes it whenever photos
        // are added.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
                params.height = rowHeight;
                mRecyclerView.setLayoutParams(params);
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setCallback(new PhotoPickerAdapter.PhotoPickerListener() {
            @Override
            public void onAddClick() {
                // Both storage permissions must be granted before either picker opens; if they are
                // not, only a message is shown.
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permissionHelper.request(permissions).subscribe((Consumer<Boolean>) granted -> {
                    if (granted) {

                        if ("1".equals(showLocalPhoto)) {

                            Intent intent = new Intent(getApplicationContext(), PhotoPickerNewActivity.class);

                            // Concatenating with "" turns a null coordinate into the text "null".
                            intent.putExtra("latitude", "" + originalLatitude);
                            intent.putExtra("longitude", "" + originalLongitude);
                            intent.putExtra("country", country);
                            intent.putExtra("province", province);
                            intent.putExtra("city", city);
                            intent.putExtra("district", district);
                            intent.putExtra("streetName", streetName);
                            intent.putExtra("address", address);
                            intent.putExtra("cityCode", cityCode);
                            intent.putExtra("adCode", adCode);
                            intent.putExtra("locationType", locationType);
                            intent.putExtra("areaId", areaId);

                            intent.putExtra("gotoPublish", false);
                            // Caps the picker at whatever is left of nine photos. Example: 6
                            // selected gives MAX_COUNT 3.
                            intent.putExtra("MAX_COUNT", 9 - selectedPhotos.size());
                            intent.putExtra("postTag", postTag.getPostTag());

                            startActivityForResult(intent, REQ_SELECT_PHOTO_FOR_COVER);
                        } else {
                            // Same nine-photo limit for SImagePicker; its result returns as plain
                            // paths under REQUEST_SELECT_PHOTOS.
                            int maxSelectCount = 9 - selectedPhotos.size();
                            SImagePicker mImagePicker = SImagePicker.from(PublishActivity.this);
                            mImagePicker.maxCount(maxSelectCount);
                            mImagePicker.rowCount(3);
                            mImagePicker.setPreviewEnabled(false);
                            mImagePicker.pickText(R.string.text_edit);
                            mImagePicker.pickMode(1);

                            mImagePicker.forResult(REQUEST_SELECT_PHOTOS);
                        }

                    } else {
                        Activity activity = PublishActivity.this;
                        MessageUtils.showMessage(activity, activity.getString(R.string.denied_permission_warning));
                    }
                });
            }

            @Override
            public void onPhotoClick(int position) {
                // Builds the preview list in the same order as selectedPhotos, so position maps
                // straight across. Each entry uses the remote url when there is one, otherwise the
                // local path.
                ArrayList<String> photoList = new ArrayList<>();
                for (Photo p : selectedPhotos) {
                    photoList.add(TextUtils.isEmpty(p.url) ? p.path : p.url);
                }
                PhotoBrowseActivity.startPicturePreview(PublishActivity.this, photoList, position);
            }

            @Override
            public void remove() {
            }
        });

        etContent.setText(content);
        String tagCode = intent.getStringExtra("tagCode");
        String tagCodeName = intent.getStringExtra("tagCodeName");
        String meetTag = intent.getStringExtra("meetTag");
        String name0 = intent.getStringExtra("name0");

        int colorRes = StatusViewBinder.initialColorRes(tagCode);
        btnSign.setEnabled(true);
        if (isEditing) {
            // In edit mode, existing remote images become Photo entries with url, width and height
            // set. A set url marks them as uploaded, so the upload steps skip them.
            if (!CollectionUtils.isEmpty(images)) {
                //修改
                for (Status.Image im : images) {
                    Photo p = new Photo();
                    p.url = im.url;
                    p.width = im.width;
                    p.height = im.height;
                    selectedPhotos.add(p);
                }
                photoAdapter.notifyDataSetChanged();
                etContent.setText(content);
                // The height update is posted to the toolbar's message queue, so it runs after
                // initViews returns.
                toolbar.post(() -> updatePhotoGridHeight());
            } else {
                // With no remote images, edit mode falls back to the Photo list passed under
                // SELECTED_PHOTOS.
                addPhotos(intent.getParcelableArrayListExtra("SELECTED_PHOTOS"));
            }
            Integer iconRes = StatusViewBinder.lookupTagIconRes(tagCode);
            StatusViewBinder.setIconOrHide(ivTag, iconRes);
            // The label is formatted from the Intent's tagCodeName and address. The first
            // tagCodeName.length() characters are coloured with the colour derived from tagCode.
            SpannableStringBuilder ssb = StatusViewBinder.buildColorPrefixSpan(getApplicationContext().getString(R.string.status_tag_format, tagCodeName, address), tagCodeName.length(), getResources().getColor(colorRes));
            tvAddress.setText(ssb);
        } else {
            addPhotos(intent.getParcelableArrayListExtra("SELECTED_PHOTOS"));
            // For a new post, the tag codes for the current locationType and country are
            // requested. refreshTagDisplay runs now and again from submitOperation's success
            // callback, so the label appears once lookupTagCode can resolve it.
            String json = buildTagCodesJson();
            submitOperation(json);
            refreshTagDisplay();
        }

        originalPostTag = intent.getStringExtra("postTag");
        PostTag[] postTags = PostTag.values();
        // Looks for the PostTag whose string equals the Intent's value. A null or unknown value
        // matches nothing and leaves the default Other.
        for (PostTag tag : postTags) {
            if (tag.getPostTag().equals(originalPostTag)) {
                postTag = tag;
                break;
            }
        }

        updatePostTagIcon();

        // The counter shows the trimmed length against the content_max_length resource, here and
        // after each edit. Example: "  hi " counts as 2.
        String content = etContent.getText().toString().trim();

        int contentMaxLength = getResources().getInteger(R.integer.content_max_length);
        tvContentLength.setText(getString(R.string.content_number, content.length(), contentMaxLength));

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = etContent.getText().toString().trim();
                tvContentLength.setText(getString(R.string.content_number, content.length(), contentMaxLength));
            }
        });
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_publish;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker leaves selectedPhotos
        // unchanged.
        if (resultCode == RESULT_OK) {
            ArrayList<Photo> photos;
            switch (requestCode) {
                case REQUEST_SELECT_PHOTOS:
                    // Each returned path becomes a Photo with only path set and no url, which
                    // marks it for upload.
                    List<String> imagesPath = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");

                    photos = new ArrayList<>();
                    for (String s : imagesPath) {
                        Photo p = new Photo();
                        p.path = s;
                        photos.add(p);
                    }
                    addPhotos(photos);
                    break;
                case REQ_SELECT_PHOTO_FOR_COVER:
                    photos = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                    addPhotos(photos);
                    break;
                case REQUEST_ENABLE_LOC:
                    // Replaces the current location fields but not originalLatitude or
                    // originalLongitude.
                    longitude = data.getStringExtra("longitude");
                    latitude = data.getStringExtra("latitude");
                    country = data.getStringExtra("country");
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                    streetName = data.getStringExtra("streetName");
                    address = data.getStringExtra("address");
                    cityCode = data.getStringExtra("cityCode");
                    adCode = data.getStringExtra("adCode");
                    String type = data.getStringExtra("locationType");
                    // An empty returned locationType keeps the previous value.
                    if (!TextUtils.isEmpty(type)){
                        locationType = type;
                    }
                    refreshTagDisplay();
                    // If the new locationType/country pair cannot be resolved yet, its tag codes
                    // are requested; the success callback then refreshes the label again.
                    TagCodesEntity.TagCode tagCode = StatusViewBinder.lookupTagCode(locationType,country);
                    if (tagCode == null){
                        submitOperation(buildTagCodesJson());
                    }
                    break;
            }
        }
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @OnClick({R.id.btn_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign:
                if (!isEditing) {
                    if (TextUtils.isEmpty(originalLatitude) || TextUtils.isEmpty(originalLongitude) || TextUtils.isEmpty(country) || TextUtils.isEmpty(address)) {
                        return;
                    }
                    if ("中国".equals(country) && (TextUtils.isEmpty(province) || TextUtils.isEmpty(city))) {
                        return;
                    }
                    publish();
                } else {
                    if (TextUtils.isEmpty(originalLatitude) || TextUtils.isEmpty(originalLongitude) || TextUtils.isEmpty(country) || TextUtils.isEmpty(address)) {
                        return;
                    }
                    if ("中国".equals(country) && (TextUtils.isEmpty(province) || TextUtils.isEmpty(city))) {
                        return;
                    }
                    submitEdit();
                }
                break;
        }
    }

    /**
     * Starts a new post. contentChanged is set only when the trimmed text differs from the opening
     * text. Example: opening null and empty editor gives false; opening "a" and empty editor gives
     * true. Any selected photo sets photosChanged. With photos, the local ones are compressed and
     * uploaded, and submitPlace runs at the end of that chain; without photos, submitPlace runs
     * directly.
     */
    public final void publish() {
        contentChanged = false;
        locationChanged = false;
        photosChanged = false;

        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(this.content)) {
                //如果原来有内容，删除内容
                contentChanged = true;
            }
        } else {
            if (!content.equals(this.content)) {
                //内容改变
                contentChanged = true;
            }
        }
        if (selectedPhotos.size() > 0) {
            photosChanged = true;
        }
        btnPublishFinish.setClickable(false);
        if (photosChanged) {
            ArrayList<String> uploadPaths = new ArrayList<>();
            for (Photo p : selectedPhotos) {
                if (TextUtils.isEmpty(p.url)) {
                    uploadPaths.add(p.path);
                }
            }
            // The dialog stays up until a request callback or an error handler calls hideLoading.
            showLoading();
            compressPhotos(uploadPaths);
        } else {
            showLoading();
            submitPlace();
        }
    }

    public final void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Sends the edit. Images and content are both added only when content or photos changed. An
     * empty photo list is sent as an empty images string, otherwise toPhotosJsonWithUrl serializes
     * selectedPhotos as they stand after upload. btnSign stays unclickable until a callback
     * returns.
     */
    public final void updatePost() {
        btnSign.setClickable(false);

        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("statusId", statusId);

        if (contentChanged || photosChanged) {
            if (CollectionUtils.isEmpty(selectedPhotos)) {
                params.put("images", "");
            } else {
                params.put("images", UiUtils.toPhotosJsonWithUrl(selectedPhotos));
            }
            String content = etContent.getText().toString().trim();
            params.put("content", content);

        }
        ApiClient.API.postFormWithContext(this, "/rest/post/1.0/updatePost", params, StatusEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object o) {
                StatusEntity response = (StatusEntity) o;
                btnSign.setClickable(true);
                hideLoading();
                ToastUtils.showTextToast(getApplicationContext(), getString(R.string.act_success));
                // On success, other screens get the server's updated status through EventBus
                // before this one closes.
                EventBus.getDefault().post(new Event.EditStatusEvent(response
                        .status));
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                btnSign.setClickable(true);
                hideLoading();
                ToastUtils.showSimpleToast(getApplicationContext(), errMsg);
            }

            @Override
            public void onEmpty(String msg) {
                btnSign.setClickable(true);
                hideLoading();
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Builds a JSON array holding a single TagCode with the current locationType and country, the
     * form submitOperation sends. Gson by default leaves null fields out of the output.
     */
    public final String buildTagCodesJson() {
        TagCodesEntity.TagCode tagCode = new TagCodesEntity.TagCode();
        tagCode.typeCode = locationType;
        tagCode.country = country;
        List<TagCodesEntity.TagCode> list = new ArrayList<>();
        list.add(tagCode);
        return gson.toJson(list);
    }

    /**
     * Sends a new post. time is always empty. content goes in only when changed and images only
     * when photos exist. district, cityCode, adCode and typeCode become empty strings when null;
     * the other location values go in as they are.
     */
    public final void submitPlace() {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("time", "");
        if (contentChanged) {
            String content = etContent.getText().toString().trim();
            params.put("content", content);
        }
        if (photosChanged) {
            params.put("images", UiUtils.toPhotosJsonWithUrl(selectedPhotos));
        }
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("originalLongitude", originalLongitude);
        params.put("originalLatitude", originalLatitude);
        params.put("country", country);
        params.put("province", province);
        params.put("city", city);
        params.put("district", StringUtils.nullToEmpty(district));
        params.put("address", address);
        params.put("cityCode", StringUtils.nullToEmpty(cityCode));
        params.put("adCode", StringUtils.nullToEmpty(adCode));
        params.put("typeCode", StringUtils.nullToEmpty(locationType));
        params.put("postTag", postTag.getPostTag());

        btnPublishFinish.setClickable(false);
        ApiClient.API.postFormWithContext(this, "/rest/place/2.0/postPlace", params, StatusEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object o) {
                StatusEntity response = (StatusEntity) o;
                btnPublishFinish.setClickable(true);
                hideLoading();

                // Caches the location with the original coordinates, not the possibly replaced
                // longitude/latitude.
                CacheStore.saveLocation(originalLatitude, originalLongitude, country, province, city, district, streetName, address, cityCode, adCode, locationType);

                // Marks signState as "1" after the first successful post.
                if (!"1".equals(PrefUtils.getString("signState", "0"))) {
                    PrefUtils.putString("signState", "1");
                }
                // Two events go out: the created post, and a plain "publish_success" message.
                EventBus.getDefault().post(new Event.PublishResultEvent(response.post));
                EventBus.getDefault().post(new Event.MessageEvent("publish_success"));
                ToastUtils.showTextToast(getApplicationContext(), getString(R.string.act_success));
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                btnPublishFinish.setClickable(true);
                hideLoading();
                ToastUtils.showSimpleToast(getApplicationContext(), errMsg);
            }

            @Override
            public void onEmpty(String msg) {
                btnPublishFinish.setClickable(true);
                hideLoading();
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Sizes the grid to fit every row with no inner scrolling. lineCount is the ceiling of
     * itemCount / spanCount. Example: 4 items, 3 columns gives 2 rows; at density 1 that is 2*90 +
     * 16 + 2 = 198 px.
     */
    public final void updatePhotoGridHeight() {
        int photoCount = photoAdapter.getItemCount();
        int lineCount = photoCount / spanCount + (photoCount % spanCount > 0 ? 1 : 0);
        int spacingTotal = (lineCount - 1) * itemSpacing;
        int totalHeight = itemSize * lineCount + spacingTotal;
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        layoutParams.height = totalHeight + recyclerPadding;
        mRecyclerView.setLayoutParams(layoutParams);
    }

    public LoadingDialog loadingDialog;

    /**
     * Creates the dialog once and reuses it, so hideLoading can dismiss the same instance.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show("发布中");
    }

    /**
     * Colours the tag name prefix of the address label. When lookupTagCode returns null, nothing
     * changes and the previous label stays.
     */
    public final void refreshTagDisplay() {
        TagCodesEntity.TagCode tagCode = StatusViewBinder.lookupTagCode(locationType,country);
        if (tagCode != null){
            Integer iconRes = StatusViewBinder.lookupTagIconRes(tagCode.tagCode);
            StatusViewBinder.setIconOrHide(ivTag, iconRes);

            int colorRes = StatusViewBinder.initialColorRes(tagCode.tagCode);

            SpannableStringBuilder ssb = StatusViewBinder.buildColorPrefixSpan(getApplicationContext().getString(R.string.fmt_publish, tagCode.tagCodeName, address), tagCode.tagCodeName.length(), getResources().getColor(colorRes));
            tvAddress.setText(ssb);
        }
    }

    /**
     * Maps School, Home, Workplace and Daily to their own drawables; every other PostTag, Other
     * included, uses iv_type_publish_4.
     */
    public final void updatePostTagIcon() {
        if (PostTag.School == postTag) {
            ivType.setImageResource(R.drawable.iv_type_publish_3);
        } else if (PostTag.Home == postTag) {
            ivType.setImageResource(R.drawable.iv_type_publish_2);
        } else if (PostTag.Workplace == postTag) {
            ivType.setImageResource(R.drawable.iv_type_publish_5);
        } else if (PostTag.Daily == postTag) {
            ivType.setImageResource(R.drawable.iv_type_publish);
        } else {
            ivType.setImageResource(R.drawable.iv_type_publish_4);
        }
    }

    /**
     * Appends photos and stops once the list reaches nine. Example: 7 selected plus 5 incoming
     * adds 2. Null or empty input returns before the adapter is notified.
     */
    public final void addPhotos(ArrayList<Photo> photos) {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        for (Photo p : photos) {
            selectedPhotos.add(p);
            if (selectedPhotos.size() >= 9) {
                break;
            }
        }
        photoAdapter.notifyDataSetChanged();
        // The height is recomputed on the next message-queue turn, after the adapter has been told
        // its data changed.
        toolbar.post(() -> updatePhotoGridHeight());
    }

    /**
     * Works out what an edit changed and sends only when something did; otherwise the screen
     * closes without a request. The location check compares latitude only. originalLatitude is
     * known to be non-empty here because onViewClicked checks it before calling.
     */
    public final void submitEdit() {
        contentChanged = false;
        locationChanged = false;
        photosChanged = false;
        tagChanged = false;

        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(this.content)) {
                //如果原来有内容，删除内容
                contentChanged = true;
            }
        } else {
            if (!content.equals(this.content)) {
                //内容改变
                contentChanged = true;
            }
        }
        if (!originalLatitude.equals(latitude)) {
            locationChanged = true;
        }
        // Photos count as changed when the count differs from the original images, or when counts
        // match but some photo has no url. Example: 3 originals and 3 selected, all with urls,
        // gives false.
        int oldCount = images == null ? 0 : images.size();
        if (oldCount == selectedPhotos.size()) {
            boolean hasUnUploaded = false;
            for (Photo p : selectedPhotos) {
                if (TextUtils.isEmpty(p.url)) {
                    hasUnUploaded = true;
                    break;
                }
            }
            if (hasUnUploaded) {
                photosChanged = true;
            } else {
                photosChanged = false;
            }
        } else {
            photosChanged = true;
        }

        // A postTag that matches no value keeps Other, and the string "other" tag then compares
        // against the raw original string.
        tagChanged = !postTag.getPostTag().equals(originalPostTag);

        if (!contentChanged && !locationChanged && !photosChanged && !tagChanged) {
            finish();
            return;
        }
        btnSign.setClickable(false);

        showLoading();
        //获取需要上传的图片
        ArrayList<String> uploadPaths = new ArrayList<>();
        for (Photo p : selectedPhotos) {
            if (TextUtils.isEmpty(p.url)) {
                uploadPaths.add(p.path);
            }
        }
        btnSign.setClickable(false);
        // With no local photos to upload, updatePost runs directly; otherwise it runs after
        // compressing and uploading.
        if (uploadPaths.isEmpty()) {
            updatePost();
        } else {
            compressPhotos(uploadPaths);
        }
    }

    /**
     * Uploads the compressed files to OSS and then sends the form. The map runs once for the whole
     * list, putting the files one after another on the new executor. Each object key is "msg/"
     * plus buildObjectKey of userId and the file's last path segment. The executor is shut down in
     * doFinally, whether the chain ends by success or error.
     */
    public final <T> void uploadToOss(final List<File> files) {
        ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

        disposables
                .add(
                        Observable.just(files)
                                .observeOn(Schedulers.from(executorService))
                                .map(new Function<List<File>, List<PutObjectRequest>>() {
                                    @Override
                                    public List<PutObjectRequest> apply(List<File> files) throws Exception {

                                        List<PutObjectRequest> list = new ArrayList<>();
                                        for (File f : files) {
                                            String filePath = f.getPath();
                                            Uri uri = Uri.parse(filePath);
                                            String fileName = uri.getLastPathSegment();
                                            String objectKey = OssUtils.buildObjectKey(userId, fileName);
                                            PutObjectRequest put = new PutObjectRequest(OssUtils.bucketName, "msg/" + objectKey, filePath);
                                            OssUtils.getOssClient(getApplicationContext()).putObject(put);
                                            list.add(put);
                                        }
                                        return list;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // On failure btnSign is re-enabled, the dialog hidden
                                        // and the error message shown.
                                        btnSign.setClickable(true);
                                        hideLoading();
                                        String msg = throwable.getMessage();
                                        ToastUtils.showSimpleToast(getApplicationContext(), TextUtils.isEmpty(msg) ? throwable.toString() : msg);
                                    }
                                })
                                .onErrorResumeNext(Observable.empty())
                                .doFinally(executorService::shutdown)
                                .subscribe(new Consumer<List<PutObjectRequest>>() {
                                    @Override
                                    public void accept(List<PutObjectRequest> list) throws Exception {
                                        // index advances only over photos with an empty url.
                                        // That is the same filter and order submitEdit and
                                        // publish used to build uploadPaths. Example: [remote,
                                        // local A, remote, local B] yields files [A', B']; A takes
                                        // index 0 and B takes index 1.
                                        int index = 0;
                                        for (int i = 0; i < selectedPhotos.size(); i++) {
                                            Photo p = selectedPhotos.get(i);
                                            if (TextUtils.isEmpty(p.url)) {
                                                File f = files.get(index);

                                                String compressFilePath = f.getPath();
                                                p.compressPath = compressFilePath;
                                                // Width and height are read from the compressed
                                                // file, not the original.
                                                int[] size = ImageSizeUtils.getImageSize(compressFilePath);
                                                p.width = size[0] + "";
                                                p.height = size[1] + "";
                                                PutObjectRequest put = list.get(index);
                                                // Stores the object key without the "msg/" prefix
                                                // added when the request was built.
                                                p.dateFileName = put.getObjectKey().replace("msg/", "");
                                                index++;
                                            }
                                        }
                                        // The mode fixed in initViews decides which request
                                        // finishes the chain.
                                        if (isEditing) {
                                            updatePost();
                                        } else {
                                            submitPlace();
                                        }
                                    }
                                }));
    }

    /**
     * Compresses the local paths with Luban on the io scheduler and passes the resulting files to
     * uploadToOss. uploadToOss matches files to photos by position, so the output list is taken to
     * follow the input order. On error the chain completes empty after logging, re-enabling
     * btnSign and hiding the dialog, so nothing is uploaded.
     */
    public final <T> void compressPhotos(final List<T> photos) {

        disposables.add(
                Observable.just(photos).observeOn(Schedulers.io())
                        .map(new Function<List<T>, List<File>>() {
                            @Override
                            public List<File> apply(List<T> photos) throws Exception {
                                Luban.Builder builder = Luban.with(PublishActivity.this);
                                builder.load(photos);
                                return builder.get();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.e(TAG, String.valueOf(throwable.getMessage()));
                                btnSign.setClickable(true);
                                hideLoading();
                            }
                        })
                        .onErrorResumeNext(Observable.empty())
                        .subscribe(new Consumer<List<File>>() {
                            @Override
                            public void accept(List<File> files) throws Exception {
                                uploadToOss(files);
                            }
                        }));
    }

    /**
     * Asks the server for tag codes matching the given JSON. Only success does anything: it
     * refreshes the label. Failure and empty results are ignored.
     */
    public final void submitOperation(String tagCode) {
        MemberPostApi.loadTagCodes(this, userId, tagCode, new ResultCallback2() {
            @Override
            public void onResult(Object o) {
                refreshTagDisplay();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }

            @Override
            public void onEmpty(String msg) {

            }
        });
    }

    /**
     * Opens the screen in edit mode for an existing status. Coordinates fall back to the original
     * ones when the current ones are empty. areaId falls back to placeCode when centerAreaId is
     * empty. images is added only when non-empty.
     */
    public static void startEdit(Context mContext, Status status) {
        Intent intent = new Intent(mContext.getApplicationContext(), PublishActivity.class);
        if (!CollectionUtils.isEmpty(status.images)) {
            intent.putParcelableArrayListExtra("images", status.images);
        }
        intent.putExtra("statusId", status.statusId);
        intent.putExtra("content", status.content);
        String latitude = TextUtils.isEmpty(status.latitude) ? status.originalLatitude : status.latitude;
        String longitude = TextUtils.isEmpty(status.longitude) ? status.originalLongitude : status.longitude;

        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("country", status.country);
        intent.putExtra("province", status.province);
        intent.putExtra("city", status.city);
        intent.putExtra("district", status.district);
        intent.putExtra("streetName", status.streetName);
        intent.putExtra("address", status.address);
        intent.putExtra("cityCode", status.cityCode);
        intent.putExtra("adCode", status.adCode);
        intent.putExtra("locationType", status.typeCode);
        intent.putExtra("areaId", TextUtils.isEmpty(status.centerAreaId) ? status.placeCode : status.centerAreaId);
        intent.putExtra("postTag", status.postTag);

        intent.putExtra("tagCode", status.tagCode);
        intent.putExtra("tagCodeName", status.tagCodeName);

        if (!CollectionUtils.isEmpty(status.activeTags)) {
            // Active tags are grouped by type, so a later tag of the same type replaces an earlier
            // one. Type "2" goes out as meetTag and type "0" as name0.
            HashMap<String, String> group = new HashMap<>();
            for (ActiveTag tag : status.activeTags) {
                group.put(tag.type, tag.name);
            }
            intent.putExtra("meetTag", group.get("2"));
            intent.putExtra("name0", group.get("0"));
        }
        intent.putExtra("showLocalPhoto", status.showLocalPhoto);
        mContext.startActivity(intent);

    }

    /**
     * Opens the screen with every value passed in. A non-empty statusId still puts initViews into
     * edit mode, and the photos travel under SELECTED_PHOTOS.
     */
    public static void startPublish(Context mContext, ArrayList<Photo> photos, String areaId, String latitude, String longitude, String country, String province, String city, String district, String streetName, String address, String cityCode, String adCode, String locationType, String statusId, String content, String postTag, String tagCode, String tagCodeName, String meetTag, String name0) {
        Intent intent = new Intent(mContext.getApplicationContext(), PublishActivity.class);
        intent.putParcelableArrayListExtra("SELECTED_PHOTOS", photos);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("country", country);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("streetName", streetName);
        intent.putExtra("address", address);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("adCode", adCode);
        intent.putExtra("locationType", locationType);
        intent.putExtra("areaId", areaId);
        intent.putExtra("statusId", statusId);
        intent.putExtra("content", content);
        intent.putExtra("postTag", postTag);

        intent.putExtra("tagCode", tagCode);
        intent.putExtra("tagCodeName", tagCodeName);

        intent.putExtra("meetTag", meetTag);
        intent.putExtra("name0", name0);
        mContext.startActivity(intent);
    }
}
