/*
 * Shows the user's coupons in a pull-to-refresh list, paged ten at a time, and in the payment flow
 * lets a tap return one coupon to the caller as JSON. onCreate reads the intent extras, then init
 * wires the views and makes the first request. An integer extra picks toGetCoupon when it is 0 and
 * toGetInsuranceCoupon otherwise, and the pull, reload and filter events go to the same pair. Both
 * requests sign their parameters, and their callbacks feed handleResponse, which replaces mBeans
 * on page 1 and appends to it on later pages. The filter view sets couponUseType and resets the
 * page to 1 before reloading, and a reported share posts the coupon id and then reloads.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.bean.ShareBean;
import cn.cylelia.app.common.bean.ShareItem;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.CouponSearch;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.my.adapter.CouponAdapter;
import cn.cylelia.app.module.my.bean.Coupon;
import cn.cylelia.app.module.my.bean.CouponAllVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogForShare;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.utils.ViewUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 我的优惠券
 */
public class MyCouponsActivity extends BaseActivity implements View.OnClickListener ,
                                                LoadingView.LoadingCallback,
                                                AbsListView.OnScrollListener, 
                                                PullToRefreshBase.OnRefreshListener2<ListView>, 
                                                AdapterView.OnItemClickListener,
                                                CouponAdapter.OnItemActionListener,
                                                DialogForShare.OnActionListener, CouponSearch.OnCouponActionListener{
    private LoadingView                       loadingView;
    private PullToRefreshListView               lv_content;
    private CouponAdapter mAdapter;
    /**
     * Set from the is_pay extra. Only when it is true does a row tap pick a coupon, and
     * filterShowCoupon then also compares totalPrice with each coupon's condition.
     */
    private boolean isPay;
    /**
     * Is -1 when the extra is absent, which takes the non-zero branch in init and in every reload.
     */
    private int mTag;//0优惠券 其他运费险
    /**
     * Is 0 when the extra is missing, so in the payment flow only coupons whose condition is 0 or
     * less pass the price check.
     */
    private float totalPrice;//订单总价
    
    /**
     * Backs the adapter. handleResponse replaces it on page 1 and appends to it afterwards, and
     * onItemClick indexes into it.
     */
    private List<CouponAllVO.CouponList> mBeans = new ArrayList<CouponAllVO.CouponList>();
    /**
     * Sent as the type parameter, but only by toGetData.
     */
    private String couponType = "weishiyong";
    
    /**
     * One-based page index, sent and signed as index. Page 1 tells handleResponse to rebuild the
     * adapter instead of appending.
     */
    private int mStartNum = 1;
    /**
     * Page size, sent and signed as size.
     */
    private int mCouponSize = 10;

    private CouponSearch couponSearch;
    /**
     * Status chosen in the search view, sent and signed as type. A row tap returns a coupon only
     * while it is "1".
     */
    private String couponUseType = "1";
    /**
     * Source of the nonce for each signed request.
     */
    private Random random = new SecureRandom();
    /**
     * Produces the 14-digit timestamp that is both signed and sent as b_timestamp.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");//时间格式化
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        // A missing extra yields -1, which init and every reload treat like any other non-zero
        // tag.
        mTag = getIntent().getIntExtra("is_insurance", -1);
        
        isPay = getIntent().getBooleanExtra("is_pay", false);
        totalPrice = getIntent().getFloatExtra("order_total_price", 0);
        
        init();
    }
    
    private void init(){
    	findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
    	if(mTag == 0){
    		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.coupon_actionbar_title);
    	}else{
    		((TextView)findViewById(R.id.titlebarCommon_tv_title)).setText("运费险券");
    	}
    	
		couponSearch = (CouponSearch) findViewById(R.id.coupon_search_filter);
		couponSearch.setCouponListener(this);
		
        lv_content = (PullToRefreshListView) findViewById(R.id.commonList_lv_content);
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        lv_content.getRefreshableView().setOnScrollListener(this);
        // Row taps are wired only in the payment flow; otherwise onItemClick never fires.
        if(isPay){
        	lv_content.setOnItemClickListener(this);
        }
        ViewUtil.addCommonFooter(mContext, lv_content);
        
        loadingView = (LoadingView) findViewById(R.id.common_loading);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoadCallback(this);
        
        // 为回到首位按钮设置事件监听器
        findViewById(R.id.commonList_iv_backTop).setOnClickListener(this);
        
        // The first request shows the full loading view. Pull-to-refresh later passes false and
        // relies on the list's own indicator.
        try {
        	if(mTag == 0){
        		toGetCoupon(true);
        	}else{//运费险
        		toGetInsuranceCoupon(true);
        	}
        } catch (Exception e) {
        }
    }
    
    /**
     * Fetches the three counters for the filter view. response.data must be a JSON object with the
     * three integer fields read below.
     */
    private void toGetNumData() {
        RequestParams params = new RequestParams();
        HttpClientUtils.getCouponTypeNum(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                JSONObject json = JSONObject.parseObject(response.data.toString());
                int weishiyong = json.getInteger("weishiyong");
                int yishiyong = json.getInteger("yishiyong");
                int yiguoqi = json.getInteger("yiguoqi");
                couponSearch.setCouponNum(weishiyong, yishiyong, yiguoqi);
            }

			@Override
			public void onFailure(int errorCode, String content, Throwable tr) {
			}

			@Override
			public void onFinish() {
			}
        });
    }
    
    /**
     * Loads a page by couponType and marks each coupon through filterShowCoupon. A failure goes to
     * handleResponse(null, null), which shows the failed state, and onFinish ends the refresh
     * indicator.
     */
    private void toGetData(final boolean isShowLoadingView){
        if (isShowLoadingView) {
            loadingView.loading();
        }
        RequestParams params = new RequestParams();
        params.put("start_num", String.valueOf(mStartNum));
        params.put("type", couponType);

        HttpClientUtils.getCouponListByType(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                if (!TextUtils.isEmpty(response.data)) {
                    List<Coupon> data = JSON.parseArray(response.data, Coupon.class);
                    filterShowCoupon(data, isPay);
                } else {
                    ToastUtil.showText(mContext, "数据格式错误");
                }
            }

            @Override
            public void onFailure(int errorCode, String content, Throwable tr) {
                handleResponse(null, null);
            }

            @Override
            public void onFinish() {
                lv_content.onRefreshComplete();
            }
        });
    }
    
    
    
    
    /**
     * Applies one page of results. null means failure and shows the failed state. An empty first
     * page shows the empty state and keeps the old adapter. An empty later page shows a toast but
     * still falls through, so the rows stay as they were and loadSuccess runs. The couponType
     * argument shadows the field and is what the adapter receives.
     */
    private void handleResponse(List<CouponAllVO.CouponList> data, String couponType) {
        if (data == null) {
            loadingView.loadFailed();
            return;
        }

        if (mStartNum == 1) {
            if (data.size() == 0) {
            	loadingView.loadEmptyData();
                return;
            }
        } else {
            if (data.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
            }
        }

        if (mStartNum == 1) {
            // The received list itself becomes mBeans, so later pages append to the same object
            // the new adapter holds.
            mBeans = data;
            mAdapter = new CouponAdapter(mContext, mBeans, couponType, mTag);
            mAdapter.setOnItemActionListener(this);
            ListView slv = lv_content.getRefreshableView();
            slv.setAdapter(mAdapter);
        } else {
            mBeans.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
        
        loadingView.loadSuccess();
        lv_content.onRefreshComplete();
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.commonList_iv_backTop:
            lv_content.getRefreshableView().setSelection(0);
            break;
        case R.id.titlebarCommon_iv_btnLeft:
        	finish();
        	break;
        default:
            break;
        }
    }
    
    @Override
    public void onClickReload() {
    	// Called by the loading view's retry. Like the first load, it leaves mStartNum as it is.
    	if(mTag == 0){
    		toGetCoupon(true);
    	}else{//运费险
    		toGetInsuranceCoupon(true);
    	}
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes handleResponse replace the list instead of appending to it.
        mStartNum = 1;
        if(mTag == 0){
        	toGetCoupon(false);
        }else{//运费险
        	toGetInsuranceCoupon(false);
        }
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // mBeans starts as an empty list and handleResponse only assigns non-null lists, so this
        // branch increments: after page 1 the request asks for index 2.
        mStartNum = mBeans == null ? 1 : ++mStartNum;
        if(mTag == 0){
        	toGetCoupon(false);
        }else{//运费险
        	toGetInsuranceCoupon(false);
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 设置"返回到首位"按钮是否可见
        if (firstVisibleItem > Constants.FIRST_VISIBLE_COMMON_ITEM) {
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include header views, so those are subtracted. A tap on the footer added in
        // init gives an index at or beyond mBeans.size(), which the check below ignores.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if ("1".equals(couponUseType) && index < mBeans.size()) {
            CouponAllVO.CouponList item = mBeans.get(index);
            Coupon coupon = new Coupon();
            coupon.id = item.id;
            coupon.name = item.name;
            // money and condition arrive as strings and are truncated to int, so "12.50" becomes
            // 12. A non-numeric value makes parseFloat throw.
            coupon.money = (int) Float.parseFloat(item.money);
            coupon.condition = (int) Float.parseFloat(item.condition);
            coupon.remark = item.remark;
            // The caller receives the coupon as a JSON string under the extra coupon.
            setResult(RESULT_OK, new Intent().putExtra("coupon", JSON.toJSONString(coupon)));
            finish();
        }
    }

	@Override
	public void onShare(Coupon item) {
		
		ShareItem shareItem = new ShareItem();
		shareItem.title = mContext.getString(R.string.share_title);
		shareItem.content = item.share_content;
		
		ShareBean shareBean = new ShareBean();
		shareBean.url = item.share_url;
		shareBean.image = item.share_image;
		// wechat, moments and qq share one ShareItem instance. weibo gets a copy, so appending the
		// URL below changes only its text.
		shareBean.wechat = shareItem;
		shareBean.moments = shareItem;
		shareBean.qq = shareItem;
		
		shareBean.weibo = shareItem.copy();
		shareBean.weibo.content += shareBean.url;
		
		Bundle bundle = new Bundle();
		// The coupon id travels in the share bean's extras.
		bundle.putInt("coupon_id", item.id);
		shareBean.extra = bundle;
		
		new DialogForShare(mContext).setShareParams(shareBean)
								.setOnActionListener(this)
								.show();
	}

	/**
	 * Receives a coupon id from the share dialog's listener and reports the share to the server.
	 */
	@Override
	public void onShareSuccess(int couponId) {
		toNotifyShareSuccess(couponId);
	}
	
	/**
	 * Shows the blocking loading dialog while the id is posted. Success reloads through toGetData
	 * without the full loading view, and onFinish hides the dialog.
	 */
	private void toNotifyShareSuccess(int couponId) {
		showLD();
		RequestParams params = new RequestParams();
		params.put("id", couponId);
		
		HttpClientUtils.notifyShareSuccess(mContext, params, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				toGetData(false);
			}

			@Override
			public void onFinish() {
				dismissLD();
			}

			@Override
			public void onFailure(int errorCode, String content, Throwable tr) {
			}
		});
	}

	@Override
	public void onCouponRulesFilterBy(String status) {
		// A filter change restarts paging at 1 and clears the rows at once, so coupons of the old
		// status vanish while the new page loads.
		couponUseType = status;
        mStartNum = 1;
        mBeans.clear();
        if(mAdapter != null){
        	mAdapter.notifyDataSetChanged();
        }
        // The stored login flag decides between reloading and asking the user to log in.
        // HttpClientUtils.toCancel is called before the new request is made.
        if(SharePre.getInstance(mContext).getValue("is_letao_login", false)){
        	HttpClientUtils.toCancel();
        	if(mTag == 0){
        		toGetCoupon(true);
        	}else{//运费险
        		toGetInsuranceCoupon(true);
        	}
        }else{
        	showLoginDialog();
        }
	}
	
	/**
	 * Two-button dialog whose left button runs no code of its own.
	 */
	private void showLoginDialog(){
    		new CommonDialog(mContext, false)
    		.setTitleText(R.string.login_please)
    		.setContent(R.string.this_request_need_login)
    		.setButtonText(R.string.cancel, R.string.login)
    		.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
							
				@Override
				public void onClickButtonRight() {
					// All stored preferences, the token included, are cleared before the login
					// screen opens with request code RequestCode.LOGIN.
					SharePre.getInstance(mContext).clear();
					Intent intent2 = new Intent(MyCouponsActivity.this, LoginActivity.class);
					intent2.putExtra("need_back", true);
					startActivityForResult(intent2, RequestCode.LOGIN);
				}
				
				@Override
				public void onClickButtonLeft() {
						
				}
			}).show();
    }
    
    
    /**
     * Sets each coupon's is_show in place and returns the same list. The value is "0" when isuse
     * and is_expires are both "0" and, in the payment flow, totalPrice is also at least the
     * condition; otherwise it is "1". With totalPrice 99.5, a usable coupon with condition 100
     * gets "1" and one with condition 99 gets "0".
     */
    private List<Coupon> filterShowCoupon(List<Coupon> origin, boolean isPay){
    	if(isPay){
    		for (Coupon coupon : origin) {
        		if(("0".equals(coupon.isuse)) && ("0".equals(coupon.is_expires))){
        			if(totalPrice >= coupon.condition){
        				coupon.is_show = "0";
        			}else{
        				coupon.is_show = "1";
        			}
        		}else{
        			coupon.is_show = "1";
        		}
    		}
    	}else{
    		for (Coupon coupon : origin) {
        		if(("0".equals(coupon.isuse)) && ("0".equals(coupon.is_expires))){
        			coupon.is_show = "0";
        		}else{
        			coupon.is_show = "1";
        		}
    		}
    	}
    	
		return origin;
    }
    
    /**
     * Loads one page of coupons for couponUseType and mStartNum. The timestamp and nonce are
     * computed once, so the signed string and the body carry the same values.
     */
    private void toGetCoupon(final boolean isShowLoadingView) {
        if (isShowLoadingView) {
            loadingView.loading();
        }
        
        // The nonce ranges from 0 to Integer.MAX_VALUE - 1.
        String randomStr = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
    	String timeStamp = sdfYear.format(date);
        
    	List<String> lists = new ArrayList<String>();
		lists.add("b_app_id");
		lists.add("b_token_id");
		lists.add("b_timestamp");
		lists.add("b_nonce");
		lists.add("b_version");
		lists.add("b_device_id");
		lists.add("b_app_key");
		lists.add("type");
		lists.add("index");
		lists.add("size");
		
		// The signed string follows whatever order SortUtil.listSort returns.
		List<String> listSorted = SortUtil.listSort(lists);
		
		StringBuilder stringBuilder = new StringBuilder();
		
		// Each key matches exactly one branch and appends key_value&, for example index_2& and
		// size_10& for the second page.
		for (String str : listSorted) {
			if(str.equals("b_app_id")){
				stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}
			if(str.equals("b_token_id")){
				stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}
			if(str.equals("b_timestamp")){
				stringBuilder.append("b_timestamp_" + timeStamp + "&");
			}
			if(str.equals("b_nonce")){
				stringBuilder.append("b_nonce_" + randomStr + "&");
			}
			if(str.equals("b_version")){
				stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			}
			if(str.equals("b_device_id")){
				stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}
			if(str.equals("b_app_key")){
				stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
			if(str.equals("type")){
				stringBuilder.append("type_" + couponUseType + "&");
			}
			if(str.equals("index")){
				stringBuilder.append("index_" + mStartNum + "&");
			}
			if(str.equals("size")){
				stringBuilder.append("size_" + mCouponSize + "&");
			}
		}
		
		// Drops the trailing & before hashing, so ten segments give k1_v1&…&k10_v10. The builder
		// is never empty here because all ten keys append.
		String sign = MD5NewUtil.MD5(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
		
		// Only token, timestamp, nonce, sign, type, index and size are added here. App id,
		// version, device id and app key appear only in the signed string.
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timeStamp);
		params.addBodyParameter("b_nonce", randomStr);
		params.addBodyParameter("b_sign", sign);
		params.addBodyParameter("type", couponUseType);
		params.addBodyParameter("index", String.valueOf(mStartNum));//页号
		params.addBodyParameter("size", String.valueOf(mCouponSize));//每页大小
		
		HttpNewXutilsClientUtils.toGetMyCoupon(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					ResponseNew response = JSON.parseObject(info.result, ResponseNew.class);
					// The stored token is replaced before the list and counters are applied. A
					// parse exception or null data skips the rest of the block.
					if(!TextUtils.isEmpty(response.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
					CouponAllVO couponAllVO = JSON.parseObject(response.data,CouponAllVO.class);
					List<CouponAllVO.CouponList> coupons = couponAllVO.ListMyDisCoupon;
					handleResponse(coupons, couponUseType);
					// NotUsed, IsUsed and Expired feed the filter view's three counters after each
					// parsed page.
					int weishiyong = couponAllVO.NotUsed;
					int yishiyong = couponAllVO.IsUsed;
					int yiguoqi = couponAllVO.Expired;
					couponSearch.setCouponNum(weishiyong, yishiyong, yiguoqi);
				} catch (Exception e) {
					// Any exception, including null data or a null list, ends in the failed state.
					// handleResponse returns before onRefreshComplete when given null, so it is
					// called explicitly.
					handleResponse(null, null);
					lv_content.onRefreshComplete();
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure shows the failed view. The explicit onRefreshComplete is
				// needed because handleResponse returns early on null.
				handleResponse(null, null);
				lv_content.onRefreshComplete();
			}
			
		});
        
    }
    
    /**
     * Uses the same signing, body and result handling as toGetCoupon but sends through
     * toGetMyInsuranceCoupon. Both copies build the signed string the same way and should be
     * changed together.
     */
    private void toGetInsuranceCoupon(final boolean isShowLoadingView) {
        if (isShowLoadingView) {
            loadingView.loading();
        }
        
        String randomStr = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
    	String timeStamp = sdfYear.format(date);
        
    	List<String> lists = new ArrayList<String>();
		lists.add("b_app_id");
		lists.add("b_token_id");
		lists.add("b_timestamp");
		lists.add("b_nonce");
		lists.add("b_version");
		lists.add("b_device_id");
		lists.add("b_app_key");
		lists.add("type");
		lists.add("index");
		lists.add("size");
		
		List<String> listSorted = SortUtil.listSort(lists);
		
		StringBuilder stringBuilder = new StringBuilder();
		
		for (String str : listSorted) {
			if(str.equals("b_app_id")){
				stringBuilder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}
			if(str.equals("b_token_id")){
				stringBuilder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}
			if(str.equals("b_timestamp")){
				stringBuilder.append("b_timestamp_" + timeStamp + "&");
			}
			if(str.equals("b_nonce")){
				stringBuilder.append("b_nonce_" + randomStr + "&");
			}
			if(str.equals("b_version")){
				stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			}
			if(str.equals("b_device_id")){
				stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}
			if(str.equals("b_app_key")){
				stringBuilder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
			if(str.equals("type")){
				stringBuilder.append("type_" + couponUseType + "&");
			}
			if(str.equals("index")){
				stringBuilder.append("index_" + mStartNum + "&");
			}
			if(str.equals("size")){
				stringBuilder.append("size_" + mCouponSize + "&");
			}
		}
		
		// Same trailing-& removal and MD5 as in toGetCoupon.
		String sign = MD5NewUtil.MD5(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timeStamp);
		params.addBodyParameter("b_nonce", randomStr);
		params.addBodyParameter("b_sign", sign);
		params.addBodyParameter("type", couponUseType);
		params.addBodyParameter("index", String.valueOf(mStartNum));//页号
		params.addBodyParameter("size", String.valueOf(mCouponSize));//每页大小
		
		HttpNewXutilsClientUtils.toGetMyInsuranceCoupon(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					ResponseNew response = JSON.parseObject(info.result, ResponseNew.class);
					// As in toGetCoupon, a returned token_id replaces the stored one before the
					// page is applied.
					if(!TextUtils.isEmpty(response.token_id)){
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
					}
					CouponAllVO couponAllVO = JSON.parseObject(response.data,CouponAllVO.class);
					List<CouponAllVO.CouponList> coupons = couponAllVO.ListMyDisCoupon;
					handleResponse(coupons, couponUseType);
					int weishiyong = couponAllVO.NotUsed;
					int yishiyong = couponAllVO.IsUsed;
					int yiguoqi = couponAllVO.Expired;
					couponSearch.setCouponNum(weishiyong, yishiyong, yiguoqi);
				} catch (Exception e) {
					// A parse failure or null data shows the failed view and stops the refresh
					// indicator explicitly.
					handleResponse(null, null);
					lv_content.onRefreshComplete();
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure ends the same way, with the failed view and an explicit
				// onRefreshComplete.
				handleResponse(null, null);
				lv_content.onRefreshComplete();
			}
			
		});
        
    }

}
