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
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<Long>> codeTimes = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> records = new HashMap<>();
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

    /**
     * Points the app at this server: the flag and the address the app reads in ApiManager.changeHttp().
     */
    public void pointAppAt(Context context) {
        SharePreferenceUtils.putString(context, "testHttp", "true");
        SharePreferenceUtils.putString(context, "testHttpServer", "127.0.0.1:" + port());
    }

    /** The last verification code sent to this e-mail and not used yet, or null. */
    public synchronized String lastCode(String email) {
        String c = codes.get(email.toLowerCase(Locale.ENGLISH));
        return c == null ? null : c.split(" ")[0];
    }

    /** Creates an e-mail account as registering does; returns its userId. */
    public synchronized String addAccount(String email, String password) {
        JsonObject u = newUser(email.substring(0, email.indexOf('@')), 0);
        u.addProperty("email", email);
        u.addProperty("emailVerified", true);
        u.addProperty("password", Md5Util.stringToMD5(password));
        return u.get("userId").getAsString();
    }

    /** A copy of the account with this e-mail or userId (the password md5 and token included), or null. */
    public synchronized JsonObject user(String emailOrId) {
        JsonObject u = users.containsKey(emailOrId) ? users.get(emailOrId) : byEmail(emailOrId);
        return u == null ? null : u.deepCopy();
    }

    /** Copies of the records of one kind (e.g. "step") the account uploaded, by dateTime. */
    public synchronized List<JsonObject> uploaded(String emailOrId, String kind) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject u = user(emailOrId);
        if (u != null) {
            records(u.get("userId").getAsString(), kind).values().forEach(r -> list.add(r.deepCopy()));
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
            if (path.startsWith("/service/")) {
                JsonObject reply = new JsonObject();
                try {
                    JsonElement result = api(path.substring(9), ex, in);
                    reply.addProperty("code", 200);
                    reply.addProperty("message", "success");
                    if (result != null) {
                        reply.add("data", result);
                    }
                } catch (Fail f) {
                    reply.addProperty("code", f.code);
                    reply.addProperty("message", message(f.code));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply.addProperty("code", 500);
                    reply.addProperty("message", message(500));
                }
                if (reply.get("code").getAsInt() == 404) {
                    status = 404;
                } else {
                    out = reply.toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (files.containsKey(path)) {
                out = files.get(path).get();
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                        : path.endsWith(".zip") ? "application/zip" : "application/octet-stream";
            } else if (path.startsWith("/h5/") && path.endsWith(".html") && data.getAsJsonObject("pages").has(path.substring(4, path.length() - 5))) {
                JsonArray page = data.getAsJsonObject("pages").getAsJsonArray(path.substring(4, path.length() - 5));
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

    private static String message(int code) {
        return switch (code) {
            case 1 -> "The account does not exist";
            case 2 -> "The e-mail is not valid";
            case 3 -> "Wrong password";
            case 4 -> "The e-mail is already registered";
            case 5 -> "Wrong or expired verification code";
            case 7 -> "Too many requests";
            case 9 -> "The data is not valid";
            case 10 -> "The request is not valid";
            case 12 -> "The family is full";
            case 13 -> "Already in the family";
            case 14 -> "The family or member does not exist";
            case 16 -> "The other family is full";
            case 17, 18 -> "The invitation failed or expired";
            case 20 -> "The member was removed";
            case 401 -> "Missing or unknown token";
            case 404 -> "Not found";
            default -> "Server error";
        };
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
                if (u == null) {
                    throw new Fail(1);
                }
                if (!String.valueOf(str(b, "password")).equals(str(u, "password"))) {
                    throw new Fail(3);
                }
                return view(u, true);
            case "user/loginByWechat":
                return view(thirdParty(b, "wxOpenid", 1), true);
            case "user/loginByFacebook":
                return view(thirdParty(b, "facebookId", 2), true);
            case "user/sendCode":
                email = email(q.get("email"));
                if (byEmail(email) != null) {
                    throw new Fail(4);
                }
                sendCode(email);
                return null;
            case "user/sendEmailVerifyCode":
                email = email(q.get("email"));
                if (byEmail(email) == null) {
                    throw new Fail(1);
                }
                sendCode(email);
                return null;
            case "user/register":
                email = email(str(b, "email"));
                if (byEmail(email) != null) {
                    throw new Fail(4);
                }
                String password = required(b, "password");
                useCode(email, b);
                u = newUser(email.substring(0, email.indexOf('@')), 0);
                u.addProperty("email", email);
                u.addProperty("emailVerified", true);
                u.addProperty("password", password);
                u.addProperty("countryCode", str(b, "countryCode"));
                return view(u, true);
            case "user/bindEmail":
                me = auth(token);
                email = email(str(b, "email"));
                if (byEmail(email) != null && byEmail(email) != me) {
                    throw new Fail(4);
                }
                password = required(b, "password");
                useCode(email, b);
                me.addProperty("email", email);
                me.addProperty("emailVerified", true);
                me.addProperty("password", password);
                if (str(b, "countryCode") != null && !str(b, "countryCode").isEmpty()) {
                    me.addProperty("countryCode", str(b, "countryCode"));
                }
                return view(me, true);
            case "user/updatePassword":
                u = byEmail(email(str(b, "email")));
                if (u == null) {
                    throw new Fail(1);
                }
                password = required(b, "password");
                useCode(str(u, "email"), b);
                u.addProperty("password", password);
                return view(u, false);
            case "user/checkEmail":
                me = auth(token);
                u = byEmail(email(str(b, "email")));
                if (u == null) {
                    throw new Fail(1);
                }
                if (u != me) {
                    throw new Fail(10);
                }
                useCode(str(u, "email"), b);
                me.addProperty("emailVerified", true);
                return null;
            case "user/loginOut":
                me = auth(token);
                tokens.remove(str(me, "token"));
                me.remove("token");
                return null;
            case "user/clearUserData":
                String userId = str(auth(token), "userId");
                records.keySet().removeIf(k -> k.startsWith(userId + "/"));
                me = users.get(userId);
                me.remove("lastUploadTime");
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
                JsonObject item = b.deepCopy();
                item.addProperty("userId", me == null ? null : str(me, "userId"));
                item.addProperty("content", content);
                item.addProperty("time", stamp());
                feedback.add(item);
                return null;
            case "user/uploadImage":
                return uploadImage(auth(token), contentType, in);
            case "device/add":
                me = auth(token);
                JsonObject device = new JsonObject();
                for (String key : new String[]{"name", "mac", "model", "version", "deviceType", "uuid"}) {
                    device.addProperty(key, str(b, key));
                }
                me.add("device", device);
                return null;
            case "adapter/requestByModel":
                return deviceModel(model(q.get("model")));
            case "appVersion/requestLastestEntity":
                String appType = ex.getRequestHeaders().getFirst("appType");
                JsonObject latest = null;
                for (JsonElement e : data.getAsJsonArray("appVersions")) {
                    JsonObject v = e.getAsJsonObject();
                    if (v.get("appType").getAsString().equals(appType == null ? "1" : appType)
                            && (latest == null || v.get("version").getAsInt() > latest.get("version").getAsInt())) {
                        latest = v;
                    }
                }
                if (latest == null) {
                    return null;
                }
                JsonObject version = new JsonObject();
                version.add("version", latest.get("version"));
                version.add("upgradeType", latest.get("upgradeType"));
                return version;
            case "clockDial/findByModel":
                return clockDial(model(q.get("model")));
            case "adapterLanguage/findByModel":
                JsonArray languages = new JsonArray();
                JsonObject model = model(q.get("model"));
                if (model != null && model.has("languages")) {
                    for (JsonElement t : model.getAsJsonArray("languages")) {
                        JsonObject l = new JsonObject();
                        l.add("type", t);
                        l.add("language", data.getAsJsonObject("languages").get(t.getAsString()));
                        languages.add(l);
                    }
                }
                return languages;
            case "sportModel/findByModel":
                model = model(q.get("model"));
                if (model == null || !model.has("sportModes")) {
                    return null;
                }
                JsonObject modes = model.getAsJsonObject("sportModes");
                JsonObject sportModel = new JsonObject();
                sportModel.add("min", modes.get("min"));
                sportModel.add("max", modes.get("max"));
                JsonArray sports = new JsonArray();
                for (JsonElement n : modes.getAsJsonArray("sports")) {
                    JsonObject s = new JsonObject();
                    s.add("sportNo", n);
                    s.add("sportType", n);
                    s.add("sportName", data.getAsJsonObject("sportNames").get(n.getAsString()));
                    sports.add(s);
                }
                sportModel.add("sportmodels", sports);
                return sportModel;
            case "firmware/checkUpdate":
                return firmware(model(q.get("model")), q.get("version"), q.get("languageType"));
            case "weather/requestDataByCondition":
                return weatherNow(place(b));
            case "weather/requestExtendDataByCondition":
                JsonObject spot = place(b);
                JsonObject three = new JsonObject();
                three.add("now", weatherNow(spot));
                JsonArray daily = new JsonArray();
                for (JsonElement e : spot.getAsJsonArray("daily")) {
                    JsonObject d = new JsonObject();
                    d.add("iconDay", e.getAsJsonArray().get(0));
                    d.add("temp_min", e.getAsJsonArray().get(1));
                    d.add("temp_max", e.getAsJsonArray().get(2));
                    daily.add(d);
                }
                three.add("daily", daily);
                return three;
            case "clockDialA/findByModel":
                return clockDialA(model(q.get("model")));
            case "clockDialA/findByLable":
                JsonObject adapter = adapter(str(b, "adapterId"));
                JsonArray list = new JsonArray();
                for (JsonElement l : adapter.getAsJsonArray("labels")) {
                    if (l.getAsJsonObject().get("id").getAsString().equals(str(b, "dialALableId"))) {
                        for (JsonElement d : l.getAsJsonObject().getAsJsonArray("dials")) {
                            list.add(dial(adapter, d.getAsJsonObject()));
                        }
                    }
                }
                return list;
            case "clockDialA/addDownloadRecord":
                me = auth(token);
                adapter = adapter(str(b, "adapterId"));
                for (JsonElement l : adapter.getAsJsonArray("labels")) {
                    for (JsonElement d : l.getAsJsonObject().getAsJsonArray("dials")) {
                        if (l.getAsJsonObject().get("id").getAsString().equals(str(b, "dialALableId"))
                                && d.getAsJsonObject().get("id").getAsString().equals(str(b, "dialAId"))) {
                            downloads.computeIfAbsent(str(me, "userId"), k -> new LinkedHashSet<>()).add(str(b, "adapterId") + "/" + str(b, "dialAId"));
                            return null;
                        }
                    }
                }
                throw new Fail(10);
            case "clockDialA/getDownloadRecord":
                me = auth(token);
                adapter = adapter(str(b, "adapterId"));
                list = new JsonArray();
                for (String record : downloads.getOrDefault(str(me, "userId"), Set.of())) {
                    for (JsonElement l : adapter.getAsJsonArray("labels")) {
                        for (JsonElement d : l.getAsJsonObject().getAsJsonArray("dials")) {
                            if (record.equals(str(b, "adapterId") + "/" + d.getAsJsonObject().get("id").getAsString())) {
                                list.add(dial(adapter, d.getAsJsonObject()));
                            }
                        }
                    }
                }
                return list;
            case "invitation/inviteFamily":
                me = auth(token);
                u = other(me, q.get("mid"));
                if (links(str(me, "userId")).containsKey(str(u, "userId"))) {
                    throw new Fail(13);
                }
                if (links(str(me, "userId")).size() >= FAMILY_LIMIT) {
                    throw new Fail(12);
                }
                if (links(str(u, "userId")).size() >= FAMILY_LIMIT) {
                    throw new Fail(16);
                }
                if (!followInvites.computeIfAbsent(str(u, "userId"), k -> new LinkedHashSet<>()).add(str(me, "userId"))) {
                    throw new Fail(18);
                }
                return null;
            case "invitation/beInvitations":
                return invited(followInvites, auth(token));
            case "invitation/replyInvitations":
                me = auth(token);
                u = reply(followInvites, me, b);
                if (u != null) {
                    if (links(str(me, "userId")).size() >= FAMILY_LIMIT) {
                        throw new Fail(12);
                    }
                    if (links(str(u, "userId")).size() >= FAMILY_LIMIT) {
                        throw new Fail(16);
                    }
                    link(me, u);
                    link(u, me);
                }
                return null;
            case "family/myFamilys":
                me = auth(token);
                list = new JsonArray();
                for (Map.Entry<String, JsonObject> e : links(str(me, "userId")).entrySet()) {
                    JsonObject f = new JsonObject();
                    f.addProperty("mid", Integer.parseInt(e.getKey()));
                    f.add("nickName", e.getValue().get("nickName"));
                    f.add("avatarUrl", users.get(e.getKey()).get("headerUrl"));
                    f.add("myHealthInfoPower", e.getValue().get("myHealthInfoPower"));
                    list.add(f);
                }
                return list;
            case "family/detail":
                me = auth(token);
                JsonObject grant = links(required(b, "mid")).get(str(me, "userId"));
                if (grant == null) {
                    throw new Fail(14);
                }
                return detail(required(b, "mid"), required(b, "dateTime"), grant.getAsJsonObject("myHealthInfoPower"));
            case "family/update":
                me = auth(token);
                JsonObject mine = links(str(me, "userId")).get(str(b, "mid"));
                if (mine == null) {
                    throw new Fail(14);
                }
                if (b.has("myHealthInfoPower") && !b.get("myHealthInfoPower").isJsonObject()) {
                    throw new Fail(9);
                }
                if (str(b, "nickName") != null) {
                    mine.addProperty("nickName", str(b, "nickName"));
                }
                if (b.has("myHealthInfoPower")) {
                    for (String p : POWERS) {
                        JsonElement v = b.getAsJsonObject("myHealthInfoPower").get(p);
                        if (v != null && v.isJsonPrimitive()) {
                            mine.getAsJsonObject("myHealthInfoPower").addProperty(p, v.getAsBoolean());
                        }
                    }
                }
                return null;
            case "family/remove":
                me = auth(token);
                if (links(str(me, "userId")).remove(str(b, "mid")) == null) {
                    throw new Fail(14);
                }
                links(str(b, "mid")).remove(str(me, "userId"));
                return null;
            case "familyMember/addWard":
                me = auth(token);
                if (me.get("familyUserType").getAsInt() == 3) {
                    throw new Fail(10);
                }
                required(b, "name");
                if (familyOf(me).size() >= FAMILY_LIMIT) {
                    throw new Fail(12);
                }
                u = newUser(null, 0);
                edit(u, b);
                u.add("familyId", me.get("familyId"));
                u.addProperty("familyUserType", 3);
                return view(u, true);
            case "familyMember/list":
                me = auth(token);
                JsonObject members = new JsonObject();
                JsonArray guardians = new JsonArray();
                JsonArray wards = new JsonArray();
                List<JsonObject> family = me.has("familyId") ? familyOf(me) : List.of(me);
                for (JsonObject m : family) {
                    boolean ward = m.get("familyUserType").getAsInt() == 3;
                    JsonObject v = view(m, m == me || ward && me.get("familyUserType").getAsInt() != 3);
                    (ward ? wards : guardians).add(v);
                }
                members.add("guardians", guardians);
                members.add("wards", wards);
                return members;
            case "familyMember/removeWard":
                me = auth(token);
                u = users.get(str(b, "userId"));
                if (u == null || u.get("familyUserType").getAsInt() != 3 || !u.get("familyId").equals(me.get("familyId"))) {
                    throw new Fail(20);
                }
                if (me.get("familyUserType").getAsInt() == 3) {
                    throw new Fail(10);
                }
                deleteUser(u);
                return null;
            case "familyMember/inviteGuardian":
                me = auth(token);
                u = other(me, q.get("mid"));
                if (me.get("familyUserType").getAsInt() == 3) {
                    throw new Fail(10);
                }
                if (u.get("familyUserType").getAsInt() != 0) {
                    throw new Fail(13);
                }
                if (familyOf(me).size() >= FAMILY_LIMIT) {
                    throw new Fail(12);
                }
                if (!guardianInvites.computeIfAbsent(str(u, "userId"), k -> new LinkedHashSet<>()).add(str(me, "userId"))) {
                    throw new Fail(18);
                }
                return null;
            case "familyMember/beInvitationGuardians":
                return invited(guardianInvites, auth(token));
            case "familyMember/replyInvitationGuardians":
                me = auth(token);
                u = reply(guardianInvites, me, b);
                if (u != null) {
                    if (!u.has("familyId") || u.get("familyUserType").getAsInt() == 3) {
                        throw new Fail(18);
                    }
                    if (me.get("familyUserType").getAsInt() != 0) {
                        throw new Fail(13);
                    }
                    if (familyOf(u).size() >= FAMILY_LIMIT) {
                        throw new Fail(12);
                    }
                    me.add("familyId", u.get("familyId"));
                    me.addProperty("familyUserType", 2);
                }
                return null;
            case "familyMember/removeGuardian":
                me = auth(token);
                u = users.get(str(b, "userId"));
                if (u == null || u.get("familyUserType").getAsInt() != 2 || !u.get("familyId").equals(me.get("familyId"))) {
                    throw new Fail(20);
                }
                if (u == me) {
                    throw new Fail(10);
                }
                leave(u);
                return null;
            case "familyMember/leaveFamily":
                me = auth(token);
                if (me.get("familyUserType").getAsInt() != 2) {
                    throw new Fail(10);
                }
                leave(me);
                return null;
            default:
                for (String kind : KINDS) {
                    if (name.equals(kind + "/add")) {
                        return upload(auth(token), kind, body);
                    }
                    if (name.equals(kind + "/requestEntitysByUpdateTime")) {
                        String since = q.getOrDefault("updateTime", "");
                        list = new JsonArray();
                        records(str(auth(token), "userId"), kind).values().stream()
                                .filter(r -> str(r, "updateTime").compareTo(since) > 0)
                                .sorted((x, y) -> str(x, "updateTime").compareTo(str(y, "updateTime")))
                                .forEach(list::add);
                        return list;
                    }
                }
                throw new Fail(404);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (!pair.isEmpty()) {
                    int i = pair.indexOf('=');
                    map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                            i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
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
        if (s == null || s.isEmpty()) {
            throw new Fail(9);
        }
        return s;
    }

    private static double num(JsonObject o, String key) {
        try {
            return str(o, key) == null || str(o, key).isEmpty() ? 0 : Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String email(String email) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(2);
        }
        return email.trim();
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : users.values()) {
            if (email.equalsIgnoreCase(String.valueOf(str(u, "email")))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject auth(String token) {
        JsonObject u = token == null ? null : users.get(tokens.get(token));
        if (u == null) {
            throw new Fail(401);
        }
        return u;
    }

    private synchronized String stamp() {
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

    /** The user as the app's UserBean reads it, with its token (issued now if it has none) or without. */
    private JsonObject view(JsonObject u, boolean withToken) {
        if (withToken && !u.has("token")) {
            String token;
            do {
                token = String.format("%016x%016x", random.nextLong(), random.nextLong());
            } while (tokens.containsKey(token));
            tokens.put(token, str(u, "userId"));
            u.addProperty("token", token);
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
        List<Long> times = codeTimes.computeIfAbsent(email.toLowerCase(Locale.ENGLISH), k -> new ArrayList<>());
        times.removeIf(t -> t < now - CODE_MILLIS);
        if (times.size() >= CODES_PER_WINDOW) {
            throw new Fail(7);
        }
        times.add(now);
        codes.put(email.toLowerCase(Locale.ENGLISH), String.format(Locale.ENGLISH, "%06d", random.nextInt(1000000)) + " " + (now + CODE_MILLIS));
    }

    private void useCode(String email, JsonObject b) {
        String c = codes.get(email.toLowerCase(Locale.ENGLISH));
        if (c == null || !c.split(" ")[0].equals(str(b, "verifyCode")) || Long.parseLong(c.split(" ")[1]) < System.currentTimeMillis()) {
            throw new Fail(5);
        }
        codes.remove(email.toLowerCase(Locale.ENGLISH));
    }

    /** Applies a profile body as the app builds it (name/sex/stepSize for userName/gender/...); absent or null keys stay. */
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
                    if (ymd.length != 3) {
                        throw new Fail(9);
                    }
                    u.addProperty("birthday", v.getAsString());
                    u.addProperty("year", number(new JsonPrimitive(ymd[0])));
                    u.addProperty("month", number(new JsonPrimitive(ymd[1])));
                    u.addProperty("day", number(new JsonPrimitive(ymd[2])));
                    break;
                case "sex", "height", "weight", "stepSize", "unit", "temperatureUnit", "hourMode12", "language":
                    u.addProperty(key.equals("sex") ? "gender" : key, number(v));
                    break;
                case "medals", "sos":
                    if (!v.isJsonArray()) {
                        throw new Fail(9);
                    }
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

    private JsonObject uploadImage(JsonObject me, String contentType, byte[] in) {
        byte[] image = in;
        int b = contentType.indexOf("boundary=");
        if (b >= 0) {
            String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0];
            String s = new String(in, StandardCharsets.ISO_8859_1);
            int start = s.indexOf("\r\n\r\n");
            int end = s.indexOf("\r\n--" + boundary, start + 4);
            if (start < 0 || end < 0) {
                throw new Fail(9);
            }
            image = Arrays.copyOfRange(in, start + 4, end);
        }
        if (image.length == 0) {
            throw new Fail(9);
        }
        byte[] bytes = image;
        String url = file("/files/upload/" + nextFile++ + (bytes[0] == (byte) 0x89 ? ".png" : ".jpg"), () -> bytes);
        me.addProperty("headerUrl", url);
        JsonObject result = new JsonObject();
        result.addProperty("url", url);
        return result;
    }

    private JsonElement upload(JsonObject me, String kind, JsonElement body) {
        JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (!body.isJsonArray() && !body.isJsonObject()) {
            throw new Fail(9);
        }
        if (body.isJsonObject()) {
            items.add(body);
        }
        for (JsonElement e : items) {
            if (!e.isJsonObject() || str(e.getAsJsonObject(), "dateTime") == null) {
                throw new Fail(9);
            }
        }
        String stamp = stamp();
        for (JsonElement e : items) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("updateTime", stamp);
            records(str(me, "userId"), kind).put(str(r, "dateTime"), r);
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
        JsonObject l = new JsonObject();
        l.add("nickName", b.get("userName"));
        JsonObject power = new JsonObject();
        for (String p : POWERS) {
            power.addProperty(p, true);
        }
        l.add("myHealthInfoPower", power);
        links(str(a, "userId")).put(str(b, "userId"), l);
    }

    /** The user an invitation names: 14 when unknown, 17 for oneself. */
    private JsonObject other(JsonObject me, String mid) {
        JsonObject u = mid == null ? null : users.get(mid);
        if (u == null) {
            throw new Fail(14);
        }
        if (u == me) {
            throw new Fail(17);
        }
        return u;
    }

    private JsonArray invited(Map<String, Set<String>> invites, JsonObject me) {
        JsonArray list = new JsonArray();
        for (String from : invites.getOrDefault(str(me, "userId"), Set.of())) {
            JsonObject u = users.get(from);
            JsonObject i = new JsonObject();
            i.addProperty("mid", Integer.parseInt(from));
            i.add("nickName", u.get("userName"));
            i.add("avatarUrl", u.get("headerUrl"));
            list.add(i);
        }
        return list;
    }

    /** Takes the invitation from body.mid away (17 when there is none); returns the inviter when status is 1 (accepted). */
    private JsonObject reply(Map<String, Set<String>> invites, JsonObject me, JsonObject b) {
        String from = str(b, "mid");
        if (!invites.getOrDefault(str(me, "userId"), new LinkedHashSet<>()).remove(from) || !users.containsKey(from)) {
            throw new Fail(17);
        }
        return "1".equals(str(b, "status")) ? users.get(from) : null;
    }

    /** The guardians and wards of the user's family, creating the family (the user its creator) when it has none. */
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
        String id = str(u, "userId");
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

    private JsonObject model(String name) {
        for (JsonElement m : data.getAsJsonArray("models")) {
            if (m.getAsJsonObject().get("model").getAsString().equals(name)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject deviceModel(JsonObject m) {
        if (m == null) {
            return null;
        }
        JsonObject d = new JsonObject();
        for (String key : new String[]{"model", "bluetoothName", "chipSolution", "fwVersion"}) {
            d.add(key, m.get(key));
        }
        String name = m.get("model").getAsString();
        d.addProperty("imageSrc", file("/files/model/" + name + ".png", () -> png(200, 200, name.hashCode())));
        for (JsonElement f : m.getAsJsonArray("features")) {
            d.addProperty(f.getAsString(), true);
        }
        return d;
    }

    private JsonObject clockDial(JsonObject m) {
        if (m == null || !m.has("clockDial")) {
            return null;
        }
        JsonObject c = m.getAsJsonObject("clockDial");
        int[] size = size(c);
        JsonObject d = new JsonObject();
        d.add("adapterId", c.get("adapterId"));
        d.add("shape", c.get("shape"));
        d.add("dialSizeString", c.get("dialSize"));
        for (String part : new String[]{"details", "templates"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : c.getAsJsonArray(part)) {
                int code = e.getAsJsonArray().get(0).getAsInt();
                String base = "/files/dial/" + c.get("adapterId").getAsString() + "-" + code;
                JsonObject detail = new JsonObject();
                detail.addProperty("code", code);
                detail.add("type", e.getAsJsonArray().get(1));
                detail.addProperty("imageUrl", file(base + ".png", () -> png(size[0], size[1], code)));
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
        JsonObject d = new JsonObject();
        d.add("id", a.get("adapterId"));
        d.add("adapterId", a.get("adapterId"));
        d.add("shape", a.get("shape"));
        d.add("dialSizeString", a.get("dialSize"));
        JsonArray labels = new JsonArray();
        for (JsonElement l : a.getAsJsonArray("labels")) {
            JsonObject label = new JsonObject();
            label.add("id", l.getAsJsonObject().get("id"));
            JsonArray dials = new JsonArray();
            for (JsonElement e : l.getAsJsonObject().getAsJsonArray("dials")) {
                dials.add(dial(a, e.getAsJsonObject()));
            }
            label.add("dialAs", dials);
            labels.add(label);
        }
        d.add("dialALables", labels);
        return d;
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

    private JsonObject dial(JsonObject adapter, JsonObject d) {
        int id = d.get("id").getAsInt();
        int type = d.has("type") ? d.get("type").getAsInt() : 0;
        int[] size = size(adapter);
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.add("customId", d.get("customId"));
        r.addProperty("type", type);
        r.addProperty("picUrl", file("/files/dialA/" + id + ".png", () -> png(size[0], size[1], id)));
        r.addProperty("fileUrl", file("/files/dialA/" + id + ".bin", () -> bytes(id, 4096)));
        if (type == 1) {
            r.addProperty("bgUrl", file("/files/dialA/" + id + "-bg.png", () -> png(size[0], size[1], id + 6)));
        }
        return r;
    }

    private static int[] size(JsonObject dials) {
        String[] s = dials.get("dialSize").getAsString().split("\\*");
        return new int[]{Integer.parseInt(s[0]), Integer.parseInt(s[1])};
    }

    private JsonObject firmware(JsonObject m, String version, String languageType) {
        JsonObject latest = null;
        if (m != null) {
            for (JsonElement e : m.getAsJsonArray("firmware")) {
                JsonObject f = e.getAsJsonObject();
                boolean forLanguage = !f.has("languageTypes");
                for (JsonElement t : forLanguage ? new JsonArray() : f.getAsJsonArray("languageTypes")) {
                    forLanguage |= t.getAsString().equals(languageType);
                }
                if (forLanguage && (latest == null || compareVersions(str(f, "version"), str(latest, "version")) > 0)) {
                    latest = f;
                }
            }
        }
        JsonObject d = new JsonObject();
        boolean update = latest != null && compareVersions(str(latest, "version"), version) > 0;
        d.addProperty("update", update);
        d.addProperty("forceUpdate", update && latest.has("forceUpdate") && latest.get("forceUpdate").getAsBoolean());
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

    /** The weather place nearest to the request's lon/lat. */
    private JsonObject place(JsonObject b) {
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(required(b, "lon"));
            lat = Double.parseDouble(required(b, "lat"));
        } catch (NumberFormatException e) {
            throw new Fail(9);
        }
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("weather")) {
            JsonObject p = e.getAsJsonObject();
            double dLat = p.get("lat").getAsDouble() - lat;
            double dLon = Math.abs(p.get("lon").getAsDouble() - lon);
            double distance = dLat * dLat + Math.pow(Math.min(dLon, 360 - dLon) * Math.cos(Math.toRadians(lat)), 2);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        return best;
    }

    private static JsonObject weatherNow(JsonObject place) {
        JsonObject now = new JsonObject();
        now.add("temp", place.getAsJsonArray("now").get(0));
        now.add("weatherConditionCode", place.getAsJsonArray("now").get(1));
        return now;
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
                boolean edge = x < 6 || y < 6 || x >= width - 6 || y >= height - 6;
                image.setRGB(x, y, edge ? frame : fill);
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
