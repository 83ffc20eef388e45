/*
 * Shows a full-window popup with two number wheels for picking a year and a month, and passes the
 * chosen pair to a host listener as strings. The constructor inflates the layout and configures
 * the window, then `init` looks up the pickers, fills them from the current date and attaches the
 * scroll listeners. Every scroll state change on either wheel reports the current pair. A tap on
 * `view_top` reports the pair once more and closes the popup. The listener is the only channel
 * out, so the host sets it before showing the popup.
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
import java.util.Date;

import zjdg.common.view.numberpicker.NumberPicker;

public class LetaoSelectDateOnlyYearAndMonthPop extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private final View convertView;

    private NumberPicker numpk_year, numpk_month;
    private OnPopListener mListener;


    public LetaoSelectDateOnlyYearAndMonthPop(Context context) {
        super();
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's own width and height below decide its size,
        // which fills the window.
        convertView = inflater.inflate(R.layout.layout_pop_letao_select_date_only_year_month, null);

        setContentView(convertView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);

        // 刷新状态
        this.update();

        // 透明背景
        ColorDrawable dw = new ColorDrawable(0);
        // Colour value 0 is fully transparent, so only the inflated layout's own drawing shows
        // behind the wheels.
        setBackgroundDrawable(dw);

        // 设置悬浮窗口 动画
        this.setAnimationStyle(R.style.popup_window_anim_style);

        // Runs last because it reads `convertView`, which must already be inflated.
        init();
    }

    /**
     * 初始化界面和数据
     */
    private void init() {
        numpk_year = (NumberPicker) convertView.findViewById(R.id.pop_numpk_year);
        numpk_month = (NumberPicker) convertView.findViewById(R.id.pop_numpk_month);
        convertView.findViewById(R.id.view_top).setOnClickListener(this);

        Date date = new Date();
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        // "MM" gives a two-digit month that counts from 1, so "03" parses to 3 and fits the
        // picker's range of 1 to 12.
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        String curYear = yearFormat.format(date);
        String curMonth = monthFormat.format(date);
        int currentYear = Integer.parseInt(curYear);
        int currentMonth = Integer.parseInt(curMonth);


        numpk_year.setMaxValue(currentYear);
        // The year wheel covers 21 values, from the current year Y down to Y-20, with no future
        // years.
        numpk_year.setMinValue(currentYear - 20);
        numpk_year.setValue(currentYear);

        numpk_month.setMaxValue(12);
        numpk_month.setMinValue(1);
        numpk_month.setValue(currentMonth);

        numpk_year.setFocusable(false);
        numpk_year.setFocusableInTouchMode(false);
        numpk_month.setFocusable(false);
        numpk_month.setFocusableInTouchMode(false);

        initSelectScrListener();
    }

    /**
     * 监听日期选中结果
     */
    private void initSelectScrListener() {
        try {
            // Each wheel reports both current values, so the host gets the full pair whichever
            // wheel moved. `String.valueOf` gives no zero padding, so month 3 arrives as "3".
            numpk_year.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    int year = numpk_year.getValue();
                    int month = numpk_month.getValue();
                    mListener.onPopClick(String.valueOf(year), String.valueOf(month));

                }
            });

            numpk_month.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker picker, int scrollState) {
                    int year = numpk_year.getValue();
                    int month = numpk_month.getValue();
                    mListener.onPopClick(String.valueOf(year), String.valueOf(month));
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
            // `NO_GRAVITY` with offsets 0,0 puts the full-size popup at the top-left of the window
            // that holds `parent`.
            this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping `view_top` confirms the choice: it sends the values on the wheels and then
            // dismisses.
            case R.id.view_top:
                int year = numpk_year.getValue();
                int month = numpk_month.getValue();
                mListener.onPopClick(String.valueOf(year), String.valueOf(month));
                this.dismiss();
                break;
        }
    }

    /**
     * 自定义点击选中接口
     */
    public interface OnPopListener {
        public void onPopClick(String year, String month);
    }

    /**
     * Set this before the popup is shown, because every report path calls the listener directly.
     */
    public void setOnPopListener(OnPopListener listener) {
        this.mListener = listener;
    }
}
