/*
 * Shows a store's detail page: a list of phone numbers plus the notice, opening hours, minimum
 * order and delivery fee texts, all set from fixed values the first time the view is created.
 * Tapping a phone number hands that string to DialogUtil.callPhone with the fragment's context.
 */
package cn.cylelia.app.NearbyMarket.repast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.adapter.PhoneAdapter;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class RepastStoreDetailFragment extends BaseFragment implements PhoneAdapter.OnPhoneAdapterItemListener {
    private HeightFixedListView lv_phone;
    private PhoneAdapter mPhoneAdapter;
    private TextView tv_notice_content;
    private TextView tv_delivery_time;
    private TextView tv_send_price;
    private TextView tv_delivery_price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and init runs only on the first call, so the fixed texts and
        // phone list are set only once.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_repast_store_detail, null);
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        lv_phone = (HeightFixedListView) findViewById(R.id.lv_phone);
        tv_notice_content = (TextView) findViewById(R.id.tv_notice_content);
        tv_delivery_time = (TextView) findViewById(R.id.tv_delivery_time);
        tv_send_price = (TextView) findViewById(R.id.tv_send_price);
        tv_delivery_price = (TextView) findViewById(R.id.tv_delivery_price);
        // Runs after every view field is found, since toGetData writes into all of them.
        toGetData();
    }

    private void toGetData() {
        List<String> contentList = new ArrayList<String>();
        for (int i = 1; i < 4; i++) {
            // Builds three numbers by appending 1, 2 and 3 to the same fixed prefix.
            contentList.add("010-12345" + i);
        }
        handleData(contentList);

        // The texts are set after the phone list, from values written into the code; for example,
        // the minimum order is "20" joined with "元".
        tv_notice_content.setText("小店铺即将开业");
        tv_delivery_time.setText("8：00-21：00");
        tv_send_price.setText("20" + "元");
        tv_delivery_price.setText("23元");
    }

    private void handleData(List<String> contentList) {
        mPhoneAdapter = new PhoneAdapter(mContext, contentList);
        mPhoneAdapter.setOnItemListener(this);
        lv_phone.setAdapter(mPhoneAdapter);
    }

    @Override
    public void onPhoneAdapterItemClick(String bean) {
        // The adapter passes the tapped row's string, and it is used directly as the number to
        // dial.
        phoneCall(bean);
    }

    /* 拨打电话 */
    private void phoneCall(String mobile) {
        DialogUtil.callPhone(mContext, mobile);
    }

}
