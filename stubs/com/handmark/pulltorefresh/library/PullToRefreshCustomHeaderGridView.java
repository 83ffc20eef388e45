// Stand-in for the pull-to-refresh grid with a header row that the app's copy of Handmark's library adds:
// the header supplied by the ViewCallback scrolls with the grid and takes the first row (one position per column).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

public class PullToRefreshCustomHeaderGridView extends PullToRefreshAdapterViewBase<GridView> {

    public interface ViewCallback {
        View setHeadView();
    }

    public PullToRefreshCustomHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new HeaderGridView(context, attrs);
    }

    public void initHeadView(Context context, ViewCallback callback) {
        ((HeaderGridView) getRefreshableView()).setHeaderView(callback.setHeadView());
    }

    private static final class HeaderGridView extends GridView {
        // Set from the GridView constructor too, so these fields take no initialisers.
        private int mColumns;
        private View mHeader;
        private HeaderAdapter mWrapper;

        HeaderGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setHeaderView(View header) {
            FullWidthLayout container = new FullWidthLayout(getContext());
            container.addView(header);
            mHeader = container;
            if (mWrapper != null) {
                mWrapper.notifyDataSetChanged();
            } else if (getAdapter() != null) {
                setAdapter(getAdapter());
            }
        }

        int columns() {
            return mColumns > 0 ? mColumns : 1;
        }

        @Override
        public void setNumColumns(int numColumns) {
            super.setNumColumns(numColumns);
            mColumns = numColumns;
            if (mWrapper != null) {
                mWrapper.notifyDataSetChanged();
            }
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            if (mWrapper != null) {
                mWrapper.release();
                mWrapper = null;
            }
            if (mHeader != null && adapter != null) {
                mWrapper = new HeaderAdapter(adapter);
                super.setAdapter(mWrapper);
            } else {
                super.setAdapter(adapter);
            }
        }

        /**
         * Lays the header out across the whole grid, not just its first column.
         */
        private final class FullWidthLayout extends FrameLayout {
            FullWidthLayout(Context context) {
                super(context);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                        - HeaderGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        private final class HeaderAdapter extends BaseAdapter {
            private final ListAdapter mAdapter;
            private final DataSetObserver mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };

            HeaderAdapter(ListAdapter adapter) {
                mAdapter = adapter;
                mAdapter.registerDataSetObserver(mObserver);
            }

            void release() {
                mAdapter.unregisterDataSetObserver(mObserver);
            }

            private int headerCount() {
                return mHeader == null ? 0 : columns();
            }

            @Override
            public int getCount() {
                return headerCount() + mAdapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return position < headerCount() ? null : mAdapter.getItem(position - headerCount());
            }

            @Override
            public long getItemId(int position) {
                return position < headerCount() ? -1 : mAdapter.getItemId(position - headerCount());
            }

            @Override
            public boolean hasStableIds() {
                return mAdapter.hasStableIds();
            }

            @Override
            public int getViewTypeCount() {
                return mAdapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return position < headerCount() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                        : mAdapter.getItemViewType(position - headerCount());
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return position >= headerCount() && mAdapter.isEnabled(position - headerCount());
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position >= headerCount()) {
                    return mAdapter.getView(position - headerCount(), convertView, parent);
                }
                if (position == 0) {
                    return mHeader;
                }
                // The other cells of the header row stay empty at the header's height.
                View filler = new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), mHeader.getMeasuredHeight());
                    }
                };
                filler.setVisibility(INVISIBLE);
                return filler;
            }
        }
    }
}
