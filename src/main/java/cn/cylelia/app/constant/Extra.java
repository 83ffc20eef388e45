/*
 * Defines string keys for values stored and read by name. The key is the only link between writer
 * and reader, and it is case-sensitive, so both sides must use the same constant. Most values are
 * the constant name in lower snake_case, but several are not. Two constants, NEWS_DATA and URL,
 * share the value "url". Nested ShowImage keeps two image-viewer keys apart from the rest.
 */
package cn.cylelia.app.constant;

public class Extra {
    public static final String CJF_TYPE = "cjf_type";
	public static final String STORE = "store";
	public static final String MESSAGE_ID = "message_id";
	public static final String MESSAGE_URL = "message_url";
	public static final String TERMS_TYPE = "terms_type";
	public static final String TITLE = "title";
    public static final String INFO = "info";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String NEARBY_STORE = "nearby_store";
	public static final String TITLE_ADDRESS = "title_address";
	public static final String NEED_BACK = "need_back";
	public static final String NEED_BACK_AFTER_UPGRADE = "need_back_after_upgrade";
	public static final String IS_UPDATE_PASSWORD = "is_update_password";
	public static final String SALE_SELF_RULES = "sale_self_rules";
	public static final String GOODS_RULES = "goods_rules";
	public static final String REGION = "region";
	public static final String TAOBAO_NUM = "taobao_num";
	public static final String REGION_ID = "region_id";
	public static final String OLD_PWD = "old_pwd";
	public static final String NEW_PWD = "new_pwd";
	/** 银行id */
	public static final String BANK_ID = "BankID";
	/** 剩余天数 */
	public static final String LEFT_DAYS = "LeftDays";
	/** 信息跳转标志 */
	public static final String FLAG_TYPE = "FlagType";
	/**返利率**/
	public static final String RATE_VALUE = "RateValue";
	/**
	 * BANK_ID through RATE_TIPS use PascalCase values such as "BankID"; a lowercase "bankid" would
	 * not find the same entry.
	 */
	public static final String RATE_TIPS = "RateTips";
	/**
	 * The value says "for" while the name says "FROM", so always use the constant.
	 */
	public static final String START_APP_FROM_WECHART = "start_app_for_wechat";
	public static final String SEARCH_TYPE = "search_type";
    public static final String PRODUCT_ID = "product_id";
    public static final String DETAIL = "detail";
    public static final String TOKEN = "token";
    public static final String SIZE_TYPE = "size_type";
    public static final String PRICE_SEND = "price_send";
    public static final String PRICE_DELIVERY = "price_delivery";
	public static final String STORE_NAME = "store_name";
	public static final String STORE_ID = "store_id";
	public static final String STORE_LIST = "store_list";
	/**
	 * Same value as URL, so a value stored under one is read back by the other, and writing both
	 * into one container keeps only the last.
	 */
	public static final String NEWS_DATA = "url";
	public static final String ADDRESS_FLAG = "address_flag";
	public static final String PHONE = "phone";
	public static final String CONSIGNEE = "consignee";
	public static final String WHERE_INTO = "where_into";
	public static final String URL = "url";
	public static final String IS_INSURANCE = "is_insurance";
	public static final String ADDRESS_ID = "address_id";
	public static final String BANK_NAME = "bank_name";
	public static final String CARD_NO = "card_no";
	public static final String CARD_OWNER = "card_owner";
	public static final String SELECT_ID = "select_id";
	public static final String SIZE = "size";
	public static final String PAY_PASSWORD = "pay_password";
	public static final String IDENTITY_NO = "identity_no";
	public static final String TYPE = "type";
	public static final String SEND_METHOD = "send_method";
	public static final String COUPON = "coupon";
	public static final String ID = "id";
    public static final String ORDER_CODE = "order_code";
    public static final String ORDER_TOTAL_PRICE = "order_total_price";
    /**
     * The value is "message_true", not "message_flag".
     */
    public static final String MESSAGE_FLAG = "message_true";
    public static final String MESSAGE_TYPE = "message_type";
	/**
	 * One of the few camelCase values here.
	 */
	public static final String IS_SHOWINPUT = "isShowInput";
    public static final String INTENT_FROM = "intent_from";
	public static final String BALANCE_PAY = "balance_pay";
	public static final String PAY_MENT = "pay_ment";
	public static final String IS_THIRD_LOGIN = "is_third_login";
	public static final String  PLAT_USER_ID = "plat_user_id";
	public static final String PLAT_CODE = "plat_code";
	public static final String INDEX_CATEGORY = "index_category";
	public static final String JD_POST_PARAMS = "jd_post_params";
	public static final String CART_GOOD_COUNT = "cart_good_count";
	public static final String GOOD_DETAIL_FROM = "good_detail_from";
	public static final String IS_CREATE_ORDER = "is_create_order";
	public static final String IS_TO_BUY_NOW = "is_to_buy_now";
	public static final String GESTURE_PWD = "gesture_pwd";
	public static final String NEED_CLOSE_GESTURE = "need_close_gesture";
	public static final String IS_PAY = "is_pay";
	public static final String COUPON_ID = "coupon_id";
	public static final String IS_SELECT_ADDRESS = "is_select_address";
	public static final String IS_ADD_NEW = "is_add_new";
	public static final String STORE_LAT = "store_lat";
	public static final String STORE_LNG = "store_lng";
	public static final String XUNFEI_KEYWORDS = "xunfei_keywords";
	public static final String ADDRESS_INFO = "address_info";
	public static final String ORDER_NO = "order_no";
	public static final String ORDER_MSG = "order_msg";
	public static final String ORDER_TYPE = "order_type";
	public static final String NEED_GOTO_MAIN = "need_goto_main";
	public static final String YUNDA_CODE = "yundaCode";
	public static final String PAY_ACTION = "pay_action";
	/**
	 * The value is "recharge_amount", unrelated to the name PAY_PRICE.
	 */
	public static final String PAY_PRICE = "recharge_amount";
	public static final String ACCOUNT_MONEY = "account_money";

	/**
	 * Its IMAGES value "images" equals ParamsKey.IMAGES.
	 */
	public static class ShowImage {
		public static final String POSITION = "position";
		public static final String IMAGES = "images";
	}
}
