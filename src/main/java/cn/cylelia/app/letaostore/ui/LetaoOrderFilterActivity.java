/*
 * Lets the user pick a day or month filter for orders and returns it to the caller through
 * setResult. init restores the earlier type, date value and display text from the intent extras.
 * The radio group sets mTimeType and clears the date. Tapping the date field opens a full date
 * picker for type 1 and a year-month picker otherwise, and both picker callbacks build the
 * zero-padded mData and the display text mTvData. Submit checks that a type and a date are set,
 * applies a minimum-date check when use_type is 1, and returns all three values.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.LetaoSelectDateOnlyYearAndMonthPop;
import cn.cylelia.app.common.view.LetaoSelectDatePop;
import cn.cylelia.app.utils.ToastUtil;

/**
 * @Description: 订单 时间筛选
 */

public class LetaoOrderFilterActivity extends BaseActivity implements View.OnClickListener, LetaoSelectDateOnlyYearAndMonthPop.OnPopListener
        , RadioGroup.OnCheckedChangeListener, LetaoSelectDatePop.OnSelectDatePopListener {

    private RadioButton rb_day;
    private RadioButton rb_month;
    private ImageView iv_close;//关闭页面
    private RadioGroup rg_filter;
    private EditText tv_data;

    /* 时间筛选类型 1 日期  2 月份 */
    private String mTimeType = "";

    /* 时间 */
    private String mData = "";
    /**
     * Display form of the chosen date with 年, 月 and 日 markers. It is returned as filter_tv_data
     * next to the dash-separated mData.
     */
    private String mTvData = "";
    /**
     * Unpadded parts taken from the last picker callback or from splitting the restored date. Only
     * mYear and mMonth feed the submit check.
     */
    private String mYear;
    private String mMonth;
    private String mDay;
    /**
     * Read from use_type with a default of 0. Only the value 1 turns on the minimum-date check at
     * submit.
     */
    private int mUserType;//使用方

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_letao_order_filter);

        init();
    }

    private void init() {
        rg_filter = (RadioGroup) findViewById(R.id.rg_letao_form_center_filter);
        rg_filter.setOnCheckedChangeListener(this);
        rb_day = (RadioButton) findViewById(R.id.rb_letao_form_center_filter_day);
        rb_month = (RadioButton) findViewById(R.id.rb_letao_form_center_filter_month);
        tv_data = (EditText) findViewById(R.id.rb_letao_form_center_filter_data);
        tv_data.setOnClickListener(this);

        findViewById(R.id.tv_letao_form_center_filter_submit).setOnClickListener(this);
        iv_close = (ImageView) findViewById(R.id.iv_letao_form_center_filter_close);
        iv_close.setOnClickListener(this);

        Intent intent = getIntent();
        String type = intent.getStringExtra("filter_time_type");
        String data = intent.getStringExtra("filter_data");
        String tvData = intent.getStringExtra("filter_tv_data");
        mUserType = intent.getIntExtra("use_type", 0);

        //回显时间类型
        if (!TextUtils.isEmpty(type)) {
            mTimeType = type;
            // The type is tested with contains, so a value holding both digits selects day.
            // setChecked also fires onCheckedChanged, which sets mTimeType and clears mData, so
            // the date has to be restored after this block.
            if (mTimeType.contains("1")) {//日
                rb_day.setChecked(true);
            } else if (mTimeType.contains("2")) {//月
                rb_month.setChecked(true);
            }
        }


        //回显日期
        if (!TextUtils.isEmpty(data)) {
            mTvData = tvData;
            mData = data;
            tv_data.setText(data);
            // Splits on dashes and keeps only the first two parts, so a year-month-day value drops
            // the day. A value with no dash leaves mMonth null.
            mYear = data.split("-")[0];
            mMonth = data.split("-").length > 1 ? data.split("-")[1] : null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_letao_form_center_filter_close://关闭
                finish();
                overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
                break;
            case R.id.tv_letao_form_center_filter_submit://提交
                // The type is checked before the date, so when neither is chosen only the type
                // prompt appears.
                if (TextUtils.isEmpty(mTimeType)) {
                    ToastUtil.showText(mContext, "请选择按天或按月筛选");
                    return;
                }
                if (TextUtils.isEmpty(mData)) {
                    ToastUtil.showText(mContext, "请选择日期");
                    return;
                }
                try {
                    // A month string of 09 parses to 9. A null mMonth or a non-numeric part makes
                    // parseInt throw, and the catch shows the same date prompt and stops the
                    // submit.
                    if (1 == mUserType) {//只允许选择2018年10月1日以后的日期
                        int year = Integer.parseInt(mYear);
                        int month = Integer.parseInt(mMonth);
                        // Any year below 2018 fails. For 2018 itself only months of 10 or more
                        // pass, and any later year passes whatever the month.
                        if (year < 2018) {
                            ToastUtil.showText(mContext, "请选择2018年10月1日以后的日期");
                            return;
                        } else if (year == 2018) {
                            if (month < 10) {
                                ToastUtil.showText(mContext, "请选择2018年10月1日以后的日期");
                                return;
                            }
                        }
                    }
                } catch (Exception ex) {
                    ToastUtil.showText(mContext, "请选择2018年10月1日以后的日期");
                    return;
                }

                // Uses the same three keys that init reads, so passing this result back into the
                // screen restores the selection.
                Intent intent = new Intent();
                intent.putExtra("filter_time_type", mTimeType);
                intent.putExtra("filter_data", mData);
                intent.putExtra("filter_tv_data", mTvData);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
                break;
            case R.id.rb_letao_form_center_filter_data://选择日期弹窗
                // Any type other than exactly "1", including no type chosen yet, opens the
                // year-month picker.
                if ("1".equals(mTimeType)) {//日
                    LetaoSelectDatePop datePop = new LetaoSelectDatePop(mContext, 1);
                    datePop.setOnSelectDatePopListener(this);
                    datePop.showPopupWindow(iv_close);
                } else {//月
                    LetaoSelectDateOnlyYearAndMonthPop pop = new LetaoSelectDateOnlyYearAndMonthPop(mContext);
                    pop.setOnPopListener(this);
                    pop.showPopupWindow(iv_close);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_standby, R.anim.activity_slide_out_bottom);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int rgId = group.getId();
        switch (rgId) {
            case R.id.rg_letao_form_center_filter://日/月时间筛选
                switch (checkedId) {
                    case R.id.rb_letao_form_center_filter_day://日
                        // Switching the type clears the chosen date, so a day value never stays
                        // under the month type, or the other way round.
                        mTimeType = "1";
                        mData = "";
                        tv_data.setText(mData);
                        break;
                    case R.id.rb_letao_form_center_filter_month://月
                        mTimeType = "2";
                        mData = "";
                        tv_data.setText(mData);
                        break;
                }
                break;
        }
    }


    /**
     * select 年月选择 弹窗 返回数据
     */
    @Override
    public void onPopClick(String year, String month) {
        // An empty year leaves every field unchanged. The month is stored unpadded in mMonth but
        // padded to two digits in the strings, so 3 becomes 03.
        if (!TextUtils.isEmpty(year)) {
            mYear = year;
            mMonth = month;

            if (1 == month.length()) {
                month = "0" + month;
            }
            mData = year + "-" + month;
            mTvData = year + "年" + month + "月";

            tv_data.setText(mData);
        }
    }

    /**
     * select 年月日选择 弹窗返回数据
     */
    @Override
    public void onSelectDatePopClick(String year, String month, String day, int selectType) {
        mYear = year;
        mMonth = month;
        mDay = day;

        // Pads only one-character parts, so month 3 and day 7 become 03 and 07, giving year-03-07
        // in mData. selectType is not used.
        if (1 == month.length()) {
            month = "0" + month;
        }
        if (1 == day.length()) {
            day = "0" + day;
        }
        mData = year + "-" + month + "-" + day;
        mTvData = year + "年" + month + "月" + day + "日";

        tv_data.setText(mData);
    }
}
