/*
 * Holds int request codes, each commented with the action it tags, so a handler can tell which
 * request returned. All thirty-seven values differ from each other and from the image request
 * codes in Constants, so each code matches at most one action. Values are grouped in bands such as
 * 100s, 200s and 3000s rather than numbered in sequence.
 */
package cn.cylelia.app.constant;

public class RequestCode {
	public static final int SELECT_STORE = 100; // 选择门店
	public static final int SELECT_AREA = 101; // 选择区域
	public static final int SELECT_SIZE = 102; // 选择尺码
	
	public static final int SELECT_SKU = 300; // 选择颜色、尺码
	public static final int CREATE_ORDER = 301; // 创建订单
	public static final int PAY_ORDER = 302; // 支付订单
	public static final int MY_STORE = 400; // 门店管理
	public static final int RECHARGE = 500; // 钱包充值
	public static final int PAY_ONLINE = 600; // 立即支付
	public static final int CART_GOODS_COUNT = 800; // 购物车数
	public static final int UPGRADE_VIP = 900; // 升级VIP	
	public static final int CHOSE_COUPON = 1000; // 选择领券	
	public static final int RECHARGE_VIP = 1100; // VIP充值
	public static final int MY_MESSAGE = 1300; // 消息
	public static final int MY_COUPON = 1400; // 我的优惠券			
	public static final int PAY_PASSWORD = 1500; // 支付密码
	public static final int EDIT_IDENTITY = 1600; // 编辑身份证号
	/**
	 * Listed out of order; 1200 sits between RECHARGE_VIP (1100) and MY_MESSAGE (1300).
	 */
	public static final int BASE_INFO = 1200; // 体型信息
	/**
	 * The smallest codes, 10, 11 and 111, belong to login, register and logout.
	 */
	public static final int LOGIN = 10; // 登录
	public static final int REGISTER = 11; // 注册
	public static final int LOGIN_OUT = 111; // 退出登录
	public static final int APPLY_FOR_RETURN_EXCHANGE = 700; // 申请退换货
	public static final int APPLY_FOR_AFTER_SALE = 701; // 申请售后
	public static final int FILL_IN_EXPRESS = 702; // 填写快递单号
	
	public static final int ADD_ADDRESS = 200; //新增地址
	public static final int ADDRESS_DETAIL = 201; //地址详情页
	public static final int EDIT_ADDRESS = 202; //编辑地址
	public static final int SELECT_ADDRESS = 203; //选择收货地址

	/**
	 * Address codes 3000 to 3300 are separate from ADD_ADDRESS through SELECT_ADDRESS (200 to
	 * 203).
	 */
	public static final int NEARBY_EDIT_ADDRESS = 3000; //编辑地址
	public static final int LOCATION_ADDRESS = 3100; //基本信息修改定位地址
	public static final int NEARBY_ADD_ADDRESS = 3200; //新增收货地址
	public static final int MANAGER_ADDRESS_REFERSH = 3300; //刷新收货地址管理
	public static final int NEARBY_SEND_REMARK = 12001; // 配送备注
	public static final int NEARBY_SEND_TIME = 12002; // 配送时间
	/**
	 * These run consecutively, 11338 to 11340, and the first two pair with Constants.SUPER_MORNING
	 * and SUPER_AFTERNOON.
	 */
	public static final int HOME_SUPER_MORNING = 11338; // 首页超级特卖上午
	public static final int HOME_SUPER_AFTERNOON = 11339; // 首页超级特卖下午
	public static final int HOME_SEC_KILL = 11340; // 首页秒杀
}
