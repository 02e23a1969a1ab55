/*
 * Edits the text and location of an existing post. initViews parses a Status from the "status"
 * intent extra, closes the screen unless every location field is present, copies the location into
 * fields and fills the views. The location row opens LocationActivity with the current location,
 * and onActivityResult replaces those fields with the chosen place. The finish button calls
 * submitUpdate, which posts only the changed parts to the update endpoint; on success it
 * broadcasts an EditStatusEvent and closes.
 */
package com.dratetia.encounter.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.base.ToolbarActivity;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.common.util.image.ImageLoaderHolder;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;

import com.google.gson.Gson;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.StatusEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.wheeldatepicker.R;

import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import app.util2.StringUtils;

@Deprecated
public class EditActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.btn_finish)
    public TextView btnFinish;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    /**
     * Used only to turn the JSON extra back into a Status.
     */
    public Gson gson = new Gson();

    /**
     * Original post values; submitUpdate compares the edited text and location against these, so
     * they are not changed after initViews.
     */
    public Status status;
    public String userId;

    /**
     * The eight location fields hold the location that will be sent. They start as a copy of
     * status and are overwritten by each LocationActivity result.
     */
    public String longitude;
    public String latitude;

    public String country;
    public String province;
    public String city;
    public String district;
    public String streetName;
    public String address;

    @SuppressLint("CheckResult")
    @Override
    public void initViews() {
        initToolBar(toolbar, true);
        toolbarTitle.setText(R.string.title_edit);

        btnFinish.setText(getString(R.string.text_edit));
        btnFinish.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        btnFinish.setTextColor(getResources().getColor(R.color.black));
        // An empty string is used when no id is stored; the value is sent as operatorId.
        userId = PrefUtils.getString("userId", "");

        String statusJson = getIntent().getStringExtra("status");
        // Gson returns null when the extra is missing, which the check below treats like any other
        // incomplete post.
        status = gson.fromJson(statusJson, Status.class);

        // content is not part of this check, so a post without text still opens; any missing id or
        // location part closes the screen before the views are filled.
        if (status == null || TextUtils.isEmpty(status.statusId) || TextUtils.isEmpty(status.latitude) || TextUtils.isEmpty(status.longitude) || TextUtils.isEmpty(status.country) || TextUtils.isEmpty(status.province) || TextUtils.isEmpty(status.city) || TextUtils.isEmpty(status.district) || TextUtils.isEmpty(status.streetName) || TextUtils.isEmpty(status.address)) {
            finish();
            return;
        }
        latitude = status.latitude;
        longitude = status.longitude;
        country = status.country;
        province = status.province;
        city = status.city;
        district = status.district;
        streetName = status.streetName;
        address = status.address;

        etContent.setText(status.content);
        // fmt_edit is a format string that receives the address as its argument.
        tvAddress.setText(getString(R.string.fmt_edit, status.address));
        // Only the first image is shown, with no placeholder resource (0).
        ImageLoaderHolder.getInstance().loadWithPlaceholder(this, 0, ivImage, status.images.get(0).url);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_edit;
    }

    @Override
    public void updateViews(boolean isRefreshing) {

    }

    @Override
    public void initInjector() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker or another request leaves the current
        // location untouched. The request code is the one passed to startActivityForResult below.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x0000012c) {
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            country = data.getStringExtra("country");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            streetName = data.getStringExtra("streetName");
            address = data.getStringExtra("address");
            tvAddress.setText(getString(R.string.fmt_edit, address));
        }

    }

    @OnClick({R.id.btn_finish, R.id.ll_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                submitUpdate();
                break;
            case R.id.ll_location:
                // Passes the current location, which may already have been changed, so the picker
                // opens at the last chosen place rather than at the post's original one.
                Intent locationIntent = new Intent(getApplicationContext(), LocationActivity.class);
                locationIntent.putExtra("latitude", latitude);
                locationIntent.putExtra("longitude", longitude);
                locationIntent.putExtra("country", country);
                locationIntent.putExtra("province", province);
                locationIntent.putExtra("city", city);
                locationIntent.putExtra("district", district);
                locationIntent.putExtra("streetName", streetName);
                locationIntent.putExtra("address", address);
                startActivityForResult(locationIntent, 0x0000012c);
                break;
        }
    }

    public final void submitUpdate() {
        // Trimming means edits that only add surrounding whitespace count as no change, e.g.
        // original "hi" and edited "hi  " compare equal.
        String content = etContent.getText().toString().trim();
        // A location change is judged by latitude, longitude and address together.
        boolean locationUnchanged = status.latitude.equals(latitude) && status.longitude.equals(longitude) && status.address.equals(address);
        // With nothing changed the method returns without a request and the screen stays open.
        if (content.equals(status.content) && locationUnchanged) {
            return;
        }
        // operatorId and statusId are always sent, and each changed group is added to them. For
        // example, a text-only edit sends three keys: operatorId, statusId and content.
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("statusId", status.statusId);
        if (!content.equals(status.content)) {
            params.put("content", content);
        }
        // When the location changes, all eight location fields are sent together, not just the
        // ones that differ.
        if (!locationUnchanged) {
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("country", country);
            params.put("province", province);
            // city, district and streetName are passed through StringUtils.nullToEmpty before sending; the
            // other fields are sent as they are.
            params.put("city", StringUtils.nullToEmpty(city));
            params.put("district", StringUtils.nullToEmpty(district));
            params.put("streetName", StringUtils.nullToEmpty(streetName));
            params.put("address", address);
        }
        // Form POST bound to this activity; exactly one of the three callbacks below handles the
        // outcome.
        ApiClient.API.postFormWithActivity(this, "/rest/post/1.0/updatePost", params, StatusEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object response) {
                // The cast relies on StatusEntity.class being the response class passed to the
                // call above.
                StatusEntity entity = (StatusEntity) response;
                btnFinish.setClickable(true);
                dismissDialog();
                ToastUtils.showSimpleToast(getApplicationContext(), "编辑成功");
                // The event carries the status returned by the server, so listeners receive the
                // saved version.
                EventBus.getDefault().post(new Event.EditStatusEvent(entity.status));
                // The screen closes only on success. onEmpty and onFailed show the message and
                // leave the screen open so the user can try again.
                finish();
            }

            @Override
            public void onEmpty(String message) {
                btnFinish.setClickable(true);
                dismissDialog();
                ToastUtils.showSimpleToast(getApplicationContext(), message);
            }

            @Override
            public void onFailed(int code, String message) {
                btnFinish.setClickable(true);
                dismissDialog();
                ToastUtils.showSimpleToast(getApplicationContext(), message);
            }

        });
    }
}
