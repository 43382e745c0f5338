// Stand-in for the SDK's game server (host side, test scope): a plain HTTP server on 127.0.0.1
// that answers the SDK's ApiPaths with form parameters in and JSON out. It keeps its state in
// memory (the game it serves, accounts, sessions, captcha, SMS codes, orders, gift claims and
// invites) and computes every answer from it.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class SdkServer {
    /** The game this server serves, as the app's settings name it. */
    public static final String CP_ID = "29";
    public static final String APP_ID = "20";
    /** The Google in-app billing API version the init answer hands the SDK. */
    public static final int BILLING_API_VERSION = 3;
    /** Invite targets of the invite package, in order. */
    private static final int[] INVITE_TARGETS = {1, 3, 5};

    static final class Account {
        String uid;
        String username;
        String password;
        String email;
        final Set<String> claimedGifts = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();
    }

    private final HttpServer http;
    private final Random random = new Random();
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastAnswered;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> orders = new HashMap<>();
    private final Set<String> paidOrders = new LinkedHashSet<>();
    private final List<String> outbox = new ArrayList<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private String captcha;
    private String forceAppPay = "1";
    private PublicKey billingKey;
    private int nextUid = 1000;

    public SdkServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base address the SDK is pointed at, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Whether a request is being answered, or was within the last millis. */
    public boolean busyWithin(long millis) {
        return busy.get() > 0 || System.currentTimeMillis() - lastAnswered < millis;
    }

    /** How many requests reached path. */
    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** The text messages the server sent since the last call, for the device to receive. */
    public synchronized List<String> takeSms() {
        List<String> sent = new ArrayList<>(outbox);
        outbox.clear();
        return sent;
    }

    public synchronized String captcha() {
        return captcha;
    }

    /** "1": orders pay through Google Play, "2": through the web payment pages. */
    public synchronized void setForceAppPay(String mode) {
        forceAppPay = mode;
    }

    /** The key Google Play signs purchases with. */
    public synchronized void trustBillingKey(PublicKey key) {
        billingKey = key;
    }

    public synchronized boolean isPaid(String orderId) {
        return paidOrders.contains(orderId);
    }

    /** Facebook tells the server that the user likes the game's page. */
    public synchronized void likePage(String username) {
        accounts.get(username).claimedGifts.add("101");
    }

    public synchronized void addAccount(String username, String password, String email) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.username = username;
        account.password = password;
        account.email = email;
        accounts.put(username, account);
    }

    private void handle(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (path.startsWith("images/")) {
                // Every path under images/ gets the same plain 200 by 120 PNG in one colour,
                // whatever image the path names.
                body = png(200, 120, 0xFF3F51B5);
                type = "image/png";
            } else {
                Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject reply;
                synchronized (this) {
                    hits.merge(path, 1, Integer::sum);
                    reply = answer(path, params);
                }
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
            lastAnswered = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "sdk/sdkinit":
                if (!CP_ID.equals(p.get("cpid")) || !APP_ID.equals(p.get("cpgameid"))) {
                    return fail("游戏不存在");
                }
                return ok("初始化成功").put("google_inapp_pay_version", BILLING_API_VERSION);
            case "user/getCaptcha":
                captcha = String.format("%04d", random.nextInt(10000));
                // The captcha's digits are also printed to standard output, so a console user can
                // type them without reading the image, unlike a real captcha service.
                System.out.println("server: captcha image shows " + captcha);
                return ok("").put("captcha", Base64.getEncoder().encodeToString(captchaPng(captcha)));
            case "user/getMobileCode":
                if (p.getOrDefault("mobile", "").isEmpty()) {
                    return fail("手机号不能为空");
                }
                if (captcha == null || !captcha.equals(p.get("captcha"))) {
                    return fail("图片验证码错误");
                }
                captcha = null;
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.get("mobile"), code);
                // The code is only queued here for takeSms to hand to the device; no text message
                // is sent to the mobile number.
                outbox.add("【游戏】您的验证码是" + code + ",请勿泄露给他人。");
                return ok("验证码已发送").put("data", new JSONObject().put("mobile", p.get("mobile")));
            case "user/register":
                return register(p);
            case "user/login": {
                Account account = accounts.get(p.get("username"));
                if (account == null || !account.password.equals(p.get("pwd"))) {
                    return fail("用户名或密码错误");
                }
                return session(account);
            }
            case "login/facebook": {
                if (p.getOrDefault("token", "").isEmpty() || !APP_ID.equals(p.get("gameid"))) {
                    return fail("Facebook登录失败");
                }
                String username = "fb_" + p.get("userid");
                if (!accounts.containsKey(username)) {
                    // Any non-empty token is accepted without asking Facebook to check it, and an
                    // unknown user id gets a new account with a random password.
                    addAccount(username, Long.toHexString(random.nextLong()), null);
                }
                return session(accounts.get(username));
            }
            case "user/backpassword": {
                Account account = accounts.get(p.get("username"));
                if (account == null || account.email == null || !account.email.equalsIgnoreCase(p.get("email"))) {
                    return fail("邮箱与账号不匹配");
                }
                account.password = String.format("%08d", random.nextInt(100000000));
                // The new password is only printed to standard output; no mail is sent.
                System.out.println("server: mail to " + account.email + ": 您的新密码是" + account.password);
                return ok("新密码已发送到您的邮箱");
            }
            case "sdk/forceappay":
                if (uidAccount(p.get("uid")) == null) {
                    return fail("用户不存在");
                }
                return ok("").put("data", new JSONObject().put("forceapppay", forceAppPay));
            case "payment/google/payparams": {
                if (!CP_ID.equals(p.get("cpid")) || !APP_ID.equals(p.get("gameid"))) {
                    return fail("游戏不存在");
                }
                // Order ids count up from G1 in each server run, since orders lives only in memory
                // and only grows.
                String orderId = "G" + (orders.size() + 1);
                orders.put(orderId, p.get("goodsname"));
                return ok("").put("product_id", p.get("goodsname")).put("product_type", "inapp").put("order_id", orderId);
            }
            case "payment/google/successpay":
                return verifyPurchase(p.get("inapp_purchase_data"), p.get("inapp_data_signature"));
            case "gift":
                if (sessions.get(p.get("token")) == null || !APP_ID.equals(p.get("game_id"))) {
                    return fail("登录已失效");
                }
                return ok("").put("list", giftPackages(sessions.get(p.get("token"))));
            case "gift/list":
                if (sessions.get(p.get("token")) == null) {
                    return fail("登录已失效");
                }
                return ok("").put("list", gifts(sessions.get(p.get("token")), p.get("gift_id")));
            case "gift/positive":
                if (sessions.get(p.get("token")) == null) {
                    return fail("登录已失效");
                }
                return claim(sessions.get(p.get("token")), p.get("gift_id"), p.get("extend"));
            default:
                return fail("unknown path " + path);
        }
    }

    private JSONObject register(Map<String, String> p) throws Exception {
        String username = p.get("username");
        String password = p.get("pwd");
        if ("3".equals(p.get("reg_type"))) {
            do {
                username = "sd" + String.format("%06d", random.nextInt(1000000));
            } while (accounts.containsKey(username));
            password = String.format("%08d", random.nextInt(100000000));
        } else if (username == null || username.isEmpty() || password == null || password.length() < 6) {
            return fail("用户名或密码不合法");
        } else if (smsCodes.containsKey(username) && !smsCodes.get(username).equals(p.get("code"))) {
            return fail("短信验证码错误");
        }
        if (accounts.containsKey(username)) {
            return fail("用户名已存在");
        }
        addAccount(username, password, p.get("email") == null || p.get("email").isEmpty() ? null : p.get("email"));
        return ok("注册成功，请截图保存您的账号：" + username + " 密码：" + password)
                .put("username", username).put("password", password);
    }

    private JSONObject session(Account account) throws Exception {
        String token = Long.toHexString(random.nextLong());
        sessions.put(token, account);
        return ok("登录成功").put("uid", account.uid).put("user_name", account.username)
                .put("nick_name", account.username).put("avatar", url() + "images/avatar.png").put("token", token);
    }

    private Account uidAccount(String uid) {
        for (Account account : accounts.values()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    private JSONObject verifyPurchase(String data, String signature) throws Exception {
        if (data == null || signature == null || billingKey == null) {
            return fail("订单校验失败");
        }
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(billingKey);
        verifier.update(data.getBytes(StandardCharsets.UTF_8));
        boolean valid;
        try {
            valid = verifier.verify(Base64.getDecoder().decode(signature));
        } catch (IllegalArgumentException | java.security.SignatureException e) {
            valid = false;
        }
        if (!valid) {
            return fail("订单校验失败");
        }
        JSONObject purchase = new JSONObject(data);
        String orderId = purchase.optString("developerPayload");
        if (!purchase.optString("productId").equals(orders.get(orderId)) || purchase.optInt("purchaseState", -1) != 0) {
            return fail("订单不存在");
        }
        paidOrders.add(orderId);
        return ok("支付成功").put("code", "1_" + orderId);
    }

    private JSONArray giftPackages(Account account) throws Exception {
        String image = url() + "images/gift.png";
        return new JSONArray()
                .put(new JSONObject().put("gift_id", "101").put("gift_type", 1).put("remark", "为我们的主页点赞，即可领取礼包")
                        .put("facebook_page_id", "hqg.fanpage").put("image_url", image))
                .put(new JSONObject().put("gift_id", "102").put("gift_type", 2).put("remark", "分享游戏到Facebook，即可领取礼包")
                        .put("image_url", image))
                .put(new JSONObject().put("gift_id", "103").put("gift_type", 3).put("remark", "邀请好友一起玩，达到人数即可领取礼包")
                        .put("image_url", image).put("invite_count", account.invited.size())
                        .put("invite_target", nextTarget(account)));
    }

    private JSONArray gifts(Account account, String giftId) throws Exception {
        JSONArray list = new JSONArray();
        if ("103".equals(giftId)) {
            for (int target : INVITE_TARGETS) {
                list.put(new JSONObject().put("title", "邀请" + target + "位好友").put("content", "钻石x" + target * 10)
                        .put("status", account.invited.size() >= target ? 1 : 0).put("request_message", "一起来玩吧！"));
            }
        } else {
            int status = account.claimedGifts.contains(giftId) ? 1 : 0;
            list.put(new JSONObject().put("title", "钻石x20").put("content", "礼包" + giftId).put("status", status)
                    .put("icon_url", url() + "images/diamond.png"));
            list.put(new JSONObject().put("title", "金币x1000").put("content", "礼包" + giftId).put("status", status)
                    .put("icon_url", url() + "images/gold.png"));
        }
        return list;
    }

    private JSONObject claim(Account account, String giftId, String extend) throws Exception {
        if ("103".equals(giftId)) {
            JSONArray to = new JSONObject(extend).optJSONArray("to");
            for (int i = 0; to != null && i < to.length(); i++) {
                account.invited.add(to.getString(i));
            }
            return ok("邀请成功").put("data", new JSONObject().put("positive_num", account.invited.size())
                    .put("next_taget", nextTarget(account)).put("list", new JSONArray(account.invited)));
        }
        if (!"102".equals(giftId) || extend == null || extend.isEmpty()) {
            return fail("礼包不存在");
        }
        if (!account.claimedGifts.add(giftId)) {
            return fail("礼包已领取");
        }
        return ok("领取成功");
    }

    private static int nextTarget(Account account) {
        for (int target : INVITE_TARGETS) {
            if (account.invited.size() < target) {
                return target;
            }
        }
        return INVITE_TARGETS[INVITE_TARGETS.length - 1];
    }

    private static JSONObject ok(String message) throws Exception {
        return new JSONObject().put("success", true).put("code", "0").put("message", message);
    }

    private static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("success", false).put("code", "0_-1").put("message", message);
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** The captcha's digits in seven-segment bars, dark on white, 30 px a digit. */
    private static byte[] captchaPng(String digits) throws IOException {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{4, 2, 16, 3}, {19, 4, 3, 14}, {19, 22, 3, 14}, {4, 35, 16, 3}, {1, 22, 3, 14}, {1, 4, 3, 14}, {4, 18, 16, 3}};
        BufferedImage image = new BufferedImage(30 * digits.length(), 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < digits.length(); i++) {
            int on = segments[digits.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((on & (1 << s)) != 0) {
                    int[] bar = bars[s];
                    for (int x = 0; x < bar[2]; x++) {
                        for (int y = 0; y < bar[3]; y++) {
                            image.setRGB(30 * i + 4 + bar[0] + x, bar[1] + y, 0x202020);
                        }
                    }
                }
            }
        }
        return encode(image);
    }

    private static byte[] png(int width, int height, int argb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, argb);
            }
        }
        return encode(image);
    }

    private static byte[] encode(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
