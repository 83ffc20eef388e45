/*
 * Shows the same active-task beans in a ListView using the listitem_active_task layout, with a
 * task detail line added to each row. getView reuses the ViewHolder stored in a recycled row's
 * tag, or inflates the layout and caches its child views. It then fills the icon, title,
 * description, time range, detail text and action text for the position. Only whole-row clicks are
 * forwarded, to a listener typed as ActiveTaskAdapter.OnItemClickListener, so both adapters can
 * share one listener implementation.
 */
package cn.cylelia.app.module.activetask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.activetask.bean.ActiveTaskSVO;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActiveTaskListAdapter extends BaseAdapter {

    private List<ActiveTaskSVO.ActiveTaskBean> mBean;
    private Context mContext;

    public ActiveTaskListAdapter(Context context, List<ActiveTaskSVO.ActiveTaskBean> bean) {
        mContext = context;
        mBean = bean;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any row.
        return mBean == null ? 0 : mBean.size();
    }

    @Override
    public Object getItem(int position) {
        return mBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_active_task, parent, false);
            holder.rela_whole_zone = (RelativeLayout) convertView.findViewById(R.id.rela_listitem_active_task_whole_zone);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_listitem_active_task_icon);
            holder.tv_task_title = (TextView) convertView.findViewById(R.id.tv_listitem_active_task_title);
            holder.tv_task_reward = (TextView) convertView.findViewById(R.id.tv_listitem_active_task_reward);
            holder.tv_task_time = (TextView) convertView.findViewById(R.id.tv_listitem_active_task_time_limit);
            holder.tv_task_do_now = (TextView) convertView.findViewById(R.id.tv_listitem_active_task_do_now);
            holder.bottom_line = convertView.findViewById(R.id.view_listitem_active_task_bottom_line);
            holder.tv_instru = (TextView) convertView.findViewById(R.id.tv_listitem_active_task_instru);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Exceptions while filling the row are caught and dropped, which leaves earlier values on
        // a recycled view.
        try {
            final ActiveTaskSVO.ActiveTaskBean item = mBean.get(position);
            // Unlike the RecyclerView adapter, the icon uses Constants.options rather than the
            // rectangle options.
            ImageLoader.getInstance().displayImage(item.TaskImgUrl, holder.iv_icon, Constants.options);
            holder.tv_task_title.setText(item.TaskName);
            holder.tv_task_reward.setText(item.TaskDescription);
            // The time range and the detail text get the same prefix of five full-width spaces, so
            // both lines start at the same indent.
            holder.tv_task_time.setText("　　　　　" + item.TaskBeginTime + "-" + item.TaskEndTime);
            holder.tv_instru.setText("　　　　　" + item.TaskDetailDescription);
            // Only the button's text is set here; its background and click handling are left as
            // the layout defines them.
            holder.tv_task_do_now.setText(item.MemberAwardMessage);
            holder.rela_whole_zone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemListener(item);
                    }
                }
            });
            // Both branches are needed because a recycled row may have had its divider hidden when
            // it was the last item.
            if (position == mBean.size() - 1) {
                holder.bottom_line.setVisibility(View.GONE);
            } else {
                holder.bottom_line.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout rela_whole_zone;
        ImageView iv_icon;
        TextView tv_task_title;//任务标题
        TextView tv_task_reward;//任务奖励
        TextView tv_task_time;//限时
        TextView tv_task_num_limit;//名额限制
        TextView tv_task_left_num;//剩余名额
        TextView tv_task_do_now;//马上做
        TextView tv_instru;//任务说明
        View bottom_line;
    }

    /**
     * Null until setOnItemListener is called; until then, row clicks do nothing.
     */
    private ActiveTaskAdapter.OnItemClickListener mOnItemListener;

    public void setOnItemListener(ActiveTaskAdapter.OnItemClickListener listener) {
        this.mOnItemListener = listener;
    }

    public interface OnItemClickListener {
        void onItemBtnListener(ActiveTaskSVO.ActiveTaskBean bean);

        void onItemListener(ActiveTaskSVO.ActiveTaskBean bean);
    }
}
