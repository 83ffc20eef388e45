/*
 * Drop-down popup that lists the options of one category type as tappable text chips in a flow
 * layout. The constructor reads a JSON array cached in SharePreHome under "super_category" and
 * parses it into SuperCategoryData entries. It keeps the KeyValue list of the first entry whose
 * CategoryType matches. Each time showPopupWindow opens the popup, the chips are rebuilt from that
 * list. A chip tap dismisses the popup and hands that chip's SuperCategory to the listener.
 */
package cn.cylelia.app.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.module.superrebate.bean.SuperCategory;
import cn.cylelia.app.module.superrebate.bean.SuperCategoryData;
import cn.cylelia.app.utils.SharePreHome;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 按分类类型显示分类选项的PopWindow
 */
public class PopSuperCategory extends PopupWindow {

	private SuperCategoryListener mListener;
	private Context mContext;
	private final View view;
	private CustomFlowLayout mFlowLayout;
	private List<SuperCategory> mBeans;
	private List<SuperCategoryData> categoryDataList;

	public PopSuperCategory(Context context, int categoryType) {
		mContext = context;
		view = LayoutInflater.from(mContext).inflate(
				R.layout.pop_super_category, null);
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a background drawable set, so an outside touch
		// closes the popup.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		String superCategoryJson = SharePreHome.getHomeInstance(mContext)
				.getValue("super_category", "");
		// If the cached JSON is empty or no entry matches the type, mBeans stays null and the
		// popup opens with no chips.
		if (!TextUtils.isEmpty(superCategoryJson)) {
			categoryDataList = JSON.parseArray(superCategoryJson,
					SuperCategoryData.class);
			for (SuperCategoryData bean : categoryDataList) {
				if(categoryType==bean.CategoryType){
					mBeans = bean.KeyValue;
					break;
				}
			}
		}
	}

	/** 显示PopW */
	public void showPopupWindow(View view) {
		if (!this.isShowing()) {
			// Old chips are removed before rebuilding; without this, each show would append
			// another copy of every option.
			if (mFlowLayout != null) {
				mFlowLayout.removeAllViews();
			}
			setSuperData();
			this.showAsDropDown(view, 0, 0);
		} else {
			this.dismiss();
		}
	}

	private void setSuperData() {
		mFlowLayout = (CustomFlowLayout) view
				.findViewById(R.id.cfl_pop_superCategory_content);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are raw pixel values, not dp, and a single params object is shared by every
		// chip.
		params.leftMargin = 20;
		params.rightMargin = 0;
		params.topMargin = 30;
		params.bottomMargin = 0;

		if (mBeans == null) {
			return;
		}
		for (final SuperCategory item : mBeans) {
			TextView tv = new TextView(mContext);
			tv.setText(item.Value);
			tv.setTextSize(15);
			tv.setTextColor(mContext.getResources().getColor(
					R.color.color_check_button));
			tv.setBackgroundDrawable(mContext.getResources().getDrawable(
					R.drawable.bg_super_category));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup dismisses before notifying the listener.
					dismiss();
					if (mListener != null) {
						mListener.superCategoryItemClickListener(item);
					}
				}
			});
			mFlowLayout.addView(tv, params);
		}

	}

	public void setSuperOnItemClickListener(SuperCategoryListener listener) {
		this.mListener = listener;
	}

	public interface SuperCategoryListener {

		/** 分类选项点击处理事件 */
		public void superCategoryItemClickListener(SuperCategory tabEntity);

	}

}
