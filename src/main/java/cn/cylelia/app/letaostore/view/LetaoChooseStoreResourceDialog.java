/*
 * Shows up to six tappable source images built from a list of tags, along with a close button. For
 * type 1 it also shows a check toggle that saves a flag in home preferences. Tapping a source
 * passes its tag to the listener and dismisses the dialog. The whole view is built in the
 * constructor from type and filterList, so later changes to those values are not reflected. The
 * listener must be set before any source can be tapped.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.SharePreHome;

import java.util.List;

public class LetaoChooseStoreResourceDialog extends Dialog implements View.OnClickListener {
	private ImageView iv_title;
	private ImageView iv_menu_one;
	private ImageView iv_menu_two;
	private ImageView iv_menu_three;
	private ImageView iv_menu_four;
	private ImageView iv_menu_five;
	private ImageView iv_menu_six;
	private ImageView iv_check;
	private OnClickButtonListener mOnClickButtonListener;
	private boolean isBackAvailable = true;
	private Context mContext;
	/**
	 * Tags are shown by position and only the first six are read; a null list makes construction
	 * throw when the loop calls size().
	 */
	private List<String> mFilterList;
	private int mType;
	/**
	 * Starts false for every new dialog whatever an earlier one saved, so the first tap on the
	 * toggle always stores "1".
	 */
	private boolean mCheckStatus = false;

	public LetaoChooseStoreResourceDialog(Context context, int type, List<String> filterList) {
		this(context, true, type, filterList);
	}

	public LetaoChooseStoreResourceDialog(Context context, boolean back, int type, List<String> filterList) {
		super(context, R.style.common_activity_dialog);
		mType = type;
		mFilterList = filterList;
		mContext = context;
		isBackAvailable = back;
		setCanceledOnTouchOutside(back);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	private void loadLayout() {
		setContentView(R.layout.dialog_letao_choose_store_resource);
		iv_title = (ImageView) findViewById(R.id.iv_letao_dialog_choose_store_resource_title);
		iv_menu_one = (ImageView) findViewById(R.id.iv_letao_dialog_choose_store_menu_one);
		iv_menu_two = (ImageView) findViewById(R.id.iv_letao_dialog_choose_store_menu_two);
		iv_menu_three = (ImageView) findViewById(R.id.iv_letao_dialog_choose_store_menu_three);
		iv_menu_four = (ImageView) findViewById(R.id.iv_letao_dialog_choose_store_menu_four);
		iv_menu_five = (ImageView) findViewById(R.id.iv_letao_dialog_choose_store_menu_five);
		iv_menu_six = (ImageView) findViewById(R.id.iv_letao_dialog_choose_store_menu_six);
		iv_check = (ImageView) findViewById(R.id.iv_letao_dialog_choose_store_check);
		iv_check.setOnClickListener(this);
		findViewById(R.id.iv_dialog_close).setOnClickListener(this);
		// Both branches set the same title image; only the check toggle's visibility depends on
		// type.
		if (1 == mType) {
			iv_title.setImageResource(R.drawable.ic_letao_dialog_choose_store_resource_title);
			iv_check.setVisibility(View.VISIBLE);
		} else {
			iv_title.setImageResource(R.drawable.ic_letao_dialog_choose_store_resource_title);
			iv_check.setVisibility(View.GONE);
		}
		// All six slots start hidden and only a recognized tag shows one, so an empty list leaves
		// just the title, the close button and, for type 1, the toggle.
		iv_menu_one.setVisibility(View.GONE);
		iv_menu_two.setVisibility(View.GONE);
		iv_menu_three.setVisibility(View.GONE);
		iv_menu_four.setVisibility(View.GONE);
		iv_menu_five.setVisibility(View.GONE);
		iv_menu_six.setVisibility(View.GONE);
		// Position picks the slot: list entry i goes to slot i+1. An unknown tag leaves its slot
		// hidden and later tags do not move up, so [tb, x, jd] shows slots one and three.
		for (int i = 0; i < mFilterList.size(); i++) {
			if (i == 0) {
				setImageViewData(mFilterList.get(0), iv_menu_one);
			} else if (1 == i) {
				setImageViewData(mFilterList.get(1), iv_menu_two);
			} else if (2 == i) {
				setImageViewData(mFilterList.get(2), iv_menu_three);
			} else if (3 == i) {
				setImageViewData(mFilterList.get(3), iv_menu_four);
			} else if (4 == i) {
				setImageViewData(mFilterList.get(4), iv_menu_five);
			} else if (5 == i) {
				setImageViewData(mFilterList.get(5), iv_menu_six);
			}
		}
	}

	/**
	 * For the six known tags this sets the matching image, stores the tag for onClick to read, and
	 * shows the view with this dialog as its click listener. Any other string leaves the view
	 * hidden and with no click listener.
	 */
	private void setImageViewData(String resource, ImageView iv) {
		if ("tb".equals(resource)) {
			iv.setImageResource(R.drawable.ic_letao_dialog_choose_store_resource_tb);
			iv.setTag(resource);
			iv.setVisibility(View.VISIBLE);
			iv.setOnClickListener(this);
		} else if ("jd".equals(resource)) {
			iv.setImageResource(R.drawable.ic_letao_dialog_choose_store_resource_jd);
			iv.setTag(resource);
			iv.setVisibility(View.VISIBLE);
			iv.setOnClickListener(this);
		} else if ("pdd".equals(resource)) {
			iv.setImageResource(R.drawable.ic_letao_dialog_choose_store_resource_pdd);
			iv.setTag(resource);
			iv.setVisibility(View.VISIBLE);
			iv.setOnClickListener(this);
		} else if ("zjhot".equals(resource)) {
			iv.setImageResource(R.drawable.ic_letao_dialog_choose_store_resource_zj);
			iv.setTag(resource);
			iv.setVisibility(View.VISIBLE);
			iv.setOnClickListener(this);
		} else if ("ssm".equals(resource)) {
			iv.setImageResource(R.drawable.ic_dialog_choose_store_resource_ssm);
			iv.setTag(resource);
			iv.setVisibility(View.VISIBLE);
			iv.setOnClickListener(this);
		} else if ("jx".equals(resource)) {
			iv.setImageResource(R.drawable.ic_dialog_choose_store_resource_jx);
			iv.setTag(resource);
			iv.setVisibility(View.VISIBLE);
			iv.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_letao_dialog_choose_store_menu_one:
		case R.id.iv_letao_dialog_choose_store_menu_two:
		case R.id.iv_letao_dialog_choose_store_menu_three:
		case R.id.iv_letao_dialog_choose_store_menu_four:
		case R.id.iv_letao_dialog_choose_store_menu_five:
		case R.id.iv_letao_dialog_choose_store_menu_six:
			// Only slots with a recognized tag get this click listener, so getTag is always set
			// here. mOnClickButtonListener is called without a null check, so it has to be set
			// first.
			mOnClickButtonListener.onChooseClick(v.getTag().toString());
			dismiss();
			break;
		case R.id.iv_letao_dialog_choose_store_check:
			// Checking writes "1" to first_choose_store_resource and unchecking writes an empty
			// string; the dialog stays open either way.
			if (!mCheckStatus) {
				mCheckStatus = true;
				iv_check.setImageResource(R.drawable.ic_letao_dialog_choose_store_resource_checked);
				SharePreHome.getHomeInstance(mContext).setValue("first_choose_store_resource", "1");
			} else {
				mCheckStatus = false;
				iv_check.setImageResource(R.drawable.ic_letao_dialog_choose_store_resource_check_nor);
				SharePreHome.getHomeInstance(mContext).setValue("first_choose_store_resource", "");
			}
			break;
		// Closing gives the listener no callback.
		case R.id.iv_dialog_close:
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface OnClickButtonListener {
		void onChooseClick(String resource);
	}

	public LetaoChooseStoreResourceDialog setOnClickButtonListener(OnClickButtonListener clickbuttonListener) {
		mOnClickButtonListener = clickbuttonListener;
		return LetaoChooseStoreResourceDialog.this;
	}

}
