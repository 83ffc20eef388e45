/*
 * Shows a two-button dialog that passes the tapped button to a listener and then closes. Until a
 * listener is set, both buttons do nothing. When constructed with back set to false, neither an
 * outside touch nor the back key closes it.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;

/**
 * 提现选择对话框
 * 
 */
public class GetCashRealNameDialog extends Dialog implements View.OnClickListener {
	private TextView tv_btnLeft;
	private TextView tv_btnRight;
	private OnClickButtonListener mOnClickButtonListener;
	private boolean isBackAvailable = true;
	private Context mContext;

	public GetCashRealNameDialog(Context context) {
		this(context, true);
	}

	public GetCashRealNameDialog(Context context, boolean back) {
		super(context, R.style.common_dialog);
		mContext = context;
		isBackAvailable = back;
		setCanceledOnTouchOutside(back);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	private void loadLayout() {
		setContentView(R.layout.dialog_get_cash_real_name);
		tv_btnLeft = (TextView) findViewById(R.id.dialogCommon_tv_btnLeft);
		tv_btnRight = (TextView) findViewById(R.id.dialogCommon_tv_btnRight);
		tv_btnLeft.setOnClickListener(this);
		tv_btnRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// dismiss runs after the callback and is skipped when there is no listener, so the dialog
		// then stays open.
		case R.id.dialogCommon_tv_btnLeft:
			if (mOnClickButtonListener != null) {
				mOnClickButtonListener.onClickButtonLeft();
				dismiss();
			}
			break;
		case R.id.dialogCommon_tv_btnRight:
			if (mOnClickButtonListener != null) {
				mOnClickButtonListener.onClickButtonRight();
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	public GetCashRealNameDialog setOnClickButtonListener(OnClickButtonListener clickbuttonListener) {
		mOnClickButtonListener = clickbuttonListener;
		return GetCashRealNameDialog.this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return !isBackAvailable;
		}
		return super.onKeyDown(keyCode, event);
	}

	public interface OnClickButtonListener {
		void onClickButtonRight();

		void onClickButtonLeft();
	}
}
