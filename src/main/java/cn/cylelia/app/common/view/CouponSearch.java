/*
 * A three-tab bar that filters coupons into unused, used and expired. Tapping a tab marks it
 * selected, moves the coloured underline to it and reports the type code "1", "2" or "3" through
 * OnCouponActionListener. The underlines are built in code. The constructor starts a thread that
 * sleeps 100 ms and then posts message 10012 to a handler on the constructing thread, and that
 * handler adds one underline view to each tab with only the unused one visible. setCouponNum
 * writes the counts into the tab labels and can be called at any time.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * 优惠券的导航
 */

public class CouponSearch extends LinearLayout implements View.OnClickListener {
    /**
     * Kept after construction for resources and strings, and used as the context of the underline
     * views.
     */
    private Context mContext;
    private TextView couponSearch_tv_unused;
    private TextView couponSearch_tv_used;
    private TextView couponSearch_tv_expired;
    private RelativeLayout rl_tabUnused;
    private RelativeLayout rl_tabUsed;
    private RelativeLayout rl_tabExpired;
    private OnCouponActionListener mActionListener;
    /**
     * Last type code sent to the listener; it stays null until a tab is tapped, because the
     * initial selection does not set it.
     */
    private String couponType;
    /**
     * Until the handler message runs, these hold the underline views found in the inflated layout;
     * initLintForLabel then points them at the views it creates.
     */
    private View viewUnused;
    private View viewUsed;
    private View viewExpired;

    public CouponSearch(Context context) {
        this(context,null);
    }

    public CouponSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflated straight into this LinearLayout, so the findViewById calls below search that
        // layout's tabs.
        LayoutInflater.from(context).inflate(R.layout.layout_coupon_search,this);

        rl_tabUnused = (RelativeLayout) findViewById(R.id.couponSearch_rl_unused);
        rl_tabUsed = (RelativeLayout) findViewById(R.id.couponSearch_rl_used);
        rl_tabExpired = (RelativeLayout) findViewById(R.id.couponSearch_rl_expired);

        couponSearch_tv_unused = (TextView) findViewById(R.id.couponSearch_tv_unused);
        couponSearch_tv_used = (TextView) findViewById(R.id.couponSearch_tv_used);
        couponSearch_tv_expired = (TextView) findViewById(R.id.couponSearch_tv_expired);
        viewUnused = findViewById(R.id.couponSearch_view_unused);
        viewUsed = findViewById(R.id.couponSearch_view_used);
        viewExpired = findViewById(R.id.couponSearch_view_expired);

        rl_tabUnused.setOnClickListener(this);
        rl_tabUsed.setOnClickListener(this);
        rl_tabExpired.setOnClickListener(this);

        // The unused tab starts selected without notifying the listener.
        rl_tabUnused.setSelected(true);
        // The handler field is initialised before this constructor body runs, so the thread always
        // finds it non-null; the message is handled on the thread that built the view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    handler.sendEmptyMessage(10012);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * Codes passed to onCouponRulesFilterBy, one per tab.
     */
    private final String COUPON_UNUSED = "1";
    private final String COUPON_USED = "2";
    private final String COUPON_EXPIRED = "3";

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected still sends its code again.
        switch (v.getId()) {
            case R.id.couponSearch_rl_unused:
                setLineForLabel(1);
                rl_tabUnused.setSelected(true);
                rl_tabUsed.setSelected(false);
                rl_tabExpired.setSelected(false);
                couponType = COUPON_UNUSED;
                selectCoupon();
                break;
            case R.id.couponSearch_rl_used:
                setLineForLabel(2);
                rl_tabUnused.setSelected(false);
                rl_tabUsed.setSelected(true);
                rl_tabExpired.setSelected(false);
                couponType = COUPON_USED;
                selectCoupon();
                break;
            case R.id.couponSearch_rl_expired:
                setLineForLabel(3);
                rl_tabUnused.setSelected(false);
                rl_tabUsed.setSelected(false);
                rl_tabExpired.setSelected(true);
                couponType = COUPON_EXPIRED;
                selectCoupon();
                break;
            default:
                break;
        }
    }

    /**
     * Labels 1, 2 and 3 match the unused, used and expired tabs; any other value leaves every
     * underline as it was.
     */
    private void setLineForLabel(int label) {
        switch (label) {
            case 1:
                viewUnused.setVisibility(View.VISIBLE);
                viewUsed.setVisibility(View.GONE);
                viewExpired.setVisibility(View.GONE);
                break;
            case 2:
                viewUnused.setVisibility(View.GONE);
                viewUsed.setVisibility(View.VISIBLE);
                viewExpired.setVisibility(View.GONE);
                break;
            case 3:
                viewUnused.setVisibility(View.GONE);
                viewUsed.setVisibility(View.GONE);
                viewExpired.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs this
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10012) {
                initLintForLabel();
            }
        }
    };

    /**
     * Each underline is x116 by x3, pinned to the bottom of its tab and centred; the used and
     * expired ones are added hidden, so the unused tab starts underlined.
     */
    private void initLintForLabel() {

        viewUnused = new View(mContext);
        viewUnused.setBackgroundResource(R.color.c_F74E00);
        RelativeLayout.LayoutParams unusedParams = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x116), (int) mContext.getResources().getDimension(R.dimen.x3));
        unusedParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        unusedParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewUnused.setLayoutParams(unusedParams);
        rl_tabUnused.addView(viewUnused);


        viewUsed = new View(mContext);
        viewUsed.setBackgroundResource(R.color.c_F74E00);
        RelativeLayout.LayoutParams usedParams = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x116), (int) mContext.getResources().getDimension(R.dimen.x3));
        usedParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        usedParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewUsed.setLayoutParams(usedParams);
        rl_tabUsed.addView(viewUsed);
        viewUsed.setVisibility(GONE);

        viewExpired = new View(mContext);
        viewExpired.setBackgroundResource(R.color.c_F74E00);
        RelativeLayout.LayoutParams expiredParams = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.x116), (int) mContext.getResources().getDimension(R.dimen.x3));
        expiredParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        expiredParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewExpired.setLayoutParams(expiredParams);
        rl_tabExpired.addView(viewExpired);
        viewExpired.setVisibility(GONE);

    }

    /**
     * 设置可用 已使用 已过期的数量
     *
     * @param usabledNum
     * @param usedNum
     * @param over_duebNum
     */
    public void setCouponNum(int usabledNum, int usedNum, int over_duebNum) {
        // Each string resource is formatted with its count as the single argument.
        couponSearch_tv_unused.setText(mContext.getString(R.string.coupon_type_unused, usabledNum));
        couponSearch_tv_used.setText(mContext.getString(R.string.coupon_type_used, usedNum));
        couponSearch_tv_expired.setText(mContext.getString(R.string.coupon_type_expired, over_duebNum));
    }


    /**
     * Does nothing until a listener is set.
     */
    private void selectCoupon() {
        if (mActionListener != null) {
            mActionListener.onCouponRulesFilterBy(couponType);
        }
    }

    public void setCouponListener(OnCouponActionListener listener) {
        this.mActionListener = listener;
    }

    public interface OnCouponActionListener {
        void onCouponRulesFilterBy(String couponType);
    }
}
