/*
 * Groups the CartGoodItem lines of one store and derives store-level figures from them. Every
 * total loops over store_list, skips null entries and treats a null list as empty. Most totals
 * count only lines whose isChecked is set, while countStoreExpenses and getGoodsCount include
 * every line. getPrice reuses hasGoodChecked to decide whether to add the store-level
 * store_expense.
 */
package cn.cylelia.app.module.cart.bean;

import java.util.List;

public class CartStoreItem {
    public float expense;//商家的运费费用
    public String store_name;//商家名称
    public String store_url;//商家网址
    public String domain_url;//商家网址
    public float store_expense;//满足商家包邮所需的运费额
    public String expenseRemark;//运费说明
    public List<CartGoodItem> store_list;//当前商家的商品
    public boolean isEnableEditGoods;// 是否可以删除商品

    public CartStoreItem() {
    }

    /**
     * 判断当前商家是否有商品被选中
     *
     * @return
     */
    public boolean hasGoodChecked() {
        if (store_list != null) {
            for (CartGoodItem item : store_list) {
                if (item != null && item.isChecked) return true;
            }
        }
        return false;
    }

    /**
     * 判断当前商家商品是否全部被选中
     *
     * @return
     */
    public boolean isCheckedAll() {
        // A null or empty list, or one holding only nulls, yields true, so a store with no goods
        // reads as fully selected.
        if (store_list != null) {
            for (CartGoodItem item : store_list) {
                if (item != null && !item.isChecked) return false;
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
        if (store_list != null) {
            for (CartGoodItem item : store_list) {
                if (item != null && item.isChecked) {
                    price += item.expense;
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
        if (store_list != null) {
            for (CartGoodItem item : store_list) {
                if (item != null) {
                    price += item.expense;
                }
            }
        }
        return price;
    }
    //商品金额
    public float getGoods() {
        float price = 0.0f;
        if (store_list != null) {
            for (CartGoodItem item : store_list) {
                if (item != null && item.isChecked) {
                    price += item.price * item.count;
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
        if (store_list != null) {
            for (CartGoodItem item : store_list) {
                if (item != null && item.isChecked) {
                    price += item.price * item.count;
                }
            }
        }
        boolean isAddExpense = hasGoodChecked();
        if(isAddExpense){
            price += store_expense;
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
        if (store_list != null) {
            for (CartGoodItem item : store_list) {
                if (item != null && item.isChecked) {
                    count += item.count;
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
        if (store_list != null) {
            for (CartGoodItem item : store_list) {
                if (item != null) {
                    count += item.count;
                }
            }
        }
        return count;
    }

    /**
     * Makes a store holding the given list itself, not a copy, with title as store_name, and
     * carries over only store_expense. expense, the URLs, expenseRemark and isEnableEditGoods stay
     * at their defaults.
     */
    public CartStoreItem copy(List<CartGoodItem> goods, String title) {
        CartStoreItem newStoreItem = new CartStoreItem();
        newStoreItem.store_list = goods;
        newStoreItem.store_name = title;
        newStoreItem.store_expense = store_expense;
        return newStoreItem;
    }


}
