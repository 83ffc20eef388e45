/*
 * Lists the user's saved delivery addresses, fetched from the server for the phone number kept in
 * preferences. A manage toggle switches the adapter into checkbox mode and shows a delete button.
 * Deleting drops the checked rows locally and sends their ids in one request; on success, handler
 * message 3000 reloads the list and leaves manage mode. Adding or editing opens the editor for a
 * result, and an OK result triggers the same reload half a second later. Opened with
 * is_create_order, the screen instead returns the tapped address to its caller, and the manage
 * toggle is disabled.
 */
package cn.cylelia.app.NearbyMarket.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.NearbyMarket.address.adapter.AddressManagerAdapter;
import cn.cylelia.app.NearbyMarket.address.adapter.AddressManagerAdapter.OnChangeAddressListener;
import cn.cylelia.app.NearbyMarket.address.bean.AddressManager;
import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.utils.SharePre;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class AddressManagerActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, OnChangeAddressListener, OnRefreshListener2<ListView> {

	private PullToRefreshListView lv_content;
	private TextView tv_manager;
	private AddressManagerAdapter mAdapter;
	/**
	 * Null until the first successful load; replaced by the parsed list of each reload.
	 */
	private List<AddressManager> mBeans;
	private TextView address_delete;

	/**
	 * isManager: checkbox and delete mode is on; isOrder: the screen was opened to pick an address
	 * for an order.
	 */
	private boolean isManager = false, isOrder = false;
	/**
	 * Sent as start_num; nothing in this class changes it from 0.
	 */
	private int mStartNum = 0;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Reloads, then sets isManager true so that selectManager flips it to false: the title
			// returns to 管理, the delete button hides and the checkboxes turn off.
			if (msg.what == 3000) {
				toGetData();
				isManager = true;
				selectManager();
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_address_manager);
		// initData must run first because initView reads isOrder to enable or disable the manage
		// button.
		initData();
		initView();
	}

	private void initView() {
		this.findViewById(R.id.nearby_address_titlebar_img_btnLeft)
				.setOnClickListener(this);
		((TextView) this.findViewById(R.id.nearby_address_titlebar_tv_title))
				.setText("我的收货地址");
		tv_manager = (TextView) this
				.findViewById(R.id.nearby_address_titlebar_tv_manager);
		tv_manager.setText("管理");
		tv_manager.setOnClickListener(this);
		this.findViewById(R.id.ll_nearby_address_add).setOnClickListener(this);

		address_delete = (TextView) this
				.findViewById(R.id.nearby_address_manager_delete);
		address_delete.setOnClickListener(this);

		lv_content = (PullToRefreshListView) this
				.findViewById(R.id.lv_nearby_address_manager);
		// Pull-to-refresh is switched off, so the empty refresh callbacks below never fire.
		lv_content.setMode(Mode.DISABLED);
		lv_content.setOnItemClickListener(this);
		lv_content.setOnRefreshListener(this);

		if (isOrder) {
			tv_manager.setEnabled(false);
		} else {
			tv_manager.setEnabled(true);
		}

		toGetData();
	}

	private void initData() {
		isOrder = getIntent().getBooleanExtra("is_create_order", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearby_address_titlebar_img_btnLeft:
			finish();
			break;
		case R.id.nearby_address_titlebar_tv_manager:
			try {
				// The toggle is ignored on an empty list; before the first load mBeans is null,
				// and the resulting exception is swallowed by the catch below.
				if (mBeans.size() == 0) {
					return;
				}

				selectManager();
			} catch (Exception e) {
			}
			break;
		case R.id.ll_nearby_address_add:
			Intent intent = new Intent(mContext, NearbyEditAddressActivity.class);
			intent.putExtra("title_address", "添加地址");
			// address_flag 3200 goes with adding here; changeAddress sends 3000 for editing.
			intent.putExtra("address_flag", 3200);
			startActivityForResult(intent, RequestCode.NEARBY_ADD_ADDRESS);
			break;
		case R.id.nearby_address_manager_delete:
			adjustDelete();
			address_delete.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Flips manage mode and keeps the title text, the delete button and the adapter's checkboxes
	 * in step with it.
	 */
	private void selectManager() {
		isManager = !isManager;
		if (isManager) {
			tv_manager.setText("完成");
			address_delete.setVisibility(View.VISIBLE);
		} else {
			tv_manager.setText("管理");
			address_delete.setVisibility(View.GONE);
		}
		if (mAdapter != null) {
			mAdapter.setCheckboxMode(isManager);
		}
	}

	/**
	 * Checked rows are collected first and removed in a second pass, so mBeans is not modified
	 * while it is being scanned.
	 */
	private void adjustDelete() {
		if (mBeans != null) {
			String id = "";
			List<AddressManager> mWaitingBeans = new ArrayList<AddressManager>();
			int size = mBeans.size();
			for (int i = 0; i < size; i++) {
				AddressManager bean = mBeans.get(i);
				if (bean.isChange) {
					mWaitingBeans.add(bean);
				}
			}

			// 选中的地址 id 拼成 'id1','id2' 的形式
			int length = mWaitingBeans.size();
			for (int i = 0; i < length; i++) {
				if (mBeans.contains(mWaitingBeans.get(i))) {
					mBeans.remove(mWaitingBeans.get(i));
				}
				if (i == 0) {
					id = "'" + mWaitingBeans.get(i).id;
				} else {
					id = id + "','" + mWaitingBeans.get(i).id;
				}
			}

			// Example: checked ids 12 and 40 build '12, then '12','40, and this closing quote
			// makes '12','40'.
			id = id + "'";

			// The rows have already left the local list before the request goes out, so the list
			// updates at once.
			toDeleteAddress(id);

			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	private void toGetData() {
		// The loading indicator closes in onFinish, or earlier in handleResponse on failure.
		showLD();
		RequestParams param = new RequestParams();
		param.put("mobile",
				SharePre.getInstance(mContext).getValue("phone", ""));
		param.put("start_num", mStartNum);
		HttpClientUtils.getNearbyAddress(mContext, param,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						Response res = JSON.parseObject(arg2, Response.class);
						// error 0 means success; the data field is parsed as a JSON array of
						// addresses.
						if (res.error == 0) {
							mBeans = JSON.parseArray(res.data,
									AddressManager.class);
							handleResponse(mBeans);
						} else {
							handleResponse(null);
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						handleResponse(null);
					}

					@Override
					public void onFinish() {
						dismissLD();
					}
				});
	}

	/**
	 * A null result only hides the loading indicator and keeps the current list; otherwise a new
	 * adapter is built over the parsed list and wired back to this activity's changeAddress.
	 */
	private void handleResponse(List<AddressManager> result) {
		if (result == null) {
			dismissLD();
			return;
		}
		mAdapter = new AddressManagerAdapter(mContext, result);
		mAdapter.setAddressListener(this);
		lv_content.getRefreshableView().setAdapter(mAdapter);
	}

	private void toDeleteAddress(String id) {
		showLD();
		RequestParams param = new RequestParams();
		param.put("id", id);
		HttpClientUtils.toDeleteAddress(mContext, param,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1,
							String arg2) {
						Response res = JSON.parseObject(arg2, Response.class);
						if (res.error == 0) {
							// Success reloads through the handler, which also leaves manage mode.
							handler.sendEmptyMessage(3000);
						} else {
							handleResponse(null);
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						handleResponse(null);
					}

					@Override
					public void onFinish() {
						dismissLD();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Outside order mode a tap does nothing; in order mode the row whose id indexes mBeans is
		// sent back as JSON under address_id.
		if (isOrder) {
			Intent intent = new Intent();
			intent.putExtra("address_id",
					JSON.toJSONString(mBeans.get((int) arg3)));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Called by the adapter's edit action; opens the editor prefilled with this address as JSON.
	 */
	@Override
	public void changeAddress(AddressManager info) {
		Intent intent = new Intent(mContext, NearbyEditAddressActivity.class);
		intent.putExtra("address_info", JSON.toJSONString(info));
		intent.putExtra("title_address", "编辑地址");
		intent.putExtra("address_flag", 3000);
		startActivityForResult(intent, RequestCode.NEARBY_EDIT_ADDRESS);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case RequestCode.NEARBY_EDIT_ADDRESS:
		case RequestCode.NEARBY_ADD_ADDRESS:
			// The Timer runs on a background thread, so it posts message 3000 to the handler,
			// which was created on the main thread with the activity, 500 ms later.
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(3000);
				}
			}, 500);

			break;

		default:
			break;
		}
	}
}
