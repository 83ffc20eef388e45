/*
 * Fetches purchase columns once on creation and shows them as two tabs: the first column is the
 * current sale and the second the upcoming one. handleResponse stores the list, fills the header
 * with both column names and a countdown to the first column's end, and builds the adapter over
 * the first column. The header callbacks swap the adapter's items and mode between the columns,
 * tracked by isBuying. List taps open a goods detail page only while the current sale is shown.
 * The right title button opens a PopGoodDetail menu whose home entry returns to MainActivity.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.PopGoodDetail;
import cn.cylelia.app.common.view.ScarebuyingHeadview;
import cn.cylelia.app.module.home.adapter.ScarebuyingAdapter;
import cn.cylelia.app.module.home.bean.ColumnList;
import cn.cylelia.app.module.home.bean.Purchase;
import cn.cylelia.app.module.main.ui.MainActivity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ScarebuyingActivity extends BaseActivity implements
        ScarebuyingHeadview.OnScarebuyingClickListener, View.OnClickListener,
        PopGoodDetail.OnDetailClickListener {

    private ListView lv_content;
    private ScarebuyingHeadview headView;
    private ScarebuyingAdapter adapter;
    private ImageView iv_btnRight;

    /**
     * Index 0 is the current sale and index 1 the upcoming one; the tab handlers and item clicks
     * read it, so they depend on a successful load having set it.
     */
    private List<Purchase> purchases;

    private ImageView iv_no_goods;
    /**
     * true while the current-sale column is on screen; it also tells the adapter which mode to
     * draw.
     */
    private boolean isBuying = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scare_buying);

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("零点购");
        iv_btnRight = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        iv_btnRight.setImageResource(R.drawable.good_detail_top_right);
        iv_btnRight.setVisibility(View.VISIBLE);

        iv_no_goods = (ImageView) findViewById(R.id.scarebuying_iv_no_goods);

        lv_content = (ListView) findViewById(R.id.scarebuying_lv_content);
        headView = (ScarebuyingHeadview) findViewById(R.id.scarebuying_head_view);
        headView.setListener(this);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        iv_btnRight.setOnClickListener(this);

        toGetPurchaseList();

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> baseAdapter, View arg1,
                                    int position, long arg3) {
                // Taps while the upcoming tab is shown do nothing; position indexes the first
                // column because only that column is listed while isBuying is true.
                if (isBuying) {
                    ColumnList columnList = null;
                    columnList = purchases.get(0).columnList.get(position);
                    Intent intent = new Intent(mContext,
                            AliSdkGoodDetailActivity.class);
                    intent.putExtra("url", columnList.url);
                    startActivity(intent);
                }
            }
        });
    }

    private void toGetPurchaseList() {

        // The loading dialog opened here is closed in onFinish, which runs after both success and
        // failure.
        showLD();

        RequestParams params = new RequestParams();

        HttpClientUtils.getPurchaseList(mContext, params,
                new CommonHttpResponseHandler(mContext) {

                    @Override
                    public void onSuccess(Response responseBody) {
                        // Response data is a JSON array string parsed into Purchase columns.
                        purchases = JSON.parseArray(responseBody.data,
                                Purchase.class);
                        handleResponse(purchases);
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg,
                                          Throwable error) {

                    }

                    @Override
                    public void onFinish() {
                        dismissLD();
                    }
                });
    }

    private void handleResponse(List<Purchase> purchases) {
        // A null or empty result shows the no-goods image; a non-empty one must hold at least two
        // columns, since entries 0 and 1 are both read below.
        if (purchases == null || purchases.size() == 0) {
            iv_no_goods.setVisibility(View.VISIBLE);
            lv_content.setVisibility(View.GONE);
            return;
        } else {
            iv_no_goods.setVisibility(View.GONE);
            lv_content.setVisibility(View.VISIBLE);
        }

        // columnEndtime is in seconds and becomes milliseconds before the current time is
        // subtracted; an end of 1,000,060 s against a clock of 1,000,000,000 ms leaves 60,000 ms,
        // one minute, on the header countdown.
        long eTime = purchases.get(0).columnEndtime * 1000L;
        long sTime = System.currentTimeMillis();

        long leftTime = eTime - sTime;

        // 更新头部
        headView.setBuyingText(purchases.get(0).columnName);
        headView.setcomingText(purchases.get(1).columnName);
        headView.setCountDownTime(leftTime);

        this.purchases = purchases;
        adapter = new ScarebuyingAdapter(mContext, isBuying,
                this.purchases.get(0).columnList);

        lv_content.setAdapter(adapter);

    }

    @Override
    public void onClickBuying() {
        // Acts only on a real tab change; if the target column is empty the list is hidden and the
        // adapter keeps its old items, though isBuying has already flipped.
        if (isBuying == false) {
            isBuying = true;

            if (purchases.get(0).columnList == null
                    || purchases.get(0).columnList.size() == 0) {
                iv_no_goods.setVisibility(View.VISIBLE);
                lv_content.setVisibility(View.GONE);
                return;
            } else {
                iv_no_goods.setVisibility(View.GONE);
                lv_content.setVisibility(View.VISIBLE);
            }

            // Reuses the adapter made in handleResponse, so switching tabs needs a successful load
            // first.
            adapter.updateView(this.purchases.get(0).columnList, isBuying);
        }
    }

    @Override
    public void onClickComing() {
        // Mirrors onClickBuying for the upcoming column at index 1.
        if (isBuying == true) {
            isBuying = false;

            if (purchases.get(1).columnList == null
                    || purchases.get(1).columnList.size() == 0) {
                iv_no_goods.setVisibility(View.VISIBLE);
                lv_content.setVisibility(View.GONE);
                return;
            } else {
                iv_no_goods.setVisibility(View.GONE);
                lv_content.setVisibility(View.VISIBLE);
            }

            adapter.updateView(this.purchases.get(1).columnList, isBuying);
        }
    }

    @Override
    public void onClickMain() {
        gotoMain();
    }

    @Override
    public void onClickShare() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.titlebarCommon_iv_btnRight:
                // The popup reports back through this activity's OnDetailClickListener methods,
                // and its share entry is hidden.
                PopGoodDetail mPopGoodDetail = new PopGoodDetail(mContext, this);
                mPopGoodDetail.showPopupWindow(v);
                mPopGoodDetail.setShareVisible(View.GONE);

                break;

            default:
                break;
        }
    }

    private void gotoMain() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it;
        // finish also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
