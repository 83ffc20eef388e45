/*
 * Popup offering camera, album and cancel choices for a portrait. Constructing it inflates the
 * layout, wires the three buttons and shows the window at once, so there is no separate show call.
 * A camera or album tap calls the matching listener method and then dismisses; cancel only
 * dismisses.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.cylelia.app.R;

/**
 * 头像选择弹窗：拍照、相册或取消
 */
public class PortraitPopwindow implements OnClickListener {

	private PopupWindow popupWindow;
	private OnPortraitSelectedListener onProtraitSelectedListener;

	public PortraitPopwindow(Context context,OnPortraitSelectedListener onProtraitSelectedListener) {
		this.onProtraitSelectedListener=onProtraitSelectedListener;
		view = LayoutInflater.from(context).inflate(R.layout.popupwindow_portrait, null, false);
		view.findViewById(R.id.portrait_cancel).setOnClickListener(this);
		view.findViewById(R.id.portrait_camera).setOnClickListener(this);
		view.findViewById(R.id.portrait_photo).setOnClickListener(this);

		// A full-screen window over the inflated view that is focusable and outside-touchable,
		// with no background drawable.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.showAsDropDown(view);
	}

	/**
	 * Root of the inflated layout. It is assigned in the constructor even though it is declared
	 * after it.
	 */
	private View view;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.portrait_cancel:
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.portrait_camera:
			// The listener from the constructor runs first, and only then does the window close.
			onProtraitSelectedListener.gotoCamera();
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.portrait_photo:
			onProtraitSelectedListener.gotoPhoto();
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}

	}

	public interface OnPortraitSelectedListener {
		
		public void gotoCamera();
		
		public void gotoPhoto();
		
		
	}

}
