/*
 * Shows the user's own store: a header with avatar, name and activity text, above a paged,
 * pull-to-refresh list of goods that can be checked, deleted singly or in batch, and shared. Every
 * server call follows one pattern: a fixed set of key names is ordered by SortUtil, joined as
 * key_value pairs separated by &, and the MD5 of that string is sent as b_sign with the token,
 * timestamp and nonce. A response may carry a new token_id, which is saved in SharePre so the next
 * request sends and signs it. The checked items live in checkList, which updateBarSelectNum
 * rebuilds from the beans' isChecked flags after every change. The picture flow (camera or
 * gallery, then compress, then crop) shares mImageFile as its working file.
 */
package cn.cylelia.app.letaostore.ui;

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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewCollectXutilsClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.http.MyHashCodeFileNameGenerator;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.letaostore.adapter.LetaoMyStoreAdapter;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreGoodsVO;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreInfoVO;
import cn.cylelia.app.letaostore.bean.LetaoMyStoreResourceVO;
import cn.cylelia.app.letaostore.bean.RebateUrlVO;
import cn.cylelia.app.letaostore.view.LetaoMyStoreResourcePop;
import cn.cylelia.app.letaostore.view.MyStoreAddActiveDialog;
import cn.cylelia.app.module.common.ui.CommonShareActivity;
import cn.cylelia.app.module.common.ui.CropImageActivity;
import cn.cylelia.app.module.home.bean.ShareInfo;
import cn.cylelia.app.module.home.ui.WebsiteActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.DialogForItems;
import cn.cylelia.app.utils.DialogUtil;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ShareUtil;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StorageUtil;
import cn.cylelia.app.utils.TakePictureUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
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
 * The activity is its own listener for clicks, the loading view's reload, the adapter's item
 * callbacks, pull-to-refresh in both directions and the store-info dialog's submit, so all user
 * input arrives in methods of this class.
 */
public class LetaoMyStoreActivity extends BaseActivity implements View.OnClickListener, LoadingView.LoadingCallback, LetaoMyStoreAdapter.OnMyStoreItemClickListener, PullToRefreshBase.OnRefreshListener2, MyStoreAddActiveDialog.OnClickButtonListener {

    private LoadingView mLoading;
    private ImageView iv_pic;
    private TextView tv_name, tv_active;
    private PullToRefreshListView lv_content;

    private CheckBox cb_select_all;
    private TextView tv_select_num, tv_batch_delete;

    private MyStoreAddActiveDialog activeDialog;

    /**
     * Page index sent as page_no. It starts at 1, is reset to 1 on pull-down and incremented on
     * pull-up. A failed load-more steps it back by one, so a retry asks for the same page.
     */
    private int mPageNum = 1;
    /**
     * Page size sent as page_size and signed along with it.
     */
    private int mPageSize = 20;

    /**
     * Goods currently shown. The adapter is built on this same list, so the view is updated by
     * appending to it or removing from it and then calling notifyDataSetChanged. It stays null
     * until the first non-empty page arrives.
     */
    private List<LetaoMyStoreGoodsVO> mBeans;
    private LetaoMyStoreAdapter mAdapter;

    /**
     * Checked subset of mBeans, rebuilt by updateBarSelectNum. Batch delete and batch share read
     * it, and batch delete passes this very list as the delete tag.
     */
    private List<LetaoMyStoreGoodsVO> checkList = new ArrayList<LetaoMyStoreGoodsVO>();

    /**
     * One-element list reused for single-item share, so the request carries the same JSON array
     * shape as a batch share.
     */
    private List<LetaoMyStoreGoodsVO> itemList = new ArrayList<LetaoMyStoreGoodsVO>();

    private TextView tv_batch_share;

    /**
     * Selects which store field the dialog edits and is sent as updateType. It is set to 1 when
     * the name is tapped and to 2 when the activity text is tapped.
     */
    private int mUpdateStoreInfoType = 1;

    private TextView tv_title;
    /**
     * Total goods count shown in the title. It is set from the server on each page and reduced
     * locally by the number of items deleted, so the title stays in step without a reload.
     */
    private int totalCount;

    /**
     * Created as a field of the activity, so it runs on the main thread's looper even though the
     * Timer in onActivityResult posts to it from a background thread. Only message 102488 is
     * handled, and it just logs the working image path.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (102488 == msg.what) {
                LogUtil.e("myapp", "imagePath == " + mImageFile.getAbsolutePath());
            }
        }

    };
    /**
     * Format for b_timestamp, fourteen digits from year to second. The same string is both signed
     * and sent, so each request formats it once and uses it for both.
     */
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Copied from the header response in getStoreHeadInfo. The activity title, content and show
     * flag prefill the activity dialog.
     */
    private int mActiveIshow;
    private String mActiveTitle;
    private String mActiveContent;
    private String mCloseTime;
    private String mNoonRestBegin;
    private String mNoonRestEnd;
    private String mTradeCycle;
    private String mOpenTime;
    /**
     * Source of b_nonce; nextInt(10) gives a single digit from 0 to 9.
     */
    private Random random = new SecureRandom();
    /**
     * Last non-empty store name from the server, used to prefill the name dialog.
     */
    private String mStoreName = "";
    /**
     * Working image of the picture flow. getPicFromCamera creates it, then either the camera
     * writes it or compressBitmap overwrites it, and finally its path goes to the crop screen.
     */
    private File mImageFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_my_store);
        initView();
    }


    /**
     * Binds views and listeners, then starts the goods and header requests independently. The
     * goods request uses the full loading view because nothing is on screen yet.
     */
    private void initView() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText("我的商品库");
        ImageView ivRight = (ImageView) findViewById(R.id.titlebarCommon_iv_btnRight);
        ivRight.setImageResource(R.drawable.good_detail_top_right);
        ivRight.setOnClickListener(this);
        ivRight.setVisibility(View.VISIBLE);
        iv_pic = (ImageView) findViewById(R.id.iv_my_store_pic);
        tv_name = (TextView) findViewById(R.id.tv_my_store_name);
        tv_active = (TextView) findViewById(R.id.tv_my_store_active);
        tv_active.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        lv_content = (PullToRefreshListView) findViewById(R.id.lv_my_store_content);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        lv_content.setMode(PullToRefreshBase.Mode.BOTH);
        lv_content.setOnRefreshListener(this);
        cb_select_all = (CheckBox) findViewById(R.id.cb_my_store_select_all);
        cb_select_all.setOnClickListener(this);
        tv_select_num = (TextView) findViewById(R.id.tv_my_store_select_num);
        // The counter reads 0 before any data has loaded.
        tv_select_num.setText(getString(R.string.letao_my_store_select_num, 0));
        tv_batch_delete = (TextView) findViewById(R.id.tv_my_store_batch_delete);
        tv_batch_delete.setOnClickListener(this);
        tv_batch_share = (TextView) findViewById(R.id.my_store_batch_share);
        tv_batch_share.setOnClickListener(this);
        mLoading = (LoadingView) findViewById(R.id.common_loading_store);
        mLoading.setLoadCallback(this);
        getStoreGoodsData(true);
        getStoreHeadInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.titlebarCommon_iv_btnRight:
                LetaoMyStoreResourcePop resourcePop = new LetaoMyStoreResourcePop(this, new MyPopClickListener());
                resourcePop.showPopupWindow(v);

                break;
            // Copies the checkbox's new state to every loaded bean, then recomputes checkList and
            // the counter. The adapter must redraw because the flags live on the beans.
            case R.id.cb_my_store_select_all:
                if (mBeans != null) {
                    for (LetaoMyStoreGoodsVO vo : mBeans) {
                        vo.isChecked = cb_select_all.isChecked();
                    }
                    updateBarSelectNum(mBeans);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_my_store_batch_delete:
                // Builds ItemId;UserType pairs joined by commas and drops the trailing comma. For
                // example, items 11 and 12 with types 1 and 6 give 11;1,12;6. checkList itself is
                // the tag, so the success path removes exactly these beans.
                if (checkList.size() > 0) {
                    StringBuffer sbItemId = new StringBuffer();
                    for (LetaoMyStoreGoodsVO letaoMyStoreGoodsVO : checkList) {
                        sbItemId.append(letaoMyStoreGoodsVO.ItemId + ";" + letaoMyStoreGoodsVO.UserType + ",");
                    }
                    delStoreGoods(sbItemId.substring(0, sbItemId.length() - 1), checkList);
                } else {
                    ToastUtil.showToast(mContext, "请选中想删除的商品");
                }
                break;
            case R.id.my_store_batch_share:
                if (checkList.size() > 0) {
                    // The checked beans are serialized as a JSON array and sent as pro_arr_json.
                    getShareData(JSON.toJSONString(checkList));
                } else {
                    ToastUtil.showToast(mContext, "请选中想分享的商品");
                }
                break;
            case R.id.tv_my_store_name:
                // The type must be set before the dialog is built, because the dialog's layout,
                // its prefill and the later updateType all read it.
                mUpdateStoreInfoType = 1;
                showUpdateStoreInfoDialog();
                break;
            case R.id.tv_my_store_active:
                mUpdateStoreInfoType = 2;
                showUpdateStoreInfoDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Builds a new dialog on every call and keeps it in activeDialog, so the request callbacks can
     * dismiss it after a successful save.
     */
    private void showUpdateStoreInfoDialog() {
        activeDialog = new MyStoreAddActiveDialog(mContext,mUpdateStoreInfoType);
        activeDialog.setOnClickButtonListener(this);
        if (1 == mUpdateStoreInfoType) {
            activeDialog.setUpdateStoreName(mStoreName);
        } else {
            activeDialog.setUpdateActiveInfo(mActiveTitle, mActiveContent, mActiveIshow);
        }
        activeDialog.show();
    }


    /**
     * Bridges the share action of the top-right popup to the store share request.
     */
    private class MyPopClickListener implements LetaoMyStoreResourcePop.OnPopClickListener {


        @Override
        public void onClickShare() {
            getStoreShareInfo();
        }

    }


    /** 更新下面状态栏选中个数 */
    private void updateBarSelectNum(List<LetaoMyStoreGoodsVO> beans) {
        checkList.clear();
        for (LetaoMyStoreGoodsVO vo : beans) {
            if (vo.isChecked) {
                checkList.add(vo);
            }
        }
        // The select-all box is ticked only when at least one bean is checked and every bean in
        // mBeans is checked. For example, 3 of 3 ticks it, while 2 of 3 or none clears it. The
        // loop reads the passed list but the comparison uses mBeans, so callers pass mBeans.
        if (checkList.size() > 0) {
            if (checkList.size() == mBeans.size()) {
                cb_select_all.setChecked(true);
            } else {
                cb_select_all.setChecked(false);
            }
        } else {
            cb_select_all.setChecked(false);
        }
        tv_select_num.setText(getString(R.string.letao_my_store_select_num, checkList.size()));
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase arg0) {
        // Pull-down starts again from page 1; handleResponseNew then replaces the list instead of
        // appending to it.
        mPageNum = 1;
        getStoreGoodsData(false);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase arg0) {
        // Pull-up asks for the next page, which handleResponseNew appends to mBeans.
        mPageNum++;
        getStoreGoodsData(false);
    }


    @Override
    public void onClickReload() {
        // The reload button shows the full loading view again and keeps the current mPageNum.
        getStoreGoodsData(true);
    }


    @Override
    public void OnCBClick(int position, boolean isChecked) {
        // The adapter has already updated the bean's flag. Position and isChecked are not used;
        // the whole selection is recomputed.
        updateBarSelectNum(mBeans);
    }


    @Override
    public void OnItemClick(LetaoMyStoreGoodsVO vo) {
        // Items with UserType 6 open their ItemUrl in a web page. All other items go to the detail
        // screen with the bean passed as JSON.
        if (6 == vo.UserType) { // 跳转链接
            startActivity(new Intent(mContext, WebsiteActivity.class).putExtra("url", vo.ItemUrl));
            return;
        }
        Intent intent = new Intent(mContext, LetaoGoodsDetailActivity.class);
        intent.putExtra("item", JSON.toJSONString(vo));
        startActivity(intent);
    }


    @Override
    public void OnItemShareClick(LetaoMyStoreGoodsVO vo) {
        itemList.clear();
        itemList.add(vo);
        getShareData(JSON.toJSONString(itemList));
    }


    @Override
    public void OnItemShareMiniPro(ShareInfo share) {
        ShareUtil.shareWxMiniProgram(share);
    }


    @Override
    public void OnItemDeleteClick(LetaoMyStoreGoodsVO vo, int deletePostion) {
        // Single delete sends one ItemId;UserType pair with no separator. The row index, boxed as
        // an Integer, is the tag that the success path uses to remove the row by position.
        delStoreGoods(vo.ItemId + ";" + vo.UserType, deletePostion);
    }


    /** 处理返回结果 */
    private void handleResponseNew(LetaoMyStoreResourceVO newVO) {
        // A null result marks the load as failed. Page 1 replaces mBeans and builds a new adapter,
        // or shows the empty-store message when the list is empty. Later pages append, or toast
        // that there is no more data. Both empty cases return before the selection recompute and
        // loadSuccess.
        if (newVO == null) {
            mLoading.loadFailed();
            lv_content.onRefreshComplete();
            return;
        }
        // totalCount arrives as a string. Integer.valueOf throws on anything that is not a number,
        // and the caller's catch turns that into loadFailed.
        totalCount = Integer.valueOf(newVO.totalCount);
        tv_title.setText(getString(R.string.letao_my_store_title, newVO.totalCount));
        if (mPageNum == 1) {
            // 第一次加载数据
            if ((newVO != null) && newVO.list.size() != 0) {
                mBeans = newVO.list;
                mAdapter = new LetaoMyStoreAdapter(mContext, mBeans);
                mAdapter.setOnMyStoreItemClickListener(this);
                lv_content.getRefreshableView().setAdapter(mAdapter);
            } else {
                mLoading.loadDGOrderEmptyData("还没有添加商品到微店，快去货源库挑选吧！");
                lv_content.onRefreshComplete();
                return;
            }
        } else {
            // 上拉加载更多
            if ((newVO != null) && newVO.list.size() != 0) {
                mBeans.addAll(newVO.list);
                mAdapter.notifyDataSetChanged();

            } else {
                ToastUtil.showToast(mContext, R.string.alert_no_more_data);
                lv_content.onRefreshComplete();
                return;
            }
        }
        // Recomputes the selection after rows arrive, so appending unchecked rows to a fully
        // checked list clears the select-all box.
        updateBarSelectNum(mBeans);
        lv_content.onRefreshComplete();
        mLoading.loadSuccess();
    }


    @Override
    public void onClickButtonSubmit(int dialogType, String shopName, String activeContent, String isShow) {
        updateStoreInfo(shopName, shopName, activeContent, isShow);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped before every branch below, including the
        // header refresh.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 更新数据
        if ((requestCode == 130) && (resultCode == RESULT_OK)) {
            getStoreHeadInfo();
        }

        switch (requestCode) {
            // PHOTO_WITH_CAMERA is the camera capture, which has already written into mImageFile.
            // PHOTO_WITH_GALLERY and SELECT_PIC_KITKAT are gallery picks whose path comes from the
            // returned data. CROP_IMAGE is the crop screen started by gotoCropImage.
            case Constants.PHOTO_WITH_CAMERA:
                // mImageFile is a plain field and is not saved with the instance state, so it is
                // null here if the activity was recreated while the camera was open.
                if (mImageFile == null) {
                    ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
                    return;
                }
                compressBitmap(mImageFile);
                break;
            case Constants.PHOTO_WITH_GALLERY:
                if (data == null) {
                    ToastUtil.showToast(mContext, R.string.choose_picture_err);
                    return;
                }
                // A gallery result carries a content Uri that TakePictureUtil turns into a file
                // path. KITKAT and later use their own resolver, matching the request code chosen
                // in getPicFromCamera.
                copyFile(TakePictureUtil.getPicPathNormal(mContext, data.getData()));
                break;
            case Constants.SELECT_PIC_KITKAT:
                if (data == null) {
                    ToastUtil.showToast(mContext, R.string.choose_picture_err);
                    return;
                }
                copyFile(TakePictureUtil.getPicPathForKITKAT(mContext, data.getData()));
                break;
            case Constants.CROP_IMAGE:
                // Shows the loading dialog. After 1000 ms, the Timer thread posts message 102488
                // to the main-thread handler.
                showLD();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        handler.sendEmptyMessage(102488);
                    }

                }, 1000);
                break;
            default:
                break;
        }
    }


    /**
     * 选择图片
     */
    private void addPicture() {
        hideSoftInputFromWindow();
        final List<String> items = new ArrayList<>();
        items.add(getString(R.string.take_a_picture));
        items.add(getString(R.string.get_pic_from_gallery));
        new DialogForItems(mContext).setItems(items).setHintVisible(View.VISIBLE).setHint(R.string.choose_picture_hint)
                .setOnItemClickListener(new DialogForItems.ItemClickListener() {

                    @Override
                    public void click(int position) {
                        // Position 1 is the gallery entry and position 0 the camera entry,
                        // following the order in which the items were added.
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
            // A fresh working file is created before either source opens. Its name is generated
            // from a random number, a fixed text and the current time, so repeated picks do not
            // reuse a name. On IOException the flow stops before any screen starts.
            mImageFile = new File(StorageUtil.PIC_CACHE,
                    new MyHashCodeFileNameGenerator().generate(new Random().nextInt(1000) + "upload_image_file" + System.currentTimeMillis()));
            mImageFile.createNewFile();
        } catch (IOException e) {
            ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
            return;
        }
        if (isCamera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(mContext, "cn.cylelia.app.fileProvider", mImageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
            }
            startActivityForResult(intent, Constants.PHOTO_WITH_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // KITKAT and later get their own request code, so onActivityResult resolves the
            // returned Uri with the KITKAT-aware path helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startActivityForResult(intent, Constants.SELECT_PIC_KITKAT);
            } else {
                startActivityForResult(intent, Constants.PHOTO_WITH_GALLERY);
            }
        }
    }


    private void compressBitmap(File file) {
        // Decodes the camera or gallery image and compresses it with ImageUtil.compressByQuality
        // before it goes to cropping.
        Bitmap bmp = ImageUtil.decodeFile(file);
        bmp = ImageUtil.compressByQuality(bmp, 256);
        // the compressed image is always written to the cache file
        boolean result = ImageUtil.bitmapToFile(bmp, mImageFile.getAbsolutePath());
        // The crop screen opens only if the write succeeded; a failed write shows the storage
        // toast instead.
        if (result) {
            gotoCropImage();
        } else {
            ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
            return;
        }
    }


    private void gotoCropImage() {
        Intent intent = new Intent(this, CropImageActivity.class);
        // The crop screen receives the working file's absolute path under the info extra, and its
        // result returns as CROP_IMAGE.
        intent.putExtra("info", mImageFile.getAbsolutePath());
        startActivityForResult(intent, Constants.CROP_IMAGE);
    }


    /**
     * 复制，剪切，获取图片
     */
    public void copyFile(String path) {
        // Rejects an empty path and non-image files before compressing. The picked file is only
        // read; the output goes to mImageFile.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(mContext, R.string.sd_card_cannot_use);
            return;
        }
        if (!ImageUtil.isPicture(path)) {
            ToastUtil.showToast(mContext, R.string.file_type_error);
            return;
        }
        // copy file to /cache/image
        File file = new File(path);
        compressBitmap(file);
    }


    @Override
    protected void onRestart() {
        // Refreshes the header each time the activity returns to the front, so changes made
        // elsewhere appear. The goods list is not reloaded here.
        getStoreHeadInfo();
        super.onRestart();
    }


    /**
     * 获取店铺头部信息
     */
    private void getStoreHeadInfo() {
        // Builds the signature: the key names are ordered by SortUtil.listSort, each adds
        // key_value&, and the last & is cut, so keys a and b give a_1&b_2. Only the token,
        // timestamp, nonce and sign are added to the body here; the other signed values are not
        // put into params in this method.
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> sortTypes = new ArrayList<String>();
        sortTypes.add("b_app_id");
        sortTypes.add("b_token_id");
        sortTypes.add("b_timestamp");
        sortTypes.add("b_nonce");
        sortTypes.add("b_version");
        sortTypes.add("b_device_id");
        sortTypes.add("b_app_key");

        List<String> listSort = SortUtil.listSort(sortTypes);
        StringBuilder sbSign = new StringBuilder();
        for (String sortType : listSort) {

            if (sortType.equals("b_app_id")) {
                sbSign.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (sortType.equals("b_token_id")) {
                sbSign.append(
                        "b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (sortType.equals("b_timestamp")) {
                sbSign.append("b_timestamp" + "_" + b_timestamp + "&");
            } else if (sortType.equals("b_nonce")) {
                sbSign.append("b_nonce" + "_" + b_nonce + "&");
            } else if (sortType.equals("b_version")) {
                sbSign.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (sortType.equals("b_device_id")) {
                sbSign.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (sortType.equals("b_app_key")) {
                sbSign.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            }
        }

        // Cuts the trailing & left by the last pair before hashing.
        String strSign = sbSign.toString().substring(0, sbSign.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");

        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(strSign));
        HttpNewXutilsClientUtils.getMyStoreInfo(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    ResponseNew newVo = JSON.parseObject(arg0.result, ResponseNew.class);
                    LetaoMyStoreInfoVO data = JSON.parseObject(newVo.data, LetaoMyStoreInfoVO.class);
                    // Fills the header and caches the activity fields for the edit dialog. An
                    // empty store name shows a prompt and leaves mStoreName at its previous value.
                    if (data != null) {
                        ImageLoader.getInstance().displayImage(data.avatar, iv_pic, Constants.options);
                        if (TextUtils.isEmpty(data.store_name)) {
                            tv_name.setText("设置名称");
                        } else {
                            mStoreName = data.store_name;
                            tv_name.setText(mStoreName);
                        }
                        if (TextUtils.isEmpty(data.active)) {
                            tv_active.setText("店铺活动：请设置店铺活动");
                        } else {
                            tv_active.setText(data.active + "：" + data.shop_activity_content);
                        }
                        mOpenTime = data.old_open_time;
                        mCloseTime = data.old_close_time;
                        mNoonRestBegin = data.old_mrest_star_time;
                        mNoonRestEnd = data.old_mrest_end_time;
                        mTradeCycle = data.old_open_cycle_txt;
                        mActiveTitle = data.active;
                        mActiveContent = data.shop_activity_content;
                        mActiveIshow = data.isShow_activity_content;
                    }
                    // A token_id in the response replaces the stored one, so the next request
                    // sends and signs the new token. Every callback in this class does the same.
                    if (!TextUtils.isEmpty(newVo.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", newVo.token_id);
                    }
                } catch (Exception e) {
                }
            }


            // A failed request leaves the header as it was.
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }


    /** 获取商品列表信息 */
    private void getStoreGoodsData(final boolean isShowLoading) {
        // Uses the same signing scheme, with page_no and page_size added to both the signature and
        // the body. For example, page 2 of size 20 signs page_no_2 and page_size_20.
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> sortTypes = new ArrayList<String>();
        sortTypes.add("b_app_id");
        sortTypes.add("b_token_id");
        sortTypes.add("b_timestamp");
        sortTypes.add("b_nonce");
        sortTypes.add("b_version");
        sortTypes.add("b_device_id");
        sortTypes.add("b_app_key");
        sortTypes.add("page_no");
        sortTypes.add("page_size");

        List<String> listSort = SortUtil.listSort(sortTypes);
        StringBuilder sbSign = new StringBuilder();
        for (String sortType : listSort) {

            if (sortType.equals("b_app_id")) {
                sbSign.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (sortType.equals("b_token_id")) {
                sbSign.append(
                        "b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (sortType.equals("b_timestamp")) {
                sbSign.append("b_timestamp" + "_" + b_timestamp + "&");
            } else if (sortType.equals("b_nonce")) {
                sbSign.append("b_nonce" + "_" + b_nonce + "&");
            } else if (sortType.equals("b_version")) {
                sbSign.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (sortType.equals("b_device_id")) {
                sbSign.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (sortType.equals("b_app_key")) {
                sbSign.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (sortType.equals("page_no")) {
                sbSign.append("page_no" + "_" + mPageNum + "&");
            } else if (sortType.equals("page_size")) {
                sbSign.append("page_size" + "_" + mPageSize + "&");
            }
        }

        String strSign = sbSign.toString().substring(0, sbSign.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");

        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(strSign));
        params.addBodyParameter("page_no", String.valueOf(mPageNum));
        params.addBodyParameter("page_size", String.valueOf(mPageSize));
        HttpNewXutilsClientUtils.getMyStoreGoodsList(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // isShowLoading is true only for the first load and the reload button. Pulls rely
                // on the list's own indicator instead.
                if (isShowLoading) {
                    mLoading.loading();
                }
            }


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    ResponseNew newVo = JSON.parseObject(arg0.result, ResponseNew.class);
                    LetaoMyStoreResourceVO data = JSON.parseObject(newVo.data, LetaoMyStoreResourceVO.class);
                    // handleResponseNew completes the pull indicator and sets the loading state
                    // itself.
                    handleResponseNew(data);

                    if (!TextUtils.isEmpty(newVo.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", newVo.token_id);
                    }
                } catch (Exception e) {
                    mLoading.loadFailed();
                }
            }


            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A failed load-more steps mPageNum back, so the next pull-up asks for the same
                // page again. Page 1 is never decremented.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                lv_content.onRefreshComplete();
                mLoading.loadFailed();
            }
        });
    }


    /** 删除商品 */
    private void delStoreGoods(final String itemIdList, final Object delTag) {
        // delTag decides how the local list is trimmed on success. An ArrayList means remove those
        // beans; an Integer means remove the row at that index.
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> sortTypes = new ArrayList<String>();
        sortTypes.add("b_app_id");
        sortTypes.add("b_token_id");
        sortTypes.add("b_timestamp");
        sortTypes.add("b_nonce");
        sortTypes.add("b_version");
        sortTypes.add("b_device_id");
        sortTypes.add("b_app_key");
        sortTypes.add("item_id");

        List<String> listSort = SortUtil.listSort(sortTypes);
        StringBuilder sbSign = new StringBuilder();
        for (String sortType : listSort) {

            if (sortType.equals("b_app_id")) {
                sbSign.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (sortType.equals("b_token_id")) {
                sbSign.append(
                        "b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (sortType.equals("b_timestamp")) {
                sbSign.append("b_timestamp" + "_" + b_timestamp + "&");
            } else if (sortType.equals("b_nonce")) {
                sbSign.append("b_nonce" + "_" + b_nonce + "&");
            } else if (sortType.equals("b_version")) {
                sbSign.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (sortType.equals("b_device_id")) {
                sbSign.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (sortType.equals("b_app_key")) {
                sbSign.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (sortType.equals("item_id")) {
                sbSign.append("item_id" + "_" + itemIdList + "&");
            }
        }

        String strSign = sbSign.toString().substring(0, sbSign.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(strSign));
        params.addBodyParameter("item_id", itemIdList);
        HttpNewXutilsClientUtils.delMyStoreGoods(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    ResponseNew newVo = JSON.parseObject(arg0.result, ResponseNew.class);
                    // The server message is shown whatever the code, before the loading dialog
                    // closes.
                    ToastUtil.showToast(mContext, newVo.message);
                    dismissLD();
                    int deleteCount = 0;
                    // Local state changes only when the server reports code 0.
                    if (newVo.code == 0) {
                        if (delTag instanceof ArrayList) {
                            // 执行多选删除
                            if (mBeans != null) {
                                // deleteCount is read after removeAll but before
                                // updateBarSelectNum. Because the batch tag is checkList itself,
                                // reading it after the recompute could give 0.
                                mBeans.removeAll((ArrayList<LetaoMyStoreGoodsVO>)delTag);
                                deleteCount = ((ArrayList<LetaoMyStoreGoodsVO>)delTag).size();
                            }
                        } else if (delTag instanceof Integer) {
                            // 单个删除
                            if (mBeans != null){
                                // Unboxing to int makes List.remove remove by position rather than
                                // by object.
                                mBeans.remove(((Integer)delTag).intValue());
                                deleteCount = 1;
                            }
                        }
                        // For example, a totalCount of 25 with 3 items deleted shows 22 in the
                        // title.
                        totalCount -= deleteCount;
                        tv_title.setText(getString(R.string.letao_my_store_title, String.valueOf(totalCount)));
                        if (mBeans != null) {
                            updateBarSelectNum(mBeans);
                        }
                        // Redraws the list after the rows are removed from mBeans, which the
                        // adapter shares.
                        mAdapter.notifyDataSetChanged();
                    }
                    if (!TextUtils.isEmpty(newVo.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", newVo.token_id);
                    }
                } catch (Exception e) {
                    dismissLD();
                    ToastUtil.showToast(mContext, "删除失败，请重试");
                }
            }


            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
            }
        });
    }


    /** 获取分享的内容 */
    private void getShareData(final String itemList) {
        // Serves both batch share (the checked beans) and single share (the one-element list). The
        // JSON array goes out as pro_arr_json, and the fixed role value hehuoren is signed and
        // sent.
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> sortTypes = new ArrayList<String>();
        sortTypes.add("b_app_id");
        sortTypes.add("b_token_id");
        sortTypes.add("b_timestamp");
        sortTypes.add("b_nonce");
        sortTypes.add("b_version");
        sortTypes.add("b_device_id");
        sortTypes.add("b_app_key");
        sortTypes.add("pro_arr_json");
        sortTypes.add("role");

        List<String> listSort = SortUtil.listSort(sortTypes);
        StringBuilder sbSign = new StringBuilder();
        for (String sortType : listSort) {

            if (sortType.equals("b_app_id")) {
                sbSign.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (sortType.equals("b_token_id")) {
                sbSign.append(
                        "b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (sortType.equals("b_timestamp")) {
                sbSign.append("b_timestamp" + "_" + b_timestamp + "&");
            } else if (sortType.equals("b_nonce")) {
                sbSign.append("b_nonce" + "_" + b_nonce + "&");
            } else if (sortType.equals("b_version")) {
                sbSign.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (sortType.equals("b_device_id")) {
                sbSign.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (sortType.equals("b_app_key")) {
                sbSign.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (sortType.equals("pro_arr_json")) {
                sbSign.append("pro_arr_json" + "_" + itemList + "&");
            } else if (sortType.equals("role")) {
                sbSign.append("role" + "_hehuoren&");
            }

        }

        String strSign = sbSign.toString().substring(0, sbSign.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(strSign));
        params.addBodyParameter("pro_arr_json", itemList);
        params.addBodyParameter("role","hehuoren");
        HttpNewCollectXutilsClientUtils.leTaoGetShareTips(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // Closes the loading dialog first, so it closes on every path, including a parse
                // exception.
                dismissLD();
                try {
                    ResponseNew newVo = JSON.parseObject(arg0.result, ResponseNew.class);
                    // Code 0 opens the share screen with the parsed ShareInfo re-serialized as
                    // content. Code 100 shows the authorization dialog with url and schemalurl
                    // from the data. Any other code toasts the server message.
                    if (newVo.code == 0) {
                        ShareInfo data = JSON.parseObject(newVo.data, ShareInfo.class);
                        startActivity(new Intent(mContext, CommonShareActivity.class).putExtra("content", JSON.toJSONString(data)));
                    } else if (100 == newVo.code) {
                        // 去授权
                        RebateUrlVO authorizationInfo = JSON.parseObject(newVo.data,RebateUrlVO.class);
                        DialogUtil.toPddAuthorization(LetaoMyStoreActivity.this, newVo.message,authorizationInfo.url,authorizationInfo.schemalurl);
                    } else {
                        ToastUtil.showText(mContext, newVo.message);
                    }

                    if (!TextUtils.isEmpty(newVo.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", newVo.token_id);
                    }
                } catch (Exception e) {
                    ToastUtil.showText(mContext, "获取信息失败，请重试");
                }
            }


            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showText(mContext, "获取信息失败，请重试");
            }
        });
    }
    
    

    /** 获取店铺分享的内容 */
    private void getStoreShareInfo() {
        // Same flow as getShareData without an item list. On code 0, the raw data string is handed
        // to MyStoreShareActivity unparsed under store_content.
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> sortTypes = new ArrayList<String>();
        sortTypes.add("b_app_id");
        sortTypes.add("b_token_id");
        sortTypes.add("b_timestamp");
        sortTypes.add("b_nonce");
        sortTypes.add("b_version");
        sortTypes.add("b_device_id");
        sortTypes.add("b_app_key");
        sortTypes.add("role");

        List<String> listSort = SortUtil.listSort(sortTypes);
        StringBuilder sbSign = new StringBuilder();
        for (String sortType : listSort) {

            if (sortType.equals("b_app_id")) {
                sbSign.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (sortType.equals("b_token_id")) {
                sbSign.append(
                        "b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (sortType.equals("b_timestamp")) {
                sbSign.append("b_timestamp" + "_" + b_timestamp + "&");
            } else if (sortType.equals("b_nonce")) {
                sbSign.append("b_nonce" + "_" + b_nonce + "&");
            } else if (sortType.equals("b_version")) {
                sbSign.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (sortType.equals("b_device_id")) {
                sbSign.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (sortType.equals("b_app_key")) {
                sbSign.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (sortType.equals("role")) {
                sbSign.append("role" + "_hehuoren&");
            }

        }
        String strSign = sbSign.toString().substring(0, sbSign.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(strSign));
        params.addBodyParameter("role","hehuoren");
        HttpNewCollectXutilsClientUtils.getStoreShareInfo(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissLD();
                try {
                    ResponseNew newVo = JSON.parseObject(arg0.result, ResponseNew.class);
                    // The outcome branches on the same codes as in getShareData: 0 opens the
                    // result screen, 100 asks for authorization, and other codes toast the
                    // message.
                    if (newVo.code == 0) {
                        Intent intent = new Intent(mContext,MyStoreShareActivity.class);
                        intent.putExtra("store_content",newVo.data);
                        startActivity(intent);
                    } else if (100 == newVo.code) {
                        // 去授权
                        RebateUrlVO authorizationInfo = JSON.parseObject(newVo.data,RebateUrlVO.class);
                        DialogUtil.toPddAuthorization(LetaoMyStoreActivity.this, newVo.message,authorizationInfo.url,authorizationInfo.schemalurl);
                    } else {
                        ToastUtil.showToast(mContext, newVo.message);
                    }
                    if (!TextUtils.isEmpty(newVo.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", newVo.token_id);
                    }
                } catch (Exception e) {
                    ToastUtil.showText(mContext, "获取信息失败，请重试");
                }
            }


            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showText(mContext, "获取信息失败，请重试");
            }
        });
    }
    /** 新增活动 */
    private void addStoreActive(final String active) {
        // Sends the activity text as shop_activity. On code 0 it closes the dialog and writes the
        // trimmed text straight into the header instead of fetching the header again.
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> sortTypes = new ArrayList<String>();
        sortTypes.add("b_app_id");
        sortTypes.add("b_token_id");
        sortTypes.add("b_timestamp");
        sortTypes.add("b_nonce");
        sortTypes.add("b_version");
        sortTypes.add("b_device_id");
        sortTypes.add("b_app_key");
        sortTypes.add("shop_activity");

        List<String> listSort = SortUtil.listSort(sortTypes);
        StringBuilder sbSign = new StringBuilder();
        for (String sortType : listSort) {

            if (sortType.equals("b_app_id")) {
                sbSign.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (sortType.equals("b_token_id")) {
                sbSign.append(
                        "b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (sortType.equals("b_timestamp")) {
                sbSign.append("b_timestamp" + "_" + b_timestamp + "&");
            } else if (sortType.equals("b_nonce")) {
                sbSign.append("b_nonce" + "_" + b_nonce + "&");
            } else if (sortType.equals("b_version")) {
                sbSign.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (sortType.equals("b_device_id")) {
                sbSign.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (sortType.equals("b_app_key")) {
                sbSign.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (sortType.equals("shop_activity")) {
                sbSign.append("shop_activity" + "_" + active + "&");
            }

        }

        String strSign = sbSign.toString().substring(0, sbSign.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");

        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(strSign));
        params.addBodyParameter("shop_activity", active);
        HttpNewXutilsClientUtils.addStoreActive(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    ResponseNew newVo = JSON.parseObject(arg0.result, ResponseNew.class);
                    ToastUtil.showToast(mContext, newVo.message);
                    if (newVo.code == 0) {
                        if (activeDialog != null) {
                            activeDialog.dismiss();
                        }
                        tv_active.setText(active.trim());
                    }
                    // The loading dialog closes after the toast; the exception path closes it too.
                    dismissLD();
                    if (!TextUtils.isEmpty(newVo.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", newVo.token_id);
                    }
                } catch (Exception e) {
                    dismissLD();
                }
            }


            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
            }
        });
    }

    /**
     * Each parameter is sent, and signed, under the request key it is named after: shop_name,
     * shop_activity, shop_activity_content and isShow_activity_content.
     * The request goes through the same client call as addStoreActive.
     */
    private void updateStoreInfo(String shopName, String shopActivity, String shopActivityContent, String isShowActivityContent){
        // updateType is read from mUpdateStoreInfoType at call time, so it reflects which header
        // view opened the dialog. All four values are signed and sent whatever the type.
        String b_nonce = String.valueOf(random.nextInt(10));
        Date date = new Date();
        String b_timestamp = sdfYear.format(date);
        List<String> sortTypes = new ArrayList<String>();
        sortTypes.add("b_app_id");
        sortTypes.add("b_token_id");
        sortTypes.add("b_timestamp");
        sortTypes.add("b_nonce");
        sortTypes.add("b_version");
        sortTypes.add("b_device_id");
        sortTypes.add("b_app_key");
        sortTypes.add("updateType");
        sortTypes.add("shop_name");
        sortTypes.add("shop_activity");
        sortTypes.add("shop_activity_content");
        sortTypes.add("isShow_activity_content");

        List<String> listSort = SortUtil.listSort(sortTypes);
        StringBuilder sbSign = new StringBuilder();
        for (String sortType : listSort) {

            if (sortType.equals("b_app_id")) {
                sbSign.append("b_app_id" + "_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
            } else if (sortType.equals("b_token_id")) {
                sbSign.append(
                        "b_token_id" + "_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
            } else if (sortType.equals("b_timestamp")) {
                sbSign.append("b_timestamp" + "_" + b_timestamp + "&");
            } else if (sortType.equals("b_nonce")) {
                sbSign.append("b_nonce" + "_" + b_nonce + "&");
            } else if (sortType.equals("b_version")) {
                sbSign.append("b_version" + "_" + AppConfig.APP_VERSION + "&");
            } else if (sortType.equals("b_device_id")) {
                sbSign.append("b_device_id" + "_" + DeviceUtil.DEVICE_ID + "&");
            } else if (sortType.equals("b_app_key")) {
                sbSign.append("b_app_key" + "_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
            } else if (sortType.equals("updateType")) {
                sbSign.append("updateType" + "_" + mUpdateStoreInfoType + "&");
            } else if (sortType.equals("shop_name")) {
                sbSign.append("shop_name" + "_" + shopName + "&");
            } else if (sortType.equals("shop_activity")) {
                sbSign.append("shop_activity" + "_" + shopActivity + "&");
            } else if (sortType.equals("shop_activity_content")) {
                sbSign.append("shop_activity_content" + "_" + shopActivityContent + "&");
            } else if (sortType.equals("isShow_activity_content")) {
                sbSign.append("isShow_activity_content" + "_" + isShowActivityContent + "&");
            }

        }

        String strSign = sbSign.toString().substring(0, sbSign.toString().length() - 1);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
        params.addBodyParameter("b_timestamp", b_timestamp);
        params.addBodyParameter("b_nonce", b_nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(strSign));
        params.addBodyParameter("updateType", String.valueOf(mUpdateStoreInfoType));
        params.addBodyParameter("shop_name",shopName);
        params.addBodyParameter("shop_activity",shopActivity);
        params.addBodyParameter("shop_activity_content", shopActivityContent);
        params.addBodyParameter("isShow_activity_content", isShowActivityContent);
        // The request goes out through the same client method and callback style as
        // addStoreActive, but the success path differs.
        HttpNewXutilsClientUtils.addStoreActive(mContext, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                showLD();
            }


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    ResponseNew newVo = JSON.parseObject(arg0.result, ResponseNew.class);
                    dismissLD();
                    ToastUtil.showToast(mContext, newVo.message);
                    // On code 0 the header is fetched again rather than patched, so the name, the
                    // activity text and the next dialog's prefill all come from the server.
                    if (newVo.code == 0) {
                        // The dialog is dismissed only if it still exists and is showing.
                        if (activeDialog != null && activeDialog.isShowing()) {
                            activeDialog.dismiss();
                        }
                        getStoreHeadInfo();
                    }
                    if (!TextUtils.isEmpty(newVo.token_id)) {
                        SharePre.getInstance(mContext).setValue("token_id", newVo.token_id);
                    }
                } catch (Exception e) {
                    dismissLD();
                    ToastUtil.showText(mContext, "网络异常，请稍后重试");
                }
            }


            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissLD();
                ToastUtil.showText(mContext, "网络异常，请稍后重试");
            }
        });
    }


}
