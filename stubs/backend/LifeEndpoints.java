// Stand-in endpoints of the local-life screens: the local-life home, shop search (keyword, sort, category,
// discount / full-cut / open-now filters, pages), member shops, the city list, my coupons by status and
// their detail, free-meal reviews and the photos uploaded for them. Data comes from /backend/life.json;
// reviews and uploads change the state, which reset() reloads.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Handlers that register() maps to paths, mostly wrapped in Backend.signed, answer by reading
 * shops, cities and lists from the loaded data and by reading and changing static state shared
 * across requests: coupons, per-user uploads, reviews and the upload counter. Shops and cities are
 * copied again on every read, so a handler's edits to them do not last. Coupons are live copies,
 * so the Reviewed mark that makeAppraise adds stays until load() runs again. A review accepts only
 * URLs that uploadImage recorded for the same uid and still held in that uid's list. load()
 * removes every listed upload's bytes from Backend.uploaded before it clears the lists.
 */
public class LifeEndpoints {

    private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    private static JSONObject data;
    /** The coupons of all users, as the data file holds them plus "Reviewed" once a review is written. */
    private static final List<JSONObject> coupons = new ArrayList<>();
    /** uid -> the URLs of the photos the user uploaded and has not deleted. */
    private static final Map<Integer, List<String>> uploads = new HashMap<>();
    /** Reviews written: couponId, uid, shopScore, content, imgs. */
    private static final List<JSONObject> reviews = new ArrayList<>();
    private static int nextUpload = 1;

    static void register() {
        load();
        String api = Backend.API;
        String craw = Backend.CRAW;
        Backend.route(api, "LifeModule/LifeModuleHome", Backend.signed(LifeEndpoints::home));
        Backend.route(api, "LifeModule/SearchShop", Backend.signed(LifeEndpoints::searchShop));
        Backend.route(api, "LifeModule/CityList", Backend.signed(LifeEndpoints::cityList));
        Backend.route(api, "CouponMember/CouponList", Backend.signed(LifeEndpoints::couponList));
        Backend.route(api, "CouponMember/CouponDetail", Backend.signed(LifeEndpoints::couponDetail));
        Backend.route(api, "BaWangCan/makeAppraise", Backend.signed(LifeEndpoints::makeAppraise));
        Backend.route(craw, "Tool/UploadImages", Backend.signed(LifeEndpoints::uploadImage));
        Backend.route(craw, "Tool/DeleteUploadPicture", Backend.signed(LifeEndpoints::deleteUploads));
        // the keyword suggestions LifeSearchHistoryActivity asks of the Taobao suggest service
        Backend.route("suggest.taobao.com", "sug", LifeEndpoints::suggest);
        Backend.files("wap.example", "/life/qr/", LifeEndpoints::couponQr);
    }

    /** Back to the data file: coupons as shipped, no reviews, no uploads. */
    public static void reset() {
        synchronized (Backend.lock) {
            load();
        }
    }

    private static void load() {
        data = Backend.json("life.json");
        coupons.clear();
        coupons.addAll(objects(data.getJSONArray("coupons")));
        uploads.values().forEach(Backend.uploaded.keySet()::removeAll);
        uploads.clear();
        reviews.clear();
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add((JSONObject) array.getJSONObject(i).clone());
        }
        return list;
    }

    private static int intParam(Backend.Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.get(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Items [from, from + size) of list for 1-based page index; empty past the end. */
    private static <T> List<T> page(List<T> list, int index, int size) {
        int from = (Math.max(index, 1) - 1) * size;
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static JSONObject shop(String id) {
        for (JSONObject s : objects(data.getJSONArray("shops"))) {
            if (s.getString("ShopId").equals(id)) {
                return s;
            }
        }
        return null;
    }

    private static boolean isMember(JSONObject shop, JSONObject user) {
        return user != null && shop.getJSONArray("Members").contains(user.getIntValue("uid"));
    }

    static String distance(int meters) {
        return meters < 1000 ? meters + "m" : String.format(Locale.ROOT, "%.1fkm", meters / 1000.0);
    }

    /** Open hours "HH:mm-HH:mm" (the end may pass midnight, "24:00" closes at midnight); "" is a rest day. */
    static boolean isOpen(String hours, Calendar now) {
        if (hours == null || !hours.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d")) {
            return false;
        }
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int open = Integer.parseInt(hours.substring(0, 2)) * 60 + Integer.parseInt(hours.substring(3, 5));
        int close = Integer.parseInt(hours.substring(6, 8)) * 60 + Integer.parseInt(hours.substring(9, 11));
        return open < close ? minute >= open && minute < close : minute >= open || minute < close;
    }

    /** A shop as the list rows read it (LifeHomeShopListVO). */
    private static JSONObject row(JSONObject s, JSONObject user) {
        JSONObject o = new JSONObject(true);
        double rate = s.getDoubleValue("DiscountRate");
        o.put("ShopId", s.getString("ShopId"));
        o.put("ShopName", s.getString("ShopName"));
        o.put("BusinessContent", s.getString("BusinessContent"));
        o.put("ShopAddress", s.getString("ShopAddress"));
        o.put("Distance", distance(s.getIntValue("DistanceMeters")));
        o.put("IsShowDiscount", rate > 0 ? 1 : 0);
        o.put("Discount", rate > 0 ? new BigDecimal(String.valueOf(rate)).stripTrailingZeros().toPlainString() + "折" : "");
        o.put("CouponList", s.getJSONArray("FullCut"));
        o.put("ShopMobile", s.getString("ShopMobile"));
        o.put("ShopUrl", s.getString("ShopUrl"));
        o.put("ShopImage", s.getString("ShopImage"));
        o.put("ProductImgList", s.getJSONArray("ProductImgList"));
        o.put("ShopMemberContent", isMember(s, user) ? "您是本店会员，到店消费享会员价" : "");
        o.put("IsVip", s.getString("IsVip"));
        JSONObject share = new JSONObject(true);
        share.put("XCXID", s.getString("XCXID"));
        share.put("ItemUrl", s.getString("XCXID").isEmpty() ? "" : "pages/shop/index?id=" + s.getString("ShopId"));
        o.put("ShareModel", share);
        return o;
    }

    /** UrlConstantsNew.LIFE_FRAGMENT_HOME_DATA (LifeFragment): ShopIndex (page), CityId ("" = every city). */
    private static String home(Backend.Request r) {
        JSONObject user = r.user();
        String city = r.get("CityId");
        List<JSONObject> rows = new ArrayList<>();
        int memberOf = 0;
        for (JSONObject s : objects(data.getJSONArray("shops"))) {
            if (isMember(s, user)) {
                memberOf++;
            }
            if (city.isEmpty() || city.equals(s.getString("CityId"))) {
                rows.add(row(s, user));
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("SearchDefultText", data.getString("search_default_text"));
        o.put("LifeHomeTop", data.getJSONArray("banners"));
        o.put("LifeCategory", data.getJSONArray("home_categories"));
        o.put("ShopInfo", page(rows, intParam(r, "ShopIndex", 1), data.getIntValue("page_size")));
        JSONObject attention = new JSONObject(true);
        JSONObject button = new JSONObject(true);
        attention.put("IsShowButton", 1);
        attention.put("AttentionImg", "http://wap.example/life/img/member.png");
        if (memberOf > 0) {
            attention.put("AttentionTtile", "我的会员店铺");
            attention.put("AttentionContent", "您已是" + memberOf + "家小店的会员");
            button.put("buttoncode", "member");
        } else {
            attention.put("AttentionTtile", "成为小店会员");
            attention.put("AttentionContent", "到店消费即可成为会员，享会员价");
            button.put("buttoncode", "");
        }
        button.put("buttontxt", "前往");
        attention.put("Button", button);
        o.put("MemberAttention", attention);
        return Backend.ok("", o, r);
    }

    /**
     * UrlConstantsNew.LIFE_SEARCHSHOP. Index (page), ShopName (part of the name), From (non-empty: only
     * the signed-in user's member shops), SearchOrderBy (0 VIP first then nearest, 1 nearest, 2 largest
     * discount, 3 most popular), SearchCategory, SelectItem ("1,2,3": discount, full-cut, open now).
     */
    private static String searchShop(Backend.Request r) {
        JSONObject user = r.user();
        boolean members = !r.get("From").isEmpty();
        if (members && user == null) {
            return Backend.notSignedIn();
        }
        String name = r.get("ShopName").toLowerCase(Locale.ROOT);
        String category = r.get("SearchCategory");
        List<String> selected = new ArrayList<>();
        for (String item : r.get("SelectItem").split(",")) {
            if (!item.trim().isEmpty()) {
                selected.add(item.trim());
            }
        }
        Calendar now = Calendar.getInstance(ZONE);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : objects(data.getJSONArray("shops"))) {
            if (members && !isMember(s, user)) {
                continue;
            }
            if (!name.isEmpty() && !s.getString("ShopName").toLowerCase(Locale.ROOT).contains(name)) {
                continue;
            }
            if (!category.isEmpty() && !category.equals(s.getString("CategoryId"))) {
                continue;
            }
            if (selected.contains("1") && !(s.getDoubleValue("DiscountRate") > 0)
                    || selected.contains("2") && s.getJSONArray("FullCut").isEmpty()
                    || selected.contains("3") && !isOpen(s.getString("OpenHours"), now)) {
                continue;
            }
            found.add(s);
        }
        Comparator<JSONObject> nearest = Comparator.comparingInt(s -> s.getIntValue("DistanceMeters"));
        switch (r.get("SearchOrderBy")) {
            case "1":
                found.sort(nearest);
                break;
            case "2":
                // 7.5折 is a larger discount than 8.8折; shops without a discount come last
                found.sort(Comparator.comparingDouble(s -> s.getDoubleValue("DiscountRate") > 0 ? s.getDoubleValue("DiscountRate") : 100));
                break;
            case "3":
                found.sort(Comparator.comparingInt((JSONObject s) -> s.getIntValue("Popularity")).reversed());
                break;
            default:
                found.sort(Comparator.comparing((JSONObject s) -> !"1".equals(s.getString("IsVip"))).thenComparing(nearest));
                break;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : page(found, intParam(r, "Index", 1), data.getIntValue("page_size"))) {
            rows.add(row(s, user));
        }
        JSONObject items = new JSONObject(true);
        items.put("OrderByItem", data.getJSONArray("order_by_items"));
        items.put("CategoryItem", data.getJSONArray("categories"));
        items.put("SelectItem", data.getJSONArray("select_items"));
        JSONObject o = new JSONObject(true);
        o.put("SearchItem", items);
        o.put("ShopList", rows);
        return Backend.ok("", o, r);
    }

    /** UrlConstantsNew.LETAO_CITY_LIST: the hot cities once more under the "2" (热门) section code, then every city. */
    private static String cityList(Backend.Request r) {
        JSONArray list = new JSONArray();
        for (JSONObject c : objects(data.getJSONArray("cities"))) {
            if (c.getBooleanValue("Hot")) {
                JSONObject hot = (JSONObject) c.clone();
                hot.put("AreaPinYin", "2");
                hot.remove("Hot");
                list.add(hot);
            }
        }
        for (JSONObject c : objects(data.getJSONArray("cities"))) {
            c.remove("Hot");
            list.add(c);
        }
        return Backend.ok("", list, r);
    }

    /** 0 unused, 1 used, 2 expired (the day after Expire, Beijing time). */
    private static int status(JSONObject c) {
        if (c.getBooleanValue("Used")) {
            return 1;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        day.setTimeZone(ZONE);
        return day.format(new Date()).compareTo(c.getString("Expire")) > 0 ? 2 : 0;
    }

    /** Free-meal coupons (types 5 to 9) can be reviewed once, after they were used. */
    private static boolean canReview(JSONObject c) {
        int type = c.getIntValue("CouponType");
        return type >= 5 && type <= 9 && status(c) == 1 && !c.getBooleanValue("Reviewed");
    }

    private static JSONObject coupon(JSONObject user, String key, String value) {
        for (JSONObject c : coupons) {
            if (c.getIntValue("uid") == user.getIntValue("uid") && c.getString(key).equals(value)) {
                return c;
            }
        }
        return null;
    }

    /** The image of a coupon's QrcodeUrl (coupons not expired): a QR code of its MemberCouponId. */
    private static byte[] couponQr(Backend.Request r) throws Exception {
        for (JSONObject c : coupons) {
            if (r.path.equals("/life/qr/" + c.getString("MemberCouponId") + ".png") && status(c) != 2) {
                return Backend.qrPng(c.getString("MemberCouponId"));
            }
        }
        return null;
    }

    private static JSONObject couponView(JSONObject c) {
        JSONObject s = shop(c.getString("ShopId"));
        JSONObject o = new JSONObject(true);
        o.put("Id", c.getString("Id"));
        o.put("MemberCouponId", c.getString("MemberCouponId"));
        o.put("CouponType", c.getIntValue("CouponType"));
        o.put("CpuponStatus", status(c));
        o.put("CmtBtnEnable", canReview(c) ? "1" : "0");
        o.put("CouponName", c.getString("CouponName"));
        o.put("Less_Price", c.getString("Less_Price"));
        o.put("CouponRemark", c.getString("CouponRemark"));
        o.put("BeginDate", c.getString("BeginDate"));
        o.put("Expire", c.getString("Expire"));
        o.put("StoreName", s.getString("ShopName"));
        o.put("Address", s.getString("ShopAddress"));
        o.put("Distance", distance(s.getIntValue("DistanceMeters")));
        o.put("QrcodeUrl", status(c) == 0 || status(c) == 1 ? "http://wap.example/life/qr/" + c.getString("MemberCouponId") + ".png" : "");
        o.put("ShareModel", row(s, null).getJSONObject("ShareModel"));
        return o;
    }

    /** UrlConstantsNew.GET_COUPON_LIST: JsonModelStr {searchType 0/1/2, pageIndex, pageSize}. */
    private static String couponList(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject query;
        try {
            query = JSON.parseObject(r.get("JsonModelStr"));
        } catch (RuntimeException e) {
            query = null;
        }
        if (query == null) {
            return Backend.fail("参数错误");
        }
        int type = query.getIntValue("searchType");
        int size = query.getIntValue("pageSize") > 0 ? query.getIntValue("pageSize") : 20;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : coupons) {
            if (c.getIntValue("uid") == user.getIntValue("uid") && status(c) == type) {
                list.add(couponView(c));
            }
        }
        return Backend.ok("", page(list, query.getIntValue("pageIndex"), size), r);
    }

    /** UrlConstantsNew.CHECK_COUPON_DETAIL: MemberCouponId of one of the user's coupons. */
    private static String couponDetail(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject c = coupon(user, "MemberCouponId", r.get("MemberCouponId"));
        if (c == null) {
            return Backend.fail("优惠券不存在");
        }
        JSONObject o = couponView(c);
        o.put("Title", c.getString("CouponName"));
        o.put("SubTitle", c.getString("Less_Price"));
        o.put("UseRange", c.getString("UseRange"));
        o.put("CouponFrom", c.getString("CouponFrom"));
        o.put("UseRegular", c.getString("UseRegular"));
        return Backend.ok("", o, r);
    }

    /**
     * UrlConstantsNew.MAKE_APPRAISE: couponId (the coupon's Id), shopScore 1 to 5, content, imgs ("u1,u2,",
     * at most 6 of the user's own uploads). Only a used free-meal coupon not yet reviewed takes a review.
     */
    private static String makeAppraise(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject c = coupon(user, "Id", r.get("couponId"));
        if (c == null) {
            return Backend.fail("优惠券不存在");
        }
        if (c.getBooleanValue("Reviewed")) {
            return Backend.fail("您已经评论过了");
        }
        if (!canReview(c)) {
            return Backend.fail("使用霸王餐后才能评论");
        }
        int score = intParam(r, "shopScore", 0);
        if (score < 1 || score > 5) {
            return Backend.fail("请为商家打分");
        }
        String content = r.get("content");
        if (content.length() < 5) {
            return Backend.fail("评论内容不能少于5个字");
        }
        List<String> mine = uploads.getOrDefault(user.getIntValue("uid"), new ArrayList<String>());
        List<String> imgs = new ArrayList<>();
        for (String url : r.get("imgs").split(",")) {
            if (url.trim().isEmpty()) {
                continue;
            }
            if (!mine.contains(url.trim())) {
                return Backend.fail("图片不存在，请重新上传");
            }
            imgs.add(url.trim());
        }
        if (imgs.size() > 6) {
            return Backend.fail("最多上传6张图片");
        }
        c.put("Reviewed", true);
        JSONObject review = new JSONObject(true);
        review.put("couponId", c.getString("Id"));
        review.put("uid", user.getIntValue("uid"));
        review.put("shopScore", score);
        review.put("content", content);
        review.put("imgs", imgs);
        reviews.add(review);
        // the review keeps its photos; they are no longer the user's loose uploads
        mine.removeAll(imgs);
        return Backend.ok("评论成功", "", r);
    }

    /** Keyword suggestions for q: the names of the shops that contain it, as {"result": [[name, count]]}. */
    private static String suggest(Backend.Request r) {
        String q = r.get("q").toLowerCase(Locale.ROOT);
        JSONArray result = new JSONArray();
        if (!q.isEmpty()) {
            for (JSONObject s : objects(data.getJSONArray("shops"))) {
                if (s.getString("ShopName").toLowerCase(Locale.ROOT).contains(q)) {
                    JSONArray item = new JSONArray();
                    item.add(s.getString("ShopName"));
                    item.add(String.valueOf(s.getIntValue("Popularity")));
                    result.add(item);
                }
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("result", result);
        return o.toJSONString();
    }

    /** UrlConstantsNewCollect.UP_LOAD_IMAGES: uploadType and the photo; answers its URL (UploadImageData.image_url). */
    private static String uploadImage(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        if (r.get("uploadType").isEmpty()) {
            return Backend.fail("上传类型错误");
        }
        String url = "http://wap.example/upload/" + r.get("uploadType") + "/" + user.getIntValue("uid") + "_" + (nextUpload++) + ".jpg";
        uploads.computeIfAbsent(user.getIntValue("uid"), k -> new ArrayList<String>()).add(url);
        if (r.files.containsKey("file")) {
            Backend.uploaded.put(url, r.files.get("file"));
        }
        JSONObject o = new JSONObject(true);
        o.put("image_url", url);
        return Backend.ok("上传成功", o, r);
    }

    /** UrlConstantsNewCollect.DELETE_UP_LOAD_PICTURE: picUrl, one or more of the user's uploads ("u1,u2,"). */
    private static String deleteUploads(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        List<String> mine = uploads.getOrDefault(user.getIntValue("uid"), new ArrayList<String>());
        int deleted = 0;
        for (String url : r.get("picUrl").split(",")) {
            if (mine.remove(url.trim())) {
                Backend.uploaded.remove(url.trim());
                deleted++;
            }
        }
        return deleted == 0 ? Backend.fail("图片不存在") : Backend.ok("删除成功", "", r);
    }
}
