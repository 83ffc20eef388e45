/*
 * Shows a fixed layout with no order data. Both the back icon and the next button end the flow by
 * passing "0" to setPayResult, which also closes the activity.
 */
package com.seldaro.paylib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.cylelia.library.R;

public class ResultUnKnownFragment extends Fragment {
	private View view;
	private ImageView title_back;
	private Button next_btn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_result_unknown, null);
		title_back = (ImageView) view.findViewById(R.id.title_back);
		next_btn = (Button) view.findViewById(R.id.next_btn);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("0");
			}
		});
		next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((PayActivity) getActivity()).setPayResult("0");
			}
		});
		return view;
	}
}
