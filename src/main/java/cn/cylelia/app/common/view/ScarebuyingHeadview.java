/*
 * A header with two tabs and an hours-minutes-seconds countdown. Tapping a tab swaps the two tab
 * backgrounds, shows that tab's content row, hides the other row and tells the listener.
 * setCountDownTime starts a one-second CountDownTimer whose ticks are formatted by countTime, and
 * it records an absolute deadline on the elapsed-realtime clock. Detaching cancels the timer and
 * reattaching restarts it from that deadline, so the time spent detached still counts down.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

public class ScarebuyingHeadview extends RelativeLayout implements View.OnClickListener {


    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;
    private TextView tv_buying;
    private TextView tv_coming;
    private TextView tv_content_buying;
    private TextView tv_content_coming;
    private ImageView iv_bg;
    private LinearLayout ll_buying;
    private LinearLayout ll_coming;
    private OnScarebuyingClickListener mListener;
    /**
     * The running timer, or null after detaching; onAttachedToWindow relies on null to know it
     * must restart.
     */
    private CountDownTimer countDownTimer;
    /**
     * Deadline in SystemClock.elapsedRealtime milliseconds; it is zero until setCountDownTime
     * runs, which makes remaining negative on attach, so nothing starts.
     */
    private long countDownDeadline;

    public ScarebuyingHeadview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScarebuyingHeadview(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.layout_scare_buying, this);
        tv_hour = (TextView) view.findViewById(R.id.scarebuying_tv_hour);
        tv_minute = (TextView) view.findViewById(R.id.scarebuying_tv_minute);
        tv_second = (TextView) view.findViewById(R.id.scarebuying_tv_second);
        tv_buying = (TextView) view.findViewById(R.id.scarebuying_tv_buying);
        tv_coming = (TextView) view.findViewById(R.id.scarebuying_tv_coming);
        tv_content_buying = (TextView) view
                .findViewById(R.id.scarebuying_tv_buying_content);
        tv_content_coming = (TextView) view
                .findViewById(R.id.scarebuying_tv_coming_content);
        iv_bg = (ImageView) view.findViewById(R.id.scarebuying_iv_bg);
        ll_buying = (LinearLayout) view.findViewById(R.id.scarebuying_ll_buying);
        ll_coming = (LinearLayout) view.findViewById(R.id.scarebuying_ll_coming);
        tv_buying.setOnClickListener(this);
        tv_coming.setOnClickListener(this);
    }

    public interface OnScarebuyingClickListener {
        void onClickBuying();

        void onClickComing();
    }

    public void setListener(OnScarebuyingClickListener listener) {
        mListener = listener;
    }

    /**
     * Sets the same text on the tab and on its content label.
     */
    public void setBuyingText(String str) {
        tv_buying.setText(str);
        tv_content_buying.setText(str);
    }

    public void setcomingText(String str) {
        tv_coming.setText(str);
        tv_content_coming.setText(str);
    }

    /**
     * endTime is a duration in milliseconds from now, not a clock time; any earlier timer is
     * cancelled so only one ticks at a time.
     */
    public void setCountDownTime(long endTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes, so the
        // deadline stays valid across detaching.
        countDownDeadline = SystemClock.elapsedRealtime() + endTime;
        countDownTimer = new CountDownTimer(endTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countTime(millisUntilFinished);
            }

            // Nothing is updated on finish, so the labels keep the value of the last tick.
            @Override
            public void onFinish() {

            }
        }.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Example: a 60000 ms countdown detached after 20 s and reattached 10 s later gives
        // remaining 30000, so it restarts with 30 s left.
        long remaining = countDownDeadline - SystemClock.elapsedRealtime();
        // The timer is non-null if the view was never detached, so the first attach after
        // setCountDownTime does not start a second timer.
        if (countDownTimer == null && remaining > 0) {
            setCountDownTime(remaining);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops ticks into a detached view; nulling the field lets onAttachedToWindow
        // restart it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scarebuying_tv_buying:
                // The selected tab takes the scarebuying_buying background and the other tab takes
                // scarebuying_coming; the coming case mirrors this.
                tv_buying.setBackgroundResource(R.drawable.scarebuying_buying);
                tv_coming.setBackgroundResource(R.drawable.scarebuying_coming);
                ll_buying.setVisibility(View.VISIBLE);
                ll_coming.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onClickBuying();
                }
                break;
            case R.id.scarebuying_tv_coming:
                tv_buying.setBackgroundResource(R.drawable.scarebuying_coming);
                tv_coming.setBackgroundResource(R.drawable.scarebuying_buying);
                ll_buying.setVisibility(View.GONE);
                ll_coming.setVisibility(View.VISIBLE);
                if (mListener != null) {
                    mListener.onClickComing();
                }
                break;

            default:
                break;
        }
    }

    /**
     * endTime is the milliseconds left; it is cut to whole seconds and split into hours within a
     * day, minutes and seconds, and each part is zero-padded to two digits.
     */
    private void countTime(long endTime) {
        endTime = endTime / 1000;
        String hour_c;
        String minute_c;
        String second_c;
        // 计算差距小时数并减去天数
        long hour = endTime % (24 * 60 * 60) / (60 * 60);
        // Example: 90061000 ms becomes 90061 s; 90061 % 86400 = 3661 gives hour 1, 90061 % 3600 /
        // 60 gives minute 1 and 90061 % 60 gives second 1, shown as 01:01:01.
        hour_c = hour + "";
        long minute = endTime % (60 * 60) / 60;
        minute_c = minute + "";
        long second = endTime % 60;
        second_c = second + "";

        // Values 0 to 9 get a leading zero; after days are dropped, hour is at most 23.
        if (hour < 10) {
            hour_c = "0" + hour_c;
        }
        if (minute < 10) {
            minute_c = "0" + minute_c;
        }
        if (second < 10) {
            second_c = "0" + second_c;
        }
        tv_hour.setText(hour_c);
        tv_minute.setText(minute_c);
        tv_second.setText(second_c);
    }
}
