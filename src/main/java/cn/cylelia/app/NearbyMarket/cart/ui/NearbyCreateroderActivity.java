/*
 * Builds an order confirmation screen from one store's cart, which arrives as JSON in the
 * "nearby_add_cart" intent extra and is parsed in onCreate. init wires the views and starts two
 * requests. The first-order check fills mWeatherOrder, or a blank one on failure, and then calls
 * toInitData to fill the list and compute total_money. The delivery-time request loads the options
 * for the date popup. The address and remark come back from child activities through
 * onActivityResult, and the time comes through selectExpressTime. Commit needs both an address and
 * a time, then toSubOrder posts the order and opens the pay screen with the returned order data.
 */
package cn.cylelia.app.NearbyMarket.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.address.bean.AddressManager;
import cn.cylelia.app.NearbyMarket.address.ui.AddressManagerActivity;
import cn.cylelia.app.NearbyMarket.cart.adapter.NearbyCreateOrderAdapter;
import cn.cylelia.app.NearbyMarket.cart.bean.CommitOrderMsg;
import cn.cylelia.app.NearbyMarket.cart.bean.DispTime;
import cn.cylelia.app.NearbyMarket.cart.bean.WeatherOrder;
import cn.cylelia.app.NearbyMarket.supermarket.bean.GoodsContent;
import cn.cylelia.app.NearbyMarket.supermarket.bean.MarketProductS;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.PopSelectDate;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

public class NearbyCreateroderActivity extends BaseActivity implements View.OnClickListener,PopSelectDate.IPopupWindowsConfirm{
	private RelativeLayout rl_first_order,rl_sale;
	private NearbyCreateOrderAdapter adapter;
	private TextView tv_box_price,tv_send_price,tv_chose_address,tv_first_order,tv_sale,
			tv_send_time,tv_send_remark,tv_total_price,tv_store_name;//合计价钱
	private ListView lv_content;
	private AddressManager mAddress;
	private WeatherOrder mWeatherOrder;
	private MarketProductS mMarketProducts;
	private String mStoreId;
	private String nearby_add_cart_data;
	
	private PopSelectDate popSelectDate;
	
	/**
	 * Computed once in toInitData. toSubOrder later sends it, clamped to zero and rounded to two
	 * places.
	 */
	private float total_money;//合计的钱
	/**
	 * Both start empty. remark is only replaced by a RESULT_OK from the remark screen, and time
	 * only by a non-empty popup choice. The commit check relies on time being empty until a choice
	 * is made.
	 */
	private String remark = "", time = "";
	/**
	 * Set by setOnsale when a threshold tier is reached. It is subtracted in toInitData and
	 * forwarded to the pay screen.
	 */
	private boolean isManjian = false;
	private float mDiscount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_create_order);
		nearby_add_cart_data = getIntent().getStringExtra("nearby_add_cart");
		// With no cart extra, mMarketProducts and mStoreId stay null, and init skips the
		// delivery-time request.
		if(!TextUtils.isEmpty(nearby_add_cart_data)){
			mMarketProducts = JSON.parseObject(nearby_add_cart_data, MarketProductS.class);
			mStoreId = mMarketProducts.store_id;
		}
		init();
	}
	
	private void init() {
		((TextView)findViewById(R.id.titlebarNearby_tv_title)).setText(R.string.create_order_title);
		findViewById(R.id.titlebarNearby_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.nearby_ll_remark).setOnClickListener(this);
		findViewById(R.id.nearby_ll_select_time).setOnClickListener(this);
		tv_box_price = (TextView)findViewById(R.id.nearby_tv_box_price);
		tv_send_price = (TextView)findViewById(R.id.nearby_tv_send_price);
		tv_chose_address = (TextView)findViewById(R.id.nearby_tv_chose_address);
		tv_chose_address.setOnClickListener(this);
		lv_content = (ListView)findViewById(R.id.nearby_listview);
		rl_sale = (RelativeLayout)findViewById(R.id.nearby_ll_onsale);
		rl_first_order = (RelativeLayout)findViewById(R.id.nearby_ll_first_order);
		tv_first_order = (TextView)findViewById(R.id.nearby_tv_first_order);
		tv_sale = (TextView)findViewById(R.id.nearby_tv_onsale);
		tv_send_time = (TextView)findViewById(R.id.nearby_tv_send_time);
		tv_send_remark = (TextView)findViewById(R.id.nearby_tv_send_remark);
		tv_total_price = (TextView)findViewById(R.id.nearby_tv_total_price);
		tv_store_name = (TextView)findViewById(R.id.nearby_tv_store_name);
		
		popSelectDate = new PopSelectDate(mContext);
		findViewById(R.id.nearby_tv_commit_order).setOnClickListener(this);
		toGetData();
		if(!TextUtils.isEmpty(mStoreId)){
			toGetDisTime();//预约时间有关
		}
	}

	/**
	 * The null guard makes this wait for toGetData's callback. setOnsale must run before the total
	 * is computed, because it sets isManjian and mDiscount. Example: goods 50, boxes 2, delivery
	 * 5, first-order deduction 10 and tier discount 5 gives 50+2+5-10-5 = 42.
	 */
	private void toInitData(){
		if(mWeatherOrder==null) return;
		adapter = new NearbyCreateOrderAdapter(mMarketProducts.productlist);
		lv_content.setAdapter(adapter);
		setOnsale();
		tv_store_name.setText(mMarketProducts.store_name);
		toSetSendPrice();
		// An empty or non-numeric send_pay fails to parse and leaves delivery at 0 in the total.
		float send_price = 0.0f;
		try {
			send_price = Float.parseFloat(mMarketProducts.send_pay);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mWeatherOrder.whetherF==1){
			total_money = toCountTotalPrice()+toSetBoxPrice()+send_price-mWeatherOrder.whetherMoney;
		}else{
			total_money = toCountTotalPrice()+toSetBoxPrice()+send_price;
		}
		if(isManjian){
			total_money = total_money-mDiscount;
		}
		// A total that rounds to zero or below is shown as 0.
		tv_total_price.setText("合计金额："+"￥"+(MathUtil.getTwoFloat(total_money)>0?MathUtil.getTwoFloat(total_money):0));
		if(mWeatherOrder.whetherF==1){
			rl_first_order.setVisibility(View.VISIBLE);
			tv_first_order.setText("-￥"+mWeatherOrder.whetherMoney);
		}else{
			rl_first_order.setVisibility(View.GONE);
		}
	}
		
	private void toGetData() {
		showLD();
		RequestParams params = new RequestParams();
		params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		HttpClientUtils.isFirstOrder(mContext, params, new CommonHttpResponseHandler(mContext){
			@Override
			public void onSuccess(Response resp) {
				try {
					// toInitData runs inside this try, so a parse error in its box-fee or tier
					// fields is caught here and the screen stays partly filled.
					mWeatherOrder = JSON.parseObject(resp.data, WeatherOrder.class);
					toInitData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A default WeatherOrder is substituted so that toInitData passes its null guard
				// and still renders the cart.
				if(mWeatherOrder==null) mWeatherOrder = new WeatherOrder();
				toInitData();
			}
			@Override
			public void onFinish() {
				dismissLD();
			}
		});
	}

	/**配送费*/
	private void toSetSendPrice(){
		if(TextUtils.isEmpty(mMarketProducts.send_pay)){
			tv_send_price.setText("￥0.0");
		}else{
			tv_send_price.setText("￥"+MathUtil.getTwoFloat(mMarketProducts.send_pay));
		}
	}
	
	/**包装费*/
	private float toSetBoxPrice(){
		// Each line adds format_count_box × count × format_price_box. Example: 1 box × 3 items ×
		// 0.5 gives 1.5. There is no try here, so a non-numeric field throws to the caller.
		float box_price = 0.0f;
		for(int i=0; i<mMarketProducts.productlist.size(); i++){
			GoodsContent content = mMarketProducts.productlist.get(i);
			box_price += (Float.parseFloat(content.format_count_box)*content.count)*Float.parseFloat(content.format_price_box);
		}
		tv_box_price.setText("￥"+MathUtil.getTwoFloat(box_price));
		return box_price;
	}
	
	/**满减*/
	private void setOnsale(){
		// Only the goods subtotal is compared, not the box or delivery fees. Tiers are scanned
		// from last to first, and the first one whose achieve is at most the subtotal wins.
		// Example: tiers (30,3) and (50,8) with a subtotal of 45 skip 50 and apply 3. If no tier
		// is reached, isManjian stays false and the row's visibility is not changed.
		float total_price = toCountTotalPrice();
		for(int i = mMarketProducts.on_sale.size()-1; i>=0; i--){
			float achieve = Float.parseFloat(mMarketProducts.on_sale.get(i).achieve);
			float discount = Float.parseFloat(mMarketProducts.on_sale.get(i).discount);
			if(achieve<=total_price){
				rl_sale.setVisibility(View.VISIBLE);
				tv_sale.setText("-￥"+discount);
				mDiscount = discount;
				isManjian = true;
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so the previous remark and address are kept.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case RequestCode.NEARBY_SEND_REMARK:
				remark = data.getExtras().getString("remark");
				if(remark!=null){
					this.tv_send_remark.setText(remark);
				}
				break;
			case RequestCode.SELECT_ADDRESS:
				// The "address_id" extra carries a whole address as JSON, which is parsed into
				// mAddress.
				String address_id = data.getExtras().getString("address_id");
				if(!TextUtils.isEmpty(address_id)){
					mAddress = JSON.parseObject(address_id, AddressManager.class);
					tv_chose_address.setText(mAddress.address);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarNearby_iv_btnLeft:
			this.finish();
			break;
		case R.id.nearby_ll_remark:
			startActivityForResult(new Intent(mContext, NearbyRemarkActivity.class), RequestCode.NEARBY_SEND_REMARK);
			break;
		case R.id.nearby_tv_chose_address:
			Intent address_intent = new Intent(mContext, AddressManagerActivity.class);
			address_intent.putExtra("is_create_order", true);
			startActivityForResult(address_intent, RequestCode.SELECT_ADDRESS);
			break;
		case R.id.nearby_ll_select_time:
			// After the popup is shown, this activity is registered as its listener, so a pick
			// arrives in selectExpressTime.
			popSelectDate.showPopupWindow(mContext,tv_send_time);
			popSelectDate.setTimePopListener(this);
			break;
		case R.id.nearby_tv_commit_order:
			// These checks run before toSubOrder, so mAddress is non-null when the success
			// callback reads username and address.
			if(mAddress == null){
				ToastUtil.showToast(mContext, "请选择收货地址");
				return;
			}
			if(TextUtils.isEmpty(time)){
				ToastUtil.showToast(mContext, "请选择收货时间");
				return;
			}
			toSubOrder();
			break;
		}
	}
	
	/**得到发货时间*/
	private void toGetDateInfo(){
		showLD();
		RequestParams params = new RequestParams();
		params.put("belong_sale", mStoreId);
		HttpClientUtils.toSelectTime(mContext, params, new CommonHttpResponseHandler(mContext) {
			@Override
			public void onSuccess(Response resp) {
				try {
					JSON.parseArray(resp.data, String.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				ToastUtil.showToast(mContext, "网络异常");
			}
			@Override
			public void onFinish() {
				dismissLD();
			}
		});
	}
	
	/**得到发货时间*/
	private void toGetDisTime(){
		showLD();
		RequestParams params = new RequestParams();
		params.put("belong_sale", mStoreId);
		HttpClientUtils.toBookSelectTime(mContext, params, new CommonHttpResponseHandler(mContext) {
			@Override
			public void onSuccess(Response resp) {
				try {
					DispTime disTime = JSON.parseObject(resp.data, DispTime.class);
					// The popup only gets data when bookday is present. Otherwise it keeps
					// whatever it already held.
					if(disTime.bookday != null){
						popSelectDate.setTimeData(disTime);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}
			@Override
			public void onFinish() {
				dismissLD();
			}
		});
	}
	
	private void toSubOrder() {
		showLD();
		RequestParams params = new RequestParams();
		params.put("belong_sale", mMarketProducts.store_id);
		// The stored uid is sent, or -1 when none is saved.
		params.put("createpeople", SharePre.getInstance(mContext).getValue("uid", -1));
		params.put("address_id", mAddress == null ? "" : mAddress.id);
		params.put("peisong_date", time);
		params.put("result_remak", remark);
		// Sends the client-side total from toInitData with a floor of 0, the same clamp used for
		// the displayed amount.
		params.put("end_money_real", MathUtil.getTwoFloat(total_money>0?total_money:0));
		params.put("listt_order_detail", toGetJsonString());
		HttpClientUtils.toSubOrder(mContext, params, new CommonHttpResponseHandler(mContext){
			@Override
			public void onSuccess(Response resp) {
				try {
					ToastUtil.showToast(mContext, resp.message);
					CommitOrderMsg orderMsg = JSON.parseObject(resp.data, CommitOrderMsg.class);
					Intent to_pay_intent = new Intent(mContext, NearbyTopayActivity.class);
					// The pay screen gets the server's order code and amounts, together with local
					// address and discount values.
					to_pay_intent.putExtra("order_code", orderMsg.order_code);
					to_pay_intent.putExtra("order_money", orderMsg.order_money);
					to_pay_intent.putExtra("consignee", mAddress.username);
					to_pay_intent.putExtra("address", mAddress.address);
					to_pay_intent.putExtra("discount", mDiscount);
					to_pay_intent.putExtra("isManjian", isManjian);
					to_pay_intent.putExtra("caseonorder_money", MathUtil.getTwoFloat(orderMsg.caseonorder_money));
					startActivity(to_pay_intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				ToastUtil.showToast(mContext, "网络异常");
			}
			@Override
			public void onFinish() {
				dismissLD();
			}
		});
	}

	/**指定店铺产品数量，JSON格式*/
	private String toGetJsonString(){
		// Produces a JSON array with one {product_id, product_num} object per cart line, with num
		// taken from count.
		JSONArray array = new JSONArray();
		for(GoodsContent content : mMarketProducts.productlist){
			JSONObject obj = new JSONObject();
			obj.put("product_id", content.product_id);
			obj.put("product_num", content.count);
			array.add(obj);
		}
		return array.toJSONString();
	}
	
	/**总的金额*/
	private float toCountTotalPrice(){
		// Sums format_price × count. Lines whose price fails to parse are skipped, so they add 0.
		// Example: 12.5×2 + 3×1 gives 28.
		float total_price = 0.0f;
		for(GoodsContent content : mMarketProducts.productlist){
			try {
				total_price += Float.parseFloat(content.format_price)*content.count;
			} catch (Exception e) {
			}
		}
		return total_price;
	}

	@Override
	public void selectExpressTime(String time) {
		// An empty selection is ignored, so an earlier time stays in place.
		if(!TextUtils.isEmpty(time)){
			this.tv_send_time.setText(time);
			this.time = time;
		}
	}
}
