// Stands in for the app's own backend (HttpUtil.BASE_URL, or the host in the app setting custom_service_host): a loopback-only HTTP server that keeps accounts, tokens, profiles and uploaded data in <data>/db.json, and answers version checks, dial, video-dial and firmware lists and downloads from the folder files/ beside this file.
// It also stands in for the third-party services the app reaches: weather (own weather/weather, QWeather at qweather.host = url(), Visual Crossing at vc.host = url()) answered per place and date from files/weather.json;
// the AGPS file (agps.url = url() + "/files/agps/f1e1G7C7E7J7.pgl", a placeholder); Strava (StravaApiUtil.BASE_URL = url() + "/strava/"): OAuth tokens, activities and GPX uploads kept in db.json and <data>/strava/; the AI service (aflash.host = url(), see AiService).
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final long TOKEN_SECONDS = 30L * 24 * 3600;
    final HttpServer http;
    final File files, dbFile, stravaDir;
    JsonObject db;

    /** files: the shipped folder (versions.json, firmware/, app/, dials/, videodials/); data: where db.json is kept. */
    public static BackendServer start(File files, File data) throws IOException {
        return new BackendServer(files, data);
    }

    BackendServer(File files, File data) throws IOException {
        this.files = files.getCanonicalFile();
        data.mkdirs();
        dbFile = new File(data, "db.json");
        stravaDir = new File(data, "strava");
        db = dbFile.exists() ? JsonParser.parseString(read(dbFile)).getAsJsonObject() : new JsonObject();
        for (String k : new String[]{"users", "tokens", "log", "strava"}) if (!db.has(k)) db.add(k, new JsonObject());
        if (!db.has("mail")) db.add("mail", new JsonArray());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    String failing; // a path part whose next request is answered with a server error

    /** The next request whose path contains part is answered with an HTTP 500, once (a server failing for one call); the others as ever. */
    public synchronized void failOnce(String part) { failing = part; }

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
            if (failing != null && path.contains(failing)) { failing = null; error(ex, 500, "Internal Server Error"); return; }
            if (path.startsWith("/strava/")) { strava(ex, path.substring(8), in); return; }
            JsonElement body = in.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
            if (AiService.answer(ex, path, body)) return; // the AI service (aflash.host = url())
            if (path.startsWith("/files/")) sendFile(ex, new File(files, path.substring(7)));
            else if (path.startsWith("/api/")) route(ex, path.substring(5).toLowerCase(Locale.ROOT), q, body);
            else if (path.startsWith("/v7/sdk5/weather/")) qweather(ex, path.substring(17), q);
            else if (path.startsWith(VC)) visualCrossing(ex, path.substring(VC.length()), q);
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
            case "weather/weather": ownWeather(ex, q); return;
            case "system/addwechatsportdevice": { // binds the device it is given; its QR address is made from it (no WeChat here: nothing scans it)
                if (!db.has("wechatsport")) db.add("wechatsport", new JsonObject());
                String mac = str(b, "mac"), url = base(ex) + "/wechatsport/" + str(b, "deviceNumber") + "/" + mac;
                db.getAsJsonObject("wechatsport").add(mac, obj("deviceNumber", str(b, "deviceNumber"), "qrcodeUrl", url, "at", now()));
                save(); send(ex, 200, obj("errcode", 0, "errmsg", "ok", "qrcodeUrl", url)); return;
            }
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
            case "healths/getuserhistoryforsport": send(ex, 200, history(coll(u, "health"), q.getOrDefault("type", "week"))); return;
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

    /** The uploaded days of the last week or month, or the last 12 months by month: mean steps, sleep hours, heart rate and blood pressure. */
    static JsonObject history(JsonObject health, String type) {
        boolean year = type.equals("year");
        LocalDate today = LocalDate.now();
        String from = (year ? today.minusMonths(11).withDayOfMonth(1) : today.minusDays(type.equals("month") ? 29 : 6)).toString();
        Map<String, double[]> g = new java.util.TreeMap<>(); // days, steps, cal, dis, deep, light, heart sum, n, systolic, diastolic, n, precise minutes
        for (Map.Entry<String, JsonElement> e : health.entrySet()) {
            if (e.getKey().compareTo(from) < 0 || e.getKey().compareTo(today.toString()) > 0) continue;
            JsonObject d = e.getValue().getAsJsonObject();
            double[] s = g.computeIfAbsent(year ? e.getKey().substring(0, 7) : e.getKey(), k -> new double[12]);
            s[0]++;
            if (d.has("Sport")) { JsonObject sp = d.getAsJsonObject("Sport"); s[1] += num(sp, "Step"); s[2] += num(sp, "Cal"); s[3] += num(sp, "Dis"); }
            for (JsonElement x : list(d, "Sleeps")) { s[4] += num(x.getAsJsonObject(), "Deep"); s[5] += num(x.getAsJsonObject(), "Light"); }
            for (JsonElement x : list(d, "FiveHearts")) { double v = num(x.getAsJsonObject(), "HeartValue"); if (v > 0) { s[6] += v; s[7]++; } }
            for (JsonElement x : list(d, "Bloods")) { s[8] += num(x.getAsJsonObject(), "systolic"); s[9] += num(x.getAsJsonObject(), "diastolic"); s[10]++; }
            for (JsonElement x : list(d, "SleepsV1")) s[11] += num(x.getAsJsonObject(), "sleepDuration");
        }
        JsonArray sport = new JsonArray(), sleep = new JsonArray(), precise = new JsonArray(), heart = new JsonArray(), blood = new JsonArray();
        for (Map.Entry<String, double[]> e : g.entrySet()) {
            double[] s = e.getValue();
            String k = e.getKey();
            sport.add(obj("DayName", k, "Date", k, "Step", Math.round(s[1] / s[0]), "Cal", s[2] / s[0], "Dis", s[3] / s[0]));
            sleep.add(obj("DayName", k, "Date", k, "Deep", s[4] / s[0], "Light", s[5] / s[0], "DaySleep", (s[4] + s[5]) / s[0]));
            precise.add(obj("DayName", k, "Date", k, "Sleep", s[11] / s[0]));
            if (s[7] > 0) heart.add(obj("DayName", k, "Date", k, "DayHeart", Math.round(s[6] / s[7])));
            if (s[10] > 0) blood.add(obj("DayName", k, "Date", k, "Systolic", Math.round(s[8] / s[10]), "Diastolic", Math.round(s[9] / s[10])));
        }
        return obj("type", type, "lastUpdateDate", today.toString(), "sportHistory", sport, "sleepHistory", sleep, "preciseSleepHistory", precise, "heartHistory", heart, "bloodHistory", blood);
    }

    static JsonArray list(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray(); }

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
            // the CRC the watch reports for the face: CRC-16 (CCITT, as CrcUtil) of the file as sent, padded to 4 bytes with 0xFF; in decimal, as the app compares it
            byte[] bin = Files.readAllBytes(f.toPath());
            bin = Arrays.copyOf(bin, (bin.length + 3) / 4 * 4);
            Arrays.fill(bin, (int) f.length(), bin.length, (byte) 0xFF);
            int crc = 0xFFFF;
            for (byte x : bin) { crc ^= (x & 0xFF) << 8; for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1; }
            String preview = new File(files, png).exists() ? base(ex) + "/files/" + png : "", crcDec = String.valueOf(crc & 0xFFFF);
            found.add(video ? obj("mcu", Integer.parseInt(second), "dialShape", shape, "name", f.getName().replaceAll("\\.bin$", ""), "crc", crcDec,
                    "fileLength", f.length(), "fileUrl", base(ex) + "/files/" + rel, "previewUrl", preview)
                    : obj("crc", crcDec, "binProtocol", second, "dialShape", shape, "fileUrl", base(ex) + "/files/" + rel, "previewUrl", preview));
        }
        if (p.equals("system/getthemes")) { JsonArray r = new JsonArray(); found.forEach(r::add); send(ex, 200, r); } else page(ex, found, q);
    }

    // ---- weather: one data file, three services' answer shapes ----
    static final String VC = "/VisualCrossingWebServices/rest/services/timeline/";
    static final DateTimeFormatter QW_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxx"), HM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
            HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

    JsonObject weatherFile() throws IOException { return JsonParser.parseString(read(new File(files, "weather.json"))).getAsJsonObject(); }

    /** The place of weather.json nearest to the position, if within radiusKm; else null. */
    JsonObject place(JsonObject w, String lat, String lon) {
        double la, lo, best = w.get("radiusKm").getAsDouble();
        try { la = Double.parseDouble(lat.trim()); lo = Double.parseDouble(lon.trim()); } catch (NumberFormatException e) { return null; }
        JsonObject r = null;
        for (JsonElement e : w.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            double x = Math.toRadians(p.get("lon").getAsDouble() - lo) * Math.cos(Math.toRadians(la)), y = Math.toRadians(p.get("lat").getAsDouble() - la), km = Math.hypot(x, y) * 6371;
            if (km <= best) { best = km; r = p; }
        }
        return r;
    }

    static JsonObject day(JsonObject p, LocalDate d) {
        JsonArray a = p.getAsJsonArray("days");
        return a.get((int) Math.floorMod(d.toEpochDay(), (long) a.size())).getAsJsonObject();
    }

    /** °C at t: the day's min at 05:00 rising to its max at 15:00, then falling towards 05:00. */
    static double temp(JsonObject p, LocalDateTime t) {
        JsonObject d = day(p, t.toLocalDate());
        double min = d.get("min").getAsDouble(), max = d.get("max").getAsDouble(), h = t.getHour() + t.getMinute() / 60.0;
        double f = h >= 5 && h <= 15 ? (h - 5) / 10 : 1 - ((h + 9) % 24) / 14;
        return Math.round((min + (max - min) * (1 - Math.cos(Math.PI * f)) / 2) * 10) / 10.0;
    }

    static JsonObject cond(JsonObject w, JsonObject d, boolean day) { return w.getAsJsonObject("conditions").getAsJsonObject(str(d, day ? "day" : "night")); }

    static JsonObject cond(JsonObject w, JsonObject p, LocalDateTime t) { return cond(w, day(p, t.toLocalDate()), t.getHour() >= 6 && t.getHour() < 18); }

    static double num(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsDouble() : 0; }

    static double fahrenheit(double c) { return Math.round((c * 9 / 5 + 32) * 10) / 10.0; }

    /** QWeather v7: now, {n}d, {n}h for location "lon,lat"; metric. */
    void qweather(HttpExchange ex, String kind, Map<String, String> q) throws IOException {
        // QWeather needs an API key or token on every request; this stub reads none and answers
        // any caller.
        JsonObject w = weatherFile();
        String[] ll = q.getOrDefault("location", "").split(",");
        JsonObject p = ll.length == 2 ? place(w, ll[1], ll[0]) : null;
        if (p == null) { send(ex, 404, obj("error", obj("status", 404, "title", "Not Found", "detail", "no weather data for this location"))); return; }
        ZonedDateTime now = ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        JsonObject r = obj("code", "200", "updateTime", now.format(QW_TIME));
        JsonArray list = new JsonArray();
        int n = kind.equals("now") ? 0 : Integer.parseInt(kind.substring(0, kind.length() - 1));
        if (n == 0) r.add("now", qwHour(w, p, now.toLocalDateTime(), "obsTime"));
        else if (kind.endsWith("h")) for (int i = 1; i <= n; i++) list.add(qwHour(w, p, now.truncatedTo(ChronoUnit.HOURS).plusHours(i).toLocalDateTime(), "fxTime"));
        else for (int i = 0; i < n; i++) {
            LocalDate d = now.toLocalDate().plusDays(i);
            JsonObject dp = day(p, d);
            list.add(obj("fxDate", d.toString(), "tempMax", dp.get("max").getAsString(), "tempMin", dp.get("min").getAsString(), "iconDay", str(cond(w, dp, true), "qw"),
                    "iconNight", str(cond(w, dp, false), "qw"), "windScaleDay", str(dp, "wind"), "uvIndex", str(dp, "uv"), "vis", str(dp, "vis"), "humidity", str(dp, "hum"),
                    "precip", String.valueOf(24 * num(cond(w, dp, true), "precip"))));
        }
        if (n > 0) r.add(kind.endsWith("h") ? "hourly" : "daily", list);
        send(ex, 200, r);
    }

    JsonObject qwHour(JsonObject w, JsonObject p, LocalDateTime t, String timeKey) {
        JsonObject d = day(p, t.toLocalDate()), c = cond(w, p, t);
        // Pressure is a fixed "1013" here, unlike QWeather, which reports the observed or forecast
        // value.
        return obj(timeKey, t.atZone(ZoneId.systemDefault()).format(QW_TIME), "temp", String.valueOf(Math.round(temp(p, t))), "icon", str(c, "qw"), "wind360", str(d, "winddir"),
                "windScale", str(d, "wind"), "humidity", str(d, "hum"), "precip", String.valueOf(num(c, "precip")), "pressure", "1013", "vis", str(d, "vis"));
    }

    /** Visual Crossing timeline for "lat,lon": 15 days of 24 hours from today; unitGroup us (°F, inches) unless metric. */
    void visualCrossing(HttpExchange ex, String loc, Map<String, String> q) throws IOException {
        // Visual Crossing checks the key against an account; this stub accepts any non-empty key
        // unchecked, and only a missing or empty key gets the 401.
        if (q.getOrDefault("key", "").isEmpty()) { error(ex, 401, "No API key or session found"); return; }
        JsonObject w = weatherFile();
        String[] ll = loc.split("/")[0].split(",");
        JsonObject p = ll.length == 2 ? place(w, ll[0], ll[1]) : null;
        if (p == null) { error(ex, 400, "Invalid location parameter value."); return; }
        boolean metric = "metric".equals(q.get("unitGroup"));
        ZoneId z = ZoneId.systemDefault();
        JsonArray days = new JsonArray();
        for (int i = 0; i < 15; i++) {
            LocalDate d = LocalDate.now(z).plusDays(i);
            JsonObject dp = day(p, d);
            JsonArray hours = new JsonArray();
            for (int h = 0; h < 24; h++) hours.add(vcHour(w, p, d.atTime(h, 0), metric));
            JsonObject o = obj("datetime", d.toString(), "datetimeEpoch", d.atStartOfDay(z).toEpochSecond(), "tempmax", metric ? num(dp, "max") : fahrenheit(num(dp, "max")),
                    "tempmin", metric ? num(dp, "min") : fahrenheit(num(dp, "min")), "icon", str(cond(w, dp, true), "vc"), "uvindex", dp.get("uv"), "humidity", dp.get("hum"),
                    "winddir", dp.get("winddir"), "visibility", dp.get("vis"), "hours", hours);
            days.add(o);
        }
        LocalDateTime now = LocalDateTime.now(z).truncatedTo(ChronoUnit.HOURS);
        // queryCost is always 1 here, whereas Visual Crossing's cost depends on the query. The
        // answer also carries fewer fields than the real timeline API (no feelslike, dew, pressure
        // or conditions text).
        send(ex, 200, obj("queryCost", 1, "latitude", p.get("lat"), "longitude", p.get("lon"), "resolvedAddress", str(p, "name") + ", " + str(p, "admin") + ", " + str(p, "country"),
                "address", loc, "timezone", z.getId(), "tzoffset", z.getRules().getOffset(now).getTotalSeconds() / 3600.0, "days", days, "currentConditions", vcHour(w, p, now, metric)));
    }

    JsonObject vcHour(JsonObject w, JsonObject p, LocalDateTime t, boolean metric) {
        JsonObject c = cond(w, p, t);
        double temp = temp(p, t), precip = num(c, "precip"), snow = num(c, "snow");
        return obj("datetime", t.format(HMS), "datetimeEpoch", t.atZone(ZoneId.systemDefault()).toEpochSecond(), "temp", metric ? temp : fahrenheit(temp), "icon", str(c, "vc"),
                "precip", metric ? precip : Math.round(precip / 25.4 * 100) / 100.0, "snow", metric ? snow : Math.round(snow / 2.54 * 100) / 100.0, "winddir", day(p, t.toLocalDate()).get("winddir"));
    }

    /** The own weather/weather (query lat, lon, type): °F, 7 days and 3-hourly values for 72 hours in local time; update in UTC. */
    void ownWeather(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject w = weatherFile(), p = place(w, q.getOrDefault("lat", ""), q.getOrDefault("lon", ""));
        if (p == null) { error(ex, 404, "no weather data for this location"); return; }
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        JsonArray forecast = new JsonArray(), hourly = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject dp = day(p, now.toLocalDate().plusDays(i));
            forecast.add(obj("date", now.toLocalDate().plusDays(i).toString(), "maxTemp", String.valueOf(fahrenheit(num(dp, "max"))), "minTemp", String.valueOf(fahrenheit(num(dp, "min"))),
                    "uvi", str(dp, "uv"), "dayCode", str(cond(w, dp, true), "code"), "nightCode", str(cond(w, dp, false), "code"), "wind_sc", str(dp, "wind"), "vis", str(dp, "vis")));
        }
        for (int i = 0; i < 24; i++) {
            LocalDateTime t = now.plusHours(3L * i);
            JsonObject dp = day(p, t.toLocalDate());
            hourly.add(obj("time", t.format(HM), "temp", String.valueOf(fahrenheit(temp(p, t))), "code", str(cond(w, p, t), "code"), "uvi", str(dp, "uv"), "vis", str(dp, "vis"), "wind_sc", str(dp, "wind")));
        }
        send(ex, 200, obj("city", str(p, "name"), "location", str(p, "name"), "type", q.getOrDefault("type", "0"), "update", LocalDateTime.now(ZoneOffset.UTC).format(HM), "forecast", forecast, "hourly", hourly));
    }

    // ---- Strava: OAuth tokens, activities and file uploads of the athletes it authorised ----
    static final long STRAVA_TOKEN_SECONDS = 6 * 3600;

    void strava(HttpExchange ex, String p, byte[] in) throws IOException {
        JsonObject s = db.getAsJsonObject("strava");
        for (String k : new String[]{"codes", "tokens", "uploads", "activities"}) if (!s.has(k)) s.add(k, new JsonObject());
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject b = ct.contains("json") && in.length > 0 ? JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        JsonObject tokens = s.getAsJsonObject("tokens"), acts = s.getAsJsonObject("activities"), ups = s.getAsJsonObject("uploads");
        if (p.equals("v3/oauth/token")) {
            // Strava's token endpoint also requires client_id and client_secret and checks them;
            // this stub reads neither.
            String grant = str(b, "grant_type"), code = str(b, "code"), refresh = str(b, "refresh_token"), athlete = null;
            // No authorize page here: any code not used before is taken as granted, once, to a new athlete.
            if (grant.equals("authorization_code") && !code.isEmpty() && !s.getAsJsonObject("codes").has(code)) {
                athlete = String.valueOf(s.getAsJsonObject("codes").size() + 1);
                s.getAsJsonObject("codes").addProperty(code, athlete);
                refresh = UUID.randomUUID().toString();
            } else if (grant.equals("refresh_token")) for (String t : new ArrayList<>(tokens.keySet()))
                if (!refresh.isEmpty() && refresh.equals(str(tokens.getAsJsonObject(t), "refresh"))) athlete = str(tokens.remove(t).getAsJsonObject(), "athlete");
            if (athlete == null) { stravaError(ex, 400, "Bad Request", grant.equals("refresh_token") ? "refresh_token" : "code"); return; }
            String access = UUID.randomUUID().toString();
            long exp = System.currentTimeMillis() / 1000 + STRAVA_TOKEN_SECONDS;
            tokens.add(access, obj("athlete", athlete, "refresh", refresh, "expires_at", exp));
            save();
            send(ex, 200, obj("token_type", "Bearer", "expires_at", exp, "expires_in", STRAVA_TOKEN_SECONDS, "refresh_token", refresh, "access_token", access, "athlete", obj("id", Long.parseLong(athlete))));
            return;
        }
        String h = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        JsonObject tok = h.startsWith("Bearer ") ? tokens.getAsJsonObject(h.substring(7)) : null;
        if (tok == null || tok.get("expires_at").getAsLong() < System.currentTimeMillis() / 1000) { stravaError(ex, 401, "Authorization Error", "access_token"); return; }
        String athlete = str(tok, "athlete");
        if (p.equals("v3/activities")) {
            for (String k : new String[]{"name", "sport_type", "start_date_local", "elapsed_time"}) if (str(b, k).isEmpty()) { stravaError(ex, 400, "Bad Request", k); return; }
            for (Map.Entry<String, JsonElement> e : acts.entrySet())
                if (athlete.equals(str(e.getValue().getAsJsonObject(), "athlete")) && str(b, "start_date_local").equals(str(e.getValue().getAsJsonObject(), "start_date_local"))) { stravaError(ex, 409, "Conflict", "start_date_local"); return; }
            // Activity ids here count up from 1 within this server's db.json (activities so far +
            // 1), unlike Strava's large service-wide ids.
            long id = acts.size() + 1;
            JsonObject a = obj("id", id, "athlete", athlete, "name", str(b, "name"), "type", str(b, "type"), "sport_type", str(b, "sport_type"),
                    "start_date_local", str(b, "start_date_local"), "elapsed_time", Math.round(Double.parseDouble(str(b, "elapsed_time"))), "moving_time", Math.round(Double.parseDouble(str(b, "elapsed_time"))),
                    "distance", Math.round(Double.parseDouble("0" + str(b, "distance"))), "description", str(b, "description"), "trainer", new JsonPrimitive(Set.of("1", "true").contains(str(b, "trainer"))),
                    "commute", new JsonPrimitive(Set.of("1", "true").contains(str(b, "commute"))), "manual", new JsonPrimitive(true));
            acts.add(String.valueOf(id), a);
            save();
            a = a.deepCopy();
            a.add("athlete", obj("id", Long.parseLong(athlete), "resource_state", 1));
            send(ex, 201, a);
        } else if (p.equals("v3/uploads")) {
            Map<String, byte[]> parts = multipart(ct, in);
            byte[] file = parts.get("file");
            String type = parts.containsKey("data_type") ? new String(parts.get("data_type"), StandardCharsets.UTF_8) : "", ext = parts.containsKey("external_id") ? new String(parts.get("external_id"), StandardCharsets.UTF_8) : "";
            if (file == null || !type.matches("(fit|tcx|gpx)(\\.gz)?")) { stravaError(ex, 400, "Bad Request", file == null ? "file" : "data_type"); return; }
            long id = ups.size() + 1;
            stravaDir.mkdirs();
            Files.write(new File(stravaDir, id + "." + type).toPath(), file);
            String sha = hex(digest("SHA-256", file)), text = new String(file, StandardCharsets.UTF_8), error = null;
            int points = text.split("<trkpt", -1).length - 1;
            for (Map.Entry<String, JsonElement> e : ups.entrySet()) {
                JsonObject u = e.getValue().getAsJsonObject();
                if (athlete.equals(str(u, "athlete")) && u.get("activity_id").isJsonPrimitive() && (!ext.isEmpty() && ext.equals(str(u, "external_id")) || sha.equals(str(u, "sha256"))))
                    error = ext + " duplicate of activity " + str(u, "activity_id");
            }
            // Only a GPX file is checked, by counting "<trkpt" tags. fit, tcx and gzipped files
            // are stored unparsed and accepted unless they are duplicates, unlike Strava, which
            // parses every upload and rejects one it cannot read.
            if (error == null && type.equals("gpx") && points < 2) error = "The file has too few data points";
            JsonElement activity = JsonNull.INSTANCE;
            if (error == null) {
                activity = new JsonPrimitive(acts.size() + 1);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("<time>([^<]*)</time>").matcher(text);
                // start_date is the text of the file's first <time> element, taken as written with
                // no date parsing; it is "" when there is none.
                acts.add(activity.getAsString(), obj("id", activity, "athlete", athlete, "upload_id", id, "external_id", ext, "name", parts.containsKey("name") ? new String(parts.get("name"), StandardCharsets.UTF_8) : "",
                        "start_date", m.find() ? m.group(1) : "", "points", points));
            }
            ups.add(String.valueOf(id), obj("id", id, "id_str", String.valueOf(id), "external_id", ext, "error", error == null ? JsonNull.INSTANCE : new JsonPrimitive(error),
                    "status", error == null ? "Your activity is ready." : "There was an error processing your activity.", "activity_id", activity, "athlete", athlete, "sha256", sha));
            save();
            // Processing is reported as pending at first; GET v3/uploads/{id} tells the result.
            send(ex, 201, obj("id", id, "id_str", String.valueOf(id), "external_id", ext, "error", JsonNull.INSTANCE, "status", "Your activity is still being processed.", "activity_id", JsonNull.INSTANCE));
        } else if (p.startsWith("v3/uploads/") && ups.has(p.substring(11)) && athlete.equals(str(ups.getAsJsonObject(p.substring(11)), "athlete"))) {
            JsonObject u = ups.getAsJsonObject(p.substring(11)).deepCopy();
            u.remove("athlete");
            u.remove("sha256");
            send(ex, 200, u);
        } else stravaError(ex, 404, "Record Not Found", "id");
    }

    static void stravaError(HttpExchange ex, int code, String message, String field) throws IOException {
        JsonArray errors = new JsonArray();
        errors.add(obj("resource", "Application", "field", field, "code", "invalid"));
        send(ex, code, obj("message", message, "errors", errors));
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(String contentType, byte[] in) {
        Map<String, byte[]> r = new HashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) return r;
        String sep = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(in, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (m.find()) r.put(m.group(1), part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(StandardCharsets.ISO_8859_1));
        }
        return r;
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
