/*
 * Holds three blocks: a single NewbornFreeGetProductBean and two lists of product beans. The first
 * two bean types share name, link, picture and price fields as strings. FreeGetSum appears only in
 * the single product.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

/**
 * 新人专区
 */
public class NewbornZoneVO {
    public NewbornFreeGetProductBean NewbornFreeGetProduct;
    public List<ListYiYuanBuyBean> ListYiYuanBuy;
    public List<ListNewbornXxclusiveBean> ListNewbornXxclusive;

    public static class NewbornFreeGetProductBean {
        public String ProductName;
        public String ProductUrl;
        public String ProductPictureUrl;
        public String ProductOriginalPrice;
        public String FreeGetSum;
    }

    public static class ListYiYuanBuyBean {
        public String ProductName;
        public String ProductUrl;
        public String ProductPictureUrl;
        public String ProductOriginalPrice;
    }

    public static class ListNewbornXxclusiveBean {
        public String ProductName;
        public String ProductUrl;
        public String ProductPictureUrl;
        /**
         * Unlike the other beans here, these entries carry their prices as doubles, while the
         * three rate fields stay strings.
         */
        public double ProductOriginalPrice;
        public double ProductPrice;
        public double ReducePrice;
        public String eventRate;
        public String tkRate;
        public String rateType;
    }
}
