/*
 * Runs a paged product search and shows the results in a pull-to-refresh grid that can switch
 * between two columns and one column. Search bar callbacks, type tabs, sort and filter choices,
 * pull gestures, scrolling and voice results each update the shared query fields (keyword, offset,
 * user type, sort, price bounds, rate), then call toGetData. toGetData sends those fields to the
 * search service, and handleResponse either replaces the list when the offset is 0 or appends to
 * it. A separate request on each resume fills the rebate label and caches the member level.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.FilterVipSearch;
import cn.cylelia.app.common.view.SearchVipLayout;
import cn.cylelia.app.module.home.adapter.SearchVipAdapter;
import cn.cylelia.app.module.home.bean.SearchVipGoods;
import cn.cylelia.app.module.home.bean.SpeechChineseWord;
import cn.cylelia.app.module.home.bean.SpeechResult;
import cn.cylelia.app.module.home.bean.SpeechWords;
import cn.cylelia.app.module.my.bean.SearchResultVip;
import cn.cylelia.app.module.my.ui.MyFinanceActivity;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 搜索列表
 * 
 */
public class SearchVipActivity extends BaseActivity implements View.OnClickListener, SearchVipLayout.OnActionListener, View.OnTouchListener, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener,
FilterVipSearch.OnActionListener, RecognizerDialogListener{
    private SearchVipLayout searchLayout;
    private FilterVipSearch filterSearch;
    private TextView tv_rebate;
    /**
     * True means the two-column grid. It picks the adapter's column argument and which icon the
     * toggle button shows.
     */
    private boolean isShow=true;
    private PullToRefreshGridView gv_content;    
    private SearchVipAdapter mAdapter;
    private List<SearchVipGoods> mBeans;
    private ImageView imgCheck;
    /**
     * Set when the search box is touched and cleared when the keyboard is hidden. It decides
     * whether back closes the keyboard or finishes the activity.
     */
    private boolean isShowInput=false;
    /**
     * Sent as start_num. 0 means the response replaces the list; any other value appends to it.
     */
    private int mStartNum=0;//列表数据的条数
    /**
     * List size recorded when the last load-more request was sent. It is -1 after a fresh first
     * page, so the next load-more is never blocked by it.
     */
    private int mCountNum=-1;
    public String mSearchContent="";
    /**
     * Text gathered from the segments of one voice dialog session. It is reset each time the
     * dialog opens.
     */
    private String mSpeechText="";
    /**
     * Sent as user_type: empty for the VIP tab, and "0", "1" or "3" for the other tabs.
     */
    private String mUserType="";
    private String mSortType="";

    /**
     * Optional bounds, each sent only when non-empty. A new typed or spoken search clears them; a
     * tab change keeps them.
     */
    private String mLowPrice,mHighPrice,mRate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_vip);

        init();
    }

    private void init() {
        tv_rebate=(TextView) findViewById(R.id.searchvip_tv_rebate);
        searchLayout=(SearchVipLayout) findViewById(R.id.searchvip_searchLayout);
        searchLayout.setHint(R.string.common_search_hint);
        searchLayout.setOnActionListener(this);
        searchLayout.getEditText().setOnTouchListener(this);
      
        filterSearch=(FilterVipSearch) findViewById(R.id.searchvip_filter_view);
        filterSearch.setOnActionListener(this);
        
        gv_content=(PullToRefreshGridView)findViewById(R.id.searchvip_gridview);
        // BOTH turns on pull-down refresh and pull-up load-more, which arrive in
        // onPullDownToRefresh and onPullUpToRefresh.
        gv_content.setMode(PullToRefreshBase.Mode.BOTH);
        gv_content.setOnRefreshListener(this);
        gv_content.setOnItemClickListener(this);
        gv_content.setOnScrollListener(this);
        // Two columns matches the initial isShow value of true.
        gv_content.getRefreshableView().setNumColumns(2);
        
        findViewById(R.id.commonList_iv_backTop).setOnClickListener(this);
        
        imgCheck=(ImageView) findViewById(R.id.commonGrid_iv_exchange);
        imgCheck.setOnClickListener(this);
        
        tv_rebate.setOnClickListener(this);
        
        // The first load uses an empty keyword and offset 0, with the loading dialog shown.
        toGetData(true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the rebate label refreshes when the user returns, for example
        // from MyFinanceActivity.
        toGetMyAllRebate();
    }

    /**
     * Builds the request from the current field values. The dialog flag only controls the loading
     * indicator, and both callbacks end in handleResponse.
     */
    private void toGetData(boolean dialog) {
        if(dialog)
            showLD();
        
        RequestParams tmpParams=new RequestParams();
        tmpParams.put("search_key", mSearchContent);
        tmpParams.put("start_num", mStartNum);
        tmpParams.put("sort_type", mSortType);
        tmpParams.put("user_type", mUserType);
        // A bound left empty is not sent at all, so the request carries no price or rate limit for
        // it.
        if(!TextUtils.isEmpty(mLowPrice)){
        	tmpParams.put("start_price", mLowPrice);
        }
        if(!TextUtils.isEmpty(mHighPrice)){
        	tmpParams.put("end_price", mHighPrice);
        }
        if(!TextUtils.isEmpty(mRate)){
        	tmpParams.put("start_commrate", mRate);
        }
        
        // The stored token is attached only while the saved login flag is true.
        if(SharePre.getInstance(mContext).getValue("is_letao_login", false)){
        	tmpParams.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        }
        HttpClientUtils.getSearchVIP(mContext, tmpParams, new TextHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Passing null routes failure through the empty-result path: the spinner and
				// dialog close and the not-found toast appears.
				handleResponse(null);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// Parses the whole body into SearchResultVip and passes on only its product_list.
				SearchResultVip temRe=JSON.parseObject(responseString, SearchResultVip.class);
				handleResponse(temRe.product_list);
			}
        	
        });
    }
    
    //获取分成和等级
    private void toGetMyAllRebate() {
        RequestParams tmpParams=new RequestParams();
        if(SharePre.getInstance(mContext).getValue("is_letao_login", false))
            tmpParams.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        tmpParams.put("type", "4");
        HttpClientUtils.getMyAllRebate(mContext, tmpParams, new CommonHttpResponseHandler(mContext){

            @Override
            public void onSuccess(Response response) {
                // vip_level must be an integer string. It is parsed and stored as an int under
                // "vip_level", and the label is formatted from vip_string and all_rebate.
                JSONObject tmpJSON=JSONObject.parseObject(response.data.toString());
                String strLevel=tmpJSON.getString("vip_level");//会员等级
                String allRebate=tmpJSON.getString("all_rebate");//所有收益
                String vipString=tmpJSON.getString("vip_string");
                int tmpLevel=Integer.parseInt(strLevel);
                SharePre.getInstance(SearchVipActivity.this.mContext).setValue("vip_level", tmpLevel);
                tv_rebate.setText(SearchVipActivity.this.getString(R.string.search_vip_rebate,vipString, allRebate));
            }

            @Override
            public void onFailure(int statusCode,String responseString,Throwable throwable) {
            }
        });
}
    /**
     * Ends the pull spinner and the dialog before any check, so both close even when nothing came
     * back. Null or empty input shows a toast and leaves the current list untouched.
     */
    private void handleResponse(List<SearchVipGoods> mTempBeans) {
        this.gv_content.onRefreshComplete();
        dismissLD();
        if(mTempBeans==null || mTempBeans.size()==0) {
           ToastUtil.showToast(mContext, R.string.alert_data_not_found);
           return;
        }
        // Offset 0 means a new query. The list is replaced, mCountNum is reset, and a new adapter
        // is built whose column argument matches isShow.
        if(mStartNum==0) {
            mBeans=mTempBeans;
            mCountNum=-1;
            if(isShow){
                mAdapter=new SearchVipAdapter(SearchVipActivity.this, mBeans, 2);
            }else{
                mAdapter=new SearchVipAdapter(SearchVipActivity.this, mBeans, 1);
            }
            gv_content.getRefreshableView().setAdapter(mAdapter);
        }else {
            // Appends to the same list object the adapter holds, then tells the adapter to redraw.
            mBeans.addAll(mTempBeans);
            mAdapter.notifyDataSetChanged();
        }
    }

    //隐藏输入法
    @Override
    public void hideSoftInputFromWindow(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when a focused view with a window token exists. Only then is
        // isShowInput cleared.
        if(imm!=null && SearchVipActivity.this.getCurrentFocus()!=null&& SearchVipActivity.this.getCurrentFocus().getWindowToken()!=null)
        {
            isShowInput=false;
            imm.hideSoftInputFromWindow(SearchVipActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {            
            case R.id.commonList_iv_backTop:// 直达顶部
                gv_content.getRefreshableView().setSelection(0);
                break;
            case R.id.searchvip_tv_rebate:
                Intent intRebate=new Intent(mContext,MyFinanceActivity.class);
                // Opens MyFinanceActivity with select_id 4.
                intRebate.putExtra("select_id", 4);
                startActivity(intRebate);
                break;
            case R.id.commonGrid_iv_exchange://显示方式切换
                // Each switch builds a new adapter over the same mBeans list. The adapter's column
                // argument matches the grid's column count.
                if(isShow){
                    imgCheck.setBackgroundResource(R.drawable.titlebar_btn_grid);
                    gv_content.getRefreshableView().setNumColumns(1);
                    mAdapter=new SearchVipAdapter(SearchVipActivity.this, mBeans, 1);
                    gv_content.getRefreshableView().setAdapter(mAdapter);
                    isShow=false;
                }else{
                    imgCheck.setBackgroundResource(R.drawable.titlebar_btn_list);
                    gv_content.getRefreshableView().setNumColumns(2);
                    mAdapter=new SearchVipAdapter(SearchVipActivity.this, mBeans, 2);
                    gv_content.getRefreshableView().setAdapter(mAdapter);
                    isShow=true;
                }
                break;
        }
    }

    //点击标题栏返回按钮
    @Override
    public void onClickBack() {
        // If the keyboard was opened by touch, the first back press closes it and a second one
        // finishes.
        if(isShowInput){
            hideSoftInputFromWindow();
        }else{
            finish();
        }
    }

    //点击标题栏的搜索按钮
    @Override
    public void onSearch(String searchContent) {
        hideSoftInputFromWindow();
        mSearchContent=searchContent;
        // The keyboard is hidden and mSearchContent overwritten even when the keyword is empty. In
        // that case only a toast shows and no request is sent.
        if(TextUtils.isEmpty(mSearchContent)){
            ToastUtil.showToast(mContext, R.string.alert_input_keyword_please);
            return;
        }
        // A new keyword restarts at offset 0 and clears the price and rate filters. Sort type and
        // user type are kept.
        mStartNum=0;
        mLowPrice="";
        mHighPrice="";
        mRate="";
        toGetData(true);
    }

    @Override
    public void onTypeChanged(String type) {
        // The offset is always reset, but a label other than the four listed sends no request and
        // leaves mUserType unchanged.
        mStartNum=0;
        if("VIP".equals(type)){
            mUserType="";
            toGetData(true);
        }else if("淘宝".equals(type)){
            mUserType="0";
            toGetData(true);
        }else if("天猫".equals(type)){
            mUserType="1";
            toGetData(true);
        }else if("京东".equals(type)){
            mUserType="3";
            toGetData(true);
        }
    }

    //点击标题栏语音按钮
    @Override
    public void onSpeech() {
        speechIdentify();
    }

    //软键盘弹出
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Marks the keyboard as shown. Returning false lets the EditText still handle the touch
        // and open the keyboard.
        isShowInput=true;
        v.performClick();
        return false;
    }

    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Reloads the first page with every filter kept and no loading dialog.
        mStartNum=0;
        toGetData(false);
    }

    //上提加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        int size=mBeans==null?0:mBeans.size();
        // Equal values mean the last load-more request was sent at this same size and nothing was
        // added. Example: a 20-item first page, a pull-up sets mCountNum to 20, and an empty reply
        // leaves 20 items. The next pull-up sees 20 == 20 and only stops the spinner.
        if(mCountNum==size){//没有变化则不再请求访问接口了
            gv_content.onRefreshComplete();
            return;
        }
        mStartNum=mBeans==null?0:mBeans.size();
        // With fewer than 10 items loaded, the first page is fetched again and "no more data" is
        // shown. mCountNum is not updated on this path.
        if(mStartNum<10){
            mStartNum=0;
            toGetData(false);
            ToastUtil.showToast(mContext, R.string.alert_no_more_data);
        }else{
            toGetData(false);
            // Recorded right after the asynchronous request is issued, before its response
            // arrives.
            mCountNum=size;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //判断是否滚动到底部是否加载  
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE  
                && (gv_content.getRefreshableView().getLastVisiblePosition()+20) > gv_content.getRefreshableView().getCount()) {  
            // Fires when scrolling stops within 20 positions of the end. Example: 30 items with
            // last visible position 12 gives 32 > 30, so a load starts. It uses the same mCountNum
            // guard as pull-up, but has no under-10 branch.
            int size=mBeans==null?0:mBeans.size();
            if(mCountNum==size)//没有变化则不再请求访问接口了
                return;
            mStartNum=mBeans==null?0:mBeans.size();
            toGetData(false);
            mCountNum=size;
        }  
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
        //第一个可见的item的position大于8时显示直达头部的按钮
        if(firstVisibleItem>8){
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	// The clicked position indexes mBeans directly. An item with an empty url is ignored.
    	String mURL=mBeans.get(position+0).url;
    	if(TextUtils.isEmpty(mURL)){
    		return;
    	}
        Intent intDetail=new Intent(mContext,AliSdkGoodDetailActivity.class);
        intDetail.putExtra("url", mURL);
        startActivity(intDetail);
    }

    //过滤标题栏的综合、销量、价格、筛选操作
    @Override
    public void onSortAndFilterBy(String sortType,String lowPrice,String highPrice,String rate) {
        // Stores all four values and restarts at offset 0. Empty strings among them are left out
        // of the request by toGetData.
        mStartNum=0;
        mSortType=sortType;
        mLowPrice=lowPrice;
        mHighPrice=highPrice;
        mRate=rate;
        toGetData(true);
    }
    
    /***********************************讯飞语音识别  begin*******************************************/
    @Override
    public void onAfterTextChanged(String qpySpeech) {}
    @Override
    public void onError(SpeechError err) {
        
    }
    /**
     * 语音识别结果
     */
    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        // Joins the w text of every cw candidate in every ws entry into one string.
        StringBuffer ret = new StringBuffer();
        SpeechResult jsonResult = JSONObject.parseObject(results.getResultString(), SpeechResult.class);
        for(SpeechWords word : jsonResult.ws){
            for(SpeechChineseWord chineseword :word.cw ){
                ret.append(chineseword.w);
            }
        }
        // A segment that is empty or only a full stop adds nothing. On the last segment, earlier
        // text (already in mSearchContent) is searched if there was any.
        if(TextUtils.isEmpty(ret.toString().trim()) || "。".equals(ret.toString().trim())) {
            if(isLast && !TextUtils.isEmpty(mSpeechText)) toGetData(true);//最后一段只有句号时搜索前面的内容
            return;
        }
        // Drops one trailing full stop, then appends the segment to the session text. That text
        // becomes the keyword, with the offset and the price and rate filters reset, and is shown
        // in the search box.
        if(ret.toString().endsWith("。")) { ret.delete(ret.length()-1, ret.length()); }
        mSpeechText+=ret.toString();
        mSearchContent=mSpeechText;//后台接口搜索参数
        mStartNum=0;
        mLowPrice="";
        mHighPrice="";
        mRate="";
        searchLayout.setContent(mSearchContent);//输入框更新内容
        // The request is sent only once the final segment has arrived.
        if(isLast) toGetData(true);//识别结束后才搜索
    }
    /**
     * 语音识别
     */
    private void speechIdentify(){
        animationSpeech();
        // Creates a recognizer and configures it for dictation in Mandarin Chinese.
        SpeechRecognizer iatRecognizer=SpeechRecognizer.createRecognizer(mContext,null);
        iatRecognizer.setParameter("domain", "iat");
        iatRecognizer.setParameter("language", "zh_cn");
        iatRecognizer.setParameter("accent", "mandarin");
        iatRecognizer.setParameter("vad_bos", "4000");  //设置语音前端点:静音超时时间 单位：ms
        iatRecognizer.setParameter("vad_eos", "800");  //设置语音后端点:后端点静音检测时间，单位ms
        iatRecognizer.setParameter("asr_ptt", "0");  //设置标点符号
    }
    /**
     * 讯飞语音动画
     */
    private void animationSpeech(){
        // The dialog's results arrive in onResult because this activity is the listener.
        // mSpeechText is cleared before showing, so each session starts empty.
        RecognizerDialog iatDialog=new RecognizerDialog(mContext,null);
        iatDialog.setListener(this);
        mSpeechText="";
        iatDialog.show();
    }
    /***********************************讯飞语音识别  end*******************************************/
}
