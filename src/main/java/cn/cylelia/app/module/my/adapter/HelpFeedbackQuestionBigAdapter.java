/*
 * Lists help categories, each row showing the category name, a nested HeightFixedListView of its
 * questions and a more button. On every bind getView gives the nested list a new
 * HelpFeedbackQuestionAdapter over the category's list, so the question rows, their dividers and
 * their clicks come from that adapter. The more button reports the category's TypeID through the
 * listener registered with setOnItemClick.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.common.view.HeightFixedListView;
import cn.cylelia.app.module.my.bean.HelpFeedbackVO;

import java.util.List;

/*****
 * 帮助与反馈  问题列表
 *
 */

public class HelpFeedbackQuestionBigAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<HelpFeedbackVO> mBean;

    public HelpFeedbackQuestionBigAdapter(Context context, List<HelpFeedbackVO> bean) {
        mContext = context;
        mBean = bean;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no category rows are requested.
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

        ViewHolder vh = null;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.listitem_help_feedback_question_big, null);
            vh.tv_question_title = (TextView) convertView.findViewById(R.id.tv_question_type_title);
            vh.tv_more_btn = (TextView) convertView.findViewById(R.id.tv_question_more_btn);
            vh.lv_question_content = (HeightFixedListView) convertView.findViewById(R.id.lv_question_content);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        //获取到每个item对应的model
        final HelpFeedbackVO item = mBean.get(position);
        //设置该model标题
        vh.tv_question_title.setText(item.TypeName);
        //设置该model下面的列表listview
        vh.lv_question_content.setAdapter(new HelpFeedbackQuestionAdapter(mContext,item.list));

        // The handler captures this row's item and reads mListener only at click time, so
        // setOnItemClick may be called before or after rows are bound; with no listener set, the
        // tap does nothing.
        vh.tv_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mListener!=null){
                    mListener.onItemMoreClick(item.TypeID);
                }
            }
        });
        return convertView;
    }
    /**
     * Null until setOnItemClick is called; read only inside the more button's click handler.
     */
    private OnItemClickListener mListener;
    public void setOnItemClick(OnItemClickListener listener){

        this.mListener = listener;
    }

    //点击更多按钮的回调
    public interface OnItemClickListener{

        /**
         * Receives the TypeID of the category whose more button was tapped.
         */
        void onItemMoreClick(String TypeID);
    }

    private static class ViewHolder {

        private TextView tv_question_title;//某种问题的类型
        private HeightFixedListView lv_question_content;//该类型问题下面的问题列表
        private TextView tv_more_btn;//点击更多按钮

    }
}
