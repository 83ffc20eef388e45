/*
 * Shows a two-pane food menu: a left list of food groups and a right list of food items, both
 * filled with fixed sample data the first time the view is created. Each group covers a range of
 * item positions. Tapping a group scrolls the right list to the group's first position, and
 * scrolling the right list checks the group whose range holds the first visible position. Tapping
 * an item's plus button plays a ball animation from the button to the cart view. Tapping an item
 * opens the food detail screen, and the cart bar starts in its empty state.
 */
package cn.cylelia.app.NearbyMarket.repast.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.repast.ui.RepastFoodDetailActivity;
import cn.cylelia.app.NearbyMarket.supermarket.adapter.GoodContentAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.adapter.GoodTypeAdapter;
import cn.cylelia.app.NearbyMarket.supermarket.bean.GoodsContent;
import cn.cylelia.app.NearbyMarket.supermarket.bean.GoodsType;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.module.cart.bean.CartGoodItem;
import cn.cylelia.app.module.cart.bean.CartStoreItem;
import cn.cylelia.app.utils.AnimUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AddFoodFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, GoodTypeAdapter.OnFoodTypeAdapterItemListener,
        GoodContentAdapter.OnFoodContentAdapterItemListener, AbsListView.OnScrollListener, View.OnClickListener {
    private LoadingView common_loading;
    private PullToRefreshListView lv_food_content;// 右侧列表
    private ListView lv_food_type; // 左侧列表
    private RelativeLayout shopCart;
    private TextView tv_foods_total_price; // 合计
    private TextView tv_foods_remain_price; // 起送（去结算） 或者 提交订单
    private TextView tv_cart_foods_num; //购物车数目标志
    private GoodTypeAdapter mFoodTypeAdapter;
    private GoodContentAdapter mFoodContentAdapter;

    /**
     * The same list objects go to the left adapter. refreshGoodsTypeListView changes ischecked on
     * them and then asks that adapter to redraw.
     */
    private List<GoodsType> mGoodTypeList; // 左侧列表集合
    /**
     * Set in handleData. onScroll loops this many times over mGoodTypeList, so both must describe
     * the same groups.
     */
    private int mGoodsTypeListSize; // 左侧集合的size

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and init runs only on the first call; later calls keep the
        // existing views and adapters.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_add_food, null);
            init();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        shopCart = (RelativeLayout) findViewById(R.id.rela_cart); // 整个购物车视图
        tv_foods_total_price = (TextView) findViewById(R.id.tv_foods_total_price);
        tv_foods_remain_price = (TextView) findViewById(R.id.add_food_tv_remain_price);
        tv_foods_remain_price.setOnClickListener(this);
        tv_cart_foods_num = (TextView) findViewById(R.id.tv_cart_foods_num);
        lv_food_content = (PullToRefreshListView) findViewById(R.id.lv_food_content);
        lv_food_type = (ListView) findViewById(R.id.lv_food_type);
        common_loading = (LoadingView) findViewById(R.id.common_loading);

        // Pulling is disabled, so the empty refresh callbacks below are not reached by a pull
        // gesture.
        lv_food_content.setMode(PullToRefreshBase.Mode.DISABLED);
        lv_food_content.setOnRefreshListener(this);
        // Scroll events drive the left-side highlight in onScroll.
        lv_food_content.setOnScrollListener(this);

        toGetData();
    }

    private void toGetData() {
        mGoodTypeList = new ArrayList<GoodsType>();
        GoodsType vegetableType = new GoodsType();
        // Group ranges are 1–9, 10–15 and 16–25 of the right list; only this first group starts
        // checked with "1", the others with "".
        vegetableType.ischecked = "1";
        vegetableType.beginIndex = 1;
        vegetableType.stopIndex = 9;
        vegetableType.typename = "精品素菜";

        GoodsType meatType = new GoodsType();
        meatType.ischecked = "";
        meatType.typename = "精品荤菜";
        meatType.beginIndex = 10;
        meatType.stopIndex = 15;

        GoodsType stapleType = new GoodsType();
        stapleType.ischecked = "";
        stapleType.typename = "主食";
        stapleType.beginIndex = 16;
        stapleType.stopIndex = 25;

        mGoodTypeList.add(vegetableType);
        mGoodTypeList.add(meatType);
        mGoodTypeList.add(stapleType);

        List<GoodsContent> contentList = new ArrayList<GoodsContent>();
        // Creates 29 items, 食物1 to 食物29, at list positions 0 to 28. Position 0 and positions 26 to
        // 28 therefore lie outside every group's range.
        for (int i = 1; i < 30; i++) {
            GoodsContent food = new GoodsContent();
            food.nuber = 0;
            food.title = "食物" + i;
            contentList.add(food);
        }
        handleData(contentList, mGoodTypeList);
    }

    private void handleData(List<GoodsContent> contentList, List<GoodsType> typeList) {
        // Stored before any scroll callback can fire, since onScroll uses it as its loop bound.
        mGoodsTypeListSize = typeList.size();
        /*
         * 处理左侧ListView的数据
		 */
        mFoodTypeAdapter = new GoodTypeAdapter(mContext, typeList);
        mFoodTypeAdapter.setOnItemListener(this);
        lv_food_type.setAdapter(mFoodTypeAdapter);

		/*
         * 处理右侧ListView的数据
		 */
        mFoodContentAdapter = new GoodContentAdapter(mContext, contentList, 1);
        mFoodContentAdapter.setOnItemListener(this); // 设置点击事件
        lv_food_content.setAdapter(mFoodContentAdapter);

		/*
         * 设置购物车状态
		 */
        setCartEmpty();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onFoodTypeAdapterItemClick(GoodsType bean) {
        // Scrolls so the item at beginIndex is at the top; for example, tapping 精品荤菜 jumps to
        // position 10. The left highlight is not set here and follows from onScroll.
        lv_food_content.getRefreshableView().setSelection(bean.beginIndex); // 将内容分切换
    }

    @Override
    public void onFoodContentAdapterItemClick(GoodsContent bean) {
        // Opens the detail screen without extras, so which item was tapped is not passed on.
        startActivity(new Intent(mContext, RepastFoodDetailActivity.class));
    }

    @Override
    public void onFoodContentAdapterItemAmountPlusClick(int amount, ImageView addPlus, GoodsContent bean) {
        // 添加小球动画
        int[] start_location = new int[2];
        // The plus button's window coordinates are the ball's start point, and shopCart is where
        // it flies to.
        addPlus.getLocationInWindow(start_location);// 获取点击商品图片的位置
        AnimUtil.setBallAnim(getActivity(), start_location, shopCart);
    }

    @Override
    public void onFoodContentAdapterItemAmountMinusClick(int amount, GoodsContent bean) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_food_tv_remain_price:
                break;

            default:
        }
    }


    /**
     * Marks only the group at position as checked ("1"), clears every other group to "", then
     * redraws the left list. A position outside 0 to size-1 clears every group.
     */
    private void refreshGoodsTypeListView(int position) {
        int size = mGoodTypeList.size();
        for (int i = 0; i < size; i++) {
            if (position == i) {
                mGoodTypeList.get(i).ischecked = "1";
            } else {
                mGoodTypeList.get(i).ischecked = "";
            }
        }
        mFoodTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with firstVisibleItem 12, only 精品荤菜 (10–15) matches, so group 1 becomes
        // checked. At 0 or 26–28 no range matches and the previous highlight stays. The ranges do
        // not overlap, so at most one group is refreshed per call.
        for (int i = 0; i < mGoodsTypeListSize; i++) { // mGoodsTypeListSize说明有多少组食品
            if (mGoodTypeList.get(i).beginIndex <= firstVisibleItem
                    && firstVisibleItem <= mGoodTypeList.get(i).stopIndex) { // 判断食品组视图显示状态,i为食品组的位置
                refreshGoodsTypeListView(i);
            }
        }
    }

    /**
     * 设置购物车为空
     */
    private void setCartEmpty() {
        // Empty-cart look: grey total with the empty text, count badge hidden, and the button
        // reads 还差20元, with 20 written into the code.
        tv_foods_total_price.setTextColor(getResources().getColor(R.color.c_B4B4B4));
        tv_foods_total_price.setText(getString(R.string.nearby_repast_cart_empty));
        tv_cart_foods_num.setVisibility(View.GONE);
        tv_foods_remain_price.setBackgroundColor(getResources().getColor(R.color.repast_main_remain_price_bg));
        tv_foods_remain_price.setText("还差" + 20 + "元");
    }

    /**
     * 更新购物车数量
     */
    private void updateCartNumber() {
        // Filled-cart look with fixed values: the badge is shown, the total reads ￥12 and the
        // button reads 提交订单.
        tv_cart_foods_num.setVisibility(View.VISIBLE);
        tv_foods_total_price.setTextColor(getResources().getColor(R.color.repast_main_orange_text));
        tv_foods_total_price.setText("￥" + 12);
        tv_foods_remain_price.setBackgroundColor(getResources().getColor(R.color.repast_main_orange_text));
        tv_foods_remain_price.setText("提交订单");
    }


    /**
     * Builds a copy of each store that keeps only its checked items, drops stores with no checked
     * item, and returns the result as JSON. For example, a store with three items of which one is
     * checked becomes a copy holding that one item.
     */
    private String filterSelectedStores(List<CartStoreItem> mListData) {
        List<CartStoreItem> data = new ArrayList<CartStoreItem>();
        for (CartStoreItem cartStoreItem : mListData) {
            boolean isHaveSelected = false;
            List<CartGoodItem> itemsList = new ArrayList<CartGoodItem>();
            for (CartGoodItem cartGoodsItem : cartStoreItem.store_list) {
                if (cartGoodsItem.isChecked) {
                    // Each item is added through copy(), and the store through its copy method, so
                    // the JSON is built from copies and the input list is left as it was.
                    itemsList.add(cartGoodsItem.copy());
                    isHaveSelected = true;
                }
            }
            if (isHaveSelected) {
                CartStoreItem copy = cartStoreItem.copy(itemsList, cartStoreItem.store_name);
                data.add(copy);
            }
        }
        // fastjson serializes the filtered copies; an empty input, or one with nothing checked,
        // gives the empty JSON array "[]".
        return JSON.toJSONString(data);
    }

}
