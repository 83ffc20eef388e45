/*
 * Lists the signed-in user's shipping addresses and lets the user add, edit, delete or set a
 * default address. toGetData loads the list and hands the parsed result to handleResponse, which
 * either shows a message in place of the list or builds a fresh adapter in edit mode with this
 * activity as its listener. Adapter callbacks open the detail screen, ask for confirmation before
 * deleting, or send a set-default request, and a successful delete or set-default reloads the
 * list. Every request is signed the same way and stores any token_id the server returns, so the
 * next request uses it. After the add or detail screen returns OK, a timer posts message 3300 to
 * the main-thread handler half a second later to reload.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.SpringbackListView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.my.adapter.ManageAddressAdapter;
import cn.cylelia.app.module.my.bean.Address;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ManageAddressActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, ManageAddressAdapter.OnManagerAddressAdapterListener {
    private SpringbackListView lv_content;
    private TextView tv_loading_failed, tv_btnRight;
    private RelativeLayout rl_bottom;
    private ManageAddressAdapter mAdapter;
    private List<Address> mBeans;
    /**
     * Message for tv_loading_failed, set by handleResponse before it calls showText; showText
     * writes it even when the text view is being hidden.
     */
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_address);
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);

        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.manage_address_title);

        tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        tv_btnRight.setText(R.string.edit);
        tv_btnRight.setOnClickListener(this);
        // Hidden from the start; toGetData still disables it while a load runs and re-enables it
        // only after a code-0 response.
        tv_btnRight.setVisibility(View.GONE);

        rl_bottom = (RelativeLayout) findViewById(R.id.manageAddress_rl_bottom);

        lv_content = (SpringbackListView) findViewById(R.id.commonList_lv_content);
        // The inner list's scroll events drive the back-to-top button in onScroll; pull-to-refresh
        // itself is switched off on the next line.
        lv_content.getRefreshableView().setOnScrollListener(this);
        lv_content.setMode(PullToRefreshBase.Mode.DISABLED);

        findViewById(R.id.commonList_iv_backTop).setOnClickListener(this);

        findViewById(R.id.manageAddress_tv_add).setOnClickListener(this);

        tv_loading_failed = (TextView) findViewById(R.id.manageAddress_tv_loading_failed);


        // First load runs as soon as the views are wired, with the loading indicator shown.
        toGetData(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        Intent intent;
        switch (id) {
            case R.id.commonList_iv_backTop://置顶
                lv_content.getRefreshableView().smoothScrollToPosition(0);
                break;
            case R.id.manageAddress_tv_add://添加地址
                intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("is_add_new", true);
                // ADD_ADDRESS is the request code onActivityResult checks, so returning RESULT_OK
                // from the editor triggers a reload.
                startActivityForResult(intent, RequestCode.ADD_ADDRESS);
                break;
            case R.id.titlebarCommon_iv_btnLeft://返回
                finish();
                break;
        }
    }

    /**
     * A null list stands for any failure (network error, bad JSON, thrown exception) and an empty
     * list means the user has no addresses; each shows its own text instead of the list. A
     * non-empty list replaces the adapter outright rather than updating the old one. A server
     * reply with a non-zero code never reaches this method, so the screen keeps its earlier state.
     */
    private void handleResponse(List<Address> addresses) {
        //如果获取的数据为空，则显示相关文字
        if (addresses == null) {
            text = "获取数据失败";
            showText(true);
            lv_content.onRefreshComplete();
        } else if (addresses.size() == 0) {
            text = "您还没有设置地址，请添加地址";
            showText(true);
            lv_content.onRefreshComplete();
        } else {
            if (addresses != null && addresses.size() > 0) {
                this.mBeans = addresses;
                // A new adapter is bound on every load, so the list always mirrors the latest
                // server reply.
                mAdapter = new ManageAddressAdapter(mContext, addresses);
                lv_content.getRefreshableView().setAdapter(mAdapter);
                mAdapter.setEditMode(true);
                mAdapter.setOnManagerAddressAdapterListener(this);
            }
            showText(false);
            lv_content.onRefreshComplete();
        }
    }

    /**
     * flag true shows the message and hides the list; flag false does the reverse. Both branches
     * first copy the current text into the view.
     */
    private void showText(boolean flag) {
        tv_loading_failed.setText(text);

        if (flag) {

            tv_loading_failed.setVisibility(View.VISIBLE);
            lv_content.setVisibility(View.GONE);
        } else {

            tv_loading_failed.setVisibility(View.GONE);
            lv_content.setVisibility(View.VISIBLE);
        }

    }


    /**
     * ADDRESS_DETAIL makes onActivityResult reload the list when the detail screen finishes with
     * RESULT_OK.
     */
    private void gotoAddressDetail(int addressID) {
        Intent intent = new Intent(this, AddressDetailActivity.class);
        intent.putExtra("address_id", addressID);
        startActivityForResult(intent, RequestCode.ADDRESS_DETAIL);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
        // The back-to-top button appears only once the first visible row index is strictly greater
        // than Constants.FIRST_VISIBLE_COMMON_ITEM, and is hidden again at or below it.
        if (firstVisibleItem > Constants.FIRST_VISIBLE_COMMON_ITEM) {
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or other non-OK results are ignored, so backing out of the editor or detail
        // screen causes no reload.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Both request codes fall through to the same delayed reload.
            case RequestCode.ADD_ADDRESS://创建收货地址
            case RequestCode.ADDRESS_DETAIL://收货地址修改
                //刷新数据
                new Timer().schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread, so it only posts a message;
                        // toGetData and the view updates then run on the handler's thread.
                        handler.sendEmptyMessage(3300);
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    /**
     * Created during field initialisation, which happens on the main thread, so it is bound to the
     * main looper and handleMessage may touch views; only message 3300 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3300:
                    toGetData(true);
                    break;
            }
        }
    };

    @Override
    public void onAddressEdit(Address item) {
        // Edit and the other adapter callbacks pass only the address id on to this activity.
        gotoAddressDetail(item.id);
    }

    @Override
    public void onAddressDelete(Address item) {
        deleteAddressDialog(item.id);
    }

    @Override
    public void onAddressDefault(Address item) {
        toSetDefault(item.id);
    }

    /**
     * The right (confirm) button sends the delete request and the left (cancel) button does
     * nothing; addressID is final so the anonymous listener can capture it.
     */
    private void deleteAddressDialog(final int addressID) {
        new CommonDialog(mContext)
                .setTitleVisible(false)
                .setContent(R.string.are_you_sure_delete_address)
                .setButtonText(R.string.cancel, R.string.confirm)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                    @Override
                    public void onClickButtonRight() {
                        toDelAddress(addressID);
                    }

                    @Override
                    public void onClickButtonLeft() {

                    }
                })
                .show();
    }

    /*************************************************
     * 网络请求
     **************************************************/
    private Random random = new Random();
    /**
     * Produces a 14-digit timestamp, year to second with no separators, in the device's default
     * time zone; it is used both in the signature and as the b_timestamp body field.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Builds the request signature and posts it. The nonce is a single digit from 0 to 9. The key
     * names are sorted by SortUtil.listSort and each becomes "key_value&" in that order. The
     * trailing '&' is cut off, so "a_1&b_2&" becomes "a_1&b_2", and the result is MD5-hashed. The
     * signature and the body must use the same token, timestamp and nonce, which is why those are
     * computed once here. showLoading only controls the loading indicator.
     */
    private void toGetData(final boolean showLoading) {
        String nonce = random.nextInt(10) + "";
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        // The sort decides the order in which pieces are concatenated, so the server must sort the
        // same way or the hash will differ.
        list = SortUtil.listSort(list);

        StringBuilder str = new StringBuilder();

        for (String s : list) {
            if (s.equals("b_app_id")) {
                str.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                str.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                str.append("b_timestamp_" + timestamp + "&");
            } else if (s.equals("b_nonce")) {
                str.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                str.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                str.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                str.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        // Strips the single trailing '&' left by the loop; this relies on the list never being
        // empty.
        String sign = str.toString().substring(0, str.toString().length() - 1);

        // The body carries only token, timestamp, nonce and sign; app id, version, device id and
        // app key enter the signature here but are not added as body fields.
        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));

        HttpNewXutilsClientUtils.getMyAddress(mContext, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Disabled for the whole request; only the code-0 branch turns it back on, so
                // after a failure it stays disabled.
                tv_btnRight.setEnabled(false);
                if (showLoading)
                    showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    dismissLD();
                    // Only code 0 parses data as an address array; any other code just closes the
                    // loading indicator and leaves the screen as it was.
                    if (responseNew.code == 0) {
                        List<Address> addresses = JSON.parseArray(responseNew.data, Address.class);
                        handleResponse(addresses);
                        dismissLD();
                        tv_btnRight.setEnabled(true);
                    }
                    // Runs whatever the code is, so a refreshed token is kept even from an error
                    // reply.
                    if (!TextUtils.isEmpty(responseNew.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                } catch (Exception e) {
                    dismissLD();
                    handleResponse(null);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                // A network failure shows the same load-failed text as a parse error.
                handleResponse(null);
            }

        });
    }

    //删除地址
    private void toDelAddress(int id) {
        // Signed like toGetData, plus the id key signed as "id_<id>", and id is also sent as a
        // body field so the server can check it against the signature.
        String nonce = random.nextInt(10) + "";
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("id");
        list = SortUtil.listSort(list);

        StringBuilder str = new StringBuilder();

        for (String s : list) {
            if (s.equals("b_app_id")) {
                str.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                str.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                str.append("b_timestamp_" + timestamp + "&");
            } else if (s.equals("b_nonce")) {
                str.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                str.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                str.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                str.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("id")) {
                str.append("id_" + id + "&");
            }
        }
        String sign = str.toString().substring(0, str.toString().length() - 1);

        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        requestParams.addBodyParameter("id", String.valueOf(id));

        HttpNewXutilsClientUtils.delAddress(mContext, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // On success the server's message is toasted and the list is reloaded;
                    // toGetData shows its own loading indicator on start.
                    if (responseNew.code == 0) {
                        ToastUtil.showToast(mContext, responseNew.message);
                        toGetData(true);
                        dismissLD();
                    } else {
                        dismissLD();
                        ToastUtil.showToast(mContext, responseNew.message);
                    }
                    if (!TextUtils.isEmpty(responseNew.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                } catch (Exception e) {
                    dismissLD();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
            }

        });
    }

    //设置默认地址
    private void toSetDefault(int id) {
        // Same signing and body as toDelAddress, including the id, but sent to the set-default
        // endpoint.
        String nonce = random.nextInt(10) + "";
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<String>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("id");
        list = SortUtil.listSort(list);

        StringBuilder str = new StringBuilder();

        for (String s : list) {
            if (s.equals("b_app_id")) {
                str.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                str.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                str.append("b_timestamp_" + timestamp + "&");
            } else if (s.equals("b_nonce")) {
                str.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                str.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                str.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                str.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("id")) {
                str.append("id_" + id + "&");
            }
        }
        String sign = str.toString().substring(0, str.toString().length() - 1);

        RequestParams requestParams = new RequestParams("UTF-8");
        requestParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        requestParams.addBodyParameter("b_timestamp", timestamp);
        requestParams.addBodyParameter("b_nonce", nonce);
        requestParams.addBodyParameter("b_sign", MD5NewUtil.MD5(sign));
        requestParams.addBodyParameter("id", String.valueOf(id));

        HttpNewXutilsClientUtils.setDefaultAddress(mContext, requestParams, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The success branch does not close the loading indicator itself; the reload
                    // in toGetData closes it in its success, error and failure paths.
                    if (responseNew.code == 0) {
                        ToastUtil.showToast(mContext, responseNew.message);
                        toGetData(true);
                    } else {
                        // The error branch closes the indicator and shows the server's message,
                        // with no reload.
                        dismissLD();
                        ToastUtil.showToast(mContext, responseNew.message);
                    }
                    if (!TextUtils.isEmpty(responseNew.token_id))
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                } catch (Exception e) {
                    dismissLD();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
            }

        });
    }
}
