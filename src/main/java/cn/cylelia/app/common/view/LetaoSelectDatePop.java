/*
 * Shows a full-window popup with year, month and day wheels and passes the chosen date to a host
 * listener as strings, together with a caller-given `type`. The constructor configures the window,
 * then `init` fills the wheels from today's date. `updateDayRange` keeps the day wheel within the
 * length of the selected month. The year and month scroll listeners, and the confirm tap on
 * `view_top`, run `updateDayRange` before they read the three values. The day listener only
 * reports. Every report goes to the single listener, so the host registers it before showing the
 * popup.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import zjdg.common.view.numberpicker.NumberPicker;

public class LetaoSelectDatePop extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private final View convertView;

    private NumberPicker numpk_year, numpk_month, numpk_day;
    private OnSelectDatePopListener mListener;
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * 共用弹窗  为了区分 添加type 标识
     */
    private int type;

    public LetaoSelectDatePop(Context context, int type) {
        super();
        // Returned unchanged in every callback, so one listener shared by several popups can tell
        // which one fired.
        this.type = type;
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.layout_pop_letao_select_date, null);

        setContentView(convertView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);

        // 刷新状态
        this.update();

        // 透明背景
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        // 设置悬浮窗口 动画
        this.setAnimationStyle(R.style.popup_window_anim_style);

        init();
    }

    /**
     * 初始化界面和数据
     */
    private void init() {
        numpk_year = (NumberPicker) convertView.findViewById(R.id.pop_numpk_year);
        numpk_month = (NumberPicker) convertView.findViewById(R.id.pop_numpk_month);
        numpk_day = (NumberPicker) convertView.findViewById(R.id.pop_numpk_day);
        convertView.findViewById(R.id.view_top).setOnClickListener(this);

        Date date = new Date();
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        // "dd" gives a two-digit day of the month, so "07" parses to 7.
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        String curYear = yearFormat.format(date);
        String curMonth = monthFormat.format(date);
        String curDay = dayFormat.format(date);
        int currentYear = Integer.parseInt(curYear);
        int currentMonth = Integer.parseInt(curMonth);
        int currentDay = Integer.parseInt(curDay);

        numpk_year.setMaxValue(currentYear);
        // The year wheel covers the current year Y down to Y-20, which is 21 values with no future
        // years.
        numpk_year.setMinValue(currentYear - 20);
        numpk_year.setValue(currentYear);

        numpk_month.setMaxValue(12);
        numpk_month.setMinValue(1);
        numpk_month.setValue(currentMonth);

        // The day range is the selected month's length, set here and again when year or month
        // changes, so a triple such as month 2, day 30 is not reported.
        numpk_day.setMaxValue(31);
        numpk_day.setMinValue(1);
        // Today's day always fits here because the temporary maximum of 31 covers every month.
        // `updateDayRange` then narrows it.
        numpk_day.setValue(currentDay);
        updateDayRange();

        numpk_year.setFocusable(false);
        numpk_year.setFocusableInTouchMode(false);
        numpk_month.setFocusable(false);
        numpk_month.setFocusableInTouchMode(false);
        numpk_day.setFocusable(false);
        numpk_day.setFocusableInTouchMode(false);

        initSelectScrListener();
    }

    /**
     * 监听日期选中结果
     */
    private void initSelectScrListener() {
        try {
            numpk_year.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    // Runs before the reads so that a now-invalid day is clamped first. For
                    // example, changing the month to 4 while the day shows 31 reports day 30.
                    updateDayRange();
                    int year = numpk_year.getValue();
                    int month = numpk_month.getValue();
                    int day = numpk_day.getValue();
                    mListener.onSelectDatePopClick(String.valueOf(year), String.valueOf(month), String.valueOf(day), type);

                }
            });

            numpk_month.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker picker, int scrollState) {
                    updateDayRange();
                    int year = numpk_year.getValue();
                    int month = numpk_month.getValue();
                    int day = numpk_day.getValue();
                    mListener.onSelectDatePopClick(String.valueOf(year), String.valueOf(month), String.valueOf(day), type);
                }
            });

            // A change of day cannot change the month's length, so this listener reports without
            // recomputing the range.
            numpk_day.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker picker, int scrollState) {
                    int year = numpk_year.getValue();
                    int month = numpk_month.getValue();
                    int day = numpk_day.getValue();
                    mListener.onSelectDatePopClick(String.valueOf(year), String.valueOf(month), String.valueOf(day), type);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 未显示时在窗口左上角显示，已显示时关闭
     *
     * @param parent 用于定位窗口的控件
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top:
                // Runs again here so the confirmed triple is valid even if no scroll event
                // followed the last change of year or month.
                updateDayRange();
                int year = numpk_year.getValue();
                int month = numpk_month.getValue();
                int day = numpk_day.getValue();
                mListener.onSelectDatePopClick(String.valueOf(year), String.valueOf(month), String.valueOf(day), type);
                this.dismiss();
                break;
        }
    }

    /**
     * 自定义点击选中接口
     */
    public interface OnSelectDatePopListener {
        public void onSelectDatePopClick(String year, String month, String day, int type);
    }

    public void setOnSelectDatePopListener(OnSelectDatePopListener listener) {
        this.mListener = listener;
    }

    /**
     * Finds the length of the selected month, lowers the day wheel's maximum to it, and pulls the
     * current day down if it now exceeds that maximum.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // `clear` drops today's fields so that only the year, month and day set next take part in
        // the calculation.
        calendar.clear();
        // Calendar months count from 0, so picker month 2 is passed as 1. Day 1 is valid in every
        // month.
        calendar.set(numpk_year.getValue(), numpk_month.getValue() - 1, 1);
        // For example, month 2 gives 29 in a leap year and 28 otherwise, and month 4 gives 30.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day is clamped before the maximum changes. A day of 31 with `maxDay` 28 becomes 28.
        int day = Math.min(numpk_day.getValue(), maxDay);
        numpk_day.setMaxValue(maxDay);
        numpk_day.setValue(day);
    }
}
