/*
 * Shows one store's details: the notice, address, hours, prices, rating, monthly sales, distance,
 * promotion text and a list of tappable phone numbers. On the first view creation it reads the
 * saved coordinates, then binds the views and requests the details for the store id from the
 * arguments, sending the coordinates with it. A successful response is parsed into StoreDetail.
 * Its business licence image URL is kept for the clickable licence row, and handleData writes its
 * other fields to the views. A failure in the request, in parsing or in binding switches the
 * loading view to its failed state.
 */
package cn.cylelia.app.NearbyMarket.supermarket.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.adapter.PhoneAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.bean.StoreDetail;
import cn.cylelia.app.NearbyMarket.supermarket.ui.ShowBigImageActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.SharePreHome;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 商超的商铺信息
 * 
 */
public class MarketStoreDetailFragment extends BaseFragment implements
		PhoneAdapter.OnPhoneAdapterItemListener,
		LoadingView.LoadingCallback, View.OnClickListener {

	private RatingBar ratingbar;
	private TextView tv_mouth_sell, tv_distance, tv_onsale, tv_delivery_time,
			tv_send_price, tv_delivery_price;
	/**
	 * aptitude_url keeps yingye_file from the last parsed response for the licence row click;
	 * until a response arrives it holds its initial value.
	 */
	private String mId = "", aptitude_url = "";
	private LoadingView mLoadingView;
	private TextView tv_notice_content, tv_stroe_address;
	private PhoneAdapter mPhoneAdapter;
	private HeightFixedListView lv_phone;

	private double lat_data, // 纬度地址
			lng_data;// 经度地址

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mId = getArguments().getString("id");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(
					R.layout.fragment_repast_store_detail, null);
			// Coordinates are read before init because init sends the request that carries them.
			initLocationData();
			init();
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void init() {
		mLoadingView = (LoadingView) findViewById(R.id.common_loading);
		lv_phone = (HeightFixedListView) findViewById(R.id.lv_phone);
		tv_notice_content = (TextView) findViewById(R.id.tv_notice_content);
		tv_stroe_address = (TextView) findViewById(R.id.tv_stroe_address);
		tv_delivery_time = (TextView) findViewById(R.id.tv_delivery_time);
		tv_send_price = (TextView) findViewById(R.id.tv_send_price);
		tv_delivery_price = (TextView) findViewById(R.id.tv_delivery_price);
		ratingbar = (RatingBar) findViewById(R.id.repast_ratingbar);
		tv_mouth_sell = (TextView) findViewById(R.id.repast_tv_mouth_sell);
		tv_distance = (TextView) findViewById(R.id.repast_tv_distance);
		tv_onsale = (TextView) findViewById(R.id.tv_onsale);

		findViewById(R.id.rela_aptitude).setOnClickListener(this);
		getMarketInformationData();
	}

	/**
	 * Both values come from saved strings with an empty default; if either is missing or not a
	 * number, Double.valueOf throws and both fall back to 0, even if latitude alone had parsed.
	 */
	private void initLocationData() {
		try {
			lat_data = Double.valueOf(SharePreHome.getHomeInstance(mContext)
					.getValue("save_latitude", ""));
			lng_data = Double.valueOf(SharePreHome.getHomeInstance(mContext)
					.getValue("save_longitude", ""));
		} catch (Exception e) {
			lat_data = 0;
			lng_data = 0;
		}
	}

	/**
	 * Marks success first, then fills the views in order. If any step throws, such as parseFloat
	 * on a null level or split on a null phone, the loading view switches to failed, while views
	 * already set keep their text.
	 */
	private void handleData(StoreDetail storeDetail) {
		try {
			mLoadingView.loadSuccess();
			tv_notice_content.setText(storeDetail.remark);
			tv_stroe_address.setText(storeDetail.address);
			// String concatenation turns a null field into the text null, so a missing
			// open_time_end shows as 09:00-null.
			tv_delivery_time.setText(storeDetail.open_time_from + "-"
					+ storeDetail.open_time_end);
			tv_send_price.setText("￥" + storeDetail.send_begin_price);
			tv_delivery_price.setText("￥" + storeDetail.send_price);
			// level is parsed as a decimal number, so "4.5" gives four and a half stars.
			ratingbar.setRating(Float.parseFloat(storeDetail.level));
			tv_mouth_sell.setText("月售" + storeDetail.monthsale + "份");
			tv_distance.setText(storeDetail.range + "km");
			tv_onsale.setText(storeDetail.achievedisdes);
			List<String> list = new ArrayList<String>();
			// split takes a regular expression, so the bar is escaped. For example, 111|222||333
			// gives 111, 222, an empty entry and 333, and the empty entry is skipped. Trailing
			// bars produce no entries.
			String[] split = storeDetail.phone.split("\\|");
			for ( int i = 0; i < split.length; i++) {
				if (!TextUtils.isEmpty(split[i])) {
					list.add(split[ i ]);
				}
				
            }
			// A new adapter is built on each successful load, with this fragment as the tap
			// listener.
			mPhoneAdapter = new PhoneAdapter(mContext, list);
			mPhoneAdapter.setOnItemListener(this);
			lv_phone.setAdapter(mPhoneAdapter);
		} catch (Exception e) {
			mLoadingView.loadFailed();
		}
	}

	@Override
	public void onPhoneAdapterItemClick(String phoneStr) {

		// Passes the tapped number unchanged to DialogUtil.callPhone.
		phoneCall(phoneStr);

	}

	private void phoneCall( String phone ) {
		DialogUtil.callPhone(mContext, phone);
	}

	private void getMarketInformationData() {
		RequestParams params = new RequestParams();
		params.put("id", mId);
		// The coordinates go as decimal strings, for example 0.0 when none were saved.
		params.put("lng", String.valueOf(lng_data));
		params.put("lat", String.valueOf(lat_data));
		HttpClientUtils.getMarketInformationDetail(mContext, params,
				new CommonHttpResponseHandler(mContext) {
					@Override
					public void onStart() {
						super.onStart();
						// Shows the loading state at the start of every request, including
						// reloads.
						mLoadingView.loading();
					}

					@Override
					public void onSuccess(Response response) {
						try {
							StoreDetail storeDetail = JSON.parseObject(response.data,
									StoreDetail.class);
							// Read before handleData; a null parse result throws here and lands in
							// the catch, so handleData never receives null.
							aptitude_url = storeDetail.yingye_file;
							handleData(storeDetail);
						} catch (Exception e) {
							mLoadingView.loadFailed();
						}
					}

					@Override
					public void onFailure(int responseCode, String message,
							Throwable throwable) {
						mLoadingView.loadFailed();
					}
				});
	}

	@Override
	public void onClickReload() {
		// Repeats the full details request; onStart shows the loading state again.
		getMarketInformationData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_aptitude:
			// Opens the image screen with whatever aptitude_url holds at click time, passed as the
			// url extra.
			Intent intent = new Intent(mContext, ShowBigImageActivity.class);
			intent.putExtra("url", aptitude_url);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
