/*
 * Shows an order awaiting receipt, with buttons to cancel it, hurry it along and confirm receipt.
 * onCreateView parses the "order_msg" argument into an OrderMsg. On the first call it inflates the
 * layout, runs init to find the views and wire the three buttons, then runs initData to fill in
 * amounts, discount, shop, dates, payer and line items. Clicks go to the host activity through the
 * listener interface declared in NearbyCommitOrderFragment, which onAttach takes from the context.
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
import cn.cylelia.app.utils.MathUtil;

import com.alibaba.fastjson.JSON;

/************************************************************************
* ----------------About---------------------------
*  [待收货]订单状态的页面
**************************************************************************/
public class NearbySellreceiveFragment extends BaseFragment implements View.OnClickListener{

	private TextView tv_order_no, tv_order_time, tv_pay_way, tv_another_one,
			tv_receiver, tv_cancel_order, tv_hurry, tv_send_date,
			tv_receive_confirm, tv_store_name,  tv_box_price, tv_send_price,
			tv_sale, tv_total_money,tv_first_order;

	private RelativeLayout ll_first_order;
	private ListView lv_content;
	private NearbyOrdermsgAdapter adapter;
	/**
	 * Parsed on each onCreateView call. initData reads it without a check, so the argument must be
	 * a non-empty JSON string.
	 */
	private OrderMsg mOrdreMsg;
	private String ordermsg;
	/**
	 * Stays null until onAttach runs; onClick checks it before each callback.
	 */
	private NearbyCommitOrderFragment.OnNearbyClickListener mListener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ordermsg = getArguments().getString("order_msg");
		if(!TextUtils.isEmpty(ordermsg))
			mOrdreMsg = JSON.parseObject(ordermsg, OrderMsg.class);
		// Views are built and filled only on the first call; later calls parse the order again
		// without refreshing what is shown.
		if (mRootView == null) {
			mRootView = inflater.inflate(
					R.layout.layout_nearby_ordermsg_seller, null);
			init();
			initData();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host activity doesn't implement the shared listener
		// interface.
		mListener = (NearbyCommitOrderFragment.OnNearbyClickListener) context;
	}

	private void init() {
		lv_content = (ListView) findViewById(R.id.ordermsg_listview);
		ll_first_order =(RelativeLayout) findViewById(R.id.nearby_rl_first_order);  //首单减免
		tv_first_order =(TextView) findViewById(R.id.nearby_tv_first_order);  //首单减免
		tv_cancel_order = (TextView) findViewById(R.id.ordermsg_tv_cancel_order);  //取消订单
		tv_store_name = (TextView) findViewById(R.id.ordermsg_tv_store_name);
		tv_order_no = (TextView) findViewById(R.id.ordermsg_tv_order_no);
		tv_order_time = (TextView) findViewById(R.id.ordermsg_tv_order_time);
		tv_pay_way = (TextView) findViewById(R.id.ordermsg_tv_pay_way);
		tv_hurry = (TextView) findViewById(R.id.ordermsg_tv_hurry);  //催一催
		tv_receive_confirm = (TextView) findViewById(R.id.ordermsg_tv_receive_confirm);  //确认收货
		tv_another_one = (TextView) findViewById(R.id.ordermsg_tv_another_one);
		tv_receiver = (TextView) findViewById(R.id.ordermsg_tv_receiver);
		tv_send_date = (TextView) findViewById(R.id.ordermsg_tv_send_date);
		tv_sale = (TextView) findViewById(R.id.nearby_tv_onsale);
		tv_box_price = (TextView) findViewById(R.id.nearby_tv_box_price);
		tv_send_price = (TextView) findViewById(R.id.nearby_tv_send_price);
		tv_total_money = (TextView) findViewById(R.id.nearby_tv_total_money);
		
		tv_cancel_order.setOnClickListener(this);
		tv_hurry.setOnClickListener(this);
		tv_receive_confirm.setOnClickListener(this);
		// The confirm-receipt button starts out disabled and greyed. A disabled view gets no
		// clicks, so onConfirmReceive is reached only after something enables it again.
		tv_receive_confirm.setEnabled(false);
		tv_receive_confirm.setTextColor(getResources().getColor(R.color.c_D7D7D7));
		tv_receive_confirm.setBackgroundResource(R.drawable.bg_nearbymsg_btn_off);
	}
	
	
	private void initData() {
		//金额显示
		tv_box_price.setText("￥"+ mOrdreMsg.end_money_box);
		tv_send_price.setText("￥" + mOrdreMsg.end_money_send);
		tv_sale.setText("-￥" + mOrdreMsg.end_money_on_sale);
		tv_total_money.setText("￥" + mOrdreMsg.end_money_real);
		// The discount row is hidden for an empty value or exactly "0"; "0.00" passes both tests
		// and is shown.
		if(TextUtils.isEmpty(mOrdreMsg.shoudanmoney) || "0".equals(mOrdreMsg.shoudanmoney)){
			ll_first_order.setVisibility(View.GONE);
		} else {
			ll_first_order.setVisibility(View.VISIBLE);
			tv_first_order.setText("-￥" + MathUtil.getTwoFloat( mOrdreMsg.shoudanmoney));
		}
		tv_store_name.setText(mOrdreMsg.shopname);
		tv_order_no.setText(getString(R.string.order_no, mOrdreMsg.order_no));
		tv_order_time
				.setText(getString(R.string.order_time, mOrdreMsg.order_date));
		tv_send_date.setText(getString(R.string.send_date, mOrdreMsg.senddate));
		tv_pay_way.setText(getString(R.string.pay_way, mOrdreMsg.payemethod));
		tv_receiver.setText(getString(R.string.receive_name, mOrdreMsg.user_name));
		adapter = new NearbyOrdermsgAdapter(mOrdreMsg.listt_order_detail);
		lv_content.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each button maps to exactly one callback, and the host activity decides what cancel,
		// hurry and confirm actually do.
		case R.id.ordermsg_tv_cancel_order:  //取消订单
			if(mListener != null)
				mListener.onCancelOrder();
			break;
		case R.id.ordermsg_tv_hurry:  //催一催
			if(mListener != null)
				mListener.onHurry();
			break;
		case R.id.ordermsg_tv_receive_confirm: //确认收货
			if(mListener != null)
				mListener.onConfirmReceive();
			break;

		default:
			break;
		}
	}
	
	/**催一催不可用*/
	public void setHurryUnable() {
		// Disables the hurry button the same way init disables confirm-receipt, with greyed text
		// and the off background. Nothing here enables it again, and init must already have set
		// tv_hurry.
		tv_hurry.setEnabled(false);
		tv_hurry.setTextColor(getResources().getColor(R.color.c_D7D7D7));
		tv_hurry.setBackgroundResource(R.drawable.bg_nearbymsg_btn_off);
	}

}
