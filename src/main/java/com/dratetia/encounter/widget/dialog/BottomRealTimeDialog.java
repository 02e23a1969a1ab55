/*
 * Shows a bottom sheet that lets the user publish their current place as a real-time post with a
 * chosen scene tag. Location and tag values arrive through newInstance's arguments, are copied
 * into fields in onCreate, and are then edited in place: the location picker screen replaces the
 * adjusted coordinates and address, and the wheel replaces postTag. onViewCreated fills the views
 * from those fields, and the follow button sends them all to the server in signRealTimePlace. On
 * success it broadcasts events, calls the listener and dismisses. Window animation and sizing are
 * reapplied across onCreateView, onStart, onResume and onStop.
 */
package com.dratetia.encounter.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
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

import app.util.Logger;
import app.net.api.ResultCallback2;
import app.net.api.ApiClient;
import app.util2.ToastUtils;
import app.common.util.image.ImageLoaderHolder;
import app.util2.UiUtils;
import app.util2.PrefUtils;
import app.util2.CollectionUtils;
import app.util2.StringUtils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dratetia.wheeldatepicker.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.RealTimePlaceEntity;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.LocationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class BottomRealTimeDialog extends DialogFragment {
  public WheelPicker wheelPicker;
  public ImageView ivSlogan;
  public TextView tvAddress;
  public FrameLayout flAvatars;
  public ImageView ivFollow;
  /**
   * Read from preferences in onCreate; an empty string when no user id is stored.
   */
  public String operatorId;
  public String address;
  /**
   * The adjusted pair starts equal to the original pair and changes only when the location screen
   * returns a result; both pairs are sent on publish.
   */
  public String mAdjustLatitude;
  public String mAdjustLongitude;
  public String originalLatitude;
  public String originalLongitude;
  public String country;
  public String province;
  public String city;
  public String district;
  public String typeCode;
  public String adCode;
  public String cityCode;
  public String postTag;
  public String tagCode;
  public String tagCodeName;
  public ArrayList<String> imgs;
  public OnClickListener listener;

  /**
   * Wheel labels, each a tag with the scene suffix appended; their order must match slogans so one
   * index selects both the label and its image.
   */
  public String[] data = {PostTag.Home.getPostTag()+"场景", PostTag.School.getPostTag()+"场景", PostTag.Workplace.getPostTag()+"场景", PostTag.Daily.getPostTag()+"场景", PostTag.Trip.getPostTag()+"场景"};
  public List<String> postTags = Arrays.asList(data);
  public Integer[] slogans = {R.drawable.ic_realtime_home, R.drawable.ic_realtime_school, R.drawable.ic_realtime_work, R.drawable.ic_realtime_daily, R.drawable.ic_realtime_trip};

  public int anim = R.style.dialog_alpha_anim;

  /**
   * Every key written here must match the key read back in onCreate, or that field stays null.
   */
  public static BottomRealTimeDialog newInstance(String latitude, String longitude, String country, String province, String city, String district, String address, String typeCode, String adCode, String cityCode, String postTag, String tagCode, String tagCodeName, ArrayList<String> imgs) {
    Bundle bundle = new Bundle();
    bundle.putString("latitude", latitude);
    bundle.putString("longitude", longitude);
    bundle.putString("country", country);
    bundle.putString("province", province);
    bundle.putString("city", city);
    bundle.putString("district", district);
    bundle.putString("address", address);
    bundle.putString("typeCode", typeCode);
    bundle.putString("adCode", adCode);
    bundle.putString("cityCode", cityCode);
    bundle.putString("postTag", postTag);
    bundle.putString("tagCode", tagCode);
    bundle.putString("tagCodeName", tagCodeName);
    bundle.putStringArrayList("imgs", imgs);
    BottomRealTimeDialog dialog = new BottomRealTimeDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  public Handler handler = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read once per creation, so a user id stored after the dialog is created is not picked up.
    operatorId = PrefUtils.getString("userId", "");
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Adjusted and original coordinates start out the same.
      mAdjustLatitude = originalLatitude = arguments.getString("latitude");
      mAdjustLongitude = originalLongitude = arguments.getString("longitude");
      country = arguments.getString("country");
      province = arguments.getString("province");
      city = arguments.getString("city");
      district = arguments.getString("district");
      address = arguments.getString("address");
      typeCode = arguments.getString("typeCode");
      adCode = arguments.getString("adCode");
      cityCode = arguments.getString("cityCode");
      postTag = arguments.getString("postTag");
      tagCode = arguments.getString("tagCode");
      tagCodeName = arguments.getString("tagCodeName");
      imgs = arguments.getStringArrayList("imgs");
    }
  }

  private void getRealTimePoi(String latitude, String longitude, String country, String province, String city, String district, String address, String typeCode) {
    HashMap<String, String> params = new HashMap<>();
    params.put("operatorId", operatorId);
    params.put("country", country);
    if (!TextUtils.isEmpty(province)) params.put("province", province);
    if (!TextUtils.isEmpty(city)) params.put("city", city);
    if (!TextUtils.isEmpty(district)) params.put("district", district);
    params.put("address", this.address);
    params.put("typeCode", this.typeCode);
    ApiClient.API.postFormWithContext(getContext(), "/rest/post/1.0/getRealTimePoi", params, RealTimePlaceEntity.class, new ResultCallback2() {
      @Override
      public void onResult(Object t) {
        final RealTimePlaceEntity realTimePlaceEntity = (RealTimePlaceEntity) t;
        if (realTimePlaceEntity.realTimePlace == null) return;
        if (!"1".equals(realTimePlaceEntity.realTimePlace.isUsed)) {
          final RealTimePlaceEntity.RealTimePoi realTimePoi = realTimePlaceEntity.realTimePlace.realTimePoi;
          if (realTimePoi == null) return;

          if (!TextUtils.isEmpty(realTimePoi.typeCode)) {
            BottomRealTimeDialog.this.typeCode = realTimePlaceEntity.realTimePlace.realTimePoi.typeCode;
          }
          if (!TextUtils.isEmpty(realTimePlaceEntity.realTimePlace.realTimePoi.postTag)) {
            BottomRealTimeDialog.this.postTag = realTimePlaceEntity.realTimePlace.realTimePoi.postTag;
          }
          if (!TextUtils.isEmpty(realTimePlaceEntity.realTimePlace.realTimePoi.tagCode)) {
            BottomRealTimeDialog.this.tagCode = realTimePlaceEntity.realTimePlace.realTimePoi.tagCode;
          }
          if (!TextUtils.isEmpty(realTimePlaceEntity.realTimePlace.realTimePoi.tagCodeName)) {
            BottomRealTimeDialog.this.tagCodeName = realTimePlaceEntity.realTimePlace.realTimePoi.tagCodeName;
          }
        }
      }

      @Override
      public void onFailed(int code, String msg) {
        Logger.log(code + msg);
      }

      @Override
      public void onEmpty(String msg) {
        Logger.log(201 + msg);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 300 is the request code passed to startActivityForResult by the address button, so results
    // from other requests are ignored here.
    if (resultCode == Activity.RESULT_OK && requestCode == 300) {
      mAdjustLongitude = data.getStringExtra("longitude");
      mAdjustLatitude = data.getStringExtra("latitude");
      address = data.getStringExtra("address");
      String poiType = data.getStringExtra("locationType");
      // An empty or missing location type keeps the previous typeCode instead of clearing it.
      if (!TextUtils.isEmpty(poiType)) typeCode = poiType;
      tvAddress.setText(address);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The dialog and its window may not exist yet, so the animation is applied only when both are
    // present.
    if (getDialog() != null && getDialog().getWindow() != null)
      getDialog().getWindow().setWindowAnimations(anim);
    View view = inflater.inflate(R.layout.dialog_bottom_realtime, container);
    View ivLeft = view.findViewById(R.id.ivLeft);
    tvAddress = view.findViewById(R.id.address);
    ivSlogan = view.findViewById(R.id.ivSlogan);
    flAvatars = view.findViewById(R.id.flAvatars);
    wheelPicker = view.findViewById(R.id.wheelPicker);
    ivFollow = view.findViewById(R.id.ivFollow);

    ivLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getContext(), LocationActivity.class);
        // The picker always starts from the original coordinates, not from an earlier adjustment.
        intent.putExtra("latitude", originalLatitude);
        intent.putExtra("longitude", originalLongitude);
        intent.putExtra("country", country);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("address", address);
        intent.putExtra("locationType", typeCode);
        startActivityForResult(intent, 300);
      }
    });

    ivFollow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        signRealTimePlace();
      }
    });

    wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
      @Override
      public void onItemSelected(WheelPicker picker, Object data, int position) {
        // postTag becomes the first two characters of the chosen label; onViewCreated adds the
        // suffix again when it looks the label up.
        BottomRealTimeDialog.this.postTag = postTags.get(position).substring(0, 2);
        // The bounds check keeps a position outside the slogans array from throwing.
        if (position >= 0 && position < slogans.length)
          ivSlogan.setImageResource(slogans[position]);
      }
    });

    return view;
  }

  private void signRealTimePlace() {
    HashMap<String, String> params = new HashMap<>();
    params.put("operatorId", operatorId);
    // The time is always sent empty.
    params.put("time", "");
    params.put("longitude", mAdjustLongitude);
    params.put("latitude", mAdjustLatitude);
    params.put("originalLongitude", originalLongitude);
    params.put("originalLatitude", originalLatitude);
    params.put("country", country);
    params.put("province", province);
    params.put("city", city);
    // Optional location fields are turned into empty strings, while country, province, city,
    // address and postTag are sent as they are.
    params.put("district", StringUtils.nullToEmpty(district));
    params.put("address", address);
    params.put("cityCode", StringUtils.nullToEmpty(cityCode));
    params.put("adCode", StringUtils.nullToEmpty(adCode));
    params.put("typeCode", StringUtils.nullToEmpty(typeCode));
    params.put("postTag", postTag);

    // Disabled until the request answers, so repeated taps cannot send duplicate posts; every
    // callback turns it back on.
    ivFollow.setClickable(false);
    ApiClient.API.postFormWithContext(getContext(), "/rest/place/1.0/signRealTimePlace", params, StatusEntity.class, new ResultCallback2() {
      @Override
      public void onResult(Object t) {
        StatusEntity res = (StatusEntity) t;
        ivFollow.setClickable(true);
        // Two events follow a successful publish: a generic publish_success message and an event
        // that carries the new post. The listener is then called with type 1.
        EventBus.getDefault().post(new Event.MessageEvent("publish_success"));

        EventBus.getDefault().post(new Event.RTPostEvent(res.post));

        if (listener != null) listener.onClick(1, res.post);
        dismiss();
      }

      @Override
      public void onFailed(int code, String msg) {
        ivFollow.setClickable(true);
        ToastUtils.showSimpleToast(getContext(), msg);
      }

      @Override
      public void onEmpty(String msg) {
        ivFollow.setClickable(true);
        ToastUtils.showSimpleToast(getContext(), msg);
      }
    });
  }

  @Override
  public void onDestroy() {
    // Drops the delayed animation runnable posted in onResume so it does not run after the
    // fragment is destroyed.
    if (handler != null) handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Puts the window animation back 500 ms after resuming, undoing the 0 that onStop set, so the
    // resume itself plays no animation.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getDialog() != null && getDialog().getWindow() != null)
          getDialog().getWindow().setWindowAnimations(anim);
      }
    }, 500);
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    // A transparent background lets the layout's own shape show; with cancelable off, back and
    // outside touches do not close the sheet.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().setCancelable(false);

    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

    WindowManager.LayoutParams wp = window.getAttributes();
    // The sheet sits at the bottom, spans the full width and is a fixed 630 dp tall.
    wp.gravity = Gravity.BOTTOM;
    wp.width = WindowManager.LayoutParams.MATCH_PARENT;
    wp.height = UiUtils.dpToPx(window.getContext(), 630.0F);

    window.setAttributes(wp);
  }

  @Override
  public void onStop() {
    super.onStop();
    if (getDialog() != null && getDialog().getWindow() != null)
      getDialog().getWindow().setWindowAnimations(0);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    tvAddress.setText(address);
    // With no images the avatar row turns INVISIBLE instead of GONE, so the layout keeps its
    // space.
    if (CollectionUtils.isEmpty(imgs)) {
      flAvatars.setVisibility(View.INVISIBLE);
    } else {
      flAvatars.setVisibility(View.VISIBLE);
      int size = imgs.size();
      // Each child of flAvatars must be an ImageView; child i shows image i. For example, 2 images
      // and 3 children show children 0 and 1 and hide child 2.
      for (int i = 0; i < flAvatars.getChildCount(); i++) {
        ImageView imageView = (ImageView) flAvatars.getChildAt(i);
        if (i < size) {
          imageView.setVisibility(View.VISIBLE);
          ImageLoaderHolder.getInstance().loadDefault(getContext(), imageView, imgs.get(i));
        } else {
          imageView.setVisibility(View.GONE);
        }
      }
    }

    wheelPicker.setData(postTags);
    // The suffix is added back to match a wheel label. For example, postTag "AB" becomes "AB场景",
    // and its index picks both the wheel row and the slogan image. An empty tag or one not in the
    // list leaves the default row selected.
    String postTag = this.postTag + "场景";
    if (!TextUtils.isEmpty(this.postTag) && postTags.contains(postTag)) {
      int index = postTags.indexOf(postTag);
      wheelPicker.setSelectedItemPosition(index, false);
      ivSlogan.setImageResource(slogans[index]);
    }
  }

  /**
   * Called on a successful publish with type 1 and the post returned by the server.
   */
  public interface OnClickListener {
    void onClick(int type, Status post);
  }

  public void setListener(OnClickListener listener) {
    this.listener = listener;
  }
}
