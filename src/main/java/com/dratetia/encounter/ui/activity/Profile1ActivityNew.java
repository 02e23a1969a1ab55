/*
 * Collects the first profile step (gender, age range and city) for a user whose id comes in the
 * launching intent, posts it to the member step-1 endpoint, and opens Profile2ActivityNew on
 * success. initViews reads the id, clears a stored avatar path, disables the finish button, builds
 * the hot-city list and asks for location permission to fill the city. Taps in onViewClicked and
 * picks in CityPickerCallback write gender, tvYear and city, and each change goes through
 * updateFinishButton, which enables finishing only when all three are non-empty. The submitting
 * flag blocks a second submit until the request answers, and an EventBus subscription registered
 * in onCreate closes the screen on login or register messages.
 */
package com.dratetia.encounter.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dratetia.encounter.R;
import app.net.api.ResultCallback2;
import app.net.api.ApiClient;
import app.ui.base.ToolbarActivity;
import app.util2.LocationUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;

import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.event.Event;

import app.ui.callback.Profile1NewCityCallback;
import app.ui.callback.Profile1NewDelayedCityCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import android.support.v7.app.AlertDialog;
import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;
import com.jaeger.library.StatusBarUtil;

public class Profile1ActivityNew extends ToolbarActivity {


	@BindView(R.id.iv_male)
	public ImageView ivMale;
	@BindView(R.id.iv_female)
	public ImageView ivFemale;
	@BindView(R.id.tv_year)
	public TextView tvYear;
	@BindView(R.id.tv_city)
	public TextView tvCity;
	@BindView(R.id.btn_finish)
	public ImageView btnFinish;


	/**
	 * Starts empty so updateFinishButton treats gender as unset; onViewClicked sets it to the male
	 * or female literal, and updateGenderViews compares against the same literals.
	 */
	public String gender = "";
	/**
	 * Re-read from tvYear each time updateFinishButton runs, so submitStep1 sends the value seen
	 * at the last update.
	 */
	public String year;

	/**
	 * Null until CityPickerCallback.onPick stores a name; updateFinishButton keeps finishing
	 * disabled while it is null or empty.
	 */
	public String city;
	public String province;
	/**
	 * Loaded from a string-array resource in initViews; the age dialog shows these entries and
	 * writes the chosen one into tvYear.
	 */
	public String[] ageRanges;
	public String userId;
	/**
	 * Requested together at startup and again from the picker's locate action; RxPermissions emits
	 * true only when every one of them is granted.
	 */
	public String[] locationPermissions = new String[]{
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
	};
	@Override
	public int attachLayoutRes() {
		return R.layout.activity_profile1;
	}

	@Override
	public void initInjector() {

	}

	public ArrayList<HotCity> cities; // 预定义的城市列表

	/**
	 * Set true just before the post and cleared in each result callback; onViewClicked skips
	 * submitStep1 while it is true.
	 */
	public boolean submitting;
	/**
	 * Created in initViews and reused by CityPickerCallback.onLocate, so the picker's locate
	 * action depends on initViews having run.
	 */
	public RxPermissions rxPermissions;
	@Override
	public void initViews()
	{
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});
		rxPermissions = new RxPermissions(this);
		Intent extras = getIntent();
		// Without a user id the screen closes before any view state or permission request is set
		// up.
		userId = extras.getStringExtra("userId");
		extras.getStringExtra("regType");
		if (TextUtils.isEmpty(userId))
		{
			finish();
			return;
		}
		// Removes the preference stored under Profile2ActivityNew's avatar path key as this step
		// starts.
		PrefUtils.remove(Profile2ActivityNew.avatarFilePathKey);

		// Stays disabled until gender, age range and city are all set.
		btnFinish.setEnabled(false);
		ageRanges = getResources().getStringArray(R.array.age_ranges);
		// Hot cities handed to the picker; each entry gives name, province and a code.
		cities = new ArrayList<HotCity>();
		HotCity hotCity;
		hotCity = new HotCity("北京", "北京", "101010100");
		cities.add(hotCity);
		hotCity = new HotCity("上海", "上海", "101020100");
		cities.add(hotCity);
		hotCity = new HotCity("深圳", "广东", "101280601");
		cities.add(hotCity);
		hotCity = new HotCity("杭州", "浙江", "101210101");
		cities.add(hotCity);
		hotCity = new HotCity("南京", "江苏", "101280101");
		cities.add(hotCity);
		hotCity = new HotCity("成都", "四川", "101280101");
		cities.add(hotCity);
		hotCity = new HotCity("西安", "陕西", "101020100");
		cities.add(hotCity);
		hotCity = new HotCity("广州", "广东", "101280101");
		cities.add(hotCity);
		hotCity = new HotCity("天津", "天津", "101020100");
		cities.add(hotCity);
		// On grant the city text is cleared, a locating hint shown and a location request started;
		// on denial only a failure hint is shown.
		rxPermissions
				.request(locationPermissions).subscribe((Consumer<Boolean>) aBoolean -> {
						if (aBoolean) {
							tvCity.setText("");
							tvCity.setHint("定位中...");
							LocationUtils.requestLocation(Profile1ActivityNew.this, new Profile1NewCityCallback(Profile1ActivityNew.this));
						} else {
							tvCity.setHint("定位失败");
						}

				});
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread because it calls finish; login and register messages close the
	 * screen, any other message is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(Event.MessageEvent event) {
		switch (event.getMessage()) {
			case "login":
			case "register":
				finish();
				break;
		}
	}


	@Override
	public void updateViews(boolean isRefresh) {

	}

	@Override
	public void setStatusBar() {
		StatusBarUtil.setTranslucentForImageView(this, 0, null);
	}

	/**
	 * One handler serves five views, wired up through Profile1ActivityNew_ViewBinding.
	 */
	@OnClick({R.id.btn_finish, R.id.tv_year, R.id.iv_male, R.id.iv_female, R.id.view_city_picker})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_finish:
				if (!submitting) {
					submitStep1();
				}
				break;
			case R.id.tv_year:
				AlertDialog.Builder builder = new AlertDialog.Builder(Profile1ActivityNew.this);
				builder.setTitle("请选择一个年龄段");
				// which indexes ageRanges, so the chosen string lands in tvYear and is then read
				// back into year by updateFinishButton.
				builder.setItems(ageRanges, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String value = ageRanges[which];
						tvYear.setText(value);
						updateFinishButton();
					}
				});
				Dialog dialog = builder.create();
				dialog.show();
				// Reaches into AlertDialog's internal mAlert and its mTitleView to set a default
				// typeface and a 15dip title size, after show(); if a field is missing the
				// exception is printed and the title keeps its default style.
				try {
					Field ma = AlertDialog.class.getDeclaredField("mAlert");
					ma.setAccessible(true);
					Object mAlert = ma.get(dialog); // 获取alert对象
					Field tv = mAlert.getClass().getDeclaredField("mTitleView");//获取titleView
					tv.setAccessible(true);
					TextView titleTv = (TextView) tv.get(mAlert); // 获取TextView控件
					titleTv.setTypeface(Typeface.DEFAULT);
					titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}

				break;
			case R.id.iv_male:
				// Acts only on a change, so repeated taps on the chosen gender do not re-log the
				// analytics event.
				if (!"男".equals(gender)) {
					gender = "男";
					updateGenderViews();
					updateFinishButton();
				}
				break;
			case R.id.iv_female:
				if (!"女".equals(gender)) {
					gender = "女";
					updateGenderViews();
					updateFinishButton();
				}
				break;
			case R.id.view_city_picker:
				// A fresh picker is built on each tap with no located city, so it offers the hot
				// cities and the locate action.
				final CityPicker cityPicker = CityPicker.from(Profile1ActivityNew.this);
				cityPicker.setLocatedCity((LocatedCity) null);
				cityPicker.setHotCities(cities);
				cityPicker.setOnPickListener(new CityPickerCallback(this));
				cityPicker.show();
				break;
		}
	}


	public final void updateGenderViews() {
		this.ivMale.setSelected("男".equals(this.gender));
		this.ivFemale.setSelected("女".equals(this.gender));
		// Logs the gender-choice analytics event on each call, which onViewClicked limits to real
		// changes.
		MobclickAgent.onEvent(getApplicationContext(), "User_Choose_Gender");
	}

	public final void updateFinishButton() {
		this.year = this.tvYear.getText().toString().trim();
		// Example: gender set and city picked but tvYear holding only spaces trims to empty, so
		// the button stays disabled.
		if (TextUtils.isEmpty(this.gender) || TextUtils.isEmpty(this.year) || TextUtils.isEmpty(this.city))
			this.btnFinish.setEnabled(false);
		else
			this.btnFinish.setEnabled(true);
	}


	/**
	 * Sends userId as operatorId plus sex, year and city. A result with a non-empty user id opens
	 * Profile2ActivityNew with that id; otherwise it returns without navigating, with submitting
	 * already cleared so the user can tap finish again.
	 */
	public final void submitStep1() {
		HashMap<String, String> params = new HashMap<>();
		params.put("operatorId", this.userId);
		params.put("sex", this.gender);
		params.put("year", this.year);
		params.put("city", this.city);
		submitting = true;
		ApiClient.API.postFormWithActivity(this, "/rest/member/1.0/addMemStep1", params, MemberEntity.class, new ResultCallback2() {
			@Override
			public void onResult(Object o) {
				submitting = false;
				MemberEntity entity = (MemberEntity) o;
				if (entity.user == null || TextUtils.isEmpty(entity.user.userId)) {
					return;
				}

				Intent intent = new Intent(getApplicationContext(), Profile2ActivityNew.class);
				intent.putExtra("userId", entity.user.userId);
				startActivity(intent);
			}

			@Override
			public void onEmpty(String message) {
				// On an empty or failed result the stored userId preference is removed, the server
				// message is toasted and submitting is cleared.
				PrefUtils.remove("userId");
				ToastUtils.showSimpleToast(getApplicationContext(), message);
				submitting = false;
			}

			@Override
			public void onFailed(int code, String message) {
				PrefUtils.remove("userId");
				ToastUtils.showSimpleToast(getApplicationContext(), message);
				submitting = false;
			}
		});
	}
	/**
	 * Static listener holding the activity; it writes the activity's city, province and tvCity
	 * fields directly.
	 */
	public static class CityPickerCallback implements OnPickListener {
		public final Profile1ActivityNew activity;

		public CityPickerCallback(Profile1ActivityNew activity) {
			this.activity = activity;
		}

		@Override
		public void onPick(int position, City city) {
			// Stores name and province, shows the name, then rechecks the finish button.
			activity.city = city.getName();
			activity.province = city.getProvince();
			activity.tvCity.setText(city.getName());
			activity.updateFinishButton();
		}

		@Override
		public void onCancel() {
			Toast.makeText(activity.getApplicationContext(), "取消选择", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLocate() {
			// Asks for the location permissions again; only when all are granted does it start a
			// location request whose callback wraps this listener, and on denial nothing happens.
			activity.rxPermissions
			.request(activity.locationPermissions).subscribe((Consumer<Boolean>) aBoolean -> {
					if (aBoolean) {
						LocationUtils.requestLocation(activity, new Profile1NewDelayedCityCallback(CityPickerCallback.this));
					}

			});
		}
	}



}
