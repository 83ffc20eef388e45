/*
 * Public-field holder for one coupon entry, including a mutable isChecked flag and no methods.
 */
package cn.cylelia.app.module.cart.bean;

/***
 * 可用卡券实体
 */
public class ZJCouponVO {

			public int id;
			public String name;
			public float condition;
			public float moneyvalue;
			public String remark;
			public int couponstatus;
			public boolean isChecked;
}
