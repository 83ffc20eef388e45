/*
 * Subclass of the platform NumberPicker whose only addition is a scroll listener typed to this
 * class. setOnScrollListener wraps the caller's listener in a platform listener that passes this
 * picker in place of the platform view.
 */
package zjdg.common.view.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Scrolling number picker (min..max, wrapping round), built on the platform picker. Its scroll
 * listener is told of this picker, so the date and time pops can read every column's value.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnScrollListener {
        void onScrollStateChange(NumberPicker view, int scrollState);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(final OnScrollListener listener) {
        super.setOnScrollListener(new android.widget.NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(android.widget.NumberPicker view, int scrollState) {
                // Passing NumberPicker.this gives the listener this subclass without a cast.
                listener.onScrollStateChange(NumberPicker.this, scrollState);
            }
        });
    }
}
