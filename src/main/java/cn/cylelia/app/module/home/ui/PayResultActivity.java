/*
 * Shows the outcome of a payment from three intent extras: pay_result picks the success or failure
 * panel, and pay_money and payee fill the amount and payee lines. The payer name is the stored
 * nickname, and the time shown is the moment the screen opens. Both the back and confirm buttons
 * just close it.
 */
package cn.cylelia.app.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.utils.SharePre;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayResultActivity extends BaseActivity implements View.OnClickListener
{
    private String mPayResult = "";
    private String mPayMoney = "";
    private String mPayee = "";

    private LinearLayout liear_fail;
    private LinearLayout liear_sucess;

    private TextView tv_money;
    private TextView tv_Payee;
    private TextView tv_drawee;
    private TextView tv_pay_time;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        Intent intent = getIntent();
        // pay_result must be present because init calls equals on it; a missing payee or pay_money
        // is concatenated as the text null.
        mPayResult = intent.getStringExtra("pay_result");
        mPayMoney = intent.getStringExtra("pay_money");
        mPayee = intent.getStringExtra("payee");

        init();
    }

    private void init()
    {
        TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText("支付结果");

        View ivLeftBtn = findViewById(R.id.titlebarCommon_iv_btnLeft);
        ivLeftBtn.setOnClickListener(this);

        liear_fail = (LinearLayout) findViewById(R.id.liear_pay_result_fail);
        liear_sucess = (LinearLayout) findViewById(R.id.liear_pay_result_sucess);
        tv_money = (TextView) findViewById(R.id.tv_money_pay_result);
        tv_Payee = (TextView) findViewById(R.id.tv_Payee_pay_result);
        tv_drawee = (TextView) findViewById(R.id.tv_drawee_pay_result);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time_pay_result);
        findViewById(R.id.tv_confirm_pay_result).setOnClickListener(this);

        // Only the exact string "0" counts as success; any other value shows the failure panel.
        if (mPayResult.equals("0"))
        {
            liear_fail.setVisibility(View.GONE);
            liear_sucess.setVisibility(View.VISIBLE);
        }
        else
        {
            liear_fail.setVisibility(View.VISIBLE);
            liear_sucess.setVisibility(View.GONE);
        }

        // Time comes from the clock when the screen opens, to the minute, not from the payment
        // data.
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String mTimeStamp = sdfYear.format(new Date());// 支付时间

        tv_money.setText("¥" + mPayMoney);//支付金额
        tv_Payee.setText("收款人：" + mPayee);
        // An empty name is shown when no nickname is stored.
        tv_drawee.setText("付款人：" + SharePre.getInstance(mContext).getValue("nickname", ""));
        tv_pay_time.setText("付款时间：" + mTimeStamp);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.tv_confirm_pay_result:
                finish();
                break;
            default:
                break;
        }
    }
}
