/*
 * Fetches the full website list, shows it in a grid and opens the tapped site's toURL in
 * WebsiteActivity. toGetData shows a loading dialog that the handler's onFinish dismisses. A
 * successful response is parsed into WebSite items for a new adapter, while a parse error or
 * request failure marks the loading view as failed. The same list is kept in sites, so a grid
 * position indexes straight into it.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.module.home.adapter.AllWebsiteAdapter;
import cn.cylelia.app.module.home.bean.WebSite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 全部网站列表
 */
public class AllWebsiteActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView mGridView;
    private AllWebsiteAdapter adapter;
    private LoadingView loadingView;

    /**
     * Assigned only on a successful load and handed to the adapter unchanged, so grid positions
     * match list indices.
     */
    private List<WebSite> sites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_website);
        init();
    }

    private void init(){
        mGridView = (GridView) findViewById(R.id.allwebsite_gv);
        loadingView = (LoadingView) findViewById(R.id.allwebsite_loading);

        mGridView.setOnItemClickListener(this);
        toGetData();
    }

    private void toGetData(){
        // Paired with dismissLD in onFinish, which hides the dialog after both the success path
        // and the failure path.
        showLD();
        RequestParams params = new RequestParams();
        HttpClientUtils.getAllWebsite(mContext, params, new CommonHttpResponseHandler(mContext) {

            // 获取全部网站列表
            @Override
            public void onSuccess(Response response) {
                try {
                    List<WebSite> sitelist = JSON.parseArray(response.data, WebSite.class);
                    handleHomeData(sitelist);
                } catch(JSONException e) {
                    handleHomeData(null);
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
                handleHomeData(null);
            }

            @Override
            public void onFinish() {
                dismissLD();
            }
        });
    }

    private void handleHomeData(List<WebSite> homeBean) {
        if (homeBean == null) {
            // On failure the grid keeps whatever adapter it had before; only the loading view
            // changes.
            loadingView.loadFailed();
            return;
        } else {
            sites = homeBean;
            // Each successful load builds a new adapter instead of updating the old one.
            adapter = new AllWebsiteAdapter(mContext, homeBean);
            mGridView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, final int position, long id) {
            // The position from the grid is used directly as an index into sites, which works
            // because the adapter was built from that same list.
            final String toURL = sites.get(position).toURL;
            Intent intent = new Intent(this, WebsiteActivity.class);
            intent.putExtra("url", toURL);
            startActivity(intent);
    }
}
