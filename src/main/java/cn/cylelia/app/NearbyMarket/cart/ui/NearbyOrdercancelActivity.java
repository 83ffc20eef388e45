/*
 * Shows a cancelled order without edit actions. It fetches the order by the number from the
 * intent, fills the shop, number, time, payment and receiver text views, and lists the order's
 * items through NearbyOrdermsgAdapter. The back button closes the screen and the complain link
 * opens the complaint screen for this order.
 */
package cn.cylelia.app.NearbyMarket.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.adapter.NearbyOrdermsgAdapter;
import cn.cylelia.app.NearbyMarket.cart.bean.OrderMsg;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

/**
 * 我的订单--已取消订单
 * 
 */
public class NearbyOrdercancelActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView lv_content;
	private ImageView iv_right;
	private TextView tv_cancel_time;
	private TextView tv_store_name;
	private TextView tv_order_no;
	private TextView tv_order_time;
	private TextView tv_pay_way;
	private TextView tv_receiver;
	/**
	 * Read from the "order_no" extra and sent as "orderno" in the fetch request.
	 */
	private String orderno;
	private OrderMsg mOrderMsg;
	private NearbyOrdermsgAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_order_cancel);
		// getExtras() returns null for an intent with no extras, and this line then throws.
		orderno = getIntent().getExtras().getString("order_no");
		LogUtil.e("cancel_orderno=" + orderno);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.titlebarNearby_tv_title))
				.setText(R.string.order_cancel);

		// 返回
		findViewById(R.id.titlebarNearby_iv_btnLeft).setOnClickListener(this);

		findViewById(R.id.ordercancel_tv_complain).setOnClickListener(this);

		iv_right = (ImageView) findViewById(R.id.titlebarNearby_iv_btnRight);
		iv_right.setImageResource(R.drawable.ordermsg_phone);
		iv_right.setVisibility(View.VISIBLE);

		lv_content = (ListView) findViewById(R.id.ordercancel_listview);

		tv_cancel_time = (TextView) findViewById(R.id.ordercancel_tv_cancel_time);
		tv_store_name = (TextView) findViewById(R.id.ordermsg_tv_store_name);
		tv_order_no = (TextView) findViewById(R.id.ordermsg_tv_order_no);
		tv_order_time = (TextView) findViewById(R.id.ordermsg_tv_order_time);
		tv_pay_way = (TextView) findViewById(R.id.ordermsg_tv_pay_way);
		tv_receiver = (TextView) findViewById(R.id.ordermsg_tv_receiver);
		// This view is hidden here and nothing in this class fills or shows it.
		tv_cancel_time.setVisibility(View.GONE);

		toGetData(true);
	}
	
	/**
	 * flag only controls showing the loading dialog; onFinish dismisses it whether the request
	 * succeeded or failed.
	 */
	private void toGetData(final boolean flag) {
		if (flag) {
			showLD();
		}
		RequestParams params = new RequestParams();
		params.put("orderno", orderno);
		params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		HttpClientUtils.getNearbyOrdermsg(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {
                LogUtil.d("HttpClientUtils.data=" + response.data);
                // A reply whose data parses to null reaches handleResponse as null and shows the
                // no-data toast.
                OrderMsg mOrderMsg = JSON.parseObject(response.data, OrderMsg.class);
                handleResponse(mOrderMsg);
            }

            @Override
            public void onFailure(int errorCode, String content, Throwable t) {
                handleResponse(null);
            }

            @Override
            public void onFinish() {
                dismissLD();
            }
        });
	}

	/**
	 * 处理数据
	 * 
	 * @param mOrderMsg
	 */
	private void handleResponse(OrderMsg mOrderMsg) {
		// On a null order the screen keeps its layout's initial text and the list gets no adapter.
		if (mOrderMsg == null) {
			ToastUtil.showToast(mContext, "没有数据");
			return;
		}
		this.mOrderMsg = mOrderMsg;
		initData();
	}

	/**
	 * Each load builds a new adapter over the order's item list rather than updating an existing
	 * one. The getString calls insert each value into a format string resource.
	 */
	private void initData() {
		tv_store_name.setText(mOrderMsg.shopname);
		tv_order_no.setText(getString(R.string.order_no, mOrderMsg.order_no));
		tv_order_time.setText(getString(R.string.order_time, mOrderMsg.order_date));
		tv_pay_way.setText(getString(R.string.pay_way, mOrderMsg.payemethod));
		tv_receiver.setText(getString(R.string.receive_name, mOrderMsg.user_name));
		adapter = new NearbyOrdermsgAdapter(mOrderMsg.listt_order_detail);
		lv_content.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebarNearby_iv_btnLeft:// 点击返回
			finish();
			break;
		case R.id.ordercancel_tv_complain:// 点击投诉
			// The order number is passed on with an empty store id.
			Intent intent = new Intent(mContext, NearbyComplainActivity.class);
			intent.putExtra("order_no", orderno);
			intent.putExtra("store_id", "");
			mContext.startActivity(intent);
			break;
		default:
			break;
		}

	}
}
