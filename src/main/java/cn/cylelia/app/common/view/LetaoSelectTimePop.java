/*
 * Shows a full-window popup with hour, minute and second wheels and passes the chosen time to a
 * host listener as three strings. The constructor configures the window, then `init` sets fixed
 * ranges and starting values and attaches the scroll listeners. A scroll state change on any wheel
 * reports all three current values. A tap on `view_top` reports them once more and dismisses the
 * popup. The popup reads no current clock time: the wheels start at 23:59:59 each time it is
 * built.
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

import zjdg.common.view.numberpicker.NumberPicker;

public class LetaoSelectTimePop extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private final View convertView;

    private NumberPicker numpk_hour, numpk_minutes, numpk_seconds;
    private OnSelectDatePopListener mListener;
    private int mHour;
    private int mMinutes;
    private int mSeconds;

    public LetaoSelectTimePop(Context context) {
        super();
        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's own width and height below size it to fill the
        // window.
        convertView = inflater.inflate(R.layout.layout_pop_letao_select_time, null);

        setContentView(convertView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);

        // 刷新状态
        this.update();

        // 透明背景
        ColorDrawable dw = new ColorDrawable(0);
        // Colour value 0 is fully transparent, so only the layout's own drawing is visible.
        setBackgroundDrawable(dw);

        // 设置悬浮窗口 动画
        this.setAnimationStyle(R.style.popup_window_anim_style);

        // Called last because it looks up views inside `convertView`, which must be inflated
        // first.
        init();
    }

    /**
     * 初始化界面和数据
     */
    private void init() {

        numpk_hour = (NumberPicker) convertView.findViewById(R.id.pop_letao_select_time_hour);
        numpk_minutes = (NumberPicker) convertView.findViewById(R.id.pop_letao_select_time_minutes);
        numpk_seconds = (NumberPicker) convertView.findViewById(R.id.pop_letao_select_time_seconds);
        convertView.findViewById(R.id.view_top).setOnClickListener(this);

        // The hour wheel spans 0 to 23 and starts at 23, the last hour of the day.
        numpk_hour.setMaxValue(23);
        numpk_hour.setMinValue(0);
        numpk_hour.setValue(23);

        // Minutes and seconds both span 0 to 59 and start at 59, so the starting time is 23:59:59.
        numpk_minutes.setMaxValue(59);
        numpk_minutes.setMinValue(0);
        numpk_minutes.setValue(59);

        numpk_seconds.setMaxValue(59);
        numpk_seconds.setMinValue(0);
        numpk_seconds.setValue(59);

        numpk_hour.setFocusable(false);
        numpk_hour.setFocusableInTouchMode(false);
        numpk_minutes.setFocusable(false);
        numpk_minutes.setFocusableInTouchMode(false);
        numpk_seconds.setFocusable(false);
        numpk_seconds.setFocusableInTouchMode(false);

        initSelectScrListener();
    }

    /**
     * 监听时间选中结果
     */
    private void initSelectScrListener() {
        try {
            // Each wheel reports the whole triple, so the host always gets a complete time. Values
            // come from `String.valueOf` without padding, so 7 minutes arrives as "7", not "07".
            numpk_hour.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    int hour = numpk_hour.getValue();
                    int minutes = numpk_minutes.getValue();
                    int seconds = numpk_seconds.getValue();
                    mListener.onSelectTimePopClick(String.valueOf(hour), String.valueOf(minutes), String.valueOf(seconds));

                }
            });

            numpk_minutes.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker picker, int scrollState) {
                    int hour = numpk_hour.getValue();
                    int minutes = numpk_minutes.getValue();
                    int seconds = numpk_seconds.getValue();
                    mListener.onSelectTimePopClick(String.valueOf(hour), String.valueOf(minutes), String.valueOf(seconds));
                }
            });

            numpk_seconds.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker picker, int scrollState) {
                    int hour = numpk_hour.getValue();
                    int minutes = numpk_minutes.getValue();
                    int seconds = numpk_seconds.getValue();
                    mListener.onSelectTimePopClick(String.valueOf(hour), String.valueOf(minutes), String.valueOf(seconds));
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
            // Tapping `view_top` confirms the choice: it sends the current hour, minute and second
            // and then closes the popup.
            case R.id.view_top:
                int hour = numpk_hour.getValue();
                int minutes = numpk_minutes.getValue();
                int seconds = numpk_seconds.getValue();
                mListener.onSelectTimePopClick(String.valueOf(hour), String.valueOf(minutes), String.valueOf(seconds));
                this.dismiss();
                break;
        }
    }


    /**
     * 自定义点击选中接口
     */
    public interface OnSelectDatePopListener {
        /**
         * Receives the three values as decimal strings, hour 0 to 23 and minutes and seconds 0 to
         * 59.
         */
        public void onSelectTimePopClick(String hour, String minutes, String seconds);
    }

    /**
     * Register this before showing the popup, because every scroll and confirm path calls it
     * directly.
     */
    public void setOnSelectDatePopListener(OnSelectDatePopListener listener) {
        this.mListener = listener;
    }
}
