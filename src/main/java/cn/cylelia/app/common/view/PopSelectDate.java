/*
 * A bottom sheet for choosing a delivery day and a time slot, reporting the day label followed by
 * the slot label. setTimeData loads the hours from todayhour and lists the days from bookday, with
 * the first day checked. Picking a day swaps the hour list to todayhour for the first day or to
 * bookhour for any other. Picking a slot calls the listener and dismisses. Showing the inner
 * mPopupWindow dims the Activity window to half alpha, and its dismiss listener restores full
 * alpha.
 */
package cn.cylelia.app.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.cylelia.app.NearbyMarket.cart.adapter.NearbySelectDayAdapter;
import cn.cylelia.app.NearbyMarket.cart.adapter.NearbySelectTimeAdapter;
import cn.cylelia.app.NearbyMarket.cart.bean.DispDay;
import cn.cylelia.app.NearbyMarket.cart.bean.DispTime;
import cn.cylelia.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送时间选择面板
 */
public class PopSelectDate extends PopupWindow implements NearbySelectTimeAdapter.OnSelectTimeAdapterListener,
		NearbySelectDayAdapter.OnNearbySelectDayAdapterListener {

	private Context context;

	private PopupWindow mPopupWindow;
	/** 普通用法监听器 */
	private IPopupWindowsConfirm mListener;

	private PullToRefreshListView lv_content;
	private ListView lv_day;

	private NearbySelectTimeAdapter mHourAdapter;
	private NearbySelectDayAdapter mDayAdapter;
	private List<String> mHour = new ArrayList<String>();
	private List<DispDay> dayList = new ArrayList<DispDay>();

	private DispTime mDisTime;
	/**
	 * The selected day label. It is set to the first bookday in setTimeData, replaced on each day
	 * tap, and prefixed to the chosen slot.
	 */
	private String mDay = "";

	/** 构造方法 */
	public PopSelectDate(Context context) {
		this.context = context;

		View view = OnCreateView(context);
		view.setFocusableInTouchMode(true);

		mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);

		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

		mPopupWindow.setAnimationStyle(R.style.popup_animation);

		// 添加pop窗口关闭事件
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Undoes the dimming by restoring alpha 1 on the constructor's context, but only
				// if that context is an Activity.
				if (context instanceof Activity) {
					backgroundAlpha(1f, (Activity) context);
				}
			}
		});
	}

	private View OnCreateView(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.popup_menu_date, null);
		lv_content = (PullToRefreshListView) view.findViewById(R.id.popup_lv_menu_date);
		lv_day = (ListView) view.findViewById(R.id.popup_lv_day_date);
		lv_content.setMode(PullToRefreshBase.Mode.DISABLED);
		return view;
	}

	/** 显示面板 */
	public void showPopupWindow(Context mContext, View view) {
		if (!this.isShowing()) {
			// Placed at the bottom centre of the window that holds the given view, not below the
			// view.
			this.mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			this.mPopupWindow.update();
			if (mContext instanceof Activity) {
				backgroundAlpha(0.5f, (Activity) mContext);
			}
		} else {
			this.dismiss();
		}
	}

	public void setTimeData(DispTime result) {
		if (result != null) {
			try {
				mDisTime = result;
				mHour = result.todayhour;
				mHourAdapter = new NearbySelectTimeAdapter(mHour);
				lv_content.setAdapter(mHourAdapter);
				mHourAdapter.setOnSelectTimeAdapterListener(this);

				// An empty bookday list makes get(0) throw. The catch prints the error, which
				// leaves the hours bound but no day list.
				mDay = result.bookday.get(0);

				for (int i = 0; i < result.bookday.size(); i++) {
					DispDay day = new DispDay();
					// Only the first day is marked with ischecked "1", which matches mDay and the
					// today hours loaded above.
					if (i == 0) {
						day.ischecked = "1";
					} else {
						day.ischecked = "";
					}
					day.title = result.bookday.get(i);
					dayList.add(day);
				}
				mDayAdapter = new NearbySelectDayAdapter(context, dayList);
				lv_day.setAdapter(mDayAdapter);
				mDayAdapter.setOnNearbySelectDayAdapterListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/** 设置背景透明度 */
	private void backgroundAlpha(float bgAlpha, Activity mActivity) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mActivity.getWindow().setAttributes(lp);
	}

	public void setTimePopListener(IPopupWindowsConfirm listener) {
		mListener = listener;
	}

	/** 选择监听 */
	public interface IPopupWindowsConfirm {
		public void selectExpressTime(String timeStr);
	}

	@Override
	public void onSelectDayItemClick(String title, int pos) {
		
		mDay = title;
		// Position 0 is the first bookday and uses today's hours, while every other day uses
		// bookhour. A new adapter is built each time and registered again for slot clicks.
		if (pos == 0) {
			mHourAdapter = new NearbySelectTimeAdapter(mDisTime.todayhour);
			mHourAdapter.setOnSelectTimeAdapterListener(this);
			lv_content.setAdapter(mHourAdapter);
		} else {
			mHourAdapter = new NearbySelectTimeAdapter(mDisTime.bookhour);
			mHourAdapter.setOnSelectTimeAdapterListener(this);
			lv_content.setAdapter(mHourAdapter);
		}
		mHourAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSelectTimeItemClick(String title) {
		if (mListener != null) {

			// The day and slot are joined without a separator, so day "D1" and slot "10:00-11:00"
			// give "D110:00-11:00". Without a listener the tap is ignored and the sheet stays
			// open.
			String timeStr = mDay + title;
			mListener.selectExpressTime(timeStr);
			this.mPopupWindow.dismiss();
		}
	}
}
