/*
 * Shows a pull-to-refresh grid of newly listed goods, loaded page by page through a signed server
 * request, with title-bar buttons for a navigation menu and for sharing. getNewUpData builds the
 * request from mStartNum and mPageSize and hands the parsed list to handleData. handleData
 * installs a fresh adapter for page 1 and appends to the shared list for later pages. mStartNum is
 * the shared paging state: pull-down and reload reset it to 1, pull-up raises it before the
 * request, and a failed request lowers it again. Each reply may also replace the share text and
 * the stored token_id.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.home.adapter.LetaoHomeZiyingNewUpGoodsAdapter;
import cn.cylelia.app.module.home.bean.LetaoHomeZiyingNewUpGoodsVO;
import cn.cylelia.app.module.home.bean.LetaoHomeZiyingNewUpVO;
import cn.cylelia.app.module.home.view.PopLetaoHomeZyNewUp;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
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
 * 乐淘自营上新商品列表界面
 */
public class LetaoHomeZiyingNewUpGoodsActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<GridView>,LoadingView.LoadingCallback,
		LetaoHomeZiyingNewUpGoodsAdapter.OnGoodsItemClickListener {

	private PullToRefreshGridView gv_content;// 产品gv
	private LoadingView mLoading;
	private List<LetaoHomeZiyingNewUpGoodsVO> mBeans;
	private LetaoHomeZiyingNewUpGoodsAdapter mAdapter;
	private ImageView iv_btn_right, // 可点击的icon：菜单
			iv_btn_share;// 可点击的icon：分享

	/**
	 * 1-based page number sent as page_no. It must be set before calling getNewUpData, which reads
	 * it while building the request.
	 */
	private int mStartNum = 1;
	private int mPageSize = 20;
	
	/**
	 * Passed as-is to CommonShareActivity. It stays empty until a reply carries shareInfo, then
	 * holds the last one received.
	 */
	private String shareStr="";// 分享内容
	
	private Random random =new SecureRandom();
	private SimpleDateFormat sdfYear=new SimpleDateFormat("yyyyMMddHHmmss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letao_home_ziying_new_up_goods);
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("上新");
		iv_btn_right=(ImageView)findViewById(R.id.titlebarCommon_iv_btnRight);
		iv_btn_right.setImageResource(R.drawable.good_detail_top_right);
		iv_btn_right.setVisibility(View.VISIBLE);
		iv_btn_right.setOnClickListener(this);
		iv_btn_share=(ImageView)findViewById(R.id.titlebarCommon_iv_home);
		iv_btn_share.setImageResource(R.drawable.ic_letao_ziying_new_up_share);
		iv_btn_share.setVisibility(View.VISIBLE);
		iv_btn_share.setOnClickListener(this);

		gv_content = (PullToRefreshGridView) findViewById(R.id.letao_home_ziying_ptr_gv_content);
		// BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh.
		gv_content.setMode(PullToRefreshBase.Mode.BOTH);
		gv_content.setOnRefreshListener(this);
		// A placeholder adapter over an empty list gives the grid an adapter before the first
		// reply. The mAdapter field itself is assigned only in handleData.
		List<LetaoHomeZiyingNewUpGoodsVO> beans = new ArrayList<LetaoHomeZiyingNewUpGoodsVO>();
		LetaoHomeZiyingNewUpGoodsAdapter mAdapter = new LetaoHomeZiyingNewUpGoodsAdapter(mContext, beans);
		gv_content.setAdapter(mAdapter);

		mLoading = (LoadingView) findViewById(R.id.letao_home_ziying_loading);
		mLoading.setLoadCallback(this);
		
		// true makes onStart show the full-screen loading view; the pull gestures pass false and
		// rely on the grid's own indicator.
		getNewUpData(true);// 获取自营商品上新商品列表数据
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.titlebarCommon_iv_btnLeft:
				finish();
				break;
			
			case R.id.titlebarCommon_iv_btnRight:// 右上角：弹出跳转菜单
				new PopLetaoHomeZyNewUp(mContext, new MyPopItemClickListener()).showPopupWindow(iv_btn_right);
				break;
			case R.id.titlebarCommon_iv_home:// 分享
				// This can open before any reply has arrived, in which case content is an empty
				// string.
				Intent intent=new Intent(mContext, CommonShareActivity.class);
				intent.putExtra("content", shareStr);
				startActivity(intent);
				break;
			default:
				break;
			}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// 下拉：刷新数据
		mStartNum = 1;
		getNewUpData(false);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// 上拉：加载更多数据
		mStartNum++;
		getNewUpData(false);
	}
	
	@Override
	public void onClickReload() {
		// Called from the LoadingView's reload action. It starts again from page 1 with the
		// loading view shown.
		mStartNum = 1;
		getNewUpData(true);
	}
	
	/**
	 * 处理列表数据
	 * @param beans
	 */
	private void handleData(List<LetaoHomeZiyingNewUpGoodsVO> beans) {
		// null means the request or the parsing failed. The pull-up increment is undone (page 1
		// stays 1), the pull indicator is stopped and the failed state is shown.
		if (beans == null) {
			if (mStartNum > 1) {
				mStartNum--;
			}
			gv_content.onRefreshComplete();
			mLoading.loadFailed();
			return;
		}

		// Page 1 replaces everything: the list is kept in mBeans, and a new adapter is built over
		// it with the item listener set before it is attached.
		if (mStartNum == 1) {
			if (beans == null || beans.size() == 0) { // 没有数据
				mLoading.loadEmptyData();
				return;
			}
			this.mBeans = beans;

			mAdapter = new LetaoHomeZiyingNewUpGoodsAdapter(mContext, beans);
			mAdapter.setOnGoodsItemClickListener(this);
			// getRefreshableView returns the inner GridView, so this replaces the placeholder
			// adapter from initView.
			gv_content.getRefreshableView().setAdapter(mAdapter);
		} else {
			// An empty later page only shows a no-more-data toast; the goods already on screen
			// stay.
			if (beans == null || beans.size() == 0) { // 没有数据
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
				gv_content.onRefreshComplete();
				return;
			}
			// Later pages rely on mBeans and mAdapter from an earlier page-1 success. The new
			// items are appended to the list handed to that adapter, and the adapter is then told
			// to redraw.
			mBeans.addAll(beans);
			mAdapter.notifyDataSetChanged();
		}
		gv_content.onRefreshComplete();
		mLoading.loadSuccess();
	}

	private class MyPopItemClickListener implements PopLetaoHomeZyNewUp.OnPopClickListener {
		@Override
		public void onClickMine() {// 跳转主界面
			gotoMine();
		}

		@Override
		public void onClickMain() {// 跳转主界面：首页
			gotoMain();
		}
	}
	 private void gotoMain() {
		 Intent it=new Intent(mContext, MainActivity.class);
		 // CLEAR_TOP closes any activities above an existing MainActivity in the task.
		 it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(it);
		 finish();
	    }
		 
	private void gotoMine() {
		Intent it = new Intent(mContext, MainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Differs from gotoMain only by the extra cart = "2".
		it.putExtra("cart", "2");
		startActivity(it);
		finish();
	}
			 
	@Override
	public void onItemClickListener(LetaoHomeZiyingNewUpGoodsVO bean) {
		// Tapping an item and tapping its add-cart button both open the detail page for the item's
		// ProductUrl; nothing is added to a cart here.
		Intent intent = new Intent(this, AliSdkGoodDetailActivity.class);
		intent.putExtra("url", bean.ProductUrl);
		startActivity(intent);
	}
			
	@Override
	public void onItemAddCartClickListener(LetaoHomeZiyingNewUpGoodsVO bean) {
		Intent intent = new Intent(this, AliSdkGoodDetailActivity.class);
		intent.putExtra("url", bean.ProductUrl);
		startActivity(intent);
	}

	/**
	 * 获取自营商品上新商品列表数据
	 */
	private void getNewUpData(final boolean load) {
		// Builds and posts one page request; load only decides whether the full-screen loading
		// view is shown. The nonce and the timestamp are reused in the signed string and in the
		// body so the two match.
		String nonce=String.valueOf(random.nextInt(10));
		Date currentTime=new Date();
		String year=sdfYear.format(currentTime);
		
		List<String> list=new ArrayList<String>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		list.add("page_no");
		list.add("page_size");
		
		// The order of the pairs in the signed string follows this list. page_no and page_size are
		// signed with the same values sent below, e.g. page_no_2&page_size_20 for the second page.
		List<String> listSort=SortUtil.listSort(list);
		
		StringBuilder sb=new StringBuilder();
		for (String string : listSort) {
			if(string.equals("b_app_id")){
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(string.equals("b_token_id")){
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
			}else if(string.equals("b_timestamp")){
				sb.append("b_timestamp_"+year+"&");
			}else if(string.equals("b_nonce")){
				sb.append("b_nonce_"+nonce+"&");
			}else if(string.equals("b_version")){
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(string.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(string.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(string.equals("page_no")){
				sb.append("page_no_"+mStartNum+"&");
			}else if(string.equals("page_size")){
				sb.append("page_size_"+mPageSize+"&");
			}
		}
		
		// Drops the trailing & left by the loop.
		String sortStr = sb.toString().substring(0, sb.toString().length()-1);//去掉末位的&
		
		RequestParams params=new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", year);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(sortStr));//请求签名
		params.addBodyParameter("page_no", String.valueOf(mStartNum));
		params.addBodyParameter("page_size", String.valueOf(mPageSize));
		
		HttpNewCollectXutilsClientUtils.getZiyingNewUpDataList(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				if(load)
					mLoading.loading();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ResponseNew response=JSON.parseObject(responseInfo.result, ResponseNew.class);
					// A missing list reaches handleData as null and is treated as a failure. An
					// exception here, such as one from a null jsonBean, reaches handleData through
					// the catch.
					LetaoHomeZiyingNewUpVO jsonBean=JSON.parseObject(response.data, LetaoHomeZiyingNewUpVO.class);
					handleData(jsonBean.list);
					// shareStr is updated after handleData, so the share button uses the newest
					// shareInfo when a reply carries one.
					if(jsonBean.shareInfo!=null){
						shareStr=JSON.toJSONString(jsonBean.shareInfo);
					}
					// The stored token is replaced only by a non-empty token_id, and only when no
					// exception was thrown earlier.
					if (!TextUtils.isEmpty(response.token_id))
					{
						SharePre.getInstance(mContext).setValue("token_id",
								response.token_id);
					}
				} catch (Exception e) {
					LogUtil.e("myapp","homeSearchProduct+==error");
					// Parse errors are handled like network failures: the page number is rolled
					// back and the failed state is shown.
					handleData(null);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.e("myapp","homeSearchProduct+==onFailure");
				handleData(null);
			}
		});
		
	}
}
