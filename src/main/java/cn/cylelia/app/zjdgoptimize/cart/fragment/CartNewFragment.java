/*
 * Shopping-cart screen that loads the signed-in user's cart from the server page by page, shows
 * stores and their goods in an expandable pull-to-refresh list, and keeps a bottom bar of totals,
 * select-all, settle and edit actions in step with local changes. Each call made through
 * HttpNewXutilsClientUtils signs its request the same way. A fixed key list is sorted by
 * SortUtil.listSort, each key is written as key_value& with its current value, the trailing & is
 * cut, and the text goes to MD5NewUtil.MD5. Each response that parses stores any non-empty
 * token_id for the next call. Loading starts from onStart or an activity result, goes through
 * mHandler and getCartData, and ends in handleResponse, which replaces or appends to mBeans and
 * refreshes the toolbar. Quantity edits recompute a good's reduction and payable amounts locally
 * before editCart sends them, and deletes either patch the list in place or trigger a full reload.
 */
package cn.cylelia.app.zjdgoptimize.cart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.HeightFixedGridView;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopCartExpense;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartSVO;
import cn.cylelia.app.module.cart.bean.CartStoreItem;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.cart.ui.CartActivity;
import cn.cylelia.app.module.cart.ui.CreateOrderActivity;
import cn.cylelia.app.module.cart.view.CartFooterView;
import cn.cylelia.app.module.guesslike.adapter.GuessLikeAdapter;
import cn.cylelia.app.module.guesslike.bean.LikeLocalsVO;
import cn.cylelia.app.module.guesslike.bean.LikesVO;
import cn.cylelia.app.module.home.ui.GoodDetailTbActivity;
import cn.cylelia.app.module.home.ui.GoodPropertyForCartActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.ui.LoginActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogLoad;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.utils.TranscodingUtil;
import cn.cylelia.app.zjdgoptimize.cart.adapter.CartNewAdapter;
import cn.cylelia.app.zjdgoptimize.cart.bean.UpdateCartGoodVO;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * One object receives title and toolbar clicks, the loading view's reload, adapter row actions,
 * the expense popup's confirm, the list footer, scroll events and both pull directions. Every path
 * that changes cart state therefore runs here and acts on the same mBeans list and mAdapter.
 */
public class CartNewFragment extends BaseFragment implements View
        .OnClickListener, LoadingView.LoadingCallback, CartNewAdapter.OnActionListener, PopCartExpense
        .OnExpenseClickListener, CartFooterView.OnCartFooterViewListener, AbsListView
        .OnScrollListener, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshExpandableListView expand_lv_content;
    private LoadingView loadingView;
    private TextView tv_cart_count;
    private LinearLayout ll_empty;
    private TextView tv_btnRight;
    private LinearLayout cart_ll_toolbar;
    private CheckBox cb_all;
    private TextView tv_totalPrice;
    private TextView tv_totalGoods;
    private TextView tv_totalPostage;
    private TextView tv_toSettle;
    private HeightFixedGridView gv_content;
    /**
     * Store groups the list draws. handleResponse replaces this reference on page 1 and builds a
     * new CartNewAdapter from it. Every other method edits this list in place and then calls
     * notifyDataSetChanged so the rows follow.
     */
    private List<CartStoreItemVO> mBeans = new ArrayList<>();
    private CartNewAdapter mAdapter;
    private boolean hasChangeExpense = false;
    /**
     * Page number sent and signed as toPage. Value 1 means a fresh load that replaces mBeans.
     * Pull-up adds one before loading, so after the first page the next request carries toPage_2
     * and its result is appended.
     */
    private int mStartNum = 1;
    /**
     * Sent and signed as perPageSize. It is never changed in this class, so every cart request
     * carries 10.
     */
    private int mPageSize = 10;
    private boolean mFooterViewVis = false;
    private CartFooterView mFooterView;
    /**
     * Set to true inside the count request's success callback. handleResponse asks for the badge
     * count only while this is false, so paths that may change the count (reloads, deletes, moves)
     * set it back to false first.
     */
    private boolean isCartCountInited;
    /**
     * Read only by init, which runs once when the root view is first built. setBackVisible must
     * therefore be called before onCreateView for the back arrow to appear.
     */
    private boolean hasBtnBack;
    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * fragment. The Timer tasks post here so the reload runs on that thread and not on the timer's
     * own thread. Message 2009 rechecks login, calls HttpClientUtils.toCancel and shows the
     * loading view. Message 2010 reloads quietly, without the login check. Both reset to page 1
     * and clear isCartCountInited so the badge count is fetched again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2009:
                    try {
                        HttpClientUtils.toCancel();
                        // The login flag is read again when the message is handled, after the 300
                        // ms delay from onStart. When it is false, nothing is loaded.
                        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
                            loadingView.loading();
                            mStartNum = 1;
                            isCartCountInited = false;
                            getCartData(false);
                        }
                    } catch (Exception e) {
                        // An exception from cancelling or loading is only printed. The loading
                        // view stays in whatever state it had reached.
                        e.printStackTrace();
                    }
                    break;
                case 2010:
                    mStartNum = 1;
                    isCartCountInited = false;
                    getCartData(false);
                    break;
            }
        }
    };
    /**
     * Toggled by the right title button. While it is true, toolbar_rela_edit replaces
     * toolbar_liear_toSettle, and goods that are not marked shixiao have isEnableEdit set.
     */
    private boolean mCartEdit = false;
    /**
     * Goods total kept as the string form of the float from getTotalGoods, for example 30.75f
     * becomes "30.75". Every updateToolbar call rewrites it, and the settle click sends it as
     * real_price.
     */
    private String mRealPrice = "0";
    /**
     * Part of the goods total that comes from stores whose ShopCode is "zjdg". getTotalGoods sets
     * it as a side effect, and the settle click sends its string form as zj_price.
     */
    private float mZjPrice = 0.00f;
    /**
     * Used only for the signing nonce, where nextInt(10) yields one digit from 0 to 9.
     */
    private Random random = new SecureRandom();
    /**
     * Pattern for b_timestamp: 14 digits from year down to seconds, formatted in the device's
     * default time zone.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    private DialogLoad mDialogLoad;
    /**
     * Fixed reductions for the two price tiers in refreshDirMoney. m_20_200_BuTie applies to a
     * base above 20 and up to 200, and m_200_BuTie applies above 200. init loads both from
     * SharePreHome with the defaults 0.3 and 0.6.
     */
    private double m_20_200_BuTie;
    private double m_200_BuTie;

    /**
     * Threshold for the IsJDSelf rule at the end of refreshDirMoney. That rule runs only when this
     * is above 0, and the stored default is "0".
     */
    private double mJd500Reduce;

    /**
     * Multiplier applied to the base amount once the IsJDSelf threshold is met. The default "0"
     * makes the resulting amount zero.
     */
    private double mJdMoneyPercent;
    /**
     * Raw string flag in which only "1" counts as on. When it is on, the tier and rebate branches
     * also set directMoney915, and the IsJDSelf rule writes directMoney915 instead of
     * ReducePriceMoney.
     */
    private String mOpenZjHoliday;

    /**
     * The two bottom bars the edit toggle swaps: the settle bar in normal mode and the edit bar in
     * edit mode. Exactly one of them is visible after each toggle.
     */
    private LinearLayout toolbar_liear_toSettle;
    private RelativeLayout toolbar_rela_edit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When mRootView is already set, inflation, init and the rules check are skipped and the
        // existing views and listeners are reused. A second onCreateView therefore does not
        // re-read the subsidy settings or hasBtnBack.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_new_cart, null);
            mDialogLoad = new DialogLoad(getActivity());
            init();

            // Fetches the product detail rules only when no rules are stored yet under
            // good_detail_rules.
            checkDetailRules();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start rechecks the login flag. A logged-in user gets a reload 300 ms later through
        // message 2009. Anyone else gets the login dialog, and no cart request is made.
        if (SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
            // The task cancels its own timer before posting, so the timer's background thread ends
            // after this single run.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    mHandler.sendEmptyMessage(2009);
                }
            }, 300);
        } else {
            alertNeedLogin();
        }
    }

    private void init() {

        // The settings are stored as strings. Double.valueOf throws on a non-numeric value, which
        // would abort init before any view is bound. Each value is passed through
        // MathUtil.getTwoDouble before it is kept.
        m_20_200_BuTie = MathUtil.getTwoDouble(Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue
                ("_20_200_butie",
                        "0.3")));
        m_200_BuTie = MathUtil.getTwoDouble(Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue
                ("_200_butie", "0.6")));

        mJd500Reduce = MathUtil.getTwoDouble(Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue
                ("jd_500_reduce", "0")));

        mJdMoneyPercent = MathUtil.getTwoDouble(Double.valueOf(SharePreHome.getHomeInstance(mContext).getValue
                ("jd_money_percent", "0")));

        // Kept as the raw string, because refreshDirMoney compares it with "1" instead of parsing
        // it.
        mOpenZjHoliday = SharePreHome.getHomeInstance(mContext).getValue("open_zj_holiday", "0");

        ImageView iv_btnLeft = (ImageView) findViewById(R.id.titlebarCommon_iv_btnLeft);
        iv_btnLeft.setOnClickListener(this);
        // hasBtnBack is consulted only here, so changing it later has no effect on the arrow.
        iv_btnLeft.setVisibility(hasBtnBack ? View.VISIBLE : View.GONE);
        tv_cart_count = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_cart_count.setText(R.string.cart_title);
        tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
        // This is the same label the edit toggle sets back when leaving edit mode.
        tv_btnRight.setText("编辑");
        tv_btnRight.setOnClickListener(this);

        ll_empty = (LinearLayout) findViewById(R.id.cart_ll_empty);
        cart_ll_toolbar = (LinearLayout) findViewById(R.id.cart_ll_toolbar);
        cb_all = (CheckBox) findViewById(R.id.toolbar_cb_all);
        cb_all.setOnClickListener(this);
        tv_totalPrice = (TextView) findViewById(R.id.toolbar_tv_totalPrice);
        tv_totalGoods = (TextView) findViewById(R.id.toolbar_tv_totalGoods);
        tv_totalPostage = (TextView) findViewById(R.id.toolbar_tv_totalPostage);
        tv_toSettle = (TextView) findViewById(R.id.toolbar_tv_toSettle);
        tv_toSettle.setOnClickListener(this);

        mFooterView = new CartFooterView(mContext);
        mFooterView.setOnCartFooterViewListener(this);

        expand_lv_content = (PullToRefreshExpandableListView) findViewById(R.id.expand_lv_content);
        // Passing null removes the default group arrow. Groups stay open because handleResponse
        // calls expandGroup on each one.
        expand_lv_content.getRefreshableView().setGroupIndicator(null);
        // BOTH enables pull-down, which reloads page 1 through onPullDownToRefresh, and pull-up,
        // which loads the next page through onPullUpToRefresh.
        expand_lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        expand_lv_content.setOnRefreshListener(this);
        expand_lv_content.setOnScrollListener(this);

        // The footer is added before handleResponse sets any adapter. On older platform versions,
        // ListView accepts addFooterView only before setAdapter.
        expand_lv_content.getRefreshableView().addFooterView(mFooterView);

        gv_content = (HeightFixedGridView) findViewById(R.id.gv_content_cart_empty);
        gv_content.setHorizontalSpacing((int) getResources().getDimension(R.dimen.x8));
        gv_content.setVerticalSpacing((int) getResources().getDimension(R.dimen.x8));

        loadingView = (LoadingView) findViewById(R.id.common_loading);
        loadingView.setLoadCallback(this);

        // The button's visibility is driven by onScroll, and clicking it jumps the list back to
        // the first row.
        findViewById(R.id.commonList_iv_backTop).setOnClickListener(this);
        toolbar_liear_toSettle = (LinearLayout) findViewById(R.id.toolbar_liear_toSettle);
        toolbar_rela_edit = (RelativeLayout) findViewById(R.id.toolbar_rela_edit);
        findViewById(R.id.tv_toolbar_delete).setOnClickListener(this);
        findViewById(R.id.tv_toolbar_add_collection).setOnClickListener(this);

    }

    /**
     * Applies one page result. A null list stands for a failed or unparsable request: it only
     * switches the loading view to its failed state and leaves the list and toolbar as they were.
     * On page 1, an empty list hides the toolbar and requests guess-you-like data, whose callback
     * later shows ll_empty. A non-empty page-1 list hides ll_empty and shows the list and toolbar.
     * On later pages, an empty list adds only a toast.
     */
    private void handleResponse(List<CartStoreItemVO> list, boolean showLoading) {
        if(list == null){
            loadingView.loadFailed();
            return;
        }

        if (mStartNum == 1) {
            if (list.size() == 0) {
                cart_ll_toolbar.setVisibility(View.GONE);
                toGetMakeLikeData();
            } else {
                ll_empty.setVisibility(View.GONE);
                expand_lv_content.setVisibility(View.VISIBLE);
                cart_ll_toolbar.setVisibility(View.VISIBLE);
            }
        } else {
            if (list.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
            }
        }

        // Page 1 drops the old list and adapter and adopts the server list. Later pages append to
        // mBeans. Every group is expanded again each time, because newly added groups start
        // collapsed.
        if (mStartNum == 1) {
            mBeans = list;
            mAdapter = new CartNewAdapter(mContext, mBeans);
            mAdapter.setOnActionListener(this);
            expand_lv_content.getRefreshableView().setAdapter(mAdapter);

            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                expand_lv_content.getRefreshableView().expandGroup(i);
            }
        } else {
            mBeans.addAll(list);
            mAdapter.notifyDataSetChanged();
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                expand_lv_content.getRefreshableView().expandGroup(i);
            }
        }
        // Passing true re-derives the select-all box from the freshly loaded selections.
        updateToolbar(mBeans, true);

        loadingView.loadSuccess();
        // The badge count is requested once after each reset of isCartCountInited, not on every
        // page or pull.
        if (!isCartCountInited) {
            toGetCartCount();
        }

    }

    /**
     * Rebuilds the bottom bar from list. When flag is true, the select-all box is set from
     * isCheckedAll. The select-all click passes false so the state it just toggled is not
     * overwritten. The goods total becomes both mRealPrice and the shown price, and mZjPrice is
     * refreshed inside getTotalGoods. The settle button shows the count from getTotalCount, or the
     * plain label when that count is 0.
     */
    private void updateToolbar(List<CartStoreItemVO> list, boolean flag) {

        if (flag) {
            cb_all.setChecked(isCheckedAll(list));
        }
        getTotalPrice(list);

        float goodsTotal = getTotalGoods(list);

        getTotalPostage(list);

        int countTotal = getTotalCount(list);

        mRealPrice = String.valueOf(goodsTotal);

        tv_totalGoods.setText("￥" + goodsTotal);

        if (countTotal > 0) {
            tv_toSettle.setText(mContext.getString(R.string.cart_to_settle_with_count, countTotal));
        } else {
            tv_toSettle.setText(R.string.cart_to_settle);
        }
    }

    /**
     * 保存购物车商品数，用于主页购物车badge
     */
    private void updateMainMenuCartBadge(int count) {
        // Stored under cart_count in SharePre. This class only writes the value; it never reads
        // it.
        SharePre.getInstance(mContext).setValue("cart_count", count);
    }

    /**
     * 判断购物车中商品是否全部被选中
     */
    private boolean isCheckedAll(List<CartStoreItemVO> list) {
        // A null list gives false, and an empty list gives true. Null stores are skipped, and the
        // first store whose isCheckedAll is false ends the scan with false.
        if (list != null) {
            for (CartStoreItemVO vo : list) {
                if (vo != null && !vo.isCheckedAll()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 获取已选店铺的总运费
     */
    private float getTotalPostage(List<CartStoreItemVO> list) {
        // Adds the Expense of each store whose hasGoodChecked is true; stores with nothing checked
        // add nothing. For example, expenses of 5 and 8 with only the first store checked give 5.
        float totalPostate = 0.00f;
        if (list != null) {
            for (CartStoreItemVO vo : list) {
                if (vo != null) {
                    if (vo.hasGoodChecked()) {
                        totalPostate += vo.Expense;
                    }
                }
            }
        }
        return totalPostate;
    }

    /**
     * 获取商品总数量
     */
    private int getTotalCount(List<CartStoreItemVO> list) {
        // Sums getCount over the non-null stores. The settle click refuses to go on when this sum
        // is 0.
        int totalCount = 0;
        if (list != null) {
            for (CartStoreItemVO vo : list) {
                if (vo != null ) {
                    totalCount += vo.getCount();
                }
            }
        }
        return totalCount;
    }

    /**
     * 获得商品数量
     */
    private int getGoodsCount(List<CartStoreItem> list) {
        int total = 0;
        if (list != null) {
            for (CartStoreItem item : list) {
                if (item != null) {
                    total += item.getGoodsCount();
                }
            }
        }
        return total;
    }

    /**
     * 获取总的优惠价格
     *
     * @param list 商品List
     */
    private float getTotalGoods(List<CartStoreItemVO> list) {
        // Sums getGoods over the non-null stores and also keeps the share from stores whose
        // ShopCode is "zjdg". Both sums go through MathUtil.getTwoFloat. For example, a "zjdg"
        // store at 10.5 plus another store at 20.25 returns 30.75 and sets mZjPrice to 10.5. A
        // null or empty list returns the rounded 0 and sets mZjPrice the same way.
        float zjGoodsTotal = 0.00f;
        float goodsTotal = 0.00f;
        if (list != null) {
            float itemGoodsTotal = 0f;

            for (CartStoreItemVO vo : list) {
                if(vo != null){
                    itemGoodsTotal = vo.getGoods();

                    if ("zjdg".equals(vo.ShopCode)){
                        zjGoodsTotal += itemGoodsTotal;
                    }
                    goodsTotal += itemGoodsTotal;
                }

            }
        }
        mZjPrice = MathUtil.getTwoFloat(zjGoodsTotal);
        return MathUtil.getTwoFloat(goodsTotal);
    }

    /**
     * 获得商品总价
     *
     * @param list 商品List
     */
    private float getTotalPrice(List<CartStoreItemVO> list) {
        // Adds getPrice of each non-null store into an unrounded float. A null list gives 0.
        float total = 0.00f;
        if (list != null) {
            for (CartStoreItemVO vo : list) {
                if (vo != null) {
                    total += vo.getPrice();
                }
            }
        }
        return total;
    }

    @Override
    protected void showLD() {
        // Both dialog helpers share the one DialogLoad created in onCreateView. Each request with
        // a dialog pairs showLD in onStart with dismissLD in its callbacks.
        mDialogLoad.show();
    }

    @Override
    protected void dismissLD() {
        mDialogLoad.dismiss();
    }

    public void setBackVisible(boolean hasBtnBack) {
        // Only stores the flag. It must be called before the first onCreateView, because init
        // reads the value just once.
        this.hasBtnBack = hasBtnBack;
    }

    /**
     * 去商品详情
     */
    private void gotoGoodDetail(CartGoodItemVO good) {
        // The good must exist and have a non-empty ProductUrl; otherwise the click opens nothing.
        if (good != null && !TextUtils.isEmpty(good.ProductUrl)) {

            goGoodDetailDirMoney(good);
        }
    }

    /**
     * 获得当前选中的商品id
     */
    private String getSelectedGoodIds() {
        // Joins the Id of every checked good across all stores with commas, for example ids 3 and
        // 7 give "3,7". The trailing comma is cut afterwards. When nothing is checked, the result
        // is "", which both toolbar actions test with TextUtils.isEmpty. Stores must be non-null,
        // while a store whose ProductList is null is skipped.
        StringBuilder sb = new StringBuilder();
        for (CartStoreItemVO vo : mBeans) {
            if (vo.ProductList != null) {
                for (CartGoodItemVO bean : vo.ProductList) {
                    if (bean.isChecked) {
                        sb.append(bean.Id).append(",");
                    }
                }
            }
        }
        String s = sb.toString();
        if (s.endsWith(",")) {
            s = s.substring(0, s.lastIndexOf(","));
        }
        return s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                // Confirmation is asked only when an expense was edited since the last reload.
                // Both the confirmed path and the direct path finish the host only when it is a
                // CartActivity, with RESULT_OK set first. In any other host the button does
                // nothing.
                if (hasChangeExpense) {
                    CommonDialog dialog = new CommonDialog(mContext, false).setTitleText(getString(R.string.cart_to_exit))
                            .setContent(getString(R.string.cart_expense_has_change)).setButtonText(R.string.cancel,
                                    R.string.confirm).setOnClickButtonListener(new CommonDialog
                                    .OnClickButtonListener() {

                                @Override
                                public void onClickButtonRight() {
                                    Activity ac = getActivity();
                                    if (ac instanceof CartActivity) {
                                        ac.setResult(Activity.RESULT_OK);
                                        ac.finish();
                                    }
                                }

                                @Override
                                public void onClickButtonLeft() {

                                }
                            });
                    dialog.show();
                } else {
                    Activity ac = getActivity();
                    if (ac instanceof CartActivity) {
                        ac.setResult(Activity.RESULT_OK);
                        ac.finish();
                    }
                }
                break;
            case R.id.titlebarCommon_tv_btnRight:
                // Leaving edit mode restores the settle bar and clears the edit flags; entering
                // edit mode does the reverse. The store-level isEnableEditGoods changes for every
                // store. Goods whose TipsCode is "shixiao" keep their isEnableEdit value in both
                // directions.
                if (mCartEdit) {
                    mCartEdit = false;
                    tv_btnRight.setText("编辑");
                    toolbar_liear_toSettle.setVisibility(View.VISIBLE);
                    toolbar_rela_edit.setVisibility(View.GONE);
                    if(mBeans != null){

                        for (CartStoreItemVO bean : mBeans) {

                            bean.isEnableEditGoods = false;

                            for (CartGoodItemVO bean2 : bean.ProductList) {
                                if(!"shixiao".equals(bean2.TipsCode)){
                                    bean2.isEnableEdit = false;
                                }
                            }
                        }
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    mCartEdit = true;
                    tv_btnRight.setText("完成");
                    toolbar_liear_toSettle.setVisibility(View.GONE);
                    toolbar_rela_edit.setVisibility(View.VISIBLE);
                    if(mBeans != null){

                        for (CartStoreItemVO bean : mBeans) {
                            bean.isEnableEditGoods = true;

                            for (CartGoodItemVO bean2 : bean.ProductList) {
                                if(!"shixiao".equals(bean2.TipsCode)){
                                    bean2.isEnableEdit = true;
                                }
                            }
                        }
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                }
                break;
            case R.id.toolbar_cb_all:
                // Copies the box's new checked state to every good except those whose TipsCode is
                // "shixiao", which keep their own isChecked. The toolbar is then recomputed with
                // flag false so the box keeps the state the click gave it.
                if (mBeans != null) {
                    for (CartStoreItemVO vo : mBeans) {
                        for (CartGoodItemVO bean : vo.ProductList) {
                            if(!"shixiao".equals(bean.TipsCode))
                            bean.isChecked = cb_all.isChecked();
                        }
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                updateToolbar(mBeans, false);
                break;
            case R.id.toolbar_tv_toSettle:

                // Settling needs a count above 0. Otherwise a toast is shown, and the return
                // leaves onClick without opening the order screen.
                int countTotal = getTotalCount(mBeans);
                if(countTotal == 0){
                    ToastUtil.showToast(mContext, R.string.alert_select_goods_please);
                    return;
                }

                Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
                // The order screen receives the selected stores as JSON plus both totals as
                // strings. Its RESULT_OK comes back with RequestCode.CREATE_ORDER.
                intent.putExtra("store_list", filterSelectedStores(mBeans));
                intent.putExtra("real_price", mRealPrice);
                intent.putExtra("zj_price", String.valueOf(mZjPrice));

                startActivityForResult(intent, RequestCode.CREATE_ORDER);

                break;
            case R.id.tv_toolbar_add_collection:

                // The ids are captured before the dialog opens, so confirming moves the goods that
                // were checked at click time, even if the selection changes in between.
                final String idsList = getSelectedGoodIds();
                if (TextUtils.isEmpty(idsList)) {
                    ToastUtil.showToast(mContext, "请选择您要移至收藏夹的商品");
                    return;
                }
                CommonDialog dialog = new CommonDialog(mContext).setTitleVisible(false).setContent
                        ("确定要从我的购物车里移除这些商品吗？").setButtonText("取消", "确定")
                        .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                            @Override
                            public void onClickButtonRight() {
                                moveCartCollect(idsList);
                            }

                            @Override
                            public void onClickButtonLeft() {
                            }
                        });
                dialog.show();
                break;

            case R.id.tv_toolbar_delete:
                // Positions of -1 tell deleteCart to reload the whole cart after success instead
                // of removing one row locally.
                final String idList = getSelectedGoodIds();
                if (TextUtils.isEmpty(idList)) {
                    ToastUtil.showToast(mContext, R.string.alert_no_cart_good_to_delete);
                } else {
                    new CommonDialog(mContext).setTitleVisible(false).setContent(R.string
                            .cart_delete_goods_dialog_tip)
                            .setButtonText(R.string.cancel, R.string.delete).setOnClickButtonListener(new
                            CommonDialog.OnClickButtonListener() {

                        @Override
                        public void onClickButtonRight() {
                            deleteCart(idList, -1, -1);
                        }

                        @Override
                        public void onClickButtonLeft() {

                        }
                    }).show();
                }
                break;

            case R.id.commonList_iv_backTop:
                // Selecting position 0 jumps the list straight to the top without animation.
                expand_lv_content.getRefreshableView().setSelection(0);
                break;
        }
    }

    @Override
    public void onCleanShiXiaoClick() {
        // Sends the literal "shixiao" as idList with positions -1, so after a successful response
        // the cart is reloaded rather than patched.
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string
                .cart_delete_goods_dialog_tip)
                .setButtonText(R.string.cancel, R.string.delete).setOnClickButtonListener(new
                CommonDialog.OnClickButtonListener() {

            @Override
            public void onClickButtonRight() {
                deleteCart("shixiao", -1, -1);
            }

            @Override
            public void onClickButtonLeft() {

            }
        }).show();
    }

    /**
     * 获取选中的商品List,传递给订单
     *
     * @param list 购物车中商品List
     */
    private String filterSelectedStores(List<CartStoreItemVO> list) {
        // Builds copies that hold only checked goods; a store with no checked good is left out.
        // The copies' Expense is then recomputed from their goods. For example, a store whose good
        // A (ProductYunFei 5) is checked and good B (8) is not becomes a copy holding A with
        // Expense 5. The result is the JSON text of the copied stores.
        List<CartStoreItemVO> newList = new ArrayList<>();
        for (CartStoreItemVO vo : list) {
            boolean hasChecked = false;
            List<CartGoodItemVO> goods = new ArrayList<>();
            for (CartGoodItemVO goodItem : vo.ProductList) {


                if (goodItem.isChecked) {
                    hasChecked = true;
                    goods.add(goodItem.copy());
                }
            }
            if (hasChecked) {
                newList.add(vo.copy(goods, vo));
            }
        }
        // Each copy's Expense becomes the sum of ProductYunFei over its checked goods. Any value
        // set through the expense popup is not carried into the order data.
        for (CartStoreItemVO vo : newList) {
            vo.Expense = totalStoreExpress(vo);
        }
        return JSON.toJSONString(newList);
    }

    /**
     * 统计店铺运费
     */
    private float totalStoreExpress(CartStoreItemVO vo) {
        // Sums ProductYunFei over every good in vo.ProductList. A store with no goods gives 0.
        float deliveryTotal = 0.00f;
        for (CartGoodItemVO item : vo.ProductList) {
            deliveryTotal += item.ProductYunFei;
        }
        return deliveryTotal;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Only the page is reset. isCartCountInited keeps its value, so a pull does not fetch the
        // badge again once it has been loaded.
        mStartNum = 1;
        getCartData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number is raised before the request, and handleResponse appends for any page
        // above 1.
        mStartNum = mStartNum + 1;
        getCartData(false);
    }

    @Override
    public void onClickReload() {
        // Same reset as message 2010, without the delay, so the badge count is fetched again as
        // well.
        mStartNum = 1;
        isCartCountInited = false;
        getCartData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all request codes, including SELECT_SKU.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Login and order creation both reload page 1 after 500 ms through message 2010. That
            // path skips the login check and does not show the loading view.
            case RequestCode.LOGIN:
            case RequestCode.CREATE_ORDER:
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        mHandler.sendEmptyMessage(2010);
                    }
                }, 500);
                break;
            case RequestCode.SELECT_SKU:
                // Writes the returned SKU choice into the matching goods. A missing or non-numeric
                // count, price or yunfei throws into the empty catch. Fields assigned before the
                // throw keep their new values, and neither the adapter nor the toolbar is
                // refreshed. Missing double extras read as 0.
                try {
                    String id = data.getStringExtra("id");
                    String count = data.getStringExtra("count");
                    String price = data.getStringExtra("price");
                    String detail = data.getStringExtra("detail");
                    String property = data.getStringExtra("property");
                    String yunfei = data.getStringExtra("yunfei");
                    String skuid = data.getStringExtra("skuid");

                    double dir_money = data.getDoubleExtra("dir_money", 0);
                    double dir_price = data.getDoubleExtra("dir_price", 0);
                    double real_price = data.getDoubleExtra("real_price", 0);
                    double directMoney915 = data.getDoubleExtra("zjholiday_dir_money", 0);
                    double new_CouponPrice = data.getDoubleExtra("new_coupon_pirce", 0);
                    double new_reducepricemoney = data.getDoubleExtra("new_reduce_pirce", 0);
                    double new_afterreducepricemoney = data.getDoubleExtra("new_after_reduce_pirce", 0);
                    double new_actualpaymentpricemoney = data.getDoubleExtra("new_actual_payment_pirce", 0);

                    // Every good whose Id equals the returned id is updated. The break only leaves
                    // the current store's loop, so matches in later stores are updated too.
                    for (CartStoreItemVO vo : mBeans) {
                        for (CartGoodItemVO bean : vo.ProductList) {
                            if (id.equals(bean.Id)) {
                                bean.ProductCount = Integer.parseInt(count);
                                bean.ProductPrice = Float.valueOf(price);
                                if (!TextUtils.isEmpty(detail)) {
                                    bean.ProductDetail = detail;
                                }
                                bean.Property = property;
                                bean.ProductYunFei = Float.valueOf(yunfei);
                                if (!TextUtils.isEmpty(skuid)) {
                                    bean.ProductSkuId = skuid;
                                }

                                // dir_money goes into both ReducePriceMoney and DropPrice, the
                                // same pairing refreshDirMoney keeps for matching goods.
                                bean.ReducePriceMoney = dir_money;
                                bean.DropPrice = dir_money;
                                bean.AfterReducePriceMoney = dir_price;
                                bean.ActualPaymentPriceMoney = real_price;

                                bean.directMoney915 = directMoney915;

                                bean.CouponPrice = new_CouponPrice;
                                bean.NewReducePriceMoney = new_reducepricemoney;
                                bean.NewAfterReducePriceMoney = new_afterreducepricemoney;
                                bean.NewActualPaymentPriceMoney = new_actualpaymentpricemoney;

                                break;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    updateToolbar(mBeans, true);
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onStoreCheckedChanged() {
        // The adapter has already changed the store's checks by the time this runs. Here the rows
        // are redrawn, and totals and select-all are recomputed from the current flags.
        mAdapter.notifyDataSetChanged();
        updateToolbar(mBeans, true);
    }

    @Override
    public void showToastMax(int maxCount) {
        // Non-positive limits show nothing.
        if (maxCount > 0) {
            ToastUtil.showText(mContext, getString(R.string.cart_good_max_amount, maxCount));
        }
    }

    @Override
    public void gotoCartProperty(CartGoodItemVO bean) {
        // The id is sent as a string and comes back in the RequestCode.SELECT_SKU result, where it
        // is matched against each good's Id.
        Intent intent = new Intent(mContext, GoodPropertyForCartActivity.class);
        intent.putExtra("url", bean.ProductUrl);
        intent.putExtra("id", String.valueOf(bean.Id));
        intent.putExtra("cart_good_count", String.valueOf(bean.ProductCount));
        intent.putExtra("coupon", bean.MemberYouHuiMoney);
        intent.putExtra("reduce_money", bean.ReducePriceMoney);
        intent.putExtra("reduce_price", bean.AfterReducePriceMoney);
        intent.putExtra("real_price", bean.ActualPaymentPriceMoney);
        intent.putExtra("event_rate", bean.SupperRebate);
        intent.putExtra("tk_rate", bean.GeneralRebate);
        intent.putExtra("itemid", bean.ItemId);
        // RequestCode.SELECT_SKU is handled in onActivityResult.
        startActivityForResultWithBottom(intent, RequestCode.SELECT_SKU);
    }

    @Override
    public void deleteGood(int groupPosition, int childPosition) {
        // A delete button and a long press go through the same confirmation dialog.
        toDeleteDialog(groupPosition, childPosition);
    }

    @Override
    public void onCheckedChanged(int groupPosition, int childPosition, boolean isChecked) {
        // This callback changes no good itself. It logs the positions, redraws the rows, and
        // recomputes totals and select-all from the current isChecked flags.
        LogUtil.d(CartNewFragment.class.getSimpleName(), "groupPosition = " + groupPosition + ", " +
                "childPosition = " + childPosition + ", isChecked = " + isChecked);
        mAdapter.notifyDataSetChanged();
        updateToolbar(mBeans, true);
    }

    @Override
    public void onAmountEditChanged(int groupPosition, int childPosition, int num) {
        // The count is written into the good first, because refreshDirMoney and editCart both read
        // ProductCount from the good.
        CartGoodItemVO vo = mBeans.get(groupPosition).ProductList.get(childPosition);
        vo.ProductCount = num;

        refreshDirMoney(vo);
    }

    /**
     * 修改购物车商品及数量后进行条件判断，是否有补贴，刷新本地优惠金额
     */
    private void refreshDirMoney(CartGoodItemVO good) {
        // Chooses a reduction rule by substrings of ProductUrl and sets ReducePriceMoney.
        // AfterReducePriceMoney becomes price*count minus the reduction plus TaxRateMoney*count,
        // and ActualPaymentPriceMoney is that minus MemberYouHuiMoney. A name check and the
        // IsJDSelf rule may then override the result. Finally it sends the good through editCart
        // and refreshes the screen. Any exception, such as a null url or a non-numeric store_rate,
        // lands in the empty catch, so nothing is sent or redrawn.
        try {
            String url = good.ProductUrl;

            // A URL that matches none of the first host group but matches one of the two hosts in
            // the second group gets no reduction. Only the two totals are recomputed.
            if (!(url.contains("taobao.com") || url.contains("tmall.com") || url.contains("95095.com") || url.contains("tmall.hk") || url
                    .contains("chaoshi." +
                    "tmall" +
                    ".com") || url
                    .contains("chaoshi.detail.tmall.com"))
                    && (url.contains("cylelia.cn") || url
                    .contains("zhongjie51.com"))) {
                good.ReducePriceMoney = 0;
                good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                        .TaxRateMoney * good.ProductCount);
                good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);

            } else if ((url.contains("taobao.com") || url.contains("tmall.com") || url.contains("95095" +
                    ".com")
                    || url.contains("tmall.hk"))
                    && !(url.contains("chaoshi.tmall.com") || url.contains("chaoshi.detail.tmall.com"))) {
                // The base is price*count minus MemberYouHuiMoney. For example, price 55, count 2
                // and coupon 10 give 100. With SupperRebate 20 and store_rate 0.5, the reduction
                // is 100*20/100*0.85*0.5 = 8.5. After-reduce is 110-8.5 = 101.5 with no tax, and
                // actual payment is 91.5. With the holiday flag on, directMoney915 becomes 12.75.
                double coupon = good.ProductPrice * good.ProductCount - good.MemberYouHuiMoney;
                if (0 < good.SupperRebate) {
                    // store_rate is read from SharePreHome on each call, defaulting to "0", which
                    // makes the reduction 0.
                    good.ReducePriceMoney = MathUtil.getTwoDouble(coupon * good.SupperRebate / 100 * 0.85 * Double.valueOf(SharePreHome.getHomeInstance
                            (mContext).getValue("store_rate", "0")));
                    if ("1".equals(mOpenZjHoliday)) {
                        good.directMoney915 = MathUtil.getTwoDouble(good.ReducePriceMoney * 1.5);
                    }
                    good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                            .TaxRateMoney * good.ProductCount);
                    good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);
                } else if (0 < good.GeneralRebate) {
                    good.ReducePriceMoney = MathUtil.getTwoDouble(coupon * good.GeneralRebate / 100 * 0.9 * Double.valueOf(SharePreHome.getHomeInstance
                            (mContext).getValue("store_rate", "0")));
                    if ("1".equals(mOpenZjHoliday)) {
                        good.directMoney915 = MathUtil.getTwoDouble(good.ReducePriceMoney * 1.5);
                    }
                    good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                            .TaxRateMoney * good.ProductCount);
                    good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);
                } else {
                    good.ReducePriceMoney = 0;
                    if ("1".equals(mOpenZjHoliday)) {
                        good.directMoney915 = 0;
                    }
                    good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                            .TaxRateMoney * good.ProductCount);
                    good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);
                }
            } else if (url.contains("chaoshi.tmall" +
                    ".com") || url.contains("chaoshi.detail.tmall.com")) {
                good.ReducePriceMoney = 0;// 天猫超市没补贴
                good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                        .TaxRateMoney * good.ProductCount);
                good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);

            } else if (url.contains(".jd.") || url.contains(".suning.") || url.contains(".mogujie.")) {
                double coupon3 = good.ProductPrice * good.ProductCount - good.MemberYouHuiMoney;
                if (0 < good.SupperRebate) {
                    good.ReducePriceMoney = MathUtil.getTwoDouble(coupon3 * good.SupperRebate / 100 * 0.85 * Double.valueOf(SharePreHome
                            .getHomeInstance
                                    (mContext).getValue("store_rate", "0")));
                    if ("1".equals(mOpenZjHoliday)) {
                        good.directMoney915 = MathUtil.getTwoDouble(good.ReducePriceMoney * 1.5);
                    }
                    good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                            .TaxRateMoney * good.ProductCount);
                    good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);
                } else {
                    double coupon2 = good.ProductPrice * good.ProductCount - good.MemberYouHuiMoney;
                    // The tiers use the base price*count minus MemberYouHuiMoney. A base of 150
                    // gets m_20_200_BuTie (0.3 by default), and exactly 200 still falls in that
                    // tier. 200.01 gets m_200_BuTie, and 20 or less gets 0. With the holiday flag
                    // on, directMoney915 is twice the reduction.
                    if (20 < coupon2 && coupon2 <= 200) {
                        good.ReducePriceMoney = m_20_200_BuTie;
                        if ("1".equals(mOpenZjHoliday)) {
                            good.directMoney915 = MathUtil.getTwoDouble(good.ReducePriceMoney * 2);
                        }
                        good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                                .TaxRateMoney * good.ProductCount);
                        good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);
                    } else if (200 < coupon2) {
                        good.ReducePriceMoney = m_200_BuTie;
                        if ("1".equals(mOpenZjHoliday)) {
                            good.directMoney915 = MathUtil.getTwoDouble(good.ReducePriceMoney * 2);
                        }
                        good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                                .TaxRateMoney * good.ProductCount);
                        good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);
                    } else {
                        good.ReducePriceMoney = 0;
                        if ("1".equals(mOpenZjHoliday)) {
                            good.directMoney915 = 0;
                        }
                        good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                                .TaxRateMoney * good.ProductCount);
                        good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);

                    }
                }
            } else {
                // A URL matching none of the earlier groups gets the tier rule alone, with no
                // rebate formula.
                double coupon2 = good.ProductPrice * good.ProductCount - good.MemberYouHuiMoney;
                if (20 < coupon2 && coupon2 <= 200) {
                    good.ReducePriceMoney = m_20_200_BuTie;
                    if ("1".equals(mOpenZjHoliday)) {
                        good.directMoney915 = MathUtil.getTwoDouble(good.ReducePriceMoney * 2);
                    }
                    good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                            .TaxRateMoney * good.ProductCount);
                    good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);
                } else if (200 < coupon2) {
                    good.ReducePriceMoney = m_200_BuTie;
                    if ("1".equals(mOpenZjHoliday)) {
                        good.directMoney915 = MathUtil.getTwoDouble(good.ReducePriceMoney * 2);
                    }
                    good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                            .TaxRateMoney * good.ProductCount);
                    good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);
                } else {
                    good.ReducePriceMoney = 0;
                    if ("1".equals(mOpenZjHoliday)) {
                        good.directMoney915 = 0;
                    }
                    good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                            .TaxRateMoney * good.ProductCount);
                    good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);

                }
            }

            // Applies after whichever URL branch ran. A ProductName containing this literal resets
            // the reduction to 0 and recomputes both totals.
            if (good.ProductName.contains("天猫超市")) {
                good.ReducePriceMoney = 0;// 天猫超市没补贴
                good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                        .TaxRateMoney * good.ProductCount);
                good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);
            }


            // The IsJDSelf rule runs only when mJd500Reduce is above 0 and IsJDSelf is "1". For
            // example, a threshold of 500, a percent of 0.05 and a base of 600 give 30. With the
            // holiday flag on, that amount goes to directMoney915 and the totals stay as they are.
            // Otherwise it replaces ReducePriceMoney. The totals are recomputed even when the base
            // is below the threshold, and the earlier reduction is then kept.
            if ("1".equals(mOpenZjHoliday)) {
                if (mJd500Reduce > 0 && "1".equals(good.IsJDSelf)) {
                    double coupon2 = good.ProductPrice * good.ProductCount - good.MemberYouHuiMoney;
                    if (coupon2 >= mJd500Reduce) {
                        good.directMoney915 = MathUtil.getTwoDouble(coupon2 * mJdMoneyPercent);
                    }
                }
            } else {
                if (mJd500Reduce > 0 && "1".equals(good.IsJDSelf)) {
                    double coupon2 = good.ProductPrice * good.ProductCount - good.MemberYouHuiMoney;
                    if (coupon2 >= mJd500Reduce) {
                        good.ReducePriceMoney = MathUtil.getTwoDouble(coupon2 * mJdMoneyPercent);
                    }
                    good.AfterReducePriceMoney = MathUtil.getTwoDouble(good.ProductPrice * good.ProductCount - good.ReducePriceMoney + good
                            .TaxRateMoney * good.ProductCount);
                    good.ActualPaymentPriceMoney = MathUtil.getTwoDouble(good.AfterReducePriceMoney - good.MemberYouHuiMoney);
                }
            }

            // The request is built from the good's fields as they are now, before the copy loop
            // below runs. The loop then brings every good in mBeans with the same Id up to date;
            // when good itself came from mBeans, the matching entry is good itself.
            editCart(good, String.valueOf(good.ProductCount));
            for (CartStoreItemVO itemVO : mBeans) {
                for (CartGoodItemVO itemVO2 : itemVO.ProductList) {
                    if (good.Id.equals(itemVO2.Id)) {
                        itemVO2.ProductCount = good.ProductCount;
                        itemVO2.ReducePriceMoney = good.ReducePriceMoney;
                        itemVO2.DropPrice = good.ReducePriceMoney;
                        itemVO2.AfterReducePriceMoney = good.AfterReducePriceMoney;
                        itemVO2.ActualPaymentPriceMoney = good.ActualPaymentPriceMoney;
                        break;
                    }
                }
            }
            // The redraw and toolbar refresh happen right away, without waiting for editCart's
            // response.
            mAdapter.notifyDataSetChanged();
            updateToolbar(mBeans, true);

        } catch (Exception e) {

        }
    }

    private void goGoodDetailDirMoney(CartGoodItemVO good) {


        try {
            String url = good.ProductUrl;

            if ((url.contains("taobao.com") || url.contains("tmall.com") || url.contains("95095" +
                    ".com")
                    || url.contains("tmall.hk"))) {
                double coupon = good.ProductPrice;
                double couponMoney;
                if (0 < good.SupperRebate) {
                    couponMoney = MathUtil.getTwoDouble(coupon * good.SupperRebate / 100 * 0.85 * Double.valueOf(SharePreHome.getHomeInstance
                            (mContext).getValue("store_rate", "0")));
                    MathUtil.getTwoDouble(good.ProductPrice - couponMoney);
                } else if (0 < good.GeneralRebate) {
                    couponMoney = MathUtil.getTwoDouble(coupon * good.GeneralRebate / 100 * 0.9 * Double.valueOf(SharePreHome.getHomeInstance
                            (mContext).getValue("store_rate", "0")));
                    MathUtil.getTwoDouble(good.ProductPrice - couponMoney);
                } else {
                    double coupon2 = good.ProductPrice;
                    if (20 < coupon2 && coupon2 <= 200) {
                        double buTie = m_20_200_BuTie;
                        MathUtil.getTwoDouble(good.ProductPrice - buTie);
                    } else if (200 < coupon2) {
                        double buTie = m_200_BuTie;
                        MathUtil.getTwoDouble(good.ProductPrice - buTie);
                    }
                }
            } else if (url.contains("chaoshi.tmall" +
                    ".com") || url.contains("chaoshi.detail.tmall.com")) {
                MathUtil.getTwoDouble(good.ProductPrice - 0);// 天猫超市没补贴
            } else if (url.contains("cylelia.cn") || url
                    .contains("zhongjie51.com")) {
                MathUtil.getTwoDouble(good.ProductPrice - 0);
            }
            else {

                    double coupon2 = good.ProductPrice;
                    if (20 < coupon2 && coupon2 <= 200) {
                        double buTie = m_20_200_BuTie;
                        MathUtil.getTwoDouble(good.ProductPrice - buTie);
                    } else if (200 < coupon2) {
                        double buTie = m_200_BuTie;
                        MathUtil.getTwoDouble(good.ProductPrice - buTie);
                    } else {
                        MathUtil.getTwoDouble(good.ProductPrice - 0);
                    }

            }

            // The detail screen receives only the URL. A null url or a non-numeric store_rate in
            // the branches above throws into the empty catch, and then no screen opens.
            Intent intent = new Intent(mContext, GoodDetailTbActivity.class);
            intent.putExtra("url", good.ProductUrl);
            startActivity(intent);

        } catch (Exception e) {

        }
    }

    @Override
    public void onItemClick(int groupPosition, int childPosition) {
        // Positions come straight from the adapter and index mBeans and ProductList without a
        // range check.
        CartGoodItemVO bean = mBeans.get(groupPosition).ProductList.get(childPosition);
        gotoGoodDetail(bean);
    }

    @Override
    public void onItemLongClick(int groupPosition, int childPosition) {
        // A long press offers the same single-good delete as the row's delete action.
        toDeleteDialog(groupPosition, childPosition);
    }

    @Override
    public void onClickExpense(int groupPosition, View anchor) {
        // The popup starts from the store's current Expense and reports back through
        // onConfirmExpense with the same group position.
        CartStoreItemVO vo = mBeans.get(groupPosition);
        PopCartExpense pop = new PopCartExpense(mContext, groupPosition, vo.Expense, this);
        pop.showPopupWindow(anchor);
    }

    @Override
    public void onConfirmExpense(float expense, int groupPosition) {
        // Marks that a local expense edit exists so the back button asks before leaving. The flag
        // is cleared after the next cart response of either kind, because a reload replaces the
        // stores and their Expense.
        hasChangeExpense = true;
        mBeans.get(groupPosition).Expense = expense;
        mAdapter.notifyDataSetChanged();
        updateToolbar(mBeans, true);
    }

    /**
     * The positions are captured when the dialog opens and are used both to look up the good and
     * to remove its row after a successful delete.
     */
    private void toDeleteDialog(final int groupPosition, final int childPosition) {
        new CommonDialog(mContext).setTitleVisible(false).setContent(R.string.cart_delete_good_dialog_tip)
                .setButtonText(R.string.cancel, R.string.delete).setOnClickButtonListener(new
                CommonDialog.OnClickButtonListener() {

            @Override
            public void onClickButtonRight() {
                // The good is looked up when the user confirms, not when the dialog opens.
                CartGoodItemVO vo = mBeans.get(groupPosition).ProductList.get(childPosition);
                deleteCart(vo.Id + "", groupPosition, childPosition);
            }

            @Override
            public void onClickButtonLeft() {

            }
        }).show();
    }

    /**
     * Exposed for the host to check whether a local expense edit is pending. Any cart reload
     * response resets it to false.
     */
    public boolean hasExpenseChanged() {
        return hasChangeExpense;
    }

    private void checkDetailRules() {
        // The rules are fetched only while the stored string is empty. A failed or unparsable
        // response leaves it empty, so the next fresh view build tries again.
        if (TextUtils.isEmpty(SharePreHome.getHomeInstance(mContext).getValue("good_detail_rules", ""))) {
            toGetRulesData();
        }
    }

    /**
     * 判断查询商品时是否已失效
     */
    private boolean judgGoodShiXiao(List<CartStoreItemVO> list) {
        boolean isShixiao = false;
        try {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).ProductList.size(); j++) {
                    if ("shixiao".equals(list.get(i).ProductList.get(j).TipsCode)) {
                        isShixiao = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return isShixiao;
    }

    /**
     * Besides the common keys, the sign covers type with the value 2, and type "2" is also sent in
     * the body. If SortUtil.listSort puts two keys in the order a, b with values 1 and 2, the
     * builder holds a_1&b_2&, and the cut leaves a_1&b_2 to be hashed. Only the token, timestamp,
     * nonce, sign and type are added to the body here; b_app_id, b_version, b_device_id and
     * b_app_key appear only inside the sign text.
     */
    private void toGetRulesData() {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timeStamp = sdfYear.format(date);
        List list = new ArrayList();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("type");
        List<String> newList = SortUtil.listSort(list);
        StringBuilder signStr = new StringBuilder();
        for (String s : newList) {
            if (s.equals("b_app_id")) {
                signStr.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                signStr.append("b_token_id_" + SharePre.getInstance(mContext).getValue
                        ("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                signStr.append("b_timestamp_" + timeStamp + "&");
            } else if (s.equals("b_nonce")) {
                signStr.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                signStr.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                signStr.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                signStr.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("type")) {
                signStr.append("type_2&");
            }
        }

        // The list is never empty, so there is always a trailing & for this cut to remove.
        String signText = signStr.toString().substring(0, signStr.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue
                ("token_id", ""));
        params.addBodyParameter("b_timestamp", timeStamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("type", "2");
        HttpNewXutilsClientUtils.getWebRules(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result,
                            ResponseNew.class);
                    LogUtil.e("myapp", "getWebRules详情规则=" + response.data);
                    // The raw data string is stored as it arrives. Its presence is what
                    // checkDetailRules tests.
                    SharePreHome.getHomeInstance(mContext).setValue("good_detail_rules", response.data);
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",
                                response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Signs only the common keys. On success it writes the returned count to the badge store.
     */
    public void toGetCartCount() {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timeStamp = sdfYear.format(date);
        List list = new ArrayList();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        List<String> newList = SortUtil.listSort(list);
        StringBuilder signStr = new StringBuilder();
        for (String s : newList) {
            if (s.equals("b_app_id")) {
                signStr.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                signStr.append("b_token_id_" + SharePre.getInstance(mContext).getValue
                        ("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                signStr.append("b_timestamp_" + timeStamp + "&");
            } else if (s.equals("b_nonce")) {
                signStr.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                signStr.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                signStr.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                signStr.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }

        String signText = signStr.toString().substring(0, signStr.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue
                ("token_id", ""));
        params.addBodyParameter("b_timestamp", timeStamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        HttpNewXutilsClientUtils.shoppingCartCount(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The flag is set before parsing, so even a response whose data is not a
                    // number stops further badge requests until a reset.
                    isCartCountInited = true;
                    ResponseNew response = JSON.parseObject(responseInfo.result,
                            ResponseNew.class);
                    // Integer.parseInt throws on a null or non-numeric data value, and the badge
                    // is then left unchanged.
                    updateMainMenuCartBadge(Integer.parseInt(response.data));
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",
                                response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 打开购物车
     *
     * @param flag 为true时弹出菊花，加载中，false为正常刷新数据
     */
    public void getCartData(final boolean flag) {
        // Signs the common keys plus perPageSize and toPage, and sends both of them in the body.
        // The values are taken when the request is built, so a later change to mStartNum does not
        // alter a request already sent.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timeStamp = sdfYear.format(date);
        List list = new ArrayList();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("perPageSize");
        list.add("toPage");
        List<String> newList = SortUtil.listSort(list);
        StringBuilder signStr = new StringBuilder();
        for (String s : newList) {
            if (s.equals("b_app_id")) {
                signStr.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                signStr.append("b_token_id_" + SharePre.getInstance(mContext).getValue
                        ("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                signStr.append("b_timestamp_" + timeStamp + "&");
            } else if (s.equals("b_nonce")) {
                signStr.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                signStr.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                signStr.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                signStr.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("perPageSize")) {
                signStr.append("perPageSize_" + mPageSize + "&");
            } else if (s.equals("toPage")) {
                signStr.append("toPage_" + mStartNum + "&");
            }
        }

        String signText = signStr.toString().substring(0, signStr.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue
                ("token_id", ""));
        params.addBodyParameter("b_timestamp", timeStamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("perPageSize", String.valueOf(mPageSize));
        params.addBodyParameter("toPage", String.valueOf(mStartNum));
        HttpNewXutilsClientUtils.cartGetCart(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Only a true flag shows the loading view here; the Handler's 2009 path shows it
                // itself before calling with false.
                if (flag) {
                    loadingView.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result,
                            ResponseNew.class);
                    LogUtil.e("myapp", "CartFragment==" + response.data);
                    CartSVO cartSVO = JSON.parseObject(response.data, CartSVO.class);
                    // Both the cart list and the title count come from the same parsed CartSVO. A
                    // null data string or null ListMall ends in handleResponse(null) through the
                    // catch or the null check.
                    handleResponse(cartSVO.ListMall, flag);
                    // The title is rebuilt from CartCount on every successful page, replacing the
                    // resource title set in init.
                    tv_cart_count.setText("购物车(" + cartSVO.CartCount + ")");
                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",
                                response.token_id);
                    }
                } catch (Exception e) {
                    // Any parse or handling exception is treated as a failed load, so the loading
                    // view shows its failed state.
                    LogUtil.e("myapp", "cartlist_error");
                    handleResponse(null, flag);
                }

                // Called on every path so the pull-to-refresh header or footer stops spinning.
                expand_lv_content.onRefreshComplete();

                // Reset on success and failure alike, because either way the shown stores no
                // longer carry a pending local expense edit.
                hasChangeExpense = false;

            }

            @Override
            public void onFailure(HttpException e, String s) {
                handleResponse(null, flag);
                expand_lv_content.onRefreshComplete();
                hasChangeExpense = false;
            }
        });
    }

    /**
     * 修改数量
     */
    public void editCart(CartGoodItemVO cartBean, final String count) {
        // Sends the good's current fields together with the given count. The skuid key is included
        // in both the sign and the body only when ProductSkuId is not null, so the two always
        // match. Floats and doubles are turned into text by string concatenation or
        // String.valueOf, for example 12.5f gives "12.5", and the sign uses the same text as the
        // body.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timeStamp = sdfYear.format(date);
        List list = new ArrayList();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("id");
        list.add("count");
        list.add("url");
        list.add("price");
        list.add("detail");
        list.add("property");
        // The key is added only when a SKU id exists. The later null check in the loop is what
        // skips writing it into the sign.
        if (cartBean.ProductSkuId != null) {
            list.add("skuid");
        }
        list.add("yunfei");
        list.add("reducepricemoney");
        list.add("TaxRate");
        List<String> newList = SortUtil.listSort(list);
        StringBuilder signStr = new StringBuilder();
        for (String s : newList) {
            if (s.equals("b_app_id")) {
                signStr.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                signStr.append("b_token_id_" + SharePre.getInstance(mContext).getValue
                        ("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                signStr.append("b_timestamp_" + timeStamp + "&");
            } else if (s.equals("b_nonce")) {
                signStr.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                signStr.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                signStr.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                signStr.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("id")) {
                signStr.append("id_" + cartBean.Id + "&");
            } else if (s.equals("count")) {
                signStr.append("count_" + count + "&");
            } else if (s.equals("url")) {
                signStr.append("url_" + cartBean.ProductUrl + "&");
            } else if (s.equals("price")) {
                signStr.append("price_" + cartBean.ProductPrice + "&");
            } else if (s.equals("detail")) {
                signStr.append("detail_" + cartBean.ProductDetail + "&");
            } else if (s.equals("property")) {
                signStr.append("property_" + cartBean.Property + "&");
            } else if (s.equals("skuid")) {
                if (cartBean.ProductSkuId != null) {
                    signStr.append("skuid_" + cartBean.ProductSkuId + "&");
                }
            } else if (s.equals("yunfei")) {
                signStr.append("yunfei_" + cartBean.ProductYunFei + "&");
            } else if (s.equals("reducepricemoney")) {
                signStr.append("reducepricemoney_" + cartBean.ReducePriceMoney + "&");
            } else if (s.equals("TaxRate")) {
                signStr.append("TaxRate_" + cartBean.TaxRateMoney + "&");
            }
        }

        String signText = signStr.toString().substring(0, signStr.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue
                ("token_id", ""));
        params.addBodyParameter("b_timestamp", timeStamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("id", cartBean.Id + "");
        params.addBodyParameter("count", count);
        params.addBodyParameter("url", cartBean.ProductUrl);
        params.addBodyParameter("price", cartBean.ProductPrice + "");
        params.addBodyParameter("detail", cartBean.ProductDetail);
        params.addBodyParameter("property", cartBean.Property);
        params.addBodyParameter("yunfei", cartBean.ProductYunFei + "");
        if (cartBean.ProductSkuId != null) {
            params.addBodyParameter("skuid", cartBean.ProductSkuId);
        }
        params.addBodyParameter("reducepricemoney", String.valueOf(cartBean.ReducePriceMoney));
        params.addBodyParameter("TaxRate", String.valueOf(cartBean.TaxRateMoney));
        // The final copy lets the callback match the good by Id once the response arrives.
        final CartGoodItemVO good = cartBean;
        HttpNewXutilsClientUtils.cartEditCart(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result,
                            ResponseNew.class);

                    UpdateCartGoodVO cartGoodVO = JSON.parseObject(response.data, UpdateCartGoodVO
                            .class);

                    // Server-computed coupon and reduced prices go into every good with the same
                    // Id, each store's loop stopping at its first match. No redraw is triggered
                    // here; the values appear at the next adapter refresh.
                    for (CartStoreItemVO vo : mBeans) {
                        for (CartGoodItemVO itemVO2 : vo.ProductList) {
                            if (itemVO2.Id.equals(good.Id)) {
                                itemVO2.CouponPrice = cartGoodVO.NewMemberYouHuiMoney;
                                itemVO2.NewReducePriceMoney = cartGoodVO.NewReducePrice;
                                itemVO2.NewAfterReducePriceMoney = cartGoodVO
                                        .NewAfterReducePriceMoney;
                                itemVO2.NewActualPaymentPriceMoney = cartGoodVO
                                        .NewActualPaymentPriceMoney;
                                break;
                            }
                        }
                    }

                    LogUtil.e("myapp", "cartEditCart==" + JSON.toJSONString(cartGoodVO));


                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",
                                response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
            }
        });
    }

    /**
     * 删除
     */
    public void deleteCart(final String idList, final int groupPosition, final int childPosition) {
        // Signs the common keys plus idList and sends idList in the body. Positions other than -1
        // identify one row to drop locally after success, while -1 for either position makes the
        // success handler reload the cart instead.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timeStamp = sdfYear.format(date);
        List list = new ArrayList();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("idList");
        List<String> newList = SortUtil.listSort(list);
        StringBuilder signStr = new StringBuilder();
        for (String s : newList) {
            if (s.equals("b_app_id")) {
                signStr.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                signStr.append("b_token_id_" + SharePre.getInstance(mContext).getValue
                        ("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                signStr.append("b_timestamp_" + timeStamp + "&");
            } else if (s.equals("b_nonce")) {
                signStr.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                signStr.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                signStr.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                signStr.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("idList")) {
                signStr.append("idList_" + idList + "&");
            }
        }

        String signText = signStr.toString().substring(0, signStr.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue
                ("token_id", ""));
        params.addBodyParameter("b_timestamp", timeStamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("idList", idList);
        HttpNewXutilsClientUtils.cartDeleteCart(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result,
                            ResponseNew.class);

                    // Local removal needs both positions. The button and clean actions pass -1 for
                    // both.
                    if (-1 != groupPosition && -1 != childPosition) {

                        List<CartGoodItemVO> list = mBeans.get(groupPosition).ProductList;
                        // Removing the last good also removes its store group. The badge count is
                        // then fetched again, because the local list no longer matches it.
                        list.remove(childPosition);
                        if (list.size() == 0) {
                            mBeans.remove(groupPosition);
                        }
                        mAdapter.notifyDataSetChanged();
                        updateToolbar(mBeans, true);
                        toGetCartCount();
                    } else {
                        // The reload keeps the current mStartNum and clears isCartCountInited so
                        // the badge is recounted.
                        isCartCountInited = false;
                        getCartData(false);
                    }

                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",
                                response.token_id);
                    }
                    // The server's message is shown for local removals and reloads alike.
                    ToastUtil.showText(mContext, response.message);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                // A transport failure shows a fixed failure text, and the list is left untouched.
                ToastUtil.showText(mContext, "操作失败");
            }
        });
    }

    /**
     * Signs and sends idList the same way deleteCart does. On success it reloads from page 1 with
     * a fresh badge count.
     */
    public void moveCartCollect(String idList) {
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timeStamp = sdfYear.format(date);
        List list = new ArrayList();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        list.add("idList");
        List<String> newList = SortUtil.listSort(list);
        StringBuilder signStr = new StringBuilder();
        for (String s : newList) {
            if (s.equals("b_app_id")) {
                signStr.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                signStr.append("b_token_id_" + SharePre.getInstance(mContext).getValue
                        ("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                signStr.append("b_timestamp_" + timeStamp + "&");
            } else if (s.equals("b_nonce")) {
                signStr.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                signStr.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                signStr.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                signStr.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (s.equals("idList")) {
                signStr.append("idList_" + idList + "&");
            }
        }

        String signText = signStr.toString().substring(0, signStr.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue
                ("token_id", ""));
        params.addBodyParameter("b_timestamp", timeStamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        params.addBodyParameter("idList", idList);
        HttpNewXutilsClientUtils.moveCartCollect(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result,
                            ResponseNew.class);

                    // A full page-1 reload is used rather than removing rows locally, since the
                    // ids may span several stores.
                    mStartNum = 1;
                    isCartCountInited = false;
                    getCartData(false);

                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id",
                                response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * 获取猜你喜欢数据
     */
    private void toGetMakeLikeData() {
        // Signs only the common keys. The response chooses between a list delivered inline and a
        // URL to fetch, and either way ends by showing ll_empty with the grid.
        String nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String timeStamp = sdfYear.format(date);
        List list = new ArrayList();
        list.add("b_app_id");
        list.add("b_token_id");
        list.add("b_timestamp");
        list.add("b_nonce");
        list.add("b_version");
        list.add("b_device_id");
        list.add("b_app_key");
        List<String> newList = SortUtil.listSort(list);
        StringBuilder signStr = new StringBuilder();
        for (String s : newList) {
            if (s.equals("b_app_id")) {
                signStr.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (s.equals("b_token_id")) {
                signStr.append("b_token_id_" + SharePre.getInstance(mContext).getValue
                        ("token_id", "") + "&");
            } else if (s.equals("b_timestamp")) {
                signStr.append("b_timestamp_" + timeStamp + "&");
            } else if (s.equals("b_nonce")) {
                signStr.append("b_nonce_" + nonce + "&");
            } else if (s.equals("b_version")) {
                signStr.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (s.equals("b_device_id")) {
                signStr.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (s.equals("b_app_key")) {
                signStr.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }

        String signText = signStr.toString().substring(0, signStr.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue
                ("token_id", ""));
        params.addBodyParameter("b_timestamp", timeStamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(signText));
        HttpNewXutilsClientUtils.makeLike(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LikeLocalsVO beans = JSON.parseObject(response.data, LikeLocalsVO.class);

                    // "1" means the list has to be fetched from beans.url. Any other value uses
                    // beans.list directly, with adapter type "0".
                    if ("1".equals(beans.server_or_client)) {
                        getTaoBaoLike(beans.url);
                    } else {
                        gv_content.setAdapter(new GuessLikeAdapter(mContext, "0", beans.list, null));
                        ll_empty.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(response.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", response.token_id);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Unlike the other requests, this GET goes through AsyncHttpClient with empty params and no
     * signature. A failure leaves the grid and ll_empty as they were.
     */
    private void getTaoBaoLike(final String url) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // 新建一个AsyncHttpClient.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(mContext, url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded as GBK and trimmed, so trailing whitespace does not throw
                // off the two-character cut below.
                String data = TranscodingUtil.ByteTransStringCod(bytes, "GBK").trim();
                // Keeps everything from the first '{' up to the last two characters, so
                // x({"a":1}); becomes {"a":1}. A body without '{' makes substring throw; the
                // grid then stays as it is.
                try {
                    String result = data.substring(data.indexOf("{"), data.length() - 2);

                    LikesVO beans = JSON.parseObject(result, LikesVO.class);
                    gv_content.setAdapter(new GuessLikeAdapter(mContext, "1", null, beans.result));
                    ll_empty.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button shows once the first visible row index is above 2, that is from
        // the fourth row on, and hides otherwise.
        if(firstVisibleItem > 2){
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.commonList_iv_backTop).setVisibility(View.GONE);
        }
    }

    @Override
    public void editDone(String id) {
    }

    @Override
    public void showForbidTbDialog() {

    }

    private void alertNeedLogin() {
        // Without a context no dialog can be built, so nothing is shown.
        if (mContext == null) {
            return;
        }

        try {
            new CommonDialog(mContext, false).setTitleText(R.string.login_please)
                    .setContent(R.string.this_request_need_login)
                    .setButtonText(R.string.cancel, R.string.login)
                    .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

                        @Override
                        public void onClickButtonRight() {
                            // clear wipes the whole SharePre store, including token_id and the
                            // login flag, before the login screen opens.
                            SharePre.getInstance(mContext).clear();
                            // Login opens with RequestCode.LOGIN on the host activity, and a host
                            // other than MainActivity is finished straight away.
                            Activity ac = (Activity) mContext;
                            ac.startActivityForResult(new Intent(ac, LoginActivity.class),
                                    RequestCode.LOGIN);

                            if (!(mContext instanceof MainActivity)) {
                                ((Activity) mContext).finish();
                            }
                        }

                        @Override
                        public void onClickButtonLeft() {

                        }
                    }).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
