/*
 * Carries one cart product as held in a seller's ProductList: original price and quantity,
 * per-item freight, selection and edit flags, validity codes, and the discounted and payable
 * amounts. CartStoreItemVO walks these items to build seller totals. It uses ProductYunFei for
 * postage, ActualPaymentPriceMoney for the goods amount, and ProductPrice times ProductCount for
 * the price, with isChecked deciding which items count. Its isCheckedAll also reads TipsCode.
 * copy() produces a separate item whose Temp fields hold a snapshot of the current price fields.
 */
package cn.cylelia.app.module.cart.bean;

public class CartGoodItemVO {
    public String Id;
    public String ItemId; //淘宝 tid 京东商品id
    public String ProductId;
    public String ProductUrl;
    public String ProductPictureUrl;
    public String ProductName;
    public String ProductDetail;
    public float ProductPrice; //原价
    public int ProductCount; //数量
    public float ProductYunFei;//商品的运费费用
    public String SellerShop;
    public String SellerMall;
    public String SellerShopUrl;
    public double SupperRebate;
    public int LeftDay;
    public int Flags; //  0:普通商品 21：特批 5：海淘商品
    public String selfsupport;//是否是自营
    public String Property;// 属性
    public int MaxPurchasing;//商品限购数
    public int CanBuyNum;
    public String ProductSkuId; //商品tmallId
    public String store_id;
    public String store_name;
    public String store_type;
    public String product_id;//详情id

    public boolean isChecked;//购物车商品选中状态
    public boolean isOriginalChecked;//原价
    public boolean isEnableEdit;//编辑地址
    public int use_insurance;
    public int original_shop;

    public String TipsCode;//=biliuer时 展示变量已失效
    public String PriceCode;//=bilv 购物车商品会提示商品已失效
    public double DropPrice;//下调价优惠
    public String DropCodeStart; //跌价开始时间
    public String DropCodeEnd;//跌价结束时间

    public double GeneralRebate;//普通业务提成卷(补差价卷)
    public double MemberYouHuiMoney = 0;//会员优惠
    public double ReducePriceMoney;//福利优选商品优惠价
    public double AfterReducePriceMoney;//销售返利后的价格 ==  ReducePriceMoney +  AmountProfit
    public double ActualPaymentPriceMoney;//实付金额   ==== (ReducePriceMoney + AmountProfit)*Quantity + Expense
    public double TaxRateMoney;//税费
    public String Source;//商品来源 maihucankan (or C maihucankan) 特批 mogujie(海淘)
    public String ShopId;//店铺id
    public double cutPrice;//更改优惠降低的价格
    public String cutPriceText;//更改优惠降低的文本提示

    public String IsJDSelf;//是否是京东自营 商家，1：是，0:不是 C淘宝商品是否是自营

    //特批红包增值部分
    public double CouponPrice;//卷后价格
    public double NewReducePriceMoney;
    public double NewAfterReducePriceMoney; //销售返利后的商品单价价格
    public double NewActualPaymentPriceMoney; //卷后商品总价格

    //特批卷数据保存
    public double TempReducePriceMoney;
    public double TempAfterReducePriceMoney;
    public double TempActualPaymentPriceMoney;

    public String SecKillEndTime;
    public double directMoney915;

    /**
     * 是否购买保险
     */
    public boolean isInsuranceChecked;
    public String rateError;
    public String UpdateTime;


    /**
     * Builds a new item field by field; references are shared and numbers copied by value.
     * SellerMall, SellerShopUrl, CanBuyNum, store_name, isOriginalChecked, isEnableEdit,
     * use_insurance, original_shop, SecKillEndTime, directMoney915, isInsuranceChecked, rateError
     * and UpdateTime have no assignment. They take their defaults in the copy, so a field that
     * must carry over needs its own line.
     */
    public CartGoodItemVO copy(){
        CartGoodItemVO newItem = new CartGoodItemVO();
        newItem.Id = Id;
        newItem.ItemId = ItemId;
        newItem.ProductUrl = ProductUrl;
        newItem.ProductPictureUrl = ProductPictureUrl;
        newItem.ProductName = ProductName;
        newItem.ProductDetail = ProductDetail;
        newItem.ProductPrice = ProductPrice;
        newItem.ProductCount = ProductCount;
        newItem.ProductYunFei = ProductYunFei;
        newItem.SellerShop = SellerShop;
        newItem.SupperRebate = SupperRebate;
        newItem.LeftDay = LeftDay;
        newItem.Flags = Flags;
        newItem.selfsupport = selfsupport;
        newItem.Property = Property;
        newItem.MaxPurchasing = MaxPurchasing;
        newItem.ProductSkuId = ProductSkuId;
        newItem.store_id = store_id;
        newItem.store_type = store_type;
        newItem.ProductId = ProductId;
        newItem.product_id = product_id;
        newItem.isChecked = isChecked;
        newItem.TipsCode = TipsCode;
        newItem.PriceCode = PriceCode;
        newItem.DropPrice = DropPrice;
        newItem.DropCodeStart = DropCodeStart;
        newItem.DropCodeEnd = DropCodeEnd;
        newItem.GeneralRebate = GeneralRebate;
        newItem.MemberYouHuiMoney = MemberYouHuiMoney;
        newItem.ReducePriceMoney = ReducePriceMoney;
        newItem.AfterReducePriceMoney = AfterReducePriceMoney;
        newItem.ActualPaymentPriceMoney = ActualPaymentPriceMoney;
        newItem.TaxRateMoney = TaxRateMoney;
        newItem.Source = Source;
        newItem.ShopId = ShopId;
        newItem.cutPrice = cutPrice;
        newItem.cutPriceText = cutPriceText;
        newItem.IsJDSelf = IsJDSelf;
        newItem.CouponPrice = CouponPrice;
        newItem.NewReducePriceMoney = NewReducePriceMoney;
        newItem.NewAfterReducePriceMoney = NewAfterReducePriceMoney;
        newItem.NewActualPaymentPriceMoney = NewActualPaymentPriceMoney;
        // The Temp fields are filled from the live price fields, not from this item's Temp values,
        // so the copy records the prices current at copy time. For example, ReducePriceMoney 12.5
        // gives the copy TempReducePriceMoney 12.5 whatever this item's own TempReducePriceMoney
        // holds.
        newItem.TempReducePriceMoney = ReducePriceMoney;
        newItem.TempAfterReducePriceMoney = AfterReducePriceMoney;
        newItem.TempActualPaymentPriceMoney = ActualPaymentPriceMoney;

        return newItem;
    }

}
