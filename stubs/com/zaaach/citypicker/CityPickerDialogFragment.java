// Stand-in for CityPicker 2.0 (com.zaaach.citypicker.CityPickerDialogFragment): the full-screen
// picker. A search box filters by name or pinyin; below it the located city (tapping it picks it;
// while locating it shows "正在定位...", after a failure a tap locates again), the hot cities, and all
// cities under their pinyin letters. Picking or cancelling tells the OnPickListener and closes it.
package com.zaaach.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.db.DBManager;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPickerDialogFragment extends DialogFragment {
    private LocatedCity mLocatedCity;
    private int mLocateState = LocateState.LOCATING;
    private List<HotCity> mHotCities = new ArrayList<>();
    private OnPickListener mOnPickListener;
    private final DBManager mDbManager = new DBManager();
    private LinearLayout mList;
    private String mKeyword = "";
    private boolean mLocateAsked;

    public void setLocatedCity(LocatedCity location) {
        mLocatedCity = location;
        mLocateState = location == null ? LocateState.LOCATING : LocateState.SUCCESS;
    }

    public void setHotCities(List<HotCity> data) {
        mHotCities = data == null ? new ArrayList<HotCity>() : data;
    }

    public void setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        if (mLocatedCity == null && !mLocateAsked && mOnPickListener != null) {
            mLocateAsked = true;
            // Posted: the listener may add fragments (a permission request), which the fragment
            // manager refuses while it is starting this dialog.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mOnPickListener != null && isAdded()) {
                        mOnPickListener.onLocate();
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int pad = dp(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        EditText search = new EditText(context);
        search.setHint("输入城市名或拼音查询");
        search.setSingleLine();
        search.setTextSize(14);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mKeyword = s.toString();
                rebuild();
            }
        });
        bar.addView(search, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = text(context, "取消", 16, 0xFF333333);
        cancel.setPadding(pad, pad, 0, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        bar.addView(cancel);
        root.addView(bar);

        ScrollView scroll = new ScrollView(context);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        rebuild();
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnPickListener != null) {
            mOnPickListener.onCancel();
        }
    }

    private void cancel() {
        if (mOnPickListener != null) {
            mOnPickListener.onCancel();
        }
        dismissAllowingStateLoss();
    }

    private void pick(int position, City city) {
        if (mOnPickListener != null) {
            mOnPickListener.onPick(position, city);
        }
        dismissAllowingStateLoss();
    }

    /** Called through CityPicker.locateComplete with the location result. */
    public void locationChanged(LocatedCity location, int state) {
        mLocatedCity = location;
        mLocateState = state;
        rebuild();
    }

    private void rebuild() {
        if (mList == null) {
            return;
        }
        Context context = mList.getContext();
        mList.removeAllViews();
        int position = 0;
        if (mKeyword.trim().isEmpty()) {
            mList.addView(section(context, "当前定位城市"));
            TextView located;
            if (mLocateState == LocateState.SUCCESS && mLocatedCity != null) {
                located = row(context, mLocatedCity.getName());
                final City city = mLocatedCity;
                located.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick(0, city);
                    }
                });
            } else if (mLocateState == LocateState.FAILURE) {
                located = row(context, "定位失败，点击重试");
                located.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLocateState = LocateState.LOCATING;
                        rebuild();
                        if (mOnPickListener != null) {
                            mOnPickListener.onLocate();
                        }
                    }
                });
            } else {
                located = row(context, "正在定位...");
            }
            mList.addView(located);
            position++;
            if (!mHotCities.isEmpty()) {
                mList.addView(section(context, "热门城市"));
                LinearLayout line = null;
                for (int i = 0; i < mHotCities.size(); i++) {
                    if (i % 3 == 0) {
                        line = new LinearLayout(context);
                        line.setPadding(dp(12), dp(4), dp(12), dp(4));
                        mList.addView(line);
                    }
                    final HotCity hot = mHotCities.get(i);
                    final int hotPosition = position++;
                    TextView cell = text(context, hot.getName(), 14, 0xFF333333);
                    cell.setGravity(Gravity.CENTER);
                    cell.setBackgroundColor(0xFFF2F2F2);
                    cell.setPadding(0, dp(8), 0, dp(8));
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pick(hotPosition, hot);
                        }
                    });
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    lp.setMargins(dp(4), 0, dp(4), 0);
                    line.addView(cell, lp);
                }
                while (line != null && line.getChildCount() < 3) {
                    line.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
                }
            }
        }
        List<City> cities = mKeyword.trim().isEmpty() ? mDbManager.getAllCities() : mDbManager.searchCity(mKeyword);
        String lastSection = null;
        for (final City city : cities) {
            if (!city.getSection().equals(lastSection)) {
                lastSection = city.getSection();
                mList.addView(section(context, lastSection));
            }
            final int cityPosition = position++;
            TextView row = row(context, city.getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(cityPosition, city);
                }
            });
            mList.addView(row);
        }
        if (cities.isEmpty()) {
            mList.addView(row(context, "抱歉，暂未找到相关城市"));
        }
    }

    private TextView section(Context context, String title) {
        TextView tv = text(context, title, 13, 0xFF999999);
        tv.setBackgroundColor(0xFFF5F5F5);
        tv.setPadding(dp(16), dp(6), dp(16), dp(6));
        return tv;
    }

    private TextView row(Context context, String title) {
        TextView tv = text(context, title, 15, 0xFF333333);
        tv.setPadding(dp(16), dp(12), dp(16), dp(12));
        return tv;
    }

    private static TextView text(Context context, String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
