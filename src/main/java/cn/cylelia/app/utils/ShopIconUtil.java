/*
 * Maps short string codes to drawable resource IDs for shop badges, promotion badges and price
 * badges. The shop lookup compares the code against a fixed chain of string literals and always
 * returns a drawable, falling back to a default one. The promotion and price lookups each know two
 * codes and return -1 for anything else. Each comparison is written as literal.equals(value), so a
 * null code is treated like any unknown code and throws nothing. A caller using the last two
 * results as a resource ID needs to handle -1 first.
 */
package cn.cylelia.app.utils;

import cn.cylelia.app.R;

/**
 * 针对App个别电商会出现特殊标示处理设置
 */
public class ShopIconUtil {
    /**
     * 获取店铺名称对应图片的资源ID
     *
     * @param shopName
     * @return
     */
    public static int getShopIconResId(String shopName) {
        // Every branch below assigns a new value, including the final else, so this initial value
        // is always overwritten.
        int iconResId = R.drawable.ic_cart_tianmao;
        // Matching is exact and case-sensitive. A code that differs only in letter case, or has
        // extra spaces, falls through to the default drawable.
        if ("taobao".equals(shopName)) {
            iconResId = R.drawable.ic_cart_taobao;
        } else if ("tmall".equals(shopName)) {
            iconResId = R.drawable.ic_cart_tianmao;
        } else if ("jd".equals(shopName)) {
            iconResId = R.drawable.ic_cart_jd;
        } else if ("dangdang".equals(shopName)) {
            iconResId = R.drawable.ic_cart_dangdang;
        } else if ("mogujie".equals(shopName)) {
            iconResId = R.drawable.ic_cart_mogujie;
        } else if ("amazon".equals(shopName)) {
            iconResId = R.drawable.ic_cart_ymx;
        } else if ("yixun".equals(shopName)) {
            iconResId = R.drawable.ic_cart_yx;
        } else if ("vancl".equals(shopName)) {
            iconResId = R.drawable.ic_cart_fanke;
        } else if ("jumei".equals(shopName)) {
            iconResId = R.drawable.ic_cart_jumeiyoupin;
        } else if ("wanggou".equals(shopName)) {
            // This branch returns ic_cart_deafault, the same drawable as the final else. Two other
            // listed codes also do this, so each gets the same result as an unknown code.
            iconResId = R.drawable.ic_cart_deafault;
        } else if ("paipai".equals(shopName)) {
            // Codes can share a drawable. This branch and a later one reuse ic_cart_jd from an
            // earlier branch.
            iconResId = R.drawable.ic_cart_jd;
        } else if ("vip".equals(shopName)) {
            iconResId = R.drawable.ic_cart_vip;
        } else if ("paixie".equals(shopName)) {
            iconResId = R.drawable.ic_cart_maixie;
        } else if ("womai".equals(shopName)) {
            iconResId = R.drawable.ic_cart_womai;
        } else if ("suning".equals(shopName)) {
            iconResId = R.drawable.ic_cart_sn;
        } else if ("okbuy".equals(shopName)) {
            iconResId = R.drawable.ic_cart_hlm;
        } else if ("mbaobao".equals(shopName)) {
            iconResId = R.drawable.ic_cart_maibaobao;
        } else if ("lefeng".equals(shopName)) {
            iconResId = R.drawable.ic_cart_lefeng;
        } else if ("2688".equals(shopName)) {
            iconResId = R.drawable.ic_cart_deafault;
        } else if ("jiuxian".equals(shopName)) {
            iconResId = R.drawable.ic_cart_jiuxian;
        } else if ("sfbest".equals(shopName)) {
            iconResId = R.drawable.ic_cart_sf;
        } else if ("yintai".equals(shopName)) {
            iconResId = R.drawable.ic_cart_yintai;
        } else if ("moonbasa".equals(shopName)) {
            iconResId = R.drawable.ic_cart_deafault;
        } else if ("gome".equals(shopName)) {
            iconResId = R.drawable.ic_cart_gm;
        } else if ("zjdg".equals(shopName)) {
            iconResId = R.drawable.ic_cart_zjdg;
        } else if ("yhd".equals(shopName)) {
            iconResId = R.drawable.ic_cart_yihaodian;
        } else if ("jdhk".equals(shopName)) {
            iconResId = R.drawable.ic_cart_jd;
        } else if ("yanxuan".equals(shopName)) {
            iconResId = R.drawable.ic_cart_yanxuan;
        } else if ("kaola".equals(shopName)) {
            iconResId = R.drawable.ic_cart_kaola;
        } else if ("tmallhk".equals(shopName)) {
            // Reuses ic_cart_tianmao, the same drawable as an earlier branch and the initial
            // value.
            iconResId = R.drawable.ic_cart_tianmao;
        } else {
            //其他情况
            iconResId = R.drawable.ic_cart_deafault;
        }
        return iconResId;
    }

    /**
     * 获取促销标示图标的资源ID
     *
     * @param sallName
     * @return
     */
    public static int getSallIconResId(String sallName) {
        // -1 marks a code that has no badge. Any code other than the two below, including null,
        // returns it.
        int iconResId = -1;
        if ("kucunjinzhang".equals(sallName)) {
            iconResId = R.drawable.ic_cart_sall_kucunjinzhang;
        } else if ("xiangou".equals(sallName)) {
            iconResId = R.drawable.ic_cart_sall_xiangou;
        }
        return iconResId;
    }

    /**
     * 获取价格标示图标的资源ID
     *
     * @param priceName
     * @return
     */
    public static int getPriceIconResId(String priceName) {
        // Uses the same -1 convention as the promotion lookup: only the two codes below produce a
        // drawable.
        int iconResId = -1;
        if ("jiangjia".equals(priceName)) {
            iconResId = R.drawable.ic_cart_price_jiangjia;
        } else if ("zhijian".equals(priceName)) {
            iconResId = R.drawable.ic_cart_price_zhijian;
        }
        return iconResId;
    }
}
