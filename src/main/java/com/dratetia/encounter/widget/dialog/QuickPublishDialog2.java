/*
 * A dialog for choosing a scene tag, adjusting a post's location and publishing it as a place
 * post. newInstance packs the post's location and tag fields into arguments, and onCreate copies
 * them into mutable fields. onViewCreated renders the tag buttons and the address label. Tapping
 * the address opens LocationActivity with request code 300, and its result replaces the location
 * and resolves a tag code, either locally or through the server. The sign button posts the fields
 * as a form, reports the new post to the listener and EventBus, and then dismisses. showWithCheck
 * can also overlay a guide page on the address row.
 */
package com.dratetia.encounter.widget.dialog;

import android.support.v4.app.FragmentManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.MainThreadExecutor;
import app.net.api.ResultCallback2;
import app.util2.ConfigKeys;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.util2.StringUtils;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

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
import java.util.HashMap;
import java.util.List;

/**
 * The draft post lives in public mutable fields. The view fields stay null until onCreateView
 * runs, so updatePostTag and updateAddress can only be called after that.
 */
public class QuickPublishDialog2 extends DialogFragment implements View.OnClickListener {

    /**
     * publish calls this after a successful post, passing which = 1 and the post returned by the
     * server.
     */
    public interface OnClickListener {
        void onClick(int which, Status post);
    }

    public OnClickListener listener;

    public View flRoot;

    public ImageView ivTypeSlogan;
    public ImageView ivSign;
    public ImageView tvTrip;
    public ImageView tvDaily;
    public ImageView tvWork;
    public ImageView tvHome;
    public ImageView tvSchool;
    public FrameLayout flAddress;
    public ImageView ivTag;
    public TextView tvAddress;
    public ImageView ivImage;

    /**
     * The selected scene tag. Null or empty means no scene is chosen, and then the sign button is
     * disabled and publishing is refused.
     */
    public String postTag;
    public String tagCode;
    public String tagCodeName;
    public String meetTag;
    /**
     * The original coordinates never change after onCreate. They are sent to LocationActivity and
     * submitted as originalLongitude/originalLatitude.
     */
    public String originalLatitude;
    public String originalLongitude;
    /**
     * The adjusted coordinates start equal to the originals, are replaced by the location picker's
     * result, and are submitted as longitude/latitude.
     */
    public String mAdjustLatitude;
    public String mAdjustLongitude;
    public String country;
    public String province;
    public String city;
    public String district;
    public String streetName;
    public String address;
    public String cityCode;
    public String adCode;
    public String typeCode;
    public String placeCode;

    /**
     * Read from the "userId" preference in onCreate, with an empty string when it is missing. It
     * is sent with both the tag-code request and the publish request.
     */
    public String operatorId;
    public Gson gson;

    /**
     * Copies the post's fields into the arguments Bundle so they survive fragment recreation. The
     * post must be non-null because its fields are read directly. meetTag and the adjusted
     * coordinates are not passed, so meetTag stays null until a tag lookup sets it.
     */
    public static QuickPublishDialog2 newInstance(Status post) {
        Bundle args = new Bundle();
        args.putString("originalLatitude", post.originalLatitude);
        args.putString("originalLongitude", post.originalLongitude);
        args.putString("country", post.country);
        args.putString("province", post.province);
        args.putString("city", post.city);
        args.putString("district", post.district);
        args.putString("streetName", post.streetName);
        args.putString("address", post.address);
        args.putString("cityCode", post.cityCode);
        args.putString("adCode", post.adCode);
        args.putString("typeCode", post.typeCode);
        args.putString("placeCode", post.placeCode);
        args.putString("postTag", post.postTag);
        args.putString("tagCode", post.tagCode);
        args.putString("tagCodeName", post.tagCodeName);

        QuickPublishDialog2 fragment = new QuickPublishDialog2();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        operatorId = PrefUtils.getString("userId", "");
        gson = new Gson();

        Bundle args = getArguments();
        if( args != null ) {
            // The chained assignment starts the adjusted pair equal to the originals. Publishing
            // without picking a location therefore sends the same coordinates twice.
            mAdjustLatitude = originalLatitude = args.getString("originalLatitude");
            mAdjustLongitude = originalLongitude = args.getString("originalLongitude");
            country = args.getString("country");
            province = args.getString("province");
            city = args.getString("city");
            district = args.getString("district");
            streetName = args.getString("streetName");
            address = args.getString("address");
            cityCode = args.getString("cityCode");
            adCode = args.getString("adCode");
            typeCode = args.getString("typeCode");
            placeCode = args.getString("placeCode");
            postTag = args.getString("postTag");
            tagCode = args.getString("tagCode");
            // The default keeps tagCodeName non-null when the key is missing or holds null,
            // because updateAddress calls its length().
            tagCodeName = args.getString("tagCodeName", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_quick_publish, container);

        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivTypeSlogan = (ImageView) view.findViewById(R.id.iv_type_slogan);
        ivSign = (ImageView) view.findViewById(R.id.iv_sign);
        tvTrip = (ImageView) view.findViewById(R.id.tv_trip);
        tvDaily = (ImageView) view.findViewById(R.id.tv_daily);
        tvWork = (ImageView) view.findViewById(R.id.tv_work);
        tvHome = (ImageView) view.findViewById(R.id.tv_home);
        tvSchool = (ImageView) view.findViewById(R.id.tv_school);
        flAddress = (FrameLayout) view.findViewById(R.id.fl_address);
        ivTag = (ImageView) view.findViewById(R.id.iv_tag);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        flRoot = view.findViewById(R.id.fl_root);

        // Every clickable view routes into onClick below. ivTypeSlogan, ivTag and ivImage get no
        // listener.
        ivClose.setOnClickListener(this);
        ivSign.setOnClickListener(this);
        flAddress.setOnClickListener(this);
        tvHome.setOnClickListener(this);
        tvWork.setOnClickListener(this);
        tvDaily.setOnClickListener(this);
        tvTrip.setOnClickListener(this);
        tvSchool.setOnClickListener(this);

        Dialog dialog = getDialog();
        if( dialog != null ) {
            // Back presses and outside touches cannot close the dialog. It closes only through
            // iv_close or after a successful publish.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow();
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // A transparent window background means only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // 设置对话框大小
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The dialog is centred, spans the full screen width and is as tall as its content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs after onCreateView has bound the views. It renders the tag and address that
        // came in through the arguments.
        updatePostTag(postTag);
        updateAddress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if( resultCode == Activity.RESULT_OK ) {
            // Request code 300 matches the startActivityForResult call in onClick. data is read
            // without a null check whenever the result is RESULT_OK.
            if( requestCode == 300 ) {
                // Only the adjusted coordinates are replaced. The originals stay as they were, so
                // the picker always reopens from the starting point.
                mAdjustLatitude = data.getStringExtra("latitude");
                mAdjustLongitude = data.getStringExtra("longitude");
                country = data.getStringExtra("country");
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                district = data.getStringExtra("district");
                streetName = data.getStringExtra("streetName");
                address = data.getStringExtra("address");
                cityCode = data.getStringExtra("cityCode");
                adCode = data.getStringExtra("adCode");
                String locationType = data.getStringExtra("locationType");
                // An empty locationType keeps the previous typeCode, so the lookup below reuses
                // it.
                if( !TextUtils.isEmpty(locationType) ) {
                    typeCode = locationType;
                }

                // The lookup uses typeCode and country. On a hit, the tag fields and the label
                // update at once. On a miss, nothing changes until getTagCodes' callback finds a
                // match.
                TagCodesEntity.TagCode tagCodeEntity = StatusViewBinder.lookupTagCode(typeCode, country);
                if( tagCodeEntity != null ) {
                    tagCode = tagCodeEntity.tagCode;
                    tagCodeName = tagCodeEntity.tagCodeName;
                    meetTag = tagCodeEntity.meetTag;
                    updateAddress();
                } else {
                    // go to server to request tagCode
                    String json = getTagCodesJson();
                    getTagCodes(json);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_sign:
                // updatePostTag already disables this button for an empty or Other tag. This check
                // shows a toast asking the user to choose a scene type if a click still arrives
                // without a tag.
                if( TextUtils.isEmpty(postTag)) {
                    ToastUtils.showSimpleToast(getContext(), "请选择场景类型！");
                    return;
                }
                publish();
                break;
            case R.id.fl_address:
                // The picker gets the original coordinates, not the adjusted ones, along with the
                // current address fields and typeCode as locationType.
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
                startActivityForResult(intent, 300);
                break;
            case R.id.tv_home:
                // Each scene button re-renders only when the tag actually changes. Tapping the
                // selected button again does nothing, so a scene cannot be deselected.
                if( !PostTag.Home.getPostTag().equals(postTag) ) {
                    postTag = PostTag.Home.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_work:
                if( !PostTag.Workplace.getPostTag().equals(postTag) ) {
                    postTag = PostTag.Workplace.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_trip:
                if( !PostTag.Trip.getPostTag().equals(postTag)) {
                    postTag = PostTag.Trip.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_daily:
                if( !PostTag.Daily.getPostTag().equals(postTag)) {
                    postTag = PostTag.Daily.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_school:
                if( !PostTag.School.getPostTag().equals(postTag)) {
                    postTag = PostTag.School.getPostTag();
                    updatePostTag(postTag);
                }
                break;
        }
    }

    /**
     * The parameter shadows the field, and both callers pass the field. At most one of the five
     * buttons is selected: the one whose tag equals postTag. The sign button is selected and
     * clickable only for a non-empty tag other than Other. For example, with Trip, tvTrip is
     * selected, the sign button is enabled and the trip slogan is shown. With Other, an unknown
     * tag or an empty tag, the love slogan is shown.
     */
    private void updatePostTag(String postTag) {
        tvSchool.setSelected(PostTag.School.getPostTag().equals(postTag));
        tvHome.setSelected(PostTag.Home.getPostTag().equals(postTag));
        tvWork.setSelected(PostTag.Workplace.getPostTag().equals(postTag));
        tvDaily.setSelected(PostTag.Daily.getPostTag().equals(postTag));
        tvTrip.setSelected(PostTag.Trip.getPostTag().equals(postTag));
        ivSign.setSelected(!TextUtils.isEmpty(postTag) && !PostTag.Other.getPostTag().equals(postTag));
        ivSign.setClickable(!TextUtils.isEmpty(postTag) && !PostTag.Other.getPostTag().equals(postTag));

        if( !TextUtils.isEmpty(postTag) ) {
            if (postTag.equals(PostTag.School.getPostTag())) {
                ivTypeSlogan.setImageResource(R.mipmap.ic_quick_publish_slogan_school);
            } else if (postTag.equals(PostTag.Home.getPostTag())) {
                ivTypeSlogan.setImageResource(R.mipmap.ic_quick_publish_slogan_home);
            } else if (postTag.equals(PostTag.Workplace.getPostTag())) {
                ivTypeSlogan.setImageResource(R.mipmap.ic_quick_publish_slogan_work);
            } else if (postTag.equals(PostTag.Daily.getPostTag())) {
                ivTypeSlogan.setImageResource(R.mipmap.ic_quick_publish_slogan_daily);
            } else if (postTag.equals(PostTag.Trip.getPostTag())) {
                ivTypeSlogan.setImageResource(R.mipmap.ic_quick_publish_slogan_trip);
            } else {
                ivTypeSlogan.setImageResource(R.mipmap.ic_quick_publish_slogan_love);
            }
        } else {
            ivTypeSlogan.setImageResource(R.mipmap.ic_quick_publish_slogan_love);
        }
    }

    private void updateAddress() {
        // The tag icon comes from tagCode. The label text is format_post_tag filled with
        // tagCodeName and address.
        Integer res = StatusViewBinder.lookupTagIconRes(tagCode);
        StatusViewBinder.setIconOrHide(ivTag, res);
        int colorRes = StatusViewBinder.initialColorRes(tagCode);
        String fullPostTag = getContext().getString(R.string.format_post_tag, this.tagCodeName, this.address);
        int color = getResources().getColor(colorRes);
        // The formatted string, tagCodeName's length and the colour for tagCode go to
        // buildColorPrefixBoldSpan. A null tagCodeName would throw here.
        SpannableStringBuilder spannableStringBuilder = StatusViewBinder.buildColorPrefixBoldSpan(fullPostTag, this.tagCodeName.length(), color);
        tvAddress.setText(spannableStringBuilder);
    }

    /**
     * show() commits a fragment transaction that runs later, so the views do not exist yet when it
     * returns. The guide is scheduled 500 ms afterwards on the main-thread handler so flAddress
     * has a position and size to measure.
     */
    public void showWithCheck(FragmentManager manager, String tag) {
        show(manager, tag);
        // show guide view
        final String key = ConfigKeys.guideQuickPublishAddressKey;
        // The preference is set to true only when the guide is actually shown. If the dialog
        // closes within the delay, the guide is tried again on the next call.
        if( !PrefUtils.getBoolean(key, false) ) {
            MainThreadExecutor.getInstance().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog may have been closed within the delay.
                    if (isAdded()) {
                        showGuideView(key);
                    }
                }
            }, 500);
        }
    }

    private void showGuideView(final String key) {
        // show guide view over the address view
        final int[] addressViewPositions = new int[2];
        UiUtils.getStatusBarHeight(getContext());
        // The window coordinates of flAddress anchor the highlight rectangle.
        flAddress.getLocationInWindow(addressViewPositions);
        int btnWidth = flAddress.getWidth();
        int btnHeight = flAddress.getHeight();
        final int top = addressViewPositions[1]-20;
        int left = addressViewPositions[0];
        int right = addressViewPositions[0]+btnWidth;
        // scale rect of address button
        RectF rect = new RectF(left, top, right, top+btnHeight+40);

        GuidePage options = GuidePage.newInstance();
        options.addHighLight(rect, HighLight.Shape.RECTANGLE, 0);
        options.setLayoutRes(R.layout.view_guide_overlay_tag_label, R.id.iv_know);
        options.setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(View view, Controller controller) {
                // move the overlay content above the highlighted area
                final int topMargin = top-UiUtils.dpToPx(view.getContext(), 205.0F);
                View overlayContainer = view.findViewById(R.id.ll_container);
                FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.MarginLayoutParams) overlayContainer.getLayoutParams();
                layoutParams.topMargin = topMargin;
                overlayContainer.setLayoutParams(layoutParams);
            }
        });
        // The page closes only through the iv_know view passed to setLayoutRes. Taps elsewhere are
        // ignored.
        options.setEverywhereCancelable(false);

        Builder builder = NewbieGuide.with(this);
        builder.setLabel("guide_view_3");
        // The overlay attaches to the dialog's root view. alwaysShow leaves the once-only decision
        // to the preference key checked in showWithCheck.
        builder.anchor(flRoot);
        builder.alwaysShow(true);
        builder.addGuidePage(options);
        builder.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
                // The guide is marked as seen as soon as it appears, so later calls to
                // showWithCheck skip it.
                PrefUtils.putBoolean(key, true);
            }

            @Override
            public void onRemoved(Controller controller) {

            }
        });
        builder.show();
    }

    private void getTagCodes(String tagCodes) {
        // Sends the JSON query to the server for the current typeCode and country. onEmpty and
        // onFailed do nothing, so on those outcomes the label keeps its earlier tag.
        MemberPostApi.loadTagCodes(getContext(), operatorId, tagCodes, new ResultCallback2() {
            @Override
            public void onResult(Object data) {
                // The callback repeats the same local lookup instead of reading its data argument.
                // If it still finds nothing, updateAddress is not called and the label keeps its
                // earlier text. The dialog may have been closed before the answer came.
                TagCodesEntity.TagCode tagCodeEntity = StatusViewBinder.lookupTagCode(typeCode, country);
                if( tagCodeEntity != null && isAdded() ) {
                    tagCode = tagCodeEntity.tagCode;
                    tagCodeName = tagCodeEntity.tagCodeName;
                    meetTag = tagCodeEntity.meetTag;
                    updateAddress();
                }
            }

            @Override
            public void onEmpty(String message) {

            }

            @Override
            public void onFailed(int statusCode, String message) {

            }
        });
    }

    /**
     * Builds a JSON array holding one TagCode that carries only typeCode and country. This is the
     * query that getTagCodes sends.
     */
    private String getTagCodesJson() {
        TagCodesEntity.TagCode tagCode = new TagCodesEntity.TagCode();
        tagCode.typeCode = typeCode;
        tagCode.country = country;
        List<TagCodesEntity.TagCode> list = new ArrayList<>();
        list.add(tagCode);
        String json = gson.toJson(list);
        return json;
    }

    private void publish() {
        // district, cityCode, adCode and typeCode are sent as empty strings when null. The other
        // values go in as they are and may be null. time is always empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("time", "");
        // longitude/latitude carry the adjusted position, and the original* keys carry the
        // starting position.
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
        // Disabling the button blocks repeat taps while the request is in flight. Every callback
        // below turns it back on.
        ivSign.setClickable(false);

        ApiClient.API.postFormWithContext(context, "/rest/place/2.0/postPlace", params, StatusEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object data) {
                // The cast assumes the client returns a StatusEntity, which matches the class
                // passed to postFormWithContext.
                StatusEntity response = (StatusEntity) data;
                ivSign.setClickable(true);
                // signState becomes "1" after the first successful publish and is written only
                // when it is not already "1".
                String signState = PrefUtils.getString("signState", "0");
                if (!"1".equals(signState)) {
                    PrefUtils.putString("signState", "1");
                }

                if( listener != null ) {
                    // The same returned post goes to the listener and to the PublishResultEvent,
                    // followed by a plain "publish_success" message event.
                    listener.onClick(1, response.post);
                }
                EventBus.getDefault().post(new Event.PublishResultEvent(response.post));
                EventBus.getDefault().post(new Event.MessageEvent("publish_success"));
                ToastUtils.showTextToast(context, context.getString(R.string.publish_successed));

                // dismiss comes last, after the events and the toast.
                dismissAllowingStateLoss();
            }

            @Override
            public void onEmpty(String message) {
                // On an empty or failed result the dialog stays open and shows the server's
                // message, so the user can try again.
                ivSign.setClickable(true);
                ToastUtils.showSimpleToast(context, message);
            }

            @Override
            public void onFailed(int statusCode, String message) {
                ivSign.setClickable(true);
                ToastUtils.showSimpleToast(context, message);
            }
        });
    }

}
