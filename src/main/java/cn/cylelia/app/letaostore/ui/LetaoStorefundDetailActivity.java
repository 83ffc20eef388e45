/*
 * Shows the promotion fund ledger: a summary request fills the total income and balance labels and
 * caches the fund types, and a paged list request fills a one-column pull-to-refresh grid. Both
 * requests sign a string of sorted "key_value" pairs with MD5 and send a fresh nonce and
 * timestamp. The filters (detail type, fund type, date, search key) and the page counter mStartNum
 * are shared state. Every filter change resets mStartNum to 1 before reloading, so handleResponse
 * replaces the list instead of appending. A failed later page steps mStartNum back, so the next
 * pull-up asks for the same page again.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LetaoSelectDatePop;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.letaostore.adapter.LetaoStoreFundDetailAdapter;
import cn.cylelia.app.letaostore.bean.LetaoStoreFundDetailVO;
import cn.cylelia.app.letaostore.bean.LetaoStoreFundTypeVO;
import cn.cylelia.app.letaostore.view.LetaoSelectFundTypePop;
import cn.cylelia.app.letaostore.view.MyFinancePop;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 资金明细页面
 */
public class LetaoStorefundDetailActivity extends BaseActivity implements View.OnClickListener,
        LetaoSelectDatePop.OnSelectDatePopListener, PullToRefreshBase.OnRefreshListener2<GridView>,
        LoadingView.LoadingCallback, MyFinancePop.OnPopListener, LetaoSelectFundTypePop.OnPopListener,
        LetaoStoreFundDetailAdapter.OnAdapterListener {
    private LinearLayout btn_right;
    private TextView tv_titlebarCommon_right;
    private TextView tv_all_money;      //累计收入
    private TextView tv_balance;        //账户余额
    private RelativeLayout rela_choose_type;  //选择收入类型
    private RelativeLayout rela_choose_data;  //选择日期
    private TextView tv_choose_type;        //选择的收入类型
    private TextView tv_choose_data;        //选择的日期
    private EditText et_search_content;     //搜索框
    private TextView tv_btn_search;         //搜索按钮
    private PullToRefreshGridView gv_content;
    private LoadingView loadingView;
    private MyFinancePop myFinancePop;
    private LetaoStoreFundDetailAdapter mAdpater;
    private LetaoSelectFundTypePop mFundTypePop;

    /**
     * Index picked in the title-bar pop (0 全部, 1 收入, 2 支出), kept as a string; it is sent and
     * signed as both DetailType and shouRuType.
     */
    private String mDetailType = "0";
    /**
     * Empty until a date is picked; after that it holds a zero-padded year-month-day string built
     * in onSelectDatePopClick.
     */
    private String mSelectTime = "";
    /**
     * Key of the chosen fund type, sent as moneyType; it stays empty until the user picks one.
     */
    private String mSelectType = "";
    private String mSearchKey = "";
    /**
     * Page size, kept as a string because it goes straight into the signing string and the body.
     */
    private String mPageSize = "20";
    /**
     * 1-based page index; page 1 rebuilds the adapter and higher pages append to it.
     */
    private int mStartNum = 1;
    /**
     * Same list object the adapter shows: page 1 replaces it with the response list, and later
     * pages addAll into it.
     */
    private List<LetaoStoreFundDetailVO> mBeans = new ArrayList<LetaoStoreFundDetailVO>();
    /**
     * Fund types from the summary request; while it is empty, tapping the type selector fetches
     * them first.
     */
    private List<LetaoStoreFundTypeVO.MoneyTypesBean> mMoneyTypeList = new ArrayList<LetaoStoreFundTypeVO.MoneyTypesBean>();
    /**
     * Source of the per-request nonce that goes into both the signing string and the body.
     */
    private Random random = new SecureRandom();
    /**
     * Timestamp pattern giving 14 digits from year down to second, signed and sent as b_timestamp.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_fund_detail);
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("资金明细");
        btn_right = (LinearLayout) findViewById(R.id.titlebarCommon_ll_Right);
        btn_right.setOnClickListener(this);
        tv_titlebarCommon_right = (TextView) findViewById(R.id.tv_titlebarCommon_right);
        tv_all_money = (TextView) findViewById(R.id.tv_letao_fund_detail_all_money);
        tv_balance = (TextView) findViewById(R.id.tv_letao_fund_detail_balance);

        rela_choose_type = (RelativeLayout) findViewById(R.id.rela_letao_fund_detail_choose_type);
        rela_choose_data = (RelativeLayout) findViewById(R.id.rela_letao_fund_detail_choose_data);
        tv_choose_type = (TextView) findViewById(R.id.tv_letao_fund_detail_choose_type);
        tv_choose_data = (TextView) findViewById(R.id.tv_letao_fund_detail_choose_data);
        rela_choose_type.setOnClickListener(this);
        rela_choose_data.setOnClickListener(this);

        et_search_content = (EditText) findViewById(R.id.et_letao_fund_detail_search);
        tv_btn_search = (TextView) findViewById(R.id.tv_letao_fund_detail_search);
        tv_btn_search.setOnClickListener(this);

        gv_content = (PullToRefreshGridView) findViewById(R.id.gv_my_finance);
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        gv_content.setMode(PullToRefreshBase.Mode.BOTH);
        gv_content.setOnRefreshListener(this);
        // A single column makes the grid behave like a vertical list of ledger rows.
        gv_content.getRefreshableView().setNumColumns(1);

        loadingView = (LoadingView) findViewById(R.id.loadingview_my_finance);
        loadingView.setLoadCallback(this);

        myFinancePop = new MyFinancePop(mContext);
        myFinancePop.setOnPopListener(this);

        //获取资金明细和选择数据
        getPromotionMoneyView(false);
        // Only the first list load shows the LoadingView; the summary runs without a progress
        // dialog because it passes false.
        getPromotionMoneyLog(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Back to page 1 so handleResponse rebuilds the list, and the totals are refreshed too.
        mStartNum = 1;
        getPromotionMoneyLog(false);
        getPromotionMoneyView(false);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // The page is advanced before the request; both failure paths undo this when mStartNum is
        // above 1.
        mStartNum += 1;
        getPromotionMoneyLog(false);
    }

    /**
     * Applies one page of results: null means the data could not be parsed and shows the failure
     * view. Page 1 installs a new adapter, while later pages append and notify. An empty later
     * page only shows a "no more data" toast.
     */
    private void handleResponse(List<LetaoStoreFundDetailVO> datas) {
        gv_content.onRefreshComplete();
        if (datas == null) {
            loadingView.loadFailed();
            return;
        }
        if (mStartNum == 1) {
            datas.size();
        } else {
            // Only later pages toast on empty; an empty page 1 still installs an empty adapter.
            if (datas.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
            }
        }
        if (mStartNum == 1) {
            // mBeans becomes the response list itself, so later addAll calls change the list this
            // adapter holds.
            mBeans = datas;
            mAdpater = new LetaoStoreFundDetailAdapter(mContext, mBeans);
            mAdpater.setOnAdapterListener(this);
            gv_content.setAdapter(mAdpater);
        } else {
            mBeans.addAll(datas);
            mAdpater.notifyDataSetChanged();
        }
        // Success is reported even for an empty page, which hides any earlier failure view.
        loadingView.loadSuccess();
    }

    @Override
    public void onPopItemClick(int index) {

        // Indexes 0 to 2 set the title label; any other index leaves the label as it was but is
        // still stored below.
        if (index == 0) {
            tv_titlebarCommon_right.setText("全部");
        } else if (1 == index) {
            tv_titlebarCommon_right.setText("收入");
        } else if (2 == index) {
            tv_titlebarCommon_right.setText("支出");
        }
        mDetailType = String.valueOf(index);
        mStartNum = 1;
        // No LoadingView here; the grid keeps showing the old rows until the response replaces
        // them.
        getPromotionMoneyLog(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_letao_fund_detail_choose_data://选择日期
                LetaoSelectDatePop datepop = new LetaoSelectDatePop(mContext, 1);
                datepop.setOnSelectDatePopListener(this);
                datepop.showPopupWindow(rela_choose_data);
                break;

            case R.id.rela_letao_fund_detail_choose_type://选择资金
                // Uses the cached types when there are any; otherwise the summary request runs
                // with load=true, which shows a progress dialog and opens the picker once it
                // succeeds.
                if (mMoneyTypeList != null && mMoneyTypeList.size() > 0) {
                    handleSelectTypeData();
                } else {
                    getPromotionMoneyView(true);
                }
                break;
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.titlebarCommon_ll_Right:
                myFinancePop.showPopupWindow(btn_right);
                break;
            case R.id.tv_letao_fund_detail_search:
                hideSoftInputFromWindow();
                // Trimmed text; an empty field clears the keyword filter on the next request.
                mSearchKey = et_search_content.getText().toString().trim();
                mStartNum = 1;
                getPromotionMoneyLog(false);
                break;
        }
    }

    /**
     * 展示并处理收入类型列表选择数据
     */
    private void handleSelectTypeData() {
        // A new pop is built on each open from the current mMoneyTypeList, so a refreshed type
        // list shows up the next time.
        mFundTypePop = new LetaoSelectFundTypePop(mContext, mMoneyTypeList);
        mFundTypePop.setOnPopListener(this);
        mFundTypePop.showPopupWindow(rela_choose_type);
    }

    /**
     * 选择收入类型回调
     *
     * @param model 收入类型
     */
    @Override
    public void onFundTypeClick(LetaoStoreFundTypeVO.MoneyTypesBean model) {
        // key is what the server filters on, and value is only the text shown in the selector.
        mSelectType = model.key;
        tv_choose_type.setText(model.value);
        mStartNum = 1;
        getPromotionMoneyLog(false);
    }


    /**
     * 选择时间回调
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @param type  类型
     */
    @Override
    public void onSelectDatePopClick(String year, String month, String day, int type) {
        // Single-digit parts get a leading zero: month "3" and day "7" become "03" and "07",
        // giving year-03-07.
        mSelectTime = year + "-" + (1 == month.length() ? "0" + month : month) + "-" + (1 == day.length() ? "0" + day : day);
        tv_choose_data.setText(mSelectTime);
        mStartNum = 1;
        getPromotionMoneyLog(false);
    }

    @Override
    public void onItemClick(LetaoStoreFundDetailVO model) {
        // The clicked row goes to the detail screen as a JSON string under the "item" extra.
        startActivity(new Intent(mContext, LetaoMoneyDetailActivity.class).putExtra("item", JSON.toJSONString(model)));

    }

    @Override
    public void onClickReload() {
        // Retry from the error view does the same work as init: summary quietly, page 1 with the
        // LoadingView.
        mStartNum = 1;
        getPromotionMoneyView(false);
        getPromotionMoneyLog(true);
    }

    /**
     * 推广赚钱资金明细查询
     */
    private void getPromotionMoneyLog(final boolean load) {
        // Non-negative random int below Integer.MAX_VALUE, signed and sent as b_nonce.
        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        // 签名串：按排序后的键拼接 "键_值&"
        List<String> keyList = new ArrayList<String>();
        keyList.add("b_app_id");
        keyList.add("b_token_id");
        keyList.add("b_timestamp");
        keyList.add("b_nonce");
        keyList.add("b_version");
        keyList.add("b_device_id");
        keyList.add("b_app_key");
        keyList.add("DetailType");
        keyList.add("size");
        keyList.add("index");
        keyList.add("moneyType");
        keyList.add("shouRuType");
        keyList.add("moneyTime");
        keyList.add("searchKey");
        // The signing string follows whatever order SortUtil returns, so any key added to the list
        // must also get a branch in the loop below.
        keyList = SortUtil.listSort(keyList);
        StringBuilder tmpBd = new StringBuilder();
        // Each key adds "key_value&", for example "size_20&" and "index_1&", using the same filter
        // values the body sends.
        for (String key : keyList) {
            if (key.equals("b_app_id")) {
                tmpBd.append("b_app_id_").append(HttpNewXutilsClientUtils.getAppIdValue()).append("&");
            } else if (key.equals("b_token_id")) {
                tmpBd.append("b_token_id_").append(SharePre.getInstance(mContext).getValue("token_id", ""))
                        .append("&");
            } else if (key.equals("b_timestamp")) {
                tmpBd.append("b_timestamp_").append(b_timestamp).append("&");
            } else if (key.equals("b_nonce")) {
                tmpBd.append("b_nonce_").append(nonce).append("&");
            } else if (key.equals("b_version")) {
                tmpBd.append("b_version_").append(AppConfig.APP_VERSION).append("&");
            } else if (key.equals("b_device_id")) {
                tmpBd.append("b_device_id_").append(DeviceUtil.DEVICE_ID).append("&");
            } else if (key.equals("b_app_key")) {
                tmpBd.append("b_app_key_").append(HttpNewXutilsClientUtils.getAppKeyValue()).append("&");
            } else if (key.equals("DetailType")) {
                tmpBd.append("DetailType_").append(mDetailType).append("&");
            } else if (key.equals("size")) {
                tmpBd.append("size_").append(mPageSize).append("&");
            } else if (key.equals("index")) {
                tmpBd.append("index_").append(mStartNum).append("&");
            } else if (key.equals("moneyType")) {
                tmpBd.append("moneyType_").append(mSelectType).append("&");
            } else if (key.equals("shouRuType")) {
                // shouRuType is signed with mDetailType, matching the body parameter below.
                tmpBd.append("shouRuType_").append(mDetailType).append("&");
            } else if (key.equals("moneyTime")) {
                tmpBd.append("moneyTime_").append(mSelectTime).append("&");
            } else if (key.equals("searchKey")) {
                tmpBd.append("searchKey_").append(mSearchKey).append("&");
            }
        }

        String baseStr = tmpBd.toString();
        // Drops the trailing "&"; the key list always has entries here, so at least one "&"
        // exists.
        baseStr = baseStr.substring(0, baseStr.length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        // The body carries token, timestamp, nonce, sign and the filters, and the first three must
        // match the values used in the signing string, which is why timestamp and nonce are
        // computed once above.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(baseStr));
        params.addBodyParameter("DetailType", mDetailType);
        params.addBodyParameter("size", mPageSize);
        params.addBodyParameter("index", String.valueOf(mStartNum));
        params.addBodyParameter("moneyType", mSelectType);
        params.addBodyParameter("shouRuType", mDetailType);
        params.addBodyParameter("moneyTime", mSelectTime);
        params.addBodyParameter("searchKey", mSearchKey);
        HttpNewXutilsClientUtils.getPromotionMoneyLog(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // load is true only from init and onClickReload, so filter changes and pulls
                // reload without the LoadingView.
                if (load) {
                    loadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    LogUtil.e("myapp", "getPromotionMoneyLog=" + arg0.result);
                    // Any parse exception, or a null data field, is caught below and shown as a
                    // load failure.
                    ResponseNew responseBase = JSON.parseObject(arg0.result, ResponseNew.class);
                    List<LetaoStoreFundDetailVO> bean = JSON.parseArray(responseBase.data, LetaoStoreFundDetailVO.class);
                    handleResponse(bean);
                    // A non-empty token_id in the response replaces the stored one, and the next
                    // signature uses it.
                    if (!TextUtils.isEmpty(responseBase.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseBase.token_id);
                    }
                } catch (Exception e) {
                    // Undo the page advance so the failed page is asked for again on the next
                    // pull-up.
                    if (mStartNum > 1) {
                        mStartNum -= 1;
                    }
                    loadingView.loadFailed();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Stops the pull spinner; it has to be done here because handleResponse is never
                // reached.
                gv_content.onRefreshComplete();
                if (mStartNum > 1) {
                    mStartNum -= 1;
                }
                loadingView.loadFailed();
            }

        });
    }

    /**
     * 推广赚钱资金查看
     */
    private void getPromotionMoneyView(final boolean load) {
        // Same signing scheme as the list request, but only the seven b_ base keys are signed and
        // only token, timestamp, nonce and sign are sent.
        String nonce = String.valueOf(random.nextInt(Integer.MAX_VALUE));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);

        // 签名串：按排序后的键拼接 "键_值&"
        List<String> keyList = new ArrayList<String>();
        keyList.add("b_app_id");
        keyList.add("b_token_id");
        keyList.add("b_timestamp");
        keyList.add("b_nonce");
        keyList.add("b_version");
        keyList.add("b_device_id");
        keyList.add("b_app_key");
        keyList = SortUtil.listSort(keyList);
        StringBuilder tmpBd = new StringBuilder();
        for (String key : keyList) {
            if (key.equals("b_app_id")) {
                tmpBd.append("b_app_id_").append(HttpNewXutilsClientUtils.getAppIdValue()).append("&");
            } else if (key.equals("b_token_id")) {
                tmpBd.append("b_token_id_").append(SharePre.getInstance(mContext).getValue("token_id", ""))
                        .append("&");
            } else if (key.equals("b_timestamp")) {
                tmpBd.append("b_timestamp_").append(b_timestamp).append("&");
            } else if (key.equals("b_nonce")) {
                tmpBd.append("b_nonce_").append(nonce).append("&");
            } else if (key.equals("b_version")) {
                tmpBd.append("b_version_").append(AppConfig.APP_VERSION).append("&");
            } else if (key.equals("b_device_id")) {
                tmpBd.append("b_device_id_").append(DeviceUtil.DEVICE_ID).append("&");
            } else if (key.equals("b_app_key")) {
                tmpBd.append("b_app_key_").append(HttpNewXutilsClientUtils.getAppKeyValue()).append("&");
            }
        }

        String baseStr = tmpBd.toString();
        baseStr = baseStr.substring(0, baseStr.length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(baseStr));
        HttpNewXutilsClientUtils.getPromotionMoneyView(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                if (load) {
                    // The progress dialog is shown only when the user opened the type picker
                    // before the types were loaded.
                    showLD();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    dismissLD();
                    LogUtil.e("myapp", "getPromotionMoneyView=" + arg0.result);
                    ResponseNew responseBase = JSON.parseObject(arg0.result, ResponseNew.class);
                    LetaoStoreFundTypeVO fundTypeVO = JSON.parseObject(responseBase.data, LetaoStoreFundTypeVO.class);
                    // Replaces the cached types, so the next tap on the type selector opens the
                    // picker straight away.
                    mMoneyTypeList = fundTypeVO.moneyTypes;

                    tv_balance.setText(fundTypeVO.nowMoney);
                    tv_all_money.setText(fundTypeVO.allInputMoney);
                    if (load) {
                        // Finishes the type-selector tap that started this request by opening the
                        // picker with the new list.
                        handleSelectTypeData();
                    }
                    if (!TextUtils.isEmpty(responseBase.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseBase.token_id);
                    }
                } catch (Exception e) {
                    // A parse failure only hides the dialog; the totals and type cache keep their
                    // earlier values.
                    dismissLD();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
            }
        });
    }
}
