/*
 * A five-tab strip that filters orders by status (all, unpaid, unsent, unreceived, signed). It
 * inflates a layout and routes clicks on the five tab containers to this view's onClick. A click
 * marks one container selected, shows only that tab's underline, and reports the tab's string code
 * to the registered listener. The underlines are built in code once the first layout gives the
 * titles a width, via a message to the handler, which also applies the starting tab chosen by
 * setCurrentCondition. setOrderNum shows or hides the count badges on three of the tabs.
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

/***
 * 
 * 订单搜索
 *
 */
public class NearbyOrderSearch extends LinearLayout implements View.OnClickListener {
    /**
     * Kept only so initLintForLabel can construct the underline views.
     */
    private Context mContext;

    /**
     * String codes passed to the listener through onOrderRulesFilterBy. setCurrentCondition reads
     * codes "1" to "3" but turns them into tab positions rather than storing them here.
     */
    public static final String ORDER_ALL = "0";
    public static final String ORDER_UNPAY = "1";
    public static final String ORDER_UNSEND = "2";
    public static final String ORDER_UNRECEIVE = "3";
    public static final String ORDER_SIGNED = "4";
    /**
     * Code of the tab last selected, written by onClick and by the handler's initial selection. It
     * is null until one of those runs.
     */
    private String orderType;
    private OnOrderActionListener mActionListener;
    /**
     * One-based tab index read only by the handler: 1 All, 2 unpaid, 3 unsent, 4 unreceived.
     * setCurrentCondition writes it, and the default 1 matches the All container being selected in
     * the constructor.
     */
    private int currentPosition = 1;

    /**
     * Tab title views; their widths after layout become the widths of the underline bars.
     */
    private TextView orderSearch_tv_all;// 全部
    private TextView orderSearch_tv_unpay;//待付款
    private TextView orderSearch_tv_unsend;// 待发货
    private TextView orderSearch_tv_unreceive; // 待收货
    private TextView orderSearch_tv_signed;// 已签收
    // 5条下划线
    private View viewAll, viewUnpay, viewUnsend, viewUnreceive, viewSigned;
    //设置控件的父布局，是一个相对布局
    private RelativeLayout rl_tabAll, rl_tabUnpay, rl_tabUnsend, rl_tabUnreceive, rl_tabSigned;
    // 各类订单未处理数量
    private LinearLayout ll_order_unpay_num, ll_order_unsend_num, ll_order_unreceive_num, ll_order_signed_num;
    private TextView tv_unpay_num, tv_unsend_num, tv_unreceive_num, tv_signed_num;
    public NearbyOrderSearch(Context context) {
        this(context, null);
    }

    public NearbyOrderSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below search this view's own subtree.
        LayoutInflater.from(context).inflate(
                R.layout.layout_nearby_order_search, this);
        //获取控件的父布局
        rl_tabAll = (RelativeLayout) findViewById(R.id.orderSearch_rl_all);
        rl_tabUnpay = (RelativeLayout) findViewById(R.id.orderSearch_rl_unpay);
        rl_tabUnsend = (RelativeLayout) findViewById(R.id.orderSearch_rl_unsend);
        rl_tabUnreceive = (RelativeLayout) findViewById(R.id.orderSearch_rl_unreceive);
        rl_tabSigned = (RelativeLayout) findViewById(R.id.orderSearch_rl_signed);
        // 各类订单数量的容器
        ll_order_unpay_num = (LinearLayout) findViewById(R.id.ll_order_unpay_num);
        ll_order_unsend_num = (LinearLayout) findViewById(R.id.ll_order_unsend_num);
        ll_order_unreceive_num = (LinearLayout) findViewById(R.id.ll_order_unreceive_num);
        ll_order_signed_num = (LinearLayout) findViewById(R.id.ll_order_signed_num);
        // 各类订单的各种状态的数量
        tv_unpay_num = (TextView) findViewById(R.id.order_unpay_num);
        tv_unsend_num = (TextView) findViewById(R.id.order_unsend_num);
        tv_unreceive_num = (TextView) findViewById(R.id.order_unreceive_num);
        tv_signed_num = (TextView) findViewById(R.id.order_signed_num);
        //tab的名称
        orderSearch_tv_all = (TextView) findViewById(R.id.orderSearch_tv_all);
        orderSearch_tv_unpay = (TextView) findViewById(R.id.orderSearch_tv_unpay);
        orderSearch_tv_unsend = (TextView) findViewById(R.id.orderSearch_tv_unsend);
        orderSearch_tv_unreceive = (TextView) findViewById(R.id.orderSearch_tv_unreceive);
        orderSearch_tv_signed = (TextView) findViewById(R.id.orderSearch_tv_signed);
        // All five containers share this view as their listener, and onClick tells them apart by
        // id.
        rl_tabAll.setOnClickListener(this);
        rl_tabUnpay.setOnClickListener(this);
        rl_tabUnsend.setOnClickListener(this);
        rl_tabUnreceive.setOnClickListener(this);
        rl_tabSigned.setOnClickListener(this);
        // All starts selected so its look matches the default currentPosition before the handler
        // replays the choice.
        rl_tabAll.setSelected(true);
        // The underlines take their widths from the tab titles, and getWidth() returns 0 until
        // layout has run. Building them therefore waits until a layout gives the titles a width,
        // and is then posted to the handler.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only the All title's width is checked, and the other titles' widths are read
                // once it is non-zero.
                if (orderSearch_tv_all.getWidth() > 0) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The message carries only its what value, which handleMessage compares
                    // against the same constant.
                    handler.sendEmptyMessage(10012);
                }
            }
        });
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds this
     * view. As a field initializer it is assigned before the constructor body registers the layout
     * listener that sends to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10012) {
                // 底下加下划线
                initLintForLabel();
                // Replays the tab for currentPosition without calling selectOrder, so the listener
                // is not told of this starting tab. A value outside 1 to 4 matches no case and
                // leaves the All underline from initLintForLabel showing.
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
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each case does the same steps for one tab: show its underline, select only its
        // container, store its code, then notify. For example, clicking the unsent container shows
        // viewUnsend, selects only rl_tabUnsend, sets orderType to "2" and sends "2".
        switch (v.getId()) {
            case R.id.orderSearch_rl_all:
                // setLineForLabel dereferences the underline fields, which are null until the
                // handler has run initLintForLabel after the first layout.
                setLineForLabel(1);
                rl_tabAll.setSelected(true);
                rl_tabUnpay.setSelected(false);
                rl_tabUnsend.setSelected(false);
                rl_tabUnreceive.setSelected(false);
                rl_tabSigned.setSelected(false);
                orderType = ORDER_ALL;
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
     * Each count above zero shows its badge with the number as text; for example, unpay 3 shows
     * "3". Zero or a negative count hides the badge with GONE, so it takes no space. The signed
     * badge is not touched here.
     */
    public void setOrderNum(int unpay, int unsend, int unreceive) {
        if (unpay > 0) {
            ll_order_unpay_num.setVisibility(VISIBLE);
            tv_unpay_num.setText("" + unpay);
        } else {
            ll_order_unpay_num.setVisibility(GONE);
        }

        if (unsend > 0) {
            ll_order_unsend_num.setVisibility(VISIBLE);
            tv_unsend_num.setText("" + unsend);
        } else {
            ll_order_unsend_num.setVisibility(GONE);
        }

        if (unreceive > 0) {
            ll_order_unreceive_num.setVisibility(VISIBLE);
            tv_unreceive_num.setText("" + unreceive);
        } else {
            ll_order_unreceive_num.setVisibility(GONE);
        }
    }

    /**
     * flag uses the 1 to 5 tab numbering: exactly one underline becomes visible and the other four
     * GONE. Any other flag changes nothing.
     */
    private void setLineForLabel(int flag) {
        switch (flag) {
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

            default:
                break;
        }
    }

    /**
     * Creates one 4-pixel-high orange bar per tab, as wide as that tab's title, aligned to the
     * bottom of its container. Only the All bar is left visible. Each call adds fresh views to the
     * containers, so it depends on the layout listener having been removed after its single
     * successful pass.
     */
    private void initLintForLabel() {
        // 为每个tab新建一条与标题等宽的下划线
        viewAll = new View(mContext);
        viewAll.setBackgroundResource(R.color.base_orange);
        // getWidth() gives the title's laid-out width in pixels at this moment, so the bar keeps
        // that fixed width even if the title's text later changes.
        RelativeLayout.LayoutParams lpAll = new RelativeLayout.LayoutParams(orderSearch_tv_all.getWidth(), 4);
        //设置居于父布局的底部
        lpAll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        //设置位于父布局的中间位置
        lpAll.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewAll.setLayoutParams(lpAll);
        //将新建的view加载到父布局
        rl_tabAll.addView(viewAll);

        viewUnpay = new View(mContext);
        viewUnpay.setBackgroundResource(R.color.base_orange);
        RelativeLayout.LayoutParams lpUnpay = new RelativeLayout.LayoutParams(orderSearch_tv_unpay.getWidth(), 4);
        lpUnpay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpUnpay.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewUnpay.setLayoutParams(lpUnpay);
        rl_tabUnpay.addView(viewUnpay);
        //隐藏，只有选中的时候才会显示，默认左边的选项是被选中的时候的状态
        viewUnpay.setVisibility(View.GONE);

        viewUnsend = new View(mContext);
        viewUnsend.setBackgroundResource(R.color.base_orange);
        RelativeLayout.LayoutParams lpUnsend = new RelativeLayout.LayoutParams(orderSearch_tv_unsend.getWidth(), 4);
        lpUnsend.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpUnsend.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewUnsend.setLayoutParams(lpUnsend);
        rl_tabUnsend.addView(viewUnsend);
        viewUnsend.setVisibility(View.GONE);

        viewUnreceive = new View(mContext);
        viewUnreceive.setBackgroundResource(R.color.base_orange);
        RelativeLayout.LayoutParams lpUnreceive = new RelativeLayout.LayoutParams(orderSearch_tv_unreceive.getWidth(), 4);
        lpUnreceive.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpUnreceive.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewUnreceive.setLayoutParams(lpUnreceive);
        rl_tabUnreceive.addView(viewUnreceive);
        viewUnreceive.setVisibility(View.GONE);

        viewSigned = new View(mContext);
        viewSigned.setBackgroundResource(R.color.base_orange);
        RelativeLayout.LayoutParams lpSigned = new RelativeLayout.LayoutParams(orderSearch_tv_signed.getWidth(), 4);
        lpSigned.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpSigned.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewSigned.setLayoutParams(lpSigned);
        rl_tabSigned.addView(viewSigned);
        viewSigned.setVisibility(View.GONE);
    }

    /**
     * Does nothing when no listener is set, so clicks before setOrderActionListener only change
     * the visual state.
     */
    private void selectOrder() {
        if (mActionListener != null) {
            mActionListener.onOrderRulesFilterBy(orderType);
        }
    }

    /**
     * 点击订单搜索的监听器
     */
    public interface OnOrderActionListener {
        public void onOrderRulesFilterBy(String orderType);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOrderActionListener(OnOrderActionListener listener) {
        mActionListener = listener;
    }

    /**
     * orderFlag must not be null. "1", "2" and "3" select the unpay, unsend and unreceive tabs.
     * Any other value, including "0" and "4", falls back to All. This only takes effect if called
     * before the delayed message is handled, after the first layout that gives the titles a width.
     */
    public void setCurrentCondition(String orderFlag) {
        // 1表示待付款，2表示待发货，3表示待收货
        if (orderFlag.equals("1")) {
            // For example, "2" (unsent) maps to position 3, because position 1 is the All tab.
            currentPosition = 2;
        } else if (orderFlag.equals("2")) {
            currentPosition = 3;
        } else if (orderFlag.equals("3")) {
            currentPosition = 4;
        } else {
            currentPosition = 1;
        }
    }

}
