/*
 * Implements an overlay that fills its parent with one inflated layout and switches it between a
 * loading spinner, several failure panels, empty-data panels and hidden. Each public state method
 * first makes this view and the inflated layout visible, then sets which inner panels show. Every
 * failure and empty state installs a tap handler on the whole layout. When a `LoadingCallback` is
 * registered, that handler switches back to the loading state and then asks the callback to
 * reload. `loadSuccess` hides the whole overlay until another state method shows it again.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

public class LoadingNoBgView extends RelativeLayout {

    private View loadingView;
    private LoadingCallback mCallback;

    public LoadingNoBgView(Context context) {
        this(context, null);
    }

    public LoadingNoBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        removeAllViews();

        // Inflated without a parent and added below with `MATCH_PARENT`, so the overlay covers
        // this layout completely.
        loadingView = View.inflate(context, R.layout.layout_loading_no_bg_view, null);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(loadingView, lp);

    }

    /**
     * success
     */
    public void loadSuccess() {
        // Hides both the inner layout and this view. `GONE` also frees the space the overlay took
        // in its parent.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            setVisibility(View.GONE);
        }
    }


    /**
     * load failed
     */
    public void loadFailed() {
        // Shows the generic failure text. Whatever text `setLoadFailText` or
        // `loadGoodDetailFailed` last set stays in place, because this method does not reset it.
        if (loadingView != null) {
            setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.findViewById(R.id.loading_ll_loading).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_tv_failed).setVisibility(View.VISIBLE);
            loadingView.findViewById(R.id.loading_ll_orderlist_failed).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_tv_empty).setVisibility(View.GONE);
            // Tapping anywhere on the overlay retries the load. Without a registered callback the
            // tap does nothing and the failure panel stays up.
            loadingView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        // Switches to the spinner before the callback runs, so the user sees
                        // loading while the reload is in progress.
                        loading();
                        mCallback.onClickReload();
                    }
                }
            });
        }
    }


    /**
     * load failed 商品详情页面
     */
    public void loadGoodDetailFailed() {
        if (loadingView != null) {
            setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.findViewById(R.id.loading_ll_loading).setVisibility(View.GONE);
            TextView failTv = (TextView) loadingView.findViewById(R.id.loading_tv_failed);
            failTv.setVisibility(View.VISIBLE);
            // Uses the same failure `TextView` as `loadFailed`, so this fixed message stays until
            // `setLoadFailText` replaces it.
            failTv.setText("该商品暂时无法购买，请稍后重试~");

            loadingView.findViewById(R.id.loading_ll_orderlist_failed).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_tv_empty).setVisibility(View.GONE);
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
     * order list load failed
     */
    public void loadOrderFailed() {
        if (loadingView != null) {
            setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.findViewById(R.id.loading_ll_loading).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_tv_failed).setVisibility(View.GONE);
            // Order-list failures use their own panel instead of the generic failure text.
            loadingView.findViewById(R.id.loading_ll_orderlist_failed).setVisibility(View.VISIBLE);
            loadingView.findViewById(R.id.loading_tv_empty).setVisibility(View.GONE);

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
     * 没有商品信息
     */
    public void loadGoodsEmpty(String text) {
        if (loadingView != null) {
            setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.findViewById(R.id.loading_ll_loading).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_tv_failed).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_ll_orderlist_failed).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_tv_empty).setVisibility(View.GONE);

            // Shows the search-empty panel, whose message the caller passes in as `text`.
            loadingView.findViewById(R.id.loading_ll_search_goods_empty).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.loading_tv_search_goods_empty)).setText(text);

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
     * show empty data
     */
    public void loadEmptyData() {
        if (loadingView != null) {
            setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.findViewById(R.id.loading_ll_loading).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_tv_failed).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_ll_orderlist_failed).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_tv_empty).setVisibility(View.VISIBLE);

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
     * loading data
     */
    public void loading() {
        // The spinner state hides every panel that the other state methods can show, including the
        // search-empty panel.
        if (loadingView != null) {
            setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.findViewById(R.id.loading_ll_loading).setVisibility(View.VISIBLE);
            loadingView.findViewById(R.id.loading_tv_failed).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_ll_orderlist_failed).setVisibility(View.GONE);
            loadingView.findViewById(R.id.loading_tv_empty).setVisibility(View.GONE);

            loadingView.findViewById(R.id.loading_ll_search_goods_empty).setVisibility(View.GONE);
        }
    }

    public interface LoadingCallback {
        void onClickReload();
    }

    /**
     * Must be set for the tap-to-retry handlers to do anything. Without a callback, only the state
     * methods change what is shown.
     */
    public void setLoadCallback(LoadingCallback l) {
        this.mCallback = l;
    }

    /**
     * Changes only the failure text, not what is visible. Call `loadFailed` afterwards to show it.
     */
    public void setLoadFailText(String msg) {
        TextView tvFail = (TextView) loadingView.findViewById(R.id.loading_tv_failed);
        tvFail.setText(msg);
    }
}
