/*
 * Shows one order's details. It fetches the order from the server using the number passed in the
 * intent, then picks one of five fragments by the order's state string and puts it into the single
 * content area. The raw JSON reply is kept and handed to whichever fragment is created, and the
 * parsed reply supplies the phone number and map coordinates. Fragment callbacks send status
 * updates to the server. Cancel and confirm-receipt then fetch the order again, which replaces the
 * fragment; hurry only disables the hurry button in fragments already built.
 */
package cn.cylelia.app.NearbyMarket.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.bean.OrderMsg;
import cn.cylelia.app.NearbyMarket.cart.fragment.NearbyCommitOrderFragment;
import cn.cylelia.app.NearbyMarket.cart.fragment.NearbyOrdercancelFragment;
import cn.cylelia.app.NearbyMarket.cart.fragment.NearbyReceivedFragment;
import cn.cylelia.app.NearbyMarket.cart.fragment.NearbySellreceiveFragment;
import cn.cylelia.app.NearbyMarket.cart.fragment.NearbySendingFragment;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

/**
 * 附近超市订单详情
 */
public class NearbyOrderDetailActivity extends BaseActivity implements View.OnClickListener,
        NearbyCommitOrderFragment.OnNearbyClickListener {
    /**
     * The tag constants are fragment tags for the single content area. Each order state maps to
     * one tag.
     */
    private ImageView iv_right;
    /**
     * These strings are used only as tags in handleFramentByTag; nothing in this class looks a
     * fragment up by them.
     */
    private final static String TAG_COMMIT = "home";
    private final static String TAG_SELL_RECEIVE = "my";
    private final static String TAG_SENDING = "cart";
    private final static String TAG_RECEIVED = "more";
    private final static String TAG_CANCEL = "cancel";

    /**
     * Read from the "order_no" extra and sent as "orderno" in every request this activity makes.
     */
    private String orderno;
    /**
     * Set only by handleResponse when a reply parses to a non-null order. It stays null until the
     * first load succeeds, and toCheckLogistics reads it.
     */
    private OrderMsg mOrderMsg;
    /**
     * Dialled by the right title-bar button. Each non-null parsed order overwrites it with that
     * order's mobile field; a failed load keeps the previous value.
     */
    private String mPhone = "4000000000";
    /**
     * Each fragment field is assigned when selectMenu shows that state and is not cleared when
     * another state replaces it. So a non-null check only tells that the state was shown at some
     * point.
     */
    private NearbyCommitOrderFragment commitOrderFragment;
    private NearbyOrdercancelFragment ordercancelFragment;
    private NearbySellreceiveFragment sellreceiveFragment;
    private NearbySendingFragment sendingFragment;
    private NearbyReceivedFragment receivedFragment;
    /**
     * Unparsed JSON from the last successful fetch. Every new fragment receives it under
     * "order_msg".
     */
    private String ordermsg;
    /**
     * Value of the "where_into" extra, defaulting to 0. A value of 2 delays the first fetch by 500
     * ms.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_order_msg);
        // getExtras() returns null for an intent with no extras, and this line then throws.
        orderno = getIntent().getExtras().getString("order_no");
        type = getIntent().getIntExtra("where_into", 0);
        init();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK. Request code 22222 disables complaining and 11111 disables
        // evaluating, both on the received fragment. If that fragment was never shown, the result
        // is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 22222) {
                if (receivedFragment != null) {
                    receivedFragment.setComplainUnable();
                }
            } else if (requestCode == 11111) {
                if (receivedFragment != null) {
                    receivedFragment.setEvaluateUnable();
                }
            }
        }
    }

    private void init() {
        ((TextView) findViewById(R.id.titlebarNearby_tv_title)).setText(R.string.order_detail_title);

        iv_right = (ImageView) findViewById(R.id.titlebarNearby_iv_btnRight);
        iv_right.setImageResource(R.drawable.ordermsg_phone);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(this);

        // 返回
        findViewById(R.id.titlebarNearby_iv_btnLeft).setOnClickListener(this);
        /** 延时获取数据 **/
        isDelayGetData();
    }

    /**
     * With type 2 the fetch runs after 500 ms; any other value fetches at once. Either way the
     * loading dialog is requested inside toGetData.
     */
    private void isDelayGetData() {
        if (2 == type) {
            // The Handler is created from onCreate on the main thread, so the delayed fetch also
            // runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toGetData(true);
                }
            }, 500);
        } else {
            toGetData(true);
        }
    }

    /**
     * Valid indexes are 1 to 5, and any other value does nothing. Each call builds a new fragment
     * with the current ordermsg, so a refetch always redraws with fresh data rather than reusing
     * the old instance.
     */
    public void selectMenu(int index) {
        switch (index) {
            case 1:
                commitOrderFragment = new NearbyCommitOrderFragment();
                Bundle bundle = new Bundle();
                bundle.putString("order_msg", ordermsg);
                commitOrderFragment.setArguments(bundle);
                handleFramentByTag(commitOrderFragment, TAG_COMMIT);
                break;
            case 2:
                sellreceiveFragment = new NearbySellreceiveFragment();
                bundle = new Bundle();
                bundle.putString("order_msg", ordermsg);
                sellreceiveFragment.setArguments(bundle);
                handleFramentByTag(sellreceiveFragment, TAG_SELL_RECEIVE);
                break;
            case 3:
                sendingFragment = new NearbySendingFragment();
                bundle = new Bundle();
                bundle.putString("order_msg", ordermsg);
                sendingFragment.setArguments(bundle);
                handleFramentByTag(sendingFragment, TAG_SENDING);
                break;

            case 4:
                receivedFragment = new NearbyReceivedFragment();
                bundle = new Bundle();
                bundle.putString("order_msg", ordermsg);
                receivedFragment.setArguments(bundle);
                handleFramentByTag(receivedFragment, TAG_RECEIVED);
                break;
            case 5:
                ordercancelFragment = new NearbyOrdercancelFragment();
                bundle = new Bundle();
                bundle.putString("order_msg", ordermsg);
                ordercancelFragment.setArguments(bundle);
                handleFramentByTag(ordercancelFragment, TAG_CANCEL);
                break;
            default:
                break;
        }
    }

    /**
     * 根据tag替换fragment
     *
     * @param targetFragment
     * @param tag
     */
    public void handleFramentByTag(Fragment targetFragment, String tag) {
        // replace removes whatever fragment occupies nearby_ll_content. commit() applies the
        // change asynchronously and throws IllegalStateException if called after the activity has
        // saved its state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.nearby_ll_content, targetFragment, tag)
                .commit();
    }

    /**
     * flag only decides whether the loading dialog is shown; onFinish dismisses it in every case.
     */
    private void toGetData(final boolean flag) {
        if (flag) {
            showLD();
        }
		RequestParams params = new RequestParams();
		params.put("orderno", orderno);
		params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		
        HttpClientUtils.getNearbyOrdermsg(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {
                // This local shadows the field; the field is assigned inside handleResponse.
                OrderMsg mOrderMsg = JSON.parseObject(response.data, OrderMsg.class);
                if (mOrderMsg != null) {
                    mPhone = mOrderMsg.mobile;
                }
                // Must be assigned before handleResponse, because selectMenu reads ordermsg when
                // it builds the fragment.
                ordermsg = response.data;
                handleResponse(mOrderMsg);
            }

            @Override
            public void onFailure(int errorCode, String content, Throwable t) {
                // A failed request shows the no-data toast and leaves the current fragment in
                // place.
                handleResponse(null);
            }

            @Override
            public void onFinish() {
                dismissLD();
            }

        });
    }

    /**
     * 处理数据
     *
     * @param mOrderMsg
     */
    private void handleResponse(OrderMsg mOrderMsg) {
        // States map as follows: "0" gives 1, "1" gives 2, "2" gives 3, "3" or "7" gives 4, and
        // "4", "5", "6" or "99" gives 5. For example, state "7" shows the received fragment. Any
        // other state stores the order but replaces no fragment and shows no toast.
        if (mOrderMsg == null) {
            ToastUtil.showToast(mContext, "没有数据");
            return;
        }
        this.mOrderMsg = mOrderMsg;
        String state = this.mOrderMsg.state; // 订单状态
        if ("0".equals(state)) {// 刚下单
            selectMenu(1);
        } else if ("1".equals(state)) {// 已付款
            selectMenu(2);
        } else if ("2".equals(state)) {// 已发货
            selectMenu(3);
        } else if ("3".equals(state) || "7".equals(state)) {// 收货
            selectMenu(4);
        } else if ("99".equals(state) || "4".equals(state) || "5".equals(state) || "6".equals(state)) {
            // 已取消订单、退货
            selectMenu(5);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebarNearby_iv_btnLeft:
                finish();
                break;
            case R.id.titlebarNearby_iv_btnRight:
                callPhoneDialog();
                break;
            default:
                break;
        }
    }

    private void callPhoneDialog() {
        DialogUtil.callPhone(mContext, mPhone);
    }

    /**
     * The four overrides below implement NearbyCommitOrderFragment.OnNearbyClickListener and each
     * forwards to the private method that does the work.
     */
    @Override
    public void onCancelOrder() {
        toCancelOrder();
    }

    @Override
    public void onHurry() {
        toHurryOrder();
    }

    @Override
    public void onConfirmReceive() {
        toConfirmReceive();
    }

    @Override
    public void onCheckLogistics() {
        toCheckLogistics();
    }

    /**
     * Dereferences mOrderMsg, so it needs a completed successful load. The seller coordinates are
     * passed as the start point and the receiver coordinates as the end.
     */
    private void toCheckLogistics() {
        Intent intent = new Intent(mContext, ShowWayActivity.class);
        intent.putExtra("orderno", mOrderMsg.order_no);
        intent.putExtra("start_lat", mOrderMsg.sjlat);
        intent.putExtra("start_lng", mOrderMsg.sjLng);
        intent.putExtra("end_lat", mOrderMsg.shlat);
        intent.putExtra("end_lng", mOrderMsg.shLng);
        startActivity(intent);
    }

    /**
     * Sends upwhattodo 99. On success it shows the server message and fetches the order again, so
     * the fragment follows whatever state the server now reports.
     */
    private void toCancelOrder() {
        showLD();
		RequestParams params = new RequestParams();
		params.put("orderno", orderno);
        params.put("upwhattodo", 99);
		params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		
		HttpClientUtils.toUpdateOrderStatus(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {
                ToastUtil.showToast(mContext, response.message);
                toGetData(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onFinish() {
                dismissLD();
            }
        });
    }

    /**
     * Sends upwhattodo 7. It does not fetch the order again; on success it only disables the hurry
     * button in whichever of the two fragments has been created.
     */
    private void toHurryOrder() {
        showLD();
		RequestParams params = new RequestParams();
		params.put("orderno", orderno);
        params.put("upwhattodo", 7);
		params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));

		HttpClientUtils.toUpdateOrderStatus(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {
                ToastUtil.showToast(mContext, response.message);
                if (sellreceiveFragment != null)
                    sellreceiveFragment.setHurryUnable();
                if (sendingFragment != null)
                    sendingFragment.setHurryUnable();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onFinish() {
                dismissLD();
            }
        });
    }

    /**
     * Sends upwhattodo 3. Success shows no toast and fetches the order again, so the shown
     * fragment changes with the returned state.
     */
    private void toConfirmReceive() {
        showLD();
		RequestParams params = new RequestParams();
		params.put("orderno", orderno);
        params.put("upwhattodo", 3);
		params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		HttpClientUtils.toUpdateOrderStatus(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {
                toGetData(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                ToastUtil.showToast(mContext, errorMsg);
            }

            @Override
            public void onFinish() {
                dismissLD();
            }
        });
    }
}
