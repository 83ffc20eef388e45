/*
 * Hosts the payment steps in one container, starting with CardListFragment and swapping steps by
 * number through changeFragment. Every step reads the shared orderInfo field taken from the
 * "ORDER_INFO" intent extra, so the activity has to be started with that extra. Result screens
 * call setPayResult, which passes a result string on to AllScorePayTask's handler and closes the
 * activity.
 */
package com.seldaro.paylib.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import cn.cylelia.library.R;

import com.seldaro.paylib.OrderInfo;

public class PayActivity extends FragmentActivity{

	protected OrderInfo orderInfo;
	protected String resultStr;
	LinearLayout pay_fragment;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("ORDER_INFO");
		pay_fragment = (LinearLayout) findViewById(R.id.pay_fragment);
		fragmentManager = getSupportFragmentManager();		
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		CardListFragment quickPayFragment = new CardListFragment();
		transaction.add(R.id.pay_fragment, quickPayFragment);
		// 提交事务
		transaction.commit();
	}
	
	/**
	 * Maps 1 to pay way, 2 to card list, 3 to card info, 4 to failure, 5 to success and 6 to
	 * unknown.
	 */
	public void changeFragment(int type) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment fragment = null;
		switch (type) {
		case 1:
			fragment = new PayWayFragment();
			break;
		case 2:
			fragment = new CardListFragment();
			break;
		case 3:
			fragment = new CardInfoFragment();
			break;
		case 4:
			fragment = new ResultFailFragment();
			break;
		case 5:
			fragment = new ResultSuccFragment();
			break;
		case 6:
			fragment = new ResultUnKnownFragment();
			break;
		default:
			break;
		}
		// Each step goes on the back stack, so the back button returns to the previous step.
		transaction.addToBackStack(null);
		transaction.replace(R.id.pay_fragment, fragment);
		transaction.commit();
	}
	
	protected void setPayResult(String payResult) {
		System.out.println("==============resultStr:"+payResult);
		Message msg = Message.obtain();
		msg.obj = payResult;
		// handleMessage is called directly rather than sent, so it runs on this thread and
		// finishes before finish().
		AllScorePayTask.handler.handleMessage(msg);
		finish();
	}
}
