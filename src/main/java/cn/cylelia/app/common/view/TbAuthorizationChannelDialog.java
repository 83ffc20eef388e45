/*
 * Centered dialog that shows a reminder text and one go button; the button closes the dialog and
 * calls the listener's onClickAuthorizationCommit. The isBackAvailable flag, fixed at
 * construction, decides both whether an outside touch cancels the dialog and whether the back key
 * is swallowed. setContent and setOnClickButtonListener return the dialog so calls can be chained.
 */
package cn.cylelia.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * 淘宝授权渠道的提醒弹窗
 */

public class TbAuthorizationChannelDialog extends Dialog implements View.OnClickListener{
    private boolean isBackAvailable = true;
    private OnClickButtonListener mOnClickButtonListener;
    private TextView tv_content;

    public TbAuthorizationChannelDialog(Context context) {
        this(context, true);
    }

    public TbAuthorizationChannelDialog(Context context, boolean isBackAvailable) {
        super(context, R.style.common_dialog);
        this.isBackAvailable = isBackAvailable;
        setCanceledOnTouchOutside(isBackAvailable);
        loadLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    private void loadLayout(){
        setContentView(R.layout.dialog_tb_authorization_channel);
        tv_content = (TextView) findViewById(R.id.dialog_tv_tb_authorization_content);
        findViewById(R.id.dialog_tv_tb_authorization_go).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_tv_tb_authorization_go:
                // With no listener set, the button does nothing, not even dismiss.
                if(mOnClickButtonListener!=null){
                    dismiss();
                    mOnClickButtonListener.onClickAuthorizationCommit();
                }
                break;
        }
    }

    public TbAuthorizationChannelDialog setContent(String contentString){
        // Concatenation turns a null argument into the text "null".
        tv_content.setText("" + contentString);
        return this;
    }

    public TbAuthorizationChannelDialog setOnClickButtonListener(OnClickButtonListener onClickButtonListener){
        mOnClickButtonListener = onClickButtonListener;
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so a dialog built with isBackAvailable false
        // cannot be closed by it.
        if(keyCode==KeyEvent.KEYCODE_BACK&&!isBackAvailable){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnClickButtonListener{
        void onClickAuthorizationCommit();
    }
}
