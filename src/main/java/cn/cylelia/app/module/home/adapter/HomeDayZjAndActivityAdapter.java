/*
 * Binds each ZhiJianAndActivityBean to a row holding two nested child lists: a HeightFixedListView
 * fed by a new HomeDayZjAdapter with the bean's ZhiJianProductList, and a horizontal RecyclerView
 * fed by a new HomeDayZjActivityAdapter with the bean's Activity goods. This adapter registers
 * itself as the click listener of both child adapters. It sends their clicks, plus taps on the
 * activity name, into the one OnAdapterListener callback, so setOnAdapterListener must be called
 * before a row is tapped. The caller's list is kept by reference, so rows follow changes to it
 * after notifyDataSetChanged.
 */
package cn.cylelia.app.module.home.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.module.home.bean.HomeHeadDataVO;
import cn.cylelia.app.module.home.bean.ProductOptimizationVO;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeDayZjAndActivityAdapter extends BaseAdapter implements HomeDayZjAdapter.OnAdapterListener,HomeDayZjActivityAdapter.OnItemClickListener {
    private Activity mActivity;
    private List<HomeHeadDataVO.ZhiJianAndActivityBean> mBeans;
    private OnAdapterListener mOnAdapterListener;
    /**
     * The caller supplies all three option sets: mOptions styles the product list images,
     * mOptionsTopCorners styles the activity goods images, and mOptionsRectangle styles the
     * activity background picture.
     */
    private DisplayImageOptions mOptionsRectangle;
    private DisplayImageOptions mOptionsTopCorners;
    private DisplayImageOptions mOptions;

    /**
     * Argument order is rectangle, plain, then top-corners, which differs from the field order;
     * swapping them would give each image the wrong shape.
     */
    public HomeDayZjAndActivityAdapter(Activity activity, List<HomeHeadDataVO.ZhiJianAndActivityBean> beans, DisplayImageOptions optionsRectangle, DisplayImageOptions options,DisplayImageOptions optionsTopCorners) {
        this.mActivity = activity;
        this.mBeans = beans;
        this.mOptionsRectangle = optionsRectangle;
        this.mOptionsTopCorners = optionsTopCorners;
        this.mOptions = options;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and view lookups happen only for a fresh row; a recycled row reuses the
        // ViewHolder stored as its tag.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.listitem_home_day_zhijian_and_activity, null);
            holder = new ViewHolder();
            holder.lv_day_zhijian = (HeightFixedListView) convertView.findViewById(R.id.lv_letao_home_head_day_zhijian_activity);
            holder.rv_day_zhijian = (RecyclerView) convertView.findViewById(R.id.rv_letao_home_head_day_zhijian_activity);
            holder.rl_activity_content = (RelativeLayout) convertView.findViewById(R.id.rl_home_head_day_zhijian_activity_content);
            holder.iv_activity_bg = (ImageView) convertView.findViewById(R.id.iv_home_head_day_zhijian_activity_bg);
            holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_home_head_day_zhijian_activity_name);
            holder.tv_activity_more = (TextView) convertView.findViewById(R.id.tv_home_head_day_zhijian_activity_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            HomeHeadDataVO.ZhiJianAndActivityBean bean = mBeans.get(position);
            // Only the first row gets the bottom-rounded white background. Both branches set a
            // background, so a recycled row never keeps the first row's shape.
            if(position == 0){
                holder.lv_day_zhijian.setBackgroundResource(R.drawable.bg_home_common_bottom_corners_white);
            }else {
                holder.lv_day_zhijian.setBackgroundResource(R.drawable.bg_home_common_white);
            }

            // A fresh child adapter is built on every bind, so a recycled row shows this
            // position's products and reports their clicks to this adapter.
            HomeDayZjAdapter homeDayZjAdapter = new HomeDayZjAdapter(mActivity,bean.ZhiJianProductList,mOptions);
            homeDayZjAdapter.setOnAdapterListener(this);
            holder.lv_day_zhijian.setAdapter(homeDayZjAdapter);

            // The layout manager is set on every bind and makes the recycler scroll horizontally.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv_day_zhijian.setLayoutManager(layoutManager);
            final HomeHeadDataVO.ActivityBean activity = bean.Activity;
            // Activity and its GoodList must be non-null. The activity block is shown only when
            // there are goods and is hidden otherwise.
            if(!activity.GoodList.isEmpty()){
                holder.rl_activity_content.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(activity.BackGroundPicUrl, holder.iv_activity_bg, mOptionsRectangle);
                holder.tv_activity_name.setText(activity.Name);
                //活动
                HomeDayZjActivityAdapter homeDayZjActivityAdapter = new HomeDayZjActivityAdapter(mActivity,bean.Activity.GoodList,mOptionsTopCorners);
                homeDayZjActivityAdapter.setOnItemClickListener(this);
                holder.rv_day_zhijian.setAdapter(homeDayZjActivityAdapter);

                // A tap on the activity name reports a null product together with the activity's
                // JmpUrl and type, which sets it apart from product taps.
                holder.tv_activity_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnAdapterListener.onItemDayZjClick(null, activity.JmpUrl, activity.type);
                    }
                });
            }else {
                holder.rl_activity_content.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
        return convertView;
    }

    @Override
    public void onItemDayZjClick(ProductOptimizationVO bean) {
        mOnAdapterListener.onItemDayZjClick(bean,"1","");
    }

    @Override
    public void OnItemClick(ProductOptimizationVO bean) {
        mOnAdapterListener.onItemDayZjClick(bean,"","");
    }

    /**
     * One callback is shared by all three click sources in this adapter.
     */
    public interface OnAdapterListener{
        void onItemDayZjClick(ProductOptimizationVO bean, String url, String type);
    }
    public void setOnAdapterListener(OnAdapterListener onAdapterListener){
        this.mOnAdapterListener = onAdapterListener;
    }

    /**
     * Caches the views found once for each inflated row.
     */
    private static class ViewHolder {
        private HeightFixedListView lv_day_zhijian;
        private RecyclerView rv_day_zhijian;
        private RelativeLayout rl_activity_content;
        private ImageView iv_activity_bg;
        private TextView tv_activity_name;
        private TextView tv_activity_more;
    }
}
