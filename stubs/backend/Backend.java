// Stand-in for the app's servers: a small HTTP server (port 80) and HTTPS server (port 443) on this
// machine. The app's host names reach it through a hosts file (-Djdk.net.hosts.file); it routes each
// request by Host header and path, and answers from its data file (/backend/data.json) and the state
// the requests build up (users, sign-in tokens, SMS codes).
package backend;

import cn.cylelia.app.utils.MD5NewUtil;
import cn.cylelia.app.utils.SortUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** Release hosts of the app's clients (common/http). */
    static final String API = "api.shop.example";       // HttpNewXutilsClientUtils, https
    static final String CRAW = "crawapi.example";       // HttpNewCollectXutilsClientUtils, https
    static final String APIV4 = "apiv4.shop.example";   // HttpClientUtils
    static final String STORE = "storeapi.example";     // HttpNewStoreClientUtils

    /** How a web page that an endpoint serves begins; other answers are JSON. */
    static final String PAGE = "<!DOCTYPE html>\n";

    /** Answer of one endpoint: the response body for a request. */
    interface Endpoint {
        String answer(Request r) throws Exception;
    }

    /** Answer of a file route: the bytes of the file a request names, or null when there is none (404). */
    interface FileEndpoint {
        byte[] answer(Request r) throws Exception;
    }

    static final Object lock = new Object();
    static JSONObject data;
    static final List<JSONObject> users = new ArrayList<>();
    static final Map<String, JSONObject> tokens = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    /** host/path (lower case) -> endpoint. */
    private static final Map<String, Endpoint> routes = new HashMap<>();
    /** host/folder/ (lower case) -> the endpoint of the files under that folder. */
    private static final Map<String, FileEndpoint> fileRoutes = new HashMap<>();
    /** URL -> bytes of the files users uploaded (kept by the endpoints that take uploads), served as they came. */
    static final Map<String, byte[]> uploaded = new HashMap<>();

    static {
        route(API, "Common/apk_update", signed(Backend::apkUpdate));
        route(API, "Common/GetAsyncData", signed(Backend::asyncData));
        route(API, "Common/CategoryPostNoToken", signed(Backend::superCategory));
        route(CRAW, "WeiXinMiniPro/GlobalSettings", signed(Backend::globalSettings));
        route(API, "Login/LoginNewSendCodePostNoToken", signed(Backend::loginSendCode));
        route(API, "Login/LoginNewPostNoToken", signed(Backend::login));
        route(STORE, "Login/SendCode", signed(Backend::sendCode));
        route(API, "Member/registerPostNoToken", signed(Backend::register));
        route(API, "Member/forgetPasswordPostNoToken", signed(Backend::resetPassword));
        route(APIV4, "/api/account/ExchangeToken", Backend::exchangeToken);
        files("wap.example", "/upload/", r -> uploaded.get("http://wap.example" + r.path));
        // The pictures the data names (goods, shops, posters, banners): one plain placeholder for them all.
        files("img.example", "/", Backend::picture);
        for (String folder : new String[] {"/img/", "/life/img/", "/life/cat/", "/life/banner/"}) {
            files("wap.example", folder, Backend::picture);
        }
        NearbyEndpoints.register();
        LetaoEndpoints.register();
        MyEndpoints.register();
        WalletEndpoints.register();
        HomeEndpoints.register();
        CartEndpoints.register();
        LifeEndpoints.register();
    }

    /** Guards the state below; endpoints run holding it. */

    private static final String HANDLER = "backend.handler";
    private static final String SERVERS = "backend.servers";

    static void route(String host, String path, Endpoint endpoint) {
        routes.put(key(host, path), endpoint);
    }

    /** Files under folder (a path ending in "/", subfolders too); the type comes from the name's ending. */
    static void files(String host, String folder, FileEndpoint endpoint) {
        fileRoutes.put(key(host, folder), endpoint);
    }

    /** The file route of the nearest folder that holds path, or null. */
    private static FileEndpoint fileRoute(String host, String path) {
        for (int slash = path.lastIndexOf('/'); slash >= 0; slash = path.lastIndexOf('/', slash - 1)) {
            FileEndpoint endpoint = fileRoutes.get(key(host, path.substring(0, slash + 1)));
            if (endpoint != null) {
                return endpoint;
            }
        }
        return null;
    }

    private static String key(String host, String path) {
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return (host + "/" + path).toLowerCase(Locale.ROOT);
    }

    /**
     * Loads the data file and binds ports 80 and 443 on the loopback address. The ports are bound once
     * a JVM; each class loader that calls start (Robolectric makes one for each sandbox) then answers
     * with its own state, until another one calls start.
     */
    public static synchronized void start() {
        try {
            if (data == null) {
                load();
            }
            System.getProperties().put(HANDLER, (HttpHandler) Backend::handle);
            if (System.getProperties().get(SERVERS) == null) {
                HttpHandler current = exchange -> ((HttpHandler) System.getProperties().get(HANDLER)).handle(exchange);
                InetAddress local = InetAddress.getLoopbackAddress();
                HttpServer plain = HttpServer.create(new InetSocketAddress(local, 80), 0);
                HttpsServer secure = HttpsServer.create(new InetSocketAddress(local, 443), 0);
                secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                plain.createContext("/", current);
                secure.createContext("/", current);
                // A client that stalls mid-request holds one thread, not the whole server.
                plain.setExecutor(Executors.newCachedThreadPool());
                secure.setExecutor(Executors.newCachedThreadPool());
                plain.start();
                secure.start();
                System.getProperties().put(SERVERS, new HttpServer[] {plain, secure});
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    public static synchronized void stop() {
        HttpServer[] servers = (HttpServer[]) System.getProperties().remove(SERVERS);
        if (servers != null) {
            for (HttpServer server : servers) {
                server.stop(0);
            }
        }
    }

    public static void main(String[] args) {
        start();
        TreeSet<String> hosts = new TreeSet<>();
        for (String k : routes.keySet()) {
            hosts.add(k.substring(0, k.indexOf('/')));
        }
        System.out.println("backend: serving " + hosts + " on ports 80 and 443");
    }

    /** The last SMS code the server sent to phone, or null. */
    public static String lastSmsCode(String phone) {
        synchronized (lock) {
            return smsCodes.get(phone);
        }
    }

    /** A data file shipped beside the backend (/backend/NAME on the classpath), parsed. */
    static JSONObject json(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) {
                throw new IOException("/backend/" + name + " is not on the classpath");
            }
            return JSON.parseObject(in, StandardCharsets.UTF_8, JSONObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void load() {
        synchronized (lock) {
            data = json("data.json");
            users.clear();
            tokens.clear();
            smsCodes.clear();
            for (int i = 0; i < data.getJSONArray("users").size(); i++) {
                users.add(data.getJSONArray("users").getJSONObject(i));
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend/backend.jks"));
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        byte[] file = null;
        String type = "";
        try {
            Request r = new Request(exchange);
            Endpoint endpoint = routes.get(key(r.host, r.path));
            FileEndpoint files = endpoint == null ? fileRoute(r.host, r.path) : null;
            if (files != null) {
                synchronized (lock) {
                    file = files.answer(r);
                }
                type = String.valueOf(java.net.URLConnection.guessContentTypeFromName(r.path));
            }
            if (file != null) {
                body = "";
            } else if (endpoint == null) {
                status = 404;
                body = "no such " + (files == null ? "endpoint: " : "file: ") + r.host + r.path;
            } else {
                synchronized (lock) {
                    body = endpoint.answer(r);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? type : body.startsWith(PAGE) ? "text/html; charset=utf-8"
                : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** One request: its host, path and parameters (query string and url-encoded body; first value wins). */
    static class Request {
        final String host;
        final String path;
        final Map<String, String> params = new HashMap<>();
        /** Uploaded files of a multipart body: field name -> content; kept out of params (and the signature). */
        final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h;
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                bytes.write(buf, 0, n);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                parseMultipart(bytes.toByteArray(), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        /** Text parts go to params, file parts (with a filename) to files. */
        private void parseMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name.group(1), raw);
                } else if (!params.containsKey(name.group(1))) {
                    params.put(name.group(1), new String(raw, StandardCharsets.UTF_8));
                }
            }
        }

        private void parse(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!params.containsKey(name)) {
                    params.put(name, value);
                }
            }
        }

        /** The parameter, trimmed; "" when absent. */
        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** The sign-in token: b_token_id (signed clients) or token_id (HttpClientUtils, HttpxUtilsClientUtils). */
        String token() {
            String token = get("b_token_id");
            return token.isEmpty() ? get("token_id") : token;
        }

        /** The signed-in user, or null when the token is missing or unknown. */
        JSONObject user() {
            return tokens.get(token());
        }
    }

    /**
     * The body both response beans read: ResponseNew (code) and Response (error) get the same number,
     * data is a JSON string, token_id the caller's token.
     */
    static String answer(int code, String message, Object data, String token) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("error", code);
        o.put("message", message);
        o.put("data", data == null ? "" : data instanceof String ? data : JSON.toJSONString(data));
        o.put("token_id", token == null ? "" : token);
        return o.toJSONString();
    }

    /** Code 0; a signed-in caller gets its token back. */
    static String ok(String message, Object data, Request r) {
        return answer(0, message, data, r.user() == null ? "" : r.token());
    }

    /** Code 1, CommonHttpResponseHandler.FAILURE: the screens show the message. */
    static String fail(String message) {
        return answer(1, message, "", "");
    }

    /** The number a request field holds, or 0 when it holds none. */
    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The placeholder shipped beside the data (/backend/placeholder.png) for a picture's name; null (404) for others. */
    private static byte[] picture(Request r) throws IOException {
        if (!r.path.toLowerCase(Locale.ROOT).matches(".*\\.(jpg|jpeg|png|gif)")) {
            return null;
        }
        try (InputStream in = Backend.class.getResourceAsStream("/backend/placeholder.png")) {
            return in.readAllBytes();
        }
    }

    /** A PNG of the QR code (ZXing) of text, black on white, 200 pixels square. */
    static byte[] qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Code 2, CommonHttpResponseHandler.NOT_LOGINED: the token is missing or unknown. */
    static String notSignedIn() {
        return answer(2, "请先登录", "", "");
    }

    /** HttpNewXutilsClientUtils.getAppKeyValue() of release builds: it enters b_sign but is never sent. */
    static final String APP_KEY = "YOUR_APP_KEY";

    /** Fields the clients' checkPostParams / checkGetParams add without signing them. */
    private static final List<String> UNSIGNED = Arrays.asList("b_sign", "b_os_version", "b_screen",
            "b_model", "b_channel", "b_app_name", "b_platform", "b_lat", "b_lng");

    /** The endpoint, answered only when b_sign checks out; otherwise refused (fail). */
    static Endpoint signed(Endpoint endpoint) {
        return r -> signatureOk(r) ? endpoint.answer(r) : fail("签名错误");
    }

    /**
     * As the screens sign: "name_value" of every signed field and b_app_key, in SortUtil.listSort order,
     * joined by "&", through MD5NewUtil.MD5.
     */
    static boolean signatureOk(Request r) {
        List<String> names = new ArrayList<>();
        for (String name : r.params.keySet()) {
            if (!UNSIGNED.contains(name)) {
                names.add(name);
            }
        }
        names.add("b_app_key");
        StringBuilder text = new StringBuilder();
        for (String name : SortUtil.listSort(names)) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(name).append('_').append(name.equals("b_app_key") ? APP_KEY : r.params.get(name));
        }
        return MD5NewUtil.MD5(text.toString()).equals(r.params.get("b_sign"));
    }

    static JSONObject userByPhone(String phone) {
        for (JSONObject user : users) {
            if (phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /**
     * A field the app sends DES-encrypted (AppConfig.isEncryptPassword, EncryptUtil.encryptDES: CBC,
     * PKCS5 padding, the shared 8-byte key as the IV too, Base64) in plain text; "" if it does not decrypt.
     */
    static String decrypt(String cipherText) {
        try {
            byte[] key = "cyl3l1a8".getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** Makes a six-digit code for phone and "sends" it: printed, and kept for lastSmsCode. */
    static void sendSms(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("backend: SMS code for " + phone + ": " + code);
    }

    /** True when code is the one sent to phone; a matching code is used up. */
    static boolean takeSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    static JSONObject newUser(String phone, String password, String nickname) {
        int uid = 0;
        for (JSONObject user : users) {
            uid = Math.max(uid, user.getIntValue("uid"));
        }
        JSONObject user = new JSONObject(true);
        user.put("uid", uid + 1);
        user.put("phone", phone);
        user.put("password", password);
        user.put("pay_password", "");
        user.put("nickname", nickname);
        user.put("portrait", "");
        user.put("gender", "");
        user.put("region", "");
        user.put("vip_level", 0);
        user.put("platform_type", "1");
        user.put("register_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        users.add(user);
        return user;
    }

    /** A new random token that stands for user. */
    static String newToken(JSONObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        tokens.put(token.toString(), user);
        return token.toString();
    }

    /** Answers a sign-in with a new token and the AccountInfo the login screens parse. */
    static String signIn(JSONObject user) {
        JSONObject account = (JSONObject) user.clone();
        account.remove("password");
        account.remove("pay_password");
        account.put("username", user.getString("phone"));
        return answer(0, "登录成功", account, newToken(user));
    }

    /** UrlConstantsNew.APK_UPDATE (CheckUpdateUtil): the latest version, a NewVersionInfo. */
    private static String apkUpdate(Request r) {
        return ok("", data.getJSONObject("version"), r);
    }

    /** UrlConstantsNew.GET_ASYNCDATA (MainActivity): the JsVO settings. */
    private static String asyncData(Request r) {
        return ok("", data.getJSONObject("async_data"), r);
    }

    /** UrlConstantsNew.SUPER_CATEGORY (MainActivity): a list of SuperCategoryData. */
    private static String superCategory(Request r) {
        return ok("", data.getJSONArray("super_category"), r);
    }

    /** UrlConstantsNewCollect.GET_GLOBAL_SETTINGS (MainActivity, BaseWebFragment): a GlobalSettingsVO. */
    private static String globalSettings(Request r) {
        return ok("", data.getJSONObject("global_settings"), r);
    }

    /** UrlConstantsNewStore.VCODE (register, reset login / pay password): sends a code to mobile. */
    private static String sendCode(Request r) {
        String phone = r.get("mobile");
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        sendSms(phone);
        return ok("验证码已发送", "", r);
    }

    /** UrlConstantsNew.QUITE_LOGIN_SENDCODE_POSTNOTOKEN (LoginActivity); data "1" asks a new phone for an invite code. */
    private static String loginSendCode(Request r) {
        String phone = r.get("mobile");
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        sendSms(phone);
        return ok("验证码已发送", userByPhone(phone) == null ? "1" : "0", r);
    }

    /**
     * UrlConstantsNew.LOGIN. LoginActivity sends mobile, code (DES-encrypted) and optionType: 1 = SMS code
     * (a phone without an account gets one), 2 = password. RegisterActivity sends account and password.
     */
    private static String login(Request r) {
        if (!r.get("account").isEmpty()) {
            return passwordLogin(r.get("account"), decrypt(r.get("password")));
        }
        String phone = r.get("mobile");
        if (phone.isEmpty() && !r.get("weixinInfo").isEmpty()) {
            // Code 2: the screen switches to phone and SMS code.
            return answer(2, "请使用手机号和验证码登录", "", "");
        }
        if ("2".equals(r.get("optionType"))) {
            return passwordLogin(phone, decrypt(r.get("code")));
        }
        if (!takeSmsCode(phone, decrypt(r.get("code")))) {
            return loginRefused("验证码错误");
        }
        JSONObject user = userByPhone(phone);
        if (user == null) {
            user = newUser(phone, "", phone.substring(0, 3) + "****" + phone.substring(7));
            user.put("invite_code", r.get("inviteCode"));
        }
        return signIn(user);
    }

    /**
     * A refused sign-in: code -1. LoginActivity shows the message for every code, and then reads code 1
     * as "sign in with WeChat" and 2 as "use the SMS code"; any other code leaves it on its form.
     */
    private static String loginRefused(String message) {
        return answer(-1, message, "", "");
    }

    private static String passwordLogin(String phone, String password) {
        JSONObject user = userByPhone(phone);
        if (user == null) {
            return loginRefused("该手机号未注册");
        }
        if (password.isEmpty() || !password.equals(user.getString("password"))) {
            return loginRefused("账号或密码错误");
        }
        return signIn(user);
    }

    /** UrlConstantsNew.REGISTER (RegisterActivity): password comes DES-encrypted, code as typed. */
    private static String register(Request r) {
        String phone = r.get("mobile");
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        if (userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        String password = decrypt(r.get("password"));
        if (password.isEmpty() || !password.equals(decrypt(r.get("passwordtwo")))) {
            return fail("两次输入的密码不一致");
        }
        if (!takeSmsCode(phone, r.get("code"))) {
            return fail("验证码错误");
        }
        JSONObject user = newUser(phone, password, r.get("nickName"));
        user.put("parent_id", r.get("ParentId"));
        user.put("id_number", r.get("idNumber"));
        return answer(0, "注册成功", "", "");
    }

    /** Member/forgetPasswordPostNoToken (ResetLoginPasswordActivity): new password DES-encrypted, code as typed. */
    private static String resetPassword(Request r) {
        String phone = r.get("mobile");
        JSONObject user = userByPhone(phone);
        if (user == null) {
            return fail("该手机号未注册");
        }
        String password = decrypt(r.get("password"));
        if (password.isEmpty()) {
            return fail("请输入新密码");
        }
        if (!takeSmsCode(phone, r.get("code"))) {
            return fail("验证码错误");
        }
        user.put("password", password);
        return ok("密码修改成功", "", r);
    }

    /** HttpClientUtils.updateTokenId: token_id is traded for a new token of the same user. */
    private static String exchangeToken(Request r) {
        JSONObject user = tokens.remove(r.get("token_id"));
        if (user == null) {
            return notSignedIn();
        }
        return answer(0, "", "", newToken(user));
    }
}
