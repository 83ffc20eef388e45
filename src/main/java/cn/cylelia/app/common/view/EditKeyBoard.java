/*
 * A numeric keypad whose keys come from layout_keyboard, inflated into this LinearLayout. Every
 * key shares one click handler, which maps the clicked view's id to a callback: digit keys send
 * their digit as a string, the nox key calls onDelete and the tv_no key calls onClickDown. Nothing
 * is typed or stored here, and the listener set through setKeyboardListener decides what each key
 * does.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import cn.cylelia.app.R;

public class EditKeyBoard extends LinearLayout implements OnClickListener {

    /**
     * Null until setKeyboardListener is called; key presses are ignored while it is null.
     */
    private OnKeyBoardClickListener mListener;
    /**
     * 初始化数字键盘视图
     *
     * @param context
     */
    public EditKeyBoard(Context context) {
        super(context);
        initView(context);
    }

    public EditKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with this view as parent, so the findViewById calls below find the keys among
        // its children.
        View.inflate(context, R.layout.layout_keyboard, this);
        findViewById(R.id.zjdgpwd_tv_no0).setOnClickListener(this);
        findViewById(R.id.zjdgpwd_tv_no1).setOnClickListener(this);
        findViewById(R.id.zjdgpwd_tv_no2).setOnClickListener(this);
        findViewById(R.id.zjdgpwd_tv_no3).setOnClickListener(this);
        findViewById(R.id.zjdgpwd_tv_no4).setOnClickListener(this);
        findViewById(R.id.zjdgpwd_tv_no5).setOnClickListener(this);
        findViewById(R.id.zjdgpwd_tv_no6).setOnClickListener(this);
        findViewById(R.id.zjdgpwd_tv_no7).setOnClickListener(this);
        findViewById(R.id.zjdgpwd_tv_no8).setOnClickListener(this);
        findViewById(R.id.zjdgpwd_tv_no9).setOnClickListener(this);
        findViewById(R.id.zjdgpwd_tv_no0).setOnClickListener(this);
        // The non-digit keys go to the same handler as the digits and are told apart only by id in
        // onClick.
        findViewById(R.id.zjdgpwd_ll_nox).setOnClickListener(this);
        findViewById(R.id.zjdgpwd_tv_no).setOnClickListener(this);
    }

    public void setKeyboardListener(OnKeyBoardClickListener listener) {
        this.mListener = listener;
    }

    public interface OnKeyBoardClickListener {
        /**
         * 点击键盘数字键
         * @param num 0-9数字
         */
        void onClickNumButton(String num);

        /**
         * 点击删除键
         */
        void onDelete();

        void onClickDown();
    }

    @Override
    public void onClick(View v) {
        // Digits are sent as one-character strings, so the no7 key sends "7"; clicks from any
        // other id fall to default and do nothing.
        switch (v.getId()) {
            case R.id.zjdgpwd_tv_no0:
                if (mListener != null) {
                    mListener.onClickNumButton("0");
                }
                break;
            case R.id.zjdgpwd_tv_no1:
                if (mListener != null) {
                    mListener.onClickNumButton("1");
                }
                break;
            case R.id.zjdgpwd_tv_no2:
                if (mListener != null) {
                    mListener.onClickNumButton("2");
                }
                break;
            case R.id.zjdgpwd_tv_no3:
                if (mListener != null) {
                    mListener.onClickNumButton("3");
                }
                break;
            case R.id.zjdgpwd_tv_no4:
                if (mListener != null) {
                    mListener.onClickNumButton("4");
                }
                break;
            case R.id.zjdgpwd_tv_no5:
                if (mListener != null) {
                    mListener.onClickNumButton("5");
                }
                break;
            case R.id.zjdgpwd_tv_no6:
                if (mListener != null) {
                    mListener.onClickNumButton("6");
                }
                break;
            case R.id.zjdgpwd_tv_no7:
                if (mListener != null) {
                    mListener.onClickNumButton("7");
                }
                break;
            case R.id.zjdgpwd_tv_no8:
                if (mListener != null) {
                    mListener.onClickNumButton("8");
                }
                break;
            case R.id.zjdgpwd_tv_no9:
                if (mListener != null) {
                    mListener.onClickNumButton("9");
                }
                break;
            case R.id.zjdgpwd_ll_nox:
                if (mListener != null) {
                    mListener.onDelete();
                }
                break;
            // This id is the only one that triggers onClickDown.
            case R.id.zjdgpwd_tv_no:
                if (mListener != null) {
                    mListener.onClickDown();
                }
                break;
            default:
                break;
        }
    }

}
