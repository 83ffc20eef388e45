/*
 * Runs the store's goods-and-cart page inside MarketDetailActivity: it loads the store's product
 * data over HTTP, shows categories on the left and products on the right, and keeps a cart made of
 * mCartGoodsList, mCartGoodsNum and mTotalPrice. Every add or remove, whether from the product
 * list, the cart panel or the search screen, ends the same way: change the two counters, call
 * addCartGood or minusCartGood, call updateCartNumber, then refresh an adapter. Messages go to the
 * host through the static mHandler (20160622 for sale data, 20160628 when the cart opens, 20160629
 * when it closes). Messages come back from the search screen through mSynCartDataHandler, which
 * onAttach registers. The static handlers must be set before data loads or the cart is toggled.
 */
package cn.cylelia.app.NearbyMarket.supermarket.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.cart.ui.NearbyCreateroderActivity;
import cn.cylelia.app.NearbyMarket.supermarket.adapter.CartAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.adapter.GoodContentAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.adapter.GoodTypeAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.bean.GoodsContent;
import cn.cylelia.app.NearbyMarket.supermarket.bean.GoodsType;
import cn.cylelia.app.NearbyMarket.supermarket.bean.MarketProductS;
import cn.cylelia.app.NearbyMarket.supermarket.bean.OnSale;
import cn.cylelia.app.NearbyMarket.supermarket.ui.MarketDetailActivity;
import cn.cylelia.app.NearbyMarket.supermarket.ui.MarketGoodsDetailActivity;
import cn.cylelia.app.NearbyMarket.supermarket.ui.SearchGoodsForStoreActivity;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.utils.AnimUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 超市店铺详情页面-添加商品
 */
public class AddGoodsFragment extends BaseFragment implements
        GoodTypeAdapter.OnFoodTypeAdapterItemListener,
        GoodContentAdapter.OnFoodContentAdapterItemListener,
        AbsListView.OnScrollListener, View.OnClickListener,
        LoadingView.LoadingCallback, CartAdapter.OnCartAdapterItemListener,
        MarketDetailActivity.OnUpdataGoodsListListener {
    /**
     * Set in onAttach by casting the host, so this fragment can only sit in a
     * MarketDetailActivity.
     */
    private MarketDetailActivity mActivity;
    private LoadingView mLoadingView;

    private ListView lv_food_type;
    private GoodTypeAdapter mFoodTypeAdapter;

    private PullToRefreshListView lv_food_content;
    private GoodContentAdapter mFoodContentAdapter;
    private RelativeLayout rela_food_menu;//左侧分类顶部类型
    private TextView tv_food_menu_title;//右侧分类顶部类型

    /**
     * Replaced by the server's typelist on a successful load. handleData gives the same list
     * object to GoodTypeAdapter, so ischecked changes made here show up after
     * notifyDataSetChanged.
     */
    private List<GoodsType> mGoodTypeList = new ArrayList<>();
    /**
     * Store id taken from the "id" argument; it is sent as the request parameter and passed on to
     * the search and order screens.
     */
    private String mId = "";

    private RelativeLayout shopCart;
    private TextView tv_cart_foods_num;
    private TextView tv_foods_remain_price;//还差XX元起送,去看看按钮
    private TextView tv_foods_total_price;
    private TextView tv_foods_total_price_opencart;//展开购物车之后的总金额
    private TextView tv_cart_foods_num_open;

    /**
     * Running sum of format_price over every unit in the cart, kept by adding or subtracting one
     * unit's price on each plus or minus.
     */
    private Float mTotalPrice = 0f;
    /**
     * Counts units, not distinct products: two of A and one of B gives 3. Any value of 0 or less
     * makes updateCartNumber show the empty state.
     */
    private int mCartGoodsNum = 0;

    /**
     * One entry per product, each with its own count. It is only cleared, added to and removed
     * from, never reassigned, so the CartAdapter built in init keeps seeing the live list.
     */
    private List<GoodsContent> mCartGoodsList = new ArrayList<>();
    /**
     * Filled in place by handleData so that GoodContentAdapter keeps the same reference. On each
     * row, count and nuber are reset or synced from the cart.
     */
    private List<GoodsContent> mGoodsContentList = new ArrayList<>();
    private List<OnSale> mOnSaleList = new ArrayList<>();
    private String mStoreName = "";
    private String mSendPay = "";

    private RelativeLayout liear_cart_content;
    private PullToRefreshListView lv_cart_content;
    private View view_cart_bg;
    private TextView tv_cart_delete_all;//清空购物车

    private CartAdapter mCartAdapter;
    //是否是选择类型触发的滑动,否则是自己滑动列表
    private GoodsType mGoodType = new GoodsType();
    private boolean mIsSelectionClick = false;
    /**
     * Stays 0 until data loads, so onScroll does nothing before the type list exists.
     */
    private int mGoodsTypeListSize;
    /**
     * Parsed before handleData runs, so the "还差X元" text from setCartEmpty already shows the loaded
     * start price.
     */
    private Float mStartSendPrice;//起步价
    private String mOfficeHours = "";//营业时间

    //通知店铺页面更新优惠信息和购物车展开状态
    private static Handler mHandler;
    public static void setRefreshSaleData(Handler handler) {
        mHandler = handler;
    }

    private boolean mIsSearch = false; //获取商品列表才可以点开搜索界面
    /**
     * Handles 10023, which minusCartGood queues when a cart line drops to zero. The message is
     * queued, so it runs after minusCartGood has removed the line, and the size checks here see
     * the cart after the removal.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10023){
                Bundle bundle = msg.getData();
                String id = bundle.getString("goodsid");
                // Resets the matching product row so its counter shows zero. count 0 also makes
                // the next addCartGood treat the product as new.
                for (int i=0;i<mGoodsContentList.size();i++){
                    if (id.equals(mGoodsContentList.get(i).product_id)){
                        mGoodsContentList.get(i).nuber=0;
                        mGoodsContentList.get(i).count = 0;
                        // The last line has just left the cart, so the open cart panel closes and
                        // the host is told it closed.
                        if(mCartGoodsList.size() == 0){
                            mHandler.sendEmptyMessage(20160629);
                            liear_cart_content.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                mFoodContentAdapter.notifyDataSetChanged();
                // Puts the bottom bar back to its collapsed, empty state.
                if (mCartGoodsList.size() == 0){
                    mCartGoodsNum = 0;
                    mTotalPrice = 0f;
                    updateCartNumber();
                    shopCart.setVisibility(View.VISIBLE);
                    tv_foods_total_price_opencart.setVisibility(View.INVISIBLE);
                    tv_foods_total_price.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Registered with SearchGoodsForStoreActivity in onAttach. The search screen sends each
     * changed item as GoodsContent JSON, and each parse gives a fresh object, not the row held in
     * mGoodsContentList.
     */
    private Handler mSynCartDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GoodsContent goodsContent;
            switch (msg.what) {
                // Plus pressed in the search screen's cart. If the parsed copy has a non-zero
                // count, addCartGood increments the existing cart line with the same product_id.
                case 2016082601://添加购物车
                    Bundle bundleAdd = msg.getData();
                    String serverResponseAdd = bundleAdd.getString("cart_add_item");
                    goodsContent = JSON.parseObject(serverResponseAdd, GoodsContent.class);
                    mCartGoodsNum ++;
                    mTotalPrice = mTotalPrice + Float.parseFloat(goodsContent.format_price);
                    addCartGood(goodsContent);
                    updateCartNumber();
                    mCartAdapter.notifyDataSetChanged();
                    break;
                // Minus from the search screen's cart. Passing true means a line that reaches zero
                // also queues 10023 to reset its list row.
                case 2016082602://购物车减号
                    Bundle bundleMinus = msg.getData();
                    String serverResponseMinus = bundleMinus.getString("cart_minus_item");
                    goodsContent = JSON.parseObject(serverResponseMinus, GoodsContent.class);
                    mCartGoodsNum --;
                    mTotalPrice = mTotalPrice - Float.parseFloat(goodsContent.format_price);
                    minusCartGood(goodsContent,true);
                    updateCartNumber();
                    mCartAdapter.notifyDataSetChanged();
                    break;
                case 2016082603://列表添加
                    Bundle bundleAddList = msg.getData();
                    String serverResponseAddList = bundleAddList.getString("goods_add_item");
                    goodsContent = JSON.parseObject(serverResponseAddList, GoodsContent.class);
                    // The shop list's own row, so the cart keeps one line per product.
                    for (GoodsContent row : mGoodsContentList) {
                        if (row.product_id.equals(goodsContent.product_id)) {
                            goodsContent = row;
                        }
                    }
                    mCartGoodsNum ++;
                    mTotalPrice = mTotalPrice + Float.parseFloat(goodsContent.format_price);
                    addCartGood(goodsContent);
                    updateCartNumber();
                    mFoodContentAdapter.notifyDataSetChanged();
                    break;
                // Same bookkeeping as 2016082602, but it refreshes the product list instead of the
                // cart list.
                case 2016082604://列表减少
                    Bundle bundleMinusList = msg.getData();
                    String serverResponseMinusList = bundleMinusList.getString("goods_minus_item");
                    goodsContent = JSON.parseObject(serverResponseMinusList, GoodsContent.class);
                    mCartGoodsNum --;
                    mTotalPrice = mTotalPrice - Float.parseFloat(goodsContent.format_price);
                    minusCartGood(goodsContent,true);
                    updateCartNumber();
                    mFoodContentAdapter.notifyDataSetChanged();
                    break;
                // The search screen returned, so each list row's nuber is copied again from the
                // cart counts.
                case 2016082610://搜索返回商品列表数据
                    for (int i= 0;i < mCartGoodsList.size(); i++){
                        judgGoodContentList(mCartGoodsList.get(i));
                    }
                    mFoodContentAdapter.notifyDataSetChanged();
                    break;
                // Same reset as the clear-cart dialog, except the cart panel's visibility is left
                // as it is.
                case 2016083001://全部清空
                    for (int i=0; i<mGoodsContentList.size(); i++){
                        mGoodsContentList.get(i).nuber = 0;
                        mGoodsContentList.get(i).count = 0;
                    }
                    mFoodContentAdapter.notifyDataSetChanged();
                    mCartGoodsList.clear();
                    mCartGoodsNum = 0;
                    mTotalPrice = 0f;
                    updateCartNumber();
                    break;
            }
        }
    };

    /**
     * Needs arguments holding "id" and "title". It also registers this instance as the host's
     * list-update listener and as the search screen's cart-sync target.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MarketDetailActivity) context;
        mActivity.setOnUpdataGoodsListListener(this);
        Bundle bundle = getArguments();
        mId = bundle.getString("id");
        mStoreName = bundle.getString("title");
        SearchGoodsForStoreActivity.setSynCartDataHandler(mSynCartDataHandler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once per fragment instance, so init and the first data
        // load don't run again when the view is recreated.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_add_food, null);
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Binds all views and the cart adapter before getMarketProductData starts, because the request
     * callbacks touch mLoadingView and lv_food_content.
     */
    private void init() {
        shopCart = (RelativeLayout) findViewById(R.id.rela_cart);
        findViewById(R.id.rela_cart_open).setOnClickListener(this);
        tv_foods_total_price = (TextView) findViewById(R.id.tv_foods_total_price);
        tv_foods_total_price_opencart = (TextView) findViewById(R.id.tv_foods_total_price_opencart);
        tv_foods_remain_price = (TextView) findViewById(R.id.add_food_tv_remain_price);
        tv_cart_foods_num = (TextView) findViewById(R.id.tv_cart_foods_num);
        tv_cart_foods_num_open = (TextView) findViewById(R.id.tv_cart_foods_num_open);
        tv_foods_remain_price.setOnClickListener(this);//还差X元起步,去看看
        shopCart.setOnClickListener(this);

        rela_food_menu = (RelativeLayout) findViewById(R.id.rela_food_menu);
        tv_food_menu_title = (TextView) findViewById(R.id.tv_food_menu_title);
        // Hidden until onScroll first picks a category.
        rela_food_menu.setVisibility(View.GONE);

        mLoadingView = (LoadingView) findViewById(R.id.common_loading);
        mLoadingView.setLoadCallback(this);

        lv_food_type = (ListView) findViewById(R.id.lv_food_type);
        lv_food_content = (PullToRefreshListView) findViewById(R.id.lv_food_content);
        // Pull-to-refresh is switched off on both lists, so they act as plain scrolling lists.
        lv_food_content.setMode(PullToRefreshBase.Mode.DISABLED);
        lv_food_content.setOnScrollListener(this);

        //购物车
        liear_cart_content = (RelativeLayout) findViewById(R.id.liear_cart_content);
        view_cart_bg = findViewById(R.id.view_cart_bg);
        lv_cart_content = (PullToRefreshListView) findViewById(R.id.lv_cart_content);
        lv_cart_content.setMode(PullToRefreshBase.Mode.DISABLED);
        view_cart_bg.setOnClickListener(this);
        tv_cart_delete_all = (TextView) findViewById(R.id.tv_cart_delete_all);
        tv_cart_delete_all.setOnClickListener(this);
        mCartAdapter = new CartAdapter(mContext, mCartGoodsList);
        lv_cart_content.setAdapter(mCartAdapter);
        mCartAdapter.setOnItemListener(this);

        getMarketProductData();
    }

    @Override
    public void onFoodTypeAdapterItemClick(GoodsType goodsType) {
        // The flag and saved type let onScroll tell this jump apart from a scroll made by the
        // user.
        mGoodType = goodsType;
        mIsSelectionClick = true;
        lv_food_content.getRefreshableView().setSelection(goodsType.beginIndex);
    }

    @Override
    public void onFoodContentAdapterItemClick(GoodsContent goodsContent) {
        Intent intent = new Intent(mContext, MarketGoodsDetailActivity.class);
        intent.putExtra("pics", goodsContent.bigpic);
        intent.putExtra("title", goodsContent.title);
        intent.putExtra("format_price", goodsContent.format_price);
        intent.putExtra("detail", goodsContent.detail);
        intent.putExtra("property_remark", goodsContent.property_remark);
        intent.putExtra("property_unit", goodsContent.property_unit);
        intent.putExtra("send_pay", mSendPay);
        // The start price is turned into a string by concatenation before it is passed on.
        intent.putExtra("send_begin_price", mStartSendPrice+"");
        intent.putExtra("office_hours", mOfficeHours);
        startActivity(intent);
    }

    @Override
    public void onFoodContentAdapterItemAmountPlusClick(int amount, ImageView imgStart, GoodsContent goodsContent) {
        // The ball animation starts at the tapped image's position in the window and flies to the
        // cart icon.
        int[] startImgViewPoi = new int[2];
        imgStart.getLocationInWindow(startImgViewPoi);

        AnimUtil.setBallAnim(getActivity(), startImgViewPoi, shopCart);

        // Passes the adapter's own object, so on a first add that object becomes the cart line and
        // list and cart share its count.
        mCartGoodsNum ++;
        mTotalPrice = mTotalPrice + Float.parseFloat(goodsContent.format_price);
        addCartGood(goodsContent);
        updateCartNumber();
        mFoodContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFoodContentAdapterItemAmountMinusClick(int amount, GoodsContent goodsContent) {
        // Passes false, so no 10023 reset is queued and the row's state is left as the list
        // adapter set it.
        mCartGoodsNum --;
        mTotalPrice = mTotalPrice - Float.parseFloat(goodsContent.format_price);
        minusCartGood(goodsContent,false);
        updateCartNumber();
        mFoodContentAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCartAdapterItemAmountPlusClick(int amount, GoodsContent goodsContent) {
        // The cart line already has a non-zero count, so addCartGood takes its increment branch.
        mCartGoodsNum ++;
        mTotalPrice = mTotalPrice + Float.parseFloat(goodsContent.format_price);
        addCartGood(goodsContent);
        updateCartNumber();
        mCartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCartAdapterItemAmountMinusClick(int amount, GoodsContent goodsContent) {
        // Passes true: when a line reaches zero, the queued 10023 resets its product row and, if
        // the cart is now empty, closes the panel.
        mCartGoodsNum --;
        mTotalPrice = mTotalPrice - Float.parseFloat(goodsContent.format_price);
        minusCartGood(goodsContent,true);
        updateCartNumber();
        mCartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickSearch() {
        // Only true after a successful load, so there is always a product list to hand over.
        if (mIsSearch){
            // The full product list goes through SharePre under "goods_list", while the intent
            // carries only the cart lines, wrapped in a MarketProductS.
            String goodsListJson = JSON.toJSONString(mGoodsContentList);
            SharePre.getInstance(mContext).setValue("goods_list",goodsListJson);

            //点击搜索统一把购物车数据，菜单数据传到搜索界面
            MarketProductS marketProductS = new MarketProductS();
            marketProductS.productlist = mCartGoodsList;
            marketProductS.on_sale = mOnSaleList;
            marketProductS.store_id = mId;
            marketProductS.store_name = mStoreName;
            marketProductS.send_pay = mSendPay;

            String addcart = JSON.toJSONString(marketProductS);
            String onSaleStr = JSON.toJSONString(mOnSaleList);
            Intent intent = new Intent(getActivity(), SearchGoodsForStoreActivity.class);
            intent.putExtra("add_cart", addcart);
            intent.putExtra("start_send_price", mStartSendPrice);
            intent.putExtra("cart_goods_num", mCartGoodsNum);
            intent.putExtra("total_price", mTotalPrice);
            intent.putExtra("send_pay", mSendPay);
            intent.putExtra("office_hours", mOfficeHours);
            intent.putExtra("onsale",onSaleStr);
            intent.putExtra("mid",mId);
            intent.putExtra("store_name",mStoreName);
            startActivity(intent);
        }
    }

    /**
     * The bottom-bar buttons and the cart panel's controls all land here, switched on view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_food_tv_remain_price://还差XX元起步,去看看/提交订单
                // updateCartNumber enables this button only once the total reaches the start
                // price. The cart lines and store details go to the order screen as MarketProductS
                // JSON.
                MarketProductS marketProductS = new MarketProductS();
                marketProductS.productlist = mCartGoodsList;
                marketProductS.on_sale = mOnSaleList;
                marketProductS.store_id = mId;
                marketProductS.store_name = mStoreName;
                marketProductS.send_pay = mSendPay;

                String add_cart_str = JSON.toJSONString(marketProductS);

                Intent intent = new Intent(mContext, NearbyCreateroderActivity.class);
                intent.putExtra("nearby_add_cart", add_cart_str);
                startActivity(intent);
                break;
            case R.id.rela_cart:
                // An empty cart doesn't open the panel.
                if(mCartGoodsList.size() == 0){
                    return;
                }
                // Tells the host the cart panel opened, then swaps the collapsed total for the
                // total shown inside the panel.
                mHandler.sendEmptyMessage(20160628);
                liear_cart_content.setVisibility(View.VISIBLE);
                mCartAdapter.notifyDataSetChanged();
                shopCart.setVisibility(View.INVISIBLE);
                tv_foods_total_price_opencart.setVisibility(View.VISIBLE);
                tv_foods_total_price.setVisibility(View.INVISIBLE);
                break;
            case R.id.rela_cart_open:
                mHandler.sendEmptyMessage(20160629);
                liear_cart_content.setVisibility(View.INVISIBLE);
                // Before the product list redraws, each cart count is copied into the matching
                // row's nuber so edits made in the panel show up. Rows whose line was removed are
                // reset by 10023 instead.
                for (int i = 0; i < mCartGoodsList.size(); i++) {
                    judgGoodContentList(mCartGoodsList.get(i));
                }
                mFoodContentAdapter.notifyDataSetChanged();
                shopCart.setVisibility(View.VISIBLE);
                tv_foods_total_price_opencart.setVisibility(View.INVISIBLE);
                tv_foods_total_price.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cart_delete_all://清空购物车
                showClearCartDialog();
                break;
            // Tapping the dimmed background collapses the panel the same way as the close control.
            case R.id.view_cart_bg:
                mHandler.sendEmptyMessage(20160629);
                liear_cart_content.setVisibility(View.INVISIBLE);
                for (int i = 0; i < mCartGoodsList.size(); i++) {
                    judgGoodContentList(mCartGoodsList.get(i));
                }
                mFoodContentAdapter.notifyDataSetChanged();
                shopCart.setVisibility(View.VISIBLE);
                tv_foods_total_price_opencart.setVisibility(View.INVISIBLE);
                tv_foods_total_price.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void updataGoodsList() {
        liear_cart_content.setVisibility(View.INVISIBLE);
        for (int i = 0; i < mCartGoodsList.size(); i++) {
            judgGoodContentList(mCartGoodsList.get(i));
        }
        mFoodContentAdapter.notifyDataSetChanged();
        shopCart.setVisibility(View.VISIBLE);
        tv_foods_total_price_opencart.setVisibility(View.INVISIBLE);
        tv_foods_total_price.setVisibility(View.VISIBLE);
    }

    /**
     * Scans every row for each call, so syncing the whole cart costs cart size times list size
     * comparisons. Every row with the same product_id gets the count.
     */
    private void judgGoodContentList(GoodsContent content) {
        for (int i = 0; i < mGoodsContentList.size(); i++) {
            if (content.product_id.equals(mGoodsContentList.get(i).product_id)) {
                mGoodsContentList.get(i).nuber = content.count;
            }
        }
    }

    /**
     * Required by OnScrollListener; the scroll state isn't used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Finds the category whose inclusive [beginIndex, stopIndex] holds the first visible row. With
     * types A 0-4 and B 5-9, a first visible row of 6 highlights B.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (int i = 0; i < mGoodsTypeListSize; i++) {
            if (mGoodTypeList.get(i).beginIndex <= firstVisibleItem && firstVisibleItem <= (mGoodTypeList.get(i).stopIndex)) {
                // After a tap on B (begin 5), the list may settle with row 3 first, for example
                // near the list's end. B's beginIndex 5 is greater than 3 and the flag is set, so
                // A's highlight is skipped once and the flag is cleared.
                if (mGoodType.beginIndex > firstVisibleItem && mIsSelectionClick) {
                    mIsSelectionClick = false;
                } else {
                    //根据列表滑动位置，更新左侧列表样式和右侧顶部view
                    refreshGoodsTypeListView(i);
                }
            }
        }
    }

    /**
     * Leaves exactly one type marked "1" and the others "", and copies that type's name into the
     * header above the product list.
     */
    private void refreshGoodsTypeListView(int index) {
        int length = mGoodTypeList.size();
        for (int i = 0; i < length; i++) {
            if (index == i) {
                mGoodTypeList.get(i).ischecked = "1";
                rela_food_menu.setVisibility(View.VISIBLE);
                tv_food_menu_title.setText(mGoodTypeList.get(i).typename);
            } else {
                mGoodTypeList.get(i).ischecked = "";
            }
        }
        mFoodTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 添加到购物车，更新数量
     *
     * @param goodsContent
     */
    public void addCartGood(GoodsContent goodsContent) {
        /**添加记录，如果已经存在，则数量加一**/
        if (goodsContent.count == 0) {
            // A count of 0 marks a product not yet in the cart. The object itself is stored, so
            // later count changes on the line show on that object.
            goodsContent.count = 1;
            mCartGoodsList.add(goodsContent);
        } else {
            // Each line with the same product_id goes up by one. Example: A is added (count 1); a
            // second plus finds A's line and sets count 2.
            for (int i = 0; i < mCartGoodsList.size(); i++) {
                if (goodsContent.product_id.equals(mCartGoodsList.get(i).product_id)) {
                    mCartGoodsList.get(i).count = mCartGoodsList.get(i).count + 1;
                }
            }
        }
    }

    /**
     * 去掉购物车，更新数量
     *
     * @param goodsContent
     */
    public void minusCartGood(GoodsContent goodsContent,boolean IsNeedRemove) {
        /**如果已经存在，则数量减一.如果数量为0，则移除**/
        for (int i = 0; i < mCartGoodsList.size(); i++) {
            // Takes one from each matching line. A line that reaches zero is removed, and the
            // 10023 reset is queued first when IsNeedRemove is true.
            if (goodsContent.product_id.equals(mCartGoodsList.get(i).product_id)) {
                mCartGoodsList.get(i).count = mCartGoodsList.get(i).count - 1;
                if (mCartGoodsList.get(i).count == 0) {
                    if (IsNeedRemove){
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsid",mCartGoodsList.get(i).product_id);
                        Message msg = new Message();
                        msg.setData(bundle);
                        msg.what = 10023;
                        handler.sendMessage(msg);//通知主列表更新
                    }
                    mCartGoodsList.remove(i);
                }
            }
        }
    }

    /**
     * Leaves mCartGoodsNum alone; callers zero it. The whole start price is shown as the shortfall
     * and the submit button is disabled.
     */
    private void setCartEmpty() {
        mTotalPrice = 0f;
        tv_foods_total_price.setTextColor(getResources().getColor(R.color.c_B4B4B4));
        tv_foods_total_price.setText(getString(R.string.nearby_repast_cart_empty));
        tv_cart_foods_num.setVisibility(View.GONE);
        tv_foods_remain_price.setEnabled(false);
        tv_foods_remain_price.setBackgroundColor(getResources().getColor(R.color.repast_main_remain_price_bg));
        tv_foods_remain_price.setText("还差" + mStartSendPrice + "元");
    }


    /**
     * 更新购物车
     */
    private void updateCartNumber() {
        // The badge, both total labels and the submit button are all derived here from
        // mCartGoodsNum, mTotalPrice and mStartSendPrice.
        if (mCartGoodsNum <= 0) {
            setCartEmpty();
        } else {
            tv_cart_foods_num.setVisibility(View.VISIBLE);
            tv_cart_foods_num.setText("" + mCartGoodsNum);
            tv_cart_foods_num_open.setText("" + mCartGoodsNum);
            // Any exception while building the price text is swallowed, so both total labels keep
            // their previous text.
            try {
                String totalPriceStr = "共￥" + MathUtil.getTwoFloat(mTotalPrice) + "元";
                SpannableString msp = new SpannableString(totalPriceStr);

                // Styles the text in three ranges: the first character (共) gray, everything up to
                // the last character (￥ and the amount) orange, and the final 元 gray.
                msp.setSpan(new TextAppearanceSpan(
                                getActivity(), R.style.add_goods_fragment_text_gray), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new TextAppearanceSpan(
                                getActivity(), R.style.add_goods_fragment_text_orange), 1, totalPriceStr.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new TextAppearanceSpan(
                                getActivity(), R.style.add_goods_fragment_text_gray), totalPriceStr.length() - 1, totalPriceStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_foods_total_price.setText(msp, TextView.BufferType.SPANNABLE);
                tv_foods_total_price_opencart.setText(msp, TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
            }

            // Start 20 and total 25 gives a shortfall of -5, so the button reads "提交订单". Start 20
            // and total 15 gives 5, so it stays disabled and shows the remaining amount.
            if (MathUtil.getTwoFloat(mStartSendPrice - mTotalPrice) <= 0) {
                tv_foods_remain_price.setEnabled(true);
                tv_foods_remain_price.setBackgroundColor(getResources().getColor(R.color.repast_main_orange_text));
                tv_foods_remain_price.setText("提交订单");
            } else {
                float remainPrice = MathUtil.getTwoFloat(mStartSendPrice - mTotalPrice);
                if (remainPrice > 0) {
                    tv_foods_remain_price.setEnabled(false);
                    tv_foods_remain_price.setBackgroundColor(getResources().getColor(R.color.repast_main_remain_price_bg));
                    tv_foods_remain_price.setText("还差" + remainPrice + "元");
                }
            }
        }
    }

    /**
     * onStart shows the loading view. Any failure, whether HTTP, JSON or number parsing, switches
     * it to the failed state, and mIsSearch stays false.
     */
    private void getMarketProductData() {
        RequestParams params = new RequestParams();
        params.put("id", mId);

        HttpClientUtils.getMarketProductDetail(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                try {
                    MarketProductS marketProductS = JSON.parseObject(response.data, MarketProductS.class);
                    mGoodTypeList = marketProductS.typelist;

                    // parseFloat throws on a missing or non-numeric send_begin_price, and the
                    // catch below turns that into a failed load.
                    mStartSendPrice = Float.parseFloat(marketProductS.send_begin_price);
                    mOnSaleList = marketProductS.on_sale;
                    mSendPay = marketProductS.send_pay;
                    mOfficeHours = marketProductS.office_hours;
                    handleData(marketProductS.productlist, marketProductS.typelist);
                    handleSaleData(marketProductS.on_sale, marketProductS.sendmethod, marketProductS.logopicurl,
                            marketProductS.send_begin_price,marketProductS.send_pay);
                    // Set last, so search opens only if every step above succeeded.
                    mIsSearch = true;
                } catch (Exception e) {
                    mLoadingView.loadFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                mLoadingView.loadFailed();
            }

            @Override
            public void onStart() {
                super.onStart();
                mLoadingView.loading();
            }

            @Override
            public void onFinish() {
                // Runs after success or failure and ends the refresh state of the product list.
                lv_food_content.onRefreshComplete();
            }
        });
    }

    private void handleData(List<GoodsContent> contentList, List<GoodsType> goodsTypes) {
        // Refills the list in place; a reload builds new adapters but keeps the same list object.
        mGoodsContentList.clear();
        mGoodsContentList.addAll(contentList);
        mLoadingView.loadSuccess();
        // An empty typelist throws here, and getMarketProductData's catch reports it as a failed
        // load.
        goodsTypes.get(0).ischecked = "1";
        mGoodsTypeListSize = goodsTypes.size();
        mFoodTypeAdapter = new GoodTypeAdapter(mContext, goodsTypes);
        mFoodTypeAdapter.setOnItemListener(this);
        lv_food_type.setAdapter(mFoodTypeAdapter);

        mFoodContentAdapter = new GoodContentAdapter(mContext, mGoodsContentList, 1);
        mFoodContentAdapter.setOnItemListener(this);
        lv_food_content.setAdapter(mFoodContentAdapter);

        // Resets the cart display to empty, but mCartGoodsList and mCartGoodsNum are left
        // untouched.
        setCartEmpty();
    }

    /**
     * Packs the store's sale list, send method, logo URL, start price and delivery fee into a
     * 20160622 message for the host. Any exception is swallowed.
     */
    private void handleSaleData(List<OnSale> on_sales, String sendmethod, String logourl,String send_begin_price,String send_pay) {
        try {
            String saleJson = JSON.toJSONString(on_sales);
            Bundle bundle = new Bundle();
            bundle.putString("saleToJson", saleJson);
            bundle.putString("send_method",sendmethod);
            bundle.putString("url",logourl);
            bundle.putString("price_delivery",send_begin_price);
            bundle.putString("price_send",send_pay);
            Message msg = new Message();
            msg.setData(bundle);
            msg.what = 20160622;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClickReload() {
        mLoadingView.loading();
        getMarketProductData();
    }

    /**
     * Asks before clearing; the left (cancel) button does nothing.
     */
    private void showClearCartDialog() {
        new CommonDialog(mContext, false).setTitleText("提示")
                .setContent("是否清空购物车内所有商品？")
                .setButtonText(R.string.cancel, R.string.clear)
                .setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
                    @Override
                    public void onClickButtonRight() {
                        // Closes the panel and tells the host, zeroes every product row's nuber
                        // and count, then empties the cart and counters, so updateCartNumber shows
                        // the empty state and the collapsed bar comes back.
                        mHandler.sendEmptyMessage(20160629);
                        liear_cart_content.setVisibility(View.INVISIBLE);
                        for (int i=0; i<mGoodsContentList.size(); i++){
                            mGoodsContentList.get(i).nuber = 0;
                            mGoodsContentList.get(i).count = 0;
                        }
                        mFoodContentAdapter.notifyDataSetChanged();
                        mCartGoodsList.clear();
                        mCartGoodsNum = 0;
                        mTotalPrice = 0f;
                        updateCartNumber();
                        shopCart.setVisibility(View.VISIBLE);
                        tv_foods_total_price_opencart.setVisibility(View.INVISIBLE);
                        tv_foods_total_price.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onClickButtonLeft() {
                    }
                }).show();
    }
}
