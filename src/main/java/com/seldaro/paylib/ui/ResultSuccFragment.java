/*
 * Shows the paid amount inside a formatted message, along with the merchant, order id and amount.
 * Both the back icon and the next button end the flow by passing "-1" to setPayResult.
 */
package com.seldaro.paylib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.library.R;

import com.seldaro.paylib.OrderInfo;

public class ResultSuccFragment extends Fragment {
	private View view;
	private ImageView title_back;
	private OrderInfo orderInfo;
	private Button next_btn;
	private TextView pay_result_info;//结算提示信息
	private TextView merdchant_name;
	private TextView order_id;
	private TextView amount_money;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_result_succ, null);
		orderInfo = ((PayActivity) getActivity()).orderInfo;
		merdchant_name = (TextView) view.findViewById(R.id.merdchant_name);
		order_id = (TextView) view.findViewById(R.id.order_id);
		amount_money = (TextView) view.findViewById(R.id.amount_money);
		next_btn = (Button) view.findViewById(R.id.next_btn);
		pay_result_info = (TextView) view.findViewById(R.id.pay_result_info);
		// The amount is passed as the only format argument of the tarding_succ string.
		pay_result_info.setText(String.format(getResources().getString(R.string.tarding_succ), orderInfo.getOrderAmt()));
		merdchant_name.setText(orderInfo.getMerchantName());
		// Uses getOrderId, unlike the pay-way screen, which shows getOutOrderId.
		order_id.setText(orderInfo.getOrderId());
		// The amount string is shown with the yuan unit appended.
		amount_money.setText(orderInfo.getOrderAmt() + getString(R.string.yuan));
		title_back = (ImageView) view.findViewById(R.id.title_back);
		next_btn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("-1");
			}
		});
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("-1");
			}
		});
		return view;
	}
	
	
}
