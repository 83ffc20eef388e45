/*
 * Lists store fund movements in a ListView, each row showing a name, a signed amount and a time.
 * getView reuses rows through a ViewHolder kept in the view's tag and colors the amount by the
 * sign in its text. Taps on the row content go to an optional OnAdapterListener.
 */
package cn.cylelia.app.letaostore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.bean.LetaoStoreFundDetailVO;

import java.util.List;

public class LetaoStoreFundDetailAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<LetaoStoreFundDetailVO> list;

    public LetaoStoreFundDetailAdapter(Context mContext, List<LetaoStoreFundDetailVO> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, because its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private static class ViewHolder {
        TextView tv_title, tv_money, tv_time;
        LinearLayout ll_content;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = View.inflate(mContext, R.layout.listitem_letao_store_fund_detail, null);
            vh = new ViewHolder();
            vh.tv_title = (TextView) view.findViewById(R.id.listitem_tv_title_my_finance);
            vh.tv_money = (TextView) view.findViewById(R.id.listitem_tv_money_my_finance);
            vh.tv_time = (TextView) view.findViewById(R.id.listitem_tv_time_my_finance);
            vh.ll_content = (LinearLayout) view.findViewById(R.id.listitem_ll_my_finance_content);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        final LetaoStoreFundDetailVO item = list.get(i);
        try {
            vh.tv_title.setText(item.name);
            // The sign is found by looking for "-" anywhere in the text, so "-12.00" gets the
            // super_rebate_switch_menu_dliver color and "12.00" gets my_finance_green. Both
            // branches set a color, so a recycled row never keeps the previous amount's color.
            if (item.money.contains("-")){
                vh.tv_money.setTextColor(mContext.getResources().getColor(R.color.super_rebate_switch_menu_dliver));
            }else {
                vh.tv_money.setTextColor(mContext.getResources().getColor(R.color.my_finance_green));
            }
            vh.tv_money.setText(item.money);
            vh.tv_time.setText(item.datetime);
            // The listener goes on ll_content rather than the row root. It is set anew on each
            // bind so a reused row reports its current entry, and a tap does nothing until a
            // listener is registered.
            vh.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemClick(item);
                    }
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    private OnAdapterListener mOnItemListener;

    public void setOnAdapterListener(OnAdapterListener l) {
        this.mOnItemListener = l;
    }

    public interface OnAdapterListener {
        void onItemClick(LetaoStoreFundDetailVO bean);
    }
}
