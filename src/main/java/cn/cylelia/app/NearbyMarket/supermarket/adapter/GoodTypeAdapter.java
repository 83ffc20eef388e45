/*
 * Shows goods categories as a single-selection list. Each GoodsType's ischecked string marks the
 * selected entry: "1" means selected and an empty string means not selected. A tap rewrites that
 * flag across the whole list, redraws, and then reports the tapped category to the registered
 * OnFoodTypeAdapterItemListener.
 */
package cn.cylelia.app.NearbyMarket.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.supermarket.bean.GoodsType;
import cn.cylelia.app.R;

import java.util.List;

public class GoodTypeAdapter extends BaseAdapter {
    private List<GoodsType> mGoodTypes;
    private Context mContext;
    private GoodTypeAdapter.OnFoodTypeAdapterItemListener mOnItemListener;

    public GoodTypeAdapter(Context context, List<GoodsType> list) {
        mContext = context;
        mGoodTypes = list;
    }

    @Override
    public int getCount() {
        return mGoodTypes == null ? 0 : mGoodTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mGoodTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodTypeAdapter.ViewHolder vH;
        // A new row is inflated and its holder is stored as the tag, and recycled rows read the
        // holder back.
        if (convertView == null) {
            vH = new GoodTypeAdapter.ViewHolder();
            convertView = View.inflate(mContext, R.layout.listitem_food_type, null);

            vH.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            vH.rela_content = (RelativeLayout) convertView.findViewById(R.id.rela_type_content);
            vH.view_left = convertView.findViewById(R.id.view_type_left);
            vH.view_right = convertView.findViewById(R.id.view_type_right);

            convertView.setTag(vH);
        } else {
            vH = (GoodTypeAdapter.ViewHolder) convertView.getTag();
        }
        final GoodsType item = mGoodTypes.get(position);
        vH.tv_type_name.setText(item.typename);
        // An empty or null ischecked gets the unselected style: list background, right marker
        // shown, c_585858 text. Any non-empty value gets a white background, the left marker and
        // c_FF5000 text.
        if (TextUtils.isEmpty(item.ischecked)) {
            vH.rela_content.setBackgroundColor(mContext.getResources().getColor(R.color.repast_main_listview_bg));
            vH.view_left.setVisibility(View.GONE);
            vH.view_right.setVisibility(View.VISIBLE);
            vH.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.c_585858));
        } else {
            vH.rela_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            vH.view_left.setVisibility(View.VISIBLE);
            vH.view_right.setVisibility(View.GONE);
            vH.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.c_FF5000));
        }

        // The selection is updated before the listener is called, so the listener sees ischecked
        // "1" on the tapped item. setOnItemListener must have been set first.
        vH.rela_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemChecked(item);
                mOnItemListener.onFoodTypeAdapterItemClick(item);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private TextView tv_type_name;
        private View view_left;
        private View view_right;
        private RelativeLayout rela_content;
    }

    public void setOnItemListener(GoodTypeAdapter.OnFoodTypeAdapterItemListener l) {
        mOnItemListener = l;
    }

    /**
     * Marks every element that equals item with "1" and clears all the others.
     * notifyDataSetChanged then rebinds the visible rows, so the styling in getView follows the
     * new selection.
     */
    private void setItemChecked(GoodsType item) {
        for (int i = 0; i < mGoodTypes.size(); i++) {
            if (mGoodTypes.get(i).equals(item)) {
                mGoodTypes.get(i).ischecked = "1";
            } else {
                mGoodTypes.get(i).ischecked = "";
            }
        }
        notifyDataSetChanged();
    }


    public interface OnFoodTypeAdapterItemListener {

        public void onFoodTypeAdapterItemClick(GoodsType item);

    }
}
