/*
 * Binds a list of image URL strings to a RecyclerView, one picture per row, and forwards taps on a
 * picture to an optional listener. The constructor keeps the caller's list reference and a layout
 * inflater. onCreateViewHolder inflates the row and caches its ImageView in the holder, and
 * onBindViewHolder loads the URL into it through the ImageLoader singleton with Constants.options.
 * The listener can be set before or after binding, because it is read only when a tap happens.
 */
package cn.cylelia.app.letaostore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LetaoTakeMoneyDetRemarkPicAdapter extends RecyclerView.Adapter<LetaoTakeMoneyDetRemarkPicAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<String> mDatas;
    private OnItemClickListener mListener;

    public LetaoTakeMoneyDetRemarkPicAdapter(Context context, List<String> datas) {
        mInflater = LayoutInflater.from(context);
        // The same list object is kept, so later changes to it show only after the adapter is
        // notified.
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return (mDatas == null) ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_view_item_remark_picture, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        holder.mGoodsImg = (ImageView) view.findViewById(R.id.iv_recycler_view_process_detail_pic);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        ImageLoader.getInstance().displayImage(mDatas.get(position), viewHolder.mGoodsImg, Constants.options);
        viewHolder.mGoodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed on is the one captured when the row was bound, and the view
                // is always the picture.
                if (mListener != null) {
                    mListener.OnItemClick(viewHolder.mGoodsImg, viewHolder, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, ViewHolder viewHold, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mListener = mOnItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mGoodsImg;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
