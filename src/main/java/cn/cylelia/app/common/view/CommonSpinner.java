/*
 * A drop-down selector in which tapping the root view toggles a PopupWindow holding a ListView,
 * whose adapter lists the items passed to setData. Choosing an item writes that item's toString()
 * into the text view, closes the popup and forwards the index to the registered
 * OnItemSelectedListener. The arrow's selected state follows whether the popup is open.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.adapter.CommonSpinnerItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 类似android系统提供的下拉选择框
 */
public class CommonSpinner<T> extends RelativeLayout implements View.OnClickListener, CommonSpinnerItemAdapter.OnItemSelectedListener {

    private Context mContext;

    private RelativeLayout rl_root;
    private TextView tv_text;
    private ImageView iv_arrow;

    private ListView lv_content;

    private CommonSpinnerItemAdapter mAdapter;
    /**
     * Passed to the adapter at construction; setData refills this same instance instead of
     * assigning a new list.
     */
    private List<T> mBeans = new ArrayList<>();

    private PopupWindow popupWindow;

    public CommonSpinner(Context context) {
        this(context, null);
    }

    public CommonSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize(context);
    }

    private void initialize(Context context) {
        // Inflating with this view as root attaches the layout directly to the spinner.
        View view = View.inflate(context, R.layout.layout_common_spinner, this);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rl_root = (RelativeLayout) findViewById(R.id.commonSpinner_rl_root);
        tv_text = (TextView) findViewById(R.id.commonSpinner_tv_text);
        iv_arrow = (ImageView) findViewById(R.id.commonSpinner_iv_arrow);

        rl_root.setOnClickListener(this);

        mAdapter = new CommonSpinnerItemAdapter<>(context, mBeans);
        mAdapter.setOnItemSelectedListener(this);

        lv_content = (ListView) View.inflate(mContext, R.layout.layout_common_spinner_content, null);
        lv_content.setAdapter(mAdapter);

        // Width starts as WRAP_CONTENT and is set to the spinner's width on every show.
        popupWindow = new PopupWindow(lv_content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the popup; it closes on item selection or on another tap on
        // the root.
        popupWindow.setOutsideTouchable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commonSpinner_rl_root) {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    dismissPopup();
                } else {
                    showPopup();
                }
            }
        }
    }

    public void showPopup() {
        iv_arrow.setSelected(true);
        // The measured width is read at show time, so the list lines up with the spinner's current
        // size.
        popupWindow.setWidth(rl_root.getMeasuredWidth());
        popupWindow.showAsDropDown(CommonSpinner.this);
    }

    private void dismissPopup() {
        iv_arrow.setSelected(false);
        popupWindow.dismiss();
    }

    public void setHint(int resId) {
        tv_text.setText(resId);
    }

    public void setHint(String hint) {
        tv_text.setText(hint);
    }

    public void setData(List<T> mDatas) {
        mBeans.clear();
        // Elements are copied into mBeans, so later changes to the caller's list are not shown
        // until setData runs again.
        mBeans.addAll(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    private OnItemSelectedListener mOnItemSelectedListener;

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mOnItemSelectedListener = listener;
    }

    @Override
    public void onItemSelected(int which) {
        // The adapter's index is used directly on mBeans, so the shown text is that item's
        // toString().
        tv_text.setText(mBeans.get(which).toString());
        dismissPopup();
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(which);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int which);
    }

}
