// Stand-in endpoints of the partner store (letaostore) and the direct-link tool (toolsmodule): the
// goods library and my store, shares, promotion results computed from the user's orders, funds,
// withdrawals with the real-name/contract step, tool goods and partners. Data comes from
// /backend/letao.json; every change a request makes is kept per user (uid) until reset().
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the partner-store and direct-link-tool requests that register() puts on Backend's
 * routes, nearly all of them wrapped by Backend.signed, from the static data file and a map of
 * per-uid account objects. Each handler first resolves the caller through account(r), which on
 * first use copies that uid's entry from the data file (or starts empty), fills in missing lists
 * and defaults, and turns every days_ago into a date counted back from today. Handlers then read
 * and change only that account object, so a change lasts until reset() reloads the file and clears
 * the map. A withdrawal passes only after one of the UserSig requests has set signed.
 * ConfirmDrawMoney then prices it without changing anything, and PartnerCheckMobileCode checks it
 * again, takes the amount from the balance and records the withdrawal and its fund-log entry.
 */
public class LetaoEndpoints {

    private static JSONObject data;
    /** uid -> the user's store, money, orders and tool state. */
    private static final Map<Integer, JSONObject> accounts = new HashMap<>();

    /** Orders from this day on are served by ReportCenterNew; older ones are history (ReportCenter). */
    private static final String NEW_ORDERS_SINCE = "2018-10-01";

    static void register() {
        load();
        String api = Backend.API;
        String craw = Backend.CRAW;
        // Store (UrlConstantsNew.LETAO_MY_STORE_*)
        Backend.route(api, "HeHuoRen/WeiDianInfoPostNoToken", Backend.signed(LetaoEndpoints::storeInfo));
        Backend.route(api, "HeHuoRen/GetProductList", Backend.signed(LetaoEndpoints::storeGoods));
        Backend.route(api, "HeHuoRen/DeleteProduct", Backend.signed(LetaoEndpoints::deleteGoods));
        Backend.route(api, "HeHuoRen/UpdateWeiDianInfo", Backend.signed(LetaoEndpoints::updateStore));
        Backend.route(api, "HeHuoRen/AddProductToWeiDian", Backend.signed(LetaoEndpoints::addToStore));
        // Goods library, shares and details (UrlConstantsNewCollect)
        Backend.route(craw, "HeHuoRen/GetWeiDianCategories", Backend.signed(LetaoEndpoints::categories));
        Backend.route(craw, "HeHuoRen/GetSourceGoods", Backend.signed(LetaoEndpoints::library));
        Backend.route(craw, "LeTao/GetSourceTypeAlert", Backend.signed(LetaoEndpoints::sourceTypes));
        Backend.route(craw, "ShareGoods/LeTaoGetShareTips", Backend.signed(LetaoEndpoints::shareTips));
        Backend.route(craw, "ShareGoods/SharingMode", Backend.signed(LetaoEndpoints::sharingMode));
        Backend.route(craw, "ShareGoods/LeTaoGetShareImg", Backend.signed(LetaoEndpoints::shareImage));
        Backend.route(craw, "ShareGoods/LeTaoWeiDianShare", Backend.signed(LetaoEndpoints::storeShare));
        Backend.route(craw, "ShareGoods/WeiDianUpdShareName", Backend.signed(LetaoEndpoints::shareName));
        Backend.route(craw, "ShareGoods/SetWeiDianDefaultTmp", Backend.signed(LetaoEndpoints::defaultTemplate));
        Backend.route(craw, "GoodsQuery/GetGoodDetail", Backend.signed(LetaoEndpoints::goodDetail));
        Backend.route(craw, "JDSource/GetJDOrPDDRebateUrl", Backend.signed(LetaoEndpoints::rebateUrl));
        // Promotion results, orders, funds
        Backend.route(api, "ReportCenter/PromotionEffect", Backend.signed(LetaoEndpoints::promotionEffect));
        Backend.route(api, "ReportCenter/WeiDianIndex", Backend.signed(LetaoEndpoints::storeHome));
        Backend.route(api, "ReportCenterNew/GetOrderList", Backend.signed(r -> orders(r, false)));
        Backend.route(api, "ReportCenter/GetOrderList", Backend.signed(r -> orders(r, true)));
        Backend.route(api, "ReportCenter/GetOtherIncomeList", Backend.signed(LetaoEndpoints::otherIncome));
        Backend.route(api, "DrawMoney/GetPromotionMoneyView", Backend.signed(LetaoEndpoints::moneyView));
        Backend.route(api, "DrawMoney/GetPromotionMoneyLog", Backend.signed(LetaoEndpoints::moneyLog));
        Backend.route(api, "DrawMoney/DrawCashHistory", Backend.signed(LetaoEndpoints::drawHistory));
        Backend.route(api, "MyExtensionDetail/GetIncome", Backend.signed(LetaoEndpoints::income));
        // Withdrawal
        Backend.route(api, "DrawMoneyNew/PartnerDrawMoney", Backend.signed(LetaoEndpoints::cashInfo));
        Backend.route(api, "DrawMoney/PartnerMobileCode", Backend.signed(LetaoEndpoints::mobileCode));
        Backend.route(api, "DrawMoneyNew/SettingCardInfo", Backend.signed(LetaoEndpoints::settingCard));
        Backend.route(api, "DrawMoneyNew/ConfirmDrawMoney", Backend.signed(LetaoEndpoints::confirmDraw));
        Backend.route(api, "DrawMoneyNew/PartnerCheckMobileCode", Backend.signed(LetaoEndpoints::draw));
        Backend.route(api, "DrawMoneyNew/UserSig", Backend.signed(LetaoEndpoints::userSig));
        Backend.route(api, "DrawMoneyNew/UserSignReplay", Backend.signed(LetaoEndpoints::userSignReplay));
        Backend.route(api, "DrawMoneyNew/UserSigNewMobile", Backend.signed(LetaoEndpoints::userSigNewMobile));
        Backend.route("wap.example", "/letao/sign", LetaoEndpoints::signPage);
        Backend.files("wap.example", "/letao/", LetaoEndpoints::contract);
        // Direct-link tool
        Backend.route(api, "RebateUrlTool/GetGoodsList", Backend.signed(LetaoEndpoints::toolGoods));
        Backend.route(api, "RebateUrlTool/PromotionListManage", Backend.signed(LetaoEndpoints::promotionList));
        Backend.route(api, "RebateUrlTool/GetMemberList", Backend.signed(LetaoEndpoints::members));
        Backend.route(api, "RebateUrlTool/AddMember", Backend.signed(LetaoEndpoints::addMember));
        Backend.route(api, "RebateUrlTool/SetCurrentMember", Backend.signed(LetaoEndpoints::setCurrentMember));
        // 我的小店 (MyFragment -> LetaoMyStoreAndShopActivity)
        Backend.route(api, "MyInfo/my_store", Backend.signed(LetaoEndpoints::parentStore));
        Backend.route(api, "MyInfo/my_StoreHotGoods", Backend.signed(LetaoEndpoints::storeHotGoods));
    }

    /** Reloads /backend/letao.json and forgets every change made since. */
    public static void reset() {
        synchronized (Backend.lock) {
            load();
        }
    }

    /** Runs in Backend's static initialiser too. */
    private static void load() {
        data = Backend.json("letao.json");
        accounts.clear();
    }

    // ---- users and their state -------------------------------------------------------------

    /** The caller's account state, made on first use (from the data file or empty); null if not signed in. */
    private static JSONObject account(Backend.Request r) {
        JSONObject user = r.user();
        return user == null ? null : account(user);
    }

    /** The user's 乐桃 balance (promotion money not yet withdrawn), as Member/info gives it. */
    static String balance(JSONObject user) {
        return account(user).getString("balance");
    }

    private static JSONObject account(JSONObject user) {
        int uid = user.getIntValue("uid");
        JSONObject account = accounts.get(uid);
        if (account == null) {
            JSONObject given = data.getJSONObject("accounts").getJSONObject(String.valueOf(uid));
            account = given != null ? JSON.parseObject(given.toJSONString()) : new JSONObject();
            fill(account);
            account.put("phone", user.getString("phone"));
            account.put("nickname", user.getString("nickname"));
            accounts.put(uid, account);
        }
        account.put("uid", uid);
        return account;
    }

    private static void fill(JSONObject a) {
        if (!a.containsKey("store")) {
            JSONObject store = new JSONObject();
            store.put("store_name", "");
            store.put("avatar", "");
            store.put("active", "");
            store.put("shop_activity_content", "");
            store.put("isShow_activity_content", 1);
            a.put("store", store);
        }
        for (String list : new String[]{"store_goods", "orders", "fund_log", "withdrawals", "other_income",
                "tool_members", "promotion_list"}) {
            if (!a.containsKey(list)) {
                a.put(list, new JSONArray());
            }
        }
        putIfAbsent(a, "balance", "0.00");
        putIfAbsent(a, "real_name", "");
        putIfAbsent(a, "id_card", "");
        putIfAbsent(a, "signed", false);
        putIfAbsent(a, "alipay", "");
        putIfAbsent(a, "bank", "");
        putIfAbsent(a, "tab", "1");
        putIfAbsent(a, "pdd_authorized", false);
        putIfAbsent(a, "current_member", "");
        putIfAbsent(a, "default_tmp", "1");
        putIfAbsent(a, "sharing_mode", "1");
        putIfAbsent(a, "sharing_recorded", "0");
        // Relative days of the data file become dates around today.
        for (String list : new String[]{"orders", "fund_log", "withdrawals", "other_income"}) {
            for (JSONObject o : objects(a.getJSONArray(list))) {
                if (o.containsKey("days_ago")) {
                    String time = daysAgo(o.getIntValue("days_ago"));
                    o.remove("days_ago");
                    if ("orders".equals(list)) {
                        o.put("CreateTime", time);
                        if ("settled".equals(o.getString("SettlementTime"))) {
                            o.put("SettlementTime", time);
                        }
                    } else {
                        o.put("time", time);
                    }
                }
            }
        }
    }

    private static void putIfAbsent(JSONObject o, String key, Object value) {
        if (!o.containsKey(key)) {
            o.put(key, value);
        }
    }

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 1);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return format(c.getTime());
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(date);
    }

    private static String today(int minusDays) {
        return daysAgo(minusDays).substring(0, 10);
    }

    private static String month(int minusMonths) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -minusMonths);
        return new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(c.getTime());
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static <T> List<T> page(List<T> all, String pageNo, String pageSize, int defaultSize) {
        int no = Math.max(1, parseInt(pageNo, 1));
        int size = parseInt(pageSize, defaultSize);
        if (size <= 0) {
            size = defaultSize;
        }
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** A decimal of the request, or null when it is not one. */
    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- goods -----------------------------------------------------------------------------

    private static JSONObject good(String itemId, int userType) {
        for (JSONObject g : objects(data.getJSONArray("goods"))) {
            if (g.getString("ItemId").equals(itemId) && g.getIntValue("UserType") == userType) {
                return g;
            }
        }
        return null;
    }

    private static JSONObject goodByUrl(String url) {
        for (JSONObject g : objects(data.getJSONArray("goods"))) {
            if (g.getString("ItemUrl").equals(url)) {
                return g;
            }
        }
        return null;
    }

    private static JSONObject goodByItemId(String itemId) {
        for (JSONObject g : objects(data.getJSONArray("goods"))) {
            if (g.getString("ItemId").equals(itemId)) {
                return g;
            }
        }
        return null;
    }

    /** A goods row as LetaoMyStoreGoodsVO reads it. */
    private static JSONObject row(JSONObject g) {
        JSONObject row = JSON.parseObject(g.toJSONString());
        row.remove("source");
        row.remove("category");
        row.remove("detailInfo");
        row.remove("ShopName");
        row.put("H5ItemUrl", g.getString("ItemUrl"));
        row.put("CouponClickUrl", g.getString("ItemUrl"));
        return row;
    }

    /** The goods of a pro_arr_json / pro_json array (rows as the screens send them), found in the library. */
    private static List<JSONObject> goodsOf(String json) {
        List<JSONObject> goods = new ArrayList<>();
        if (json.isEmpty()) {
            return goods;
        }
        Object parsed = JSON.parse(json);
        JSONArray rows = parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray();
        if (parsed instanceof JSONObject) {
            rows.add(parsed);
        }
        for (JSONObject row : objects(rows)) {
            JSONObject g = good(row.getString("ItemId"), row.getIntValue("UserType"));
            if (g != null) {
                goods.add(g);
            }
        }
        return goods;
    }

    private static boolean inStore(JSONObject account, JSONObject g) {
        return account.getJSONArray("store_goods").contains(key(g));
    }

    private static String key(JSONObject g) {
        return g.getString("ItemId") + ";" + g.getIntValue("UserType");
    }

    // ---- store ------------------------------------------------------------------------------

    /** HeHuoRen/WeiDianInfoPostNoToken: the store header, a LetaoMyStoreInfoVO. */
    private static String storeInfo(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        JSONObject info = JSON.parseObject(a.getJSONObject("store").toJSONString());
        info.put("mobile", a.getString("phone"));
        return Backend.ok("", info, r);
    }

    /** HeHuoRen/GetProductList (page_no, page_size): my store's goods, newest first, with the total. */
    private static String storeGoods(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object k : a.getJSONArray("store_goods")) {
            String[] id = k.toString().split(";");
            JSONObject g = good(id[0], parseInt(id[1], -1));
            if (g != null) {
                rows.add(row(g));
            }
        }
        Collections.reverse(rows);
        JSONObject page = new JSONObject(true);
        page.put("CurrentPage", Math.max(1, parseInt(r.get("page_no"), 1)));
        page.put("totalCount", String.valueOf(rows.size()));
        page.put("list", page(rows, r.get("page_no"), r.get("page_size"), 20));
        return Backend.ok("", page, r);
    }

    /** HeHuoRen/DeleteProduct: item_id is "ItemId;UserType" pairs joined by ",". */
    private static String deleteGoods(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        int removed = 0;
        for (String pair : r.get("item_id").split(",")) {
            if (a.getJSONArray("store_goods").remove(pair.trim())) {
                removed++;
            }
        }
        if (removed == 0) {
            return Backend.fail("商品不存在或已删除");
        }
        return Backend.ok("删除成功", String.valueOf(removed), r);
    }

    /**
     * HeHuoRen/UpdateWeiDianInfo: updateType 1 sets the store name (at most 10 characters); 2, or a
     * request with only shop_activity, sets the activity title (at most 4), content (at most 20) and
     * whether the content shows ("1" hides it).
     */
    private static String updateStore(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        JSONObject store = a.getJSONObject("store");
        if ("1".equals(r.get("updateType"))) {
            String name = r.get("shop_name");
            if (name.isEmpty()) {
                return Backend.fail("请输入店铺名称");
            }
            if (name.length() > 10) {
                return Backend.fail("店铺名称不能超过10个字");
            }
            store.put("store_name", name);
            return Backend.ok("店铺名称修改成功", "", r);
        }
        String title = r.get("shop_activity");
        String content = r.get("shop_activity_content");
        if (title.isEmpty()) {
            return Backend.fail("请输入活动标题");
        }
        if (title.length() > 4) {
            return Backend.fail("活动标题不能超过4个字");
        }
        if (content.length() > 20) {
            return Backend.fail("活动内容不能超过20个字");
        }
        store.put("active", title);
        store.put("shop_activity_content", content);
        store.put("isShow_activity_content", "1".equals(r.get("isShow_activity_content")) ? 1 : 0);
        return Backend.ok("店铺活动设置成功", "", r);
    }

    /**
     * HeHuoRen/AddProductToWeiDian: pro_arr_json holds the goods rows (TaoKouLingActivity, the library),
     * good_url the ItemUrl of one good (GoodDetailTbActivity); ones already in the store are skipped.
     */
    private static String addToStore(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> goods = goodsOf(r.get("pro_arr_json"));
        JSONObject named = goodByUrl(r.get("good_url"));
        if (named != null) {
            goods.add(named);
        }
        if (goods.isEmpty()) {
            return Backend.fail("请选择要加入店铺的商品");
        }
        int added = 0;
        for (JSONObject g : goods) {
            if (!inStore(a, g)) {
                a.getJSONArray("store_goods").add(key(g));
                added++;
            }
        }
        if (added == 0) {
            return Backend.fail("所选商品已在店铺中");
        }
        return Backend.ok("成功加入" + added + "件商品到店铺", String.valueOf(added), r);
    }

    // ---- library ----------------------------------------------------------------------------

    private static String source(String sourceType) {
        return sourceType.isEmpty() ? data.getString("default_source") : sourceType;
    }

    /** HeHuoRen/GetWeiDianCategories (source_type): the category chips of a source. */
    private static String categories(Backend.Request r) {
        if (account(r) == null) {
            return Backend.notSignedIn();
        }
        JSONArray categories = data.getJSONObject("categories").getJSONArray(source(r.get("source_type")));
        if (categories == null) {
            return Backend.fail("暂不支持该货源");
        }
        JSONObject vo = new JSONObject();
        vo.put("categories", categories);
        return Backend.ok("", vo, r);
    }

    /** LeTao/GetSourceTypeAlert: the sources the library offers, as a JSON array of strings. */
    private static String sourceTypes(Backend.Request r) {
        if (account(r) == null) {
            return Backend.notSignedIn();
        }
        return Backend.ok("", data.getJSONArray("source_types"), r);
    }

    /**
     * HeHuoRen/GetSourceGoods. search_type 1 takes search_key as a category of source_type (the
     * default source when empty), 2 as words of the name (every source when source_type is empty).
     * Filters: good_type 1 Taobao / 2 Tmall, price and rate and sales ranges, is_only_coupon 1.
     * sort_type: 1 default, 2 price high to low, 3 price low to high, 4 sales, 5 rebate rate.
     * Goods already in my store are left out.
     */
    private static String library(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String key = r.get("search_key");
        boolean byWords = "2".equals(r.get("search_type"));
        String source = byWords ? r.get("source_type") : source(r.get("source_type"));
        BigDecimal minPrice = decimal(r.get("start_price"));
        BigDecimal maxPrice = decimal(r.get("end_price"));
        BigDecimal minRate = decimal(r.get("start_rate"));
        BigDecimal maxRate = decimal(r.get("end_rate"));
        BigDecimal minSale = decimal(r.get("start_sale_count"));
        BigDecimal maxSale = decimal(r.get("end_sale_count"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : objects(data.getJSONArray("goods"))) {
            if (!source.isEmpty() && !source.equals(g.getString("source"))) {
                continue;
            }
            if (byWords ? !g.getString("ProductName").contains(key)
                    : !key.isEmpty() && !key.equals(g.getString("category"))) {
                continue;
            }
            if ("1".equals(r.get("good_type")) && g.getIntValue("UserType") != 0
                    || "2".equals(r.get("good_type")) && g.getIntValue("UserType") != 1) {
                continue;
            }
            BigDecimal price = new BigDecimal(g.getString("AfterCouponPrice"));
            BigDecimal rate = g.getBigDecimal("RebateRate");
            BigDecimal sale = new BigDecimal(g.getString("SaleCount"));
            if (minPrice != null && price.compareTo(minPrice) < 0 || maxPrice != null && price.compareTo(maxPrice) > 0
                    || minRate != null && rate.compareTo(minRate) < 0 || maxRate != null && rate.compareTo(maxRate) > 0
                    || minSale != null && sale.compareTo(minSale) < 0 || maxSale != null && sale.compareTo(maxSale) > 0) {
                continue;
            }
            if ("1".equals(r.get("is_only_coupon")) && new BigDecimal(g.getString("Counpon")).signum() <= 0) {
                continue;
            }
            if (inStore(a, g)) {
                continue;
            }
            found.add(row(g));
        }
        Comparator<JSONObject> order = null;
        switch (r.get("sort_type")) {
            case "2":
                order = (x, y) -> new BigDecimal(y.getString("AfterCouponPrice")).compareTo(new BigDecimal(x.getString("AfterCouponPrice")));
                break;
            case "3":
                order = (x, y) -> new BigDecimal(x.getString("AfterCouponPrice")).compareTo(new BigDecimal(y.getString("AfterCouponPrice")));
                break;
            case "4":
                order = (x, y) -> Long.compare(y.getLongValue("SaleCount"), x.getLongValue("SaleCount"));
                break;
            case "5":
                order = (x, y) -> y.getBigDecimal("RebateRate").compareTo(x.getBigDecimal("RebateRate"));
                break;
            default:
                break;
        }
        if (order != null) {
            found.sort(order);
        }
        JSONObject page = new JSONObject(true);
        page.put("CurrentPage", Math.max(1, parseInt(r.get("page_no"), 1)));
        page.put("totalCount", String.valueOf(found.size()));
        page.put("bannerImg", data.getString("banner"));
        page.put("list", page(found, r.get("page_no"), r.get("page_size"), 20));
        return Backend.ok("", page, r);
    }

    /** PDD goods need the user's PDD authorisation: code 100 with the authorisation links. */
    private static String pddAuthorization(Backend.Request r, JSONObject a) {
        JSONObject links = new JSONObject(true);
        links.put("url", "https://mobile.yangkeduo.example/auth?uid=" + a.getIntValue("uid"));
        links.put("schemalurl", "pinduoduo://com.xunmeng.pinduoduo/auth?uid=" + a.getIntValue("uid"));
        return Backend.answer(100, "分享拼多多商品需先授权拼多多账号", links, r.token());
    }

    /** ShareGoods/LeTaoGetShareTips: a ShareInfo for the goods of pro_arr_json, or for share_url. */
    private static String shareTips(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> goods = goodsOf(r.get("pro_arr_json"));
        if (goods.isEmpty() && !r.get("share_url").isEmpty()) {
            for (JSONObject g : objects(data.getJSONArray("goods"))) {
                if (g.getString("ItemUrl").equals(r.get("share_url"))) {
                    goods.add(g);
                }
            }
        }
        if (goods.isEmpty()) {
            return Backend.fail("请选择要分享的商品");
        }
        StringBuilder text = new StringBuilder();
        JSONArray images = new JSONArray();
        StringBuilder ids = new StringBuilder();
        for (JSONObject g : goods) {
            if (g.getIntValue("UserType") == 4 && !a.getBooleanValue("pdd_authorized")) {
                return pddAuthorization(r, a);
            }
            text.append(g.getString("ProductName")).append("\n原价￥").append(g.getString("OriginalPrice"))
                    .append("  券后价￥").append(g.getString("AfterCouponPrice")).append('\n');
            images.add(g.getString("PictUrl"));
            ids.append(ids.length() == 0 ? "" : ",").append(g.getString("ItemId"));
        }
        JSONObject first = goods.get(0);
        String url = "http://wap.example/letao/share?uid=" + a.getIntValue("uid") + "&ids=" + ids;
        if ("2".equals(a.getString("sharing_mode"))) {
            // 分享链接: the text carries the member's link to the goods
            text.append("下单链接：").append(url).append('\n');
        }
        JSONObject info = new JSONObject(true);
        info.put("IsRecorded", a.getString("sharing_recorded"));
        info.put("ItemUrl", first.getString("ItemUrl"));
        info.put("PictUrl", first.getString("PictUrl"));
        info.put("Info", first.getString("ProductName"));
        info.put("paste_content", text.toString().trim());
        info.put("share_content", text.toString().trim());
        info.put("share_images", images);
        info.put("share_tips", goods.size() == 1 ? first.getString("ProductName") : "精选好物" + goods.size() + "件");
        info.put("share_url", url);
        info.put("IsShareToMiniPro", "0");
        info.put("IsShowSharing_mode", "1");
        info.put("in_pro_arr_json", r.get("pro_arr_json"));
        info.put("in_share_url", r.get("share_url"));
        return Backend.ok("", info, r);
    }

    /** ShareGoods/SharingMode (Sharing_mode 1 pictures / 2 link, Isrecorded 1 = don't ask again): the member's share mode. */
    private static String sharingMode(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String mode = r.get("Sharing_mode");
        if (!"1".equals(mode) && !"2".equals(mode)) {
            return Backend.fail("请选择分享方式");
        }
        a.put("sharing_mode", mode);
        a.put("sharing_recorded", "1".equals(r.get("Isrecorded")) ? "1" : "0");
        return Backend.ok("", "", r);
    }

    /** ShareGoods/LeTaoGetShareImg (pro_json): the poster picture made for one goods row. */
    private static String shareImage(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> goods = goodsOf(r.get("pro_json"));
        if (goods.isEmpty()) {
            return Backend.fail("商品不存在");
        }
        return Backend.ok("", "http://img.example/letao/poster/" + a.getIntValue("uid") + "_"
                + goods.get(0).getString("ItemId") + ".png", r);
    }

    private static final String[][] TEMPLATES = {{"1", "简约"}, {"2", "清新"}, {"3", "商务"}};

    /** ShareGoods/LeTaoWeiDianShare: the store share page (LetaoStoreShareVO) with its templates. */
    private static String storeShare(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        JSONObject store = a.getJSONObject("store");
        String name = store.getString("store_name").isEmpty() ? a.getString("nickname") + "的微店" : store.getString("store_name");
        String url = "http://wap.example/letao/store?uid=" + a.getIntValue("uid");
        JSONObject vo = new JSONObject(true);
        vo.put("share_tips", name);
        vo.put("store_name", name);
        vo.put("share_url", url);
        vo.put("IsShareToMiniPro", "0");
        vo.put("avatar", store.getString("avatar"));
        vo.put("share_content", "我的微店开张啦，好物低价，快来逛逛！");
        JSONObject info = new JSONObject(true);
        info.put("XCXID", "gh_000000000000");
        info.put("ItemUrl", "pages/store/index?uid=" + a.getIntValue("uid"));
        info.put("Info", name);
        info.put("PictUrl", store.getString("avatar"));
        vo.put("ShareInfo", info);
        JSONArray templates = new JSONArray();
        for (String[] t : TEMPLATES) {
            JSONObject item = new JSONObject(true);
            item.put("tmpType", t[0]);
            item.put("tmp_name", t[1]);
            item.put("is_default", t[0].equals(a.getString("default_tmp")) ? 1 : 0);
            item.put("image_url", "http://img.example/letao/tmp" + t[0] + ".jpg");
            item.put("big_image_url", "http://img.example/letao/tmp" + t[0] + "_big.jpg");
            item.put("share_content", name + "：好物低价，快来逛逛！");
            item.put("paste_content", name + "（" + t[1] + "）" + url + "&tmp=" + t[0]);
            item.put("ItemUrl", "pages/store/index?uid=" + a.getIntValue("uid") + "&tmp=" + t[0]);
            item.put("share_url", url + "&tmp=" + t[0]);
            templates.add(item);
        }
        vo.put("tmpArr", templates);
        return Backend.ok("", vo, r);
    }

    /** ShareGoods/WeiDianUpdShareName (store_name): renames the store (at most 10 characters). */
    private static String shareName(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String name = r.get("store_name");
        if (name.isEmpty()) {
            return Backend.fail("请输入店铺名称");
        }
        if (name.length() > 10) {
            return Backend.fail("店铺名称不能超过10个字");
        }
        a.getJSONObject("store").put("store_name", name);
        return Backend.ok("修改成功", "", r);
    }

    /** ShareGoods/SetWeiDianDefaultTmp (tmpType): the template the store share starts with. */
    private static String defaultTemplate(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        for (String[] t : TEMPLATES) {
            if (t[0].equals(r.get("tmpType"))) {
                a.put("default_tmp", t[0]);
                return Backend.ok("设置成功", "", r);
            }
        }
        return Backend.fail("模板不存在");
    }

    private static JSONObject optimization(JSONObject g) {
        JSONObject vo = new JSONObject(true);
        for (String k : new String[]{"ItemId", "ItemUrl", "PictUrl", "ProductName", "AfterCouponPrice", "OriginalPrice",
                "SaleCount", "Profit", "DisCountInfo", "EndTime", "UserType"}) {
            vo.put(k, g.get(k));
        }
        vo.put("OriginalUrl", g.getString("ItemUrl"));
        vo.put("Coupon", g.getString("Counpon"));
        return vo;
    }

    /**
     * GoodsQuery/GetGoodDetail (url): a GoodDetailTbVO of the library goods with that ItemUrl. Buying
     * through one's own rebate link saves the coupon and earns the profit back: ShortBuyMoney.
     */
    private static String goodDetail(Backend.Request r) {
        JSONObject g = goodByUrl(r.get("url"));
        if (g == null) {
            return Backend.fail("商品已下架");
        }
        JSONObject detail = new JSONObject(true);
        for (String k : new String[]{"ItemId", "ItemUrl", "ProductName", "AfterCouponPrice", "OriginalPrice", "SaleCount",
                "Profit", "UserType", "SmallImages", "detailInfo"}) {
            detail.put(k, g.get(k));
        }
        detail.put("Coupon", g.getString("Counpon"));
        detail.put("ShortBuyMoney", money(new BigDecimal(g.getString("Counpon")).add(new BigDecimal(g.getString("Profit")))));
        detail.put("CouponValidInfo", "有效期至" + g.getString("EndTime"));
        detail.put("ProfitTopTxt", "预估收益");
        detail.put("ProfitBottomTxt", "￥" + g.getString("Profit"));
        JSONObject shop = new JSONObject(true);
        shop.put("ShopName", g.getString("ShopName"));
        shop.put("ShopPicUrl", "http://img.example/letao/shop_" + g.getString("source") + ".jpg");
        shop.put("ShopUrl", "http://wap.example/shop?source=" + g.getString("source"));
        // The shop's own scores (data "shops", by name), each with its level: 高 from 4.8, 中 from 4.6, else 低.
        JSONObject scores = data.getJSONObject("shops").getJSONObject(g.getString("ShopName"));
        for (String[] score : new String[][]{{"descScore", "dsrPercen"}, {"shipScore", "shipPercent"},
                {"serviceScore", "servicePercent"}}) {
            double value = scores.getDoubleValue(score[0]);
            shop.put(score[0], scores.getString(score[0]));
            shop.put(score[1], value >= 4.8 ? "高" : value >= 4.6 ? "中" : "低");
        }
        for (String color : new String[]{"dsrPercenColor", "shipPercentColor", "servicePercentColor"}) {
            shop.put(color, "#f74e00");
        }
        for (String color : new String[]{"dsrPercenBackColor", "shipPercentBackColor", "servicePercentBackColor"}) {
            shop.put(color, "#fff1eb");
        }
        JSONArray recommend = new JSONArray();
        JSONArray guess = new JSONArray();
        for (JSONObject other : objects(data.getJSONArray("goods"))) {
            if (other == g) {
                continue;
            }
            if (other.getString("source").equals(g.getString("source"))) {
                recommend.add(optimization(other));
            } else if (guess.size() < 4) {
                guess.add(optimization(other));
            }
        }
        JSONObject vo = new JSONObject(true);
        vo.put("GoodDetail", detail);
        vo.put("shopdetail", shop);
        vo.put("RecommendGoodsList", recommend);
        vo.put("GuessLikeList", guess);
        return Backend.ok("", vo, r);
    }

    /**
     * JDSource/GetJDOrPDDRebateUrl (sourceType jd / pdd / jx, itemId): the rebate link of the user.
     * Refused with code -1, the code letaostore's UrlTransformUtil shows the message for.
     */
    private static String rebateUrl(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        JSONObject g = goodByItemId(r.get("itemId"));
        String source = r.get("sourceType");
        if (g == null || !source.equals(g.getString("source"))) {
            return Backend.answer(-1, "商品不存在", "", "");
        }
        int uid = a.getIntValue("uid");
        JSONObject links = new JSONObject(true);
        if ("pdd".equals(source)) {
            if (!a.getBooleanValue("pdd_authorized")) {
                return pddAuthorization(r, a);
            }
            links.put("url", g.getString("ItemUrl") + "&pid=" + uid);
            links.put("schemalurl", "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id="
                    + g.getString("ItemId") + "&pid=" + uid);
        } else if ("jx".equals(source)) {
            links.put("url", "https://union-click.jd.example/jx?e=" + uid + "&sku=" + g.getString("ItemId"));
            links.put("schemalurl", "openjdpingou://virtual?params=" + g.getString("ItemId"));
        } else {
            links.put("url", "https://union-click.jd.example/jdc?e=" + uid + "&sku=" + g.getString("ItemId"));
            links.put("schemalurl", "");
        }
        return Backend.ok("", links, r);
    }

    // ---- promotion results and orders ------------------------------------------------------

    private static final String[][] STATUS = {{"12", "已付款"}, {"14", "已收货"}, {"3", "已结算"}, {"13", "已失效"}};

    private static boolean valid(JSONObject order) {
        return !"13".equals(order.getString("TaoBaoOrderStatus"));
    }

    private static BigDecimal sum(List<JSONObject> orders, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject o : orders) {
            total = total.add(new BigDecimal(o.getString(field)));
        }
        return total;
    }

    /** The valid orders of a source (all sources when null) created on a day or in a month (a prefix). */
    private static List<JSONObject> validOrders(JSONObject a, String source, String timePrefix) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : objects(a.getJSONArray("orders"))) {
            if (valid(o) && (source == null || source.equals(o.getString("source")))
                    && o.getString("CreateTime").startsWith(timePrefix)) {
                list.add(o);
            }
        }
        return list;
    }

    private static List<JSONObject> settled(List<JSONObject> orders) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) {
            if (!"12".equals(o.getString("TaoBaoOrderStatus"))) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * ReportCenter/PromotionEffect: balance, this and last month's estimates per source (commission
     * of valid orders), today's and yesterday's paid orders with their estimated commission and the
     * commission of the received or settled ones, and other income of today and this month.
     */
    private static String promotionEffect(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        JSONObject vo = new JSONObject(true);
        vo.put("AvailableCash", a.getString("balance"));
        vo.put("IsStore", 1);
        String[][] sources = {{"tb", ""}, {"pdd", "Pdd"}, {"jd", "Jd"}};
        for (String[] s : sources) {
            vo.put(s[1] + "EstimatedIncomeThisMonth", money(sum(validOrders(a, s[0], month(0)), "PreFree")));
            vo.put(s[1] + "EstimatedIncomeLastMonth", money(sum(validOrders(a, s[0], month(1)), "PreFree")));
            vo.put(s[1] + "ThisMonthText", "本月预估收益，次月25日结算");
            vo.put(s[1] + "LastMonthText", "上月预估收益，本月25日结算");
            for (String[] day : new String[][]{{"Today", today(0)}, {"Yesterday", today(1)}}) {
                List<JSONObject> orders = validOrders(a, s[0], day[1]);
                vo.put(s[1] + "Payment" + day[0] + "Count", String.valueOf(orders.size()));
                vo.put(s[1] + "EstimatedIncome" + day[0], money(sum(orders, "PreFree")));
                vo.put(s[1] + "EstimatedEffect" + day[0], money(sum(settled(orders), "PreFree")));
            }
        }
        for (String[] day : new String[][]{{"MyDayDetail", today(0)}, {"MyMonthDetail", month(0)}}) {
            List<JSONObject> orders = validOrders(a, null, day[1]);
            JSONObject detail = new JSONObject(true);
            detail.put("PaymentNum", String.valueOf(orders.size()));
            detail.put("ConfirmGoodsNum", String.valueOf(settled(orders).size()));
            detail.put("CommissionMoney", money(sum(settled(orders), "PreFree")));
            vo.put(day[0], detail);
        }
        vo.put("SmallPromoteText", "收益以实际结算为准，结算后可提现");
        JSONObject buttons = new JSONObject(true);
        buttons.put("buttontxt", "提现");
        buttons.put("buttonmsg", "");
        buttons.put("buttoncode", "1");
        vo.put("ButtonList", buttons);
        BigDecimal dayMoney = BigDecimal.ZERO;
        BigDecimal monthMoney = BigDecimal.ZERO;
        for (JSONObject income : objects(a.getJSONArray("other_income"))) {
            BigDecimal value = new BigDecimal(income.getString("Moeny"));
            if (income.getString("time").startsWith(today(0))) {
                dayMoney = dayMoney.add(value);
            }
            if (income.getString("time").startsWith(month(0))) {
                monthMoney = monthMoney.add(value);
            }
        }
        JSONObject other = new JSONObject(true);
        other.put("DayText", "今日");
        other.put("DayMoney", money(dayMoney));
        other.put("MonthText", "本月");
        other.put("MonthMoney", money(monthMoney));
        other.put("Remark", "其它收益包括拉新奖励、活动奖励等，与推广收益一同结算");
        vo.put("OtherIncome", other);
        return Backend.ok("", vo, r);
    }

    /**
     * ReportCenter/WeiDianIndex (the partner centre's store section, a LetaoStoreHomeVO): this month's
     * estimated income, today's valid orders and the ad banner.
     */
    private static String storeHome(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        JSONObject vo = new JSONObject(true);
        vo.put("profit", money(sum(validOrders(a, null, month(0)), "PreFree")));
        vo.put("order_count", String.valueOf(validOrders(a, null, today(0)).size()));
        vo.put("IsShowLaXin", "0");
        vo.put("bottom_ads", data.getJSONArray("bottom_ads"));
        return Backend.ok("", vo, r);
    }

    /**
     * ReportCenterNew/GetOrderList (orders since NEW_ORDERS_SINCE) and ReportCenter/GetOrderList
     * (history). order_status: 1 all, 2 valid, 3 invalid, 4 paid, 5 settled, 6 received. Also
     * source_type, search_order (+ order_time "yyyy-MM-dd+HH:mm:ss"), isDayAndMonth 1 day / 2 month
     * with dayAndMonthTime, page_no (10 a page). A search answers with a message for the dialog.
     */
    private static String orders(Backend.Request r, boolean history) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String status = r.get("order_status");
        String search = r.get("search_order");
        String time = r.get("dayAndMonthTime");
        String timeType = r.get("isDayAndMonth");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : objects(a.getJSONArray("orders"))) {
            String created = o.getString("CreateTime");
            if (history != created.compareTo(NEW_ORDERS_SINCE) < 0) {
                continue;
            }
            if (!r.get("source_type").equals(o.getString("source"))) {
                continue;
            }
            String code = o.getString("TaoBaoOrderStatus");
            boolean wanted;
            switch (status) {
                case "2": wanted = valid(o); break;
                case "3": wanted = !valid(o); break;
                case "4": wanted = "12".equals(code); break;
                case "5": wanted = "3".equals(code); break;
                case "6": wanted = "14".equals(code); break;
                default: wanted = true; break;
            }
            if (!wanted) {
                continue;
            }
            if (!search.isEmpty() && !search.equals(o.getString("OrderCode"))) {
                continue;
            }
            if (("1".equals(timeType) && time.length() == 10 || "2".equals(timeType) && time.length() == 7)
                    && !created.startsWith(time)) {
                continue;
            }
            found.add(o);
        }
        found.sort((x, y) -> y.getString("CreateTime").compareTo(x.getString("CreateTime")));
        JSONArray list = new JSONArray();
        for (JSONObject o : page(found, r.get("page_no"), "10", 10)) {
            JSONObject row = JSON.parseObject(o.toJSONString());
            row.remove("source");
            for (String[] s : STATUS) {
                if (s[0].equals(o.getString("TaoBaoOrderStatus"))) {
                    row.put("OrderStatus", s[1]);
                }
            }
            boolean settled = "3".equals(o.getString("TaoBaoOrderStatus"));
            row.put("SettlementPreFree", settled ? o.getString("PreFree") : "0.00");
            row.put("SettlementMoney", settled ? o.getString("PayMoney") : "0.00");
            list.add(row);
        }
        JSONObject message = new JSONObject(true);
        message.put("IsVisble", search.isEmpty() ? 0 : 1);
        message.put("IsSuccess", found.isEmpty() ? 0 : 1);
        message.put("MessageTitle", search.isEmpty() ? "" : found.isEmpty() ? "未查到订单" : "查询成功");
        message.put("MessageContent", search.isEmpty() ? "" : found.isEmpty()
                ? "未查到订单" + search + "，请核对订单编号或稍后再试" : "订单" + search + "已找到");
        JSONObject vo = new JSONObject(true);
        vo.put("totalCount", String.valueOf(found.size()));
        vo.put("list", list);
        vo.put("messageData", message);
        return Backend.ok("", vo, r);
    }

    /** ReportCenter/GetOtherIncomeList (pageNo, pageSize): other income, newest first. */
    private static String otherIncome(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject income : objects(a.getJSONArray("other_income"))) {
            JSONObject row = new JSONObject(true);
            row.put("Project", income.getString("Project"));
            row.put("ShowTime", income.getString("time"));
            row.put("Moeny", income.getString("Moeny"));
            row.put("Remark", income.getString("Remark"));
            rows.add(row);
        }
        rows.sort((x, y) -> y.getString("ShowTime").compareTo(x.getString("ShowTime")));
        return Backend.ok("", page(rows, r.get("pageNo"), r.get("pageSize"), 10), r);
    }

    private static final String[][] MONEY_TYPES = {{"", "全部"}, {"1", "推广收益"}, {"2", "提现"}, {"3", "其它收益"}};

    /** DrawMoney/GetPromotionMoneyView: total income, balance and the money types (LetaoStoreFundTypeVO). */
    private static String moneyView(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        BigDecimal income = BigDecimal.ZERO;
        for (JSONObject log : objects(a.getJSONArray("fund_log"))) {
            if (!log.getString("money").startsWith("-")) {
                income = income.add(new BigDecimal(log.getString("money")).abs());
            }
        }
        JSONArray types = new JSONArray();
        for (String[] t : MONEY_TYPES) {
            JSONObject type = new JSONObject(true);
            type.put("key", t[0]);
            type.put("value", t[1]);
            types.add(type);
        }
        JSONObject vo = new JSONObject(true);
        vo.put("allInputMoney", money(income));
        vo.put("nowMoney", a.getString("balance"));
        vo.put("moneyTypes", types);
        return Backend.ok("", vo, r);
    }

    /**
     * MyExtensionDetail/GetIncome (MyFragment's 累计/今日/本月收益, a MyPromotionVO): the income of the fund
     * log in all, today and this month, and a row (List) for each money type that has income.
     */
    private static String income(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        JSONObject vo = income(a, "");
        JSONArray rows = new JSONArray();
        for (String[] t : MONEY_TYPES) {
            JSONObject row = income(a, t[0]);
            if (!t[0].isEmpty() && !"0.00".equals(row.getString("TotalIncome"))) {
                row.put("Project", t[1]);
                rows.add(row);
            }
        }
        vo.put("List", rows);
        return Backend.ok("", vo, r);
    }

    /** Income (fund log entries that add money) of a money type ("" all) in all, today and this month. */
    private static JSONObject income(JSONObject a, String moneyType) {
        String[] names = {"TotalIncome", "TodayIncome", "MonthIncome"};
        String[] times = {"", today(0), month(0)};
        BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JSONObject log : objects(a.getJSONArray("fund_log"))) {
            if (log.getString("money").startsWith("-") || !log.getString("moneyType").startsWith(moneyType)) {
                continue;
            }
            for (int i = 0; i < times.length; i++) {
                if (log.getString("time").startsWith(times[i])) {
                    sums[i] = sums[i].add(new BigDecimal(log.getString("money")));
                }
            }
        }
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < names.length; i++) {
            o.put(names[i], money(sums[i]));
        }
        return o;
    }

    /**
     * DrawMoney/GetPromotionMoneyLog: DetailType 1 income / 2 expense, moneyType (a key of
     * MONEY_TYPES), moneyTime (a day), searchKey (in name, remark or order code); index and size page it.
     */
    private static String moneyLog(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String detailType = r.get("DetailType");
        String search = r.get("searchKey");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject log : objects(a.getJSONArray("fund_log"))) {
            boolean expense = log.getString("money").startsWith("-");
            if ("1".equals(detailType) && expense || "2".equals(detailType) && !expense) {
                continue;
            }
            if (!r.get("moneyType").isEmpty() && !r.get("moneyType").equals(log.getString("moneyType"))) {
                continue;
            }
            if (!log.getString("time").startsWith(r.get("moneyTime"))) {
                continue;
            }
            if (!search.isEmpty() && !(log.getString("name") + "\n" + log.getString("remark") + "\n"
                    + log.getString("ordercode")).contains(search)) {
                continue;
            }
            JSONObject row = JSON.parseObject(log.toJSONString());
            row.remove("time");
            row.put("datetime", log.getString("time"));
            row.put("moneytype", expense ? 2 : 1);
            row.put("MoneyId", log.getString("id"));
            rows.add(row);
        }
        rows.sort((x, y) -> y.getString("datetime").compareTo(x.getString("datetime")));
        return Backend.ok("", page(rows, r.get("index"), r.get("size"), 20), r);
    }

    private static final String[][] DRAW_STATUS = {{"0", "待审核"}, {"1", "审核通过"}, {"2", "审核不通过"}};

    /** DrawMoney/DrawCashHistory (index, DrawCashStatus 0 waiting / 1 passed / 2 refused, "" all): 10 a page. */
    private static String drawHistory(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject w : objects(a.getJSONArray("withdrawals"))) {
            if (!r.get("DrawCashStatus").isEmpty() && !r.get("DrawCashStatus").equals(w.getString("status"))) {
                continue;
            }
            JSONObject row = JSON.parseObject(w.toJSONString());
            row.remove("status");
            row.remove("time");
            row.put("ApplyTime", w.getString("time"));
            for (String[] s : DRAW_STATUS) {
                if (s[0].equals(w.getString("status"))) {
                    row.put("DrawStatus", s[1]);
                }
            }
            rows.add(row);
        }
        rows.sort((x, y) -> y.getString("ApplyTime").compareTo(x.getString("ApplyTime")));
        return Backend.ok("", page(rows, r.get("index"), "10", 10), r);
    }

    // ---- withdrawal --------------------------------------------------------------------------

    private static String masked(String account) {
        if (account.length() <= 7) {
            return account;
        }
        return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }

    /** The account set for a withdrawal type: "1" Alipay, "2" bank card. */
    private static String accountOf(JSONObject a, String tab) {
        return "1".equals(tab) ? a.getString("alipay") : "2".equals(tab) ? a.getString("bank") : "";
    }

    /**
     * DrawMoneyNew/PartnerDrawMoney (TixianTab picks the method): balance, limits, the two methods
     * with their accounts, and the contract link once the user has signed (empty before).
     */
    private static String cashInfo(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        if ("1".equals(r.get("TixianTab")) || "2".equals(r.get("TixianTab"))) {
            a.put("tab", r.get("TixianTab"));
        }
        JSONObject cash = data.getJSONObject("cash");
        JSONArray cards = new JSONArray();
        for (String[] method : new String[][]{{"1", "支付宝"}, {"2", "银行卡"}}) {
            String account = accountOf(a, method[0]);
            JSONObject card = new JSONObject(true);
            card.put("Type", method[0]);
            card.put("Account", account);
            card.put("IsCheck", method[0].equals(a.getString("tab")) ? "1" : "0");
            card.put("simpleAccount", account.isEmpty() ? method[1] : method[1] + "(" + masked(account) + ")");
            cards.add(card);
        }
        String idCard = a.getString("id_card");
        JSONObject vo = new JSONObject(true);
        vo.put("cards", cards);
        vo.put("Mobile", a.getString("phone"));
        vo.put("UserSignUrl", a.getBooleanValue("signed") ? cash.getString("contract_url") : "");
        vo.put("Attention", cash.getString("Attention"));
        vo.put("MinMoney", cash.getString("MinMoney"));
        vo.put("MaxMoney", cash.getString("MaxMoney"));
        vo.put("realName", a.getString("real_name"));
        vo.put("idCard", idCard);
        vo.put("idCardPwd", idCard.length() < 8 ? idCard : idCard.substring(0, 4) + "**********" + idCard.substring(idCard.length() - 4));
        vo.put("TixianTab", a.getString("tab"));
        vo.put("AccountBalance", a.getString("balance"));
        return Backend.ok("", vo, r);
    }

    /** DrawMoney/PartnerMobileCode (mobile, type 1 withdraw / 2 account / 3 real name): sends an SMS code. */
    private static String mobileCode(Backend.Request r) {
        if (account(r) == null) {
            return Backend.notSignedIn();
        }
        String phone = r.get("mobile");
        if (!Backend.isPhone(phone)) {
            return Backend.fail("请输入正确的手机号");
        }
        Backend.sendSms(phone);
        return Backend.ok("验证码已发送", "", r);
    }

    /**
     * DrawMoneyNew/SettingCardInfo (TiXianTab 1 Alipay / 2 bank card, accountNum, mobile, code): the
     * SMS code must be the one sent to the user's own phone.
     */
    private static String settingCard(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String tab = r.get("TiXianTab");
        String number = r.get("accountNum");
        if ("1".equals(tab)) {
            if (!Backend.isPhone(number) && !number.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Backend.fail("请输入正确的支付宝账号");
            }
        } else if ("2".equals(tab)) {
            if (!number.matches("\\d{16,19}")) {
                return Backend.fail("请输入正确的银行卡号");
            }
        } else {
            return Backend.fail("请选择提现方式");
        }
        if (!a.getString("phone").equals(r.get("mobile")) || !Backend.takeSmsCode(r.get("mobile"), r.get("code"))) {
            return Backend.fail("验证码错误");
        }
        a.put("1".equals(tab) ? "alipay" : "bank", number);
        return Backend.ok("设置成功", "", r);
    }

    /** The amount a withdrawal may take, or the reason it may not (a failure answer). */
    private static Object checkDraw(JSONObject a, String amount, String tab, String account) {
        JSONObject cash = data.getJSONObject("cash");
        if (!a.getBooleanValue("signed")) {
            return Backend.fail("请先完成实名认证和签约");
        }
        if (accountOf(a, tab).isEmpty()) {
            return Backend.fail("请设置提现信息");
        }
        if (!accountOf(a, tab).equals(account)) {
            return Backend.fail("提现账号已变更，请重新提交");
        }
        BigDecimal money = decimal(amount);
        if (money == null || money.signum() <= 0 || money.scale() > 2) {
            return Backend.fail("请输入正确的提现金额");
        }
        if (money.compareTo(new BigDecimal(cash.getString("MinMoney"))) < 0) {
            return Backend.fail("提现金额不可小于" + cash.getString("MinMoney"));
        }
        if (money.compareTo(new BigDecimal(cash.getString("MaxMoney"))) > 0) {
            return Backend.fail("提现金额不可大于" + cash.getString("MaxMoney"));
        }
        if (money.compareTo(new BigDecimal(a.getString("balance"))) > 0) {
            return Backend.fail("提现金额大于可提现金额");
        }
        return money;
    }

    private static BigDecimal fee(BigDecimal money) {
        return money.multiply(data.getJSONObject("cash").getBigDecimal("fee_rate")).setScale(2, RoundingMode.HALF_UP);
    }

    /** DrawMoneyNew/ConfirmDrawMoney (DrawMoney, TixianTab, bankInfoId): checks and prices a withdrawal. */
    private static String confirmDraw(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String tab = r.get("TixianTab");
        Object checked = checkDraw(a, r.get("DrawMoney"), tab, r.get("bankInfoId"));
        if (!(checked instanceof BigDecimal)) {
            return (String) checked;
        }
        BigDecimal money = (BigDecimal) checked;
        BigDecimal fee = fee(money);
        JSONObject vo = new JSONObject(true);
        vo.put("ApplyMoney", money(money));
        vo.put("TaxMoney", money(fee));
        vo.put("AfterTaxMoney", money(money.subtract(fee)));
        vo.put("Mobile", a.getString("phone"));
        vo.put("BankCardId", "");
        vo.put("remark", "服务费按提现金额的" + data.getJSONObject("cash").getBigDecimal("fee_rate").movePointRight(2)
                .stripTrailingZeros().toPlainString() + "%收取");
        vo.put("IsVerifyCode", "1");
        vo.put("HelpH5Url", data.getJSONObject("cash").getString("help_url"));
        vo.put("SettleAccountHidden", accountOf(a, tab));
        vo.put("SettleAccount", masked(accountOf(a, tab)));
        vo.put("TixianTab", tab);
        return Backend.ok("", vo, r);
    }

    /**
     * DrawMoneyNew/PartnerCheckMobileCode (money, code, TixianTab, bankInfoId): checks again, takes
     * the SMS code sent to the user's phone, then takes the amount from the balance and records the
     * withdrawal (waiting for review) and its fund-log entry.
     */
    private static String draw(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String tab = r.get("TixianTab");
        Object checked = checkDraw(a, r.get("money"), tab, r.get("bankInfoId"));
        if (!(checked instanceof BigDecimal)) {
            return (String) checked;
        }
        if (!Backend.takeSmsCode(a.getString("phone"), r.get("code"))) {
            return Backend.fail("验证码错误");
        }
        BigDecimal money = (BigDecimal) checked;
        BigDecimal fee = fee(money);
        BigDecimal balance = new BigDecimal(a.getString("balance")).subtract(money);
        a.put("balance", money(balance));
        String now = format(new Date());
        String orderNo = "TX" + now.replaceAll("\\D", "") + a.getIntValue("uid");
        String method = "1".equals(tab) ? "支付宝" : "银行卡";
        JSONObject withdrawal = new JSONObject(true);
        withdrawal.put("OrderNo", orderNo);
        withdrawal.put("time", now);
        withdrawal.put("Remark", "提现到" + method + masked(accountOf(a, tab)));
        withdrawal.put("status", "0");
        withdrawal.put("ApplyMoney", money(money));
        withdrawal.put("TAX", money(fee));
        withdrawal.put("UpgradeMoney", "0.00");
        withdrawal.put("AfterTax", money(money.subtract(fee)));
        withdrawal.put("feemoney", money(fee));
        withdrawal.put("CheckImg", new JSONArray());
        a.getJSONArray("withdrawals").add(withdrawal);
        JSONObject log = new JSONObject(true);
        log.put("id", String.valueOf(a.getJSONArray("fund_log").size() + 1));
        log.put("name", "提现");
        log.put("moneyType", "2");
        log.put("money", "-" + money(money));
        log.put("time", now);
        log.put("remark", "提现到" + method);
        log.put("ordercode", orderNo);
        log.put("title", "提现");
        log.put("toCardMethText", method);
        log.put("applyMoeny", money(money));
        log.put("taxMoeny", money(fee));
        log.put("realMoeny", money(money.subtract(fee)));
        log.put("StatusText", "待审核");
        a.getJSONArray("fund_log").add(log);
        JSONObject vo = new JSONObject(true);
        vo.put("balance", money(balance));
        vo.put("drawMoney", money(money));
        vo.put("realMoney", money(money.subtract(fee)));
        vo.put("remark", "预计1-3个工作日到账");
        vo.put("tips", "提现申请已提交");
        return Backend.ok("提现申请已提交", vo, r);
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** An 18-character resident ID with its check character. */
    private static boolean idCardOk(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static JSONObject registered(String idCard) {
        for (JSONObject entry : objects(data.getJSONArray("id_registry"))) {
            if (entry.getString("idcard").equalsIgnoreCase(idCard)) {
                return entry;
            }
        }
        return null;
    }

    /** Signs the contract: the identity is bound to the user, and the withdrawal screen gets its contract link. */
    private static String sign(Backend.Request r, JSONObject a, String name, String idCard, String mobile) {
        JSONObject entry = registered(idCard);
        if (entry == null) {
            entry = new JSONObject(true);
            entry.put("idcard", idCard.toUpperCase(Locale.ROOT));
            data.getJSONArray("id_registry").add(entry);
        }
        entry.put("name", name);
        entry.put("mobile", mobile);
        entry.put("uid", a.getIntValue("uid"));
        a.put("real_name", name);
        a.put("id_card", idCard.toUpperCase(Locale.ROOT));
        a.put("signed", true);
        return Backend.ok("签约成功", data.getJSONObject("cash").getString("sign_url"), r);
    }

    /**
     * The page at cash.sign_url, which LetaoGetCashInfoPerfectActivity opens in WebsiteActivity once the
     * contract is signed. Its button sends WebsiteActivity's Js://back alert: the page closes with
     * RESULT_OK, and so does the screen that opened it.
     */
    private static String signPage(Backend.Request r) {
        return Backend.PAGE + "<html><head><meta charset=\"utf-8\"><title>签约成功</title></head><body>"
                + "<h3>签约成功</h3><p>实名认证和提现签约已完成，现在可以提现了。</p>"
                + "<button onclick=\"alert('Js://back?refresh=1')\">完成</button></body></html>";
    }

    /**
     * The file at cash.contract_url, which 查看协议 opens in PdfActivity: a one-page PDF of the contract's
     * lines (cash.contract), set in the PDF's predefined Chinese font (STSong-Light, UniGB-UCS2-H).
     */
    private static byte[] contract(Backend.Request r) {
        JSONObject cash = data.getJSONObject("cash");
        if (!("http://wap.example" + r.path).equals(cash.getString("contract_url"))) {
            return null;
        }
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 18 TL 60 780 Td");
        for (Object line : cash.getJSONArray("contract")) {
            StringBuilder hex = new StringBuilder();
            for (char c : line.toString().toCharArray()) {
                hex.append(String.format(Locale.ROOT, "%04X", (int) c));
            }
            text.append(" <").append(hex).append("> Tj T*");
        }
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe)"
                + " /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R /DW 1000 /W [1 95 500] >>",
            "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0"
                + " /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** Name and ID card checks shared by the signing requests; null when they pass. */
    private static String identityError(String name, String idCard) {
        if (name.isEmpty()) {
            return "请输入身份证上的姓名";
        }
        if (!idCardOk(idCard)) {
            return "请输入正确的身份证号";
        }
        JSONObject entry = registered(idCard);
        if (entry != null && !entry.getString("name").equals(name)) {
            return "姓名与身份证号不一致";
        }
        return null;
    }

    /**
     * DrawMoneyNew/UserSig (code, name, idcard): real name and contract before the first withdrawal.
     * Code 2: the identity is bound to another account (UserSignReplay moves it here). Code 3: the
     * identity was registered with another phone, which has to confirm by SMS (UserSigNewMobile).
     */
    private static String userSig(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String name = r.get("name");
        String idCard = r.get("idcard");
        if (!Backend.takeSmsCode(a.getString("phone"), r.get("code"))) {
            return Backend.fail("验证码错误");
        }
        String error = identityError(name, idCard);
        if (error != null) {
            return Backend.fail(error);
        }
        JSONObject entry = registered(idCard);
        if (entry != null && entry.getIntValue("uid") != 0 && entry.getIntValue("uid") != a.getIntValue("uid")) {
            return Backend.answer(2, "该身份信息已在其他账号签约，是否确认使用该身份信息在本账号签约？", "", r.token());
        }
        if (entry != null && !a.getString("phone").equals(entry.getString("mobile"))) {
            return Backend.answer(3, "该身份证已绑定手机号" + masked(entry.getString("mobile"))
                    + "，请输入该身份证办理的手机号并验证", "", r.token());
        }
        return sign(r, a, name, idCard, a.getString("phone"));
    }

    /** DrawMoneyNew/UserSignReplay (name, idcard): confirms moving an identity signed on another account. */
    private static String userSignReplay(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String error = identityError(r.get("name"), r.get("idcard"));
        if (error != null) {
            return Backend.fail(error);
        }
        JSONObject entry = registered(r.get("idcard"));
        String mobile = entry == null ? a.getString("phone") : entry.getString("mobile");
        for (JSONObject other : accounts.values()) {
            if (other != a && r.get("idcard").equalsIgnoreCase(other.getString("id_card"))) {
                other.put("signed", false);
                other.put("real_name", "");
                other.put("id_card", "");
            }
        }
        return sign(r, a, r.get("name"), r.get("idcard"), mobile);
    }

    /** DrawMoneyNew/UserSigNewMobile (code, name, idcard, mobile): the identity's own phone confirms by SMS. */
    private static String userSigNewMobile(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String error = identityError(r.get("name"), r.get("idcard"));
        if (error != null) {
            return Backend.fail(error);
        }
        JSONObject entry = registered(r.get("idcard"));
        String mobile = r.get("mobile");
        if (entry != null && !mobile.equals(entry.getString("mobile"))) {
            return Backend.fail("手机号与身份证登记的手机号不一致");
        }
        if (!Backend.takeSmsCode(mobile, r.get("code"))) {
            return Backend.fail("验证码错误");
        }
        return sign(r, a, r.get("name"), r.get("idcard"), mobile);
    }

    // ---- direct-link tool --------------------------------------------------------------------

    private static JSONObject partner(String number) {
        for (JSONObject p : objects(data.getJSONArray("partners"))) {
            if (p.getString("MemberMobile").equals(number)) {
                return p;
            }
        }
        return null;
    }

    /** The store (letao.json stores) that the user's current partner belongs to, or null. */
    private static JSONObject parentStore(JSONObject account) {
        JSONObject p = partner(String.valueOf(account.getString("current_member")));
        return p == null ? null : data.getJSONObject("stores").getJSONObject(p.getString("StoreUserName"));
    }

    /** MyInfo/my_store (lat, lng): the user's store (Store bean) with its distance from lat/lng in km. */
    private static String parentStore(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        JSONObject store = parentStore(a);
        if (store == null) {
            return Backend.fail("您还没有所属门店");
        }
        store = (JSONObject) store.clone();
        try {
            double km = MyEndpoints.km(Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lng")), store);
            store.put("distance", String.format(Locale.ROOT, "%.1fkm", km));
        } catch (NumberFormatException e) {
            store.put("distance", "");
        }
        return Backend.ok("", store, r);
    }

    /** MyInfo/my_StoreHotGoods: the catalogue's five best sellers (ProductOptimizationVO) for a user with a store. */
    private static String storeHotGoods(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> goods = parentStore(a) == null ? new ArrayList<>() : objects(data.getJSONArray("goods"));
        goods.sort(Comparator.comparingLong((JSONObject g) -> g.getLongValue("SaleCount")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : goods.subList(0, Math.min(5, goods.size()))) {
            JSONObject row = new JSONObject(true);
            for (String field : new String[]{"ItemId", "ItemUrl", "PictUrl", "ProductName", "AfterCouponPrice",
                    "OriginalPrice", "SaleCount", "Profit", "EndTime", "UserType"}) {
                row.put(field, g.get(field));
            }
            row.put("Coupon", g.getString("Counpon"));
            rows.add(row);
        }
        return Backend.ok("", rows, r);
    }

    /** A tool goods row (ToolsGoodsVO) with the share text carrying the current partner's link. */
    private static JSONObject toolRow(JSONObject g, String member) {
        JSONObject row = new JSONObject(true);
        row.put("ItemId", g.getString("ItemId"));
        row.put("UserType", g.getIntValue("UserType"));
        row.put("ProductName", g.getString("ProductName"));
        row.put("Coupon", g.getString("Counpon"));
        row.put("AfterCouponPrice", g.getString("AfterCouponPrice"));
        row.put("OriginalPrice", g.getString("OriginalPrice"));
        row.put("ShowImage", g.getString("PictUrl"));
        row.put("Profit", g.getString("Profit"));
        row.put("ShareImage", g.getString("PictUrl"));
        String link = "http://wap.example/t/" + member + "/" + g.getString("ItemId");
        row.put("ShareText", g.getString("ProductName") + "\n原价￥" + g.getString("OriginalPrice") + "，券后价￥"
                + g.getString("AfterCouponPrice") + "\n" + link);
        JSONObject info = new JSONObject(true);
        info.put("XCXID", "gh_000000000000");
        info.put("ItemUrl", "pages/goods/detail?id=" + g.getString("ItemId") + "&m=" + member);
        info.put("Info", g.getString("ProductName"));
        info.put("PictUrl", g.getString("PictUrl"));
        row.put("ShareInfo", info);
        return row;
    }

    /**
     * RebateUrlTool/GetGoodsList (page_no, 10 a page). category 1: featured goods of a tag (zjhot,
     * jd_rx, jd_pp, jd_bt, pdd_de), or with searchkey the library goods whose name has it;
     * category 2: my promotion list. Answers a ToolsHomeVO with the current partner.
     */
    private static String toolGoods(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String member = a.getString("current_member");
        List<JSONObject> rows = new ArrayList<>();
        if ("2".equals(r.get("category"))) {
            for (JSONObject item : objects(a.getJSONArray("promotion_list"))) {
                JSONObject g = good(item.getString("ItemId"), item.getIntValue("UserType"));
                if (g != null) {
                    rows.add(toolRow(g, member));
                }
            }
        } else if (!r.get("searchkey").isEmpty()) {
            for (JSONObject g : objects(data.getJSONArray("goods"))) {
                if (g.getString("ProductName").contains(r.get("searchkey"))) {
                    rows.add(toolRow(g, member));
                }
            }
        } else {
            String tag = r.get("tag").isEmpty() ? "zjhot" : r.get("tag");
            for (JSONObject item : objects(data.getJSONArray("tool_goods"))) {
                JSONObject g = good(item.getString("ItemId"), item.getIntValue("UserType"));
                if (g != null && tag.equals(item.getString("tag"))) {
                    rows.add(toolRow(g, member));
                }
            }
        }
        JSONObject p = partner(member);
        JSONObject vo = new JSONObject(true);
        vo.put("TotalCount", String.valueOf(rows.size()));
        vo.put("CurrentMember", member);
        vo.put("BelongStoreUserName", p == null ? "" : p.getString("StoreUserName"));
        vo.put("GoodList", page(rows, r.get("page_no"), "10", 10));
        return Backend.ok("", vo, r);
    }

    /** RebateUrlTool/PromotionListManage (opt 1 add / 2 remove / 3 empty, ItemId, UserType): data is the count left. */
    private static String promotionList(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        JSONArray list = a.getJSONArray("promotion_list");
        JSONObject item = null;
        for (JSONObject each : objects(list)) {
            if (each.getString("ItemId").equals(r.get("ItemId")) && each.getString("UserType").equals(r.get("UserType"))) {
                item = each;
            }
        }
        String message;
        switch (r.get("opt")) {
            case "1":
                if (good(r.get("ItemId"), parseInt(r.get("UserType"), -1)) == null) {
                    return Backend.fail("商品不存在");
                }
                if (item != null) {
                    return Backend.fail("该商品已在推广列表中");
                }
                JSONObject added = new JSONObject(true);
                added.put("ItemId", r.get("ItemId"));
                added.put("UserType", parseInt(r.get("UserType"), -1));
                list.add(added);
                message = "已加入推广列表";
                break;
            case "2":
                if (item == null) {
                    return Backend.fail("该商品不在推广列表中");
                }
                list.remove(item);
                message = "已移出推广列表";
                break;
            case "3":
                list.clear();
                message = "推广列表已清空";
                break;
            default:
                return Backend.fail("不支持的操作");
        }
        return Backend.ok(message, String.valueOf(list.size()), r);
    }

    /** RebateUrlTool/GetMemberList (page_no, searchkey): my partners (ToolsMyHhrVO), 10 a page. */
    private static String members(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        String search = r.get("searchkey");
        List<JSONObject> rows = new ArrayList<>();
        for (Object number : a.getJSONArray("tool_members")) {
            JSONObject p = partner(number.toString());
            if (p != null && (p.getString("MemberMobile") + "\n" + p.getString("StoreUserName") + "\n"
                    + p.getString("StoreRealName")).contains(search)) {
                rows.add(p);
            }
        }
        JSONObject vo = new JSONObject(true);
        vo.put("CurrentMember", a.getString("current_member"));
        vo.put("MemberList", page(rows, r.get("page_no"), "10", 10));
        return Backend.ok("", vo, r);
    }

    /** RebateUrlTool/AddMember (mobile: the partner number, username: the partner's store code). */
    private static String addMember(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        JSONObject p = partner(r.get("mobile"));
        if (p == null || !p.getString("StoreUserName").equals(r.get("username"))) {
            return Backend.fail("合伙人编号与门店编号不匹配");
        }
        if (a.getJSONArray("tool_members").contains(r.get("mobile"))) {
            return Backend.fail("该合伙人已添加");
        }
        a.getJSONArray("tool_members").add(r.get("mobile"));
        if (a.getString("current_member").isEmpty()) {
            a.put("current_member", r.get("mobile"));
        }
        return Backend.ok("添加成功", "", r);
    }

    /** RebateUrlTool/SetCurrentMember (mobile): the partner whose links the tool makes. */
    private static String setCurrentMember(Backend.Request r) {
        JSONObject a = account(r);
        if (a == null) {
            return Backend.notSignedIn();
        }
        if (!a.getJSONArray("tool_members").contains(r.get("mobile"))) {
            return Backend.fail("请先添加该合伙人");
        }
        a.put("current_member", r.get("mobile"));
        return Backend.ok("已切换合伙人", "", r);
    }
}
