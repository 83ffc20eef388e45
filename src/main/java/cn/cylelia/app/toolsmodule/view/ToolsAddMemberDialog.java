/*
 * Shows a centred dialog that collects a partner code and a store code and hands them to a
 * caller-supplied listener. The constructor inflates the layout and wires both buttons to this
 * dialog's onClick. Cancel only dismisses. Confirm trims both fields, checks them and then calls
 * the listener. The dialog never closes itself after a successful confirm, so the listener has to
 * dismiss it.
 */
package cn.cylelia.app.toolsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.ToastUtil;

/**
 * 工具首页 添加合伙人、门店
 */
public class ToolsAddMemberDialog extends Dialog implements OnClickListener{

	/**
	 * Kept so that onClick can hide the soft keyboard and show validation toasts.
	 */
	private Context mContext;
	private EditText et_hhr_code,et_store_code;
	/**
	 * Stays null until setOnClickButtonListener is called; while it is null, confirm does nothing.
	 */
	private OnClickButtonListener mOnClickButtonListener;

	public ToolsAddMemberDialog(Context context) {
		this(context, true);
	}

	/**
	 * The cancelable flag only controls closing by a touch outside the dialog; it does not change
	 * back-key cancelling.
	 */
	public ToolsAddMemberDialog(Context context, boolean cancelable) {
		super(context, R.style.common_dialog);
		mContext = context;
		setCanceledOnTouchOutside(cancelable);
		// Must run before any click can arrive, because onClick reads the two EditText fields that
		// are looked up here.
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	private void loadLayout() {
		setContentView(R.layout.dialog_tools_add_member);
		et_hhr_code = (EditText) findViewById(R.id.et_dialog_tools_add_hhr_code);
		et_store_code = (EditText) findViewById(R.id.et_dialog_tools_add_store_code);
		findViewById(R.id.tv_dialog_tools_add_cancle).setOnClickListener(this);
		findViewById(R.id.tv_dialog_tools_add_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before either button is handled, including when validation fails.
		DialogUtil.hideDialogSoftInputFromWindow(mContext,this);
		switch (v.getId()) {
		case R.id.tv_dialog_tools_add_cancle:
			dismiss();
			break;
		case R.id.tv_dialog_tools_add_confirm:
			// With no listener set, confirm skips validation entirely and leaves the dialog open.
			if(null != mOnClickButtonListener) {
				String hhrCode = et_hhr_code.getText().toString().trim();
				String storeCode = et_store_code.getText().toString().trim();
				// The partner code is checked before the store code, so when both are blank only
				// the partner prompt appears; the early return keeps the dialog open for
				// correction.
				if(TextUtils.isEmpty(hhrCode)){
					ToastUtil.showText(mContext,"请输入合伙人编号");
					return;
				}
				if(TextUtils.isEmpty(storeCode)){
					ToastUtil.showText(mContext,"请输入门店编号");
					return;
				}
				// The store code is passed first and the partner code second, which is the reverse
				// of the order they are read.
				mOnClickButtonListener.onAddClick(storeCode,hhrCode);
			}
			break;
		}
	}

	public void setOnClickButtonListener(OnClickButtonListener mOnClickButtonListener) {
		this.mOnClickButtonListener = mOnClickButtonListener;
	}

	/**
	 * 点击确定  要干的事
	 */
	public interface OnClickButtonListener {
		/**
		 * 点击确认添加
		 */
		public void onAddClick(String storeCode,String hhrCode);
	}
}
