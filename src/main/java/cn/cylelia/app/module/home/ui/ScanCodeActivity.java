/*
 * Title-bar buttons and two text links drive the screen. Back closes it, the right button opens
 * help, the album link starts an image pick, and manual input replaces this screen with
 * InputCodeActivity. A picked image is turned into a file path according to the API level, decoded
 * by ScanCodeUtil.scanningImage, and then passed through ScanCodeUtil.recode to handleCode.
 */
package cn.cylelia.app.module.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.ScanCodeUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.TakePictureUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.google.zxing.Result;

/**
 * 扫一扫：从相册选取二维码图片识别。
 * 电脑端登录码（含 key=）打开 LoginPcActivity，未登录时以 RESULT_OK 返回，由调用方提示登录；
 * 网址在 WebsiteActivity 中打开；其他内容直接提示。
 */
public class ScanCodeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The request code is matched in onActivityResult to pick out this pick result.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_code);
		init();
	}

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.scan_code_title);
		findViewById(R.id.titlebarCommon_tv_btnRight).setOnClickListener(this);
		findViewById(R.id.scanCode_tv_album).setOnClickListener(this);
		findViewById(R.id.scanCode_tv_input).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.titlebarCommon_tv_btnRight:
			startActivity(new Intent(mContext, ScanCodeHelpActivity.class));
			break;
		case R.id.scanCode_tv_album:
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setType("image/*");
			// The pick result comes back through onActivityResult, with the same request code.
			startActivityForResult(pick, REQUEST_PICK_IMAGE);
			break;
		case R.id.scanCode_tv_input:
			startActivity(new Intent(mContext, InputCodeActivity.class));
			// The screen finishes, so back from manual input does not return here.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request or a missing intent is ignored, with no message.
		if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		String path;
		// The path lookup method depends on the API level, KITKAT being 19.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			path = TakePictureUtil.getPicPathForKITKAT(mContext, data.getData());
		} else {
			path = TakePictureUtil.getPicPathNormal(mContext, data.getData());
		}
		Result result = ScanCodeUtil.scanningImage(path);
		// On a failed decode the screen stays open, so the user can pick another image.
		if (result == null || TextUtils.isEmpty(result.getText())) {
			ToastUtil.showText(mContext, R.string.scan_code_fail);
			return;
		}
		handleCode(ScanCodeUtil.recode(result.getText()));
	}

	private void handleCode(String code) {
		// The key= test comes first, so an http address containing key= goes to the login branch,
		// not WebsiteActivity.
		if (code.contains("key=")) {
			// 电脑端扫码登录需要先登录
			if (!SharePre.getInstance(mContext).getValue("is_letao_login", false)) {
				setResult(Activity.RESULT_OK);
				finish();
				return;
			}
			startActivity(new Intent(mContext, LoginPcActivity.class).putExtra("url", code));
			finish();
		} else if (code.startsWith("http://") || code.startsWith("https://")) {
			startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", code));
			finish();
		} else {
			// Any other text is only shown, and the screen stays open.
			ToastUtil.showText(mContext, code);
		}
	}
}
