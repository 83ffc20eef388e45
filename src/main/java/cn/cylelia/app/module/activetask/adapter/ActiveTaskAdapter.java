/*
 * Feeds a RecyclerView with active-task rows built from ActiveTaskSVO.ActiveTaskBean items.
 * onCreateViewHolder inflates listitem_active_task and caches its child views in a ViewHolder.
 * onBindViewHolder fills them for one position: the icon, title, description and time range, a
 * remaining-quota line, the action button's text and a background chosen by MemberAwardStatus, and
 * a divider that is hidden on the last row. Clicks on the row and on the button go to the one
 * listener registered through setOnItemListener. That listener is read at click time, so it can be
 * set before or after rows are bound.
 */
package cn.cylelia.app.module.activetask.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.activetask.bean.ActiveTaskSVO;
import cn.cylelia.app.utils.StringUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActiveTaskAdapter extends RecyclerView.Adapter<ActiveTaskAdapter.ViewHolder> {

    /**
     * Backing list, held by reference. It must be non-null, because getItemCount and
     * onBindViewHolder call it directly.
     */
    private List<ActiveTaskSVO.ActiveTaskBean> mBean;
    private Context mContext;
    private LayoutInflater mInflater;

    public ActiveTaskAdapter(Context context, List<ActiveTaskSVO.ActiveTaskBean> bean) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mBean = bean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.listitem_active_task, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        // The holder's fields are private, but they can be assigned here because ViewHolder is
        // nested in this adapter.
        viewHolder.rela_whole_zone = (RelativeLayout) v.findViewById(R.id.rela_listitem_active_task_whole_zone);
        viewHolder.iv_icon = (ImageView) v.findViewById(R.id.iv_listitem_active_task_icon);
        viewHolder.tv_task_title = (TextView) v.findViewById(R.id.tv_listitem_active_task_title);
        viewHolder.tv_task_reward = (TextView) v.findViewById(R.id.tv_listitem_active_task_reward);
        viewHolder.tv_task_time = (TextView) v.findViewById(R.id.tv_listitem_active_task_time_limit);
        viewHolder.tv_task_left_num = (TextView) v.findViewById(R.id.tv_listitem_active_task_left_num);
        viewHolder.tv_task_do_now = (TextView) v.findViewById(R.id.tv_listitem_active_task_do_now);
        viewHolder.bottom_line = v.findViewById(R.id.view_listitem_active_task_bottom_line);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Any exception during binding is caught and discarded, so a row can keep views left over
        // from its previous position.
        try {
            final ActiveTaskSVO.ActiveTaskBean item = mBean.get(position);
            ImageLoader.getInstance().displayImage(item.TaskImgUrl, holder.iv_icon, Constants.options_rectangle);
            holder.tv_task_title.setText(item.TaskName);
            holder.tv_task_reward.setText(item.TaskDescription);
            holder.tv_task_time.setText(item.TaskBeginTime + "-" + item.TaskEndTime);
            //活动剩余名额
            if ("0".equals(item.IsStoreJoinActive) || item.RemainingQuota == null) {
                holder.tv_task_left_num.setText("");
            } else {//显示剩余名额
                // The resource string is formatted with the quota and the limit. The span runs
                // from offset 5 to 6 plus the quota's length; for example, quota "12" gives 5 to
                // 8. The resource text must keep the quota at that position for the highlight to
                // land on it.
                SpannableStringBuilder builder = StringUtil.setSpanString(String.format(mContext.getString(R.string.active_task_left_num), item.RemainingQuota, item.LimitNumber),
                        Color.parseColor("#ff4200"), (int) mContext.getResources().getDimension(R.dimen.x25), 5, 6 + item.RemainingQuota.length());
                holder.tv_task_left_num.setText(builder);
            }

            holder.tv_task_do_now.setText(item.MemberAwardMessage);
            // Statuses "1" to "4" share one background, "5" uses the reward background, and "6"
            // and "7" use the nor variant. Any other value, including null, sets nothing, so the
            // holder keeps the background from its last bind.
            if ("1".equals(item.MemberAwardStatus)) {
                holder.tv_task_do_now.setBackgroundResource(R.drawable.active_task_sel_do_now_bg);
            } else if ("2".equals(item.MemberAwardStatus)) {
                holder.tv_task_do_now.setBackgroundResource(R.drawable.active_task_sel_do_now_bg);
            } else if ("3".equals(item.MemberAwardStatus)) {
                holder.tv_task_do_now.setBackgroundResource(R.drawable.active_task_sel_do_now_bg);
            } else if ("4".equals(item.MemberAwardStatus)) {
                holder.tv_task_do_now.setBackgroundResource(R.drawable.active_task_sel_do_now_bg);
            } else if ("5".equals(item.MemberAwardStatus)) {
                holder.tv_task_do_now.setBackgroundResource(R.drawable.active_task_get_reward_bg);
            } else if ("6".equals(item.MemberAwardStatus)) {
                holder.tv_task_do_now.setBackgroundResource(R.drawable.active_task_sel_do_now_nor_bg);
            } else if ("7".equals(item.MemberAwardStatus)) {
                holder.tv_task_do_now.setBackgroundResource(R.drawable.active_task_sel_do_now_nor_bg);

            }
            // Listeners are replaced on every bind and capture this position's item, so a recycled
            // holder reports the item it currently shows.
            holder.rela_whole_zone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemListener(item);
                    }
                }
            });
            holder.tv_task_do_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemBtnListener(item);
                    }
                }
            });
            // The divider is hidden only under the final item. Both branches are needed because
            // holders move between positions.
            if (position == mBean.size() - 1) {
                holder.bottom_line.setVisibility(View.GONE);
            } else {
                holder.bottom_line.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return mBean.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rela_whole_zone;
        private ImageView iv_icon;
        private TextView tv_task_title;//任务标题
        private TextView tv_task_reward;//任务奖励
        private TextView tv_task_time;//限时
        private TextView tv_task_num_limit;//名额限制
        private TextView tv_task_left_num;//剩余名额
        private TextView tv_task_do_now;//马上做
        private View bottom_line;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Single receiver for both kinds of click; while it is null, clicks do nothing.
     */
    private OnItemClickListener mOnItemListener;

    public void setOnItemListener(OnItemClickListener listener) {
        this.mOnItemListener = listener;
    }

    /**
     * onItemBtnListener fires for the action button and onItemListener for the rest of the row,
     * each with the bound bean.
     */
    public interface OnItemClickListener {
        void onItemBtnListener(ActiveTaskSVO.ActiveTaskBean bean);

        void onItemListener(ActiveTaskSVO.ActiveTaskBean bean);
    }
}
