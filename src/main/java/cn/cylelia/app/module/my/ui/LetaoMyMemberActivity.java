/*
 * Team screen: two tabs (allies, friends) and a sort menu choose mType and mSortRule, and every
 * change reloads the team from the server. getTeamList signs the request from the current mType
 * and mSortRule. On success, handleTeam fills the header, puts the counts into the tab labels and
 * replaces the list adapter. The sort popup calls back through onPopMenuClick, which stores the
 * rule and its title before reloading.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.my.adapter.LetaoMyMemberTeamAdapter;
import cn.cylelia.app.module.my.bean.LetaoMyMemberTeamSVO;
import cn.cylelia.app.module.my.view.LetaoPopMyMemberSort;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的团队：盟友 / 好友两栏，按注册时间或佣金排名
 */
public class LetaoMyMemberActivity extends BaseActivity implements View.OnClickListener, LetaoPopMyMemberSort.OnPopClickListener {

    private TextView tv_menu_ally, tv_menu_friends, tv_menu_sort;
    private ListView lv_content;
    private LetaoPopMyMemberSort mSortPop;

    private String mType = "1";     // 1 盟友 2 好友
    private String mSortRule = "1"; // 1 注册时间 2 佣金排名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_my_member);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        tv_menu_ally = (TextView) findViewById(R.id.tv_letao_my_member_menu_ally);
        tv_menu_friends = (TextView) findViewById(R.id.tv_letao_my_member_menu_friends);
        tv_menu_sort = (TextView) findViewById(R.id.tv_letao_my_member_menu_sort);
        lv_content = (ListView) findViewById(R.id.lv_letao_my_member_content);
        tv_menu_ally.setOnClickListener(this);
        tv_menu_friends.setOnClickListener(this);
        tv_menu_sort.setOnClickListener(this);
        // Matches the initial mType of "1", so the allies tab starts highlighted.
        tv_menu_ally.setSelected(true);
        // The popup gets this activity as its listener, so a chosen rule comes back through
        // onPopMenuClick.
        mSortPop = new LetaoPopMyMemberSort(mContext, this);
        getTeamList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.tv_letao_my_member_menu_ally:
            case R.id.tv_letao_my_member_menu_friends:
                // Both tabs share one branch. The selected state is set from mType, so exactly one
                // tab is highlighted, and the list reloads even when the tab already shown is
                // tapped again.
                mType = v.getId() == R.id.tv_letao_my_member_menu_ally ? "1" : "2";
                tv_menu_ally.setSelected("1".equals(mType));
                tv_menu_friends.setSelected("2".equals(mType));
                getTeamList();
                break;
            case R.id.tv_letao_my_member_menu_sort:
                // The popup is given the current rule before it shows, so it can mark that rule.
                mSortPop.setMenuColor(mSortRule);
                mSortPop.showPopupWindow(v);
                break;
        }
    }

    @Override
    public void onPopMenuClick(String type, String title) {
        mSortRule = type;
        tv_menu_sort.setText(title);
        getTeamList();
    }

    private void handleTeam(LetaoMyMemberTeamSVO bean) {
        ((TextView) findViewById(R.id.tv_letao_my_member_team_name)).setText(bean.NickName);
        ((TextView) findViewById(R.id.tv_letao_my_member_team)).setText(bean.TeamNum);
        // The tab labels come from format strings filled with the counts in the response.
        tv_menu_ally.setText(getString(R.string.letao_my_member_ally, bean.AllyNum));
        tv_menu_friends.setText(getString(R.string.letao_my_member_friends, bean.FriendsNum));
        ImageLoader.getInstance().displayImage(bean.HeadImgUrl, (ImageView) findViewById(R.id.iv_letao_my_member_team_head), Constants.options_round);
        // A new adapter is built on each load with the type and sort held when the response is
        // handled; a null MyTeamList shows an empty list.
        lv_content.setAdapter(new LetaoMyMemberTeamAdapter(mContext, bean.MyTeamList == null ? new ArrayList<>() : bean.MyTeamList, mType, mSortRule));
    }

    private void getTeamList() {
        // The nonce is a single digit 0–9 and the timestamp is 14 digits in the device's default
        // time zone. Both are made once and used in the signed string and in the body, so the two
        // match.
        String nonce = String.valueOf(new SecureRandom().nextInt(10));
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String token = SharePre.getInstance(mContext).getValue("token_id", "");
        // Each entry is the name, "_" and the value. App id, app key, version and device id enter
        // only the signed string, not the body.
        List<String> paramsList = new ArrayList<String>();
        paramsList.add("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue());
        paramsList.add("b_token_id_" + token);
        paramsList.add("b_timestamp_" + timestamp);
        paramsList.add("b_nonce_" + nonce);
        paramsList.add("b_version_" + AppConfig.APP_VERSION);
        paramsList.add("b_device_id_" + DeviceUtil.DEVICE_ID);
        paramsList.add("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue());
        paramsList.add("type_" + mType);
        paramsList.add("sort_" + mSortRule);
        // The entries are ordered by SortUtil.listSort, joined with "&" and hashed by
        // MD5NewUtil.MD5 into b_sign.
        String checkCode = TextUtils.join("&", SortUtil.listSort(paramsList));

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", token);
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(checkCode));
        params.addBodyParameter("type", mType);
        params.addBodyParameter("sort", mSortRule);
        HttpNewXutilsClientUtils.getTeamListById(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading dialog shown in onStart is closed on both success and failure.
                dismissLD();
                // The try covers parsing and handleTeam; any exception in either shows a generic
                // server error.
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 0 means data holds the team JSON; any other code shows the server's
                    // message.
                    if (response.code == 0) {
                        handleTeam(JSON.parseObject(response.data, LetaoMyMemberTeamSVO.class));
                    } else {
                        ToastUtil.showText(mContext, response.message);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, R.string.alert_server_exception);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showToast(mContext, R.string.alert_network_error);
            }
        });
    }
}
