/*
 * Lets the signed-in user pick a profession and a city and then posts them to the member identity
 * endpoint. initViews needs a stored userId and finishes the screen when it is empty. It then
 * fills a grid of professions, seeds a list of popular cities, asks for location permissions and
 * starts a location lookup. Clicks show or hide the profession grid, pick student, open a city
 * picker, or submit. The profession and city fields are the state that the refresh methods and the
 * submit path share. A submitting flag blocks a second submission while a request is running. On
 * success the user is cached, set as the current chat user, MainActivity is opened and a
 * "register" event is posted.
 */
package com.dratetia.encounter.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.cache.user.RealmDataHelper;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.ui.callback.Profile3CityCallback;
import app.ui.callback.Profile3DelayedCityCallback;
import app.util2.AppHelper;
import app.util2.CacheStore;
import app.util2.ConfigKeys;
import app.util2.LocationUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.event.Event;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

public class Profile3Activity extends ToolbarActivity {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.fl_student)
    public FrameLayout flStudent;
    @BindView(R.id.tv_student)
    public TextView tvStudent;
    @BindView(R.id.tv_work_item)
    public TextView tvWorkItem;
    @BindView(R.id.fl_work)
    public FrameLayout flWork;
    @BindView(R.id.tv_work)
    public TextView tvWork;
    @BindView(R.id.gv_profession)
    public GridView gvProfession;
    @BindView(R.id.v_under_line_work)
    public View vUnderLineWork;
    @BindView(R.id.et_signature)
    public EditText etSignature;
    @BindView(R.id.btn_finish)
    public ImageView btnFinish;

    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_profession)
    public TextView tvProfession;

    /**
     * Set to true just before the request is posted and cleared in each callback; onViewClicked
     * skips submission while it is true.
     */
    public boolean submitting;

    /**
     * Read from preferences in initViews and sent as operatorId; when it is empty the screen
     * finishes before any other view is set up.
     */
    public String userId;

    /**
     * Null until the user chooses a profession. It holds the student string when student is
     * picked, and this value drives both refresh methods and is what gets submitted.
     */
    public String profession;

    /**
     * city and province are filled from the picked City in CityPickListener.onPick.
     * validateAndSubmit requires city, while province is never added to the request.
     */
    public String city;
    public String province;


    /**
     * Created in initViews and used again by CityPickListener.onLocate when the picker asks for a
     * new location fix.
     */
    public RxPermissions locator;


    /**
     * Passed to the city picker as its hot-city list.
     */
    public ArrayList<HotCity> cityList;

    @Override
    public void updateViews(boolean isRefresh) {

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_profile3;
    }

    @Override
    public void initInjector() {

    }

    /**
     * gridView 职业选择
     */
    public ProfessionAdapter2 professionAdapter;

    @Override
    public void initViews() {
        // Must exist before the permission request at the end of this method.
        locator = new RxPermissions(this);
        initToolBar(toolbar, true);

        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("身份信息");


        userId = PrefUtils.getString("userId", "");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        // The grid items are the strings themselves, so getItem(position) returns the profession
        // text directly.
        String[] professionResIds = getResources().getStringArray(R.array.professions);
        professionAdapter = new ProfessionAdapter2(this, Arrays.asList(professionResIds));
        gvProfession.setAdapter(professionAdapter);
        gvProfession.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Picking a cell stores the profession in both the activity and the adapter, shows
                // it in tvWorkItem, hides the grid and refreshes both highlights.
                profession = professionAdapter.getItem(position);
                professionAdapter.selectedProfession = profession;
                tvWorkItem.setText(profession);
                // Marks the tapped cell at once; later rebinds recompute the selection from
                // selectedProfession in convert.
                view.setSelected(true);

                gvProfession.setVisibility(View.INVISIBLE);
                refreshStudentState();
                refreshWorkState();
            }
        });

        // At start-up profession is null, so refreshWorkState shows flWork and hides tvWorkItem,
        // and refreshStudentState leaves flStudent unselected.
        gvProfession.setVisibility(View.INVISIBLE);
        tvWorkItem.setSelected(true);
        //背景显示
        refreshStudentState();
        refreshWorkState();


        //配置城市
        cityList = new ArrayList<>();
        // Each entry is built as name, province, code.
        cityList.add(new HotCity("北京", "北京", "101010100"));
        cityList.add(new HotCity("上海", "上海", "101020100"));
        cityList.add(new HotCity("深圳", "广东", "101280601"));
        cityList.add(new HotCity("杭州", "浙江", "101210101"));
        cityList.add(new HotCity("南京", "江苏", "101280101"));
        cityList.add(new HotCity("成都", "四川", "101280101"));
        cityList.add(new HotCity("西安", "陕西", "101020100"));
        cityList.add(new HotCity("广州", "广东", "101280101"));
        cityList.add(new HotCity("天津", "天津", "101020100"));

        //申请定位权限后开始定位
        locator.request(locationPermissions).subscribe((Consumer<Boolean>) granted -> {
            if (granted) {
                tvCity.setText("");
                tvCity.setHint("定位中...");
                LocationUtils.requestLocation(this, new Profile3CityCallback(this));
            } else {
                tvCity.setHint("定位失败");
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply under request code 700 is handled. The extra is shown in
        // tvProfession, and the profession field stays as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == IdentityResult) {
            String result = data.getStringExtra("profession");
            tvProfession.setText(result);
        }
    }

    private static final int IdentityResult = 700;

    @OnClick({R.id.btn_finish, R.id.tv_profession, R.id.fl_work, R.id.tv_work_item, R.id.tv_student, R.id.view_city_picker})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_work:
            case R.id.tv_work_item:
                //工作者，无选择状态，需要单独判断
                if (gvProfession.getVisibility() != View.VISIBLE) {
                    //update
                    gvProfession.setVisibility(View.VISIBLE);
                    // Rebinding the grid makes the cell that matches selectedProfession show as
                    // selected when the grid reappears.
                    professionAdapter.notifyDataSetChanged();
                } else {
                    gvProfession.setVisibility(View.INVISIBLE);
                }
                // Called after the toggle, because refreshWorkState reads the grid's visibility.
                refreshWorkState();
                break;
            case R.id.tv_student:
                // The student string is written only when tvStudent is not already selected.
                // Example: if profession is a job title, it becomes the student string, the grid
                // hides, flWork shows and flStudent becomes selected.
                if (!tvStudent.isSelected()) {
                    profession = getString(R.string.student);
                }
                // 隐藏 GridView 并更新文本
                if (gvProfession.getVisibility() == View.VISIBLE) {
                    gvProfession.setVisibility(View.INVISIBLE);
                }
                tvWorkItem.setText(profession);
                refreshWorkState();
                refreshStudentState();
                // Keeps the adapter in step, so no grid cell is highlighted once student is
                // chosen.
                professionAdapter.selectedProfession = profession;
                professionAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_finish:
                // Ignores the tap while a request is running.
                if (!submitting) {
                    validateAndSubmit();
                }

                break;

            case R.id.view_city_picker:
                //弹出城市选择
                CityPicker builder = CityPicker.from(this);
                // No located city is passed, so the picker opens without one and shows the hot
                // cities.
                builder.setLocatedCity((LocatedCity) null);
                builder.setHotCities(cityList);
                builder.setOnPickListener(new CityPickListener(this));
                builder.show();
                break;
        }
    }


    /**
     * A static class that keeps an explicit activity reference and writes the activity's city,
     * province and label directly.
     */
    public static class CityPickListener implements OnPickListener {


        public final Profile3Activity activity;

        public CityPickListener(Profile3Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onPick(int i, City city) {
            // Both values come from the picked City object, and the label shows only the name.
            activity.city = city.getName();
            activity.province = city.getProvince();
            activity.tvCity.setText(activity.city);
        }

        @Override
        public void onCancel() {
            Toast.makeText(activity.getApplicationContext(), "取消选择", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLocate() {
            //重新定位
            activity.locator.request(activity.locationPermissions)
                    .subscribe((Consumer<Boolean>) granted -> {
                        if (granted) {
                            LocationUtils.requestLocation(activity, new Profile3DelayedCityCallback(this));
                        }
                    });
        }
    }


    /**
     * flStudent is selected exactly when profession equals the student string; a null profession
     * gives false, because equals(null) is false.
     */
    public final void refreshStudentState() {
        //更新的是状态
        if (getString(R.string.student).equals(profession)) {
            flStudent.setSelected(true);
        } else {
            flStudent.setSelected(false);
        }
    }

    /**
     * Has three outcomes. If the grid is visible, the underline shows and flWork is selected while
     * tvWorkItem hides. If the grid is hidden and a non-student profession is set, tvWorkItem
     * shows it and flWork hides. Otherwise flWork shows unselected and tvWorkItem hides.
     */
    public final void refreshWorkState() {

        if (gvProfession.getVisibility() == View.VISIBLE) {
            vUnderLineWork.setVisibility(View.VISIBLE);
            flWork.setVisibility(View.VISIBLE);
            flWork.setSelected(true);
            tvWorkItem.setVisibility(View.INVISIBLE);
        } else {

            vUnderLineWork.setVisibility(View.INVISIBLE);
            flWork.setSelected(false);
            //其他不是学生
            if (!getString(R.string.student).equals(profession)
                    && !TextUtils.isEmpty(profession)) {

                flWork.setVisibility(View.INVISIBLE);
                tvWorkItem.setVisibility(View.VISIBLE);
            } else {
                //这里工作显示
                flWork.setVisibility(View.VISIBLE);
                tvWorkItem.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * 注册
     */
    public final void submitIdentity() {
        // operatorId is always sent, while profession and city are added only when non-empty;
        // validateAndSubmit has already required both.
        Map<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        if (!TextUtils.isEmpty(profession)) {
            params.put("profession", profession);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        // Raised before the call so that a tap made while the request is pending is ignored.
        submitting = true;
        ApiClient.API.postFormWithActivity(Profile3Activity.this, "/rest/member/1.0/addMemberIdentity", params, MemberEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object results) {
                submitting = false;
                MemberEntity entity = (MemberEntity) results;
                // Only a reply that carries a user with a non-empty userId completes registration;
                // any other reply just clears submitting and leaves the screen open.
                if (entity.user != null && !TextUtils.isEmpty(entity.user.userId)) {
                    //不为空，退出
                    PrefUtils.remove(ConfigKeys.channelSortKey);
                    //保存到cache
                    CacheStore.saveUserInfo(entity.user);
                    // Records in preferences that the profile is complete.
                    PrefUtils.putString("isPerfect", "1");

                    RealmDataHelper.saveUser(entity.user);

                    // The user's id, name and thumbnail address become the current chat identity.
                    UserInfo info = new UserInfo(entity.user.userId, entity.user.userName, Uri.parse(entity.user.thumbUrl));


                    RongIM.getInstance().setCurrentUserInfo(info);
                    AppHelper.saveAccount(getApplicationContext(), entity.user.userId);

                    // MainActivity is started, this screen finishes, and the register event is
                    // posted last.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                    EventBus.getDefault().post(new Event.MessageEvent("register"));
                }
            }

            @Override
            public void onEmpty(String msg) {
                // The server message is shown, and submitting is cleared so the user can try
                // again.
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
                submitting = false;
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failures are handled the same way as empty replies; the code is not used.
                ToastUtils.showSimpleToast(getApplicationContext(), msg);
                submitting = false;
            }
        });
    }

    public final void validateAndSubmit() {
        // Profession is checked before city, so only the first missing value produces a toast.
        if (TextUtils.isEmpty(profession)) {
            ToastUtils.showTextToast(getApplicationContext(), getString(R.string.identity_tip));
            return;
        }
        if (TextUtils.isEmpty(city)) {
            ToastUtils.showTextToast(getApplicationContext(), getString(R.string.city_choose));
            return;
        }
        submitIdentity();
    }


    /**
     * All three location permissions are requested together, both at start-up and from the
     * picker's relocate action.
     */
    public String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
    };

    /**
     * An inner adapter whose selectedProfession decides which cell is shown as selected.
     */
    public class ProfessionAdapter2 extends CommonAdapter<String> {

        public String selectedProfession;

        public ProfessionAdapter2(Context context, List<String> data) {
            super(context, R.layout.item_gv_profession, data);
        }

        @Override
        public void convert(ViewHolder helper, String item, int position) {
            TextView tvProfession = helper.getView(R.id.tv_work);
            tvProfession.setText(item);

            // Selection is set on every bind because views are recycled; a null selectedProfession
            // leaves every cell unselected.
            tvProfession.setSelected(item.equals(selectedProfession));
        }
    }


}
