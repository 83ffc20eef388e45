/*
 * Shows a full-screen popup with year and month wheels, plus a day wheel unless the show type is
 * 2, all preset to today's date. The constructor inflates the layout, configures the window and
 * then calls init, which binds the pickers and sets their ranges. showPopupWindow toggles the
 * popup. Tapping the finish button or the top area reads the wheels, formats the values as
 * zero-padded strings, passes them with both type codes to the listener from
 * setOnSelectDatePopListener, and dismisses; the close button only dismisses.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import zjdg.common.view.numberpicker.NumberPicker;

public class PopSelectDateNew extends PopupWindow implements OnClickListener, NumberPicker.OnScrollListener{
	private View convertView;
	private NumberPicker numpk_year,numpk_month,numpk_day;
	private Context mContext;
	private RelativeLayout rl_numpk_day;
	private int mShowType=1;//1、年月日 2、年月
	/**
	 * The popup never reads this value itself; it is only passed back unchanged to the listener on
	 * finish.
	 */
	private int mDataType=1;
	private OnSelectDatePopListener mListener;
	
	public PopSelectDateNew(Context context,int show_type,int data_type) {
		mShowType = show_type;
		mDataType=data_type;
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.layout_pop_select_date_new, null);
		setContentView(convertView);
		
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// With focus and outside touch both off, touches outside the content do not dismiss the
		// popup; only the top area and the two buttons close it.
		this.setFocusable(false);
		this.setOutsideTouchable(false);
		this.update();
		// A fully transparent background, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.popup_animation);
		init();
	}

	private void init() {
		numpk_year = (NumberPicker) convertView.findViewById(R.id.pop_numpk_year);
		numpk_month = (NumberPicker) convertView.findViewById(R.id.pop_numpk_month);
		numpk_day = (NumberPicker) convertView.findViewById(R.id.pop_numpk_day);
		rl_numpk_day=(RelativeLayout)convertView.findViewById(R.id.rl_numpk_day);
		convertView.findViewById(R.id.view_top).setOnClickListener(this);
		convertView.findViewById(R.id.pop_select_data_tv_finish).setOnClickListener(this);
		convertView.findViewById(R.id.pop_select_data_tv_close).setOnClickListener(this);
		
		// Today's date is formatted as "yyyy", "MM" and "dd" and parsed back to ints. "MM" is
		// 1-based, which matches the 1–12 month wheel.
		Date nowdate = new Date();
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        
        String year = yearFormat.format(nowdate);
        String month = monthFormat.format(nowdate);
        String day = dayFormat.format(nowdate); 
        
        int nowyear=Integer.parseInt(year);
        int nowmonth=Integer.parseInt(month);
        int nowday=Integer.parseInt(day);
		numpk_year.setMaxValue(nowyear);
		// If the current year is Y, the wheel offers Y-20 through Y, 21 values in all, and no
		// future years.
		numpk_year.setMinValue(nowyear-20);
		numpk_year.setValue(nowyear);
		numpk_year.setFocusable(false);
		numpk_year.setFocusableInTouchMode(false);
		numpk_year.setOnScrollListener(this);
		
		numpk_month.setMaxValue(12);
		numpk_month.setMinValue(1);
		numpk_month.setValue(nowmonth);
		numpk_month.setFocusable(false);
		numpk_month.setFocusableInTouchMode(false);
		numpk_month.setOnScrollListener(this);
		
		// Show type 2 hides the day column. Its picker is then left unconfigured and is never read
		// on finish.
		if(mShowType==2){
			rl_numpk_day.setVisibility(RelativeLayout.GONE);
		}else{
			// The day range is 1–31 for every month; on finish the picked value is capped to the
			// last day of the picked month.
			numpk_day.setMaxValue(31);
			numpk_day.setMinValue(1);
			numpk_day.setValue(nowday);
			numpk_day.setFocusable(false);
			numpk_day.setFocusableInTouchMode(false);
			numpk_day.setOnScrollListener(this);
			rl_numpk_day.setVisibility(RelativeLayout.VISIBLE);
		}
		
	}
	
	public void showPopupWindow() {
		if (!this.isShowing()) {
			// The popup is placed at the window origin, and with MATCH_PARENT in both directions
			// it covers the whole screen.
			this.showAtLocation(convertView, Gravity.NO_GRAVITY, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		numpk_year.getValue();
		numpk_month.getValue();
		numpk_day.getValue();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// A tap on the top area counts as finishing, not cancelling, so it reports the current
		// wheel values like the finish button.
		case R.id.view_top:
		case R.id.pop_select_data_tv_finish:
			int pickYear=numpk_year.getValue();
			String pickStrMonth=String.valueOf(numpk_month.getValue());
			// A single-digit month gets a leading zero so the month string is always two
			// characters: 3 becomes "03" and 11 stays "11".
			pickStrMonth=2!=pickStrMonth.length()?"0"+pickStrMonth:pickStrMonth;
			if(mListener!=null){
				if(1==mShowType){
					// The calendar is cleared and set to the first of the picked month, so
					// getActualMaximum gives that month's real length. The month is passed
					// 0-based, hence the -1.
					Calendar pickCal=Calendar.getInstance();
					pickCal.clear();
					pickCal.set(pickYear, numpk_month.getValue()-1, 1);
					// If the day wheel is at 31 and the picked month is February of a non-leap
					// year, min(31, 28) = 28 and the day string is "28". Day 5 in any month
					// becomes "05".
					String pickStrDay=String.valueOf(Math.min(numpk_day.getValue(), pickCal.getActualMaximum(Calendar.DAY_OF_MONTH)));
					pickStrDay=2!=pickStrDay.length()?"0"+pickStrDay:pickStrDay;
					mListener.onSelectDatePopClick(String.valueOf(pickYear), pickStrMonth, pickStrDay,mShowType,mDataType);
				}else{
					// In year-month mode the day string is empty.
					mListener.onSelectDatePopClick(String.valueOf(pickYear), pickStrMonth, "",mShowType,mDataType);
				}
			}
			// The popup dismisses after the finish branch whether or not a listener is set.
			dismiss();
			break;
		case R.id.pop_select_data_tv_close:
			dismiss();
			break;
		default:
			break;
		}
	}
	

	public void setOnSelectDatePopListener(OnSelectDatePopListener listener) {
		this.mListener = listener;
	}

	public interface OnSelectDatePopListener {
		/**
		 * 点击完成按钮
		 */
		public void onSelectDatePopClick(String pickStrYear, String pickStrMonth,String pickStrDay,int showType,int dataType);
		
	}
}
