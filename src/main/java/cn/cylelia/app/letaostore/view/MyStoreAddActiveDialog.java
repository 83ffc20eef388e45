/*
 * Shows a centered dialog that either edits a store name or adds a store activity, chosen by the
 * type passed to the constructor, where 2 selects activity mode and any other value selects name
 * mode. The constructor stores the type before building the layout, and the layout hides or shows
 * the activity content row and sets the title and hints to match. Callers can prefill the fields
 * through the two setters. On submit, the dialog checks the required fields and hands the trimmed
 * text to the registered listener.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.ToastUtil;

/**
 * 修改店铺信息弹框
 * type 1.修改店铺名称，2.添加店铺活动
 */
public class MyStoreAddActiveDialog extends Dialog implements
		View.OnClickListener {

	/**
	 * Submit only reads, checks and reports input when this is set; without it, the submit button
	 * does nothing.
	 */
	private OnClickButtonListener mOnClickButtonListener;
	private boolean isBackAvailable = true;
	private Context mContext;
	//弹框类型 1.修改店铺名称，2.添加店铺活动
	private int mUpdateStoreInfoType = 1;
	
	private TextView tv_title;
	private EditText et_active;
	private LinearLayout ll_add_active;
	private EditText et_active_content;
	private CheckBox cb_show;

	/**
	 * isAvailable decides whether a touch outside the dialog cancels it.
	 */
	public MyStoreAddActiveDialog(Context context,
			boolean isAvailable, int updateStoreInfoType) {
		super(context, R.style.common_activity_dialog);
		mContext = context;
		mUpdateStoreInfoType = updateStoreInfoType;
		isBackAvailable = isAvailable;
		this.setCanceledOnTouchOutside(isAvailable);
		// Must run after mUpdateStoreInfoType is assigned, because loadLayout branches on it to
		// pick the title, hints and visible rows.
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	public MyStoreAddActiveDialog(Context context,
			int updateStoreInfoType) {
		this(context, true, updateStoreInfoType);
	}

	/**
	 * 加载布局
	 */
	private void loadLayout() {
		setContentView(R.layout.dialog_my_store_add_active);
		tv_title = (TextView) findViewById(R.id.tv_share_store_title);
		et_active = (EditText) findViewById(R.id.et_letao_store_active);
		findViewById(R.id.tv_letao_store_submit_btn).setOnClickListener(this);
		findViewById(R.id.iv_dialog_close).setOnClickListener(this);
		ll_add_active = (LinearLayout) findViewById(R.id.ll_share_store_add_active);
		et_active_content = (EditText) findViewById(R.id.et_letao_store_active_content);
		cb_show = (CheckBox) findViewById(R.id.cb_share_store_show);
		
		// Only the value 2 selects activity mode, so 0, 1 or any other value gets the store-name
		// layout.
		if(2 == mUpdateStoreInfoType) {//添加店铺活动
			ll_add_active.setVisibility(View.VISIBLE);
			tv_title.setText("店铺活动");
			et_active.setHint("请输入活动标题（不超过4个字）");
			et_active_content.setHint("请输入活动内容（不超过20个字）");
		} else {
			ll_add_active.setVisibility(View.GONE);
			tv_title.setText("请输入您的店铺名称");
			et_active.setHint("请输入店铺名称（不超过10个字）");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_letao_store_submit_btn://提交按钮
			// Checks and toasts also sit inside this test, so empty fields go unreported when no
			// listener is registered.
			if(null != mOnClickButtonListener) {
				String store_name = et_active.getText().toString().trim();
				String active_content = et_active_content.getText().toString().trim();
				String is_show = "";
				if(2 == mUpdateStoreInfoType) {//添加店铺活动
					if(TextUtils.isEmpty(store_name)){
						ToastUtil.showText(mContext, "请输入活动标题");
						return;
					}
					if(TextUtils.isEmpty(active_content)){
						ToastUtil.showText(mContext, "请输入活动内容");
						return;
					}
					// A checked box is sent as "0" and an unchecked box as "1", the reverse of how
					// setUpdateActiveInfo reads is_show.
					is_show = cb_show.isChecked()?"0":"1";
					// Both branches pass 1 as the type. The dialog is not dismissed here, so the
					// caller decides when to close it.
					mOnClickButtonListener.onClickButtonSubmit(1, store_name, active_content, is_show);
				} else {
					if(TextUtils.isEmpty(store_name)){
						ToastUtil.showText(mContext, "请输入店铺名称");
						return;
					}
					// Name mode sends empty strings for the activity content and the show flag.
					mOnClickButtonListener.onClickButtonSubmit(1, store_name, "", "");
				}
			}
			break;
			
		case R.id.iv_dialog_close://关闭
			dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 页面赋值
	 */
	public void setUpdateStoreName(String store_name) {
		// A null or empty name leaves the field as it is. Otherwise the cursor moves to the end of
		// the text.
		if(!TextUtils.isEmpty(store_name)) {
			et_active.setText(store_name);
			et_active.setSelection(store_name.length());
		}
	}
	
	/**
	 *  页面赋值
	 */
	public void setUpdateActiveInfo(String active_title,String active_content,int is_show) {
		if(!TextUtils.isEmpty(active_title)){
			et_active.setText(active_title);
			et_active.setSelection(active_title.length());
		}
		if(!TextUtils.isEmpty(active_content)){
			et_active_content.setText(active_content);
			et_active_content.setSelection(active_content.length());
		}
		// is_show 1 unchecks the box and any other value checks it. Loading 1 and submitting
		// without changes therefore sends "1" back.
		if(1 == is_show) {
			cb_show.setChecked(false);
		} else {
			cb_show.setChecked(true);
		}
	}

	public void setOnClickButtonListener(
			OnClickButtonListener onClickButtonListener) {
		mOnClickButtonListener = onClickButtonListener;
	}

	public interface OnClickButtonListener {
		//storeName:店铺名称或活动标题；active_content：活动内容，is_show：是否展示
		void onClickButtonSubmit(int type, String storeName,String active_content, String is_show);
	}
}
