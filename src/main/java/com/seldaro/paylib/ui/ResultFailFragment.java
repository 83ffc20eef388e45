/*
 * Shows the failure text stored in orderInfo's msg. Both the back icon and the next button end the
 * flow by passing "1" to PayActivity.setPayResult, which also closes the activity.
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

public class ResultFailFragment extends Fragment {
	private View view;
	private ImageView title_back;
	private OrderInfo orderInfo;
	private Button next_btn;
	private TextView error_info;//错误提示信息

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_result_fail, null);
		orderInfo = ((PayActivity) getActivity()).orderInfo;
		next_btn = (Button) view.findViewById(R.id.next_btn);
		error_info = (TextView) view.findViewById(R.id.error_info);
		// The text comes from orderInfo as it stands when this view is built, so it has to be set
		// before this step is shown.
		error_info.setText(orderInfo.getMsg());
		title_back = (ImageView) view.findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("1");
			}
		});
		next_btn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("1");
			}
		});
		return view;
	}
}
