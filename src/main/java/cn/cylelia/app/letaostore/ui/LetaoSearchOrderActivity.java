/*
 * Collects an order number, a creation date, a creation time and a verification code, then hands
 * the order number and a combined date-time back to the calling screen. The date and time come
 * from two popups whose listener callbacks fill mSelectData and mSelectTime. On commit the checks
 * run in a fixed order, and the first failure shows a toast and stops. Only a fully valid form
 * produces a RESULT_OK result before the screen closes.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.CodeView;
import cn.cylelia.app.common.view.LetaoSelectDatePop;
import cn.cylelia.app.common.view.LetaoSelectTimePop;
import cn.cylelia.app.utils.ToastUtil;

/**
 * 查询订单
 */
public class LetaoSearchOrderActivity extends BaseActivity implements View.OnClickListener,LetaoSelectTimePop.OnSelectDatePopListener,LetaoSelectDatePop.OnSelectDatePopListener{
	
	/**
	 * Holds the expected verification code, read through getCode() and compared with what the user
	 * typed into et_code_number.
	 */
	private CodeView codeNumber;
	private EditText et_code_number,et_order_num,et_choose_data,et_choose_time;
	private ImageView iv_close;
	/**
	 * Both stay null until the matching popup callback runs, and commit checks these fields rather
	 * than the text boxes.
	 */
	private String mSelectData,mSelectTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_letao_search_order);
		init();
	}

	/** 
	* 初始化方法
	*/ 
	private void init() {
		et_order_num = (EditText) findViewById(R.id.et_letao_search_order_number);
		codeNumber = (CodeView) findViewById(R.id.view_code_letao_search_order_number);
		et_code_number = (EditText) findViewById(R.id.et_code_letao_search_order_number);
		et_choose_data = (EditText) findViewById(R.id.et_letao_search_order_choose_data);
		et_choose_time = (EditText) findViewById(R.id.et_letao_search_order_choose_time);
		findViewById(R.id.iv_letao_search_order_choose_data).setOnClickListener(this);
		findViewById(R.id.iv_letao_search_order_choose_time).setOnClickListener(this);
		iv_close = (ImageView) findViewById(R.id.iv_letao_search_order_close);
		findViewById(R.id.tv_letao_search_order_commit).setOnClickListener(this);
		iv_close.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_letao_search_order_commit:
					// The keyboard is hidden before validation on this path and on both popup
					// paths.
					hideSoftInputFromWindow();
					String orderNumber = et_order_num.getText().toString().trim();
					String codeNum = et_code_number.getText().toString().trim();
					if(TextUtils.isEmpty(orderNumber)){
						ToastUtil.showText(mContext, "请输入订单编号");
						return;
					}
					if(TextUtils.isEmpty(mSelectData)){
						ToastUtil.showText(mContext, "请选择创建日期");
						return;
					}
					if(TextUtils.isEmpty(mSelectTime)){
						ToastUtil.showText(mContext, "请选择创建时间");
						return;
					}
					if(TextUtils.isEmpty(codeNum)){
						ToastUtil.showText(mContext, "请输入验证码");
						return;
					}
					// An exact, case-sensitive string comparison between the shown code and the
					// trimmed input.
					if(!codeNumber.getCode().equals(codeNum)){
						ToastUtil.showText(mContext, "验证码有误");
						return;
					}
					Intent intent = new Intent();
					intent.putExtra("order_num", orderNumber);
					// Date and time are joined with a plus sign, giving a value shaped like
					// yyyy-MM-dd+HH:mm:ss.
					intent.putExtra("order_time", mSelectData+"+"+mSelectTime);
					setResult(RESULT_OK,intent);
					finish();
					overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
				break;
			case R.id.iv_letao_search_order_choose_data:
				hideSoftInputFromWindow();
					//选择年月日期
					LetaoSelectDatePop mSelectDatePop = new LetaoSelectDatePop(mContext,1);
					mSelectDatePop.setOnSelectDatePopListener(this);
					mSelectDatePop.showPopupWindow(iv_close);
				break;
			case R.id.iv_letao_search_order_choose_time:
				hideSoftInputFromWindow();
					//选择时分秒时间段
					LetaoSelectTimePop mSelectTimePop = new LetaoSelectTimePop(mContext);
					mSelectTimePop.setOnSelectDatePopListener(this);
					mSelectTimePop.showPopupWindow(iv_close);
				break;
			case R.id.iv_letao_search_order_close:
				// No result is set here, so the caller receives the default cancelled result.
				finish();
				overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
				break;
			default:
				break;
		}
	}

	@Override
	public void onSelectDatePopClick(String year, String month,
			String day, int type) {
		// Pads single-digit parts, so month "3" and day "9" become "03" and "09"; the year is used
		// as given and type is ignored.
		month = 1 == month.length() ? "0"+month : month;
		day = 1 == day.length() ? "0"+day : day;
		mSelectData = year+"-"+month+"-"+day;
		et_choose_data.setText(mSelectData);
	}

	@Override
	public void onSelectTimePopClick(String hour, String minute, String second) {
		// Same padding as the date callback, so hour "7", minute "5" and second "0" give
		// "07:05:00".
		hour = 1 == hour.length() ? "0"+hour : hour;
		minute = 1 == minute.length() ? "0"+minute : minute;
		second = 1 == second.length() ? "0"+second : second;
		mSelectTime = hour+":"+minute+":"+second;
		et_choose_time.setText(mSelectTime);
	}
	
}
