/*
 * Shows one page of a shared category list in a RecyclerView. Each instance gets a page index and
 * a page size, and it maps its local positions onto the full list by adding an offset. Bound cells
 * show the category text and image and pass taps to an optional listener. homeEntrances and mDatas
 * are the same list, so counting and binding read from one source.
 */
package cn.cylelia.app.module.life.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.life.bean.LifeCategoryVO;
import cn.cylelia.app.utils.DeviceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FragmentLifeRecyclerViewAdapter extends
        RecyclerView.Adapter<FragmentLifeRecyclerViewAdapter.LifeCategoryViewHolder> {

    private Context mContext;
    private List<LifeCategoryVO> homeEntrances;
    private List<LifeCategoryVO> mDatas;
    private int mPageSize;
    private int mIndex;
    private final LayoutInflater mLayoutInflater;
    private OnLifeCategoryClickListener mListener;

    public FragmentLifeRecyclerViewAdapter(Context mContext, List<LifeCategoryVO> homeEntrances, int pageIndex, int pageSize) {
        this.mContext = mContext;
        this.homeEntrances = homeEntrances;
        this.mPageSize = pageSize;
        this.mDatas = homeEntrances;
        this.mIndex = pageIndex;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public LifeCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated with a null parent, so the holder constructor sets its layout
        // params itself.
        return new LifeCategoryViewHolder(mLayoutInflater
                .inflate(R.layout.listitem_letao_home_head_taobao_channel, null));
    }

    @Override
    public void onBindViewHolder(LifeCategoryViewHolder holder, final int position) {
        // This is the global index into the full list. For example, page 2 with a page size of 10
        // binds local position 3 to item 23.
        final int pos = position + mIndex * mPageSize;
        holder.tv_name.setText(homeEntrances.get(pos).CategoryText);
        ImageLoader.getInstance().displayImage(homeEntrances.get(pos).CategoryImg, holder.iv_icon, Constants.options);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LifeCategoryVO vo = homeEntrances.get(pos);
                if (mListener != null) {
                    mListener.OnLifeCategoryClickListener(vo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Full pages return mPageSize and the last page returns the remainder. With 23 items and a
        // page size of 10, pages 0 and 1 get 10, and page 2 gets 23 - 20 = 3.
        return mDatas.size() > (mIndex + 1) * mPageSize ? mPageSize : mDatas.size() - mIndex * mPageSize;
    }

    @Override
    public long getItemId(int position) {
        // Ids are global indices, so they differ across pages.
        return position + mIndex * mPageSize;
    }

    class LifeCategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;

        public LifeCategoryViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view
                    .findViewById(R.id.letao_home_head_taobao_item_iv_pic);
            tv_name = (TextView) view
                    .findViewById(R.id.letao_home_head_taobao_item_tv_name);
            // Each cell's height is one fifth of the device width, whatever width the cell gets
            // from MATCH_PARENT.
            int width = DeviceUtil.getWidth(mContext);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) ((float) width / 5));
            view.setLayoutParams(layoutParams);
        }
    }

    public void setOnLifeCategoryClickListener(OnLifeCategoryClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback that receives the category whose cell was tapped.
     */
    public interface OnLifeCategoryClickListener {
        public void OnLifeCategoryClickListener(LifeCategoryVO categoryVO);
    }
}
