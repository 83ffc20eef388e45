/*
 * Flattens the stores passed in the store_list extra into one list of CartGoodItem rows for
 * OrderGoodItemAdapter. Each row copies one good's fields plus the name of its store.
 */
package cn.cylelia.app.module.cart.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseActivity;
import cn.cylelia.app.module.cart.adapter.OrderGoodItemAdapter;
import cn.cylelia.app.module.cart.bean.CartGoodItem;
import cn.cylelia.app.module.cart.bean.CartGoodItemVO;
import cn.cylelia.app.module.cart.bean.CartStoreItemVO;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of the order being confirmed, store after store: image, name, properties, unit price
 * and quantity. Reads the stores from the "store_list" extra (JSON of CartStoreItemVO).
 */
public class OrderGoodsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_goods);
        findViewById(R.id.titlebarCommon_iv_btnLeft).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.order_goods_title);

        List<CartGoodItem> goods = new ArrayList<CartGoodItem>();
        String storeList = getIntent().getStringExtra("store_list");
        // A missing or empty extra leaves the list empty, and stores without a ProductList add no
        // rows.
        if (!TextUtils.isEmpty(storeList)) {
            for (CartStoreItemVO store : JSON.parseArray(storeList, CartStoreItemVO.class)) {
                if (store.ProductList == null) {
                    continue;
                }
                for (CartGoodItemVO vo : store.ProductList) {
                    CartGoodItem good = new CartGoodItem();
                    good.id = vo.Id;
                    good.image = vo.ProductPictureUrl;
                    good.name = vo.ProductName;
                    // The good's Property text is shown when present, otherwise its ProductDetail.
                    good.detail = TextUtils.isEmpty(vo.Property) ? vo.ProductDetail : vo.Property;
                    good.price = vo.ProductPrice;
                    good.count = vo.ProductCount;
                    // Every row carries its store's SellerShop, so rows from different stores can
                    // still be told apart in the flat list.
                    good.store_name = store.SellerShop;
                    goods.add(good);
                }
            }
        }
        ((ListView) findViewById(R.id.orderGoods_lv_content)).setAdapter(new OrderGoodItemAdapter(mContext, goods));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebarCommon_iv_btnLeft:
                // Back just finishes, and no result is set.
                finish();
                break;
        }
    }
}
