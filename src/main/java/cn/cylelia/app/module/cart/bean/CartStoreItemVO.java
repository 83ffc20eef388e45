/*
 * Groups the CartGoodItemVO products of one seller with that seller's display, coupon and freight
 * fields. Its totals loop over ProductList, skip null entries and treat a null list as empty. The
 * checked-only totals are postage from ProductYunFei, the goods amount from
 * ActualPaymentPriceMoney, the price from ProductPrice times ProductCount plus Expense, and the
 * selected count. copy() builds a new group around a given product list and takes most seller
 * fields from a second group.
 */
package cn.cylelia.app.module.cart.bean;

import java.util.List;

public class CartStoreItemVO {
    public List<CartGoodItemVO> ProductList;
    public String SellerShop;
    /**
     * getPrice adds this field and copy carries it; the lowercase expense below is read by
     * neither.
     */
    public float Expense;
    public float expense;
    public double ExpenseRaxRate;
    public String ExpenseRemark;
    public String SellerMall = "";
    public String SellerCouponId = "";
    public String SellerCouponMoney = "0.00";
    public String SellerShopUrl;
    public String SellerMallUrl;
    public String ShopCode;
    public int Visible = 1;
    public int ExpenseRaxRateVisible = 0;
    //是否可以编辑 --删除商品
    public boolean isEnableEditGoods;
    //商品卖家的id
    public String SellerId;
    //店铺Id，用于统计使用
    public String ShopId;
    //来源，用于统计使用
    public String Source;
    public String UpdateTime;

    public CartStoreItemVO() {
    }

    /**
     * 判断当前商家是否有商品被选中
     *
     * @return
     */
    public boolean hasGoodChecked() {
        if (ProductList != null) {
            for (CartGoodItemVO item : ProductList) {
                if (item != null && item.isChecked) return true;
            }
        }
        return false;
    }

    /**
     * 判断当前商家商品是否全部被选中（已失效商品除外）
     *
     * @return
     */
    public boolean isCheckedAll() {
        if (ProductList != null) {
            for (CartGoodItemVO item : ProductList) {
                // Items whose TipsCode equals "shixiao" are ignored, as are null items, so a null
                // or empty list gives true.
                if (item != null && !"shixiao".equals(item.TipsCode) && !item.isChecked)
                    return false;
            }
        }
        return true;
    }

    /**
     * 获取当前邮费
     *
     * @return
     */
    public float getPostage() {
        float price = 0.0f;
        if (ProductList != null) {
            for (CartGoodItemVO item : ProductList) {
                if (item != null && item.isChecked) {
                    //默认使用的商品运费
                    price += item.ProductYunFei;
                }
            }
        }
        return price;
    }


    /**
     * 计算当前商家商品产生的邮费
     *
     * @return
     */
    public float countStoreExpenses() {
        float price = 0.0f;
        if (ProductList != null) {
            for (CartGoodItemVO item : ProductList) {
                if (item != null) {
                    price += item.ProductYunFei;
                }
            }
        }
        return price;
    }
    //商品金额
    public float getGoods() {
        float price = 0.0f;
        if (ProductList != null) {
            for (CartGoodItemVO item : ProductList) {
                if (item != null && item.isChecked) {
                    // ActualPaymentPriceMoney is a double, and the compound assignment narrows
                    // each running sum to float, so long fractional totals lose precision.
                    price += item.ActualPaymentPriceMoney;
                }
            }
        }
        return price;
    }

    /**
     * 获取当前商品价格总和
     *
     * @return
     */
    public float getPrice() {
        float price = 0.0f;
        if (ProductList != null) {
            for (CartGoodItemVO item : ProductList) {
                if (item != null && item.isChecked) {
                    price += item.ProductPrice * item.ProductCount;
                }
            }
        }
        // Expense is added once for the whole seller when any item is checked. For example,
        // checked items 9.9×2 and 20×1 with Expense 8 give 19.8 + 20 + 8 = 47.8.
        boolean isAddExpense = hasGoodChecked();
        if(isAddExpense){
            price += Expense;
        }
        return price;
    }

    /**
     * 获取选中商品的数量
     *
     * @return
     */
    public int getCount() {
        int count = 0;
        if (ProductList != null) {
            for (CartGoodItemVO item : ProductList) {
                if (item != null && item.isChecked) {
                    count += item.ProductCount;
                }
            }
        }
        return count;
    }

    /**
     * 获取全部商品的数量
     *
     * @return
     */
    public int getGoodsCount() {
        int count = 0;
        if (ProductList != null) {
            for (CartGoodItemVO item : ProductList) {
                if (item != null) {
                    count += item.ProductCount;
                }
            }
        }
        return count;
    }

    /**
     * Expense is read from the receiver, while the other carried fields come from oldSiv; a call
     * such as siv.copy(goods, siv) takes everything from one group. goods is stored as given.
     * expense, ExpenseRaxRate, ExpenseRemark, isEnableEditGoods and UpdateTime start at their
     * defaults, and SellerCouponId and SellerCouponMoney fall back to their field initializers.
     */
    public CartStoreItemVO copy(List<CartGoodItemVO> goods, CartStoreItemVO oldSiv){
        CartStoreItemVO newSiv = new CartStoreItemVO();
        newSiv.ProductList = goods;
        newSiv.SellerShop = oldSiv.SellerShop;
        newSiv.Expense = Expense;
        newSiv.SellerMall = oldSiv.SellerMall;
        newSiv.ShopCode = oldSiv.ShopCode;
        newSiv.SellerMallUrl = oldSiv.SellerMallUrl;
        newSiv.SellerShopUrl = oldSiv.SellerShopUrl;
        newSiv.Visible = oldSiv.Visible;
        newSiv.ExpenseRaxRateVisible = oldSiv.ExpenseRaxRateVisible;
        newSiv.SellerId = oldSiv.SellerId;
        newSiv.ShopId = oldSiv.ShopId;
        newSiv.Source = oldSiv.Source;
        return newSiv;
    }


}
