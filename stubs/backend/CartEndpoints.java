// Stand-in endpoints of the cart: the shopping cart, order confirmation (order need, freight,
// coupons), order submission (from the cart or buy now) and payment by balance / 赚钱宝 / on
// delivery / at store, the order lists (by status, older by time, by keyword with a search history,
// after-sale), order detail and handling remarks and their state changes, "guess you like", and the
// card-pay gateway of the bank-card pay screens (a billing service: it answers every payment unpaid).
// Data: /backend/cart.json; state lives until reset(). Balances and credit are MyEndpoints' accounts,
// the 赚钱宝 is WalletEndpoints'.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CartEndpoints {

    /** Host of the card-pay gateway (com.seldaro.paylib.LibHttpClient). */
    static final String CARDPAY = "cardpay.example";

    static JSONObject data;
    private static int orderSeq;

    static void register() {
        reset();
        String api = Backend.API;
        Backend.route(api, "Cart/GetCart", Backend.signed(CartEndpoints::getCart));
        Backend.route(api, "Cart/shopping_cart_count", Backend.signed(CartEndpoints::cartCount));
        Backend.route(api, "Cart/EditCart", Backend.signed(CartEndpoints::editCart));
        Backend.route(api, "Cart/DeleteCart", Backend.signed(CartEndpoints::deleteCart));
        Backend.route(api, "Cart/MoveCartToCollect", Backend.signed(CartEndpoints::moveToCollect));
        Backend.route(api, "Cart/AddToCart", Backend.signed(CartEndpoints::addToCart));
        Backend.route(Backend.CRAW, "Craw/APPCollect", Backend.signed(CartEndpoints::appCollect));
        Backend.route(api, "Order/get_order_need", Backend.signed(CartEndpoints::orderNeed));
        Backend.route(Backend.CRAW, "Express/GetGoodExpressMoneyByAreaID", Backend.signed(CartEndpoints::express));
        Backend.route(api, "Order/checkcompare_money", Backend.signed(CartEndpoints::compareMoney));
        Backend.route(Backend.CRAW, "Goods/GetCouponJsonSeller", Backend.signed(CartEndpoints::sellerCoupons));
        Backend.route(api, "NoPayOrder/ValidSellerCoupon", Backend.signed(CartEndpoints::validSellerCoupon));
        Backend.route(api, "NoPayOrder/add_order", Backend.signed(CartEndpoints::addOrder));
        Backend.route(api, "Order/pay_by_ordernumber", Backend.signed(CartEndpoints::payByOrderNumber));
        Backend.route(api, "MyInfo/GetRecentorderForApp", Backend.signed(CartEndpoints::recentOrders));
        Backend.route(api, "MyInfo/get_order_count", Backend.signed(CartEndpoints::orderCount));
        Backend.route(api, "Order/cancel_order", Backend.signed(CartEndpoints::cancelOrder));
        Backend.route(api, "MyInfo/delete_order", Backend.signed(CartEndpoints::deleteOrder));
        Backend.route(api, "Order/receive_order", Backend.signed(CartEndpoints::receiveOrder));
        Backend.route(api, "NoPayOrder/sub_order", Backend.signed(CartEndpoints::subOrder));
        Backend.route(api, "Order/order_detail", Backend.signed(CartEndpoints::orderDetail));
        Backend.route(api, "Order/get_member_orderremark", Backend.signed(CartEndpoints::orderRemarks));
        Backend.route(api, "MyInfo/GetOrderSearchHistory", Backend.signed(CartEndpoints::searchHistory));
        Backend.route(api, "MyInfo/ClearOrderSearchHistory", Backend.signed(CartEndpoints::clearSearchHistory));
        Backend.route(api, "MyInfo/GetVagueOrderSearchList", Backend.signed(CartEndpoints::vagueSearch));
        Backend.route(api, "MyInfo/get_recentorder_bytype", Backend.signed(CartEndpoints::ordersByType));
        Backend.route(api, "MyOrder/resubmit_order", Backend.signed(CartEndpoints::resubmitOrder));
        Backend.route(api, "MyOrder/cancel_exchange_return", Backend.signed(r -> cancelRequest(r, "return_exchange", "(shenqing|xieshang)?(tuihuo|huanhuo)", "退换货")));
        Backend.route(api, "MyOrder/cancel_after_sale", Backend.signed(r -> cancelRequest(r, "after_sale", "(shenqing|xieshang)?shouhou", "售后")));
        Backend.route(api, "MakeLike/MakeLike", Backend.signed(CartEndpoints::makeLike));
        Backend.route(api, "MakeLike/GetLeaderBanner", Backend.signed(r -> Backend.ok("", data.getJSONObject("leader_banner"), r)));
        Backend.route(CARDPAY, "/gateway/index", CartEndpoints::gatewayIndex);
        Backend.route(CARDPAY, "/gateway/bankList", CartEndpoints::gatewayBanks);
        Backend.route(CARDPAY, "/gateway/sendValidCode", CartEndpoints::gatewaySendCode);
        Backend.route(CARDPAY, "/gateway/pay", CartEndpoints::gatewayPay);
    }

    /** Puts carts and orders back as cart.json has them. */
    public static void reset() {
        data = Backend.json("cart.json");
        orderSeq = 0;
    }

    // ---- helpers ----

    private static String uid(Backend.Request r) {
        JSONObject user = r.user();
        return user == null ? null : user.getString("uid");
    }

    private static JSONArray listOf(String key, String uid) {
        JSONObject byUser = data.getJSONObject(key);
        JSONArray list = byUser.getJSONArray(uid);
        if (list == null) {
            list = new JSONArray();
            byUser.put(uid, list);
        }
        return list;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static List<String> ids(String idList) {
        List<String> ids = new ArrayList<>();
        for (String id : idList.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static JSONObject cartItem(String uid, String id) {
        for (Object o : listOf("carts", uid)) {
            if (id.equals(((JSONObject) o).getString("Id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Goods amount of a cart line: (price - direct reduction) x count. */
    static double lineAmount(JSONObject item) {
        int count = item.getIntValue("ProductCount");
        return round2((item.getDoubleValue("ProductPrice") - item.getDoubleValue("ReducePrice")) * count);
    }

    /** A cart line as the app's CartGoodItemVO: amounts without coupon (Temp*) and with it (New*). */
    private static JSONObject goodVO(JSONObject item) {
        JSONObject vo = (JSONObject) item.clone();
        vo.remove("store");
        vo.remove("ReducePrice");
        int count = item.getIntValue("ProductCount");
        double reduce = round2(item.getDoubleValue("ReducePrice") * count);
        double amount = lineAmount(item);
        double coupon = Math.min(item.getDoubleValue("CouponPrice"), amount);
        JSONObject store = data.getJSONObject("stores").getJSONObject(item.getString("store"));
        vo.put("SellerShop", store.getString("SellerShop"));
        vo.put("store_name", store.getString("SellerShop"));
        vo.put("product_id", item.getString("ProductId"));
        vo.put("ReducePriceMoney", reduce);
        vo.put("DropPrice", reduce);
        vo.put("AfterReducePriceMoney", amount);
        vo.put("ActualPaymentPriceMoney", amount);
        vo.put("TempReducePriceMoney", reduce);
        vo.put("TempAfterReducePriceMoney", amount);
        vo.put("TempActualPaymentPriceMoney", amount);
        vo.put("NewReducePriceMoney", reduce);
        vo.put("NewAfterReducePriceMoney", amount);
        vo.put("NewActualPaymentPriceMoney", round2(amount - coupon));
        vo.put("CouponPrice", coupon);
        return vo;
    }

    /** The user's cart grouped by store (first appearance order), each store with its postage. */
    private static List<JSONObject> cartStores(String uid) {
        Map<String, JSONObject> stores = new LinkedHashMap<>();
        for (Object o : listOf("carts", uid)) {
            JSONObject item = (JSONObject) o;
            JSONObject store = stores.get(item.getString("store"));
            if (store == null) {
                store = (JSONObject) data.getJSONObject("stores").getJSONObject(item.getString("store")).clone();
                store.put("ProductList", new JSONArray());
                store.put("Expense", 0.0);
                stores.put(item.getString("store"), store);
            }
            store.getJSONArray("ProductList").add(goodVO(item));
            store.put("Expense", round2(store.getDoubleValue("Expense") + item.getDoubleValue("ProductYunFei")));
        }
        return new ArrayList<>(stores.values());
    }

    private static int cartGoodsCount(String uid) {
        int count = 0;
        for (Object o : listOf("carts", uid)) {
            count += ((JSONObject) o).getIntValue("ProductCount");
        }
        return count;
    }

    /** Freight of a self-run line to an area: free from free_over, else the area's fee or the default. */
    static double selfFreight(double amount, String areaId) {
        JSONObject freight = data.getJSONObject("freight");
        if (amount >= freight.getDoubleValue("free_over")) {
            return 0;
        }
        Double fee = freight.getJSONObject("areas").getDouble(areaId);
        return fee != null ? fee : freight.getDoubleValue("default");
    }

    static JSONObject order(String uid, String number) {
        for (Object o : listOf("orders", uid)) {
            if (number.equals(((JSONObject) o).getString("order_number"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The order and each of its goods lines take the status; the order's code and the lines' may differ. */
    private static void setStatus(JSONObject order, String status, String orderCode, String lineCode) {
        order.put("status_code", orderCode);
        order.put("status", status);
        for (Object o : order.getJSONArray("list")) {
            ((JSONObject) o).put("status", status);
            ((JSONObject) o).put("status_code", lineCode);
        }
    }

    /** The order's freight insurance and the platform and freight insurance coupons taken, as order detail shows them. */
    private static void putCharges(JSONObject order, double insurance, JSONObject coupon, JSONObject insuranceCoupon) {
        order.put("freight_insurance", insurance);
        order.put("preferential_price", coupon == null ? 0 : coupon.getDoubleValue("moneyvalue"));
        order.put("total_yunfeixianyouhuimoney", insuranceCoupon == null ? 0 : insuranceCoupon.getDoubleValue("moneyvalue"));
    }

    /** What the order saved directly (本单已省, the app's dir_money): its lines' 直减, as the order detail's total_reduceprice. */
    private static double saved(JSONObject order) {
        double saved = 0;
        for (Object o : order.getJSONArray("list")) {
            saved += ((JSONObject) o).getDoubleValue("reduce_price");
        }
        return round2(saved);
    }

    // ---- cart ----

    /** UrlConstantsNew.CART_GET_CART: a page (toPage from 1, perPageSize) of stores, and the goods count. */
    private static String getCart(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> stores = cartStores(uid);
        int page = Math.max(1, parseInt(r.get("toPage"), 1));
        int size = Math.max(1, parseInt(r.get("perPageSize"), 10));
        int from = Math.min(stores.size(), (page - 1) * size);
        JSONObject svo = new JSONObject(true);
        svo.put("CartCount", cartGoodsCount(uid));
        svo.put("ListMall", stores.subList(from, Math.min(stores.size(), from + size)));
        return Backend.ok("", svo, r);
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** UrlConstantsNew.SHOPPING_CART_COUNT: the number of goods in the cart. */
    private static String cartCount(Backend.Request r) {
        String uid = uid(r);
        return uid == null ? Backend.notSignedIn() : Backend.ok("", String.valueOf(cartGoodsCount(uid)), r);
    }

    /** UrlConstantsNew.CART_EDIT_CART: a new quantity (1 up to MaxPurchasing when set); answers the new amounts. */
    private static String editCart(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONObject item = cartItem(uid, r.get("id"));
        if (item == null) {
            return Backend.fail("商品已不在购物车中");
        }
        int count = parseInt(r.get("count"), 0);
        int max = item.getIntValue("MaxPurchasing");
        if (count < 1 || (max > 0 && count > max)) {
            return Backend.fail(count < 1 ? "数量至少为1" : "该商品限购" + max + "件");
        }
        item.put("ProductCount", count);
        JSONObject vo = goodVO(item);
        JSONObject answer = new JSONObject(true);
        answer.put("NewMemberYouHuiMoney", vo.getDoubleValue("CouponPrice"));
        answer.put("NewReducePrice", vo.getDoubleValue("NewReducePriceMoney"));
        answer.put("NewAfterReducePriceMoney", vo.getDoubleValue("NewAfterReducePriceMoney"));
        answer.put("NewActualPaymentPriceMoney", vo.getDoubleValue("NewActualPaymentPriceMoney"));
        return Backend.ok("修改成功", answer, r);
    }

    /** UrlConstantsNew.CART_DELETE_CART: idList of cart ids, or "shixiao" for the lapsed goods. */
    private static String deleteCart(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        String idList = r.get("idList");
        List<String> ids = ids(idList);
        JSONArray cart = listOf("carts", uid);
        int before = cart.size();
        cart.removeIf(o -> "shixiao".equals(idList) ? "shixiao".equals(((JSONObject) o).getString("TipsCode"))
                : ids.contains(((JSONObject) o).getString("Id")));
        return before == cart.size() ? Backend.fail("没有可删除的商品") : Backend.ok("删除成功", "", r);
    }

    /**
     * UrlConstantsNew.MOVE_CART_COLLECT: the goods of idList leave the cart for the favourites, the
     * collections that MyInfo/get_collect lists (HomeEndpoints.collectionsOf), each good once.
     */
    private static String moveToCollect(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        List<String> ids = ids(r.get("idList"));
        JSONArray cart = listOf("carts", uid);
        List<JSONObject> mine = HomeEndpoints.collectionsOf(Integer.parseInt(uid));
        for (String id : ids) {
            JSONObject item = cartItem(uid, id);
            if (item != null) {
                cart.remove(item);
                String url = item.getString("ProductUrl");
                if (mine.stream().noneMatch(c -> url.equals(c.getString("url")))) {
                    double price = item.getDoubleValue("ProductPrice");
                    double coupon = item.getDoubleValue("CouponPrice");
                    JSONObject c = new JSONObject(true);
                    c.put("url", url);
                    c.put("ItemId", item.getString("ItemId"));
                    c.put("CouponPrice", coupon);
                    c.put("CouponEndTime", "");
                    c.put("name", item.getString("ProductName"));
                    c.put("image", item.getString("ProductPictureUrl"));
                    c.put("price", round2(price - coupon));
                    c.put("MallPrice", price);
                    c.put("iconType", coupon > 0 ? 3 : 1);
                    mine.add(c);
                }
            }
        }
        return Backend.ok("已移至收藏夹", "", r);
    }

    /** The catalogue good (HomeEndpoints.catalog) of ItemId, or whose ItemUrl is url or names it as id=; or null. */
    private static JSONObject catalogGood(String itemId, String url) {
        for (JSONObject good : HomeEndpoints.catalog) {
            String id = good.getString("ItemId");
            if (id.equals(itemId) || url.equals(good.getString("ItemUrl")) || url.matches(".*[?&](goods_)?id=" + id + "(&.*)?")) {
                return good;
            }
        }
        return null;
    }

    /** Shop code and mall of a catalogue good by its UserType: 0 taobao, 1 tmall, else its source. */
    private static String[] shopOf(JSONObject good) {
        switch (good.getIntValue("UserType")) {
            case 0:
                return new String[] {"taobao", "淘宝"};
            case 1:
                return new String[] {"tmall", "天猫"};
            default:
                return new String[] {good.getString("source"), good.getString("ShopName")};
        }
    }

    /**
     * UrlConstantsNewCollect.CRAW_APP_COLLECT (GoodPropertyActivity, GoodDetailActivity): the good of ItemId
     * or url from the catalogue as the Property the property screen parses (no SKUs; the seller's store is
     * the item page's host).
     */
    private static String appCollect(Backend.Request r) {
        JSONObject good = catalogGood(r.get("ItemId"), r.get("url"));
        if (good == null) {
            return Backend.fail("暂不支持该商品");
        }
        String url = good.getString("ItemUrl");
        String[] shop = shopOf(good);
        JSONObject p = new JSONObject(true);
        p.put("product_id", good.getString("ItemId"));
        p.put("product_name", good.getString("ProductName"));
        p.put("product_url", url);
        p.put("product_image", good.getString("PictUrl"));
        p.put("mobile_price", good.getString("OriginalPrice"));
        p.put("default_price", good.getString("OriginalPrice"));
        p.put("default_stock", "");
        p.put("default_expense", "0");
        p.put("default_expenseRemark", "");
        p.put("default_detail", "");
        p.put("default_seckill", 0);
        p.put("default_selfsupport", "0");
        p.put("store_id", "");
        p.put("store_name", good.getString("ShopName"));
        p.put("store_url", url.substring(0, url.indexOf('/', url.indexOf("//") + 2)));
        p.put("store_code", shop[0]);
        p.put("store_mall", shop[1]);
        p.put("shopType", good.getIntValue("UserType") == 1 ? "B" : "C");
        p.put("userId", "");
        p.put("source", "1");
        p.put("taxRate", "0");
        p.put("canBuyNum", "");
        p.put("IsJDSelf", "0");
        p.put("enter_url", "");
        p.put("ppathIdmap", "{}");
        p.put("quota_num", 0);
        p.put("priceModifySwitch", 0);
        p.put("sku_prop", new JSONArray());
        p.put("sku", new JSONArray());
        return Backend.ok("", p, r);
    }

    /**
     * UrlConstantsNew.ADD_TO_CART (GoodPropertyActivity): a catalogue good at the price, count, postage,
     * properties and remark chosen on the property screen joins the user's cart under its seller's store
     * (a line of the same good and properties takes the count on).
     */
    private static String addToCart(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONObject good = catalogGood(r.get("product_id"), r.get("ProductUrl"));
        int count = parseInt(r.get("ProductCount"), 0);
        double price = Backend.number(r.get("ProductPrice"));
        if (good == null) {
            return Backend.fail("暂不支持该商品");
        }
        if (count < 1 || price <= 0) {
            return Backend.fail("商品信息有误");
        }
        String[] shop = shopOf(good);
        String storeKey = null;
        for (String key : data.getJSONObject("stores").keySet()) {
            if (good.getString("ShopName").equals(data.getJSONObject("stores").getJSONObject(key).getString("SellerShop"))) {
                storeKey = key;
            }
        }
        if (storeKey == null) {
            storeKey = shop[0] + "-" + good.getString("ShopName");
            JSONObject store = new JSONObject(true);
            store.put("SellerShop", good.getString("ShopName"));
            store.put("SellerMall", shop[1]);
            store.put("ShopCode", shop[0]);
            store.put("SellerId", r.get("SellerId"));
            store.put("ShopId", r.get("ShopId"));
            store.put("Source", r.get("Source"));
            data.getJSONObject("stores").put(storeKey, store);
        }
        JSONArray cart = listOf("carts", uid);
        for (Object o : cart) {
            JSONObject line = (JSONObject) o;
            if (good.getString("ItemId").equals(line.getString("ItemId")) && r.get("property").equals(line.getString("Property"))
                    && r.get("ProductSkuId").equals(line.getString("ProductSkuId"))) {
                line.put("ProductCount", line.getIntValue("ProductCount") + count);
                return Backend.ok("加入购物车成功", "", r);
            }
        }
        int id = 0;
        for (Object lists : data.getJSONObject("carts").values()) {
            for (Object o : (JSONArray) lists) {
                id = Math.max(id, parseInt(((JSONObject) o).getString("Id"), 0));
            }
        }
        JSONObject line = new JSONObject(true);
        line.put("Id", String.valueOf(id + 1));
        line.put("store", storeKey);
        line.put("ProductId", "");
        line.put("ProductSkuId", r.get("ProductSkuId"));
        line.put("ItemId", good.getString("ItemId"));
        line.put("ProductName", good.getString("ProductName"));
        line.put("ProductPrice", price);
        line.put("ProductCount", count);
        line.put("Property", r.get("property"));
        line.put("ProductDetail", r.get("ProductDetail"));
        line.put("ProductPictureUrl", r.get("ProductPictureUrl"));
        line.put("ProductUrl", good.getString("ItemUrl"));
        line.put("ReducePrice", round2(Backend.number(r.get("ReducePriceMoney")) / count));
        line.put("CouponPrice", Backend.number(r.get("MemberYouHuiMoney")));
        line.put("ProductYunFei", Backend.number(r.get("ProductYunFei")));
        line.put("MaxPurchasing", 0);
        cart.add(line);
        return Backend.ok("加入购物车成功", "", r);
    }

    // ---- order confirmation ----

    /** The user's coupons and freight insurance price for order confirmation (order_need), empty when none. */
    static JSONObject userNeed(String uid) {
        JSONObject mine = data.getJSONObject("order_need").getJSONObject(uid);
        if (mine == null) {
            mine = new JSONObject(true);
            mine.put("member_coupon", 0);
            mine.put("freight_insurance", 0);
            mine.put("ZJDisCoupon", new JSONArray());
            mine.put("YfxDisCoupon", new JSONArray());
            data.getJSONObject("order_need").put(uid, mine);
        }
        return mine;
    }

    /**
     * UrlConstantsNew.GET_ORDER_NEED: balance, credit, 赚钱宝, the pickup store's and the user's addresses,
     * and the user's member coupon, freight insurance price, platform coupons and freight insurance coupons.
     */
    private static String orderNeed(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONObject mine = userNeed(uid);
        JSONObject need = new JSONObject(true);
        need.put("member_money", MyEndpoints.account(r.user()).getDoubleValue("money"));
        need.put("member_credit", MyEndpoints.account(r.user()).getDoubleValue("credit"));
        need.put("member_coupon", mine.getDoubleValue("member_coupon"));
        need.put("freight_insurance", mine.getDoubleValue("freight_insurance"));
        need.put("zqb_money", WalletEndpoints.balance(r.user()).doubleValue());
        need.put("zqb_status", WalletEndpoints.cardBound(r.user()) ? "1" : "0");
        need.put("store_address", data.getJSONObject("store_address"));
        JSONObject home = data.getJSONObject("member_address").getJSONObject(uid);
        need.put("member_address", home == null ? new JSONObject() : home);
        need.put("ZJDisCoupon", mine.getJSONArray("ZJDisCoupon"));
        need.put("YfxDisCoupon", mine.getJSONArray("YfxDisCoupon"));
        return Backend.ok("", need, r);
    }

    /**
     * UrlConstantsNewCollect.GET_EXPRESS_MONEY_BY_AREAID: taoBaoId "itemId," (the seller's postage) and
     * selfId "productId###skuId###count," (self-run goods: selfFreight to AreaID).
     */
    private static String express(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONArray answer = new JSONArray();
        for (String itemId : ids(r.get("taoBaoId"))) {
            for (Object o : listOf("carts", uid)) {
                JSONObject item = (JSONObject) o;
                if (itemId.equals(item.getString("ItemId"))) {
                    JSONObject vo = new JSONObject(true);
                    vo.put("ItemsId", itemId);
                    vo.put("ProductSkuId", item.getString("ProductSkuId"));
                    vo.put("ExpressMoney", item.getDoubleValue("ProductYunFei"));
                    answer.add(vo);
                    break;
                }
            }
        }
        for (String self : ids(r.get("selfId"))) {
            String[] parts = self.split("###");
            if (parts.length < 3) {
                continue;
            }
            double price = 0;
            for (Object o : listOf("carts", uid)) {
                JSONObject item = (JSONObject) o;
                if (parts[0].equals(item.getString("ProductId"))) {
                    price = item.getDoubleValue("ProductPrice") - item.getDoubleValue("ReducePrice");
                }
            }
            JSONObject vo = new JSONObject(true);
            vo.put("ItemsId", parts[0]);
            vo.put("ProductSkuId", parts[1]);
            vo.put("ExpressMoney", selfFreight(price * parseInt(parts[2], 1), r.get("AreaID")));
            answer.add(vo);
        }
        return Backend.ok("", answer, r);
    }

    /**
     * UrlConstantsNew.Order_Check_COMPARE_MONEY: checkdatainfo holds the rebates ([{Id, SupperRebate,
     * GeneralRebate}]) the app priced the taobao/tmall cart lines with. BackData: the lines whose rebates
     * differ from the cart's, with the cart's. BackType "1" when a line is not in the user's cart and the
     * app has not checked it against its source yet (checktime "0"): the app checks it itself and asks
     * again with checktime "1". CheckTime "1" when nothing differed (no further check on commit).
     */
    private static String compareMoney(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONArray asked;
        try {
            asked = JSON.parseArray(r.get("checkdatainfo").isEmpty() ? "[]" : r.get("checkdatainfo"));
        } catch (RuntimeException e) {
            return Backend.fail("核对数据有误");
        }
        JSONArray differ = new JSONArray();
        boolean unknown = false;
        for (Object o : asked) {
            JSONObject line = (JSONObject) o;
            JSONObject item = cartItem(uid, String.valueOf(line.getString("Id")));
            if (item == null) {
                unknown = true;
                continue;
            }
            double supper = item.getDoubleValue("SupperRebate");
            double general = item.getDoubleValue("GeneralRebate");
            if (Math.abs(supper - line.getDoubleValue("SupperRebate")) > 0.0001
                    || Math.abs(general - line.getDoubleValue("GeneralRebate")) > 0.0001) {
                JSONObject vo = new JSONObject(true);
                vo.put("Id", item.getString("Id"));
                vo.put("SupperRebate", supper);
                vo.put("GeneralRebate", general);
                differ.add(vo);
            }
        }
        boolean appChecks = unknown && !"1".equals(r.get("checktime"));
        JSONObject answer = new JSONObject(true);
        answer.put("BackType", appChecks ? "1" : "0");
        answer.put("BackData", appChecks ? new JSONArray() : differ);
        answer.put("CheckTime", !appChecks && differ.isEmpty() ? "1" : "0");
        return Backend.ok("", answer, r);
    }

    private static List<JSONObject> sellerCouponsOf(String uid, String shop, double total) {
        List<JSONObject> usable = new ArrayList<>();
        JSONArray mine = data.getJSONObject("seller_coupons").getJSONArray(uid);
        if (mine != null) {
            for (Object o : mine) {
                JSONObject coupon = (JSONObject) o;
                if (shop.equals(coupon.getString("SellerShop")) && total >= coupon.getDoubleValue("condition")) {
                    usable.add(coupon);
                }
            }
        }
        return usable;
    }

    /** Goods/GetCouponJsonSeller (ChooseCouponActivity): the user's coupons of SellerShop usable at totalprice. */
    private static String sellerCoupons(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        double total = Double.parseDouble(r.get("totalprice").isEmpty() ? "0" : r.get("totalprice"));
        JSONArray list = new JSONArray();
        for (JSONObject coupon : sellerCouponsOf(uid, r.get("SellerShop"), total)) {
            JSONObject vo = new JSONObject(true);
            vo.put("SellerCouponId", coupon.getIntValue("SellerCouponId"));
            vo.put("CouponName", coupon.getString("CouponName"));
            vo.put("CouponPrice", coupon.getDoubleValue("CouponPrice"));
            vo.put("CouponType", 2);
            list.add(vo);
        }
        JSONObject svo = new JSONObject(true);
        svo.put("ListCoupon", list);
        return Backend.ok("", svo, r);
    }

    private static JSONObject sellerCoupon(String uid, String id) {
        JSONArray mine = data.getJSONObject("seller_coupons").getJSONArray(uid);
        if (mine != null) {
            for (Object o : mine) {
                if (id.equals(((JSONObject) o).getString("SellerCouponId"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /**
     * UrlConstantsNew.VALID_SELLER_COUPON: the lines of cartids with seller coupon SellerCouponId shared out
     * by amount (NoSellerCoupon "1": without coupon). Buy-now lines (nowbuyinfo) are not in the cart.
     */
    private static String validSellerCoupon(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> lines = new ArrayList<>();
        double total = 0;
        for (String id : ids(r.get("cartids"))) {
            JSONObject item = cartItem(uid, id);
            if (item != null) {
                lines.add(item);
                total += lineAmount(item);
            }
        }
        if (!r.get("nowbuyinfo").isEmpty()) {
            JSONObject info = JSON.parseObject(r.get("nowbuyinfo"));
            JSONObject item = new JSONObject();
            item.put("Id", "-1");
            item.put("ProductPrice", info.getDoubleValue("Price"));
            item.put("ProductCount", info.getIntValue("Count"));
            item.put("ReducePrice", info.getIntValue("Count") == 0 ? 0 : info.getDoubleValue("ReducePrice") / info.getIntValue("Count"));
            lines.add(item);
            total += lineAmount(item);
        }
        double couponMoney = 0;
        if (!"1".equals(r.get("NoSellerCoupon"))) {
            JSONObject coupon = sellerCoupon(uid, r.get("SellerCouponId"));
            if (coupon == null || total < coupon.getDoubleValue("condition")) {
                return Backend.fail("优惠券不可用");
            }
            couponMoney = Math.min(coupon.getDoubleValue("CouponPrice"), total);
        }
        JSONArray answer = new JSONArray();
        for (JSONObject item : lines) {
            double amount = lineAmount(item);
            double share = total == 0 ? 0 : round2(couponMoney * amount / total);
            JSONObject vo = new JSONObject(true);
            vo.put("Cartid", item.getString("Id"));
            vo.put("AfterReducePrice", amount);
            vo.put("CouponPrice", share);
            vo.put("AfterCouponPrice", round2(amount - share));
            vo.put("NewReducePriceMoney", round2(item.getDoubleValue("ReducePrice") * item.getIntValue("ProductCount")));
            answer.add(vo);
        }
        return Backend.ok("", answer, r);
    }

    /**
     * Order total the server charges: line amounts, less per store either its seller coupon or its goods
     * coupons (taobao/tmall: the largest one; other shops: each line's), plus postage (self-run lines:
     * selfFreight to the delivery area; others: the seller's). parts gets each line's {coupon, postage}:
     * its own goods coupon where each line's is taken, else its share of the store's by amount.
     */
    static double orderMoney(String uid, List<JSONObject> items, Map<String, String> sellerCouponByShop, String areaId,
            Map<JSONObject, double[]> parts) {
        Map<String, List<JSONObject>> byStore = new LinkedHashMap<>();
        for (JSONObject item : items) {
            byStore.computeIfAbsent(item.getString("store"), k -> new ArrayList<>()).add(item);
        }
        double total = 0;
        for (Map.Entry<String, List<JSONObject>> e : byStore.entrySet()) {
            JSONObject store = data.getJSONObject("stores").getJSONObject(e.getKey());
            String code = store.getString("ShopCode");
            double amount = 0;
            double maxCoupon = 0;
            double couponSum = 0;
            double postage = 0;
            for (JSONObject item : e.getValue()) {
                double line = lineAmount(item);
                amount += line;
                maxCoupon = Math.max(maxCoupon, Math.min(item.getDoubleValue("CouponPrice"), line));
                couponSum += Math.min(item.getDoubleValue("CouponPrice"), line);
                double fee = "zjdg".equals(code) ? selfFreight(line, areaId) : item.getDoubleValue("ProductYunFei");
                postage += fee;
                parts.put(item, new double[] {Math.min(item.getDoubleValue("CouponPrice"), line), fee});
            }
            JSONObject sellerCoupon = sellerCoupon(uid, String.valueOf(sellerCouponByShop.get(store.getString("SellerShop"))));
            double discount;
            boolean own = false;
            if (sellerCoupon != null && amount >= sellerCoupon.getDoubleValue("condition")) {
                discount = Math.min(sellerCoupon.getDoubleValue("CouponPrice"), amount);
            } else {
                own = !(code.contains("taobao") || code.contains("tmall"));
                discount = own ? couponSum : maxCoupon;
            }
            total += amount - discount + postage;
            double left = discount;
            List<JSONObject> lines = e.getValue();
            for (int i = 0; !own && i < lines.size(); i++) {
                double share = i == lines.size() - 1 ? left : round2(discount * lineAmount(lines.get(i)) / amount);
                parts.get(lines.get(i))[0] = share;
                left = round2(left - share);
            }
        }
        return round2(total);
    }

    /**
     * The usable coupon (status 1) of coupons with the id the order names, when amount reaches its
     * condition and its value; it is used up (leaves the list). Null for id 0 or none.
     */
    private static JSONObject takeCoupon(JSONArray coupons, String id, double amount) {
        for (Object o : coupons) {
            JSONObject coupon = (JSONObject) o;
            if (coupon.getString("id").equals(id) && coupon.getIntValue("couponstatus") == 1
                    && amount >= coupon.getDoubleValue("condition") && amount >= coupon.getDoubleValue("moneyvalue")) {
                coupons.remove(coupon);
                return coupon;
            }
        }
        return null;
    }

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    /**
     * The address an order keeps: the create-order screen sends the chosen address-book entry's detail
     * and area (AreaId), which the order keeps with the entry's region and street in front; an address
     * sent whole (the pickup store's, order_need's) is kept as sent.
     */
    private static String deliveryAddress(Backend.Request r) {
        for (JSONObject a : MyEndpoints.addressesOf(r.user())) {
            String[] path = MyEndpoints.regionPath(a.getIntValue("town_id") != 0 ? a.getIntValue("town_id") : a.getIntValue("region_id"));
            if (path != null && a.getString("detail").equals(r.get("address")) && a.getString("region_id").equals(r.get("areaid"))) {
                return path[0] + path[1] + path[2] + (path[3] == null ? "" : path[3]) + a.getString("detail");
            }
        }
        return r.get("address");
    }

    /**
     * UrlConstantsNew.ORDER_ADD_ORDER: the cart lines of product become an unpaid order and leave the cart;
     * lines with use_insurance add the user's freight insurance price, and the platform coupon (coupon_id)
     * and freight insurance coupon (freightinsurancecoupon_id) taken come off and are used up.
     */
    private static String addOrder(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONArray products = JSON.parseArray(r.get("product").isEmpty() ? "[]" : r.get("product"));
        List<JSONObject> items = new ArrayList<>();
        int insured = 0;
        for (Object o : products) {
            JSONObject item = cartItem(uid, ((JSONObject) o).getString("cart_id"));
            if (item == null) {
                return Backend.fail("商品已不在购物车中，请返回购物车刷新");
            }
            items.add(item);
            insured += ((JSONObject) o).getIntValue("use_insurance") == 1 ? 1 : 0;
        }
        if (items.isEmpty()) {
            return Backend.fail("请选择商品");
        }
        boolean pickup = "1".equals(r.get("IsStoreReceiveAddress"));
        if (!pickup && r.get("consignee").isEmpty()) {
            return Backend.fail("请填写收货地址");
        }
        Map<String, String> sellerCoupons = new LinkedHashMap<>();
        for (Object o : JSON.parseArray(r.get("shop").isEmpty() ? "[]" : r.get("shop"))) {
            JSONObject shop = (JSONObject) o;
            sellerCoupons.put(shop.getString("shop_name"), shop.getString("SellerCouponId"));
        }
        String area = pickup ? data.getJSONObject("store_address").getString("AreaId") : r.get("areaid");
        Map<JSONObject, double[]> parts = new IdentityHashMap<>();
        double money = orderMoney(uid, items, sellerCoupons, area, parts);
        double goods = 0;
        for (JSONObject item : items) {
            goods += lineAmount(item);
        }
        JSONObject mine = userNeed(uid);
        double insurance = round2(insured * mine.getDoubleValue("freight_insurance"));
        JSONObject coupon = takeCoupon(mine.getJSONArray("ZJDisCoupon"), r.get("coupon_id"), goods);
        JSONObject insuranceCoupon = takeCoupon(mine.getJSONArray("YfxDisCoupon"), r.get("freightinsurancecoupon_id"), insurance);
        money = Math.max(0, round2(money + insurance
                - (coupon == null ? 0 : coupon.getDoubleValue("moneyvalue"))
                - (insuranceCoupon == null ? 0 : insuranceCoupon.getDoubleValue("moneyvalue"))));

        Date now = new Date();
        JSONObject order = new JSONObject(true);
        order.put("order_number", "D" + DAY.format(now) + String.format(Locale.ROOT, "%04d", 1001 + orderSeq++));
        order.put("time", TIME.format(now));
        order.put("status_code", "oncart");
        order.put("status", "待付款");
        order.put("pay_method_value", "");
        order.put("money", money);
        order.put("remark", r.get("remark"));
        order.put("consignee", r.get("consignee"));
        order.put("phone", r.get("phone"));
        order.put("address", deliveryAddress(r));
        putCharges(order, insurance, coupon, insuranceCoupon);
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            JSONObject sub = new JSONObject(true);
            sub.put("id", Integer.parseInt(item.getString("Id")));
            sub.put("name", item.getString("ProductName"));
            sub.put("property", item.getString("Property"));
            sub.put("detail", item.getString("ProductDetail"));
            sub.put("image", item.getString("ProductPictureUrl"));
            sub.put("url", item.getString("ProductUrl"));
            sub.put("present_price", round2(item.getDoubleValue("ProductPrice") - item.getDoubleValue("ReducePrice")));
            sub.put("count", item.getIntValue("ProductCount"));
            sub.put("money", item.getDoubleValue("ProductPrice"));
            sub.put("reduce_price", round2(item.getDoubleValue("ReducePrice") * item.getIntValue("ProductCount")));
            sub.put("memberyouhuimoney", parts.get(item)[0]);
            sub.put("freight", parts.get(item)[1]);
            sub.put("status", "待付款");
            sub.put("status_code", "oncart");
            sub.put("taobao_num", "");
            list.add(sub);
        }
        order.put("list", list);
        listOf("orders", uid).add(0, order);
        listOf("carts", uid).removeAll(items);
        JSONObject answer = new JSONObject(true);
        answer.put("order_number", order.getString("order_number"));
        answer.put("money", String.format(Locale.ROOT, "%.2f", money));
        answer.put("ReducePriceMoney", saved(order));
        return Backend.ok("订单提交成功", answer, r);
    }

    /**
     * UrlConstantsNew.ORDER_SUB_ORDER (buy now): the goods of product, not from the cart, become an unpaid
     * order: each line's price x count less its direct reduction and coupon, with freight insurance and
     * less the platform and freight insurance coupons as in addOrder, plus each shop's postage.
     */
    private static String subOrder(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONArray products = JSON.parseArray(r.get("product").isEmpty() ? "[]" : r.get("product"));
        if (products.isEmpty()) {
            return Backend.fail("请选择商品");
        }
        boolean pickup = "1".equals(r.get("IsStoreReceiveAddress"));
        if (!pickup && r.get("consignee").isEmpty()) {
            return Backend.fail("请填写收货地址");
        }
        double money = 0;
        int insured = 0;
        JSONArray list = new JSONArray();
        for (Object o : products) {
            JSONObject good = (JSONObject) o;
            insured += good.getIntValue("use_insurance") == 1 ? 1 : 0;
            int count = good.getIntValue("count");
            if (count < 1 || good.getDoubleValue("price") <= 0) {
                return Backend.fail("商品信息有误");
            }
            double amount = round2(good.getDoubleValue("price") * count);
            double line = Math.max(0, round2(amount - good.getDoubleValue("ReducePriceMoney") - good.getDoubleValue("MemberYouHuiMoney")));
            money += line;
            JSONObject sub = new JSONObject(true);
            sub.put("id", 800 + (++orderSeq));
            sub.put("name", good.getString("name"));
            sub.put("property", good.getString("property"));
            sub.put("detail", good.getString("detail") == null ? "" : good.getString("detail"));
            sub.put("image", good.getString("image"));
            sub.put("url", good.getString("url"));
            sub.put("present_price", round2(good.getDoubleValue("price") - good.getDoubleValue("ReducePriceMoney") / count));
            sub.put("count", count);
            sub.put("money", good.getDoubleValue("price"));
            sub.put("reduce_price", good.getDoubleValue("ReducePriceMoney"));
            sub.put("memberyouhuimoney", good.getDoubleValue("MemberYouHuiMoney"));
            sub.put("status", "待付款");
            sub.put("status_code", "oncart");
            sub.put("taobao_num", "");
            list.add(sub);
        }
        JSONObject mine = userNeed(uid);
        double insurance = round2(insured * mine.getDoubleValue("freight_insurance"));
        JSONObject coupon = takeCoupon(mine.getJSONArray("ZJDisCoupon"), r.get("coupon_id"), money);
        JSONObject insuranceCoupon = takeCoupon(mine.getJSONArray("YfxDisCoupon"), r.get("freightinsurancecoupon_id"), insurance);
        money = Math.max(0, money + insurance - (coupon == null ? 0 : coupon.getDoubleValue("moneyvalue"))
                - (insuranceCoupon == null ? 0 : insuranceCoupon.getDoubleValue("moneyvalue")));
        double postage = 0;
        for (Object o : JSON.parseArray(r.get("shop").isEmpty() ? "[]" : r.get("shop"))) {
            postage += ((JSONObject) o).getDoubleValue("shop_yunfei");
        }
        money += postage;
        // buy now is one good of one shop: the postage is its line's
        list.getJSONObject(0).put("freight", round2(postage));
        Date now = new Date();
        JSONObject order = new JSONObject(true);
        order.put("order_number", "D" + DAY.format(now) + String.format(Locale.ROOT, "%04d", 1001 + orderSeq++));
        order.put("time", TIME.format(now));
        order.put("status_code", "oncart");
        order.put("status", "待付款");
        order.put("pay_method_value", "");
        order.put("money", round2(money));
        order.put("remark", r.get("remark"));
        order.put("consignee", r.get("consignee"));
        order.put("phone", r.get("phone"));
        order.put("address", deliveryAddress(r));
        putCharges(order, insurance, coupon, insuranceCoupon);
        order.put("list", list);
        listOf("orders", uid).add(0, order);
        JSONObject answer = new JSONObject(true);
        answer.put("order_number", order.getString("order_number"));
        answer.put("money", String.format(Locale.ROOT, "%.2f", round2(money)));
        answer.put("ReducePriceMoney", saved(order));
        return Backend.ok("订单提交成功", answer, r);
    }

    // ---- payment ----

    /**
     * UrlConstantsNew.PAY_BY_ORDERNUMBER for an unpaid order: 3 balance (code 3 when it is short), 1 pay at
     * store and 2 on delivery (to be paid later, the order goes to the seller), 10 online (answered with the
     * order; the online pay screen takes it from there), 4 赚钱宝 (refused without a bound card).
     * SelectPaymentActivity reads code 1 as "balance short" and shows the message of other codes, so a
     * refusal that is not a shortfall answers -1 (CreateOrderActivity shows the message of both).
     */
    private static String payByOrderNumber(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(uid, r.get("order_number"));
        if (order == null) {
            return Backend.answer(-1, "订单不存在", "", "");
        }
        if (!"oncart".equals(order.getString("status_code"))) {
            return Backend.answer(-1, "该订单无需支付", "", "");
        }
        double money = order.getDoubleValue("money");
        JSONObject answer = new JSONObject(true);
        answer.put("order_number", order.getString("order_number"));
        answer.put("money", String.format(Locale.ROOT, "%.2f", money));
        answer.put("ReducePriceMoney", saved(order));
        String method = r.get("payment_method");
        JSONObject balance = MyEndpoints.account(r.user());
        String paidWith;
        switch (method) {
            case "3":
                if (balance.getDoubleValue("money") < money) {
                    return Backend.answer(3, "余额不足", answer, r.token());
            }
                balance.put("money", round2(balance.getDoubleValue("money") - money));
                paidWith = "余额支付";
                break;
            case "1":
                paidWith = "到店支付";
                break;
            case "2":
                paidWith = "货到付款";
                break;
            case "10":
                return Backend.ok("", answer, r);
            case "4":
                if (!WalletEndpoints.cardBound(r.user())) {
                    return Backend.answer(-1, "请先绑定银行卡", "", "");
                }
                if (!WalletEndpoints.payOrRefund(r.user(), BigDecimal.valueOf(money), order.getString("order_number"), false)) {
                    return Backend.answer(1, "赚钱宝余额不足", "", r.token());
                }
                paidWith = "赚钱宝支付";
                break;
            default:
                return Backend.answer(-1, "请选择支付方式", "", "");
        }
        setStatus(order, "待发货", "", "fukuan");
        order.put("pay_method_value", method);
        order.put("pay_method", paidWith);
        return Backend.ok("3".equals(method) ? "支付成功" : "下单成功", answer, r);
    }

    // ---- my orders ----

    private static boolean hasItem(JSONObject order, String code) {
        for (Object o : order.getJSONArray("list")) {
            if (code.equals(((JSONObject) o).getString("status_code"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether an order belongs to the list of ordertype (OrderSearch: "", daifukuan, daifahuo, daishouhuo, yiqianshou). */
    static boolean ofType(JSONObject order, String type) {
        switch (type) {
            case "daifukuan":
                return "oncart".equals(order.getString("status_code"));
            case "daifahuo":
                return hasItem(order, "fukuan");
            case "daishouhuo":
                return hasItem(order, "fahuo");
            case "yiqianshou":
                return hasItem(order, "qianshou");
            default:
                return true;
        }
    }

    /**
     * UrlConstantsNew.GET_RECENT_ORDER: orders of ordertype, newest first, page_count (10) from start_num;
     * with keywords (order number or goods name; kept in the search history), and for interfacetype 2
     * (older orders) of a time span: 0 the last three months, 1 this year, 2..4 one to three years back,
     * 5 before that.
     */
    private static String recentOrders(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        String keywords = r.get("keywords");
        if (!keywords.isEmpty()) {
            JSONArray history = listOf("search_history", uid);
            history.remove(keywords);
            history.add(0, keywords);
        }
        List<Object> matching = new ArrayList<>();
        for (Object o : listOf("orders", uid)) {
            JSONObject order = (JSONObject) o;
            if (ofType(order, r.get("ordertype")) && matches(order, keywords)
                    && (!"2".equals(r.get("interfacetype")) || inSpan(order.getString("time"), r.get("time")))) {
                matching.add(o);
            }
        }
        int from = Math.min(matching.size(), Math.max(0, parseInt(r.get("start_num"), 0)));
        int size = Math.max(1, parseInt(r.get("page_count"), 10));
        return Backend.ok("", listed(matching.subList(from, Math.min(matching.size(), from + size))), r);
    }

    /** Orders as the lists and the detail answer them (copies): each goods line names its order (its 查看物流, 签收 and cancels send it). */
    private static JSONArray listed(List<Object> orders) {
        JSONArray answer = new JSONArray();
        for (Object o : orders) {
            JSONObject order = (JSONObject) ((JSONObject) o).clone();
            JSONArray lines = new JSONArray();
            for (Object s : order.getJSONArray("list")) {
                JSONObject line = (JSONObject) ((JSONObject) s).clone();
                line.put("order_number", order.getString("order_number"));
                lines.add(line);
            }
            order.put("list", lines);
            answer.add(order);
        }
        return answer;
    }

    private static boolean matches(JSONObject order, String keywords) {
        if (keywords.isEmpty() || order.getString("order_number").contains(keywords)) {
            return true;
        }
        for (Object s : order.getJSONArray("list")) {
            if (((JSONObject) s).getString("name").contains(keywords)) {
                return true;
            }
        }
        return false;
    }

    /** Whether an order time ("yyyy-MM-dd HH:mm:ss") falls in the span of PopOrderHistory's menu. */
    static boolean inSpan(String time, String span) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        int thisYear = now.get(java.util.Calendar.YEAR);
        int year = Integer.parseInt(time.substring(0, 4));
        int back = parseInt(span, 0);
        if (back == 0) {
            now.add(java.util.Calendar.MONTH, -3);
            return time.compareTo(TIME.format(now.getTime())) >= 0;
        }
        return back == 1 ? year == thisYear : back == 5 ? year < thisYear - 3 : year == thisYear - back + 1;
    }

    /** MyInfo/GetOrderSearchHistory: the user's order searches, latest first. */
    private static String searchHistory(Backend.Request r) {
        String uid = uid(r);
        return uid == null ? Backend.notSignedIn() : Backend.ok("", listOf("search_history", uid), r);
    }

    /** MyInfo/ClearOrderSearchHistory. */
    private static String clearSearchHistory(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        listOf("search_history", uid).clear();
        return Backend.ok("已清空搜索记录", "", r);
    }

    /** MyInfo/GetVagueOrderSearchList: names of the user's ordered goods that contain value (at most 10). */
    private static String vagueSearch(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        List<String> names = new ArrayList<>();
        for (Object o : listOf("orders", uid)) {
            for (Object s : ((JSONObject) o).getJSONArray("list")) {
                String name = ((JSONObject) s).getString("name");
                if (name.contains(r.get("value")) && !names.contains(name) && names.size() < 10) {
                    names.add(name);
                }
            }
        }
        return Backend.ok("", names, r);
    }

    /** An order line under an after-sale or return/exchange request (MyEndpoints' keys, or its status code). */
    private static boolean inAfterSale(JSONObject line) {
        String code = line.getString("status_code");
        return line.containsKey("after_sale") || line.containsKey("return_exchange")
                || code.contains("tuihuo") || code.contains("huanhuo") || code.contains("shouhou");
    }

    /** UrlConstantsNew.GET_RECENTORDER_BYTYPE (ordertype newshouhou): orders with a line in after-sale, 10 from start_num. */
    private static String ordersByType(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        List<Object> matching = new ArrayList<>();
        for (Object o : listOf("orders", uid)) {
            for (Object s : ((JSONObject) o).getJSONArray("list")) {
                if (inAfterSale((JSONObject) s)) {
                    matching.add(o);
                    break;
                }
            }
        }
        int from = Math.min(matching.size(), Math.max(0, parseInt(r.get("start_num"), 0)));
        return Backend.ok("", listed(matching.subList(from, Math.min(matching.size(), from + 10))), r);
    }

    /** The user's order line product_id (of order_number when given), or null. */
    private static JSONObject line(String uid, String orderNumber, String productId) {
        for (Object o : listOf("orders", uid)) {
            if (orderNumber.isEmpty() || orderNumber.equals(((JSONObject) o).getString("order_number"))) {
                for (Object s : ((JSONObject) o).getJSONArray("list")) {
                    if (productId.equals(((JSONObject) s).getString("id"))) {
                        return (JSONObject) s;
                    }
                }
            }
        }
        return null;
    }

    /** MyOrder/cancel_exchange_return and cancel_after_sale: the line's request is withdrawn; it is signed for again. */
    private static String cancelRequest(Backend.Request r, String key, String codes, String what) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONObject line = line(uid, r.get("order_number"), r.get("product_id"));
        if (line == null || !(line.containsKey(key) || line.getString("status_code").matches(codes))) {
            return Backend.fail("该商品没有进行中的" + what + "申请");
        }
        JSONObject request = line.getJSONObject(key);
        line.remove(key);
        // back to the line's state before the request (kept by MyEndpoints), else signed for
        line.put("status_code", request == null ? "qianshou" : request.getString("before_code"));
        line.put("status", request == null ? "已签收" : request.getString("before_status"));
        return Backend.ok("已取消" + what + "申请", "", r);
    }

    /**
     * UrlConstantsNew.RESUBMIT_ORDER (orderNumber): an order sent back to the member (backtoMember, wentijian)
     * is paid again from the balance (code 3 when it is short) and goes to the seller.
     */
    private static String resubmitOrder(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(uid, r.get("orderNumber"));
        if (order == null || !order.getString("status_code").matches("backtoMember|wentijian")) {
            return Backend.fail("该订单不能重新提交");
        }
        JSONObject balance = MyEndpoints.account(r.user());
        double money = order.getDoubleValue("money");
        if (balance.getDoubleValue("money") < money) {
            return Backend.answer(3, "余额不足", "", r.token());
        }
        balance.put("money", round2(balance.getDoubleValue("money") - money));
        setStatus(order, "待发货", "", "fukuan");
        order.remove("remind_msg");
        return Backend.ok("订单已重新提交", "", r);
    }

    /**
     * UrlConstantsNew.ORDER_DETAIL (ordercode): the order with its amounts (goods at their prices, direct
     * reductions, goods coupons, postage; each line's charged amount), a payment deadline of a day for
     * unpaid orders, and whether it has handling remarks.
     */
    private static String orderDetail(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(uid, r.get("ordercode"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        JSONObject detail = listed(Arrays.<Object>asList(order)).getJSONObject(0);
        double goods = 0;
        double coupons = 0;
        double freight = 0;
        for (Object o : detail.getJSONArray("list")) {
            JSONObject line = (JSONObject) o;
            double amount = round2(line.getDoubleValue("money") * line.getIntValue("count"));
            double charged = round2(amount - line.getDoubleValue("reduce_price") - line.getDoubleValue("memberyouhuimoney"));
            goods += amount;
            coupons += line.getDoubleValue("memberyouhuimoney");
            freight += line.getDoubleValue("freight");
            line.put("afterreducememberyouhui_price", charged);
            line.put("need_pay_money", charged);
        }
        detail.put("total_money", round2(goods));
        detail.put("total_reduceprice", saved(detail));
        detail.put("total_memberyouhuimoney", round2(coupons));
        detail.put("freight", round2(freight));
        try {
            long placed = TIME.parse(order.getString("time")).getTime() / 1000;
            detail.put("systime", String.valueOf(System.currentTimeMillis() / 1000));
            detail.put("endtime", String.valueOf(placed + 24 * 3600));
        } catch (java.text.ParseException e) {
            return Backend.fail("订单时间有误");
        }
        detail.put("RemarkExist", data.getJSONObject("order_remarks").containsKey(order.getString("order_number")));
        putLogistics(detail, order);
        for (String key : Arrays.asList("pay_method", "consignee", "phone", "address", "remark")) {
            detail.putIfAbsent(key, "");
        }
        return Backend.ok("", detail, r);
    }

    /**
     * The order detail's 物流信息 box: each waybill of the order's goods lines that the carrier has events
     * for (MyEndpoints' express_tracks) is a package, known by its first line's id, which the box hands to
     * ExpressInfoActivity (GoodsExpress/SearchOrderExpressInfo orderid); the box shows the latest event of
     * them all, and is off ("0") when nothing of the order has been shipped.
     */
    private static void putLogistics(JSONObject detail, JSONObject order) {
        JSONObject tracks = MyEndpoints.my.getJSONObject("express_tracks");
        List<String> waybills = new ArrayList<>();
        JSONArray packages = new JSONArray();
        JSONObject last = null;
        for (Object o : order.getJSONArray("list")) {
            JSONObject line = (JSONObject) o;
            String waybill = line.getString("taobao_num");
            JSONArray events = waybill == null || tracks.getJSONObject(waybill) == null ? null
                    : tracks.getJSONObject(waybill).getJSONArray("events");
            if (events == null || events.isEmpty() || waybills.contains(waybill)) {
                continue;
            }
            waybills.add(waybill);
            JSONObject pack = new JSONObject(true);
            pack.put("package_name", "包裹" + waybills.size());
            pack.put("package_orderid", line.getString("id"));
            packages.add(pack);
            JSONObject event = events.getJSONObject(events.size() - 1);
            if (last == null || event.getString("time").compareTo(last.getString("time")) > 0) {
                last = event;
                detail.put("last_logistic_orderid", line.getString("id"));
            }
        }
        detail.put("logistic_switch", last == null ? "0" : "1");
        if (last != null) {
            detail.put("last_logistic_content", last.getString("context"));
            detail.put("last_logistic_time", last.getString("time"));
            detail.put("package_info", packages);
        }
    }

    /**
     * UrlConstantsNew.GET_MEMBER_ORDERREMARK (OrderCode, index): the handling remarks of an order, all
     * (index 0) or those of its index-th goods, with the filter titles (all, then each goods with remarks).
     */
    private static String orderRemarks(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(uid, r.get("OrderCode"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        JSONArray all = data.getJSONObject("order_remarks").getJSONArray(order.getString("order_number"));
        JSONArray titles = new JSONArray();
        titles.add(title("0", "全部", "全部"));
        JSONArray remarks = new JSONArray();
        JSONArray lines = order.getJSONArray("list");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            String index = String.valueOf(i + 1);
            boolean has = false;
            for (Object o : all == null ? new JSONArray() : all) {
                JSONObject remark = (JSONObject) o;
                if (!line.getString("id").equals(remark.getString("id"))) {
                    continue;
                }
                has = true;
                if ("0".equals(r.get("index")) || index.equals(r.get("index"))) {
                    JSONObject vo = new JSONObject(true);
                    vo.put("CreateTime", remark.getString("CreateTime"));
                    vo.put("Name", line.getString("name"));
                    vo.put("NewRemark", remark.getString("NewRemark"));
                    vo.put("NumberIndex", "商品" + index);
                    vo.put("OperatedName", remark.getString("OperatedName"));
                    vo.put("Imgs", remark.getJSONArray("Imgs") == null ? new JSONArray() : remark.getJSONArray("Imgs"));
                    remarks.add(vo);
                }
            }
            if (has) {
                titles.add(title(index, line.getString("name"), "商品" + index));
            }
        }
        JSONObject svo = new JSONObject(true);
        svo.put("remarks", remarks);
        svo.put("titles", titles);
        return Backend.ok("", svo, r);
    }

    private static JSONObject title(String index, String title, String name) {
        JSONObject vo = new JSONObject(true);
        vo.put("index", index);
        vo.put("title", title);
        vo.put("isCheck", "0");
        vo.put("name", name);
        return vo;
    }

    // ---- guess you like ----

    /** UrlConstantsNew.MAKE_LIKE: the recommended goods (most bought first), without those already in the user's cart. */
    private static String makeLike(Backend.Request r) {
        String uid = uid(r);
        List<String> inCart = new ArrayList<>();
        if (uid != null) {
            for (Object o : listOf("carts", uid)) {
                inCart.add(((JSONObject) o).getString("ProductUrl"));
            }
        }
        List<JSONObject> goods = new ArrayList<>();
        for (Object o : data.getJSONArray("like_goods")) {
            if (!inCart.contains(((JSONObject) o).getString("url"))) {
                goods.add((JSONObject) o);
            }
        }
        goods.sort((a, b) -> b.getIntValue("buy_count") - a.getIntValue("buy_count"));
        JSONObject locals = new JSONObject(true);
        locals.put("url", "");
        locals.put("server_or_client", "0");
        locals.put("list", goods);
        return Backend.ok("", locals, r);
    }

    /** UrlConstantsNew.GET_ORDER_COUNT: how many orders await payment, shipping, receipt, and have problems. */
    private static String orderCount(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        int[] counts = new int[4];
        for (Object o : listOf("orders", uid)) {
            JSONObject order = (JSONObject) o;
            List<String> types = Arrays.asList("daifukuan", "daifahuo", "daishouhuo");
            for (int i = 0; i < types.size(); i++) {
                if (ofType(order, types.get(i))) {
                    counts[i]++;
                }
            }
            if ("wentijian".equals(order.getString("status_code")) || "backtoMember".equals(order.getString("status_code"))) {
                counts[3]++;
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("daifukuancount", counts[0]);
        answer.put("daifahuocount", counts[1]);
        answer.put("daishouhuocount", counts[2]);
        answer.put("wenticount", counts[3]);
        return Backend.ok("", answer, r);
    }

    /** UrlConstantsNew.CANCEL_ORDER: an unpaid order is closed. */
    private static String cancelOrder(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(uid, r.get("order_number"));
        if (order == null || !"oncart".equals(order.getString("status_code"))) {
            return Backend.fail("只有待付款的订单可以关闭");
        }
        setStatus(order, "已关闭", "yiguanbi", "yiguanbi");
        return Backend.ok("订单已关闭", "", r);
    }

    /** UrlConstantsNew.DELETE_ORDER: a closed order is removed. */
    private static String deleteOrder(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = order(uid, r.get("order_number"));
        if (order == null || !"yiguanbi".equals(order.getString("status_code"))) {
            return Backend.fail("只有已关闭的订单可以删除");
        }
        listOf("orders", uid).remove(order);
        return Backend.ok("删除成功", "", r);
    }

    /** UrlConstantsNew.RECEIVE_ORDER: the shipped goods of product_ids (comma-separated item ids) are signed for. */
    private static String receiveOrder(Backend.Request r) {
        String uid = uid(r);
        if (uid == null) {
            return Backend.notSignedIn();
        }
        List<String> ids = ids(r.get("product_ids"));
        int signed = 0;
        for (Object o : listOf("orders", uid)) {
            JSONObject order = (JSONObject) o;
            for (Object s : order.getJSONArray("list")) {
                JSONObject sub = (JSONObject) s;
                if (ids.contains(sub.getString("id")) && "fahuo".equals(sub.getString("status_code"))) {
                    sub.put("status_code", "qianshou");
                    sub.put("status", "已签收");
                    signed++;
                }
            }
            if ("yifahuo".equals(order.getString("status_code")) && !hasItem(order, "fahuo")) {
                order.put("status_code", "qianshou");
                order.put("status", "已签收");
            }
        }
        return signed == 0 ? Backend.fail("没有可签收的商品") : Backend.ok("签收成功", "", r);
    }

    // ---- card-pay gateway (billing service: never takes money) ----

    private static String gateway(String code, String msg, JSONObject result) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        if (result != null) {
            o.put("result", result);
        }
        return o.toJSONString();
    }

    /** index: a known merchant's order gets the gateway's order id. */
    private static String gatewayIndex(Backend.Request r) {
        String name = data.getJSONObject("merchants").getString(r.get("merchantId"));
        if (name == null || r.get("orderId").isEmpty()) {
            return gateway("400", "商户不存在", null);
        }
        JSONObject result = new JSONObject(true);
        result.put("merchantId", r.get("merchantId"));
        result.put("merchantName", name);
        result.put("orderId", "P" + r.get("orderId"));
        return gateway("200", "", result);
    }

    /** bankList: banks for acctAttr 01 (debit) or 02 (credit); answered as a JSON array in result. */
    private static String gatewayBanks(Backend.Request r) {
        JSONArray banks = data.getJSONObject("banks").getJSONArray(r.get("acctAttr"));
        if (banks == null) {
            return gateway("400", "不支持的卡类型", null);
        }
        JSONObject o = new JSONObject(true);
        o.put("code", "200");
        o.put("msg", "");
        o.put("result", banks);
        return o.toJSONString();
    }

    /** sendValidCode: the card details are all there; an SMS code would go to the card's phone. */
    private static String gatewaySendCode(Backend.Request r) {
        for (String name : Arrays.asList("bankCode", "cardNo", "mobile", "merchantId", "sign")) {
            if (r.get(name).isEmpty()) {
                return gateway("400", "缺少参数" + name, null);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("orderId", r.get("outOrderId"));
        result.put("orderTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()));
        return gateway("200", "", result);
    }

    /** pay: card payment is not rebuilt, so nothing is charged and the answer is a failure. */
    private static String gatewayPay(Backend.Request r) {
        return gateway("500", "银行卡支付暂不可用，未扣款", null);
    }
}
