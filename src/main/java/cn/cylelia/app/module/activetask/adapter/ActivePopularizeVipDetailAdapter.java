/*
 * Binds a list of ActivePopularListVO records to list rows that show an avatar, nickname, mobile
 * number and registration time. The ListView asks getCount for the row total, then calls getView
 * for each position. getView reuses the ViewHolder stored in a recycled row's tag when there is
 * one; otherwise it inflates listitem_active_popular_vip_detail and caches its four child views.
 */
package cn.cylelia.app.module.activetask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.activetask.bean.ActivePopularListVO;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActivePopularizeVipDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<ActivePopularListVO> mList;

    public ActivePopularizeVipDetailAdapter(Context context, List<ActivePopularListVO> list) {
        mContext = context;
        mList = list;

    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are not asked for any position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_active_popular_vip_detail, parent, false);

            holder.iv_member_head = (ImageView) convertView.findViewById(R.id.iv_member_head);
            holder.tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.tv_phone_num = (TextView) convertView.findViewById(R.id.tv_phone_num);
            holder.tv_register_date = (TextView) convertView.findViewById(R.id.tv_register_date);

            // Storing the holder in the tag lets the else branch below skip the findViewById
            // lookups when a view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while filling the row is caught and discarded, and the row keeps whatever
        // values it last held.
        try {
            final ActivePopularListVO item = (ActivePopularListVO) getItem(position);
            // The avatar loads asynchronously into the reused ImageView with the shared round
            // display options.
            ImageLoader.getInstance().displayImage(item.Avatar,holder.iv_member_head,Constants.options_round);
            holder.tv_member_name.setText(item.NickName);
            holder.tv_phone_num.setText(item.Mobile);
            holder.tv_register_date.setText(item.RegisterTime);
        } catch (Exception e) {
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_member_head;
        TextView tv_member_name;
        TextView tv_phone_num;
        TextView tv_register_date;
    }
}
