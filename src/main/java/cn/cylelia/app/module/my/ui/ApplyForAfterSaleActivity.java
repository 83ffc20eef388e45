/*
 * Runs the after-sale request screen for a single product: it reads the product id, sizes the
 * image thumbnails, collects photos, a postage amount, a remark and a service type, then posts a
 * signed request. Each photo goes through one chain: a new working file is created in
 * getPicFromCamera, compressBitmap writes the camera or gallery image into it, the crop screen
 * edits it, and after a delay addPicToFlowContent shows a thumbnail and starts its upload.
 * mImageFile is shared by every step of that chain, and mImageInfos holds the thumbnails and their
 * upload results that the commit step sends. Commit checks each input in turn, builds a sorted
 * key_value string, signs it with MD5 and posts it.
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
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 申请售后
 */
public class ApplyForAfterSaleActivity extends BaseActivity implements View.OnClickListener,
		CommonUploadImageView.OnClickCallback,RadioGroup.OnCheckedChangeListener{

	private ImageButton ib_add;

	private FlowLayout fl_images;
	/**
	 * Computed once in initImageSize and used as both the width and the height of the add button
	 * and of every thumbnail.
	 */
	private int mImageSize;//图片宽度
	/**
	 * The working file of the current pick. The camera writes into it, compressBitmap overwrites
	 * it, the crop screen gets its path, and addPicToFlowContent reads it. Each new pick replaces
	 * it.
	 */
	private File mImageFile;
	/**
	 * One entry per thumbnail shown, in insertion order. onDelete and onRetry find entries by file
	 * path, and imageUrl is set only after a successful upload.
	 */
	private List<CommonUploadImageInfo> mImageInfos = new ArrayList<CommonUploadImageInfo>();

	/**
	 * Holds the last decoded and compressed image. It is recycled when an upload finishes.
	 */
	private Bitmap bitmap;
	private EditText et_postage;
	private EditText et_mark;
	private int mProductId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyfor_after_sale);
		// Views are wired only for a valid product id; otherwise initData has already called
		// finish.
		if(initData()){
			initImageSize();
			init();
		}
	}

	private boolean initData()
	{
		// A missing extra defaults to 0, which is treated as invalid.
		int productId = getIntent().getIntExtra("product_id",0);
		if(productId ==0 )
		{
			finish();
			return false;
		}
		mProductId = productId;
		return true;
	}

	private void initImageSize() {
		// Allows two 25dp side paddings and three 17dp gaps between four columns. For example, on
		// a 1080px screen at density 3 this gives (1080 - 150 - 153) / 4 = 194px with integer
		// division.
		int padding = ScreenUtil.dip2px(mContext, 25) * 2;
		int space = ScreenUtil.dip2px(mContext, 17) * 3;
		mImageSize = (DeviceUtil.getWidth(mContext) - padding - space) / 4;
	}

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
		TextView tv_title = (TextView)findViewById(R.id.titlebarCommon_tv_title);
		tv_title.setText(R.string.apply_for_after_sale_title);

		((RadioGroup)findViewById(R.id.fillinExpress_rg_service)).setOnCheckedChangeListener(this);
		findViewById(R.id.fillinExpress_rb_return);
		findViewById(R.id.fillinExpress_rb_exchange);
		findViewById(R.id.fillinExpress_rb_repair);

		et_postage = (EditText) findViewById(R.id.applyForAfterSale_et_postage);
		et_mark = (EditText) findViewById(R.id.applyForAfterSale_et_mark);

		fl_images = (FlowLayout) findViewById(R.id.imageUpload_fl_images);
		// The add button is looked up inside the FlowLayout because it is kept as that layout's
		// last child; new thumbnails are inserted just before it.
		ib_add = (ImageButton) fl_images
				.findViewById(R.id.imageUpload_ib_add);
		// Returning here also skips the rest of init, including the commit button listener.
		if (ib_add == null) {
			LogUtil.e(TAG, "ImageButton ib_add not found!");
			return;
		}
		ViewGroup.LayoutParams lp = ib_add
				.getLayoutParams();
		lp.width = mImageSize;
		lp.height = mImageSize;
		ib_add.setLayoutParams(lp);
		ib_add.setOnClickListener(this);

		findViewById(R.id.applyForAfterSale_tv_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageUpload_ib_add:
			addPicture();
			break;
		case R.id.titlebarCommon_iv_btnLeft:
			finish();
			break;
		case R.id.applyForAfterSale_tv_commit:
		{
			// Checks run in order (postage, remark, at least one image, service type), and the
			// first one that fails shows its toast and stops the commit.
			String postage = et_postage.getText().toString().trim();
			if(TextUtils.isEmpty(postage)){
				ToastUtil.showToast(mContext, R.string.alert_input_postage);
				return;
			}
			float need_postage;
			try {
				// For example, "12.5" parses to 12.5f, while "abc" throws and gets the same toast
				// as an empty field.
				need_postage = Float.parseFloat(postage);
			} catch (NumberFormatException e) {
				ToastUtil.showToast(mContext, R.string.alert_input_postage);
				return;
			}

			String mark = et_mark.getText().toString().trim();
			if(TextUtils.isEmpty(mark)){
				ToastUtil.showToast(mContext, R.string.alert_input_mark);
				return;
			}

			if(mImageInfos == null || mImageInfos.size() == 0){
				ToastUtil.showToast(mContext, R.string.alert_upload_image);
				return;
			}

			// actionType stays empty until one of the service radio buttons is checked.
			if(TextUtils.isEmpty(actionType))
			{
				ToastUtil.showToast(mContext, R.string.apply_for_after_sale_type_mark);
				return;
			}
			String images = StringUtil.getImages(mImageInfos);
			toCommit(need_postage,mark,images);
		}
			break;
		default:
			break;
		}
	}

	private void addPicture() {
		hideSoftInputFromWindow();
		List<String>items = new ArrayList<String>();
		items.add(getString(R.string.take_a_picture));
		items.add(getString(R.string.get_pic_from_gallery));
		new DialogForItems(mContext).setItems(items).setHintVisible(View.VISIBLE)
				.setHint(R.string.choose_picture_hint).
				setOnItemClickListener(new DialogForItems.ItemClickListener() {

					@Override
					public void click(int position) {
						// Item 0 is "take a picture", so it passes true; item 1 is the gallery, so
						// it passes false.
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
			// The target file is created before either intent is sent, because compressBitmap
			// always writes its output into mImageFile, even for gallery picks. If the file cannot
			// be created, a toast is shown and no intent starts.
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
				Uri imageUri = FileProvider.getUriForFile(mContext, "cn.cylelia.app.fileProvider", mImageFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(mImageFile));
			}
			startActivityForResult(intent, Constants.PHOTO_WITH_CAMERA);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			// KitKat and later return document URIs, so a separate request code sends them to
			// getPicPathForKITKAT.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				startActivityForResult(intent, Constants.SELECT_PIC_KITKAT);
			} else {
				startActivityForResult(intent, Constants.PHOTO_WITH_GALLERY);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, which leaves mImageFile as the empty file
		// created earlier.
		if(resultCode != RESULT_OK)
			return;
		switch (requestCode) {
			// The camera wrote straight into mImageFile, so the file is compressed in place.
			case Constants.PHOTO_WITH_CAMERA:
				if (null == mImageFile) {
					alertSDCardWrong();
				} else {
					compressBitmap(mImageFile);
				}
				break;

			case Constants.PHOTO_WITH_GALLERY:
			{
				if (null == data) {
					ToastUtil.showToast(mContext, R.string.choose_picture_err);
					return;
				} else {
					copyFile(TakePictureUtil.getPicPathNormal(mContext,
							data.getData()));
				}
			}
			break;

			case Constants.SELECT_PIC_KITKAT:
				if (null == data) {
					ToastUtil.showToast(mContext, R.string.choose_picture_err);
					return;
				} else {
					copyFile(TakePictureUtil.getPicPathForKITKAT(mContext,
							data.getData()));
				}
				break;
			// After cropping, a loading dialog is shown and a Timer thread waits 1000 ms, then
			// signals the handler. The thumbnail is added on the main thread because views may
			// only change there.
			case Constants.CROP_IMAGE:
				showLD();
				Timer timer = new Timer();

				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						handler.sendEmptyMessage(102490);
					}
				}, 1000);
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates it. Activity fields are
	 * set up on the main thread, so handleMessage runs there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (102490 == msg.what) {
				addPicToFlowContent();
			}
		}
	};

	/**
	 * Nothing is copied here. The method checks the picked path (an empty path gets the storage
	 * toast, a non-image gets the file-type toast) and then compresses the source into mImageFile,
	 * leaving the source untouched.
	 */
	public void copyFile(String filePath) {
		LogUtil.d(TAG, "FROM: picPath = " + filePath);
		if (TextUtils.isEmpty(filePath)) {
			alertSDCardWrong();
		} else {
			if (!ImageUtil.isPicture(filePath)) {
				ToastUtil.showToast(mContext, R.string.file_type_error);
			} else {
				File file = new File(filePath);
				compressBitmap(file);
			}
		}
	}

	public void alertSDCardWrong() {
		ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
	}

	/**
	 * The new view goes in at index childCount - 1, just before the add button. This is safe
	 * because checkPicsSize removes the button only after the fourth image, so it is always
	 * present when this runs.
	 */
	public void addPicToFlowContent() {
		if (null == mImageFile)
			return;

		CommonUploadImageView imageView = new CommonUploadImageView(mContext);
		imageView.setOnClickCallback(this);
		imageView.setFilePath(mImageFile.getAbsolutePath());
		imageView.setSize(mImageSize);
		CommonUploadImageInfo info = new CommonUploadImageInfo();
		info.filePath = mImageFile.getAbsolutePath();
		info.imageView = imageView;
		mImageInfos.add(info);
		fl_images.addView(imageView, fl_images.getChildCount() - 1);

		// The upload starts right away. The thumbnail's callbacks switch it between the progress,
		// retry and delete states.
		toUploadImageFile(info);
		checkPicsSize();
	}

	/**
	 * 上传图片至服务器
	 */
	private void toUploadImageFile(final CommonUploadImageInfo info) {
		LogUtil.d(TAG, "toUploadImageFile: filePath = " + info.filePath);
		info.imageView.showProgressBarAndHideDelete();
		RequestParams params = new RequestParams();
		params.put("type","image");
		try {
			params.put("file",new File(info.filePath),"multipart/form-data");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		HttpClientUtils.uploadFile(mContext,params, new CommonHttpResponseHandler(mContext) {

			@Override
			public void onSuccess(Response r) {
				UploadImageData uploadImage = JSON.parseObject(r.data, UploadImageData.class);
				if (TextUtils.isEmpty(uploadImage.image_url)) {
					ToastUtil.showToast(mContext, R.string.alert_wrong_image_url);
					info.imageView.showRetry();
				} else {
					info.imageUrl = uploadImage.image_url;
					info.imageView.hideRetry();
				}
			}

			@Override
			public void onFailure(int statusCode, String errorMsg,
								  Throwable error) {
				info.imageView.showRetry();
			}

			@Override
			public void onFinish() {
				dismissLD();
				bitmap.recycle();
				info.imageView.showDeleteAndHideProgressBar();
			}
		});
	}
	/**
	 * 检查上传图片的数量，最多4张,达到上限后，隐藏添加按钮，未达到上限，显示添加按钮
	 */
	public void checkPicsSize() {
		// With 4 images the add button is removed. After deleting back to 3 it is appended again,
		// and because addView without an index appends, it stays the last child.
		if (mImageInfos.size() > 3) {
			fl_images.removeView(ib_add);
		} else {
			if ((ViewGroup) ib_add.getParent() == null)
				fl_images.addView(ib_add);
		}
	}

	private void compressBitmap(File file) {
		// The image is decoded from the source, compressed by ImageUtil with the argument 256, and
		// written to mImageFile. If the write succeeds the crop screen opens; if not, the storage
		// toast is shown.
		bitmap = ImageUtil.decodeFile(file);
		bitmap = ImageUtil.compressByQuality(bitmap, 256);
		if (ImageUtil.bitmapToFile(bitmap, mImageFile.getAbsolutePath())) {
			gotoCropImage();
		} else {
			alertSDCardWrong();
		}
	}

	private void gotoCropImage() {
		Intent intent = new Intent(this, CropImageActivity.class);
		// The crop screen gets the working file's path under "info", and its result comes back as
		// CROP_IMAGE.
		intent.putExtra("info", mImageFile.getAbsolutePath());
		startActivityForResult(intent, Constants.CROP_IMAGE);
	}

	@Override
	public void onDelete(CommonUploadImageView v) {
		// Only the first entry with a matching path is removed. The break is needed, because
		// iterating further after remove would throw ConcurrentModificationException.
		// checkPicsSize then brings the add button back if needed.
		fl_images.removeView(v);
		for (CommonUploadImageInfo info : mImageInfos) {
			if (v.getFilePath().equals(info.filePath)) {
				mImageInfos.remove(info);
				break;
			}
		}
		checkPicsSize();
	}

	@Override
	public void onRetry(CommonUploadImageView v) {
		v.hideRetry();
		// Re-uploads the entry whose path matches the view. If no entry matches, nothing is
		// uploaded.
		for (CommonUploadImageInfo info : mImageInfos) {
			if (v.getFilePath().equals(info.filePath)) {
				toUploadImageFile(info);
				break;
			}
		}
	}

	@Override
	public void onClick(CommonUploadImageView v) {
		// Tapping a thumbnail only shows a hint while it is uploading; otherwise the tap does
		// nothing.
		if (v.isLoading()) {
			ToastUtil.showToast(mContext, R.string.image_loading_tip);
		}
	}

	/**
	 * Sent as action_type and included in the signature. Empty means no type has been chosen.
	 */
	private String actionType = "";
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the group's current checked id rather than checkedId. Any other id leaves
		// actionType unchanged.
		switch(group.getCheckedRadioButtonId()){
			case R.id.fillinExpress_rb_return:
				//退货
				actionType = "1";
				break;
			case R.id.fillinExpress_rb_exchange:
				//换货
				actionType = "2";
				break;
			case R.id.fillinExpress_rb_repair:
				//维修
				actionType = "3";
				break;
		}
	}

	/**
	 * Used only for the single-digit nonce, 0 to 9.
	 */
	private Random random = new SecureRandom();
	/**
	 * Produces a 14-digit local-time string, used both in the signature and as b_timestamp.
	 */
	private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
	private void toCommit(float need_postage,String detail,String images)
	{
		String nonce = String.valueOf(random.nextInt(10));//生成一个0到9随机数
		Date date = new Date();
		String timestamp = sdfYear.format(date);

		// Every signed key is listed here. b_app_id, b_version, b_device_id and b_app_key are
		// signed but are not added to the body in this method.
		List<String> SignPars = new ArrayList<String>();
		SignPars.add("b_app_id");
		SignPars.add("b_token_id");
		SignPars.add("b_timestamp");
		SignPars.add("b_nonce");
		SignPars.add("b_version");
		SignPars.add("b_device_id");
		SignPars.add("b_app_key");
		SignPars.add("product_id");
		SignPars.add("detail");
		SignPars.add("need_freight");
		SignPars.add("images");
		SignPars.add("action_type");


		// The string is built in the order SortUtil returns, with each key written as key_value
		// followed by "&".
		SignPars = SortUtil.listSort(SignPars);
		StringBuilder sb = new StringBuilder();
		for (String string : SignPars) {
			if(string.equals("b_app_id")){
				sb.append("b_app_id_"+HttpNewXutilsClientUtils.getAppIdValue()+"&");
			}
			else if(string.equals("b_token_id")){
				sb.append("b_token_id_"+SharePre.getInstance(mContext).getValue("token_id", "")+"&");
			}
			else if(string.equals("b_timestamp")){
				sb.append("b_timestamp_"+timestamp+"&");
			}
			else if(string.equals("b_nonce")){
				sb.append("b_nonce_"+nonce+"&");
			}
			else if(string.equals("b_version")){
				sb.append("b_version_"+AppConfig.APP_VERSION+"&");
			}
			else if(string.equals("b_device_id")){
				sb.append("b_device_id_"+DeviceUtil.DEVICE_ID+"&");
			}
			else if(string.equals("b_app_key")){
				sb.append("b_app_key_"+HttpNewXutilsClientUtils.getAppKeyValue()+"&");
			}
			else if(string.equals("product_id")){
				sb.append("product_id_"+mProductId+"&");
			}
			else if(string.equals("detail")){
				sb.append("detail_"+detail+"&");
			}
			else if(string.equals("need_freight")){
				// Float formatting gives "12.5" for 12.5 and "10.0" for 10. The body uses
				// String.valueOf on the same float, so the signed value and the sent value match.
				sb.append("need_freight_"+need_postage+"&");
			}
			else if(string.equals("images")){
				sb.append("images_"+images+"&");
			}
			else if(string.equals("action_type")){
				sb.append("action_type_"+actionType+"&");
			}
		}


		// Drops the trailing "&": for example, "a_1&b_2&" becomes "a_1&b_2". All twelve keys
		// always append, so the builder is never empty.
		String forSign = sb.toString().substring(0,sb.toString().length()-1);


		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams("UTF-8");
		params.addBodyParameter("b_token_id",SharePre.getInstance(mContext).getValue("token_id", ""));
		params.addBodyParameter("b_timestamp", timestamp);
		params.addBodyParameter("b_nonce", nonce);
		// The MD5 of the joined key_value string is sent as b_sign.
		params.addBodyParameter("b_sign", MD5NewUtil.MD5(forSign));
		params.addBodyParameter("product_id",String.valueOf(mProductId));
		params.addBodyParameter("detail",detail);
		params.addBodyParameter("need_freight",String.valueOf(need_postage));
		params.addBodyParameter("images",images);
		params.addBodyParameter("action_type",actionType);

		// onStart shows the loading dialog. On success a code of 0 shows the success toast, sets
		// RESULT_OK and finishes; any other code shows the server's message.
		HttpNewXutilsClientUtils.applyForAfterSale(mContext, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				showLD();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					dismissLD();
					ResponseNew responseNew = JSON.parseObject(responseInfo.result, ResponseNew.class);
					if (responseNew.code == 0) {
						ToastUtil.showToast(mContext,
								R.string.alert_commit_success);
						setResult(RESULT_OK);
						finish();
					}
					else
					{
						ToastUtil.showText(mContext, responseNew.message);
					}
					// A returned token_id is saved whatever the code was, so the next request
					// signs and sends the new one.
					if (!TextUtils.isEmpty(responseNew.token_id)) {
						SharePre.getInstance(mContext).setValue("token_id", responseNew.token_id);
					}	
				} catch (Exception e) {}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissLD();
				// Only a non-empty failure message is shown; the dialog is dismissed either way.
				if (!TextUtils.isEmpty(msg)) {
					ToastUtil.showText(mContext, msg);
				}
			}
		});
	}
}
