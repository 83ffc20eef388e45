/*
 * Shows a cancelled or refunding order: its refund status, amounts, first-order discount, shop,
 * dates, payer and line items, with a button to file a complaint. onCreateView parses the
 * "order_msg" argument into an OrderMsg. On the first call only, it inflates the layout, then init
 * finds the views and wires the complaint click before initData maps the state code to a label and
 * fills in the rest. Unlike the submitted and pending-receipt screens, it takes no callback from
 * the host activity; the complaint button opens NearbyComplainActivity directly.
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
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.utils.MathUtil;

import com.alibaba.fastjson.JSON;

/************************************************************************
* ----------------About---------------------------
*  [订单取消] 页面(退款/退款成功/退款失败/已取消/)
**************************************************************************/
public class NearbyOrdercancelFragment extends BaseFragment implements
		View.OnClickListener {

	private TextView  tv_order_no, tv_order_time, tv_pay_way,  tv_receiver,
	tv_send_date, tv_store_name, tv_state, tv_cancel_time,
	 tv_box_price, tv_send_price,tv_sale, 
	tv_total_money ,tv_first_order;
	private RelativeLayout ll_first_order;
	private ListView lv_content;
	private NearbyOrdermsgAdapter adapter;
	/**
	 * Parsed each time onCreateView runs. Both initData and the complaint click dereference it, so
	 * the argument must be a non-empty JSON string.
	 */
	private OrderMsg mOrderMsg;
	private String ordermsg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ordermsg = getArguments().getString("order_msg");
		if(!TextUtils.isEmpty(ordermsg))
			mOrderMsg = JSON.parseObject(ordermsg, OrderMsg.class);
		// Because of this guard the views are filled once; later calls parse the order again but
		// leave the shown values as they were.
		if (mRootView == null) {
			mRootView = inflater.inflate(
					R.layout.layout_nearby_order_cancel, null);
			init();
			initData();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void init() {
		findViewById(R.id.ordercancel_tv_complain).setOnClickListener(this);
		lv_content = (ListView) findViewById(R.id.ordercancel_listview);

		ll_first_order =(RelativeLayout) findViewById(R.id.nearby_rl_first_order);  //首单减免
		tv_first_order =(TextView) findViewById(R.id.nearby_tv_first_order);  //首单减免
		tv_state =(TextView) findViewById(R.id.ordercancel_tv_state);  //退款状态
		tv_cancel_time =(TextView) findViewById(R.id.ordercancel_tv_cancel_time);  //取消时间
		
		tv_store_name =(TextView) findViewById(R.id.ordermsg_tv_store_name);
		tv_order_no =(TextView) findViewById(R.id.ordermsg_tv_order_no);
		tv_order_time =(TextView) findViewById(R.id.ordermsg_tv_order_time);
		tv_pay_way =(TextView) findViewById(R.id.ordermsg_tv_pay_way);
		tv_receiver =(TextView) findViewById(R.id.ordermsg_tv_receiver);
		tv_send_date =(TextView) findViewById(R.id.ordermsg_tv_send_date);
		// The cancel-time row is always hidden on this screen, and initData never sets its text.
		tv_cancel_time.setVisibility(View.GONE);
		

		tv_sale = (TextView) findViewById(R.id.nearby_tv_onsale);
		tv_box_price = (TextView) findViewById(R.id.nearby_tv_box_price);
		tv_send_price = (TextView) findViewById(R.id.nearby_tv_send_price);
		tv_total_money = (TextView) findViewById(R.id.nearby_tv_total_money);
		
	}

	private void initData() {
		//退款状态:
		//state	4:申请退款  5:退款成功   6:退款失败  99:已取消
		tv_state.setText("已取消");
		String state = mOrderMsg.state;
		if("4".equals(state)){
			tv_state.setText("申请退款");
		}else if("5".equals(state)){
			tv_state.setText("退款成功");
		}else if("6".equals(state)){
			tv_state.setText("退款失败");
		}else if("99".equals(state)){
			tv_state.setText("已取消");
		}
		// Same discount rule as the other order screens: the row is hidden for an empty value or
		// exactly "0", so "0.00" still shows it.
		if(TextUtils.isEmpty(mOrderMsg.shoudanmoney) || "0".equals(mOrderMsg.shoudanmoney)){
			ll_first_order.setVisibility(View.GONE);
		} else {
			ll_first_order.setVisibility(View.VISIBLE);
			tv_first_order.setText("-￥" + MathUtil.getTwoFloat( mOrderMsg.shoudanmoney));
		}
		//金额显示
		tv_box_price.setText("￥"+ mOrderMsg.end_money_box);
		tv_send_price.setText("￥" + mOrderMsg.end_money_send);
		tv_sale.setText("-￥" + mOrderMsg.end_money_on_sale);
		tv_total_money.setText("￥" + mOrderMsg.end_money_real);
		
		tv_store_name.setText( mOrderMsg.shopname);
		tv_order_no.setText( getString(R.string.order_no, mOrderMsg.order_no));
		tv_order_time.setText( getString(R.string.order_time, mOrderMsg.order_date));
		tv_send_date.setText( getString(R.string.send_date, mOrderMsg.senddate));
		tv_pay_way.setText(getString(R.string.pay_way,  mOrderMsg.payemethod));
		tv_receiver.setText(getString(R.string.receive_name, mOrderMsg.user_name));
		
		adapter = new NearbyOrdermsgAdapter(mOrderMsg.listt_order_detail);
		lv_content.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ordercancel_tv_complain:
			//投诉
			Intent intent = new Intent(mContext,NearbyComplainActivity.class);
			intent.putExtra("order_no", mOrderMsg.order_no);
			intent.putExtra("store_id", mOrderMsg.store_id);
			// Started with plain startActivity, so no result comes back to this screen, unlike the
			// received-order screen, which asks for one. The order number and store id are the
			// only extras passed.
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
