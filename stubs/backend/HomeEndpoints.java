// Backend stand-in for the home screens: the home page (header, goods feed, category tabs, notices), search
// and channel lists with sort and filters, collections, goods details of the direct-reduction kind,
// rebate links, Taobao channel authorisation, recognising a copied Taobao password, barcode names,
// PC sign-in by QR code and the flash-sale list. Data: /backend/home.json; the goods are the shared
// catalogue of /backend/letao.json (read only). Closed notices, collections, gold coins, channel
// authorisations and PC sign-in keys change as the requests come in.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeEndpoints {

    static JSONObject home;
    static List<JSONObject> catalog;
    /** Notice URLs whose home alert was closed. */
    static final Set<String> closedNotices = new HashSet<>();
    /** uid -> collected goods (url, ItemId, CouponPrice, CouponEndTime). */
    static final Map<Integer, List<JSONObject>> collections = new HashMap<>();
    static final Map<Integer, Integer> gold = new HashMap<>();
    static final Set<Integer> tbAuthorized = new HashSet<>();
    /** PC sign-in key -> state: 0 shown, 1 scanned, 2 cancelled, 3 signed in. */
    static final Map<String, Integer> pcKeys = new HashMap<>();
    static final Map<String, Integer> clicks = new HashMap<>();

    /** Page size of the lists whose screens send no page size. */
    private static final int PAGE = 10;

    static void register() {
        reset();
        String api = Backend.API;
        String craw = Backend.CRAW;
        Backend.route(api, "Common/LeTaoIndexHomePagePostNoToken", Backend.signed(HomeEndpoints::header));
        Backend.route(api, "Common/get_web_rulesPostNoToken", Backend.signed(r -> Backend.ok("", home.getJSONObject("web_rules"), r)));
        Backend.route(api, "Common/LeTaoCloseAlertPostNoToken", Backend.signed(HomeEndpoints::closeNotice));
        Backend.route(api, "Notice/GetNoticeList", Backend.signed(HomeEndpoints::notices));
        Backend.route(api, "MyInfo/check_collect", Backend.signed(HomeEndpoints::checkCollect));
        Backend.route(api, "MyInfo/add_collect", Backend.signed(HomeEndpoints::addCollect));
        Backend.route(api, "TaskMain/ConfirmPay", Backend.signed(HomeEndpoints::goldPay));
        Backend.route(api, "MakeLike/GetWapUrl", Backend.signed(HomeEndpoints::likeUrl));
        Backend.route(api, "Common/getScanNamePostNoToken", Backend.signed(HomeEndpoints::scanName));
        Backend.route(api, "Member/UpdateKeyStatuesPostNoToken", Backend.signed(HomeEndpoints::pcKeyState));
        Backend.route(api, "Member/UpdateKeyPostNoToken", Backend.signed(HomeEndpoints::pcSignIn));
        Backend.route(craw, "Alimama/GetProductOptimizationList", Backend.signed(HomeEndpoints::feed));
        Backend.route(craw, "GoodsQuery/GetTopNavProductData", Backend.signed(HomeEndpoints::topNavGoods));
        Backend.route(craw, "Search/GetHotSearchKey", Backend.signed(HomeEndpoints::hotSearch));
        Backend.route(craw, "LeTao/SearchForIndexAndChaoJiQuan", Backend.signed(HomeEndpoints::search));
        Backend.route(Backend.APIV4, "/api/search/huoyuan_app", HomeEndpoints::vipSearch);
        Backend.route(craw, "LeTao/GetTaoQiangGouProductList", Backend.signed(HomeEndpoints::flashSale));
        Backend.route(craw, "Alimama/LeTaoGetZhiJianProductDetailInfo", Backend.signed(HomeEndpoints::zhiJianDetail));
        Backend.route(craw, "Alimama/GetTaoLiJinUrl", Backend.signed(HomeEndpoints::taoLiJinUrl));
        Backend.route(craw, "Alimama/GetRebateUrl", Backend.signed(HomeEndpoints::rebateUrl));
        Backend.route(craw, "TBChannelRecord/GetChanelRecordAuthUrl", Backend.signed(HomeEndpoints::channelAuth));
        Backend.route(craw, "Area/IdentifyingGoods", Backend.signed(HomeEndpoints::identify));
        Backend.route(craw, "ShareGoods/SSMGetShareTips", Backend.signed(HomeEndpoints::pageShareTips));
        Backend.route(craw, "Tool/ClickCount", Backend.signed(HomeEndpoints::clickCount));
    }

    /** Back to the data files. */
    public static void reset() {
        home = Backend.json("home.json");
        catalog = new ArrayList<>();
        JSONArray goods = Backend.json("letao.json").getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            catalog.add(goods.getJSONObject(i));
        }
        closedNotices.clear();
        collections.clear();
        clicks.clear();
        gold.clear();
        JSONObject coins = home.getJSONObject("gold");
        for (String uid : coins.keySet()) {
            gold.put(Integer.valueOf(uid), coins.getIntValue(uid));
        }
        tbAuthorized.clear();
        for (Object uid : home.getJSONArray("tb_channel_authorized")) {
            tbAuthorized.add(((Number) uid).intValue());
        }
        pcKeys.clear();
        for (Object key : home.getJSONArray("pc_login_keys")) {
            pcKeys.put((String) key, 0);
        }
    }

    private static int uid(Backend.Request r) {
        return r.user().getIntValue("uid");
    }

    private static int intOr(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double price(JSONObject g) {
        return g.getDoubleValue("AfterCouponPrice");
    }

    /** A catalogue good as the goods lists read it (ProductOptimizationVO). */
    static JSONObject item(JSONObject g) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"ItemId", "ItemUrl", "PictUrl", "ProductName", "AfterCouponPrice", "OriginalPrice",
                "SaleCount", "Profit", "EndTime", "DisCountInfo", "UserType"}) {
            o.put(k, g.get(k));
        }
        o.put("OriginalUrl", g.getString("ItemUrl"));
        o.put("Coupon", g.getString("Counpon"));
        o.put("MsgTitle", "");
        return o;
    }

    private static List<JSONObject> items(List<JSONObject> goods) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : goods) {
            list.add(item(g));
        }
        return list;
    }

    private static JSONObject good(String field, String value) {
        for (JSONObject g : catalog) {
            if (g.getString(field).equals(value)) {
                return g;
            }
        }
        return null;
    }

    /** The page'th slice (from 1) of size n. */
    private static <T> List<T> page(List<T> list, int page, int n) {
        int from = Math.max(0, (page - 1) * n);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + n)));
    }

    /** sort_type of the sort bars: 0 as listed, 1 sales high to low, 2 price high to low, 3 price low to high. */
    private static void sort(List<JSONObject> goods, String sortType) {
        Comparator<JSONObject> order = null;
        if ("1".equals(sortType)) {
            order = Comparator.comparingLong((JSONObject g) -> g.getLongValue("SaleCount")).reversed();
        } else if ("2".equals(sortType)) {
            order = Comparator.comparingDouble(HomeEndpoints::price).reversed();
        } else if ("3".equals(sortType)) {
            order = Comparator.comparingDouble(HomeEndpoints::price);
        }
        if (order != null) {
            Collections.sort(goods, order);
        }
    }

    // ---- home page ------------------------------------------------------------------------------

    /** Common/LeTaoIndexHomePagePostNoToken: HomeHeadDataVO; the notice alert is the newest unclosed notice. */
    private static String header(Backend.Request r) {
        JSONObject h = (JSONObject) home.getJSONObject("header").clone();
        List<JSONObject> zj = new ArrayList<>();
        for (JSONObject g : catalog) {
            if ("zjhot".equals(g.getString("source"))) {
                zj.add(item(g));
            }
        }
        JSONObject activity = (JSONObject) home.getJSONObject("header").getJSONObject("ZhiJianActivity").clone();
        activity.put("GoodList", zj);
        JSONObject dayZj = new JSONObject(true);
        dayZj.put("ZhiJianProductList", zj);
        dayZj.put("Activity", activity);
        h.remove("ZhiJianActivity");
        h.put("ZhiJianAndActivityList", Collections.singletonList(dayZj));
        JSONObject alert = new JSONObject(true);
        alert.put("title", "");
        alert.put("url", "");
        JSONObject newest = home.getJSONArray("notices").getJSONObject(0);
        if (!closedNotices.contains(newest.getString("url"))) {
            alert.put("title", newest.getString("title"));
            alert.put("url", newest.getString("url"));
        }
        h.put("NoticeAlertModel", alert);
        return Backend.ok("", h, r);
    }

    /** Common/LeTaoCloseAlertPostNoToken (noticeurl): the alert stays closed. */
    private static String closeNotice(Backend.Request r) {
        if (r.get("noticeurl").isEmpty()) {
            return Backend.fail("参数错误");
        }
        closedNotices.add(r.get("noticeurl"));
        return Backend.ok("", "", r);
    }

    /** Notice/GetNoticeList (index from 1): HomeNoticeVO rows, newest first. */
    private static String notices(Backend.Request r) {
        List<Object> all = new ArrayList<>(home.getJSONArray("notices"));
        return Backend.ok("", page(all, intOr(r.get("index"), 1), PAGE), r);
    }

    /** Alimama/GetProductOptimizationList (page_no, page_size): the goods feed. */
    private static String feed(Backend.Request r) {
        return Backend.ok("", page(items(catalog), intOr(r.get("page_no"), 1), intOr(r.get("page_size"), 20)), r);
    }

    /** GoodsQuery/GetTopNavProductData (cid, sort, index): goods of a top-menu category. */
    private static String topNavGoods(Backend.Request r) {
        String category = home.getJSONObject("top_nav_categories").getString(r.get("cid"));
        if (category == null) {
            return Backend.fail("分类不存在");
        }
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject g : catalog) {
            if (category.equals(g.getString("category"))) {
                goods.add(g);
            }
        }
        sort(goods, r.get("sort"));
        return Backend.ok("", page(items(goods), intOr(r.get("index"), 1), PAGE), r);
    }

    // ---- search -------------------------------------------------------------------------------

    /** Search/GetHotSearchKey: HotSearchVO. */
    private static String hotSearch(Backend.Request r) {
        JSONArray rows = new JSONArray();
        JSONArray words = home.getJSONArray("hot_search");
        for (int i = 0; i < words.size(); i++) {
            JSONObject row = new JSONObject(true);
            row.put("id", i + 1);
            row.put("keyword", words.getString(i));
            rows.add(row);
        }
        JSONObject vo = new JSONObject();
        vo.put("rows", rows);
        return Backend.ok("", vo, r);
    }

    /** The goods a search_type lists before the key word and filters. */
    private static boolean ofSearchType(JSONObject g, String searchType) {
        int type = g.getIntValue("UserType");
        switch (searchType) {
            case "3":
                return price(g) <= 9.9;
            case "4":
                return price(g) <= 20;
            case "6":
                return g.getIntValue("Counpon") >= 50;
            case "8":
                return type == 0 || type == 1;
            case "9":
                return type == 4;
            case "10":
                return type == 3;
            case "16":
                return type == 18;
            default:
                return true;
        }
    }

    /** good_type of the filter pop-up: 1 Taobao, 2 Tmall, 4 Pinduoduo, 5 JD, 6 SSM. */
    private static final Map<String, Integer> GOOD_TYPES = new HashMap<>();

    static {
        GOOD_TYPES.put("1", 0);
        GOOD_TYPES.put("2", 1);
        GOOD_TYPES.put("4", 4);
        GOOD_TYPES.put("5", 3);
        GOOD_TYPES.put("6", 6);
    }

    /**
     * LeTao/SearchForIndexAndChaoJiQuan: ProductOptimizationSVO. Goods of the search_type whose name
     * holds search_key, kept by good_type and the price range, sorted by sort_type and paged. When
     * the key word matches nothing, code 1 answers the search_type's goods instead; categories are
     * the ones of the search_type's goods.
     */
    private static String search(Backend.Request r) {
        String searchType = r.get("search_type");
        String key = r.get("search_key");
        Set<Integer> types = new HashSet<>();
        for (String t : r.get("good_type").split(",")) {
            if (GOOD_TYPES.containsKey(t.trim())) {
                types.add(GOOD_TYPES.get(t.trim()));
            }
        }
        double from = r.get("start_price").isEmpty() ? 0 : Double.parseDouble(r.get("start_price"));
        double to = r.get("end_price").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(r.get("end_price"));
        List<JSONObject> ofType = new ArrayList<>();
        List<JSONObject> found = new ArrayList<>();
        List<String> categories = new ArrayList<>();
        for (JSONObject g : catalog) {
            if (!ofSearchType(g, searchType) || (!types.isEmpty() && !types.contains(g.getIntValue("UserType")))
                    || price(g) < from || price(g) > to) {
                continue;
            }
            ofType.add(g);
            if (!categories.contains(g.getString("category"))) {
                categories.add(g.getString("category"));
            }
            if (key.isEmpty() || g.getString("ProductName").contains(key) || g.getString("category").equals(key)) {
                found.add(g);
            }
        }
        int code = 0;
        if (found.isEmpty() && !key.isEmpty()) {
            code = 1;
            found = ofType;
        }
        sort(found, r.get("sort_type"));
        JSONObject svo = new JSONObject(true);
        svo.put("resultList", page(items(found), intOr(r.get("page_no"), 1), intOr(r.get("page_size"), 20)));
        JSONArray cats = new JSONArray();
        for (int i = 0; i < categories.size(); i++) {
            JSONObject c = new JSONObject(true);
            c.put("id", String.valueOf(i + 1));
            c.put("CatName", categories.get(i));
            c.put("CatStatus", categories.get(i).equals(key) ? 1 : 0);
            cats.add(c);
        }
        svo.put("categories", cats);
        return Backend.answer(code, code == 1 ? "没有找到相关商品，为你推荐" : "", svo, r.user() == null ? "" : r.token());
    }

    /**
     * /api/search/huoyuan_app (search_key, user_type, start_num): SearchResultVip, the goods whose name
     * holds search_key, of the user_type when one is sent, ten from the start_num'th on.
     */
    private static String vipSearch(Backend.Request r) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : catalog) {
            if (g.getString("ProductName").contains(r.get("search_key"))
                    && (r.get("user_type").isEmpty() || r.get("user_type").equals(g.getString("UserType")))) {
                JSONObject o = new JSONObject(true);
                o.put("id", g.getString("ItemId"));
                o.put("title", g.getString("ProductName"));
                o.put("images", g.getString("PictUrl"));
                o.put("price", price(g));
                o.put("old_price", g.getString("OriginalPrice"));
                o.put("rebate", g.getDoubleValue("Profit"));
                o.put("sales_count", g.getString("SaleCount"));
                o.put("store_name", g.getString("ShopName"));
                o.put("url", g.getString("ItemUrl"));
                found.add(o);
            }
        }
        int start = Math.max(0, intOr(r.get("start_num"), 0));
        JSONObject vo = new JSONObject();
        vo.put("product_list", start >= found.size() ? new ArrayList<JSONObject>() : found.subList(start, Math.min(found.size(), start + 10)));
        return vo.toJSONString();
    }

    /** MyInfo/check_collect (url, ItemId): data "1" when the signed-in user has collected the good. */
    private static String checkCollect(Backend.Request r) {
        if (r.user() == null) {
            return Backend.ok("", "0", r);
        }
        for (JSONObject c : collectionsOf(uid(r))) {
            if (c.getString("url").equals(r.get("url"))) {
                return Backend.ok("", "1", r);
            }
        }
        return Backend.ok("", "0", r);
    }

    static List<JSONObject> collectionsOf(int uid) {
        List<JSONObject> list = collections.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            collections.put(uid, list);
        }
        return list;
    }

    /** MyInfo/add_collect (url, ItemId, CouponPrice, CouponEndTime). */
    private static String addCollect(Backend.Request r) {
        if (r.user() == null) {
            return Backend.notSignedIn();
        }
        if (r.get("url").isEmpty()) {
            return Backend.fail("收藏失败");
        }
        List<JSONObject> list = collectionsOf(uid(r));
        for (JSONObject c : list) {
            if (c.getString("url").equals(r.get("url"))) {
                return Backend.fail("已收藏过该商品");
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("url", r.get("url"));
        c.put("ItemId", r.get("ItemId"));
        c.put("CouponPrice", r.get("CouponPrice"));
        c.put("CouponEndTime", r.get("CouponEndTime"));
        list.add(c);
        return Backend.ok("收藏成功", "", r);
    }

    // ---- goods details and links ---------------------------------------------------------------------

    /**
     * Alimama/LeTaoGetZhiJianProductDetailInfo (item_id, dh): GoodDetailZjVO of a direct-reduction good,
     * with the campaign's terms (home.json "zhijian") and NeedPayMoney, the after-coupon price less the
     * direct reduction RatioDetail, or less the gold deduction NeedGoldMoney when dh is "dh".
     */
    private static String zhiJianDetail(Backend.Request r) {
        JSONObject g = good("ItemId", r.get("item_id"));
        if (g == null) {
            return Backend.fail("商品已下架");
        }
        JSONObject d = item(g);
        d.put("CouponValidInfo", "有效期至" + g.getString("EndTime"));
        d.put("ProfitTopTxt", "预估收益");
        d.put("ProfitBottomTxt", "￥" + g.getString("Profit"));
        d.put("SmallImages", g.get("SmallImages"));
        d.put("DetailImgList", g.get("detailInfo"));
        JSONObject terms = home.getJSONObject("zhijian");
        d.putAll(terms);
        double less = terms.getDoubleValue("dh".equals(r.get("dh")) ? "NeedGoldMoney" : "RatioDetail");
        d.put("NeedPayMoney", MyEndpoints.money(Math.max(0, price(g) - less)));
        return Backend.ok("", d, r);
    }

    private static String taoLiJinLink(JSONObject g, int uid) {
        return g.getString("ItemUrl") + "&tlj=" + home.getJSONObject("zhijian").getString("RatioDetail") + "&uid=" + uid;
    }

    /** Alimama/GetTaoLiJinUrl (item_id, per_face): the link with the direct reduction. */
    private static String taoLiJinUrl(Backend.Request r) {
        if (r.user() == null) {
            return Backend.notSignedIn();
        }
        JSONObject g = good("ItemId", r.get("item_id"));
        if (g == null || !home.getJSONObject("zhijian").getString("RatioDetail").equals(r.get("per_face"))) {
            return Backend.fail("礼金已领完");
        }
        return Backend.ok("", taoLiJinLink(g, uid(r)), r);
    }

    /** TaskMain/ConfirmPay (item_id): pays the good's gold coins, then answers its link. */
    private static String goldPay(Backend.Request r) {
        if (r.user() == null) {
            return Backend.notSignedIn();
        }
        JSONObject g = good("ItemId", r.get("item_id"));
        if (g == null) {
            return Backend.fail("商品已下架");
        }
        int need = home.getJSONObject("zhijian").getIntValue("NeedGoldAmount");
        int have = gold.containsKey(uid(r)) ? gold.get(uid(r)) : 0;
        if (have < need) {
            return Backend.fail("金币不足");
        }
        gold.put(uid(r), have - need);
        return Backend.ok("兑换成功", taoLiJinLink(g, uid(r)), r);
    }

    /**
     * Alimama/GetRebateUrl (b_url): UrlTransformVO, the rebate link of a catalogue good. Refused with
     * code -1, the code UrlTransformUtil shows the message for (any other code opens the link it reads).
     */
    private static String rebateUrl(Backend.Request r) {
        if (r.user() == null) {
            return Backend.notSignedIn();
        }
        JSONObject g = good("ItemUrl", r.get("b_url"));
        if (g == null) {
            return Backend.answer(-1, "该商品暂无返利", "", "");
        }
        JSONObject vo = new JSONObject(true);
        vo.put("Url", g.getString("ItemUrl") + "&pid=" + uid(r));
        vo.put("ItemUrl", g.getString("ItemUrl"));
        vo.put("ItemId", g.getString("ItemId"));
        vo.put("CouponMoney", g.getString("Counpon"));
        vo.put("Profit", g.getString("Profit"));
        return Backend.ok("", vo, r);
    }

    /** TBChannelRecord/GetChanelRecordAuthUrl: empty data once authorised, else the authorisation page. */
    private static String channelAuth(Backend.Request r) {
        if (r.user() == null) {
            return Backend.notSignedIn();
        }
        if (tbAuthorized.contains(uid(r))) {
            return Backend.ok("", "", r);
        }
        return Backend.ok("购买或分享淘宝商品前，请先完成淘宝渠道授权",
                "https://oauth.taobao.example/authorize?state=" + uid(r), r);
    }

    /** MakeLike/GetWapUrl (ItemId): the good's page. */
    private static String likeUrl(Backend.Request r) {
        JSONObject g = good("ItemId", r.get("ItemId"));
        return g == null ? Backend.fail("商品已下架") : Backend.ok("", g.getString("ItemUrl"), r);
    }

    /** LeTao/GetTaoQiangGouProductList: LetaoQiaGoVO, the sessions and the goods of the current one. */
    private static String flashSale(Backend.Request r) {
        JSONArray times = new JSONArray();
        JSONArray given = home.getJSONArray("qianggou_times");
        for (int i = 0; i < given.size(); i++) {
            JSONObject t = (JSONObject) given.getJSONObject(i).clone();
            t.put("IsCurrentQiangGou", i == home.getIntValue("qianggou_current") ? 1 : 0);
            times.add(t);
        }
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject g : catalog) {
            if (g.getIntValue("UserType") == 0 || g.getIntValue("UserType") == 1) {
                goods.add(g);
            }
        }
        JSONObject vo = new JSONObject(true);
        vo.put("TimeList", times);
        vo.put("GoodList", items(goods));
        return Backend.ok("", vo, r);
    }

    // ---- copied Taobao password ---------------------------------------------------------------

    /**
     * Area/IdentifyingGoods (InputContent): code 1 with the good (TaobaoKoulingVO) when the text holds a
     * catalogue good's link or id, 5 with the shop of a shop link (home.json "shops", by the number of
     * its shop<n>.taobao.example host; -1 for an unknown shop), 4 with a search (TaobaoKoulingSearchVO)
     * when it holds a good's name word, else -1 (TaobaoKoulingErrorVO).
     */
    private static String identify(Backend.Request r) {
        String text = r.get("InputContent");
        int partner = r.user() == null ? 0 : 1;
        for (JSONObject g : catalog) {
            if (text.contains(g.getString("ItemUrl")) || text.contains("id=" + g.getString("ItemId"))) {
                JSONObject vo = new JSONObject(true);
                vo.put("IsPartner", partner);
                vo.put("Title", g.getString("ProductName"));
                vo.put("UserType", g.getIntValue("UserType"));
                vo.put("Link", g.getString("ItemUrl"));
                vo.put("MsgTitle", g.getString("ProductName"));
                vo.put("picUrl", g.getString("PictUrl"));
                JSONObject share = new JSONObject(true);
                share.put("ItemId", g.getString("ItemId"));
                share.put("UserType", g.getIntValue("UserType"));
                vo.put("ShareString", JSON.toJSONString(Collections.singletonList(share)));
                vo.put("IsJmpToDetail", "1");
                vo.put("ProfitIsShow", partner);
                vo.put("Profit", g.getString("Profit"));
                vo.put("AfterCouponPrice", g.getString("AfterCouponPrice"));
                return Backend.answer(1, "", vo, r.user() == null ? "" : r.token());
            }
        }
        Matcher link = Pattern.compile("https?://shop(\\d+)\\.taobao\\.example").matcher(text);
        if (link.find()) {
            JSONObject shop = home.getJSONObject("shops").getJSONObject(link.group(1));
            if (shop == null) {
                return unrecognised("未识别到该店铺");
            }
            JSONObject vo = new JSONObject(true);
            vo.put("Title", shop.getString("Title"));
            vo.put("picUrl", shop.getString("picUrl"));
            vo.put("Link", link.group());
            return Backend.answer(5, "", vo, "");
        }
        for (JSONObject g : catalog) {
            for (Object word : home.getJSONArray("hot_search")) {
                if (text.contains((String) word) && g.getString("ProductName").contains((String) word)) {
                    JSONObject vo = new JSONObject(true);
                    vo.put("title", text.trim());
                    vo.put("keyword", word);
                    vo.put("IsPartner", partner);
                    return Backend.answer(4, "", vo, "");
                }
            }
        }
        return unrecognised("未识别到商品");
    }

    /** Area/IdentifyingGoods's answer -1 (TaobaoKoulingErrorVO) for text it does not recognise. */
    private static String unrecognised(String title) {
        JSONObject error = new JSONObject(true);
        error.put("title", title);
        error.put("tip", "请复制淘宝、天猫、京东或拼多多的商品链接或淘口令");
        return Backend.answer(-1, "", error, "");
    }

    // ---- web pages, codes and statistics --------------------------------------------------------

    /** ShareGoods/SSMGetShareTips (shareUrl): ShareInfo of a partner-mall page. */
    private static String pageShareTips(Backend.Request r) {
        if (r.user() == null) {
            return Backend.notSignedIn();
        }
        if (r.get("shareUrl").isEmpty()) {
            return Backend.fail("分享地址为空");
        }
        String url = r.get("shareUrl") + (r.get("shareUrl").contains("?") ? "&" : "?") + "uid=" + uid(r);
        JSONObject info = new JSONObject(true);
        info.put("share_url", url);
        info.put("share_image", "http://img.example/home/share.png");
        info.put("share_content", "好物推荐，点击查看");
        info.put("share_titlepaste", "好物推荐");
        info.put("paste_content", "好物推荐 " + url);
        return Backend.ok("", info, r);
    }

    /** Tool/ClickCount (module, url): counts a click. */
    private static String clickCount(Backend.Request r) {
        String key = r.get("module") + " " + r.get("url");
        clicks.put(key, clicks.containsKey(key) ? clicks.get(key) + 1 : 1);
        return Backend.ok("", "", r);
    }

    /** Common/getScanNamePostNoToken (code): the good name of a barcode, {"name": ...}; code 1 when unknown. */
    private static String scanName(Backend.Request r) {
        String name = home.getJSONObject("scan_names").getString(r.get("code"));
        if (name == null) {
            return Backend.answer(1, "未找到该条形码对应的商品", "", "");
        }
        JSONObject o = new JSONObject();
        o.put("name", name);
        return Backend.ok("", o, r);
    }

    /** Member/UpdateKeyStatuesPostNoToken (key, statues): 1 the code was scanned, 2 the sign-in is cancelled. */
    private static String pcKeyState(Backend.Request r) {
        Integer state = pcKeys.get(r.get("key"));
        if (state == null || state >= 2) {
            return Backend.fail("二维码已失效，请刷新电脑端二维码");
        }
        int statues = intOr(r.get("statues"), -1);
        if (statues != 1 && statues != 2) {
            return Backend.fail("参数错误");
        }
        pcKeys.put(r.get("key"), statues);
        return Backend.ok(statues == 2 ? "已取消登录" : "扫码成功", "", r);
    }

    /** Member/UpdateKeyPostNoToken (key, token): signs the PC in as the token's user. */
    private static String pcSignIn(Backend.Request r) {
        if (Backend.tokens.get(r.get("token")) == null) {
            return Backend.notSignedIn();
        }
        Integer state = pcKeys.get(r.get("key"));
        if (state == null || state >= 2) {
            return Backend.fail("二维码已失效，请刷新电脑端二维码");
        }
        pcKeys.put(r.get("key"), 3);
        return Backend.ok("电脑端登录成功", "", r);
    }
}
