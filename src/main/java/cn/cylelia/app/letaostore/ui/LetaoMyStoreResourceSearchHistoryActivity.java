/*
 * Shows the saved search history as tags, suggests keywords while the user types, and opens the
 * resource search screen for the chosen term. onCreate reads the source_type extra before init
 * runs, and every search it launches passes that value on with the term as search_content. The
 * search button, a history tag and a suggestion row each save the term to the history store before
 * starting the result screen. Each edit of the input reaches afterTextChanged, which shows the
 * suggestion list and sends a request; the parsed reply replaces the list's adapter.
 */
package cn.cylelia.app.letaostore.ui;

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
import cn.cylelia.app.utils.LetaoStoreResourceSearchHistoryUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * @Description: 搜索页面
 */
public class LetaoMyStoreResourceSearchHistoryActivity extends BaseActivity
        implements SearchKeyAdapter.OnSearchKeyAdapterListener, View.OnClickListener
        , LifeHotSearchFlowView.HotSearchListener, TextWatcher {

    private EditText et_content;
    private LifeHotSearchFlowView flowLayout;
    private ListView lv_key;
    private String mSourceType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_letao_my_store_resource_search_history);

        // This is read before init, so mSourceType is set before any listener can launch a search.
        // When the extra is absent, mSourceType becomes null rather than keeping its empty
        // default.
        mSourceType = getIntent().getStringExtra("source_type");

        init();
    }

    private void init() {
        // 返回
        findViewById(R.id.life_search_iv_back).setOnClickListener(this);
        // 搜索按钮事件
        findViewById(R.id.life_search_btn).setOnClickListener(this);
        // 输入栏
        et_content = (EditText) findViewById(R.id.fragment_life_tv_search_content);
        // This is registered here so that every edit, including clearing the field, reaches
        // afterTextChanged.
        et_content.addTextChangedListener(this);
        //清空历史纪录
        findViewById(R.id.iv_life_search_history_delete).setOnClickListener(this);
        // 流式标签对象
        flowLayout = (LifeHotSearchFlowView) findViewById(R.id.search_flow_view_life_history);

        lv_key = (ListView) findViewById(R.id.lv_key_search_life);

        //设置历史搜索纪录
        getHistoryData();
    }


    /**
     * Reloads the history tags from the store. A null or empty list hides the tag view, which is
     * why this is called again after clearing history.
     */
    private void getHistoryData() {
        List<String> data = LetaoStoreResourceSearchHistoryUtil.getSearchHistoryContentInfo(mContext);
        if (data != null && data.size() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
            flowLayout.addData(data);
            //设置搜索标签监听
            flowLayout.setHotSearchOnItemClickListener(this);
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            // 返回按钮
            case R.id.life_search_iv_back:
                this.hideSoftInputFromWindow();
                this.finish();
                break;
            // 搜索
            case R.id.life_search_btn:
                this.hideSoftInputFromWindow();
                // The text is trimmed so that surrounding spaces are neither saved to history nor
                // sent. The search still goes ahead when the trimmed text is empty.
                String search = et_content.getText().toString().trim();
                LetaoStoreResourceSearchHistoryUtil.addSearchContent(mContext, search);
                Intent intent = new Intent(mContext, LetaoMyStoreResourceSearchActivity.class);
                intent.putExtra("search_content", search);
                intent.putExtra("source_type", mSourceType);
                startActivity(intent);
                break;
            // 清空历史搜索
            case R.id.iv_life_search_history_delete:
                // Clears the stored history. getHistoryData then reads it again and hides the tag
                // view when nothing is left.
                LetaoStoreResourceSearchHistoryUtil.removeContent(mContext);
                //设置历史搜索纪录
                getHistoryData();
                break;
        }
    }

    @Override
    public void hotSearchItemClickListener(String key) {
        this.hideSoftInputFromWindow();
        LetaoStoreResourceSearchHistoryUtil.addSearchContent(mContext, key);
        Intent intent = new Intent(mContext, LetaoMyStoreResourceSearchActivity.class);
        intent.putExtra("search_content", key);
        intent.putExtra("source_type", mSourceType);
        startActivity(intent);
    }

    @Override
    public void onSearchKeyAdapterItemClick(String key) {
        this.hideSoftInputFromWindow();
        LetaoStoreResourceSearchHistoryUtil.addSearchContent(mContext, key);
        Intent intent = new Intent(mContext, LetaoMyStoreResourceSearchActivity.class);
        intent.putExtra("search_content", key);
        intent.putExtra("source_type", mSourceType);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-empty text, even a single space, shows the suggestion list and sends a query.
        // Empty text only hides the list and sends nothing.
        if (!TextUtils.isEmpty(editable.toString())) {
            lv_key.setVisibility(View.VISIBLE);
            searchLike(editable.toString());
        } else {
            lv_key.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one GET per text change, with the typed text as q and code set to utf-8. A failed
     * request leaves the current suggestion list as it is.
     */
    private void searchLike(String q) {

        String url = "https://suggest.taobao.com/sug";

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("code", "utf-8");
        params.addQueryStringParameter("q", q);


        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // If the body does not parse, or the parse returns null so that handleKeyData
                    // throws, the exception is caught and only printed, and the old suggestions
                    // stay.
                    SearchKeyVO bean = JSON.parseObject(responseInfo.result, SearchKeyVO.class);
                    handleKeyData(bean);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Builds a new adapter for every reply instead of updating the old one, and routes its item
     * clicks back to onSearchKeyAdapterItemClick.
     */
    private void handleKeyData(SearchKeyVO bean) {

        SearchKeyAdapter adapter = new SearchKeyAdapter(mContext, bean.result);
        adapter.setOnItemListener(this);
        lv_key.setAdapter(adapter);
    }
}
