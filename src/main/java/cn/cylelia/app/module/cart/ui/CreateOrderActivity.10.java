package cn.cylelia.app.module.cart.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.common.view.FlowRadioGroup;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.cart.adapter.CreateOrderItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCartStoreItemAdapter;
import cn.cylelia.app.module.cart.adapter.OrderCouponAdapter;
import cn.cylelia.app.module.cart.adapter.OrderInsuranceAdapter;
import cn.cylelia.app.module.cart.adapter.OrderSellerCouponAdapter;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;
import cn.cylelia.app.module.cart.bean.OrderCheckVO;
import cn.cylelia.app.module.cart.bean.OrderNeedVO;
import cn.cylelia.app.module.cart.bean.PayPwd;
import cn.cylelia.app.module.collect.bean.SearchCollectTmallSVO;
import cn.cylelia.app.module.collect.bean.SearchCollectTmallVO;
import cn.cylelia.app.module.my.bean.Address;
import cn.cylelia.app.module.my.ui.UpgradeVipActivity;
import cn.cylelia.app.utils.DeviceUtil;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.MD5Util;
import cn.cylelia.app.utils.MathUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.SortUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.view.ZjdgKeyboard;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 
 * 创建订单
 */
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, FlowRadioGroup.OnCheckedChangeListener, CreateOrderItemAdapter.OnActionListener, ZjdgKeyboard.OnKeyBoardClickListener, OrderCartStoreItemAdapter.OnActionListener, OrderCouponAdapter.OnCouponClickListener,OrderInsuranceAdapter.OnInsuranceClickListener, OrderSellerCouponAdapter.OnOrderSellerCouponAdapterListener
{
	private Address address;
	private OrderNeedVO mOrderNeed;
	private List<CartGoodItemVO> mSelectedGoodItems;
	private List<CartStoreItemVO> mSelectedStoreItems;
	/** 输入的支付密码各位 */
	private ArrayList<String> pwds=new ArrayList<String>();
	private String password;
    /** 由 getBalancePassword 获取的支付密码信息 */
    private PayPwd mPayPwd=new PayPwd();
    private String mHomeAreaId="";
    private boolean mIsCollectCheck=false;
    private String mOrderNumber="";
    private List<OrderCheckVO> mLocalOrderCheckList;
    private Random random=new SecureRandom();
    private SimpleDateFormat sdfYear=new SimpleDateFormat("yyyyMMddHHmmss");

	public void getBalancePassword()
	{
		String b_nonce=String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		String appIdKey = "b_app_id";
		String tokenIdKey = "b_token_id";
		String timestampKey = "b_timestamp";
		String nonceKey = "b_nonce";
		String versionKey = "b_version";
		String deviceIdKey = "b_device_id";
		String appKeyKey = "b_app_key";
		List<String> list = new ArrayList<String>();
		list.add(appIdKey);
		list.add(tokenIdKey);
		list.add(timestampKey);
		list.add(nonceKey);
		list.add(versionKey);
		list.add(deviceIdKey);
		list.add(appKeyKey);
		List<String> sortlist = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for (String str : sortlist)
		{
			if (str.equals(appIdKey))
			{
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}
			else if (str.equals(tokenIdKey))
			{
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}
			else if (str.equals(timestampKey))
			{
				builder.append("b_timestamp_" + b_timestamp + "&");
			}
			else if (str.equals(nonceKey))
			{
				builder.append("b_nonce_" + b_nonce + "&");
			}
			else if (str.equals(versionKey))
			{
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
			}
			else if (str.equals(deviceIdKey))
			{
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}
			else if (str.equals(appKeyKey))
			{
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String tempb_sign = builder.toString().substring(0, builder.toString().length() - 1);
		RequestParams newParams = new RequestParams("UTF-8");
		newParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		newParams.addBodyParameter("b_timestamp", b_timestamp);
		newParams.addBodyParameter("b_nonce", b_nonce);
		newParams.addBodyParameter("b_sign", MD5NewUtil.MD5(tempb_sign));
		HttpNewXutilsClientUtils.getBalancePassword(mContext, newParams, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> paramResponseInfo)
			{
				try
				{
					ResponseNew mResponseNew=JSON.parseObject(paramResponseInfo.result, ResponseNew.class);
					mPayPwd=JSON.parseObject(mResponseNew.data, PayPwd.class);
										
					if(!TextUtils.isEmpty(mResponseNew.token_id))
					{
						SharePre.getInstance(mContext).setValue("token_id", mResponseNew.token_id);
					}
				}
				catch(Exception e)
				{

				}
			}
			
			@Override
			public void onFailure(HttpException paramHttpException, String paramString)
			{
				
			}
		});
	}
    
    public void toCheckBalancePwd(final boolean showLoading)
    {
		password = MathUtil.getStringByList(pwds);
		String b_nonce=String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		String appIdKey = "b_app_id";
		String tokenIdKey = "b_token_id";
		String timestampKey = "b_timestamp";
		String nonceKey = "b_nonce";
		String versionKey = "b_version";
		String deviceIdKey = "b_device_id";
		String appKeyKey = "b_app_key";
		String balancePasswordKey = "BalancePassword";
		List<String> list = new ArrayList<String>();
		list.add(appIdKey);
		list.add(tokenIdKey);
		list.add(timestampKey);
		list.add(nonceKey);
		list.add(versionKey);
		list.add(deviceIdKey);
		list.add(appKeyKey);
		list.add(balancePasswordKey);
		List<String> sortlist = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for (String str : sortlist)
		{
			if (str.equals(appIdKey))
			{
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}
			else if (str.equals(tokenIdKey))
			{
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}
			else if (str.equals(timestampKey))
			{
				builder.append("b_timestamp_" + b_timestamp + "&");
			}
			else if (str.equals(nonceKey))
			{
				builder.append("b_nonce_" + b_nonce + "&");
			}
			else if (str.equals(versionKey))
			{
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
			}
			else if (str.equals(deviceIdKey))
			{
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}
			else if (str.equals(appKeyKey))
			{
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
			else if (str.equals(balancePasswordKey))
			{
				builder.append("BalancePassword_" + MD5Util.MD5(MathUtil.getStringByList(pwds)) + "&");
			}
		}
		String tempb_sign = builder.toString().substring(0, builder.toString().length() - 1);
		RequestParams newParams = new RequestParams("UTF-8");
		newParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		newParams.addBodyParameter("b_timestamp", b_timestamp);
		newParams.addBodyParameter("b_nonce", b_nonce);
		newParams.addBodyParameter("b_sign", MD5NewUtil.MD5(tempb_sign));
		newParams.addBodyParameter("BalancePassword", MD5Util.MD5(MathUtil.getStringByList(pwds)));
		HttpNewXutilsClientUtils.checkBalancePassword(mContext, newParams, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> paramResponseInfo)
			{
				dismissLD();
				try
				{
					ResponseNew mResponseNew=JSON.parseObject(paramResponseInfo.result, ResponseNew.class);
					if(mResponseNew.code==0)
					{
						payByOrderNumber(mOrderNumber);
					}
					else
					{
						ToastUtil.showText(mContext,mResponseNew.message);
					}
					
					if(!TextUtils.isEmpty(mResponseNew.token_id))
					{
						SharePre.getInstance(mContext).setValue("token_id", mResponseNew.token_id);
					}
				}
				catch(Exception e)
				{

				}
			}
			
			@Override
			public void onFailure(HttpException paramHttpException, String paramString)
			{
				dismissLD();
			}

			@Override
			public void onStart()
			{
				if(showLoading)
				{
					showLD();
				}
			}
		});
    }    
    
    
    private void checkLocalCollect()
    {
    	mLocalOrderCheckList=null;
    	mLocalOrderCheckList=new ArrayList<OrderCheckVO>();
		for (int i = 0; i < mSelectedStoreItems.size(); i++)
		{
			CartStoreItemVO vo = mSelectedStoreItems.get(i);
			for (int j = 0; j < vo.ProductList.size(); j++)
			{
				CartGoodItemVO ivo = vo.ProductList.get(j);
				if (1 == ivo.Flags)
				{
					LogUtil.e("myapp", "check=超返利=before");
					
					if(i+1==mSelectedStoreItems.size()&&j+1==vo.ProductList.size())
					{
						mIsCollectCheck=true;
					}
					getCheckSuperBackData(vo.ShopCode,mIsCollectCheck,ivo.ProductUrl,ivo.Id,ivo.SupperRebate);					
				}
				else
				{
					LogUtil.e("myapp", "check=普通利=before");
					if(i+1==mSelectedStoreItems.size()&&j+1==vo.ProductList.size())
					{
						mIsCollectCheck=true;
					}
					getCheckCommonBackData(vo.ShopCode,mIsCollectCheck,ivo.ProductUrl,ivo.Id,ivo.GeneralRebate);				
				}
			}
		}
    }
    
	public void getCheckSuperBackData(final String shopCode, final boolean islast, String url,final String id,final double eventrate)
	{
		// message 3333 tells mHandler that the last item has been checked
		if(!"taobao".equals(shopCode)&&!"tmall".equals(shopCode)&&islast)
		{
			mHandler.sendEmptyMessage(3333);
			return;
		}
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("q", url);
		params.addQueryStringParameter("channel", "qqhd");
		params.addQueryStringParameter("_t", System.currentTimeMillis() + "");
		params.addQueryStringParameter("t", System.currentTimeMillis() + "");
		params.addQueryStringParameter("perPageSize", "40");
		params.addQueryStringParameter("toPage", "1");
		params.addQueryStringParameter("shopTag", "");
		params.addQueryStringParameter("_tb_token_", "test");
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, "http://pub.alimama.com/items/channel/qqhd.json", params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> paramResponseInfo)
			{
				try
				{
					SearchCollectTmallVO svo = JSON.parseObject(paramResponseInfo.result, SearchCollectTmallSVO.class).data.pageList.get(0);
					LogUtil.e("myapp", "check=after="+JSON.toJSONString(svo));
					if(!TextUtils.isEmpty(svo.eventRate))
					{
						double ratedb=Double.valueOf(svo.eventRate);
						if(ratedb!=eventrate)
						{
							LogUtil.e("myapp", "check=after=比率不同="+ratedb);
							OrderCheckVO v=new OrderCheckVO();
							v.Id=id;
							v.SupperRebate=ratedb;
							v.GeneralRebate=svo.tkRate;
							mLocalOrderCheckList.add(v);	
						}
					}					
					if(islast)
					{
						mHandler.sendEmptyMessage(3333);
					}		
				}
				catch (Exception e)
				{
					if(islast)
					{
						mHandler.sendEmptyMessage(3333);
					}
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				if(islast)
				{
					mHandler.sendEmptyMessage(3333);
				}

			}
		});
	}
	
	private void getCheckCommonBackData(final String shopCode, final boolean islast, String url,final String id,final double tkrate)
	{
		if(!"taobao".equals(shopCode)&&!"tmall".equals(shopCode)&&islast)
		{
			mHandler.sendEmptyMessage(3333);
			return ;
		}
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("q", url);
		params.addQueryStringParameter("_t", System.currentTimeMillis() + "");
		params.addQueryStringParameter("t", System.currentTimeMillis() + "");
		params.addQueryStringParameter("perPageSize", "40");
		params.addQueryStringParameter("toPage", "1");
		params.addQueryStringParameter("shopTag", "");
		params.addQueryStringParameter("_tb_token_", "test");
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.GET, "http://pub.alimama.com/items/search.json", params, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> paramResponseInfo)
			{
				try
				{
					SearchCollectTmallVO svo = JSON.parseObject(paramResponseInfo.result, SearchCollectTmallSVO.class).data.pageList.get(0);
					double ratedb=0;
					if(!TextUtils.isEmpty(svo.eventRate))
					{
						ratedb=Double.valueOf(svo.eventRate);
					}
					if(svo.tkRate!=tkrate)
					{
						OrderCheckVO v=new OrderCheckVO();
						v.Id=id;
						v.SupperRebate=ratedb;
						v.GeneralRebate=svo.tkRate;
						mLocalOrderCheckList.add(v);
					}
					
					if(islast)
					{
						mHandler.sendEmptyMessage(3333);
					}	
				}
				catch (Exception e)
				{
					if(islast)
					{
						mHandler.sendEmptyMessage(3333);
					}
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1)
			{

				if(islast)
				{
					mHandler.sendEmptyMessage(3333);
				}

			}
		});
	}
    
    private void toGetAddressMsg()
    {
		String b_nonce=String.valueOf(random.nextInt(Integer.MAX_VALUE));
		Date date = new Date();
		String b_timestamp = sdfYear.format(date);
		String appIdKey = "b_app_id";
		String tokenIdKey = "b_token_id";
		String timestampKey = "b_timestamp";
		String nonceKey = "b_nonce";
		String versionKey = "b_version";
		String deviceIdKey = "b_device_id";
		String appKeyKey = "b_app_key";
		List<String> list = new ArrayList<String>();
		list.add(appIdKey);
		list.add(tokenIdKey);
		list.add(timestampKey);
		list.add(nonceKey);
		list.add(versionKey);
		list.add(deviceIdKey);
		list.add(appKeyKey);
		List<String> sortlist = SortUtil.listSort(list);
		StringBuilder builder = new StringBuilder();
		for (String str : sortlist)
		{
			if (str.equals(appIdKey))
			{
				builder.append("b_app_id_" + HttpNewXutilsClientUtils.getAppIdValue() + "&");
			}
			else if (str.equals(tokenIdKey))
			{
				builder.append("b_token_id_" + SharePre.getInstance(mContext).getValue("token_id", "") + "&");
			}
			else if (str.equals(timestampKey))
			{
				builder.append("b_timestamp_" + b_timestamp + "&");
			}
			else if (str.equals(nonceKey))
			{
				builder.append("b_nonce_" + b_nonce + "&");
			}
			else if (str.equals(versionKey))
			{
				builder.append("b_version_" + AppConfig.APP_VERSION + "&");
			}
			else if (str.equals(deviceIdKey))
			{
				builder.append("b_device_id_" + DeviceUtil.DEVICE_ID + "&");
			}
			else if (str.equals(appKeyKey))
			{
				builder.append("b_app_key_" + HttpNewXutilsClientUtils.getAppKeyValue() + "&");
			}
		}
		String tempb_sign = builder.toString().substring(0, builder.toString().length() - 1);
		RequestParams newParams = new RequestParams("UTF-8");
		newParams.addBodyParameter("b_token_id", SharePre.getInstance(mContext).getValue("token_id", ""));
		newParams.addBodyParameter("b_timestamp", b_timestamp);
		newParams.addBodyParameter("b_nonce", b_nonce);
		newParams.addBodyParameter("b_sign", MD5NewUtil.MD5(tempb_sign));
		HttpNewXutilsClientUtils.getMyAddress(mContext, newParams, new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> paramResponseInfo)
			{
				try
				{
					ResponseNew mResponseNew=JSON.parseObject(paramResponseInfo.result,ResponseNew.class);
					if(mResponseNew.code==0)
					{
						List<Address> newlist = JSON.parseArray(mResponseNew.data, Address.class);
						if(newlist!=null&&newlist.size()>0)
						{
							for(Address vo:newlist)
							{
								if(vo.isdefault)
								{
									address=vo;
									mHomeAreaId=address.AreaId;
									return;
								}
							}
							
							address=newlist.get(0);
							mHomeAreaId=address.AreaId;
						}
					}
					
					if(!TextUtils.isEmpty(mResponseNew.token_id))
					{
						SharePre.getInstance(mContext).setValue("token_id", mResponseNew.token_id);
					}
				}
				catch(Exception e)
				{
					
				}
			}
			
			@Override
			public void onFailure(HttpException paramHttpException, String paramString)
			{
				address=null;
			}
		});
    }
    
    private void updateCouponMsg()
    {
    }
    
	private class OnTouchCashOnDeliveryListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			LogUtil.d(TAG, "OnTouchCashOnDeliveryListener onTouch: " + event.getAction());
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				boolean isVip = SharePre.getInstance(mContext).getValue("vip_level", -1) > 0;
				if (!isVip) {
					new CommonDialog(mContext, R.style.common_dialog).setTitleVisible(false)
							.setContent(R.string.create_order_dialog_upgrade_vip_please)
							.setButtonText(R.string.cancel, R.string.confirm)
							.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
								@Override
								public void onClickButtonRight() {
									Intent i = new Intent(mContext, UpgradeVipActivity.class);
									i.putExtra("need_back_after_upgrade", true);
									startActivityForResult(i, 900);

								}

								@Override
								public void onClickButtonLeft() {
								}
							}).show();

					return true;
				} else {
					if (mOrderNeed.member_credit < getTotalPrice(mSelectedGoodItems, mOrderNeed.freight_insurance)) {
						ToastUtil.showToast(mContext, R.string.alert_no_enough_credit_and_please_contact_the_store);
						return true;
					}
				}
			}
			return false;
		}
	}
}
