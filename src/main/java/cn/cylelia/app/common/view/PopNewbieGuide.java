/*
 * Shows a full-screen guide overlay of four stacked images as soon as it is constructed, and steps
 * through them on taps. The constructor inflates the layout, makes the first image visible and
 * sends the content area's clicks to onClick. onClick keeps a tap counter that decides which
 * single image is visible. On the fourth tap the listener's toColse runs and then the window is
 * dismissed. setWidgetLocation can move a view to coordinates read from SharePreNewbieGuide.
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
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.SharePreNewbieGuide;
import cn.cylelia.app.utils.WidgetController;

/**
 * 新手指引
 */
public class PopNewbieGuide implements OnClickListener {
	private Context mContext;

	private OnPopNewbieGuideListener mOnPopListener;
	private PopupWindow popupWindow;
	private RelativeLayout rela_content;// 内容区

	private ImageView img_one;
	private ImageView img_two;
	private ImageView img_three;
	private ImageView img_four;

	private View view;
	/**
	 * Taps on the content area so far. Values 1 to 3 show the second to fourth image, 4 closes the
	 * guide, and higher values fall to default and do nothing.
	 */
	private int mOnClickCount = 0;

	public PopNewbieGuide(Context mContext, OnPopNewbieGuideListener mOnPopNewbieGuideListener) {
		this.mContext = mContext;
		this.mOnPopListener = mOnPopNewbieGuideListener;
		
		view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_newbie_guide, null, false);
		
		rela_content = (RelativeLayout) view.findViewById(R.id.rela_content);
		// Only this area's clicks reach onClick, so a tap anywhere in it advances the guide.
		rela_content.setOnClickListener(this);
		
		img_one = (ImageView) view.findViewById(R.id.img_one);
		img_two = (ImageView) view.findViewById(R.id.img_two);
		img_three = (ImageView) view.findViewById(R.id.img_three);
		img_four = (ImageView) view.findViewById(R.id.img_four);
		// Only the first image is made visible here; the others start with whatever visibility the
		// layout gives them.
		img_one.setVisibility(View.VISIBLE);
		
		//设置PopupWindow的View
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		//设置背景透明
		popupWindow.setBackgroundDrawable(null);
		// The window is shown inside the constructor, so creating the object is enough to display
		// the guide.
		popupWindow.showAsDropDown(view);
	}

	// 引导图4个，每次点击切换到下一张，第4次点击关闭
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_content:
			// The counter is incremented before the switch, so the first tap yields 1 and shows
			// the second image.
			mOnClickCount++;
			switch (mOnClickCount) {
			case 1:
				img_one.setVisibility(View.INVISIBLE);
				img_two.setVisibility(View.VISIBLE);
				img_three.setVisibility(View.INVISIBLE);
				img_four.setVisibility(View.INVISIBLE);
				break;
			case 2:
				img_one.setVisibility(View.INVISIBLE);
				img_two.setVisibility(View.INVISIBLE);
				img_three.setVisibility(View.VISIBLE);
				img_four.setVisibility(View.INVISIBLE);
				
				break;
			case 3:
				img_one.setVisibility(View.INVISIBLE);
				img_two.setVisibility(View.INVISIBLE);
				img_three.setVisibility(View.INVISIBLE);
				img_four.setVisibility(View.VISIBLE);
				break;
			case 4:
				// The listener is called before dismiss, so it runs while the overlay is still on
				// screen.
				mOnPopListener.toColse();
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 动态设置位置
	 * 
	 * @param mView
	 * @param mOrientationX
	 * @param mOrientationY
	 * @param xMagin
	 *            保留间距
	 * @param yMagin
	 *            保留间距
	 */
	private void setWidgetLocation(View mView, String mOrientationX, String mOrientationY, int xMagin, int yMagin) {
		int locationX = SharePreNewbieGuide.getInstance(mContext).getValue(mOrientationX, 0);
		int locationY = SharePreNewbieGuide.getInstance(mContext).getValue(mOrientationY, 0);
		LogUtil.e("location", locationX + ",,," + locationY);
		// A stored coordinate of 0 counts as absent, and the view keeps its layout position unless
		// both axes are non-zero. For example, saved (120, 300) with margins (10, 5) places the
		// view at (130, 305).
		if (locationX != 0 && locationY != 0) {
			WidgetController.setLayout(mContext, mView, locationX + xMagin, locationY + yMagin);
		}
	}

	public interface OnPopNewbieGuideListener {
		/** 退出 */
		public void toColse();
	}
}
