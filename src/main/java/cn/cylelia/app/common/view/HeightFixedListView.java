/*
 * Makes the ListView measure as tall as all of its rows by replacing the height spec; the width
 * spec is passed on unchanged.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures as tall as all its rows, for use inside a ScrollView. It does not
 * scroll by itself.
 */
public class HeightFixedListView extends ListView {

    public HeightFixedListView(Context context) {
        super(context);
    }

    public HeightFixedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightFixedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size AT_MOST can carry makes the list lay out every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The parent's height limit is ignored, so the view takes its full content height and any
        // scrolling has to come from the enclosing view.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
