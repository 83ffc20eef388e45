/*
 * Holds a product's prices, stock, store and source fields as strings. Its specifications sit in
 * the sku_prop and sku lists.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

/**
 * 商品属性（规格、价格、库存、店铺）
 */
public class Property {
    public String product_id;
    public String product_name;
    public String product_url;
    public String product_image;
    public String mobile_price;
    public String default_price;
    public String default_stock;
    public String default_expense;
    public String default_expenseRemark;
    public String default_detail;
    /**
     * default_seckill, quota_num and priceModifySwitch are the only int fields; stock and prices
     * stay strings.
     */
    public int default_seckill;
    public String default_selfsupport;
    public String store_id;
    public String store_name;
    public String store_url;
    public String store_code;
    public String store_mall;
    public String shopType;
    public String userId;
    public String source;
    public String taxRate;
    public String canBuyNum;
    public String IsJDSelf;
    public String enter_url;
    public String ppathIdmap;
    public int quota_num;
    public int priceModifySwitch;
    public List<SkuProp> sku_prop;
    public List<Sku> sku;
}
