/*
 * Shows the detail screen for one fund record. onCreate reads a JSON string from the "item" extra
 * and parses it with fastjson into mItem. init then binds the record's fields to the layout.
 * Optional rows (status, apply, tax and real amounts, remark text and remark image) are hidden
 * when their value is empty. Tapping the image opens ShowImageActivity with its URL. Any exception
 * while parsing or binding finishes the activity.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.constant.Constants;
import cn.cylelia.app.letaostore.bean.LetaoStoreFundDetailVO;
import cn.cylelia.app.module.common.ui.ShowImageActivity;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LetaoMoneyDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView tv_title, tv_money, tv_type, tv_way, tv_data, tv_status,
            tv_apply_money, tv_tax_money, tv_real_money, tv_remark;
    private ImageView iv_remark;
    private RelativeLayout rl_status, rl_apply_money, rl_tax_money,
            rl_real_money, rl_remark, rl_img_remark;
    /**
     * Parsed record that init and onClick share; it stays null when parsing throws.
     */
    private LetaoStoreFundDetailVO mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        String item = getIntent().getStringExtra("item");
        try {
            mItem = JSON.parseObject(item, LetaoStoreFundDetailVO.class);
        } catch (Exception e) {
            // finish() only schedules the close, so init still runs next; with mItem null, its
            // first field access throws, is caught there and finishes again.
            finish();
        }
        init();
    }

    private void init() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        // This local variable shadows the field: it holds the title bar's text view, while
        // this.tv_title below is the record's own title.
        TextView tv_title = (TextView) findViewById(R.id.titlebarCommon_tv_title);
        tv_title.setText("资金详情");
        this.tv_title = (TextView) findViewById(R.id.tv_money_detail_title);
        this.tv_money = (TextView) findViewById(R.id.tv_money_detail_money);
        this.tv_type = (TextView) findViewById(R.id.tv_money_detail_type);
        this.tv_way = (TextView) findViewById(R.id.tv_money_detail_way);
        this.tv_data = (TextView) findViewById(R.id.tv_money_detail_data);
        this.tv_status = (TextView) findViewById(R.id.tv_money_detail_status);
        this.tv_apply_money = (TextView) findViewById(R.id.tv_money_detail_apply_money);
        this.tv_tax_money = (TextView) findViewById(R.id.tv_money_detail_tax_money);
        this.tv_real_money = (TextView) findViewById(R.id.tv_money_detail_real_money);
        this.tv_remark = (TextView) findViewById(R.id.tv_money_detail_remark);
        this.iv_remark = (ImageView) findViewById(R.id.iv_money_detail_remark);
        this.rl_status = (RelativeLayout) findViewById(R.id.rl_money_detail_status);
        this.rl_apply_money = (RelativeLayout) findViewById(R.id.rl_money_detail_apply_money);
        this.rl_tax_money = (RelativeLayout) findViewById(R.id.rl_money_detail_tax_money);
        this.rl_real_money = (RelativeLayout) findViewById(R.id.rl_money_detail_real_money);
        this.rl_remark = (RelativeLayout) findViewById(R.id.rl_money_detail_remark);
        this.rl_img_remark = (RelativeLayout) findViewById(R.id.rl_img_money_detail_remark);
        try {
            // Concatenating "" turns a null field into the text "null" instead of throwing.
            this.tv_title.setText(mItem.title + "");
            this.tv_money.setText(mItem.money + "");
            this.tv_type.setText(mItem.name + "");
            this.tv_way.setText(mItem.toCardMethText + "");
            this.tv_data.setText(mItem.datetime + "");

            // The colour choice is a plain substring test on the money string, e.g. "-12.00" gets
            // c_333333 and "12.00" gets c_fd4b0f; a null money throws here and closes the screen.
            if (mItem.money.contains("-")) {
            	this.tv_money.setTextColor(getResources().getColor(
            			R.color.c_333333));
            } else {
            	this.tv_money.setTextColor(getResources().getColor(
            			R.color.c_fd4b0f));
            }

            // Each optional row below uses the same rule: TextUtils.isEmpty treats null and ""
            // alike and hides the whole RelativeLayout, otherwise the row is shown and filled.
            if (TextUtils.isEmpty(mItem.StatusText)) {
                this.rl_status.setVisibility(View.GONE);
            } else {
                this.rl_status.setVisibility(View.VISIBLE);
                this.tv_status.setText(mItem.StatusText + "");
            }
            if (TextUtils.isEmpty(mItem.applyMoeny)) {
                this.rl_apply_money.setVisibility(View.GONE);
            } else {
                this.rl_apply_money.setVisibility(View.VISIBLE);
                this.tv_apply_money.setText(mItem.applyMoeny + "");
            }
            if (TextUtils.isEmpty(mItem.taxMoeny)) {
                this.rl_tax_money.setVisibility(View.GONE);
            } else {
                this.rl_tax_money.setVisibility(View.VISIBLE);
                this.tv_tax_money.setText(mItem.taxMoeny + "");
            }
            if (TextUtils.isEmpty(mItem.realMoeny)) {
                this.rl_real_money.setVisibility(View.GONE);
            } else {
                this.rl_real_money.setVisibility(View.VISIBLE);
                this.tv_real_money.setText(mItem.realMoeny + "");
            }
            if (TextUtils.isEmpty(mItem.remark)) {
                this.rl_remark.setVisibility(View.GONE);
            } else {
                this.rl_remark.setVisibility(View.VISIBLE);
                this.tv_remark.setText(mItem.remark + "");
            }
            if (TextUtils.isEmpty(mItem.ImageUrl)) {
                this.rl_img_remark.setVisibility(View.GONE);
            } else {
                this.rl_img_remark.setVisibility(View.VISIBLE);
                // The click listener is attached only when a URL exists, so onClick's image case
                // can run only for items that have an ImageUrl.
                ImageLoader.getInstance().displayImage(mItem.ImageUrl,
                        iv_remark, Constants.options);
                iv_remark.setOnClickListener(this);
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The back button closes the screen. The remark image passes its
        // single URL string as the "images" extra and starts ShowImageActivity through
        // startActivityWithBottom.
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            case R.id.iv_money_detail_remark:
                Intent intent = new Intent(mContext, ShowImageActivity.class);
                intent.putExtra("images", mItem.ImageUrl);
                startActivityWithBottom(intent);
                break;
            default:
                break;
        }
    }

}
