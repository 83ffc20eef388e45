/*
 * Declares only literal key strings, with no state or methods. Values mix snake_case, camelCase,
 * PascalCase and run-together lowercase, and are case-sensitive, so each constant must be used as
 * written. Several constants share one value: TYPE, COUPON_TYPE, STORE_TYPE and PLATFORM_TYPE are
 * all "type". Putting more than one of them in the same parameter set therefore keeps only the
 * last value. Some keys differ from same-named Extra keys, so an Extra key cannot be reused as a
 * parameter key.
 */
package cn.cylelia.app.constant;

/** 网络请求参数标志	 */
public class ParamsKey {
	public static final String ORDER_BY = "orderby";

    public static final String PAY_WAY = "pay_way";

	/** 代付款-去支付 **/
	public static final String ORDERCODE = "ordercode";
	/** 代付款-座驾币支付 */
	public static final String  CJF_TYPE = "cjfType";
	/** 座驾币支付密码 */
	public static final String ZQB_PWD = "zqb_pwd";
	/** 剩余天数 */
	public static final String DAYS_REMAININGG = "DaysRemaining";
	/** 分享链接 */
	public static final String SHARE_URL = "ShareUrl";
	/** 分享类型 */
	public static final String SHARE_TYPE = "ShareType";
	/** vip折率 */
	public static final String VIP_RATE = "VipRate";

	/**
	 * Same value as Extra.BANK_ID and FLAG_TYPE matches Extra.FLAG_TYPE, both PascalCase.
	 */
	public static final String BANKID = "BankID";

	public static final String NAME = "name";

	public static final String SFID = "sfId";
	/** 订单编号	 */
	public static final String ORDERNUMBER = "orderNumber";

	public static final String DETAIL = "detail";

	/** 首页商品简要分类	 */
	public static final String GOODS_CLASSIFY = "classify";
	/**
	 * The value is "page", distinct from PAGE_COUNT's "page_count".
	 */
	public static final String GOODS_PAGE = "page";

	/** 原因	 */
	public static final String REASON = "reason";

	/** 官方入驻 */
	public static final String SELFSUPPORT = "default_selfsupport";

	/**
	 * SEARCH_VIP_PAGE_COUNT has this same value, so the two name one parameter.
	 */
	public static final String PAGE_COUNT = "page_count";

	/** 商品名	 */
	public static final String PRODUCT = "product";
	/** 订单号	 */
	public static final String ORDER_NUMBER = "order_number";
	/** 价格	 */
	public static final String PRICE = "price";
	/**
	 * "token_id" differs from TOKEN ("token") and OLD_TOKEN ("old_token"), and
	 * ParamsKeyNew.TOKEN_ID prefixes it as "b_token_id".
	 */
	public static final String TOKEN_ID = "token_id";
	public static final String MEMBER_PWD = "member_pwd";


	/** 注册参数-账号 */
	public static final String USERNAME = "username";
	/** 注册参数-昵称 */
	public static final String NICKNAME = "nickname";
	/** 商品收藏排序字段 */
	public static final String ORDER_DEASC = "OrderDeAsc";
	/** 注册参数-手机号码 */
	public static final String PHONE = "phone";
	/** 注册参数-地址 */
	public static final String ADDRESS = "address";
	/** 注册参数-邮编 */
	public static final String POSTCODE = "postcode";
	/** 注册参数-验证码 */
	public static final String VCODE = "vcode";
	/** 注册参数-短信验证码 */
	public static final String CODE = "code";
	/** 注册参数-密码 */
	public static final String PASSWORD = "password";
	/** 应用地址 */
	public static final String URL = "url";
	public static final String UP_WHAT_TODO = "upwhattodo";
	/** 搜索关键词	 */
	public static final String SEARCH_KEY = "query";
	/** 分类ID	 */
	public static final String ID_LIST = "id_list";
	/** 搜索排序方式	 */
	public static final String SORT_TYPE = "rank";
	/** 店铺id	 */
	public static final String SHOP_ID = "shop_id";
	/** 店铺来源	 */
	public static final String SHOP_SOURCE = "source";
	/** 单品id	 */
	public static final String SKU_ID = "sku_id";

	/**
	 * camelCase "userId"; MEMBER_ID is a separate key, "memberId".
	 */
	public static final String USERID = "userId";
	/** 支付密码 */
	public static final String PAYPASSWORD = "payPassword";
	/** 银行名称 */
	public static final String BRAKNAME = "bankName";
	/** 银行卡号码 */
	public static final String CARDNUM = "cardNum";
	/** 银行卡password */
	public static final String CARDPWD = "cardPwd";
	/** 收货人 */
	public static final String CONSIGNEE = "consignee";
	public static final String ORDERNAME = "ordername";
	/**商品id */
	public static final String PRODUCT_ID = "product_id";
	/**门店id */
	public static final String STORE_ID = "store_id";
	public static final String STORE_NAME = "store_name";
	public static final String BODY = "body";
	/** 兑换优惠券 */
	public static final  String YHNUM = "yhNum";
	public static final String COUPON_ID = "coupon_id";
	/**
	 * Same value "type" as TYPE, STORE_TYPE and PLATFORM_TYPE.
	 */
	public static final String COUPON_TYPE = "type";

	/** 原密码	 */
	public static final String OLDPWD = "oldpw";
	/** 新密码	 */
	public static final String PW = "pw";
	/** 头像	 */
	public static final String IMAGE = "image";

	/** 手机厂商 */
	public static final String PLATFORM = "platform";
	/** 手机系统的版本	 */
	public static final String OS_VERSION = "os_version";
	/** 手机型号	 */
	public static final String MODEL = "model";
	/** app名称	 */
	public static final String APP_NAME = "app_name";
	/** 屏幕尺寸	 */
	public static final String SCREEN = "screen";
	/**  应用当前版本	 */
	public static final String VERSION = "version";
	/**  第三方渠道	 */
	public static final String CHANNEL = "channel";
	/**  设备id	 */
	public static final String DEVICE_ID = "device_id";

	/** 纬度	 */
	public static final String LAT = "lat";
	/** 经度	 */
	public static final String LNG = "lng";

	/** 支付方式 */
	public static final String PAY_METHOD = "pay_method";
	/** 支付手机号 */
	public static final String MOBILE = "mobile";
	/** 金额 */
	public static final String EXPENSE = "expense";
	/**金额*/
	public static final String MONEY = "money";
	/**支付金额*/
	public static final String PAYMONEY = "payMoney";
	public static final String TIME = "time";
	public static final String TYPE = "type";
	public static final String TOKEN = "token";
    public static final String HEIGHT = "height";
    public static final String SHOULDER = "shoulder";
    public static final String WAIST = "waist";
    public static final String TROUSERS = "trousers";
    public static final String WEIGHT = "weight";
    public static final String BUST = "bust";
	public static final String GENDER = "gender";
	public static final String BIRTHDAY = "birthday";
    public static final String PURPOSE = "purpose";
	/**总金额*/
	public static final String TOTAL_FEE = "total_fee";
	public static final String COAT = "coat";
    public static final String IMAGES = "images";
	/**
	 * Mixed case, "is_Main"; "is_main" would not match.
	 */
	public static final String IS_MAIN = "is_Main";
	public static final String MOBILE_PRICE = "mobile_price";
    public static final String CHANGE_OUT_MONEY = "changeoutmoney";
	public static final String REMARK = "remark";
	public static final String EXPRESS_ID = "express_id";
	/**
	 * The value is "reason_detail", not "return_detail".
	 */
	public static final String RETURN_DETAIL = "reason_detail";
	public static final String PAYMENT_METHOD = "payment_method";
	public static final String ACTION_TYPE = "action_type";
	/**
	 * The value is "status", not "state".
	 */
	public static final String STATE = "status";
	public static final String MEMBER_ID = "memberId";
	/**
	 * Only the first letter is capital, "Idnumber".
	 */
	public static final String IDNUMBER = "Idnumber";
	public static final String ID = "id";
	public static final String INDEX = "index";
	public static final String FLAG_TYPE = "FlagType";
	/**
	 * "ordertype" here, but Extra.ORDER_TYPE is "order_type".
	 */
	public static final String ORDER_TYPE = "ordertype";
	public static final String PLAT_CODE = "plat_code";
	public static final String PLAT_USER_ID = "plat_user_id";
	/**
	 * REGION through TAOBAO_NUM have the same values as the Extra keys of the same names.
	 */
	public static final String REGION = "region";
	public static final String REGION_ID = "region_id";
	public static final String SIZE = "size";
	public static final String TAOBAO_NUM = "taobao_num";

	public static final String EXPRESS_NUM = "express_num";
	/**
	 * Same value as EXPRESS_NUM, so the two are interchangeable.
	 */
	public static final String YUNDA_EXPRESS_NUM = "express_num";
	/**
	 * Same value as ORDERCODE ("ordercode"), while Extra.ORDER_CODE is "order_code".
	 */
	public static final String ORDER_CODE = "ordercode";

    /**
     * These price keys differ from SEARCH_VIP_START_PRICE and SEARCH_VIP_END_PRICE ("start_price",
     * "end_price").
     */
    public static final String START_PRICE = "pricestart";
    public static final String END_PRICE = "priceend";

	public static final String OLD_TOKEN = "old_token";
	public static final String COUNT = "count";

    /**
     * Separate from LAT and LNG ("lat", "lng"), so the two pairs are not interchangeable.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
	public static final String CATEGORY_TYPE = "CategoryType";
	public static final String PRODUCT_STRID = "product_strid";
	public static final String ASC = "asc";
	public static final String SKU_DATA = "SkuData";
	public static final String PROPERTY = "property";
	/**
	 * SEARCH_VIP_START_NUM has this same value.
	 */
	public static final String START_NUM = "start_num";
	public static final String STORE_TYPE = "type";

	/**
	 * Differs from SEARCH_VIP_KEY only by the capital K ("search_Key" versus "search_key"), and
	 * both differ from SEARCH_KEY ("query").
	 */
	public static final String REBATE_SEARCH_KEY = "search_Key";

	public static final String STORE_URL = "store_url";
	/**
	 * "type", not "platform" as PLATFORM is.
	 */
	public static final String PLATFORM_TYPE = "type";
	public static final String PAY_NUMBER = "pay_number";
	public static final String BALANCEPASSWORD = "balancePassword";
	public static final String GESTUREPASSWORD = "gesturePassword";

	public static final String NEED_FREIGHT = "need_freight";

    /**
     * "searchkey" runs together, unlike the underscore search keys below.
     */
    public static final String STORE_SEARCH_KEY = "searchkey";
	public static final String SHOP = "shop";
	/**
	 * "sendmethod" here, but Extra.SEND_METHOD is "send_method".
	 */
	public static final String SEND_METHOD = "sendmethod";
    public static final String SEE_LOGISTICS = "see_logistics";

	/**
	 * Keys for one search's parameters; page_count and start_num repeat the values of PAGE_COUNT
	 * and START_NUM.
	 */
	public static final String SEARCH_VIP_KEY = "search_key";
    public static final String SEARCH_VIP_SORT_TYPE = "sort_type";
    public static final String SEARCH_VIP_START_PRICE = "start_price";
    public static final String SEARCH_VIP_END_PRICE = "end_price";
    public static final String SEARCH_VIP_RATE = "start_commrate";
    public static final String SEARCH_VIP_PAGE_COUNT = "page_count";
    public static final String SEARCH_VIP_START_NUM = "start_num";
    public static final String SEARCH_VIP_USER_TYPE = "user_type";

	public static final String IS_ADD_ORDER = "isaddorder";
}
