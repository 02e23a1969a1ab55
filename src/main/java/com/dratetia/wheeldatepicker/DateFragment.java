/*
 * Shows a bottom-anchored dialog with three cyclic wheels for year, month and day, and returns the
 * chosen date as suffixed label strings. onCreateDialog records today's date, binds the views and
 * listeners, builds the year list and then positions the wheels on today. Each wheel change calls
 * a load method that rereads the wheel position into year_a, month_a or day_a, and year or month
 * changes also rebuild the day list. When scrolling stops on a date after today, the wheels jump
 * back to the date the dialog opened with. Confirm passes the three strings to the listener and
 * dismisses.
 */
package com.dratetia.wheeldatepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.wheeldatepicker.wheel.OnWheelChangedListener;
import com.dratetia.wheeldatepicker.wheel.OnWheelScrollListener;
import com.dratetia.wheeldatepicker.wheel.WheelView;
import com.dratetia.wheeldatepicker.wheel.adapters.ArrayWheelAdapter;
import com.dratetia.wheeldatepicker.wheel.adapters.ListWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateFragment extends DialogFragment implements View.OnClickListener, OnWheelChangedListener, OnWheelScrollListener {

    public static final String TAG = "DateFragment";
    /**
     * 取消按钮
     */
    public ImageView ivCancel;
    /**
     * 确认按钮
     */
    public TextView tvConfirm;
    /**
     * 年滚轮
     */
    public WheelView wvYear;
    /**
     * 月滚轮
     */
    public WheelView wvMonth;
    /**
     * 日滚轮
     */
    public WheelView wvDay;
    /**
     * 所有年(200条)
     */
    public final List<String> year = new ArrayList<>();
    /**
     * 所有月(12条)
     */
    public final String[] moth={"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月",};
    /**
     * 所有日
     */
    public List<String> day;
    /**
     * 选中的年
     */
    public String year_a;
    /**
     * 选中的月
     */
    public String month_a;
    /**
     * 选中的日
     */
    public String day_a;
    /**
     * 上一次当前的年
     */
    public String year_b;
    /**
     * 上一次当前的月
     */
    public String month_b;
    /**
     * 上一次当前的日
     */
    public String day_b;
    /**
     * 当前日期的年
     */
    public int year_c;
    /**
     * 当前日期的月
     */
    public int month_c;
    /**
     * 当前日期的日
     */
    public int day_c;
    /**
     * 选择日期回调接口
     */
    public OnDateSelectListener listener;


    /**
     * 检测是否超过当前时间
     */
    private boolean beyongToady() {
        // Stripping the suffix lets this parse both the bare digits set in onCreateDialog and the
        // suffixed labels read from the wheels.
        int mYear_a = Integer.parseInt(year_a.replace("年", ""));
        int mMonth_a = Integer.parseInt(month_a.replace("月", ""));
        int mDay_a = Integer.parseInt(day_a.replace("日", ""));
        // Compares year, then month, then day. For example, a selection of 3月 in the current year
        // when month_c is 2 returns true at the month check.
        if (mYear_a > year_c) {
            // 超过了当前年，超越未来
            return true;
        } else if (mYear_a == year_c) {
            if (mMonth_a > month_c) {
                // 超过了当前月，超越未来
                return true;
            } else if (mMonth_a == month_c) {
                if (mDay_a > day_c) {
                    // 超过了当前日，超越未来
                    return true;
                }
                // 未超越
                return false;
            }
            // 未超越
            return false;
        }
        // 未超越
        return false;
    }

    /**
     * 根据年和月获取当月天
     */
    private void getDay(int year, int month) {
        day = new ArrayList<>();
        // The label's month number is used as a zero-based Calendar month, so it names the
        // following month. Day 1 and then day -1 roll back into the labelled month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Day -1 resolves to two days before the first of the following month. For 2月 in a leap
        // year, that lands on the 28th of February, so days is 28.
        calendar.set(Calendar.DAY_OF_MONTH, -1);
        int days = calendar.get(Calendar.DAY_OF_MONTH);
        // The loop adds one beyond days, so the 2月 example gets 29 entries, which is the full
        // length of the labelled month.
        for (int i = 1; i <= days + 1; i++) {
            day.add(i + "日");
        }
        wvDay.setViewAdapter(new ListWheelAdapter<>(getContext(), day));
        // The adapter now holds the new list, so the day wheel's old index must be checked against
        // it.
        loadDays();
    }

    /**
     * 获取所有年(200条)
     */
    private void getYears() {
        // This parses year_a without removing a suffix, so it relies on year_a still holding the
        // bare digits from onCreateDialog, before loadYears overwrites it.
        int max = Integer.parseInt(year_a);
        int min = max - 100;
        year.clear();
        // This builds 200 labels from max-100 to max+99, which puts the starting year at index
        // 100.
        for (int i = min; i < max + 100; i++) {
            year.add(i + "年");
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        ivCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // 添加改变监听
        wvYear.addChangingListener(this);
        wvMonth.addChangingListener(this);
        wvDay.addChangingListener(this);
        // 添加滚动监听
        wvYear.addScrollingListener(this);
        wvMonth.addScrollingListener(this);
        wvDay.addScrollingListener(this);
    }

    /**
     * 初始化View
     */
    private void initView(Dialog dialog) {
        ivCancel = (ImageView) dialog.findViewById(R.id.iv_cancel);
        tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        wvYear = (WheelView) dialog.findViewById(R.id.wv_year);
        wvMonth = (WheelView) dialog.findViewById(R.id.wv_month);
        wvDay = (WheelView) dialog.findViewById(R.id.wv_day);
        // 设置是否循环展示
        wvYear.setCyclic(true);
        wvMonth.setCyclic(true);
        wvDay.setCyclic(true);
    }

    /**
     * 加载当月天
     */
    private void loadDays() {
        try {
            int index = wvDay.getCurrentItem();
            day_a = day.get(index);
        } catch (Exception e) {
            // This runs when the old index no longer exists. For example, if 31日 was selected and
            // the month changes to one with 30 days, index 30 throws and the selection falls back
            // to 30日.
            wvDay.setCurrentItem(day.size() - 1);
            day_a = day.get(day.size() - 1);
        }
    }

    /**
     * 加载月份
     */
    private void loadMonths() {
        wvMonth.setViewAdapter(new ArrayWheelAdapter<>(getContext(), moth));
        try {
            int index = wvMonth.getCurrentItem();
            // month_a takes the suffixed label, and the day list is rebuilt for that month in the
            // selected year.
            month_a = moth[index];
            getDay(Integer.parseInt(year_a.replace("年", "")), Integer.parseInt(month_a.replace("月", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载年份
     */
    private void loadYears() {
        wvYear.setViewAdapter(new ListWheelAdapter<>(getContext(), year));
        try {
            int index = wvYear.getCurrentItem();
            year_a = year.get(index);
            // The day list needs both a year and a month, so it is rebuilt only once month_a has
            // been set.
            if (month_a != null) {
                getDay(Integer.parseInt(year_a.replace("年", "")), Integer.parseInt(month_a.replace("月", "")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向调用者传递数据
     */
    private void notifySelect() {
        if (listener != null) {
            listener.onDateSelect(year_a, month_a, day_a);
        }
    }

    /**
     * 设置时间
     */
    private void setTime() {
        // If a value is not found among the labels, its wheel goes to index 0.
        int yearItem = 0;
        int monthItem = 0;
        int dayItem = 0;
        for (int i = 0; i < year.size(); i++) {
            // year_b, month_b and day_b hold bare numbers, so the suffix is added before comparing
            // them with the labels.
            if (year.get(i).equals(year_b + "年")) {
                yearItem = i;
            }
        }
        for (int i = 0; i < moth.length; i++) {
            if (moth[i].equals(month_b + "月")) {
                monthItem = i;
            }
        }
        // This matches against the day list as it currently stands, which the earlier loads built
        // from the wheels' positions at that time.
        for (int i = 0; i < day.size(); i++) {
            if (day.get(i).equals(day_b + "日")) {
                dayItem = i;
            }
        }
        wvYear.setCurrentItem(yearItem);
        wvMonth.setCurrentItem(monthItem);
        wvDay.setCurrentItem(dayItem);
    }

    /**
     * 初始化数据
     */
    private void setupData() {
        wvYear.setVisibleItems(7);
        wvMonth.setVisibleItems(7);
        wvDay.setVisibleItems(7);
        // loadYears runs first because loadMonths builds the day list from year_a.
        loadYears();
        loadMonths();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A single listener serves all three wheels, and it tells them apart by reference.
        if (wheel == wvYear) {
            Log.v(TAG, "wvYear");
            loadYears();
        } else if (wheel == wvMonth) {
            Log.v(TAG, "wvMonth");
            loadMonths();
        } else if (wheel == wvDay) {
            Log.v(TAG, "wvDay");
            loadDays();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // The values sent are the last ones the load methods stored, such as "2025年", "3月" and
            // "7日".
            notifySelect();
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is full width, pinned to the bottom edge and has no title. Touching outside
        // it cancels it.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_date);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.BottomAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // 获取日历实例
        Calendar instance = Calendar.getInstance();
        // 当前年
        year_b = "" + instance.get(Calendar.YEAR);
        // 当前月
        month_b = "" + (instance.get(Calendar.MONTH) + 1);
        // 当前日
        day_b = "" + instance.get(Calendar.DAY_OF_MONTH);
        // The selections start as bare numbers. getYears and the first beyongToady check depend on
        // this form.
        year_a = year_b;
        month_a = month_b;
        day_a = day_b;
        // 当前年
        year_c = instance.get(Calendar.YEAR);
        // 当前月
        month_c = instance.get(Calendar.MONTH) + 1; //通过Calendar算出的月数要+1
        // 当前日
        day_c = instance.get(Calendar.DAY_OF_MONTH);
        // The views must be bound before listeners, data or positions are set. getYears must run
        // before setupData so that the year adapter has its entries.
        initView(dialog);
        initListener();
        getYears();
        setupData();
        // This runs last, after the lists exist, so that the wheels land on today's indexes.
        setTime();
        return dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        Log.v(TAG, "onScrollingStarted");
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        Log.v(TAG, "onScrollingFinished");
        // 在滑动停止时检测是否超越时间，如果超越则调用setTime()控制时间
        if (beyongToady()) {
            Log.v(TAG, "beyongToady");
            // year_b, month_b and day_b are only set in onCreateDialog, so the wheels reset to the
            // day the dialog was opened.
            setTime();
        }
    }

    /**
     * 选择日期回调接口
     */
    public interface OnDateSelectListener {
        /**
         * Each argument includes its suffix (年, 月 or 日), so callers must strip it before parsing.
         */
        void onDateSelect(String year, String month, String day);
    }

    /**
     * 设置选择日期回调接口
     */
    public void setOnDateSelectListener(OnDateSelectListener listener) {
        // If no listener is set, confirm only dismisses the dialog.
        this.listener = listener;
    }
}
