/*
 * A container LinearLayout that takes a list of TabItemView children and reports which one was
 * tapped, by its position in that list, to an OnTabItemPressedListener. setTabItemViews adds every
 * item as a child in list order and wires its click. The listener field is read only when a click
 * happens, so it can be set before or after the items. The items can be set only once per
 * instance.
 */
package cn.cylelia.app.module.my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.List;

public class NewBornQuestionTabView extends LinearLayout {

    private List<TabItemView> tabItemViews;

    public NewBornQuestionTabView(Context context) {
        super(context);
    }

    public NewBornQuestionTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewBornQuestionTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabItemViews(List<TabItemView> tabItemViews) {
        setTabItemViews(tabItemViews, null);
    }
    /**
     * Each item is added as a child in list order, so its index in the list is both its child
     * position and the value later reported on tap. A second call on the same instance throws
     * RuntimeException, because the field is already non-null after the first call.
     */
    public void setTabItemViews(List<TabItemView> tabItemViews, View tabItemDivier) {
        if (this.tabItemViews!=null){
            throw new RuntimeException("不能重复设置！");
        }
        this.tabItemViews = tabItemViews;
        for (int i = 0; i < tabItemViews.size(); i++) {
            TabItemView tabItemView = tabItemViews.get(i);
            addView(tabItemView);
            // The anonymous listener needs a final copy of the loop index, so each item reports
            // its own position; for example, the third item reports 2.
            final int finalI = i;
            tabItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before any listener is set is ignored instead of failing.
                    if (onTabItemPressedListener!=null){
                        onTabItemPressedListener.onTabItemPressed(finalI);
                    }
                }
            });
        }
    }

    /**
     * Read at click time by every item's click handler.
     */
    OnTabItemPressedListener onTabItemPressedListener;
    public void setOnTabItemPressedListener(OnTabItemPressedListener onTabItemPressedListener) {
        this.onTabItemPressedListener = onTabItemPressedListener;
    }

    public interface OnTabItemPressedListener {
        void onTabItemPressed(int pos);
    }

    /**
     * One tab that inflates its layout into itself and shows the title passed to the constructor.
     */
    public static class TabItemView extends LinearLayout {
        public String title;
        public TextView tvTitle;
        public TabItemView(Context context, String title) {
            super(context);
            this.title = title;
            init();
        }
        public void init() {
            // Because a parent is given, inflate attaches the layout to this view and returns this
            // view, so root below is the TabItemView itself.
            View root = LayoutInflater.from(super.getContext()).inflate(R.layout.view_new_born_question_tab, this);
            tvTitle = (TextView) root.findViewById(R.id.tv_help_feedback_question_title);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Weight 1 on every tab splits the container's space equally among the tabs when they
            // are added with these params.
            layoutParams.weight = 1;
            root.setLayoutParams(layoutParams);
            tvTitle.setText(title);
        }
    }

}
