package cn.cylelia.app.module.my.bean;

/**
 * 基本资料信息
 */
public class BasicInfo {
	
	/**
	 * Fields defaulted to "" stay non-null unless overwritten; amount, letaoMoney, QRCode and
	 * other fields without a default start null.
	 */
	public String portrait = "";  // 头像地址
	public String nickname = "";
	public String phone = "";
	public String vip_number = ""; // VIP会员号
	public int vip_level; // vip等级 1VIP 2VIP+ 3SVIP 4SVIP+ 5GVIP
	public long vip_expiration; // vip到期时间（为0说明不是vip）
	public String birthday = "";
	public String bust = ""; // 胸围
	public String waist = ""; // 腰
	public String coat = ""; // 上身尺寸
	public String trousers = ""; // 下身尺寸
	public String region = "";
	public int shoulder; // 肩宽
	public int region_id;
	public int height;
	public int weight;
	public int gender;
	public String Idnumber=""; // 用户身份证
	public String isnew="0"; //是否升级为乐桃会员
	public String jieshengmoney=""; //节省金额
	public String amount; //余额
	public String letaoMoney; //乐桃币
	/**
	 * IsPayment is a String flag, so compare its text rather than treat it as a boolean.
	 */
	public String IsPayment=""; //是否是VIP
	public String UpgradeText=""; //升级括号内信息文字
	public String QRCode;  //二维码链接
	public String TbOrderUrl = ""; //我的订单网页链接
	public String AndroidTbOrderJS = ""; //android将h5中的令牌注入
	public String InvitationCode; //会员邀请码,是一个六位数
	public String VIPCode; //VIP票,当未开通VIP时会出现
	public String PromotionMemberDoubleElevenSwith; //我要推广页面11.11活动开关
	public String ShuaiShuaiMaiOrderUrl;
	public String BtnRebeteUrlIsShow;

}
