/*
 * Collects a feedback report made of a type, a text and optional pictures, and posts it to the
 * server with a signature. Each picture follows one path: a capture or gallery pick,
 * compressBitmap writes it into mImageFile, CropImageActivity runs, and after a one-second delay
 * the handler adds a thumbnail and starts its upload. mImageFile and bitmap are shared by every
 * step of that path, so only one picture can be in progress at a time. Submitting builds a sorted
 * key string, hashes it with MD5 and sends it with the fields.
 */
package cn.cylelia.app.module.my.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.http.MyHashCodeFileNameGenerator;
import cn.cylelia.app.common.view.CommonUploadImageView;
import cn.cylelia.app.common.view.FlowLayout;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.module.common.bean.CommonUploadImageInfo;
import cn.cylelia.app.module.common.ui.CropImageActivity;
import cn.cylelia.app.module.my.bean.UploadImageData;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogForItems;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.ScreenUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StorageUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.TakePictureUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener, the radio-group listener and the callback for every thumbnail view
 * it creates.
 */
public class ExperienceFeedbackActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,CommonUploadImageView.OnClickCallback{
	private FlowLayout fl_images;
	private ImageButton ib_add;
	private EditText et_advise;
	/**
	 * Target file for the picture in progress; each new attempt replaces it, and compressBitmap,
	 * gotoCropImage and addPicToFlowContent all read it.
	 */
	private File mImageFile;
	/**
	 * Side length in pixels shared by the add button and every thumbnail, so three fit in one row.
	 */
	private int mImageSize;
	/**
	 * One entry per thumbnail, matched to its view by file path in onDelete and onRetry; imageUrl
	 * is set only after a successful upload.
	 */
	private List<CommonUploadImageInfo> mImageInfos = new ArrayList<CommonUploadImageInfo>();
	/**
	 * Holds the most recently compressed picture until the upload's onFinish recycles it.
	 */
	private Bitmap bitmap;
	/**
	 * Stays empty until a radio button is checked, and submit is refused while it is empty.
	 */
	private String mActionType = ""; //反馈类型
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exprience_feedback);
		// Must run before init, because init sizes the add button from mImageSize.
		initImageSize();
		init();
	}

	private void initImageSize(){
		int width = 2 * ScreenUtil.dip2px(mContext, 25); // 两边间距
		int margin = 2 * ScreenUtil.dip2px(mContext, 17); // 两边
		// Example: on a 1080 px wide screen where dip2px gives 75 for 25 and 51 for 17, the size
		// is (1080 - 150 - 102) / 3 = 276 px.
		mImageSize = (DeviceUtil.getWidth(mContext) - width - margin) / 3;
	}
	
	private void init(){
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		TextView tv_centerTitle = (TextView)findViewById(R.id.titlebarCommon_tv_title);
		tv_centerTitle.setText(R.string.help_feedback_experience);
		
		((RadioGroup)findViewById(R.id.rg_help_feedback_type)).setOnCheckedChangeListener(this);
		
		et_advise = (EditText)findViewById(R.id.et_help_feedback_advise);	
		fl_images = (FlowLayout) findViewById(R.id.help_feedback_imageUpload_fl_images);
		// The add button is a child of the flow layout, so thumbnails are inserted before it to
		// keep it last.
		ib_add = (ImageButton) fl_images.findViewById(R.id.help_feedback_imageUpload_ib_add);
		ViewGroup.LayoutParams layoutParams = ib_add.getLayoutParams();
		layoutParams.width = mImageSize;
		layoutParams.height = mImageSize;
		ib_add.setLayoutParams(layoutParams);
		ib_add.setOnClickListener(this);
		
		findViewById(R.id.tv_help_feedback_submit_btn).setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.help_feedback_imageUpload_ib_add:
			addPicture();
			break;
		case R.id.tv_help_feedback_submit_btn:
			// Checks the type first and then the text, and each missing value shows its own toast
			// and stops the submit.
			if(TextUtils.isEmpty(mActionType)){
				ToastUtil.showToast(mContext, R.string.help_feedback_select_type);
				return;
			}
			
			String detail = et_advise.getText().toString().trim();
			if(TextUtils.isEmpty(detail)){
				ToastUtil.showToast(mContext, R.string.help_feedback_write_advise);
				return;
			}
			// With no pictures an empty string is still sent and signed as images.
			String images = "";
			if(mImageInfos.size() > 0){
				images = StringUtil.getImages(mImageInfos);
			}
			
			toCommit(mActionType,detail,images);
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to action_type codes "1" to "4"; any other id leaves the
		// previous value.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.rb_help_feedback_type_func_unusual://功能异常
			mActionType = "1";
			break;
		case R.id.rb_help_feedback_type_experience_question://体验问题
			mActionType = "2";
			break;
		case R.id.rb_help_feedback_type_func_advise://功能建议
			mActionType = "3";
			break;
		case R.id.rb_help_feedback_type_others://其他
			mActionType = "4";
			break;
		default:
			break;
		}
	}
	private void addPicture() {
		hideSoftInputFromWindow();
		List<String> items = new ArrayList<String>();
		items.add(getString(R.string.take_a_picture));
		items.add(getString(R.string.get_pic_from_gallery));
		new DialogForItems(mContext).setItems(items).setHintVisible(View.VISIBLE)
				.setHint(R.string.choose_picture_hint)
				.setOnItemClickListener(new DialogForItems.ItemClickListener() {

					@Override
					public void click(int position) {
						// Position 0 is "take a picture", which passes true; position 1 is the
						// gallery, which passes false despite the method name.
						if (1 == position) {
							getPicFromCamera(false);
						} else {
							getPicFromCamera(true);
						}
					}
				}).show();
	}
	public void getPicFromCamera(boolean isCamera) {
		try {
			// The random number plus the current time gives each attempt a distinct cache file; if
			// it can't be created, no intent is started.
			mImageFile = new File(StorageUtil.PIC_CACHE,
					new MyHashCodeFileNameGenerator()
							.generate(new Random().nextInt(1000)
									+ "upload_image_file"
									+ System.currentTimeMillis()));
			mImageFile.createNewFile();
		} catch (IOException e) {
			alertSDCardWrong();
			return;
		}
		if (isCamera) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Uri uri = FileProvider.getUriForFile(
						mContext,
						"cn.cylelia.app.fileProvider",
						mImageFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(mImageFile));
			}
			startActivityForResult(intent, Constants.PHOTO_WITH_CAMERA);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			// KitKat and later can return document Uris, so a separate request code routes them to
			// the KitKat path resolver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				startActivityForResult(intent, Constants.SELECT_PIC_KITKAT);
			} else {
				startActivityForResult(intent, Constants.PHOTO_WITH_GALLERY);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns here, leaving the empty file created for this attempt in the
		// cache.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		// The camera wrote straight into mImageFile, so it is compressed in place.
		case Constants.PHOTO_WITH_CAMERA:
			if (mImageFile == null) {
				alertSDCardWrong();
			} else {
				compressBitmap(mImageFile);
			}
			break;
		case Constants.PHOTO_WITH_GALLERY:
			if (data == null) {
				ToastUtil.showToast(mContext, R.string.choose_picture_err);
				return;
			}
			String picPath = TakePictureUtil.getPicPathNormal(mContext,
					data.getData());

			// A gallery picture is read from its own path and then compressed into mImageFile.
			copyFile(picPath);
			break;
		case Constants.SELECT_PIC_KITKAT:
			if (data == null) {
				ToastUtil.showToast(mContext, R.string.choose_picture_err);
				return;
			}
			String picPath1 = TakePictureUtil.getPicPathForKITKAT(mContext,
					data.getData());
			copyFile(picPath1);
			break;
		case Constants.CROP_IMAGE:
			// The crop step finished; the loading dialog stays up until the upload's onFinish.
			showLD();
			//延迟一秒
			Timer timer = new Timer();
			// The timer fires on a background thread that must not touch views, so it only posts a
			// message for the main-thread handler.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(102490);
				}
			}, 1000);
			break;
		}
		// The early returns for missing data skip this call.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void copyFile(String picPath) {
		LogUtil.d(TAG, "FROM: picPath = " + picPath);
		// An unresolved path and a non-image file are both rejected before any decoding.
		if (TextUtils.isEmpty(picPath)) {
			alertSDCardWrong();
			return;
		}
		if (!ImageUtil.isPicture(picPath)) {
			ToastUtil.showToast(mContext, R.string.file_type_error);
			return;
		}
		compressBitmap(new File(picPath));
	}

	public void alertSDCardWrong() {
		ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
	}

	/**
	 * Inserts the picture currently in mImageFile as a thumbnail, records it and uploads it at
	 * once.
	 */
	public void addPicToFlowContent() {
		if (mImageFile == null)
			return;
		final CommonUploadImageView imageView = new CommonUploadImageView(
				mContext);
		imageView.setOnClickCallback(this);
		imageView.setFilePath(mImageFile.getAbsolutePath());
		imageView.setSize(mImageSize);
		final CommonUploadImageInfo info = new CommonUploadImageInfo();
		info.filePath = mImageFile.getAbsolutePath();
		info.imageView = imageView;
		mImageInfos.add(info);
		// Example: with only the add button present, childCount is 1, so the thumbnail goes to
		// index 0, in front of the button.
		int addViewIndex = fl_images.getChildCount() - 1;
		fl_images.addView(imageView, addViewIndex);
		toUploadImageFile(info);
		checkPicsSize();
	}
	
	private void toUploadImageFile(final CommonUploadImageInfo info){
		LogUtil.d(TAG, "toUploadImageFile: filePath = " + info.filePath);
		// The progress bar stays up until onFinish swaps it for the delete control.
		info.imageView.showProgressBarAndHideDelete();
		RequestParams uploadParams = new RequestParams();
		uploadParams.put("type", "image");
		try {
			// If the file is missing, the error is only printed and the request is still sent
			// without it.
			uploadParams.put("file", new File(info.filePath),"multipart/form-data");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		HttpClientUtils.uploadFile(mContext, uploadParams,
				new CommonHttpResponseHandler(mContext) {
					@Override
					public void onFinish() {
						// Runs after both success and failure, so the dialog closes and the bitmap
						// is recycled either way.
						dismissLD();
						bitmap.recycle();
						info.imageView.showDeleteAndHideProgressBar();
					}

					@Override
					public void onSuccess(Response response) {
						UploadImageData uploadImageData = JSON.parseObject(
								response.data, UploadImageData.class);
						// An empty URL counts as a failure, so imageUrl stays unset and the retry
						// control is shown.
						if (TextUtils.isEmpty(uploadImageData.image_url)) {
							ToastUtil.showToast(mContext,
									R.string.alert_wrong_image_url);
							info.imageView.showRetry();
							return;
						} else {
							info.imageUrl = uploadImageData.image_url;
							info.imageView.hideRetry();
						}
					}

					@Override
					public void onFailure(int errorType, String errorMsg,
							Throwable throwable) {
						info.imageView.showRetry();
					}
				});
	}
	
	public void checkPicsSize() {
		// The add button is removed from the fourth picture on; when the count drops back to three
		// or fewer and the button is detached, it is appended again at the end.
		if (mImageInfos.size() > 3) {
			fl_images.removeView(ib_add);
		} else {
			ViewGroup parent = (ViewGroup) ib_add.getParent();
			if (parent == null)
				fl_images.addView(ib_add);
		}
	}

	private void compressBitmap(File file) {
		// For a camera picture the source and target are the same file; for a gallery picture the
		// source stays untouched.
		bitmap = ImageUtil.compressByQuality(ImageUtil.decodeFile(file),
				256);
		boolean success = ImageUtil.bitmapToFile(bitmap,
				mImageFile.getAbsolutePath());
		// Only a successful write opens the crop screen; a failed write shows the storage toast
		// instead.
		if (success)
			gotoCropImage();
		else
			alertSDCardWrong();
	}
	private void gotoCropImage() {
		Intent intent = new Intent(this, CropImageActivity.class);
		// Passes the path under "info"; the CROP_IMAGE result then triggers the delayed add.
		intent.putExtra("info", mImageFile.getAbsolutePath());
		startActivityForResult(intent, Constants.CROP_IMAGE);
	}
	@Override
	public void onDelete(CommonUploadImageView view) {
		fl_images.removeView(view);
		// The loop breaks right after remove, so the modified list is never iterated again.
		for (CommonUploadImageInfo in : mImageInfos)
			if (view.getFilePath().equals(in.filePath)) {
				mImageInfos.remove(in);
				break;
			}
		checkPicsSize();
	}
	@Override
	public void onRetry(CommonUploadImageView view) {
		// Finds the entry with the same file path and uploads it again.
		view.hideRetry();
		for (CommonUploadImageInfo info : mImageInfos)
			if (view.getFilePath().equals(info.filePath)) {
				toUploadImageFile(info);
				break;
			}
	}
	@Override
	public void onClick(CommonUploadImageView view) {
		// A tap does something only while the thumbnail is still uploading.
		if (view.isLoading())
			ToastUtil.showToast(mContext, R.string.image_loading_tip);
	}
	/**
	 * Created with the activity on the main thread, so handleMessage can add views; 102490 is the
	 * only code it handles.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 102490:
				addPicToFlowContent();
				break;
			}
		}
	};

	// b类提交
	private Random random = new Random();
	/**
	 * Gives a 14-digit timestamp from year down to seconds, which is both sent and signed.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	private void toCommit(String action_type,String detail,String images) {
		// The nonce is a single digit from 0 to 9.
		String nonce = String.valueOf(random.nextInt(10));
		Date date = new Date();
		String timestamp = sdfYear.format(date);

		List<String> resultList = new ArrayList<String>();
		resultList.add("b_app_id");
		resultList.add("b_token_id");
		resultList.add("b_timestamp");
		resultList.add("b_nonce");
		resultList.add("b_version");
		resultList.add("b_device_id");
		resultList.add("b_app_key");
		resultList.add("action_type");
		resultList.add("images");
		resultList.add("detail");
		
		// 第一步：把签名参数进行字段排序
		List<String> resultSort = SortUtil.listSort(resultList);
		StringBuilder stringBuilder = new StringBuilder();
		// 第二步： 根据排好序的字段加载对应的参数拼接签名字符串
		for (String key : resultSort) {
			if (key.equals("b_app_id")) {
				stringBuilder.append("b_app_id_"
						+ HttpNewXutilsClientUtils.getAppIdValue() + "&");
			} else if (key.equals("b_token_id")) {
				stringBuilder.append("b_token_id_"
						+ SharePre.getInstance(mContext).getValue("token_id", "")
						+ "&");
			} else if (key.equals("b_timestamp")) {
				stringBuilder.append("b_timestamp_" + timestamp + "&");
			} else if (key.equals("b_nonce")) {
				stringBuilder.append("b_nonce_" + nonce + "&");
			} else if (key.equals("b_version")) {
				stringBuilder.append("b_version_" + AppConfig.APP_VERSION + "&");
			} else if (key.equals("b_device_id")) {
				stringBuilder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			} else if (key.equals("b_app_key")) {
				stringBuilder.append("b_app_key_"
						+ HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			} else if (key.equals("action_type")) {
				stringBuilder.append("action_type_" + action_type + "&");
			} else if (key.equals("images")) {
				stringBuilder.append("images_" + images + "&");
			} else if (key.equals("detail")) {
				stringBuilder.append("detail_" + detail + "&");
			} 
		}
		// 第三步： 根据 签名参数拼接组合 进行 MAD5加密 签名sign
		String stringSign = stringBuilder.toString().substring(0,
				stringBuilder.toString().length() - 1);

		// The trailing "&" is cut off before hashing; app id, version, device id and app key are
		// signed but not sent in the body here.
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		// The MD5 of the joined string is sent as b_sign next to the fields it covers.
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(stringSign));
		params.addBodyParameter("action_type", action_type);
		params.addBodyParameter("images", images);
		params.addBodyParameter("detail", detail);
		
		// The loading dialog opens in onStart and is closed by both outcomes.
		HttpNewXutilsClientUtils.experienceFeedbackCommit(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}
			@Override
			public void onSuccess(ResponseInfo<String> data) {
				try {
					dismissLD();
					ResponseNew re = JSON.parseObject(data.result, ResponseNew.class);
					// Code 0 closes the screen after the message; any other code shows the message
					// and keeps the form open.
					if(re.code == 0){
						ToastUtil.showToast(mContext,re.message);
						finish();
					}else{
						ToastUtil.showToast(mContext,re.message);
					}
					// A token_id returned by the server replaces the stored one, which the next
					// signed request reads.
					if(!TextUtils.isEmpty(re.token_id)){
						SharePre.getInstance(mContext).setValue("token_id",re.token_id);
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// Shows the library's error message, and the form stays as it was so it can be
				// sent again.
				dismissLD();
				ToastUtil.showToast(mContext, msg);
			}
		});
	}
}
