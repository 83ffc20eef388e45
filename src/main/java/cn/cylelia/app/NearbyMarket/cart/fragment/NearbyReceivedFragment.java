/*
 * Shows a received order with buttons to evaluate it or complain about it, each of which can be
 * used once. onCreateView parses the "order_msg" argument into an OrderMsg. On the first call it
 * inflates the layout and runs init, which finds the views, wires the two buttons and greys out
 * any action the order's flags mark as done. initData then fills in amounts, discount, shop,
 * dates, payer and line items. Both buttons start their activity through the host activity with
 * startActivityForResult, and setEvaluateUnable and setComplainUnable let outside code disable a
 * button afterwards.
 */
package cn.cylelia.app.NearbyMarket.cart.fragment;

import android.content.Intent;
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
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyComplainActivity;
import cn.cylelia.app.NearbyMarket.cart.ui.NearbyEvaluateActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.utils.MathUtil;

import com.alibaba.fastjson.JSON;

/************************************************************************
* ----------------About---------------------------
*  [已收货]订单状态的页面
**************************************************************************/
public class NearbyReceivedFragment extends BaseFragment implements
		View.OnClickListener {

	private TextView tv_order_no, tv_order_time, tv_pay_way, tv_another_one,
			tv_receiver, tv_complain,tv_evaluate, tv_send_date,
			tv_store_name, tv_box_price, tv_send_price,
			tv_sale, tv_total_money,tv_first_order;

	private RelativeLayout ll_first_order;
	private ListView lv_content;
	private NearbyOrdermsgAdapter adapter;
	/**
	 * Must be parsed before init runs, because init reads its ispingjia and istousu flags;
	 * onCreateView parses it first for that reason.
	 */
	private OrderMsg mOrdreMsg;
	private String ordermsg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ordermsg = getArguments().getString("order_msg");
		if(!TextUtils.isEmpty(ordermsg))
			mOrdreMsg = JSON.parseObject(ordermsg, OrderMsg.class);
		// Views are built and filled on the first call only; later calls refresh the parsed order
		// but not the texts or the disabled state.
		if (mRootView == null) {
			mRootView = inflater.inflate(
					R.layout.layout_nearby_ordermsg_received, null);
			init();
			initData();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void init() {
		lv_content = (ListView) findViewById(R.id.ordermsg_listview);
		ll_first_order =(RelativeLayout) findViewById(R.id.nearby_rl_first_order);  //首单减免
		tv_first_order =(TextView) findViewById(R.id.nearby_tv_first_order);  //首单减免
		tv_store_name = (TextView) findViewById(R.id.ordermsg_tv_store_name);
		tv_order_no = (TextView) findViewById(R.id.ordermsg_tv_order_no);
		tv_order_time = (TextView) findViewById(R.id.ordermsg_tv_order_time);
		tv_pay_way = (TextView) findViewById(R.id.ordermsg_tv_pay_way);
		tv_another_one = (TextView) findViewById(R.id.ordermsg_tv_another_one);
		tv_receiver = (TextView) findViewById(R.id.ordermsg_tv_receiver);
		tv_complain = (TextView) findViewById(R.id.ordermsg_tv_complain);
		tv_evaluate = (TextView) findViewById(R.id.ordermsg_tv_evaluate);
		tv_send_date = (TextView) findViewById(R.id.ordermsg_tv_send_date);
		tv_sale = (TextView) findViewById(R.id.nearby_tv_onsale);
		tv_box_price = (TextView) findViewById(R.id.nearby_tv_box_price);
		tv_send_price = (TextView) findViewById(R.id.nearby_tv_send_price);
		tv_total_money = (TextView) findViewById(R.id.nearby_tv_total_money);
		
		tv_evaluate.setOnClickListener(this);
		tv_complain.setOnClickListener(this);
		// A flag that is already true disables its button straight away, so an evaluation or
		// complaint already made can't be opened again from this screen.
		if(mOrdreMsg.ispingjia)  //是否评价过
			setEvaluateUnable(); 
		if(mOrdreMsg.istousu)  //是否投诉过
			setComplainUnable();
	}
	
	
	private void initData() {
		//金额显示
		tv_box_price.setText("￥"+ mOrdreMsg.end_money_box);
		tv_send_price.setText("￥" + mOrdreMsg.end_money_send);
		tv_sale.setText("-￥" + mOrdreMsg.end_money_on_sale);
		tv_total_money.setText("￥" + mOrdreMsg.end_money_real);
		// The discount row is hidden for an empty value or exactly "0"; any other string, even
		// "0.00", shows it.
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
		case R.id.ordermsg_tv_complain:
			//投诉
			Intent complainIntent = new Intent(mContext,NearbyComplainActivity.class);
			complainIntent.putExtra("order_no", mOrdreMsg.order_no);
			complainIntent.putExtra("store_id", mOrdreMsg.store_id);
			// Called on the activity rather than on the fragment, so the result goes to the
			// activity's onActivityResult with the request code given here, not to this fragment.
			getActivity().startActivityForResult(complainIntent, 22222);
			break;
		case R.id.ordermsg_tv_evaluate:
			//评价
			Intent evaluateIntent = new Intent(mContext,NearbyEvaluateActivity.class);
			evaluateIntent.putExtra("order_no", mOrdreMsg.order_no);
			evaluateIntent.putExtra("store_id", mOrdreMsg.store_id);
			getActivity().startActivityForResult(evaluateIntent, 11111);
			break;
		default:
			break;
		}
	}

	/**
	 * Disables the button, greys its text and swaps in the off background. Nothing here turns it
	 * back on, and init must already have run so that tv_evaluate is set.
	 */
	public void setEvaluateUnable() {
		tv_evaluate.setEnabled(false);
		tv_evaluate.setTextColor(getResources().getColor(R.color.c_D7D7D7));
		tv_evaluate.setBackgroundResource(R.drawable.bg_nearbymsg_btn_off);
	}
	/**
	 * Does the same as setEvaluateUnable, for the complaint button.
	 */
	public void setComplainUnable() {
		tv_complain.setEnabled(false);
		tv_complain.setTextColor(getResources().getColor(R.color.c_D7D7D7));
		tv_complain.setBackgroundResource(R.drawable.bg_nearbymsg_btn_off);
	}
}
