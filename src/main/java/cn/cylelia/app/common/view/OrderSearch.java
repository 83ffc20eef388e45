/*
 * Shows a row of five order-status tabs with an orange underline under the chosen one and count
 * badges on four of them, and reports tab clicks to an OnOrderActionListener as one of the ORDER_*
 * strings. The underlines can only be sized after the labels have been laid out. The constructor
 * therefore waits for a layout pass that gives a label a non-zero width and then posts message
 * 10012, whose handler builds the underlines and applies currentPosition. Until then,
 * setLineForLabel only records a position, which is how setCurrentCondition and early clicks reach
 * the first drawing. A click updates the underline, the selected flags and orderType, then
 * notifies the listener.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * Each tab is a RelativeLayout holding a label TextView; the underline View is added to that same
 * RelativeLayout at runtime, so it sits inside the clickable tab area.
 */
public class OrderSearch extends LinearLayout implements View.OnClickListener {
    /**
     * These strings are passed to onOrderRulesFilterBy, and setCurrentCondition compares its
     * argument against the unpay, unsend and unreceive values to pick the starting tab.
     */
    public static final String ORDER_ALL = "";
    public static final String ORDER_UNPAY = "daifukuan";
    public static final String ORDER_UNSEND = "daifahuo";
    public static final String ORDER_UNRECEIVE = "daishouhuo";
    public static final String ORDER_SIGNED = "yiqianshou";

    /**
     * One underline per tab, all null until initLintForLabel runs; setLineForLabel treats a null
     * viewAll as meaning none have been built yet.
     */
    private View viewAll, viewUnpay, viewUnsend, viewUnreceive, viewSigned;
    /**
     * This is a 1-based tab index (1 = all ... 5 = signed) that the delayed 10012 message
     * applies once. setCurrentCondition must run before that message is handled, or it has no
     * effect.
     */
    private int currentPosition = 1;
    /**
     * Handler() binds to the Looper of the thread that builds the view, normally the UI thread.
     * The constructor's layout listener hands the underline work to it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // This message is posted once, after the first layout that gives the labels a width.
            // The underlines are created here because their widths come from the label widths. It
            // applies currentPosition without calling selectOrder, so the listener is not told
            // about this initial selection.
            case 10012:
                // The underlines must be built first, because setLineForLabel below only records
                // the position while viewAll is still null.
                initLintForLabel();
                // Each case matches the corresponding onClick case except that it makes no
                // selectOrder call; exactly one tab ends up selected.
                switch (currentPosition) {
                case 1:
                    setLineForLabel(1);
                    rl_tabAll.setSelected(true);
                    rl_tabUnpay.setSelected(false);
                    rl_tabUnsend.setSelected(false);
                    rl_tabUnreceive.setSelected(false);
                    rl_tabSigned.setSelected(false);
                    orderType = ORDER_ALL;
                    break;
                case 2:
                    setLineForLabel(2);
                    rl_tabAll.setSelected(false);
                    rl_tabUnpay.setSelected(true);
                    rl_tabUnsend.setSelected(false);
                    rl_tabUnreceive.setSelected(false);
                    rl_tabSigned.setSelected(false);
                    orderType = ORDER_UNPAY;
                    break;
                case 3:
                    setLineForLabel(3);
                    rl_tabAll.setSelected(false);
                    rl_tabUnpay.setSelected(false);
                    rl_tabUnsend.setSelected(true);
                    rl_tabUnreceive.setSelected(false);
                    rl_tabSigned.setSelected(false);
                    orderType = ORDER_UNSEND;
                    break;
                case 4:
                    setLineForLabel(4);
                    rl_tabAll.setSelected(false);
                    rl_tabUnpay.setSelected(false);
                    rl_tabUnsend.setSelected(false);
                    rl_tabUnreceive.setSelected(true);
                    rl_tabSigned.setSelected(false);
                    orderType = ORDER_UNRECEIVE;
                    break;
                case 5:
                    setLineForLabel(5);
                    rl_tabAll.setSelected(false);
                    rl_tabUnpay.setSelected(false);
                    rl_tabUnsend.setSelected(false);
                    rl_tabUnreceive.setSelected(false);
                    rl_tabSigned.setSelected(true);
                    orderType = ORDER_SIGNED;
                    break;
                }
                break;
            }
        }

    };

    /**
     * Kept to create the underline views later in initLintForLabel, after construction has
     * finished.
     */
    private Context mContext;
    private RelativeLayout rl_tabAll;
    private RelativeLayout rl_tabUnpay;
    private RelativeLayout rl_tabUnsend;
    private RelativeLayout rl_tabUnreceive;
    private RelativeLayout rl_tabSigned;

    /**
     * Badge containers for the four status tabs; the all-orders tab has none, and setOrderNum
     * shows or hides these.
     */
    private LinearLayout ll_order_unpay_num, ll_order_unsend_num, ll_order_unreceive_num, ll_order_signed_num;

    private TextView tv_unpay_num, tv_unsend_num, tv_unreceive_num, tv_signed_num;

    /**
     * Their measured widths become the underline widths, and orderSearch_tv_all is the label the
     * layout listener checks for a non-zero width.
     */
    private TextView orderSearch_tv_all, orderSearch_tv_unpay, orderSearch_tv_unsend, orderSearch_tv_unreceive,
            orderSearch_tv_signed;

    /**
     * Filter value sent to the listener; it stays null until the 10012 message or a click assigns
     * it.
     */
    private String orderType;

    public interface OnOrderActionListener {

        public abstract void onOrderRulesFilterBy(String type);
    }

    /**
     * May stay null, in which case selectOrder does nothing and clicks only change the view.
     */
    private OnOrderActionListener mActionListener;

    public void setOrderActionListener(OnOrderActionListener listener) {
        this.mActionListener = listener;
    }

    /**
     * Passes null attributes to the two-argument constructor, which does all the setup.
     */
    public OrderSearch(Context context) {
        this(context, null);
    }

    /**
     * Runs before the view is measured, so every label width is still 0 here; that is why the
     * underlines are deferred.
     */
    public OrderSearch(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.mContext = context;
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout, so every findViewById below must come after it.
        LayoutInflater.from(context).inflate(R.layout.layout_order_search, this);

        rl_tabAll = (RelativeLayout) this.findViewById(R.id.orderSearch_rl_all);
        rl_tabUnpay = (RelativeLayout) this.findViewById(R.id.orderSearch_rl_unpay);
        rl_tabUnsend = (RelativeLayout) this.findViewById(R.id.orderSearch_rl_unsend);
        rl_tabUnreceive = (RelativeLayout) this.findViewById(R.id.orderSearch_rl_unreceive);
        rl_tabSigned = (RelativeLayout) this.findViewById(R.id.orderSearch_rl_signed);
        
        ll_order_unpay_num = (LinearLayout) this.findViewById(R.id.ll_order_unpay_num);
        ll_order_unsend_num = (LinearLayout) this.findViewById(R.id.ll_order_unsend_num);
        ll_order_unreceive_num = (LinearLayout) this.findViewById(R.id.ll_order_unreceive_num);
        ll_order_signed_num = (LinearLayout) this.findViewById(R.id.ll_order_signed_num);
        
        tv_unpay_num = (TextView) this.findViewById(R.id.order_unpay_num);
        tv_unsend_num = (TextView) this.findViewById(R.id.order_unsend_num);
        tv_unreceive_num = (TextView) this.findViewById(R.id.order_unreceive_num);
        tv_signed_num = (TextView) this.findViewById(R.id.order_signed_num);
        
        orderSearch_tv_all = (TextView) this.findViewById(R.id.orderSearch_tv_all);
        orderSearch_tv_unpay = (TextView) this.findViewById(R.id.orderSearch_tv_unpay);
        orderSearch_tv_unsend = (TextView) this.findViewById(R.id.orderSearch_tv_unsend);
        orderSearch_tv_unreceive = (TextView) this.findViewById(R.id.orderSearch_tv_unreceive);
        orderSearch_tv_signed = (TextView) this.findViewById(R.id.orderSearch_tv_signed);

        rl_tabAll.setOnClickListener(this);
        rl_tabUnpay.setOnClickListener(this);
        rl_tabUnsend.setOnClickListener(this);
        rl_tabUnreceive.setOnClickListener(this);
        rl_tabSigned.setOnClickListener(this);

        // Only the selected flag is set here; the tab's underline and orderType are applied later
        // by the 10012 message.
        rl_tabAll.setSelected(true);
        // The underlines are sized to the tab labels, so they wait until a layout gives the
        // labels a width (as in NearbyOrderSearch).
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A width of 0 means the labels have not been measured yet, so the listener stays
                // registered and checks again on the next layout pass.
                if (orderSearch_tv_all.getWidth() > 0) {
                    // The listener is removed before posting so later layouts cannot post 10012
                    // again; each extra message would add another set of underlines to the tabs.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The message is queued rather than handled inline, so the underlines are
                    // added after the current layout callback returns.
                    handler.sendEmptyMessage(10012);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Each case runs the same steps for its tab: underline, selected flags, orderType, then
        // the listener. A click that arrives before the underlines exist still works.
        // setLineForLabel stores the position, and the 10012 message later draws that tab and sets
        // orderType to the same value.
        switch (v.getId()) {
        case R.id.orderSearch_rl_all:
            setLineForLabel(1);
            rl_tabAll.setSelected(true);
            rl_tabUnpay.setSelected(false);
            rl_tabUnsend.setSelected(false);
            rl_tabUnreceive.setSelected(false);
            rl_tabSigned.setSelected(false);
            orderType = ORDER_ALL;
            // selectOrder reads the orderType field, so it has to follow the assignment above.
            selectOrder();
            break;
        case R.id.orderSearch_rl_unpay:
            setLineForLabel(2);
            rl_tabAll.setSelected(false);
            rl_tabUnpay.setSelected(true);
            rl_tabUnsend.setSelected(false);
            rl_tabUnreceive.setSelected(false);
            rl_tabSigned.setSelected(false);
            orderType = ORDER_UNPAY;
            selectOrder();
            break;
        case R.id.orderSearch_rl_unsend:
            setLineForLabel(3);
            rl_tabAll.setSelected(false);
            rl_tabUnpay.setSelected(false);
            rl_tabUnsend.setSelected(true);
            rl_tabUnreceive.setSelected(false);
            rl_tabSigned.setSelected(false);
            orderType = ORDER_UNSEND;
            selectOrder();
            break;
        case R.id.orderSearch_rl_unreceive:
            setLineForLabel(4);
            rl_tabAll.setSelected(false);
            rl_tabUnpay.setSelected(false);
            rl_tabUnsend.setSelected(false);
            rl_tabUnreceive.setSelected(true);
            rl_tabSigned.setSelected(false);
            orderType = ORDER_UNRECEIVE;
            selectOrder();
            break;
        case R.id.orderSearch_rl_signed:
            setLineForLabel(5);
            rl_tabAll.setSelected(false);
            rl_tabUnpay.setSelected(false);
            rl_tabUnsend.setSelected(false);
            rl_tabUnreceive.setSelected(false);
            rl_tabSigned.setSelected(true);
            orderType = ORDER_SIGNED;
            selectOrder();
            break;
        }
    }

    /**
     * A count of 0 or below hides its badge with GONE and leaves the old text in place until a
     * positive count arrives. For example, setOrderNum(3, 0, 12, 0) shows "3" on the unpay badge
     * and "12" on the unreceive badge and hides the other two.
     */
    public void setOrderNum(int unpay, int unsend, int unreceive, int signed) {
        if (unpay > 0) {
        	ll_order_unpay_num.setVisibility(View.VISIBLE);
            // Concatenating turns the count into text; passing the int straight to
            // TextView.setText would be read as a string resource id.
            tv_unpay_num.setText("" + unpay);
        } else {
        	ll_order_unpay_num.setVisibility(View.GONE);
        }
        if (unsend > 0) {
        	ll_order_unsend_num.setVisibility(View.VISIBLE);
            tv_unsend_num.setText("" + unsend);
        } else {
        	ll_order_unsend_num.setVisibility(View.GONE);
        }
        if (unreceive > 0) {
        	ll_order_unreceive_num.setVisibility(View.VISIBLE);
            tv_unreceive_num.setText("" + unreceive);
        } else {
        	ll_order_unreceive_num.setVisibility(View.GONE);
        }
        if (signed > 0) {
        	ll_order_signed_num.setVisibility(View.VISIBLE);
            tv_signed_num.setText("" + signed);
        } else {
        	ll_order_signed_num.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the underline for the 1-based position and hides the other four. A position outside
     * 1..5 changes nothing. Before initLintForLabel has created the underline fields, the
     * position is stored in currentPosition for the 10012 message to apply.
     */
    private void setLineForLabel(int position) {
        // viewAll is assigned in the same initLintForLabel call as the other four underlines, so
        // checking it alone covers all five.
        if (viewAll == null) {
            currentPosition = position;
            return;
        }
        switch (position) {
        case 1:
            viewAll.setVisibility(View.VISIBLE);
            viewUnpay.setVisibility(View.GONE);
            viewUnsend.setVisibility(View.GONE);
            viewUnreceive.setVisibility(View.GONE);
            viewSigned.setVisibility(View.GONE);
            break;
        case 2:
            viewAll.setVisibility(View.GONE);
            viewUnpay.setVisibility(View.VISIBLE);
            viewUnsend.setVisibility(View.GONE);
            viewUnreceive.setVisibility(View.GONE);
            viewSigned.setVisibility(View.GONE);
            break;
        case 3:
            viewAll.setVisibility(View.GONE);
            viewUnpay.setVisibility(View.GONE);
            viewUnsend.setVisibility(View.VISIBLE);
            viewUnreceive.setVisibility(View.GONE);
            viewSigned.setVisibility(View.GONE);
            break;
        case 4:
            viewAll.setVisibility(View.GONE);
            viewUnpay.setVisibility(View.GONE);
            viewUnsend.setVisibility(View.GONE);
            viewUnreceive.setVisibility(View.VISIBLE);
            viewSigned.setVisibility(View.GONE);
            break;
        case 5:
            viewAll.setVisibility(View.GONE);
            viewUnpay.setVisibility(View.GONE);
            viewUnsend.setVisibility(View.GONE);
            viewUnreceive.setVisibility(View.GONE);
            viewSigned.setVisibility(View.VISIBLE);
            break;
        }

    }

    /**
     * Creates five underline views in base_orange, each 4 pixels high (LayoutParams sizes are raw
     * pixels) and as wide as its label at call time, with ALIGN_PARENT_BOTTOM and CENTER_IN_PARENT
     * rules. Only viewAll is left visible; the 10012 handler then calls setLineForLabel to show
     * the right one. Called before the labels are measured, the underlines would get width 0. Each
     * call adds another set of views to the tabs.
     */
    private void initLintForLabel() {
        viewAll = new View(mContext);
        viewAll.setBackgroundResource(R.color.base_orange);
        RelativeLayout.LayoutParams params_all = new RelativeLayout.LayoutParams(orderSearch_tv_all.getWidth(), 4);
        params_all.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_all.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewAll.setLayoutParams(params_all);
        rl_tabAll.addView(viewAll);

        viewUnpay = new View(mContext);
        viewUnpay.setBackgroundResource(R.color.base_orange);
        RelativeLayout.LayoutParams params_unpay = new RelativeLayout.LayoutParams(orderSearch_tv_unpay.getWidth(), 4);
        params_unpay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_unpay.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewUnpay.setLayoutParams(params_unpay);
        rl_tabUnpay.addView(viewUnpay);
        viewUnpay.setVisibility(View.GONE);

        viewUnsend = new View(mContext);
        viewUnsend.setBackgroundResource(R.color.base_orange);
        RelativeLayout.LayoutParams params_unsend = new RelativeLayout.LayoutParams(orderSearch_tv_unsend.getWidth(), 4);
        params_unsend.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_unsend.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewUnsend.setLayoutParams(params_unsend);
        rl_tabUnsend.addView(viewUnsend);
        viewUnsend.setVisibility(View.GONE);

        viewUnreceive = new View(mContext);
        viewUnreceive.setBackgroundResource(R.color.base_orange);
        RelativeLayout.LayoutParams params_unreceive = new RelativeLayout.LayoutParams(orderSearch_tv_unreceive.getWidth(), 4);
        params_unreceive.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_unreceive.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewUnreceive.setLayoutParams(params_unreceive);
        rl_tabUnreceive.addView(viewUnreceive);
        viewUnreceive.setVisibility(View.GONE);

        viewSigned = new View(mContext);
        viewSigned.setBackgroundResource(R.color.base_orange);
        RelativeLayout.LayoutParams params_signed = new RelativeLayout.LayoutParams(orderSearch_tv_signed.getWidth(), 4);
        params_signed.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_signed.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewSigned.setLayoutParams(params_signed);
        rl_tabSigned.addView(viewSigned);
        viewSigned.setVisibility(View.GONE);
    }

    /**
     * Forwards the current orderType to the listener, if one is set; only onClick calls it.
     */
    private void selectOrder() {
        if (mActionListener != null) {
            mActionListener.onOrderRulesFilterBy(orderType);
        }
    }

    /**
     * Only writes currentPosition; it changes no underline, selected flag or orderType. Any string
     * other than the three checked constants gives position 1, and a null condition throws
     * NullPointerException from equals.
     */
    public void setCurrentCondition(String condition) {

        if (condition.equals(ORDER_UNPAY)) {
            currentPosition = 2;
        } else if (condition.equals(ORDER_UNSEND)) {
            currentPosition = 3;
        } else if (condition.equals(ORDER_UNRECEIVE)) {
            currentPosition = 4;
        } else {
            currentPosition = 1;
        }
    }

}
