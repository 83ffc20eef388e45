/*
 * Binds partner members (ToolsMyHhrVO.MemberListBean) to recycled listitem_tools_my_hhr rows,
 * showing the avatar, store name, store code and the member's mobile number under fixed labels.
 * getView caches the row's child views in a ViewHolder kept as the view tag. The choose button
 * hands the bound member to the listener set through setOnAdapterListener.
 */
package cn.cylelia.app.toolsmodule.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.toolsmodule.bean.ToolsMyHhrVO;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Desc：工具模块——我的合伙人
 */

public class ToolsMyHhrAdapter extends BaseAdapter{

    private Context mContext;
    private List<ToolsMyHhrVO.MemberListBean> mBeans;

    private OnAdapterListener mOnItemListener;

    public ToolsMyHhrAdapter(Context context, List<ToolsMyHhrVO.MemberListBean> beans) {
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
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so the root's layout attributes from the XML are
            // not applied and the list supplies its own layout params.
            view = View.inflate(mContext, R.layout.listitem_tools_my_hhr, null);
            holder.iv_head = (ImageView) view.findViewById(R.id.iv_lisitem_my_hhr_head);
            holder.tv_choose = (TextView) view.findViewById(R.id.tv_lisitem_tools_my_choose);
            holder.tv_store_name = (TextView) view.findViewById(R.id.tv_lisitem_my_hhr_store_name);
            holder.tv_store_code = (TextView) view.findViewById(R.id.tv_lisitem_my_hhr_store_code);
            holder.tv_hhr_name = (TextView) view.findViewById(R.id.tv_lisitem_my_hhr_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Any exception during binding is dropped, leaving the row with whatever it showed before.
        try {
            final ToolsMyHhrVO.MemberListBean item = mBeans.get(position);
            // The avatar is reset to the default head before every load, with no check of the
            // previous URL, so the previous member's picture is replaced before the new load
            // starts; the round display options come from Constants.
            holder.iv_head.setImageResource(R.drawable.ic_my_fragment_head_deafult);
            ImageLoader.getInstance().displayImage(item.Avatar, holder.iv_head, Constants.options_round);
            holder.tv_store_name.setText("门店名称：" + item.StoreRealName);
            holder.tv_store_code.setText("门店编号：" + item.StoreUserName);
            holder.tv_hhr_name.setText("合伙人：" + item.MemberMobile);

            // A fresh listener on each bind captures the current member, and clicks are ignored
            // until a listener is set.
            holder.tv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnItemListener) {
                        mOnItemListener.onItemClick(item);
                    }
                }
            });
        } catch (Exception e) {
        }

        return view;
    }

    public void setOnAdapterListener(OnAdapterListener listener){
        this.mOnItemListener = listener;
    }
    public interface OnAdapterListener {
        public void onItemClick(ToolsMyHhrVO.MemberListBean bean);
    }

    private static class ViewHolder {
        private ImageView iv_head;
        private TextView tv_choose;

        private TextView tv_store_name;
        private TextView tv_store_code;
        private TextView tv_hhr_name;

    }
}
