/*
 * Lists fund types in a ListView, showing each MoneyTypesBean's value and reporting taps through
 * OnAdapterListener. Rows are inflated once and reused through a Viewholder kept in the view's
 * tag.
 */
package cn.cylelia.app.letaostore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.bean.LetaoStoreFundTypeVO;

import java.util.List;

public class LetaoSelectFundTypeAdapter extends BaseAdapter{
    private Context context;
    private List<LetaoStoreFundTypeVO.MoneyTypesBean> list;

    public LetaoSelectFundTypeAdapter(Context context, List<LetaoStoreFundTypeVO.MoneyTypesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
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

    private static class Viewholder{
        TextView tv_package_status;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder vh;
        if (view == null) {
            view = View.inflate(context, R.layout.listitem_letao_select_fund_type, null);
            vh = new Viewholder();
            vh.tv_package_status = (TextView) view.findViewById(R.id.listitem_tv_package_status);
            // Stored so that a recycled view can skip the findViewById lookup.
            view.setTag(vh);
        } else {
            vh = (Viewholder) view.getTag();
        }

        final LetaoStoreFundTypeVO.MoneyTypesBean item = list.get(i);
        vh.tv_package_status.setText(item.value);

        // The click listener is replaced on each bind, so a reused row reports its current item.
        // setOnAdapterListener must be called before the first tap, because mListener is used
        // without a null check.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(item);
            }
        });

        return view;
    }

    private OnAdapterListener mListener;

    public void setOnAdapterListener(OnAdapterListener l){
        this.mListener=l;
    }

    public interface OnAdapterListener {
        void onItemClick(LetaoStoreFundTypeVO.MoneyTypesBean bean);
    }
}
