/*
 * Full-screen popup holding the custom password keyboard. Its key presses go to the listener given
 * to the constructor. showPopupWindow opens or closes it, and tapping the top area closes it.
 */
package cn.cylelia.app.zjdgpay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

public class PopZjdgKeyboard extends PopupWindow implements View.OnClickListener {
	private View conentView;
	private ZjdgKeyboard zjdgKeyboard;

	public PopZjdgKeyboard(Context context, ZjdgKeyboard.OnKeyBoardClickListener listener) {
		conentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_zjdg_pwd, null);

		// The listener is attached once here, so every key press while the popup is open reaches
		// the same listener.
		zjdgKeyboard = (ZjdgKeyboard) conentView.findViewById(R.id.zjdgpwd_keyboard);
		zjdgKeyboard.setKeyboardListener(listener);
		setContentView(conentView);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT); 
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.popup_window_anim_style);

		// The top area acts as a tap-to-close backdrop; it is the only view given a click handler
		// here.
		conentView.findViewById(R.id.zjdgpwd_view_top).setOnClickListener(this);
	}

	/**
	 * Same toggle as the other popups: it shows at the window's top-left, or dismisses if already
	 * showing.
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
			case R.id.zjdgpwd_view_top:
				dismiss();
				break;
			default:
				break;
		}
	}
}
