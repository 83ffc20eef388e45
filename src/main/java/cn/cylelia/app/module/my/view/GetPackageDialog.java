/*
 * Centered dialog that shows a pickup code, phone number and address, and closes from its own
 * close button. The isBackAvailable flag decides both whether the back key closes it and whether a
 * touch outside cancels it. Constructors differ only in style and that flag, and callers fill the
 * fields through setData.
 */
package cn.cylelia.app.module.my.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;

public class GetPackageDialog extends Dialog implements View.OnClickListener{
	
	/**
	 * When false, the back key is consumed and outside touches do not cancel.
	 */
	private boolean isBackAvailable = true;//返回键是否可用
	private Context mContext;
	private TextView tv_code;
	private TextView tv_phone;
	private TextView tv_address;
	
	public GetPackageDialog(Context context,boolean isBackAvailable) {
		super(context, R.style.common_dialog);
		mContext = context;
		this.isBackAvailable = isBackAvailable;
		this.setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		this.getWindow().setGravity(Gravity.CENTER);
	}
	
	public GetPackageDialog(Context context) {
		this(context , true);
	}
	
	public GetPackageDialog(Context context ,int style){
		this(context , style , true);
	}
	
	public GetPackageDialog(Context context, int style,boolean isBackAvailable) {
		super(context, style);
		this.isBackAvailable = isBackAvailable;
		this.setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		this.getWindow().setGravity(Gravity.CENTER);
	}
	
	private void loadLayout(){
		this.setContentView(R.layout.dialog_get_package);
		tv_code = (TextView)findViewById(R.id.tv_get_package_dialog_code);
		tv_phone = (TextView)findViewById(R.id.tv_get_package_dialog_phone);
		tv_address = (TextView)findViewById(R.id.tv_get_package_dialog_address);
		findViewById(R.id.tv_get_package_dialog_close).setOnClickListener(this);
	}
	
	/**
	 * Returns the dialog so a call such as new GetPackageDialog(ctx).setData(c, p, a).show() can
	 * be chained; a null argument is shown as the text null because of string concatenation.
	 */
	public GetPackageDialog setData(String code,String phone,String address){
		tv_code.setText(""+code);
		tv_phone.setText(""+phone);
		tv_address.setText(""+address);
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_package_dialog_close:
			this.dismiss();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return isBackAvailable ? super.onKeyDown(keyCode, event) : true;
		return super.onKeyDown(keyCode, event);
	}
}
