/*
 * Runs a goods-picking screen: it loads category tags, uses the first tag to request a paged
 * product list, and lets the user narrow that list by tag, typed keyword, sort state, a slide-out
 * filter panel and a source type chosen in a dialog. Every request input lives in a field (page,
 * search key and type, sort, price, rate and sale ranges, coupon flag, source type); each handler
 * edits these fields before calling getResourceData, which signs and posts them, and
 * handleResponse then replaces or appends rows depending on mPageNum. The tag strip, search bar
 * and sort bar exist twice, once fixed at the top and once as a list header, and the handlers
 * update both copies together. updateBarSelectNum gathers checked goods into checkedList for batch
 * add or share, and a successful add removes the added goods through mHandler. Every request
 * carries an MD5 signature built the same way, and any response may replace the stored token that
 * the next request reads.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.letaostore.adapter.LetaoMyStoreResourceAdapter;
import cn.cylelia.app.letaostore.adapter.LetaoMyStoreResourceFilterAdapter;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreGoodsVO;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreResourceCategoryVO;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreResourceFilterVO;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreResourceVO;
import cn.cylelia.app.letaostore.bean.RebateUrlVO;
import cn.cylelia.app.letaostore.view.LetaoChooseStoreResourceDialog;
import cn.cylelia.app.letaostore.view.LetaoStoreResourceFilter;
import cn.cylelia.app.letaostore.view.PopStoreResourceFilter;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.AnimationUtil;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.PopAnimUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SharePreHome;
import cn.cylelia.app.utils.ShareUtil;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import java.util.Random;

/**
 * 乐淘店铺选货
 */

public class LetaoMyStoreResourceActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback, LetaoStoreResourceFilter.OnFilterClickListener, LetaoMyStoreResourceFilterAdapter.OnResourceFilterAdapterListener, LetaoMyStoreResourceAdapter.OnMyStoreItemClickListener, PullToRefreshBase.OnRefreshListener2, AbsListView.OnScrollListener, PopStoreResourceFilter.OnBottomBtnClickListener {

    /**
     * Fixed tag strip at the top of the screen. It shares mFilterAdapter with header_rv_filter, so
     * a change in selection shows in both strips.
     */
    private RecyclerView rv_filter;
    private LinearLayout ll_search_bar;
    private EditText et_search;
    private LoadingView mLoading;
    private PullToRefreshListView lv_content;
    /**
     * Current product rows, replaced by each first page and extended by later pages. It stays null
     * until the first non-empty page arrives, which is why the handlers check it before use.
     */
    private List<LetaoMyStoreGoodsVO> mBeans;
    /**
     * Built anew on every first-page load and null before that.
     */
    private LetaoMyStoreResourceAdapter mAdapter;
    /**
     * Sent as search_key: a tag title when mSearchType is 1, typed text when it is 2. It starts
     * empty and takes the first category's title once categories load.
     */
    private String mSearchKey = "";
    /**
     * Sort state string passed to both sort bars through setState. The reset paths put it back to
     * "1".
     */
    private String mSortType = "1";
    /**
     * Page index sent as page_no. A value of 1 makes handleResponse replace the list, and any
     * higher value makes it append.
     */
    private int mPageNum = 1;
    /**
     * Sent as page_size with every product request and never changed in this class.
     */
    private int mPageSize = 20;
    private int mSearchType = 1;//1标签 2用户输入
    private LetaoStoreResourceFilter mFilter;
    /**
     * Backing list of the tag adapter, rebuilt from the category response. The selected tag
     * carries isCheck "1" and the others "0".
     */
    private List<LetaoMyStoreResourceFilterVO> mFilterList = new ArrayList<>();
    private LetaoMyStoreResourceFilterAdapter mFilterAdapter;

    /**
     * Goods whose isChecked flag is set. Only updateBarSelectNum fills it, so it must be
     * recomputed after any change to a flag or to the list.
     */
    private List<LetaoMyStoreGoodsVO> checkedList = new ArrayList<>();
    private CheckBox cb_select_all;
    private TextView tv_select_num;
    private TextView tv_batch_add;
    private TextView tv_batch_share;
    /**
     * One-item list reused for per-row add and share, so that after a single add the handler
     * removes exactly that row.
     */
    private List<LetaoMyStoreGoodsVO> singleItemList = new ArrayList<>();
    private int mAddType = 1;//1 单个商品，2 批量选中的商品

    /**
     * List-header copy of the tag strip, search bar and sort bar. ll_header_view_top is shown in
     * its place once the list scrolls past it.
     */
    private View headerView;
    private View headerViewImage;
    private RecyclerView header_rv_filter;
    private LinearLayoutManager headerLinearLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout header_ll_search_bar;
    private LetaoStoreResourceFilter header_filter;
    private EditText header_et_search;
    /**
     * Slide-out filter panel. getPopFilter creates it on first use, and it is dropped when a new
     * source type is chosen so the next open builds a fresh one.
     */
    private PopStoreResourceFilter popFilter;
    /**
     * Stored preference read once in initView. When it is empty, the first successful product load
     * opens the source type dialog.
     */
    private String mFirstChoose;
    /**
     * Title bar button that opens the source type dialog. It stays disabled until a product
     * response has been handled.
     */
    private ImageView iv_btnRight;

    /**
     * Receives message 1003 from addToMyStore after the server accepts an add, and drops the added
     * goods from the list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1003) {
                try {
                    if (mBeans != null) {
                        // mAddType was set by the same successful add: 1 removes the single-item
                        // list and any other value removes the batch selection. removeAll matches
                        // by equals, so these lists must hold the same or equal objects as mBeans.
                        if (1 == mAddType) {
                            mBeans.removeAll(singleItemList);
                        }else{
                            mBeans.removeAll(checkedList);
                        }
                        // Recounts checkedList and the counter from the rows that remain. For
                        // example, 20 rows with 5 checked become 15 rows with 0 checked after a
                        // batch add, while a single add leaves the other checked rows counted.
                        updateBarSelectNum(mBeans);
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        }
    };
    private LinearLayout ll_header_view_top;
    private ImageView iv_head_bg;
    /**
     * Keeps the first-run dialog to at most once per activity instance, even though
     * getResourceData succeeds many times.
     */
    private boolean mFirstDataFinish=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_my_store_resource);
        // Screen width is read before initView because the search bar animations receive it
        // through AnimationUtil.
        searchWidth = DeviceUtil.getWidth(mContext);
        initView();
    }

    private int mFlag;
    private int mSelectPosition;
    private String mStoreId = "";
    /**
     * Filter panel values, sent as good_type and as the start/end price, rate and sale count. They
     * start empty, and every reset path sets them back to empty together.
     */
    private String mGoodType = "";
    private String mStartPrice = "";
    private String mEndPrice = "";
    private String mStartRate = "";
    private String mEndRate = "";
    private String mStartSale = "";
    private String mEndSale = "";
    /**
     * Source type chosen in the dialog. It is sent with both the category and the product
     * requests, passed to the search history screen, and shown in the filter panel.
     */
    private String mSourceType="";
    /**
     * Coupon-only flag kept as a string. It is "0" by default and after each reset, and the
     * panel's confirm sets it.
     */
    private String mIsOnlyCoupon="0";

    /**
     * 初始化视图
     */
    private void initView() {

        // Read before any request so that the first successful product response can decide whether
        // to show the source type dialog.
        mFirstChoose= SharePreHome.getHomeInstance(mContext).getValue("first_choose_store_resource", "");

        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("货源库");

        iv_btnRight = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        iv_btnRight.setImageResource(R.drawable.ic_letao_store_resource_titlebar_right);
        iv_btnRight.setOnClickListener(this);
        iv_btnRight.setVisibility(View.VISIBLE);
        // Stays disabled until the success path of getResourceData enables it, so the dialog
        // cannot be requested before the first load.
        iv_btnRight.setEnabled(false);

        //顶部分类的标签recyclerView
        rv_filter = (RecyclerView) findViewById(R.id.rv_my_store_resource_content);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_filter.setLayoutManager(linearLayoutManager);
        mFilterAdapter = new LetaoMyStoreResourceFilterAdapter(mContext, mFilterList);
        mFilterAdapter.setOnResourceFilterAdapterListener(this);
        rv_filter.setAdapter(mFilterAdapter);
        // Each strip scrolls the other to its own first visible position, which keeps the fixed
        // copy and the header copy aligned.
        rv_filter.setOnScrollListener(new RVScrollListener());

        //隐藏的搜索框
        ll_search_bar = (LinearLayout) findViewById(R.id.ll_letao_store_resource_search_bar);
        findViewById(R.id.iv_store_resource_search).setOnClickListener(this);
        findViewById(R.id.iv_letao_store_resource_search_hide).setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_letao_store_resource_search);
        findViewById(R.id.rl_letao_store_resource_search_btn).setOnClickListener(this);

        //筛选栏
        mFilter = (LetaoStoreResourceFilter) findViewById(R.id.filter_letao_resource);
        mFilter.setOnFilterListener(this);


        // Header layout is inflated without attaching it to a parent. It is added to the list as
        // the second header, below the banner image.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.letao_store_resource_header_view, null, true);
        headerViewImage = LayoutInflater.from(mContext).inflate(R.layout.letao_store_resource_header_view_top_image, null);
        header_rv_filter = (RecyclerView) headerView.findViewById(R.id.rv_my_store_resource_content_bottom);

        headerLinearLayoutManager = new LinearLayoutManager(mContext);
        headerLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        header_rv_filter.setLayoutManager(headerLinearLayoutManager);
        // Same adapter instance as rv_filter, so one notifyDataSetChanged refreshes both strips.
        header_rv_filter.setAdapter(mFilterAdapter);
        header_rv_filter.setOnScrollListener(new headerRVScrollListener());


        iv_head_bg = (ImageView) headerViewImage.findViewById(R.id.iv_letao_store_resource_header_view_top_image);

        //隐藏的搜索框
        header_ll_search_bar = (LinearLayout) headerView.findViewById(R.id.ll_letao_store_resource_search_bar_bottom);
        headerView.findViewById(R.id.iv_store_resource_search_bottom).setOnClickListener(this);
        headerView.findViewById(R.id.iv_letao_store_resource_search_hide_bottom).setOnClickListener(this);
        header_et_search = (EditText) headerView.findViewById(R.id.et_letao_store_resource_search_bottom);
        headerView.findViewById(R.id.rl_letao_store_resource_search_btn_bottom).setOnClickListener(this);

        //筛选栏
        header_filter = (LetaoStoreResourceFilter) headerView.findViewById(R.id.filter_letao_resource_bottom);
        // Both sort bars report to this activity, and every handler sets state on both so they
        // show the same sort.
        header_filter.setOnFilterListener(this);


        //顶部recyclerview
        ll_header_view_top = (LinearLayout) findViewById(R.id.ll_resource_header_view_top);

        //商品列表
        lv_content = (PullToRefreshListView) findViewById(R.id.lv_resource_content);
        // Pulling down reloads page 1 and pulling up loads the next page, through
        // onPullDownToRefresh and onPullUpToRefresh.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnScrollListener(this);

        // Order matters: the banner is added as the first header and the filter header as the
        // second, and onScroll picks children by index on that basis.
        lv_content.getRefreshableView().addHeaderView(headerViewImage);
        lv_content.getRefreshableView().addHeaderView(headerView);
        lv_content.setOnRefreshListener(this);

        cb_select_all = (CheckBox) findViewById(R.id.letao_store_resource_bar_cb_all);
        cb_select_all.setOnClickListener(this);
        tv_select_num = (TextView) findViewById(R.id.tv_letao_store_resource_select_num);
        // The counter starts at zero. updateBarSelectNum rewrites it after each load, check or
        // removal.
        tv_select_num.setText(getString(R.string.letao_my_store_select_num, 0));
        tv_batch_add = (TextView) findViewById(R.id.tv_letao_store_resource_batch_add_store);
        tv_batch_add.setOnClickListener(this);
        tv_batch_share = (TextView) findViewById(R.id.tv_letao_store_resource_batch_share);
        tv_batch_share.setOnClickListener(this);

        //加载
        mLoading = (LoadingView) findViewById(R.id.common_loading_store_resource);
        mLoading.setLoadCallback(this);

        // Starts the load chain: categories come first, and the first category's products are
        // requested from inside that callback.
        getResourceCategory();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Typed search. Empty text only shows a toast. Otherwise the keyword is copied to the
            // header box, the search type becomes 2, page and sort reset, the first tag is marked
            // and both sort bars reset. Panel values such as the price range are kept, and this
            // request shows the loading view.
            case R.id.rl_letao_store_resource_search_btn://搜索按钮
                hideSoftInputFromWindow();
                mSearchKey = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(mSearchKey)) {
                    ToastUtil.showToast(mContext, "请输入想搜索的商品");
                    return;
                }
                header_et_search.setText(mSearchKey);
                mSearchType = 2;
                mPageNum = 1;
                mSortType = "1";
                if (mFilterAdapter != null) {
                    mFilterAdapter.setCheckedFirst();
                }
                mFilter.reset();
                header_filter.reset();
                mFlag=2;
                getResourceData(true);
                break;
            // Mirror of the fixed-bar search: it reads the header box and copies the keyword into
            // the fixed box.
            case R.id.rl_letao_store_resource_search_btn_bottom://搜索按钮
                hideSoftInputFromWindow();
                mSearchKey = header_et_search.getText().toString().trim();
                if (TextUtils.isEmpty(mSearchKey)) {
                    ToastUtil.showToast(mContext, "请输入想搜索的商品");
                    return;
                }
                et_search.setText(mSearchKey);
                mSearchType = 2;
                mPageNum = 1;
                mSortType = "1";
                if (mFilterAdapter != null) {
                    mFilterAdapter.setCheckedFirst();
                }
                mFilter.reset();
                header_filter.reset();
                mFlag=2;
                getResourceData(true);
                break;
            // Both search bars animate with the same arguments, so the fixed copy and the header
            // copy change together.
            case R.id.iv_letao_store_resource_search_hide:
                AnimationUtil.setAnimationExpandCollpose(ll_search_bar, 0, searchWidth, 800, 1);
                AnimationUtil.setAnimationExpandCollpose(header_ll_search_bar, 0, searchWidth, 800, 1);
                break;
            case R.id.iv_letao_store_resource_search_hide_bottom:
                AnimationUtil.setAnimationExpandCollpose(ll_search_bar, 0, searchWidth, 800, 1);
                AnimationUtil.setAnimationExpandCollpose(header_ll_search_bar, 0, searchWidth, 800, 1);
                break;
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;

            // Applies the checkbox's new state to every row, then recounts checkedList. With no
            // rows loaded, nothing changes and no adapter exists to refresh.
            case R.id.letao_store_resource_bar_cb_all:
                if (mBeans != null) {
                    for (LetaoMyStoreGoodsVO vo : mBeans) {
                        vo.isChecked = cb_select_all.isChecked();
                    }
                    updateBarSelectNum(mBeans);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                break;
            // The checked goods are serialized to JSON and sent as pro_arr_json. Type 2 tells the
            // handler to remove checkedList afterwards.
            case R.id.tv_letao_store_resource_batch_add_store:
                if (checkedList.size() > 0) {
                    addToMyStore(JSON.toJSONString(checkedList), 2);
                } else {
                    ToastUtil.showToast(mContext, "请选中想加入的商品");
                }
                break;
            // Shares the checked goods as one JSON array. Nothing is sent when no goods are
            // checked.
            case R.id.tv_letao_store_resource_batch_share:
                if (checkedList.size() > 0) {
                    getShareData(JSON.toJSONString(checkedList));
                } else {
                    ToastUtil.showToast(mContext, "请选中想分享的商品");
                }
                break;
            // Opens the search history screen with the current source type. The typed keyword is
            // not passed.
            case R.id.iv_store_resource_search:
                startActivity(new Intent(mContext, LetaoMyStoreResourceSearchHistoryActivity.class).putExtra("source_type",mSourceType));
                break;
            case R.id.iv_store_resource_search_bottom:
                startActivity(new Intent(mContext, LetaoMyStoreResourceSearchHistoryActivity.class).putExtra("source_type",mSourceType));
                break;

            // Type 2 fetches the source type list and opens the dialog in its title-bar form.
            case R.id.titlebarCommon_iv_btnRight:
                getSourceTypeAlert(2);
                break;

        }
    }

    /**
     * Any change of scroll state closes the soft keyboard.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        hideSoftInputFromWindow();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        mSelectPosition = firstVisibleItem;

        // Once the first visible position is 2 or more, both headers have scrolled away. The fixed
        // copy of the bars is then shown, and the loading view is placed below it at the x126
        // dimension.
        if (firstVisibleItem >= 2) {
            ll_header_view_top.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams setMargins = (RelativeLayout.LayoutParams) mLoading.getLayoutParams();
            setMargins.setMargins(0, (int) getResources().getDimension(R.dimen.x126), 0, 0);
            mLoading.requestLayout();
        } else if (firstVisibleItem == 0) {
            // At the very top, child 0 is skipped and child 1 is measured. Its visible part (its
            // height minus how far its top sits above the list) plus the height of child 2 becomes
            // the loading view's top margin. For example, a height of 300 with top -120 gives 180,
            // and a 200-high next child makes the margin 380.
            ll_header_view_top.setVisibility(View.GONE);
            View firstVisiableChildView = view.getChildAt(1);
            View header_view = view.getChildAt(2);
            int header_view_height = 0;
            // Children can be missing while the list lays out. A missing next child counts as zero
            // height, and a missing measured child leaves the margin unchanged.
            if (header_view != null) {
                header_view_height = header_view.getHeight();
            }
            if (firstVisiableChildView != null) {
                int itemHeight = firstVisiableChildView.getHeight();
                int itemTop = firstVisiableChildView.getTop();
                int offset = itemHeight - Math.abs(itemTop);

                RelativeLayout.LayoutParams setMargins = (RelativeLayout.LayoutParams) mLoading.getLayoutParams();
                setMargins.setMargins(0, offset + header_view_height, 0, 0);
                mLoading.requestLayout();
            }
        } else {
            // At position 1 the same sum is taken one child earlier, from children 0 and 1, and
            // the fixed copy stays hidden.
            ll_header_view_top.setVisibility(View.GONE);
            View firstVisiableChildView = view.getChildAt(0);
            View header_view = view.getChildAt(1);
            int header_view_height = 0;
            if (header_view != null) {
                header_view_height = header_view.getHeight();
            }
            if (firstVisiableChildView != null) {
                int itemHeight = firstVisiableChildView.getHeight();
                int itemTop = firstVisiableChildView.getTop();
                int offset = itemHeight - Math.abs(itemTop);

                RelativeLayout.LayoutParams setMargins = (RelativeLayout.LayoutParams) mLoading.getLayoutParams();
                setMargins.setMargins(0, offset + header_view_height, 0, 0);
                mLoading.requestLayout();
            }
        }


    }

    /**
     * Rebuilds checkedList from the rows' isChecked flags and syncs the select-all box and the
     * counter. Select-all is ticked only when at least one row is checked and every row is: 20 of
     * 20 ticks it, while 19 of 20 or an empty list clears it. The list passed in must not be null.
     */
    private void updateBarSelectNum(List<LetaoMyStoreGoodsVO> mBeans) {
        checkedList.clear();
        for (LetaoMyStoreGoodsVO mBean : mBeans) {
            if (mBean.isChecked) {
                checkedList.add(mBean);
            }
        }

        if (checkedList.size() > 0) {
            if (checkedList.size() == mBeans.size()) {
                cb_select_all.setChecked(true);
            } else {
                cb_select_all.setChecked(false);
            }
        } else {
            cb_select_all.setChecked(false);
        }
        tv_select_num.setText(getString(R.string.letao_my_store_select_num, checkedList.size()));
    }

    /**
     * Position and isChecked are not read here. The totals are rebuilt from the rows' own flags.
     */
    @Override
    public void OnCBClick(int position, boolean isChecked) {
        updateBarSelectNum(mBeans);
    }

    /**
     * Rows with UserType 6 open their ItemUrl in WebsiteActivity. All other rows open the detail
     * screen with the row serialized as JSON.
     */
    @Override
    public void OnItemClick(LetaoMyStoreGoodsVO vo) {
        if (6 == vo.UserType) {
            startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", vo.ItemUrl));
        }else{
            Intent intent = new Intent(mContext, LetaoGoodsDetailActivity.class);
            intent.putExtra("item", JSON.toJSONString(vo));
            startActivity(intent);
        }
    }

    /**
     * The shared single-item list is refilled, so both the request and the later removal in
     * mHandler refer to this row only.
     */
    @Override
    public void OnItemAddClick(LetaoMyStoreGoodsVO vo) {
        singleItemList.clear();
        singleItemList.add(vo);
        addToMyStore(JSON.toJSONString(singleItemList), 1);
    }

    /**
     * Sharing one row still sends a JSON array, the same form that batch share uses.
     */
    @Override
    public void OnItemShareClick(LetaoMyStoreGoodsVO vo) {
        singleItemList.clear();
        singleItemList.add(vo);
        getShareData(JSON.toJSONString(singleItemList));
    }

    /**
     * Hands the ShareInfo straight to ShareUtil. No request is made here.
     */
    @Override
    public void OnItemShareMiniPro(ShareInfo shareInfo) {
        ShareUtil.shareWxMiniProgram(shareInfo);
    }


    /**
     * A sort change keeps the search key, tag and panel values, restarts at page 1, and reloads
     * without the loading view.
     */
    @Override
    public void onClickFilter(String filterType) {
        mPageNum = 1;
        mFilter.setState(filterType);
        header_filter.setState(filterType);
        mSortType = filterType;
        getResourceData(false);
    }

    @Override
    public void onClickFilterBtn() {
        // Both sort bars are set to state "6" while the panel opens. The reset action in
        // onResetClick sets them back to "1".
        header_filter.setState("6");
        mFilter.setState("6");
        PopStoreResourceFilter popStoreResourceFilter = getPopFilter();
        // The panel is shown at the right edge, and PopAnimUtil then dims the background.
        // onResetClick with type 0 undoes that dimming.
        popStoreResourceFilter.showAtLocation(
                LayoutInflater.from(mContext).inflate(R.layout.activity_letao_my_store_resource, null),
                Gravity.RIGHT, 0, 0);
        PopAnimUtil popAnimUtil = new PopAnimUtil(this);
        popAnimUtil.alphaBGIn();
        popStoreResourceFilter.setOnBottomBtnListener(this);
    }

    private int searchWidth;

    /**
     * Builds the panel on first use and reuses it after that. Each call pushes the current source
     * type into the panel when it is non-empty, so a changed source type shows on the next open.
     */
    public PopStoreResourceFilter getPopFilter() {

        if (popFilter == null) {
            synchronized (PopStoreResourceFilter.class) {
                if (popFilter == null) {
                    popFilter = new PopStoreResourceFilter(mContext);
                }
            }
        }

        if(!TextUtils.isEmpty(mSourceType)){
            popFilter.setFilterMenuText(mSourceType);
        }
        return popFilter;

    }

    /**
     * Type 0 only restores full background alpha. Any other type clears all panel values and the
     * coupon flag, returns to tag search with the first tag as key, empties both search boxes,
     * sets both sort bars to "1", and reloads page 1. When there are no tags, mSearchKey keeps its
     * old value.
     */
    @Override
    public void onResetClick(int type) {

        if (0 == type) {
            PopAnimUtil popAnimUtil = new PopAnimUtil(this);
            popAnimUtil.backgroundAlpha(1f);
        } else {

            mPageNum = 1;
            mGoodType = "";
            mStartPrice = "";
            mEndPrice = "";
            mStartRate = "";
            mEndRate = "";
            mStartSale = "";
            mEndSale = "";

            mSearchType = 1;

            mIsOnlyCoupon="0";

            if (mFilterList.size() > 0) {
                for (LetaoMyStoreResourceFilterVO vo : mFilterList) {
                    vo.isCheck = "0";
                }
                mFilterList.get(0).isCheck = "1";
                mSearchKey = mFilterList.get(0).title;

                if (mFilterAdapter != null) {
                    mFilterAdapter.notifyDataSetChanged();
                }

            }
            et_search.setText("");
            header_et_search.setText("");
            mSortType = "1";
            mFilter.setState("1");
            header_filter.setState("1");

            getResourceData(false);
        }

    }

    @Override
    public void onConfirmClick(String type, String startPrice, String endPrice, String startRate, String endRate, String startSale, String endSale, String isOnlyCoupon) {
        // Panel values replace the stored ones; search_type and mSearchKey are untouched, so a
        // typed keyword is still sent as a typed search. The sort type is also kept.
        mPageNum = 1;


        mGoodType = type;
        mStartPrice = startPrice;
        mEndPrice = endPrice;
        mStartRate = startRate;
        mEndRate = endRate;
        mStartSale = startSale;
        mEndSale = endSale;

        mFlag=1;

        mIsOnlyCoupon=isOnlyCoupon;
        // Reloads from page 1 without the loading view.
        getResourceData(false);

    }

    /**
     * Selecting a tag switches to tag search with its title as key. Entries are marked by title,
     * so two tags with the same title would both show as selected. The sort, the panel values and
     * any text in the boxes are left as they are.
     */
    @Override
    public void onResourceFilterClick(LetaoMyStoreResourceFilterVO item) {
        mSearchType = 1;
        mPageNum = 1;
        mSearchKey = item.title;
        for (LetaoMyStoreResourceFilterVO vo : mFilterList) {
            if (vo.title.equals(item.title)) {
                vo.isCheck = "1";
            } else {
                vo.isCheck = "0";
            }
        }
        mFilterAdapter.notifyDataSetChanged();
        getResourceData(false);
    }

    /**
     * Pulling down always restarts at page 1, which makes handleResponse replace the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPageNum = 1;
        getResourceData(false);
    }

    /**
     * Pulling up raises the page before the request is sent. An empty page then ends with a
     * no-more-data toast.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPageNum++;
        getResourceData(false);
    }

    /**
     * Retrying from the loading view repeats the product request from the current fields, with the
     * loading indicator shown.
     */
    @Override
    public void onClickReload() {
        getResourceData(true);
    }

    /**
     * A null response marks the load as failed. On page 1, an empty list shows the empty-result
     * message and leaves mBeans and the adapter untouched. Otherwise the rows are replaced, a new
     * adapter is attached and the banner loads. On later pages, an empty list shows a toast and a
     * non-empty one is appended. Only the non-empty paths recount the selection and mark the load
     * as successful.
     */
    private void handleResponse(LetaoMyStoreResourceVO vo) {

        if (vo == null) {
            mLoading.loadFailed();
            lv_content.onRefreshComplete();
            return;
        }

        if (mPageNum == 1) {
            if (vo == null || vo.list.size() == 0) {
                mLoading.loadDGOrderEmptyData("当前筛选暂无结果，请重新筛选！");
                lv_content.onRefreshComplete();
                return;
            }

            mBeans = vo.list;
            mAdapter = new LetaoMyStoreResourceAdapter(mContext, mBeans);
            mAdapter.setOnMyStoreItemClickListener(this);
            lv_content.getRefreshableView().setAdapter(mAdapter);


            // Each first page sets the header banner image. Later pages do not change it.
            ImageLoader.getInstance().displayImage(vo.bannerImg, iv_head_bg, Constants.options);

        } else {
            if (vo == null || vo.list.size() == 0) {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                lv_content.onRefreshComplete();
                return;
            }

            // Appends to mBeans and refreshes the adapter that was built on it. updateBarSelectNum
            // below then counts the new rows toward select-all.
            mBeans.addAll(vo.list);
            mAdapter.notifyDataSetChanged();
        }
        updateBarSelectNum(mBeans);
        lv_content.onRefreshComplete();
        mLoading.loadSuccess();
    }

    /**
     * When the fixed strip scrolls, the header strip jumps to the same first visible tag.
     */
    private class RVScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            header_rv_filter.scrollToPosition(linearLayoutManager.findFirstVisibleItemPosition());
        }

    }

    /**
     * Reverse of RVScrollListener: the header strip drives the fixed strip.
     */
    private class headerRVScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            rv_filter.scrollToPosition(headerLinearLayoutManager.findFirstVisibleItemPosition());
        }

    }


    /**
     * Source of the one-digit nonce used by every request; nextInt(10) gives a value from 0 to 9.
     */
    private Random random = new SecureRandom();
    /**
     * Formats the request timestamp as 14 digits, from the year down to the seconds.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 货源库 分类列表
     */
    private void getResourceCategory() {

        // Nonce and timestamp are taken once, and the same variables feed both the signed string
        // and the body, so the two always agree.
        String nonce = random.nextInt(10) + "";
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        // These keys make up the signature. Each becomes key_value, and they are joined in the
        // order SortUtil.listSort returns. Adding a request value means adding its key here and a
        // matching branch below.
        List<String> sortList = new ArrayList<>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        sortList.add("source_type");
        List<String> param = SortUtil.listSort(sortList);

        StringBuilder builder = new StringBuilder();
        for (String key : param) {
            if (key.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("source_type")) {
                builder.append("source_type_" + mSourceType + "&");
            }
        }

        // Drops the trailing '&' the loop leaves, so "a_1&b_2&" becomes "a_1&b_2". The key list
        // always produces at least one piece, so there is always an '&' to drop.
        String postValue = builder.toString().substring(0, builder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        // The body carries the token, timestamp, nonce, signature and source type. The app id,
        // version, device id and key enter only the signed string here.
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(postValue));
        params.addBodyParameter("source_type", mSourceType);

        HttpNewCollectXutilsClientUtils.getStoreResourceCategory(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    // Parse errors and missing fields fall into the empty catch, which leaves tags
                    // and products as they were.
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LetaoMyStoreResourceCategoryVO vo = JSON.parseObject(responseNew.data, LetaoMyStoreResourceCategoryVO.class);
                    List<String> categories = new ArrayList<>();
                    if (vo != null) {
                        categories = vo.categories;
                    }
                    // The first category becomes the search key, and its products load with the
                    // loading view. An empty category list starts no product request.
                    if (categories.size() > 0) {
                        mSearchKey = categories.get(0);

                        getResourceData(true);

                        // The tag list is rebuilt with only the first entry marked, matching the
                        // search key just set.
                        mFilterList.clear();
                        for (int i = 0; i < categories.size(); i++) {
                            LetaoMyStoreResourceFilterVO filterVO = new LetaoMyStoreResourceFilterVO();
                            if (i == 0) {
                                filterVO.isCheck = "1";
                            } else {
                                filterVO.isCheck = "0";
                            }
                            filterVO.title = categories.get(i);
                            mFilterList.add(filterVO);
                        }
                        mFilterAdapter.notifyDataSetChanged();
                    }
                    // A new token in the response replaces the stored one, and the next request's
                    // b_token_id reads that stored value.
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                }

            }

            // Failure is ignored, so no product request follows.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 货源库 商品列表
     */
    private void getResourceData(final boolean show) {
        // Uses the same signing scheme as the category request, over the full set of search,
        // paging, filter and source keys. The show flag decides whether onStart puts the loading
        // view into its loading state; refreshes and filter changes pass false.
        String nonce = random.nextInt(10) + "";
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> sortList = new ArrayList<>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        sortList.add("search_type");
        sortList.add("search_key");
        sortList.add("sort_type");
        sortList.add("page_no");
        sortList.add("page_size");

        sortList.add("good_type");
        sortList.add("start_price");
        sortList.add("end_price");
        sortList.add("start_rate");
        sortList.add("end_rate");
        sortList.add("start_sale_count");
        sortList.add("end_sale_count");
        sortList.add("store_id");
        sortList.add("source_type");

        sortList.add("is_only_coupon");


        List<String> param = SortUtil.listSort(sortList);

        StringBuilder builder = new StringBuilder();
        for (String key : param) {
            if (key.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("search_type")) {
                builder.append("search_type_" + mSearchType + "&");
            } else if (key.equals("search_key")) {
                builder.append("search_key_" + mSearchKey + "&");
            } else if (key.equals("sort_type")) {
                builder.append("sort_type_" + mSortType + "&");
            } else if (key.equals("page_no")) {
                builder.append("page_no_" + mPageNum + "&");
            } else if (key.equals("page_size")) {
                builder.append("page_size_" + mPageSize + "&");
            } else if (key.equals("good_type")) {
                builder.append("good_type_" + mGoodType + "&");
            } else if (key.equals("start_price")) {
                builder.append("start_price_" + mStartPrice + "&");
            } else if (key.equals("end_price")) {
                builder.append("end_price_" + mEndPrice + "&");
            } else if (key.equals("start_rate")) {
                builder.append("start_rate_" + mStartRate + "&");
            } else if (key.equals("end_rate")) {
                builder.append("end_rate_" + mEndRate + "&");
            } else if (key.equals("start_sale_count")) {
                builder.append("start_sale_count_" + mStartSale + "&");
            } else if (key.equals("end_sale_count")) {
                builder.append("end_sale_count_" + mEndSale + "&");
            } else if (key.equals("store_id")) {
                builder.append("store_id_" + mStoreId + "&");
            } else if (key.equals("source_type")) {
                builder.append("source_type_" + mSourceType + "&");
            }
            else if (key.equals("is_only_coupon")) {
                builder.append("is_only_coupon_" + mIsOnlyCoupon + "&");
            }
        }

        String postValue = builder.toString().substring(0, builder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(postValue));

        // Each signed key except the app id, version, device id and key is also sent in the body.
        // Numbers go through String.valueOf, which gives the same text that string concatenation
        // put into the signature.
        params.addBodyParameter("search_type", String.valueOf(mSearchType));
        params.addBodyParameter("search_key", mSearchKey);
        params.addBodyParameter("sort_type", mSortType);
        params.addBodyParameter("page_no", String.valueOf(mPageNum));
        params.addBodyParameter("page_size", String.valueOf(mPageSize));

        params.addBodyParameter("good_type", mGoodType);
        params.addBodyParameter("start_price", mStartPrice);
        params.addBodyParameter("end_price", mEndPrice);
        params.addBodyParameter("start_rate", mStartRate);
        params.addBodyParameter("end_rate", mEndRate);
        params.addBodyParameter("start_sale_count", mStartSale);
        params.addBodyParameter("end_sale_count", mEndSale);
        params.addBodyParameter("store_id", mStoreId);
        params.addBodyParameter("source_type", mSourceType);
        params.addBodyParameter("is_only_coupon", mIsOnlyCoupon);
        HttpNewCollectXutilsClientUtils.getMyStoreResourceData(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (show) {
                    mLoading.loading();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LetaoMyStoreResourceVO vo = JSON.parseObject(responseNew.data, LetaoMyStoreResourceVO.class);
                    handleResponse(vo);
                    // The title-bar button is enabled after the first handled response, even when
                    // that response was null or empty.
                    iv_btnRight.setEnabled(true);
                    // Opens the first-run source type dialog (type 1) after the first successful
                    // load, only when the stored preference is empty.
                    if(TextUtils.isEmpty(mFirstChoose)&&!mFirstDataFinish){
                        mFirstDataFinish=true;
                        getSourceTypeAlert(1);
                    }

                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    // Any exception during parsing or handling counts as a failed load and stops
                    // the refresh spinner.
                    mLoading.loadFailed();
                    lv_content.onRefreshComplete();
                    dismissLD();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                mLoading.loadFailed();
                lv_content.onRefreshComplete();
                dismissLD();
            }
        });
    }

    /**
     * 加入我的店铺
     */
    private void addToMyStore(String jsonStr, final int type) {

        // Signed like the other requests, with pro_arr_json holding the goods array. The type is
        // kept so the success path knows which list to remove.
        String nonce = random.nextInt(10) + "";
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> sortList = new ArrayList<>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        sortList.add("pro_arr_json");
        List<String> param = SortUtil.listSort(sortList);

        StringBuilder builder = new StringBuilder();
        for (String key : param) {
            if (key.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("pro_arr_json")) {
                builder.append("pro_arr_json_" + jsonStr + "&");
            }
        }

        String postValue = builder.toString().substring(0, builder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(postValue));
        params.addBodyParameter("pro_arr_json", jsonStr);
        HttpNewXutilsClientUtils.addToMyStore(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // showLD stays up for the length of the request, and every outcome calls
                // dismissLD.
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    LogUtil.e("myapp", "responseInfo" + responseInfo.result);
                    // The server's message is shown whether the add succeeded or was refused.
                    ToastUtil.showToast(mContext, responseNew.message);
                    dismissLD();
                    // Only code 0 removes goods. mAddType is set before the message is sent, so
                    // handleMessage reads the matching type.
                    if (responseNew.code == 0) {
                        mAddType = type;
                        mHandler.sendEmptyMessage(1003);
                    }
                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    dismissLD();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showToast(mContext, "操作失败，请稍后重试");
            }
        });
    }

    /**
     * 获取分享信息
     */
    private void getShareData(final String jsonStr) {

        // Signed with the goods array and a fixed role value, which appears identically in the
        // signed string and in the body.
        String nonce = random.nextInt(10) + "";
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> sortList = new ArrayList<>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        sortList.add("pro_arr_json");
        sortList.add("role");
        List<String> param = SortUtil.listSort(sortList);

        StringBuilder builder = new StringBuilder();
        for (String key : param) {
            if (key.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (key.equals("pro_arr_json")) {
                builder.append("pro_arr_json_" + jsonStr + "&");
            } else if (key.equals("role")) {
                builder.append("role_hehuoren&");
            }
        }

        String postValue = builder.toString().substring(0, builder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(postValue));

        params.addBodyParameter("pro_arr_json", jsonStr);
        params.addBodyParameter("role", "hehuoren");
        HttpNewCollectXutilsClientUtils.leTaoGetShareTips(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLD();
                try {
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 0 opens the share screen with the parsed ShareInfo serialized again.
                    // Code 100 carries url and schemalurl for DialogUtil's authorization prompt.
                    // Any other code shows the server message.
                    if(responseNew.code==0){
                        ShareInfo shareInfo = JSON.parseObject(responseNew.data, ShareInfo.class);
                        startActivity(new Intent(mContext, CommonShareActivity.class).putExtra("content", JSON.toJSONString(shareInfo)));
                    }else if(100==responseNew.code){
                        RebateUrlVO rebateUrlVO = JSON.parseObject(responseNew.data, RebateUrlVO.class);
                        DialogUtil.toPddAuthorization(LetaoMyStoreResourceActivity.this,responseNew.message,rebateUrlVO.url,rebateUrlVO.schemalurl);
                    }else{
                        ToastUtil.showText(mContext,responseNew.message);
                    }

                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    // Parse errors show the same message as a network failure. dismissLD already
                    // ran before parsing began.
                    ToastUtil.showText(mContext, "获取信息失败，请重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showText(mContext, "获取信息失败，请重试");
            }
        });
    }




    /**
     * Fetches the list of source types and opens the choice dialog. Type 1 comes from the
     * first-load check and type 2 from the title bar; only 1 opens the dialog in form 1, and any
     * other value gives form 2. Only the common keys are signed, and just the token, timestamp,
     * nonce and signature are sent.
     */
    private void getSourceTypeAlert(final int type) {

        String nonce = random.nextInt(10) + "";
        Date date = new Date();
        String timestamp = sdfYear.format(date);

        List<String> sortList = new ArrayList<>();
        sortList.add("b_app_id");
        sortList.add("b_token_id");
        sortList.add("b_timestamp");
        sortList.add("b_nonce");
        sortList.add("b_version");
        sortList.add("b_device_id");
        sortList.add("b_app_key");
        List<String> param = SortUtil.listSort(sortList);

        StringBuilder builder = new StringBuilder();
        for (String key : param) {
            if (key.equals("b_app_id")) {
                builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (key.equals("b_token_id")) {
                builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (key.equals("b_timestamp")) {
                builder.append("b_timestamp_" + timestamp + "&");
            } else if (key.equals("b_nonce")) {
                builder.append("b_nonce_" + nonce + "&");
            } else if (key.equals("b_version")) {
                builder.append("b_version_" + AppConfig.APP_VERSION + "&");
            } else if (key.equals("b_device_id")) {
                builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
            } else if (key.equals("b_app_key")) {
                builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }

        String postValue = builder.toString().substring(0, builder.toString().length() - 1);

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(postValue));
        HttpNewCollectXutilsClientUtils.getSourceTypeAlert(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    dismissLD();
                    LogUtil.e("myapp","getSourceTypeAlert="+responseInfo.result);
                    ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // The data field is a JSON array of strings, passed straight to the dialog.
                    List<String> list = JSON.parseArray(responseNew.data, String.class);
                    if(1==type){
                        showChooseStoreResourceDialog(1,list);
                    }else{
                        showChooseStoreResourceDialog(2,list);
                    }



                    if (!TextUtils.isEmpty(responseNew.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
                    }
                } catch (Exception e) {
                    dismissLD();
                    ToastUtil.showText(mContext, "获取信息失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLD();
                ToastUtil.showText(mContext, "获取信息失败");
            }
        });
    }

    /**
     * When a source type is picked, every search, sort and filter value returns to its default,
     * the cached panel is dropped, and the new source type is stored. Categories then reload, and
     * products reload in turn from that callback.
     */
    private void showChooseStoreResourceDialog(int type,List<String> list) {
        LetaoChooseStoreResourceDialog letaoChooseStoreResourceDialog = new LetaoChooseStoreResourceDialog(mContext,type,list);
        letaoChooseStoreResourceDialog.setOnClickButtonListener(new LetaoChooseStoreResourceDialog.OnClickButtonListener() {
            @Override
            public void onChooseClick(String resource) {
                // Nulling the panel makes getPopFilter build a new one next time, so earlier panel
                // selections do not carry over to the new source.
                popFilter=null;
                mGoodType = "";
                mStartPrice = "";
                mEndPrice = "";
                mStartRate = "";
                mEndRate = "";
                mStartSale = "";
                mEndSale = "";
                mSearchType = 1;
                mPageNum = 1;
                // The key is emptied here and refilled from the first category of the new source
                // in getResourceCategory. If that list is empty, the key stays empty.
                mSearchKey = "";
                mSortType = "1";
                if (mFilterAdapter != null) {
                    mFilterAdapter.setCheckedFirst();
                }
                mFilter.reset();
                header_filter.reset();
                mSourceType=resource;
                mIsOnlyCoupon="0";
                // No product request is made here; it follows from the category callback.
                getResourceCategory();
            }
        }).show();

    }
}
