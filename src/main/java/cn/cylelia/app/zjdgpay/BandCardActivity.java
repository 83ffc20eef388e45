/*
 * Card-binding form: on start it fetches the bank list and keeps only banks whose _status is not
 * "1". The user picks a bank from a PopBanklist popup, whose callback stores choseBank and shows
 * its name and logo. The next button stays disabled until the agreement checkbox is ticked.
 * Pressing it validates the typed fields and the chosen bank, then passes them as extras to
 * VcodeActivity. The phone field is prefilled from the stored "phone" value.
 */
package cn.cylelia.app.zjdgpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.bean.Response;
import cn.cylelia.app.common.http.CommonHttpResponseHandler;
import cn.cylelia.app.common.http.HttpClientUtils;
import cn.cylelia.app.module.more.ui.CommonTermsActivity;
import cn.cylelia.app.utils.ImageUtil;
import cn.cylelia.app.utils.SharePre;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.bean.BankMsg;
import cn.cylelia.app.zjdgpay.view.PopBanklist;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/******************
 * 类名称 : BandCardActivity.java
 ******************/
public class BandCardActivity extends BaseActivity implements View.OnClickListener, PopBanklist.OnBankListListener,
        CompoundButton.OnCheckedChangeListener {
    private TextView tv_server, btn_next, tv_bank_name;
    private CheckBox checkbox_agree;
    private EditText et_card_owner, et_identity_no, et_card_no, et_phone;

    /**
     * Filtered bank list; it stays null until a successful response, and the bank row ignores
     * clicks while it is null or empty.
     */
    private ArrayList<BankMsg> mBeans;
    /**
     * Bank picked in the popup; it is null until the user chooses one, and the next button checks
     * it last.
     */
    private BankMsg choseBank;
    private ImageView img_bank_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_card);
        init();
    }

    private void init() {
        ((TextView) findViewById(R.id.titlebar_zjpay_tv_btnLeft)).setText(R.string.band_card);
        tv_bank_name = (TextView) findViewById(R.id.bandcard_tv_bankname);
        img_bank_logo = (ImageView) findViewById(R.id.img_band_card_logo);
        et_card_owner = (EditText) findViewById(R.id.bandcard_et_card_owner);
        et_card_no = (EditText) findViewById(R.id.bandcard_et_card_no);
        et_identity_no = (EditText) findViewById(R.id.bandcard_et_identity_no);
        et_phone = (EditText) findViewById(R.id.bandcard_et_phone_no);

        findViewById(R.id.titlebar_zjpay_iv_btnLeft).setOnClickListener(this);
        btn_next = (TextView) findViewById(R.id.bandcard_btn_next);
        btn_next.setOnClickListener(this);
        // Starts disabled; afterwards onCheckedChanged keeps it equal to the agreement box's
        // checked state. Setting the listener does not fire it, so a box that starts checked would
        // still leave the button disabled until it is toggled.
        btn_next.setEnabled(false);
        findViewById(R.id.bandcard_ll_bankname).setOnClickListener(this);
        String phone = SharePre.getInstance(mContext).getValue("phone", "");
        et_phone.setText(phone);
        checkbox_agree = (CheckBox) findViewById(R.id.bandcard_cb_agree);
        checkbox_agree.setOnCheckedChangeListener(this);
        tv_server = (TextView) findViewById(R.id.bandcard_tv_server);
        tv_server.setText(Html.fromHtml(getString(R.string.bandcard_agree_statement)));
        tv_server.setOnClickListener(this);
        tv_bank_name.setText("请选择银行卡");
        toGetData();
    }


    private void toGetData() {
        showLD();

        RequestParams params = new RequestParams();
        HttpClientUtils.getBankList(mContext, params, new CommonHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(Response response) {
                List<BankMsg> data = JSON.parseArray(response.data, BankMsg.class);
                handleResponse(data);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Failure passes null, which leaves mBeans as it was, so the bank picker stays
                // inactive if no list was ever loaded.
                handleResponse(null);
            }

            @Override
            public void onFinish() {
                dismissLD();
            }
        });
    }

    /**
     * Copies every bank whose _status is anything other than "1", a null status included, into a
     * new list. For example, statuses "0", "1" and null keep the first and the third.
     */
    private void handleResponse(List<BankMsg> data) {
        if (data != null) {
            List<BankMsg> bankNew = new ArrayList<BankMsg>();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                // 状态为 "1" 的银行不显示
                if (!"1".equals(data.get(i)._status)) {
                    bankNew.add(data.get(i));
                }
            }
            // The cast holds because bankNew was created as an ArrayList. An empty result still
            // replaces mBeans, which then blocks the picker.
            mBeans = (ArrayList<BankMsg>) bankNew;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bandcard_ll_bankname:
                // With no banks loaded, the click is ignored silently instead of opening an empty
                // popup.
                if (mBeans == null || mBeans.size() == 0) {
                    return;
                }
                PopBanklist banklist = new PopBanklist(mContext, mBeans, this);
                banklist.showPopupWindow(v);
                break;
            case R.id.bandcard_tv_server: {
                Intent intent = new Intent(BandCardActivity.this,
                        CommonTermsActivity.class);
                intent.putExtra("terms_type", CommonTermsActivity.TERMS_ZQB_SERVER);
                startActivity(intent);
                break;
            }
            case R.id.bandcard_btn_next: {

                String card_owner = et_card_owner.getText().toString().trim();
                String card_no = et_card_no.getText().toString().trim();
                String identity_no = et_identity_no.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, so only one toast
                // shows: owner, identity number, card number, phone, then the bank choice.
                if (TextUtils.isEmpty(card_owner)) {
                    ToastUtil.showToast(mContext, getString(R.string.zqb_card_owner_not_null));
                    return;
                }
                if (TextUtils.isEmpty(identity_no)) {
                    ToastUtil.showToast(mContext, getString(R.string.zqb_identity_id_not_null));
                    return;
                }
                // Only the length is checked: 15 or 18 characters pass. A 17-character entry is
                // rejected, but any 18 characters are accepted.
                if (identity_no.length() != 18 && identity_no.length() != 15) {
                    ToastUtil.showToast(mContext, getString(R.string.zqb_input_correct_id));
                    return;
                }
                if (TextUtils.isEmpty(card_no)) {
                    ToastUtil.showToast(mContext, getString(R.string.zqb_card_no_not_null));
                    return;
                }
                // Card numbers must be 16 or 19 characters long after trimming; no other format
                // check is made.
                if (card_no.length() != 19 && card_no.length() != 16) {
                    ToastUtil.showToast(mContext, getString(R.string.zqb_input_correct_card_no));
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(mContext, getString(R.string.zqb_phone_no_not_null));
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.showToast(mContext, getString(R.string.zqb_input_11_phone_no));
                    return;
                }
                if (choseBank == null) {
                    ToastUtil.showToast(mContext, getString(R.string.zqb_chose_bank_msg));
                    return;
                }
                // Passes the bank id and name along with the four trimmed fields; the receiving
                // activity has to read these exact extra keys.
                Intent intent = new Intent(mContext, VcodeActivity.class);
                intent.putExtra("BankID", choseBank._id);
                intent.putExtra("bank_name", choseBank._bankname);
                intent.putExtra("card_owner", card_owner);
                intent.putExtra("card_no", card_no);
                intent.putExtra("identity_no", identity_no);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            }
            case R.id.titlebar_zjpay_iv_btnLeft:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(BankMsg bankList) {
        choseBank = bankList;
        // The logo is looked up by resource name through ImageUtil.getIdForName; for example, a
        // bank with _id 3 uses "cash_bank_3".
        img_bank_logo.setImageResource(ImageUtil.getIdForName(mContext, "cash_bank_" + bankList._id));
        tv_bank_name.setText(bankList._bankname);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        btn_next.setEnabled(isChecked);
    }
}
