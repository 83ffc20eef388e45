package cn.cylelia.app.NearbyMarket.main.bean;

/**
 * Data for one nearby shop; all values, numbers included, are kept as text.
 */
public class NearbyShop {
    public String name; // 商店名字
    public String rank; // 星星
    public String sales; // 月销量
    public String delivery_free; // 起送价
    public String shipment; // 配送费
    public String distance; // 距离
}
