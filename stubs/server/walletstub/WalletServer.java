// Stand-in for the wallet server the app talks to through ServerApi (config, login, SMS codes,
// registration, account checks, path finding, transactions, logout) and for its transaction
// stream (the WebSocket whose address the config hands out under the key ""); neither can be had
// here. It listens on 127.0.0.1 only: HTTP on the port of the dorvilio.config.url property (else
// 18765), the stream on a free port. Accounts, passwords, second steps, balances and rates come
// from seed.json beside it. SMS and authenticator codes are printed to the console in place of
// the phone and the device. A ledger closes about a second after each transaction and tells the
// stream clients subscribed to its sender or recipient. Built for the tests and the start only.
package walletstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every HTTP call goes through the synchronized handle, which merges query and form body into
 * params and passes the part after "/api/" to api; any exception there becomes UNKNOWN_ERROR, and
 * a path outside "/api/" gets an HTML page, all with status 200. Config, SMS codes, registration,
 * login and second-step verify need no session; every other call looks up the wallet_sid cookie in
 * sessions and fails with NOT_LOGGEDIN when it finds no account. Accounts live as JSON objects
 * inside seed, and register and makeTx change them in place until reset reloads the file. A login
 * with a second step puts the account in pending and a code in codes, and verify consumes both.
 * makeTx changes balances at once, and closeLedger sends the closed transaction one second later,
 * on the ledger thread, to the stream clients whose subscribe listed the sender or the recipient.
 */
public class WalletServer extends WebSocketServer implements HttpHandler {
    private static final String SESSION = "wallet_sid";
    private static final String[][] SETTINGS = {{"Basic information", "account/public"}, {"Trade pairs", "account/tradepair"},
            {"Asset pairs", "account/assetpair"}, {"Invite friends", "account/invite"}, {"Passwords", "account/pwds"}};
    private static final String[][] INDEX = {{"Balances", "balance"}, {"Send", "send"}, {"Buy", "simple"},
            {"Add currency", "currency"}, {"Pending trades", "trade"}, {"Equity trades", "equitytrade"}};
    private static WalletServer shared;

    private final String base;
    private final Random random = new Random();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService ledger = Executors.newSingleThreadScheduledExecutor(WalletServer::daemon);
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, JSONObject> pending = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private JSONObject seed;

    /**
     * The one running stand-in of this JVM, started on first use.
     */
    public static synchronized WalletServer shared() {
        if (shared == null) {
            try {
                String url = System.getProperty("dorvilio.config.url");
                int port = url == null ? -1 : new URL(url).getPort();
                shared = new WalletServer(port < 0 ? 18765 : port);
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    private WalletServer(int port) throws IOException, InterruptedException {
        super(new InetSocketAddress("127.0.0.1", 0));
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            // another run on this machine holds the port; tests point APP at configUrl()
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        setDaemon(true);
        start();
        started.await();
        http.createContext("/", this);
        http.start();
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "wallet stand-in ledger");
        thread.setDaemon(true);
        return thread;
    }

    public String configUrl() {
        return base + "api/app/config";
    }

    /**
     * Back to the seed: accounts and balances as in seed.json, no sessions, codes or pending steps.
     */
    public synchronized void reset() {
        try (InputStream in = WalletServer.class.getResourceAsStream("seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        sessions.clear();
        pending.clear();
        codes.clear();
        codeTimes.clear();
    }

    /**
     * The last SMS code sent to a phone number, or the authenticator code shown for a name.
     */
    public synchronized String lastCode(String phoneOrNick) {
        return codes.get(phoneOrNick);
    }

    /**
     * The balance of a known account in one currency ("0" when it holds none), or null.
     */
    public synchronized String balance(String nameOrAddress, String currency) {
        try {
            JSONObject account = find(nameOrAddress);
            return account == null ? null : balance(account, currency).toPlainString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        JSONObject reply;
        try {
            Map<String, String> params = params(exchange);
            reply = path.startsWith("/api/") ? api(exchange, path.substring(5), params) : null;
        } catch (Exception e) {
            reply = fail("UNKNOWN_ERROR");
        }
        String body = reply != null ? reply.toString()
                : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Wallet</title></head>"
                + "<body><h1>Wallet stand-in</h1><p>" + path + "</p></body></html>";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (reply != null ? "application/json" : "text/html") + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JSONObject api(HttpExchange exchange, String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "app/config":
                return config();
            case "user/request_sms_code":
                return smsCode(p.get("phoneCode"), p.get("phoneNumber"));
            case "user/register_phone":
                return register(exchange, p);
            case "user/app_login":
                return login(exchange, p);
            case "user/app_login_verify":
                return verify(exchange, p);
        }
        JSONObject me = sessions.get(cookie(exchange));
        if (me == null) {
            return fail("NOT_LOGGEDIN");
        }
        switch (path) {
            case "user/is_login":
                return success().put("result", result(me));
            case "user/currency":
                return currencies(p.get("address"));
            case "user/amount_check":
                return amountCheck(me, new BigDecimal(p.get("amount")), p.get("currency"));
            case "tx/app_make":
                return makeTx(me, new JSONObject(p.get("json")));
            case "user/logout":
                sessions.remove(cookie(exchange));
                return success();
        }
        return path.startsWith("user/check/") ? check(path.substring(11)) : null;
    }

    private JSONObject config() throws JSONException {
        String user = base + "api/user/";
        JSONObject urls = new JSONObject().put("login", user + "app_login").put("logout", user + "logout")
                .put("signin", user + "register_phone").put("sendAccount", base + "#/send/receiver/")
                .put("forgetPwd", base + "page/forget_password").put("smsCode", user + "request_sms_code")
                .put("isLogin", user + "is_login").put("currencyList", user + "currency")
                .put("currencys", seed.getString("currencys")).put("appLogin", user + "app_login")
                .put("secondVerify", user + "app_login_verify").put("makeTx", base + "api/tx/app_make")
                .put("findPath", user + "amount_check").put("checkNameOrAddress", user + "check")
                .put("", "ws://127.0.0.1:" + getPort()).put("appDownload", base + "page/download");
        JSONObject page = new JSONObject().put("settings", pages(SETTINGS)).put("index", pages(INDEX));
        return success().put("config", urls).put("page", page);
    }

    private JSONArray pages(String[][] entries) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < entries.length; i++) {
            list.put(new JSONArray(Arrays.asList(String.valueOf(i + 1), entries[i][0], base + "page/" + entries[i][1])));
        }
        return list;
    }

    private JSONObject smsCode(String phoneCode, String phone) throws JSONException {
        Long last = codeTimes.get(phone);
        if (last != null && System.currentTimeMillis() - last < 60000) {
            return fail("PHONE_CODE_TOO_FREQUENCY");
        }
        codeTimes.put(phone, System.currentTimeMillis());
        codes.put(phone, newCode("SMS code for " + phoneCode + " " + phone));
        return success();
    }

    private JSONObject register(HttpExchange exchange, Map<String, String> p) throws JSONException {
        String phone = p.get("phoneNumber");
        if (!p.get("verifyCode").equals(codes.get(phone))) {
            return fail("INCORRECT_PHONE_CODE");
        }
        if (find(p.get("username")) != null) {
            return fail("NICK_EXISTS");
        }
        JSONArray accounts = seed.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (phone.equals(accounts.getJSONObject(i).optString("phoneNumber"))) {
                return fail("PHONE_HAS_EXIST");
            }
        }
        codes.remove(phone);
        JSONObject account = new JSONObject().put("nick", p.get("username")).put("password", p.get("password"))
                .put("address", newAddress()).put("phoneCode", p.get("phoneCode")).put("phoneNumber", phone)
                .put("balances", new JSONObject());
        accounts.put(account);
        return session(exchange, account, success().put("result", result(account)));
    }

    private JSONObject login(HttpExchange exchange, Map<String, String> p) throws JSONException {
        String name = p.get("username");
        JSONObject account = find(name);
        if (account == null) {
            return fail("USER_NOT_FOUND");
        }
        if (p.containsKey("token")) {
            return p.get("token").equals(account.optString("token", null)) ? loggedIn(exchange, account) : fail("INCORRECT_PASSWORD");
        }
        if (!account.getString("password").equals(p.get("password"))) {
            return fail("INCORRECT_PASSWORD");
        }
        String step = account.optString("step");
        if (step.isEmpty()) {
            return loggedIn(exchange, account);
        }
        pending.put(name, account);
        JSONObject reply = success().put("dynamic_password", step);
        if ("1".equals(step)) {
            return reply.put("phoneCode", account.getString("phoneCode")).put("phoneNumber", account.getString("phoneNumber"));
        }
        String nick = account.getString("nick");
        codes.put(nick, newCode("authenticator code for " + nick));
        return reply;
    }

    private JSONObject verify(HttpExchange exchange, Map<String, String> p) throws JSONException {
        JSONObject account = pending.get(p.get("username"));
        if (account == null) {
            return fail("USER_NOT_FOUND");
        }
        boolean phone = "1".equals(account.getString("step"));
        String key = account.getString(phone ? "phoneNumber" : "nick");
        if (!p.get("verifyCode").equals(codes.get(key))) {
            return fail(phone ? "INCORRECT_PHONE_CODE" : "INCORRECT_GOOGLE_VERIFY_CODE：google");
        }
        pending.remove(p.get("username"));
        codes.remove(key);
        return loggedIn(exchange, account);
    }

    private JSONObject loggedIn(HttpExchange exchange, JSONObject account) throws JSONException {
        if (!account.has("token")) {
            account.put("token", hex(16));
        }
        return session(exchange, account, success().put("result", result(account)).put("login_token", account.getString("token")));
    }

    private JSONObject session(HttpExchange exchange, JSONObject account, JSONObject reply) {
        String id = hex(16);
        sessions.put(id, account);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + id + "; Path=/");
        return reply;
    }

    private JSONObject check(String who) throws JSONException {
        JSONObject account = find(who);
        if (account != null) {
            return success().put("result", result(account).put("validated", true));
        }
        if (isAddress(who)) {
            JSONObject data = new JSONObject().put("Account", who).put("nick", "");
            return success().put("result", new JSONObject().put("validated", false).put("account_data", data));
        }
        return fail(who.startsWith("r") && who.length() >= 25 ? "ADDRESS_FORMAT_MALFORMED" : "USER_NOT_FOUND");
    }

    private JSONObject currencies(String address) throws JSONException {
        JSONObject account = find(address);
        if (account == null) {
            return fail("USER_NOT_FOUND");
        }
        JSONArray names = new JSONArray();
        for (Iterator<String> it = account.getJSONObject("balances").keys(); it.hasNext(); ) {
            names.put(it.next() + " - Radar");
        }
        return success().put("receive_currencies", names);
    }

    /**
     * Each currency the account holds enough of (at the seed's rates, in CNY) is one alternative;
     * VRP and VBC sent as themselves are the top-level flags instead.
     */
    private JSONObject amountCheck(JSONObject me, BigDecimal amount, String currency) throws JSONException {
        if (amount.signum() <= 0) {
            return fail("UNKNOWN_ERROR");
        }
        JSONObject rates = seed.getJSONObject("rates");
        JSONArray alternatives = new JSONArray();
        for (Iterator<String> it = me.getJSONObject("balances").keys(); it.hasNext(); ) {
            String source = it.next();
            if (source.equals(currency) && isNative(currency)) {
                continue;
            }
            BigDecimal need = amount.multiply(new BigDecimal(rates.getString(currency)))
                    .divide(new BigDecimal(rates.getString(source)), 6, RoundingMode.UP);
            if (balance(me, source).compareTo(need) >= 0) {
                alternatives.put(new JSONObject().put("source_amount", amountJson(source, need)));
            }
        }
        boolean direct = balance(me, currency).compareTo(amount) >= 0;
        return success().put("vrp", direct && "VRP".equals(currency)).put("vbc", direct && "VBC".equals(currency))
                .put("result", new JSONObject().put("alternatives", alternatives));
    }

    private JSONObject makeTx(JSONObject me, JSONObject tx) throws JSONException {
        String currency = tx.getString("selectedCurrency");
        BigDecimal amount = new BigDecimal(tx.getString("amount"));
        String to = tx.getString("recipient_addr");
        JSONObject recipient = find(to);
        if (recipient == null && !isAddress(to)) {
            return fail("USER_NOT_FOUND");
        }
        if (recipient == null && !"VRP".equals(currency)) {
            return fail("tecNO_DST");
        }
        String source = currency;
        BigDecimal cost = amount;
        if (tx.has("alt")) {
            Object sourceAmount = tx.getJSONObject("alt").get("source_amount");
            JSONObject paid = sourceAmount instanceof JSONObject ? (JSONObject) sourceAmount
                    : new JSONObject().put("currency", "VRP").put("value", sourceAmount);
            source = paid.getString("currency");
            cost = new BigDecimal(paid.getString("value"));
            cost = isNative(source) ? cost.movePointLeft(6) : cost;
        }
        if (amount.signum() <= 0 || balance(me, source).compareTo(cost) < 0) {
            return fail("tecUNFUNDED_PAYMENT");
        }
        if (recipient == null) {
            // VRP to an unknown well-formed address activates it
            recipient = new JSONObject().put("nick", "").put("address", to).put("balances", new JSONObject());
            seed.getJSONArray("accounts").put(recipient);
        }
        me.getJSONObject("balances").put(source, balance(me, source).subtract(cost).stripTrailingZeros().toPlainString());
        recipient.getJSONObject("balances").put(currency, balance(recipient, currency).add(amount).stripTrailingZeros().toPlainString());
        JSONObject txJson = new JSONObject().put("TransactionType", "Payment").put("Account", me.getString("address"))
                .put("Destination", recipient.getString("address")).put("Amount", amountJson(currency, amount))
                .put("Fee", "0").put("hash", hex(32).toUpperCase());
        closeLedger(txJson, Arrays.asList(me.getString("address"), recipient.getString("address")));
        return success().put("result", new JSONObject().put("tx_json", txJson));
    }

    private void closeLedger(JSONObject txJson, List<String> parties) throws JSONException {
        String message = new JSONObject().put("type", "transaction").put("engine_result", "tesSUCCESS")
                .put("status", "closed").put("validated", true).put("transaction", txJson).toString();
        ledger.schedule(() -> {
            for (WebSocket client : getConnections()) {
                Set<String> accounts = client.getAttachment();
                if (client.isOpen() && accounts != null && (accounts.contains(parties.get(0)) || accounts.contains(parties.get(1)))) {
                    client.send(message);
                }
            }
        }, 1, TimeUnit.SECONDS);
    }

    @Override
    public void onMessage(WebSocket client, String message) {
        try {
            JSONObject request = new JSONObject(message);
            JSONObject reply = new JSONObject().put("id", request.opt("id")).put("type", "response");
            if ("subscribe".equals(request.optString("command"))) {
                Set<String> accounts = new HashSet<>();
                JSONArray list = request.optJSONArray("accounts");
                for (int i = 0; list != null && i < list.length(); i++) {
                    accounts.add(list.getString(i));
                }
                client.setAttachment(accounts);
                reply.put("status", "success").put("result", new JSONObject());
            } else {
                reply.put("status", "error").put("error", "unknownCmd");
            }
            client.send(reply.toString());
        } catch (JSONException e) {
            client.send("{\"type\":\"response\",\"status\":\"error\",\"error\":\"invalidParams\"}");
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket client, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket client, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket client, Exception e) {
        e.printStackTrace();
    }

    private JSONObject find(String nameOrAddress) throws JSONException {
        JSONArray accounts = seed.getJSONArray("accounts");
        for (int i = 0; i < accounts.length() && !nameOrAddress.isEmpty(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (nameOrAddress.equals(account.getString("nick")) || nameOrAddress.equals(account.getString("address"))) {
                return account;
            }
        }
        return null;
    }

    private static BigDecimal balance(JSONObject account, String currency) throws JSONException {
        return new BigDecimal(account.getJSONObject("balances").optString(currency, "0"));
    }

    private static boolean isNative(String currency) {
        return "VRP".equals(currency) || "VBC".equals(currency);
    }

    private static boolean isAddress(String text) {
        return text.matches("r[1-9A-HJ-NP-Za-km-z]{24,33}");
    }

    /**
     * VRP and VBC in millionths, VRP as a plain string; other currencies as {currency, value, issuer}.
     */
    private Object amountJson(String currency, BigDecimal value) throws JSONException {
        String text = isNative(currency) ? value.movePointRight(6).setScale(0, RoundingMode.UP).toPlainString()
                : value.stripTrailingZeros().toPlainString();
        if ("VRP".equals(currency)) {
            return text;
        }
        return new JSONObject().put("currency", currency).put("value", text).put("issuer", seed.getString("issuer"));
    }

    private static JSONObject result(JSONObject account) throws JSONException {
        JSONObject data = new JSONObject().put("nick", account.getString("nick")).put("Account", account.getString("address"));
        return new JSONObject().put("account_data", data);
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("status", "success");
    }

    private static JSONObject fail(String code) {
        try {
            return new JSONObject().put("status", "failed").put("data", new JSONObject().put("error_code", code));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newCode(String what) {
        String code = String.format("%06d", random.nextInt(1000000));
        System.out.println("[wallet stand-in] " + what + ": " + code);
        return code;
    }

    private String newAddress() {
        String alphabet = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        StringBuilder address = new StringBuilder("r");
        for (int i = 0; i < 33; i++) {
            address.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return address.toString();
    }

    private String hex(int bytes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            text.append(String.format("%02x", random.nextInt(256)));
        }
        return text.toString();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        for (String cookie : (header == null ? "" : header).split(";")) {
            if (cookie.trim().startsWith(SESSION + "=")) {
                return cookie.trim().substring(SESSION.length() + 1);
            }
        }
        return null;
    }
}
