/*
 * Builds a centered dialog from the taobao_new_guys_dialog layout, with a heading, scrollable body
 * text and one bottom button. Each constructor calls loadLayout, which inflates the views and
 * wires the button, so the setters work as soon as the object exists. setHead, setContent,
 * setBottom and setOnClickButtonListener return the dialog, so they can be chained before show. A
 * click on the bottom button dismisses the dialog and then calls the registered listener.
 */
package cn.cylelia.app.module.zjholiday.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.DeviceUtil;

/**
 * desc: 淘宝新人相关的一些提示
 */
public class TaoBaoNewGuysDialog extends Dialog{

    private Context mContext;
    private boolean isBackAvailable = true;
    private OnClickButtonListener mOnClickButtonListener;
    private TextView tv_head, tv_content, tv_bottom;
    private ScrollView sv_content;

    public TaoBaoNewGuysDialog(Context context) {
        this(context, true);
    }

    public TaoBaoNewGuysDialog(Context context, int theme) {
        this(context, theme, true);
    }

    /**
     * The isBackAvailable flag decides whether a touch outside the window cancels the dialog.
     * loadLayout must run before setGravity and before any setter, because the setters use the
     * views it finds.
     */
    public TaoBaoNewGuysDialog(Context context,int theme, boolean isBackAvailable) {
        super(context, theme);
        this.mContext = context;
        this.isBackAvailable = isBackAvailable;
        this.setCanceledOnTouchOutside(isBackAvailable);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Same setup as the three-argument constructor, but the theme is fixed to the common_dialog
     * style; the one-argument constructor reaches here with isBackAvailable true.
     */
    public TaoBaoNewGuysDialog(Context context, boolean isBackAvailable) {
        super(context, R.style.common_dialog);
        this.mContext = context;
        this.isBackAvailable = isBackAvailable;
        this.setCanceledOnTouchOutside(isBackAvailable);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    private void loadLayout() {
        setContentView(R.layout.taobao_new_guys_dialog);
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom_btn);
        sv_content = (ScrollView) findViewById(R.id.sv_content);
        addListener();
    }

    private void addListener() {
        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, the button does nothing, not even dismiss.
                if (mOnClickButtonListener != null) {
                    dismiss();
                    mOnClickButtonListener.setOnButtonClickListener();
                }
            }
        });
    }

    public TaoBaoNewGuysDialog setContent(String content) {
        tv_content.setText(content);
        return this;
    }

    public TaoBaoNewGuysDialog setHead(String head) {
        tv_head.setText(head);
        return this;
    }

    public TaoBaoNewGuysDialog setBottom(String bottom) {
        tv_bottom.setText(bottom);
        return this;
    }

    /**
     * Replaces the scroll view's layout params with full parent width and a fixed height taken
     * from DeviceUtil.getWidth, so long content scrolls within that height.
     */
    public void setMaxHeight() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getWidth(mContext));
        sv_content.setLayoutParams(params);
    }

    public TaoBaoNewGuysDialog setOnClickButtonListener(OnClickButtonListener mOnClickButtonListener) {
        this.mOnClickButtonListener = mOnClickButtonListener;
        return this;
    }

    public interface OnClickButtonListener{
        abstract void setOnButtonClickListener();
    }

}
