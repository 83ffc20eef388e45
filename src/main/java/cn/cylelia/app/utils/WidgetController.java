/*
 * Places a view inside a RelativeLayout by its left and top margins, correcting y by the status
 * bar height read from the framework's resources.
 */
package cn.cylelia.app.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 控件位置
 */
public class WidgetController {

    /**
     * Moves a view inside a RelativeLayout to the screen position x, y. The status bar height is
     * taken off y, since the stored positions are screen coordinates and the layout starts below
     * the status bar.
     */
    public static void setLayout(Context context, View view, int x, int y) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        RelativeLayout.LayoutParams params;
        if (old == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Only the old width and height are kept; any layout rules and other margins are
            // dropped.
            params = new RelativeLayout.LayoutParams(old.width, old.height);
        }
        // With x 100, y 300 and a 72 px status bar, the margins become left 100 and top 228.
        params.setMargins(x, y - getStatusBarHeight(context), 0, 0);
        view.setLayoutParams(params);
    }

    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The framework dimen is looked up by name. If it is absent, 0 is used and y is not
        // shifted.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
