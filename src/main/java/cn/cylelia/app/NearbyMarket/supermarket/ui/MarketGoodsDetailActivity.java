/*
 * Shows one goods item using only the extras of the launch intent, with no network request: init()
 * binds the views, then initDate() copies each extra into its view, with a placeholder for missing
 * text.
 */
package cn.cylelia.app.NearbyMarket.supermarket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品详情
 */
public class MarketGoodsDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_food_head;// 菜品图片
	private TextView tv_food_title, tv_food_price, tv_food_content;// 菜品介绍 价格
	private TextView tv_describe, tv_office_hours;// 商品描述 营业时间
	private TextView tv_send_pay, tv_send_begin_price;// 配送费 起送价格

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repast_food_detail);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		findViewById(R.id.titlebar_repast_iv_btnLeft).setOnClickListener(this);

		iv_food_head = (ImageView) findViewById(R.id.food_detail_iv_head);
		tv_food_title = (TextView) findViewById(R.id.food_detail_tv_title);
		tv_food_price = (TextView) findViewById(R.id.food_detail_tv_price);
		tv_food_content = (TextView) findViewById(R.id.food_detail_tv_content);
		tv_describe = (TextView) findViewById(R.id.food_detail_tv_describe);
		tv_send_pay = (TextView) findViewById(R.id.tv_send_pay);
		tv_send_begin_price = (TextView) findViewById(R.id.tv_send_begin_price);
		tv_office_hours = (TextView) findViewById(R.id.tv_office_hours);
		// initDate must run after the findViewById calls above, since it writes into those views.
		initDate();
	}

	/**
	 * 初始化数据
	 */
	private void initDate() {
		Intent data_intent = getIntent();
		String url = data_intent.getStringExtra("pics");
		String title = data_intent.getStringExtra("title");
		String price = data_intent.getStringExtra("format_price");
		String content = data_intent.getStringExtra("detail");
		String send_pay = data_intent.getStringExtra("send_pay");
		String send_begin_price = data_intent
				.getStringExtra("send_begin_price");
		String office_hours = data_intent.getStringExtra("office_hours");
		String property_remark = data_intent.getStringExtra("property_remark");
		String property_unit = data_intent.getStringExtra("property_unit");
		// The image uses Constants.options here, while the shop head in MarketDetailActivity uses
		// options_round.
		ImageLoader.getInstance().displayImage(url, iv_food_head, Constants.options);
		tv_food_title.setText(title);
		// Joins price and unit with a slash, e.g. "12.5" and "斤" give "￥12.5/斤"; by string
		// concatenation, a missing extra appears as the text null.
		tv_food_price.setText("￥" + price + "/" + property_unit);
		tv_send_pay.setText(send_pay);
		tv_send_begin_price.setText(send_begin_price);
		tv_office_hours.setText(office_hours);

		// A null or empty description and remark both show the placeholder "暂无" instead of a blank
		// view.
		if(TextUtils.isEmpty(content)) {
			tv_food_content.setText("暂无");
		} else {
			tv_food_content.setText(content);
		}
		
		if(TextUtils.isEmpty(property_remark)) {
			tv_describe.setText("暂无");
		}else {
			tv_describe.setText(property_remark);
		}
	}

	@Override
	public void onClick(View v) {
		// The back button is the only click handled.
		switch (v.getId()) {
		case R.id.titlebar_repast_iv_btnLeft:
			finish();
			break;
		}

	}
}
