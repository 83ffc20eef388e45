/*
 * Dialog for adding a store coupon of one of two kinds: a fixed deduction (type 1) or a discount
 * rate (type 2), from which the deducted money is computed against the goods price. Tapping a row
 * picks the type and ticks only its checkbox. Each field's watcher trims bad input and writes the
 * resulting money into mCouponMoney and tv_money. The left button refreshes mCouponMoney from the
 * chosen type's field, hands it to the listener and closes; the right button only closes.
 */
package cn.cylelia.app.module.cart.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;

public class AddStoreCouponDialog extends Dialog implements android.view.View.OnClickListener {
    private Context mContext;
	private CheckBox cb_one, cb_two;
	private EditText et_one, et_two;
	private TextView tv_money;
	/**
	 * 0 means no type chosen, 1 is the fixed amount and 2 the discount rate; only the row clicks
	 * change it.
	 */
	private int mType = 0;
	private double mStoreGoodPrice;
	/**
	 * Money passed to the listener, shared by both watchers; it is "0" when a field is empty or
	 * formatting fails.
	 */
	private String mCouponMoney = "";
	
	public AddStoreCouponDialog(Context context,double storeGoodPrice) {
		super(context, R.style.common_dialog);
		mContext = context;
		mStoreGoodPrice = storeGoodPrice;
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}

	private void loadLayout() {
		setContentView(R.layout.dialog_add_store_coupon);
		findViewById(R.id.dialogCommon_tv_btnLeft).setOnClickListener(this);
		findViewById(R.id.dialogCommon_tv_btnRight).setOnClickListener(this);
		
		cb_one = (CheckBox) findViewById(R.id.cb_dialog_add_store_type_one);
		cb_two = (CheckBox) findViewById(R.id.cb_dialog_add_store_type_two);
		
		et_one = (EditText) findViewById(R.id.et_dialog_add_store_type_one);
		et_two = (EditText) findViewById(R.id.et_dialog_add_store_type_two);
		et_one.addTextChangedListener(mCouponTextWatcher);
		et_two.addTextChangedListener(mDiscountTextWatcher);
		
		tv_money = (TextView) findViewById(R.id.tv_dialog_add_store_money);
		
		findViewById(R.id.liear_dialog_add_store_type_one).setOnClickListener(this);
		findViewById(R.id.liear_dialog_add_store_type_two).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialogCommon_tv_btnLeft:// 按钮一
			// Both watchers write the same mCouponMoney, so the chosen type's watcher is run again
			// here to make sure the value comes from that field and not from the one edited last.
			if (1==mType) {
				if (StringUtil.isNumeric(et_one.getText().toString().trim())) {
					mCouponTextWatcher.afterTextChanged(et_one.getText());
				}else {
					ToastUtil.showText(mContext, "请输入有效数字！");
					return;
				}
			}else if (2==mType) {
				if (StringUtil.isNumeric(et_two.getText().toString().trim())) {
					mDiscountTextWatcher.afterTextChanged(et_two.getText());
				}else {
					ToastUtil.showText(mContext, "请输入有效数字！");
					return;
				}
			}else {
				ToastUtil.showText(mContext, "请选择优惠方案！");
				return;
			}
			
			// The dialog is dismissed only when a listener is set; without one both buttons leave
			// it open.
			if (mOnClickButtonListener != null) {
				mOnClickButtonListener.onClickButtonLeft(mCouponMoney);
				dismiss();
			}
			break;
		case R.id.dialogCommon_tv_btnRight:// 按钮二
			if (mOnClickButtonListener != null) {
				dismiss();
			}
			break;
		case R.id.liear_dialog_add_store_type_one:
			mType = 1;
			cb_one.setChecked(true);
			cb_two.setChecked(false);
			break;
		case R.id.liear_dialog_add_store_type_two:
			mType = 2;
			cb_one.setChecked(false);
			cb_two.setChecked(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 输入金额(抵用型)
	 */
	private TextWatcher mCouponTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String amount = s.toString();
			if (TextUtils.isEmpty(amount)) {
				mCouponMoney = "0";
			}else {
				int length = amount.length();
				int pointPosition = amount.indexOf(".");
				if (pointPosition < 0) {
					// Whole numbers are capped at eight digits, and an eight-digit value other
					// than 10000000 loses its last digit, e.g. "12345678" becomes "1234567".
					if (length == 8 && !amount.equals("10000000")) {
						s.delete(length - 1, length);
					} else if (length > 8) {
						s.delete(length - 1, length);
						return;
					}
				} else {
					// Removes a point typed first, and keeps at most two decimals, e.g. "5.123"
					// becomes "5.12".
					if (pointPosition == 0) {
						s.delete(length - 1, length); // 不能以小数点开头
						return;
					}
					int decimalCount = length - pointPosition - 1;
					if (decimalCount > 2) {
						s.delete(pointPosition + 3, pointPosition + 4);
						return;
					}
				}
				// A second point is removed, e.g. "1.2." becomes "1.2".
				if (amount.endsWith(".")) {
					String amountWithoutLast = amount.substring(0, length - 1);
					if (amountWithoutLast.contains(".")) {
						s.delete(length - 1, length);
						return;
					}
				}
				if (length > 1 && amount.startsWith("0") && !amount.startsWith("0.")) {
					s.delete(length - 1, length);
					return;
				}
				
				//规则:抵用金额不能超过商品价格的70%
				if (mStoreGoodPrice * 0.7 < Double.parseDouble(amount)) {
					s.delete(length - 1, length);
					return;
				}else {
					try {
						mCouponMoney = MathUtil.getTwoDoubleString(Double.parseDouble(amount));
						tv_money.setText(mCouponMoney + "元");
					} catch (Exception e) {
						mCouponMoney = "0";
						tv_money.setText("");
					}
					
				}
			}
			
		}
	};
	
	
	
	/**
	 * 输入金额(折扣型)
	 */
	private TextWatcher mDiscountTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String amount = s.toString();
			if (TextUtils.isEmpty(amount)) {
				mCouponMoney = "0";
			}else {
				int length = amount.length();
				int pointPosition = amount.indexOf(".");
				// Without a point the rate keeps one digit, e.g. "35" becomes "3"; with a point,
				// as in "8.5", only the decimal rules apply.
				if (pointPosition < 0) {
					if (length == 8 && !amount.equals("10000000")) {
						s.delete(length - 1, length);
					} else if (length > 1) {
						s.delete(length - 1, length);
						return;
					}
				} else {
					if (pointPosition == 0) {
						s.delete(length - 1, length); // 不能以小数点开头
						return;
					}
					int decimalCount = length - pointPosition - 1;
					if (decimalCount > 2) {
						s.delete(pointPosition + 3, pointPosition + 4);
						return;
					}
				}
				if (amount.endsWith(".")) {
					String amountWithoutLast = amount.substring(0, length - 1);
					if (amountWithoutLast.contains(".")) {
						s.delete(length - 1, length);
						return;
					}
				}
				if (length > 1 && amount.startsWith("0") && !amount.startsWith("0.")) {
					s.delete(length - 1, length);
					return;
				}
				
				// Rates under 3 are trimmed, e.g. "2" becomes "", so the lowest accepted rate is
				// 3.
				if (Double.valueOf(amount)<3) {
					s.delete(length - 1, length);
					return;
				}
				
				try {
					// The deducted money is price times (1 - rate/10), e.g. price 200 at rate "8"
					// gives 200 * (1 - 0.8) = 40.
					mCouponMoney = MathUtil.getTwoDoubleString(mStoreGoodPrice*(1-Double.parseDouble(amount)*0.1));
					tv_money.setText(mCouponMoney + "元");
				} catch (Exception e) {
					mCouponMoney = "0";
					tv_money.setText("");
				}
			}
		}
	};

	private OnClickButtonListener mOnClickButtonListener;

	public void setOnClickButtonListener(OnClickButtonListener listener) {
		mOnClickButtonListener = listener;
	}

	/**
	 * Receives mCouponMoney when the left button passes its checks.
	 */
	public interface OnClickButtonListener {
		public void onClickButtonLeft(String Money);
	}
}
