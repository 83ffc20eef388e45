/*
 * Adapter over a list of any type. It shows each item's String.valueOf text in an inflated row and
 * reports the tapped row's position through OnItemSelectedListener.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.List;

/**
 * Rows of CommonSpinner's drop-down: each item's toString(); a tap reports its position.
 */
public class CommonSpinnerItemAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mBeans;
    private OnItemSelectedListener mOnItemSelectedListener;

    public CommonSpinnerItemAdapter(Context context, List<T> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView are only called for positions below
        // this count.
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout's root is cast to TextView below, so it must be one.
            convertView = View.inflate(mContext, R.layout.listitem_common_spinner_item, null);
        }
        ((TextView) convertView).setText(String.valueOf(mBeans.get(position)));
        // Set on every bind, so a recycled row reports its current position, not the one it was
        // first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(position);
                }
            }
        });
        return convertView;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mOnItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int which);
    }
}
