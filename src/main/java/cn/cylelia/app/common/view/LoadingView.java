/*
 * Shows one of several placeholder states (spinner, failure or empty) over a screen's content by
 * inflating a single layout once and switching the visibility of its sections. Each state method
 * makes this view and the inflated root visible, hides some sections and shows one, while
 * loadSuccess hides the whole view instead. The error and empty states put a click listener on the
 * inflated root that, once a callback is set, returns to the loading state and then asks the
 * callback to reload. loading() and loading(String) are the only methods that set all seven
 * sections, so they act as the full reset between states.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

public class LoadingView extends RelativeLayout {

	/**
	 * Root of the inflated layout, assigned once in init; every state method looks up its sections
	 * by id from here.
	 */
	private View loadingView;
	/**
	 * Null until setLoadCallback is called; while it is null, taps on an error or empty state do
	 * nothing, not even switch to the loading state.
	 */
	private LoadingCallback mCallback;

	public interface LoadingCallback {
		void onClickReload();
	}

	public LoadingView(Context context) {
		// Passes null attributes so both constructors share the one init path.
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Clears any children so the inflated layout is the only child at this point.
		removeAllViews();
		loadingView = View.inflate(context, R.layout.layout_loading_view, null);
		// MATCH_PARENT in both directions lets the placeholder cover the whole area this view is
		// given.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(loadingView, params);
	}

	public void loadSuccess() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
			// Hiding this view as well as the inner layout frees the space it covers; any later
			// state method makes both visible again.
			this.setVisibility(View.GONE);
		}
	}

	/**
	 * Only four sections are set here, so the search and order-list empty blocks keep their
	 * previous visibility until loading() resets them.
	 */
	public void loadFailed() {
		if (loadingView != null) {
			this.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_tv_failed).setVisibility(
					View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_orderlist_failed)
					.setVisibility(View.GONE);
			loadingView.findViewById(R.id.loading_tv_empty).setVisibility(
					View.GONE);
			// Calls loading() before onClickReload, so the spinner is already showing and this
			// listener is already replaced by a no-op when the reload starts; a second tap cannot
			// fire a second reload.
			loadingView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallback != null) {
						loading();
						mCallback.onClickReload();
					}
				}
			});
		}
	}
	
	public void loadGoodDetailFailed() {
		if (loadingView != null) {
			this.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(
					View.GONE);
			TextView tvFail = (TextView) loadingView.findViewById(R.id.loading_tv_failed);
			tvFail.setVisibility(
					View.VISIBLE);
			// This text stays in the failed view afterwards, so a later loadFailed shows it too
			// unless setLoadFailText replaces it.
			tvFail.setText("该商品暂时无法购买，请稍后重试~");
			loadingView.findViewById(R.id.loading_ll_orderlist_failed)
					.setVisibility(View.GONE);
			loadingView.findViewById(R.id.loading_tv_empty).setVisibility(
					View.GONE);
			loadingView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallback != null) {
						loading();
						mCallback.onClickReload();
					}
				}
			});
		}
	}

	/**
	 * Shows the order-list failure block in place of the generic failed text.
	 */
	public void loadOrderFailed() {
		if (loadingView != null) {
			this.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_tv_failed).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_orderlist_failed)
					.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_tv_empty).setVisibility(
					View.GONE);
			loadingView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallback != null) {
						loading();
						mCallback.onClickReload();
					}
				}
			});
		}
	}
	
	public void loadGoodsEmpty() {
		if (loadingView != null) {
			this.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_tv_failed).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_orderlist_failed)
					.setVisibility(View.GONE);
			loadingView.findViewById(R.id.loading_tv_empty).setVisibility(
					View.GONE);
			// The goods-empty block is shown while the generic empty text is hidden, and only a
			// loading call hides this block again.
			loadingView.findViewById(R.id.loading_ll_search_goods_empty).setVisibility(
					View.VISIBLE);
			loadingView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallback != null) {
						loading();
						mCallback.onClickReload();
					}
				}
			});
		}
	}

	public void loadEmptyData() {
		if (loadingView != null) {
			this.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_tv_failed).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_orderlist_failed)
					.setVisibility(View.GONE);
			loadingView.findViewById(R.id.loading_tv_empty).setVisibility(
					View.VISIBLE);
			loadingView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallback != null) {
						loading();
						mCallback.onClickReload();
					}
				}
			});
		}
	}
	
	
	public void loadSearchCouponshopEmptyData(String text, int imgResourceId) {
		if (loadingView != null) {
			this.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_tv_failed).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_orderlist_failed)
					.setVisibility(View.GONE);
			loadingView.findViewById(R.id.loading_ll_search_couponshop_empty).setVisibility(
					View.VISIBLE);
			// Passing -1 keeps the image already in the layout; any other value replaces it, while
			// the text is always replaced.
			if(-1 != imgResourceId){
				((ImageView) findViewById(R.id.loading_iv_search_couponshop_empty)).setImageResource(imgResourceId);
			}
			((TextView) loadingView.findViewById(R.id.loading_tv_search_couponshop_empty)).setText(text);
			loadingView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallback != null) {
						loading();
						mCallback.onClickReload();
					}
				}
			});
		}
	}
	
	public void loadDGOrderEmptyData(String text) {
		if (loadingView != null) {
			this.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_tv_failed).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_orderlist_failed)
					.setVisibility(View.GONE);
			// Hides the coupon-shop empty block so it and the order-list empty block are not both
			// visible.
			loadingView.findViewById(R.id.loading_ll_search_couponshop_empty)
					.setVisibility(View.GONE);
			loadingView.findViewById(R.id.loading_ll_dg_center_orderlist_empty)
					.setVisibility(View.VISIBLE);
			((TextView) loadingView.findViewById(R.id.loading_tv_dg_center_orderlist_empty)).setText(text);
			loadingView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallback != null) {
						loading();
						mCallback.onClickReload();
					}
				}
			});
		}
	}
	
	public void loading() {
		if (loadingView != null) {
			this.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(
					View.VISIBLE);
			loadingView.findViewById(R.id.loading_tv_failed).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_orderlist_failed)
					.setVisibility(View.GONE);
			loadingView.findViewById(R.id.loading_tv_empty).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_search_goods_empty).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_search_couponshop_empty).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_dg_center_orderlist_empty).setVisibility(
					View.GONE);
			// Replacing the retry listener with a no-op means taps while loading do nothing; the
			// earlier listener would otherwise start another reload.
			loadingView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {}
			});
		}
	}

	/**
	 * Same visibility changes as loading() plus a custom title, but the current click listener is
	 * left in place, so a retry listener from an earlier error or empty state stays active.
	 */
	public void loading(String msg) {
		if (loadingView != null) {
			this.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.findViewById(R.id.loading_ll_loading).setVisibility(
					View.VISIBLE);
			((TextView) loadingView.findViewById(R.id.tv_loading_title)).setText(msg);
			loadingView.findViewById(R.id.loading_tv_failed).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_orderlist_failed)
					.setVisibility(View.GONE);
			loadingView.findViewById(R.id.loading_tv_empty).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_search_goods_empty).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_search_couponshop_empty).setVisibility(
					View.GONE);
			loadingView.findViewById(R.id.loading_ll_dg_center_orderlist_empty).setVisibility(
					View.GONE);
		}
	}

	/**
	 * May be set before or after a state method, since the listeners read the field at tap time.
	 */
	public void setLoadCallback(LoadingCallback callback) {
		mCallback = callback;
	}

	/**
	 * Changes only the text; it becomes visible the next time loadFailed shows the failed view,
	 * and loadGoodDetailFailed overwrites it.
	 */
	public void setLoadFailText(String text) {
		((TextView) loadingView.findViewById(R.id.loading_tv_failed))
				.setText(text);
	}
}
