/*
 * Shows a read-only summary of a submitted order with one action, cancelling it. onCreateView
 * parses the "order_msg" argument into an OrderMsg. On the first call it then inflates the layout,
 * runs init to find the views and wire the cancel button, and runs initData to copy the order's
 * amounts, first-order discount, shop, dates, payer and line items into them. The cancel click is
 * not handled here: it goes to the host activity through OnNearbyClickListener, which onAttach
 * takes from the context.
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
*  [已提交] 订单页面
**************************************************************************/
public class NearbyCommitOrderFragment extends BaseFragment implements View.OnClickListener{

	private TextView tv_order_no, tv_order_time, tv_pay_way, tv_receiver,
			tv_send_date, tv_store_name,
			tv_box_price, tv_send_price,
			tv_sale, tv_total_money, tv_first_order,tv_cancel_order;

	private RelativeLayout ll_first_order;
	private ListView lv_content;
	private NearbyOrdermsgAdapter adapter;
	/**
	 * Set from the argument on every onCreateView call. initData reads it without a null check, so
	 * the argument must hold a non-empty JSON string before the first view is built.
	 */
	private OrderMsg mOrdreMsg;
	private String ordermsg;
	private OnNearbyClickListener mListener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ordermsg = getArguments().getString("order_msg");
		if(!TextUtils.isEmpty(ordermsg))
			mOrdreMsg = JSON.parseObject(ordermsg, OrderMsg.class);
		// Views are built and filled only once; on later calls the order is parsed again, but the
		// views keep the values written the first time.
		if (mRootView == null) {
			mRootView = inflater.inflate(
					R.layout.layout_nearby_ordermsg_commit, null);
			init();
			initData();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/*广场订单click接口*/
	public interface OnNearbyClickListener{
		/**
		 * Callbacks the host activity implements. NearbySellreceiveFragment reuses this interface,
		 * so changing it affects both screens.
		 */
		void onCancelOrder();  //取消订单
		void onHurry();  //催一下
		void onConfirmReceive();  //确认收货
		void onCheckLogistics(); //查看物流
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host doesn't implement OnNearbyClickListener;
		// mListener stays null until this runs, which is why onClick checks it.
		mListener = (OnNearbyClickListener) context;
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
		tv_receiver = (TextView) findViewById(R.id.ordermsg_tv_receiver);
		tv_send_date = (TextView) findViewById(R.id.ordermsg_tv_send_date);
		tv_sale = (TextView) findViewById(R.id.nearby_tv_onsale);
		tv_box_price = (TextView) findViewById(R.id.nearby_tv_box_price);
		tv_send_price = (TextView) findViewById(R.id.nearby_tv_send_price);
		tv_total_money = (TextView) findViewById(R.id.nearby_tv_total_money);
		findViewById(R.id.ordermsg_tv_cancel_order).setOnClickListener(this);
	}
	
	
	private void initData() {
		//金额显示
		tv_box_price.setText("￥"+ mOrdreMsg.end_money_box);
		tv_send_price.setText("￥" + mOrdreMsg.end_money_send);
		tv_sale.setText("-￥" + mOrdreMsg.end_money_on_sale);
		tv_total_money.setText("￥" + mOrdreMsg.end_money_real);
		// The first-order discount row is hidden when the value is empty or exactly "0". A value
		// such as "0.00" fails both tests, so the row shows it, passed through
		// MathUtil.getTwoFloat. The amounts above are shown as stored, with only the currency sign
		// added.
		if(TextUtils.isEmpty(mOrdreMsg.shoudanmoney) || "0".equals(mOrdreMsg.shoudanmoney)){
			ll_first_order.setVisibility(View.GONE);
		} else {
			ll_first_order.setVisibility(View.VISIBLE);
			tv_first_order.setText("-￥" + MathUtil.getTwoFloat( mOrdreMsg.shoudanmoney));
		}
		tv_store_name.setText(mOrdreMsg.shopname);
		// Each of these lines fills a format string resource with one order field as its argument.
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
		case R.id.ordermsg_tv_cancel_order:  //取消订单
			if(mListener != null)
				mListener.onCancelOrder();
			break;

		default:
			break;
		}
	}

}
