/*
 * A loading dialog with no title, a transparent window background and no dimming, so only the
 * layout's own content appears over the screen.
 */
package cn.cylelia.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import cn.cylelia.app.R;

/**
 * 加载中对话框：无标题、透明底，点外部不关闭
 */
public class DialogLoad extends Dialog {

    public DialogLoad(Context context) {
        super(context);
        // This must come before setContentView, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
        // Only outside touches are ignored. Cancelable is left at the Dialog default, so the back
        // key can still close it.
        setCanceledOnTouchOutside(false);
    }
}
