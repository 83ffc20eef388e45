/*
 * Plain data holder for item detail settings: string flags, several link fields, a crawl type
 * code, price, rate and two commission amounts. It holds no logic, so every value is whatever the
 * caller or deserializer assigns.
 */
package cn.cylelia.app.module.collect.bean;

public class GoodDetailSwitchVO {
   public String Switch;
   public String IsJDSelf;
   public String IsJDDiscount;
   public String CrawPuFanUrl;
   public String CrawChaoFanUrl;
   public String CrawUrl;
   /**
    * Plain int code; no meaning for its values is defined here.
    */
   public int CrawType;
   public double Price;
   public double Rate;
   public double directMoney;
   public double directMoney915;
   public String rateType;
   public String itemID;

}
