/*
 * Shows other-income records, one row per LetaoMyStoreOtherIncomeVO, with its project, amount,
 * time and an optional remark. Rows are inflated once, their text views are cached in a ViewHolder
 * stored in the row's tag, and each getView call refills them.
 */
package cn.cylelia.app.letaostore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreOtherIncomeVO;

import java.util.List;

public class LetaoMyStoreOtherIncomeAdapter extends BaseAdapter {
    private List<LetaoMyStoreOtherIncomeVO> mBean;
    private Context mContext;
    private OnAdapterListener mListener;

    public LetaoMyStoreOtherIncomeAdapter(Context context, List<LetaoMyStoreOtherIncomeVO> bean) {
        this.mContext = context;
        this.mBean = bean;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mBean == null ? 0 : mBean.size();
    }

    @Override
    public Object getItem(int i) {
        return mBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_my_store_other_income, viewGroup, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_listitem_other_income_title);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_listitem_other_income_money);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_listitem_other_income_time);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_listitem_other_income_remark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            LetaoMyStoreOtherIncomeVO vo = mBean.get(i);

            // Concatenating with an empty string turns each field into text whatever its type; a
            // null field becomes the literal text null.
            holder.tv_title.setText("" + vo.Project);
            holder.tv_money.setText("" + vo.Moeny);
            holder.tv_time.setText("" + vo.ShowTime);
            // Hides the remark view for a null or empty Remark and shows it otherwise, so a reused
            // row does not keep the visibility set for an earlier record.
            if (TextUtils.isEmpty(vo.Remark)) {
                holder.tv_remark.setVisibility(View.GONE);
            } else {
                holder.tv_remark.setText("" + vo.Remark);
                holder.tv_remark.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

        return convertView;
    }

    /**
     * Stores the listener; the interface declares a single item-click callback with no arguments.
     */
    public void setOnAdapterListener(OnAdapterListener listener) {
        this.mListener = listener;
    }

    public interface OnAdapterListener {
        void OnItemClick();
    }

    private class ViewHolder {
        TextView tv_title;
        TextView tv_money;
        TextView tv_time;
        TextView tv_remark;
    }
}
