// Backend stand-in for the wallet (zjdgpay, HttpClientUtils on apiv4): the wallet of each user with its
// bank card, pay password, records, transfers out and balance payments, answered from /backend/wallet.json
// and the state the requests build up (kept until reset()). The balance is what the records add up to;
// money transferred out is in transit until its expected arrival time. Each day's income (收益) is credited
// when the wallet is next used. Top-ups only get a pay number: the outside pay providers answer unpaid, so
// nothing credits them.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WalletEndpoints {

    /** Names of the record types, by Consumption code (the status the record filter sends). */
    private static final String[] TYPES = {"转入", "转出", "收益", "消费", "退款"};
    private static final BigDecimal MIN_TRANSFER = new BigDecimal(100);
    private static final BigDecimal SHARE = new BigDecimal(10000);
    private static final long ARRIVAL_MILLIS = 2 * 24 * 3600 * 1000L;

    private static JSONObject data;
    private static int nextId;

    static void register() {
        load();
        String h = Backend.APIV4;
        Backend.route(h, "/api/zqb/GetHomeInfo", WalletEndpoints::homeInfo);
        Backend.route(h, "/api/zqb/GetBankList", r -> Backend.ok("", data.getJSONArray("banks"), r));
        Backend.route(h, "/api/zqb/SendSMS", WalletEndpoints::sendSms);
        Backend.route(h, "/api/zqb/BindBankCard", WalletEndpoints::bindCard);
        Backend.route(h, "/api/zqb/SetPayPW", WalletEndpoints::setPayPassword);
        Backend.route(h, "/api/zqb/VerifyPassWord", WalletEndpoints::verifyPassword);
        Backend.route(h, "/api/zqb/ChangeNewPwd", WalletEndpoints::changePassword);
        Backend.route(h, "/api/zqb/UserVerify", WalletEndpoints::verifyUser);
        Backend.route(h, "/api/zqb/UserInfo", WalletEndpoints::userInfo);
        Backend.route(h, "/api/zqb/GetOperationRecord", WalletEndpoints::records);
        Backend.route(h, "/api/zqb/ChangeOutProcess", WalletEndpoints::changeOutProgress);
        Backend.route(h, "/api/zqb/GetChangeOutCount", WalletEndpoints::changeOutCount);
        Backend.route(h, "/api/zqb/ChangeOut", WalletEndpoints::changeOut);
        Backend.route(h, "/api/zqb/PayOrder", WalletEndpoints::payOrder);
        Backend.route(h, "/api/zqbpay/get_pay_number", WalletEndpoints::payNumber);
        Backend.route(h, "/api/zqbpay/pay_by_weixin", WalletEndpoints::wechatPrepay);
    }

    /** Reloads /backend/wallet.json and forgets every change made since. */
    public static void reset() {
        synchronized (Backend.lock) {
            load();
        }
    }

    private static void load() {
        data = Backend.json("wallet.json");
        nextId = 5000;
        // the data's times are written as of its day "today": they move by the days from it to now
        int days = (int) ChronoUnit.DAYS.between(LocalDate.parse(data.getString("today")), LocalDate.now());
        for (Object wallet : data.getJSONObject("wallets").values()) {
            for (String name : new String[] {"records", "change_outs"}) {
                for (JSONObject row : list((JSONObject) wallet, name)) {
                    for (String key : new String[] {"CreateTime", "ExpectTime"}) {
                        if (row.containsKey(key)) {
                            Calendar moved = Calendar.getInstance();
                            moved.setTime(parse(row.getString(key)));
                            moved.add(Calendar.DATE, days);
                            row.put(key, time(moved.getTime()));
                        }
                    }
                }
            }
        }
    }

    /** The signed-in user's wallet (made empty on first use), or null when memberId is not that user. */
    private static JSONObject wallet(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null || !user.getString("uid").equals(r.get("memberId"))) {
            return null;
        }
        return walletOf(user);
    }

    private static JSONObject walletOf(JSONObject user) {
        JSONObject wallets = data.getJSONObject("wallets");
        JSONObject wallet = wallets.getJSONObject(user.getString("uid"));
        if (wallet == null) {
            wallet = new JSONObject(true);
            wallet.put("shares", data.getString("new_wallet_shares"));
            wallet.put("records", new JSONArray());
            wallet.put("change_outs", new JSONArray());
            wallets.put(user.getString("uid"), wallet);
        }
        accrue(wallet);
        return wallet;
    }

    /**
     * Credits a 收益 record (at 03:00) for each day up to yesterday after the wallet's last one, or after
     * its first record when it has none: the amount available then x 万份收益 / 10000.
     */
    private static void accrue(JSONObject wallet) {
        String last = null;
        String first = null;
        for (JSONObject record : list(wallet, "records")) {
            String time = record.getString("CreateTime");
            if ("2".equals(record.getString("Consumption")) && (last == null || time.compareTo(last) > 0)) {
                last = time;
            }
            if (first == null || time.compareTo(first) < 0) {
                first = time;
            }
        }
        if (first == null) {
            return;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(parse((last == null ? first : last).substring(0, 10) + " 03:00:00"));
        String today = now().substring(0, 10);
        for (day.add(Calendar.DATE, 1); time(day.getTime()).compareTo(today) < 0; day.add(Calendar.DATE, 1)) {
            String at = time(day.getTime());
            BigDecimal income = available(wallet, at).multiply(new BigDecimal(data.getString("per_ten_thousand")))
                    .divide(SHARE, 2, RoundingMode.HALF_UP);
            if (income.signum() > 0) {
                addRecord(wallet, "2", income).put("CreateTime", at);
            }
        }
    }

    private static String refuse(Backend.Request r) {
        return r.user() == null ? Backend.notSignedIn() : Backend.fail("会员信息有误");
    }

    private static String now() {
        return time(new Date());
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(date);
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(time, e);
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount of at most two decimals, or null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            return amount.signum() > 0 && amount.scale() <= 2 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<JSONObject> list(JSONObject wallet, String name) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : wallet.getJSONArray(name)) {
            list.add((JSONObject) o);
        }
        return list;
    }

    /** Transfers in, income and refunds less transfers out and payments. */
    private static BigDecimal available(JSONObject wallet) {
        return available(wallet, null);
    }

    /** The available amount of the records made before time (all when null). */
    private static BigDecimal available(JSONObject wallet, String before) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject record : list(wallet, "records")) {
            if (before != null && record.getString("CreateTime").compareTo(before) >= 0) {
                continue;
            }
            BigDecimal money = record.getBigDecimal("Money");
            String type = record.getString("Consumption");
            sum = "1".equals(type) || "3".equals(type) ? sum.subtract(money) : sum.add(money);
        }
        return sum;
    }

    private static boolean arrived(JSONObject changeOut) {
        return !parse(changeOut.getString("ExpectTime")).after(new Date());
    }

    private static BigDecimal inTransit(JSONObject wallet) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject changeOut : list(wallet, "change_outs")) {
            if (!arrived(changeOut)) {
                sum = sum.add(changeOut.getBigDecimal("Money"));
            }
        }
        return sum;
    }

    private static JSONObject addRecord(JSONObject wallet, String type, BigDecimal money) {
        JSONObject record = new JSONObject(true);
        record.put("Id", String.valueOf(++nextId));
        record.put("Consumption", type);
        record.put("CreateTime", now());
        record.put("Money", money(money));
        wallet.getJSONArray("records").add(record);
        return record;
    }

    /** A page (start_num, from 1, of page_count rows) of rows, newest first: pageCount, backCount and recordLists. */
    private static JSONObject page(List<JSONObject> rows, Backend.Request r) {
        rows.sort((a, b) -> b.getString("CreateTime").compareTo(a.getString("CreateTime")));
        int size = Math.max(1, Integer.parseInt(r.get("page_count")));
        int from = Math.min(rows.size(), (Math.max(1, Integer.parseInt(r.get("start_num"))) - 1) * size);
        List<JSONObject> shown = rows.subList(from, Math.min(rows.size(), from + size));
        JSONObject page = new JSONObject(true);
        page.put("pageCount", String.valueOf((rows.size() + size - 1) / size));
        page.put("backCount", String.valueOf(shown.size()));
        page.put("recordLists", shown);
        return page;
    }

    /** GET_ZJPAY_DATA (MainPayActivity): balances, yield (yesterday's income: 0.00 when none) and the bound card (HomeInfo). */
    private static String homeInfo(Backend.Request r) {
        JSONObject wallet = wallet(r);
        if (wallet == null) {
            return refuse(r);
        }
        BigDecimal available = available(wallet);
        BigDecimal earnings = BigDecimal.ZERO;
        BigDecimal yesterday = BigDecimal.ZERO;
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DATE, -1);
        String day = time(before.getTime()).substring(0, 10);
        for (JSONObject record : list(wallet, "records")) {
            if ("2".equals(record.getString("Consumption"))) {
                earnings = earnings.add(record.getBigDecimal("Money"));
                if (record.getString("CreateTime").startsWith(day)) {
                    yesterday = yesterday.add(record.getBigDecimal("Money"));
                }
            }
        }
        BigDecimal inTransit = inTransit(wallet);
        JSONObject card = wallet.getJSONObject("card");
        String availableText = money(available);
        JSONObject o = new JSONObject(true);
        o.put("AvailableAmount", availableText);
        o.put("UnAvailableAmount", money(inTransit));
        o.put("TotalAmount", money(available.add(inTransit)));
        o.put("Expectedannualyield", data.getString("annual_yield"));
        o.put("AllEarnings", money(earnings));
        o.put("YesterdayIncom", money(yesterday));
        o.put("AvailableAmountInt", availableText.substring(0, availableText.indexOf('.')));
        o.put("AvailableAmountPoint", availableText.substring(availableText.indexOf('.')));
        o.put("AvailableShares", wallet.getString("shares"));
        o.put("EarningsPerTenThousand", data.getString("per_ten_thousand"));
        o.put("BankCardNumber", card == null ? "" : card.getString("number"));
        o.put("BankID", card == null ? "" : card.getString("bank_id"));
        o.put("BankName", card == null ? "" : card.getString("bank_name"));
        o.put("MemberId", r.get("memberId"));
        return Backend.ok("", o, r);
    }

    /** SEND_VCODE (VcodeActivity): a code for the card's phone. */
    private static String sendSms(Backend.Request r) {
        if (!Backend.isPhone(r.get("mobile"))) {
            return Backend.fail("请输入正确的手机号");
        }
        Backend.sendSms(r.get("mobile"));
        return Backend.ok("验证码已发送", "", r);
    }

    /** BIND_BANK_CARD (VcodeActivity): the card, its holder and the code sent to its phone; then a pay password may be set. */
    private static String bindCard(Backend.Request r) {
        JSONObject wallet = wallet(r);
        if (wallet == null) {
            return refuse(r);
        }
        if (wallet.containsKey("card")) {
            return Backend.fail("已绑定银行卡");
        }
        JSONObject bank = null;
        for (Object o : data.getJSONArray("banks")) {
            if (((JSONObject) o).getString("_id").equals(r.get("BankID"))) {
                bank = (JSONObject) o;
            }
        }
        if (bank == null || "1".equals(bank.getString("_status"))) {
            return Backend.fail("不支持该银行");
        }
        if (r.get("name").isEmpty() || !r.get("sfId").matches("\\d{15}|\\d{17}[\\dXx]")
                || !r.get("yhNum").matches("\\d{16}|\\d{19}") || !Backend.isPhone(r.get("mobile"))) {
            return Backend.fail("银行卡信息有误");
        }
        if (!Backend.takeSmsCode(r.get("mobile"), r.get("code"))) {
            return Backend.fail("验证码错误");
        }
        JSONObject card = new JSONObject(true);
        card.put("bank_id", bank.getString("_id"));
        card.put("bank_name", bank.getString("_bankname"));
        card.put("number", r.get("yhNum"));
        card.put("name", r.get("name"));
        card.put("id_number", r.get("sfId"));
        card.put("mobile", r.get("mobile"));
        wallet.put("card", card);
        wallet.put("may_set_password", true);
        return Backend.ok("绑定成功", "", r);
    }

    /** SET_PAY_PWD: pw (MD5) as the pay password, when none is set or right after binding or identity check. */
    private static String setPayPassword(Backend.Request r) {
        JSONObject wallet = wallet(r);
        if (wallet == null) {
            return refuse(r);
        }
        if (!MyEndpoints.payMd5(wallet).isEmpty() && !wallet.getBooleanValue("may_set_password")) {
            return Backend.fail("请先验证身份");
        }
        if (!r.get("pw").matches("[0-9A-Fa-f]{32}")) {
            return Backend.fail("请输入6位数字密码");
        }
        wallet.put("pay_password_md5", r.get("pw"));
        wallet.remove("may_set_password");
        return Backend.ok("设置成功", "", r);
    }

    private static boolean passwordOk(JSONObject wallet, String md5) {
        String pay = MyEndpoints.payMd5(wallet);
        return !pay.isEmpty() && pay.equalsIgnoreCase(md5);
    }

    /** VERIFY_PWD (InputPwdActivity): pw (MD5) is the pay password. */
    private static String verifyPassword(Backend.Request r) {
        JSONObject wallet = wallet(r);
        if (wallet == null) {
            return refuse(r);
        }
        return passwordOk(wallet, r.get("pw")) ? Backend.ok("", "", r) : Backend.fail("支付密码错误");
    }

    /** CHANGE_PAY_PWD (ConfirmNewPwdActivity): oldpw and pw, both MD5. */
    private static String changePassword(Backend.Request r) {
        JSONObject wallet = wallet(r);
        if (wallet == null) {
            return refuse(r);
        }
        if (!passwordOk(wallet, r.get("oldpw"))) {
            return Backend.fail("原支付密码错误");
        }
        if (!r.get("pw").matches("[0-9A-Fa-f]{32}")) {
            return Backend.fail("请输入6位数字密码");
        }
        wallet.put("pay_password_md5", r.get("pw"));
        return Backend.ok("修改成功", "", r);
    }

    /** VERIFY_USER (IdentityActivity): name and sfId of the card holder; then a new pay password may be set. */
    private static String verifyUser(Backend.Request r) {
        JSONObject wallet = wallet(r);
        if (wallet == null) {
            return refuse(r);
        }
        JSONObject card = wallet.getJSONObject("card");
        if (card == null) {
            return Backend.fail("请先绑定银行卡");
        }
        if (!card.getString("name").equals(r.get("name")) || !card.getString("id_number").equalsIgnoreCase(r.get("sfId"))) {
            return Backend.fail("姓名或身份证号不正确");
        }
        wallet.put("may_set_password", true);
        return Backend.ok("验证成功", "", r);
    }

    /** GET_USER_INFO (IdentityInfoActivity): the card holder's name and ID number (UserInfo). */
    private static String userInfo(Backend.Request r) {
        JSONObject wallet = wallet(r);
        if (wallet == null) {
            return refuse(r);
        }
        JSONObject card = wallet.getJSONObject("card");
        if (card == null) {
            return Backend.fail("请先绑定银行卡");
        }
        JSONObject o = new JSONObject(true);
        o.put("_id", r.get("memberId"));
        o.put("_realname", card.getString("name"));
        o.put("_idnumber", card.getString("id_number"));
        return Backend.ok("", o, r);
    }

    /** GET_OPERATION_DATA (TransactionRecordActivity): records of one type (status, -1 for all), paged (OperationRecord). */
    private static String records(Backend.Request r) {
        JSONObject wallet = wallet(r);
        if (wallet == null) {
            return refuse(r);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : list(wallet, "records")) {
            String type = record.getString("Consumption");
            if ("-1".equals(r.get("status")) || type.equals(r.get("status"))) {
                JSONObject row = (JSONObject) record.clone();
                row.put("ConsumptionName", TYPES[Integer.parseInt(type)]);
                if ("1".equals(type) || "3".equals(type)) {
                    row.put("Money", "-" + record.getString("Money"));
                }
                rows.add(row);
            }
        }
        return Backend.ok("", page(rows, r), r);
    }

    /** GET_SCHEDULE_LIST (ScheduleActivity): transfers out, paged, with their state (Schedule). */
    private static String changeOutProgress(Backend.Request r) {
        JSONObject wallet = wallet(r);
        if (wallet == null) {
            return refuse(r);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject changeOut : list(wallet, "change_outs")) {
            JSONObject row = (JSONObject) changeOut.clone();
            row.put("ConsumptionName", arrived(changeOut) ? "已到账" : "处理中");
            rows.add(row);
        }
        return Backend.ok("", page(rows, r), r);
    }

    private static int changeOutsToday(JSONObject wallet) {
        String today = now().substring(0, 10);
        int count = 0;
        for (JSONObject changeOut : list(wallet, "change_outs")) {
            if (changeOut.getString("CreateTime").startsWith(today)) {
                count++;
            }
        }
        return count;
    }

    /** GET_OUTCOME_COUNT (TransferOutActivity): how many transfers out are left today; none left is refused. */
    private static String changeOutCount(Backend.Request r) {
        JSONObject wallet = wallet(r);
        if (wallet == null) {
            return refuse(r);
        }
        int left = data.getIntValue("change_outs_a_day") - changeOutsToday(wallet);
        return left > 0 ? Backend.ok("", String.valueOf(left), r) : Backend.fail("今日转出次数已用完");
    }

    /** CHANGE_OUT (TransferOutActivity): changeoutmoney to the bound card with the pay password pw (MD5). */
    private static String changeOut(Backend.Request r) {
        JSONObject wallet = wallet(r);
        if (wallet == null) {
            return refuse(r);
        }
        if (!wallet.containsKey("card")) {
            return Backend.fail("请先绑定银行卡");
        }
        if (!passwordOk(wallet, r.get("pw"))) {
            return Backend.fail("支付密码错误");
        }
        BigDecimal money = amount(r.get("changeoutmoney"));
        if (money == null || money.compareTo(MIN_TRANSFER) < 0) {
            return Backend.fail("转出金额不能少于100元");
        }
        if (money.compareTo(available(wallet)) > 0) {
            return Backend.fail("可用余额不足");
        }
        if (changeOutsToday(wallet) >= data.getIntValue("change_outs_a_day")) {
            return Backend.fail("今日转出次数已用完");
        }
        JSONObject record = addRecord(wallet, "1", money);
        JSONObject changeOut = new JSONObject(true);
        changeOut.put("Id", record.getString("Id"));
        changeOut.put("CreateTime", record.getString("CreateTime"));
        changeOut.put("Money", record.getString("Money"));
        changeOut.put("ExpectTime", time(new Date(parse(record.getString("CreateTime")).getTime() + ARRIVAL_MILLIS)));
        wallet.getJSONArray("change_outs").add(changeOut);
        return Backend.ok("转出成功", "", r);
    }

    /** The user's 赚钱宝 as the other order screens offer it: opened once a card is bound. */
    static boolean cardBound(JSONObject user) {
        return walletOf(user).containsKey("card");
    }

    static BigDecimal balance(JSONObject user) {
        return available(walletOf(user));
    }

    /** An order paid from the 赚钱宝 (消费), or refunded to it (退款); a payment the balance can't cover is refused. */
    static boolean payOrRefund(JSONObject user, BigDecimal money, String orderNumber, boolean refund) {
        JSONObject wallet = walletOf(user);
        if (!refund && money.compareTo(available(wallet)) > 0) {
            return false;
        }
        addRecord(wallet, refund ? "4" : "3", money).put("order_number", orderNumber);
        return true;
    }

    /** PAY_BY_ZQB (order payment screens): payMoney for orderNumber from the balance, with payPassword (MD5). */
    private static String payOrder(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject wallet = walletOf(user);
        if (!passwordOk(wallet, r.get("payPassword"))) {
            return Backend.fail("支付密码错误");
        }
        BigDecimal money = amount(r.get("payMoney"));
        if (money == null || r.get("orderNumber").isEmpty()) {
            return Backend.fail("订单信息有误");
        }
        if (!payOrRefund(user, money, r.get("orderNumber"), false)) {
            return Backend.fail("余额不足");
        }
        return Backend.ok("支付成功", "", r);
    }

    /** TRANSFER_IN (TransferInActivity): a pay number for money (at least 100, at most shares x 10000) (PayOnlineInfo). */
    private static String payNumber(Backend.Request r) {
        JSONObject user = r.user();
        if (user == null) {
            return Backend.notSignedIn();
        }
        JSONObject wallet = walletOf(user);
        if (!"zqbrecharge".equals(r.get("purpose")) || !wallet.containsKey("card")) {
            return Backend.fail("请先绑定银行卡");
        }
        BigDecimal money = amount(r.get("money"));
        if (money == null || money.compareTo(MIN_TRANSFER) < 0
                || money.compareTo(wallet.getBigDecimal("shares").multiply(SHARE)) > 0) {
            return Backend.fail("转入金额有误");
        }
        JSONObject pay = new JSONObject(true);
        pay.put("pay_number", "ZQB" + user.getString("uid") + "-" + (++nextId));
        pay.put("PayDesc", "赚钱宝转入");
        pay.put("money", money(money));
        pay.put("notify_url", "http://" + Backend.APIV4 + "/api/zqbpay/notify_" + r.get("pay_method"));
        pay.put("pay_method", r.get("pay_method"));
        data.getJSONObject("pay_numbers").put(pay.getString("pay_number"), pay);
        return Backend.ok("", pay, r);
    }

    /** WECHAT_PREPAY_ZQB (WXPay): WeChat Pay is an outside provider that is not rebuilt, so no prepay order is made. */
    private static String wechatPrepay(Backend.Request r) {
        if (!data.getJSONObject("pay_numbers").containsKey(r.get("pay_number"))) {
            return Backend.fail("支付单号不存在");
        }
        return Backend.fail("微信支付暂不可用");
    }
}
