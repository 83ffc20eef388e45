/*
 * An Android search screen that shows a first-visit guide, a clipboard paste prompt, the saved
 * search history, hot-search tags from the server and live keyword suggestions as the user types.
 * Every way of choosing a term (typing, a history item, a hot tag, a suggestion, the paste prompt
 * or voice input) ends in searchLayout, whose search action calls onSearch. onSearch records the
 * term and opens SearchGoodActivity with request code 101. When that screen returns RESULT_OK, the
 * history list is reloaded. mSearchContent holds the current term, and isShowInput tracks whether
 * the back action should hide the keyboard or close the screen.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.common.view.HotSearchFlowLayout;
import cn.cylelia.app.common.view.SearchLayout;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.common.adapter.SearchKeyAdapter;
import cn.cylelia.app.module.common.bean.SearchKeyVO;
import cn.cylelia.app.module.home.adapter.SearchHistoryAdapter;
import cn.cylelia.app.module.home.bean.HotSearchVO;
import cn.cylelia.app.module.home.bean.SpeechChineseWord;
import cn.cylelia.app.module.home.bean.SpeechResult;
import cn.cylelia.app.module.home.bean.SpeechWords;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SearchHistoryUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.TextUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Acts as the listener for the search bar, the voice dialog, the suggestion adapter, click events,
 * hot tags and history items, so each of those widgets calls back into this one instance.
 */
public class SearchGoodHistoryActivity extends BaseActivity implements SearchLayout.OnActionListener,
		RecognizerDialogListener, SearchKeyAdapter.OnSearchKeyAdapterListener, View.OnClickListener,
		HotSearchFlowLayout.HotSearchListener, SearchHistoryAdapter.onSearchHistoryListener {
	private SearchLayout               searchLayout;
	private ListView                   lv_key;
	private LinearLayout               ll_search_history;
	private LinearLayout               ll_clear_history;
	private String                     mSearchContent = "";
	private String                     mSpeechText    = "";
	/**
	 * Set true when the edit box is made focusable, and cleared only when hideSoftInputFromWindow
	 * actually hides the keyboard; onClickBack reads it to choose between hiding the keyboard and
	 * finishing.
	 */
	private boolean                    isShowInput    = false;
	private boolean                    intent_isShowInput;
	private LinearLayout               ll_paste_frame;
	private TextView                   tv_paste_content;
	private RelativeLayout             rela_frame_whole;
	private ImageView                  iv_close;
	private RelativeLayout             rela_search_gide;
	private HeightFixedListView        lv_search_history;
	private SearchHistoryAdapter       mAdapter;
	private String                     mSearchType    = "";
	/**
	 * Draws the single-digit nonce, 0 to 9, that getHotSearchData sends and signs.
	 */
	private Random                     random         = new SecureRandom();
	/**
	 * Produces the 14-digit timestamp, such as yyyyMMddHHmmss, used both as a request field and
	 * inside the signature.
	 */
	private SimpleDateFormat           sdfYear        = new SimpleDateFormat("yyyyMMddHHmmss");
	private HotSearchFlowLayout        flowLayout;
	/**
	 * Clipboard text read when the screen opens; the paste frame uses it later, so it must be read
	 * before that frame can be clicked.
	 */
	private String pasteContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_good_history);
		// Intent extras are read before init() because init() branches on them; a missing
		// search_type leaves mSearchType null, and it is forwarded as is.
		intent_isShowInput = getIntent().getBooleanExtra("isShowInput", false);
		mSearchType = getIntent().getStringExtra("search_type");
		init();
	}

	/**
	 * Binds the views, applies the intent extras, then fills the guide, paste prompt, history and
	 * hot-search sections in that order.
	 */
	private void init() {
		searchLayout = (SearchLayout) findViewById(R.id.searchGood_searchLayout);
		searchLayout.setHint(R.string.common_search_hint);
		searchLayout.setOnActionListener(this);
		findViewById(R.id.search_iv_search).setVisibility(View.VISIBLE);
		findViewById(R.id.search_tv_keyword).setVisibility(View.GONE);
		lv_key = (ListView) findViewById(R.id.lv_key_search_goods);
		flowLayout = (HotSearchFlowLayout) findViewById(R.id.hot_search_flow_layout);
		ll_search_history = (LinearLayout) findViewById(R.id.search_goods_history_ll_history);
		lv_search_history = (HeightFixedListView) findViewById(R.id.search_goods_history_lv);
		ll_clear_history = (LinearLayout) findViewById(R.id.search_goods_history_ll_clear);
		ll_clear_history.setOnClickListener(this);
		rela_search_gide = (RelativeLayout) findViewById(R.id.search_goods_history_rela_bg);
		rela_frame_whole = (RelativeLayout) findViewById(R.id.rela_paste_frame_whole);
		ll_paste_frame = (LinearLayout) findViewById(R.id.ll_paste_frame);
		ll_paste_frame.setOnClickListener(this);
		iv_close = (ImageView) findViewById(R.id.iv_close_paste_frame);
		iv_close.setOnClickListener(this);
		tv_paste_content = (TextView) findViewById(R.id.tv_paste_content);
		if (intent_isShowInput) {
			isShowInput = true;
			searchLayout.getEditText().setFocusable(true);
			searchLayout.getEditText().setFocusableInTouchMode(true);
		}
		//接口安卓设备语音识别返回的关键字
		String xunfei_keywords = getIntent().getStringExtra("xunfei_keywords");
		// A voice keyword passed in is shown and also fetches suggestions at once; the list itself
		// stays hidden until onAfterTextChanged makes it visible.
		if (!TextUtils.isEmpty(xunfei_keywords)) {
			mSearchContent = xunfei_keywords;
			searchLayout.setContent(mSearchContent);
			searchLike(mSearchContent);
		}
		String search_content = getIntent().getStringExtra("search_content");
		// Applied after the voice keyword, so when both extras are present this one wins in the
		// search box while the suggestions were fetched for the voice keyword.
		if (!TextUtils.isEmpty(search_content)) {
			mSearchContent = search_content;
			searchLayout.setContent(mSearchContent);
		}
		adjustIsFirshOpen();
		adjustPasteAction();
		getHistoryData();
		getHotSearchData();
	}

	private void adjustPasteAction() {
		pasteContent = TextUtil.getShearPlateContent(mContext);
		if (!TextUtils.isEmpty(pasteContent)) {
			tv_paste_content.setText(pasteContent);
			rela_frame_whole.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The guide shows only on the first visit: the stored flag defaults to true, and it is written
	 * false straight away so later opens hide the guide.
	 */
	private void adjustIsFirshOpen() {
		boolean firstOpenSearchHis = SharePreHome.getHomeInstance(mContext).getValue("firstOpenSearchHis", true);
		if (firstOpenSearchHis) {
			rela_search_gide.setVisibility(View.VISIBLE);
			SharePreHome.getHomeInstance(mContext).setValue("firstOpenSearchHis", false);
		} else {
			rela_search_gide.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the history adapter from storage each time; an empty or null list hides the whole
	 * history block, which is how clearing history makes it disappear.
	 */
	private void getHistoryData() {
		List<String> mList = SearchHistoryUtil.getSearchHistoryContentInfo(mContext);
		if (mList != null && mList.size() > 0) {
			mAdapter = new SearchHistoryAdapter(mContext, mList);
			mAdapter.setOnSearchHistoryItemClickListener(this);
			lv_search_history.setAdapter(mAdapter);
			ll_search_history.setVisibility(View.VISIBLE);
		} else {
			ll_search_history.setVisibility(View.GONE);
		}
	}

	private void handleHotSearchData(HotSearchVO vo) {
		if (vo != null) {
			List<HotSearchVO.RowsBean> rows = vo.rows;
			// Adds the returned rows to the flow layout and then wires tag clicks back to
			// hotSearchItemClickListener.
			flowLayout.addData(rows);
			flowLayout.setHotSearchOnItemClickListener(this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClickBack() {
		// A back press while the keyboard is up only hides the keyboard; the next one closes the
		// screen.
		if (isShowInput) {
			hideSoftInputFromWindow();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close_paste_frame:
				rela_frame_whole.setVisibility(View.GONE);
				break;
			case R.id.ll_paste_frame: //点击粘贴框事件
				// Hides the prompt, puts the clipboard text in the box, and runs the search
				// through the layout. It then clears the clipboard so the prompt does not offer
				// the same text again.
				rela_frame_whole.setVisibility(View.GONE);
				searchLayout.setContent(pasteContent);
				searchLayout.getSearchData();
				TextUtil.clearShearPlateContent(mContext);
				break;
			case R.id.search_goods_history_ll_clear: //清楚历史搜索记录
				// Deletes stored history and reloads it; the reload finds nothing and hides the
				// section.
				SearchHistoryUtil.removeContent(mContext);
				getHistoryData();
				break;
			default:
				break;
		}
	}

	@Override
	public void onSearch(String searchContent, TextView tv_keyword, ImageView iv_search) {
		hideSoftInputFromWindow();
		mSearchContent = searchContent;
		// The term is stored in history before the emptiness check, so an empty submission is
		// still passed to addSearchContent, and then only a toast is shown.
		SearchHistoryUtil.addSearchContent(mContext, mSearchContent);
		if (TextUtils.isEmpty(mSearchContent)) {
			ToastUtil.showToast(mContext, R.string.alert_input_keyword_please);
			return;
		}
		Intent intent = new Intent(mContext, SearchGoodActivity.class);
		intent.putExtra("searchContent", mSearchContent);
		intent.putExtra("searchType", mSearchType);
		// Request code 101 is matched in onActivityResult to refresh history after the results
		// screen returns.
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, or a result other than RESULT_OK, leave the history list as it was.
		if (101 == requestCode && resultCode == RESULT_OK) {
			getHistoryData();
			rela_search_gide.setVisibility(View.GONE);
		}
	}

	@Override
	public void onEdittextClick() {

	}

	@Override
	public void onAfterTextChanged(String content) {
		// Each non-empty edit starts a new suggestion request; clearing the box just hides the
		// suggestion list.
		if (!TextUtils.isEmpty(content)) {
			lv_key.setVisibility(View.VISIBLE);
			searchLike(content);
		} else {
			lv_key.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTypeChanged(String type) {
		// Choosing the shop type leaves this screen for a web page in WebsiteActivity instead of
		// switching the local search.
		if ("店铺".equals(type)) {
			Intent intent = new Intent(mContext, WebsiteActivity.class);
			intent.putExtra("url", "http://shop.m.taobao.com/shop/shop_search.htm?topSearch=1");
			intent.putExtra("title", "店铺");
			startActivity(intent);
		}
	}

	@Override
	public void onSpeech() {
		speechIdentify();
	}

	@Override
	public void onChangeColumns(ImageView iv_columns) {

	}

	@Override
	public void onDeleteClick() {
		// Clearing the box also makes the edit text focusable again and marks the keyboard as
		// shown, so the next back press hides the keyboard first.
		searchLayout.setContent("");
		isShowInput = true;
		searchLayout.getEditText().setFocusable(true);
		searchLayout.getEditText().setFocusableInTouchMode(true);
	}

	@Override
	public void onSearchKeyAdapterItemClick(String searchContent) {
		hideSoftInputFromWindow();
		searchLayout.setContent(searchContent);
		mSearchContent = searchContent;
		// getSearchData on the layout ends in onSearch, so a chosen suggestion goes through the
		// same history-and-launch path as typed input.
		searchLayout.getSearchData();
	}

	private void speechIdentify() { // ① 创建SpeechRecognizer对象，第二个参数：本地识别时传InitListener
		// The dialog is shown first and delivers its recognition results to onResult; the
		// recognizer below only receives its dictation settings.
		animationSpeech();
		SpeechRecognizer mIat = SpeechRecognizer.createRecognizer(mContext, null);

		// ② 设置听写参数
		mIat.setParameter("domain", "iat"); // 短信和日常用语：iat (默认)
		mIat.setParameter("language", "zh_cn"); // 设置中文
		mIat.setParameter("accent", "mandarin"); // 设置普通话
		// 设置开始录音后到识别出第一个结果的时长(ms)
		mIat.setParameter("vad_bos", "4000");

		// 设置语音后端点:后端点静音检测时间，单位ms，设置范围0
		// -10000(毫秒)，超过静音时间即当作输入结束
		mIat.setParameter("vad_eos", "800");
		// Passing "0" turns off punctuation in the results, and onResult still strips a trailing
		// full stop if one appears.
		mIat.setParameter("asr_ptt", "0");

	}

	private void animationSpeech() {
		RecognizerDialog dialog = new RecognizerDialog(mContext, null); // 带界面版
		dialog.setListener(this);
		// Resets the accumulated text so a new voice session does not append to the previous one.
		mSpeechText = "";
		dialog.show();

	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		// Joins the w field of every candidate in every word segment, in order, into one string.
		StringBuffer ret = new StringBuffer();
		SpeechResult jo = JSONObject.parseObject(results.getResultString
				(), SpeechResult.class);
		List<SpeechWords> ws = jo.ws;
		for (SpeechWords speechWords : ws) {
			List<SpeechChineseWord> cw = speechWords.cw;
			for (SpeechChineseWord speechChineseWord : cw) {
				ret.append(speechChineseWord.w);
			}
		}
		// A result that is blank or only "。" is ignored. Otherwise a trailing "。" is removed and
		// the text is appended: for example, results "苹果" then "手机。" give "苹果手机", which is shown
		// in the box.
		if (!TextUtils.isEmpty(ret.toString().trim()) && !"。".equals(ret.toString())) {
			if (ret.toString().endsWith("。")) {
				ret.delete(ret.length() - 1, ret.length());
			}
			mSpeechText += ret.toString();
			mSearchContent = mSpeechText;
			searchLayout.setContent(mSearchContent);
		}
	}

	@Override
	public void onError(SpeechError speechError) {

	}

	/**
	 * Sends the term as the q query parameter with code=utf-8 over GET to the suggestion service;
	 * a successful JSON reply becomes the suggestion list, while parse errors and network failures
	 * leave the list unchanged.
	 */
	private void searchLike(String mSearchContent) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("code", "utf-8");
		params.addQueryStringParameter("q", mSearchContent);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, "https://suggest.taobao.com/sug", params, new
				RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							SearchKeyVO vo = JSON.parseObject(responseInfo.result, SearchKeyVO.class);
							handleKeyData(vo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}
				});
	}

	/**
	 * A new adapter replaces the old one on each reply, so the list always shows the latest reply
	 * to arrive.
	 */
	private void handleKeyData(SearchKeyVO vo) {
		SearchKeyAdapter adapter = new SearchKeyAdapter(mContext, vo.result);
		adapter.setOnItemListener(this);
		lv_key.setAdapter(adapter);

	}

	/**
	 * 软键盘隐藏
	 */
	@Override
	public void hideSoftInputFromWindow() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		View currentFocus = getCurrentFocus();
		// Does nothing when nothing has focus or the focused view has no window token; in that
		// case isShowInput keeps its value.
		if (imm != null && currentFocus != null && currentFocus.getWindowToken() != null) {
			isShowInput = false;
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onSearchHistoryItemClick(String searchContent) {
		searchLayout.setContent(searchContent);
		mSearchContent = searchContent;
		// Runs the search through the layout, the same way a typed submit does.
		searchLayout.getSearchData();
	}

	@Override
	public void hotSearchItemClickListener(String searchContent) {
		searchLayout.setContent(searchContent);
		mSearchContent = searchContent;
		// Same path as a history click: fill the box, remember the term and search through the
		// layout.
		searchLayout.getSearchData();
	}

	/**
	 * Builds a signed request for hot-search tags. The sign is the MD5 of key_value pairs joined
	 * by "&", in the order SortUtil.listSort returns the keys. Only the token, timestamp, nonce
	 * and sign go in the body; app id, version, device id and app key appear only inside the
	 * signed string.
	 */
	private void getHotSearchData() {
		String randomSuffix = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String yearStr = sdfYear.format(date);//时间后缀
		String nonce = randomSuffix;
		String timestamp = yearStr;
		List<String> list = new ArrayList<>();
		list.add("b_app_id");
		list.add("b_token_id");
		list.add("b_timestamp");
		list.add("b_nonce");
		list.add("b_version");
		list.add("b_device_id");
		list.add("b_app_key");
		List<String> appKeyStr = SortUtil.listSort(list);
		StringBuilder sbApp = new StringBuilder();
		// Each key adds "key_value&", for example nonce 7 gives "b_nonce_7&". The same timestamp
		// and nonce strings are reused in the body, so the server can rebuild the same string.
		for (String str : appKeyStr) {
			if (str.equals("b_app_id")) {
				sbApp.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}
			if (str.equals("b_token_id")) {
				sbApp.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}
			if (str.equals("b_timestamp")) {
				sbApp.append("b_timestamp_" + timestamp + "&");
			}
			if (str.equals("b_nonce")) {
				sbApp.append("b_nonce_" + nonce + "&");
			}
			if (str.equals("b_version")) {
				sbApp.append("b_version_" + AppConfig.APP_VERSION + "&");
			}
			if (str.equals("b_device_id")) {
				sbApp.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}
			if (str.equals("b_app_key")) {
				sbApp.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String sbAppStr = sbApp.toString();
		// Drops the final "&", so "a_1&b_2&" becomes "a_1&b_2" before hashing.
		String resultAppStr = sbAppStr.substring(0, sbAppStr.length() - 1);//去掉最后一个&
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(resultAppStr));
		HttpNewCollectXutilsClientUtils.getHotSearch(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The reply wraps a JSON string in data, which is parsed a second time into
					// HotSearchVO.
					ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
					HotSearchVO vo = JSON.parseObject(responseNew.data, HotSearchVO.class);
					handleHotSearchData(vo);
					// Caches the raw data string under "hotSearchDatas".
					SharePreHome.getHomeInstance(mContext).setValue("hotSearchDatas", responseNew.data);
					// A new token from the server replaces the stored one only when it is
					// non-empty, so the next signed request uses it; any parse error skips caching
					// and the token update.
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}
}
