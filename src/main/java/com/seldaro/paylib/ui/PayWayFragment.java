/*
 * Shows the order number, amount and merchant, plus one payment option that the user toggles on
 * and off. The next button moves to the card list (step 2) only while the option is on, and
 * otherwise shows a prompt. isPress holds the toggle state and starts at true, matching the
 * pressed background set when the view is built.
 */
package com.seldaro.paylib.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cylelia.library.R;

import com.seldaro.paylib.OrderInfo;

public class PayWayFragment extends Fragment {
	private View view;
	private ImageView title_back;
	private ProgressDialog MyDialog;
	private TextView order_id;
	private TextView merdchant_name;
	private TextView amount_money;
	private ImageView bank_icon;
	private LinearLayout unionpay_layout;
	private Button next_btn;
	private OrderInfo orderInfo;
	/**
	 * Starts true so the option is selected by default, in step with the pressed background set in
	 * onCreateView.
	 */
	private boolean isPress = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_pay_way, null);
		orderInfo = ((PayActivity) getActivity()).orderInfo;
		title_back = (ImageView) view.findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("AllScore", "user cancel!");
				getActivity().onBackPressed();
			}
		});
		order_id = (TextView) view.findViewById(R.id.order_id);
		merdchant_name = (TextView) view.findViewById(R.id.merdchant_name);
		amount_money = (TextView) view.findViewById(R.id.amount_money);
		bank_icon = (ImageView) view.findViewById(R.id.bank_icon);
		unionpay_layout = (LinearLayout) view.findViewById(R.id.unionpay_layout);
		unionpay_layout.setBackgroundResource(R.drawable.press_select_way);
		next_btn = (Button) view.findViewById(R.id.next_btn);
		// Flips the state on each touch event it receives: true becomes false with the default
		// background, and a second touch switches it back.
		unionpay_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!isPress) {
					unionpay_layout.setBackgroundResource(R.drawable.press_select_way);
					isPress = true;
				} else {
					unionpay_layout.setBackgroundResource(R.drawable.default_select_way);
					isPress = false;
				}				
				// Returning false leaves the event unconsumed, so the layout's own handling still
				// runs.
				return false;
			}
		});
		next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPress) {					
					((PayActivity) getActivity()).changeFragment(2);
				} else {
					Toast.makeText(getActivity(), 
							getString(R.string.please_select_way), 
							Toast.LENGTH_LONG).show();
				}
			}
		});
		initData();
		return view;
	}
	
	

	/**
	 * 商户名、订单号和订单金额等数据初始化
	 */
	private void initData() {
		// Reads the same OrderInfo object as the orderInfo field, through the activity. This shows
		// getOutOrderId, while the success screen shows getOrderId.
		order_id.setText(((PayActivity) getActivity()).orderInfo.getOutOrderId());
		amount_money.setText(((PayActivity) getActivity()).orderInfo.getOrderAmt());
		merdchant_name.setText(((PayActivity) getActivity()).orderInfo.getMerchantName());
	}

}
