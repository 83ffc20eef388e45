/*
 * Shows the delivery times the server offers for one store and returns the tapped entry to the
 * caller. onCreate reads store_id from the launching intent's extras, so that intent must carry
 * it. It then calls init, which wires the title bar and starts the request. On success the JSON
 * array is parsed into lists and bound to the adapter. A tap puts that string under "time" in an
 * OK result and finishes.
 */
package cn.cylelia.app.NearbyMarket.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.adapter.NearbySelectTimeAdapter;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class NearbySelectTimeActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView lv_content;
	private NearbySelectTimeAdapter adapter;
	/**
	 * Stays null until the request succeeds; the item click handler checks it before indexing.
	 */
	private List<String> lists;

	private String store_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_selecttime);
		store_id = getIntent().getExtras().getString("store_id");
		init();
	}

	private void init() {
		// 初始化控件
		// 头部
		findViewById(R.id.titlebarNearby_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarNearby_tv_title))
				.setText("选择时间");
		lv_content = (ListView) findViewById(R.id.lv_content);
		toGetData();
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes lists directly because the adapter was built from this same
				// list.
				if (lists != null) {
					String time = lists.get(position);
					Intent data = new Intent();
					data.putExtra("time", time);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
	}

	private void toGetData() {
		// The loading indicator shown here is dismissed in onFinish below.
		showLD();
		RequestParams params = new RequestParams();
		// The store id is sent under the key belong_sale.
		params.put("belong_sale", store_id);
		HttpClientUtils.toSelectTime(mContext, params,
				new CommonHttpResponseHandler(mContext) {
					@Override
					public void onSuccess(Response response) {
						lists = JSON.parseArray(response.data, String.class);
						adapter = new NearbySelectTimeAdapter(lists);
						lv_content.setAdapter(adapter);
					}

					@Override
					public void onFailure(int statusCode, String responseBody,
							Throwable error) {
						// On failure the response body itself becomes the toast text, and the list
						// stays without an adapter.
						ToastUtil.showToast(mContext, responseBody);
					}

					@Override
					public void onFinish() {
						dismissLD();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarNearby_iv_btnLeft:
			finish();
			break;
		}
	}
}
