/*
 * Centred dialog that shows a title and a message. The close icon and the acknowledge button both
 * just dismiss it. setContent fills the text and can recolour the title, and returns the dialog so
 * calls can be chained.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * 乐淘订单查询结果弹框
 */

public class LetaoSearchOrderResultDialog extends Dialog implements View.OnClickListener{

    private boolean isBackAvailable = true;
    private TextView tv_title;
    private TextView tv_content;
    private OnClickButtonListener mOnClickButtonListener;
    private Context mContext;

    public interface OnClickButtonListener{
        public void onClickSubmit();
    }

    public LetaoSearchOrderResultDialog(Context context) {
        this(context, true);
    }

    /**
     * showCancel controls whether a touch outside cancels the dialog. Views are found during
     * construction, so setContent can be called right after new.
     */
    public LetaoSearchOrderResultDialog(Context context, boolean showCancel) {
        super(context, R.style.common_activity_dialog);
        mContext = context;
        isBackAvailable = showCancel;
        setCanceledOnTouchOutside(showCancel);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 加载布局
     *
     */
    private void loadLayout() {

        setContentView(R.layout.dialog_letao_search_order_result);
        tv_title = (TextView)findViewById(R.id.tv_letao_search_order_result_title);
        tv_content = (TextView)findViewById(R.id.tv_letao_search_order_result_content);
        findViewById(R.id.tv_letao_search_order_result_know).setOnClickListener(this);
        findViewById(R.id.iv_dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close:
            case R.id.tv_letao_search_order_result_know:
                dismiss();
                break;
            default:
                break;
        }
    }

    public LetaoSearchOrderResultDialog setContent(String title, String content,int colorType){
        // Concatenating with "" turns a null title or content into the text "null".
        tv_title.setText(""+title);
        tv_content.setText(""+content);
        // Only colorType 1 changes the title colour to c_FF4200. The colour is never reset, so
        // after a call with 1, later calls on the same dialog keep it.
        if(1 == colorType){
            tv_title.setTextColor(mContext.getResources().getColor(R.color.c_FF4200));
        }
        return this;
    }

    /**
     * Stores the listener and returns this for chaining.
     */
    public LetaoSearchOrderResultDialog setOnClickButtonListener(OnClickButtonListener listener){
        mOnClickButtonListener = listener;
        return this;
    }

}
