/*
 * Promotion screen: loads the share link, invite code, tips, QR image and poster URLs once in
 * onCreate, and lets the user pick one poster and copy the share text. getPromotionLinkInfo sends
 * a signed request. handleLinks stores the result in mLinks, rebuilds mImages (the list the poster
 * adapter was given) and notifies the adapter. Picking a poster rewrites every item's isCheck so
 * that exactly one is marked.
 */
package cn.cylelia.app.module.my.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.my.adapter.LetaoToPromoteLinksAdapter;
import cn.cylelia.app.module.my.bean.LetaoToPromoteLinkImageVO;
import cn.cylelia.app.module.my.bean.LetaoToPromoteLinksVO;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.StringUtil;
import cn.cylelia.app.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我要推广：选择海报，复制推广链接和邀请码
 */
public class LetaoToPromoteLinksActivity extends BaseActivity implements View.OnClickListener, LetaoToPromoteLinksAdapter.OnItemClickListener {

    private RecyclerView rv_posters;
    private LetaoToPromoteLinksAdapter mAdapter;
    /**
     * Created once and refilled in place; the posters reach the adapter through this list.
     */
    private List<LetaoToPromoteLinkImageVO> mImages = new ArrayList<>();
    /**
     * Null until the first successful load; the copy button does nothing while it is null.
     */
    private LetaoToPromoteLinksVO mLinks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_to_promote_links);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        findViewById(R.id.tv_letao_to_promote_links_copy).setOnClickListener(this);
        rv_posters = (RecyclerView) findViewById(R.id.rv_letao_to_promote_links_posters);
        // Posters scroll horizontally in a single row.
        rv_posters.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new LetaoToPromoteLinksAdapter(mContext, mImages);
        mAdapter.setOnItemClickListener(this);
        rv_posters.setAdapter(mAdapter);
        getPromotionLinkInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.tv_letao_to_promote_links_copy:
                // Copies only when a share URL exists; the copied text is the title, a space, then
                // the URL.
                if (mLinks != null && !TextUtils.isEmpty(mLinks.ShareUrl)) {
                    StringUtil.copyText(mContext, mLinks.ShareTitle + " " + mLinks.ShareUrl);
                }
                break;
        }
    }

    @Override
    public void OnImageItemClick(LetaoToPromoteLinkImageVO vo) {
        // Compares by identity, so only the tapped object is marked 1 and all others 0.
        for (LetaoToPromoteLinkImageVO image : mImages) {
            image.isCheck = image == vo ? 1 : 0;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void handleLinks(LetaoToPromoteLinksVO bean) {
        mLinks = bean;
        ((TextView) findViewById(R.id.tv_letao_to_promote_links_invite_code)).setText(bean.inviteCode);
        ((TextView) findViewById(R.id.tv_letao_to_promote_links_tips)).setText(bean.Tips);
        ImageLoader.getInstance().displayImage(bean.QRCodeImgUrl, (ImageView) findViewById(R.id.iv_my_promote_code));
        // Rebuilds the posters from scratch; a null or empty PosterPicUrlList leaves none.
        mImages.clear();
        if (bean.PosterPicUrlList != null) {
            for (int i = 0; i < bean.PosterPicUrlList.size(); i++) {
                LetaoToPromoteLinkImageVO image = new LetaoToPromoteLinkImageVO();
                // Each poster's id is its index in the URL list and the first is preselected, e.g.
                // three URLs give ids 0, 1, 2 with isCheck 1, 0, 0.
                image.mId = i;
                image.imageUrl = bean.PosterPicUrlList.get(i);
                image.isCheck = i == 0 ? 1 : 0;
                mImages.add(image);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void getPromotionLinkInfo() {
        // Same signing as the team list but with no business fields. The single-digit nonce and
        // the 14-digit timestamp are made once and sent both in the body and in the signed string.
        String nonce = String.valueOf(new SecureRandom().nextInt(10));
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String token = SharePre.getInstance(mContext).getValue("token_id", "");
        List<String> paramsList = new ArrayList<String>();
        paramsList.add("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue());
        paramsList.add("b_token_id_" + token);
        paramsList.add("b_timestamp_" + timestamp);
        paramsList.add("b_nonce_" + nonce);
        paramsList.add("b_version_" + AppConfig.APP_VERSION);
        paramsList.add("b_device_id_" + DeviceUtil.DEVICE_ID);
        paramsList.add("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue());
        // The entries, ordered by SortUtil.listSort and joined with "&", form the string hashed
        // into b_sign.
        String checkCode = TextUtils.join("&", SortUtil.listSort(paramsList));

        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("b_token_id", token);
        params.addBodyParameter("b_timestamp", timestamp);
        params.addBodyParameter("b_nonce", nonce);
        params.addBodyParameter("b_sign", MD5NewUtil.MD5(checkCode));
        HttpNewXutilsClientUtils.getPromotionLinkInfo(mContext, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                showLD();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading dialog shown in onStart is closed on success and on failure alike.
                dismissLD();
                // The try covers parsing and handleLinks; any exception in either shows a generic
                // server error.
                try {
                    ResponseNew response = JSON.parseObject(responseInfo.result, ResponseNew.class);
                    // Code 0 means data holds the link JSON for handleLinks; otherwise the
                    // server's message is shown.
                    if (response.code == 0) {
                        handleLinks(JSON.parseObject(response.data, LetaoToPromoteLinksVO.class));
                    } else {
                        ToastUtil.showText(mContext, response.message);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(mContext, R.string.alert_server_exception);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLD();
                ToastUtil.showToast(mContext, R.string.alert_network_error);
            }
        });
    }
}
