/*
 * Shows the user's past order searches as tappable chips, suggests matching orders while they
 * type, accepts spoken queries, and opens OrderSearchActivity with the final query. Loading
 * history, fetching suggestions and clearing history each build the same signature: a fixed key
 * list is sorted, each key's value is appended as key_value&, and the MD5 of that string is sent
 * with the token, timestamp and nonce. Any successful response may carry a new token_id, which is
 * written back to SharePre so the next signed request reads it. Chip taps, suggestion taps and
 * speech results all end by writing text into searchLayout.
 */
package cn.cylelia.app.module.cart.ui;

import android.content.Intent;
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
import cn.cylelia.app.common.view.HotSearchFlowLayout;
import cn.cylelia.app.common.view.SearchLayout;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.cart.adapter.SearchKeyAdapter;
import cn.cylelia.app.module.home.bean.HotSearchVO;
import cn.cylelia.app.module.home.bean.SpeechChineseWord;
import cn.cylelia.app.module.home.bean.SpeechResult;
import cn.cylelia.app.module.home.bean.SpeechWords;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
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
 * Package: cn.cylelia.app.module.cart.ui
 * Description: 订单历史搜索
 */
public class OrderSearchHistoryActivity extends BaseActivity implements SearchLayout.OnActionListener, RecognizerDialogListener,
                SearchKeyAdapter.OnSearchKeyAdapterListener, View.OnClickListener, HotSearchFlowLayout.HotSearchListener {
    private SearchLayout searchLayout;
    /**
     * Holds the current query. It is set by a typed search, a chip or suggestion tap, or
     * recognized speech.
     */
    private String mSearchContent = "";
    /**
     * Collects recognized text across result callbacks of one dictation dialog. animationSpeech
     * resets it to empty before each dialog opens.
     */
    private String mSpeechText = "";
    private ListView lv_key;
    private HotSearchFlowLayout flowLayout;
    /**
     * Only used as random.nextInt(10), so each nonce is a single digit from "0" to "9".
     */
    private Random random = new SecureRandom();
    /**
     * Produces a 14-digit local time string (year, month, day, hour, minute, second run together)
     * for the request timestamp. All three request builders share it.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /*** 生命周期 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init looks up views by id.
        setContentView(R.layout.activity_order_search_history);
        init();
    }

    /**
     * Views are bound and listeners attached before the history request goes out, because that
     * request's callback fills flowLayout.
     */
    private void init() {
        // 初始化SearchLayout
        searchLayout = (SearchLayout) findViewById(R.id.searchGood_searchLayout);
        searchLayout.setHint("请输入订单号或关键词");
        // Shows the search icon and hides the keyword label inside the search bar.
        findViewById(R.id.search_iv_search).setVisibility(View.VISIBLE);
        findViewById(R.id.search_tv_keyword).setVisibility(View.GONE);
        searchLayout.setOnActionListener(this);
        // Makes the input field focusable by touch so the user can type right away.
        searchLayout.getEditText().setFocusable(true);
        searchLayout.getEditText().setFocusableInTouchMode(true);
        lv_key = (ListView) findViewById(R.id.lv_key_search_goods);
        flowLayout = (HotSearchFlowLayout) findViewById(R.id.hot_search_flow_layout);
        // The clear-history text is routed to onClick, which starts the clear request.
        findViewById(R.id.search_goods_history_tv_clear).setOnClickListener(this);
        // 获取搜索历史
        getOrderSearchHistory();
    }

    /**
     * Turns each history string into a RowsBean whose id is its list index. For example, ["A","B"]
     * becomes (A,0) and (B,1). An empty list leaves the chips unchanged. A null list throws inside
     * the try and is swallowed, so nothing is shown.
     */
    private void handleHotSearchData(List<String> list) {
        try {
            if (list.size() > 0) {
                List<HotSearchVO.RowsBean> rowsBeanList = new ArrayList<HotSearchVO.RowsBean>();
                for (int i = 0; i < list.size(); i++) {
                    HotSearchVO.RowsBean rowsBean = new HotSearchVO.RowsBean();
                    rowsBean.keyword = list.get(i);
                    rowsBean.id = i;
                    rowsBeanList.add(rowsBean);
                }
                flowLayout.addData(rowsBeanList);
                // The chip listener is attached only when data exists, so chip taps reach
                // hotSearchItemClickListener.
                flowLayout.setHotSearchOnItemClickListener(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The activity is finished after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /***********
     * 搜索框接口实现，点击返回、点击清除、执行搜索、文字改变、语音识别、点击删除、换列
     *******/
    @Override
    public void onClickBack() {
        // The keyboard is hidden before closing so it does not stay up over the previous screen.
        hideSoftInputFromWindow();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the clear-history view is registered with this listener.
        switch (view.getId()) {
            case R.id.search_goods_history_tv_clear:
                clearOrderSearchHistory();
                break;
        }
    }

    @Override
    public void onEdittextClick() {
    }

    /**
     * An empty query shows a toast and returns without navigating. Otherwise the query is passed
     * as the "searchContent" extra, and this screen stays on the back stack.
     */
    @Override
    public void onSearch(String searchContent, TextView tvCommit, ImageView ivClear) {
        hideSoftInputFromWindow();
        mSearchContent = searchContent;
        if (TextUtils.isEmpty(mSearchContent)) {
            ToastUtil.showToast(mContext, R.string.alert_input_keyword_please);
            return;
        }
        Intent intent = new Intent(mContext, OrderSearchActivity.class);
        intent.putExtra("searchContent", mSearchContent);
        startActivity(intent);
    }

    @Override
    public void onAfterTextChanged(String s) {
        // Every non-empty change sends one suggestion request. Clearing the text only hides the
        // list; its previous adapter stays attached.
        if (!TextUtils.isEmpty(s)) {
            lv_key.setVisibility(View.VISIBLE);
            getVagueOrderSearch(s);
        } else {
            lv_key.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChangeColumns(ImageView ivChangeColumns) {
    }

    @Override
    public void onTypeChanged(String type) {
    }

    @Override
    public void onSpeech() {
        // 语音
        speechIdentify();
    }

    @Override
    public void onDeleteClick() {
        // The field is emptied and kept focusable so typing can resume at once.
        searchLayout.setContent("");
        searchLayout.getEditText().setFocusable(true);
        searchLayout.getEditText().setFocusableInTouchMode(true);
    }

    /***********
     * 关键词点击
     *******/
    @Override
    public void onSearchKeyAdapterItemClick(String content) {
        // A tapped suggestion becomes the field's text and the current query, then searchLayout is
        // asked to run its search.
        hideSoftInputFromWindow();
        searchLayout.setContent(content);
        mSearchContent = content;
        searchLayout.getSearchData();
    }

    /***********
     * 语音识别
     **********/
    private void speechIdentify() {
        // The dialog opens first; the dialog's listener is what delivers text to onResult. The
        // recognizer created below receives its dictation settings locally in this method.
        animationSpeech();
        // 1.创建SpeechRecognizer对象
        SpeechRecognizer mIat = SpeechRecognizer.createRecognizer(mContext, null);
        // 2.设置听写参数
        // 设置引擎类型
        mIat.setParameter("domain", "iat");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter("vad_eos", "800");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");
    }

    /***
     * 语音动画
     ****/
    private void animationSpeech() {
        // This activity is the dialog's listener, so results arrive in onResult and errors in
        // onError.
        RecognizerDialog iatDialog = new RecognizerDialog(mContext, null);
        iatDialog.setListener(this);
        // Clearing the buffer here means text from an earlier dialog is not carried into a new
        // one.
        mSpeechText = "";
        // 显示听写对话框
        iatDialog.show();
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean b) {
        // Parses the JSON result into SpeechResult and joins the w of every candidate in every
        // word, in order. For example, ws [{cw:[{w:"订单"}]},{cw:[{w:"。"}]}] gives "订单。".
        String result = recognizerResult.getResultString();
        StringBuffer sb = new StringBuffer();
        SpeechResult speechResult = JSONObject.parseObject(result, SpeechResult.class);
        List<SpeechWords> speechWordsList = speechResult.ws;
        for (SpeechWords speechWords : speechWordsList) {
            List<SpeechChineseWord> speechChineseWordList = speechWords.cw;
            for (SpeechChineseWord speechChineseWord : speechChineseWordList) {
                sb.append(speechChineseWord.w);
            }
        }
        // Whitespace-only results and a lone "。" are dropped, so a trailing punctuation callback
        // does not overwrite the field.
        if (!TextUtils.isEmpty(sb.toString().trim()) && !"。".equals(sb.toString())) {
            // 去掉末尾的句号
            if (sb.toString().endsWith("。")) {
                // "订单。" becomes "订单" here.
                sb.delete(sb.length() - 1, sb.length());
            }
            // Results from one session accumulate. "查询" followed by "订单" puts "查询订单" into the
            // field.
            mSpeechText += sb.toString();
            mSearchContent = mSpeechText;
            searchLayout.setContent(mSearchContent);
        }
    }

    /**
     * Recognition errors leave the field and query unchanged.
     */
    @Override
    public void onError(SpeechError speechError) {
    }

    /*****************************************************************
     * 搜索框筛选
     *****************************************************************/
    private void handleKeyData(List<String> list) {
        // A new adapter is built for every response, so the list shows only the latest
        // suggestions. An empty or failed response keeps the old adapter.
        try {
            if (list.size() > 0) {
                SearchKeyAdapter searchKeyAdapter = new SearchKeyAdapter(mContext, list);
                searchKeyAdapter.setOnItemListener(this);
                lv_key.setAdapter(searchKeyAdapter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void hotSearchItemClickListener(String keyword) {
        // Same steps as a suggestion tap, except the keyboard is not hidden here.
        searchLayout.setContent(keyword);
        mSearchContent = keyword;
        searchLayout.getSearchData();
    }

    /***********
     * 模糊搜索订单
     *******/
    private void getVagueOrderSearch(String value) {
        // 随机数
        String nonce = String.valueOf(random.nextInt(10));
        // 年月日时分秒
        Date date = new Date();
        // The timestamp is computed once, so the signed string and the request body carry the same
        // value.
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("value");

        // Keys are appended in the order SortUtil.listSort returns, and the signature depends on
        // that order.
        List<String> listSort = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        // Each key becomes name_value&, for example "b_nonce_7&". The token is read from SharePre
        // at this moment, so a token refreshed by an earlier response is used.
        for (String key : listSort) {
            if (key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("value")) {
                sb.append("value_" + value + "&");
            }
        }
        // Every key matches a branch, so the builder is never empty. Dropping the last character
        // removes the trailing &.
        String sign_text = sb.toString().substring(0, sb.toString().length() - 1);

        // App id, version, device id and app key are folded into the signature here but are not
        // added to this body.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign_text));
        params.addBodyParameter("value", value);
        HttpNewXutilsClientUtils.getVagueOrderSearch(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // data is read as a JSON array of strings. If parsing throws, the list and the
                // stored token are both left unchanged.
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    List<String> jsonArray = JSON.parseArray(responseNew.data, String.class);
                    handleKeyData(jsonArray);
                    // The token is saved only when the response carries a non-empty one; otherwise
                    // the stored token is kept.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                }
            }

            // On failure the suggestion list keeps whatever it showed before.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /***********
     * 订单历史搜索
     ******/
    private void getOrderSearchHistory() {
        // 随机数
        String nonce = String.valueOf(random.nextInt(10));
        // 年月日时分秒
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");

        // The order and format of the signed string must match getVagueOrderSearch for the same
        // keys.
        List<String> listSort = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        for (String key : listSort) {
            if (key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        // Removes the trailing & left by the last appended pair.
        String sign_text = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign_text));
        HttpNewXutilsClientUtils.getOrderSearchHistory(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // On success the strings become chips through handleHotSearchData, then any
                    // new token is stored.
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    List<String> jsonArray = JSON.parseArray(responseNew.data, String.class);
                    handleHotSearchData(jsonArray);
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                }
            }

            // On failure no chips are shown, and the stored token stays as it was.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /*********
     * 清空搜索历史记录
     *******/
    private void clearOrderSearchHistory() {
        // 随机数
        String nonce = String.valueOf(random.nextInt(10));
        // 年月日时分秒
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> list = new ArrayList<>();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");

        List<String> listSort = SortUtil.listSort(list);
        StringBuilder sb = new StringBuilder();
        for (String key : listSort) {
            if (key.equals("b_app_id")) {
                sb.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                sb.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                sb.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                sb.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                sb.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                sb.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                sb.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }
        // Removes the trailing & before hashing.
        String sign_text = sb.toString().substring(0, sb.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        // The sign is the MD5 of the joined string, sent alongside the raw timestamp and nonce it
        // was built from.
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(sign_text));
        HttpNewXutilsClientUtils.clearOrderSearchHistory(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The server message is toasted whatever the result code.
                    ToastUtil.showText(mContext, responseNew.message);
                    // Only code 0 hides the chips. The chip data itself is not cleared, so the
                    // view is simply hidden until the screen is recreated.
                    if (responseNew.code == 0) {
                        flowLayout.setVisibility(View.GONE);
                    }
                    // Even a failed clear can return a new token, which is kept for later
                    // requests.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                }
            }

            // On failure the chips stay visible and no message is shown.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
