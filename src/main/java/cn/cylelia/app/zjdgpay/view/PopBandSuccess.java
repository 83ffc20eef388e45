/*
 * Full-screen popup shown after a card is bound, holding a notice, a button, a password display
 * and a custom keyboard. Key presses go straight to the keyboard listener passed in, and the
 * caller feeds the typed entries back through setPwd. The caller can also change the notice and
 * button text. Tapping the top area dismisses the popup, while the next button only forwards to
 * the OnNextClickListener and leaves any dismissal to the caller.
 */
package cn.cylelia.app.zjdgpay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.util.ArrayList;

public class PopBandSuccess extends PopupWindow implements View.OnClickListener {
	private View conentView;
	private OnNextClickListener mListener;
	private TextView tv_notice, tv_btn;
	private ZjdgPwdView zjdgPwdView;
	private ZjdgKeyboard zjdgKeyboard;

	/**
	 * The keyboard listener is handed to ZjdgKeyboard as given. If the next listener is null, the
	 * next button does nothing.
	 */
	public PopBandSuccess(Context context, ZjdgKeyboard.OnKeyBoardClickListener listener, OnNextClickListener nextListener) {
		mListener = nextListener;
		conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_band_success, null);

		tv_notice = (TextView) conentView.findViewById(R.id.bandsuccess_tv_notice);
		tv_btn = (TextView) conentView.findViewById(R.id.bandsuccess_btn_next);
		zjdgPwdView = (ZjdgPwdView) conentView.findViewById(R.id.bandsuccess_zjdgpwd);
		zjdgKeyboard = (ZjdgKeyboard) conentView.findViewById(R.id.bandsuccess_keyboard);
		zjdgKeyboard.setKeyboardListener(listener);
		setContentView(conentView);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT); 
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// A ColorDrawable of colour 0 is fully transparent, so only the inflated layout is drawn.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.popup_window_anim_style);

		conentView.findViewById(R.id.bandsuccess_view_top).setOnClickListener(this);
		conentView.findViewById(R.id.bandsuccess_btn_next).setOnClickListener(this);
	}

	public void setPwd(ArrayList<String> lists) {
		zjdgPwdView.setPwd(lists);
	}

	public void setNotice(String notice) {
		tv_notice.setText(notice);
	}

	public void setButtonText(String btn_text) {
		tv_btn.setText(btn_text);
	}

	/**
	 * Works as a toggle: a call while hidden shows the popup at the parent window's top-left with
	 * no offset, and a call while showing dismisses it.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bandsuccess_view_top:
				dismiss();
				break;
			case R.id.bandsuccess_btn_next:
				if (mListener != null) {
					mListener.onClickNextButton();
				}
				break;
			default:
				break;
		}
	}

	public interface OnNextClickListener {
		public void onClickNextButton();
	}
}
