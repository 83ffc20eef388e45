/*
 * Holds the server base addresses for three environments and the relative endpoint paths that
 * requests are sent to, all as public static final String literals. A request address is formed by
 * taking one host and appending a path. Hosts end with a slash and paths never start with one, so
 * plain concatenation yields exactly one separator. A few constants are already complete page or
 * image addresses and are used without a host. There are no methods and no mutable state, and each
 * value is a compile-time constant that callers inline, so changing one needs those callers
 * recompiled.
 */
package cn.cylelia.app.common.http;

/**
 * 网络接口
 */
public class UrlConstantsNew {
    /**
     * Every host keeps its trailing slash because the paths below carry no leading one; dropping
     * it would glue the host name straight onto the controller segment.
     */
    public static final String APP_HOST_DEV = "http://dev.userapi.shop.example/";

    /**
     * Holds the same value as APP_HOST_DEV but is a separate constant, so editing one host leaves
     * the other where it was.
     */
    public static final String APP_HOST_TEST = "http://dev.userapi.shop.example/";
    /**
     * Example: APP_HOST_RELEASE + LOGIN gives the release host followed directly by
     * Login/LoginNewPostNoToken, with a single slash between them.
     */
    public static final String APP_HOST_RELEASE = "http://api.shop.example/";

    /**
     * Paths follow a Controller/Action pattern. These five DG_CENTER entries share the Common
     * controller with many unrelated endpoints below, so the grouping here follows the screen, not
     * the server controller.
     */
    public static final String DG_CENTER_GOODS_ORDER = "Common/GetGoodsPageList";//商品订单
    public static final String DG_CENTER_PROFIT_FORM_DATA = "Common/ProfitTongJi";//推广收益表格数据
    public static final String DG_CENTER_MEMBER_INFO_DETAIL = "Common/GetMemberPageList";//会员信息明细
    public static final String DG_CENTER_RECHARGE = "Common/GetMoneyPageList";//充值管理
    public static final String DG_CENTER_GENERATE_QR_CODE = "Common/CreateZhuceErWeiMa";//生成二维码


    /**
     * Lives under the ZjdgPay controller, apart from the Pay and UnifiedPay controllers used by
     * the other payment constants.
     */
    public static final String FACE_TO_PAY = "ZjdgPay/FaceToPay";  // 生成当面付扫码二维码
    /**
     * A complete address rather than a relative path, so it is used as is and never joined to a
     * host.
     */
    public static final String ZJ_HOLIDAY_SHARE_PIC = "http://store.shop.example/img/share915.png";  // 分享图片链接
    /**
     * The PostNoToken suffix matches the 无token remarks on similar endpoints further down; nothing
     * in this class adds or strips a token, so that behaviour rests with the caller and the
     * server.
     */
    public static final String CONSUME_RANK = "BuyPluginUser/ConsumeTopListPostNoToken";//消费排行榜
    public static final String GET_PROMOTIONLINK_INFO = "HeHuoRen/GetPromotionLinkInfo";//获取店铺链接信息
    public static final String GET_UNUPGRADE_MONEY = "HeHuoRen/GetUnUpgradeMoney";//升级费用

    //推广相关
    public static final String GET_PERSONAL_RANKING = "SeptFifteen/GetPersonalRanking";//获取个人排行榜
    /**
     * GET_REBATEURLTOOL_MEMBERLIST, SET_CURRENT_MEMBER, ADD_MEMBER, PROMOTION_LIST_MANAGE and
     * GET_GOODS_LIST all target RebateUrlTool, so moving that controller means editing all five
     * constants.
     */
    public static final String GET_REBATEURLTOOL_MEMBERLIST = "RebateUrlTool/GetMemberList";//绑定会员列表
    public static final String SET_CURRENT_MEMBER = "RebateUrlTool/SetCurrentMember";    //绑定会员
    public static final String ADD_MEMBER = "RebateUrlTool/AddMember";    //添加绑定
    public static final String PROMOTION_LIST_MANAGE = "RebateUrlTool/PromotionListManage";    //推广记录管理
    public static final String MY_EXTENSION_DETAILINFO = "MyExtensionDetail/GetIncome";    //我的拓展明细
    public static final String GET_GOODS_LIST = "RebateUrlTool/GetGoodsList";    //获取商品列表
    /**
     * Both PROMOTION_MEMBER paths point at Member actions ending in DoubleEleven, a suffix the
     * constant names leave out.
     */
    public static final String PROMOTION_MEMBER_INFO = "Member/PromotionMemberDoubleEleven";//推广会员信息
    public static final String PROMOTION_MEMBER_DETAIL = "Member/PromotionMemberListDoubleEleven";//推广会员明细

    public static final String RANDOM_COUPON = "RollCoupon/GetRollCoupon";//转盘的随机一个优惠券




    /**
     * Both agreement constants are complete page addresses on a host apart from the API hosts, so
     * they stay fixed whichever environment host is in use.
     */
    public static final String PRIVACYAGRE_URL = "http://p.shop.example/hd/lt/xieyi.html";//隐私协议
    public static final String PRIVACYAGRE_USER_URL = "http://p.shop.example/hd/xy/regedit.html";//用户协议
    public static final String INDEX_NEW_ADD_POST_NO_TOKEN = "Common/LeTaoIndexHomePagePostNoToken";//无token首页新版本
    public static final String APK_UPDATE = "Common/apk_update";//检测版本升级
    /**
     * Login, quick-login code sending, registration and password reset all carry the PostNoToken
     * suffix, while INFO and LOGOUT do not.
     */
    public static final String LOGIN = "Login/LoginNewPostNoToken";//登录
    public static final String QUITE_LOGIN_SENDCODE_POSTNOTOKEN = "Login/LoginNewSendCodePostNoToken"; //快速登录--发送验证码
    public static final String REGISTER = "Member/registerPostNoToken";//注册
    public static final String INFO = "Member/info";//用户信息
    public static final String LOGOUT = "Login/LoginOut";//登出
    public static final String WECHAT_PREPAY = "Pay/pay_by_weixin";
    public static final String PAY_FOR_EXPENSE = "Order/pay_for_expense";
    public static final String PAY_BY_ORDERNUMBER = "Order/pay_by_ordernumber";

    /**
     * SHOPPING_CART_COUNT and CART_COUNT target different controllers, Cart and Order, so they are
     * two distinct endpoints and not interchangeable.
     */
    public static final String SHOPPING_CART_COUNT = "Cart/shopping_cart_count";//购物车数量
    public static final String CART_COUNT = "Order/cart_count";//购物车数量（订单）
    public static final String ADD_TO_CART = "Cart/AddToCart";//加入购物车
    public static final String CART_GET_CART = "Cart/GetCart";//获取购物车
    public static final String CART_EDIT_CART = "Cart/EditCart";//购物车加减
    public static final String CART_DELETE_CART = "Cart/DeleteCart";//购物车删除
    /**
     * Order creation and submission go to NoPayOrder, not Order; the same controller also serves
     * the seller coupon and bounty endpoints further down.
     */
    public static final String ORDER_ADD_ORDER = "NoPayOrder/add_order";
    public static final String ORDER_SUB_ORDER = "NoPayOrder/sub_order";
    /**
     * GET_PAY_NUMBER and COMMUNITYPAY_GET_PAY_NUMBER use the same action name, get_pay_number,
     * under Pay and CommunityPay respectively.
     */
    public static final String GET_PAY_NUMBER = "Pay/get_pay_number";
    public static final String POSTCODE_KEY = "Lbs/getzip";
    public static final String RESET = "Member/forgetPasswordPostNoToken";//重置密码
    public static final String AFTER_SALE = "MyOrder/after_sale";
    /**
     * Order endpoints are split across Order, MyOrder and MyInfo; cancel_order sits under Order
     * while apply_cancel_order is under MyOrder and delete_order under MyInfo.
     */
    public static final String ORDER_DETAIL = "Order/order_detail";
    public static final String GET_ORDER_COUNT = "MyInfo/get_order_count";
    public static final String CANCEL_ORDER = "Order/cancel_order";
    public static final String APPLY_CANCEL_ORDER = "MyOrder/apply_cancel_order";//申请取消订单
    public static final String RESUBMIT_ORDER = "MyOrder/resubmit_order";//重新提交订单
    public static final String DELETE_ORDER = "MyInfo/delete_order";//删除订单
    public static final String RECEIVE_ORDER = "Order/receive_order";
    public static final String SUPER_CATEGORY = "Common/CategoryPostNoToken";//超级分类
    public static final String SUPER_SECKILL = "BuyPluginUser/GetPageChaoJiMiaoShaPostNoToken";//超级秒杀

    public static final String GET_SCAN_NAME = "Common/getScanNamePostNoToken";//扫码人名称 无token


    /**
     * The path requests get_web_index_urlPostNoToken; GET_WEB_RULES on the next line is the one
     * whose action is get_web_rules.
     */
    public static final String GET_RULES_ZJSHOP = "Common/get_web_index_urlPostNoToken";//获取首页地址 无token
    public static final String GET_WEB_RULES = "Common/get_web_rulesPostNoToken";//获取条款 无token

    public static final String IMMEDIATELY_RECHARGE = "LeTaoPartCommon/ImmediatelyRecharge";//立即充值
    public static final String GET_RECHARGEINFO_ORVERCODE = "LeTaoPartCommon/GetRechargeInfoOrVerCode";//获取充值信息或验证码


    public static final String GET_PROMOTIONMONEY_VIEW = "DrawMoney/GetPromotionMoneyView";//获取推广资金概览

    /**
     * The after-sale, return and exchange actions live under MyOrder, while the return reason
     * types come from Order.
     */
    public static final String CANCEL_AFTER_SALE = "MyOrder/cancel_after_sale";
    public static final String RETURN_EXCHANGE = "MyOrder/return_exchange_good";
    public static final String CANCEL_RETURN_EXCHANGE = "MyOrder/cancel_exchange_return";
    public static final String RETURN_EXCHANGE_REASON = "Order/get_TuiHuanCauseType";
    public static final String FILL_EXPRESS = "MyOrder/fill_express";//填写快递单号
    public static final String ACTIVE_TASK_LIST = "ActiveTask/ActiveTaskList";
    public static final String TASK_VERIFY_NUMBER = "ActiveTask/VerifyNumber";
    public static final String LOGIN_VERIFY_PASSWORD = "Login/VerifyPassword";
    public static final String GET_VAGUE_ORDER_SEARCH = "MyInfo/GetVagueOrderSearchList";
    public static final String GET_ORDER_SEARCH_HISTORY = "MyInfo/GetOrderSearchHistory";
    public static final String CLEAR_ORDER_SEARCH_HISTORY = "MyInfo/ClearOrderSearchHistory";

    /**
     * All collection endpoints target MyInfo; the two removal paths differ only in the _url ending
     * of del_collect_url.
     */
    public static final String GET_MY_COLLECTIONS = "MyInfo/get_collect";//我的收藏
    public static final String DEL_COLLECTIONS_BY_ID_LIST = "MyInfo/del_collect";//取消收藏
    public static final String DEL_COLLECTIONS_BY_URL = "MyInfo/del_collect_url";//取消收藏url
    public static final String CHECK_COLLECT = "MyInfo/check_collect";//检查是否收藏
    /**
     * Declared as add_COLLECTIONS in exactly this case, and references must use that spelling.
     */
    public static final String add_COLLECTIONS = "MyInfo/add_collect";//添加收藏

    public static final String EDIT_ADDRESS = "MyInfo/edit_address";//修改地址
    public static final String DEL_ADDRESS = "MyInfo/del_address";//删除地址
    public static final String SET_DEFAULT_ADDRESS = "MyInfo/set_default_address";//设置默认地址
    public static final String ADD_ADDRESS = "MyInfo/add_address";//添加地址
    public static final String MY_ADDRESS = "MyInfo/get_address";//我的地址
    public static final String ADDRESS_DETAIL = "MyInfo/address_view";//地址详情
    public static final String GIFT_CART_ZJ = "MyInfo/my_giftCard";//礼品卡


    public static final String ANSWER_DETAIL = "Help/GetHelpDetailInfo";//答案内容
    public static final String HELP_FEEDBACK_INFO = "Help/GetHelpInfo";//帮助反馈信息
    public static final String EXPERIENCE_FEEDBACK_TO_COMMIT = "Help/FeedBackReturn";
    public static final String IS_QUESTION_SOLUTE = "Help/HelpIsDone";

    /**
     * ZJDG_LOGO and OFFICIAL_WEBSITE are complete addresses on another host and are not joined to
     * an environment host.
     */
    public static final String ZJDG_LOGO = "http://www.mall.example/images/TB1h3IXGFXXXXXsXFXXDANtWXXX-175-175.png";
    public static final String OFFICIAL_WEBSITE = "http://www.mall.example/";
    /**
     * GET_ASYNCDATA goes to Common, while the entries from GET_MESSAGE_NUM to GET_MY_MSG_CONTENT
     * all share the MyMessages controller.
     */
    public static final String GET_ASYNCDATA = "Common/GetAsyncData";//消息类型数量 同步数据
    public static final String GET_MESSAGE_NUM = "MyMessages/get_noread_count";//未读消息数量
    public static final String SET_MSG_ALL_READ = "MyMessages/set_allmessage_read";//批量已读
    public static final String GET_MY_MSG_TYPE = "MyMessages/get_messagetype";//消息列表分类
    public static final String GET_MY_MSG = "MyMessages/get_message";//消息列表
    public static final String DEL_SINGLE_MESSAGE = "MyMessages/del_msg";//删除消息
    public static final String GET_MY_MSG_CONTENT = "MyMessages/msg_view";//消息详情
    /**
     * Both go to Order; GET_PAY_NEED maps to get_pay_by_ordernumber, which differs from
     * PAY_BY_ORDERNUMBER's pay_by_ordernumber by the get_ prefix.
     */
    public static final String GET_ORDER_NEED = "Order/get_order_need";
    public static final String GET_PAY_NEED = "Order/get_pay_by_ordernumber";
    public static final String EDIT_INFO = "Member/edit_info";//用户信息修改
    /**
     * Avatar upload has this edit_member_img path and a second one, UP_LOAD_AVATAR, under the
     * urlNew block; they name different server actions.
     */
    public static final String UPLOAD_PORTRAIT = "Member/edit_member_img";//上传图片


    /**
     * MakeLike also serves the two yunda tracking paths further down, so that controller is not
     * limited to recommendations.
     */
    public static final String MAKE_LIKE = "MakeLike/MakeLike";
    public static final String MAKE_LIKE_GET_WAP_URL = "MakeLike/GetWapUrl";//猜你喜欢
    public static final String MAKE_LIKE_GET_LEADER_BANNER = "MakeLike/GetLeaderBanner";
    public static final String GET_SIMILAR_PRODUCT = "MakeLike/FindSimilarProduct";//找相似商品


    public static final String NEARBY_STORE = "Lbs/nearby_store";//附近门店
    public static final String REGION_STORE = "Lbs/region_store";//地区门店
    public static final String GET_NOTICELIST = "Notice/GetNoticeList";//公告列表
    public static final String REGION = "Lbs/region_id";//地区id

    public static final String WEIDIAN_INDEX = "ReportCenter/WeiDianIndex";  //获取微店首页数据
    public static final String GET_OTHERINCOME_LIST = "ReportCenter/GetOtherIncomeList";  //其他收入列表


    /**
     * The history and in-progress queries differ only in the byhistory and byongoing endings of
     * the action name.
     */
    public static final String EXPRESS_HISTORY = "MakeLike/get_yunda_byhistory";
    public static final String EXPRESS_PROCESSING = "MakeLike/get_yunda_byongoing";
    public static final String HOT_GOODS_LIST = "SeptFifteen/SeptProductList"; //热销商品列表
    public static final String GET_EXPRESS = "Common/get_express";
    public static final String COMMUNITYPAY_GET_PAY_NUMBER = "CommunityPay/get_pay_number";
    public static final String VIP_WRAM = "Member/get_vip_warm";
    public static final String NEWBORN_ZONE = "Common/NewbornZone";  //新手专区
    public static final String COMMON_SCANTIHUO = "Common/ScanTiHuo";
    public static final String MOVE_CART_COLLECT = "Cart/MoveCartToCollect"; //购物车移入收藏夹
    public static final String GET_COMMON_AREA_BY_QQ = "Common/AreaByQQ";   //通过QQ号获取其所在地区


    /**
     * Payment method info comes from UnifiedPay, a different controller from the Pay and Order
     * payment paths above.
     */
    public static final String GET_NEW_PAY_INFO = "UnifiedPay/get_pay_info";//获取支付方式
    public static final String MIAOSHA_ORDERMANAGE = "LeTaoPartCommon/MiaoShaOrderManage";//秒杀订单管理
    public static final String MY_STORE_HOTGOODS = "MyInfo/my_StoreHotGoods";
    public static final String CHECK_SMS_CODE = "Common/checkSmsCode";  //验证短信验证码


    public static final String SEND_LAXININ_SHORTMESSAGE = "HHRLaXin/SendLaXinInShortMessage"; //发送邀请
    public static final String GET_LAXIN_INFO = "HHRLaXin/GetLaXinInfo";  //获取拉新信息


    /**
     * Coupon endpoints span NoPayOrder, Coupon, Common and CouponMember; MY_SELLER_COUPON and
     * MY_COUPON are separate requests.
     */
    public static final String GET_SELLER_COUPON = "NoPayOrder/GetSellerCoupon";//领取优惠券
    public static final String MY_SELLER_COUPON = "NoPayOrder/MySellerCoupon";//我的优惠券-商家优惠券
    public static final String VALID_SELLER_COUPON = "NoPayOrder/ValidSellerCoupon";//检测优惠券有效性
    public static final String MY_COUPON = "Coupon/MyCoupon";//我的优惠券
    public static final String MY_FREIGHT_INSURANCE = "Coupon/MyFreightInsuranceCoupon";//我的运费险
    public static final String MY_LETAO_COUPON = "Common/MyLeTaoDiscount";//我的减免券
    public static final String GET_FACE_TOSALE_BYSHOWNO = "NearBuy/GetFaceToSaletByShowNo";//获取当面付信息

    public static final String CHECK_COUPON_DETAIL = "CouponMember/CouponDetail";//优惠券内容
    public static final String GET_COUPON_LIST = "CouponMember/CouponList";//优惠券列表

    public static final String GET_BOUNTY = "NoPayOrder/GetBounty";  //领取悬赏金
    public static final String BOUNTY_RANKING = "NoPayOrder/BountyRanking";  //悬赏金榜


    public static final String GET_RECENT_ORDER = "MyInfo/GetRecentorderForApp";//最近订单
    public static final String GET_RECENTORDER_BYTYPE = "MyInfo/get_recentorder_bytype";//按类型获取最近订单


    public static final String MY_FINANCIAL = "MyInfo/my_financial";
    /**
     * The four WhatWorthBuy constants differ only in their final action word.
     */
    public static final String WHATWORTHBUY_LOGIN = "WhatWorthBuy/WhatWorthBuyLogin";
    public static final String WHATWORTHBUY_INSTALL = "WhatWorthBuy/WhatWorthBuyInstall";
    public static final String WHATWORTHBUY_DOWNLOAD = "WhatWorthBuy/WhatWorthBuyDownload";
    public static final String WHATWORTHBUY_REGISTERED = "WhatWorthBuy/WhatWorthBuyRegistered";


    public static final String MY_STORE = "MyInfo/my_store";//我的店铺



    /**
     * Per their remarks, scan login uses two requests: UpdateKeyPostNoToken for the scan, then
     * UpdateKeyStatuesPostNoToken to pull the login status after a successful scan.
     */
    public static final String SCAN_PC_LOGIN = "Member/UpdateKeyPostNoToken";//扫码登录PC端
    public static final String SCAN_PC_LOGIN_UPDATE_STATUES = "Member/UpdateKeyStatuesPostNoToken";//扫描成功，拉取登录状态




    //////////////////////////////////////////////////urlNew/////////////////////////////////////////////////////////
    public static final String UP_LOAD_AVATAR = "Member/UploadAvatar";

    /**
     * TaoTaoLaXinReBuy serves both the product list and order submission, so the two constants
     * move together if that controller changes.
     */
    public static final String TAOBAO_NEW_GUYS_PRODUCT = "TaoTaoLaXinReBuy/GetProductList";   //获取淘淘来信商品内容
    public static final String TAOTAO_LAXINREBUY_SUBTBORDER = "TaoTaoLaXinReBuy/SubTbOrder"; //提交淘淘来信订单

    public static final String GET_LATELY_BUYING = "MakeLike/HimallLatelyBuyingPostNoToken"; //获取购物动态


    public static final String GET_VIP_LEVEL = "Login/GetLevelInfo";  // 获取vip等级

    public static final String IS_OPEN_PARTNER = "MyInfo/IsOpenPartner";  // 我的钱包-是否开通合伙人

    /**
     * Per the remarks, pay password handling uses three Login actions: GetBalancePassword to see
     * if one exists, SetBalancePassword to set it and CheckBalancePassword to verify it.
     */
    public static final String CHECK_BALANCE_PASSWORD = "Login/CheckBalancePassword";  //检测支付密码是否已经正确

    public static final String GET_BALANCE_PASSWORD = "Login/GetBalancePassword";  //获取支付密码 是否存在

    public static final String SET_PAY_PASSWORD = "Login/SetBalancePassword";  //设置支付密码

    public static final String GET_MEMBER_MONEY = "Login/GetMemberMoney";  //账户余额

    /**
     * The withdrawal flow mixes DrawMoneyNew and DrawMoney. PARTNER_MOBILECODE sends the code
     * through DrawMoney, while PARTNER_CHECK_MOBILECODE checks it through DrawMoneyNew, so the two
     * halves must be kept in step separately.
     */
    public static final String LEXINTIXIAN_USERSIGNREPLAY = "DrawMoneyNew/UserSignReplay";

    public static final String GET_TIXIAN_INFO = "DrawMoneyNew/PartnerDrawMoney";  // 提现信息

    public static final String LETAO_CONFIRM_DRAWMONEY = "DrawMoneyNew/ConfirmDrawMoney";  // 提现

    /**
     * The withdrawal record comes from DrawMoney, the same controller as GET_PROMOTIONMONEY_VIEW,
     * not from DrawMoneyNew.
     */
    public static final String GET_PROMOTIONMONEY_LOG = "DrawMoney/GetPromotionMoneyLog";  // 提现记录

    public static final String LEXINTIXIAN_USERSIGNEWMOBILE = "DrawMoneyNew/UserSigNewMobile";  // 告知手机号码

    public static final String PARTNER_CHECK_MOBILECODE = "DrawMoneyNew/PartnerCheckMobileCode";  // 验证验证码

    public static final String PARTNER_MOBILECODE = "DrawMoney/PartnerMobileCode";  // 发送验证码

    public static final String DRAWMONEY_USERSIG = "DrawMoneyNew/UserSig";  // 绑定手机号码

    public static final String SETTING_CARDINFO = "DrawMoneyNew/SettingCardInfo";  // 设置银行卡信息

    public static final String GET_SUB_BRANCH = "DrawMoney/PartnerDrawMoneyGetSubBranch";  // 获取银行支行

    public static final String GET_BANK_INFO_TO_MEMBER = "Common/GetBankInfoToMember";  // 获取银行信息

    /**
     * Declared with mixed case as Order_Check_COMPARE_MONEY, while its action checkcompare_money
     * is all lower case.
     */
    public static final String Order_Check_COMPARE_MONEY = "Order/checkcompare_money";  // 服务费验证


    /**
     * These three switch endpoints all live under Common and end in PostNoToken;
     * GET_VALIDITY_DATE's path is kefu_openPostNoToken.
     */
    public static final String LETAO_CLOSEALERT_POSTNOTOKEN = "Common/LeTaoCloseAlertPostNoToken";  // 悬浮窗按钮

    public static final String GET_VALIDITY_DATE = "Common/kefu_openPostNoToken";  // 是否开启在线客服

    public static final String SHOW_JD_PAY = "Common/jd_openPostNoToken";  // 是否开启京东支付


    public static final String LETAO_CITY_LIST = "LifeModule/CityList";  // 所用城市接口



    /**************************无token接口*******************************/

    public static final String THIRD_LOGIN = "Login/ThirdLoginPostNoToken";


    //上面是无token接口
    /**************************无token接口*******************************/

    //首页接口
    public static final String MAKE_APPRAISE = "BaWangCan/makeAppraise";//验证是否符合点赞要求
    /**
     * Shares the LifeModule controller with LIFE_SEARCHSHOP and LETAO_CITY_LIST.
     */
    public static final String LIFE_FRAGMENT_HOME_DATA = "LifeModule/LifeModuleHome";

    // 生活
    public static final String LIFE_SEARCHSHOP = "LifeModule/SearchShop"; //搜索店铺

    // 微店
    public static final String LETAO_MY_STORE_ADD_STORE_ACTIVE = "HeHuoRen/UpdateWeiDianInfo";  //添加或更新微店信息
    /**
     * The micro-store group uses HeHuoRen for store data and products, ReportCenter for promotion
     * results and DrawMoney for the cash history.
     */
    public static final String LETAO_MY_STORE_GOODS_LIST = "HeHuoRen/GetProductList";  //我的微店商品列表
    public static final String LETAO_MY_STORE_INFO = "HeHuoRen/WeiDianInfoPostNoToken";//获取微店信息
    public static final String LETAO_MY_STORE_DEL_GOODS = "HeHuoRen/DeleteProduct";  //删除分享产品
    public static final String LETAO_STORE_RESOURCE_ADD_TO_MY_STORE = "HeHuoRen/AddProductToWeiDian";  //分享到微店

    public static final String LETAO_MY_STORE_PROMOTION_RESULT = "ReportCenter/PromotionEffect";//推广效果
    public static final String LETAO_MY_STORE_TAKE_MONEY_DETAIL = "DrawMoney/DrawCashHistory";  //提现明细
    public static final String LETAO_MY_STORE_PROMOTION_RESULT_ORDER_DETAIL = "ReportCenter/GetOrderList";  //推广效果中的收益订单明细
    /**
     * Identical to the entry above except for the ReportCenterNew controller; both stay defined,
     * so each caller picks one by constant name.
     */
    public static final String LETAO_MY_STORE_PROMOTION_RESULT_ORDER_DETAIL_NEW = "ReportCenterNew/GetOrderList";  //推广效果中的收益订单明细


    public static final String GET_TEAMLIST_BYID = "MyTeam/GetTeamListById";  //获取团队信息

    public static final String GET_MEMBER_ORDERREMARK = "Order/get_member_orderremark";  // 获取订单备注

    public static final String SECKILLGOODS_ORDERRESULT = "SecKillGoods/OrderResult";  //秒杀下单结果


    public static final String GET_MYSTATISTICS_BYTOKEN = "MyOrderStatistics/GetMyStatisticsByToken";  //获取分类的订单统计


    /**
     * The four certificate endpoints under Member share the Authentication ending and are separate
     * from the bank card endpoints that follow.
     */
    public static final String ADD_AUTHENTICATION = "Member/AddAuthentication"; //添加证件
    public static final String DELETE_AUTHENTICATION = "Member/DeleteAuthentication"; //删除证件
    public static final String SET_DEFAULT_AUTHENTICATION = "Member/SetDefaultAuthentication"; // 设置默认证件
    public static final String GET_AUTHENTICATION_LIST = "Member/GetAuthenticationList"; //新版获取证件列表

    public static final String CHECK_BANK_CARD_NUMBER = "Member/CheckBankCardNumber"; //验证银行卡是否可用
    public static final String GET_BANK_CARD_NUMBER = "Member/GetBankCardNumber"; //获取银行卡号
    public static final String LETAO_BANKCARD_DETAIL = "Member/BankCardDetail"; //银行卡详情
    public static final String LETAO_BANKCARD_SAVE = "Member/BankCardSave"; //保存银行卡


    //////////////////////////////ActiveTask/GetActivePost  统计接口
    public static final String GET_ACTIVE_POST = "ActiveTask/GetActivePost";//F 统计接口


    // 强制升级礼包
    public static final String GET_MEMBER_ACTIVESTATUS = "ActiveTask/GetMemberActiveStatus";//F 强制升级礼包

    public static final String TASKMAIN_CONFIRMPAY = "TaskMain/ConfirmPay";//任务确认支付


    public static final String NEW_UPDATE_MEMBER = "MyInfo/update_member";//更新会员信息
    /**
     * DiscountShopping serves every constant from here to DISCOUNT_SHOPPING_PRODUCT_FEEDBACK,
     * though SUPER_COUPON_GOOD_DETAILS and SHOPPING_INFO_TYPE lack the DISCOUNT_SHOPPING prefix in
     * their names.
     */
    public static final String SUPER_COUPON_GOOD_DETAILS = "DiscountShopping/DiscountShoppingDetails";//F 超级卖
    public static final String DISCOUNT_SHOPPING_LIST = "DiscountShopping/DiscountShoppingList";//F 超级卖
    public static final String DISCOUNT_SHOPPING_APPLY_INFO = "DiscountShopping/DiscountShoppingApplyInfo";// F 不带优惠券 支付
    public static final String DISCOUNT_SHOPPING_APPLY = "DiscountShopping/DiscountShoppingApply";// F 商城优惠支付
    public static final String SHOPPING_INFO_TYPE = "DiscountShopping/DiscountShoppingInfoType";// F 商城优惠券信息接口
    public static final String DISCOUNT_SHOPPING_PRODUCT_FEEDBACK = "DiscountShopping/ProductFeedback";// F 反馈



    // ms订单管理
    public static final String GET_MS_ORDERLIST = "SpikeOrder/SpikeOrderList";  // MS 订单管理
    /**
     * The list and detail paths both go to SpikeOrder; the detail action is the list action name
     * plus Detail.
     */
    public static final String GET_SPIKEORDERLIST_DETAIL = "SpikeOrder/SpikeOrderListDetail";  // MS 订单 订单详情


    // 九月活动排行榜
    public static final String CONSUME_NEWDATA_POSTNOTOKEN = "Activity915/GetLatestAwardsListPostNoToken";
}
