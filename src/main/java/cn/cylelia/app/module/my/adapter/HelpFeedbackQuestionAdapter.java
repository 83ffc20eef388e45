/*
 * Lists the questions of one help category, each row showing a question's name and a divider line.
 * Tapping a row opens HelpCenterSingleQuestionActivity with that question's Id as the "questionId"
 * extra. Rows are recycled through a ViewHolder stored in the view tag.
 */
package cn.cylelia.app.module.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.bean.HelpFeedbackQuestionVO;
import cn.cylelia.app.module.my.ui.HelpCenterSingleQuestionActivity;

import java.util.List;

/*****
 * 帮助与反馈  问题列表
 *
 */

public class HelpFeedbackQuestionAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<HelpFeedbackQuestionVO> mBean;

    public HelpFeedbackQuestionAdapter(Context context, List<HelpFeedbackQuestionVO> bean) {
        mContext = context;
        mBean = bean;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.listitem_help_feedback_question_content, null);
            vh.tv_question_disc = (TextView) convertView.findViewById(R.id.tv_help_feedback_question_disc);
            vh.view_bottom_line = convertView.findViewById(R.id.view_bottom_line);
            vh.rela_item = (RelativeLayout) convertView.findViewById(R.id.rela_help_feedback_question_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        //获取到每个item对应的问题对象内容
        final HelpFeedbackQuestionVO item = mBean.get(position);
        vh.tv_question_disc.setText(item.QuestionName);

        // Only the last row hides its divider; both branches set the visibility so a recycled row
        // does not keep another row's state, e.g. with three questions rows 0 and 1 show it and
        // row 2 does not.
        if (position == mBean.size()-1){
            vh.view_bottom_line.setVisibility(View.GONE);
        }else{
            vh.view_bottom_line.setVisibility(View.VISIBLE);
        }

        // A new listener replaces the old one on each bind and captures this row's item, so a
        // recycled row opens the question it now shows rather than the one it showed before.
        vh.rela_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击问题item,跳转到对应的问题详情页面
                mContext.startActivity(new Intent(mContext,HelpCenterSingleQuestionActivity.class)
                        .putExtra("questionId",item.Id));
            }
        });
        return convertView;
    }

    private static class ViewHolder {

        private TextView tv_question_disc;//问题描述
        private RelativeLayout rela_item;
        private View view_bottom_line;
    }
}
