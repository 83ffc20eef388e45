/*
 * Wraps coupon entries under data.result, so reaching a coupon takes two null checks.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class ShopCouponTbLocalCollectVO {

    public DataBean data;

    public static class DataBean {

        /**
         * The list is named result while its element type is CouponsBean; discountFee and
         * validTime are Strings.
         */
        public List<CouponsBean> result;

        public static class CouponsBean {

            public String bonusName;
            public String desc;
            public String discountFee;
            public String uuid;
            public String validTime;
        }
    }
}
