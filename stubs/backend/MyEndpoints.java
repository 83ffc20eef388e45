// Backend stand-in for the "my" screens: account, pay password, stores, delivery addresses, regions and
// membership purchases, answered from /backend/my.json and the state the requests build up.
package backend;

import cn.cylelia.app.utils.MD5Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Collections;
import java.util.TreeMap;
import java.util.UUID;

public class MyEndpoints {

    static JSONObject my;
    /** uid -> balance and partner flag. */
    static final Map<Integer, JSONObject> accounts = new HashMap<>();
    /** uid -> ids of messages read / deleted. */
    static final Map<Integer, Set<String>> readMessages = new HashMap<>();
    static final Map<Integer, Set<String>> deletedMessages = new HashMap<>();
    /** uid -> balance records, newest last (FinanceRecord beans). */
    static final Map<Integer, List<JSONObject>> financeLogs = new HashMap<>();
    /** uid -> delivery addresses (Address beans as stored). */
    static final Map<Integer, List<JSONObject>> addresses = new HashMap<>();
    private static int nextAddressId = 100;
    /** pay_number -> the online payment asked for (uid, purpose, money); none is ever paid. */
    static final Map<String, JSONObject> payments = new HashMap<>();
    /** uid -> urls of the images the user uploaded. */
    static final Map<Integer, List<String>> uploads = new HashMap<>();

    static void register() {
        load();
        String api = Backend.API;
        Backend.route(api, "Login/LoginOut", Backend.signed(MyEndpoints::logout));
        Backend.route(api, "Member/info", Backend.signed(MyEndpoints::info));
        Backend.route(api, "Member/edit_info", Backend.signed(MyEndpoints::editInfo));
        Backend.route(api, "Login/GetBalancePassword", Backend.signed(MyEndpoints::getBalancePassword));
        Backend.route(api, "Login/CheckBalancePassword", Backend.signed(MyEndpoints::checkBalancePassword));
        Backend.route(api, "Login/SetBalancePassword", Backend.signed(MyEndpoints::setBalancePassword));
        Backend.route(api, "Login/GetMemberMoney", Backend.signed(MyEndpoints::memberMoney));
        Backend.route(api, "Member/get_vip_warm", Backend.signed(MyEndpoints::vipWarm));
        Backend.route(api, "MyInfo/update_member", Backend.signed(MyEndpoints::updateMember));
        Backend.route(api, "HeHuoRen/GetUnUpgradeMoney", Backend.signed(MyEndpoints::unUpgradeMoney));
        Backend.route(api, "Lbs/nearby_store", Backend.signed(MyEndpoints::nearbyStore));
        Backend.route(api, "Lbs/region_store", Backend.signed(MyEndpoints::regionStore));
        Backend.route(api, "Lbs/region_id", Backend.signed(MyEndpoints::streets));
        Backend.route(api, "Lbs/getzip", Backend.signed(MyEndpoints::postcode));
        Backend.route(Backend.APIV4, "/api/lbs/all_region", r -> Backend.answer(0, "", my.getJSONArray("regions"), ""));
        Backend.route(api, "MyInfo/get_address", Backend.signed(MyEndpoints::myAddresses));
        Backend.route("apiv4.example", "/api/account/get_address", MyEndpoints::myAddresses);
        Backend.route(api, "MyInfo/address_view", Backend.signed(MyEndpoints::addressView));
        Backend.route(api, "MyInfo/add_address", Backend.signed(r -> saveAddress(r, false)));
        Backend.route(api, "MyInfo/edit_address", Backend.signed(r -> saveAddress(r, true)));
        Backend.route(api, "MyInfo/del_address", Backend.signed(MyEndpoints::delAddress));
        Backend.route(api, "MyInfo/set_default_address", Backend.signed(MyEndpoints::setDefaultAddress));
        Backend.route(api, "MyMessages/get_messagetype", Backend.signed(MyEndpoints::messageTypes));
        Backend.route(api, "MyMessages/get_message", Backend.signed(MyEndpoints::messages));
        Backend.route(api, "MyMessages/msg_view", Backend.signed(MyEndpoints::messageView));
        Backend.route(api, "MyMessages/set_allmessage_read", Backend.signed(MyEndpoints::allMessagesRead));
        Backend.route(api, "MyMessages/del_msg", Backend.signed(MyEndpoints::deleteMessage));
        Backend.route(api, "MyMessages/get_noread_count", Backend.signed(MyEndpoints::unreadCount));
        Backend.route(api, "Login/GetLevelInfo", Backend.signed(MyEndpoints::levelInfo));
        Backend.route(api, "MyInfo/my_financial", Backend.signed(MyEndpoints::financial));
        Backend.route(api, "Coupon/MyCoupon", Backend.signed(r -> coupons(r, "coupons")));
        Backend.route(api, "Coupon/MyFreightInsuranceCoupon", Backend.signed(r -> coupons(r, "insurance_coupons")));
        Backend.route(api, "Common/ProfitTongJi", Backend.signed(MyEndpoints::profit));
        Backend.route(api, "Common/GetMemberPageList", Backend.signed(MyEndpoints::partnerMembers));
        Backend.route(api, "Common/GetGoodsPageList", Backend.signed(r -> partnerPage(r, "goods_orders", "order_code", "s_order_name")));
        Backend.route(api, "Common/GetMoneyPageList", Backend.signed(r -> partnerPage(r, "recharges", "nick_name", "type")));
        Backend.route(api, "HHRLaXin/GetLaXinInfo", Backend.signed(MyEndpoints::laXinInfo));
        Backend.route(api, "SpikeOrder/SpikeOrderList", Backend.signed(MyEndpoints::msOrders));
        Backend.route(api, "LeTaoPartCommon/MiaoShaOrderManage", Backend.signed(MyEndpoints::msOrderManage));
        Backend.route(api, "Common/get_express", Backend.signed(r -> Backend.ok("", my.getJSONArray("express_companies"), r)));
        Backend.route(api, "MyOrder/fill_express", Backend.signed(MyEndpoints::fillExpress));
        Backend.route(api, "Order/get_pay_by_ordernumber", Backend.signed(MyEndpoints::payNeed));
        Backend.route(api, "Pay/get_pay_number", Backend.signed(MyEndpoints::payNumber));
        Backend.route(Backend.CRAW, "Learning/ClassList", Backend.signed(r -> Backend.ok("", my.getJSONArray("study_categories"), r)));
        Backend.route(Backend.CRAW, "Learning/DataList", Backend.signed(MyEndpoints::studyArticles));
        Backend.route(api, "MakeLike/FindSimilarProduct", Backend.signed(MyEndpoints::similarGoods));
        Backend.route(api, "MyInfo/del_collect_url", Backend.signed(MyEndpoints::uncollect));
        Backend.route(api, "Member/GetAuthenticationList", Backend.signed(MyEndpoints::realNames));
        Backend.route(api, "Member/AddAuthentication", Backend.signed(MyEndpoints::addRealName));
        Backend.route(api, "Member/SetDefaultAuthentication", Backend.signed(MyEndpoints::setDefaultRealName));
        Backend.route(api, "Member/DeleteAuthentication", Backend.signed(MyEndpoints::deleteRealName));
        Backend.route(Backend.APIV4, "/api/file/upload", MyEndpoints::upload);
        Backend.files("wap.example", "/member/code/", MyEndpoints::memberCode);
        Backend.route(api, "MyOrder/after_sale", Backend.signed(MyEndpoints::afterSale));
        Backend.route(api, "Order/get_TuiHuanCauseType", Backend.signed(r -> Backend.ok("", my.getJSONArray("return_reasons"), r)));
        Backend.route(api, "MyOrder/return_exchange_good", Backend.signed(MyEndpoints::returnExchange));
        Backend.route(api, "Common/jd_openPostNoToken", Backend.signed(r -> Backend.ok("", "0", r)));
        Backend.route(api, "HHRLaXin/SendLaXinInShortMessage", Backend.signed(MyEndpoints::sendLaXin));
        Backend.route(api, "MyOrderStatistics/GetMyStatisticsByToken", Backend.signed(MyEndpoints::statistics));
        Backend.route(api, "Common/CreateZhuceErWeiMa", Backend.signed(MyEndpoints::inviteLink));
        Backend.route(api, "MyInfo/IsOpenPartner", Backend.signed(MyEndpoints::isOpenPartner));
        Backend.route(api, "MyTeam/GetTeamListById", Backend.signed(MyEndpoints::teamList));
        Backend.route(api, "HeHuoRen/GetPromotionLinkInfo", Backend.signed(MyEndpoints::promotionLinks));
        Backend.files("wap.example", "/promote/code/", MyEndpoints::promotionCode);
        Backend.route(Backend.CRAW, "GoodsExpress/SearchOrderExpressInfo", Backend.signed(MyEndpoints::expressInfo));
        Backend.route(api, "SpikeOrder/SpikeOrderListDetail", Backend.signed(MyEndpoints::msOrderDetail));
        Backend.route(api, "CommunityPay/get_pay_number", Backend.signed(MyEndpoints::msPayNumber));
        Backend.route(api, "SecKillGoods/OrderResult", Backend.signed(MyEndpoints::msOrderResult));
        Backend.route(api, "UnifiedPay/get_pay_info", Backend.signed(MyEndpoints::partnerPayInfo));
        Backend.route(api, "Member/UploadAvatar", Backend.signed(MyEndpoints::uploadAvatar));
        Backend.route(api, "Member/edit_member_img", Backend.signed(MyEndpoints::editPortrait));
        Backend.route(api, "MyInfo/get_collect", Backend.signed(MyEndpoints::collections));
        Backend.route(api, "MyInfo/del_collect", Backend.signed(MyEndpoints::deleteCollections));
        Backend.route("wap.shop.example", "/account/logout", r -> Backend.answer(0, "", "", ""));
    }

    /** Puts balances, partner flags, addresses, messages, records and payments back as my.json has them. */
    public static void reset() {
        accounts.clear();
        readMessages.clear();
        deletedMessages.clear();
        financeLogs.clear();
        addresses.clear();
        payments.clear();
        uploads.values().forEach(Backend.uploaded.keySet()::removeAll);
        uploads.clear();
        load();
    }

    private static void load() {
        InputStream in = MyEndpoints.class.getResourceAsStream("/backend/my.json");
        if (in == null) {
            throw new IllegalStateException("/backend/my.json is not on the classpath");
        }
        try (Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            my = JSON.parseObject(s.next());
        }
        JSONObject acc = my.getJSONObject("accounts");
        for (String uid : acc.keySet()) {
            accounts.put(Integer.valueOf(uid), acc.getJSONObject(uid));
            JSONObject a = acc.getJSONObject(uid);
            // A VIP term in the data ends vip_days days after now (the data's load), kept in epoch seconds.
            if (a.containsKey("vip_days")) {
                a.put("vip_expiration", now() + a.getLongValue("vip_days") * DAY);
            }
        }
        JSONObject adr = my.getJSONObject("addresses");
        for (String uid : adr.keySet()) {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < adr.getJSONArray(uid).size(); i++) {
                list.add(adr.getJSONArray(uid).getJSONObject(i));
            }
            addresses.put(Integer.valueOf(uid), list);
        }
        JSONObject logs = my.getJSONObject("finance_logs");
        for (String uid : logs.keySet()) {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < logs.getJSONArray(uid).size(); i++) {
                list.add(logs.getJSONArray(uid).getJSONObject(i));
            }
            financeLogs.put(Integer.valueOf(uid), list);
        }
    }

    static int uid(JSONObject user) {
        return user.getIntValue("uid");
    }

    /**
     * The balance account of a user; new users start with 0.00, the partner fee unpaid, an invitation
     * code and member code made from their uid, and no direct-link tools.
     */
    static JSONObject account(JSONObject user) {
        JSONObject a = accounts.get(uid(user));
        if (a == null) {
            a = new JSONObject();
            a.put("money", 0.0);
            a.put("partner", 0);
            a.put("InvitationCode", String.format(Locale.ROOT, "%06d", 100000 + uid(user)));
            a.put("VIPCode", "http://wap.example/member/code/" + uid(user) + ".png");
            a.put("UpgradeText", "成为会员");
            a.put("BtnRebeteUrlIsShow", "0");
            accounts.put(uid(user), a);
        }
        return a;
    }

    /** The image of a member's VIPCode (MyMemberCodeActivity): a QR code of the member's code. */
    private static byte[] memberCode(Backend.Request r) throws Exception {
        for (JSONObject user : Backend.users) {
            if (("http://wap.example" + r.path).equals(account(user).getString("VIPCode"))) {
                return Backend.qrPng(account(user).getString("InvitationCode"));
            }
        }
        return null;
    }

    /** Login/LoginOut: the token is dropped. */
    private static String logout(Backend.Request r) {
        if (r.user() == null) {
            return Backend.notSignedIn();
        }
        Backend.tokens.remove(r.token());
        return Backend.answer(0, "退出成功", "", "");
    }

    /**
     * Member/info: the BasicInfo of the signed-in user. IsPayment is "1" once the partner fee is paid;
     * until then MyFragment shows UpgradeText as the row that leads to paying it (HeHuoRen/GetUnUpgradeMoney).
     * letaoMoney is the 乐桃 balance that the fund detail and withdrawal screens show.
     */
    private static String info(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject account = account(user);
        boolean paid = account.getIntValue("partner") == 1;
        JSONObject info = new JSONObject(true);
        info.put("nickname", user.getString("nickname"));
        info.put("phone", user.getString("phone"));
        info.put("portrait", user.getString("portrait"));
        info.put("gender", user.getIntValue("gender"));
        info.put("region", user.getString("region"));
        info.put("vip_level", user.getIntValue("vip_level"));
        info.put("amount", money(account(user).getDoubleValue("money")));
        info.put("isnew", paid ? "1" : "0");
        info.put("letaoMoney", LetaoEndpoints.balance(user));
        info.put("InvitationCode", account.getString("InvitationCode"));
        info.put("VIPCode", account.getString("VIPCode"));
        info.put("IsPayment", paid ? "1" : "0");
        info.put("UpgradeText", paid ? "" : account.getString("UpgradeText"));
        info.put("BtnRebeteUrlIsShow", account.getString("BtnRebeteUrlIsShow"));
        return Backend.ok("", info, r);
    }

    /** Member/edit_info: nickname (2 to 20 characters). */
    private static String editInfo(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        String nickname = r.get("nickname");
        if (nickname.length() < 2 || nickname.length() > 20) {
            return Backend.fail("昵称长度为2-20个字符");
        }
        user.put("nickname", nickname);
        return Backend.ok("修改成功", "", r);
    }

    /** Login/GetBalancePassword: a PayPwd whose balancePassword is empty while none is set. */
    private static String getBalancePassword(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject o = new JSONObject();
        o.put("balancePassword", payMd5(user));
        return Backend.ok("", o, r);
    }

    /** The MD5 of the user's pay password (as MD5Util writes it), "" while none is set. */
    static String payMd5(JSONObject user) {
        String md5 = user.getString("pay_password_md5");
        if (md5 != null && !md5.isEmpty()) {
            return md5;
        }
        String pay = user.getString("pay_password");
        return pay == null || pay.isEmpty() ? "" : MD5Util.MD5(pay);
    }

    /** Login/CheckBalancePassword: BalancePassword is the MD5 of the six digits. */
    private static String checkBalancePassword(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        String pay = payMd5(user);
        if (pay.isEmpty()) {
            return Backend.fail("请先设置余额交易密码");
        }
        if (!pay.equalsIgnoreCase(r.get("BalancePassword"))) {
            return Backend.fail("交易密码错误");
        }
        return Backend.ok("", "", r);
    }

    /** Login/SetBalancePassword: balancePassword (MD5), phone of the account and the SMS code sent to it. */
    private static String setBalancePassword(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        if (!user.getString("phone").equals(r.get("phone"))) {
            return Backend.fail("手机号与当前账号不一致");
        }
        if (!Backend.takeSmsCode(r.get("phone"), r.get("vcode"))) {
            return Backend.fail("验证码错误");
        }
        if (!r.get("balancePassword").matches("[0-9A-Fa-f]{32}")) {
            return Backend.fail("请输入6位数字交易密码");
        }
        // Only the MD5 of the new password is sent, so that is what is kept.
        user.put("pay_password_md5", r.get("balancePassword"));
        return Backend.ok("设置成功", "", r);
    }

    /** Login/GetMemberMoney: the MemberInfo (balance, vip level). */
    private static String memberMoney(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject o = new JSONObject(true);
        o.put("money", account(user).getDoubleValue("money"));
        o.put("vip_level", user.getIntValue("vip_level"));
        o.put("vip_number", user.getString("phone"));
        // The VIP and 代购员 terms: *_start the current end, *_end the end after a renewal; vip_expiration
        // (seconds) is where trial days count from.
        long vip = account(user).getLongValue("vip_expiration");
        long dai = account(user).getLongValue("dai_expiration");
        o.put("vip_expiration", Math.max(now(), vip));
        o.put("vip_expiration_start", termEnd(vip));
        o.put("vip_expiration_end", day(extended(vip, TERM)));
        o.put("dai_expiration_start", termEnd(dai));
        o.put("dai_expiration_end", day(extended(dai, TERM)));
        return Backend.ok("", o, r);
    }

    /** Login/GetLevelInfo (username, the phone): that member's level and term (MemberLevel). */
    private static String levelInfo(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        if (!user.getString("phone").equals(r.get("username"))) {
            return Backend.fail("用户名与当前账号不一致");
        }
        long vip = account(user).getLongValue("vip_expiration");
        JSONObject o = new JSONObject(true);
        o.put("vip_level", user.getIntValue("vip_level"));
        o.put("username", user.getString("phone"));
        o.put("vip_expiration", termEnd(vip));
        return Backend.ok("", o, r);
    }

    /** Member/get_vip_warm (CheckVipWarm): "1" when the member's VIP has ended or ends within 7 days, else "0". */
    private static String vipWarm(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        boolean ending = user.getIntValue("vip_level") > 0 && account(user).getLongValue("vip_expiration") <= now() + 7 * DAY;
        return Backend.ok("", ending ? "1" : "0", r);
    }

    static final long DAY = 86400;
    /** A bought VIP or 代购员 package runs a year. */
    static final long TERM = 365 * DAY;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seconds as the renewal screen shows a date. */
    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(seconds * 1000));
    }

    /** A term ending at end (seconds) extended by term: from its end, or from now once it has ended. */
    private static long extended(long end, long term) {
        return Math.max(now(), end) + term;
    }

    /** The end of a term (seconds) as shown, or 未开通 for a term never bought. */
    private static String termEnd(long seconds) {
        return seconds > 0 ? day(seconds) : "未开通";
    }

    /**
     * MyInfo/update_member: pays a membership purpose from the balance. The price comes from
     * member_prices, or experience_Money for member_experience; a short balance is code 1.
     */
    private static String updateMember(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        String purpose = r.get("purpose");
        double price;
        if ("member_experience".equals(purpose)) {
            try {
                price = Double.parseDouble(r.get("experience_Money"));
            } catch (NumberFormatException e) {
                return Backend.fail("请输入体验金额");
            }
        } else if (my.getJSONObject("member_prices").containsKey(purpose)) {
            price = my.getJSONObject("member_prices").getDoubleValue(purpose);
        } else {
            return Backend.fail("未知的购买项目");
        }
        JSONObject account = account(user);
        if (price <= 0) {
            return Backend.fail("金额错误");
        }
        if (account.getDoubleValue("money") < price) {
            return Backend.answer(1, "账户余额不足", "", r.token());
        }
        account.put("money", Math.round((account.getDoubleValue("money") - price) * 100) / 100.0);
        JSONObject log = new JSONObject(true);
        log.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        log.put("order_msg", "");
        log.put("log_name", purpose.startsWith("hehuo") ? "合伙人升级" : "会员购买");
        log.put("money", "-" + money(price));
        logsOf(user).add(log);
        if (purpose.startsWith("hehuo")) {
            account.put("partner", 1);
        } else if (purpose.startsWith("daigou")) {
            user.put("vip_level", Math.max(2, user.getIntValue("vip_level")));
            account.put("dai_expiration", extended(account.getLongValue("dai_expiration"), TERM));
        } else {
            user.put("vip_level", Math.max(1, user.getIntValue("vip_level")));
            // A package runs a year from the current end (or today once ended); trial days are the money sent.
            long term = "member_experience".equals(purpose) ? (long) price * DAY : TERM;
            account.put("vip_expiration", extended(account.getLongValue("vip_expiration"), term));
        }
        return Backend.ok("支付成功", "", r);
    }

    /** HeHuoRen/GetUnUpgradeMoney: the partner fee left to pay (LetaoUpgradeMoneyVO). */
    private static String unUpgradeMoney(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        double fee = my.getJSONObject("member_prices").getDoubleValue("hehuo_update");
        boolean partner = account(user).getIntValue("partner") == 1;
        JSONObject o = new JSONObject(true);
        o.put("UpMoney", money(partner ? 0 : fee));
        o.put("AlreadyUpMoney", money(partner ? fee : 0));
        o.put("DeductUpMoney", money(0));
        o.put("Tips", "");
        return Backend.ok("", o, r);
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** Lbs/nearby_store: the store nearest to lat/lng, with its distance in km. */
    private static String nearbyStore(Backend.Request r) {
        double lat, lng;
        try {
            lat = Double.parseDouble(r.get("lat"));
            lng = Double.parseDouble(r.get("lng"));
        } catch (NumberFormatException e) {
            return Backend.fail("无法获取您的位置");
        }
        JSONObject best = null;
        double bestKm = Double.MAX_VALUE;
        JSONArray stores = my.getJSONArray("stores");
        for (int i = 0; i < stores.size(); i++) {
            double km = km(lat, lng, stores.getJSONObject(i));
            if (km < bestKm) {
                bestKm = km;
                best = stores.getJSONObject(i);
            }
        }
        JSONObject store = (JSONObject) best.clone();
        store.put("distance", String.format(Locale.ROOT, "%.1fkm", bestKm));
        return Backend.ok("", store, r);
    }

    static double km(double lat, double lng, JSONObject store) {
        double dLat = Math.toRadians(store.getDoubleValue("lat") - lat);
        double dLng = Math.toRadians(store.getDoubleValue("lng") - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(store.getDoubleValue("lat"))) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Lbs/region_store: the stores of a district (or of a city / province holding it). */
    private static String regionStore(Backend.Request r) {
        String region = r.get("region_id");
        List<JSONObject> found = new ArrayList<>();
        JSONArray stores = my.getJSONArray("stores");
        for (int i = 0; i < stores.size(); i++) {
            JSONObject store = stores.getJSONObject(i);
            String district = store.getString("region_id");
            if (!region.isEmpty() && !region.equals("0") && district.startsWith(prefix(region))) {
                found.add(store);
            }
        }
        return Backend.ok("", found, r);
    }

    /** 440000 -> "44", 440100 -> "4401", 440106 -> "440106". */
    private static String prefix(String region) {
        String p = region;
        while (p.length() > 2 && p.endsWith("00")) {
            p = p.substring(0, p.length() - 2);
        }
        return p;
    }

    /** Lbs/region_id: the streets of a district. */
    private static String streets(Backend.Request r) {
        JSONArray list = my.getJSONObject("streets").getJSONArray(r.get("region_id"));
        return Backend.ok("", list == null ? new JSONArray() : list, r);
    }

    /** Lbs/getzip: the postcode of the city named in address ({"postnumber": ...}). */
    private static String postcode(Backend.Request r) {
        JSONObject codes = my.getJSONObject("postcodes");
        for (String city : codes.keySet()) {
            if (r.get("address").contains(city)) {
                JSONObject o = new JSONObject();
                o.put("postnumber", codes.getString(city));
                return Backend.ok("", o, r);
            }
        }
        return Backend.fail("未找到邮编");
    }

    /** Province, city, district (and street) names along a region id, or null. */
    static String[] regionPath(int id) {
        JSONArray provinces = my.getJSONArray("regions");
        for (int p = 0; p < provinces.size(); p++) {
            JSONObject province = provinces.getJSONObject(p);
            JSONArray cities = province.getJSONArray("items");
            for (int c = 0; c < cities.size(); c++) {
                JSONObject city = cities.getJSONObject(c);
                JSONArray districts = city.getJSONArray("items");
                for (int d = 0; d < districts.size(); d++) {
                    JSONObject district = districts.getJSONObject(d);
                    if (district.getIntValue("id") == id) {
                        return new String[]{province.getString("name"), city.getString("name"), district.getString("name"), null};
                    }
                    JSONArray streets = my.getJSONObject("streets").getJSONArray(district.getString("id"));
                    for (int s = 0; streets != null && s < streets.size(); s++) {
                        if (streets.getJSONObject(s).getIntValue("id") == id) {
                            return new String[]{province.getString("name"), city.getString("name"), district.getString("name"),
                                    streets.getJSONObject(s).getString("name"), district.getString("id")};
                        }
                    }
                }
            }
        }
        return null;
    }

    static List<JSONObject> addressesOf(JSONObject user) {
        List<JSONObject> list = addresses.get(uid(user));
        if (list == null) {
            list = new ArrayList<>();
            addresses.put(uid(user), list);
        }
        return list;
    }

    /** An Address bean with region, town and AreaId filled from the stored ids. */
    private static JSONObject view(JSONObject stored) {
        JSONObject a = (JSONObject) stored.clone();
        int regionId = stored.getIntValue("region_id");
        int townId = stored.getIntValue("town_id");
        String[] path = regionPath(townId != 0 ? townId : regionId);
        if (path != null) {
            a.put("region", path[0] + "-" + path[1] + "-" + path[2]);
            a.put("town", path[3] == null ? "" : path[3]);
        }
        a.put("AreaId", String.valueOf(regionId));
        return a;
    }

    /** MyInfo/get_address (and the older /api/account/get_address): default address first. */
    private static String myAddresses(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : addressesOf(user)) {
            if (a.getBooleanValue("isdefault")) {
                list.add(0, view(a));
            } else {
                list.add(view(a));
            }
        }
        return Backend.ok("", list, r);
    }

    private static JSONObject findAddress(JSONObject user, String id) {
        for (JSONObject a : addressesOf(user)) {
            if (a.getString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** MyInfo/address_view: one address by id. */
    private static String addressView(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject a = findAddress(user, r.get("id"));
        return a == null ? Backend.fail("地址不存在") : Backend.ok("", view(a), r);
    }

    /**
     * MyInfo/add_address and edit_address: consignee, phone, postcode, region_id (a street or a
     * district) and detail. The first address of a user becomes the default.
     */
    private static String saveAddress(Backend.Request r, boolean edit) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        String consignee = r.get("consignee");
        if (consignee.isEmpty()) {
            return Backend.fail("请输入收货人");
        }
        if (!Backend.isPhone(r.get("phone"))) {
            return Backend.fail("请输入正确的手机号");
        }
        if (!r.get("postcode").matches("\\d{6}")) {
            return Backend.fail("请输入正确的邮编");
        }
        int regionId;
        try {
            regionId = Integer.parseInt(r.get("region_id"));
        } catch (NumberFormatException e) {
            regionId = 0;
        }
        String[] path = regionPath(regionId);
        if (path == null) {
            return Backend.fail("请选择所在地区");
        }
        if (r.get("detail").length() < 2) {
            return Backend.fail("请输入详细地址");
        }
        JSONObject a;
        if (edit) {
            a = findAddress(user, r.get("id"));
            if (a == null) {
                return Backend.fail("地址不存在");
            }
        } else {
            a = new JSONObject(true);
            a.put("id", nextAddressId++);
            a.put("isdefault", addressesOf(user).isEmpty());
            addressesOf(user).add(a);
        }
        a.put("consignee", consignee);
        a.put("phone", r.get("phone"));
        a.put("postcode", r.get("postcode"));
        a.put("detail", r.get("detail"));
        a.put("region_id", path[3] == null ? regionId : Integer.parseInt(path[4]));
        a.put("town_id", path[3] == null ? 0 : regionId);
        return Backend.ok(edit ? "修改成功" : "添加成功", view(a), r);
    }

    /** MyInfo/del_address: a deleted default passes to the first address left. */
    private static String delAddress(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject a = findAddress(user, r.get("id"));
        if (a == null) {
            return Backend.fail("地址不存在");
        }
        List<JSONObject> list = addressesOf(user);
        list.remove(a);
        if (a.getBooleanValue("isdefault") && !list.isEmpty()) {
            list.get(0).put("isdefault", true);
        }
        return Backend.ok("删除成功", "", r);
    }

    /** MyInfo/set_default_address: exactly one default. */
    private static String setDefaultAddress(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject a = findAddress(user, r.get("id"));
        if (a == null) {
            return Backend.fail("地址不存在");
        }
        for (JSONObject other : addressesOf(user)) {
            other.put("isdefault", other == a);
        }
        return Backend.ok("设置成功", "", r);
    }

    static Set<String> idsOf(Map<Integer, Set<String>> map, JSONObject user) {
        Set<String> ids = map.get(uid(user));
        if (ids == null) {
            ids = new TreeSet<>();
            map.put(uid(user), ids);
        }
        return ids;
    }

    /** The user's messages, newest first, without deleted ones; type "" for all types. */
    private static List<JSONObject> messagesOf(JSONObject user, String type) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = my.getJSONArray("messages");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject m = all.getJSONObject(i);
            if ((type.isEmpty() || type.equals(m.getString("MsgType"))) && !idsOf(deletedMessages, user).contains(m.getString("Id"))) {
                JSONObject copy = (JSONObject) m.clone();
                copy.put("IsRead", idsOf(readMessages, user).contains(m.getString("Id")) ? "1" : "0");
                list.add(copy);
            }
        }
        return list;
    }

    /** MyMessages/get_messagetype: each type with its newest message and unread count. */
    private static String messageTypes(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> types = new ArrayList<>();
        JSONArray all = my.getJSONArray("message_types");
        for (int i = 0; i < all.size(); i++) {
            JSONObject type = (JSONObject) all.getJSONObject(i).clone();
            List<JSONObject> list = messagesOf(user, type.getString("Id"));
            int unread = 0;
            for (JSONObject m : list) {
                unread += "0".equals(m.getString("IsRead")) ? 1 : 0;
            }
            type.put("UnReadNum", unread);
            type.put("FirstContent", list.isEmpty() ? "" : list.get(0).getString("Content"));
            type.put("FirstAddTime", list.isEmpty() ? 0 : list.get(0).getLongValue("AddTime"));
            types.add(type);
        }
        return Backend.ok("", types, r);
    }

    /** MyMessages/get_message: one page (index from 1, size) of a type's messages. */
    private static String messages(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> list = messagesOf(user, r.get("type"));
        JSONObject o = new JSONObject();
        o.put("msgList", page(list, r.get("index"), r.get("size")));
        return Backend.ok("", o, r);
    }

    /** Items of page index (from 1) of the given size; a bad number means page 1 of 10. */
    static <T> List<T> page(List<T> list, String index, String size) {
        int p, n;
        try {
            p = Math.max(1, Integer.parseInt(index));
            n = Math.max(1, Integer.parseInt(size));
        } catch (NumberFormatException e) {
            p = 1;
            n = 10;
        }
        int from = Math.min(list.size(), (p - 1) * n);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + n)));
    }

    /** MyMessages/msg_view: one message by MessageId; it is read from now on. */
    private static String messageView(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        for (JSONObject m : messagesOf(user, "")) {
            if (m.getString("Id").equals(r.get("MessageId"))) {
                idsOf(readMessages, user).add(m.getString("Id"));
                m.put("IsRead", "1");
                return Backend.ok("", m, r);
            }
        }
        return Backend.fail("消息不存在");
    }

    /** MyMessages/set_allmessage_read: every message of a type is read. */
    private static String allMessagesRead(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        for (JSONObject m : messagesOf(user, r.get("type"))) {
            idsOf(readMessages, user).add(m.getString("Id"));
        }
        return Backend.ok("已全部标为已读", "", r);
    }

    /** MyMessages/get_noread_count: {"count": the user's unread messages of every type}. */
    private static String unreadCount(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        int count = 0;
        for (JSONObject m : messagesOf(user, "")) {
            count += "0".equals(m.getString("IsRead")) ? 1 : 0;
        }
        JSONObject o = new JSONObject();
        o.put("count", count);
        return Backend.ok("", o, r);
    }

    /** MyMessages/del_msg: removes a message for this user. */
    private static String deleteMessage(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        for (JSONObject m : messagesOf(user, "")) {
            if (m.getString("Id").equals(r.get("MessageId"))) {
                idsOf(deletedMessages, user).add(m.getString("Id"));
                return Backend.ok("删除成功", "", r);
            }
        }
        return Backend.fail("消息不存在");
    }

    static List<JSONObject> logsOf(JSONObject user) {
        List<JSONObject> list = financeLogs.get(uid(user));
        if (list == null) {
            list = new ArrayList<>();
            financeLogs.put(uid(user), list);
        }
        return list;
    }

    /**
     * MyInfo/my_financial: balance, savings, credit and one page (start_num from 1, page_count) of
     * the records, newest first; financial_type 1 keeps spending, 2 income, 0 all.
     */
    private static String financial(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        String type = r.get("financial_type");
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject log : logsOf(user)) {
            boolean spend = log.getString("money").startsWith("-");
            if (type.equals("1") && !spend || type.equals("2") && spend) {
                continue;
            }
            records.add(log);
        }
        Collections.reverse(records);
        JSONObject account = account(user);
        JSONObject o = new JSONObject(true);
        o.put("amount", account.getDoubleValue("money"));
        o.put("savingamount", account.getDoubleValue("savingamount"));
        o.put("credit", account.getDoubleValue("credit"));
        o.put("log", page(records, r.get("start_num"), r.get("page_count")));
        return Backend.ok("", o, r);
    }

    /** A user's list under key in my.json (by uid), [] when none. */
    static JSONArray listOf(String key, JSONObject user) {
        JSONArray list = my.getJSONObject(key).getJSONArray(String.valueOf(uid(user)));
        if (list == null) {
            list = new JSONArray();
            my.getJSONObject(key).put(String.valueOf(uid(user)), list);
        }
        return list;
    }

    /**
     * Coupon/MyCoupon and MyFreightInsuranceCoupon: type 1 unused, 2 used, 3 expired (end date
     * passed and not used); one page (index from 1, size) and the three counts.
     */
    private static String coupons(Backend.Request r, String key) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        List<JSONObject> unused = new ArrayList<>(), used = new ArrayList<>(), expired = new ArrayList<>();
        JSONArray all = listOf(key, user);
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getIntValue("isused") == 1) {
                used.add(c);
            } else if (c.getString("endtime").compareTo(today) < 0) {
                expired.add(c);
            } else {
                unused.add(c);
            }
        }
        String type = r.get("type");
        List<JSONObject> chosen = "2".equals(type) ? used : "3".equals(type) ? expired : unused;
        JSONObject o = new JSONObject(true);
        o.put("NotUsed", unused.size());
        o.put("IsUsed", used.size());
        o.put("Expired", expired.size());
        o.put("ListMyDisCoupon", page(chosen, r.get("index"), r.get("size")));
        return Backend.ok("", o, r);
    }

    /** The partner data of a user, or null when the user has none (not a partner). */
    private static JSONObject partnerOf(JSONObject user) {
        return my.getJSONObject("partner").getJSONObject(String.valueOf(uid(user)));
    }

    /**
     * Common/ProfitTongJi: totals over the partner's goods orders and recharges, and the order
     * count and profit of the month before the latest order's month.
     */
    private static String profit(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject partner = partnerOf(user);
        JSONObject o = new JSONObject(true);
        if (partner == null) {
            return Backend.fail("您还不是合伙人");
        }
        JSONArray orders = partner.getJSONArray("goods_orders");
        JSONArray recharges = partner.getJSONArray("recharges");
        String latest = "";
        double total = 0;
        for (int i = 0; i < orders.size(); i++) {
            total += orders.getJSONObject(i).getDoubleValue("s_order_profit");
            latest = max(latest, orders.getJSONObject(i).getString("s_order_create_time").substring(0, 7));
        }
        for (int i = 0; i < recharges.size(); i++) {
            total += recharges.getJSONObject(i).getDoubleValue("profit");
        }
        int prevMonth = 0, prevCount = 0;
        double prevProfit = 0;
        if (!latest.isEmpty()) {
            int year = Integer.parseInt(latest.substring(0, 4));
            int month = Integer.parseInt(latest.substring(5, 7)) - 1;
            if (month == 0) {
                month = 12;
                year--;
            }
            prevMonth = month;
            String prev = String.format(Locale.ROOT, "%04d-%02d", year, month);
            for (int i = 0; i < orders.size(); i++) {
                if (orders.getJSONObject(i).getString("s_order_create_time").startsWith(prev)) {
                    prevCount++;
                    prevProfit += orders.getJSONObject(i).getDoubleValue("s_order_profit");
                }
            }
        }
        o.put("prev_month", prevMonth);
        o.put("prev_month_count", prevCount);
        o.put("prev_month_profit", Math.round(prevProfit * 100) / 100.0);
        o.put("total_count", partner.getJSONArray("members").size());
        o.put("total_profit", Math.round(total * 100) / 100.0);
        return Backend.ok("", o, r);
    }

    private static String max(String a, String b) {
        return a.compareTo(b) >= 0 ? a : b;
    }

    /** Common/GetMemberPageList: the partner's members, newest first; IsFree 1 keeps the free ones. */
    private static String partnerMembers(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject partner = partnerOf(user);
        List<JSONObject> list = new ArrayList<>();
        JSONArray members = partner == null ? new JSONArray() : partner.getJSONArray("members");
        for (int i = members.size() - 1; i >= 0; i--) {
            if (!"1".equals(r.get("IsFree")) || "1".equals(members.getJSONObject(i).getString("IsFree"))) {
                list.add(members.getJSONObject(i));
            }
        }
        return Backend.ok("", page(list, r.get("page_index"), r.get("page_size")), r);
    }

    /** Common/GetGoodsPageList and GetMoneyPageList: newest first, search_key matched in two fields, paged. */
    private static String partnerPage(Backend.Request r, String key, String field1, String field2) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject partner = partnerOf(user);
        JSONArray all = partner == null ? new JSONArray() : partner.getJSONArray(key);
        String search = r.get("search_key");
        List<JSONObject> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject o = all.getJSONObject(i);
            if (search.isEmpty() || o.getString(field1).contains(search) || o.getString(field2).contains(search)
                    || o.getString(key.equals("goods_orders") ? "mem_nick_name" : "nick_name").contains(search)) {
                list.add(o);
            }
        }
        return Backend.ok("", page(list, r.get("page_index"), r.get("page_size")), r);
    }

    /** HHRLaXin/GetLaXinInfo: invitations left and succeeded, and the guide. */
    private static String laXinInfo(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject partner = partnerOf(user);
        return partner == null ? Backend.fail("您还不是合伙人") : Backend.ok("", partner.getJSONObject("laxin"), r);
    }

    /** HHRLaXin/SendLaXinInShortMessage: invites mobile by SMS while invitations are left; an existing account is refused. */
    private static String sendLaXin(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject partner = partnerOf(user);
        if (partner == null) {
            return Backend.fail("您还不是合伙人");
        }
        String mobile = r.get("mobile");
        if (!Backend.isPhone(mobile)) {
            return Backend.fail("请输入正确的手机号");
        }
        if (Backend.userByPhone(mobile) != null) {
            return Backend.fail("该手机号已注册");
        }
        JSONObject laxin = partner.getJSONObject("laxin");
        int left = laxin.getIntValue("LeftLaXinCount");
        if (left <= 0) {
            return Backend.fail("今日邀请次数已用完");
        }
        laxin.put("LeftLaXinCount", String.valueOf(left - 1));
        System.out.println("backend: invitation SMS to " + mobile + " from " + user.getString("phone"));
        return Backend.ok("邀请短信已发送", "", r);
    }

    /** A seckill order as MsOrderVO: status text and colour, count, and the buttons its status allows. */
    private static JSONObject msView(JSONObject order) {
        JSONObject o = (JSONObject) order.clone();
        String status = order.getString("status");
        JSONArray text = my.getJSONObject("ms_status").getJSONArray(status);
        o.put("StatusText", text.getString(0));
        o.put("StatusColor", text.getString(1));
        int count = 0;
        for (int i = 0; i < order.getJSONArray("GoodList").size(); i++) {
            count += order.getJSONArray("GoodList").getJSONObject(i).getIntValue("BuyCount");
        }
        o.put("OrderCount", String.valueOf(count));
        JSONArray goods = new JSONArray();
        for (int i = 0; i < order.getJSONArray("GoodList").size(); i++) {
            JSONObject good = (JSONObject) order.getJSONArray("GoodList").getJSONObject(i).clone();
            good.put("StatusText", text.getString(0));
            good.put("StatusColor", text.getString(1));
            goods.add(good);
        }
        o.put("GoodList", goods);
        JSONArray buttons = new JSONArray();
        if ("1".equals(status)) {
            buttons.add(button("0", "取消订单"));
            buttons.add(button("1", "立即支付"));
        } else if ("6".equals(status)) {
            buttons.add(button("2", "立即提货"));
        } else if ("3".equals(status)) {
            buttons.add(button("11", "确认收货"));
        }
        o.put("ButtonList", buttons);
        o.remove("pickup");
        o.remove("status");
        return o;
    }

    private static JSONObject button(String code, String text) {
        JSONObject b = new JSONObject(true);
        b.put("ButtonCode", code);
        b.put("ButtonText", text);
        b.put("ButtonValue", "");
        return b;
    }

    /** SpikeOrder/SpikeOrderList: order_status "0" for all, else that status; newest first, ten a page (page_no). */
    private static String msOrders(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        String status = r.get("order_status");
        JSONArray all = listOf("ms_orders", user);
        List<JSONObject> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if ("0".equals(status) || status.equals(all.getJSONObject(i).getString("status"))) {
                list.add(msView(all.getJSONObject(i)));
            }
        }
        return Backend.ok("", page(list, r.get("page_no"), "10"), r);
    }

    /**
     * LeTaoPartCommon/MiaoShaOrderManage: opt_code 0 cancels an unpaid order, 11 confirms a
     * received one, 2 shows the pickup code of an order waiting for pickup.
     */
    private static String msOrderManage(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONArray all = listOf("ms_orders", user);
        JSONObject order = null;
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("OrderCode").equals(r.get("order_number"))) {
                order = all.getJSONObject(i);
            }
        }
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        String status = order.getString("status");
        switch (r.get("opt_code")) {
            case "0":
                if (!"1".equals(status)) {
                    return Backend.fail("该订单不能取消");
                }
                order.put("status", "12");
                return Backend.ok("订单已取消", "", r);
            case "11":
                if (!"3".equals(status)) {
                    return Backend.fail("该订单不能确认收货");
                }
                order.put("status", "11");
                return Backend.ok("已确认收货", "", r);
            case "2":
                if (!"6".equals(status)) {
                    return Backend.fail("该订单不能提货");
                }
                return Backend.ok("", order.getJSONObject("pickup"), r);
            default:
                return Backend.fail("未知操作");
        }
    }

    /**
     * MyOrder/fill_express: the return shipment (express_id of get_express, express_num) of one
     * goods line (product_id) of the user's order, as cart keeps it, once the shop agreed to the return,
     * exchange or after-sale (xieshangtuihuo: tuihuo 退货中, and so on).
     */
    private static String fillExpress(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject company = null;
        JSONArray companies = my.getJSONArray("express_companies");
        for (int i = 0; i < companies.size(); i++) {
            if (companies.getJSONObject(i).getString("id").equals(r.get("express_id"))) {
                company = companies.getJSONObject(i);
            }
        }
        if (company == null) {
            return Backend.fail("请选择快递公司");
        }
        if (!r.get("express_num").matches("[0-9A-Za-z]{6,30}")) {
            return Backend.fail("请输入正确的快递单号");
        }
        // The order is named: an empty number must not match any order.
        JSONObject line = r.get("order_number").isEmpty() ? null : orderLine(user, r.get("order_number"), r.get("product_id"));
        if (line == null) {
            return Backend.fail("订单不存在");
        }
        // Only goods the shop agreed to take back are sent; the request then goes on as under way.
        String code = line.getString("status_code");
        if (!code.matches("xieshang(tuihuo|huanhuo|shouhou)")) {
            return Backend.fail("该商品无需寄回");
        }
        JSONObject express = new JSONObject(true);
        express.put("express_name", company.getString("expressName"));
        express.put("express_num", r.get("express_num"));
        line.put("return_express", express);
        line.put("status_code", code.substring("xieshang".length()));
        line.put("status", code.endsWith("tuihuo") ? "退货中" : code.endsWith("huanhuo") ? "换货中" : "售后中");
        return Backend.ok("提交成功", "", r);
    }

    /**
     * Order/get_pay_by_ordernumber (SelectPaymentActivity): the PayNeed of an unpaid order - its
     * amount and consignee, the balance, and the 赚钱宝 of WalletEndpoints.
     */
    private static String payNeed(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = CartEndpoints.order(String.valueOf(uid(user)), r.get("order_number"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        if (!"oncart".equals(order.getString("status_code"))) {
            return Backend.fail("该订单无需支付");
        }
        JSONObject o = new JSONObject(true);
        o.put("people", order.getString("consignee") == null ? "" : order.getString("consignee"));
        o.put("address", order.getString("address") == null ? "" : order.getString("address"));
        o.put("money_total", order.getDoubleValue("money"));
        o.put("member_money", account(user).getDoubleValue("money"));
        o.put("zqb_money", WalletEndpoints.balance(user).doubleValue());
        o.put("zqb_status", WalletEndpoints.cardBound(user) ? "1" : "0");
        return Backend.ok("", o, r);
    }

    /**
     * Pay/get_pay_number (PayOnlineActivity): a pay number for an online payment of purpose -
     * an unpaid order ("good", its amount), a membership purpose at its price, or a recharge /
     * trial / freight of a positive amount. The payment itself goes to the pay stand-ins.
     */
    private static String payNumber(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        String purpose = r.get("purpose");
        double money;
        try {
            money = Double.parseDouble(r.get("money"));
        } catch (NumberFormatException e) {
            return Backend.fail("支付金额错误");
        }
        String desc;
        if ("good".equals(purpose)) {
            JSONObject order = CartEndpoints.order(String.valueOf(uid(user)), r.get("order_number"));
            if (order == null || !"oncart".equals(order.getString("status_code"))) {
                return Backend.fail("订单不存在或无需支付");
            }
            if (Math.abs(order.getDoubleValue("money") - money) > 0.005) {
                return Backend.fail("支付金额与订单金额不符");
            }
            desc = "订单" + order.getString("order_number");
        } else if (my.getJSONObject("member_prices").containsKey(purpose)) {
            if (Math.abs(my.getJSONObject("member_prices").getDoubleValue(purpose) - money) > 0.005) {
                return Backend.fail("支付金额错误");
            }
            desc = purpose.startsWith("hehuo") ? "成为合伙人" : "会员购买";
        } else if (("recharge".equals(purpose) || "member_experience".equals(purpose) || "expense".equals(purpose)) && money > 0) {
            desc = "recharge".equals(purpose) ? "余额充值" : "member_experience".equals(purpose) ? "VIP体验" : "换货运费";
        } else {
            return Backend.fail("支付金额错误");
        }
        String number = "P" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + (payments.size() + 1);
        JSONObject payment = new JSONObject(true);
        payment.put("uid", uid(user));
        payment.put("purpose", purpose);
        payment.put("money", money(money));
        payment.put("pay_method", r.get("pay_method"));
        payments.put(number, payment);
        JSONObject o = new JSONObject(true);
        o.put("pay_number", number);
        o.put("PayDesc", desc);
        o.put("money", money(money));
        o.put("notify_url", "https://" + Backend.API + "/Pay/notify");
        return Backend.ok("", o, r);
    }

    /** Learning/DataList: articles of category sub_type (0 all) whose title holds keyword; ten a page (index). */
    private static String studyArticles(Backend.Request r) {
        String category = r.get("sub_type");
        String keyword = r.get("keyword");
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = my.getJSONArray("study_articles");
        for (int i = 0; i < all.size(); i++) {
            JSONObject a = all.getJSONObject(i);
            if ((category.isEmpty() || "0".equals(category) || category.equals(a.getString("sub_type")))
                    && (keyword.isEmpty() || a.getString("title").contains(keyword) || a.getString("titleDes").contains(keyword))) {
                list.add(a);
            }
        }
        return Backend.ok("", page(list, r.get("index"), "10"), r);
    }

    /**
     * MakeLike/FindSimilarProduct: goods like producturl, the catalogue's goods (HomeEndpoints.catalog)
     * of its category, the good itself left out, each marked when collected; none for an unknown good.
     */
    private static String similarGoods(Backend.Request r) {
        JSONObject user = r.user();
        String category = null;
        for (JSONObject g : HomeEndpoints.catalog) {
            if (g.getString("ItemUrl").equals(r.get("producturl"))) {
                category = g.getString("category");
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject like : HomeEndpoints.catalog) {
            if (!like.getString("category").equals(category) || like.getString("ItemUrl").equals(r.get("producturl"))) {
                continue;
            }
            JSONObject g = new JSONObject(true);
            g.put("name", like.getString("ProductName"));
            g.put("image", like.getString("PictUrl"));
            g.put("url", like.getString("ItemUrl"));
            g.put("price", like.getString("AfterCouponPrice"));
            g.put("NumIid", like.getString("ItemId"));
            g.put("ZkFinalPrice", like.getString("Counpon"));
            g.put("buy_count", like.getIntValue("SaleCount"));
            boolean collected = false;
            for (JSONObject c : user == null ? new ArrayList<JSONObject>() : HomeEndpoints.collectionsOf(uid(user))) {
                collected |= g.getString("url").equals(c.getString("url"));
            }
            g.put("isCollected", collected);
            list.add(g);
        }
        return Backend.ok("", list, r);
    }

    /** MyInfo/del_collect_url: removes the collected good with this url (collections as home keeps them). */
    private static String uncollect(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> list = HomeEndpoints.collectionsOf(uid(user));
        for (JSONObject c : list) {
            if (c.getString("url").equals(r.get("url"))) {
                list.remove(c);
                return Backend.ok("已取消收藏", "", r);
            }
        }
        return Backend.fail("未收藏该商品");
    }

    /** Member/GetAuthenticationList: the user's real-name records, the default first. */
    private static String realNames(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = listOf("real_names", user);
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getIntValue("IsDefault") == 1) {
                list.add(0, all.getJSONObject(i));
            } else {
                list.add(all.getJSONObject(i));
            }
        }
        return Backend.ok("", list, r);
    }

    /**
     * Member/AddAuthentication: RealName (2 to 20 characters) and IDNumber (15 digits, or 17
     * digits and a check character); a number already kept is refused; the first becomes default.
     */
    private static String addRealName(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        String name = r.get("RealName");
        String id = r.get("IDNumber").toUpperCase(Locale.ROOT);
        if (name.length() < 2 || name.length() > 20) {
            return Backend.fail("请输入真实姓名");
        }
        if (!id.matches("\\d{15}|\\d{17}[0-9X]")) {
            return Backend.fail("请输入正确的身份证号码");
        }
        JSONArray all = listOf("real_names", user);
        int next = 1;
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("IDNumber").equals(id)) {
                return Backend.fail("该身份证号已添加");
            }
            next = Math.max(next, all.getJSONObject(i).getIntValue("Id") + 1);
        }
        JSONObject record = new JSONObject(true);
        record.put("Id", String.valueOf(next));
        record.put("MemberId", String.valueOf(uid(user)));
        record.put("RealName", name);
        record.put("IDNumber", id);
        record.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        record.put("IsDefault", all.isEmpty() ? 1 : 0);
        all.add(record);
        return Backend.ok("添加成功", "", r);
    }

    private static JSONObject realName(JSONObject user, String id) {
        JSONArray all = listOf("real_names", user);
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("Id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Member/SetDefaultAuthentication: exactly one default. */
    private static String setDefaultRealName(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject record = realName(user, r.get("Id"));
        if (record == null) {
            return Backend.fail("记录不存在");
        }
        JSONArray all = listOf("real_names", user);
        for (int i = 0; i < all.size(); i++) {
            all.getJSONObject(i).put("IsDefault", all.getJSONObject(i) == record ? 1 : 0);
        }
        return Backend.ok("设置成功", "", r);
    }

    /** Member/DeleteAuthentication: a deleted default passes to the first record left. */
    private static String deleteRealName(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject record = realName(user, r.get("Id"));
        if (record == null) {
            return Backend.fail("记录不存在");
        }
        JSONArray all = listOf("real_names", user);
        all.remove(record);
        if (record.getIntValue("IsDefault") == 1 && !all.isEmpty()) {
            all.getJSONObject(0).put("IsDefault", 1);
        }
        return Backend.ok("删除成功", "", r);
    }

    /** /api/file/upload (HttpClientUtils.uploadFile): type "image" and a PNG, JPEG or GIF file part; answers its url. */
    private static String upload(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        byte[] file = r.files.get("file");
        if (!"image".equals(r.get("type")) || file == null || file.length < 4) {
            return Backend.fail("请选择图片");
        }
        String ext = imageExt(file);
        if (ext == null) {
            return Backend.fail("文件类型错误");
        }
        List<String> mine = uploads.computeIfAbsent(uid(user), k -> new ArrayList<>());
        String name = uid(user) + "_" + (mine.size() + 1) + "." + ext;
        String url = "http://wap.example/upload/" + name;
        mine.add(url);
        Backend.uploaded.put(url, file);
        JSONObject o = new JSONObject(true);
        o.put("Avatar", name);
        o.put("image_url", url);
        return Backend.answer(0, "上传成功", o, r.token());
    }

    /** The goods line product_id of one of the user's orders (order_number when given), or null. */
    private static JSONObject orderLine(JSONObject user, String orderNumber, String productId) {
        JSONArray orders = CartEndpoints.data.getJSONObject("orders").getJSONArray(String.valueOf(uid(user)));
        for (int i = 0; orders != null && i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (!orderNumber.isEmpty() && !order.getString("order_number").equals(orderNumber)) {
                continue;
            }
            JSONArray lines = order.getJSONArray("list");
            for (int j = 0; j < lines.size(); j++) {
                if (lines.getJSONObject(j).getString("id").equals(productId)) {
                    return lines.getJSONObject(j);
                }
            }
        }
        return null;
    }

    /** Checks the images field: comma-separated urls the user uploaded; null when all are. */
    private static String badImages(JSONObject user, String images, boolean required) {
        List<String> mine = uploads.getOrDefault(uid(user), new ArrayList<String>());
        int n = 0;
        for (String url : images.split(",")) {
            if (url.trim().isEmpty()) {
                continue;
            }
            if (!mine.contains(url.trim())) {
                return "图片未上传";
            }
            n++;
        }
        return required && n == 0 ? "请上传图片" : null;
    }

    /**
     * MyOrder/after_sale: a request for one goods line (product_id) - action_type 1 return, 2
     * exchange, 3 repair; need_freight, detail and the uploaded images. A line takes one request.
     */
    private static String afterSale(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject line = orderLine(user, "", r.get("product_id"));
        if (line == null) {
            return Backend.fail("订单商品不存在");
        }
        if (line.containsKey("after_sale")) {
            return Backend.fail("该商品已申请售后");
        }
        if (!r.get("action_type").matches("[123]") || r.get("detail").isEmpty()) {
            return Backend.fail("请填写售后类型和说明");
        }
        String bad = badImages(user, r.get("images"), true);
        if (bad != null) {
            return Backend.fail(bad);
        }
        JSONObject request = new JSONObject(true);
        request.put("action_type", r.get("action_type"));
        request.put("need_freight", r.get("need_freight"));
        request.put("detail", r.get("detail"));
        request.put("images", r.get("images"));
        request(line, "after_sale", request, "shenqingshouhou", "申请售后中");
        return Backend.ok("申请成功，请等待审核", "", r);
    }

    /**
     * MyOrder/return_exchange_good: action_type (1 return, 2 exchange), reason (1 with a quality problem,
     * 2 without) and a reason_detail of the get_TuiHuanCauseType list of that pair (reason_typeid 0 return /
     * 1 exchange with a problem, 2 / 3 without) for one line.
     */
    private static String returnExchange(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject line = orderLine(user, r.get("order_number"), r.get("product_id"));
        if (line == null) {
            return Backend.fail("订单商品不存在");
        }
        if (line.containsKey("return_exchange")) {
            return Backend.fail("该商品已申请退换货");
        }
        if (!r.get("action_type").matches("[12]")) {
            return Backend.fail("请选择退货或换货");
        }
        boolean returning = "1".equals(r.get("action_type"));
        int type = ("1".equals(r.get("reason")) ? 0 : 2) + (returning ? 0 : 1);
        boolean known = false;
        JSONArray reasons = my.getJSONArray("return_reasons");
        for (int i = 0; i < reasons.size(); i++) {
            JSONArray details = reasons.getJSONObject(i).getIntValue("reason_typeid") == type
                    ? reasons.getJSONObject(i).getJSONArray("listtuihuancause") : new JSONArray();
            for (int j = 0; j < details.size(); j++) {
                known |= details.getJSONObject(j).getString("reason_id").equals(r.get("reason_detail"));
            }
        }
        if (!known) {
            return Backend.fail("请选择退换货原因");
        }
        String bad = badImages(user, r.get("images"), false);
        if (bad != null) {
            return Backend.fail(bad);
        }
        JSONObject request = new JSONObject(true);
        request.put("action_type", r.get("action_type"));
        request.put("reason", r.get("reason"));
        request.put("reason_detail", r.get("reason_detail"));
        request.put("detail", r.get("detail"));
        request.put("images", r.get("images"));
        request(line, "return_exchange", request, returning ? "shenqingtuihuo" : "shenqinghuanhuo",
                returning ? "申请退货中" : "申请换货中");
        return Backend.ok("申请成功，请等待审核", "", r);
    }

    /** The line takes the request under key and its applied state; the request keeps the state before (cancelling puts it back). */
    private static void request(JSONObject line, String key, JSONObject request, String code, String status) {
        request.put("before_code", line.getString("status_code"));
        request.put("before_status", line.getString("status"));
        line.put(key, request);
        line.put("status_code", code);
        line.put("status", status);
    }

    /** "png", "jpg" or "gif" by the file's first bytes, or null for anything else. */
    private static String imageExt(byte[] file) {
        return (file[0] & 0xff) == 0x89 && file[1] == 'P' ? "png"
                : (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8 ? "jpg"
                : file[0] == 'G' && file[1] == 'I' ? "gif" : null;
    }

    /**
     * MyOrderStatistics/GetMyStatisticsByToken: the team's commissions by month (statisticsType 1,
     * statisticsTime yyyy-MM), by day (2, yyyy-MM-dd) or all together (3), newest period first. An
     * order counts in the period it was paid in; state 2 is received, 3 settled (by platform); a
     * month settles on the 25th of the next one. Team members count in the period they joined.
     */
    private static String statistics(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        String type = r.get("statisticsType");
        int length = "1".equals(type) ? 7 : "2".equals(type) ? 10 : 0;
        if (length == 0 && !"3".equals(type)) {
            return Backend.fail("统计类型错误");
        }
        String time = r.get("statisticsTime");
        TreeMap<String, List<JSONObject>> periods = new TreeMap<>(Collections.reverseOrder());
        JSONArray all = listOf("commissions", user);
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            String period = length == 0 ? "累计" : c.getString("pay_time").substring(0, length);
            if (length == 0 || time.isEmpty() || period.equals(time)) {
                periods.computeIfAbsent(period, k -> new ArrayList<>()).add(c);
            }
        }
        JSONObject team = my.getJSONObject("team").getJSONObject(String.valueOf(uid(user)));
        List<JSONObject> records = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : periods.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("PaymentTime", e.getKey());
            o.put("SettlementTime", length == 0 ? e.getKey() : settlementDay(e.getKey()));
            for (String group : new String[]{"Friends", "Ally", "Extension"}) {
                int paid = 0, received = 0, settled = 0;
                double paidSum = 0, receivedSum = 0, settledSum = 0;
                Map<String, Double> byPlatform = new HashMap<>();
                for (JSONObject c : e.getValue()) {
                    if (!group.equals(c.getString("group"))) {
                        continue;
                    }
                    double commission = c.getDoubleValue("commission");
                    paid++;
                    paidSum += commission;
                    if (c.getIntValue("state") >= 2) {
                        received++;
                        receivedSum += commission;
                    }
                    if (c.getIntValue("state") == 3) {
                        settled++;
                        settledSum += commission;
                        byPlatform.merge(c.getString("platform"), commission, Double::sum);
                    }
                }
                o.put(group + "PaymentNum", String.valueOf(paid));
                o.put(group + "PaymentCommission", money(paidSum));
                o.put(group + "ConfirmGoodsNum", String.valueOf(received));
                o.put(group + "ConfirmGoodsCommission", money(receivedSum));
                o.put(group + "SettlementNum", String.valueOf(settled));
                o.put(group + "SettlementCommission", money(settledSum));
                for (String platform : new String[]{"TaoBao", "JD", "PDD", "SSM"}) {
                    o.put(group + platform + "SettlementCommission", money(byPlatform.getOrDefault(platform, 0.0)));
                }
                if (!"Extension".equals(group)) {
                    int joined = 0;
                    JSONArray dates = team == null ? null : team.getJSONArray(group);
                    for (int i = 0; dates != null && i < dates.size(); i++) {
                        joined += length == 0 || dates.getJSONObject(i).getString("RegisterTime").startsWith(e.getKey()) ? 1 : 0;
                    }
                    o.put(group + "Num", String.valueOf(joined));
                }
            }
            records.add(o);
        }
        return Backend.ok("", records, r);
    }

    /** The day a period's orders settle: the 25th of the month after it. */
    private static String settlementDay(String period) {
        int year = Integer.parseInt(period.substring(0, 4));
        int month = Integer.parseInt(period.substring(5, 7)) + 1;
        if (month == 13) {
            month = 1;
            year++;
        }
        return String.format(Locale.ROOT, "%04d-%02d-25", year, month);
    }

    /** Common/CreateZhuceErWeiMa (DGCenterActivity): the partner's invitation link, which the screen shows as a QR code. */
    private static String inviteLink(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        if (partnerOf(user) == null && account(user).getIntValue("partner") != 1) {
            return Backend.fail("您还不是合伙人");
        }
        return Backend.ok("", "http://wap.example/register?parent=" + uid(user), r);
    }

    /**
     * MyTeam/GetTeamListById (LetaoMyMemberActivity): the member's team, type 1 盟友 (Ally) or 2 好友
     * (Friends, with the users who signed up with the member's invitation code), sort 1 newest
     * registration first or 2 by team commission, highest first; Num is the place in that order.
     */
    private static String teamList(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject team = my.getJSONObject("team").getJSONObject(String.valueOf(uid(user)));
        List<JSONObject> allies = new ArrayList<>();
        List<JSONObject> friends = new ArrayList<>();
        for (int i = 0; team != null && i < team.getJSONArray("Ally").size(); i++) {
            allies.add((JSONObject) team.getJSONArray("Ally").getJSONObject(i).clone());
        }
        for (int i = 0; team != null && i < team.getJSONArray("Friends").size(); i++) {
            friends.add((JSONObject) team.getJSONArray("Friends").getJSONObject(i).clone());
        }
        for (JSONObject u : Backend.users) {
            if (account(user).getString("InvitationCode").equals(u.getString("invite_code"))) {
                JSONObject o = new JSONObject(true);
                o.put("NickName", u.getString("nickname"));
                o.put("Sex", u.getString("gender"));
                o.put("Phone", u.getString("phone"));
                o.put("HeadImgUrl", u.getString("portrait"));
                o.put("RegisterTime", u.getString("register_time"));
                o.put("TeamCommissionMoney", "0.00");
                o.put("SingularNum", "0");
                o.put("PromotingAlliesNum", "0");
                friends.add(o);
            }
        }
        List<JSONObject> list = "1".equals(r.get("type")) ? allies : friends;
        if ("2".equals(r.get("sort"))) {
            list.sort((a, b) -> Double.compare(b.getDoubleValue("TeamCommissionMoney"), a.getDoubleValue("TeamCommissionMoney")));
        } else {
            list.sort((a, b) -> String.valueOf(b.getString("RegisterTime")).compareTo(String.valueOf(a.getString("RegisterTime"))));
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("Num", String.valueOf(i + 1));
            list.get(i).put("DevelopingPerson", user.getString("nickname"));
        }
        JSONObject o = new JSONObject(true);
        o.put("IsShow", "1");
        o.put("NickName", user.getString("nickname"));
        o.put("HeadImgUrl", user.getString("portrait"));
        o.put("Sex", user.getString("gender"));
        o.put("AllyNum", String.valueOf(allies.size()));
        o.put("FriendsNum", String.valueOf(friends.size()));
        o.put("CommunityNum", "0");
        o.put("TeamNum", String.valueOf(allies.size() + friends.size()));
        o.put("MyTeamList", list);
        return Backend.ok("", o, r);
    }

    /** The link a member promotes: the sign-up page with the member's invitation code. */
    private static String promotionUrl(JSONObject user) {
        return "http://wap.example/register?invite_code=" + account(user).getString("InvitationCode");
    }

    /**
     * HeHuoRen/GetPromotionLinkInfo (LetaoToPromoteLinksActivity): the member's invitation code, the
     * share text and link built from it, its QR code and the posters to choose from.
     */
    private static String promotionLinks(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject promotion = my.getJSONObject("promotion");
        JSONObject o = new JSONObject(true);
        o.put("inviteCode", account(user).getString("InvitationCode"));
        o.put("ShareTitle", promotion.getString("ShareTitle"));
        o.put("ShareContent", promotion.getString("ShareContent") + "：" + account(user).getString("InvitationCode"));
        o.put("ShareUrl", promotionUrl(user));
        o.put("ShareLogoPicUrl", "");
        o.put("QRCodeImgUrl", "http://wap.example/promote/code/" + uid(user) + ".png");
        o.put("Tips", promotion.getString("Tips"));
        o.put("PosterPicUrl", promotion.getJSONArray("PosterPicUrlList").getString(0));
        o.put("PosterPicUrlList", promotion.getJSONArray("PosterPicUrlList"));
        return Backend.ok("", o, r);
    }

    /** The image of a member's promotion QR code (LetaoToPromoteLinksActivity): a QR code of the promotion link. */
    private static byte[] promotionCode(Backend.Request r) throws Exception {
        for (JSONObject user : Backend.users) {
            if (r.path.equals("/promote/code/" + uid(user) + ".png")) {
                return Backend.qrPng(promotionUrl(user));
            }
        }
        return null;
    }

    /** MyInfo/IsOpenPartner (MyFragment): code 0 and the partner centre's address for a partner, code 1 for anyone else. */
    private static String isOpenPartner(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        if (partnerOf(user) == null && account(user).getIntValue("partner") != 1) {
            return Backend.answer(1, "", "", r.token());
        }
        return Backend.ok("", "http://wap.example/DGCenter/Index", r);
    }

    /**
     * GoodsExpress/SearchOrderExpressInfo (ExpressInfoActivity): the track of the waybill of the user's
     * goods line orderid; ordercode is that waybill (the order lists) or, from the order detail's
     * 物流信息 box, a package id of the same order (a line id; its package filter changes only orderid).
     * Newest event first.
     */
    private static String expressInfo(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        String number = null;
        JSONArray orders = CartEndpoints.data.getJSONObject("orders").getJSONArray(String.valueOf(uid(user)));
        for (int i = 0; orders != null && i < orders.size(); i++) {
            JSONArray lines = orders.getJSONObject(i).getJSONArray("list");
            JSONObject asked = null;
            boolean named = false;
            for (int j = 0; j < lines.size(); j++) {
                asked = lines.getJSONObject(j).getString("id").equals(r.get("orderid")) ? lines.getJSONObject(j) : asked;
                named |= lines.getJSONObject(j).getString("id").equals(r.get("ordercode"));
            }
            if (asked != null && (named || r.get("ordercode").equals(asked.getString("taobao_num")))) {
                number = asked.getString("taobao_num");
            }
        }
        JSONObject track = number == null ? null : my.getJSONObject("express_tracks").getJSONObject(number);
        if (track == null) {
            return Backend.fail("暂无包裹信息");
        }
        JSONArray events = track.getJSONArray("events");
        JSONArray list = new JSONArray();
        for (int i = events.size() - 1; i >= 0; i--) {
            JSONObject event = new JSONObject(true);
            event.put("time", events.getJSONObject(i).getString("time"));
            event.put("context", events.getJSONObject(i).getString("context"));
            list.add(event);
        }
        JSONObject o = new JSONObject(true);
        o.put("PicUrl", track.getString("PicUrl"));
        o.put("ExpressBillNumber", number);
        o.put("ExpressCompanyName", track.getString("company"));
        o.put("Website", track.getString("Website"));
        o.put("Telephone", track.getString("Telephone"));
        o.put("TransportStatus", events.getJSONObject(events.size() - 1).getString("state"));
        o.put("ListExpress", list);
        return Backend.ok("", o, r);
    }

    private static JSONObject msOrder(JSONObject user, String code) {
        JSONArray all = listOf("ms_orders", user);
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("OrderCode").equals(code)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject storeNamed(String name) {
        JSONArray stores = my.getJSONArray("stores");
        for (int i = 0; i < stores.size(); i++) {
            if (stores.getJSONObject(i).getString("name").equals(name)) {
                return stores.getJSONObject(i);
            }
        }
        return null;
    }

    /** Goods of type 1 are picked up at the store, type 2 delivered. */
    private static boolean isPickup(JSONObject msOrder) {
        return "1".equals(msOrder.getJSONArray("GoodList").getJSONObject(0).getString("GoodType"));
    }

    private static JSONObject orderInfo(String title, String content, int copy) {
        JSONObject o = new JSONObject(true);
        o.put("Title", title);
        o.put("Content", content);
        o.put("CopyEnable", copy);
        return o;
    }

    /**
     * SpikeOrder/SpikeOrderListDetail (MsOrderDetailActivity): one seckill order with its store,
     * buyer, buttons as in the list, and the time left to pay (30 minutes from ordering) while unpaid.
     */
    private static String msOrderDetail(Backend.Request r) throws Exception {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = msOrder(user, r.get("order_number"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        JSONObject view = msView(order);
        JSONObject store = storeNamed(order.getString("SellerShopName"));
        boolean pickup = isPickup(order);
        String address = "";
        for (JSONObject a : addressesOf(user)) {
            if (a.getBooleanValue("isdefault")) {
                address = view(a).getString("region") + a.getString("detail");
            }
        }
        long ordered = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(order.getString("OrderCreatedTime")).getTime();
        JSONObject o = new JSONObject(true);
        o.put("OrderCode", order.getString("OrderCode"));
        o.put("OrderCreatedTime", order.getString("OrderCreatedTime"));
        o.put("StoreName", order.getString("SellerShopName"));
        o.put("StatusText", view.getString("StatusText"));
        o.put("LeftPayTime", "1".equals(order.getString("status"))
                ? String.valueOf(Math.max(0, ordered + 30 * 60 * 1000 - System.currentTimeMillis())) : "");
        o.put("PickUpAddress", store == null ? "" : store.getString("address"));
        o.put("DistributionType", pickup ? "到店自提" : "商家配送");
        o.put("MemberAddress", pickup ? "" : address);
        o.put("BuyerName", user.getString("nickname"));
        o.put("BuyerMobile", user.getString("phone"));
        o.put("BuyerRemark", "");
        o.put("ContactMobile", store == null ? "" : store.getString("tel"));
        o.put("RealPayMoney", order.getString("RealPayMoney"));
        o.put("OrderInfoList", new JSONArray(java.util.Arrays.<Object>asList(
                orderInfo("订单编号", order.getString("OrderCode"), 1), orderInfo("下单时间", order.getString("OrderCreatedTime"), 0))));
        o.put("GoodList", view.getJSONArray("GoodList"));
        o.put("ButtonList", view.getJSONArray("ButtonList"));
        o.put("isShowShopInfo", pickup ? "1" : "0");
        return Backend.ok("", o, r);
    }

    /** Records an online payment (never paid: the pay stand-ins answer unpaid) and answers its number. */
    private static String newPayment(JSONObject user, String purpose, double money, String method) {
        String number = "P" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + (payments.size() + 1);
        JSONObject payment = new JSONObject(true);
        payment.put("uid", uid(user));
        payment.put("purpose", purpose);
        payment.put("money", money(money));
        payment.put("pay_method", method);
        payments.put(number, payment);
        return number;
    }

    /** A NewPayInfo for WeChat Pay, signed as WeChat's app payment is: the fields by name, then the merchant key, MD5. */
    private static JSONObject wxPayInfo(String number) {
        JSONObject wx = my.getJSONObject("wx_pay");
        JSONObject o = new JSONObject(true);
        o.put("appid", wx.getString("appid"));
        o.put("mch_id", wx.getString("mch_id"));
        o.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        // WeChat Pay issues prepay_id from its unified order call. Here it is "wx" followed by the
        // local pay number, and no request goes to WeChat. The sign follows WeChat's app-payment
        // recipe (fields sorted by name, then &key= with the merchant key from my.json, MD5 in
        // upper case), but it covers this locally made prepay_id.
        o.put("prepay_id", "wx" + number);
        o.put("timestr", String.valueOf(System.currentTimeMillis() / 1000));
        o.put("sign", MD5Util.MD5("appid=" + o.getString("appid") + "&noncestr=" + o.getString("nonce_str")
                + "&package=Sign=WXPay&partnerid=" + o.getString("mch_id") + "&prepayid=" + o.getString("prepay_id")
                + "&timestamp=" + o.getString("timestr") + "&key=" + wx.getString("key")).toUpperCase(Locale.ROOT));
        return o;
    }

    /** CommunityPay/get_pay_number (purpose miaosha_good): a WeChat payment of an unpaid seckill order. */
    private static String msPayNumber(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        if (!"miaosha_good".equals(r.get("purpose"))) {
            return Backend.fail("支付项目错误");
        }
        JSONObject order = msOrder(user, r.get("order_number"));
        if (order == null || !"1".equals(order.getString("status"))) {
            return Backend.fail("订单不存在或无需支付");
        }
        return Backend.ok("", wxPayInfo(newPayment(user, "miaosha_good", order.getDoubleValue("RealPayMoney"), "weixin")), r);
    }

    /**
     * SecKillGoods/OrderResult (MsPaySuccessActivity): a paid seckill order's pickup code and store,
     * or the delivery note; a point of store credit per whole yuan paid.
     */
    private static String msOrderResult(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject order = msOrder(user, r.get("ordercode"));
        if (order == null) {
            return Backend.fail("订单不存在");
        }
        String status = order.getString("status");
        if ("1".equals(status) || "12".equals(status)) {
            return Backend.fail("订单未支付");
        }
        JSONObject pickup = order.getJSONObject("pickup");
        JSONObject o = new JSONObject(true);
        o.put("OrderCode", order.getString("OrderCode"));
        o.put("IsDeliveryCode", isPickup(order) ? "1" : "0");
        o.put("DeliveryCode", isPickup(order) ? pickup.getString("code") : "商家将尽快为您配送");
        o.put("DeliveryStoreMobile", pickup.getString("mobile"));
        o.put("DeliveryStoreAddress", pickup.getString("address"));
        o.put("Integral", String.valueOf((int) Math.floor(order.getDoubleValue("RealPayMoney"))));
        o.put("AdvertImage", "");
        return Backend.ok("", o, r);
    }

    /**
     * UnifiedPay/get_pay_info (PayOnlineNewActivity, purpose hehuo_update): the partner fee left to
     * pay, by Alipay (an order string) or WeChat (pay_method weixin).
     */
    private static String partnerPayInfo(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        if (!"hehuo_update".equals(r.get("purpose"))) {
            return Backend.fail("支付项目错误");
        }
        if (account(user).getIntValue("partner") == 1) {
            return Backend.fail("您已是合伙人");
        }
        double fee = my.getJSONObject("member_prices").getDoubleValue("hehuo_update");
        String method = r.get("pay_method");
        if (!"alipay".equals(method) && !"weixin".equals(method)) {
            return Backend.fail("请选择支付方式");
        }
        String number = newPayment(user, "hehuo_update", fee, method);
        if ("weixin".equals(method)) {
            return Backend.ok("", wxPayInfo(number), r);
        }
        JSONObject o = new JSONObject(true);
        // Alipay's app payment takes a signed order string that carries app_id, method,
        // biz_content, sign_type and sign. This one holds only out_trade_no, subject and
        // total_amount, with no signature, and nothing is sent to Alipay.
        o.put("PayString", "out_trade_no=" + number + "&subject=成为合伙人&total_amount=" + money(fee));
        return Backend.ok("", o, r);
    }

    /** Member/UploadAvatar (SettingActivity): the photo of a multipart "file" part; answers its url as Avatar. */
    private static String uploadAvatar(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        byte[] file = r.files.get("file");
        String ext = file == null || file.length < 4 ? null : imageExt(file);
        if (ext == null) {
            return Backend.fail("请选择图片");
        }
        List<String> mine = uploads.computeIfAbsent(uid(user), k -> new ArrayList<>());
        String url = "http://wap.example/upload/avatar_" + uid(user) + "_" + (mine.size() + 1) + "." + ext;
        mine.add(url);
        Backend.uploaded.put(url, file);
        JSONObject o = new JSONObject(true);
        o.put("Avatar", url);
        return Backend.ok("上传成功", o, r);
    }

    /** Member/edit_member_img: images, a photo the user uploaded, becomes the portrait. */
    private static String editPortrait(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        if (!uploads.getOrDefault(uid(user), new ArrayList<String>()).contains(r.get("images"))) {
            return Backend.fail("图片未上传");
        }
        user.put("portrait", r.get("images"));
        return Backend.ok("头像修改成功", "", r);
    }

    /** The user's collections as home keeps them, each given a lasting id on first listing. */
    private static List<JSONObject> collectionsWithIds(JSONObject user) {
        List<JSONObject> list = HomeEndpoints.collectionsOf(uid(user));
        int next = 1;
        for (JSONObject c : list) {
            next = Math.max(next, c.getIntValue("id") + 1);
        }
        for (JSONObject c : list) {
            if (!c.containsKey("id")) {
                c.put("id", next++);
            }
        }
        return list;
    }

    /**
     * MyInfo/get_collect (MyCollectionActivity): Flags 0 the collected goods, newest first, with the
     * catalogue's name, picture and prices (else those kept with the collection, as the cart's moved
     * goods are); Flags 1 shops, which nothing collects. Paged by
     * start_num (from 1) and page_count.
     */
    private static String collections(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        List<JSONObject> list = new ArrayList<>();
        if ("0".equals(r.get("Flags"))) {
            for (JSONObject c : collectionsWithIds(user)) {
                JSONObject good = null;
                for (JSONObject g : HomeEndpoints.catalog) {
                    if (g.getString("ItemUrl").equals(c.getString("url")) || g.getString("ItemId").equals(c.getString("ItemId"))) {
                        good = g;
                    }
                }
                JSONObject o = new JSONObject(true);
                o.put("id", c.getIntValue("id"));
                o.put("url", c.getString("url"));
                o.put("name", good == null ? c.getOrDefault("name", "") : good.getString("ProductName"));
                o.put("image", good == null ? c.getOrDefault("image", "") : good.getString("PictUrl"));
                o.put("price", good == null ? c.getOrDefault("price", 0) : good.getDoubleValue("AfterCouponPrice"));
                o.put("MallPrice", good == null ? c.getOrDefault("MallPrice", 0) : good.getDoubleValue("OriginalPrice"));
                o.put("ReducePrice", good == null ? 0 : good.getDoubleValue("Profit"));
                o.put("iconType", good == null ? c.getOrDefault("iconType", 3) : good.getIntValue("UserType") + 1);
                o.put("CouponPrice", c.getDoubleValue("CouponPrice"));
                o.put("CouponEndTime", c.getString("CouponEndTime"));
                list.add(0, o);
            }
        }
        JSONObject o = new JSONObject();
        o.put("ls", page(list, r.get("start_num"), r.get("page_count")));
        return Backend.ok("", o, r);
    }

    /** MyInfo/del_collect: removes the collections of id_list (ids joined by commas). */
    private static String deleteCollections(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        List<String> ids = java.util.Arrays.asList(r.get("id_list").split(","));
        boolean removed = collectionsWithIds(user).removeIf(c -> ids.contains(c.getString("id")));
        return removed ? Backend.ok("删除成功", "", r) : Backend.fail("请选择要删除的收藏");
    }
}
