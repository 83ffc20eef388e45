/*
 * Holds coupon groups under data.coupons. Each group carries a title, an int type and its own
 * couponList of individual coupons, so reading a coupon means walking data, then a group, then its
 * list.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class ShopCouponTmLocalCollectVO {

    public DataBean data;

    public static class DataBean {

        public List<CouponsBean> coupons;

        /**
         * type is an int defaulting to 0, while arg1 and title stay null unless set.
         */
        public static class CouponsBean {

            public String arg1;
            public String title;
            public int type;
            public List<CouponListBean> couponList;

            /**
             * count, displayType and pointConsume are ints defaulting to 0, and enabled defaults
             * to false, so an unset coupon reads as disabled.
             */
            public static class CouponListBean {

                public String applyText;
                public String bottomButtonUrl;
                public String bottomTitle;
                public int count;
                public String countText;
                public int displayType;
                public boolean enabled;
                public int pointConsume;
                public String title;
                public String uuid;
                public List<String> subtitles;
            }
        }
    }
}
