/*
 * Shows saved search terms as tags and offers live keyword suggestions as the user types. Search
 * starts from three places: the search button, a history tag, or a suggestion row. Each one saves
 * the term to history through LifeSearchHistoryUtil and opens LifeHomeSearchActivity with the same
 * four extras, so the category, its name and the source carry through. Suggestions come from an
 * external suggestion endpoint and are shown in lv_key.
 */
package cn.cylelia.app.module.life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.module.common.adapter.SearchKeyAdapter;
import cn.cylelia.app.module.common.bean.SearchKeyVO;
import cn.cylelia.app.module.life.view.LifeHotSearchFlowView;
import cn.cylelia.app.utils.LifeSearchHistoryUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 这是一个搜索历史
 */
public class LifeSearchHistoryActivity extends BaseActivity implements SearchKeyAdapter.OnSearchKeyAdapterListener, View.OnClickListener, LifeHotSearchFlowView.HotSearchListener, TextWatcher {
	private LifeHotSearchFlowView flowLayout; // 历史
	private ListView lv_key; // 关键字
	private EditText et_content; // 搜索关键字的内容
	private String mSearchCategory = ""; //搜索的内容的类目
	private String mTpeyName = "";// 类目的名称 ("跳转需要传入")

	/**
	 * Read from the "from" extra, defaulting to 0, and passed on unchanged as "from".
	 */
	private int mActivityFrom;//来自哪里

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_search_history);
		Intent intent = getIntent();
		String type = intent.getStringExtra("type"); // 类型
		mActivityFrom = intent.getIntExtra("from", 0);// 来自哪里
		// type_name is read only when a category type was passed; otherwise mTpeyName keeps its
		// initial value.
		if (!TextUtils.isEmpty(type)) {
			mSearchCategory = type;
			mTpeyName = intent.getStringExtra("type_name");
		}
		init();
	}

	private void init() {
		findViewById(R.id.life_search_iv_back).setOnClickListener(this);
		findViewById(R.id.life_search_btn).setOnClickListener(this);
		et_content = (EditText) findViewById(R.id.fragment_life_tv_search_content);
		et_content.addTextChangedListener(this);
		findViewById(R.id.iv_life_search_history_delete).setOnClickListener(this);
		flowLayout = (LifeHotSearchFlowView) findViewById(R.id.search_flow_view_life_history);
		lv_key = (ListView) findViewById(R.id.lv_key_search_life);
		getHistoryData();
	}
	
	/**
	 * 获取历史数据
	 */
	private void getHistoryData() {
		// Hides the tag view when there is no stored history; otherwise it shows the stored terms
		// and listens for tag taps.
		List<String> hotSearch = LifeSearchHistoryUtil.getSearchHistoryContentInfo(mContext);
		if (hotSearch != null && hotSearch.size() > 0) {
			flowLayout.setVisibility(View.VISIBLE);
			flowLayout.addData(hotSearch);
			flowLayout.setHotSearchOnItemClickListener(this);
		} else {
			flowLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.life_search_iv_back:
			hideSoftInputFromWindow();
			finish();
			break;
		case R.id.life_search_btn:
			hideSoftInputFromWindow();
			// The trimmed text, which may be empty, is saved to history before the results screen
			// opens.
			String str = et_content.getText().toString().trim();
			// 保存到搜索历史
			LifeSearchHistoryUtil.addSearchContent(mContext, str);

			Intent intent = new Intent(mContext, LifeHomeSearchActivity.class);
			intent.putExtra("search_content", str);
			intent.putExtra("type", mSearchCategory);
			intent.putExtra("type_name", mTpeyName);
			intent.putExtra("from", mActivityFrom);// 来源
			startActivity(intent);
			break;
		case R.id.iv_life_search_history_delete:// 删除历史
			// Clears the stored history, then reloads it, so the tag view is hidden when the list
			// is now empty.
			LifeSearchHistoryUtil.removeContent(mContext);
			getHistoryData();
			break;
		default:
			break;
		}
	}

	/**
	 * 历史标签点击事件
	 */
	@Override
	public void hotSearchItemClickListener(String hot_key) {
		hideSoftInputFromWindow();
		// 保存到搜索历史
		LifeSearchHistoryUtil.addSearchContent(mContext, hot_key);

		Intent intent1 = new Intent(mContext, LifeHomeSearchActivity.class);
		intent1.putExtra("search_content", hot_key);
		intent1.putExtra("type", mSearchCategory);
		intent1.putExtra("type_name", mTpeyName);
		intent1.putExtra("from", mActivityFrom);// 来源
		startActivity(intent1);
	}

	@Override
	public void onSearchKeyAdapterItemClick(String key) {
		hideSoftInputFromWindow();
		// 保存到搜索历史
		LifeSearchHistoryUtil.addSearchContent(mContext, key);
		
		Intent intent = new Intent(mContext, LifeHomeSearchActivity.class);
		intent.putExtra("search_content", key);
		intent.putExtra("type", mSearchCategory);
		intent.putExtra("type_name", mTpeyName);
		intent.putExtra("from", mActivityFrom);// 来源
		startActivity(intent);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit of non-empty text sends a new suggestion request; clearing the field only
		// hides the list.
		if (!TextUtils.isEmpty(s.toString())) {
			lv_key.setVisibility(View.VISIBLE);
			searchLike(s.toString());
		} else {
			lv_key.setVisibility(View.GONE);
		}
	}
	
	private void searchLike(String key) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("code", "utf-8");
		params.addQueryStringParameter("q", key);
		HttpUtils httpUtils = new HttpUtils();
		// A GET request whose q parameter is the current text. Failures are ignored, so the
		// previous suggestions stay on screen.
		httpUtils.send(HttpRequest.HttpMethod.GET, "https://suggest.taobao.com/sug", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Parse errors are only printed, and the list is left as it was.
					SearchKeyVO searchKeyVO = JSON.parseObject(responseInfo.result, SearchKeyVO.class);
					handleKeyData(searchKeyVO);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	private void handleKeyData(SearchKeyVO keyVO) {
		// A new adapter is built for every response, so each reply replaces the previous
		// suggestions completely.
		SearchKeyAdapter keyAdapter = new SearchKeyAdapter(mContext, keyVO.result);
		keyAdapter.setOnItemListener(this);
		lv_key.setAdapter(keyAdapter);
	}
}
