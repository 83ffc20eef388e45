// Stand-in server endpoints of the nearby market (NearbyMarket screens): shops around a point, their
// goods, reviews and details, delivery addresses, delivery times, orders with their totals, payment
// from the balance, state changes, evaluations and the courier's track. Data: /backend/nearby.json;
// addresses, orders, evaluations and balances change as the requests come in.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Routes each nearbuy, fjgpay and order path to a handler that reads and edits one shared
 * JSONObject, data, which register fills from nearby.json before any handler can run and which
 * reset reloads under Backend.lock, while the orderSeq and payNumbers counters keep counting
 * across resets. Handlers find shops, addresses and orders by linear search, and scope addresses
 * and orders to the signed-in user's phone. An order starts in submitOrder at state 88. pay then
 * moves it to 0 for cash on delivery or 1 otherwise. updateOrderStatus cancels it (99) or confirms
 * receipt (3), and evaluate sets 7 and adds an evaluation that the evaluation lists then show.
 * Balance money lives in MyEndpoints and 赚钱宝 money in WalletEndpoints, and pay and cancellation
 * debit or refund them there.
 */
public final class NearbyEndpoints {

    /** HttpxUtilsClientUtils' release host. */
    static final String APIV4X = "apiv4.example";

    /** Shops farther than this from the asked point are not listed. */
    private static final double NEARBY_KM = 5.0;

    static JSONObject data;
    private static int orderSeq;
    private static int payNumbers;

    private NearbyEndpoints() {
    }

    static void register() {
        data = load();
        Backend.route(APIV4X, "/api/nearbuy/sale_list", NearbyEndpoints::saleList);
        Backend.route(APIV4X, "/api/nearbuy/orderlist", NearbyEndpoints::orderList);
        Backend.route(Backend.APIV4, "/api/nearbuy/market_product_detail", NearbyEndpoints::productDetail);
        Backend.route(Backend.APIV4, "/api/nearbuy/market_complain_detail", NearbyEndpoints::shopEvaluations);
        Backend.route(Backend.APIV4, "/api/nearbuy/market_information_detail", NearbyEndpoints::shopInformation);
        Backend.route(Backend.APIV4, "/api/NearBuy/my_complain", NearbyEndpoints::myEvaluations);
        Backend.route(Backend.APIV4, "/api/nearbuy/get_address", NearbyEndpoints::addresses);
        Backend.route(Backend.APIV4, "/api/nearbuy/del_address", NearbyEndpoints::deleteAddresses);
        Backend.route(Backend.APIV4, "/api/nearbuy/add_upt_address", NearbyEndpoints::saveAddress);
        Backend.route(Backend.APIV4, "/api/nearbuy/whetherFirst", NearbyEndpoints::whetherFirst);
        Backend.route(Backend.APIV4, "/api/nearbuy/book_select_time", NearbyEndpoints::deliveryTimes);
        Backend.route(Backend.APIV4, "/api/nearbuy/sub_Order", NearbyEndpoints::submitOrder);
        Backend.route(Backend.APIV4, "/api/nearbuy/orderDetails", NearbyEndpoints::orderDetail);
        Backend.route(Backend.APIV4, "/api/nearbuy/UpdateorderStatus", NearbyEndpoints::updateOrderStatus);
        Backend.route(Backend.APIV4, "/api/nearbuy/evaluationOfComplaints", NearbyEndpoints::evaluate);
        Backend.route(Backend.APIV4, "/api/nearbuy/selectloglat", NearbyEndpoints::track);
        Backend.route(Backend.APIV4, "/api/fjgpay/pay_by_fjgordernumber", NearbyEndpoints::pay);
        Backend.route(Backend.APIV4, "/api/fjgpay/get_pay_number", NearbyEndpoints::payNumber);
        Backend.route(Backend.APIV4, "/api/order/get_order_need", NearbyEndpoints::orderNeed);
    }

    /** Back to the data file: shops, addresses, orders, evaluations and balances as shipped. */
    public static void reset() {
        synchronized (Backend.lock) {
            data = load();
        }
    }

    private static JSONObject load() {
        return Backend.json("nearby.json");
    }

    // ---------------------------------------------------------------- shops

    private static JSONObject shop(String id) {
        for (Object o : data.getJSONArray("shops")) {
            JSONObject shop = (JSONObject) o;
            if (shop.getString("id").equals(id)) {
                return shop;
            }
        }
        return null;
    }

    /** The product of shop with its type name, or null. */
    private static JSONObject product(JSONObject shop, String productId) {
        for (Object t : shop.getJSONArray("types")) {
            JSONObject type = (JSONObject) t;
            for (Object p : type.getJSONArray("products")) {
                JSONObject product = (JSONObject) p;
                if (product.getString("product_id").equals(productId)) {
                    JSONObject copy = (JSONObject) product.clone();
                    copy.put("typename", type.getString("typename"));
                    return copy;
                }
            }
        }
        return null;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1);
        double b = Math.toRadians(lat2);
        double dLat = b - a;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(a) * Math.cos(b) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378.137 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static int integer(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(index - 1, 0) * Math.max(size, 1);
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(from + Math.max(size, 1), all.size())));
    }

    /**
     * UC.SALE_LIST: shops within NEARBY_KM of longitude/latitude, of one type (0 = all), whose name holds
     * searchkey, only self-pickup shops when sendmethod is 1; sorted by orderby (juli = distance,
     * xiaoliang = monthly sales, zonghe = rating, then distance) in asc/desc order; page index of size.
     */
    private static String saleList(Backend.Request r) {
        final double lat = Backend.number(r.get("latitude"));
        final double lng = Backend.number(r.get("longitude"));
        String type = r.get("type");
        String key = r.get("searchkey");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object o : data.getJSONArray("shops")) {
            JSONObject shop = (JSONObject) o;
            double km = distanceKm(lat, lng, shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude"));
            if (km > NEARBY_KM
                    || (!type.isEmpty() && !"0".equals(type) && !type.equals(shop.getString("shoptype")))
                    || (!key.isEmpty() && !shop.getString("mdname").contains(key))
                    || ("1".equals(r.get("sendmethod")) && !"1".equals(shop.getString("sendmethod")))) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            for (String field : new String[]{"id", "mdname", "shoptype", "level", "monthsale", "startingprice",
                    "dispatchingprice", "sendmethod", "stop", "pay_code", "showno", "discountratio",
                    "discountvalue", "worktime", "achievedisdes", "sdljdes", "picurl"}) {
                item.put(field, shop.getString(field));
            }
            item.put("achievedisdes", offers(shop));
            item.put("sdljdes", "首单立减" + data.getString("first_order_money") + "元");
            item.put("range", money(km));
            found.add(item);
        }
        final String orderby = r.get("orderby");
        Comparator<JSONObject> order = new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = 0;
                if ("xiaoliang".equals(orderby)) {
                    c = Integer.compare(integer(a.getString("monthsale"), 0), integer(b.getString("monthsale"), 0));
                } else if ("zonghe".equals(orderby)) {
                    c = Integer.compare(integer(b.getString("level"), 0), integer(a.getString("level"), 0));
                }
                return c != 0 ? c : Double.compare(Backend.number(a.getString("range")), Backend.number(b.getString("range")));
            }
        };
        Collections.sort(found, "desc".equals(r.get("asc")) ? Collections.reverseOrder(order) : order);
        return Backend.ok("", page(found, integer(r.get("index"), 1), integer(r.get("size"), 20)), r);
    }

    /** "满30减5,满50减10" from a shop's on_sale, or "" without offers. */
    private static String offers(JSONObject shop) {
        StringBuilder text = new StringBuilder();
        for (Object o : shop.getJSONArray("on_sale")) {
            JSONObject sale = (JSONObject) o;
            text.append(text.length() > 0 ? "," : "").append('满').append(sale.getString("achieve"))
                    .append('减').append(sale.getString("discount"));
        }
        return text.toString();
    }

    /** UC.MARKET_PRODUCT_DETAIL: the shop's header, offers, goods types (with their rows) and goods. */
    private static String productDetail(Backend.Request r) {
        JSONObject shop = shop(r.get("id"));
        if (shop == null) {
            return Backend.fail("店铺不存在");
        }
        JSONObject out = new JSONObject(true);
        out.put("store_id", shop.getString("id"));
        out.put("store_name", shop.getString("mdname"));
        out.put("office_hours", shop.getString("office_hours"));
        out.put("sendmethod", shop.getString("sendmethod"));
        out.put("send_pay", shop.getString("dispatchingprice"));
        out.put("logopicurl", shop.getString("picurl"));
        out.put("send_begin_price", shop.getString("startingprice"));
        out.put("on_sale", shop.getJSONArray("on_sale"));
        JSONArray types = new JSONArray();
        JSONArray products = new JSONArray();
        for (Object t : shop.getJSONArray("types")) {
            JSONObject type = (JSONObject) t;
            JSONArray goods = type.getJSONArray("products");
            if (goods.isEmpty()) {
                continue;
            }
            JSONObject typeOut = new JSONObject(true);
            typeOut.put("typename", type.getString("typename"));
            // positions in the shop's goods list, whose first row (0) is the list's header
            typeOut.put("beginIndex", products.size() + 1);
            typeOut.put("stopIndex", products.size() + goods.size());
            typeOut.put("ischecked", "");
            types.add(typeOut);
            for (Object p : goods) {
                JSONObject product = (JSONObject) ((JSONObject) p).clone();
                product.put("typename", type.getString("typename"));
                products.add(product);
            }
        }
        out.put("typelist", types);
        out.put("productlist", products);
        return Backend.ok("", out, r);
    }

    /** UC.MARKET_INFORMATION_DETAIL: notice, address, hours, prices, rating, sales, distance, phones, licence. */
    private static String shopInformation(Backend.Request r) {
        JSONObject shop = shop(r.get("id"));
        if (shop == null) {
            return Backend.fail("店铺不存在");
        }
        JSONObject out = new JSONObject(true);
        for (String field : new String[]{"remark", "address", "phone", "yingye_file", "open_time_from",
                "open_time_end", "level", "monthsale"}) {
            out.put(field, shop.getString(field));
        }
        out.put("send_price", shop.getString("dispatchingprice"));
        out.put("send_begin_price", shop.getString("startingprice"));
        out.put("range", money(distanceKm(Backend.number(r.get("lat")), Backend.number(r.get("lng")),
                shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude"))));
        out.put("achievedisdes", offers(shop));
        out.put("sdljdes", "首单立减" + data.getString("first_order_money") + "元");
        return Backend.ok("", out, r);
    }

    /** One evaluation as the Evaluate bean reads it, with its shop's fields. */
    private static JSONObject evaluationOut(JSONObject e) {
        JSONObject shop = shop(e.getString("shopid"));
        JSONObject out = new JSONObject(true);
        out.put("shopid", e.getString("shopid"));
        out.put("username", e.getString("username"));
        out.put("score", e.getIntValue("score"));
        out.put("remark", e.getString("remark"));
        out.put("saleremark", e.getString("saleremark"));
        out.put("sale_remark", e.getString("saleremark"));
        out.put("createdate", e.getString("createdate"));
        out.put("complainame", shop.getString("mdname"));
        out.put("showno", shop.getString("showno"));
        out.put("pay_code", shop.getString("pay_code"));
        out.put("worktime", shop.getString("worktime"));
        out.put("discountvalue", shop.getString("discountvalue"));
        out.put("discountratio", shop.getString("discountratio"));
        return out;
    }

    /** Evaluations (not complaints) matching shop id or phone, newest first. */
    private static List<JSONObject> evaluations(String shopId, String phone) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = data.getJSONArray("evaluations");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject e = all.getJSONObject(i);
            if ("0".equals(e.getString("belong_tp"))
                    && (shopId == null || shopId.equals(e.getString("shopid")))
                    && (phone == null || phone.equals(e.getString("phone")))) {
                found.add(evaluationOut(e));
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("createdate").compareTo(a.getString("createdate"));
            }
        });
        return found;
    }

    /** UC.MARKET_COMPLAIN_DETAIL: a shop's evaluations, page index of size. */
    private static String shopEvaluations(Backend.Request r) {
        return Backend.ok("", page(evaluations(r.get("shop_id"), null), integer(r.get("index"), 1),
                integer(r.get("size"), 20)), r);
    }

    /** UC.MY_COMPLAIN: the signed-in user's evaluations, page start_num of page_count. */
    private static String myEvaluations(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        return Backend.ok("", page(evaluations(null, user.getString("phone")), integer(r.get("start_num"), 1),
                integer(r.get("page_count"), 10)), r);
    }

    // ---------------------------------------------------------------- addresses

    private static JSONObject address(String phone, String id) {
        for (Object o : data.getJSONArray("addresses")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("owner").equals(phone) && a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject addressOut(JSONObject a) {
        JSONObject out = (JSONObject) a.clone();
        out.remove("owner");
        return out;
    }

    /** UC.NEARBY_ADDRESS_LIST: the signed-in user's delivery addresses. */
    private static String addresses(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : data.getJSONArray("addresses")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("owner").equals(user.getString("phone"))) {
                list.add(addressOut(a));
            }
        }
        return Backend.ok("", list, r);
    }

    /** UC.DELETE_NEARBY_ADDRESS: id is "'7','9'"; deletes those of the user's addresses. */
    private static String deleteAddresses(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        int deleted = 0;
        for (String part : r.get("id").split(",")) {
            JSONObject a = address(user.getString("phone"), part.replace("'", "").trim());
            if (a != null) {
                data.getJSONArray("addresses").remove(a);
                deleted++;
            }
        }
        return deleted == 0 ? Backend.fail("地址不存在") : Backend.ok("删除成功", "", r);
    }

    /** UC.NEARBY_ADDRESS_UPDATE: adds an address, or changes the user's address id when id is sent. */
    private static String saveAddress(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        if (r.get("username").isEmpty() || r.get("mobile").isEmpty() || r.get("address").isEmpty()) {
            return Backend.fail("请填写完整的收货信息");
        }
        JSONObject a;
        if (r.get("id").isEmpty()) {
            int id = 0;
            for (Object o : data.getJSONArray("addresses")) {
                id = Math.max(id, integer(((JSONObject) o).getString("id"), 0));
            }
            a = new JSONObject(true);
            a.put("id", String.valueOf(id + 1));
            a.put("owner", user.getString("phone"));
            data.getJSONArray("addresses").add(a);
        } else {
            a = address(user.getString("phone"), r.get("id"));
            if (a == null) {
                return Backend.fail("地址不存在");
            }
        }
        a.put("username", r.get("username"));
        a.put("mobile", r.get("mobile"));
        a.put("sex", r.get("sex"));
        a.put("address", r.get("address"));
        a.put("latitude", Backend.number(r.get("latitude")));
        a.put("longitude", Backend.number(r.get("longitude")));
        return Backend.ok("保存成功", "", r);
    }

    // ---------------------------------------------------------------- orders

    private static List<JSONObject> ordersOf(String phone) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : data.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("owner").equals(phone)) {
                list.add(order);
            }
        }
        return list;
    }

    private static JSONObject order(JSONObject user, String orderNo) {
        for (JSONObject order : ordersOf(user.getString("phone"))) {
            if (order.getString("order_no").equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** A first order is one placed while the user has no order that was not cancelled. */
    private static boolean isFirstOrder(JSONObject user) {
        for (JSONObject order : ordersOf(user.getString("phone"))) {
            if (order.getIntValue("state") != 99) {
                return false;
            }
        }
        return true;
    }

    /** UC.NEARBY_IS_FIRST_ORDRE: whetherF 1 with the first-order discount, else 0. */
    private static String whetherFirst(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject out = new JSONObject(true);
        boolean first = isFirstOrder(user);
        out.put("whetherF", first ? 1 : 0);
        out.put("whetherMoney", first ? data.getDoubleValue("first_order_money") : 0);
        return Backend.ok("", out, r);
    }

    /**
     * UC.NEARBY_BOOK_SELECT_TIME: the next delivery days ("MM月dd日") and hourly slots ("HH:00-HH:00")
     * within the shop's hours; todayhour holds the slots of the first day still open (the next whole
     * hour on), so a day with no slot left is not offered.
     */
    private static String deliveryTimes(Backend.Request r) {
        JSONObject shop = shop(r.get("belong_sale"));
        if (shop == null) {
            return Backend.fail("店铺不存在");
        }
        int open = integer(shop.getString("open_time_from").split(":")[0], 9);
        int close = integer(shop.getString("open_time_end").split(":")[0], 21);
        List<String> hours = new ArrayList<String>();
        List<String> today = new ArrayList<String>();
        Calendar now = Calendar.getInstance();
        for (int h = open; h < close; h++) {
            String slot = String.format(Locale.ROOT, "%02d:00-%02d:00", h, h + 1);
            hours.add(slot);
            if (h > now.get(Calendar.HOUR_OF_DAY)) {
                today.add(slot);
            }
        }
        Calendar day = Calendar.getInstance();
        if (today.isEmpty()) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            today = hours;
        }
        List<String> days = new ArrayList<String>();
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        for (int i = 0; i < data.getJSONObject("delivery").getIntValue("days"); i++) {
            days.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JSONObject out = new JSONObject(true);
        out.put("bookday", days);
        out.put("bookhour", hours);
        out.put("todayhour", today);
        return Backend.ok("", out, r);
    }

    /**
     * UC.NEARBY_SUB_ORDER: prices the goods of listt_order_detail ([{product_id, product_num}]) at the shop:
     * goods + boxes + delivery fee - the largest full reduction reached - the first-order discount
     * (not below 0). The goods must reach the start price and the total must be end_money_real.
     * The order waits for payment (state 88).
     */
    private static String submitOrder(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject shop = shop(r.get("belong_sale"));
        if (shop == null) {
            return Backend.fail("店铺不存在");
        }
        if (!"1".equals(shop.getString("stop"))) {
            return Backend.fail("店铺暂停营业");
        }
        JSONObject address = address(user.getString("phone"), r.get("address_id"));
        if (address == null) {
            return Backend.fail("请选择收货地址");
        }
        if (r.get("peisong_date").isEmpty()) {
            return Backend.fail("请选择收货时间");
        }
        JSONArray lines = new JSONArray();
        double both = 0;
        double box = 0;
        JSONArray asked;
        try {
            asked = JSON.parseArray(r.get("listt_order_detail"));
        } catch (RuntimeException e) {
            asked = null;
        }
        if (asked == null || asked.isEmpty()) {
            return Backend.fail("请选择商品");
        }
        for (Object o : asked) {
            JSONObject line = (JSONObject) o;
            JSONObject product = product(shop, line.getString("product_id"));
            int count = line.getIntValue("product_num");
            if (product == null || count <= 0) {
                return Backend.fail("商品已下架");
            }
            both += Backend.number(product.getString("format_price")) * count;
            box += Backend.number(product.getString("format_count_box")) * count * Backend.number(product.getString("format_price_box"));
            JSONObject saved = new JSONObject(true);
            saved.put("product_id", product.getString("product_id"));
            saved.put("count", count);
            lines.add(saved);
        }
        if (both < Backend.number(shop.getString("startingprice"))) {
            return Backend.fail("未达到起送价");
        }
        double reduction = 0;
        for (Object o : shop.getJSONArray("on_sale")) {
            JSONObject sale = (JSONObject) o;
            if (Backend.number(sale.getString("achieve")) <= both) {
                reduction = Math.max(reduction, Backend.number(sale.getString("discount")));
            }
        }
        double first = isFirstOrder(user) ? data.getDoubleValue("first_order_money") : 0;
        double send = Backend.number(shop.getString("dispatchingprice"));
        double real = Math.max(0, both + box + send - reduction - first);
        if (Math.abs(real - Math.max(0, Backend.number(r.get("end_money_real")))) > 0.011) {
            return Backend.fail("订单金额有误，应付" + money(real) + "元");
        }
        JSONObject order = new JSONObject(true);
        order.put("order_no", "30" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%03d", ++orderSeq % 1000));
        order.put("owner", user.getString("phone"));
        order.put("shop_id", shop.getString("id"));
        order.put("state", 88);
        order.put("address_id", address.getString("id"));
        order.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        order.put("senddate", r.get("peisong_date"));
        order.put("remark", r.get("result_remak"));
        order.put("payment", 0);
        order.put("lines", lines);
        order.put("both", both);
        order.put("box", box);
        order.put("send", send);
        order.put("reduction", reduction);
        order.put("first", first);
        order.put("real", real);
        order.put("track", new JSONArray());
        data.getJSONArray("orders").add(order);
        JSONObject out = new JSONObject(true);
        out.put("order_code", order.getString("order_no"));
        out.put("order_money", money(real));
        out.put("caseonorder_money", shop.getString("deposit"));
        return Backend.ok("下单成功", out, r);
    }

    private static String stateName(int state) {
        switch (state) {
            case 88: return "待付款";
            case 0: return "待商家接单";
            case 1: return "商家已接单";
            case 2: return "配送中";
            case 3: return "已收货";
            case 7: return "已完成";
            case 4: return "退货中";
            case 5: return "已退货";
            case 6: return "已退款";
            default: return "已取消";
        }
    }

    private static String paymentName(int payment) {
        switch (payment) {
            case 2: return "货到付款";
            case 3: return "余额支付";
            case 4: return "赚钱宝支付";
            default: return "未支付";
        }
    }

    /** Order states a status tab of the order list shows: 1 unpaid, 2 not sent, 3 on the way, 4 received. */
    private static boolean inTab(String status, int state) {
        switch (status) {
            case "1": return state == 88;
            case "2": return state == 0 || state == 1;
            case "3": return state == 2;
            case "4": return state == 3 || state == 7;
            default: return true;
        }
    }

    /** UC.NEARBY_ORDER_LIST: the signed-in user's orders of one status tab, newest first, page index of size. */
    private static String orderList(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        List<JSONObject> mine = ordersOf(user.getString("phone"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject order = mine.get(i);
            int state = order.getIntValue("state");
            if (!inTab(r.get("status"), state)) {
                continue;
            }
            JSONObject shop = shop(order.getString("shop_id"));
            JSONObject address = address(order.getString("owner"), order.getString("address_id"));
            JSONObject item = new JSONObject(true);
            item.put("id", order.getString("order_no"));
            item.put("sale_id", shop.getString("id"));
            item.put("shopname", shop.getString("mdname"));
            item.put("createtime", order.getString("createtime"));
            item.put("moneytotal", money(order.getDoubleValue("real")));
            item.put("caseonorder_money", shop.getString("deposit"));
            item.put("state", state);
            item.put("statename", stateName(state));
            item.put("username", address == null ? "" : address.getString("username"));
            item.put("mobile", address == null ? "" : address.getString("mobile"));
            item.put("adress", address == null ? "" : address.getString("address"));
            JSONObject firstProduct = product(shop, order.getJSONArray("lines").getJSONObject(0).getString("product_id"));
            item.put("pics", firstProduct == null ? "" : firstProduct.getString("smallpic"));
            list.add(item);
        }
        return Backend.ok("", page(list, integer(r.get("index"), 1), integer(r.get("size"), 20)), r);
    }

    /** UC.NEARBY_ORDER_MSG: one order of the signed-in user, as OrderMsg. */
    private static String orderDetail(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(user, r.get("orderno"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        JSONObject shop = shop(order.getString("shop_id"));
        JSONObject address = address(order.getString("owner"), order.getString("address_id"));
        String shopPhone = shop.getString("phone").split("\\|")[0];
        JSONObject out = new JSONObject(true);
        out.put("order_no", order.getString("order_no"));
        out.put("order_date", order.getString("createtime"));
        out.put("senddate", order.getString("senddate"));
        out.put("payemethod", paymentName(order.getIntValue("payment")));
        out.put("state", String.valueOf(order.getIntValue("state")));
        out.put("store_id", shop.getString("id"));
        out.put("shopname", shop.getString("mdname"));
        out.put("mobile", shopPhone);
        out.put("delivery_phone", shopPhone);
        out.put("user_name", address == null ? "" : address.getString("username"));
        out.put("user_phone", address == null ? "" : address.getString("mobile"));
        out.put("user_address", address == null ? "" : address.getString("address"));
        out.put("shlat", address == null ? 0 : address.getDoubleValue("latitude"));
        out.put("shLng", address == null ? 0 : address.getDoubleValue("longitude"));
        out.put("sjlat", shop.getDoubleValue("latitude"));
        out.put("sjLng", shop.getDoubleValue("longitude"));
        out.put("end_money_both", order.getDoubleValue("both"));
        out.put("end_money_box", order.getDoubleValue("box"));
        out.put("end_money_send", order.getDoubleValue("send"));
        out.put("end_money_on_sale", order.getDoubleValue("reduction"));
        out.put("end_money_real", order.getDoubleValue("real"));
        out.put("shoudanmoney", order.getDoubleValue("first") > 0 ? money(order.getDoubleValue("first")) : "0");
        out.put("ispingjia", order.getBooleanValue("ispingjia"));
        out.put("istousu", order.getBooleanValue("istousu"));
        JSONArray lines = new JSONArray();
        int n = 0;
        for (Object o : order.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            JSONObject product = product(shop, line.getString("product_id"));
            double price = Backend.number(product.getString("format_price"));
            JSONObject item = new JSONObject(true);
            item.put("_belong_order", order.getString("order_no"));
            item.put("_belong_product", line.getString("product_id"));
            item.put("_order_detail_id", order.getString("order_no") + "-" + (++n));
            item.put("_product_name", product.getString("title"));
            item.put("_product_price", price);
            item.put("_product_count", line.getIntValue("count"));
            item.put("_money_both", price * line.getIntValue("count"));
            lines.add(item);
        }
        out.put("listt_order_detail", lines);
        return Backend.ok("", out, r);
    }

    /**
     * UC.NEARBY_UPDATE_ORDER_STATUS: upwhattodo 99 cancels an order not yet on its way (a paid amount goes
     * back to where it came from), 7 hurries an accepted or travelling order, 3 confirms receipt of a
     * travelling order.
     */
    private static String updateOrderStatus(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(user, r.get("orderno"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        int state = order.getIntValue("state");
        switch (r.get("upwhattodo")) {
            case "99":
                if (state != 88 && state != 0 && state != 1) {
                    return Backend.fail("订单已发货，不能取消");
                }
                int payment = order.getIntValue("payment");
                if (payment == 3) {
                    JSONObject account = MyEndpoints.account(user);
                    account.put("money", account.getDoubleValue("money") + order.getDoubleValue("real"));
                } else if (payment == 4) {
                    WalletEndpoints.payOrRefund(user, BigDecimal.valueOf(order.getDoubleValue("real")), order.getString("order_no"), true);
                }
                order.put("state", 99);
                return Backend.ok("订单已取消", "", r);
            case "7":
                if (state != 1 && state != 2) {
                    return Backend.fail("当前订单不能催单");
                }
                order.put("hurried", true);
                return Backend.ok("已催单，商家会尽快为您配送", "", r);
            case "3":
                if (state != 2) {
                    return Backend.fail("订单还未发货");
                }
                order.put("state", 3);
                order.put("track", new JSONArray());
                return Backend.ok("已确认收货", "", r);
            default:
                return Backend.fail("不支持的操作");
        }
    }

    /**
     * UC.NEARBY_EVALUATE: belong_tp 0 evaluates a received order once (score 1-5), belong_tp 1 complains
     * once about a received or cancelled order. Both need a remark.
     */
    private static String evaluate(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(user, r.get("belong_order"));
        if (order == null || !order.getString("shop_id").equals(r.get("belong_sale"))) {
            return Backend.fail("订单不存在");
        }
        boolean complaint = "1".equals(r.get("belong_tp"));
        int state = order.getIntValue("state");
        int score = integer(r.get("score"), 0);
        if (r.get("remark").isEmpty() || score < 1 || score > 5) {
            return Backend.fail(complaint ? "请输入投诉内容" : "请输入评价内容");
        }
        if (complaint ? order.getBooleanValue("istousu") : order.getBooleanValue("ispingjia")) {
            return Backend.fail(complaint ? "该订单已投诉" : "该订单已评价");
        }
        boolean received = state == 3 || state == 7;
        if (!received && !(complaint && (state == 99 || (state >= 4 && state <= 6)))) {
            return Backend.fail("订单还未完成");
        }
        String phone = user.getString("phone");
        JSONObject e = new JSONObject(true);
        e.put("shopid", order.getString("shop_id"));
        e.put("phone", phone);
        e.put("username", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        e.put("score", score);
        e.put("remark", r.get("remark"));
        e.put("saleremark", "");
        e.put("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        e.put("order_no", order.getString("order_no"));
        e.put("belong_tp", complaint ? "1" : "0");
        data.getJSONArray("evaluations").add(e);
        order.put(complaint ? "istousu" : "ispingjia", true);
        if (!complaint) {
            order.put("state", 7);
        }
        return Backend.ok(complaint ? "投诉已提交" : "评价成功", "", r);
    }

    /** UC.NEARBY_SHOW_WAY: the courier's points (oldest first) while the order is on its way. */
    private static String track(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(user, r.get("orderno"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        JSONArray points = new JSONArray();
        if (order.getIntValue("state") == 2) {
            for (Object o : order.getJSONArray("track")) {
                JSONArray point = (JSONArray) o;
                JSONObject out = new JSONObject(true);
                out.put("_latitude", point.getDoubleValue(0));
                out.put("_longitude", point.getDoubleValue(1));
                points.add(out);
            }
        }
        return Backend.ok("", points, r);
    }

    /** UC.GET_ORDER_NEED: the signed-in user's balance, 赚钱宝 state and money, member coupon and freight insurance price (CartEndpoints'). */
    private static String orderNeed(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject out = new JSONObject(true);
        out.put("member_money", MyEndpoints.account(user).getDoubleValue("money"));
        out.put("zqb_status", WalletEndpoints.cardBound(user) ? "1" : "0");
        out.put("zqb_money", WalletEndpoints.balance(user).doubleValue());
        out.put("member_credit", 0);
        JSONObject need = CartEndpoints.userNeed(user.getString("uid"));
        out.put("member_coupon", need.getDoubleValue("member_coupon"));
        out.put("freight_insurance", need.getDoubleValue("freight_insurance"));
        return Backend.ok("", out, r);
    }

    /**
     * UC.NEARBY_PAY_BY_BALANCE: payment_method 3 (balance) or 4 (赚钱宝) pays an unpaid order's whole amount,
     * checked against money (with a full reduction, the amount before it, as the app sends), with the pay
     * password (member_pwd = MD5 of the six digits); 2 takes it as
     * cash on delivery. The order then waits for the shop (state 1, or 0 for cash on delivery). The
     * balance and the pay password are the shared account's (MyEndpoints). NearbyTopayActivity shows the
     * message of every refusal: code 1 keeps it on the password keypad (a wrong password, a shortfall),
     * other codes take it to the order list (an order that cannot be paid as asked): those answer -1.
     */
    private static String pay(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(user, r.get("order_number"));
        if (order == null) {
            return Backend.answer(-1, "订单不存在", "", "");
        }
        if (order.getIntValue("state") != 88) {
            return Backend.answer(-1, "订单已支付", "", "");
        }
        String method = r.get("payment_method");
        double real = order.getDoubleValue("real");
        JSONObject out = new JSONObject(true);
        out.put("order_number", order.getString("order_no"));
        if ("2".equals(method)) {
            String deposit = shop(order.getString("shop_id")).getString("deposit");
            if (Math.abs(Backend.number(r.get("money")) - Backend.number(deposit)) > 0.011) {
                return Backend.answer(-1, "支付金额有误", "", "");
            }
            order.put("state", 0);
            order.put("payment", 2);
            out.put("money", money(Backend.number(deposit)));
            return Backend.ok("下单成功，请在收货时付款", out, r);
        }
        if (!"3".equals(method) && !"4".equals(method)) {
            return Backend.answer(-1, "不支持的支付方式", "", "");
        }
        double sent = Backend.number(r.get("money"));
        if (Math.abs(sent - real) > 0.011 && Math.abs(sent - real - order.getDoubleValue("reduction")) > 0.011) {
            return Backend.answer(-1, "支付金额有误，应付" + money(real) + "元", "", "");
        }
        String password = MyEndpoints.payMd5(user);
        if (password.isEmpty()) {
            return Backend.fail("请先设置支付密码");
        }
        if (!password.equals(r.get("member_pwd"))) {
            return Backend.fail("支付密码错误");
        }
        if ("4".equals(method)) {
            if (!WalletEndpoints.cardBound(user)) {
                return Backend.fail("请先绑定银行卡");
            }
            if (!WalletEndpoints.payOrRefund(user, BigDecimal.valueOf(real), order.getString("order_no"), false)) {
                return Backend.fail("赚钱宝余额不足");
            }
        } else {
            JSONObject account = MyEndpoints.account(user);
            if (account.getDoubleValue("money") + 0.001 < real) {
                return Backend.fail("余额不足");
            }
            account.put("money", Math.round((account.getDoubleValue("money") - real) * 100) / 100.0);
        }
        order.put("state", 1);
        order.put("payment", Integer.parseInt(method));
        out.put("money", money(real));
        return Backend.ok("支付成功", out, r);
    }

    /**
     * UC.NEARBY_PAY_ONLINE (PayOnlineActivity, purpose fjg): a pay number for paying the signed-in user's
     * unpaid order order_number online, money being its whole amount; the pay stand-ins take it from there.
     */
    private static String payNumber(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(user, r.get("order_number"));
        if (!"fjg".equals(r.get("purpose")) || order == null) {
            return Backend.fail("订单不存在");
        }
        if (order.getIntValue("state") != 88) {
            return Backend.fail("订单已支付");
        }
        double real = order.getDoubleValue("real");
        if (Math.abs(Backend.number(r.get("money")) - real) > 0.011) {
            return Backend.fail("支付金额有误，应付" + money(real) + "元");
        }
        JSONObject pay = new JSONObject(true);
        pay.put("pay_number", "FJG" + order.getString("order_no") + "-" + (++payNumbers));
        pay.put("PayDesc", shop(order.getString("shop_id")).getString("mdname"));
        pay.put("money", money(real));
        pay.put("notify_url", "http://" + Backend.APIV4 + "/api/fjgpay/notify_" + r.get("pay_method"));
        return Backend.ok("", pay, r);
    }
}
