/*
 * Shows a bottom-anchored dialog that publishes the user's current place under a chosen scene
 * type. newInstance packs a Status's location and tag fields into arguments, and onCreate copies
 * them into fields, with the adjusted coordinates starting equal to the original ones.
 * onViewCreated draws the tagged address line and preselects the scene wheel. Tapping the address
 * opens LocationActivity, and its result replaces the location fields and resolves a tag code,
 * first locally and then through a server load. Tapping follow posts the form to the place
 * endpoint. On success it notifies the listener, posts two EventBus events and closes.
 */
package com.dratetia.encounter.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.StringUtils;
import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusEntity;
import com.dratetia.encounter.data.remote.entity.TagCodesEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.LocationActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickPublishDialog2New extends DialogFragment {
    public Gson gson;
    //用户Id
    public String operatorId;
    /**
     * Receives onClick(1, post) after a successful publish; it may stay null, and publish checks
     * for that.
     */
    public OnClickListener listener;
    //原始纬度
    public String originalLatitude;
    //原始经度
    public String originalLongitude;
    //调整后的定位
    public String mAdjustLatitude;
    /**
     * mAdjustLatitude and mAdjustLongitude start as copies of the original coordinates in onCreate
     * and are replaced by the location picker's result. publish sends them as latitude/longitude
     * and sends the original pair under separate keys.
     */
    public String mAdjustLongitude;
    public ImageView ivFollow;
    public WheelPicker wheelPicker;
    public ImageView ivSlogan;
    //场景类型
    public String postTag;
    //国家
    public String country;
    //省份或直辖市
    public String province;
    //城市
    public String city;
    //区
    public String district;
    //街道
    public String streetName;
    //地址
    public String address;
    //城市代码
    public String cityCode;
    //区域编码
    public String adCode;
    //位置类型代码
    public String typeCode;
    /**
     * Each label is a tag name followed by the "场景" suffix. The wheel shows these labels, and the
     * selected position indexes both this array and slogans, so the two arrays must keep the same
     * order and length.
     */
    public String[] data = {PostTag.Home.getPostTag() + "场景", PostTag.School.getPostTag() + "场景", PostTag.Workplace.getPostTag() + "场景", PostTag.Daily.getPostTag() + "场景", PostTag.Trip.getPostTag() + "场景"};
    /**
     * Arrays.asList returns a fixed-size list backed by data; indexOf and contains in
     * onViewCreated search it by the full label text.
     */
    public List<String> postTags = Arrays.asList(data);
    /**
     * Slogan image i belongs to scene label i in data; the wheel position is used directly as the
     * index.
     */
    public Integer[] slogans = {R.drawable.ic_quick_publish_tag_2, R.drawable.ic_quick_publish_tag_3, R.drawable.ic_quick_publish_tag_5, R.drawable.ic_quick_publish_tag, R.drawable.ic_quick_publish_tag_4};
    //动画
    public int anim = R.style.QuickPublishDialogAnim;
    public String placeCode;
    /**
     * Runs only the delayed animation reset from onResume; onDestroy removes its pending
     * callbacks.
     */
    public Handler handler = new Handler();
    public TextView tvAddress;
    public String tagCode;
    public String tagCodeName;
    public FrameLayout flAddress;
    public ImageView ivTag;
    public String meetTag;

    /**
     * Asks the server to load tag codes for the given JSON, then retries the same local lookup
     * that failed in onActivityResult.
     */
    private void getTagCodes(String tagCodesJson) {
        MemberPostApi.loadTagCodes(getContext(), operatorId, tagCodesJson, new ResultCallback2() {
            @Override
            public void onResult(Object results) {
                // Looks the tag up again after loading; on empty, failure or a second miss, the
                // tag fields and label stay unchanged, as they do once the dialog is closed.
                TagCodesEntity.TagCode tagCode1 = StatusViewBinder.lookupTagCode(typeCode, country);
                if (tagCode1 != null && isAdded()) {
                    tagCode = tagCode1.tagCode;
                    tagCodeName = tagCode1.tagCodeName;
                    meetTag = tagCode1.meetTag;
                    updateAddress();
                }
            }

            @Override
            public void onEmpty(String msg) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * Builds a one-element JSON array holding a TagCode with only typeCode and country set, which
     * is the request body getTagCodes sends.
     */
    private String getTagCodesJson() {
        TagCodesEntity.TagCode tagCode = new TagCodesEntity.TagCode();
        tagCode.typeCode = typeCode;
        tagCode.country = country;
        List<TagCodesEntity.TagCode> tagCodes = new ArrayList<>();
        tagCodes.add(tagCode);
        return gson.toJson(tagCodes);
    }

    /**
     * The bundle keys written here must match the ones onCreate reads back. meetTag is not passed,
     * so it starts null until a tag lookup succeeds.
     */
    public static QuickPublishDialog2New newInstance(Status status) {
        Bundle args = new Bundle();
        args.putString("originalLatitude", status.originalLatitude);
        args.putString("originalLongitude", status.originalLongitude);
        args.putString("country", status.country);
        args.putString("province", status.province);
        args.putString("city", status.city);
        args.putString("district", status.district);
        args.putString("streetName", status.streetName);
        args.putString("address", status.address);
        args.putString("cityCode", status.cityCode);
        args.putString("adCode", status.adCode);
        args.putString("typeCode", status.typeCode);
        args.putString("placeCode", status.placeCode);
        args.putString("postTag", status.postTag);
        args.putString("tagCode", status.tagCode);
        args.putString("tagCodeName", status.tagCodeName);
        QuickPublishDialog2New fragment = new QuickPublishDialog2New();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 发布当前位置
     */
    private void publish() {
        // Optional location fields are wrapped with nullToEmpty so they are sent as empty strings;
        // the other values, including both coordinate pairs, are put as they are, and time is
        // always empty.
        Map<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("time", "");
        params.put("longitude", mAdjustLongitude);
        params.put("latitude", mAdjustLatitude);
        params.put("originalLongitude", originalLongitude);
        params.put("originalLatitude", originalLatitude);
        params.put("country", country);
        params.put("province", province);
        params.put("city", city);
        params.put("district", StringUtils.nullToEmpty(district));
        params.put("address", address);
        params.put("cityCode", StringUtils.nullToEmpty(cityCode));
        params.put("adCode", StringUtils.nullToEmpty(adCode));
        params.put("typeCode", StringUtils.nullToEmpty(typeCode));
        params.put("postTag", postTag);
        // The callbacks may run after the dialog is closed, when getContext() is null.
        final Context context = getContext();
        // Blocks repeated taps while the request is pending. Each of the three callbacks makes the
        // button clickable again before doing anything else.
        ivFollow.setClickable(false);
        ApiClient.API.postFormWithContext(context, "/rest/place/2.0/postPlace", params, StatusEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                ivFollow.setClickable(true);
                ToastUtils.showSimpleToast(context, msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                ivFollow.setClickable(true);
                ToastUtils.showSimpleToast(context, msg);
            }

            @Override
            public void onResult(Object results) {
                StatusEntity entity = (StatusEntity) results;
                ivFollow.setClickable(true);
                // Records locally that the user has signed in with a place; the write is skipped
                // when the flag is already "1".
                if (!"1".equals(PrefUtils.getString("signState", "0"))) {
                    PrefUtils.putString("signState", "1");
                }
                // Type 1 with the returned post is the only notification this dialog sends to the
                // listener.
                if (listener != null) {
                    listener.onClick(1, entity.post);
                }
                EventBus.getDefault().post(new Event.PublishResultEvent(entity.post));
                EventBus.getDefault().post(new Event.MessageEvent("publish_success"));
                ToastUtils.showTextToast(context, context.getString(R.string.toast_quick_publish_dialog2_new));
                // Allows closing even if the host's state has already been saved by the time the
                // response arrives.
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * Formats tagCodeName together with the address through a string resource and passes
     * tagCodeName's length as the span length with the tag's color. tagCodeName must be non-null
     * and the fragment must be attached, because getContext() and getResources() are used
     * directly.
     */
    private void updateAddress() {
        Integer tagResId = StatusViewBinder.lookupTagIconRes(tagCode);
        StatusViewBinder.setIconOrHide(ivTag, tagResId);
        int tagColorRes = StatusViewBinder.initialColorRes(tagCode);
        String address = getContext().getString(R.string.fmt_quick_publish_dialog2_new, tagCodeName, this.address);
        int color = getResources().getColor(tagColorRes);
        SpannableStringBuilder spannableStringBuilder = StatusViewBinder.buildColorPrefixSpan(address, tagCodeName.length(), color);
        tvAddress.setText(spannableStringBuilder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. Request 300 is the code passed to
        // startActivityForResult by the address click.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 300:
                    // Every location field is overwritten from the extras, so a missing extra
                    // becomes null. typeCode is the exception: it changes only when locationType
                    // is non-empty.
                    mAdjustLongitude = data.getStringExtra("longitude");
                    mAdjustLatitude = data.getStringExtra("latitude");
                    country = data.getStringExtra("country");
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                    streetName = data.getStringExtra("streetName");
                    address = data.getStringExtra("address");
                    cityCode = data.getStringExtra("cityCode");
                    adCode = data.getStringExtra("adCode");
                    String locType = data.getStringExtra("locationType");
                    if (!TextUtils.isEmpty(locType)) {
                        typeCode = locType;
                    }
                    // A local cache hit updates the tag fields and the address line at once. A
                    // miss falls back to the asynchronous server load, and until that load
                    // finishes the line keeps the old tag with the new address not yet drawn.
                    TagCodesEntity.TagCode tagCode1 = StatusViewBinder.lookupTagCode(typeCode, country);
                    if (tagCode1 != null) {
                        tagCode = tagCode1.tagCode;
                        tagCodeName = tagCode1.tagCodeName;
                        meetTag = tagCode1.meetTag;
                        updateAddress();
                    } else {
                        getTagCodes(getTagCodesJson());
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty id when no user id has been stored.
        operatorId = PrefUtils.getString("userId", "");
        gson = new Gson();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The chained assignment makes the adjusted coordinates equal the original ones until
            // the picker returns new values.
            originalLatitude = mAdjustLatitude = bundle.getString("originalLatitude");
            originalLongitude = mAdjustLongitude = bundle.getString("originalLongitude");
            country = bundle.getString("country");
            province = bundle.getString("province");
            city = bundle.getString("city");
            district = bundle.getString("district");
            streetName = bundle.getString("streetName");
            address = bundle.getString("address");
            cityCode = bundle.getString("cityCode");
            adCode = bundle.getString("adCode");
            typeCode = bundle.getString("typeCode");
            placeCode = bundle.getString("placeCode");
            postTag = bundle.getString("postTag");
            tagCode = bundle.getString("tagCode");
            // Defaults to an empty string when the key is missing or holds null, because
            // updateAddress takes its length.
            tagCodeName = bundle.getString("tagCodeName", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window animation is set here, set again 500 ms after onResume, and cleared to 0 in
        // onStop.
        if (getDialog() != null && getDialog().getWindow() != null) {
            //设置window动画
            getDialog().getWindow().setWindowAnimations(anim);
        }
        View v = inflater.inflate(R.layout.dialog_quick_publish2_new, container);
        View flAddress = v.findViewById(R.id.fl_address);
        tvAddress = v.findViewById(R.id.tv_address);
        ivSlogan = v.findViewById(R.id.iv_slogan);
        ivTag = v.findViewById(R.id.iv_tag);
        wheelPicker = v.findViewById(R.id.wheel_picker);
        ivFollow = v.findViewById(R.id.iv_follow);
        ImageView ivClose = v.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        flAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LocationActivity.class);
                intent.putExtra("latitude", originalLatitude);
                intent.putExtra("longitude", originalLongitude);
                intent.putExtra("country", country);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                intent.putExtra("streetName", streetName);
                intent.putExtra("address", address);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("adCode", adCode);
                intent.putExtra("locationType", typeCode);
                // The picker is always seeded with the original coordinates, not the adjusted
                // ones, so reopening it starts from the first position.
                startActivityForResult(intent, 300);
            }
        });
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A scene type is required; it can come from the arguments or from the wheel.
                if (TextUtils.isEmpty(postTag)) {
                    ToastUtils.showSimpleToast(getContext(), "请选择场景类型！");
                    return;
                }
                publish();
            }
        });
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                // Recovers the tag by keeping the first two characters of the label, dropping the
                // "场景" suffix. This matches the tag only when the tag name is exactly two
                // characters long.
                postTag = postTags.get(position).substring(0, 2);
                // Guards the slogans index, so a position outside 0 to 4 still updates postTag but
                // leaves the image unchanged.
                if (position >= 0 && position < slogans.length) {
                    ivSlogan.setImageResource(slogans[position]);
                }
            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        // Drops the pending animation reset so it cannot reach the dialog after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the enter animation after a 500 ms delay, undoing the clear done in onStop
        // once the dialog is visible again.
        handler.postDelayed(() -> {
            if (getDialog() != null && getDialog().getWindow() != null) {
                //设置window动画
                getDialog().getWindow().setWindowAnimations(anim);
            }
        }, 500);

    }

    @Override
    public void onStart() { //修改Dialog布局
        super.onStart();
        /*背景透明*/
        Window window = getDialog().getWindow();
        // Color 0 is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps do not close the dialog; only the close button or a
        // successful publish does.
        getDialog().setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window fills the screen width and has a fixed height of 611 dp, converted to pixels
        // for the current density.
        wlp.height = UiUtils.dpToPx(window.getContext(), 611);//高度固定
        window.setAttributes(wlp);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getDialog() != null && getDialog().getWindow() != null) {
            //清除window动画
            getDialog().getWindow().setWindowAnimations(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs tvAddress and ivTag from onCreateView, which is why it runs here and not in
        // onCreate.
        updateAddress();
        wheelPicker.setData(postTags);
        // For example, if postTag is "X", the target is "X场景". When that label is in the list, the
        // wheel and the slogan move to its index. When it is missing or postTag is empty, the
        // wheel stays at its default position.
        String targetPostTag = postTag + "场景";
        if (!TextUtils.isEmpty(postTag) && postTags.contains(targetPostTag)) {
            int postTagIndex = postTags.indexOf(targetPostTag);
            wheelPicker.setSelectedItemPosition(postTagIndex, false);
            ivSlogan.setImageResource(slogans[postTagIndex]);
        }
    }

    //回调接口
    public interface OnClickListener {

        /**
         * type is 1 after a successful publish, and status is the post returned by the server.
         */
        void onClick(int type, Status status);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
