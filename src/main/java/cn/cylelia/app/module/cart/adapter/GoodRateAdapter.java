/*
 * Shows one row per rebate, pairing each amount from one list with the store name at the same
 * index in a second list; the row count comes from the rebate list only.
 */
package cn.cylelia.app.module.cart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.List;

public class GoodRateAdapter extends BaseAdapter {

    private Context mContext;
    private List<Float> mBeans;
    /**
     * Parallel to mBeans: it needs an entry for every rebate index, because the name is fetched
     * outside the try block.
     */
    private List<String> mNameBeans;

    public GoodRateAdapter(Context context, List<Float> rebates,
                           List<String> storeNames) {
        this.mContext = context;
        this.mBeans = rebates;
        this.mNameBeans = storeNames;
    }

    @Override
    public int getCount() {
        return null == mBeans ? 0 : mBeans.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.listitem_create_order_bate, null);
            mHolder.tv_name = (TextView) view.findViewById(R.id.createOrderRate_tv_goodName);
            mHolder.tv_rate = (TextView) view.findViewById(R.id.createOrderRate_tv_rebate);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        Float rebate = mBeans.get(position);
        String name = mNameBeans.get(position);

        String monery = String.valueOf(rebate);
        try {
            // The sign is dropped, so a rebate of -12.5 shows as "￥12.5元". Exceptions here, such
            // as from a null rebate or name, are swallowed and leave the row's earlier text.
            mHolder.tv_rate.setText("￥"
                    + (TextUtils.isEmpty(monery) ? "0.0" : Math.abs(rebate)) + "元");
            // Names of up to 6 characters are shown whole; longer ones are cut to their first 6
            // characters plus "...", so an 8-character name shows 6 characters and the ellipsis.
            if (name.length() <= 6) {
                mHolder.tv_name.setText(name);
            } else {
                mHolder.tv_name.setText(name.subSequence(0, 6) + "...");
            }
        } catch (Exception e) {
        }

        return view;
    }

    private static class ViewHolder {
        private TextView tv_name;
        private TextView tv_rate;
    }
}
