/*
 * Public-field data holder that fastjson fills for each entry of a goods list. The list fragment
 * reads UserType to pick image sharing (0 or 1) or mini-program sharing (anything else), and
 * builds one with UserType -1 and an empty ItemId to clear all items.
 */
package cn.cylelia.app.toolsmodule.bean;

import cn.cylelia.app.module.home.bean.ShareInfo;

public class ToolsGoodsVO {
    public String ItemId;
    public int UserType;
    public String ProductName;
    public String Coupon;
    public String AfterCouponPrice;
    public String OriginalPrice;
    public String ShowImage;
    public String Profit;
    public String ShareImage;
    public String ShareText;
    public ShareInfo ShareInfo;
}
