/*
 * Shows a centered dialog that cannot be cancelled by back press or outside tap, where the user
 * picks one of five scene tags and then submits the current place with that tag to the server.
 * Location and tag values arrive in the arguments bundle built by newInstance and are copied into
 * fields in onCreate. onCreateView binds the views, and onViewCreated then draws the tag selection
 * and the address line from those fields. Tag buttons change postTag and redraw through
 * updatePostTag, which also decides whether the sign button can be tapped. Tapping sign runs
 * signRealTimePlace, and a successful response passes the returned post to the listener and closes
 * the dialog.
 */
package com.dratetia.encounter.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusEntity;

import java.util.HashMap;

public class QuickPublishDialog3 extends DialogFragment implements View.OnClickListener {

    public View flRoot;
    public OnClickListener listener;
    public ImageView tvTrip;
    public ImageView tvDaily;
    public ImageView tvWork;
    public ImageView tvHome;
    public ImageView tvSchool;
    public ImageView ivTag;
    public FrameLayout flAddress;
    public TextView tvAddress;
    public ImageView ivSign, ivImage;
    /**
     * Currently chosen scene tag. It starts from the argument, is replaced by each tag button, and
     * is sent as the postTag form field.
     */
    public String postTag;
    /**
     * Read from preferences in onCreate and sent as operatorId; it is empty when no user id is
     * stored.
     */
    public String operatorId;
    /**
     * Used for both the plain and the original coordinate fields of the request, as is
     * mAdjustLongitude.
     */
    public String mAdjustLatitude;
    public String mAdjustLongitude;
    public String country, province, city,district, streetName, address, typeCode, adCode, cityCode;
    public String tagCodeName;
    public String tagCode;
    public ImageView ivTypeSlogan;

    /**
     * Packs every value into the arguments bundle under the same keys onCreate reads back. Keeping
     * them in arguments lets the framework hand them back when it recreates the fragment.
     */
    public static QuickPublishDialog3 newInstance(String mAdjustLatitude, String mAdjustLongitude, String country,
                                                  String province, String city, String district, String streetName, String address,
                                                  String typeCode, String adCode, String cityCode, String postTag, String tagCode, String tagCodeName) {
        QuickPublishDialog3 dialog = new QuickPublishDialog3();
        Bundle args = new Bundle();
        args.putString("mAdjustLatitude", mAdjustLatitude);
        args.putString("mAdjustLongitude", mAdjustLongitude);
        args.putString("country", country);
        args.putString("province", province);
        args.putString("city", city);
        args.putString("district", district);
        args.putString("streetName", streetName);
        args.putString("address", address);
        args.putString("cityCode", cityCode);
        args.putString("adCode", adCode);
        args.putString("typeCode", typeCode);
        args.putString("postTag", postTag);
        args.putString("tagCode", tagCode);
        args.putString("tagCodeName", tagCodeName);

        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read even when there are no arguments; a missing preference gives an empty string that
        // is still sent.
        operatorId = PrefUtils.getString("userId", "");

        Bundle bundle = getArguments();
        // Without arguments every location and tag field stays null, and updatePostTag and
        // updateAddress still run on those nulls.
        if (bundle != null) {
            mAdjustLatitude = bundle.getString("mAdjustLatitude");
            mAdjustLongitude = bundle.getString("mAdjustLongitude");
            country = bundle.getString("country");
            province = bundle.getString("province");
            city = bundle.getString("city");
            district = bundle.getString("district");
            streetName = bundle.getString("streetName");
            address = bundle.getString("address");
            cityCode = bundle.getString("cityCode");
            adCode = bundle.getString("adCode");
            typeCode = bundle.getString("typeCode");
            postTag = bundle.getString("postTag");
            tagCode = bundle.getString("tagCode");
            tagCodeName = bundle.getString("tagCodeName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quick_publish_dialog3, container);
        ImageView close = view.findViewById(R.id.iv_close);
        ivTypeSlogan = view.findViewById(R.id.iv_publish_slogan);
        ivSign = view.findViewById(R.id.iv_sign);
        tvTrip = view.findViewById(R.id.tv_trip);
        tvDaily = view.findViewById(R.id.tv_daily);
        tvWork = view.findViewById(R.id.tv_work);
        tvHome = view.findViewById(R.id.tv_home);
        tvSchool = view.findViewById(R.id.tv_school);

        flAddress = view.findViewById(R.id.fl_address);
        ivTag = view.findViewById(R.id.iv_tag);
        tvAddress = view.findViewById(R.id.tv_address);
        ivImage = view.findViewById(R.id.iv_img);
        ImageView iv_handle = view.findViewById(R.id.iv_handle);
        // The drag handle is hidden in this dialog.
        iv_handle.setVisibility(View.GONE);
        flRoot = view.findViewById(R.id.fl_root);
        // Every clickable view routes to onClick, which dispatches on the view id.
        close.setOnClickListener(this);
        // Setting a listener also makes ivSign clickable. updatePostTag, called later from
        // onViewCreated, resets that to match the tag.
        ivSign.setOnClickListener(this);
        tvHome.setOnClickListener(this);
        tvWork.setOnClickListener(this);
        tvDaily.setOnClickListener(this);
        tvTrip.setOnClickListener(this);
        tvSchool.setOnClickListener(this);

        if (getDialog() != null) {
            // Back press and outside taps are both ignored, so the dialog ends only through the
            // close button or a successful sign.
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().getWindow();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //去掉系统默认dialog的padding
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centered, full width, with the height following the content.
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_sign:
                // Guards a click that arrives with no tag chosen: a toast is shown and nothing is
                // sent.
                if (TextUtils.isEmpty(postTag)) {
                    ToastUtils.showSimpleToast(getContext(), "请选择场景类型！");
                    return;
                }
                signRealTimePlace();
                break;
            case R.id.tv_trip:
                // Each tag button reassigns and redraws only when the tag actually changes, so
                // tapping the already selected tag does nothing.
                if (!PostTag.Trip.getPostTag().equals(postTag)) {
                    postTag = PostTag.Trip.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_daily:
                if (!PostTag.Daily.getPostTag().equals(postTag)) {
                    postTag = PostTag.Daily.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_work:
                if (!PostTag.Workplace.getPostTag().equals(postTag)) {
                    postTag = PostTag.Workplace.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_home:
                if (!PostTag.Home.getPostTag().equals(postTag)) {
                    postTag = PostTag.Home.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_school:
                if (!PostTag.School.getPostTag().equals(postTag)) {
                    postTag = PostTag.School.getPostTag();
                    updatePostTag(postTag);
                }
                break;
        }
    }

    private void signRealTimePlace() {
        // Builds the form body from the fields set in onCreate. The adjusted coordinates fill both
        // coordinate pairs, and time is always empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("time", "");
        params.put("longitude", mAdjustLongitude);
        params.put("latitude", mAdjustLatitude);
        params.put("originalLongitude", mAdjustLongitude);
        params.put("originalLatitude", mAdjustLatitude);
        params.put("country", country);
        params.put("province", province);
        params.put("city", city);
        // Only district, cityCode, adCode and typeCode are turned from null into empty; the other
        // values are put as they are.
        params.put("district", StringUtils.nullToEmpty(district));
        params.put("address", address);
        params.put("cityCode", StringUtils.nullToEmpty(cityCode));
        params.put("adCode", StringUtils.nullToEmpty(adCode));
        params.put("typeCode", StringUtils.nullToEmpty(typeCode));
        params.put("postTag", postTag);

        // Disabled until one of the three callbacks re-enables it, so repeated taps cannot send a
        // second request while one is pending.
        ivSign.setClickable(false);
        ApiClient.API.postFormWithContext(getContext(), "/rest/place/1.0/signRealTimePlace", params, StatusEntity.class, new ResultCallback2() {

            @Override
            public void onResult(Object o) {
                // The response is cast to the entity class passed to the call. Its post is
                // forwarded with code 1 before the dialog closes.
                StatusEntity result = (StatusEntity) o;
                ivSign.setClickable(true);
                if (listener != null) {
                    listener.onClick(1, result.post);
                }
                dismiss();
            }

            @Override
            public void onEmpty(String errMsg) {
                // On an empty or failed response the dialog stays open and the button is usable
                // again, so the user can retry after the toast.
                ivSign.setClickable(true);
                ToastUtils.showSimpleToast(getContext(), errMsg);
            }

            @Override
            public void onFailed(int code, String errMsg) {
                ivSign.setClickable(true);
                ToastUtils.showSimpleToast(getContext(), errMsg);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has bound all views. Drawing the tag here overrides the
        // clickability that setOnClickListener gave ivSign.
        updatePostTag(postTag);
        updateAddress();
    }

    /**
     * Treats a null tagCodeName as empty, because its length tells the span helper how many
     * characters belong to the tag name. The fragment must also be attached.
     */
    private void updateAddress() {
        // The tag code chooses both the icon, which setIconOrHide applies to ivTag, and the color
        // resource used for the name span.
        Integer iconRes = StatusViewBinder.lookupTagIconRes(tagCode);
        StatusViewBinder.setIconOrHide(ivTag, iconRes);
        int bgColorRes = StatusViewBinder.initialColorRes(tagCode);
        String tagName = StringUtils.nullToEmpty(tagCodeName);
        // The tag name and address fill the string resource. The span helper then gets the
        // tag-name length as its count, for example 4 for a four-character name.
        String format = getContext().getString(R.string.formatted_address, tagName, address);
        // Resolves the color resource to its ARGB value before it is passed to the span helper.
        int color = getResources().getColor(bgColorRes);
        SpannableStringBuilder spannableStringBuilder =
                StatusViewBinder.buildColorPrefixBoldSpan(format, tagName.length(), color);
        tvAddress.setText(spannableStringBuilder);
    }

    /**
     * Redraws everything that depends on the tag. At most one of the five buttons is selected
     * because each compares against a different tag; none is selected when the tag is null or
     * matches none of them.
     */
    private void updatePostTag(String postTag) {
        tvSchool.setSelected(PostTag.School.getPostTag().equals(postTag));
        tvHome.setSelected(PostTag.Home.getPostTag().equals(postTag));
        tvWork.setSelected(PostTag.Workplace.getPostTag().equals(postTag));
        tvDaily.setSelected(PostTag.Daily.getPostTag().equals(postTag));
        tvTrip.setSelected(PostTag.Trip.getPostTag().equals(postTag));
        // The sign button is enabled only for a non-empty tag other than Other. For example, a
        // null tag or the Other tag leaves it unselected and unclickable, while the Trip tag
        // enables it.
        boolean selected = !TextUtils.isEmpty(postTag) && !PostTag.Other.getPostTag().equals(postTag);
        ivSign.setSelected(selected);
        ivSign.setClickable(selected);

        // Each of the five tags has its own slogan image. An empty tag, the Other tag or any
        // unmatched tag falls back to the generic image.
        if (!TextUtils.isEmpty(postTag)) {
            if (postTag.equals(PostTag.School.getPostTag())) {
                ivTypeSlogan.setImageResource(R.drawable.bg_publish_sloevvv_school);
            } else if (postTag.equals(PostTag.Home.getPostTag())) {
                ivTypeSlogan.setImageResource(R.drawable.bg_publish_sloevvv_home);
            } else if (postTag.equals(PostTag.Workplace.getPostTag())) {
                ivTypeSlogan.setImageResource(R.drawable.bg_publish_sloevvv_work);
            } else if (postTag.equals(PostTag.Daily.getPostTag())) {
                ivTypeSlogan.setImageResource(R.drawable.bg_publish_sloevvv_dar);
            } else if (postTag.equals(PostTag.Trip.getPostTag())) {
                ivTypeSlogan.setImageResource(R.drawable.bg_publish_sloevvv_trip);
            } else {
                ivTypeSlogan.setImageResource(R.drawable.bg_publish_sloevvv);
            }
        } else {
            ivTypeSlogan.setImageResource(R.drawable.bg_publish_sloevvv);
        }
    }

    /**
     * Must be set before a sign succeeds for the post to be delivered; without a listener the
     * dialog still closes.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the post from a successful sign; the only call here passes 1 as the first argument.
     */
    public interface OnClickListener {
        void onClick(int ok, Status result);
    }
}
