/*
 * A full-screen input window with a text field and three controls, shown as soon as it is
 * constructed. The left button and the close icon only dismiss it. The right button dismisses it
 * and then hands the trimmed field text to the listener's toPopRateRightBtn. No other path reaches
 * the listener.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

public class PopRateCreateOrder implements OnClickListener {
	private Context mContext;
	
	private OnPopRateCreateOrderListener mOnPopListener;
	private PopupWindow popupWindow;
	
	private final EditText et_rate;
	
	private View view;
	
	public PopRateCreateOrder(Context mContext, OnPopRateCreateOrderListener mOnPopListener) {
		this.mContext = mContext;
		this.mOnPopListener = mOnPopListener;
		
		view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_rate_create_order, null, false);
		view.findViewById(R.id.tv_rate_create_order_btn_left).setOnClickListener(this);
		view.findViewById(R.id.tv_rate_create_order_btn_right).setOnClickListener(this);
		view.findViewById(R.id.iv_rate_create_order_close).setOnClickListener(this);
		
		et_rate = (EditText) view.findViewById(R.id.et_rate_create_order_rate);
		
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.showAsDropDown(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_rate_create_order_btn_left:
			if(popupWindow != null){
				popupWindow.dismiss();
			}
			break;
		case R.id.tv_rate_create_order_btn_right:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			// The text is read after dismiss and is trimmed but not checked, so the listener
			// receives an empty string when the field is blank or holds only spaces.
			String rate = et_rate.getText().toString().trim();
			mOnPopListener.toPopRateRightBtn(rate);
			break;
		case R.id.iv_rate_create_order_close:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		}
	}
	
	public interface OnPopRateCreateOrderListener{
		public void toPopRateRightBtn(String rate);
	}
}
