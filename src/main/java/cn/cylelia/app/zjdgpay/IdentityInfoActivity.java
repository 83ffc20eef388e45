/*
 * Read-only screen that shows the user's verified real name and ID number. The data is fetched for
 * the stored member id as soon as the views are bound, parsed with fastjson into UserInfo, and
 * written into two text views. A failed request or a null parse leaves the views as laid out, and
 * no loading dialog is shown.
 */
package cn.cylelia.app.zjdgpay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.zjdgpay.bean.UserInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

public class IdentityInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_name,tv_no;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_identity_info);
		
		initView();
	}
	
	private void initView() {
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		findViewById(R.id.common_line_vertical).setVisibility(View.VISIBLE);
		findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
		// 设置标题
        ((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(getString(R.string
                .user_msg));
        
        tv_name = (TextView) findViewById(R.id.identityinfo_tv_name);
        tv_no = (TextView) findViewById(R.id.identityinfo_tv_no);
        // The fetch starts only after tv_name and tv_no are assigned, so handleResponse can write
        // into them.
        toGetData();
	}
	private void toGetData() {
		RequestParams params = new RequestParams();
        int uid = SharePre.getInstance(mContext).getValue("uid", 0);
		params.put("memberId", uid);
        HttpClientUtils.getUserInfo(mContext, params, new CommonHttpResponseHandler(mContext) {

            @Override
            public void onSuccess(Response response) {
            	// The response data is parsed into UserInfo; handleResponse checks for a null
            	// result before touching the views.
            	UserInfo bean = JSON.parseObject(response.data, UserInfo.class);
            	handleResponse(bean);
            }

            // Failures are ignored: nothing is shown and the fields stay blank.
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onFinish() {
            }
        });
		
	}
	private void handleResponse(UserInfo bean) {
		// The views are updated only when parsing produced an object.
		if (bean != null) {
			tv_name.setText(bean._realname);
	        tv_no.setText(bean._idnumber);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_zjpay_iv_btnLeft:
            finish();
            break;
			default:
				break;
		}
		
	}
	
}
