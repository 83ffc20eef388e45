/*
 * Binds a list of ExpressInfoVO.ListExpressBean entries to rows drawn as a vertical timeline, each
 * with a location icon, connecting line views, a location text and a time text. getView inflates
 * listitem_logistics_detail only when there is no row to recycle and caches its child views in a
 * ViewHolder stored as the view tag, so recycled rows skip the lookups. Each bind picks the icon,
 * the line visibility and the text color from the row's position and the list size, then writes
 * the entry's context and time. The adapter keeps the caller's list reference, not a copy.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.ExpressInfoVO;

import java.util.List;

/**
 * 物流详情
 */

public class ExpressInfoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Read by getCount, getItem and getView, and must be non-null because getCount calls size() on
     * it directly.
     */
    private List<ExpressInfoVO.ListExpressBean> mList;

    public ExpressInfoAdapter(Context context, List<ExpressInfoVO.ListExpressBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself, so ids follow list order rather than identifying
        // entries.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.listitem_logistics_detail, null);
            vh.iv_current_location = (ImageView) convertView.findViewById(R.id.iv_listitem_logistics_location);
            vh.vertical_top = convertView.findViewById(R.id.view_listitem_logistics_vertical_top);
            vh.vertical_bottom = convertView.findViewById(R.id.view_listitem_logistics_vertical_bottom);
            vh.item_bottom = convertView.findViewById(R.id.view_listitem_logistics_bottom);
            vh.tv_location = (TextView) convertView.findViewById(R.id.tv_listitem_logistics_location);
            vh.tv_date = (TextView) convertView.findViewById(R.id.tv_listitem_logistics_date);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Fetched outside the try block, so an out-of-range position throws here instead of being
        // caught below.
        ExpressInfoVO.ListExpressBean bean = mList.get(position);

        try {
            // Every branch below sets all three line views, the icon and both text colors, so a
            // recycled row keeps nothing from the position it showed before.
            if (mList.size() == 1){//只有一条信息
                // A lone entry has no neighbours, so all connecting lines are hidden and it gets
                // the plain orange icon.
                vh.vertical_top.setVisibility(View.GONE);
                vh.vertical_bottom.setVisibility(View.GONE);
                vh.item_bottom.setVisibility(View.GONE);
                vh.iv_current_location.setImageResource(R.drawable.ic_express_info_orange);
                vh.tv_location.setTextColor(mContext.getResources().getColor(R.color.express_info_orange_text));
                vh.tv_date.setTextColor(mContext.getResources().getColor(R.color.express_info_orange_text));
            }else if (mList.size() == 2){//两条信息
                //第一行是橙色
                if (position == 0){
                    // With exactly two entries, the first row shows the lines below it and hides
                    // the one above, and the second row, in the else branch, does the reverse and
                    // turns gray.
                    vh.vertical_bottom.setVisibility(View.VISIBLE);
                    vh.item_bottom.setVisibility(View.VISIBLE);
                    vh.vertical_top.setVisibility(View.GONE);
                    vh.iv_current_location.setImageResource(R.drawable.ic_express_info_orange);
                    vh.tv_location.setTextColor(mContext.getResources().getColor(R.color.express_info_orange_text));
                    vh.tv_date.setTextColor(mContext.getResources().getColor(R.color.express_info_orange_text));
                }else{//第二行是灰色
                    vh.vertical_bottom.setVisibility(View.GONE);
                    vh.item_bottom.setVisibility(View.GONE);
                    vh.vertical_top.setVisibility(View.VISIBLE);
                    vh.iv_current_location.setImageResource(R.drawable.ic_express_info_gray);
                    vh.tv_location.setTextColor(mContext.getResources().getColor(R.color.express_info_gray_text));
                    vh.tv_date.setTextColor(mContext.getResources().getColor(R.color.express_info_gray_text));
                }
            }else{//超过两条信息
                //第一行是橙色的
                if (position == 0){
                    // With three or more entries, the first row takes the orange_ing icon instead
                    // of the plain orange one used for lists of one or two entries.
                    vh.vertical_bottom.setVisibility(View.VISIBLE);
                    vh.item_bottom.setVisibility(View.VISIBLE);
                    vh.vertical_top.setVisibility(View.GONE);
                    vh.iv_current_location.setImageResource(R.drawable.ic_express_info_orange_ing);
                    vh.tv_location.setTextColor(mContext.getResources().getColor(R.color.express_info_orange_text));
                    vh.tv_date.setTextColor(mContext.getResources().getColor(R.color.express_info_orange_text));
                }else if (position == mList.size()-1){//最后一行是灰色的
                    // Worked example with four entries: row 0 gets orange_ing with the top line
                    // hidden, row 1 gets gray_ing with all lines, row 2 (size-2) gets plain gray
                    // with all lines, and row 3 (size-1) gets plain gray with the lower lines
                    // hidden. With three entries, row 1 equals size-2, so no row gets gray_ing.
                    vh.vertical_bottom.setVisibility(View.GONE);
                    vh.item_bottom.setVisibility(View.GONE);
                    vh.vertical_top.setVisibility(View.VISIBLE);
                    vh.iv_current_location.setImageResource(R.drawable.ic_express_info_gray);
                    vh.tv_location.setTextColor(mContext.getResources().getColor(R.color.express_info_gray_text));
                    vh.tv_date.setTextColor(mContext.getResources().getColor(R.color.express_info_gray_text));
                }else if (position == mList.size()-2){//倒数第二行是灰色的
                    // The second-to-last row keeps every line visible like a middle row but takes
                    // the plain gray icon, not gray_ing.
                    vh.vertical_bottom.setVisibility(View.VISIBLE);
                    vh.item_bottom.setVisibility(View.VISIBLE);
                    vh.vertical_top.setVisibility(View.VISIBLE);
                    vh.iv_current_location.setImageResource(R.drawable.ic_express_info_gray);
                    vh.tv_location.setTextColor(mContext.getResources().getColor(R.color.express_info_gray_text));
                    vh.tv_date.setTextColor(mContext.getResources().getColor(R.color.express_info_gray_text));
                }else {//其它的都是灰色虚心点的
                    vh.vertical_top.setVisibility(View.VISIBLE);
                    vh.vertical_bottom.setVisibility(View.VISIBLE);
                    vh.item_bottom.setVisibility(View.VISIBLE);
                    vh.iv_current_location.setImageResource(R.drawable.ic_express_info_gray_ing);
                    vh.tv_location.setTextColor(mContext.getResources().getColor(R.color.express_info_gray_text));
                    vh.tv_date.setTextColor(mContext.getResources().getColor(R.color.express_info_gray_text));
                }

            }
            // Text is written after styling, whichever branch ran.
            vh.tv_location.setText(bean.context);
            vh.tv_date.setText(bean.time);
        } catch (Exception e) {
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_current_location;//当前位置的图标
        View vertical_top,vertical_bottom;//两个垂直的View
        View item_bottom;//水平的View
        TextView tv_location;//位置
        TextView tv_date;//时间
    }
}
