/*
 * Shows the details of one nearby-market order that is being delivered, awaiting receipt or
 * awaiting review. onCreateView parses the order JSON from the "order_msg" argument into
 * mOrdreMsg. On first inflation, init binds the views and initData fills them from that order. The
 * hurry, confirm-receipt and check-logistics buttons forward to the host activity's
 * OnNearbyClickListener, and the phone icon opens a call dialog for the courier number. The host
 * can call setHurryUnable to grey out the hurry button once the views exist.
 */
package cn.cylelia.app.NearbyMarket.cart.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.adapter.NearbyOrdermsgAdapter;
import cn.cylelia.app.NearbyMarket.cart.bean.OrderMsg;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.MathUtil;

import com.alibaba.fastjson.JSON;

/**
 * 订单状态在代发货、待收货、待评价
 *
 */
public class NearbySendingFragment extends BaseFragment implements View.OnClickListener {
    private TextView          tv_store_name;// 商店名称
    private TextView          tv_order_no;// 订单编号
    private TextView          tv_order_time;// 下单时间
    private TextView          tv_pay_way;// 支付方式
    private TextView          tv_receiver;// 收货人
    private TextView          tv_send_date;// 送货日期
    /**
     * Shows the courier's phone number; the icon next to it, not this text, opens the call dialog.
     */
    private TextView          tv_delivery_phone;
    private TextView          tv_sale;// 优惠券
    private TextView          tv_box_price;// 盒费
    private TextView          tv_send_price;// 送货费
    private TextView          tv_total_money;// 已付款

    private TextView          tv_hurry;// 催单按钮
    private TextView          tv_receive_confirm;// 确认收货
    private TextView          tv_check_logistics;// 查看物流
    private RelativeLayout    ll_first_order;
    private TextView          tv_first_order;// 首单优惠

    private ListView          lv_content;// 显示商品列表
    private NearbyOrdermsgAdapter adapter;

    /**
     * Order parsed from the "order_msg" argument; initData and callPhoneDialog both read it, so it
     * must be set before the views are filled.
     */
    private OrderMsg          mOrdreMsg;
    private String            ordermsg;

    /**
     * Host activity, cast in onAttach; every action button except the phone icon is forwarded to
     * it.
     */
    private NearbyCommitOrderFragment.OnNearbyClickListener mListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are parsed again on every call, but the views below are bound and filled
        // only when mRootView is still null.
        ordermsg = getArguments().getString("order_msg");
        if(!TextUtils.isEmpty(ordermsg)){
            mOrdreMsg = JSON.parseObject(ordermsg, OrderMsg.class);
        }
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.layout_nearby_ordermsg_sending, null);
            init();
            initData();
        }
        // Returns whatever the base class's onCreateView produces, rather than the layout inflated
        // here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }
    @Override  
    public void onAttach(Context activity) {  
        super.onAttach(activity);  
        // The host activity must implement NearbyCommitOrderFragment.OnNearbyClickListener, or
        // this cast throws ClassCastException at attach time.
        mListener = (NearbyCommitOrderFragment.OnNearbyClickListener) activity;  
    }  

    private void init() {
        lv_content = (ListView) findViewById(R.id.ordermsg_listview);
        ll_first_order = (RelativeLayout) findViewById(R.id.nearby_rl_first_order);
        tv_first_order = (TextView) findViewById(R.id.nearby_tv_first_order);
        tv_hurry = (TextView) findViewById(R.id.ordermsg_tv_hurry);
        tv_receive_confirm = (TextView) findViewById(R.id.ordermsg_tv_receive_confirm);
        tv_check_logistics = (TextView) findViewById(R.id.ordermsg_tv_check_logistics);
        tv_store_name = (TextView) findViewById(R.id.ordermsg_tv_store_name);
        tv_order_no = (TextView) findViewById(R.id.ordermsg_tv_order_no);
        tv_order_time = (TextView) findViewById(R.id.ordermsg_tv_order_time);
        tv_pay_way = (TextView) findViewById(R.id.ordermsg_tv_pay_way);
        tv_receiver = (TextView) findViewById(R.id.ordermsg_tv_receiver);
        tv_send_date = (TextView) findViewById(R.id.ordermsg_tv_send_date);
        tv_delivery_phone = (TextView) findViewById(R.id.ordermsg_tv_delivery_phone);
        // Only the phone icon gets a listener; it is not kept in a field because nothing else
        // touches it.
        findViewById(R.id.ordermsg_iv_delivery_phone).setOnClickListener(this);
        tv_sale = (TextView) findViewById(R.id.nearby_tv_onsale);
        tv_box_price = (TextView) findViewById(R.id.nearby_tv_box_price);
        tv_send_price = (TextView) findViewById(R.id.nearby_tv_send_price);
        tv_total_money = (TextView) findViewById(R.id.nearby_tv_total_money);
        
        tv_hurry.setOnClickListener(this);
        tv_receive_confirm.setOnClickListener(this);
        tv_check_logistics.setOnClickListener(this);
    }

    private void initData() {
        // Money values are shown as they arrive, with "￥" in front; the discount line below gets
        // "-￥" to read as a deduction.
        tv_box_price.setText("￥" + mOrdreMsg.end_money_box);
        tv_send_price.setText("￥" + mOrdreMsg.end_money_send);
        tv_sale.setText("-￥" + mOrdreMsg.end_money_on_sale);
        tv_total_money.setText("￥" + mOrdreMsg.end_money_real);
        // Only an empty value or the exact string "0" hides the first-order row, so a value such
        // as "0.00" still shows it.
        if(TextUtils.isEmpty(mOrdreMsg.shoudanmoney) || "0".equals(mOrdreMsg.shoudanmoney)){
            ll_first_order.setVisibility(View.GONE);
        }else{
            ll_first_order.setVisibility(View.VISIBLE);
            tv_first_order.setText("-￥" + MathUtil.getTwoFloat(mOrdreMsg.shoudanmoney) );
        }
        tv_store_name.setText(mOrdreMsg.shopname);
        // Each of these lines fills a formatted string resource, with the order field as its
        // argument.
        tv_order_no.setText(getString(R.string.order_no, mOrdreMsg.order_no));
        tv_order_time.setText(getString(R.string.order_time, mOrdreMsg.order_date));
        tv_send_date.setText(getString(R.string.send_date, mOrdreMsg.senddate));
        tv_pay_way.setText(getString(R.string.pay_way, mOrdreMsg.payemethod));
        tv_receiver.setText(getString(R.string.receive_name, mOrdreMsg.user_name));
        tv_delivery_phone.setText(getString(R.string.nearby_courier_phone, mOrdreMsg.delivery_phone));
        // The list adapter gets the order's detail lines directly, so the ListView shows one row
        // per detail entry.
        adapter = new NearbyOrdermsgAdapter(mOrdreMsg.listt_order_detail);
        lv_content.setAdapter(adapter);
    }
    
    @Override
    public void onClick(View v) {
        // Every listener call is guarded by a null check, so a click on an unattached fragment
        // does nothing.
        switch (v.getId()) {
        case R.id.ordermsg_tv_hurry:
            // 催单方法
            if(mListener != null){
                mListener.onHurry();
            }
            break;
        case R.id.ordermsg_tv_receive_confirm:
            // 确认收货
            if(mListener != null){
                mListener.onConfirmReceive();
            }
            break;
        case R.id.ordermsg_tv_check_logistics:
            // 查看物流
            if(mListener != null){
                mListener.onCheckLogistics();
            }
            break;
        case R.id.ordermsg_iv_delivery_phone :
            callPhoneDialog();
            break ;
        }
    }
    
    /**
     * Passes the courier number from the parsed order, not from the text view, to the dialog
     * helper.
     */
    private void callPhoneDialog(){
        DialogUtil.callPhone(mContext, mOrdreMsg.delivery_phone);
    }
    
    
    /**
     * 设置催单不可点
     */
    public void setHurryUnable(){
        // Requires that init has already run, since tv_hurry is only assigned there; the button is
        // disabled and restyled to the grey off look.
        tv_hurry.setEnabled(false);
        tv_hurry.setTextColor(getResources().getColor(R.color.c_D7D7D7));
        tv_hurry.setBackgroundResource(R.drawable.bg_nearbymsg_btn_off);
    }
    
}
