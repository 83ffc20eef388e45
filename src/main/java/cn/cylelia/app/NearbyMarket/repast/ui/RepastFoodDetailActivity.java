/*
 * Shows one food item's detail: the title bar text is fixed, and the image, title, price and
 * description come from string extras on the launching Intent. The image is loaded through the
 * shared ImageLoader with Constants.options, and the title bar's left button closes the screen.
 */
package cn.cylelia.app.NearbyMarket.repast.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.constant.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *商品列表Item详情
 */
public class RepastFoodDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_food_head;
    private TextView tv_food_title;
    private TextView tv_food_price;
    private TextView tv_food_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repast_food_detail);
        init();
    }
    private void init(){
        findViewById(R.id.titlebar_repast_iv_btnLeft).setOnClickListener(this);
        tv_title= (TextView) findViewById(R.id.titlebar_repast_tv_title);
        iv_food_head= (ImageView) findViewById(R.id.food_detail_iv_head);
        tv_food_title= (TextView) findViewById(R.id.food_detail_tv_title);
        tv_food_price= (TextView) findViewById(R.id.food_detail_tv_price);
        tv_food_content= (TextView) findViewById(R.id.food_detail_tv_content);
        tv_title.setText("商品详情");
        tv_title.setVisibility(View.VISIBLE);
        // Runs after every view is looked up, because initDate writes straight into those fields.
        initDate();
    }

    private void initDate(){
        Intent intent=getIntent();
        // Extra keys the launcher must use: pics for the image address, plus title, format_price
        // and detail.
        String head=intent.getStringExtra("pics");
        String title=intent.getStringExtra("title");
        String price=intent.getStringExtra("format_price");
        String content=intent.getStringExtra("detail");

        ImageLoader.getInstance().displayImage(head,iv_food_head, Constants.options);
        tv_food_title.setText(title);
        // The price extra is shown after a yuan sign with no reformatting, e.g. "12.5" displays as
        // "￥12.5".
        tv_food_price.setText("￥"+price);
        tv_food_content.setText(content);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_repast_iv_btnLeft:
                finish();
                break;

        }
    }
}
