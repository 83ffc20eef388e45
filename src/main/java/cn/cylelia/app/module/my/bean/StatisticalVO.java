package cn.cylelia.app.module.my.bean;

/**
 * 统计数据实体类
 */
public class StatisticalVO {

	/**
	 * Every count and commission here is a String, and the Ally, Friends and Extension groups
	 * share one layout. Summing the four Ally platform settlement amounts takes four parses, and
	 * parsing throws on a null or empty field.
	 */
	public String AllyNum; // 盟友数
	public String FriendsNum; // 好友数
	public String AllyPaymentNum; // 盟友待结算订单数
	public String AllyConfirmGoodsNum; // 盟友待收货订单数
	public String AllySettlementNum; // 盟友可结算订单数
	public String FriendsPaymentNum; // 好友待结算订单数
	public String FriendsConfirmGoodsNum; // 好友待收货订单数
	public String FriendsSettlementNum; // 好友可结算订单数
	public String AllyPaymentCommission; // 盟友待结算佣金
	public String AllyConfirmGoodsCommission; // 盟友待收货佣金
	public String AllySettlementCommission; // 盟友可结算佣金
	public String AllyJDSettlementCommission; // 盟友京东可结算金额
	public String AllyPDDSettlementCommission; // 盟友拼多多可结算金额
	public String AllyTaoBaoSettlementCommission; // 盟友淘宝可结算金额
	public String AllySSMSettlementCommission; // 盟友苏宁易购可结算金额
	public String FriendsPaymentCommission; // 好友待结算佣金
	public String FriendsConfirmGoodsCommission; // 好友待收货佣金
	public String FriendsSettlementCommission; // 好友可结算佣金
	public String FriendsJDSettlementCommission; // 好友京东可结算金额
	public String FriendsPDDSettlementCommission; // 好友拼多多可结算金额
	public String FriendsTaoBaoSettlementCommission; // 好友淘宝可结算金额
	public String FriendsSSMSettlementCommission; // 好友苏宁易购可结算金额
	/**
	 * PaymentTime and SettlementTime are display text, not dates.
	 */
	public String PaymentTime; // 待结算时间（文本）
	public String SettlementTime; // 可结算时间（文本）
	public String ExtensionPaymentNum; // 推广多多待结算订单数
	public String ExtensionConfirmGoodsNum;  // 推广多多待收货订单数
	public String ExtensionSettlementNum; // 推广多多可结算订单数
	public String ExtensionPaymentCommission; // 推广多多待结算佣金
	public String ExtensionConfirmGoodsCommission; // 推广多多待收货佣金
	public String ExtensionSettlementCommission; // 推广多多可结算佣金
	public String ExtensionJDSettlementCommission; // 推广多多京东可结算金额
	public String ExtensionPDDSettlementCommission; // 推广多多拼多多可结算金额
	public String ExtensionTaoBaoSettlementCommission; // 推广多多淘宝可结算金额
	public String ExtensionSSMSettlementCommission; // 推广多多苏宁易购可结算金额

}
