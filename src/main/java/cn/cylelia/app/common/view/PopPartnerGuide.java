/*
 * Shows a full-screen single-image guide as soon as it is constructed and closes it on the first
 * tap in the content area. The constructor inflates the layout, makes the image visible and
 * displays the window. onClick counts taps and dismisses only when the count reaches 1.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

/**
 * 新手指引
 */
public class PopPartnerGuide implements OnClickListener {
	private Context mContext;

	private OnPopPartnerGuideListener mOnPopListener;
	private PopupWindow popupWindow;
	private RelativeLayout rela_content;// 内容区

	private ImageView img_one;

	private View view;
	/**
	 * Tap counter. Only the value 1 has a case, so only the first tap dismisses and later taps
	 * match nothing.
	 */
	private int mOnClickCount = 0;

	public PopPartnerGuide(Context mContext, OnPopPartnerGuideListener mOnPopPartnerGuideListener) {
		this.mContext = mContext;
		this.mOnPopListener = mOnPopPartnerGuideListener;
		
		view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_partner_guide, null, false);
		
		rela_content = (RelativeLayout) view.findViewById(R.id.rela_content);
		rela_content.setOnClickListener(this);
		
		img_one = (ImageView) view.findViewById(R.id.img_one);
		img_one.setVisibility(View.VISIBLE);
		
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(null);
		// The window is shown from the constructor, so constructing the object displays the guide.
		popupWindow.showAsDropDown(view);
	}

	// 引导图1个
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_content:
			mOnClickCount++;
			switch (mOnClickCount) {
			case 1:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				break;
			}
			
			break;
		default:
			break;
		}
	}

	public interface OnPopPartnerGuideListener {
		/** 退出 */
		public void toColse();
	}
}
