/*
 * Holds one cart product line as public mutable fields: store and product keys, display text, unit
 * price, quantity, per-line freight, and discount and tax amounts. CartStoreItem keeps these in
 * its store_list and reads price, count, expense and isChecked to total a store.
 */
package cn.cylelia.app.module.cart.bean;

public class CartGoodItem {
    public String id;
    public String url;
    public String image;
    public String name;
    public String detail;//具体描述
    public float price;//商品单价
    public int count;//商品总数
    public float expense;//商品的运费费用
    public String store_name;//店铺名称
    public double VipRate;
    public int LeftDays;
    public int FlagType;
    public String selfsupport;//是否是自营
    public String property;// 尺码和颜色属性
    public int quota_num;//商品限购数
    public String sku_id;
    public String store_id;
    public String store_type;
    public String product_id;
    public double MemberYouHuiMoney;//会员优惠卷
    public double ReducePriceMoney;//福利优选商品优惠价
    public double RebatePercent;//福利优选商品默认折扣
    public double TaxRate;//税费
    /**
     * Only lines with this set count in CartStoreItem's postage, goods, price and selected-count
     * totals.
     */
    public boolean isChecked;
    public String Source;
    public int use_insurance;
    public int original_shop;


    public String IsJDSelf = "0";//是否是京东自营 商家，1：是，0:不是 C淘宝商品是否是自营

    //出价格测试的时候给出商品的是否双主推价格为true
    public boolean isOriginalChecked;
    //是否出价格测试,true为出
    public boolean isEnableEdit;
    public String ShopId;

    /**
     * 是否购买保险
     */
    public boolean isInsuranceChecked;
    public CartGoodItem(){}
    /**
     * Returns a new item with each field assigned below taken from this one; strings are shared
     * references and numbers are copied by value. Source, use_insurance, original_shop, ShopId,
     * isOriginalChecked, isEnableEdit and isInsuranceChecked get no assignment, so they keep their
     * defaults in the copy. A new field needs its own line here to carry over.
     */
    public CartGoodItem copy(){
        CartGoodItem newItem = new CartGoodItem();
        newItem.id = id;
        newItem.url = url;
        newItem.image = image;
        newItem.name = name;
        newItem.detail = detail;
        newItem.price = price;
        newItem.count = count;
        newItem.expense = expense;
        newItem.store_name = store_name;
        newItem.VipRate = VipRate;
        newItem.LeftDays = LeftDays;
        newItem.FlagType = FlagType;
        newItem.selfsupport = selfsupport;
        newItem.property = property;
        newItem.quota_num = quota_num;
        newItem.sku_id = sku_id;
        newItem.store_id = store_id;
        newItem.store_type = store_type;
        newItem.product_id = product_id;
        newItem.MemberYouHuiMoney = MemberYouHuiMoney;
        newItem.ReducePriceMoney = ReducePriceMoney;
        newItem.RebatePercent = RebatePercent;
        newItem.TaxRate = TaxRate;
        newItem.isChecked = isChecked;
        newItem.IsJDSelf = IsJDSelf;
        return newItem;
    }



}
