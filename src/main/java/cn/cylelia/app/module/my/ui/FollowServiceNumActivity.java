/*
 * Long-pressing one view copies a fixed service-account name to the clipboard, then vibrates
 * briefly and shows a toast confirming the copy.
 */
package cn.cylelia.app.module.my.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.ToastUtil;

public class FollowServiceNumActivity extends BaseActivity implements View.OnLongClickListener{
	private Vibrator vibrator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_service_num);
		init();
	}
	
	private void init(){
		findViewById(R.id.view_long_click).setOnLongClickListener(this);
		// Fetched once here and reused by every copy.
		vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public boolean onLongClick(View v) {
		copyText("example_service");
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
	
	/**
	 * 复制文本内容
	 * @param content 要复制的文本内容
	 */
	private void copyText(String content){
		if (!TextUtils.isEmpty(content)) {
			// Above HONEYCOMB the content ClipboardManager takes a plain-text ClipData; at
			// HONEYCOMB and below the older text ClipboardManager's setText is used.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("copy", content));    
            } else {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
            }
			vibrator.vibrate(100);
			ToastUtil.showToast(mContext, "服务号已复制");
		}
	}

    
}
