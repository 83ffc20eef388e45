/*
 * Public-field holder pairing ItemsId and ProductSkuId with a float ExpressMoney, with no
 * behaviour.
 */
package cn.cylelia.app.module.cart.bean;

/***
 * 订单更新运费信息实体
 */
public class UpdateExpressVO {

	public String ItemsId;
	public String ProductSkuId;
	public float ExpressMoney;
}
