/*
 * A FlowLayout that builds one rounded TextView tag for each hot-search row and passes a tapped
 * tag's keyword to the listener. Both spacings default to 10dp when the layout attributes leave
 * them at 0. The tags' text size, colours, padding and corner radius are set in code.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.home.bean.HotSearchVO;

import java.util.List;

/**
 * Hot search keywords as wrapping tags. A tap hands the tag's keyword to the listener.
 */
public class HotSearchFlowLayout extends FlowLayout {

    private HotSearchListener mHotSearchListener;

    public HotSearchFlowLayout(Context context) {
        this(context, null);
    }

    public HotSearchFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after FlowLayout has read the attributes, so a spacing given as 0 in XML is
        // replaced too.
        if (mHorizontalSpacing == 0) {
            mHorizontalSpacing = dp(10);
        }
        if (mVerticalSpacing == 0) {
            mVerticalSpacing = dp(10);
        }
    }

    /**
     * Replaces the tags shown. A null list clears them.
     */
    public void addData(List<HotSearchVO.RowsBean> rows) {
        // Every child is removed first, so each call replaces the tags rather than adding to them.
        removeAllViews();
        if (rows == null) {
            return;
        }
        for (HotSearchVO.RowsBean row : rows) {
            if (row == null) {
                continue;
            }
            // Captured separately for each tag, so a tap reports that tag's own keyword.
            final String keyword = row.keyword;
            TextView tag = new TextView(getContext());
            tag.setText(keyword);
            tag.setSingleLine(true);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(getResources().getColor(R.color.c_666666));
            tag.setPadding(dp(12), dp(6), dp(12), dp(6));
            GradientDrawable background = new GradientDrawable();
            background.setColor(getResources().getColor(R.color.hot_search_tag_bg));
            background.setCornerRadius(dp(14));
            tag.setBackground(background);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHotSearchListener != null) {
                        mHotSearchListener.hotSearchItemClickListener(keyword);
                    }
                }
            });
            // Added without params, so the tag gets FlowLayout's default WRAP_CONTENT params and
            // the layout's spacing.
            addView(tag);
        }
    }

    public void setHotSearchOnItemClickListener(HotSearchListener listener) {
        mHotSearchListener = listener;
    }

    public interface HotSearchListener {
        void hotSearchItemClickListener(String keyword);
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates the result; at a density of 2.0, dp(10) gives 20
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
