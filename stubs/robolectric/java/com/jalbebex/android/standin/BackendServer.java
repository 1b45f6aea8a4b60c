/* Stand-in for the app's backend (not served): a small HTTP server on 127.0.0.1 that answers every endpoint of model/net/api. */
package com.jalbebex.android.standin;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jalbebex.android.util.Md5Util;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Keeps accounts, e-mail codes, tokens, profiles, uploaded health records, families, dial downloads,
 * feedback and uploaded images in memory. The catalog (device models with their dials, languages,
 * sport modes and firmware, app versions, weather places, help pages) comes from backend-data.json
 * beside this class and is filtered by each request's parameters. Replies are BaseBean JSON
 * {"code","message","data"}: 200 success, the app's error codes otherwise, 401 for a missing or
 * unknown token. Every request is handled on the server's own thread.
 */
public class BackendServer {
    private static final String[] KINDS = {"sport", "sleep", "heart", "step", "bloodoxygen", "bloodpressure", "temperature", "ecg"};
    private static final String[] POWERS = {"step", "sleep", "sport", "heartRate", "bloodPressure", "bloodOxygen", "temperature"};
    /** Family detail fields: permission, record kind, record field, detail field. */
    private static final String[][] DETAIL = {{"step", "step", "step", "steps"},
            {"heartRate", "heart", "min", "minHR"}, {"heartRate", "heart", "max", "maxHR"},
            {"bloodOxygen", "bloodoxygen", "min", "minBO"}, {"bloodOxygen", "bloodoxygen", "max", "maxBO"},
            {"temperature", "temperature", "min", "minTemp"}, {"temperature", "temperature", "max", "maxTemp"},
            {"bloodPressure", "bloodpressure", "avgSBP", "avgSBP"}, {"bloodPressure", "bloodpressure", "avgDBP", "avgDBP"}};
    private static final String[] SECRET = {"password", "wxOpenid", "facebookId", "familyId", "token"};
    private static final int FAMILY_LIMIT = 10;
    private static final long CODE_MILLIS = 10 * 60 * 1000L;
    private static final int CODES_PER_WINDOW = 5;

    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** E-mail (lower case) to "code expiryMillis". */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<Long>> codeTimes = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> records = new HashMap<>();
    /** userId to the users it shares with, each with {nickName, myHealthInfoPower} (what it lets them see). */
    private final Map<String, Map<String, JsonObject>> links = new HashMap<>();
    private final Map<String, Set<String>> followInvites = new HashMap<>();
    private final Map<String, Set<String>> guardianInvites = new HashMap<>();
    private final Map<String, Set<String>> downloads = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Supplier<byte[]>> files = new HashMap<>();
    private int nextId = 10001;
    private int nextFamily = 1;
    private int nextFile = 1;
    private long lastStamp;
    private HttpServer server;

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    public BackendServer() {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the app at this server: the flag and the address ApiManager.changeHttp() reads. */
    public void pointAppAt(Context context) {
        SharePreferenceUtils.putString(context, "testHttp", "true");
        SharePreferenceUtils.putString(context, "testHttpServer", "127.0.0.1:" + port());
    }

    /** The last verification code sent to this e-mail and not used yet, or null. */
    public synchronized String lastCode(String email) {
        String c = codes.get(email.trim().toLowerCase(Locale.ENGLISH));
        return c == null ? null : c.split(" ")[0];
    }

    /** Creates an e-mail account as registering does; returns its userId. */
    public synchronized String addAccount(String email, String password) {
        JsonObject u = newUser(email.substring(0, email.indexOf('@')), 0);
        u.addProperty("email", email);
        u.addProperty("emailVerified", true);
        u.addProperty("password", Md5Util.stringToMD5(password));
        return id(u);
    }

    /** A copy of the account with this e-mail or userId (password md5 and token included), or null. */
    public synchronized JsonObject user(String emailOrId) {
        JsonObject u = users.containsKey(emailOrId) ? users.get(emailOrId) : byEmail(emailOrId);
        return u == null ? null : u.deepCopy();
    }

    /** Copies of the records of one kind ("step", "sleep", ...) the account uploaded, by dateTime. */
    public synchronized List<JsonObject> uploaded(String emailOrId, String kind) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject u = user(emailOrId);
        if (u != null) {
            records(id(u), kind).values().forEach(r -> list.add(r.deepCopy()));
        }
        return list;
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] in = ex.getRequestBody().readAllBytes();
        byte[] out = new byte[0];
        int status = 200;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            JsonArray page = path.matches("/h5/\\w+\\.html") ? data.getAsJsonObject("pages").getAsJsonArray(path.substring(4, path.length() - 5)) : null;
            if (path.startsWith("/service/")) {
                JsonObject reply = json("code", 200, "message", "success");
                try {
                    JsonElement result = api(path.substring(9), ex, in);
                    if (result != null) {
                        reply.add("data", result);
                    }
                } catch (Fail f) {
                    reply = json("code", f.code, "message", message(f.code));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = json("code", 500, "message", message(500));
                }
                status = reply.get("code").getAsInt() == 404 ? 404 : 200;
                out = status == 404 ? out : reply.toString().getBytes(StandardCharsets.UTF_8);
            } else if (files.containsKey(path)) {
                out = files.get(path).get();
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                        : path.endsWith(".zip") ? "application/zip" : "application/octet-stream";
            } else if (page != null) {
                out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get(0).getAsString() + "</title></head><body><h1>"
                        + page.get(0).getAsString() + "</h1><p>" + page.get(1).getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                status = 404;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement api(String name, HttpExchange ex, byte[] in) {
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.contains("x-www-form-urlencoded")) {
            q.putAll(params(new String(in, StandardCharsets.UTF_8)));
        }
        String token = ex.getRequestHeaders().getFirst("token");
        JsonElement body = JsonNull.INSTANCE;
        if (in.length > 0 && contentType.contains("json")) {
            try {
                body = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new Fail(9);
            }
        }
        JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject me;
        JsonObject u;
        String email;
        switch (name) {
            case "user/loginByEmail":
                u = byEmail(email(str(b, "email")));
                check(u != null, 1);
                check(String.valueOf(str(b, "password")).equals(str(u, "password")), 3);
                return view(u, true);
            case "user/loginByWechat":
                return view(thirdParty(b, "wxOpenid", 1), true);
            case "user/loginByFacebook":
                return view(thirdParty(b, "facebookId", 2), true);
            case "user/sendCode":
                check(byEmail(email(q.get("email"))) == null, 4);
                sendCode(q.get("email").trim());
                return null;
            case "user/sendEmailVerifyCode":
                check(byEmail(email(q.get("email"))) != null, 1);
                sendCode(q.get("email").trim());
                return null;
            case "user/register":
                email = email(str(b, "email"));
                check(byEmail(email) == null, 4);
                return account(null, email, b);
            case "user/bindEmail":
                me = auth(token);
                email = email(str(b, "email"));
                check(byEmail(email) == null || byEmail(email) == me, 4);
                return account(me, email, b);
            case "user/updatePassword":
                u = byEmail(email(str(b, "email")));
                check(u != null, 1);
                String password = required(b, "password");
                useCode(str(u, "email"), b);
                u.addProperty("password", password);
                return view(u, false);
            case "user/checkEmail":
                me = auth(token);
                u = byEmail(email(str(b, "email")));
                check(u != null, 1);
                check(u == me, 10);
                useCode(str(u, "email"), b);
                me.addProperty("emailVerified", true);
                return null;
            case "user/loginOut":
                me = auth(token);
                tokens.remove(str(me, "token"));
                me.remove("token");
                return null;
            case "user/clearUserData":
                String userId = id(auth(token));
                records.keySet().removeIf(k -> k.startsWith(userId + "/"));
                users.get(userId).remove("lastUploadTime");
                return null;
            case "user/selectUser":
                return view(auth(token), true);
            case "user/editUser":
                edit(auth(token), b);
                return null;
            case "user/uploadFeedbackInfo":
                me = token == null || token.isEmpty() ? null : auth(token);
                String content = required(b, "content");
                if (str(b, "email") != null && !str(b, "email").isEmpty()) {
                    email(str(b, "email"));
                }
                feedback.add(json("userId", me == null ? null : id(me), "content", content, "email", str(b, "email"), "time", stamp()));
                return null;
            case "user/uploadImage":
                return uploadImage(auth(token), contentType, in);
            case "device/add":
                auth(token).add("device", json("name", str(b, "name"), "mac", str(b, "mac"), "model", str(b, "model"),
                        "version", str(b, "version"), "deviceType", str(b, "deviceType"), "uuid", str(b, "uuid")));
                return null;
            case "adapter/requestByModel":
                return deviceModel(model(q.get("model")));
            case "appVersion/requestLastestEntity":
                return appVersion(ex.getRequestHeaders().getFirst("appType"));
            case "clockDial/findByModel":
                return clockDial(model(q.get("model")));
            case "adapterLanguage/findByModel":
                return languages(model(q.get("model")));
            case "sportModel/findByModel":
                return sportModel(model(q.get("model")));
            case "firmware/checkUpdate":
                return firmware(model(q.get("model")), q.get("version"), q.get("languageType"));
            case "weather/requestDataByCondition":
                return weather(b, false);
            case "weather/requestExtendDataByCondition":
                return weather(b, true);
            case "clockDialA/findByModel":
                return clockDialA(model(q.get("model")));
            case "clockDialA/findByLable":
                return dials(adapter(str(b, "adapterId")), str(b, "dialALableId"), null);
            case "clockDialA/addDownloadRecord":
                me = auth(token);
                check(dials(adapter(str(b, "adapterId")), str(b, "dialALableId"), Set.of(String.valueOf(str(b, "dialAId")))).size() == 1, 10);
                downloads.computeIfAbsent(id(me), k -> new LinkedHashSet<>()).add(str(b, "dialAId"));
                return null;
            case "clockDialA/getDownloadRecord":
                return dials(adapter(str(b, "adapterId")), null, downloads.getOrDefault(id(auth(token)), Set.of()));
            case "invitation/inviteFamily":
                me = auth(token);
                u = other(me, q.get("mid"));
                check(!links(id(me)).containsKey(id(u)), 13);
                check(links(id(me)).size() < FAMILY_LIMIT, 12);
                check(links(id(u)).size() < FAMILY_LIMIT, 16);
                check(followInvites.computeIfAbsent(id(u), k -> new LinkedHashSet<>()).add(id(me)), 18);
                return null;
            case "invitation/beInvitations":
                return invited(followInvites, auth(token));
            case "invitation/replyInvitations":
                me = auth(token);
                u = reply(followInvites, me, b);
                if (u != null) {
                    check(links(id(me)).size() < FAMILY_LIMIT, 12);
                    check(links(id(u)).size() < FAMILY_LIMIT, 16);
                    link(me, u);
                    link(u, me);
                }
                return null;
            case "family/myFamilys":
                JsonArray families = new JsonArray();
                for (Map.Entry<String, JsonObject> e : links(id(auth(token))).entrySet()) {
                    families.add(json("mid", Integer.parseInt(e.getKey()), "nickName", e.getValue().get("nickName"),
                            "avatarUrl", users.get(e.getKey()).get("headerUrl"), "myHealthInfoPower", e.getValue().get("myHealthInfoPower")));
                }
                return families;
            case "family/detail":
                me = auth(token);
                JsonObject grant = links(required(b, "mid")).get(id(me));
                check(grant != null, 14);
                return detail(str(b, "mid"), required(b, "dateTime"), grant.getAsJsonObject("myHealthInfoPower"));
            case "family/update":
                me = auth(token);
                JsonObject mine = links(id(me)).get(str(b, "mid"));
                check(mine != null, 14);
                check(!b.has("myHealthInfoPower") || b.get("myHealthInfoPower").isJsonObject(), 9);
                if (str(b, "nickName") != null) {
                    mine.addProperty("nickName", str(b, "nickName"));
                }
                for (String p : POWERS) {
                    JsonElement v = b.has("myHealthInfoPower") ? b.getAsJsonObject("myHealthInfoPower").get(p) : null;
                    if (v != null && v.isJsonPrimitive()) {
                        mine.getAsJsonObject("myHealthInfoPower").addProperty(p, v.getAsBoolean());
                    }
                }
                return null;
            case "family/remove":
                me = auth(token);
                check(links(id(me)).remove(str(b, "mid")) != null, 14);
                links(str(b, "mid")).remove(id(me));
                return null;
            case "familyMember/addWard":
                me = auth(token);
                check(type(me) != 3, 10);
                required(b, "name");
                edit(new JsonObject(), b);
                check(familyOf(me).size() < FAMILY_LIMIT, 12);
                u = newUser(null, 0);
                edit(u, b);
                u.add("familyId", me.get("familyId"));
                u.addProperty("familyUserType", 3);
                return view(u, true);
            case "familyMember/list":
                me = auth(token);
                JsonArray guardians = new JsonArray();
                JsonArray wards = new JsonArray();
                for (JsonObject m : me.has("familyId") ? familyOf(me) : List.of(me)) {
                    (type(m) == 3 ? wards : guardians).add(view(m, m == me || type(m) == 3 && type(me) != 3));
                }
                return json("guardians", guardians, "wards", wards);
            case "familyMember/removeWard":
                me = auth(token);
                u = users.get(str(b, "userId"));
                check(u != null && type(u) == 3 && u.get("familyId").equals(me.get("familyId")), 20);
                check(type(me) != 3, 10);
                deleteUser(u);
                return null;
            case "familyMember/inviteGuardian":
                me = auth(token);
                u = other(me, q.get("mid"));
                check(type(me) != 3, 10);
                check(type(u) == 0, 13);
                check(familyOf(me).size() < FAMILY_LIMIT, 12);
                check(guardianInvites.computeIfAbsent(id(u), k -> new LinkedHashSet<>()).add(id(me)), 18);
                return null;
            case "familyMember/beInvitationGuardians":
                return invited(guardianInvites, auth(token));
            case "familyMember/replyInvitationGuardians":
                me = auth(token);
                u = reply(guardianInvites, me, b);
                if (u != null) {
                    check(u.has("familyId") && type(u) != 3, 18);
                    check(type(me) == 0, 13);
                    check(familyOf(u).size() < FAMILY_LIMIT, 12);
                    me.add("familyId", u.get("familyId"));
                    me.addProperty("familyUserType", 2);
                }
                return null;
            case "familyMember/removeGuardian":
                me = auth(token);
                u = users.get(str(b, "userId"));
                check(u != null && type(u) == 2 && u.get("familyId").equals(me.get("familyId")), 20);
                check(u != me, 10);
                leave(u);
                return null;
            case "familyMember/leaveFamily":
                me = auth(token);
                check(type(me) == 2, 10);
                leave(me);
                return null;
            default:
                for (String kind : KINDS) {
                    if (name.equals(kind + "/add")) {
                        return upload(auth(token), kind, body);
                    }
                    if (name.equals(kind + "/requestEntitysByUpdateTime")) {
                        String since = q.getOrDefault("updateTime", "");
                        JsonArray list = new JsonArray();
                        records(id(auth(token)), kind).values().stream()
                                .filter(r -> str(r, "updateTime").compareTo(since) > 0)
                                .sorted((x, y) -> str(x, "updateTime").compareTo(str(y, "updateTime")))
                                .forEach(list::add);
                        return list;
                    }
                }
                throw new Fail(404);
        }
    }

    private String message(int code) {
        JsonElement m = data.getAsJsonObject("messages").get(String.valueOf(code));
        return m == null ? "Server error" : m.getAsString();
    }

    private static void check(boolean ok, int code) {
        if (!ok) {
            throw new Fail(code);
        }
    }

    /** A JSON object from key/value pairs; values are JSON, strings, numbers, booleans or null. */
    private static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static String required(JsonObject o, String key) {
        String s = str(o, key);
        check(s != null && !s.isEmpty(), 9);
        return s;
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String id(JsonObject u) {
        return u.get("userId").getAsString();
    }

    private static int type(JsonObject u) {
        return u.get("familyUserType").getAsInt();
    }

    private static String email(String email) {
        check(email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), 2);
        return email.trim();
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : users.values()) {
            if (email.equalsIgnoreCase(str(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject auth(String token) {
        JsonObject u = token == null ? null : users.get(tokens.get(token));
        check(u != null, 401);
        return u;
    }

    /** Now as yyyy-MM-dd HH:mm:ss.SSS, strictly increasing, so an updateTime ordering misses nothing. */
    private String stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date(lastStamp));
    }

    private JsonObject newUser(String userName, int loginType) {
        String id = String.valueOf(nextId++);
        JsonObject u = data.getAsJsonObject("newUser").deepCopy();
        u.addProperty("userId", id);
        u.addProperty("mid", Integer.parseInt(id));
        u.addProperty("userName", userName == null ? "user" + id : userName);
        u.addProperty("emailVerified", false);
        u.addProperty("loginType", loginType);
        u.addProperty("familyUserType", 0);
        u.addProperty("registerTime", stamp().substring(0, 19));
        users.put(id, u);
        return u;
    }

    private JsonObject thirdParty(JsonObject b, String idKey, int loginType) {
        String id = required(b, idKey);
        for (JsonObject u : users.values()) {
            if (id.equals(str(u, idKey))) {
                return u;
            }
        }
        JsonObject u = newUser(null, loginType);
        u.addProperty(idKey, id);
        return u;
    }

    /** Registers (u null) or binds an e-mail account once the code is right. */
    private JsonObject account(JsonObject u, String email, JsonObject b) {
        String password = required(b, "password");
        useCode(email, b);
        u = u == null ? newUser(email.substring(0, email.indexOf('@')), 0) : u;
        u.addProperty("email", email);
        u.addProperty("emailVerified", true);
        u.addProperty("password", password);
        if (str(b, "countryCode") != null) {
            u.addProperty("countryCode", str(b, "countryCode"));
        }
        return view(u, true);
    }

    /** The user as the app's UserBean reads it, with its token (issued now if it has none) or without. */
    private JsonObject view(JsonObject u, boolean withToken) {
        while (withToken && !u.has("token")) {
            String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
            if (tokens.putIfAbsent(token, id(u)) == null) {
                u.addProperty("token", token);
            }
        }
        JsonObject v = u.deepCopy();
        for (String key : SECRET) {
            v.remove(key);
        }
        if (withToken) {
            v.add("token", u.get("token"));
        }
        return v;
    }

    private void sendCode(String email) {
        long now = System.currentTimeMillis();
        String key = email.toLowerCase(Locale.ENGLISH);
        List<Long> times = codeTimes.computeIfAbsent(key, k -> new ArrayList<>());
        times.removeIf(t -> t < now - CODE_MILLIS);
        check(times.size() < CODES_PER_WINDOW, 7);
        times.add(now);
        codes.put(key, String.format(Locale.ENGLISH, "%06d", random.nextInt(1000000)) + " " + (now + CODE_MILLIS));
    }

    private void useCode(String email, JsonObject b) {
        String c = codes.get(email.toLowerCase(Locale.ENGLISH));
        check(c != null && c.split(" ")[0].equals(str(b, "verifyCode")) && Long.parseLong(c.split(" ")[1]) >= System.currentTimeMillis(), 5);
        codes.remove(email.toLowerCase(Locale.ENGLISH));
    }

    /** Applies a profile body as the app builds it (name, sex, birthday "y-MM-dd", ...); absent or null keys stay. */
    private void edit(JsonObject u, JsonObject b) {
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            String key = e.getKey();
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                continue;
            }
            switch (key) {
                case "name":
                    u.addProperty("userName", v.getAsString());
                    break;
                case "birthday":
                    String[] ymd = v.getAsString().split("-");
                    check(ymd.length == 3, 9);
                    u.addProperty("birthday", v.getAsString());
                    u.addProperty("year", number(new JsonPrimitive(ymd[0])));
                    u.addProperty("month", number(new JsonPrimitive(ymd[1])));
                    u.addProperty("day", number(new JsonPrimitive(ymd[2])));
                    break;
                case "sex", "height", "weight", "stepSize", "unit", "temperatureUnit", "hourMode12", "language":
                    u.addProperty(key.equals("sex") ? "gender" : key, number(v));
                    break;
                case "medals", "sos":
                    check(v.isJsonArray(), 9);
                    u.add(key, v);
                    break;
                case "countryCode", "lat", "lon", "country", "city", "appleHealth":
                    u.add(key, v);
                    break;
                default:
                    break;
            }
        }
    }

    private static Number number(JsonElement v) {
        try {
            String s = v.getAsString().trim();
            return s.contains(".") ? (Number) Double.parseDouble(s) : (Number) Long.parseLong(s);
        } catch (RuntimeException e) {
            throw new Fail(9);
        }
    }

    /** Takes the image from a multipart body (the part with a file name, else the first) or the raw body; it becomes the user's header image. */
    private JsonObject uploadImage(JsonObject me, String contentType, byte[] in) {
        byte[] image = in;
        int b = contentType.indexOf("boundary=");
        if (b >= 0) {
            String s = new String(in, StandardCharsets.ISO_8859_1);
            int start = s.indexOf("\r\n\r\n", Math.max(0, s.indexOf("filename=")));
            int end = s.indexOf("\r\n--" + contentType.substring(b + 9).replace("\"", "").split(";")[0], start + 4);
            check(start >= 0 && end >= 0, 9);
            image = Arrays.copyOfRange(in, start + 4, end);
        }
        check(image.length > 0, 9);
        byte[] bytes = image;
        String url = file("/files/upload/" + nextFile++ + (bytes[0] == (byte) 0x89 ? ".png" : ".jpg"), () -> bytes);
        me.addProperty("headerUrl", url);
        return json("url", url);
    }

    /** Stores uploaded records by dateTime (a record of the same dateTime is replaced), stamped with updateTime. */
    private JsonElement upload(JsonObject me, String kind, JsonElement body) {
        check(body.isJsonArray() || body.isJsonObject(), 9);
        JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) {
            items.add(body);
        }
        for (JsonElement e : items) {
            check(e.isJsonObject() && str(e.getAsJsonObject(), "dateTime") != null, 9);
        }
        String stamp = stamp();
        for (JsonElement e : items) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("updateTime", stamp);
            records(id(me), kind).put(str(r, "dateTime"), r);
        }
        me.addProperty("lastUploadTime", stamp.substring(0, 19));
        return null;
    }

    private Map<String, JsonObject> records(String userId, String kind) {
        return records.computeIfAbsent(userId + "/" + kind, k -> new LinkedHashMap<>());
    }

    /** What a family member sees of another's day, as far as the other allows. */
    private JsonObject detail(String userId, String date, JsonObject power) {
        JsonObject d = new JsonObject();
        for (String[] f : DETAIL) {
            for (JsonObject r : records(userId, f[1]).values()) {
                if (power.get(f[0]).getAsBoolean() && str(r, "dateTime").startsWith(date)) {
                    d.addProperty(f[3], (int) num(r, f[2]));
                }
            }
        }
        for (JsonObject r : records(userId, "sleep").values()) {
            if (power.get("sleep").getAsBoolean() && str(r, "dateTime").startsWith(date)) {
                d.addProperty("sleepDuration", (int) (num(r, "beginDuration") + num(r, "lightDuration") + num(r, "deepDuration") + num(r, "remDuration")));
            }
        }
        int duration = 0;
        for (JsonObject r : records(userId, "sport").values()) {
            if (power.get("sport").getAsBoolean() && str(r, "dateTime").startsWith(date)) {
                duration += (int) num(r, "duration");
                d.addProperty("sportType", (int) num(r, "sportType"));
                d.addProperty("sportDuration", duration);
            }
        }
        return d;
    }

    private Map<String, JsonObject> links(String userId) {
        return links.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private void link(JsonObject a, JsonObject b) {
        JsonObject power = new JsonObject();
        for (String p : POWERS) {
            power.addProperty(p, true);
        }
        links(id(a)).put(id(b), json("nickName", b.get("userName"), "myHealthInfoPower", power));
    }

    /** The user an invitation names: 14 when unknown, 17 for oneself. */
    private JsonObject other(JsonObject me, String mid) {
        JsonObject u = mid == null ? null : users.get(mid);
        check(u != null, 14);
        check(u != me, 17);
        return u;
    }

    private JsonArray invited(Map<String, Set<String>> invites, JsonObject me) {
        JsonArray list = new JsonArray();
        for (String from : invites.getOrDefault(id(me), Set.of())) {
            list.add(json("mid", Integer.parseInt(from), "nickName", users.get(from).get("userName"), "avatarUrl", users.get(from).get("headerUrl")));
        }
        return list;
    }

    /** Takes the invitation from body.mid away (17 when there is none); returns the inviter when status is 1 (accepted). */
    private JsonObject reply(Map<String, Set<String>> invites, JsonObject me, JsonObject b) {
        String from = str(b, "mid");
        check(invites.getOrDefault(id(me), new LinkedHashSet<>()).remove(from) && users.containsKey(from), 17);
        return "1".equals(str(b, "status")) ? users.get(from) : null;
    }

    /** Everyone in the user's family (creator 1, guardians 2, wards 3), creating it (the user its creator) when it has none. */
    private List<JsonObject> familyOf(JsonObject u) {
        if (!u.has("familyId")) {
            u.addProperty("familyId", nextFamily++);
            u.addProperty("familyUserType", 1);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : users.values()) {
            if (u.get("familyId").equals(m.get("familyId"))) {
                list.add(m);
            }
        }
        return list;
    }

    private void leave(JsonObject u) {
        u.remove("familyId");
        u.addProperty("familyUserType", 0);
    }

    private void deleteUser(JsonObject u) {
        String id = id(u);
        users.remove(id);
        tokens.values().remove(id);
        records.keySet().removeIf(k -> k.startsWith(id + "/"));
        links.remove(id);
        links.values().forEach(l -> l.remove(id));
        followInvites.remove(id);
        guardianInvites.remove(id);
        followInvites.values().forEach(s -> s.remove(id));
        guardianInvites.values().forEach(s -> s.remove(id));
        downloads.remove(id);
    }

    /** By name; a shorter product code arrives from the watch's 8-byte field padded with zero bytes. */
    private JsonObject model(String name) {
        for (JsonElement m : data.getAsJsonArray("models")) {
            if (name != null && m.getAsJsonObject().get("model").getAsString().equals(name.replace("\0", ""))) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject deviceModel(JsonObject m) {
        if (m == null) {
            return null;
        }
        String name = m.get("model").getAsString();
        JsonObject d = json("model", name, "bluetoothName", m.get("bluetoothName"), "chipSolution", m.get("chipSolution"),
                "fwVersion", m.get("fwVersion"), "imageSrc", file("/files/model/" + name + ".png", () -> png(200, 200, name.hashCode())));
        m.getAsJsonArray("features").forEach(f -> d.addProperty(f.getAsString(), true));
        return d;
    }

    private JsonObject appVersion(String appType) {
        JsonObject latest = null;
        for (JsonElement e : data.getAsJsonArray("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "appType").equals(appType == null ? "1" : appType) && (latest == null || v.get("version").getAsInt() > latest.get("version").getAsInt())) {
                latest = v;
            }
        }
        return latest == null ? null : json("version", latest.get("version"), "upgradeType", latest.get("upgradeType"));
    }

    private JsonArray languages(JsonObject m) {
        JsonArray list = new JsonArray();
        for (JsonElement t : m == null ? new JsonArray() : m.getAsJsonArray("languages")) {
            list.add(json("type", t, "language", data.getAsJsonObject("languages").get(t.getAsString())));
        }
        return list;
    }

    private JsonObject sportModel(JsonObject m) {
        if (m == null || !m.has("sportModes")) {
            return null;
        }
        JsonObject modes = m.getAsJsonObject("sportModes");
        JsonArray sports = new JsonArray();
        for (JsonElement n : modes.getAsJsonArray("sports")) {
            sports.add(json("sportNo", n, "sportType", n, "sportName", data.getAsJsonObject("sportNames").get(n.getAsString())));
        }
        return json("min", modes.get("min"), "max", modes.get("max"), "sportmodels", sports);
    }

    private JsonObject clockDial(JsonObject m) {
        if (m == null || !m.has("clockDial")) {
            return null;
        }
        JsonObject c = m.getAsJsonObject("clockDial");
        int[] size = size(c);
        JsonObject d = json("adapterId", c.get("adapterId"), "shape", c.get("shape"), "dialSizeString", c.get("dialSize"));
        for (String part : new String[]{"details", "templates"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : c.getAsJsonArray(part)) {
                int code = e.getAsJsonArray().get(0).getAsInt();
                String base = "/files/dial/" + c.get("adapterId").getAsString() + "-" + code;
                JsonObject detail = json("code", code, "type", e.getAsJsonArray().get(1), "imageUrl", file(base + ".png", () -> png(size[0], size[1], code)));
                if (part.equals("templates")) {
                    detail.addProperty("templateUrl", file(base + "-template.png", () -> png(size[0], size[1], code + 6)));
                }
                list.add(detail);
            }
            d.add(part, list);
        }
        return d;
    }

    private JsonObject clockDialA(JsonObject m) {
        if (m == null || !m.has("clockDialA")) {
            return null;
        }
        JsonObject a = m.getAsJsonObject("clockDialA");
        JsonArray labels = new JsonArray();
        for (JsonElement l : a.getAsJsonArray("labels")) {
            labels.add(json("id", l.getAsJsonObject().get("id"), "dialAs", dials(a, l.getAsJsonObject().get("id").getAsString(), null)));
        }
        return json("id", a.get("adapterId"), "adapterId", a.get("adapterId"), "shape", a.get("shape"),
                "dialSizeString", a.get("dialSize"), "dialALables", labels);
    }

    private JsonObject adapter(String adapterId) {
        for (JsonElement m : data.getAsJsonArray("models")) {
            JsonObject a = m.getAsJsonObject().getAsJsonObject("clockDialA");
            if (a != null && a.get("adapterId").getAsString().equals(adapterId)) {
                return a;
            }
        }
        throw new Fail(10);
    }

    /** The adapter's dials in one label (any label when null), only those ids when ids is not null. */
    private JsonArray dials(JsonObject adapter, String labelId, Set<String> ids) {
        int[] size = size(adapter);
        JsonArray list = new JsonArray();
        for (JsonElement l : adapter.getAsJsonArray("labels")) {
            for (JsonElement e : l.getAsJsonObject().getAsJsonArray("dials")) {
                JsonObject d = e.getAsJsonObject();
                int id = d.get("id").getAsInt();
                int type = d.has("type") ? d.get("type").getAsInt() : 0;
                if ((labelId == null || l.getAsJsonObject().get("id").getAsString().equals(labelId)) && (ids == null || ids.contains(String.valueOf(id)))) {
                    JsonObject dial = json("id", id, "customId", d.get("customId"), "type", type,
                            "picUrl", file("/files/dialA/" + id + ".png", () -> png(size[0], size[1], id)),
                            "fileUrl", file("/files/dialA/" + id + ".bin", () -> bytes(id, 4096)));
                    if (type == 1) {
                        dial.addProperty("bgUrl", file("/files/dialA/" + id + "-bg.png", () -> png(size[0], size[1], id + 6)));
                    }
                    list.add(dial);
                }
            }
        }
        return list;
    }

    private static int[] size(JsonObject dials) {
        String[] s = dials.get("dialSize").getAsString().split("\\*");
        return new int[]{Integer.parseInt(s[0]), Integer.parseInt(s[1])};
    }

    /** The newest firmware of the model for this language, as an update when it is newer than the watch's version. */
    private JsonObject firmware(JsonObject m, String version, String languageType) {
        JsonObject latest = null;
        for (JsonElement e : m == null ? new JsonArray() : m.getAsJsonArray("firmware")) {
            JsonObject f = e.getAsJsonObject();
            boolean forLanguage = !f.has("languageTypes");
            for (JsonElement t : forLanguage ? new JsonArray() : f.getAsJsonArray("languageTypes")) {
                forLanguage |= t.getAsString().equals(languageType);
            }
            if (forLanguage && (latest == null || compareVersions(str(f, "version"), str(latest, "version")) > 0)) {
                latest = f;
            }
        }
        boolean update = latest != null && compareVersions(str(latest, "version"), version) > 0;
        JsonObject d = json("update", update, "forceUpdate", update && latest.has("forceUpdate") && latest.get("forceUpdate").getAsBoolean());
        if (update) {
            String name = m.get("model").getAsString() + "-" + str(latest, "version");
            d.addProperty("fileUrl", file("/files/firmware/" + name + ".zip", () -> firmwareZip(name)));
        }
        return d;
    }

    private static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).replaceAll("[^0-9.]", "").split("\\.");
        String[] y = String.valueOf(b).replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
                    i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** Today's weather (and the next three days) of the place nearest to the request's lon/lat. */
    private JsonObject weather(JsonObject b, boolean threeDays) {
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(required(b, "lon"));
            lat = Double.parseDouble(required(b, "lat"));
        } catch (NumberFormatException e) {
            throw new Fail(9);
        }
        JsonObject place = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("weather")) {
            JsonObject p = e.getAsJsonObject();
            double dLon = Math.abs(p.get("lon").getAsDouble() - lon);
            double distance = Math.pow(p.get("lat").getAsDouble() - lat, 2) + Math.pow(Math.min(dLon, 360 - dLon) * Math.cos(Math.toRadians(lat)), 2);
            if (distance < best) {
                best = distance;
                place = p;
            }
        }
        JsonObject now = json("temp", place.getAsJsonArray("now").get(0), "weatherConditionCode", place.getAsJsonArray("now").get(1));
        if (!threeDays) {
            return now;
        }
        JsonArray daily = new JsonArray();
        for (JsonElement e : place.getAsJsonArray("daily")) {
            daily.add(json("iconDay", e.getAsJsonArray().get(0), "temp_min", e.getAsJsonArray().get(1), "temp_max", e.getAsJsonArray().get(2)));
        }
        return json("now", now, "daily", daily);
    }

    private String file(String path, Supplier<byte[]> content) {
        files.putIfAbsent(path, content);
        return "http://127.0.0.1:" + port() + path;
    }

    private static byte[] png(int width, int height, int seed) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int fill = Color.HSBtoRGB(Math.floorMod(seed, 12) / 12f, 0.45f, 0.9f);
        int frame = Color.HSBtoRGB(Math.floorMod(seed, 12) / 12f, 0.8f, 0.5f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, x < 6 || y < 6 || x >= width - 6 || y >= height - 6 ? frame : fill);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] bytes(int seed, int length) {
        byte[] b = new byte[length];
        new Random(seed).nextBytes(b);
        return b;
    }

    /** A DFU-style package: manifest.json naming application.bin and application.dat. */
    private static byte[] firmwareZip(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(("{\"manifest\":{\"application\":{\"bin_file\":\"application.bin\",\"dat_file\":\"application.dat\"}},\"name\":\""
                    + name + "\"}").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("application.bin"));
            zip.write(bytes(name.hashCode(), 8192));
            zip.putNextEntry(new ZipEntry("application.dat"));
            zip.write(bytes(name.hashCode() + 1, 32));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
