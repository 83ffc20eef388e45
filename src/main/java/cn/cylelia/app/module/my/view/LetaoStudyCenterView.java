/*
 * Lays out one child per adapter entry in a FlowLayout and keeps a single selection. Tapping a
 * child clears the selected state of the previous child, marks the tapped one, and reports the
 * adapter item at its position to the listener. The selection is held as a view, not as an index.
 */
package cn.cylelia.app.module.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.cylelia.app.common.view.FlowLayout;
import cn.cylelia.app.module.life.adapter.CouponFlowAdapter;

/** The study-centre categories as a flow of tags; one tag at a time is selected. */
public class LetaoStudyCenterView extends FlowLayout {

    public interface OnItemClickListener {
        void onItemClick(Object o);
    }

    private OnItemClickListener mOnItemClickListener;
    private View mSelectedView;

    public LetaoStudyCenterView(Context context) {
        super(context);
    }

    public LetaoStudyCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final CouponFlowAdapter adapter) {
        removeAllViews();
        // Rebuilding removes the old children, so the reference is reset and the new set starts
        // with nothing selected.
        mSelectedView = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of i, so each click handler reports its own position and not the loop's
            // last value.
            final int position = i;
            View child = adapter.getView(i);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedView != null) {
                        mSelectedView.setSelected(false);
                    }
                    v.setSelected(true);
                    mSelectedView = v;
                    // The listener is read at tap time, so it can be set before or after
                    // setAdapter. Without a listener the selection still moves.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(adapter.getItem(position));
                    }
                }
            });
            addView(child);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Null until the first tap, and null again after every setAdapter call.
     */
    public View getSelectedView() {
        return mSelectedView;
    }
}
