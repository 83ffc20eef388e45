/*
 * Shows the user's saved shipping addresses in a list and returns one of them to the calling
 * screen as its result. Each onResume fetches the list over HTTP, and handleResponse moves the
 * data into mBeans, which the adapter shares. showText then switches between the list and a
 * one-line hint. Tapping a row returns that address's consignee, phone, detail and areaid extras.
 * Leaving through the title back button or the hardware back key goes through performBack, which
 * returns the default address, or empty strings when there are no addresses; the title's right
 * button opens the address management screen.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.HttpxUtilsClientUtils;
import cn.cylelia.app.common.view.SpringbackListView;
import cn.cylelia.app.module.my.adapter.SelectAddressAdapter;
import cn.cylelia.app.module.my.bean.Address;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 
 * 选择收货地址
 * 
 */
public class SelectAddressActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Right title button. It is disabled while a load is running and enabled again only after a
     * response parses.
     */
    private TextView tv_btnRight;
    private SpringbackListView lv_content;
    private SelectAddressAdapter mAdapter;
    /**
     * Once the adapter exists, it is built over this same list, so handleResponse changes it in
     * place rather than replacing it. Replacing it would leave the adapter showing the old object.
     */
    private List<Address> mBeans;
    /**
     * Sent as start_num. handleResponse treats 0 as a first page that replaces the list and any
     * other value as a page to append.
     */
    private int mStartNum = 0;
    private TextView tv_loading_failed;
    /**
     * Message shown by showText; it is assigned before each showText(true) call.
     */
    private String mHintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_address);
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText("选择收货地址");
        tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_btnRight.setText("管理");
        tv_btnRight.setOnClickListener(this);
        // The bottom bar of the shared management layout is hidden because this screen only picks
        // an address.
        findViewById(R.id.manageAddress_rl_bottom).setVisibility(View.GONE);
        lv_content = (SpringbackListView) findViewById(R.id.commonList_lv_content);
        lv_content.getRefreshableView().setOnScrollListener(this);
        // Pull-to-refresh is switched off; loading happens in onResume instead.
        lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The row's id is used as the index into mBeans.
                Address address = mBeans.get((int) id);
                Intent intent = new Intent();
                intent.putExtra("consignee", address.consignee);
                intent.putExtra("phone", address.phone);
                intent.putExtra("detail", address.detail);
               intent.putExtra("areaid", address.AreaId);
                // Sends the same four extra keys that performBack sends for a default address.
                setResult(RESULT_OK, intent);

                finish();

            }
        });
        findViewById(R.id.commonList_iv_backTop).setOnClickListener(this);
        findViewById(R.id.manageAddress_tv_add).setOnClickListener(this);
        tv_loading_failed = (TextView) findViewById(R.id.manageAddress_tv_loading_failed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the management screen, so added or
        // edited addresses appear. The loading dialog is shown each time.
        toGetData(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.titlebarCommon_iv_btnLeft:// 返回
            performBack();
            break;
        case R.id.titlebarCommon_tv_btnRight:
            startActivity(new Intent(mContext, ManageAddressActivity.class));// 跳到管理地址页面
            break;
        case R.id.commonList_iv_backTop:// 返回顶部
            lv_content.getRefreshableView().smoothScrollToPosition(0);
            break;
        default:
            break;
        }
    }

    private void toGetData(final boolean showLoading) {
        // Blocks opening the management screen until this load ends.
        tv_btnRight.setEnabled(false);
        if (showLoading) {
            showLD();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("start_num", "" + mStartNum);
        HttpxUtilsClientUtils.getMyAddress(mContext, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Both JSON steps are inside the try, so any parse exception takes the
                        // same path as a network failure: handleResponse(null).
                        try {
                            Response response = JSON.parseObject(
                                    responseInfo.result, Response.class);
                            List<Address> beans = JSON.parseArray(
                                    response.data, Address.class);
                            handleResponse(beans);
                            // Only this success path enables the button again; after either
                            // failure path it stays disabled.
                            tv_btnRight.setEnabled(true);
                        } catch (Exception e) {
                            handleResponse(null);
                        }
                        dismissLD();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissLD();
                        handleResponse(null);
                    }
                });
    }

    private void handleResponse(List<Address> beans) {
        // A null list means the request or the parse failed, so the failure hint replaces the
        // list.
        if (beans == null) {
            mHintText = "获取数据失败";
            showText(true);
            lv_content.onRefreshComplete();
            return;
        } else if (mStartNum == 0 && beans.size() == 0) {
            // 保持与适配器共用同一个列表
            if (null == mAdapter) {
                // With no adapter yet, the empty list is still kept, so performBack sees zero
                // addresses.
                mBeans = beans;
            } else {
                mBeans.clear();
                mAdapter.notifyDataSetChanged();
            }
            mHintText = "您还没有设置地址，请前往地址管理页面添加地址";
            showText(true);
            lv_content.onRefreshComplete();
            return;
        }
        // On a first page, the list is filled for the first time or refilled in place. Later pages
        // append to what is already shown.
        if (mStartNum == 0) {
            if (null == mAdapter) {
                mBeans = beans;
                mAdapter = new SelectAddressAdapter(mContext, mBeans);
                lv_content.getRefreshableView().setAdapter(mAdapter);
            } else {
                mBeans.clear();
                mBeans.addAll(beans);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mBeans.addAll(beans);
            mAdapter.notifyDataSetChanged();
        }
        // Data arrived, so the hint is hidden and the list is shown again, even after an earlier
        // failure.
        showText(false);
        lv_content.onRefreshComplete();
    }

    private void showText(boolean show) {
        // The text is set even when hiding, so the view always holds the latest hint.
        tv_loading_failed.setText(mHintText);
        if (show) {
            tv_loading_failed.setVisibility(View.VISIBLE);
            lv_content.setVisibility(View.GONE);
        } else {
            tv_loading_failed.setVisibility(View.GONE);
            lv_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // For example, a first visible index of 9 shows the back-to-top button, and 8 or less
        // hides it.
        if (firstVisibleItem > 8) {
            findViewById(R.id.commonList_iv_backTop)
                    .setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is taken. Returning true keeps the default handling from
        // running, so back always goes through performBack.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // 当点击了返回
                performBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // 处理返回时的逻辑
    private void performBack() {
        // With no loaded addresses, empty strings are returned with no areaid extra.
        if (mBeans == null || mBeans.size() == 0) {
            // 没有地址数据
            Intent intent = new Intent();
            intent.putExtra("consignee", "");
            intent.putExtra("phone", "");
            intent.putExtra("detail", "");
            setResult(RESULT_OK, intent);
        } else {
            // 循环判断是否有默认地址
            for (int i = 0; i < mBeans.size(); i++) {
                if (mBeans.get(i).isdefault) {
                    Address address = mBeans.get(i);
                    Intent intent = new Intent();
                    intent.putExtra("consignee", address.consignee);
                    intent.putExtra("phone", address.phone);
                    intent.putExtra("detail", address.detail);
                   intent.putExtra("areaid", address.AreaId);
                    setResult(RESULT_OK, intent);
                }
            }
        }
        // The screen closes in every branch.
        finish();
    }

}
