/*
 * Searches shops for the life module and shows them in a pull-to-refresh list that loads page by
 * page. Intent extras set the starting category, its label and the search text. Every sort,
 * category, filter, refresh or reload action changes the shared query fields and the page counter,
 * then calls lifeSearchShop. That method signs the request and posts it. The response callback
 * hands the shop list to handleData, which replaces the list on page 1 and appends on later pages.
 * The callback also caches the sort and category options that onSort later shows in the filter
 * panel.
 */
package cn.cylelia.app.module.life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.module.life.adapter.LifeFilterAdapter;
import cn.cylelia.app.module.life.adapter.LifeSearchAdapter;
import cn.cylelia.app.module.life.bean.LifeHomeShopListVO;
import cn.cylelia.app.module.life.bean.LifeSearchShopVO;
import cn.cylelia.app.module.life.view.LifeSearchFilterView;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ShareUtil;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 生活模块的首页搜索界面
 */
public class LifeHomeSearchActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,LoadingView.LoadingCallback, LifeSearchAdapter.OnLifeSearchAdapterListener, LifeSearchFilterView.OnActionListener,LifeFilterAdapter.OnAdapterListener {
	// 控件 ---------------------------------------------------
	private LoadingView mLoadingView;
	private PullToRefreshListView lv_content;// 上部分的内容
	private LifeSearchFilterView filter_menu;
	private RelativeLayout rl_filter_content;// 点击过滤条件的父控件
	private ListView lv_filter;// 包含过滤条件的listview
	private LinearLayout ll_filter_right;

	private CheckBox cb_filter_zk,cb_filter_mj,cb_filter_yyz;

	// 变量----------------------------------------------------
	private LifeSearchAdapter mAdapter;
	private TextView tv_content;
	
	/**
	 * Value of the "from" extra, defaulting to 0; when it is 1, tapping the search box opens
	 * LifeSearchHistoryActivity instead of just closing this screen.
	 */
	private int mActivityFrom;

	/**
	 * 1-based page number sent as Index. It resets to 1 whenever the query changes, goes up on
	 * pull-up, and handleData rolls it back when a later page fails.
	 */
	private int mStartNum = 1;
	private String mShopName = "";// 搜索名称
	private String mFrom = ""; // 不传
	private String mSearchOrderBy = ""; // 排序
	private String mSearchCategory = ""; // 分类
	/**
	 * Comma-separated codes of the checked filter boxes, e.g. "1,3"; empty when none are checked.
	 */
	private String mSelectItem = ""; // 刷选 选中的id

	/**
	 * Becomes the adapter's backing list once page 1 loads; later pages are appended to this same
	 * list.
	 */
	private List<LifeHomeShopListVO> mBeans = new ArrayList<>();// 搜索出来的结果
	/**
	 * Sort options from the latest response; a response with no options leaves the previous list
	 * in place.
	 */
	private List<LifeSearchShopVO.SearchItemBean.FilterVO> mFilterMenuOneList = new ArrayList<>();
	private List<LifeSearchShopVO.SearchItemBean.FilterVO> mFilterMenuTwoList = new ArrayList<>();
	private String mTpeyName = "全部分类";

	private Random random = new SecureRandom();
	/**
	 * Produces the year-to-second timestamp used both in the signed string and as the b_timestamp
	 * body field.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_home_search);
		Intent intent=getIntent();
		mActivityFrom=intent.getIntExtra("from",0);
		String tempType=intent.getStringExtra("type");
		String tempSearchContent=intent.getStringExtra("search_content");
		// The category label is read only when a category code came with the intent; otherwise the
		// default label stays.
		if (!TextUtils.isEmpty(tempType)){
			mSearchCategory=tempType;
			mTpeyName=intent.getStringExtra("type_name");
		}
		if (!TextUtils.isEmpty(tempSearchContent)){
			mShopName=tempSearchContent;
		}
		
		init();
	}

	private void init() {
		// titlebar------------------------------------------------------
		findViewById(R.id.life_search_iv_back).setOnClickListener(this);//  返回按钮
		tv_content = (TextView) findViewById(R.id.fragment_life_tv_search_content);
		tv_content.setOnClickListener(this); // 搜索框
		tv_content.setText(mShopName);
		lv_content = (PullToRefreshListView) findViewById(R.id.life_lv_content);
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		filter_menu = (LifeSearchFilterView) findViewById(R.id.filter_life_search);
		filter_menu.setOnActionListener(this);
		filter_menu.setFilterMenuTwoText(mTpeyName); // 最开始的文字
		// filter content----------------------------------------------
		rl_filter_content = (RelativeLayout) findViewById(R.id.rl_life_filter_content);
		findViewById(R.id.ll_life_filter_lv).setOnClickListener(this);
		lv_filter = (ListView) findViewById(R.id.lv_life_filter);
		ll_filter_right = (LinearLayout) findViewById(R.id.ll_life_filter_right);
		ll_filter_right.setOnClickListener(this);
		findViewById(R.id.tv_life_filter_right_confirm).setOnClickListener(this);
		cb_filter_zk = (CheckBox) findViewById(R.id.cb_life_filter_right_zk);
		cb_filter_mj = (CheckBox) findViewById(R.id.cb_life_filter_right_mj);
		cb_filter_yyz = (CheckBox) findViewById(R.id.cb_life_filter_right_yyz);
		// -------------------------------------------------------------
		mLoadingView = (LoadingView) findViewById(R.id.life_loading);
		mLoadingView.setLoadCallback(this);
		// The first search passes load=true, so the loading view covers the screen while page 1 is
		// fetched.
		lifeSearchShop(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_life_tv_search_content: // 搜索按钮
			// The history screen gets the current category and from=0, so the next search screen
			// it opens will just close when its search box is tapped.
			if (1==mActivityFrom){
				Intent intent = new Intent(mContext,LifeSearchHistoryActivity.class);
				intent.putExtra("type",mSearchCategory);
				intent.putExtra("type_name",mTpeyName);
				intent.putExtra("from",0);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_right);
			}else{
				finish();
			}

			break;
		case R.id.life_search_iv_back: // 返回
			finish();
			break;
		case R.id.ll_life_filter_lv:
			// 过滤条件以外的区域
			filter_menu.setFilterNorl();
			rl_filter_content.setVisibility(View.GONE);
			break;
		case R.id.tv_life_filter_right_confirm:
			// Rebuilds the filter codes from the checkboxes, then restarts at page 1, because the
			// old pages no longer match the query.
			getFilterCbContent();
			filter_menu.setFilterNorl();
			rl_filter_content.setVisibility(View.GONE);
			mStartNum = 1;
			lifeSearchShop(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Rebuilds mSelectItem from scratch in the fixed order zk=1, mj=2, yyz=3, so checking mj and
	 * yyz gives "2,3". The emptiness checks keep a comma from leading the string.
	 */
	private void getFilterCbContent(){
		mSelectItem = "";
		if (cb_filter_zk.isChecked()){
			mSelectItem = "1";
		}
		if (cb_filter_mj.isChecked()){
			if (TextUtils.isEmpty(mSelectItem)){
				mSelectItem = "2";
			}else{
				mSelectItem = mSelectItem + ",2";
			}
		}
		if (cb_filter_yyz.isChecked()){
			if (TextUtils.isEmpty(mSelectItem)){
				mSelectItem = "3";
			}else{
				mSelectItem += ",3";
			}
		}
	}

	@Override
	public void onSort(String type) {
		// Type "1" lists the cached sort options, "2" the cached category options, and "3" shows
		// the checkbox panel. Before any response has arrived, both lists are empty.
		rl_filter_content.setVisibility(View.VISIBLE);
		if ("1".equals(type)) {
			// 排序
			lv_filter.setVisibility(View.VISIBLE);
			ll_filter_right.setVisibility(View.GONE);
			LifeFilterAdapter adapter = new LifeFilterAdapter(mContext, mFilterMenuOneList, type);
			adapter.setOnAdapterListener(this);
			lv_filter.setAdapter(adapter);
		} else if ("2".equals(type)) {
			// 分类
			lv_filter.setVisibility(View.VISIBLE);
			ll_filter_right.setVisibility(View.GONE);
			LifeFilterAdapter adapter = new LifeFilterAdapter(mContext, mFilterMenuTwoList, type);
			adapter.setOnAdapterListener(this);
			lv_filter.setAdapter(adapter);
		} else if ("3".equals(type)) {
			// 刷选
			lv_filter.setVisibility(View.GONE);
			ll_filter_right.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onItemClick(LifeSearchShopVO.SearchItemBean.FilterVO item, String type) {
		// 刷选listview中的数据点击事件
		filter_menu.setFilterNorl();
		// Only sort and category rows report here; each one stores the chosen code, updates the
		// menu label and reloads from page 1.
		if ("1".equals(type)) {
			// 点击排序
			rl_filter_content.setVisibility(View.GONE);
			mSearchOrderBy = item.ItemCode;
			filter_menu.setFilterMenuOneText(item.ItemText);
			mStartNum = 1;
			lifeSearchShop(true);
		} else if ("2".equals(type)) {
			// 点击分类
			rl_filter_content.setVisibility(View.GONE);
			mSearchCategory = item.ItemCode;
			mTpeyName = item.ItemText;
			filter_menu.setFilterMenuTwoText(mTpeyName);
			mStartNum = 1;
			lifeSearchShop(true);
		}
	}
	
	
	@Override
	public void onItemClickListener(LifeHomeShopListVO item) {
		ShareInfo shareInfo = item.ShareModel;
		// A non-empty XCXID opens the mini program; otherwise the shop's web page opens with the
		// session token attached.
		if(!TextUtils.isEmpty(shareInfo.XCXID)){
			ShareUtil.openWxMiniProgram(shareInfo);
		}else{
			String url = item.ShopUrl;
			// Chooses "&" or "?" depending on whether the URL already has a query string, e.g.
			// "a?x=1" becomes "a?x=1&token=…&from=app".
			if (url.contains("?")) {
				url = url + "&token=" + SharePre.getInstance(mContext).getValue("token_id", "") + "&from=app";
			} else {
				url = url + "?token=" + SharePre.getInstance(mContext).getValue("token_id", "") + "&from=app";
			}
			Intent intent = new Intent(mContext, WebsiteActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	@Override
	public void onItemPhoneClickListener(String phone) {
		DialogUtil.callPhone(mContext, phone);
	}

	@Override
	public void onItemMoreCouponClick(LifeHomeShopListVO item) {
		// Flips between 1 and 0, and any other value becomes 1; the adapter is then redrawn to
		// expand or collapse the extra coupons.
		if (1==item.isShowMoreCoupon){
			item.isShowMoreCoupon = 0;
		}else{
			item.isShowMoreCoupon = 1;
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		mStartNum = 1;
		// Passes load=false so the pull-to-refresh header, not the full loading view, shows
		// progress.
		lifeSearchShop(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉加载更多
		mStartNum++;
		// If this page fails, handleData decrements mStartNum again, so the next pull-up asks for
		// the same page.
		lifeSearchShop(false);

	}

	@Override
	public void onClickReload() {
		// 重新加载
		mStartNum = 1;
		lifeSearchShop(true);
	}
	
	private void handleData(List<LifeHomeShopListVO> mBeans) {
		// Ends the pull indicator first, whatever the outcome.
		lv_content.onRefreshComplete();
		// A null list marks a failed request or parse. For a later page the counter is rolled back
		// and the shown list is kept; on page 1 the empty view appears.
		if (mBeans == null) {
			if (mStartNum > 1) {
				mStartNum--;
				return;
			}
			mLoadingView.loadSearchCouponshopEmptyData("乐淘很大，等你去发现！",R.drawable.ic_letao_life_search_no_data);
			return;
		}
		// Page 1 swaps in a new adapter over the new list, dropping earlier results; an empty
		// first page shows the empty view instead.
		if (mStartNum == 1) {
			if (mBeans == null || mBeans.size() == 0) {
				mLoadingView.loadSearchCouponshopEmptyData("乐淘很大，等你去发现！",R.drawable.ic_letao_life_search_no_data);
				return;
			}
			this.mBeans = mBeans;
			mAdapter = new LifeSearchAdapter(mContext, mBeans, 2);
			mAdapter.setOnLifeSearchAdapterListener(this);
			lv_content.getRefreshableView().setAdapter(mAdapter);
		} else {

			if (mBeans == null || mBeans.size() == 0) {
				// 显示没有更多数据
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
				return;
			}
			this.mBeans.addAll(mBeans);
			mAdapter.notifyDataSetChanged();
		}
		// Reached for both a fresh first page and an appended page.
		mLoadingView.loadSuccess();


	}
	

	private void lifeSearchShop(final boolean load) {
		// 生活模块搜索门店
		String nonceString = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestampString = sdfYear.format(date);
		// Names of every signed field; SortUtil.listSort reorders them before they are joined, so
		// the signed order does not depend on the order they are added here.
		List<String> facList = new ArrayList<>();
		facList.add("b_app_id");
		facList.add("b_token_id");
		facList.add("b_timestamp");
		facList.add("b_nonce");
		facList.add("b_version");
		facList.add("b_device_id");
		facList.add("b_app_key");
		facList.add("Index");
		facList.add("ShopName");
		facList.add("From");
		facList.add("SearchOrderBy");
		facList.add("SearchCategory");
		facList.add("SelectItem");
		// 按排序后的参数名拼接签名串
		List<String> sortList = SortUtil.listSort(facList);
		StringBuilder paramsString = new StringBuilder();
		// Each name becomes "name_value&", e.g. "Index_2&" on page 2. b_app_id, b_version,
		// b_device_id and b_app_key are signed but never added as body fields.
		for (String str : sortList) {
			if (str.equals("b_app_id")) {
				paramsString.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (str.equals("b_token_id")) {
				paramsString.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			} else if (str.equals("b_timestamp")) {
				paramsString.append("b_timestamp_" + timestampString + "&");
			} else if (str.equals("b_nonce")) {
				paramsString.append("b_nonce_" + nonceString + "&");
			} else if (str.equals("b_version")) {
				paramsString.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (str.equals("b_device_id")) {
				paramsString.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (str.equals("b_app_key")) {
				paramsString.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (str.equals("Index")) {
				paramsString.append("Index_" + mStartNum + "&");
			} else if (str.equals("ShopName")) {
				paramsString.append("ShopName_" + mShopName + "&");
			} else if (str.equals("From")) {
				paramsString.append("From_" + mFrom + "&");
			} else if (str.equals("SearchOrderBy")) {
				paramsString.append("SearchOrderBy_" + mSearchOrderBy + "&");
			} else if (str.equals("SearchCategory")) {
				paramsString.append("SearchCategory_" + mSearchCategory + "&");
			} else if (str.equals("SelectItem")) {
				paramsString.append("SelectItem_" + mSelectItem + "&");
			}

		}
		// Drops the trailing "&" left by the last pair.
		paramsString = new StringBuilder(paramsString.substring(0, paramsString.length() - 1));
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id",
				SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp",
				timestampString);
		params.addBodyParameter("b_nonce", nonceString);
		// b_sign is the MD5 of the joined string, so it covers the timestamp, nonce, token and
		// every query field below.
		params.addBodyParameter("b_sign",
				MD5NewUtil.MD5(paramsString.toString()));
		// ----------------------------------
		params.addBodyParameter("Index", String.valueOf(mStartNum));
		params.addBodyParameter("ShopName", mShopName);
		params.addBodyParameter("From", mFrom);
		params.addBodyParameter("SearchOrderBy", mSearchOrderBy);
		params.addBodyParameter("SearchCategory", mSearchCategory);
		params.addBodyParameter("SelectItem", mSelectItem);

		HttpNewXutilsClientUtils.lifeSearchShop(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Only full loads show the loading view; pull actions rely on the list's own
				// indicator.
				if (load) {
					mLoadingView.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.e("myapp", "lifeSearchShop=" + responseInfo.result);

				try {

					ResponseNew responsemsg = JSON.parseObject(responseInfo.result, ResponseNew.class);
					LifeSearchShopVO resp = JSON.parseObject(responsemsg.data, LifeSearchShopVO.class);

					handleData(resp.ShopList);

					// The filter lists are updated after handleData, so the lists only hold
					// options from a response that has been received.
					if (resp.SearchItem.OrderByItem.size() > 0) {
						mFilterMenuOneList = resp.SearchItem.OrderByItem;
					}
					if (resp.SearchItem.CategoryItem.size() > 0) {
						mFilterMenuTwoList = resp.SearchItem.CategoryItem;
					}

					// Stores any refreshed token, so later requests and shop page links use it.
					if (!TextUtils.isEmpty(responsemsg.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responsemsg.token_id);
					}

				} catch (Exception e) {
					// Any exception while parsing or reading the response takes the same failure
					// path as a network error.
					handleData(null);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request goes through handleData(null), which rolls back the page or
				// shows the empty view.
				handleData(null);
			}

		});

	}

}
