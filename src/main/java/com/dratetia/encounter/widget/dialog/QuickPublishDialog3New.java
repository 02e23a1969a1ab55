/*
 * Shows a full-width dialog anchored to the bottom of the screen, where the user scrolls a wheel
 * of five scene entries and taps a follow button to submit the current place with the chosen tag.
 * Arguments from newInstance are copied into fields in onCreate. onCreateView binds the views and
 * listeners, and onViewCreated fills the address line and the wheel, preselecting the entry that
 * matches the incoming tag. Choosing a wheel entry updates postTag and the slogan image, and the
 * follow button posts signRealTimePlace, whose success hands the post to the listener and closes
 * the dialog. Window animations are set when the view is created, cleared in onStop, and set again
 * half a second after each resume by a handler that onDestroy empties.
 */
package com.dratetia.encounter.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import app.util2.UiUtils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusEntity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class QuickPublishDialog3New extends DialogFragment {
    public WheelPicker wheelPicker;
    public TextView tvAddress;
    public ImageView ivSlogan;
    public ImageView ivTag;
    public FrameLayout flAddress;
    public ImageView ivFollow;
    /**
     * Chosen tag sent as the postTag field. It starts from the argument and is replaced by the
     * first two characters of each selected wheel entry.
     */
    public String postTag;
    public String operatorId;
    public String mAdjustLatitude;
    public String mAdjustLongitude;
    public String country, province, city,district, streetName, address, typeCode, adCode, cityCode;
    public String tagCodeName;
    public String tagCode;
    public OnClickListener listener;
    public Gson gson;
    /**
     * Created with the constructing thread's looper. It carries only the delayed animation task
     * posted in onResume.
     */
    public Handler handler=new Handler();

    /**
     * Uses the same argument keys that onCreate reads back, so the values survive fragment
     * recreation.
     */
    public static QuickPublishDialog3New newInstance(String mAdjustLatitude, String mAdjustLongitude, String country,
                                                  String province, String city, String district, String streetName, String address,
                                                  String typeCode, String adCode, String cityCode, String postTag, String tagCode, String tagCodeName) {
        QuickPublishDialog3New dialog = new QuickPublishDialog3New();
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
        operatorId = PrefUtils.getString("userId", "");

        Bundle bundle = getArguments();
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
            // The default makes tagCodeName empty rather than null when the key is missing or
            // holds null. updateAddress relies on this when it takes the string's length.
            tagCodeName = bundle.getString("tagCodeName", "");
        }
    }
    /**
     * Shared by onCreateView and the delayed task in onResume; onStop replaces it with 0 on the
     * window.
     */
    public int anim=R.style.BottomInAndAlphaOutAnimation;    //自定义dialog的动画
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The animation is set only when both the dialog and its window exist.
        if (getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setWindowAnimations(anim);
        }
        View view = inflater.inflate(R.layout.quick_publish_dialog_new, container);
        view.findViewById(R.id.fl_address);
        tvAddress = view.findViewById(R.id.tv_address);
        ivSlogan = view.findViewById(R.id.iv_publish_slogan);
        ivTag = view.findViewById(R.id.iv_tag);
        wheelPicker = view.findViewById(R.id.wheelPicker);
        ivFollow = view.findViewById(R.id.iv_follow);

        ImageView iv_handle = view.findViewById(R.id.iv_handle);
        iv_handle.setVisibility(View.GONE);
        ImageView close = view.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tag, a toast is shown and no request is made.
                if (TextUtils.isEmpty(postTag)) {
                    ToastUtils.showSimpleToast(getContext(), "请选择场景类型！");
                    return;
                }
                signRealTimePlace();
            }
        });
        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The first two characters of a wheel entry are the post tag itself
                postTag = postTags.get(position).substring(0, 2);
                // Only positions inside the slogan array change the image. The wheel data and the
                // array list the same five scenes in the same order, so a position selects the
                // matching slogan.
                if(position>=0&&position<slogans.length){
                    ivSlogan.setImageResource(slogans[position]);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        if (handler!=null) {
            // Dropping all pending messages keeps the delayed animation task from reaching a
            // dialog that is being destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs 500 ms after each resume and rechecks the dialog and window, because either may be
        // gone by then.
        handler.postDelayed( ()->{
            if (getDialog() == null || getDialog().getWindow() == null){
                return;
            }
            getDialog().getWindow().setWindowAnimations(anim);
        },500);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getDialog() == null || getDialog().getWindow() == null){
            return;
        }
        // While stopped the window has no animations; the delayed task in onResume restores anim.
        getDialog().getWindow().setWindowAnimations(0);
    }

    /**
     * Each entry is a post tag followed by the same suffix, and the order must match slogans.
     * Field initializers run at construction, so both arrays are ready before onCreateView.
     */
    public String[] data = {PostTag.Home.getPostTag()+"场景", PostTag.School.getPostTag()+"场景",
            PostTag.Workplace.getPostTag()+"场景",
            PostTag.Daily.getPostTag()+"场景", PostTag.Trip.getPostTag()+"场景"};
    /**
     * A fixed-size list view over data; wheelPicker shows it, and indexOf and contains search it.
     */
    public List<String> postTags= Arrays.asList(data);
    public Integer[] slogans = {
            R.drawable.slogan_home,
            R.drawable.slogan_school,
            R.drawable.slogan_work,
            R.drawable.slogan_daily,
            R.drawable.slogan_trip,
    };
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //去掉系统默认dialog的padding
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Makes the dialog non-cancelable each time it starts, so only the close button or a
        // successful follow closes it.
        getDialog().setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchored to the bottom at full width, with a fixed height converted from 611 dp to
        // pixels for the window's density.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = UiUtils.dpToPx(window.getContext(), 611.0F);
        window.setAttributes(lp);
    }

    private void signRealTimePlace() {
        // The adjusted coordinates fill both coordinate pairs, time is always empty, and only the
        // four code and district fields are turned from null into empty.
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
        params.put("district", StringUtils.nullToEmpty(district));
        params.put("address", address);
        params.put("cityCode", StringUtils.nullToEmpty(cityCode));
        params.put("adCode", StringUtils.nullToEmpty(adCode));
        params.put("typeCode", StringUtils.nullToEmpty(typeCode));
        params.put("postTag", postTag);

        // The callbacks may run after the dialog is closed, when getContext() is null.
        final Context context = getContext();
        // Disabled until a callback re-enables it, which prevents a second request while one is
        // pending.
        ivFollow.setClickable(false);
        ApiClient.API.postFormWithContext(context, "/rest/place/1.0/signRealTimePlace", params, StatusEntity.class, new ResultCallback2() {

            @Override
            public void onResult(Object o) {
                StatusEntity result = (StatusEntity) o;
                ivFollow.setClickable(true);
                if (listener != null) {
                    listener.onClick(1, result.post);
                }
                // Closes even if the response arrives after the host has saved its state, where a
                // plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onEmpty(String errMsg) {
                ivFollow.setClickable(true);
                // On empty or failed responses the dialog stays open for a retry.
                ToastUtils.showSimpleToast(context, errMsg);
            }

            @Override
            public void onFailed(int code, String errMsg) {
                ivFollow.setClickable(true);
                ToastUtils.showSimpleToast(context, errMsg);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so tvAddress, ivTag and the wheel are bound.
        updateAddress();
        // The wheel needs its data before a position can be selected.
        wheelPicker.setData(postTags);

        // The incoming tag is matched by rebuilding its wheel label. For example, the Trip tag
        // becomes the entry at index 4 and shows the trip slogan; a null or unknown tag leaves the
        // wheel at its starting position and postTag unchanged.
        String postTagName = postTag + "场景";
        if (!TextUtils.isEmpty(postTag) && postTags.contains(postTagName)) {
            int index = postTags.indexOf(postTagName);
            wheelPicker.setSelectedItemPosition(index,false);
            ivSlogan.setImageResource(slogans[index]);
        }
    }


    private void updateAddress() {
        // The tag code chooses the icon, which setIconOrHide applies to ivTag, and the color
        // resource for the span.
        Integer iconRes = StatusViewBinder.lookupTagIconRes(tagCode);
        StatusViewBinder.setIconOrHide(ivTag, iconRes);
        int bgColorRes = StatusViewBinder.initialColorRes(tagCode);
        // tagCodeName is used directly and must not be null; onCreate's default ensures that
        // whenever arguments exist.
        String format = getContext().getString(R.string.formatted_address, tagCodeName, address);
        int color = getResources().getColor(bgColorRes);
        SpannableStringBuilder spannableStringBuilder =
                StatusViewBinder.buildColorPrefixSpan(format, tagCodeName.length(), color);
        tvAddress.setText(spannableStringBuilder);
    }


    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the post from a successful follow; the only call here passes 1 as the first
     * argument.
     */
    public interface OnClickListener {
        void onClick(int ok, Status result);
    }
}
