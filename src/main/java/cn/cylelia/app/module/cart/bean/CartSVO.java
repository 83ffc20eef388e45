/*
 * Cart response wrapper: a total count and the per-seller product groups.
 */
package cn.cylelia.app.module.cart.bean;

import java.util.List;

public class CartSVO {
    public int CartCount;
    public List<CartStoreItemVO> ListMall;
}
