/*
 * Centred dialog that previews a share image from a URL inside a square frame sized from the
 * screen width, with a submit button and a close icon. Submit dismisses the dialog and passes the
 * same URL to the registered listener; close only dismisses.
 */
package cn.cylelia.app.letaostore.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cylelia.app.R;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.utils.DeviceUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class LetaoSharePicDialog extends Dialog implements android.view.View.OnClickListener {

	private Context mContext;
	private RelativeLayout rl_pic;
	private ImageView iv_pic;
	private String mPicUrl;
	
	private OnClickButtonListener mOnClickButtonListener;
	private boolean isBackAvailable = true;
	
	public interface OnClickButtonListener {
		public void onClickSubmit(String picUrl);
	}
	public LetaoSharePicDialog(Context context, String picUrl) {
		this(context, true, picUrl);
	}
	public LetaoSharePicDialog(Context context, boolean isBackAvailable, String picUrl) {
		super(context, R.style.common_activity_dialog);
		mContext = context;
		mPicUrl = picUrl;
		this.isBackAvailable = isBackAvailable;
		// The same flag controls outside-tap cancelling; nothing else in this class reads
		// isBackAvailable.
		setCanceledOnTouchOutside(isBackAvailable);
		loadLayout();
		getWindow().setGravity(Gravity.CENTER);
	}
	private void loadLayout() {
		setContentView(R.layout.dialog_letao_share_pic);
		iv_pic = (ImageView) findViewById(R.id.iv_dialog_letao_share_pic);
		rl_pic = (RelativeLayout) findViewById(R.id.rl_dialog_letao_share_pic);
		findViewById(R.id.tv_dialog_letao_share_pic_submit_btn).setOnClickListener(this);
		findViewById(R.id.iv_dialog_close).setOnClickListener(this);
		
		// The frame is square: screen width minus the x100 dimension on each side, for example
		// 1080 px minus 100 px gives a 980 by 980 frame.
		int padding = (int) mContext.getResources().getDimension(R.dimen.x100);
		int width = DeviceUtil.getWidth(mContext) - padding;
		ViewGroup.LayoutParams layoutParams = rl_pic.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = width;
		rl_pic.setLayoutParams(layoutParams);
		
		// Universal Image Loader fetches and sets the image asynchronously with the shared display
		// options.
		ImageLoader.getInstance().displayImage(mPicUrl, iv_pic, Constants.options);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_letao_share_pic_submit_btn:
			dismiss();
			// The listener is called without a null check, so it must be set before the dialog can
			// be submitted.
			mOnClickButtonListener.onClickSubmit(mPicUrl);
			break;
		case R.id.iv_dialog_close:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	public LetaoSharePicDialog setOnClickButtonListener(OnClickButtonListener listener) {
		mOnClickButtonListener = listener;
		return this;
	}
}
