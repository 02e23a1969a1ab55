/*
 * Shows a one-step dialog for posting the user's current place, and lets the user pick a scene tag
 * and optionally correct the location before sending. newInstance copies a Status into arguments,
 * and onCreate unpacks them into the public fields. The view callbacks then render those fields
 * and edit them: the address picker returns through onActivityResult, and a tag-code fetch can
 * refresh the address line later. publish sends the fields as a form, and on success it notifies
 * EventBus and the listener, then closes the dialog.
 */
package com.dratetia.encounter.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.MemberPostApi;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.CollectionUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.common.util.image.ImageLoaderHolder;

import app.util2.StringUtils;

import com.google.gson.Gson;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.ActiveTag;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusEntity;
import com.dratetia.encounter.data.remote.entity.TagCodesEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.LocationActivity;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class QuickPublishDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Read from the "userId" preference in onCreate and sent with both the tag-code lookup and the
     * publish request; it is empty when the preference is missing.
     */
    public String operatorId;
    /**
     * Location and tag fields start from the arguments and are overwritten when the address picker
     * returns; publish reads them at send time, so the latest pick wins.
     */
    public String originalLatitude, originalLongitude,
            country, province, city, district, streetName, address, cityCode, adCode,
            typeCode, placeCode, postTag, tagCode, tagCodeName, meetTag, name0;

    public ImageView ivImage, ivTag, ivSign;
    public TextView tvAddress, tvTrip, tvPurlieu, tvWork, tvResident, tvSchool, tvTag2Pre, tvTag2;
    public LinearLayout llTag;

    /**
     * Coordinates actually posted as longitude/latitude; onCreate seeds them with the original
     * values, so they differ only after the picker returns new ones.
     */
    public String mAdjustLatitude, mAdjustLongitude;

    /**
     * Receives onClick(1, post) once a publish succeeds; null is allowed and simply skipped.
     */
    public OnClickListener listener;
    public Gson gson;

    /**
     * Flattens the Status into string arguments so the fragment can be rebuilt from its Bundle;
     * every field is optional and arrives as null when the Status lacks it.
     */
    public static QuickPublishDialog newInstance(Status status) {
        Bundle bundle = new Bundle();
        bundle.putString("originalLatitude", status.originalLatitude);
        bundle.putString("originalLongitude", status.originalLongitude);
        bundle.putString("country", status.country);
        bundle.putString("province", status.province);
        bundle.putString("city", status.city);
        bundle.putString("district", status.district);
        bundle.putString("streetName", status.streetName);
        bundle.putString("address", status.address);
        bundle.putString("cityCode", status.cityCode);
        bundle.putString("adCode", status.adCode);
        bundle.putString("typeCode", status.typeCode);
        bundle.putString("placeCode", status.placeCode);
        bundle.putString("postTag", status.postTag);
        bundle.putString("tagCode", status.tagCode);
        bundle.putString("tagCodeName", status.tagCodeName);
        // Active tags are indexed by type, so a later tag with the same type overwrites an earlier
        // one; only types "2" and "0" are kept, as meetTag and name0, and both stay null when the
        // list is empty.
        if (!CollectionUtils.isEmpty(status.activeTags)) {
            HashMap<String, String> hashMap = new HashMap<>();
            for (ActiveTag activeTag : status.activeTags) {
                hashMap.put(activeTag.type, activeTag.name);
            }
            bundle.putString("meetTag", hashMap.get("2"));
            bundle.putString("name0", hashMap.get("0"));
        }
        QuickPublishDialog fragment = new QuickPublishDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run before the view callbacks, since updateAddress and updatePostTag read the fields
     * set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        operatorId = PrefUtils.getString("userId", "");
        gson = new Gson();

        Bundle bundle = getArguments();
        if (bundle != null) {
            originalLatitude = bundle.getString("originalLatitude");
            mAdjustLatitude = originalLatitude;
            originalLongitude = bundle.getString("originalLongitude");
            mAdjustLongitude = originalLongitude;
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
            // The "" default matters because updateAddress calls tagCodeName.length(); Bundle
            // returns the default when the key is missing or its value is null.
            tagCodeName = bundle.getString("tagCodeName", "");
            meetTag = bundle.getString("meetTag");
            name0 = bundle.getString("name0");
        }
    }

    /**
     * Stores the views in fields for later updates and routes every tappable view to onClick.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_quick_publish, container);

        final ImageView ivClose = view.findViewById(R.id.iv_close);
        ivSign = view.findViewById(R.id.iv_sign);
        tvTrip = view.findViewById(R.id.tv_trip);
        tvPurlieu = view.findViewById(R.id.tv_purlieu);
        tvWork = view.findViewById(R.id.tv_work);
        tvResident = view.findViewById(R.id.tv_resident);
        tvSchool = view.findViewById(R.id.tv_school);
        llTag = view.findViewById(R.id.ll_tag);
        tvTag2Pre = view.findViewById(R.id.tv_tag2_pre);
        tvTag2 = view.findViewById(R.id.tv_tag2);
        RelativeLayout rlAddress = view.findViewById(R.id.rl_address);
        tvAddress = view.findViewById(R.id.tv_address);
        ivTag = view.findViewById(R.id.iv_tag);
        ivImage = view.findViewById(R.id.iv_image);

        ivClose.setOnClickListener(this);
        ivSign.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        tvResident.setOnClickListener(this);
        tvWork.setOnClickListener(this);
        tvPurlieu.setOnClickListener(this);
        tvTrip.setOnClickListener(this);
        tvSchool.setOnClickListener(this);

        // Non-cancelable, so back presses and outside taps do not close the dialog; only the close
        // icon or a successful publish dismisses it.
        if (getDialog() != null) {
            setCancelable(false);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_bg_track_info);
            }
        }

        return view;
    }

    /**
     * Renders the initial state once the views exist, because both update methods write into views
     * found in onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        updateAddress();
        updatePostTag(postTag);

        // The first photo found for placeCode becomes the thumbnail; INVISIBLE rather than GONE
        // keeps the layout space when there is none.
        ArrayList<Photo> photos = StatusViewBinder.photosInFolder(placeCode);
        if (!CollectionUtils.isEmpty(photos)) {
            ivImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadCenterCrop(getContext(), photos.get(0).path, ivImage);
        } else {
            ivImage.setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The five scene buttons each pick one PostTag value; tapping the one already chosen does
     * nothing, so there is no way to return to an empty selection once a tag is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_school:
                if (!PostTag.School.getPostTag().equals(postTag)) {
                    postTag = PostTag.School.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_resident:
                if (!PostTag.Home.getPostTag().equals(postTag)) {
                    postTag = PostTag.Home.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_work:
                if (!PostTag.Workplace.getPostTag().equals(postTag)) {
                    postTag = PostTag.Workplace.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_purlieu:
                if (!PostTag.Daily.getPostTag().equals(postTag)) {
                    postTag = PostTag.Daily.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.tv_trip:
                if (!PostTag.Trip.getPostTag().equals(postTag)) {
                    postTag = PostTag.Trip.getPostTag();
                    updatePostTag(postTag);
                }
                break;
            case R.id.iv_sign:
                // Publishing needs a scene tag, so with none chosen a toast is shown and no
                // request is made.
                if (TextUtils.isEmpty(postTag)) {
                    ToastUtils.showSimpleToast(getContext(), "请选择场景类型！");
                } else {
                    publish();
                }
                break;
            case R.id.rl_address:
                // The picker always starts from the original coordinates, not from any earlier
                // adjustment, along with the current address fields.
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
                // Request code 300 must match the check in onActivityResult, or the picked
                // location is ignored.
                startActivityForResult(intent, 300);
                break;
        }
    }

    /**
     * Every address field is replaced by the picker's result, even with null. typeCode changes
     * only when a non-empty type comes back, so the previous type survives a blank one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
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
            String type = data.getStringExtra("locationType");
            if (!TextUtils.isEmpty(type)) {
                typeCode = type;
            }
            // A tag code already known for this type and country updates the view at once;
            // otherwise the server is asked first and the view waits for that answer.
            TagCodesEntity.TagCode tagCode = StatusViewBinder.lookupTagCode(typeCode, country);
            if (tagCode != null) {
                this.tagCode = tagCode.tagCode;
                tagCodeName = tagCode.tagCodeName;
                meetTag = tagCode.meetTag;
                updateAddress();
            } else {
                getTagCodes(getTagCodesJson());
            }
        }
    }

    /**
     * Draws the tag icon, the coloured "tag + address" line and the recommendation row from
     * tagCode, tagCodeName, address, meetTag and name0.
     */
    private void updateAddress() {
        Integer imageRes = StatusViewBinder.lookupTagIconRes(tagCode);
        StatusViewBinder.setIconOrHide(ivTag, imageRes);

        int colorRes = StatusViewBinder.initialColorRes(tagCode);
        String text = getContext().getString(R.string.fmt_status_location_with_tag, tagCodeName, address);
        // The tag name's length is passed as the prefix length to colour, e.g. 4 for a
        // four-character name and 0 when tagCodeName is empty.
        SpannableStringBuilder ssb = StatusViewBinder.buildColorPrefixSpan(text, tagCodeName.length(), getResources().getColor(colorRes));
        tvAddress.setText(ssb);

        // meetTag takes priority over name0. With meetTag the row shows a fixed prefix plus the
        // coloured tag; with only name0 it shows one formatted line; with neither, both views turn
        // INVISIBLE and keep their space.
        if (!TextUtils.isEmpty(meetTag)) {
            tvTag2Pre.setVisibility(View.VISIBLE);
            tvTag2Pre.setText(R.string.text_recommend_1);
            tvTag2.setVisibility(View.VISIBLE);
            tvTag2.setText(meetTag);
            tvTag2.setTextColor(getResources().getColor(colorRes));
        } else if (!TextUtils.isEmpty(name0)) {
            tvTag2Pre.setVisibility(View.VISIBLE);
            tvTag2Pre.setText(getString(R.string.fmt_publish_meet, name0));
            tvTag2.setVisibility(View.GONE);
        } else {
            tvTag2Pre.setVisibility(View.INVISIBLE);
            tvTag2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Marks at most one scene button as selected: the one whose PostTag value equals postTag. A
     * null or unknown postTag clears all five.
     */
    private void updatePostTag(String postTag) {
        tvSchool.setSelected(PostTag.School.getPostTag().equals(postTag));
        tvResident.setSelected(PostTag.Home.getPostTag().equals(postTag));
        tvWork.setSelected(PostTag.Workplace.getPostTag().equals(postTag));
        tvPurlieu.setSelected(PostTag.Daily.getPostTag().equals(postTag));
        tvTrip.setSelected(PostTag.Trip.getPostTag().equals(postTag));
    }

    /**
     * Empty and failed answers are ignored, which leaves the address line showing the previous
     * tag.
     */
    private void getTagCodes(String tagCodes) {
        MemberPostApi.loadTagCodes(getContext(), operatorId, tagCodes, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {

            }

            @Override
            public void onResult(Object obj) {
                // The response object is not read; the same lookup as in onActivityResult is
                // repeated, and if it still gives null nothing changes.
                TagCodesEntity.TagCode tagCode = StatusViewBinder.lookupTagCode(typeCode, country);
                // The dialog may have been closed before the answer came.
                if (tagCode != null && isAdded()) {
                    QuickPublishDialog.this.tagCode = tagCode.tagCode;
                    tagCodeName = tagCode.tagCodeName;
                    meetTag = tagCode.meetTag;
                    updateAddress();
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * Builds the request body as a one-element JSON array from a TagCode that carries only the
     * current typeCode and country.
     */
    private String getTagCodesJson() {
        TagCodesEntity.TagCode tagCode = new TagCodesEntity.TagCode();
        tagCode.typeCode = typeCode;
        tagCode.country = country;
        ArrayList<TagCodesEntity.TagCode> list = new ArrayList<>();
        list.add(tagCode);
        return gson.toJson(list);
    }

    /**
     * Posts the place as a form. district, cityCode, adCode and typeCode have nulls turned into
     * empty strings, and the other values are passed as they are.
     */
    private void publish() {
        HashMap<String, String> params = new HashMap<>();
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
        // Disabled so repeated taps cannot send duplicate posts while the request is in flight;
        // each of the three callbacks turns it back on.
        ivSign.setClickable(false);
        ApiClient.API.postFormWithContext(context, "/rest/place/2.0/postPlace", params, StatusEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                ivSign.setClickable(true);
                ToastUtils.showSimpleToast(context, msg);
            }

            @Override
            public void onResult(Object obj) {
                StatusEntity entity = (StatusEntity) obj;
                ivSign.setClickable(true);
                // Records that the user has signed in at least once, writing only when the stored
                // value is not already "1".
                if (!"1".equals(PrefUtils.getString("signState", "0"))) {
                    PrefUtils.putString("signState", "1");
                }
                // Subscribers get the new post and a "publish_success" message before the listener
                // runs and the dialog closes.
                EventBus.getDefault().post(new Event.PublishResultEvent(entity.post));
                EventBus.getDefault().post(new Event.MessageEvent("publish_success"));
                if (listener != null) {
                    listener.onClick(1, entity.post);
                }
                // Allows state loss because the response may arrive after the host has saved its
                // state, when a plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailed(int code, String msg) {
                ivSign.setClickable(true);
                ToastUtils.showSimpleToast(context, msg);
            }
        });
    }

    /**
     * Callback for hosts; this class only calls it with type 1 and the newly published Status.
     */
    public interface OnClickListener {
        void onClick(int type, Status status);
    }
}
