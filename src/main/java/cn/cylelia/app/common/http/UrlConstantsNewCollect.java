/*
 * Holds the crawl-API host for each environment and the relative endpoint paths sent to it;
 * nothing here builds or sends requests. Each path has no leading slash and is meant to be
 * appended to one of the hosts, which all end in '/', so host plus path gives a full URL with
 * exactly one separator between them. The text before the slash in each path is a controller
 * prefix that groups related calls, such as share text, search, order parsing and express
 * tracking.
 */
package cn.cylelia.app.common.http;

/**
 * @Description: 采集相关接口
 */
public class UrlConstantsNewCollect {

    /*
     *环境配置:
     *  dev:开发
     *  test:测试
     *  release:线上
     */
    public static final String APP_HOST_TEST = "http://dev.crawapi.shop.example/";
    /**
     * Release host. It is the only host that differs, because the test and dev hosts below are
     * identical strings.
     */
    public static final String APP_HOST_RELEASE = "http://crawapi.shop.example/";
    /**
     * Same value as APP_HOST_TEST, so selecting test or dev reaches the same server unless one of
     * the two strings is edited.
     */
    public static final String APP_HOST_DEV = "http://dev.crawapi.shop.example/";


    /**
     * LETAO_QIA_GO_PRODUCT_LIST holds this exact path too, so both constants reach the same
     * endpoint; editing only one of them makes callers diverge.
     */
    public static final String GET_TAOQIANGGOU_PRODUCTLIST = "LeTao/GetTaoQiangGouProductList";//抢购商品列表

    public static final String GET_REBATE_URL = "Alimama/GetRebateUrl";//获取返利链接
    public static final String GOODS_INFO_AND_SWITCH = "Rebate/GoodsInfoAndSwitch";//三个分享类型

    public static final String LETAO_CREATE_TAOKOULING = "Alimama/LeTaoCreateTaoKouLing";//返回淘口令
    public static final String LETAO_GET_SHAREIMG = "ShareGoods/LeTaoGetShareImg";//返回分享图片

    public static final String LETAO_GET_SHARETIPS = "ShareGoods/LeTaoGetShareTips";//返回分享提示语
    public static final String UPDATE_USER_ADDRESS = "TaoBao/UpdateUserAddress";//拼团提交用户地址
    /**
     * A single path serves both the home search and the coupon search, so changing it moves both
     * features at once.
     */
    public static final String LETAO_HOME_SEARCH_AND_COUPON_SEACH = "LeTao/SearchForIndexAndChaoJiQuan";//首页搜索和优惠券接口

    public static final String GET_ALL_SCORE = "BuyPlugin/GetAllScore";//获取全部积分
    public static final String TAOBAO_ORDERJS = "TaoBao/TaoBaoOrderJs";//评论提交
    public static final String TAOBAO_APPLAY_DAIQU = "TaoBao/ApplayDaiQu";//代取申请
    public static final String GET_ORDERLIST_URL = "TaobaoOrder/GetOrderListUrl";//用户订单列表获取淘宝授权

    public static final String ALIMAMA_LETAOGETZHIJIANPRODUCT_DETAILINFO = "Alimama/LeTaoGetZhiJianProductDetailInfo";//源头商品

    public static final String SEARCH_CHOSEN_DATA = "Search/ChosenData";//友情推荐(0)商品推荐好货商品推荐实时优惠必抢专辑(5)
    public static final String SET_WEIDIAN_DEFAULTTMP = "ShareGoods/SetWeiDianDefaultTmp";//设置默认分享模板
    public static final String GET_TAOLIJIN_URL = "Alimama/GetTaoLiJinUrl";//必抢商品生成淘礼金
    public static final String WEIDIAN_UPD_SHARE_NAME = "ShareGoods/WeiDianUpdShareName";//微店修改分享模板名
    public static final String SHAREGOODS_SHARINGMODE = "ShareGoods/SharingMode";//微店列表是否反馈分享商品模式

    public static final String CRAW_APP_COLLECT = "Craw/APPCollect";//采集说明

    public static final String UP_LOAD_IMAGES = "Tool/UploadImages";//上传图片

    public static final String SEARCH_PRODUCT_FOR_OTHER = "Search/NewSearchProductForOther";//囤货搜索

    public static final String SHARE_GOODS = "ShareGoods/GetShareTips";//通用分享

    public static final String SEARCH_SEARCH_PRODUCT = "Search/SearchProduct";//免费商品搜索

    public static final String ANALYZE_ORDERLIST = "TaobaoOrder/AnalyzeOrderList";//解析订单列表

    public static final String GET_GLOBAL_SETTINGS = "WeiXinMiniPro/GlobalSettings";//小程序上线背景等渠道相关信息

    public static final String GET_EXPRESS_MONEY_BY_AREAID = "Express/GetGoodExpressMoneyByAreaID";//获取地区邮费

    public static final String LETAO_STORE_RESOURCE_CATEGORIES = "HeHuoRen/GetWeiDianCategories";//微店 店铺资源库分类

    public static final String SEARCH_PRODUCT_FOR_OTHER_ERROR = "Search/SearchProductForOtherError";//搜索商品出错

    /**
     * Identical string to GET_TAOQIANGGOU_PRODUCTLIST.
     */
    public static final String LETAO_QIA_GO_PRODUCT_LIST = "LeTao/GetTaoQiangGouProductList";//抢购商品列表

    public static final String SSM_GETSHARE_TIPS = "ShareGoods/SSMGetShareTips";//同步微店(必抢/推荐)分享语列表

    public static final String CONFIRM_DAIQU = "TaoBao/ConfirmDaiQu";//确认收货

    /**
     * Shares the Area/IdentifyingGoods prefix with GET_TAOBAO_KOULING, but the longer string is a
     * separate path, and its spelling is used exactly as written.
     */
    public static final String IDENTIFYING_GOODSADDPROMOTIONI = "Area/IdentifyingGoodsAddPromotioni";//识别优惠券接口

    public static final String GET_TB_TM_GOOD_DETAIL = "GoodsQuery/GetGoodDetail";//淘宝/天猫商品商详

    public static final String TOOL_CLICKCOUNT = "Tool/ClickCount";//点击统计

    public static final String DELETE_UP_LOAD_PICTURE = "Tool/DeleteUploadPicture";//删除用户图片

    public static final String GET_COUPON_JSON = "Goods/GetCouponJson";//传入优惠券链接，获取对应的优惠券数据

    public static final String GET_PRODUCT_OPTIMIZATIONLIST = "Alimama/GetProductOptimizationList";//获取搜狗绑定关系装填

    /**
     * Differs from SEARCH_SEARCH_PRODUCT only by the ForError suffix, so a mistyped constant
     * silently calls the other endpoint.
     */
    public static final String SEARCH_SEARCH_PRODUCT_FOR_ERROR = "Search/SearchProductForError";//搜索报错接口

    public static final String GET_CHANEL_RECORD_AUTHURL = "TBChannelRecord/GetChanelRecordAuthUrl";//获取充值返利商品;渠道商授权链接

    public static final String GET_STUDY_CENTER_CATEGORY = "Learning/ClassList";//学习中心提取分类

    public static final String SEARCH_ORDER_EXPRESS_INFO = "GoodsExpress/SearchOrderExpressInfoForApp";//查看订单物流信息

    public static final String INSERT_SELLER_COUPON = "Goods/InsertSellerCoupon";//插入优惠券信息

    public static final String LETAO_STORE_SHARE_TIPS = "ShareGoods/LeTaoWeiDianShare";//微店分享

    public static final String GET_SOURCETYPE_ALERT = "LeTao/GetSourceTypeAlert";//商品提示弹框

    public static final String GET_STUDY_CENTER_LIST = "Learning/DataList";//学习中心列表

    public static final String LETAO_STORE_RESOURCE_DATA = "HeHuoRen/GetSourceGoods";//微店 店铺资源库数据

    public static final String CRAW_SECKILL_PRODUCTINFO = "Craw/CrawSecKillProductInfo";//采集秒杀商品

    public static final String GET_JDORPDD_REBATEURL = "JDSource/GetJDOrPDDRebateUrl";//京东拼多多生成返利链接

    public static final String SEARCH_ORDER_FROM = "GoodsExpress/SearchOrderComFrom";//获取订单来源

    public static final String ANALYZE_ORDERDETAIL = "TaobaoOrder/AnalyzeOrderDetail";//解析订单详情

    public static final String GET_COUPONJSON_SELLER = "Goods/GetCouponJsonSeller";//商家商品带优惠券链接

    public static final String GETTOP_NAVPRODUCT_DATA = "GoodsQuery/GetTopNavProductData";//顶部导航商品数据

    public static final String GET_HOT_SEARCH = "Search/GetHotSearchKey";//热门搜索关键词接口

    public static final String GET_TAOBAO_KOULING = "Area/IdentifyingGoods";//识别淘口令接口

    public static final String GET_REBATEURLFOR_TAOTAOLAXIN = "Alimama/GetRebateUrlForTaoTaoLaXin";//批量返利链接拉新用

    public static final String GET_ZIYING_NEW_UP_DATA = "LeTao/GetHimallSelfNewProductList";//新品上架

    /**
     * One of three GoodsExpress paths, together with SEARCH_ORDER_EXPRESS_INFO and
     * SEARCH_ORDER_EXPRESS_INFOS. They differ only by the suffix ForApp, ForHimall or none, and
     * each suffix is a distinct path.
     */
    public static final String SEARCH_ORDER_EXPRESS_INFOS_HIMALL = "GoodsExpress/SearchOrderExpressInfoForHimall";//查看订单物流信息

    public static final String SEARCH_ORDER_EXPRESS_INFOS = "GoodsExpress/SearchOrderExpressInfo";//快递查询

}
