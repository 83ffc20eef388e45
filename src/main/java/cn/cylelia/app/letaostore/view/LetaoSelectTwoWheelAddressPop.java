/*
 * Shows a bottom popup with two linked wheels for choosing a province and then one of its cities,
 * and reports the choice to a listener. The caller passes the province list to handleAllCityData,
 * which fills the province wheel and selects the first entry. Each province change replaces the
 * city list and city wheel adapter and selects the first city. The selected province and city are
 * held in fields until a confirm tap copies them into the result strings and calls the listener.
 */
package cn.cylelia.app.letaostore.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.cylelia.app.R;
import cn.cylelia.app.module.my.adapter.ListWheelAdapter;
import cn.cylelia.app.module.my.bean.City;
import cn.cylelia.app.module.my.bean.Province;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class LetaoSelectTwoWheelAddressPop extends PopupWindow implements View.OnClickListener{

	private Context mContext;
	private View convertView;
	
	private WheelView wv_province, wv_city;
	private List<Province> mProvinceList;
	private Province mProvince;
	private List<City> mCityList;
	private City mCity;
	
	/**
	 * The four result strings persist across confirms, so a confirm with no province selected
	 * reports whatever the previous confirm stored, which is empty on first use.
	 */
	private String mProcinceStr = "";
	private String mCityStr = "";
	private String mProcinceCode = "";
	private String mCityCode = "";
	
	private OnPopListener mListener;
	
	private int mUseType; 		//调用该窗口的界面
	
	public LetaoSelectTwoWheelAddressPop(Context context, int useType) {
		mUseType = useType;
		mContext = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.layout_wheel_two, null);
		setContentView(convertView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// With the popup unfocusable and outside touches not handled, tapping outside does not
		// close it; the top area view handles those taps instead.
		setFocusable(false);
		setOutsideTouchable(false);
		// A zero colour gives a transparent background, which PopupWindow needs to draw the
		// content and play the animation style.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.popup_window_anim_style);  
		init();
	}

	private void init() {
		convertView.findViewById(R.id.view_pop_top).setOnClickListener(this);
		convertView.findViewById(R.id.wheelTwo_tv_close).setOnClickListener(this);
		convertView.findViewById(R.id.wheelTwo_tv_finish).setOnClickListener(this);
		wv_province = (WheelView) convertView.findViewById(R.id.wheelTwo_wv_1);
        wv_province.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_province.setWheelBackground(R.color.comon_guess_like_bg);
        wv_city = (WheelView) convertView.findViewById(R.id.wheelTwo_wv_2);
        wv_city.setWheelForeground(R.drawable.wheelview_center_item_cover);
        wv_city.setWheelBackground(R.color.comon_guess_like_bg);
		
        // Scrolling either wheel only updates the in-memory selection; nothing reaches the
        // listener until a confirm tap.
        wv_province.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				onProvinceSelected(newValue);
			}
		});
        wv_city.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				onCitySelected(newValue);
			}
		});
	}
	
	//处理全国城市数据
	public void handleAllCityData(List<Province> provinceList) {
		 mProvinceList = provinceList;
		 
		 wv_province.setViewAdapter(new ListWheelAdapter<Province>(mContext, mProvinceList));
		 // Starting at index 0 makes the first province and its first city the default selection;
		 // an empty or null list takes the reset branch instead.
		 onProvinceSelected(0);
	} 
	
	/**
     * 处理省切换
     * 
     * @param position
     */
    private void onProvinceSelected(int position) {
    	// Any index that is -1, out of range or used before a list is set clears the province, its
    	// cities and the city selection.
    	if (mProvinceList != null && position != -1 && position < mProvinceList.size()) {
    		wv_province.setCurrentItem(position);
        	mProvince = mProvinceList.get(position);
        	// The city list comes straight from the province's items, so a province with null or
        	// empty items leaves no city selected.
        	mCityList = mProvince.items;
        	onCitySelected(0);
		} else {
			wv_province.setCurrentItem(-1);
			mProvince = null;
			mCityList = null;
			onCitySelected(-1);
		}
    	// The city adapter is rebuilt on every province change, including with a null list after a
    	// reset.
    	wv_city.setViewAdapter(new ListWheelAdapter<City>(mContext, mCityList));
	}
    
    /**
     * 处理城市切换
     * 
     * @param position
     */
    private void onCitySelected(int position) {
    	// Same guard as for provinces: a null list, -1 or an index at or past the size leaves
    	// mCity null.
    	if (mCityList != null && position != -1 && position < mCityList.size()) {
    		wv_city.setCurrentItem(position);
    		mCity = mCityList.get(position);
		} else {
			wv_city.setCurrentItem(-1);
			mCity = null;
		}
	}
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_pop_top:
		// A tap on the top area confirms exactly like the finish button.
		case R.id.wheelTwo_tv_finish:
			if (mProvince != null && mCity != null) {
				mProcinceCode = String.valueOf(mProvince.id);
				mProcinceStr = mProvince.name;
				mCityCode = String.valueOf(mCity.id);
				mCityStr = mCity.name;
			} else if (mProvince != null) {
				mProcinceCode = String.valueOf(mProvince.id);
				mProcinceStr = mProvince.name;
				mCityCode = "";
				mCityStr = "";
			}
			if (mListener != null) {
				mListener.onSelectAddress(mProcinceStr, mCityStr, mProcinceCode, mCityCode);
			}
			dismiss();
			break;
		// Close dismisses without updating the results or calling the listener.
		case R.id.wheelTwo_tv_close:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	public void show() {
		// Shown at the bottom edge with zero offsets; convertView only supplies the window token
		// here.
		showAtLocation(convertView, Gravity.BOTTOM, 0, 0);
	}
	
	public void setOnPopListener(OnPopListener listener) {
		mListener = listener;
	}
	public interface OnPopListener {
		public void onSelectAddress(String provinceStr, String cityStr, String provincecCode, String cityCode);
	}
}
