/*
 * Nested holder for product page data under a single data field. The data splits into item info,
 * seller and SKU model. Each SKU property lists its values, each with an id, a name and an image
 * URL.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

/**
 * 淘宝商品页的属性数据
 */
public class PropertyFromTaobao {
    public DataBean data;

    public static class DataBean {
        public ItemInfoModelBean itemInfoModel;
        public SellerBean seller;
        public SkuModelBean skuModel;

        public static class ItemInfoModelBean {
            public String itemId;
            public String itemUrl;
            public String title;
            /**
             * picsPath keeps the item's picture paths as plain strings.
             */
            public List<String> picsPath;
        }

        public static class SellerBean {
            public String shopId;
            public String shopTitle;
            public String type;
        }

        public static class SkuModelBean {
            public List<SkuPropsBean> skuProps;

            public static class SkuPropsBean {
                public String propId;
                public String propName;
                public List<ValuesBean> values;

                public static class ValuesBean {
                    public String valueId;
                    public String name;
                    public String imgUrl;
                }
            }
        }
    }
}
