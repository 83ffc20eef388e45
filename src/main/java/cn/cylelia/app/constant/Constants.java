/*
 * Gathers app-wide constants: package names, image request codes, storage paths, web URLs,
 * home-page keys, price strings and Universal Image Loader display options. The four static
 * DisplayImageOptions are built once when the class loads. They all cache in memory and on disk
 * with RGB_565 bitmaps, and differ only in their failure and empty-URI placeholders and corner
 * rounding. optionsRectangleMy instead builds a new instance on every call, because its radius
 * comes from a Context's resources. Nested OrderStatusCode holds order status strings, and
 * PaymentType holds integer payment-method codes.
 */
package cn.cylelia.app.constant;

import android.content.Context;
import android.graphics.Bitmap;

import cn.cylelia.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class Constants {

    public static final String JD_PAY = "JD_PAY";
    public static final String JD_PAY_NEARBY = "JD_PAY_NEARBY";
    /** jx包名	 */
    public static final String JX_PACKAGE = "com.jd.pingou";
    /** 微信包名 */
    public static final String WE_CHAT_PACKAGE = "com.tencent.mm";
    /** 拼多多包名*/
    public static final String PDD_PACKAGE = "com.xunmeng.pinduoduo";

    public static final String test_username = "13800000000";
    public static final String test_password = "TEST_PASSWORD_PLACEHOLDER";

    /**修改头像**/
    public static final int PHOTO_WITH_CAMERA = 293;//拍照
    /**
     * The five image request codes (293, 296, 344, 312, 328) are all distinct and match no
     * RequestCode value, so one result handler can branch on them without ambiguity.
     */
    public static final int PHOTO_WITH_GALLERY = 296;//从图库选择图片
    public static final int CROP_IMAGE = 344;
    public static final int SELECT_PIC_KITKAT = 312;
    public static final int CHANGE_PIC_MSC = 328;

    public static final String FILE_NAME = "splash_use.png";
    /**
     * These directory paths are absolute and end with a slash, so a file name can be appended
     * directly: FILE_PATH + FILE_NAME gives "/sdcard/zjdg/splash_use.png".
     */
    public static final String FILE_PATH = "/sdcard/zjdg/";
    public static final String FILE_PDF_PATH = "/sdcard/zjdgpdf/";
    public static final String FILE_SHARE_PATH = "/sdcard/zjdgshare/";
    public static final String FILE_WEB_IMAGE_PATH = "/sdcard/zjdgwebimage/";
    public static final String ADDRESS_JSON_NAME = "address.json";
    public static final int PHOTO_COUNT_PER_LINE = 4;
    public static final String IMAGE_UPLOAD_CONTENT_TYPE = "multipart/form-data";

    // 新闻图片效果
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.ic_news_default_bg)
            .showImageForEmptyUri(R.drawable.ic_news_default_bg)
            .build();

    // 图片无失败效果
    public static DisplayImageOptions options_nofail = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    // 图片圆角效果
    public static DisplayImageOptions options_round = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(1500)).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.ic_no_image_default)
            .showImageForEmptyUri(R.drawable.ic_no_image_default)
            .build();
    // 图片圆角效果
    public static DisplayImageOptions options_rectangle = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(6)).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.ic_no_image_default)
            .showImageForEmptyUri(R.drawable.ic_no_image_default)
            .build();
    /**
     * Returns a fresh options object on each call, since the corner radius is read from the x8
     * dimension resource of the given context; the float dimension is truncated to int, so 8.75 px
     * becomes 8.
     */
    public static DisplayImageOptions optionsRectangleMy(Context context) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer((int) context.getResources().getDimension(R.dimen.x8))).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.ic_no_image_default)
                .showImageForEmptyUri(R.drawable.ic_no_image_default)
                .build();
    }
    /**
     * TAOBAO_URL ends with a slash while JD_URL and TMALL_URL do not, so code that appends a path
     * must handle each form.
     */
    public static final String TAOBAO_URL = "http://ai.m.taobao.com/";
    public static final String JD_URL = "http://m.jd.com";
    public static final String TMALL_URL = "https://m.tmall.com";
    /** 9.9包邮链接 */
    public static final String JIU_URL = "http://h5.m.taobao.com/channel/chn/mobile/tejia_taoke.php?qq-pf-to=pcqq.c2c#&type=20";
    /** 所有网站 */
    public static final String ALL_WEBSITE_URL = "file:///android_asset/web/zjbt.html";
    /** zjholiday所有网站 */
    public static final String ALL_WEBSITE_ZJHOLIDAY_URL = "file:///android_asset/web/zjbt_zjholiday.html";
    public static final String TAOBAO_CATAGORY_URL = "https://h5.m.taobao.com/app/search/www/catemap/index.html";
    /** 编码 */
    public static final String UTF_8 = "utf-8";
    /**
     * The value of HOME_AD_RIHGT is spelled "home_ad_right", so lookups must go through the
     * constant, not a retyped name.
     */
    public static final String HOME_AD_LEFT = "home_ad_left";
    public static final String HOME_AD_RIHGT = "home_ad_right";
    /** 超值特卖	 */
    public static final String HOME_VALUE = "value";
    /** 超级特卖	 */
    public static final String HOME_SUPER = "super";
    /** 附近门店	 */
    public static final String HOME_NEARBY = "nearby";
    /** 热销排行	 */
    public static final String HOME_TOP = "top";

    /** 邮编 */
    public static final String POSTNUMBER = "postnumber";

    /**
     * Equal to PHOTO_COUNT_PER_LINE, so the full set of photos fits on a single row of 4.
     */
    public static final int MAX_PHOTO_COUNT = 4;

    /**
     * These string keys pair with the int codes RequestCode.HOME_SUPER_MORNING (11338) and
     * HOME_SUPER_AFTERNOON (11339).
     */
    public static final String SUPER_MORNING = "super_morning";
    public static final String SUPER_AFTERNOON = "super_afternoon";

    public static final int FIRST_VISIBLE_COMMON_ITEM = 8;

    /**
     * None of these three status strings equals any OrderStatusCode value, so the two sets cannot
     * be mistaken for one another when compared.
     */
    public static final String EXPIRED = "yiguoqi";
    public static final String USED = "yishiyong";
    public static final String UNUSED = "weishiyong";

    /**
     * Kept as a String rather than an int, so it must be parsed before any arithmetic.
     */
    public static final String NEARBY_PAGE_SIZE = "20";

    /**合伙人价格**/
    public static final String PARTNER_PRICE_FOREVER = "99.00";
    /**会员价格**/
    public static final String MEMBER_PRICE_ONE_YEAR = "59.00";
    /**
     * Prices are two-decimal strings, not numbers; compare them only after converting them,
     * because string order puts "599.00" before "99.00".
     */
    public static final String PROXY_PRICE_ONE_YEAR = "599.00";

    /**
     * All 30 values are distinct and must be matched exactly with equals. Some are prefixes of
     * others, such as "tuihuo" and "tuihuozhong" or "shenqingtuihuo" and "shenqingtuihuoshibai",
     * so startsWith or contains would match the wrong status. REVIEW_REJECTED is the only
     * mixed-case value.
     */
    public static final class OrderStatusCode {

        public static final String NOT_PAID = "oncart"; //未付款
        public static final String CANCELED = "yituidan"; //已取消
        public static final String PAID = "fukuan"; //已付款
        public static final String EXCHANGE = "huanhuo"; //换货
        public static final String RETURN = "tuihuo"; //退货
        public static final String SERVICE = "shouhou"; //售后
        public static final String IN_REVIEW = "waitcheck"; //审批中
        public static final String REVIEW_REJECTED = "backtoMember"; //审批不通过
        public static final String REVIEWED = "tijiao"; //未发货
        public static final String SHIPPED = "fahuo"; //已发货
        public static final String SIGNED = "qianshou"; //签收
        public static final String DEAL = "wancheng"; //业务完成
        public static final String CLOSED = "yiguanbi"; //关闭

        public static final String NEGOTIATE_RETURN = "xieshangtuihuo"; // 协商退货
        public static final String NEGOTIATE_SERVICE = "xieshangshouhou"; //协商售后
        public static final String NEGOTIATE_EXCHANGE = "xieshanghuanhuo"; //协商换货

        public static final String IN_EXCHANGE_RESEND = "huanhuojichu"; //换货寄出
        public static final String IN_EXCHANGE_BACK = "huanhuotuihui"; //换货退回
        public static final String IN_RETURN = "tuihuozhong"; //退货中
        public static final String IN_SERVICE = "shouhouzhong"; //售后中

        public static final String RETURN_APPLIED = "shenqingtuihuo"; //退货申请
        public static final String RETURN_APPLY_FAILED = "shenqingtuihuoshibai"; //退货申请 失败
        public static final String RETURNED = "wanchengtuihuo"; //退货完成
        public static final String EXCHANGE_APPLIED = "shenqinghuanhuo"; //换货申请
        public static final String EXCHANGE_APPLY_FAILED = "shenqinghuanhuoshibai"; //换货申请 失败
        public static final String SERVICE_APPLIED = "shenqingshouhou"; //售后申请
        public static final String SERVICE_APPLY_FAILED = "shenqingshouhoushibai"; //售后申请失败
        public static final String SERVICED = "wanchengshouhou"; //售后完成

        public static final String OUT_OF_STOCK = "quehuo"; //缺货
        public static final String PROBLEM_GOOD = "wentijian"; //问题件
    }

    /**
     * Codes run 1 to 4 and then jump to 10, so 5 to 9 match no constant, and the codes cannot
     * serve as array indexes.
     */
    public static final class PaymentType {
        public static final int PAY_BY_STORE = 1;/**门店支付 */
        public static final int CASH_ON_DELIVERY = 2;/**货到付款 */
        public static final int ACCOUNT_BALANCE = 3;/**余额支付 */
        public static final int PAY_BY_ZQB = 4;/**座驾币支付 */
        public static final int PAY_ONLINE = 10;/**线上支付*/
    }
}
