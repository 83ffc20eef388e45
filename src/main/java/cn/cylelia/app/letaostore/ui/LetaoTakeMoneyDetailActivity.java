/*
 * Shows one withdrawal record, passed in as JSON under the "take_item" extra. It fills amount
 * labels with a 元 suffix, colors the status, picks the amount caption from the status text, and
 * lists remark images in a horizontal strip; tapping an image opens it full screen. If the extra
 * is missing, mBean stays null, initData is skipped and the views keep their layout defaults.
 */
package cn.cylelia.app.letaostore.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.common.view.LoadingView;
import cn.cylelia.app.letaostore.adapter.LetaoTakeMoneyDetRemarkPicAdapter;
import cn.cylelia.app.letaostore.bean.LetaoPromotionTakeMoneyDetailVO;
import cn.cylelia.app.module.cart.ui.ShowBigImageNoBgActivity;

import com.alibaba.fastjson.JSON;

/**
 * 我的推广赚钱提现详情页面
 */
public class LetaoTakeMoneyDetailActivity extends BaseActivity implements View.OnClickListener,
        LetaoTakeMoneyDetRemarkPicAdapter.OnItemClickListener {
    private TextView tv_apply_money;    //申请金额
    private TextView tv_apply_status;   //申请状态
    private RelativeLayout rela_fee;    //提单手续费
    private TextView tv_take_fee;       //提单手续费金额
    private TextView tv_money_word;      //实际提现金额
    private TextView tv_real_money;     //实际提现金额
    private TextView tv_take_tax;       //提单税率
    private TextView tv_remark;         //备注
    private TextView tv_upgrademoney;           //升级金额
    private RecyclerView rv_remark_pic; //备注图片列表
    /**
     * Parsed once in onCreate and read by initData and the image click handler; it is null when
     * the extra is absent.
     */
    private LetaoPromotionTakeMoneyDetailVO mBean;
    private LoadingView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letao_take_money_detail);
        String content = getIntent().getStringExtra(
                "take_item");
        // Without the extra no parse happens, and initView skips filling the views.
        if (content != null) {
            mBean = JSON.parseObject(content,
                    LetaoPromotionTakeMoneyDetailVO.class);
        }
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText("提现详情");
        tv_apply_money = (TextView) findViewById(R.id.tv_apply_take_money);
        tv_apply_status = (TextView) findViewById(R.id.tv_take_money_status);
        rela_fee = (RelativeLayout) findViewById(R.id.rela_take_detail_fee);
        tv_take_fee = (TextView) findViewById(R.id.tv_take_money_fee);
        tv_money_word = (TextView) findViewById(R.id.tv_take_money_word);
        tv_real_money = (TextView) findViewById(R.id.tv_take_money_real);
        tv_take_tax = (TextView) findViewById(R.id.tv_take_money_tax);
        tv_remark = (TextView) findViewById(R.id.tv_take_money_remark);
        tv_upgrademoney = (TextView) findViewById(R.id.tv_take_money_upgrademoney);
        rv_remark_pic = (RecyclerView) findViewById(R.id.rv_remark_pic);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal so the remark images scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_remark_pic.setLayoutManager(layoutManager);
        if (mBean != null) {
            initData();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tv_apply_money.setText(mBean.ApplyMoney + "元");
        // Status text is matched exactly: pending gets grey and the expected-amount caption,
        // approved gets green, rejected gets orange-red. Any other text keeps the layout's default
        // color and caption.
        if ("待审核".equals(mBean.DrawStatus)) {
            tv_money_word.setText("预计到账金额");
            tv_apply_status.setTextColor(Color.parseColor("#999999"));
        } else if ("审核通过".equals(mBean.DrawStatus)) {
            tv_money_word.setText("实际提现金额");
            tv_apply_status.setTextColor(Color.parseColor("#45A233"));
        } else if ("审核不通过".equals(mBean.DrawStatus)) {
            tv_money_word.setText("实际提现金额");
            tv_apply_status.setTextColor(Color.parseColor("#ff4200"));
        }
        tv_apply_status.setText(mBean.DrawStatus);
        // Values are concatenated as they are, so a null field shows as "null元".
        tv_take_fee.setText(mBean.feemoney + "元");
        tv_real_money.setText(mBean.AfterTax + "元");
        tv_take_tax.setText(mBean.TAX + "元");
        tv_remark.setText("备注：" + mBean.Remark);
        tv_upgrademoney.setText(mBean.UpgradeMoney + "元");

        // The adapter gets the record's image list directly, and positions in OnItemClick index
        // into that same list.
        LetaoTakeMoneyDetRemarkPicAdapter adapter = new LetaoTakeMoneyDetRemarkPicAdapter(mContext, mBean.CheckImg);
        rv_remark_pic.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemClick(View view, LetaoTakeMoneyDetRemarkPicAdapter.ViewHolder viewHolder, int position) {

        // Empty entries are ignored; a non-empty URL opens the large-image screen with a fixed
        // filename.
        if (!TextUtils.isEmpty(mBean.CheckImg.get(position))) {
            Intent it = new Intent(mContext, ShowBigImageNoBgActivity.class);
            it.putExtra("url", mBean.CheckImg.get(position));
            it.putExtra("filename", "takeMoneyDetail");
            mContext.startActivity(it);
        }
    }
}
