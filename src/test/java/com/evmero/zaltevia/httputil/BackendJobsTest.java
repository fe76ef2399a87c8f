/*
 * Runs the app's own Retrofit and Rx HTTP clients (HttpUtil, CHttpUtilCommon,
 * HttpUploadSportModel) against a local BackendServer that is started once and shared by every
 * test in the JVM. Because the server keeps its state, each test builds a unique account name from
 * System.nanoTime(). Before each test, the stored custom-host settings are pointed at the server,
 * the client base URL is switched as the launch screen would, and the cached login is reset. Each
 * request is given a TestSubscriber, and the private await turns the main looper until that
 * subscriber ends. signIn registers and logs in, then saves a LoginBean, so that later calls carry
 * its token.
 */
package com.evmero.zaltevia.httputil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.evmero.zaltevia.httputil.bean.HealthDataBean;
import com.evmero.zaltevia.httputil.bean.TSportModelData;
import com.evmero.zaltevia.httputil.bean.TLoginBean;
import com.evmero.zaltevia.httputil.bean.TUserBean;
import com.evmero.zaltevia.httputil.sportmodeldata.HttpUploadSportModel;
import com.evmero.zaltevia.httputil.strava.ActivitiesResponse;
import com.evmero.zaltevia.modle.AppVersion;
import com.evmero.zaltevia.modle.LoginBean;
import com.evmero.zaltevia.modle.OadBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.Base64CoderUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import backend.BackendServer;
import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.observers.TestSubscriber;

/** The backend jobs through the app's own HTTP classes against the stand-in server (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    /**
     * Holds the files the server answers with; this test reads versions.json and the firmware file
     * from here to know the expected values.
     */
    private static final File FILES = new File("stubs/backend/files");
    private static BackendServer server;
    /**
     * App version string from BaseUtil, passed to every getInstance call on the clients.
     */
    private String ver;

    @Before
    public void pointAppAtServer() throws IOException {
        // Only the first test starts the server, giving it a fresh temporary directory as its
        // second argument.
        if (server == null) {
            server = BackendServer.start(FILES, Files.createTempDirectory("backend").toFile());
        }
        Context ctx = RuntimeEnvironment.getApplication();
        ver = BaseUtil.getAppVersion(ctx);
        // The flag and URL are saved in SpUtil first, so that the launch-screen check below sees
        // the server as the custom host.
        SpUtil.saveBoolean(ctx, "is_custom_service", true);
        SpUtil.saveString(ctx, "custom_service_host", server.url());
        // what LaunchActivity does on start
        if (BleInfoUtil.isCustomHost(ctx)) {
            // Repoints the shared client at the stored URL; HttpUtil.BASE_URL is only the fallback
            // if the key were missing.
            CHttpUtilCommon.getInstance(ver).changeApiBaseUrl(SpUtil.getString(ctx, "custom_service_host", HttpUtil.BASE_URL));
        }
        // Resets the client's cached login, so that an earlier test's account does not carry into
        // this one.
        CHttpUtilCommon.resetLoginBean();
    }

    @Test
    public void registerLoginAndWrongPasswordRefused() {
        // A new name on every run, since accounts persist on the shared server between tests.
        String user = "u" + System.nanoTime() + "@example.com";
        TestSubscriber<Response<String>> reg = await(s -> HttpUtil.getInstance(ver).register(user, params(user, "secret1"), s));
        // A first registration is answered in onNext with HTTP 204.
        assertEquals(204, reg.getOnNextEvents().get(0).code());
        TestSubscriber<Response<String>> again = await(s -> HttpUtil.getInstance(ver).register(user, params(user, "secret1"), s));
        // Registering the same name again does not reach onNext; it ends in onError, and the
        // duplicate-user message is compared.
        assertEquals("用户已经存在", again.getOnErrorEvents().get(0).getMessage());

        assertFalse(login(user, "secret1").isEmpty());
        TestSubscriber<Response<TLoginBean>> wrong = await(s -> HttpUtil.getInstance(ver).login(user, params(user, "secret2"), s));
        // A wrong password still arrives in onNext as an ordinary Response carrying code 401, not
        // as an error.
        assertEquals(401, wrong.getOnNextEvents().get(0).code()); // LoginSubscriber shows mStrLoginFail for 401
        // An unknown account ends in onError with its own message, unlike the wrong-password case
        // above.
        TestSubscriber<Response<TLoginBean>> unknown = await(s -> HttpUtil.getInstance(ver).login("x" + user, params("x" + user, "secret1"), s));
        assertEquals("用户不存在", unknown.getOnErrorEvents().get(0).getMessage());
    }

    @Test
    public void uploadThenDownload() {
        String user = "u" + System.nanoTime() + "@example.com";
        LoginBean bean = signIn(user);
        CHttpUtilCommon http = CHttpUtilCommon.getInstance(ver);

        // updatePersonInfo answers with the updated user, and a separate getPersonInfo with the
        // access token must show the same goal, which proves it was stored server-side.
        Map<String, String> goal = new ArrayMap<>();
        goal.put("TargetStep", "9000");
        assertEquals("9000", this.<Response<TUserBean>>await(s -> http.updatePersonInfo(goal, s)).getOnNextEvents().get(0).body().getTargetStep());
        assertEquals("9000", this.<Response<TUserBean>>await(s -> http.getPersonInfo(s, bean.getAccessToken())).getOnNextEvents().get(0).body().getTargetStep());

        // The day key in the default time zone; the download below must return this same string.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JsonObject day = new JsonObject();
        day.addProperty("UUID", "AA:BB:CC:DD:EE:FF");
        day.addProperty("Date", today);
        day.addProperty("DataVersion", "2");
        JsonObject sport = new JsonObject();
        sport.addProperty("Step", 4321);
        day.add("Sport", sport);
        // uploadMultHealthData takes an array of day objects; here the array holds one day with a
        // single step count.
        JsonArray up = new JsonArray();
        up.add(day);
        assertTrue(this.<Response<String>>await(s -> http.uploadMultHealthData(up, s)).getOnNextEvents().get(0).isSuccessful());

        // Requests the last 30 days for this user; the answer's step count comes back as the
        // string "4321", not a number.
        Map<String, String> month = new ArrayMap<>();
        month.put("UserName", user);
        month.put("Days", "30");
        HealthDataBean down = this.<Response<HealthDataBean>>await(s -> http.downloadHealthData(user, month, new ArrayList<>(), s)).getOnNextEvents().get(0).body();
        assertEquals(today, down.getDate());
        assertEquals("4321", down.getSport().getStep());
    }

    @Test
    public void sportUploadAnsweredWithAnErrorIsSentAgain() { // the day's sport upload meets an HTTP 500 once
        String user = "u" + System.nanoTime() + "@example.com";
        signIn(user);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String[] d = today.split("-");
        // A three-minute session from 07:00 to 07:03 today; both TimeBeans are saved before the
        // sport rows that reference them.
        TimeBean start = new TimeBean(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), 7, 0, 0);
        TimeBean stop = new TimeBean(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), 7, 3, 0);
        start.save();
        stop.save();
        String mac = "AA:BB:CC:DD:EE:01";
        // One head row and one origin row, keyed by the same user and MAC, are the data
        // HttpUploadSportModel uploads for this day.
        new SportModelHeadBean(user, mac, true, start, stop, 420, 2350, 180000, 3, 3, 0, 0, 4711, 0, 1, false).save();
        new SportModelOriginBean(user, mac, true, start, 1, 3, 110, 140, 140, 780, 60000, 0, 4711).save();
        // The server answers the next BatchAddSportData request with HTTP 500, so the first upload
        // run fails.
        server.failOnce("BatchAddSportData");
        // the upload's request and answer run on this thread
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            new HttpUploadSportModel(user, mac, "00.32.04.00", "9626", ver); // answered with the 500
            new HttpUploadSportModel(user, mac, "00.32.04.00", "9626", ver); // the next run
        } finally {
            // Reset in finally, so that later tests get the normal IO scheduler even if an upload
            // throws.
            RxJavaHooks.reset();
        }
        JsonObject dates = new JsonObject();
        JsonArray days = new JsonArray();
        days.add(today);
        dates.add("dates", days);
        // Today's sport data must hold exactly one session with data version 1: the second run
        // delivered it, and it was stored once.
        List<TSportModelData> held = this.<List<TSportModelData>>await(s -> CHttpUtilCommon.getInstance(ver).downloadMultSportData(dates, s)).getOnNextEvents().get(0);
        assertEquals(1, held.size());
        assertEquals("1", held.get(0).getDataVersion());
    }

    @Test
    public void versionCheckAndFirmwareDownload() throws IOException {
        // Expected firmware and app versions come from the same versions.json the server serves,
        // under firmware.default and app.default.
        JsonObject conf = JsonParser.parseString(new String(Files.readAllBytes(new File(FILES, "versions.json").toPath()), "UTF-8")).getAsJsonObject();
        JsonObject fw = conf.getAsJsonObject("firmware").getAsJsonObject("default");
        // Query for an Android client, device type 0 and English; the answer's version3 entry must
        // name the default firmware version.
        Map<String, String> q = new ArrayMap<>();
        q.put("type", "android");
        q.put("devicetype", "0");
        q.put("testVersion", "00.00.00.00");
        q.put("lang", "en");
        OadBean.Version3Bean v3 = this.<Response<OadBean>>await(s -> HttpUtil.getInstance(ver).getOadVersion(q, s)).getOnNextEvents().get(0).body().getVersion3();
        assertEquals(fw.get("version").getAsString(), v3.getNewVersion());

        // Keeps the last bytes-done count reported by the download's progress callback.
        AtomicLong progress = new AtomicLong();
        byte[][] body = new byte[1][];
        // the body is streamed: read it in onNext, as the app's download subscribers do
        TestSubscriber<Response<ResponseBody>> dl = new TestSubscriber<Response<ResponseBody>>() {
            @Override
            public void onNext(Response<ResponseBody> r) {
                body[0] = read(r.body());
                super.onNext(r);
            }
        };
        // The download URL is taken from the version answer, so this also checks that the server
        // links to its own firmware file.
        HttpUtil.getInstance(ver).downloadFile(v3.getNewUrl(), (done, total) -> progress.set(done), dl);
        // Blocks this thread until the download completes or fails.
        dl.awaitTerminalEvent();
        byte[] got = body[0];
        assertArrayEquals(Files.readAllBytes(new File(FILES, fw.get("file").getAsString()).toPath()), got);
        // After the whole body, the last progress report equals the file length; for a 2048-byte
        // file, progress ends at 2048.
        assertEquals(got.length, progress.get());

        // getAppChinaVersion, called with the app's own version, must report app.default's version
        // from the same file.
        AppVersion app = this.<Response<AppVersion>>await(s -> HttpUtil.getInstance(ver).getAppChinaVersion(s, "1", "0", ver)).getOnNextEvents().get(0).body();
        assertEquals(conf.getAsJsonObject("app").getAsJsonObject("default").get("version").getAsString(), app.getVersion());
    }

    /** Strava answers a created activity with its metres, speed and kilocalories as decimals. */
    @Test
    public void stravaActivityAnswerWithDecimalsIsRead() {
        // Gson fills ActivitiesResponse from an answer whose distance, elevation, speeds and
        // calories have fractional parts; each getter must match within 0.01.
        ActivitiesResponse a = new com.google.gson.Gson().fromJson("{\"id\":7,\"distance\":3215.4,\"total_elevation_gain\":12.6,"
                + "\"average_speed\":1.14,\"max_speed\":2.35,\"calories\":240.8}", ActivitiesResponse.class);
        assertEquals(3215.4f, a.getDistance(), 0.01f);
        assertEquals(12.6f, a.getTotal_elevation_gain(), 0.01f);
        assertEquals(2.35f, a.getMax_speed(), 0.01f);
        assertEquals(240.8f, a.getCalories(), 0.01f);
    }

    /** Registers the user and stores the login as LoginSubscriber stores it. */
    private LoginBean signIn(String user) {
        // The registration result is not checked here; a failure surfaces as login's 200
        // assertion.
        await(s -> HttpUtil.getInstance(ver).register(user, params(user, "secret1"), s));
        LoginBean bean = new LoginBean();
        bean.setOnlyOne(true);
        bean.setAccount(user);
        // The saved token is "token " followed by the Base64 of the access token from login.
        bean.setAccessToken("token " + Base64CoderUtil.encode(login(user, "secret1")));
        bean.save();
        // Reset after saving, so that no login cached earlier is kept in place of this bean.
        CHttpUtilCommon.resetLoginBean();
        return bean;
    }

    /**
     * The username and password fields that both register and login send.
     */
    private static Map<String, String> params(String user, String password) {
        Map<String, String> p = new ArrayMap<>();
        p.put("username", user);
        p.put("password", password);
        return p;
    }

    /**
     * Asserts a 200, so callers either get the access token or the test fails here.
     */
    private String login(String user, String password) {
        Response<TLoginBean> r = this.<Response<TLoginBean>>await(s -> HttpUtil.getInstance(ver).login(user, params(user, password), s)).getOnNextEvents().get(0);
        assertEquals(200, r.code());
        return r.body().getAccessToken();
    }

    /**
     * Reads the whole streamed body; because onNext cannot throw checked exceptions, an
     * IOException is rethrown as an AssertionError.
     */
    private static byte[] read(ResponseBody body) {
        try {
            return body.bytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the request and turns the main looper until it has ended (results are delivered on the main thread). */
    private <T> TestSubscriber<T> await(Consumer<TestSubscriber<T>> request) {
        TestSubscriber<T> s = new TestSubscriber<>();
        request.accept(s);
        // Waits at most 15 s of wall time; on a timeout it returns anyway, and the caller's get(0)
        // then fails.
        long end = System.currentTimeMillis() + 15000;
        while (s.getCompletions() == 0 && s.getOnErrorEvents().isEmpty() && System.currentTimeMillis() < end) {
            // idle() runs the tasks queued on the main looper, where the results are posted, and
            // the 5 ms sleep gives the network threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the terminal event, so that tasks posted alongside it also run
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }
}
