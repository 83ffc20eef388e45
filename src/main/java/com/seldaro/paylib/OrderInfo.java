/*
 * Plain serializable holder that can travel as an Intent extra between the pay screens. Each value
 * is a private String with a getter and setter pair. Nothing validates, trims or converts, and
 * every field stays null until it is set.
 */
package com.seldaro.paylib;

import java.io.Serializable;

/**
 * The order a card payment is for, and the card details the pay screens gather for it.
 */
public class OrderInfo implements Serializable {

	/**
	 * All values are Strings, so an amount keeps exactly the text it was given: "30.00" stays
	 * "30.00", and no rounding or parsing happens here.
	 */
	private String outOrderId;
	private String orderAmt;
	private String merchantId;
	private String merchantName;
	private String orderId;
	private String sysId;
	private String callbackUrl;
	private String outAcctId;
	private String subject;
	private String goodsUrl;
	private String cardAttr;
	private String bankCode;
	private String bankName;
	private String cardNo;
	private String fullName;
	private String validDate;
	private String cvv2;
	private String mobile;
	private String idCard;
	private String validCode;
	private String orderTime;
	/**
	 * Set and read like the other fields; nothing in this class fills it.
	 */
	private String msg;

	/**
	 * Getters return the stored reference as is, so an unset field reads as null.
	 */
	public String getOutOrderId() {
		return outOrderId;
	}

	/**
	 * Setters accept any value, null included, and overwrite without checks.
	 */
	public void setOutOrderId(String outOrderId) {
		this.outOrderId = outOrderId;
	}

	public String getOrderAmt() {
		return orderAmt;
	}

	public void setOrderAmt(String orderAmt) {
		this.orderAmt = orderAmt;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getOutAcctId() {
		return outAcctId;
	}

	public void setOutAcctId(String outAcctId) {
		this.outAcctId = outAcctId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	public String getCardAttr() {
		return cardAttr;
	}

	public void setCardAttr(String cardAttr) {
		this.cardAttr = cardAttr;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getValidCode() {
		return validCode;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
