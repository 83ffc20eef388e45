/*
 * Withdrawal screen that sends money from the available balance to the bank card stored in
 * SharePre. The amount field allows at most seven characters when it has no point, and two decimal
 * places. Tapping transfer checks that the amount is at least 100 and no more than the stored
 * AvailableAmount, then asks the server for the outcome count. When that reply has error 0, a
 * password popup opens and keyboard presses arrive in onClickNumButton. The sixth digit joins them
 * into confirmPsd and calls toChangeOut, which posts the amount with MD5Util.MD5 of the password.
 * Its onFinish clears the digits and closes the popup.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.PopConfirmPsw;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 转出
 */
public class TransferOutActivity extends BaseActivity implements View.OnClickListener, TextWatcher, ZjdgKeyboard.OnKeyBoardClickListener {

	private ImageView imgBank;
	private TextView nameBank;
	private TextView numberBank;
	private TextView tv_left;
	private EditText moneyOut;
	/**
	 * Also names the card icon drawable, built as "cash_bank_" plus this id.
	 */
	private String bankId;
	private String bankName;
	private String bankNumber;
	/**
	 * Captured on the transfer tap and sent later by toChangeOut, so the request carries the value
	 * from the tap, not what the field holds at submit time.
	 */
	private String money;
	/**
	 * The six-digit string built from mPassword; only MD5Util.MD5 of it goes into the request.
	 */
	private String confirmPsd;
	/**
	 * Digits typed on the popup keyboard, at most six, mirrored to the popup through setCheckPwd.
	 */
	private ArrayList<String> mPassword = new ArrayList<String>();
	private PopConfirmPsw popConfirmPsw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_out);
		
		init();
	}
	
	private void init() {
		tv_left = (TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft);
		tv_left.setText(R.string.transfer_out_to_bank);
		
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.transferout_tv_transfer).setOnClickListener(this);
		imgBank = (ImageView) findViewById(R.id.transferout_iv_bank);
		nameBank = (TextView) findViewById(R.id.transferout_tv_bank_name);
		numberBank = (TextView) findViewById(R.id.transferout_tv_card_num);
		moneyOut = (EditText) findViewById(R.id.transferout_et_amount);
		moneyOut.addTextChangedListener(this);
		bankId = SharePre.getInstance(mContext).getValue("BankID", "");
		bankName = SharePre.getInstance(mContext).getValue("BankName","--");
		bankNumber = SharePre.getInstance(mContext).getValue("BankCardNumber","--");
		imgBank.setImageResource(ImageUtil.getIdForName(mContext, "cash_bank_" + bankId));
		nameBank.setText(bankName);
		// 卡号不足4位时（如默认的"--"）直接显示
		String tail = bankNumber.length() >= 4 ? bankNumber.substring(bankNumber.length() - 4, bankNumber.length()) : bankNumber;
		// For example, "6222001234" gives the tail "1234".
		numberBank.setText("尾号 " + tail + "  快捷");
		
		popConfirmPsw = new PopConfirmPsw(mContext, this);		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.transferout_tv_transfer:
			hideSoftInputFromWindow();
			money = moneyOut.getText().toString();
			if (!TextUtils.isEmpty(money)) {
				// 可用余额
				String amount = SharePre.getInstance(mContext).getValue("AvailableAmount","0");
				//0是默认的可用余额大小
				if (Float.parseFloat(money) < 100) {
					ToastUtil.showText(mContext, getString(R.string.zqb_transferout_more_then_100));
				} else if (Float.parseFloat(money) > Float.parseFloat(amount)) {
					// The cap is the stored AvailableAmount, whose default of "0" makes every
					// amount fail when it was never saved. For example, a balance of "500" refuses
					// 600 and the toast appends "500".
					ToastUtil.showText(mContext, getString(R.string.zqb_max_money) + amount);
				} else {
					// 去获取出账次数
					toGetOutcomeCount(true);
				}
			} else {
				ToastUtil.showText(mContext, getString(R.string.zqb_input_out_money));
			}
			break;
		case R.id.titlebar_zjpay_iv_btnLeft:
			finish();
			break;
		}
	}
	
	/**
	 * Sends memberId from the stored uid (0 if absent), the amount captured in onClick and the
	 * hashed confirmPsd. Only error 0 opens the success page with transFlag 1.
	 */
	private void toChangeOut(boolean isShowLoading) {
		if (isShowLoading) {
			showLD();
		}
		
		int memberid = SharePre.getInstance(mContext).getValue("uid", 0);
		//参数
		RequestParams requestParams = new RequestParams();
		requestParams.put("memberId", memberid);
		requestParams.put("changeoutmoney", money);
		requestParams.put("pw", MD5Util.MD5(confirmPsd));		

		HttpClientUtils.changeOut(mContext, requestParams, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				dismissLD();
				if (response.error == 0) {
					Intent intent = new Intent(mContext, TransferSuccessActivity.class);
					intent.putExtra("transFlag", 1);
					startActivity(intent);
				}

			}

			@Override
			public void onFailure(int statusCode, String response, Throwable e) {
				ToastUtil.showToast(mContext, response);

			}
			
			@Override
			public void onFinish() {
				dismissLD();
				
				// 清除密码
				mPassword.clear();
				// Clearing the list and pushing it to the popup empties the popup's display, so a
				// retry starts from zero digits whatever the outcome.
				popConfirmPsw.setCheckPwd(mPassword);
				if (popConfirmPsw.isShowing()) {
					popConfirmPsw.dismiss();
				}
			}

		});
	}

	/**
	 * Only a reply with error 0 opens the password popup, anchored on the title text; nothing from
	 * the reply is read beyond that error code.
	 */
	private void toGetOutcomeCount(boolean isShowLoading) {
		if (isShowLoading) {
			showLD();
		}
		
		int memberid = SharePre.getInstance(mContext).getValue("uid", 0);
		//参数
		RequestParams requestParams = new RequestParams();
		requestParams.put("memberId", memberid);

		//请求接口
		HttpClientUtils.getOutcomeCount(mContext, requestParams, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response response) {
				dismissLD();
				if (response.error == 0) {
					//验证密码的弹出框
					popConfirmPsw.showPopupWindow(tv_left);
				}

			}

			@Override
			public void onFailure(int statusCode, String response, Throwable e) {
				ToastUtil.showToast(mContext, response);
				dismissLD();
			}
			
			@Override
			public void onFinish() {
				dismissLD();
			}

		});
	}	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable msg) {
		String s = msg.toString();
		if (!TextUtils.isEmpty(s)) {

			int len = s.length();
			int index = s.indexOf(".");
			if (index < 0) {
				// With no point, an eighth character is removed, so "12345678" becomes "1234567".
				if (len > 7) {
					msg.delete(len - 1, len);
					LogUtil.d(TAG,"大于6位整数了");
					return;
				}
			} else {
				// From here the point rules match the top-up screen: a leading point, a third
				// decimal, a second point or a leading zero not followed by a point each remove
				// one character and return.
				if (index == 0) {
					msg.delete(len - 1, len);
					LogUtil.d(TAG,"不能以小数点开头");
					return;
				} else if ((len - index - 1) > 2) {
					msg.delete(index + 3, index + 4);
					LogUtil.d(TAG,"只允许两位小数");
					return;
				}
			}

			int last = s.lastIndexOf(".");
			if (last != index) {
				msg.delete(last, last + 1);
				LogUtil.d(TAG,"只允许一个小数点");
				return;
			}

			if (len > 1 && s.startsWith("0") && !s.startsWith("0.")) {
				msg.delete(len - 1, len);
				LogUtil.d(TAG,"只可以以0.开头");
				return;
			}
		}
	}

	@Override
	public void onClickNumButton(String key) {
		// An empty key means delete, and deleting with no digits does nothing.
		if (TextUtils.isEmpty(key)) { // 删除
			if (mPassword.size() > 0) {
				mPassword.remove(mPassword.size() - 1);
			}

		} else { // 添加数字
			// Fewer than five digits just grow the list. The key that makes six also triggers
			// submission, and while six are held further digits are ignored until onFinish clears
			// them.
			if (mPassword.size() < 5) {
				mPassword.add(key);
			} else if (mPassword.size() == 5) {
				mPassword.add(key);
				
				// 填好了验证密码
				popConfirmPsw.setCheckPwd(mPassword);
				
				StringBuffer buf = new StringBuffer();
				for (int i = 0, size = mPassword.size(); i < size; i++) {
					buf.append(mPassword.get(i));
				}
				
				// For example, keys 1 through 6 give "123456".
				confirmPsd = buf.toString();
				
				toChangeOut(true);
			}
		}

		// Runs after every key so the popup shows the current digit count.
		popConfirmPsw.setCheckPwd(mPassword);

		StringBuffer buf = new StringBuffer();
		for (int i = 0, size = mPassword.size(); i < size; i++) {
			buf.append(mPassword.get(i));
		}
	}	

}
