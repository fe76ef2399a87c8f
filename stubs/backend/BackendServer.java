// Stands in for the app's own backend (HttpUtil.BASE_URL, or the host in the app setting custom_service_host): a loopback-only HTTP server that keeps accounts, tokens, profiles and uploaded data in <data>/db.json, and answers version checks, dial, video-dial and firmware lists and downloads from the folder files/ beside this file.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final long TOKEN_SECONDS = 30L * 24 * 3600;
    final HttpServer http;
    final File files, dbFile;
    JsonObject db;

    /** files: the shipped folder (versions.json, firmware/, app/, dials/, videodials/); data: where db.json is kept. */
    public static BackendServer start(File files, File data) throws IOException {
        return new BackendServer(files, data);
    }

    BackendServer(File files, File data) throws IOException {
        this.files = files.getCanonicalFile();
        data.mkdirs();
        dbFile = new File(data, "db.json");
        db = dbFile.exists() ? JsonParser.parseString(read(dbFile)).getAsJsonObject() : new JsonObject();
        for (String k : new String[]{"users", "tokens", "log"}) if (!db.has(k)) db.add(k, new JsonObject());
        if (!db.has("mail")) db.add("mail", new JsonArray());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** args: [files folder] [data folder]; prints the address to put in custom_service_host. */
    public static void main(String[] a) throws IOException {
        BackendServer s = start(new File(a.length > 0 ? a[0] : "stubs/backend/files"), new File(a.length > 1 ? a[1] : "build-backend-data"));
        System.out.println("backend listening on " + s.url());
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] in = ex.getRequestBody().readAllBytes();
            JsonElement body = in.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            if (path.startsWith("/files/")) sendFile(ex, new File(files, path.substring(7)));
            else if (path.startsWith("/api/")) route(ex, path.substring(5).toLowerCase(Locale.ROOT), q, body);
            else error(ex, 404, "no such path");
        } catch (RuntimeException e) {
            error(ex, 400, "bad request: " + e);
        } finally {
            ex.close();
        }
    }

    void route(HttpExchange ex, String p, Map<String, String> q, JsonElement body) throws IOException {
        JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        switch (p) {
            case "users/checkusernameforv2": send(ex, 200, new JsonPrimitive(users().has(q.getOrDefault("username", "")))); return;
            case "users/registerforv2": register(ex, b); return;
            case "users/verifyforv2": login(ex, str(b, "username"), str(b, "password")); return;
            case "clientserver/autoconvertuser": login(ex, str(b, "UserName"), str(b, "Password")); return;
            case "users/findpasswordforv2": {
                JsonObject u = users().getAsJsonObject(str(b, "username"));
                if (u == null) { error(ex, 404, "用户不存在"); return; }
                setPassword(u, str(b, "NewPassword"));
                save(); send(ex, 204, null); return;
            }
            case "send/sendmailcodeforv2": case "send/sendmailcodeforv3": {
                // No mail is delivered from here: the message is kept in the outbox of db.json.
                b.addProperty("queuedAt", now());
                db.getAsJsonArray("mail").add(b);
                save(); send(ex, 204, null); return;
            }
            case "clientserver/getclientnumber": {
                JsonObject c = conf("clients").getAsJsonObject(q.getOrDefault("devicenumber", ""));
                send(ex, 200, c != null ? c : obj("ClientNumber", "0", "ClientUrl", "")); return;
            }
            case "system/customappavailable": {
                JsonElement v = conf("apps").get(q.getOrDefault("appId", ""));
                send(ex, 200, obj("available", v == null ? 1 : v.getAsInt())); return;
            }
            case "version/getversionfornewv1": case "version/getversionforsport": firmware(ex, q); return;
            case "version/getversionforv2": appVersion(ex, q); return;
            case "system/getthemespage": case "system/getthemes": case "v1/videoface/getwatchfaces": dials(ex, p, q); return;
            case "devicepackage/list": case "deviceui/list": {
                JsonArray data = new JsonArray();
                for (File f : list(new File(files, p.startsWith("devicepackage") ? "firmware" : "dials"), true))
                    data.add(obj("fileName", f.getName(), "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(f.lastModified()))));
                send(ex, 200, obj("data", data)); return;
            }
            case "devicepackage/file": sendFile(ex, new File(files, "firmware/" + new File(q.getOrDefault("filename", "")).getName())); return;
            case "weather/weather": error(ex, 503, "weather is not available from this server"); return;
            case "system/addwechatsportdevice": send(ex, 200, obj("errcode", -1, "errmsg", "WeChat sport is not available from this server", "qrcodeUrl", "")); return;
            case "send/senddataerrortoserverforv2": case "send/senddataerrortoserverforsport": case "advice/addadviceforsport":
            case "sos/device": case "system/androidbleconnectlog": case "version/adddevicemessage": case "version/addupdatefaileinfo":
            case "system/addpowerinfo": case "system/addburyingpoint": {
                JsonObject log = db.getAsJsonObject("log");
                if (!log.has(p)) log.add(p, new JsonArray());
                JsonObject entry = obj("at", now(), "user", userName(ex), "body", body);
                log.getAsJsonArray(p).add(entry);
                save(); send(ex, 204, null); return;
            }
            default:
        }
        JsonObject u = user(ex);
        if (u == null) { error(ex, 401, "token missing or expired"); return; }
        switch (p) {
            case "users/profile1forv2": send(ex, 200, u.getAsJsonObject("profile")); return;
            case "users/updateforv2":
                for (Map.Entry<String, JsonElement> e : b.entrySet()) u.getAsJsonObject("profile").add(e.getKey(), e.getValue());
                save(); send(ex, 200, u.getAsJsonObject("profile")); return;
            case "users/cancell": {
                String name = u.getAsJsonObject("profile").get("Account").getAsString();
                users().remove(name);
                JsonObject t = db.getAsJsonObject("tokens");
                for (String k : new ArrayList<>(t.keySet())) if (name.equals(t.getAsJsonObject(k).get("user").getAsString())) t.remove(k);
                save(); send(ex, 204, null); return;
            }
            case "healths/addhealthforv2": case "healths/batchaddhealthforv4android": putDated(coll(u, "health"), body, "Date"); save(); send(ex, 204, null); return;
            case "healths/getusernewdataforv2": send(ex, 200, versions(coll(u, "health"), null, daysAgo(str(b, "Days")))); return;
            case "healths/gethealtdataforv2": {
                JsonElement d = coll(u, "health").get(day(str(b, "Date")));
                send(ex, 200, d != null ? d : obj("Date", str(b, "Date"), "DataVersion", "0")); return;
            }
            case "sportdata/batchaddsportdata": case "sportdata/batchaddgpsdata": putDated(coll(u, p.endsWith("gpsdata") ? "gps" : "sport"), body, "date"); save(); send(ex, 204, null); return;
            case "sportdata/batchgetsportdataversion": case "sportdata/batchgetgpsdataversion":
                send(ex, 200, versions(coll(u, p.contains("gps") ? "gps" : "sport"), b.getAsJsonArray("dates"), null)); return;
            case "sportdata/batchgetsportdata": case "sportdata/batchgetgpsdata": {
                JsonObject c = coll(u, p.endsWith("gpsdata") ? "gps" : "sport");
                JsonArray r = new JsonArray();
                for (JsonElement d : b.getAsJsonArray("dates")) if (c.has(day(d.getAsString()))) r.add(c.get(day(d.getAsString())));
                send(ex, 200, r); return;
            }
            case "v1/appgpssport/uploaddatas": case "v1/devicegpssport/uploaddatas": {
                JsonObject c = coll(u, p.substring(3, p.indexOf('/', 3)));
                String key = p.contains("app") ? "startT" : "beginTime";
                for (JsonElement e : body.getAsJsonArray()) c.add(str(e.getAsJsonObject(), key), e);
                save(); send(ex, 204, null); return;
            }
            case "v1/appgpssport/delete": case "v1/devicegpssport/delete": {
                JsonObject c = coll(u, p.substring(3, p.indexOf('/', 3)));
                for (String k : new ArrayList<>(c.keySet())) if (matches(c.getAsJsonObject(k), b)) c.remove(k);
                save(); send(ex, 204, null); return;
            }
            case "v1/appgpssport/gethistory": case "v1/devicegpssport/gethistory": gpsHistory(ex, coll(u, p.substring(3, p.indexOf('/', 3))), p.contains("app") ? "startT" : "beginTime", q); return;
            case "v1/manualtest/uploaddatas":
                for (Map.Entry<String, JsonElement> e : b.entrySet())
                    if (e.getValue().isJsonArray()) for (JsonElement r : e.getValue().getAsJsonArray())
                        coll(u, "manual." + e.getKey()).add(str(r.getAsJsonObject(), "createTime"), r);
                save(); send(ex, 204, null); return;
            case "v1/manualtest/gethistory": {
                String from = daysAgo(q.getOrDefault("day", "0"));
                JsonObject r = new JsonObject();
                for (String c : u.getAsJsonObject("data").keySet()) if (c.startsWith("manual.")) {
                    JsonArray list = new JsonArray();
                    for (Map.Entry<String, JsonElement> e : coll(u, c).entrySet()) if (day(str(e.getValue().getAsJsonObject(), "date")).compareTo(from) >= 0) list.add(e.getValue());
                    r.add(c.substring(7), list);
                }
                send(ex, 200, r); return;
            }
            case "ecg/addecgdata": {
                String at = now();
                for (JsonElement e : b.getAsJsonArray("datas")) {
                    JsonObject r = new JsonObject();
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) r.add(Character.toLowerCase(f.getKey().charAt(0)) + f.getKey().substring(1), f.getValue());
                    String id = UUID.randomUUID().toString();
                    r.addProperty("requestId", id);
                    r.addProperty("uploadTime", at);
                    coll(u, "ecg").add(id, r);
                }
                save(); send(ex, 200, obj("time", at, "type", str(b, "type"))); return;
            }
            case "ecg/getecgdata": {
                String since = q.getOrDefault("time", ""), last = since;
                JsonArray r = new JsonArray();
                for (Map.Entry<String, JsonElement> e : coll(u, "ecg").entrySet()) {
                    String t = str(e.getValue().getAsJsonObject(), "uploadTime");
                    if (t.compareTo(since) > 0) { r.add(e.getValue()); if (t.compareTo(last) > 0) last = t; }
                }
                send(ex, 200, obj("type", q.getOrDefault("dataType", "1"), "time", last, "datas", r)); return;
            }
            case "ecg/getecgfiltersignals": {
                JsonElement e = coll(u, "ecg").get(q.getOrDefault("requestId", ""));
                if (e == null) { error(ex, 404, "no such ECG record"); return; }
                send(ex, 200, obj("filterSignals", filtered(e.getAsJsonObject()))); return;
            }
            default: error(ex, 404, "no such endpoint: " + p);
        }
    }

    void register(HttpExchange ex, JsonObject b) throws IOException {
        String name = str(b, "username"), pw = str(b, "password");
        if (name.isEmpty() || pw.isEmpty()) { error(ex, 400, "username and password are required"); return; }
        if (users().has(name)) { error(ex, 409, "用户已经存在"); return; }
        JsonObject u = new JsonObject(), profile = obj("Account", name, "UserId", UUID.randomUUID().toString(), name.contains("@") ? "Email" : "Mobile", name);
        u.add("profile", profile);
        u.add("data", new JsonObject());
        setPassword(u, pw);
        users().add(name, u);
        save();
        send(ex, 204, null);
    }

    void login(HttpExchange ex, String name, String pw) throws IOException {
        JsonObject u = users().getAsJsonObject(name);
        if (u == null || !hash(u.get("salt").getAsString(), pw).equals(u.get("hash").getAsString())) { error(ex, 401, "wrong account or password"); return; }
        String token = UUID.randomUUID().toString();
        db.getAsJsonObject("tokens").add(token, obj("user", name, "expires", System.currentTimeMillis() / 1000 + TOKEN_SECONDS));
        save();
        send(ex, 200, obj("accessToken", token, "userId", u.getAsJsonObject("profile").get("UserId").getAsString(), "expiresIn", String.valueOf(TOKEN_SECONDS), "refreshToken", UUID.randomUUID().toString()));
    }

    /** Accepts the header as the app stores it, "token " + Base64(accessToken), or the bare token. */
    String userName(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || h.isEmpty()) return "";
        String t = h.startsWith("token ") ? h.substring(6) : h;
        JsonObject tokens = db.getAsJsonObject("tokens");
        if (!tokens.has(t)) try { t = new String(Base64.getMimeDecoder().decode(t), StandardCharsets.UTF_8); } catch (IllegalArgumentException ignored) { }
        JsonObject e = tokens.getAsJsonObject(t);
        return e != null && e.get("expires").getAsLong() > System.currentTimeMillis() / 1000 ? e.get("user").getAsString() : "";
    }

    JsonObject user(HttpExchange ex) { return users().getAsJsonObject(userName(ex)); }

    JsonObject users() { return db.getAsJsonObject("users"); }

    void setPassword(JsonObject u, String pw) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        u.addProperty("salt", Base64.getEncoder().encodeToString(salt));
        u.addProperty("hash", hash(u.get("salt").getAsString(), pw));
    }

    static String hash(String salt, String pw) { return hex(digest("SHA-256", (salt + pw).getBytes(StandardCharsets.UTF_8))); }

    static JsonObject coll(JsonObject u, String name) {
        JsonObject d = u.getAsJsonObject("data");
        if (!d.has(name)) d.add(name, new JsonObject());
        return d.getAsJsonObject(name);
    }

    /** Stores each day's object; a day uploaded again is merged, lists joined by their time field. */
    static void putDated(JsonObject c, JsonElement items, String dateKey) {
        JsonArray list = items.isJsonArray() ? items.getAsJsonArray() : new JsonArray();
        if (items.isJsonObject()) list.add(items);
        for (JsonElement e : list) {
            String d = day(str(e.getAsJsonObject(), dateKey));
            c.add(d, c.has(d) ? merge(c.getAsJsonObject(d), e.getAsJsonObject()) : e);
        }
    }

    static JsonObject merge(JsonObject old, JsonObject add) {
        for (Map.Entry<String, JsonElement> e : add.entrySet()) {
            JsonElement o = old.get(e.getKey());
            if (o != null && o.isJsonArray() && e.getValue().isJsonArray()) {
                Map<String, JsonElement> byTime = new java.util.LinkedHashMap<>();
                for (JsonElement x : o.getAsJsonArray()) byTime.put(timeOf(x), x);
                for (JsonElement x : e.getValue().getAsJsonArray()) byTime.put(timeOf(x), x);
                JsonArray r = new JsonArray();
                byTime.values().forEach(r::add);
                old.add(e.getKey(), r);
            } else old.add(e.getKey(), e.getValue());
        }
        return old;
    }

    static String timeOf(JsonElement x) {
        if (x.isJsonObject()) for (String k : new String[]{"time", "beginTime", "sleepTime", "DrinkTime", "createTime", "startT"}) {
            String v = str(x.getAsJsonObject(), k);
            if (!v.isEmpty()) return v;
        }
        return x.toString();
    }

    /** [{Date, DataVersion}] for the stored days, limited to the given dates or to days from 'from' on. */
    static JsonArray versions(JsonObject c, JsonArray dates, String from) {
        JsonArray r = new JsonArray();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            boolean wanted = from != null ? e.getKey().compareTo(from) >= 0 : false;
            if (dates != null) for (JsonElement d : dates) wanted |= day(d.getAsString()).equals(e.getKey());
            if (wanted) r.add(obj("Date", e.getKey(), "DataVersion", str(e.getValue().getAsJsonObject(), "DataVersion")));
        }
        return r;
    }

    void gpsHistory(HttpExchange ex, JsonObject c, String key, Map<String, String> q) throws IOException {
        long after = Long.parseLong(q.getOrDefault(key, "0"));
        List<JsonElement> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) if (seconds(str(e.getValue().getAsJsonObject(), key)) > after) found.add(e.getValue());
        found.sort((a, b) -> Long.compare(seconds(str(a.getAsJsonObject(), key)), seconds(str(b.getAsJsonObject(), key))));
        page(ex, found, q);
    }

    static long seconds(String t) {
        if (t.matches("\\d+")) return Long.parseLong(t);
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(t).getTime() / 1000; } catch (java.text.ParseException e) { return 0; }
    }

    void page(HttpExchange ex, List<JsonElement> all, Map<String, String> q) throws IOException {
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "24"))), index = Math.max(1, Integer.parseInt(q.getOrDefault("pageIndex", "1")));
        JsonArray r = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) r.add(all.get(i));
        send(ex, 200, obj("pageIndex", index, "pageSize", size, "pageCount", (all.size() + size - 1) / size, "counts", all.size(), "results", r));
    }

    static boolean matches(JsonObject rec, JsonObject by) {
        for (Map.Entry<String, JsonElement> e : by.entrySet()) if (!str(rec, e.getKey()).equals(e.getValue().getAsString())) return false;
        return true;
    }

    /** The stored filtered signal, or else the original one less its moving-average baseline. */
    static JsonArray filtered(JsonObject rec) {
        JsonElement f = rec.get("filterSignals");
        if (f != null && f.isJsonArray() && f.getAsJsonArray().size() > 0) return f.getAsJsonArray();
        JsonArray in = rec.has("originalSignals") ? rec.getAsJsonArray("originalSignals") : new JsonArray(), r = new JsonArray();
        int w = 25;
        for (int i = 0; i < in.size(); i++) {
            double sum = 0; int n = 0;
            for (int j = Math.max(0, i - w); j <= Math.min(in.size() - 1, i + w); j++, n++) sum += in.get(j).getAsDouble();
            r.add(Math.round(in.get(i).getAsDouble() - sum / n));
        }
        return r;
    }

    JsonObject conf(String key) {
        File f = new File(files, "versions.json");
        try {
            JsonElement c = f.exists() ? JsonParser.parseString(read(f)).getAsJsonObject().get(key) : null;
            return c != null && c.isJsonObject() ? c.getAsJsonObject() : new JsonObject();
        } catch (IOException e) { return new JsonObject(); }
    }

    JsonObject entry(String section, String key) {
        JsonObject c = conf(section), e = c.getAsJsonObject(key == null ? "" : key);
        return e != null ? e : c.getAsJsonObject("default");
    }

    void firmware(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject e = entry("firmware", q.get("devicetype"));
        if (e == null) { send(ex, 200, new JsonObject()); return; }
        File f = new File(files, e.get("file").getAsString());
        String url = base(ex) + "/files/" + e.get("file").getAsString(), md5 = hex(digest("MD5", Files.readAllBytes(f.toPath())));
        String v = e.get("version").getAsString(), size = String.valueOf(f.length());
        send(ex, 200, obj("Version3", obj("NewVersion", v, "NewUrl", url, "Version", v, "Url", url, "Type", q.getOrDefault("type", ""),
                "DeviceType", q.getOrDefault("devicetype", ""), "Des", str(e, "des"), "Size", size, "NewSize", size, "MD5", md5, "NewMD5", md5,
                "AlertType", e.has("alertType") ? e.get("alertType").getAsInt() : 0)));
    }

    void appVersion(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject e = entry("app", q.get("Type"));
        if (e == null) { send(ex, 200, new JsonObject()); return; }
        File f = new File(files, e.get("file").getAsString());
        send(ex, 200, obj("Version", e.get("version").getAsString(), "Url", base(ex) + "/files/" + e.get("file").getAsString(), "Type", q.getOrDefault("Type", ""),
                "Des", str(e, "des"), "MD5", hex(digest("MD5", Files.readAllBytes(f.toPath()))), "Size", String.valueOf(f.length()), "Mark", str(e, "mark")));
    }

    /** dials/<dialShape>/<binProtocol>/*.bin and videodials/<mcu>/<dialShape>/*.bin, no bigger than maxLength; a .png of the same name is the preview. */
    void dials(HttpExchange ex, String p, Map<String, String> q) throws IOException {
        boolean video = p.startsWith("v1/");
        String shape = q.getOrDefault("dialShape", ""), second = video ? q.getOrDefault("mcu", "") : q.getOrDefault("binProtocol", "");
        File dir = video ? new File(files, "videodials/" + second + "/" + shape) : new File(files, "dials/" + shape + "/" + second);
        long max = Long.parseLong(q.getOrDefault("maxLength", "0"));
        List<JsonElement> found = new ArrayList<>();
        for (File f : shape.isEmpty() || second.isEmpty() ? new ArrayList<File>() : list(dir, false)) {
            if (!f.getName().endsWith(".bin") || max > 0 && f.length() > max) continue;
            String rel = files.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/'), png = rel.replaceAll("\\.bin$", ".png");
            CRC32 crc = new CRC32();
            crc.update(Files.readAllBytes(f.toPath()));
            String preview = new File(files, png).exists() ? base(ex) + "/files/" + png : "", crcHex = Long.toHexString(crc.getValue()).toUpperCase(Locale.ROOT);
            found.add(video ? obj("mcu", Integer.parseInt(second), "dialShape", shape, "name", f.getName().replaceAll("\\.bin$", ""), "crc", crcHex,
                    "fileLength", f.length(), "fileUrl", base(ex) + "/files/" + rel, "previewUrl", preview)
                    : obj("crc", crcHex, "binProtocol", second, "dialShape", shape, "fileUrl", base(ex) + "/files/" + rel, "previewUrl", preview));
        }
        if (p.equals("system/getthemes")) { JsonArray r = new JsonArray(); found.forEach(r::add); send(ex, 200, r); } else page(ex, found, q);
    }

    static List<File> list(File dir, boolean deep) {
        List<File> r = new ArrayList<>();
        File[] fs = dir.listFiles();
        if (fs != null) {
            java.util.Arrays.sort(fs);
            for (File f : fs) if (f.isFile()) r.add(f); else if (deep) r.addAll(list(f, true));
        }
        return r;
    }

    void sendFile(HttpExchange ex, File f) throws IOException {
        File c = f.getCanonicalFile();
        if (!c.toPath().startsWith(files.toPath()) || !c.isFile()) { error(ex, 404, "no such file"); return; }
        byte[] data = Files.readAllBytes(c.toPath());
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(data); }
    }

    static String base(HttpExchange ex) { return "http://" + ex.getRequestHeaders().getFirst("Host"); }

    static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        if (body == null) { ex.sendResponseHeaders(code, -1); return; }
        byte[] data = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(data); }
    }

    static void error(HttpExchange ex, int code, String message) throws IOException { send(ex, code, obj("Message", message)); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** The value under key, matched case-insensitively, as text ("" when absent). */
    static String str(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().equalsIgnoreCase(key) && e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
        return "";
    }

    static String day(String d) { return d.length() > 10 ? d.substring(0, 10) : d; }

    static String daysAgo(String days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - Long.parseLong(days.isEmpty() ? "0" : days) * 86400000L));
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()); }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static byte[] digest(String alg, byte[] data) {
        try { return MessageDigest.getInstance(alg).digest(data); } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String read(File f) throws IOException { return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8); }

    void save() throws IOException { Files.write(dbFile.toPath(), GSON.toJson(db).getBytes(StandardCharsets.UTF_8)); }
}
