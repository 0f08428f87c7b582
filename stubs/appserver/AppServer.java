package appserver;

import com.fenritra.encrypt.AES;
import com.fenritra.encrypt.Md5Digest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stands in for the app's servers (unnamed.HostConfig points every host here): one HTTP server on
 * 127.0.0.1. The app's own backend (page configs, categories, card and bill calls, card deletion,
 * transaction upload, messages, upgrade info, configs, skins) keeps what is sent and answers from it,
 * cards and bills per signed-in user (the request's token); sign-in, payment
 * and the bill-import scraping get plain stand-ins answering well-formed results from the request
 * (payment keeps the debit cards bound through it).
 */
public final class AppServer {

    public static final int DEFAULT_PORT = 18480;
    private static final String STARTED_PROPERTY = "appserver.started";
    private static AppServer running;

    private final HttpServer server;
    /** Kept per store name: categories, cards, bills, messages, transactions, pages, ... */
    private final Map<String, JsonArray> stores = new HashMap<>();
    private final Map<String, JsonObject> pages = new HashMap<>();
    private final Map<String, String> promotionSwitches = new HashMap<>();
    /** Sign-in stand-in: SMS codes sent per phone, sessions, authorization codes, tokens, users. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> grants = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    /** Bill-import stand-in: the login answer of each import session, which its polls answer again. */
    private final Map<String, JsonObject> loginAnswers = new HashMap<>();
    private final java.util.Random random = new java.util.Random();
    /** The forms a card is sent with, by type: credit card, loan, life bill. */
    private static final String[] CARD_FORMS = {"creditCardReqVo", "loanCardReqVo", "lifeCardReqVo"};
    /** A form's fields that the card list (NewCardVo) names otherwise: the bank, a loan's periods and repay cycle. */
    private static final Map<String, String> LIST_NAMES = Map.of("bankCode", "code", "bankName", "name",
            "totalPeriods", "exceed", "repaidPeriods", "repayPeriod", "repayCycle", "remindType");
    /** The id last given to a new card. */
    private int lastCardId = 7000;
    /** The user the request being answered comes from (see owner). */
    private String user = "";

    /**
     * Starts the server once per JVM (tests and the start command call this) on the port the
     * app.server.url setting names (the test run reserves a free one), else on the default port, or,
     * when another process holds that port, on a free one that the app.server.url setting then names
     * (unless that setting is already given). Returns null when a server was already started in this
     * JVM by an earlier class loader.
     */
    public static synchronized AppServer startDefault() {
        if (running == null) {
            if (System.getProperty(STARTED_PROPERTY) != null) {
                return null;
            }
            try {
                String configured = System.getProperty("app.server.url");
                try {
                    running = new AppServer(configured == null ? DEFAULT_PORT : java.net.URI.create(configured).getPort());
                } catch (java.net.BindException e) {
                    running = new AppServer(0);
                    if (System.getProperty("app.server.url") == null) {
                        System.setProperty("app.server.url", "http://127.0.0.1:" + running.server.getAddress().getPort() + "/");
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("replacement server did not start", e);
            }
            System.setProperty(STARTED_PROPERTY, "true");
        }
        return running;
    }

    public AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        pages.put("homePage", defaultHomePage());
    }

    public void stop() {
        server.stop(0);
    }

    /** Replaces the page template the server answers for a page ("homePage", "getInfo", "billImportMain"; "upgrade": the latest version;
     *  "billHome": {"tabs": [...]}, the add-bill home's tabs; "sites": {"sites": [...]}, the loan-page rules of config/v2). */
    public synchronized void putPage(String name, JsonObject data) {
        pages.put(name, data);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String body = read(ex.getRequestBody());
        if (path.endsWith("/app_themes/" + str(servedSkin(), "skinId") + ".zip")) {
            send(ex, 200, "application/zip", skinPackage());
            return;
        }
        if (path.endsWith("/kefu")) { // the customer-service contact page (a plain stand-in of the outside chat service)
            send(ex, 200, "text/html;charset=UTF-8", "<html><body><h3>在线客服</h3></body></html>"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonElement out;
        try {
            out = route(path, query, body, ex);
        } catch (RuntimeException e) {
            out = result("500", "bad request: " + e.getMessage(), JsonNull.INSTANCE);
        }
        if (out == null) {
            send(ex, 404, "application/json;charset=UTF-8", "{\"code\":\"404\",\"msg\":\"no such path\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String path, Map<String, String> query, String body, HttpExchange ex) {
        user = owner(body, ex);
        if (path.startsWith("/stub/page/")) { // putPage through the port, for a test whose sandbox's class loader did not start this server
            putPage(path.substring("/stub/page/".length()), json(body));
            return result("200", "success", JsonNull.INSTANCE);
        }
        // categories (converge-bill-account-api)
        if (path.endsWith("/category/addCategory") || path.endsWith("/category/deleteCategory")) {
            JsonArray list = json(body).getAsJsonArray("categoryList");
            // the app signs the request with its first entry (CategoryApiService.buildSignedParams)
            JsonObject first = list.size() > 0 ? list.get(0).getAsJsonObject() : new JsonObject();
            String sign = ex.getRequestHeaders().getFirst("sign");
            if (sign == null || !sign.equalsIgnoreCase(Md5Digest.digest(str(first, "userID") + str(first, "categoryName")))) {
                return result("10001", "sign error", JsonNull.INSTANCE);
            }
            JsonArray store = store("categories");
            for (JsonElement e : list) {
                removeCategory(store, e.getAsJsonObject());
                if (path.endsWith("/addCategory")) {
                    store.add(e);
                }
            }
            return path.endsWith("/addCategory") ? result("10000", "success", list)
                    : result("10000", "success", JsonNull.INSTANCE);
        }
        if (path.endsWith("/category/getCategory")) {
            String user = query.get("userID");
            String plain = signedValue(user);
            JsonArray found = new JsonArray();
            for (JsonElement e : store("categories")) {
                String owner = str(e.getAsJsonObject(), "userID");
                if (user == null || user.equals(owner) || plain.equals(owner)) {
                    found.add(e);
                }
            }
            return result("10000", "success", found);
        }
        if (path.endsWith("/category/updateCategoryAndComment")) {
            JsonArray list = json(body).getAsJsonArray("flowCategoryList");
            JsonObject first = list.size() > 0 ? list.get(0).getAsJsonObject() : new JsonObject();
            String sign = ex.getRequestHeaders().getFirst("sign");
            if (sign == null || !sign.equalsIgnoreCase(Md5Digest.digest(str(first, "billflowName") + str(first, "comment")))) {
                return result("10001", "sign error", JsonNull.INSTANCE);
            }
            return keep("transactions", list, "10000");
        }
        // page templates
        if (path.endsWith("page-management/v1/template/homePage")) {
            JsonObject o = result("200", "success", pages.get("homePage"));
            o.addProperty("code", 200);
            return o;
        }
        if (path.endsWith("page-management/v1/template/getInfo")) {
            JsonObject page = pages.get("getInfo");
            return result("200", "success", page == null ? new JsonObject() : page);
        }
        // cards and bills (fenritra-operation-ws, converge bill)
        if (path.endsWith("/bank/billHome")) { // the add-bill home's tabs: the ones published with putPage("billHome", ...), else the default
            JsonObject page = pages.get("billHome");
            return dataResponse((page == null ? defaultBillHome() : page).get("tabs"));
        }
        if (path.contains("/user-card/changeCard")) { // a new card gets an id; an edited one (its cardId) replaces the kept one
            JsonObject req = payload(body);
            JsonArray cards = userStore("cards");
            if (str(req, "cardId").isEmpty()) {
                cards.add(listedCard(req));
            } else if (keptCard(str(req, "cardId")) != null) {
                cards.set(indexOf(cards, keptCard(str(req, "cardId"))), listedCard(req));
            } else {
                return result("404", "no such card", JsonNull.INSTANCE);
            }
            return dataResponse(new com.google.gson.JsonPrimitive(true));
        }
        if (path.contains("/bills/updateBill")) {
            userStore("bills").add(payload(body));
            return dataResponse(new com.google.gson.JsonPrimitive(true));
        }
        if (path.contains("/user-card/delCard") || path.endsWith("/bankCard/delCard")) { // the kept card with the request's id
            JsonObject req = payload(body);
            userStore("cards").remove(keptCard(str(req, "cardId")));
            userStore("deletedCards").add(req);
            return path.endsWith("/bankCard/delCard") ? result("10000", "success", JsonNull.INSTANCE)
                    : dataResponse(new com.google.gson.JsonPrimitive(true));
        }
        if (path.contains("/user-card/uploadLocalBill")) {
            JsonObject req = payload(body);
            if (req.has("creditCardReqVo") && req.get("creditCardReqVo").isJsonObject()) {
                JsonObject card = new JsonObject();
                card.addProperty("cardType", 1);
                card.add("creditCardReqVo", req.get("creditCardReqVo"));
                userStore("cards").add(listedCard(card));
            } else {
                store("reminders").add(req);
            }
            return dataResponse(new com.google.gson.JsonPrimitive(true));
        }
        if (path.contains("/user-card/queryUserCreditCards")) {
            return dataResponse(creditCardsWithFreePeriod());
        }
        if (path.contains("/user-card/queryUserCards")) {
            JsonObject req = payload(body);
            if (!str(req, "startTime").isEmpty() && !str(req, "endTime").isEmpty()) {
                return dataResponse(cardsWithBills(Long.parseLong(str(req, "startTime")), Long.parseLong(str(req, "endTime"))));
            }
            return dataResponse(userStore("cards"));
        }
        if (path.contains("/user-card/queryUserCardDetail")) { // the form the kept card was sent with, under the part for its type
            JsonObject kept = keptCard(str(payload(body), "cardId"));
            JsonObject detail = new JsonObject();
            for (String part : CARD_FORMS) {
                if (kept != null && kept.has(part)) {
                    detail.add(part.replace("ReqVo", "RespVo"), kept.get(part));
                }
            }
            return dataResponse(detail);
        }
        if (path.contains("/bills/queryBills")) {
            JsonObject bills = new JsonObject();
            bills.add("bills", cardBills(payload(body)));
            return dataResponse(bills);
        }
        if (path.endsWith("v1/daily/daily_fetch")) { // a matched daily bill: the cards published with putPage("dailyFetch", {"bank_data": [...]}), else none
            store("billReports").add(json(body));
            JsonObject fetched = new JsonObject();
            JsonObject daily = pages.get("dailyFetch");
            fetched.add("bank_data", daily != null ? daily.get("bank_data") : new JsonArray());
            return result("0", "success", new com.google.gson.JsonPrimitive(
                    com.ixterio.billimport.login.model.LoginSign.Companion.encrypt(fetched.toString())));
        }
        if (path.endsWith("v1/card/update") || path.endsWith("v1/daily/card")) {
            store("billReports").add(json(body));
            return result("0", "success", JsonNull.INSTANCE);
        }
        // messages and upgrade
        if (path.endsWith("/message/add")) { // a message for the device its UDID names, else for every device
            return keep("messages", wrap(body, query), "200");
        }
        if (path.endsWith("/message")) {
            JsonArray mine = new JsonArray();
            for (JsonElement m : store("messages")) {
                String to = str(m.getAsJsonObject(), "UDID");
                if (to.isEmpty() || to.equals(query.get("UDID"))) {
                    mine.add(m);
                }
            }
            return result("200", "success", mine);
        }
        if (path.endsWith("fenritra-upgrade/v1/checkUpgrade")) {
            // the latest version is the one published with putPage("upgrade", versionInfo); none: the asking one
            JsonObject asked = wrap(body, query);
            JsonObject latest = pages.get("upgrade");
            if (latest == null) {
                latest = new JsonObject();
                latest.addProperty("appName", str(asked, "productName"));
                latest.addProperty("versionCode", asked.has("versionCode") ? asked.get("versionCode").getAsInt() : 0);
            }
            JsonObject up = new JsonObject();
            up.addProperty("needUpgrade", latest.get("versionCode").getAsInt() > (asked.has("versionCode") ? asked.get("versionCode").getAsInt() : 0));
            up.add("versionInfo", latest);
            return result("200", "success", up);
        }
        // stand-in: repayment (payment service); requests and answers carry "data" = key + AES
        if (path.contains("/ccrepayment/") || path.contains("/repayProxy/")) {
            String data = wrap(body, query).has("data") ? str(wrap(body, query), "data") : "";
            JsonObject answer = new JsonObject();
            String plain;
            try {
                plain = data.length() > 16 ? AES.decryptWithKey(data.substring(16), data.substring(0, 16)) : "{}";
                JsonParser.parseString(plain).getAsJsonObject();
            } catch (RuntimeException e) {
                answer.addProperty("resultCode", "9001");
                answer.addProperty("resultMsg", "invalid request data");
                return answer;
            }
            JsonObject reply = depositReply(path, JsonParser.parseString(plain).getAsJsonObject());
            if (reply == null) {
                answer.addProperty("resultCode", "9002");
                answer.addProperty("resultMsg", "refused: no such bind request, or a payment (not rebuilt here)");
                return answer;
            }
            String key = AES.generateKey();
            answer.addProperty("resultCode", "0000");
            answer.addProperty("resultMsg", "success");
            answer.addProperty("data", key + AES.encryptWithKey(reply.toString(), key));
            return answer;
        }
        // reminder subscriptions (RemindSettingRepository): each code of the batch keeps its status
        if (path.endsWith("v1/client/subscribe/batch")) {
            for (JsonElement e : JsonParser.parseString(str(wrap(body, query), "Data")).getAsJsonArray()) {
                store("subscriptions").add(e);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("resCode", "0");
            return answer;
        }
        // stand-ins: ads (VIS ad slots answer no ad; the promotion switch keeps what is set; no operation slots)
        if (path.endsWith("vis/v2/ad/config")) {
            return visResponse(new JsonArray());
        }
        if (path.endsWith("vis/v2/promotion/switch") || path.endsWith("vis/v2/promotion/switch/update")) {
            JsonObject req = wrap(body, query);
            if (path.endsWith("/update")) {
                promotionSwitches.put(str(req, "bxm"), str(req, "opnos"));
            }
            JsonObject status = new JsonObject();
            status.addProperty("status", promotionSwitches.getOrDefault(str(req, "bxm"), "1"));
            return visResponse(status);
        }
        if (path.endsWith("fenritra-operation/config")) { // no operation slot; the configs the server holds
            JsonObject data = new JsonObject();
            data.add("operation", new JsonArray());
            data.add("config", configs());
            return result("200", "success", data);
        }
        // loan-page rules (config/v2): the sites published with putPage("sites", {"sites": [...]}), none by default;
        // a site: its siteCode, its pages' rules ("pages", as LoanJs) and its page parser ("pattern", "script")
        if (path.endsWith("config/v2/pullSiteJson") || path.endsWith("config/v2/pullSiteJs")) {
            JsonObject site = new JsonObject();
            JsonObject sites = pages.get("sites");
            for (JsonElement e : sites == null ? new JsonArray() : sites.getAsJsonArray("sites")) {
                if (str(e.getAsJsonObject(), "siteCode").equals(query.get("siteCode"))) {
                    site = e.getAsJsonObject();
                }
            }
            if (path.endsWith("pullSiteJson")) {
                return site.has("pages") ? site.get("pages") : new JsonArray();
            }
            JsonObject parser = new JsonObject();
            parser.addProperty("pattern", str(site, "pattern"));
            parser.addProperty("script", str(site, "script"));
            return parser;
        }
        // skins: the server's skin list, one skin by its id (its package: app_themes/<id>.zip, answered in handle)
        if (path.contains("/app_themes/")) {
            String id = path.substring(path.indexOf("/app_themes/") + "/app_themes/".length());
            JsonArray list = new JsonArray();
            list.add(servedSkin());
            return id.isEmpty() ? list : id.equals(str(servedSkin(), "skinId")) ? servedSkin() : null;
        }
        // stand-ins: sign-in, bill import
        if (path.contains("/usercenter/v1/")) {
            return userCenter(path.substring(path.indexOf("/usercenter/v1/") + 15), wrap(body, query),
                    ex.getRequestHeaders().getFirst("Authorization"));
        }
        if (path.endsWith("sns/oauth2/access_token")) {
            JsonObject o = new JsonObject();
            o.addProperty("access_token", "token-" + query.get("code"));
            o.addProperty("openid", "openid-" + query.get("code"));
            o.addProperty("expires_in", 7200);
            return o;
        }
        if (path.endsWith("sns/userinfo")) {
            JsonObject o = new JsonObject();
            o.addProperty("openid", query.get("openid"));
            o.addProperty("nickname", query.get("openid"));
            return o;
        }
        if (path.endsWith("/bill-import/bankList")) {
            // BankListService reads this answer as it is (BankState), not wrapped in a result
            JsonObject state = new JsonObject();
            state.addProperty("resultSuccess", "true");
            state.add("banks", bankList());
            return state;
        }
        if (path.endsWith("/bill-import/mainResult")) {
            // the import centre's catalogue (tabs of sections of banks / mailboxes): the page put as "billImportMain"
            JsonObject main = pages.get("billImportMain");
            return result("0", "success", main != null ? main : importCatalogue());
        }
        if (path.endsWith("/bill-import/cardRelate")) {
            return cardRelate(json(body));
        }
        if (path.endsWith("/bill-import/login") || path.endsWith("/bill-import/fetchBill")) {
            return path.endsWith("/login") ? loanLogin(json(body)) : loanBills(json(body));
        }
        if (path.endsWith("/bill-import/poll") || path.endsWith("/bill-import/pollLogin")) {
            return signedResult(readyToFetch(query.get("session_id")));
        }
        if (path.contains("/bill-import/")) {
            JsonObject o = wrap(body, query);
            o.addProperty("status", "success");
            // BillResult.data travels encrypted with the LoginSign key
            return result("0", "success", new com.google.gson.JsonPrimitive(
                    AES.encrypt(o.toString(), "SIGN_KEY_PLACEHOLDER", "SIGN_IV_PLACEHOLDER")));
        }
        return null;
    }

    /** The banks (name, code) whose online banking the bill import logs in to; the bill mailbox last. */
    private static final String[][] BANKS = {{"招商银行", "CMB"}, {"工商银行", "ICBC"}, {"建设银行", "CCB"},
            {"中国银行", "BOC"}, {"农业银行", "ABC"}, {"交通银行", "BCOM"}, {"中信银行", "CNCB"}, {"光大银行", "CEB"},
            {"民生银行", "CMBC"}, {"浦发银行", "SPD"}, {"兴业银行", "CIB"}, {"平安银行", "PINGAN"}, {"广发银行", "CGB"},
            {"华夏银行", "HUAXIA"}, {"邮储银行", "PSBC"}, {"账单邮箱", "Email"}};

    /**
     * The import centre's catalogue of the bank list: a credit-card tab with the banks' online-bank
     * imports and the bill mailbox, each opening the app's import link for it.
     */
    private static JsonObject importCatalogue() {
        JsonArray banks = new JsonArray();
        JsonArray mail = new JsonArray();
        for (String[] b : BANKS) {
            JsonObject item = new JsonObject();
            item.addProperty("title", b[0]);
            item.addProperty("keyword", b[1].toLowerCase());
            item.addProperty("url", "Email".equals(b[1]) ? "https://t.app.example/importemail"
                    : "https://t.app.example/importebank?bankCode=" + b[1]);
            ("Email".equals(b[1]) ? mail : banks).add(item);
        }
        JsonArray infos = new JsonArray();
        for (Object[] section : new Object[][]{{"网银导入", banks}, {"邮箱导入", mail}}) {
            JsonObject info = new JsonObject();
            info.addProperty("sectionTitle", (String) section[0]);
            info.add("sectionData", (JsonArray) section[1]);
            infos.add(info);
        }
        JsonObject tab = new JsonObject();
        tab.addProperty("tabId", "card");
        tab.addProperty("tabTitle", "信用卡");
        tab.add("infos", infos);
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject catalogue = new JsonObject();
        catalogue.add("tabs", tabs);
        return catalogue;
    }

    /** The bank list (BankModel): each bank with one login entry, its account name and password. */
    private static JsonArray bankList() {
        JsonArray banks = new JsonArray();
        for (String[] b : BANKS) {
            JsonObject type = new JsonObject();
            type.addProperty("title", "Email".equals(b[1]) ? "邮箱登录" : "账号登录");
            type.addProperty("entryId", 1);
            type.addProperty("entryType", 0);
            type.addProperty("loginNameType", 0);
            JsonArray inputs = new JsonArray();
            for (String name : new String[]{"loginName", "password"}) {
                JsonObject input = new JsonObject();
                input.addProperty("name", name);
                inputs.add(input);
            }
            type.add("inputs", inputs);
            JsonArray types = new JsonArray();
            types.add(type);
            JsonObject bank = new JsonObject();
            bank.addProperty("bankName", b[0]);
            bank.addProperty("bankCode", b[1]);
            bank.add("loginTypes", types);
            banks.add(bank);
        }
        return banks;
    }

    /**
     * Loan-site login of the bill import (a plain stand-in): every loan login of the request
     * ("loan_info", its "logon" signed with LoginSign) is logged in (code 1000, asked again a second
     * later) under a new session, which keeps the loan names the logins were sent with and the
     * answer, polled next (readyToFetch); a login with the password the loan sites refuse
     * (WRONG_LOAN_PASSWORD) is answered 1102 密码错误, and stays so when polled.
     */
    private JsonObject loanLogin(JsonObject req) {
        String session = "import" + random.nextInt(Integer.MAX_VALUE);
        JsonArray loans = new JsonArray();
        JsonArray kept = new JsonArray();
        if (req.has("loan_info")) {
            for (JsonElement e : req.getAsJsonArray("loan_info")) {
                JsonObject logon = JsonParser.parseString(AES.decrypt(str(e.getAsJsonObject(), "logon"),
                        "SIGN_KEY_PLACEHOLDER", "SIGN_IV_PLACEHOLDER")).getAsJsonObject();
                JsonObject loan = new JsonObject();
                loan.addProperty("login_name", str(logon, "login_name"));
                loan.addProperty("loan_code", str(logon, "loan_code"));
                boolean refused = WRONG_LOAN_PASSWORD.equals(str(logon, "password"));
                loan.addProperty("code", refused ? "1102" : "1000");
                loan.addProperty("msg", refused ? "密码错误" : "");
                loan.addProperty("delay", "1");
                loans.add(loan);
                JsonObject k = loan.deepCopy();
                k.addProperty("loan_name", str(e.getAsJsonObject(), "loan_name"));
                kept.add(k);
            }
        }
        stores.put("importSession:" + session, kept);
        JsonObject info = new JsonObject();
        info.addProperty("session_id", session);
        info.add("loan", loans);
        info.add("ebank", loggedIn(req, "ebank_info"));
        info.add("email", loggedIn(req, "email_info"));
        loginAnswers.put(session, info);
        return signedResult(info);
    }

    /** The password the loan sites' data marks wrong. */
    private static final String WRONG_LOAN_PASSWORD = "wrong";

    /** A poll of an import session: its logins as the login answered them, now ready to fetch (1303), a refused one still 1102. */
    private JsonObject readyToFetch(String session) {
        JsonObject info = loginAnswers.get(session).deepCopy();
        for (String kind : new String[]{"loan", "ebank", "email"}) {
            for (JsonElement login : info.getAsJsonArray(kind)) {
                if (!"1102".equals(str(login.getAsJsonObject(), "code"))) {
                    login.getAsJsonObject().addProperty("code", "1303");
                }
            }
        }
        return info;
    }

    /** The password the stand-in's banks and mailboxes refuse. */
    public static final String WRONG_PASSWORD = "wrong-password";

    /**
     * The online-bank or mailbox logins of the request (each "logon" signed with LoginSign), all
     * logged in at once: code 1000; polled, their bills can be fetched (cardRelate). A login with
     * WRONG_PASSWORD is refused: code 1102 (wrong account or password).
     */
    private static JsonArray loggedIn(JsonObject req, String key) {
        JsonArray out = new JsonArray();
        if (req.has(key)) {
            for (JsonElement e : req.getAsJsonArray(key)) {
                JsonObject logon = JsonParser.parseString(AES.decrypt(str(e.getAsJsonObject(), "logon"),
                        "SIGN_KEY_PLACEHOLDER", "SIGN_IV_PLACEHOLDER")).getAsJsonObject();
                JsonObject login = new JsonObject();
                login.addProperty("login_name", str(logon, "login_name"));
                if (logon.has("bank_code")) {
                    login.addProperty("bank_code", str(logon, "bank_code"));
                }
                boolean refused = WRONG_PASSWORD.equals(str(logon, "password"));
                login.addProperty("code", refused ? "1102" : "1000");
                login.addProperty("msg", refused ? "账号或密码错误" : "");
                login.addProperty("delay", "0");
                out.add(login);
            }
        }
        return out;
    }

    /**
     * The bills fetched for logged-in bank and mailbox accounts ("accountInfos": account, its bank
     * code or "mail", type 2 bank / 1 mail): the stand-in's scraping finds one credit card per
     * account, of the account's bank (a mailbox: the first bank of the list), named by the last
     * four digits of the account (or 0000), the holder the account; bill day 5, repaid on the 25th,
     * a bill of 1200.00. The cards join the user's kept cards; the answer relates each account to its card.
     */
    private JsonObject cardRelate(JsonObject req) {
        // the request names its user by number (the signed-in user's user_number): the cards go to that user
        String number = str(req.getAsJsonObject("head"), "uid");
        for (Map.Entry<String, JsonObject> kept : users.entrySet()) {
            if (!number.isEmpty() && number.equals(str(kept.getValue(), "user_number"))) {
                user = kept.getKey();
            }
        }
        JsonArray relates = new JsonArray();
        for (JsonElement e : req.getAsJsonObject("body").getAsJsonArray("accountInfos")) {
            JsonObject account = e.getAsJsonObject();
            String name = str(account, "account");
            String code = "mail".equals(str(account, "businessType")) ? BANKS[0][1] : str(account, "businessType");
            String bank = code;
            for (String[] b : BANKS) {
                bank = b[1].equals(code) ? b[0] : bank;
            }
            String digits = name.replaceAll("\\D", "");
            JsonObject card = new JsonObject();
            long cardId = ++lastCardId;
            card.addProperty("cardId", String.valueOf(cardId));
            card.addProperty("cardType", 1);
            card.addProperty("houseHolder", name);
            card.addProperty("cardNo", digits.length() >= 4 ? digits.substring(digits.length() - 4) : "0000");
            card.addProperty("code", code);
            card.addProperty("name", bank);
            card.addProperty("billDay", 5);
            card.addProperty("paymentDueDay", 25);
            card.addProperty("paymentDueDayType", 1);
            card.addProperty("billAmount", "1200.00");
            userStore("cards").add(card);
            JsonObject relate = account.deepCopy();
            JsonArray ids = new JsonArray();
            ids.add(cardId);
            relate.add("cardIds", ids);
            relates.add(relate);
        }
        JsonObject data = new JsonObject();
        data.addProperty("billNum", relates.size());
        data.add("cardRelates", relates);
        return result("0", "success", data);
    }

    /**
     * The bills of the session's loan logins asked for ("account_info": login name signed with
     * LoginSign, loan code): one bill period each, last month, due on the 10th of this month, with
     * the amount the stand-in fixes (1200.00) and no transactions.
     */
    private JsonObject loanBills(JsonObject req) {
        JsonArray kept = stores.getOrDefault("importSession:" + str(req, "session_id"), new JsonArray());
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate begin = today.minusMonths(1).withDayOfMonth(1);
        JsonArray accounts = new JsonArray();
        for (JsonElement e : req.getAsJsonArray("account_info")) {
            String loginName = AES.decrypt(str(e.getAsJsonObject(), "account"), "SIGN_KEY_PLACEHOLDER", "SIGN_IV_PLACEHOLDER");
            String loanCode = str(e.getAsJsonObject(), "loan_code");
            String loanName = loanCode;
            for (JsonElement k : kept) {
                if (loginName.equals(str(k.getAsJsonObject(), "login_name")) && loanCode.equals(str(k.getAsJsonObject(), "loan_code"))) {
                    loanName = str(k.getAsJsonObject(), "loan_name");
                }
            }
            JsonObject period = new JsonObject();
            period.addProperty("bill_id", session(req) + "-" + loanCode + "-" + begin);
            period.addProperty("begin_date", begin.toString());
            period.addProperty("end_date", begin.withDayOfMonth(begin.lengthOfMonth()).toString());
            period.addProperty("repay_day", today.withDayOfMonth(10).toString());
            period.addProperty("out_come", "1200.00");
            period.add("transactions", new JsonArray());
            JsonArray bills = new JsonArray();
            bills.add(period);
            JsonObject account = new JsonObject();
            account.addProperty("account", loginName);
            account.addProperty("loan_name", loanName);
            account.addProperty("loan_code", loanCode);
            account.addProperty("house_holder", "");
            account.add("bills", bills);
            accounts.add(account);
        }
        return signedResult(accounts);
    }

    private static String session(JsonObject req) {
        return str(req, "session_id");
    }

    /** BillResult: code "0", data = the JSON encrypted with the LoginSign key. */
    private static JsonObject signedResult(JsonElement data) {
        return result("0", "success", new com.google.gson.JsonPrimitive(
                AES.encrypt(data.toString(), "SIGN_KEY_PLACEHOLDER", "SIGN_IV_PLACEHOLDER")));
    }

    /**
     * User centre, a plain sign-in stand-in: an SMS code (kept per phone) or a password set by the
     * user gives an authorization code / a token; the token names the user for the other calls.
     */
    private JsonObject userCenter(String call, JsonObject req, String authorization) {
        JsonObject data = new JsonObject();
        String phone;
        switch (call) {
            case "sms/send":
                phone = str(req, "phone");
                smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
                String session = "s" + random.nextInt(Integer.MAX_VALUE);
                grants.put(session, phone);
                data.addProperty("session_id", session);
                return result("0", "success", data);
            case "sms/inbox": // what the phone received: the code last sent to it
                data.addProperty("code", smsCodes.get(str(req, "phone")));
                return result("0", "success", data);
            case "captcha": // a picture of a new code; captcha/answer is what the user reads off it
                smsCodes.put("captcha", String.valueOf(1000 + random.nextInt(9000)));
                data.addProperty("image", captchaImage(smsCodes.get("captcha")));
                return result("0", "success", data);
            case "captcha/answer":
                data.addProperty("code", smsCodes.get("captcha"));
                return result("0", "success", data);
            case "user/third/register":
                if (!str(req, "verify_code").equals(smsCodes.remove("captcha"))) {
                    return result("1001", "verify code error", JsonNull.INSTANCE);
                }
                String name = str(req, "account_from") + "_" + str(req, "open_id");
                JsonObject created = newUser(name);
                created.addProperty("mobile", "");
                created.addProperty("nickname", str(req, "nickname"));
                created.addProperty("password", "p" + random.nextInt(Integer.MAX_VALUE));
                JsonObject account = new JsonObject();
                account.addProperty("account_from", "sina".equals(str(req, "account_from")) ? "sinaWeiBo" : str(req, "account_from"));
                account.addProperty("nickname", str(req, "nickname"));
                JsonArray accounts = new JsonArray();
                accounts.add(account);
                created.add("third_account_list", accounts);
                users.put(name, created);
                data.addProperty("username", name);
                data.add("password", created.get("password"));
                return result("0", "success", data);
            case "login/free-config":
                data.addProperty("enable", false);
                return result("0", "success", data);
            case "oauth/authorize":
                phone = str(req, "phone");
                if (!phone.equals(grants.get(str(req, "session_id")))
                        || !str(req, "verify_code").equals(smsCodes.get(phone))) {
                    data.addProperty("message", "验证码错误");
                    return result("1001", "验证码错误", data);
                }
                smsCodes.remove(phone);
                String code = "c" + random.nextInt(Integer.MAX_VALUE);
                grants.put(code, phone);
                data.addProperty("code", code);
                return result("0", "success", data);
            case "oauth/token":
                phone = "password".equals(str(req, "grant_type"))
                        ? (users.containsKey(str(req, "username")) && str(req, "password")
                                .equals(str(users.get(str(req, "username")), "password")) ? str(req, "username") : null)
                        : grants.remove(str(req, "refresh_token".equals(str(req, "grant_type")) ? "refresh_token" : "code"));
                if (phone == null) {
                    return result("401", "invalid grant", JsonNull.INSTANCE);
                }
                users.computeIfAbsent(phone, this::newUser);
                String token = "t" + random.nextInt(Integer.MAX_VALUE);
                grants.put(token, phone);
                data.addProperty("access_token", token);
                String refresh = "r" + random.nextInt(Integer.MAX_VALUE);
                grants.put(refresh, phone);
                data.addProperty("refresh_token", refresh);
                data.addProperty("token_type", "Bearer");
                data.addProperty("expires_in", 7200);
                return result("0", "success", data);
            default:
                break;
        }
        String token = authorization == null ? "" : authorization.substring(authorization.indexOf(' ') + 1);
        JsonObject user = users.get(grants.get(token));
        if (user == null) {
            return result("401", "invalid token", JsonNull.INSTANCE);
        }
        if (call.equals("oauth/revoke")) {
            grants.remove(token);
            return result("0", "success", JsonNull.INSTANCE);
        } else if (call.equals("user/nickname")) {
            user.addProperty("nickname", str(req, "nickname"));
        } else if (call.equals("user/password")) {
            user.addProperty("password", str(req, "password"));
            user.addProperty("system_pwd", false);
        } else if (call.equals("user/email")) {
            user.addProperty("email", str(req, "email"));
        } else if (call.startsWith("user/third/")) { // bound accounts, kept under the stored names
            String from = "sina".equals(str(req, "account_from")) ? "sinaWeiBo" : str(req, "account_from");
            JsonArray list = user.has("third_account_list") ? user.getAsJsonArray("third_account_list") : new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) {
                if (from.equals(str(list.get(i).getAsJsonObject(), "account_from"))) {
                    list.remove(i);
                }
            }
            if (call.equals("user/third/bind")) {
                JsonObject account = new JsonObject();
                account.addProperty("account_from", from);
                account.addProperty("nickname", str(req, "nickname"));
                list.add(account);
            }
            user.add("third_account_list", list);
        } else if (call.equals("user/avatar")) { // the picture is kept in its url
            user.addProperty("avatar_url", "data:image/jpeg;base64," + str(req, "avatar"));
        } else if (call.equals("user/phone")) {
            phone = str(req, "phone");
            if (!phone.isEmpty() && (!phone.equals(grants.get(str(req, "session_id")))
                    || !str(req, "verify_code").equals(smsCodes.remove(phone)))) {
                return result("1001", "verify code error", JsonNull.INSTANCE);
            }
            user.addProperty("mobile", phone);
        } else if (!call.equals("user/info")) {
            return null;
        }
        JsonObject info = user.deepCopy();
        info.remove("password");
        return result("0", "success", info);
    }

    /** The code as seven-segment digits, black on white: a 24-bit BMP, base64. */
    private static String captchaImage(String code) {
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] segments = {{0, 0, 12, 2}, {10, 0, 2, 12}, {10, 12, 2, 12}, {0, 22, 12, 2}, {0, 12, 2, 12}, {0, 0, 2, 12}, {0, 11, 12, 2}};
        int w = 20 * code.length() + 4, h = 30, row = (w * 3 + 3) & ~3;
        byte[] bmp = new byte[54 + row * h];
        java.nio.ByteBuffer.wrap(bmp).order(java.nio.ByteOrder.LITTLE_ENDIAN).put((byte) 'B').put((byte) 'M')
                .putInt(bmp.length).putInt(0).putInt(54).putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 24);
        java.util.Arrays.fill(bmp, 54, bmp.length, (byte) 0xFF);
        for (int i = 0; i < code.length(); i++) {
            for (int s = 0; s < 7; s++) {
                if ((masks[code.charAt(i) - '0'] >> s & 1) == 0) {
                    continue;
                }
                int[] r = segments[s];
                for (int y = r[1]; y < r[1] + r[3]; y++) {
                    for (int x = r[0]; x < r[0] + r[2]; x++) {
                        int p = 54 + (h - 4 - y) * row + (4 + 20 * i + x) * 3; // rows run bottom-up
                        bmp[p] = bmp[p + 1] = bmp[p + 2] = 0;
                    }
                }
            }
        }
        return java.util.Base64.getEncoder().encodeToString(bmp);
    }

    private JsonObject newUser(String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", phone);
        user.addProperty("user_number", "u" + phone);
        user.addProperty("mobile", phone);
        user.addProperty("nickname", phone);
        user.addProperty("system_pwd", true);
        return user;
    }

    /**
     * The debit cards of the payment stand-in: a bind request is kept under a request id, and
     * confirming that id (any SMS code; no SMS is really sent) adds the card to the user's cards,
     * which the card lists and hasCard answer from; an unbind request confirmed the same way
     * removes the card, a change-phone request gives the card the new phone (both name the card by its digits).
     * Other payment calls get their request back. Null when a confirmation names no kept request, or an unbind or
     * change-phone request no bound card.
     */
    private JsonObject depositReply(String path, JsonObject req) {
        if (path.endsWith("/deposit/bindRequestV2")) {
            String requestId = "bind-" + (store("bindRequests").size() + 1);
            JsonObject kept = req.deepCopy();
            kept.addProperty("requestId", requestId);
            store("bindRequests").add(kept);
            JsonObject o = new JsonObject();
            o.addProperty("requestId", requestId);
            o.addProperty("bankNo", str(req, "bankNo"));
            o.addProperty("bankName", str(req, "bankName"));
            return o;
        }
        if (path.endsWith("/deposit/doBind")) {
            for (JsonElement e : store("bindRequests")) {
                JsonObject kept = e.getAsJsonObject();
                if (str(kept, "requestId").equals(str(req, "requestId"))) {
                    JsonObject card = new JsonObject();
                    card.addProperty("depositId", store("depositCards").size() + 1);
                    card.addProperty("ssjId", str(req, "ssjId"));
                    card.addProperty("cardNo", str(req, "cardNo"));
                    card.addProperty("bankName", str(req, "bankName"));
                    card.addProperty("bankNo", str(req, "bankNo"));
                    card.addProperty("mobile", str(req, "mobile"));
                    card.addProperty("trueName", str(kept, "trueName"));
                    store("depositCards").add(card);
                    return new JsonObject();
                }
            }
            return null;
        }
        if (path.endsWith("/deposit/changeMobileRequest")) {
            JsonObject card = boundCard(req);
            if (card == null) {
                return null;
            }
            String requestId = "mobile-" + (store("mobileRequests").size() + 1);
            JsonObject kept = req.deepCopy();
            kept.addProperty("requestId", requestId);
            kept.addProperty("cardNo", str(card, "cardNo"));
            store("mobileRequests").add(kept);
            JsonObject o = new JsonObject();
            o.addProperty("requestId", requestId);
            return o;
        }
        if (path.endsWith("/deposit/doChangeMobile")) {
            for (JsonElement e : store("mobileRequests")) {
                JsonObject kept = e.getAsJsonObject();
                if (str(kept, "requestId").equals(str(req, "requestId"))) {
                    for (JsonElement c : store("depositCards")) {
                        JsonObject card = c.getAsJsonObject();
                        if (str(card, "ssjId").equals(str(kept, "ssjId")) && str(card, "cardNo").equals(str(kept, "cardNo"))) {
                            card.addProperty("mobile", str(kept, "mobile"));
                        }
                    }
                    return new JsonObject();
                }
            }
            return null;
        }
        if (path.endsWith("/deposit/unbindRequest")) {
            JsonObject card = boundCard(req);
            if (card == null) {
                return null;
            }
            String requestId = "unbind-" + (store("unbindRequests").size() + 1);
            JsonObject kept = req.deepCopy();
            kept.addProperty("requestId", requestId);
            kept.addProperty("cardNo", str(card, "cardNo"));
            store("unbindRequests").add(kept);
            JsonObject o = new JsonObject();
            o.addProperty("requestId", requestId);
            return o;
        }
        if (path.endsWith("/deposit/unbindConfirm")) {
            for (JsonElement e : store("unbindRequests")) {
                JsonObject kept = e.getAsJsonObject();
                if (str(kept, "requestId").equals(str(req, "requestId"))) {
                    for (Iterator<JsonElement> it = store("depositCards").iterator(); it.hasNext(); ) {
                        JsonObject card = it.next().getAsJsonObject();
                        if (str(card, "ssjId").equals(str(kept, "ssjId")) && str(card, "cardNo").equals(str(kept, "cardNo"))) {
                            it.remove();
                        }
                    }
                    return new JsonObject();
                }
            }
            return null;
        }
        JsonArray cards = new JsonArray();
        for (JsonElement e : store("depositCards")) {
            if (str(e.getAsJsonObject(), "ssjId").equals(str(req, "ssjId"))) {
                cards.add(e);
            }
        }
        if (path.endsWith("/deposit/getPayCards") || path.endsWith("/deposit/getMyCards")) {
            JsonObject o = new JsonObject();
            o.add("cardList", cards);
            return o;
        }
        if (path.endsWith("/deposit/hasCard")) {
            JsonObject o = new JsonObject();
            o.addProperty("hasCard", cards.size() > 0 ? "1" : "0");
            return o;
        }
        if (path.contains("/repay/") || path.contains("/verify/doActivate") || path.contains("/creditCard/doAuth")) {
            return null; // the payment itself (repayment, card activation and authorisation) is not rebuilt: refused
        }
        return req;
    }

    /** The user's bound debit card the request names, matched by its digits ("6222 0210 ..." as shown); null when none. */
    private JsonObject boundCard(JsonObject req) {
        String digits = str(req, "cardNo").replaceAll("\\D", "");
        for (JsonElement e : store("depositCards")) {
            JsonObject card = e.getAsJsonObject();
            if (str(card, "ssjId").equals(str(req, "ssjId")) && str(card, "cardNo").replaceAll("\\D", "").equals(digits)) {
                return card;
            }
        }
        return null;
    }

    private JsonObject keep(String name, JsonElement value, String code) {
        if (value != null) {
            store(name).add(value);
        }
        return result(code, "success", JsonNull.INSTANCE);
    }

    private JsonArray store(String name) {
        return stores.computeIfAbsent(name, k -> new JsonArray());
    }

    private static void removeCategory(JsonArray store, JsonObject c) {
        for (Iterator<JsonElement> it = store.iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (str(o, "userID").equals(str(c, "userID")) && str(o, "categoryName").equals(str(c, "categoryName"))) {
                it.remove();
            }
        }
    }

    /** The asking user's kept card with that id, or null. */
    private JsonObject keptCard(String cardId) {
        for (JsonElement e : userStore("cards")) {
            if (!cardId.isEmpty() && str(e.getAsJsonObject(), "cardId").equals(cardId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int indexOf(JsonArray list, JsonElement e) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == e) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A card as the card list keeps it: its id (a new one for a new card), its type, the form it
     * was sent with, and that form's fields beside them under the list's names (LIST_NAMES).
     */
    private JsonObject listedCard(JsonObject req) {
        JsonObject card = req.deepCopy();
        if (str(card, "cardId").isEmpty()) {
            card.addProperty("cardId", String.valueOf(++lastCardId));
        }
        for (String part : CARD_FORMS) {
            JsonObject form = req.has(part) && req.get(part).isJsonObject() ? req.getAsJsonObject(part) : new JsonObject();
            for (Map.Entry<String, JsonElement> e : form.entrySet()) {
                if (!("remindType".equals(e.getKey()) && form.has("repayCycle"))) { // a loan lists its repay cycle as remindType
                    card.add(LIST_NAMES.getOrDefault(e.getKey(), e.getKey()), e.getValue());
                }
            }
        }
        return card;
    }

    /** Who asks: the user of the request's token (its common header's, else its Authorization header's); "" signed out. */
    private String owner(String body, HttpExchange ex) {
        String token = "";
        try {
            token = str(json(body).getAsJsonObject("header"), "token");
        } catch (RuntimeException e) {
            // no common header
        }
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        if (token.isEmpty() && authorization != null) {
            token = authorization.substring(authorization.indexOf(' ') + 1);
        }
        return grants.getOrDefault(token, token);
    }

    /** The store of that name kept for the asking user. */
    private JsonArray userStore(String name) {
        return store(name + "@" + user);
    }

    /** A value signed with LoginSign (AES with the sign key) or sent plain. */
    private static String signedValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return AES.decrypt(value, "SIGN_KEY_PLACEHOLDER", "SIGN_IV_PLACEHOLDER");
        } catch (RuntimeException e) {
            return value;
        }
    }

    /** The body of a common-header request ({"header":..,"body":..}) or the whole JSON. */
    private static JsonObject payload(String body) {
        JsonObject o = json(body);
        return o.has("body") && o.get("body").isJsonObject() ? o.getAsJsonObject("body") : o;
    }

    private static JsonObject wrap(String body, Map<String, String> query) {
        JsonObject o = body.trim().startsWith("{") ? json(body) : new JsonObject();
        Map<String, String> fields = new HashMap<>(query);
        if (!body.trim().startsWith("{")) {
            fields.putAll(parseQuery(body));
        }
        for (Map.Entry<String, String> e : fields.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonObject visResponse(JsonElement config) {
        JsonObject o = new JsonObject();
        o.addProperty("resCode", "0");
        o.addProperty("resMsg", "success");
        o.add("config", config);
        return o;
    }

    private static JsonObject dataResponse(JsonElement data) {
        JsonObject o = result("200", "success", data);
        o.addProperty("succeed", true);
        return o;
    }

    private static JsonObject result(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject json(String body) {
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    /**
     * The kept cards, each card with a bill day and repay day given the bills whose bill date or
     * payment due date falls between start and end (epoch millis): one bill a month on its bill
     * day, due on the repay day after it (repay day type 2: that many days after the bill day),
     * of the card's bill amount (or the amount last set for that bill through updateBill), nothing
     * repaid.
     */
    private JsonArray cardsWithBills(long start, long end) {
        JsonArray out = new JsonArray();
        for (JsonElement e : userStore("cards")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            if (!str(card, "billDay").isEmpty() && !str(card, "paymentDueDay").isEmpty()) {
                int billDay = card.get("billDay").getAsInt();
                int dueDay = card.get("paymentDueDay").getAsInt();
                boolean daysAfterBill = "2".equals(str(card, "paymentDueDayType"));
                String amount = str(card, "billAmount");
                JsonArray bills = new JsonArray();
                java.util.Calendar month = java.util.Calendar.getInstance();
                month.setTimeInMillis(start);
                month.set(java.util.Calendar.DAY_OF_MONTH, 1);
                month.add(java.util.Calendar.MONTH, -1);
                while (month.getTimeInMillis() <= end) {
                    long billDate = dayOfMonth(month, billDay);
                    long dueDate;
                    if (daysAfterBill) {
                        dueDate = billDate + dueDay * 86400000L;
                    } else {
                        java.util.Calendar due = (java.util.Calendar) month.clone();
                        if (dueDay <= billDay) {
                            due.add(java.util.Calendar.MONTH, 1);
                        }
                        dueDate = dayOfMonth(due, dueDay);
                    }
                    if ((billDate >= start && billDate <= end) || (dueDate >= start && dueDate <= end)) {
                        JsonObject bill = new JsonObject();
                        bill.addProperty("billId", billDate / 1000);
                        bill.addProperty("billDate", String.valueOf(billDate));
                        bill.addProperty("paymentDueDate", String.valueOf(dueDate));
                        String billAmount = amount;
                        for (JsonElement update : userStore("bills")) {
                            JsonObject u = update.getAsJsonObject();
                            if (str(u, "billId").equals(String.valueOf(billDate / 1000)) && !str(u, "newCharges").isEmpty()) {
                                billAmount = str(u, "newCharges");
                            }
                        }
                        if (!billAmount.isEmpty()) {
                            bill.addProperty("billMoney", new java.math.BigDecimal(billAmount));
                            bill.addProperty("leftRepayMoney", new java.math.BigDecimal(billAmount));
                        }
                        bill.addProperty("repaid", false);
                        bills.add(bill);
                    }
                    month.add(java.util.Calendar.MONTH, 1);
                }
                card.add("billList", bills);
            }
            out.add(card);
        }
        return out;
    }

    /**
     * queryBills: the bills of the kept card asked for (cardId), newest first, over the past year.
     * A credit card: its bills as the card list has them (cardsWithBills), issued by today, in the
     * credit-card bill form; the cycle ends on the bill date and starts the day after the bill date
     * a month before. A loan (loanCardReqVo: repayDay, periodRepayAmount) or life bill
     * (lifeCardReqVo: dueDate, loanAmount): one bill a month on the repay day, up to the next one,
     * paying that amount. billFlag is 1 while a bill's payment due date is today or later, else 0.
     */
    private JsonArray cardBills(JsonObject req) {
        JsonArray out = new JsonArray();
        long now = System.currentTimeMillis();
        long today = dayOfMonth(java.util.Calendar.getInstance(), java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.add(java.util.Calendar.YEAR, -1);
        for (JsonElement e : userStore("cards")) {
            JsonObject kept = e.getAsJsonObject();
            if (!str(kept, "cardId").equals(str(req, "cardId"))) {
                continue;
            }
            JsonObject form = kept.has("loanCardReqVo") && kept.get("loanCardReqVo").isJsonObject() ? kept.getAsJsonObject("loanCardReqVo")
                    : kept.has("lifeCardReqVo") && kept.get("lifeCardReqVo").isJsonObject() ? kept.getAsJsonObject("lifeCardReqVo") : null;
            if (form == null) {
                for (JsonElement c : cardsWithBills(from.getTimeInMillis(), now)) {
                    if (!str(c.getAsJsonObject(), "cardId").equals(str(kept, "cardId")) || !c.getAsJsonObject().has("billList")) {
                        continue;
                    }
                    JsonArray billList = c.getAsJsonObject().getAsJsonArray("billList");
                    for (int i = billList.size() - 1; i >= 0; i--) {
                        JsonObject bill = billList.get(i).getAsJsonObject();
                        long billDate = Long.parseLong(str(bill, "billDate"));
                        if (billDate > now) {
                            continue;
                        }
                        java.util.Calendar begin = java.util.Calendar.getInstance();
                        begin.setTimeInMillis(billDate);
                        begin.add(java.util.Calendar.MONTH, -1);
                        begin.add(java.util.Calendar.DAY_OF_MONTH, 1);
                        JsonObject o = new JsonObject();
                        o.add("id", bill.get("billId"));
                        o.add("accountId", kept.get("cardId"));
                        o.add("bankName", kept.get("name"));
                        o.add("creditLimit", kept.get("creditLimit"));
                        o.add("newCharges", bill.get("billMoney"));
                        o.add("billDate", bill.get("billDate"));
                        o.add("paymentDueDate", bill.get("paymentDueDate"));
                        o.addProperty("statementCycleBeginDate", String.valueOf(begin.getTimeInMillis()));
                        o.add("statementCycleEndDate", bill.get("billDate"));
                        o.addProperty("currency", "CNY");
                        o.addProperty("type", 1);
                        o.addProperty("isRepaid", 0);
                        o.addProperty("billFlag", Long.parseLong(str(bill, "paymentDueDate")) >= today ? 1 : 0);
                        out.add(o);
                    }
                }
            } else {
                String day = form.has("repayDay") ? str(form, "repayDay") : str(form, "dueDate");
                String amount = form.has("periodRepayAmount") ? str(form, "periodRepayAmount") : str(form, "loanAmount");
                if (day.isEmpty()) {
                    continue;
                }
                int repayDay;
                if (day.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                    repayDay = Integer.parseInt(day.split("-")[2]);
                } else if (day.length() > 2) {
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    c.setTimeInMillis(Long.parseLong(day));
                    repayDay = c.get(java.util.Calendar.DAY_OF_MONTH);
                } else {
                    repayDay = Integer.parseInt(day);
                }
                java.util.Calendar month = (java.util.Calendar) from.clone();
                long previous = dayOfMonth(month, repayDay);
                month.add(java.util.Calendar.MONTH, 1);
                JsonArray bills = new JsonArray();
                while (previous < today) {
                    long repayDate = dayOfMonth(month, repayDay);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", repayDate / 1000);
                    o.add("cardId", kept.get("cardId"));
                    o.addProperty("currency", "CNY");
                    o.addProperty("statementCycleBeginDate", String.valueOf(previous + 86400000L));
                    o.addProperty("statementCycleEndDate", String.valueOf(repayDate));
                    o.addProperty("billDate", String.valueOf(repayDate));
                    o.addProperty("repayDate", String.valueOf(repayDate));
                    o.addProperty("isRepaid", 0);
                    o.addProperty("billFlag", repayDate >= today ? 1 : 0);
                    if (!amount.isEmpty()) {
                        o.addProperty("outcome", new java.math.BigDecimal(amount));
                    }
                    o.add("type", kept.get("cardType"));
                    bills.add(o);
                    previous = repayDate;
                    month.add(java.util.Calendar.MONTH, 1);
                }
                for (int i = bills.size() - 1; i >= 0; i--) {
                    out.add(bills.get(i));
                }
            }
        }
        return out;
    }

    /**
     * The kept credit cards in the credit-card form (bank, bill day, repay day and its type), each
     * with the interest-free days of a purchase made today, by the app's rule: a period starts at
     * the end of its bill day, so the purchase goes on the first bill day on or after today, which
     * is due on that bill's repay day.
     */
    private JsonArray creditCardsWithFreePeriod() {
        JsonArray out = new JsonArray();
        long today = dayOfMonth(java.util.Calendar.getInstance(), java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        for (JsonElement e : userStore("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (!"1".equals(str(card, "cardType"))) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.add("cardId", card.get("cardId"));
            c.add("houseHolder", card.get("houseHolder"));
            c.add("cardNo", card.get("cardNo"));
            c.add("bankCode", card.get("code"));
            c.add("bankName", card.get("name"));
            c.add("billDay", card.get("billDay"));
            c.add("paymentDueDay", card.get("paymentDueDay"));
            c.add("paymentType", card.get("paymentDueDayType"));
            c.add("creditLimit", card.get("creditLimit"));
            c.add("newCharges", card.get("billAmount"));
            if (!str(card, "billDay").isEmpty() && !str(card, "paymentDueDay").isEmpty()) {
                int billDay = card.get("billDay").getAsInt();
                int dueDay = card.get("paymentDueDay").getAsInt();
                java.util.Calendar month = java.util.Calendar.getInstance();
                if (dayOfMonth(month, billDay) >= today) {
                    month.add(java.util.Calendar.MONTH, -1);
                }
                month.add(java.util.Calendar.MONTH, 1);
                long billDate = dayOfMonth(month, billDay);
                long dueDate;
                if ("2".equals(str(card, "paymentDueDayType"))) {
                    dueDate = billDate + dueDay * 86400000L;
                } else {
                    if (dayOfMonth(month, dueDay) <= billDate) {
                        month.add(java.util.Calendar.MONTH, 1);
                    }
                    dueDate = dayOfMonth(month, dueDay);
                }
                c.addProperty("interestPeriod", Math.round((dueDate - today) / 86400000.0));
            }
            out.add(c);
        }
        return out;
    }

    /** Midnight of the given day of the calendar's month (the month's last day when it is shorter). */
    private static long dayOfMonth(java.util.Calendar month, int day) {
        java.util.Calendar c = (java.util.Calendar) month.clone();
        c.set(java.util.Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)));
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * The configs the app asks the config service for: the help centre's online service
     * (HelpFragment), a link to the app's customer-service page with the contact page to show;
     * the pages' online service (the free-period page's title bar), the same page.
     */
    private JsonArray configs() {
        JsonObject help = new JsonObject();
        help.addProperty("config_code", "kaniu_helpcenter_onlineservice_new");
        help.addProperty("config_value", "https://t.app.example/app/qidianKefu?from=help&url="
                + java.net.URLEncoder.encode(selfUrl() + "kefu", StandardCharsets.UTF_8));
        JsonObject pages = new JsonObject();
        pages.addProperty("config_code", "kaniu_webview_onlineservice_new");
        pages.addProperty("config_value", "https://t.app.example/app/qidianKefu?from=webview&url="
                + java.net.URLEncoder.encode(selfUrl() + "kefu", StandardCharsets.UTF_8));
        JsonArray list = new JsonArray();
        list.add(help);
        list.add(pages);
        return list;
    }

    private String selfUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The skin the server offers (type 0: listed), with where its package is. */
    private JsonObject servedSkin() {
        JsonObject skin = new JsonObject();
        skin.addProperty("skinId", "ocean");
        skin.addProperty("title", "海蓝");
        skin.addProperty("category", "经典主题");
        skin.addProperty("type", 0);
        skin.addProperty("versionCode", 1);
        skin.addProperty("downloadUrl", selfUrl() + "app_themes/ocean.zip");
        return skin;
    }

    /** The served skin's package: its profile and its light colours, as SkinEngine unpacks a skin zip. */
    private byte[] skinPackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            JsonObject profile = new JsonObject();
            profile.add("SkinProfile", servedSkin());
            zip.putNextEntry(new java.util.zip.ZipEntry("skin_profile.json"));
            zip.write(profile.toString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("skinInfo_light.json"));
            zip.write("{\"SkinInfo\":{\"mainTextColor\":\"#1E4D78\",\"navigationBarBgColor\":\"#2F80C8\"}}".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Credit cards (sortType 1, per bank), loans (2, bankType the loan type) and life bills (3). */
    private static JsonObject defaultBillHome() {
        JsonArray tabs = new JsonArray();
        tabs.add(billHomeTab(1, "信用卡", "热门银行", new String[][]{{"CMB", "招商银行"}, {"ICBC", "工商银行"}, {"CCB", "建设银行"}, {"BOC", "中国银行"}}));
        tabs.add(billHomeTab(2, "贷款", "贷款", new String[][]{{"1", "消费信用贷"}, {"2", "房贷"}, {"3", "车贷"}}));
        tabs.add(billHomeTab(3, "生活缴费", "生活缴费", new String[][]{{"6", "自定义"}}));
        JsonObject o = new JsonObject();
        o.add("tabs", tabs);
        return o;
    }

    private static JsonObject billHomeTab(int sortType, String sortName, String title, String[][] items) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < items.length; i++) {
            JsonObject item = new JsonObject();
            if (sortType == 1) {
                item.addProperty("bankCode", items[i][0]);
            } else {
                item.addProperty("bankType", Integer.parseInt(items[i][0]));
            }
            item.addProperty("bankName", items[i][1]);
            item.addProperty("sequence", i);
            list.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", title);
        group.add("billItems", list);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject tab = new JsonObject();
        tab.addProperty("sortType", sortType);
        tab.addProperty("sortName", sortName);
        tab.addProperty("sequence", sortType);
        tab.add("billImportConfigChildRespVos", groups);
        return tab;
    }

    private static JsonObject defaultHomePage() {
        JsonObject data = new JsonObject();
        data.add("list", new JsonArray());
        JsonArray tabs = new JsonArray();
        for (String name : new String[]{"首页", "我的"}) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", name);
            tabs.add(tab);
        }
        data.add("tabList", tabs);
        return data;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
