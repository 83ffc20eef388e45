/*
 * Shows banks for one of two card categories, switched by two tabs, and copies the chosen bank
 * into the shared OrderInfo before moving on to step 3 of PayActivity. The current category is
 * held only in orderInfo's card attribute, which the tab listeners, initBankList and
 * checkBankSelected all read. initBankList either rebinds a cached list or starts a background
 * request; the reply goes through mHandler, which parses it, caches it by category and hands it to
 * bindData. onCreateView must run first, because it takes orderInfo from the hosting PayActivity
 * and creates both lists.
 */
package com.seldaro.paylib.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.cylelia.library.R;

import com.seldaro.paylib.BankAdapter;
import com.seldaro.paylib.LibHttpClient;
import com.seldaro.paylib.OrderInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListFragment extends Fragment {
	private View view;
	private ImageView title_back;
	private ProgressDialog MyDialog;
	private boolean isPress = false;
	private OrderInfo orderInfo;
	private ListView list_view;
	private BankAdapter adapter;
	private Button next_btn;
	private Button tab_left_btn;//储蓄卡
	private Button tab_right_btn;//信用卡
	
	/**
	 * Cache of the parsed "01" list; it stays empty until a fetch succeeds, so an empty list
	 * always causes a new request.
	 */
	private ArrayList<BankCard> savingsCard;
	/**
	 * Cache of the parsed "02" list, kept by the same rule as savingsCard.
	 */
	private ArrayList<BankCard> credits;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_card_list, null);
		orderInfo = ((PayActivity) getActivity()).orderInfo;
		title_back = (ImageView) view.findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		savingsCard = new ArrayList<BankCard>();
		credits = new ArrayList<BankCard>();
		// This runs before list_view is looked up, which works only because both lists are still
		// empty here: the call takes the network branch, and bindData runs later from mHandler.
		initBankList("01");
		tab_left_btn = (Button) view.findViewById(R.id.tab_left_btn);
		tab_right_btn = (Button) view.findViewById(R.id.tab_right_btn);
		orderInfo.setCardAttr("01");
		tab_left_btn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// onTouch fires for every motion event (down, move, up), but initBankList changes
				// the category on the first one, so later events in the same gesture fail this
				// check and do not reload.
				if (!orderInfo.getCardAttr().equals("01")) {
					tab_left_btn.setPressed(true);
					tab_left_btn.setBackgroundResource(R.drawable.left_round_bg_p);
					tab_right_btn.setPressed(false);
					tab_right_btn.setBackgroundResource(R.drawable.right_round_bg_n);
					tab_left_btn.setTextColor(getResources().getColor(R.color.app_white));
					tab_right_btn.setTextColor(getResources().getColor(R.color.text_black));
					initBankList("01");
				}				
				// Returning true consumes the touch, so only this code decides how the tabs look.
				return true;
			}
		});
		
		tab_right_btn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Mirror of the left tab for "02", with the same single-reload guard.
				if (!orderInfo.getCardAttr().equals("02")) {
					tab_left_btn.setPressed(false);
					tab_left_btn.setBackgroundResource(R.drawable.left_round_bg_n);
					tab_right_btn.setPressed(true);
					tab_right_btn.setBackgroundResource(R.drawable.right_round_bg_p);
					tab_left_btn.setTextColor(getResources().getColor(R.color.text_black));
					tab_right_btn.setTextColor(getResources().getColor(R.color.app_white));
					initBankList("02");
				}
				return true;
			}
		});
		
		// Marks the left tab as pressed to match the starting "01" category.
		tab_left_btn.setPressed(true);
		list_view = (ListView) view.findViewById(R.id.list_view);
		
		next_btn = (Button) view.findViewById(R.id.next_btn);
		next_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays on this screen unless a bank in the current category's list is marked
				// selected.
				if (checkBankSelected()) {
					((PayActivity) getActivity()).changeFragment(3);
				}
			}
		});
		return view;
	}

	
	/**
	 * 判断是否选择了银行卡
	 * @return
	 */
	private boolean checkBankSelected() {
		// Takes the first selected card in the current list, writes its code and name into
		// orderInfo and returns true; otherwise it shows a prompt and returns false. Any category
		// other than "01" or "02" always fails.
		if (orderInfo.getCardAttr().equals("01")) {//储蓄卡
			for (BankCard bc : savingsCard) {
				if (bc.isSelected) {
					orderInfo.setBankCode(bc.getBankCode());
					orderInfo.setBankName(bc.getBankName());
					return true;
				}
			}
			Toast.makeText(getActivity(), getString(R.string.please_chose_card), Toast.LENGTH_LONG).show();
			return false;
		} else if (orderInfo.getCardAttr().equals("02")) {//信用卡
			for (BankCard bc : credits) {
				if (bc.isSelected) {
					orderInfo.setBankCode(bc.getBankCode());
					orderInfo.setBankName(bc.getBankName());
					return true;
				}
			}
			Toast.makeText(getActivity(), getString(R.string.chose_pay_bank), Toast.LENGTH_LONG).show();
			return false;
		}else {
			Toast.makeText(getActivity(), getString(R.string.chose_pay_bank), Toast.LENGTH_LONG).show();
			return false;
		}
		
	}
	
	/**
	 * One bank row; bindData's click listener sets isSelected and initBankList clears it.
	 */
	public class BankCard {
		String bankCode; // 银行卡编码
		String bankName; // 银行卡名称
		String bankIcon; // 银行卡图标
		/**
		 * Package-visible, so checkBankSelected reads the field directly.
		 */
		boolean isSelected;
		public String getBankCode() {
			return bankCode;
		}
		public void setBankCode(String bankCode) {
			this.bankCode = bankCode;
		}
		public String getBankIcon() {
			return bankIcon;
		}
		public void setBankIcon(String bankIcon) {
			this.bankIcon = bankIcon;
		}
		public String getBankName() {
			return bankName;
		}
		public void setBankName(String bankName) {
			this.bankName = bankName;
		}
		public boolean isSelected() {
			return isSelected;
		}
		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		
	}
	
	/**
	 * 初始化银行卡类别
	 * @param acctAttr
	 */
	private void initBankList(final String acctAttr) {
		// The category is set before any fetch, so the tab guards see the new value while a
		// request is still pending.
		orderInfo.setCardAttr(acctAttr);
		// A cached list is reused with every selection cleared, so switching tabs never keeps an
		// earlier choice.
		if (acctAttr.equals("01") && savingsCard.size() > 0) {
			for (BankCard bc : savingsCard) {
				bc.setIsSelected(false);;
			}
			bindData(savingsCard);
		} else if (acctAttr.equals("02") && credits.size() > 0) {
			for (BankCard bc : credits) {
				bc.setIsSelected(false);;
			}
			bindData(credits);
		} else {
			// Cancelable, so the user can dismiss the wait; the reply is still handled when it
			// arrives.
			MyDialog = ProgressDialog.show(getActivity(), null, getString(R.string.get_card_list), true);
			MyDialog.setCancelable(true);
			Log.d("PayDev", "acctAttr is : " + acctAttr);
			// The HTTP post runs off the main thread; only the raw response string is passed back.
			new Thread(new Runnable() {
				@Override
				public void run() {
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("sysId", orderInfo.getSysId());
					map.put("merchantId", orderInfo.getMerchantId());
					map.put("tranType", "02");
					map.put("acctAttr", acctAttr);
					
					String res = LibHttpClient.post("bankList", map);
					Message msg = new Message();
					// 11 marks an "01" request and 12 any other; the handler stores 11 in
					// savingsCard and everything else in credits.
					msg.what = acctAttr.equals("01") ? 11 : 12;
					msg.obj = res;
					// mHandler was built on the thread that created the fragment, so parsing and
					// binding run there, not on this worker.
					mHandler.sendMessage(msg);
				}
			}).start();
		}
	}
	
	/**
	 * 银行卡数据填充
	 * @param bankCard
	 */
	private void bindData(final ArrayList<BankCard> bankCard) {
		// The listener captures the same list object that is cached in savingsCard or credits, so
		// selections made here are what checkBankSelected later finds.
		final BankAdapter adapter = new BankAdapter(getActivity(), bankCard);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears all rows, then marks one, so at most one is selected; tapping row 2 after
				// row 0 leaves only row 2 set.
				for (int i = 0; i < bankCard.size(); i++) {
					bankCard.get(i).setIsSelected(false);
				}
				bankCard.get(position).setIsSelected(true);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 获取银行卡列表
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Holds this reply's rows only; it becomes a cache only when the server code matches.
			ArrayList<BankCard> bankCard = new ArrayList<BankCard>();
			MyDialog.cancel();
			// If the fragment is no longer attached, the reply is dropped and neither cache
			// changes.
			if (getActivity() == null) {
				return;
			}
			JSONArray bankList = null;
			try {
				String rsp = msg.obj.toString();
				final JSONObject response = new JSONObject(rsp);
				// The code must arrive as the JSON string "200"; a numeric 200 would come back as
				// an Integer and fail this equals check.
				if (response.get("code").equals("200")) {
					bankList = response.getJSONArray("result");
					for (int i = 0; i < bankList.length(); i++) {
						BankCard card = new BankCard();
						card.setBankName(bankList.getJSONObject(i).getString("bankName"));
						card.setBankCode(bankList.getJSONObject(i).getString("bankCode"));
						card.setBankIcon(bankList.getJSONObject(i).getString("bankIcon"));
						card.setIsSelected(false);
						bankCard.add(card);
					}
					if (msg.what == 11) {
						savingsCard = bankCard;
					} else {
						credits = bankCard;
					}
				}else {
					// On a non-200 code the server's "msg" text is shown and the lists are left
					// unchanged.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_LONG).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			} catch (JSONException e) {
				if (MyDialog.isShowing()) {
					MyDialog.cancel();
				}
				e.printStackTrace();
			}
			// This binds even after a failure or parse error. The list may then show nothing, and
			// because the cache is still empty, the next visit to that tab sends a new request.
			bindData(bankCard);
		}
	};
}
