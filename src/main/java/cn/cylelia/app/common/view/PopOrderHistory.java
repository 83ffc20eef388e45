/*
 * A drop-down menu of six order-history ranges, with labels partly built from the current year,
 * that reports the chosen row as a "label,index" string. The constructor configures the window
 * itself and then calls init. init binds the six text views, computes the year-based labels and
 * sets their texts. onClick later reads those same label fields, so init must fill them before any
 * click. showPopupWindow toggles the menu, and every row click dismisses the menu before notifying
 * the listener.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 历史订单时间段选择
 */
public class PopOrderHistory extends PopupWindow implements OnClickListener {

	private String mMenuOne = "近三个月订单";
	private String mMenuTwo = "今年内订单";
	/**
	 * The last four labels start empty and are filled in by init from the current year.
	 */
	private String mMenuThree = "";
	private String mMenuFour = "";
	private String mMenuFive = "";
	private String mMenuSix = "";

	private TextView tv_one;
	private TextView tv_two;
	private TextView tv_three;
	private TextView tv_four;
	private TextView tv_five;
	private TextView tv_six;

	private OnHistoryClickListener typeListener;
	private View conentView;

	public PopOrderHistory(final Context context, OnHistoryClickListener listener) {

		this.typeListener = listener;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.pop_order_history, null);

		// 设置PopupWindow的View
		this.setContentView(conentView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);

		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();

		// 实例化一个ColorDrawable颜色为背景
		ColorDrawable dw = new ColorDrawable(0);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		init();

	}

	private void init() {

		// The view ids carry their own names, but the label and the index each row reports are the
		// ones assigned in this method and in onClick.
		tv_one = (TextView) conentView.findViewById(R.id.pop_history_tv_all);
		tv_one.setOnClickListener(this);

		tv_two = (TextView) conentView.findViewById(R.id.pop_history_tv_6_month);
		tv_two.setOnClickListener(this);
		tv_three = (TextView) conentView.findViewById(R.id.pop_history_tv_12_month);
		tv_three.setOnClickListener(this);
		tv_four = (TextView) conentView.findViewById(R.id.pop_history_tv_24_month);
		tv_four.setOnClickListener(this);
		tv_five = (TextView) conentView.findViewById(R.id.pop_history_tv_5_year);
		tv_five.setOnClickListener(this);
		tv_six = (TextView) conentView.findViewById(R.id.pop_history_tv_old_year);
		tv_six.setOnClickListener(this);

		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		String formatYear = sdf.format(d);

		// The year is formatted as a four-digit string from the device clock in the default time
		// zone, then parsed so that earlier years can be computed.
		int thisYear = Integer.parseInt(formatYear);
		int lastYearOne = thisYear - 1;
		int lastYearTwo = thisYear - 2;
		int lastYearThree = thisYear - 3;
		mMenuThree = lastYearOne + "年订单";
		mMenuFour = lastYearTwo + "年订单";
		mMenuFive = lastYearThree + "年订单";
		// The sixth label uses the same year as the fifth but asks for orders before it. With
		// current year Y, rows three to six read Y-1, Y-2, Y-3 and "before Y-3".
		mMenuSix = lastYearThree + "年前订单";

		tv_one.setText(mMenuOne);
		tv_two.setText(mMenuTwo);
		tv_three.setText(mMenuThree);
		tv_four.setText(mMenuFour);
		tv_five.setText(mMenuFive);
		tv_six.setText(mMenuSix);
	}

	/** 显示popupWindow */
	public void showPopupWindow(View parent) {
		// 弹窗判断
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, 0, 0);
		} else {
			// Calling this while the menu is showing closes it, so one anchor tap opens the menu
			// and the next closes it.
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_history_tv_all:
			// Every case dismisses first and then sends the row label, a comma and the row index 0
			// to 5. None of the labels contains an ASCII comma, so splitting on the comma yields
			// the index.
			dismiss();
			typeListener.onPopOrderHistoryTypeClick(this.mMenuOne + "," + "0");
			break;
		case R.id.pop_history_tv_6_month:
			dismiss();
			typeListener.onPopOrderHistoryTypeClick(this.mMenuTwo + "," + "1");
			break;
		case R.id.pop_history_tv_12_month:
			dismiss();
			typeListener.onPopOrderHistoryTypeClick(this.mMenuThree + "," + "2");
			break;
		case R.id.pop_history_tv_24_month:
			dismiss();
			typeListener.onPopOrderHistoryTypeClick(this.mMenuFour + "," + "3");
			break;
		case R.id.pop_history_tv_5_year:
			dismiss();
			typeListener.onPopOrderHistoryTypeClick(this.mMenuFive + "," + "4");
			break;
		case R.id.pop_history_tv_old_year:
			dismiss();
			typeListener.onPopOrderHistoryTypeClick(this.mMenuSix + "," + "5");
			break;
		default:
			break;
		}
	}

	public interface OnHistoryClickListener {

		/**
		 * Receives "label,index". For example, the third row sends the previous year's label
		 * followed by ",2".
		 */
		public void onPopOrderHistoryTypeClick(String title);

	}
}
