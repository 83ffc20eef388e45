/*
 * Shows express package filters as selectable items in a RecyclerView, one item per
 * ExpressFilterVO. onBindViewHolder colors each item by its isCheck flag. It wires a click on the
 * title to the listener installed through setOnExpressFilterAdapterListener, passing that item.
 * Nothing here changes isCheck; a click only forwards the item.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.ExpressFilterVO;

import java.util.List;

public class ExpressFilterAdapter extends RecyclerView.Adapter {

    private List<ExpressFilterVO> list;
    private Context context;

    private OnExpressFilterAdapterListener mListener;

    /**
     * Holds the title and background views of one item. position records the index last bound to
     * this holder.
     */
    class CandyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public RelativeLayout rela_content;
        public TextView tv_title;
        public int position;

        public CandyViewHolder(View installView) {
            super(installView);
            tv_title = (TextView) installView.findViewById(R.id.listitem_tv_express_filter_title);
            rela_content = (RelativeLayout) installView.findViewById(R.id.listitem_rela_express_filter_content);
        }

    }

    public ExpressFilterAdapter(Context context, List<ExpressFilterVO> list) {
        super();
        this.context = context;
        this.list = list;

    }

    public interface OnExpressFilterAdapterListener {
        void onExpressFilterClick(ExpressFilterVO expressFilterVO);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each item view is inflated from the filter layout with no parent root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listitem_express_filter, null);
        CandyViewHolder holder = new CandyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        CandyViewHolder holder = (CandyViewHolder) holder1;
        holder.position = position;
        // Declared final so the click listener below can capture this item.
        final ExpressFilterVO item = list.get(position);
        try {
            holder.tv_title.setText(item.package_name);

            // "1" draws white text on a c_f54800 fill, and any other value swaps the two colors. A
            // null isCheck throws here and the catch drops it, so the colors and the new click
            // listener for this bind are skipped.
            if (item.isCheck.equals("1")) {
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.white));
                holder.rela_content.setBackgroundColor(context.getResources().getColor(R.color.c_f54800));
            } else {
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.c_f54800));
                holder.rela_content.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            // A new listener is attached on each bind and replaces the one from the holder's
            // previous item, so a click reports the item now shown.
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mListener.onExpressFilterClick(item);
                }
            });

        } catch (Exception e) {

        }
    }


    @Override
    public int getItemCount() {
        // The item count follows the list size directly, with no null check.
        return list.size();
    }


    public void setOnExpressFilterAdapterListener(OnExpressFilterAdapterListener listener) {
        this.mListener = listener;
    }
}
