/*
 * Centered modal dialog showing a fixed layout that closes when its image view is tapped; the
 * constructor inflates the layout and wires that click before the window is positioned.
 */
package cn.cylelia.app.zjdgoptimize.cart.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import cn.cylelia.app.R;

public class ForbidTbGoodDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    public ForbidTbGoodDialog(Context context) {
        super(context, R.style.common_dialog);
        this.mContext = context;
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    private void loadLayout() {
        setContentView(R.layout.dialog_forbid_tb_good);
        // 点击图片关闭弹窗
        findViewById(R.id.iv_dialog_forbid_tb_good).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Other views in the layout are ignored; only the image dismisses.
        if (id == R.id.iv_dialog_forbid_tb_good) {
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
