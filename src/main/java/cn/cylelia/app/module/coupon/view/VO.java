/*
 * Declares an empty public class with no fields or methods.
 */
package cn.cylelia.app.module.coupon.view;

public class VO {
}
