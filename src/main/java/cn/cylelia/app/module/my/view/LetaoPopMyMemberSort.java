/*
 * Drop-down menu with two sort options that reports the choice to a listener and closes. Option
 * one sends type "1" and option two sends type "2", each with its title. setMenuColor marks the
 * active option, and showPopupWindow opens the menu under a view or closes it if it is already
 * showing.
 */
package cn.cylelia.app.module.my.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;

@SuppressWarnings("deprecation")
public class LetaoPopMyMemberSort extends PopupWindow implements View.OnClickListener {
	
	private OnPopClickListener mListener;
	private View conentView;
	
	private TextView tv_menu_one;
	private TextView tv_menu_two;

	public LetaoPopMyMemberSort(final Context context,OnPopClickListener listener) {
		mListener = listener;
		LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.pop_letao_my_member_sort, null);
		int w = ViewGroup.LayoutParams.WRAP_CONTENT;
		int h = ViewGroup.LayoutParams.WRAP_CONTENT;
		setContentView(conentView);
		setWidth(w);
		setHeight(h);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// A fully transparent background is set together with outside-touchable, which lets a
		// touch outside the popup close it.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		init();
	}

	private void init() {
		tv_menu_one = (TextView)conentView.findViewById(R.id.tv_pop_letao_my_member_sort_menu_one);
		tv_menu_two = (TextView)conentView.findViewById(R.id.tv_pop_letao_my_member_sort_menu_two);
		tv_menu_one.setOnClickListener(this);
		tv_menu_two.setOnClickListener(this);
	}
	
	/**
	 * Only "1" highlights the first option; any other value, null included, highlights the second.
	 */
	public void setMenuColor(String type){
		if ("1".equals(type)) {
			tv_menu_one.setTextColor(Color.parseColor("#fd4b0f"));
			tv_menu_two.setTextColor(Color.parseColor("#333333"));
		}else{
			tv_menu_one.setTextColor(Color.parseColor("#333333"));
			tv_menu_two.setTextColor(Color.parseColor("#fd4b0f"));
		}
	}
	
	/**
	 * Horizontal offset is half the parent's layout width; with WRAP_CONTENT (-2) integer division
	 * gives -1, and with MATCH_PARENT (-1) it gives 0.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);
		} else {
			this.dismiss();
		}
	}

	/**
	 * The listener is told of the choice before the popup is dismissed; mListener is used here
	 * without a null check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pop_letao_my_member_sort_menu_one:
			mListener.onPopMenuClick("1", "注册时间");
			dismiss();
			break;
		case R.id.tv_pop_letao_my_member_sort_menu_two:
			mListener.onPopMenuClick("2", "佣金排名");
			dismiss();
			break;
		}
	}
	
    public interface OnPopClickListener{
		void onPopMenuClick(String type, String title);
	}
}
