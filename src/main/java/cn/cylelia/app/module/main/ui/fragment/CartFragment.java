/*
 * Shows the shopping cart as a pull-to-refresh list of stores with their goods, loaded page by
 * page from the server using a start_num offset. mBeans is the one list shared by the adapter, the
 * bottom toolbar totals and every row action, so each change edits it in place and then calls
 * notifyDataSetChanged and updateToolbar. A first-page load replaces the list and the adapter,
 * later pages append, and an empty first page switches to a single recommended product instead.
 * Reloads reset mStartNum and isCartCountInited so that the next successful load also refreshes
 * the cart badge count. Checkout serializes only the checked goods, and editing a store's expense
 * sets a flag that makes the back button ask for confirmation.
 */
package cn.cylelia.app.module.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.common.view.PopCartExpense;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.adapter.CartStoreItemAdapter;
import cn.cylelia.app.module.cart.bean.CartGoodItem;
import cn.cylelia.app.module.cart.bean.CartStoreItem;
import cn.cylelia.app.module.cart.ui.CartActivity;
import cn.cylelia.app.module.cart.ui.CreateOrderActivity;
import cn.cylelia.app.module.home.bean.CartCount;
import cn.cylelia.app.module.home.bean.SearchVipGoods;
import cn.cylelia.app.module.home.ui.GoodDetailActivity;
import cn.cylelia.app.module.home.ui.VipRebateActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.my.bean.SearchResultVip;
import cn.cylelia.app.utils.DialogLoad;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.utils.ViewUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Every callback it implements (clicks, reload, pull refresh, adapter row actions, expense popup)
 * works on mBeans and the views bound in init.
 */
public class CartFragment extends BaseFragment implements View.OnClickListener, LoadingView.LoadingCallback,
		PullToRefreshBase.OnRefreshListener2<ListView>, CartStoreItemAdapter.OnActionListener,
		PopCartExpense.OnExpenseClickListener {
	/**
	 * Read only in init, so setBackVisible must be called before the view is first created for it
	 * to take effect.
	 */
	private boolean hasBtnBack;// 是否有返回按钮
	/**
	 * Replaced by a new list on a first-page load and appended to on later pages; the adapter
	 * holds this same reference, so changes made here appear after notifyDataSetChanged.
	 */
	private List<CartStoreItem> mBeans = new ArrayList<CartStoreItem>();
	private CartStoreItemAdapter mAdapter;
	/**
	 * 0 means the next response replaces the list; pull-up sets it to the number of stores already
	 * loaded, e.g. 3 stores loaded gives start_num 3.
	 */
	private int mStartNum;// 列表数据的开始位置（用于加载更多）
	/**
	 * Set by onConfirmExpense and cleared in onFinish of every cart load, because a load
	 * recomputes each store_expense.
	 */
	private boolean hasChangeExpense = false;// 是否修改过运费

	private TextView tv_totalPrice;
	private TextView tv_totalGoods;
	private TextView tv_totalPostage;
	private TextView tv_toSettle;
	private CheckBox cb_all;

	private LoadingView loadingView;
	private PullToRefreshListView lv_content;

	private DialogLoad mDialogLoad;
	/**
	 * False until a badge-count request succeeds; reloads reset it so handleResponse fetches the
	 * count again.
	 */
	private boolean isCartCountInited;

	private LinearLayout ll_empty;
	private ImageView iv_image;
	private TextView tv_title;
	private TextView tv_store_name;// 店铺名称
	private TextView tv_price;
	private TextView tv_sale_count;
	private TextView tv_rebate;
	/**
	 * Set by initEmptyGoods; clicking rl_hot_good opens its url.
	 */
	private SearchVipGoods mGoods;// 热销商品
	private RelativeLayout rl_hot_good;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation, the dialog and init run only while no root view exists, so they are not
		// repeated when the view is recreated.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_cart, null);
			mDialogLoad = new DialogLoad(getActivity());
			init();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// 每次回到该页面，都刷新列表
		mStartNum = 0;
		isCartCountInited = false;
		toGetData(true);
	}

	/**
	 * Binds views and listeners once; the back button visibility is fixed here from hasBtnBack.
	 */
	private void init() {
		ImageView iv_btnLeft = (ImageView) findViewById(R.id.titlebarCommon_iv_btnLeft);
		iv_btnLeft.setOnClickListener(this);
		iv_btnLeft.setVisibility(hasBtnBack ? View.VISIBLE : View.GONE);

		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.cart_title);

		TextView tv_btnRight = (TextView) findViewById(R.id.titlebarCommon_tv_btnRight);
		tv_btnRight.setText(R.string.delete);
		tv_btnRight.setOnClickListener(this);

		iv_image = (ImageView) findViewById(R.id.cart_iv_image);
		tv_title = (TextView) findViewById(R.id.cart_tv_title);
		tv_store_name = (TextView) findViewById(R.id.cart_tv_storeName);
		tv_price = (TextView) findViewById(R.id.cart_tv_price);
		tv_sale_count = (TextView) findViewById(R.id.cart_tv_sale_count);
		tv_rebate = (TextView) findViewById(R.id.cart_tv_rebate);
		ll_empty = (LinearLayout) findViewById(R.id.cart_ll_empty);

		rl_hot_good = (RelativeLayout) findViewById(R.id.cart_rl_hot_good);
		rl_hot_good.setOnClickListener(this);

		// 底部的工具栏（合计/选货物/运费）
		cb_all = (CheckBox) findViewById(R.id.toolbar_cb_all);
		cb_all.setOnClickListener(this);

		tv_totalPrice = (TextView) findViewById(R.id.toolbar_tv_totalPrice);
		tv_totalGoods = (TextView) findViewById(R.id.toolbar_tv_totalGoods);
		tv_totalPostage = (TextView) findViewById(R.id.toolbar_tv_totalPostage);

		tv_toSettle = (TextView) findViewById(R.id.toolbar_tv_toSettle);
		tv_toSettle.setOnClickListener(this);

		// 列表
		lv_content = (PullToRefreshListView) findViewById(R.id.commonList_lv_content);
		// BOTH enables pull-down, which reloads from offset 0, and pull-up, which loads more from
		// the current store count.
		lv_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_content.setOnRefreshListener(this);
		ViewUtil.addCommonFooter(mContext, lv_content);

		// 加载状态页
		loadingView = (LoadingView) findViewById(R.id.common_loading);
		loadingView.setLoadCallback(this);
	}

	/**
	 * showLoading is true only from onStart and onClickReload; pull refreshes and reloads after
	 * actions run silently, and their failures are not shown on loadingView.
	 */
	private void toGetData(final boolean showLoading) {
		if (showLoading) {
			loadingView.loading();
		}
		RequestParams params = new RequestParams();
		params.put("start_num", String.valueOf(mStartNum));
		HttpClientUtils.getCart(mContext, params, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				// response.data is parsed as a JSON array of stores and passed on as it is.
				List<CartStoreItem> data = JSON.parseArray(response.data, CartStoreItem.class);
				handleResponse(data, showLoading);
			}

			@Override
			public void onFailure(int statusCode, String string, Throwable throwable) {
				handleResponse(null, showLoading);
			}

			@Override
			public void onFinish() {
				// onFinish runs after either outcome, so the pull indicator always stops and the
				// expense flag is always cleared.
				lv_content.onRefreshComplete();
				hasChangeExpense = false;
			}
		});
	}

	private void handleResponse(List<CartStoreItem> beans, boolean showLoading) {
		// A null list is the failure path; without showLoading nothing is shown and the current
		// list stays.
		if (beans == null) {
			if (showLoading) {
				loadingView.loadFailed();
			}
		} else {
			if (mStartNum == 0) {
				// An empty first page loads the recommended product, and toGetEmptyGoods switches
				// to the empty layout.
				if (beans.size() == 0) {
					// 购物车的商品数量为0
					toGetEmptyGoods();
				} else {
					ll_empty.setVisibility(View.GONE);
					lv_content.setVisibility(View.VISIBLE);
				}
			} else {
				// An empty later page only shows a toast; the code below still runs with no stores
				// added.
				if (beans.size() == 0) {
					ToastUtil.showToast(mContext, R.string.alert_no_more_data);
				}
			}
			// 计算各店铺的运费
			for (int i = 0; i < beans.size(); i++) {
				beans.get(i).store_expense = beans.get(i).countStoreExpenses();
			}
			// First page: a new adapter on the new list. Later pages: append to the list the
			// adapter already holds.
			if (mStartNum == 0) {
				mBeans = beans;
				mAdapter = new CartStoreItemAdapter(getActivity(), mBeans);
				mAdapter.setOnActionListener(this);
				lv_content.getRefreshableView().setAdapter(mAdapter);
			} else {
				mBeans.addAll(beans);
				mAdapter.notifyDataSetChanged();
			}
			// true re-syncs the select-all box with the whole list, including appended pages.
			updateToolbar(mBeans, true);

			loadingView.loadSuccess();
			// Only the first successful load after a reset fetches the count; later pages skip it.
			if (!isCartCountInited) {
				toGetCartCount();
			}
		}
	}

	/**
	 * 更新底部工具栏，updateCheckAll为true时同步全选按钮的状态
	 */
	private void updateToolbar(List<CartStoreItem> beans, boolean updateCheckAll) {
		LogUtil.d(TAG, "updateCheckAll = " + updateCheckAll);
		if (updateCheckAll) {
			// Example: two stores, the second with one unchecked good, gives false, so the box is
			// unchecked.
			cb_all.setChecked(isCheckedAll(beans));
		}
		LogUtil.d(TAG, "cb_all.isChecked() = " + cb_all.isChecked());
		// Totals are recomputed from the whole list on every call; nothing is cached.
		float totalPrice = getTotalPrice(beans);
		float totalGoods = getTotalGoods(beans);
		float totalPostage = getTotalPostage(beans);
		int totalCount = getTotalCount(beans);
		tv_totalPrice.setText(mContext.getString(R.string.cart_total_price, totalPrice));
		tv_totalGoods.setText(mContext.getString(R.string.cart_total_goods, totalGoods));
		tv_totalPostage.setText(mContext.getString(R.string.cart_total_postage, totalPostage));
		// A count of 3 uses the label with the count; 0 uses the plain settle label.
		if (totalCount > 0) {
			tv_toSettle.setText(mContext.getString(R.string.cart_to_settle_with_count, totalCount));
		} else {
			tv_toSettle.setText(R.string.cart_to_settle);
		}
	}

	/**
	 * Shows the blocking dialog until the response; the flag is set only on success, so after a
	 * failure the next handleResponse tries again.
	 */
	private void toGetCartCount() {
		showLD();
		RequestParams params = new RequestParams();
		HttpClientUtils.getShoppingCartCount(mContext, params, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				isCartCountInited = true;
				CartCount data = JSON.parseObject(response.data, CartCount.class);
				updateMainMenuCartBadge(data.count);
			}

			@Override
			public void onFailure(int statusCode, String string, Throwable throwable) {

			}

			@Override
			protected void onResponse() {
				dismissLD();
			}
		});
	}

	/**
	 * 更新首页底部Menu里的购物车数量
	 */
	private void updateMainMenuCartBadge(int cartCount) {
		// The count goes to the "cart_count" preference first, and the host is notified only when
		// it is MainActivity.
		SharePre.getInstance(mContext).setValue("cart_count", cartCount);
		Activity parent = getActivity();
		if (parent instanceof MainActivity) {
			((MainActivity) parent).updateCartBadge();
		}
	}

	/**
	 * 返回true，显示全选按钮为点中状态
	 */
	private boolean isCheckedAll(List<CartStoreItem> stores) {
		// Starts true and becomes false at the first store not fully checked; null entries are
		// skipped, an empty list gives true and a null list gives false.
		boolean result = true;
		if (stores != null) {
			for (CartStoreItem store : stores) {
				if (store != null) {
					if (!store.isCheckedAll()) {
						result = false;
						break;
					}
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 计算运费
	 * 
	 * @param stores
	 * @return
	 */
	private float getTotalPostage(List<CartStoreItem> stores) {
		// Only stores with at least one checked good add their store_expense. Example: A costs 10
		// and has a checked good, B costs 8 and has none, so the total is 10.
		float result = 0.0f;
		if (stores != null) {
			for (CartStoreItem store : stores) {
				if (store != null) {
					if (store.hasGoodChecked()) {
						result += store.store_expense;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 计算选中商品的件数
	 * 
	 * @param stores
	 * @return
	 */
	private int getTotalCount(List<CartStoreItem> stores) {
		// Sums each store's getCount; the result sets the settle label and blocks checkout when it
		// is 0.
		int result = 0;
		if (stores != null) {
			for (CartStoreItem store : stores) {
				if (store != null) {
					result += store.getCount();
				}
			}
		}
		return result;
	}

	/**
	 * 统计商品种类数量
	 */
	private int getGoodsCount(List<CartStoreItem> stores) {
		// Sums each store's getGoodsCount, skipping null entries.
		int result = 0;
		if (stores != null) {
			for (CartStoreItem store : stores) {
				if (store != null) {
					result += store.getGoodsCount();
				}
			}
		}
		return result;
	}

	/**
	 * 计算商品合计
	 * 
	 * @param stores
	 * @return
	 */
	private float getTotalGoods(List<CartStoreItem> stores) {
		// Adds each non-null store's getGoods value.
		float result = 0.0f;
		if (stores != null) {
			for (CartStoreItem store : stores) {
				if (store != null) {
					result += store.getGoods();
				}
			}
		}
		return result;
	}

	/**
	 * 计算价格
	 * 
	 * @param stores
	 * @return
	 */
	private float getTotalPrice(List<CartStoreItem> stores) {
		// Adds each non-null store's getPrice value.
		float result = 0.0f;
		if (stores != null) {
			for (CartStoreItem store : stores) {
				if (store != null) {
					result += store.getPrice();
				}
			}
		}
		return result;
	}

	protected void showLD() {
		mDialogLoad.show();
	}

	protected void dismissLD() {
		mDialogLoad.dismiss();
	}

	public void setBackVisible(boolean visible) {
		hasBtnBack = visible;
	}

	private void gotoGoodDetail(CartGoodItem item) {
		// Does nothing for a null item or an empty url.
		if (item != null) {
			String url = item.url;
			if (!TextUtils.isEmpty(url)) {
				Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
		}
	}

	/**
	 * Joins the ids of checked goods with commas. Example: checked ids 5 and 9 give "5,9", and
	 * none gives an empty string, which onClick treats as nothing to delete.
	 */
	private String getSelectedGoodIds() {
		final String separater = ",";
		StringBuilder builder = new StringBuilder();
		for (CartStoreItem storeItem : mBeans) {
			if (storeItem.store_list != null) {
				for (CartGoodItem goodItem : storeItem.store_list) {
					if (goodItem.isChecked) {
						builder.append(goodItem.id);
						builder.append(separater);
					}
				}
			}
		}
		String result = builder.toString();
		// endsWith is true here, so lastIndexOf finds the final comma and only that comma is cut.
		if (result.endsWith(separater)) {
			result = result.substring(0, result.lastIndexOf(separater));
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commonList_iv_backTop:
			lv_content.getRefreshableView().setSelection(0);
			break;
		// CheckBox toggles itself before the click listener runs, so its new state is copied to
		// every good. false is passed so updateToolbar does not overwrite the box it was just
		// clicked from.
		case R.id.toolbar_cb_all:// 全选/全不选
			if (mBeans != null) {
				for (CartStoreItem store : mBeans) {
					for (CartGoodItem good : store.store_list) {
						good.isChecked = cb_all.isChecked();
					}
				}
			}
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			updateToolbar(mBeans, false);
			break;
		case R.id.toolbar_tv_toSettle:// 去结算
			// Checkout needs at least one checked item.
			if (getTotalCount(mBeans) == 0) {
				ToastUtil.showToast(mContext, R.string.alert_select_goods_please);
			} else {
				Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
				// Only checked goods go to the order screen, grouped by store, as a JSON string.
				intent.putExtra("store_list", filterSelectedStores(mBeans));
				// The request code RequestCode.CREATE_ORDER is handled in onActivityResult(),
				// which reloads the cart from the first page.
				startActivityForResult(intent, RequestCode.CREATE_ORDER);
			}
			break;
		case R.id.cart_rl_hot_good:
			if (mGoods != null) {
				String url = mGoods.url;
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent(mContext, GoodDetailActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			}
			break;
		case R.id.titlebarCommon_iv_btnLeft:// 修改过运费时，返回前需要确认
			// With an edited expense, leaving needs the right (confirm) button; in both branches
			// the activity is finished with RESULT_OK only when the host is CartActivity.
			if (hasChangeExpense) {
				CommonDialog dialog = new CommonDialog(mContext, false);
				dialog.setTitleText("确定退出购物车吗 ？").setContent("您已修改运费价格，离开将取消本次修改")
						.setButtonText(R.string.cancel, R.string.confirm)
						.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

							@Override
							public void onClickButtonRight() {
								Activity activity = getActivity();
								if (activity instanceof CartActivity) {
									activity.setResult(Activity.RESULT_OK);
									activity.finish();
								}
							}

							@Override
							public void onClickButtonLeft() {
							}
						}).show();
			} else {
				Activity activity = getActivity();
				if (activity instanceof CartActivity) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			}
			break;
		case R.id.titlebarCommon_tv_btnRight:// 批量删除
			// final because the dialog callback reads it later.
			final String idList = getSelectedGoodIds();
			LogUtil.d(TAG, "idList = " + idList);
			if (TextUtils.isEmpty(idList)) {
				ToastUtil.showToast(mContext, R.string.alert_no_cart_good_to_delete);
			} else {
				CommonDialog dialog = new CommonDialog(mContext);
				dialog.setTitleVisible(false).setContent(R.string.cart_delete_goods_dialog_tip)
						.setButtonText(R.string.cancel, R.string.delete)
						.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

							@Override
							public void onClickButtonRight() {
								toDeleteSelectedGoods(idList);
							}

							@Override
							public void onClickButtonLeft() {
							}
						}).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Copies each checked good and builds a store copy holding just those. Example: a store with a
	 * checked and b unchecked becomes a store with only a, and stores with nothing checked are
	 * left out; mBeans is not modified.
	 */
	private String filterSelectedStores(List<CartStoreItem> stores) {
		List<CartStoreItem> storeList = new ArrayList<CartStoreItem>();
		for (CartStoreItem store : stores) {
			boolean isSelectedStore = false;
			List<CartGoodItem> goodList = new ArrayList<CartGoodItem>();
			for (CartGoodItem good : store.store_list) {
				if (good.isChecked) {
					goodList.add(good.copy());
					isSelectedStore = true;
				}
			}
			if (isSelectedStore) {
				storeList.add(store.copy(goodList, store.store_name));
			}
		}
		return JSON.toJSONString(storeList);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down always restarts from the first page, which replaces the list.
		mStartNum = 0;
		toGetData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page starts after the stores already loaded, or at 0 if there is no list.
		mStartNum = mBeans == null ? 0 : mBeans.size();
		toGetData(false);
	}

	@Override
	public void onClickReload() {
		// Keeps the current mStartNum, so it retries the page that failed.
		toGetData(true);
	}

	/*
	 * 从下单等页面返回后刷新购物车
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful login or order creation reloads the cart and badge; other codes and
		// cancellations are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RequestCode.LOGIN:
			case RequestCode.CREATE_ORDER:
				mStartNum = 0;
				isCartCountInited = false;
				toGetData(false);
				break;
			default:
				break;
			}
		}
	}

	private void toDeleteGood(final int groupPosition, final int childPosition) {
		// The item is captured before the request so its id is sent; on success the same positions
		// are used to remove it from mBeans.
		final CartGoodItem item = mBeans.get(groupPosition).store_list.get(childPosition);
		showLD();
		RequestParams params = new RequestParams();
		params.put("id", item.id);
		HttpClientUtils.delCartGood(mContext, params, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				List<CartGoodItem> goodItemList = mBeans.get(groupPosition).store_list;
				goodItemList.remove(childPosition);
				// A store left with no goods is removed from the list.
				if (goodItemList.size() == 0) {
					mBeans.remove(groupPosition);
				}
				mAdapter.notifyDataSetChanged();

				updateToolbar(mBeans, true);
				toGetCartCount();
			}

			@Override
			public void onFailure(int statusCode, String string, Throwable throwable) {

			}

			@Override
			public void onResponse() {
				dismissLD();
			}
		});
	}

	/**
	 * After a batch delete the whole cart reloads from the first page instead of editing mBeans
	 * locally; the dialog is closed in onFinish.
	 */
	private void toDeleteSelectedGoods(String idList) {
		showLD();
		RequestParams params = new RequestParams();
		params.put("id_list", idList);
		HttpClientUtils.delCartGoods(mContext, params, new CommonHttpResponseHandler(mContext) {
			@Override
			public void onSuccess(Response response) {
				mStartNum = 0;
				isCartCountInited = false;
				toGetData(false);
			}

			@Override
			public void onFailure(int statusCode, String string, Throwable throwable) {

			}

			@Override
			public void onFinish() {
				dismissLD();
			}
		});
	}

	private void toUpdateGoodCount(final CartGoodItem item, final int newAmount) {
		showLD();
		RequestParams params = new RequestParams();
		params.put("id", item.id);
		params.put("count", newAmount);
		HttpClientUtils.updateGoodCount(mContext, params, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				// The new amount is written locally only after the server accepts it, so a failed
				// request keeps the old count.
				item.count = newAmount;
				mAdapter.notifyDataSetChanged();

				// 刷新工具栏和购物车角标
				updateToolbar(mBeans, true);
				toGetCartCount();
			}

			@Override
			public void onFailure(int statusCode, String string, Throwable throwable) {

			}

			@Override
			public void onResponse() {
				dismissLD();
			}
		});
	}

	/*************************** CartStoreItemAdapter.OnActionListener *******************************/

	@Override
	public void onCheckedChanged(int groupPosition, int childPosition, boolean isChecked) {
		LogUtil.d(CartFragment.class.getSimpleName(), "groupPosition = " + groupPosition + ", childPosition = "
				+ childPosition + ", isChecked = " + isChecked);
		// The fragment only redraws and recomputes; the totals read each good's isChecked from
		// mBeans.
		mAdapter.notifyDataSetChanged();
		updateToolbar(mBeans, true);
	}

	@Override
	public void onAmountChanged(int groupPosition, int childPosition, int newAmount) {
		// The positions index mBeans first by store, then by good within store_list.
		CartGoodItem item = mBeans.get(groupPosition).store_list.get(childPosition);
		toUpdateGoodCount(item, newAmount);
	}

	@Override
	public void onItemClick(int groupPosition, int childPosition) {
		gotoGoodDetail(mBeans.get(groupPosition).store_list.get(childPosition));
	}

	@Override
	public void onItemLongClick(final int groupPosition, final int childPosition) {
		// A long press asks for confirmation, and only the right (delete) button removes the good.
		CommonDialog dialog = new CommonDialog(mContext);
		dialog.setTitleVisible(false).setContent(R.string.cart_delete_good_dialog_tip)
				.setButtonText(R.string.cancel, R.string.delete)
				.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

					@Override
					public void onClickButtonRight() {
						toDeleteGood(groupPosition, childPosition);
					}

					@Override
					public void onClickButtonLeft() {
					}
				}).show();
	}

	@Override
	public void onClickExpense(int position, View anchor) {
		// The popup starts with the store's current expense and returns the same position to
		// onConfirmExpense.
		new PopCartExpense(mContext, position, mBeans.get(position).store_expense, this).showPopupWindow(anchor);
	}

	@Override
	public void onConfirmExpense(float expense, int position) {
		// Marks the edit for the back-button check; updateToolbar then recomputes postage with the
		// new value.
		hasChangeExpense = true;
		mBeans.get(position).store_expense = expense;
		mAdapter.notifyDataSetChanged();
		updateToolbar(mBeans, true);
	}

	/**
	 * Lets the host ask whether an expense edit is pending.
	 */
	public boolean hasExpenseChanged() {
		return hasChangeExpense;
	}

	/**
	 * 弹出退出购物车的确认对话框
	 */
	public void showReturnDialog() {
		// Any exception while building or showing the dialog is caught and printed.
		try {
			CommonDialog dialog = new CommonDialog(mContext, false);
			dialog.setTitleText("确定退出购物车吗 ？").setContent("您已修改运费价格，离开将取消本次修改").setButtonText(R.string.cancel, R.string.login)
					.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {

						@Override
						public void onClickButtonRight() {
						}

						@Override
						public void onClickButtonLeft() {
						}
					}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取推荐商品
	 */
	private void toGetEmptyGoods() {
		// Asks for one product from offset 0, adding token_id only when the stored login flag is
		// set.
		showLD();
		RequestParams params = new RequestParams();
		params.put("page_count", 1);
		params.put("start_num", 0);
		if (SharePre.getInstance(mContext).getValue("is_login", false)) {
			params.put("token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		}
		HttpClientUtils.getSearchVIP(mContext, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				SearchResultVip result = JSON.parseObject(responseString, SearchResultVip.class);
				// Only the first product is shown; an empty list leaves the previous display
				// unchanged.
				if (result != null && result.product_list.size() != 0) {
					initEmptyGoods(result.product_list.get(0));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}

			@Override
			public void onFinish() {
				// The empty layout is shown even when the request fails, so an empty cart never
				// leaves the list visible.
				ll_empty.setVisibility(View.VISIBLE);
				lv_content.setVisibility(View.GONE);
				dismissLD();
			}
		});
	}

	/**
	 * 初始化推荐商品
	 * 
	 * @param bean
	 */
	private void initEmptyGoods(SearchVipGoods bean) {
		// Kept for the rl_hot_good click handler.
		mGoods = bean;
		ImageLoader.getInstance().displayImage(bean.images, iv_image, Constants.options);
		tv_title.setText(bean.title);
		tv_store_name.setText(getString(R.string.search_vip_item_shop, bean.store_name));
		// The price is formatted with MathUtil.getTwoFloat before being inserted into the string.
		tv_price.setText(getString(R.string.search_good_item_price, MathUtil.getTwoFloat(bean.price)));
		tv_sale_count.setText(getString(R.string.search_vip_item_sale_count, bean.sales_count));
		tv_rebate.setText(getString(R.string.search_vip_item_rebate, bean.rebate, bean.highest_level_rebate));
		// Tapping the rebate text opens VipRebateActivity.
		tv_rebate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, VipRebateActivity.class));
			}
		});
	}
}
