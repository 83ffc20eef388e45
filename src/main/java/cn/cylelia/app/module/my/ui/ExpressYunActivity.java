/*
 * Shows a list of courier tracking entries in one of two modes: by a yundaCode waybill number when
 * that extra is present, or by a taobao_num and product_id pair otherwise. update() picks the mode
 * and closes the screen when the second mode lacks its extras. toGetData() sends the matching
 * parameters, and its callback fills the carrier name and number and hands the entry list to
 * handleResponse(). The pull-to-refresh list is set to DISABLED, so its refresh and scroll
 * callbacks are left empty.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.module.my.adapter.ExpressAdapter;
import cn.cylelia.app.module.my.bean.Express;
import cn.cylelia.app.module.my.bean.ExpressInfo;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 快递信息页面
 */
public class ExpressYunActivity extends BaseActivity implements AbsListView.OnScrollListener ,PullToRefreshBase.OnRefreshListener2<ListView> ,View.OnClickListener
{

	private TextView tv_title,tv_name,tv_number,express_nothing;
	private PullToRefreshListView lv_content;
	private View line_info;

	/**
	 * yundaCode selects the query mode; mOrderNumber and mProductId are used only when it is
	 * empty.
	 */
	private String mOrderNumber,yundaCode;
	private int mProductId;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_yun);
		initView();
	}
	
	private void initView() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
		tv_title.setText(getString(R.string.express_info_yun_title));
		
		tv_name = (TextView) findViewById(R.id.tv_express_name);
		tv_number = (TextView) findViewById(R.id.tv_express_number);
		//分割线
		line_info = findViewById(R.id.line_express_info);
		lv_content = (PullToRefreshListView) findViewById(R.id.myExpress_lv_content);
		// Pulling is switched off, so onPullDownToRefresh and onPullUpToRefresh are never
		// triggered and the list only shows one result.
		lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
		lv_content.setOnRefreshListener(this);
		lv_content.getRefreshableView().setOnScrollListener(this);
		express_nothing =(TextView)findViewById(R.id.tv_express_nothing);
		update();
	}
	
	private void update()
	{
		yundaCode = getIntent().getStringExtra("yundaCode");
		// A non-empty yundaCode takes priority and swaps the title; the taobao extras are then
		// ignored.
		if (!TextUtils.isEmpty(yundaCode))
			tv_title.setText(getString(R.string.express_yunda_title));
		else
		{
			String taobao_num = getIntent().getStringExtra("taobao_num");
			int product_id =  getIntent().getIntExtra("product_id", 0);
			// A product_id of 0 is the getIntExtra default, so a missing id is treated like a
			// missing order number and the screen closes before any request.
			if(TextUtils.isEmpty(taobao_num) || product_id ==0)
			{
				finish();
				return;
			}
			else
			{
				mOrderNumber = taobao_num;
				mProductId = product_id;
			}
		}
		toGetData();
	}

	/**获取数据*/
	private void toGetData() {
		showLD();
		RequestParams params = new RequestParams();
		// The two modes send disjoint parameter sets: express_num with see_logistics true, or
		// taobao_num with product_id.
		if (!TextUtils.isEmpty(yundaCode))
		{
			params.put("express_num", yundaCode);
			params.put("see_logistics", Boolean.valueOf(true));
		}
		else
		{
			params.put("taobao_num", mOrderNumber);
			params.put("product_id", mProductId);
		}
		HttpClientUtils.getExpressDate(mContext, params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Response res = JSON.parseObject(responseString, Response.class);
				// Only error 0 is treated as success; any other code shows the empty-state text,
				// the same as a network failure.
				if (res.error == 0)
				{
					ExpressInfo exInfos = JSON.parseObject(res.data, ExpressInfo.class);
					tv_name.setText(exInfos.expressName);
					tv_number.setText(exInfos.expressNum);
					line_info.setVisibility(View.VISIBLE);
					List<Express> expressList =exInfos.expressInfo;
					// A success response whose expressInfo is null also ends in the empty-state
					// text, because handleResponse treats null as no data.
					handleResponse(expressList);
				}else{
					handleResponse(null);
					
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error)
			{
				handleResponse(null);
			}
			
			@Override
			public void onFinish()
			{
				// Runs after either success or failure, so the loading dialog is dismissed on
				// every path; the extra dismissLD in handleResponse covers the null case as well.
				dismissLD();
			}
		});
	}
	
	/**处理数据*/
	private void handleResponse(List<Express> expressList) {
		if(expressList==null){
			express_nothing.setVisibility(View.VISIBLE);
			dismissLD();
		}else{
			ExpressAdapter adapter = new ExpressAdapter(mContext, expressList);
			lv_content.getRefreshableView().setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
	
}
