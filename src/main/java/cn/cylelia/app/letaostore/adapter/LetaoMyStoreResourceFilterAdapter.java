/*
 * Shows resource filter titles in a RecyclerView, and marks the entry whose isCheck is "1" with a
 * visible bottom view and the letao_resource_filter color while the others stay white. The adapter
 * keeps the caller's list and reads each item's isCheck at bind time. Selection therefore moves
 * only when those flags change and the adapter is notified; setCheckedFirst does both to reset the
 * selection to the first entry. A tap on a title hands its item to the registered listener, which
 * owns any change of selection.
 */
package cn.cylelia.app.letaostore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreResourceFilterVO;

import java.util.List;

public class LetaoMyStoreResourceFilterAdapter extends RecyclerView.Adapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listitem_letao_resource_filter, null);
        return new CandyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so an adapter built before data arrives shows no rows.
        return list == null ? 0 : list.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CandyViewHolder candyViewHolder = (CandyViewHolder) holder;
        candyViewHolder.position = position;
        final LetaoMyStoreResourceFilterVO item = list.get(position);
        try {
            candyViewHolder.tv_title.setText(item.title);
            // Only the exact string "1" counts as selected; any other value, such as "0", takes
            // the unselected branch.
            if (item.isCheck.equals("1")) {
                candyViewHolder.view_bottom.setVisibility(View.VISIBLE);
                candyViewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.letao_resource_filter));
            } else {
                // INVISIBLE rather than GONE keeps the bottom view's space, so selected and
                // unselected rows keep the same height.
                candyViewHolder.view_bottom.setVisibility(View.INVISIBLE);
                candyViewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.white));
            }
            candyViewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mListener is called without a null check, so
                    // setOnResourceFilterAdapterListener must run before any title can be tapped.
                    mListener.onResourceFilterClick(item);
                }
            });
        } catch (Exception e) {
        }
    }


    class CandyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_title;
        public View view_bottom;
        public int position;

        public CandyViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.listitem_tv_couponshop_filter_title);
            view_bottom = view.findViewById(R.id.listitem_view_couponshop_filter_view);
        }
    }


    private Context context;
    private List<LetaoMyStoreResourceFilterVO> list;

    public LetaoMyStoreResourceFilterAdapter(Context context, List<LetaoMyStoreResourceFilterVO> list) {
        this.context = context;
        this.list = list;
    }

    // 设置第一个选中
    public void setCheckedFirst(){
        // Sets index 0 to "1" and every other index to "0", so three items become "1","0","0"; an
        // empty list selects nothing.
        for (int i = 0; i < list.size(); i++) {
            if (i==0){
                list.get(i).isCheck="1";
            }else {
                list.get(i).isCheck="0";
            }
        }

        // The flags were changed in place on the shared items, so a full rebind is needed for the
        // views to show the new selection.
        notifyDataSetChanged();
    }

    private OnResourceFilterAdapterListener mListener;

    public void setOnResourceFilterAdapterListener(OnResourceFilterAdapterListener l) {
        this.mListener = l;
    }

    public interface OnResourceFilterAdapterListener {

        void onResourceFilterClick(LetaoMyStoreResourceFilterVO bean);
    }
}
