/*
 * Shows a selectable list of cities loaded from the server, sorted by the first letter of each
 * city's pinyin, with a letter sidebar and a floating letter overlay for jumping between groups.
 * Typing in the search box filters the loaded cities locally and swaps the grouped list for a
 * result list. Picking a city from either list returns it as JSON under "select_address_item" with
 * RESULT_OK and closes the screen. ListAdapter's constructor fills alphaIndexer, which the sidebar
 * listener reads. The scroll callbacks keep isScroll, which decides whether scrolling updates the
 * overlay.
 */
package cn.cylelia.app.module.life.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.life.adapter.LifeSearchCityAdaper;
import cn.cylelia.app.module.life.bean.LifeCityVO;
import cn.cylelia.app.module.life.view.MyLetterListView;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class LifeSelectAddressActivity extends BaseActivity implements View.OnClickListener ,LoadingView.LoadingCallback,AbsListView.OnScrollListener,LifeSearchCityAdaper.OnLifeSearchCityAdapterListener
{
	private EditText et_search_content;
	private ListView lv_content , lv_search_result;
	private LoadingView mLoadingView;
	
	private TextView overlay; // 对话框首字母textview
	private MyLetterListView letter_view; // A-Z listview
	private OverlayThread overlayThread; // 显示首字母对话框
	/**
	 * Filled only when a ListAdapter is constructed, so it stays empty until the city list loads;
	 * a reload overwrites existing letters with the new first positions.
	 */
	private HashMap<String, Integer> alphaIndexer = new HashMap<>();// 存放存在的汉语拼音首字母和与之对应的列表位置
	private Handler handler; // 延迟隐藏首字母对话框
	private String[] sections;// 存放存在的汉语拼音首字母
	/**
	 * Set at the end of init, after overlay and handler exist; onScroll checks it before touching
	 * them.
	 */
	private boolean mReady; // 初始化完成后为TRUE
	
	/**
	 * Replaced wholesale on a successful load; search reads it, so searching before the load
	 * completes finds nothing.
	 */
	private ArrayList<LifeCityVO> mAllCityList = new ArrayList<>();
	private List<LifeCityVO> mSearchResultList = new ArrayList<>();
	private LifeSearchCityAdaper mResultAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_select_address);
		
		init();
	}
	
	/**
	 * 初始化
	 */
	@SuppressWarnings("unchecked")
	private void init()
	{
		findViewById(R.id.iv_life_select_address_back).setOnClickListener(this);
		et_search_content = (EditText) findViewById(R.id.et_life_select_address_search_content);
		et_search_content.addTextChangedListener(MyTextWatcher);
		lv_content = (ListView) findViewById(R.id.lv_life_select_address_content);
		lv_search_result = (ListView) findViewById(R.id.lv_life_select_address_search_result);
		letter_view = (MyLetterListView) findViewById(R.id.letter_view_life_select_address_content);
        letter_view.setOnTouchingLetterChangedListener(new LetterListViewListener());
        lv_content.setOnScrollListener(this);
        
        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        mLoadingView.setLoadCallback(this);
        
        mResultAdapter = new LifeSearchCityAdaper(LifeSelectAddressActivity.this, mSearchResultList);
		mResultAdapter.setOnLifeSearchCityAdapterListener(this);
		lv_search_result.setAdapter(mResultAdapter);
		
		overlay = (TextView) findViewById(R.id.tv_life_select_address_overlay);
		overlay.setVisibility(View.INVISIBLE);
		mReady = true;
		handler = new Handler();
		overlayThread = new OverlayThread();
		
		// The request is issued only after the loading view's callback is set, so a failure can be
		// retried through onClickReload.
		letaoCityList(); 
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.iv_life_select_address_back:
			finish();
			break;
		}
	}
	
	/**
	 * Non-empty text hides the grouped list and sidebar and filters synchronously; clearing the
	 * text restores them and hides the results.
	 */
	private TextWatcher MyTextWatcher = new TextWatcher()
	{
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) 
		{
			// toString on a CharSequence from the editor is not null here, so the test reduces to
			// "text is non-empty".
			if (s.toString() != null && !"".equals(s.toString()))
			{
				// Cleared first so results from the previous keystroke do not pile up, e.g. typing
				// a second character re-filters from the full list rather than the earlier
				// matches.
				mSearchResultList.clear();
				letter_view.setVisibility(View.GONE);
				lv_content.setVisibility(View.GONE);
				getSearchCityList(s.toString());
				if (mSearchResultList.size() > 0)
				{
					mLoadingView.loadSuccess();
					lv_search_result.setVisibility(View.VISIBLE);
					mResultAdapter.notifyDataSetChanged();
				} else
				{
					mLoadingView.loadDGOrderEmptyData("暂时没有这个地方");
					lv_search_result.setVisibility(View.GONE);
				}
			} else
			{
				letter_view.setVisibility(View.VISIBLE);
				lv_content.setVisibility(View.VISIBLE);
				lv_search_result.setVisibility(View.GONE);
				mLoadingView.loadSuccess();
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{
		}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
		}
	};
	
	/**
	 * Case-sensitive substring match on AreaText; matches keep the pinyin-sorted order of
	 * mAllCityList.
	 */
	private void getSearchCityList(String value)
	{
		for (LifeCityVO bean : mAllCityList)
			if (bean.AreaText.contains(value))
				mSearchResultList.add(bean);
	}
	
	@Override
	public void onClickReload() 
	{
		letaoCityList();
	}
	
	
	// 乐淘获取城市
	private Random random = new Random();
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	private void letaoCityList()
	{
		// The nonce is a single digit 0–9 and the timestamp has one-second resolution; both are
		// reused in the body below, so the signed values equal the sent ones.
		String mNonce = String.valueOf(random.nextInt(10));
		Date now = new Date();
		String mTimestamp = sdfYear.format(now);
		
		List<String> keys = new ArrayList<String>();
		keys.add("b_app_id");
		keys.add("b_token_id");
		keys.add("b_timestamp");
		keys.add("b_nonce");
		keys.add("b_version");
		keys.add("b_device_id");
		keys.add("b_app_key");
		// Each key is appended as key_value& in the order returned by SortUtil, e.g.
		// "b_app_id_X&b_app_key_Y&…"; only token, timestamp, nonce and the MD5 of this string go
		// in the body, the other values enter only the signature.
		List<String> sort = SortUtil.listSort(keys);
		StringBuffer sb = new StringBuffer();
		for (String key : sort)
			if (key.equals("b_app_id"))
				sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			else if (key.equals("b_token_id"))
				sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			else if (key.equals("b_timestamp"))
				sb.append("b_timestamp_" + mTimestamp + "&");
			else if (key.equals("b_nonce"))
				sb.append("b_nonce_" + mNonce + "&");
			else if (key.equals("b_version"))
				sb.append("b_version_" + AppConfig.APP_VERSION + "&");
			else if (key.equals("b_device_id"))
				sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			else if (key.equals("b_app_key"))
				sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
		// Drops the trailing '&' left by the last key.
		String mainStr = sb.toString().substring(0, sb.toString().length()-1);
		
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", mTimestamp);
		params.addBodyParameter("b_nonce", mNonce);
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(mainStr));
		
		HttpNewXutilsClientUtils.letaoCityList(mContext, params, new RequestCallBack<String>() {

			@Override
			public void onStart() 
			{
				mLoadingView.loading();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) 
			{
				LogUtil.e("myapp", "letaoCityList==" + responseInfo.statusCode);
				try {
					ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
					// Any parse problem, null data or an exception during sorting falls into the
					// catch and shows the empty state; the token is then not saved.
					List<LifeCityVO> list = JSON.parseArray(response.data, LifeCityVO.class);
					mAllCityList = (ArrayList<LifeCityVO>) list;
					
					// Sorting must precede building the adapter, because its constructor records
					// group starts assuming equal letters are adjacent.
					Collections.sort(mAllCityList, comparator);
					ListAdapter adapter = new ListAdapter(mContext, mAllCityList);
					lv_content.setAdapter(adapter);
					mLoadingView.loadSuccess();
					
					// A token returned by the server replaces the stored one, which the next
					// request's signature and body use.
					if (!TextUtils.isEmpty(response.token_id))
						SharePre.getInstance(mContext).setValue("token_id", response.token_id);
				} catch (Exception e) {
					mLoadingView.loadDGOrderEmptyData("暂无数据");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) 
			{
				mLoadingView.loadDGOrderEmptyData("暂无数据");
			}
			
		});
	}
	
	/**
	 * Same result contract as a tap in the grouped list, so callers get one format from either
	 * list.
	 */
	@Override
	public void onLifeSearchCityAdapterItemClick(LifeCityVO bean) 
	{
		hideSoftInputFromWindow();
		Intent intent = new Intent();
		intent.putExtra("select_address_item", JSON.toJSONString(bean));
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
     * ListView的适配器
     */
    public class ListAdapter extends BaseAdapter 
    {
        private List<LifeCityVO> list;
        private Context mContext;
        private LayoutInflater inflater;
        
        /**
         * Records the first row of each letter group: for pinyins beijing, baoding, changsha it
         * stores B→0 and C→2, and only rows starting a group get a sections entry.
         */
        public ListAdapter(Context context, List<LifeCityVO> list) 
        {
            inflater = LayoutInflater.from(context);
            this.list = list;
            this.mContext = context;
            
            sections = new String[list.size()];
            
            for (int i = 0; i < list.size(); i++) 
            {
                // 当前汉语拼音首字母
                String currentStr = getAlpha(list.get(i).AreaPinYin);
                // 上一个汉语拼音首字母，如果不存在为“ ”
                String previousStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).AreaPinYin): " ";
                if (!previousStr.equals(currentStr)) 
                {
                    String name = getAlpha(list.get(i).AreaPinYin);
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
        }
        
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        /**
         * A row shows its letter header only when its letter differs from the previous row's, the
         * same rule the constructor uses, so headers line up with alphaIndexer positions.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
            ViewHolder holder;
            if (convertView == null) 
            {
                convertView = inflater.inflate(R.layout.listitem_life_select_address, null);
                holder = new ViewHolder();
                holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_life_select_address_content);
                holder.alpha = (TextView) convertView.findViewById(R.id.tv_life_select_address_alpha);
                holder.name = (TextView) convertView.findViewById(R.id.tv_life_select_address_name);
                convertView.setTag(holder);
            } else 
                holder = (ViewHolder) convertView.getTag();

            final LifeCityVO city = list.get(position);
            holder.name.setText(city.AreaText);

            // 当前汉语拼音首字母
            String currentStr = getAlpha(list.get(position).AreaPinYin);
            // 上一个汉语拼音首字母，如果不存在为“ ”
            String previousStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1).AreaPinYin) : " ";
            if (!previousStr.equals(currentStr)) 
            {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            } else 
                holder.alpha.setVisibility(View.GONE);
            
            // Rebound on every call so a recycled row returns the city now at its position, not
            // the one it first showed.
            holder.rl_content.setOnClickListener(new View.OnClickListener() 
            {
                @Override
                public void onClick(View v) 
                {
                	hideSoftInputFromWindow();
                	Intent intent = new Intent();
					intent.putExtra("select_address_item", JSON.toJSONString(city));
					setResult(RESULT_OK, intent);
					finish();
                }
            });
            return convertView;
        }

        private class ViewHolder 
        {
            RelativeLayout rl_content;
            TextView alpha;
            TextView name;
        }
    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener 
    {
        @Override
        public void onTouchingLetterChanged(final String s) 
        {
            try 
            {
            	// Cleared so that the jump from setSelection, while no user scroll is in progress,
            	// does not make onScroll overwrite the touched letter in the overlay.
            	isScroll = false;
            	// Letters with no loaded city, or any touch before the list loads, are ignored.
            	if (alphaIndexer.get(s) != null) 
                {
                    int position = alphaIndexer.get(s);
                    lv_content.setSelection(position);
                    overlay.setText(s);
                    overlay.setVisibility(View.VISIBLE);
                    // Cancels any pending hide so each new letter restarts the one-second timer
                    // instead of vanishing early.
                    handler.removeCallbacks(overlayThread);
                    // 延迟一秒后执行，让overlay为不可见
                    handler.postDelayed(overlayThread, 1000);
                }
			}catch (Exception e){}
        }
    }

    // 设置overlay不可见
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Null or blank input gives "#". An ASCII first letter is uppercased, so "shanghai" gives "S".
     * Otherwise the whole untrimmed string is compared with "0".."3" for fixed labels, so " 1"
     * falls through to "#".
     */
    private String getAlpha(String str) 
    {
        if (str == null)
            return "#";

        if (str.trim().length() == 0)
            return "#";

        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式匹配
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
        	if (str.equals("0"))
        		return "定位";
        	else if (str.equals("1"))
        		return "最近";
        	else if (str.equals("2"))
        		return "热门";
        	else if (str.equals("3"))
        		return "全部";
            return "#";
        }
    }

    /**
     * Compares only the first character of AreaPinYin, case-sensitively. Collections.sort is
     * stable, so rows within a group keep their server order. An empty AreaPinYin throws from
     * substring.
     */
    Comparator comparator = new Comparator<LifeCityVO>() 
    {
        @Override
        public int compare(LifeCityVO lhs, LifeCityVO rhs) 
        {
            String a = lhs.AreaPinYin.substring(0, 1);
            String b = rhs.AreaPinYin.substring(0, 1);
            int flag = a.compareTo(b);
            if (flag == 0) {
                return a.compareTo(b);
            } else {
                return flag;
            }
        }
    };

    private boolean isScroll = false;
    
	/**
	 * Only fling and touch scrolling set the flag; idle clears it, so the overlay follows user
	 * scrolling only.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
			isScroll = true;
		else
			isScroll = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		if (!isScroll)
			return;
		
		if (mReady) 
        {
            try 
            {
            	// firstVisibleItem indexes mAllCityList, the same list the adapter shows; an
            	// out-of-range or null entry is swallowed and the overlay is left as is.
            	String name = getAlpha(mAllCityList.get(firstVisibleItem).AreaPinYin);
                overlay.setText(name.toUpperCase());
                overlay.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);
                // 延迟一秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1000);
			} catch (Exception e) {}
		}
	}
}
