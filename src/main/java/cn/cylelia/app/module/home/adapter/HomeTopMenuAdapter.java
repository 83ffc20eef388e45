/*
 * Binds a list of top navigation entries into a RecyclerView, one TextView per entry showing its
 * cname. An entry whose IsCheck is 1 is drawn bold and selected, and any other value normal and
 * unselected. Tapping an entry hands it to the OnItemClickListener registered through
 * setOnItemClickListener.
 */
package cn.cylelia.app.module.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.HomeHeadDataVO;

import java.util.List;

/**
 * 首页头部菜单Adapter
 */
public class HomeTopMenuAdapter extends RecyclerView.Adapter<HomeTopMenuAdapter.ViewHolder> {

    private Context mContext;
    private List<HomeHeadDataVO.TopNavBean> mDatas;

    public HomeTopMenuAdapter(Context context, List<HomeHeadDataVO.TopNavBean> list) {
        this.mContext = context;
        this.mDatas = list;
    }

    @Override
    public int getItemCount() {
        // A null list shows no entries.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_home_top_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomeHeadDataVO.TopNavBean item = mDatas.get(position);
        holder.tv_type.setText(item.cname);

        // Both branches set the typeface and the selected state, because a recycled holder still
        // carries the state of the entry it showed before.
        if (1 == item.IsCheck) {
            holder.tv_type.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_type.setSelected(true);
        } else {
            holder.tv_type.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tv_type.setSelected(false);
        }

        holder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read at click time, so it must be set before the first tap.
                mListener.onTopMenuClick(item);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_type;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_item_brand_goods_type);
        }
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {

        void onTopMenuClick(HomeHeadDataVO.TopNavBean topNavBean);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
