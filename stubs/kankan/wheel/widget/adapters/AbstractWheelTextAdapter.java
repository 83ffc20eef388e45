// Stand-in for the android-wheel widget (kankan.wheel): the items of a wheel as text; WheelView draws them.
package kankan.wheel.widget.adapters;

import android.content.Context;

public abstract class AbstractWheelTextAdapter {

    /**
     * The wheel draws the text with its own context, so the one given here is not kept.
     */
    protected AbstractWheelTextAdapter(Context context) {
    }

    public abstract int getItemsCount();

    /**
     * Public in this stub; android-wheel keeps it protected and builds the item views itself.
     */
    public abstract CharSequence getItemText(int index);
}
