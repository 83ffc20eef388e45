/*
 * Shows the user's collection list in two tabs, pages through it with pull-to-refresh, lets the
 * user select items in an edit mode and delete them, and suggests items when a tab is empty. Each
 * fetch goes through getCollections, whose callback passes the parsed list, or null on failure, to
 * handleResponse; that method either replaces the adapter for page one, appends later pages, or
 * switches to the empty-state view and calls toGetMakeLikeData. The paging fields mStartNum and
 * mFlag, the list mBeans and the edit flag are shared by the click, scroll, refresh and network
 * callbacks. Every request is signed the same way: sorted key names are joined as key_value pairs,
 * then MD5-hashed into b_sign.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.HeightFixedGridView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.common.ui.CheckUrlActivity;
import cn.cylelia.app.module.guesslike.bean.LikeLocalsVO;
import cn.cylelia.app.module.guesslike.bean.LikesVO;
import cn.cylelia.app.module.home.bean.CollectionWrapSVO;
import cn.cylelia.app.module.my.adapter.CollectionGuessLikeAdapter;
import cn.cylelia.app.module.my.adapter.CollectionItemAdapter;
import cn.cylelia.app.module.my.bean.CollectionItem;
import cn.cylelia.app.module.my.view.CollectionFooterView;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.utils.TranscodingUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;

/**
 * dec:我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements
		View.OnClickListener , PullToRefreshBase.OnRefreshListener2<ListView>,CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener,
		CollectionItemAdapter.OnActionListener,LoadingView.LoadingCallback, AbsListView.OnScrollListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * List wrapper that supports pulling down to reload page one and pulling up to load the next
	 * page.
	 */
	private PullToRefreshListView lv_content;
	private CollectionItemAdapter mAdapter;
	private LoadingView loadingView;
	/**
	 * Created once and reused across onNewIntent, so the add/remove calls in handleResponse always
	 * act on the same footer instance.
	 */
	private CollectionFooterView mFooterView;
	/**
	 * When true, the adapter shows selection boxes and the delete toolbar is visible;
	 * handleResponse forces it back to false when a first page comes back empty.
	 */
	private boolean isEditMode;
	private TextView tv_btnRight;
	private LinearLayout ll_toolbar;
	private CheckBox cb_all;

	/**
	 * Rows currently shown; the same list object is handed to the adapter, so adding, removing or
	 * toggling its items followed by notifyDataSetChanged updates the screen.
	 */
	private List<CollectionItem> mBeans;
	/**
	 * One-based page number sent as start_num; 1 means a full reload that replaces the adapter,
	 * higher values append.
	 */
	private int mStartNum = 1;
	/**
	 * Tracks whether mFooterView is attached, so it is added or removed at most once per state
	 * change.
	 */
	private boolean mFooterViewVis = false;
	/**
	 * Rows requested per page, sent as page_count.
	 */
	private int mPageCount = 40;
	/**
	 * Current tab: 0 for the left radio button, 1 for the right one; sent as Flags and passed to
	 * the adapter.
	 */
	private int mFlag = 0;

	private LinearLayout ll_empty_state;
	private RadioButton rb_left, rb_right;
	private TextView tv_empty_tip;
	private HeightFixedGridView gv_guess_like;
	private ScrollView scrollView;
	
	/**
	 * Source of the per-request nonce, a value from 0 to Integer.MAX_VALUE - 1 sent as b_nonce and
	 * included in the signature.
	 */
	private Random random = new SecureRandom();  
	/**
	 * Produces the 14-digit b_timestamp text used in each request and its signature.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式 
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		init();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Resets paging to page one of the left tab, then rebuilds the screen, which also triggers
		// a fresh fetch.
		setIntent(intent);
		mStartNum = 1;
		mFlag = 0;
		init();
	}

	/**
	 * Binds views and listeners, then starts the first fetch with the loading view shown; it runs
	 * again from onNewIntent, so everything here must tolerate being repeated.
	 */
	private void init() {
    	findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);

		RadioGroup rg_my_collection = (RadioGroup)findViewById(R.id.rg_my_collection);
		rb_left = (RadioButton)findViewById(R.id.rb_my_collection_left);
		rb_right = (RadioButton)findViewById(R.id.rb_my_collection_right);

		// The listener is detached while the left tab is selected so this call does not run
		// onCheckedChanged and start a second fetch alongside the one at the end of init.
		rg_my_collection.setOnCheckedChangeListener(null);
		rb_left.setChecked(true);
		rg_my_collection.setOnCheckedChangeListener(this);


		ll_empty_state = (LinearLayout)findViewById(R.id.ll_my_collection_empty);
		scrollView = (ScrollView)findViewById(R.id.scroll_view);
		tv_empty_tip = (TextView)findViewById(R.id.tv_collection_or_unforce);
		gv_guess_like = (HeightFixedGridView)findViewById(R.id.gv_content_collection_empty);

    	// Reused when init runs again, so a second footer instance is never created.
    	if (mFooterView == null) {
    		mFooterView = new CollectionFooterView(mContext);
    	}

		tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
    	tv_btnRight.setText(R.string.edit);
    	tv_btnRight.setOnClickListener(this);

    	ll_toolbar = (LinearLayout) findViewById(R.id.myCollection_ll_toolbar);
    	ll_toolbar.setVisibility(View.GONE);

		cb_all = (CheckBox) findViewById(R.id.toolbar_cb_all);
		cb_all.setOnCheckedChangeListener(this);


		lv_content = (PullToRefreshListView) findViewById(R.id.commonList_lv_content);
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
    	lv_content.setOnItemClickListener(this);
    	lv_content.getRefreshableView().setOnScrollListener(this);

    	findViewById(R.id.commonList_iv_backTop).setOnClickListener(this);
    	findViewById(R.id.toolbart_tv_delete).setOnClickListener(this);

    	loadingView = (LoadingView) findViewById(R.id.common_loading);
    	loadingView.setLoadCallback(this);


    	// The right title button stays disabled until handleResponse runs for this request.
    	getCollections(true);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titlebarCommon_tv_btnRight:
			// Toggles edit mode; the adapter may still be null if no non-empty page has loaded, in
			// which case only the title text and toolbar change.
			isEditMode = !isEditMode;
			if (mAdapter != null) {
				mAdapter.setEditMode(isEditMode);
			}
			tv_btnRight.setText(isEditMode ? R.string.finish : R.string.edit);
			ll_toolbar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
			break;
		case R.id.commonList_iv_backTop:
			lv_content.getRefreshableView().setSelection(0);
			break;
		case R.id.toolbart_tv_delete:
			if (mBeans == null || mBeans.size() == 0) {
				ToastUtil.showToast(mContext, R.string.alert_no_collection_to_delete);
				return;
			}
			// Deletion only happens after the right dialog button is pressed; it sends every
			// currently checked row.
			new CommonDialog(mContext).setTitleVisible(false)
					.setContent(R.string.my_collection_delete_dialog_tip)
					.setButtonText(R.string.cancel,R.string.delete)
					.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
						@Override
						public void onClickButtonLeft() {
						}
						@Override
						public void onClickButtonRight() {
							deleteCollections(filterSelectedItems(mBeans));
						}
					}).show();
			break;
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		}
	}
	
	/**
	 * Returns a new list of the checked items in their display order; an empty input or no checked
	 * items gives an empty list.
	 */
	private List<CollectionItem> filterSelectedItems(List<CollectionItem> items) {
		List<CollectionItem> delItems = new ArrayList<CollectionItem>();
		for (CollectionItem item : items) {
			if (item.isChecked) {
				delItems.add(item);
			}
		}
		return delItems;
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching tabs always restarts at page one, so the new tab's first page replaces the old
		// list instead of being appended.
		mStartNum = 1;
		if (rb_left.getId() == checkedId) {
			mFlag = 0;
			getCollections(true);
		}
		else if (rb_right.getId() == checkedId){
			mFlag = 1;
			findViewById(R.id.commonList_iv_backTop).setVisibility(View.GONE);
			getCollections(true);
		}
	}


	/**
	 * Receives the rows from getCollections; null means the request or parsing failed. Page one
	 * replaces the list or shows the empty state, while later pages are appended to mBeans.
	 */
	private void handleResponse(List<CollectionItem> beans) {
		tv_btnRight.setEnabled(true);
		if (beans == null) {
			// Undoes the increment from onPullUpToRefresh so the next pull-up asks for the same
			// page again, e.g. a failed page 3 sets mStartNum back to 2 and the next pull-up
			// requests 3.
			if (mStartNum > 1) {
				mStartNum--;
			}
			loadingView.loadFailed();
			lv_content.onRefreshComplete();
			return;
		}
		if (mStartNum == 1) {
			// An empty first page leaves edit mode, shows the tab-specific empty tip, greys out
			// and disables the edit button, and loads suggestions into the grid.
			if(beans.size() == 0){
				//无收藏
				toGetMakeLikeData();
				isEditMode = false;
				if (mAdapter != null) {
					mAdapter.setEditMode(isEditMode);
				}
				tv_btnRight.setText(isEditMode ? R.string.finish : R.string.edit);
				ll_toolbar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
				
				if(mFlag==0){
					tv_empty_tip.setText(R.string.my_collection_no_goods);
				}else{
					tv_empty_tip.setText(R.string.my_unforce_no_goods);
				}
				ll_empty_state.setVisibility(View.VISIBLE);
				lv_content.setVisibility(View.GONE);
				tv_btnRight.setTextColor(mContext.getResources().getColor(R.color.titlebar_text_btn_gray_pressed));
				tv_btnRight.setClickable(false);
				loadingView.loadSuccess();
				lv_content.onRefreshComplete();
				
				// Posted so the scroll to the top runs after the empty-state layout has been laid
				// out.
				scrollView.post(new Runnable() {
					public void run() {
						scrollView.scrollTo(0, 0);
					}
				});
				
			}else{
				
				ll_empty_state.setVisibility(View.GONE);
				lv_content.setVisibility(View.VISIBLE);
				tv_btnRight.setTextColor(mContext.getResources().getColor(R.color.c_333333));
				tv_btnRight.setClickable(true);
				
				// A new adapter is built for every first page, carrying over the current edit mode
				// and tab.
				mBeans = beans;
				mAdapter = new CollectionItemAdapter(mContext, mBeans,mFlag);
				mAdapter.setOnActionListener(this);
				mAdapter.setEditMode(isEditMode);
				lv_content.getRefreshableView().setAdapter(mAdapter);
				// Syncs the select-all box with the loaded rows; if that changes its state, the
				// bulk handler below runs and applies the new state to every row.
				cb_all.setChecked(isCheckedAll(mBeans));
				loadingView.loadSuccess();
				lv_content.onRefreshComplete();
			}
			// The footer follows whether page one has any rows: removed when it is empty, added
			// when it has items.
			if (mFooterViewVis && beans.size() == 0) {
				mFooterViewVis = false;
    			lv_content.getRefreshableView().removeFooterView(mFooterView);
			}
			if (!mFooterViewVis && beans.size() > 0) {
				mFooterViewVis = true;
    			lv_content.getRefreshableView().addFooterView(mFooterView);
    		}
		}
		else {            
			// An empty later page only shows a toast; mStartNum keeps the incremented value, so
			// the next pull-up asks for the page after it.
			if (beans.size() == 0) {
				ToastUtil.showToast(mContext, R.string.alert_no_more_data);
			}
			lv_content.onRefreshComplete();
			mBeans.addAll(beans);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns true for a null list, an empty list, or when every non-null item is checked; null
	 * entries are skipped.
	 */
	private boolean isCheckedAll(List<CollectionItem> items) {
		if (items == null) {
			return true;
		}
		for (CollectionItem item : items) {
			if (item == null) {
				continue;
			}
			if (!item.isChecked) {
				return false;
			}
		}
		return true;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows without an id of their own, such as the added footer, report -1 and are ignored;
		// otherwise the row id is used as the index into mBeans, which requires the adapter's ids
		// to match list positions.
		if (id != -1) {
			gotoCheckUrl(mBeans.get((int)id));
		}
	}
	
	/**
	 * Items without a url are ignored; otherwise the url is opened in CheckUrlActivity under the
	 * extra "url".
	 */
	private void gotoCheckUrl(CollectionItem item) {
		if (item == null || TextUtils.isEmpty(item.url)) {
			return;
		}
		Intent intent = new Intent(this, CheckUrlActivity.class);
		intent.putExtra("url", item.url);
		startActivity(intent);
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		// Pull-down reloads page one without the full-screen loading view, because the list shows
		// its own refresh indicator.
		mStartNum = 1;
		getCollections(false);
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		// Pull-up requests the next page; handleResponse rolls this back if the request fails.
		mStartNum++;
		getCollections(false);
	}


	@Override
	public void onClickReload() {
		getCollections(true);
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (mBeans == null) {
			return;
		}
		for (CollectionItem item : mBeans) {
			item.isChecked = isChecked;
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		cb_all.setChecked(isCheckedAll(mBeans));
	}

	@Override
	public void onCheckedChanged(int position, boolean isChecked) {
		mAdapter.notifyDataSetChanged();
		cb_all.setOnCheckedChangeListener(null);
		cb_all.setChecked(isCheckedAll(mBeans));
		cb_all.setOnCheckedChangeListener(this);
	}


	@Override
	public void onSimilarClick(CollectionItem item,int flag) {
		String json = JSON.toJSONString(item);
		Intent i = new Intent(mContext, SimilarGoodsActivity.class);
		i.putExtra("item", json);
		i.putExtra("flag", flag);
		startActivity(i);
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The back-to-top button appears only once the first visible row index is above 1, so it
		// stays hidden near the top of the list.
		if (firstVisibleItem > 1) {
			findViewById(R.id.commonList_iv_backTop).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.commonList_iv_backTop).setVisibility(View.GONE);
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Joins the ids with commas and no trailing comma, e.g. ids 4, 9, 12 give "4,9,12"; an empty
	 * list gives "".
	 */
	private String getIdList(List<CollectionItem> beans) {
		StringBuilder sb = new StringBuilder();
		int size = beans.size();
		for(int i=0; i<size; i++) {
			sb.append(beans.get(i).id);
			if (i != size -1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * Requests page mStartNum of tab mFlag. showLoading chooses whether the full-screen loading
	 * view appears; pull-to-refresh passes false because the list shows its own indicator.
	 */
	private void getCollections(final boolean showLoading) {
		tv_btnRight.setEnabled(false);

    	String nonce  = String.valueOf(random.nextInt(Integer.MAX_VALUE));  
		Date date = new Date();  
		String timestamps = sdfYear.format(date);

    	RequestParams params = new RequestParams("UTF-8");

		// These key names define the signature; every key added here needs a matching branch
		// below, or it is left out of the signed text.
		List<String> strList = new ArrayList<String>();
		strList.add("b_app_id");
		strList.add("b_token_id");
		strList.add("b_timestamp");
		strList.add("b_nonce");
		strList.add("b_version");
		strList.add("b_device_id");
		strList.add("b_app_key");
		strList.add("start_num");
		strList.add("page_count");
		strList.add("Flags");
		strList.add("search_key");


		//引用方法：SortUtil.listSort(参数)
		List<String> newstrList = SortUtil.listSort(strList);

		StringBuilder sb = new StringBuilder();

		// Builds "key_value&" pieces in the order SortUtil.listSort returns; search_key is signed
		// with an empty value, matching the empty body parameter sent below.
		for(String b_key : newstrList){
			if(b_key.equals("b_app_id")){
				sb.append("b_app_id_"+ HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(b_key.equals("b_token_id")){
				sb.append("b_token_id_"+ SharePre.getInstance(mContext).getValue("token_id",""+"")+"&");
			}else if(b_key.equals("b_timestamp")){
				sb.append("b_timestamp_"+timestamps+"&");
			}else if(b_key.equals("b_nonce")){
				sb.append("b_nonce_"+nonce+"&");
			}else if(b_key.equals("b_version")){
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(b_key.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(b_key.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(b_key.equals("start_num")){
				sb.append("start_num_" + mStartNum +"&");
			}else if(b_key.equals("page_count")){
				sb.append("page_count_"	+ mPageCount+ "&");
			}else if(b_key.equals("Flags")){
				sb.append("Flags_" + mFlag+ "&");
			}else if(b_key.equals("search_key")){
				sb.append("search_key_"	+ ""	+ "&");
			}
		}
		// Drops the final "&", e.g. "a_1&b_2&" becomes "a_1&b_2", before the text is MD5-hashed
		// into b_sign.
		String signText = sb.toString().substring(0, sb.toString().length() - 1);

		// The body carries the token, timestamp, nonce and signature plus the page fields; the
		// same nonce and timestamp strings used in the signature must be sent here.
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id",""));
		params.addBodyParameter("b_timestamp", timestamps);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));

    	params.addBodyParameter("start_num", String.valueOf(mStartNum));
    	params.addBodyParameter("page_count", String.valueOf(mPageCount));
    	params.addBodyParameter("Flags", String.valueOf(mFlag));
    	params.addBodyParameter("search_key", "");

		HttpNewXutilsClientUtils.getMyCollections(mContext, params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				if (showLoading) {
					loadingView.loading();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					// Any parse error, or missing data that causes an exception, is routed to
					// handleResponse(null), so the loading view shows failure.
					ResponseNew rs = JSON .parseObject(responseInfo.result,	ResponseNew.class);
					CollectionWrapSVO bean = JSON.parseObject(rs.data, CollectionWrapSVO.class);
					handleResponse(bean.ls);

					// A returned token replaces the stored one, so the next request signs and
					// sends the new value.
					if (!TextUtils.isEmpty(rs.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id",rs.token_id);
					}
				}catch (Exception e){
					handleResponse(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				handleResponse(null);
			}
		});
	}
	
	
	/**
	 * Sends the ids of the given items to the server while a progress dialog is shown. An empty
	 * selection still sends a request, with an empty id_list.
	 */
	private void deleteCollections(final List<CollectionItem> beans) {
		if (beans == null) {
			return;
		}

		showLD();
		String nonce  = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String timestamps = sdfYear.format(date);

    	RequestParams params = new RequestParams("UTF-8");

		List<String> strList = new ArrayList<String>();
		strList.add("b_app_id");
		strList.add("b_token_id");
		strList.add("b_timestamp");
		strList.add("b_nonce");
		strList.add("b_version");
		strList.add("b_device_id");
		strList.add("b_app_key");
		// id_list is both signed and sent as the same comma-separated string produced by
		// getIdList.
		strList.add("id_list");

		//引用方法：SortUtil.listSort(参数)
		List<String> newstrList = SortUtil.listSort(strList);

		StringBuilder sb = new StringBuilder();

		for(String b_key : newstrList){
			if(b_key.equals("b_app_id")){
				sb.append("b_app_id_"+ HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(b_key.equals("b_token_id")){
				sb.append("b_token_id_"+ SharePre.getInstance(mContext).getValue("token_id",""+"")+"&");
			}else if(b_key.equals("b_timestamp")){
				sb.append("b_timestamp_"+timestamps+"&");
			}else if(b_key.equals("b_nonce")){
				sb.append("b_nonce_"+nonce+"&");
			}else if(b_key.equals("b_version")){
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(b_key.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(b_key.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}else if(b_key.equals("id_list")){
				sb.append("id_list_" + getIdList(beans)+"&");
			}
		}
		String signText = sb.toString().substring(0, sb.toString().length() - 1);

		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id",""));
		params.addBodyParameter("b_timestamp", timestamps);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));

    	params.addBodyParameter("id_list", getIdList(beans));
    	HttpNewXutilsClientUtils.deleteCollections(mContext, params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					ResponseNew rs = JSON .parseObject(responseInfo.result,	ResponseNew.class);
					// With select-all on, the whole tab is fetched again; otherwise the deleted
					// items are removed from the shown list in place and the select-all box is
					// re-evaluated.
					if (cb_all.isChecked()) {
						getCollections(true);
					} else {
						mBeans.removeAll(beans);
						mAdapter.notifyDataSetChanged();
						cb_all.setChecked(isCheckedAll(mBeans));
					}
					// The progress dialog is dismissed on success, on a parse exception and on a
					// network failure.
					dismissLD();
					if (!TextUtils.isEmpty(rs.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id",rs.token_id);
					}
				} catch (Exception e) {
					dismissLD();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
			}
		});
	}


	/**
	 * Loads suggestions for the empty state. Only the common signed fields are sent, and any
	 * failure or parse error leaves the grid as it is.
	 */
	private void toGetMakeLikeData(){

		String nonce  = String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String timestamps = sdfYear.format(date);

		// The same key list as the other requests, minus the page and id fields, so only the
		// common fields are signed.
		List<String> strList = new ArrayList<String>();
		strList.add("b_app_id");
		strList.add("b_token_id");
		strList.add("b_timestamp");
		strList.add("b_nonce");
		strList.add("b_version");
		strList.add("b_device_id");
		strList.add("b_app_key");

		//引用方法：SortUtil.listSort(参数)
		List<String> newstrList = SortUtil.listSort(strList);

		StringBuilder sb = new StringBuilder();

		for(String b_key : newstrList){
			if(b_key.equals("b_app_id")){
				sb.append("b_app_id_"+ HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}else if(b_key.equals("b_token_id")){
				sb.append("b_token_id_"+ SharePre.getInstance(mContext).getValue("token_id",""+"")+"&");
			}else if(b_key.equals("b_timestamp")){
				sb.append("b_timestamp_"+timestamps+"&");
			}else if(b_key.equals("b_nonce")){
				sb.append("b_nonce_"+nonce+"&");
			}else if(b_key.equals("b_version")){
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			}else if(b_key.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}else if(b_key.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}
		}
		String signText = sb.toString().substring(0, sb.toString().length() - 1);

		RequestParams params = new RequestParams("UTF-8");

		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id",""));
		params.addBodyParameter("b_timestamp", timestamps);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));

		HttpNewXutilsClientUtils.makeLike(mContext, params,new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try{
					ResponseNew rs = JSON .parseObject(responseInfo.result,	ResponseNew.class);
					LogUtil.e("app", "guessyoulike == "+responseInfo.result);
					LikeLocalsVO bean = JSON.parseObject(rs.data, LikeLocalsVO.class);

					// A server_or_client value of "1" means the response holds a url to fetch the
					// suggestions from; any other value means the list is included directly.
					if ("1".equals(bean.server_or_client)) {
						// 如果是返回链接 , 重新去取数据
						getTaoBaoLike(bean.url);

					} else {
						// Adapter mode "0" takes the list from this response; getTaoBaoLike uses
						// mode "1" with the other list type.
						gv_guess_like.setAdapter(new CollectionGuessLikeAdapter(mContext, "0", bean.list, null));
						ll_empty_state.setVisibility(View.VISIBLE);
					}

					if (!TextUtils.isEmpty(rs.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id",rs.token_id);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	
	/**
	 * Fetches suggestions from the given url with a new AsyncHttpClient per call; the body is
	 * decoded as GBK and trimmed before being cut.
	 */
	private void getTaoBaoLike(String url) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(mContext, url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				// The loading view is marked successful as soon as bytes arrive, even if the parse
				// below then fails.
				loadingView.loadSuccess();
				String result = TranscodingUtil.ByteTransStringCod(arg2, "GBK").trim();
				int begin = result.indexOf("{");
				int end = result.length();
				// Keeps the text from the first "{" and drops the last two characters of the
				// trimmed body, e.g. "cb({...});" becomes "{...}". A body that can't be cut or
				// parsed leaves the grid as it is.
				try {
					String json = result.substring(begin, end - 2);
					LikesVO likesVO = JSON.parseObject(json, LikesVO.class);
					gv_guess_like.setAdapter(new CollectionGuessLikeAdapter(mContext, "1", null, likesVO.result));
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// A network failure here puts the loading view into its failed state.
				loadingView.loadFailed();
			}
		});
	}
}
