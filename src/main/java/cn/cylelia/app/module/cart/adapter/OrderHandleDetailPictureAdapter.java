/*
 * Displays a list of image URLs in a RecyclerView and loads each one into its row's ImageView
 * through the shared ImageLoader with Constants.options. onCreateViewHolder inflates the item
 * layout and looks up the ImageView once per holder. onBindViewHolder loads the image and installs
 * a click handler that forwards clicks to whichever OnItemClickListener is set at click time. A
 * null list yields zero items.
 */
package cn.cylelia.app.module.cart.adapter;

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

public class OrderHandleDetailPictureAdapter extends RecyclerView.Adapter<OrderHandleDetailPictureAdapter.ViewHolder> {

    /**
     * This listener is optional and may be set before or after binding, because the click handler
     * reads the field when the click happens.
     */
    private OnItemClickListener mListener;

    private LayoutInflater mInflater;

    private List<String> mDatas;

    public OrderHandleDetailPictureAdapter(Context context, List<String> datas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }


    public interface OnItemClickListener {

        /**
         * Receives the clicked ImageView, its holder and the adapter position that the holder was
         * last bound with.
         */
        void OnItemClick(View view, OrderHandleDetailPictureAdapter.ViewHolder viewHolder, int position);
    }

    @Override
    public int getItemCount() {
        return (mDatas==null)?0:mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mGoodsImg;

        public ViewHolder(View view) {
            super(view);
        }

    }

    @Override
    public OrderHandleDetailPictureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_view_item_order_handle_detail_picture,
                parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mGoodsImg = (ImageView) view
                .findViewById(R.id.iv_recycler_view_order_handle_detail_pic);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final OrderHandleDetailPictureAdapter.ViewHolder viewHolder, final int position) {
        ImageLoader.getInstance().displayImage(mDatas.get(position),
                    viewHolder.mGoodsImg, Constants.options);

        // Each bind replaces the previous listener, so a reused holder reports the position of its
        // latest binding.
        viewHolder.mGoodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnItemClick(viewHolder.mGoodsImg, viewHolder, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OrderHandleDetailPictureAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }
}
