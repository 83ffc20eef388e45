/*
 * Binds ExpressDetail records to rows that show a tracking number, an added time, a warning marker
 * and a search button. The marker appears only when iswarn is set. Tapping search passes the row's
 * yundaCode to the OnFilterExpressListener registered through setFilterExpressListener, if one has
 * been set.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.ExpressDetail;

import java.util.List;

public class YunDaExpressAdapter extends BaseAdapter {
    private Context mContext;
    private List<ExpressDetail> mBeans;
    private OnFilterExpressListener filterExpressListener;

    public YunDaExpressAdapter(Context context, List<ExpressDetail> beans) {
        this.mContext = context;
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_express_yunda, viewGroup, false);
        }
        // When the view carries no ViewHolder tag, a new row is inflated without a parent and its
        // four TextViews are looked up. That new row replaces the view obtained above and is the
        // one returned.
        holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.listitem_express_yunda, null);
            holder.tv_warn = (TextView) view.findViewById(R.id.express_yunda_tv_warn);
            holder.tv_date = (TextView) view.findViewById(R.id.express_yunda_tv_date);
            holder.tv_number = (TextView) view.findViewById(R.id.express_yunda_tv_number);
            holder.btn_search = (TextView) view.findViewById(R.id.express_yunda_tv_search);
        }
        // The item is final so the click listener captures this row's record. Each bind installs a
        // new listener that replaces the old one, so the button always reports the code of the
        // position it last showed.
        final ExpressDetail item = mBeans.get(i);
        holder.tv_number.setText(item.yundaCode);
        holder.tv_date.setText(item.addtime);
        // Visibility is set in both cases so the marker never carries over from a different
        // record.
        if (item.iswarn) {
            holder.tv_warn.setVisibility(View.VISIBLE);
        } else {
            holder.tv_warn.setVisibility(View.GONE);
        }
        holder.btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so one registered after the rows are
                // bound still receives taps.
                if (null != filterExpressListener)
                    filterExpressListener.onFilterExpress(item.yundaCode);
            }
        });
        // Each of the row's views is tagged with its list position.
        holder.tv_number.setTag(i);
        holder.tv_date.setTag(i);
        holder.tv_warn.setTag(i);
        holder.btn_search.setTag(i);

        return view;
    }

    public void setFilterExpressListener(OnFilterExpressListener filterExpressListener) {
        this.filterExpressListener = filterExpressListener;
    }

    private static class ViewHolder {

        private TextView tv_number;
        private TextView tv_date;
        private TextView btn_search;
        private TextView tv_warn;
    }

    /**
     * Receives the tracking number of the row whose search button was tapped.
     */
    public interface OnFilterExpressListener {
        public void onFilterExpress(String orderNumber);

    }
}
