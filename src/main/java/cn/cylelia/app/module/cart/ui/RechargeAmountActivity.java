/*
 * Lets the user pick a recharge amount from a grid of preset values or type one in, then sends it
 * to the online payment screen. The grid adapter holds the selected index, with -1 meaning none,
 * and the two inputs are kept exclusive. Typing or focusing the field clears the grid choice, and
 * picking a cell clears the text. The text watcher trims each edit to at most two decimals, one
 * point, no leading zero and no more than 1000000. Commit uses typed text first and falls back to
 * the preset, and a successful payment result also closes this screen with RESULT_OK.
 */
package cn.cylelia.app.module.cart.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.HeightFixedGridView;
import cn.cylelia.app.constant.RequestCode;
import cn.cylelia.app.module.cart.adapter.RechargeAmountAdapter;
import cn.cylelia.app.module.my.ui.PayOnlineActivity;
import cn.cylelia.app.utils.LogUtil;
import cn.cylelia.app.utils.ToastUtil;
import cn.cylelia.app.zjdgpay.MainPayActivity;

public class RechargeAmountActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnFocusChangeListener {
    /**
     * 充值金额不能超过100万
     */
    public static final String RECHARGE_MAX_MONEY = "1000000";
    /**
     * Preset values, indexed by the adapter's selected position; on commit the chosen entry
     * becomes a string, e.g. position 2 gives "100".
     */
    private static final int[] rechargeAmount = { 10, 50, 100, 200, 500, 1000, 2000, 5000 };
    private HeightFixedGridView hfgv_amountItems;
    private EditText et_amount;
    private ImageView img_to_zjpay;
    private RechargeAmountAdapter mAdapter;
    private int mLastItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_amount);
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.recharge_title);

        // The adapter gets this same array, so a grid position is directly an index into
        // rechargeAmount.
        mAdapter = new RechargeAmountAdapter(mContext, rechargeAmount);
        hfgv_amountItems = (HeightFixedGridView) findViewById(R.id.rechargeAmount_hfgv_amountItems);
        hfgv_amountItems.setAdapter(mAdapter);
        hfgv_amountItems.setOnItemClickListener(this);

        et_amount = (EditText) findViewById(R.id.rechargeAmount_et_amount);
        et_amount.addTextChangedListener(mTextWatcher);
        et_amount.setOnFocusChangeListener(this);
        et_amount.setOnClickListener(this);
        img_to_zjpay = (ImageView) findViewById(R.id.rechargeAmount_img_to_zjpay);
        img_to_zjpay.setOnClickListener(this);
        findViewById(R.id.rechargeAmount_tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebarCommon_iv_btnLeft:
            finish();
            break;
        // onItemClick turns focusability off, so a tap has to restore it before requesting focus;
        // gaining focus then fires onFocusChange, which clears any grid choice, and the keyboard
        // is shown explicitly.
        case R.id.rechargeAmount_et_amount:
            et_amount.setFocusable(true);
            et_amount.setFocusableInTouchMode(true);
            et_amount.requestFocus();
            et_amount.findFocus(); // 获焦
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_amount, 0);
            break;
        case R.id.rechargeAmount_tv_commit:
            String amount = et_amount.getText().toString();
            // An empty field means the grid choice is used; with no choice either (-1) the user is
            // told and nothing is sent.
            if (TextUtils.isEmpty(amount)) {
                // 判断是否选择充值金额
                int selectItem = mAdapter.getSelectedItem();
                if (selectItem == -1) {
                    ToastUtil.showToast(mContext, R.string.alert_select_or_input_recharge_amount);
                    return;
                } else {
                    amount = rechargeAmount[selectItem] + "";
                }
            } else {
                // Typed text wins over the grid; the watcher allows no leading point, so the text
                // parses, and "0", "0.0" or "0.00" are refused as zero.
                if (Float.valueOf(amount) == 0) {
                    ToastUtil.showToast(mContext, R.string.alert_input_recharge_amount_cannot_be_zero);
                    return;
                }

            }
            gotoPayOnline(amount);
            break;
        case R.id.rechargeAmount_img_to_zjpay:
            startActivity(new Intent(mContext, MainPayActivity.class));
            break;
        }

    }

    private void gotoPayOnline(String amount) {
        Intent intent = new Intent(this, PayOnlineActivity.class);
        intent.putExtra("pay_action", 5);// 充值
        intent.putExtra("recharge_amount", amount);
        // The same request code is matched in onActivityResult to close this screen once payment
        // succeeds.
        startActivityForResult(intent, RequestCode.PAY_ONLINE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dropping focusability stops the field from keeping focus and the keyboard while the grid
        // is used; a tap on the field restores it.
        et_amount.setFocusable(false);
        hideSoftInputFromWindow();

        // Tapping the selected cell again deselects it; picking another cell clears the text, and
        // the watcher ignores empty text, so the new choice stays.
        if (mAdapter.getSelectedItem() == position) {
            mAdapter.setSelectedItem(-1);
        } else {
            mAdapter.setSelectedItem(position);
            et_amount.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed payments leave this screen open so the user can try again.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RequestCode.PAY_ONLINE) {
            // 支付完成，关闭充值页面
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 编辑框获得焦点，则取消已选择的金额
            mAdapter.setSelectedItem(-1);
        }

    }

    /**
     * 输入金额
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each rule deletes one character and returns; the deletion edits the Editable and
            // calls this method again, so the rules repeat until the text passes all of them.
            String amount = s.toString();
            LogUtil.d(TAG, "amount = " + amount);
            if (!TextUtils.isEmpty(amount)) {
                mAdapter.setSelectedItem(-1);// 取消已选择对象
                int length = amount.length();
                int pointPosition = amount.indexOf(".");
                if (pointPosition < 0) {
                    // A seven-digit whole number is kept only if it is exactly 1000000, e.g.
                    // "1000001" becomes "100000"; anything longer, such as "10000000", loses its
                    // last digit.
                    if (length == 7 && !amount.equals(RECHARGE_MAX_MONEY)) {
                        s.delete(length - 1, length); // 充值金额不能超过100万
                        return;
                    } else if (length > 7) {
                        s.delete(length - 1, length);
                        LogUtil.d(TAG, "大于6位整数了");
                        return;
                    }
                } else {
                    // A point typed first is removed at once, e.g. "." becomes "".
                    if (pointPosition == 0) {
                        s.delete(length - 1, length); // 不能以小数点开头
                        LogUtil.d(TAG, "不能以小数点开头");
                        return;
                    }
                    // Counts digits after the point, e.g. "12.345": point at 2, length 6, so 3
                    // decimals, and the character at index 5 is removed, giving "12.34".
                    int decimalCount = length - pointPosition - 1;
                    if (decimalCount > 2) {
                        s.delete(pointPosition + 3, pointPosition + 4);
                        LogUtil.d(TAG, "只允许两位小数");
                        return;
                    }
                }
                // A second point is caught here, e.g. "1.2." has two decimals by the count above,
                // but the part before the last point already holds one, so the new point is
                // removed.
                if (amount.endsWith(".")) {
                    String amountWithoutLast = amount.substring(0, length - 1);
                    if (amountWithoutLast.contains(".")) {
                        s.delete(length - 1, length);
                        LogUtil.d(TAG, "只允许一个小数点");
                        return;
                    }
                }
                // A leading zero may only start a decimal, e.g. "05" becomes "0" while "0.5"
                // stays.
                if (length > 1 && amount.startsWith("0") && !amount.startsWith("0.")) {
                    s.delete(length - 1, length);
                    LogUtil.d(TAG, "只可以0.开头");
                    return;
                }
            }
        }
    };

}
