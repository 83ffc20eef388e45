/*
 * List adapter that shows each item as a check box labelled with its CatName, checked when
 * CatStatus is 1. Rows are recycled through a holder stored in the view tag. A tap reports the
 * item and the box's new state to the registered listener. The adapter does not change CatStatus
 * itself, so a later getView shows whatever the item holds at that time.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.BrandGoodsTpyeVO;

import java.util.List;

/**
 * 商品来源
 */
public class GoodsFromAdapter extends BaseAdapter {

    private Context mActivity;
    private List<BrandGoodsTpyeVO> mBeans;
    private OnGoodsFromAdapterListener mOnItemListener;

    public GoodsFromAdapter(Context activity, List<BrandGoodsTpyeVO> beans) {
        this.mActivity = activity;
        this.mBeans = beans;
    }

    @Override
    public int getCount() {
        return (mBeans == null) ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is given; otherwise its holder comes
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.listitem_goods_from, null);

            holder.chekbox = (CheckBox) convertView.findViewById(R.id.source_zone_filter_rb_tm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BrandGoodsTpyeVO item = mBeans.get(position);
        final ViewHolder finalHolder = holder;
        // Any exception while binding is swallowed, and the row is returned as it stands.
        try {
            holder.chekbox.setText(item.CatName);
            // The checked state is set from CatStatus on every bind, so a recycled box does not
            // keep the state of the item it showed before.
            if (1 == item.CatStatus) {
                holder.chekbox.setChecked(true);
            } else {
                holder.chekbox.setChecked(false);
            }
            holder.chekbox.setOnCheckedChangeListener(null);
            // A check box toggles before its click listener runs, so isChecked() here gives the
            // state after the tap. The listener must be set before any row is tapped.
            holder.chekbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemListener.onCheckClick(item, finalHolder.chekbox.isChecked());
                }
            });
        } catch (Exception e) {
        }
        return convertView;
    }

    private static class ViewHolder {
        private CheckBox chekbox;
    }

    public void setOnGoodsFromAdapterListener(OnGoodsFromAdapterListener listener) {
        this.mOnItemListener = listener;
    }

    public interface OnGoodsFromAdapterListener {
        void onCheckClick(BrandGoodsTpyeVO item, boolean checked);
    }
}
