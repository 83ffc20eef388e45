/*
 * Shows share candidate images in a RecyclerView, one cell per CommonShareImgInfoVO. Each cell
 * reflects the item's isCheck flag as a selected state and its isShowCode flag as a visible tips
 * icon. A tap on either the image or the choose label only hands the item to the registered
 * listener; the adapter never changes isCheck itself. The caller must update the item and notify
 * the adapter for the new state to appear.
 */
package cn.cylelia.app.module.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.common.bean.CommonShareImgInfoVO;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommonShareAdapter extends RecyclerView.Adapter {

    private List<CommonShareImgInfoVO> mList;
    private Context mContext;
    private DisplayImageOptions options;

    public CommonShareAdapter(Context context, List<CommonShareImgInfoVO> list) {
        this.mContext = context;
        this.mList = list;
        // Failed loads and null or empty URLs both fall back to the default news background
        // drawable.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_news_default_bg)
                .showImageForEmptyUri(R.drawable.ic_news_default_bg)
                .build();
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list; a null list would throw here.
        return mList.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so a new cell is created only when the RecyclerView has no
        // recycled one to reuse.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_item_common_share, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The cast is valid because onCreateViewHolder creates only this inner ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) vh;
        final CommonShareImgInfoVO vo = mList.get(position);

        //设置商品图片信息
        ImageLoader.getInstance().displayImage(vo.imageUrl, viewHolder.iv_image, options);
        //设置选中状态
        if (vo.isCheck == 1) {
            viewHolder.tv_choose.setSelected(true);
        } else {
            viewHolder.tv_choose.setSelected(false);
        }
        //是否显示二维码
        if (vo.isShowCode == 1) {
            viewHolder.iv_tips.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_tips.setVisibility(View.INVISIBLE);
        }

        // Listeners are reattached on every bind, so a recycled cell always reports its current
        // item, captured through the final vo.
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check runs at click time, so the listener can be registered after
                // binding.
                if (mListener != null) {
                    mListener.OnImageItemClick(vo);
                }
            }
        });
        // Uses the same callback as the image click, so the receiver cannot tell which part of the
        // cell was tapped.
        viewHolder.tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnImageItemClick(vo);
                }
            }
        });

    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;  //显示图
        public ImageView iv_tips;   //图标
        public TextView tv_choose;

        public ViewHolder(View view) {
            super(view);
            this.iv_image = (ImageView) view.findViewById(R.id.iv_recycler_view_common_share);
            this.iv_tips = (ImageView) view.findViewById(R.id.iv_common_share_tips);
            this.tv_choose = (TextView) view.findViewById(R.id.tv_common_share_choose);
        }

    }


    /**
     * Optional; clicks are ignored while it is null.
     */
    private CommonShareAdapter.OnItemClickListener mListener;

    /**
     * 添加监听接口
     *
     * @param listener
     */
    public void setOnItemClickListener(CommonShareAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 接口回调处理 详情 点击/选中
     */
    public interface OnItemClickListener {

        public void OnImageItemClick(CommonShareImgInfoVO vo);
    }

}
