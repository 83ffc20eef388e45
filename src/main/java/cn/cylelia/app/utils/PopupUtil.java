/*
 * Holds one static PopupWindow reference and closes it on request.
 */
package cn.cylelia.app.utils;

import android.widget.PopupWindow;

/**
 * 弹出窗口
 */
public class PopupUtil {

    /**
     * The popup that disMissPopupWindow closes. Nothing in the app sets it at present, so the call
     * has nothing to close.
     */
    private static PopupWindow mPopupWindow;

    public static void disMissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Cleared even when the window is hidden, so a repeat call does nothing.
        mPopupWindow = null;
    }
}
