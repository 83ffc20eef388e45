/*
 * Holds the app's server addresses as public static final String constants: a few absolute host
 * and page URLs first, then many relative API paths grouped by feature area, such as account,
 * cart, orders, payment, location and nearby shopping. No method here picks a host or builds a
 * URL, so callers choose a host constant and combine it with a path themselves. Every value is a
 * compile-time constant, which Java copies into each class that reads it, so a changed value only
 * takes effect in callers that are recompiled. The class keeps no mutable state and needs no call
 * order.
 */
package cn.cylelia.app.common.http;

/**
 * Description: <服务器地址api>
 */
public class UrlConstants {
	//环境地址
	public static final String WEB_HOST_RELEASE = "http://m.shop.example";
	/**
	 * Like the other host constants, this ends without a slash, while the API paths below begin
	 * with one. If the two are joined by plain concatenation, this host plus INDEX gives exactly
	 * one slash before /api/common/index.
	 */
	public static final String APP_HOST_RELEASE = "http://apiv4.mall.example";//正式服务器

	/**
	 * Debug counterpart of WEB_HOST_RELEASE for web pages. It is kept apart from the APP_HOST_*
	 * values used for API paths.
	 */
	public static final String WEB_HOST_DEBUG = "http://m.dev.shop.example";
	/**
	 * Holds the same string as APP_HOST_DEV, so choosing test or dev reaches the same server.
	 * Editing only one of them makes the two environments diverge.
	 */
	public static final String APP_HOST_TEST = "http://dev.appapi.mall.example";//test服务器



	/**
	 * Equal in value to APP_HOST_TEST but a separate constant. Both must be edited together if
	 * they are meant to keep pointing at one server.
	 */
	public static final String APP_HOST_DEV = "http://dev.appapi.mall.example";//test服务器

	//功能模块地址
	/** 合作洗衣服务登录接口地址 */
	public static final String XIYIBANG_LOGIN = "http://m.laundry.example/api/partner/login";
	/** 正价官网 */
	public static final String OFFICIAL_WEBSITE = "http://www.shop.example/";
	/** 海外购页面 */
	public static final String OVERSEAS_URL = "http://www.mall.example/applist/0-0-172-0-0-0-0-0-1.html";
	/** 天猫超市 */
	public static final String TMALL_SUPERMARKET = "https://chaoshi.m.tmall.com/";

	/**
	 * Differs from SHARE_CONTENT only in letter case. Whether both reach the same handler depends
	 * on how the server matches paths, not on this class.
	 */
	public static final String SHARE_ONE_GOU = "/api/common/getsharetips";//分享内容 新
	/**
	 * Kept beside SHARE_ONE_GOU as its own constant. Callers that still read this one are
	 * unaffected by edits to the newer path.
	 */
	public static final String SHARE_CONTENT = "/api/common/GetShareTips";//分享内容 旧
	/**
	 * Unlike the API paths, this and ZJDG_LOGO are complete URLs. They are meant to be used as
	 * they stand and not prefixed with a host.
	 */
	public static final String SHARE_APP = "http://crawapi.mall.example/imgs/shareApp.jpg";//APP分享图片
	/**
	 * Served from the same image host as SHARE_APP. Moving that host means updating both
	 * constants.
	 */
	public static final String ZJDG_LOGO = "http://crawapi.mall.example/imgs/shareLogo.jpg";//APP分享logo
	/** 自营店 */
	public static final String DEMO_SHARE = "/promotion/";

	//****************************** API  分割线 ****************************
	//数据地址
	/** 自营店 文章内容 */
	public static final String NEWS_LIST_DATA = "/api/common/ActivityListAd";

	//首页
	/** 首页数据 */
	public static final String INDEX = "/api/common/index";
	/** 首页广告数据 */
	public static final String INDEX_NEW = "/api/common/indexnewad";
	/** 商品分类 */
	public static final String SUPER_CATEGORY = "/api/common/Category";

	//新人页面请求
	/** 新人专享数据 */
	public static final String SUPER_REBATE_DATA = "/api/Newcommon/indexPostNewCjf";
	/** 新人用户小前查询 */
	public static final String CHECK_SUPER_RATE = "/api/common/CheckChaoFan";
	/** 超级返新人专区 */
	public static final String CHANGE_PURCHASE = "/api/common/changePurchase";
	/**
	 * Uses the /api/common prefix like CHANGE_PURCHASE, while other new-user entries in this group
	 * use /api/Newcommon. The prefix therefore has to be checked for each constant, not assumed
	 * from the group.
	 */
	public static final String GET_PURCHASE_LIST = "/api/common/getPurchaseList";
	/** 新人一元购 */
	public static final String INDEX_DOLLAR = "/api/Newcommon/indexonedollar";
	/** 特卖会推荐列表 */
	public static final String ONE_DOLLAR_LIST = "/api/Newcommon/IndexOneDollarList";
	/** 特卖会活动区间 */
	public static final String GET_VALIDITY_DATE = "/api/common/kefu_open";

	//自营店
	/** 自营店_自营和大牌一元购数据 */
	public static final String INDEX_NEW_ADD = "/api/Newcommon/indexNewAdd2";
	/** 首页优惠券兑换 */
	public static final String GET_COUPON = "/api/account/get_coupon";
	/** 代金券数量和首页挑选数据数量 */
	public static final String GET_COUPON_TYPE_NUM = "/api/account/get_coupon_count";
	/** 首页 不同类型的代金券 */
	public static final String GET_COUPON_BY_TYPE = "/api/account/get_coupon_bytype";
	/** 礼品卡兑换 */
	public static final String GIFT_CART_ZJ = "/api/account/my_giftCard";

	//账号模块
	/** 第三方登录账号是否绑定 */
	public static final String THIRD_LOGIN_BOUND = "/api/account/is_banding_plat";
	/**
	 * 登录
	 */
	public static final String LOGIN = "/api/account/login";
	/**
	 * 更换token
	 */
	public static final String UPDATE_TOKEN = "/api/account/ExchangeToken";
	/**
	 * 注册
	 */
	public static final String REGISTER = "/api/account/signup";
	/**
	 * 重置密码
	 */
	public static final String RESET = "/api/account/reset";
	/**
	 * 取消授权
	 */
	public static final String LOGOUT = "/api/account/logout";
	/**
	 * 用户信息
	 */
	public static final String INFO = "/api/account/info";
	/**
	 * 编辑用户信息
	 */
	public static final String EDIT_INFO = "/api/account/edit_info";
	/**
	 * 获取验证码
	 */
	public static final String VCODE = "/api/account/vcode";
	/**
	 * 我的地址
	 */
	public static final String MY_ADDRESS = "/api/account/get_address";
	/**
	 * 删除地址
	 */
	public static final String DEL_ADDRESS = "/api/account/del_address";
	/**
	 * 修改地址
	 */
	public static final String EDIT_ADDRESS = "/api/account/edit_address";

	/**
	 * 增加地址
	 */
	public static final String ADD_ADDRESS = "/api/account/add_address";
	/**
	 * 地址详情
	 */
	public static final String ADDRESS_DETAIL = "/api/account/address_view";
	/**
	 * 设置默认地址
	 */
	public static final String SET_DEFAULT_ADDRESS = "/api/account/set_default_address";

	//搜索相关

	/**
	 * 搜索列表
	 */
	public static final String SEARCH = "/api/search/search";
	/**
	 * 搜索列表（新）
	 */
	public static final String SEARCH_NEW = "/api/search/Search_V2";
	/**
	 * 首页搜索框热门搜索
	 */
	public static final String GET_PRODUCT_TYPE = "/api/search/get_product_type";
	/**
	 * 热评分类列表
	 */
	public static final String GET_PRODUCT_SCORE = "/api/search/get_product_score";
	/**
	 * 搜索筛选
	 */
	public static final String SEARCH_FILTER = "/api/search/search_filter";
	/**
	 * 获取货源对应的自营店网站名称、自营店网站、货源网\中介网站
	 */
	public static final String GET_ALL_WEBSITE = "/api/common/get_brand";

	/**
	 * Shares the /api/order/del_collect stem with DEL_COLLECT and DEL_COLLECT_URL. A search for
	 * that stem finds all three removal paths.
	 */
	public static final String DEL_COLLECT_ID = "/api/order/del_collect_id";//收藏商品去重收藏
	/**
	 * Lives under /api/craw rather than /api/search like GET_PRODUCT_TYPE. The two type lookups
	 * hit different path trees despite their similar names.
	 */
	public static final String GET_PRODUCT_TYPE_DIRECT = "/api/craw/appcollect";//直接获取to123分类酷

	/** 按链接移除收藏 */
	public static final String DEL_COLLECT_URL = "/api/order/del_collect_url";

	/**
	 * 消息列表（用户登陆）
	 */
	public static final String GET_MESSAGE = "/api/account/get_message";
	/**
	 * 删除消息（用户登陆）
	 */
	public static final String DELETE_MESSAGE = "/api/account/del_msg";
	/**
	 * 全部消息标为已读（用户登陆）
	 */
	public static final String ALL_MESSAGE_MARKREAD = "/api/account/set_allmessage_read";
	/**
	 * 消息详情（用户登陆）
	 */
	public static final String MESSAGE_DETAILS = "/api/account/msg_view";
	/**
	 * 消息类型（用户登陆）
	 */
	public static final String GET_MESSAGE_CALSS = "/api/account/get_messagetype";
	/**
	 * 消息类型数量（用户登陆）
	 */
	public static final String GET_MESSAGE_NUM = "/api/account/get_noread_count";

	/**
	 * 获取首页网页地址
	 */
	public static final String GET_RULES_ZJSHOP = "/api/common/get_web_index_url";
	/**
	 * Part of the /api/common/get_web_ family with GET_RULES_ZJSHOP, GET_WEB_RULES and
	 * GET_WEB_URL. Despite the RULES in its name, it is a different path from GET_WEB_RULES.
	 */
	public static final String GET_RULES_KEFU = "/api/common/get_web_kefu_url";//获取客服、积分规则、订单隐私、注册免费国际运费
	/**
	 * Close in name to GET_RULES_KEFU, but the last path segments differ, so the two are not
	 * interchangeable.
	 */
	public static final String GET_WEB_RULES = "/api/common/get_web_rules";//获取网页规则


	/**
	 * 获取第三方分享图标和标题
	 */
	public static final String GET_SCAN_NAME = "/api/common/getScanName";
	//购物车模块
	/**
	 * 加入购物车（用户登陆）
	 */
	public static final String ADD_CART = "/api/order/add_cart";
	/**
	 * 删除购物车商品(用商品id)（用户登陆）
	 */
	public static final String DEL_CART_BY_ID_LIST = "/api/order/del_cart_by_id_list";
	/**
	 * 获取购物车商品（用户登陆）
	 */
	public static final String GET_CART = "/api/order/get_cart";
	/**
	 * 增加购物车数量（用户登陆）
	 */
	public static final String CART_NUM_ADD = "/api/order/cart_num_add";
	/**
	 * 获取购物车商品数量（用户登陆）
	 */
	public static final String CART_COUNT = "/api/order/cart_count";
	/**
	 * 修改购物车商品（用户登陆）
	 */
	public static final String EDIT_CART = "/api/order/edit_cart";
	/**
	 * 删除购物车商品（用户登陆）
	 */
	public static final String DEL_CART = "/api/order/del_cart";
	/**
	 * 已提交至购物车的商品数量（用户登陆）
	 */
	public static final String SHOPPING_CART_COUNT = "/api/order/shopping_cart_count";

	//收藏模块
	/**
	 * 获取收藏
	 */
	public static final String GET_COLLECT = "/api/order/get_collect";
	/**
	 * 添加收藏
	 */
	public static final String ADD_COLLECT = "/api/order/add_collect";
	/**
	 * 移除收藏
	 */
	public static final String DEL_COLLECT = "/api/order/del_collect";

	//订单
	/**
	 * 提交订单
	 */
	public static final String ADD_ORDER = "/api/order/add_order";
	/**
	 * 订单详情
	 */
	public static final String ORDER_DETAIL = "/api/order/order_detail";
	/**
	 * 重新提交订单
	 */
	public static final String RESUBMIT_ORDER = "/api/order/resubmit_order";
	/**
	 * 直接购买
	 */
	public static final String TO_BUY = "/api/order/sub_order";
	/**
	 * 获取某订单状态订单数量
	 */
	public static final String GET_ORDER_TYPE_NUM = "/api/order/get_order_count";
	/**
	 * 获取某订单状态订单列表
	 */
	public static final String GET_ORDER_NEW = "/api/order/get_order_bytype";
	/**
	 * 获取历史订单
	 */
	public static final String GET_HISTORY_ORDER = "/api/order/get_hisorder";
	/**
	 * 获取支付需要信息
	 */
	public static final String GET_ORDER_NEED = "/api/order/get_order_need";
	/**
	 * 获取支付需要信息（新接口）
	 */
	public static final String GET_PAY_NEED = "/api/order/get_pay_by_ordernumber";
	/**
	 * 获取订单
	 */
	public static final String GET_ORDER = "/api/order/get_order";
	/**
	 * 获取某订单类型订单列表（竟然不是统一路口）
	 */
	public static final String GET_ORDER_LIST_BY_TYPE = "/api/order/get_recentorder_bytype";
	/**
	 * 获取物流公司
	 */
	public static final String GET_EXPRESS = "/api/order/get_express";
	/**
	 * 确认收货
	 */
	public static final String RECEIVE_ORDER = "/api/order/receive_order";
	/**
	 * 批量确认收货
	 */
	public static final String BATCH_SIGN_ORDER = "/api/order/batchreceive_order";
	/**
	 * 按名称获取订单
	 */
	public static final String GET_ORDER_BY_NAME = "/api/order/get_order_byname";
	/**
	 * 填写快递信息
	 */
	public static final String FILL_EXPRESS = "/api/order/fill_express";
	/**
	 * 查看物流
	 */
	public static final String VIEW_LOGISTICS = "/api/order/view_logistics";
	/**
	 * 取消订单
	 */
	public static final String CANCEL_ORDER = "/api/order/cancel_order";
	/**
	 * 删除订单
	 */
	public static final String DELETE_ORDER = "/api/order/delete_order";
	/**
	 * 付费信息
	 */

	public static final String PAY_FOR_EXPENSE = "/api/order/pay_for_expense";
	/**
	 * 退货换
	 */
	public static final String RETURN_EXCHANGE = "/api/order/return_exchange_good";

	/**
	 * 取消退货换
	 */
	public static final String CANCEL_RETURN_EXCHANGE = "/api/order/cancel_exchange_return";

	/**
	 * 退换取消原因
	 */
	public static final String RETURN_EXCHANGE_REASON = "/api/order/get_TuiHuanCauseType";
	/**
	 * 获取支付方式
	 */
	public static final String GET_ORDER_PAYTYPE = "/api/order/get_order_paytype";
	/**
	 * 付款
	 */
	public static final String TO_PAY_ORDER = "/api/order/pay_by_ordernumber";
	/**
	 * 获得支付单号
	 */
	public static final String GET_PAY_NUMBER = "/api/pay/get_pay_number";
	/**
	 * 微信支付入口需要prepayid
	 */
	public static final String WECHAT_PREPAY = "/api/pay/pay_by_weixin";
	/**
	 * 反馈
	 */
	public static final String AFTER_SALE = "/api/order/after_sale";
	/**
	 * 取消反馈
	 */
	public static final String CANCEL_AFTER_SALE = "/api/order/cancel_after_sale";

	/**
	 * 地区查询
	 */
	public static final String REGION = "/api/lbs/region_id";
	/**
	 * Has no Javadoc. Like REGION and ALL_REGION around it, it is a relative /api/lbs path that
	 * needs a host in front.
	 */
	public static final String REGION_STORE = "/api/lbs/region_store";
	/**
	 * 获取所有省份
	 */
	public static final String ALL_REGION = "/api/lbs/all_region";
	/**
	 * 获取商店地址(public)
	 */
	public static final String NEARBY_STORE = "/api/lbs/nearby_store";
	/**
	 * 查询更新城市
	 */
	public static final String CHECK_CITY_UPDATE = "/api/lbs/region";

	/**
	 * 获取邮政编码
	 */
	public static final String POSTCODE_KEY = "/api/lbs/getzip";

	//文件上传(包含图片上传)模块
	/**
	 * 文件上传地址
	 */
	public static final String FILE_UPLOAD = "/api/file/upload";

	/**
	 * Although grouped after FILE_UPLOAD, this and UPLOAD_PORTRAIT belong to the /api/account
	 * tree, not to /api/file.
	 */
	public static final String BASIC_INFO_STATUS = "/api/account/is_complete";//基本资料是否完成
	/**
	 * Portrait changes have their own account path here, separate from the general FILE_UPLOAD
	 * path used for files and images.
	 */
	public static final String UPLOAD_PORTRAIT = "/api/account/edit_member_img";//修改用户头像

	//余额
	public static final String GET_VIP_LEVEL = "/api/account/levelinfo";//获取该会员的等级和需要返多少红利和积分
	/**
	 * Read path for the balance. UPDATE_MEMBER below is the separate path for balance and points,
	 * so reading and updating never share a constant.
	 */
	public static final String GET_MEMBER_MONEY = "/api/account/get_member_money";//获取该会员的余额
	public static final String UPDATE_MEMBER = "/api/account/update_member";//更新用户余额和积分
	public static final String VIP_WRAM = "/api/account/get_vip_warm";//vip余额不足提醒

	/**
	 * Opens the /api/zqb transfer-out entries. GET_OUTCOME_COUNT and GET_SCHEDULE_LIST use the
	 * same ChangeOut stem.
	 */
	public static final String CHANGE_OUT = "/api/zqb/ChangeOut";//转出接口

	/**
	 * Same pay_by_weixin endpoint name as WECHAT_PREPAY and WECHAT_PREPAY_FJG, but under
	 * /api/zqbpay. Each payment flow must use its own constant to reach the right tree.
	 */
	public static final String WECHAT_PREPAY_ZQB = "/api/zqbpay/pay_by_weixin";//微信prepayid
	/**
	 * Sits in the /api/zqb tree with the transfer entries around it, and has no comment of its
	 * own.
	 */
	public static final String GET_OPERATION_DATA = "/api/zqb/GetOperationRecord";
	public static final String GET_OUTCOME_COUNT = "/api/zqb/GetChangeOutCount";                      //转出数量接口


	//积分宝
	public static final String TRANSFER_IN = "/api/zqbpay/get_pay_number";                            //转入接口
	/**
	 * Lives under /api/zqb, whereas TRANSFER_IN just above uses /api/zqbpay. The two prefixes are
	 * not interchangeable even within this group.
	 */
	public static final String PAY_BY_ZQB = "/api/zqb/PayOrder";                                      //积分宝支付订单
	/**
	 * 忘记支付密码接口
	 */
	public static final String CHANGE_PAY_PWD = "/api/zqb/ChangeNewPwd";
	/**
	 * 设置支付密码接口
	 */
	public static final String SET_PAY_PWD = "/api/zqb/SetPayPW";
	/**
	 * 获取用户积分宝各分类额度
	 */
	public static final String GET_ZJPAY_DATA = "/api/zqb/GetHomeInfo";
	/**
	 * 输入支付密码验证接口
	 **/
	public static final String VERIFY_PWD = "/api/zqb/VerifyPassWord";

	//附近购支付
	public static final String WECHAT_PREPAY_FJG = "/api/fjgpay/pay_by_weixin";//微信prepayid
	/**
	 * Balance payment for the nearby-shopping flow under /api/fjgpay. It is distinct from
	 * TO_PAY_ORDER and PAY_BY_ZQB.
	 */
	public static final String NEARBY_PAY_BY_BALANCE = "/api/fjgpay/pay_by_fjgordernumber";//余额支付
	/**
	 * Shares the get_pay_number endpoint name with GET_PAY_NUMBER and TRANSFER_IN. Only the
	 * /api/fjgpay prefix sends it to the nearby-shopping flow.
	 */
	public static final String NEARBY_PAY_ONLINE = "/api/fjgpay/get_pay_number";//获得支付单号
	/**
	 * Placed among the nearby-payment entries, but its path is under /api/zqb, with the ChangeOut
	 * stem used by CHANGE_OUT and GET_OUTCOME_COUNT.
	 */
	public static final String GET_SCHEDULE_LIST = "/api/zqb/ChangeOutProcess";//转出进度

	/** 版本更新 */
	public static final String APK_UPDATE = "/api/common/apk_update";
	/**
	 * Has no comment. It shares the get_web_ prefix with GET_RULES_ZJSHOP and GET_WEB_RULES but is
	 * a separate endpoint.
	 */
	public static final String GET_WEB_URL = "/api/common/get_web_url";

	//物流
	public static final String EXPRESS_INFO = "/api/order/expressNumber";// 快递信息
	/**
	 * History and ongoing deliveries are split into two /api/account paths, while EXPRESS_INFO
	 * sits under /api/order.
	 */
	public static final String EXPRESS_HISTORY = "/api/account/get_yunda_byhistory";// 历史快递
	public static final String EXPRESS_PROCESSING = "/api/account/get_yunda_byongoing";// 进行中的快递

	//ZF认证
	public static final  String  VERIFY_USER = "/api/zqb/UserVerify";                  //用户实名认证
	/**
	 * Not the same as INFO under /api/account: this user-info path is in the /api/zqb tree.
	 */
	public static final  String  GET_USER_INFO = "/api/zqb/UserInfo";                  //社区积分宝用户信息
	/**
	 * The gesture password has three paths here: this setter, GET_GESTURE_PWD for its status, and
	 * the separate CLOSE_GESTURE_PWD.
	 */
	public static final  String  SET_GESTURE_PWD = "/api/zqb/SetGesturePW";                  //开启关闭手势密码
	public static final  String  GET_GESTURE_PWD = "/api/zqb/GetGesturePWStatus";                  //获取手势密码状态
	public static final  String  CLOSE_GESTURE_PWD = "/api/zqb/CloseGesturePW";                  //关闭手势密码
	/**
	 * The first of the bank-card entries under /api/zqb, together with BIND_BANK_CARD,
	 * GET_BANK_LIST and SEND_VCODE.
	 */
	public static final  String  GET_BANKNAME_BY_CARD = "/api/zqb/getbankname";                  //根据卡号获取银行名称
	public static final  String  BIND_BANK_CARD = "/api/zqb/BindBankCard";                  //绑定银行卡
	public static final  String  GET_BANK_LIST = "/api/zqb/GetBankList";                  //银行卡列表
	/**
	 * Verification-code path under /api/zqb for card binding, separate from VCODE under
	 * /api/account.
	 */
	public static final  String  SEND_VCODE = "/api/zqb/SendSMS";                  //绑卡获取验证码
	/**
	 * Holds the same path as RESUBMIT_ORDER, but as a separate constant. Editing one leaves the
	 * other pointing at the old path.
	 */
	public static final  String  COMMIT_AGAIN_BY_ZQB = "/api/order/resubmit_order";                  //订单重新提交

	//获取代金券数量
	public static final String GET_MY_ALL_REBATE = "/api/account/my_financial_allrebate";//代金券页面的数量
	/**
	 * Shares the my_financial stem with GET_MY_ALL_REBATE: the counts come from the allrebate
	 * variant and the list from this one.
	 */
	public static final String MY_FINANCIAL = "/api/account/my_financial";//我的财富（代金券列表）

	//返赚列表
	public static final String MY_STORE = "/api/account/my_store";

	/**
	 * Coupon sharing under /api/account, apart from the /api/common share-tips paths SHARE_ONE_GOU
	 * and SHARE_CONTENT.
	 */
	public static final String SHARE_COUPON = "/api/account/share_coupon";//分享优惠券

	/**
	 * 附近购接口
	 **/
	// 新增或修改地址
	public static final String NEARBY_ADDRESS_UPDATE = "/api/nearbuy/add_upt_address";
	//售价等信息
	public static final String SALE_LIST ="/api/nearbuy/sale_list";
	//前端根据经纬度进行配送方式设计（暂时返回3个）
	public static final String NEARBY_SHOW_WAY="/api/nearbuy/selectloglat";
//	实时搜索
	public static final String MARKET_SECPRODUCT="api/NearBuy/market_secproduct";
//	查询当前门店订单
	public static final String NEARBY_TYPE_COUNT="/api/nearbuy/getTypeCount";
//	修改门店订单状态
	public static final String NEARBY_UPDATE_ORDER_STATUS="/api/nearbuy/UpdateorderStatus";
	//门店地址管理显示
	public static final String NEARBY_ADDRESS_LIST="/api/nearbuy/get_address";
	//订单列表详情
	public static final String NEARBY_ORDER_LIST="/api/nearbuy/orderlist";
	//商品详情
	public static final String MARKET_PRODUCT_DETAIL="/api/nearbuy/market_product_detail";
	//提交订单
	public static final String NEARBY_SUB_ORDER="/api/nearbuy/sub_Order";
	//订单具体信息
	public static final String NEARBY_ORDER_MSG="/api/nearbuy/orderDetails";
	//删除门店地址
	public static final String DELETE_NEARBY_ADDRESS="/api/nearbuy/del_address";
	//是否需要提交信息
	public static final String NEARBY_IS_FIRST_ORDRE="/api/nearbuy/whetherFirst";
	//预约时间
	public static final String NEARBY_SELECT_TIME="/api/nearbuy/select_time";
	//预约时间
	public static final String NEARBY_BOOK_SELECT_TIME="/api/nearbuy/book_select_time";
	//获取商品的具体介绍
	public static final String MARKET_INFORMATION_DETAIL="/api/nearbuy/market_information_detail";
	//我的投诉列表
	public static final String MY_COMPLAIN="/api/NearBuy/my_complain";
	//投诉详情和响应
	public static final String MARKET_COMPLAIN_DETAIL="/api/nearbuy/market_complain_detail";
	//提交客户的评价信息
	public static final String NEARBY_EVALUATE="/api/nearbuy/evaluationOfComplaints";

	/**
	 * Starts the three balance-password paths under /api/account. They are separate from the
	 * /api/zqb pay-password paths SET_PAY_PWD, CHANGE_PAY_PWD and VERIFY_PWD.
	 */
	public static final String GET_PAY_PASSWORD = "/api/account/getbalancepassword";
	/**
	 * Sets the balance password, while CHECK_PAY_PASSWORD below is the separate path for checking
	 * it.
	 */
	public static final String SET_PAY_PASSWORD = "/api/account/setbalancepassword";
	public static final String CHECK_PAY_PASSWORD = "/api/account/checkbalancepassword";
	/**
	 * Another /api/common path ending in _open, like the path of GET_VALIDITY_DATE, whose Java
	 * name does not show that suffix.
	 */
	public static final String SHOW_JD_PAY = "/api/common/jd_open";

	//	vip码相关
	public static final String SEARCH_VIP = "/api/search/huoyuan_app";//vip码搜索
}
