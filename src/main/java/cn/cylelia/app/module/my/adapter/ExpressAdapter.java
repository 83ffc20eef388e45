/*
 * Draws a logistics timeline in a ListView, one row per Express entry, each holding an action text
 * and a time. Each row has a line above and a line below its marker. getView hides the top line on
 * the first row. On the last row it swaps the marker icon, recolors both texts and hides the
 * bottom line, so the line runs only between entries.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.Express;

import java.util.List;

public class ExpressAdapter extends BaseAdapter {

    private Context mContext;
    private List<Express> mBeans;

    public ExpressAdapter(Context context, List<Express> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_express, parent, false);
        }

        // When the view carries no ViewHolder tag, a fresh row is inflated and its views are
        // looked up. That fresh view is the one returned.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.listitem_express, null);

            holder.viewTop = convertView.findViewById(R.id.line_express_top);
            holder.viewBottom = convertView.findViewById(R.id.line_express_bottom);
            holder.imgFlag = (ImageView) convertView.findViewById(R.id.img_express_flag);
            holder.tvAction = (TextView) convertView.findViewById(R.id.tv_express_action);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_express_time);
        }
        Express express = mBeans.get(position);

        holder.viewTop.setTag(position);
        holder.viewBottom.setTag(position);
        holder.imgFlag.setTag(position);
        holder.tvAction.setTag(position);
        holder.tvTime.setTag(position);

        // Concatenating with an empty string turns any field into text, and a null field shows as
        // the word null.
        holder.tvAction.setText("" + express.action);
        holder.tvTime.setText("" + express.time);

        // Example with three entries: row 0 loses its top line, and row 2 gets the end icon, the
        // recolored text and no bottom line. Row 1 keeps the layout defaults. A single entry gets
        // both treatments.
        if (position == 0) {
            holder.viewTop.setVisibility(View.INVISIBLE);
        }

        if (position == mBeans.size() - 1) {
            holder.imgFlag.setImageResource(R.drawable.icon_logistics_end);
            // Both texts take the same fixed ARGB color literal.
            holder.tvAction.setTextColor(0xFFFF6924);
            holder.tvTime.setTextColor(0xFFFF6924);
            holder.viewBottom.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    private static class ViewHolder {

        private View viewTop;
        private View viewBottom;
        private ImageView imgFlag;
        private TextView tvAction;
        private TextView tvTime;
    }
}
