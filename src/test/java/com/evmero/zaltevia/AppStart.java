package com.evmero.zaltevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start command: boots the app under Robolectric as Android would (the manifest's
 * Application and content providers, then the manifest's launcher activity), follows the
 * activities the app starts and prints each screen and saves a PNG of the last one under target/.
 * As the host it also does what Android does between screens: services the app starts are created;
 * a screen started for a result hands its result to its starter when it finishes; screens of other
 * programs (settings pages, a browser) are opened and returned from, and printed as such; a
 * picker or camera is answered with the file of a {@code gallery} step; Strava's authorise screen
 * answers with the app's callback URI and a code. The phone has Bluetooth LE (the watch) and the
 * Strava app installed. -DloggedIn=true starts with a stored logged-in user, signed in on the
 * local server (first run otherwise).
 * Optional steps file (-Dsteps=FILE, e.g. src/test/resources/walks/), one per line:
 * click ID, click ID TEXT (the view ID nearest the view showing TEXT: the one in its row or card; the
 * view must show as a user sees it: shown, not 0 px wide or high, with a word, picture or background),
 * click? ID TEXT (the same, only if TEXT shows), type ID TEXT (ID * = a dialog's field), back, wait MS, shot FILE, scroll ID (a swipe
 * on a list or the scroll view it sits in), pick ID TEXT (drags a wheel, to later items or earlier ones, until TEXT is
 * in its middle, stops, lets go; fails if the wheel has no TEXT), tap TEXT (the
 * view showing TEXT: a button, list row, dialog button; else a finger on the text, e.g. a word over an image), tap? TEXT (only if shown), expect TEXT
 * (fails the run unless within 20 s the screen's name, a printed "id: text" line, a dialog or
 * popup on it, the latest toast, a "[watch got] B8 ..." frame of the stand-in watch or, once, the "System screen ACTION TYPE"
 * of another program that the app opened since the last expect shows TEXT), toast TEXT (the same for a toast
 * other than one an earlier expect or toast step saw); gestures: refresh ID (pull down to refresh; the screen's frames are then drawn for 1 s,
 * as its spinner's animation needs), drag ID DX DY (a finger pressed on the
 * view's middle, held, moved by DX DY dp, let go), hold ID MS (a finger held on the view's middle
 * for MS, let go), link ID N (the Nth link of a text, from 1),
 * cell ID N (a tap on the cell at position N, from 0, of a list or grid), background and
 * foreground (the home key, then the app's icon again); the phone and the watch on their own:
 * watch HEX (the stand-in watch sends that frame), record SECONDS (a PTT recording runs that long on
 * the walk's clock, the watch streaming its PTT waves), speak N (the watch ends a spoken recording
 * with stop code N in hex: A1 a question, B1 a dial prompt), notify PACKAGE TITLE|TEXT (another
 * app's notification reaches the app's listener service), ring NUMBER and hangup (a call comes
 * in, ends), drop (the watch goes out of range and back: the phone's link drops without the user's Disconnect,
 * its GATT callback told as Android tells a lost link; the watch then takes the app's reconnect),
 * timeset (the user changes the time), gps LAT LON (a fix from the location
 * manager), gallery FILE (the next picker or camera answers with FILE), grant-listener (the user
 * gives the app notification access, as in the settings screen). In a step, {run} stands for a
 * name new on each run and {mail} for the code in the newest mail the local server sent. A crash
 * on any thread fails the run.
 * Run: mvn -q test -Dtest=AppStart [-Dsteps=FILE] [-DloggedIn=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the phone's internet reachability as its connectivity service reports it (this machine reaches no outside host);
// Android's PDF writer, whose native part the host lacks; its media retriever, which has no decoder; the camera's pictures; a worker's sleep, which lets the main thread run
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.blankj.utilcode.util.NetworkUtils", shadows = {com.evmero.zaltevia.ai.ShadowNetworkUtils.class, ShadowPdfDocument.class, ShadowMediaMetadataRetriever.class, ShadowHostCamera.class, ShadowWorkerSleep.class})
public class AppStart {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private final java.util.Set<ShadowActivity.PermissionsRequest> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>()); // each request once
    private Activity lastShown;
    private Toast toastShown;
    private Toast toastExpected; // the latest toast an expect or toast step saw
    private final String run = Long.toString(System.currentTimeMillis(), 36);
    private final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
    private com.evmero.zaltevia.ble.StandInWatch watch;
    private final File data = new File("target/backend-data", run); // the local server's data of this run
    private int watchShown;
    private final List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
    private String systemScreen = ""; // the last other program's screen, until an expect step has read it
    private final java.util.Map<Activity, String> states = new java.util.WeakHashMap<>(); // each activity's last lifecycle step
    private final java.util.Map<ActivityController<?>, Object[]> forResult = new java.util.IdentityHashMap<>(); // screen -> {starter, its intent}
    private File gallery; // what the next picker or camera answers with
    private backend.BackendServer server; // the local server (stubs/backend)
    private android.service.notification.NotificationListenerService listener; // bound once the user grants access

    @Test
    public void start() throws Exception {
        run(System.getProperty("steps"), Boolean.getBoolean("loggedIn"));
    }

    /** A walk of src/test/resources/walks/ (StartWalksTest, WatchWalksTest and their More classes), with -Dwatch=FILE's lines. */
    protected void walk(String steps, boolean loggedIn, String watch) throws Exception {
        System.setProperty("watch", watch);
        try {
            walk(steps, loggedIn);
        } finally {
            System.clearProperty("watch");
        }
    }

    protected void walk(String steps, boolean loggedIn) throws Exception {
        run("src/test/resources/walks/" + steps, loggedIn);
    }

    /** Starts the app, then walks the steps file (if any) on it. */
    protected void run(String steps, boolean loggedIn) throws Exception {
        // the phone's zone puts its clock at midday, so a data file's records of the day's morning are past at any hour
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(12 - java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).getHour())));
        app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle b) { states.put(a, "created"); }
            public void onActivityStarted(Activity a) { states.put(a, "started"); }
            public void onActivityResumed(Activity a) { states.put(a, "resumed"); }
            public void onActivityPaused(Activity a) { states.put(a, "paused"); }
            public void onActivityStopped(Activity a) { states.put(a, "stopped"); }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(Activity a) { states.put(a, "destroyed"); }
        });
        // A crash on any thread fails the run with its trace (the app's crash screen would end the JVM).
        // (Threads of an earlier run in the same JVM have another sandbox's class loader.)
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (thread.getContextClassLoader() == AppStart.class.getClassLoader()) {
                crashes.add(e);
            }
        });
        // the watch in range (src/test/resources/stand-in-watch.txt, -Dwatch=FILE's lines on top), with the AI features, drink records, screen-on time and
        // low-power mode (function package 2 bytes 12 and 17) and a classic-BT (call) side
        watch = com.evmero.zaltevia.ble.StandInWatch.fromResource().ai(1, 1).drinks().function(2, 12, 1).function(2, 17, 1).classicBt().install();
        // the phone's player finds the find-phone sound (0.4 s)
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + com.evmero.zaltevia.R.raw.findphone), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(400, 0));
        System.out.println("== Application: " + app.getClass().getName());
        // The local replacement servers, reached through the app's own settings
        server = backend.BackendServer.start(new File("stubs/backend/files"), data);
        String url = server.url();
        app.getSharedPreferences("config", 0).edit().putBoolean("is_custom_service", true).putString("custom_service_host", url).commit();
        System.setProperty("qweather.host", url);
        System.setProperty("vc.host", url);
        System.setProperty("agps.url", url + "/files/agps/f1e1G7C7E7J7.pgl");
        com.evmero.zaltevia.httputil.strava.StravaApiUtil.BASE_URL = url + "/strava/"; // Strava's API (the stand-in keeps its tokens and uploads)
        System.setProperty("aflash.host", url); // the AI SDK's service (AiService)
        System.out.println("== Backend: " + url + " (data: " + data + ")");
        if (loggedIn) {
            // The app as installed with a returning user's data (the job tests' Shell.logIn).
            Shell.logIn();
            // and its session on the local server (the app's setting applied first, as LaunchActivity applies it)
            com.evmero.zaltevia.httputil.CHttpUtilCommon.getInstance(com.evmero.zaltevia.util.BaseUtil.getAppVersion(app)).changeApiBaseUrl(url);
            com.evmero.zaltevia.activity.account.JobSteps.signIn("user@example.com");
        }
        phone();
        // the host's native graphics set up their JNI class references once, at first use: here, on the main thread (the
        // photo wall decodes its pictures on three threads at once, and a first use there aborts the JVM)
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        print();
        settle(3000);
        if (steps != null && !steps.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(steps))) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    step(line.trim());
                }
            }
        }
        shot("start-screen.png");
        crashed();
    }

    /** The phone as Android has it: the manifest's content providers, Bluetooth LE, other programs installed. */
    private void phone() throws Exception {
        android.content.pm.PackageManager pm = app.getPackageManager();
        app.getApplicationInfo().processName = app.getPackageName(); // as Android names the app's process (WorkManager runs work only there)
        for (android.content.pm.ProviderInfo p : pm.getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
        }
        shadowOf(pm).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class); // online over Wi-Fi
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ComponentName strava = new ComponentName("com.strava", "com.strava.StravaActivity");
        shadowOf(pm).addActivityIfNotPresent(strava);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(strava, launcher);
    }

    private void crashed() {
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** Builds the activity named by the intent and puts it on top, as the system would. */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        while ((intent.getFlags() & clearTask) == clearTask && !stack.isEmpty()) { // the task's activities end first
            ActivityController<? extends Activity> old = stack.pop();
            down(old);
            quietly(old::destroy);
        }
        ActivityController<? extends Activity> top = stack.peek();
        if (top != null && "resumed".equals(states.get(top.get()))) {
            quietly(top::pause);
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        if (top != null && !top.get().isFinishing()) {
            down(top);
        }
    }

    /** Runs the main looper for the given time, then follows started and finished activities. */
    private void settle(long millis) throws Exception {
        boolean changed = true;
        for (int hops = 0; changed && hops < 20; hops++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            changed = answerPermissionRequest();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                started(next);
                changed = true;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c == stack.peek();
                    stack.remove(c);
                    down(c);
                    quietly(c::destroy);
                    Object[] starter = forResult.remove(c);
                    if (starter != null && stack.contains(starter[0])) { // its result, as Android hands it to the starter
                        result((ActivityController<?>) starter[0], (Intent) starter[1], shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    if (wasTop && stack.peek() != null) {
                        up(stack.peek());
                    }
                    changed = true;
                }
            }
            if (changed) {
                print();
            }
        }
    }

    /**
     * An activity the app started: its own screen is opened (an implicit intent resolved by its
     * manifest); another program's screen is opened and returned from.
     */
    private void started(Intent intent) throws Exception {
        ActivityController<? extends Activity> starter = stack.peek();
        if (intent.getComponent() == null) {
            android.content.pm.ResolveInfo own = app.getPackageManager().resolveActivity(intent, 0);
            if (own != null && own.activityInfo.packageName.equals(app.getPackageName())) {
                intent.setComponent(new ComponentName(app, own.activityInfo.name));
            }
        }
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the permission dialog (answered on its own, see answerPermissionRequest)
        }
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            otherProgram(intent, starter);
            return;
        }
        open(intent);
        if (starter != null && requestCode(intent) >= 0) {
            forResult.put(stack.peek(), new Object[]{starter, intent});
        }
    }

    /**
     * A screen of another program (settings, a browser, the gallery, the camera, Strava): the
     * user goes there and comes back. A picker or the camera answers with the gallery step's file;
     * Strava's authorise screen sends the user back to the app's callback URI with a code.
     */
    private void otherProgram(Intent intent, ActivityController<? extends Activity> starter) throws Exception {
        Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        String action = asked == null ? null : asked.getAction();
        int code = Activity.RESULT_CANCELED;
        Intent data = null;
        Intent callback = null;
        String what = action + (asked != null && asked.getData() != null ? " " + asked.getData() : "") + (asked != null && asked.getType() != null ? " " + asked.getType() : "");
        String answer = "";
        if ("com.android.camera.action.CROP".equals(action) && asked.getData() != null) { // the system's crop screen keeps the picture whole
            android.net.Uri output = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (java.io.InputStream in = app.getContentResolver().openInputStream(asked.getData());
                     java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    in.transferTo(out);
                }
            }
            data = new Intent().setData(output != null ? output : asked.getData());
            code = Activity.RESULT_OK;
            answer = ": the picture kept whole";
        } else if (java.util.Arrays.asList(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, Intent.ACTION_OPEN_DOCUMENT, android.provider.MediaStore.ACTION_IMAGE_CAPTURE,
                android.provider.MediaStore.ACTION_VIDEO_CAPTURE).contains(action) && gallery != null) {
            android.net.Uri output = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            File picked = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), gallery.getName()); // the phone's own pictures
            picked.getParentFile().mkdirs();
            Files.copy(gallery.toPath(), picked.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            if (output != null) { // the camera writes where the app asked
                try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    Files.copy(picked.toPath(), out);
                }
            }
            data = new Intent().setData(output != null ? output : android.net.Uri.fromFile(picked));
            code = Activity.RESULT_OK;
            answer = ": answered with " + gallery;
            gallery = null;
        } else if (asked != null && asked.getData() != null && "www.strava.com".equals(asked.getData().getHost())) {
            callback = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(asked.getData().getQueryParameter("redirect_uri")
                    + "?state=&code=strava" + run + "&scope=" + asked.getData().getQueryParameter("scope")));
            answer = ": authorised, back to " + callback.getData();
        }
        System.out.println("== System screen " + what + " opened and returned from" + answer);
        systemScreen = "System screen " + what;
        if (starter != null && !starter.get().isFinishing()) {
            down(starter);
            if (requestCode(intent) >= 0) {
                result(starter, intent, code, data);
            }
            up(starter);
        }
        if (callback != null) {
            callback.addCategory(Intent.CATEGORY_BROWSABLE);
            started(callback);
        }
    }

    /** The request code an activity was started with (-1: not for a result). */
    private static int requestCode(Intent intent) {
        try {
            Object instrumentation = org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
            java.lang.reflect.Method find = instrumentation.getClass().getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            find.setAccessible(true);
            Object targetAndCode = find.invoke(instrumentation, intent);
            java.lang.reflect.Field code = targetAndCode.getClass().getDeclaredField("requestCode");
            code.setAccessible(true);
            return code.getInt(targetAndCode);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    /** Hands a finished screen's result to the screen that started it for one (onActivityResult, or its result launcher). */
    private void result(ActivityController<?> starter, Intent request, int code, Intent data) {
        System.out.println("== Result " + (code == Activity.RESULT_OK ? "OK" : code == Activity.RESULT_CANCELED ? "CANCELED" : code)
                + (data != null && data.getData() != null ? " " + data.getData() : "") + " to " + starter.get().getClass().getName());
        quietly(() -> shadowOf(starter.get()).receiveResult(request, code, data));
    }

    /** Creates a service the app started (once; later starts reach onStartCommand) and lists it as running. */
    private void startService(Intent intent) throws Exception {
        for (ActivityManager.RunningServiceInfo running : services) {
            if (running.service.equals(intent.getComponent())) {
                return;
            }
        }
        Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        quietly(() -> Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, cls);
        services.add(running);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(services);
        System.out.println("== Service started: " + cls.getName());
    }

    /** Lets the app (its looper and its threads) run for the given time, following its screens. */
    private void pass(long millis) throws Exception {
        for (long t = 0; t < millis; t += 10) {
            settle(10);
            Thread.sleep(5);
        }
    }

    /** A runtime permission request on top is answered as a user tapping "Allow". */
    private boolean answerPermissionRequest() {
        if (stack.isEmpty()) {
            return false;
        }
        Activity top = stack.peek().get();
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return false;
        }
        System.out.println("== Permission request " + String.join(",", request.requestedPermissions) + ": allowed");
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private void step(String line) throws Exception {
        crashed();
        line = line.replace("{run}", run); // e.g. a new account name on each run
        if (line.contains("{mail}")) { // the user reads the code in the newest mail (the local server's outbox)
            com.google.gson.JsonArray mail = com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(
                    new File(data, "db.json").toPath()))).getAsJsonObject().getAsJsonArray("mail");
            line = line.replace("{mail}", mail.get(mail.size() - 1).getAsJsonObject().get("vericode").getAsString());
        }
        System.out.println("== step: " + line);
        String[] p = line.split("\\s+", 3);
        if (stack.isEmpty()) {
            throw new IllegalStateException("no screen for step: " + line);
        }
        Activity top = stack.peek().get();
        switch (p[0]) {
            case "click?": // click? ID TEXT: only if TEXT shows (a prompt that shows only at times)
                if (!shows(p[2])) {
                    break;
                }
            case "click": // click ID TEXT: the view ID nearest the text (the one in the row or card showing TEXT)
                View clicked = p.length > 2 ? near(top, p[1], p[2]) : view(top, p[1]);
                if (!seen(clicked)) {
                    throw new AssertionError("a user can't see " + p[1] + " to click it (" + clicked.getWidth() + "x" + clicked.getHeight() + " px"
                            + (clicked.isShown() ? "" : ", not shown") + ")");
                }
                press(clicked);
                break;
            case "hold": // a finger held on the view's middle for MS, then let go
                finger(view(top, p[1]), -1, -1, 0, 0, Long.parseLong(p[2]));
                break;
            case "tap":
                tap(top, line.substring(4).trim());
                break;
            case "tap?": // a prompt that shows only at times (e.g. when the watch answered first)
                if (shows(line.substring(5).trim())) {
                    tap(top, line.substring(5).trim());
                }
                break;
            case "expect":
                String text = line.substring(7).trim();
                for (long end = System.currentTimeMillis() + 20000; !shows(text) && System.currentTimeMillis() < end; ) {
                    pass(100);
                }
                print();
                if (!shows(text)) {
                    throw new AssertionError("the screen does not show \"" + text + "\"");
                }
                systemScreen = "";
                if (text.equals(ShadowToast.getTextOfLatestToast())) {
                    toastExpected = ShadowToast.getLatestToast();
                }
                return;
            case "toast":
                String said = line.substring(6).trim();
                for (long end = System.currentTimeMillis() + 20000; !newToast(said) && System.currentTimeMillis() < end; ) {
                    pass(100);
                }
                if (!newToast(said)) {
                    throw new AssertionError("no new toast \"" + said + "\"");
                }
                toastExpected = ShadowToast.getLatestToast();
                print();
                return;
            case "type":
                EditText field = (EditText) (p[1].equals("*") ? editText(top) : view(top, p[1])); // as the keyboard types: at the cursor
                field.setText("");
                field.getText().insert(field.getSelectionStart(), p.length > 2 ? p[2] : "");
                break;
            case "scroll": // a swipe up on a list or scroll view (or the one it sits in): the next screenful
                View list = view(top, p[1]);
                while (!list.canScrollVertically(1) && !list.canScrollVertically(-1) && list.getParent() instanceof View) {
                    list = (View) list.getParent();
                }
                if (list instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) list).scrollListBy(list.getHeight());
                } else {
                    list.scrollBy(0, list.getHeight());
                }
                break;
            case "pick": // a finger drags the wheel until TEXT is in its middle (later or earlier items), stops, then lets go
                pick((com.evmero.zaltevia.view.wheelview.LoopView) view(top, p[1]), line.substring(line.indexOf(p[1]) + p[1].length()).trim());
                break;
            case "back":
                top.onBackPressed();
                break;
            case "backkey": // the phone's back key, down and up through the activity's key handling
                top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                pass(Long.parseLong(p[1]));
                break;
            case "shot":
                shot(p[1]);
                break;
            case "refresh": // a finger pulls the view down from its top, as to refresh it
                View pulled = view(top, p[1]);
                org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true); // the spinner's animation runs as the screen draws it
                try {
                    finger(pulled, pulled.getWidth() / 2f, 10, 0, 400, 50);
                    frames(top, 1000); // its end tells the app
                } finally {
                    org.robolectric.shadows.ShadowView.setUseRealViewAnimations(false);
                }
                break;
            case "drag": // a finger pressed on the view's middle, held, moved by DX DY (dp), let go
                View dragged = view(top, p[1]);
                String[] by = p[2].split("\\s+");
                finger(dragged, dragged.getWidth() / 2f, dragged.getHeight() / 2f, Float.parseFloat(by[0]), Float.parseFloat(by[1]), 700);
                break;
            case "link": // the Nth link (from 1) of a text
                TextView linked = (TextView) view(top, p[1]);
                android.text.Spanned spanned = (android.text.Spanned) linked.getText();
                android.text.style.ClickableSpan[] links = spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class);
                java.util.Arrays.sort(links, java.util.Comparator.comparingInt(spanned::getSpanStart));
                links[Integer.parseInt(p[2]) - 1].onClick(linked);
                break;
            case "cell": // a tap on the cell at position N (from 0) of a list or grid
                finger(cell(view(top, p[1]), Integer.parseInt(p[2])), -1, -1, 0, 0, 50);
                break;
            case "background": // the home key: the app's screen goes out of sight
                down(stack.peek());
                break;
            case "foreground": // the app's icon again: its screen comes back
                up(stack.peek());
                break;
            case "watch": // the stand-in watch sends a frame of its own accord
                String hex = line.substring(6).replaceAll("\\s+", "");
                int[] frame = new int[hex.length() / 2];
                for (int i = 0; i < frame.length; i++) {
                    frame[i] = Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                watch.push(frame);
                break;
            case "record": // SECONDS of the PTT screen's recording pass on the walk's clock: each second the screen's own
                // one-second tick runs (its real-time timer gives way) and the watch streams a second of PTT waves (adc ptt)
                com.evmero.zaltevia.activity.connected.detect.PTTDetectActivity ptt = (com.evmero.zaltevia.activity.connected.detect.PTTDetectActivity) top;
                ptt.recordTimer.cancel();
                Runnable tick = new com.evmero.zaltevia.activity.connected.detect.PttRecordTimerTask(ptt);
                for (int s = Integer.parseInt(p[1]); s > 0; s--) {
                    tick.run();
                    watch.pttSecond();
                    settle(1000);
                }
                break;
            case "speak": // the wearer speaks, then the watch sends the stop report N
                watch.speak(Integer.parseInt(p[1], 16));
                break;
            case "notify": // another app posts a notification; the system shows it to the app's listener service
                postNotification(p[1], p[2].split("\\|", 2));
                break;
            case "ring": // a call comes in
            case "hangup": // the call ends
                boolean ringing = p[0].equals("ring");
                shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setCallState(ringing
                        ? android.telephony.TelephonyManager.CALL_STATE_RINGING : android.telephony.TelephonyManager.CALL_STATE_IDLE, ringing ? p[1] : null);
                app.sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                        .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, ringing ? android.telephony.TelephonyManager.EXTRA_STATE_RINGING : android.telephony.TelephonyManager.EXTRA_STATE_IDLE)
                        .putExtra(android.telephony.TelephonyManager.EXTRA_INCOMING_NUMBER, ringing ? p[1] : null));
                break;
            case "drop": // the watch goes out of range and back: the link drops as the phone sees it
                watch.drop();
                break;
            case "timeset": // the user sets the phone's time
                app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
                break;
            case "gps": // a fix from the platform location manager (GPS and network providers on)
                android.location.LocationManager lm = app.getSystemService(android.location.LocationManager.class);
                for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
                    shadowOf(lm).setProviderEnabled(provider, true);
                    android.location.Location fix = new android.location.Location(provider);
                    fix.setLatitude(Double.parseDouble(p[1]));
                    fix.setLongitude(Double.parseDouble(p[2]));
                    fix.setAccuracy(5);
                    fix.setTime(System.currentTimeMillis());
                    fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                    shadowOf(lm).simulateLocation(fix);
                }
                break;
            case "gallery": // the next picker or camera answers with this file
                gallery = new File(p[1]).getAbsoluteFile();
                break;
            case "fail": // the local server answers the next request whose path contains PATHPART with an HTTP 500, once
                server.failOnce(p[1]);
                break;
            case "grant-listener": // the user turns on the app's notification access
                grantListener();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(100);
        print();
    }

    /**
     * A finger on the view at (x, y) in its own pixels (-1: its middle): down, held for the given
     * ms (700: a long press), moved by (dx, dy) dp in steps, up; as the screen delivers touches to its window.
     */
    private void finger(View v, float x, float y, float dx, float dy, long hold) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float density = v.getResources().getDisplayMetrics().density;
        float sx = at[0] + (x < 0 ? v.getWidth() / 2f : x), sy = at[1] + (y < 0 ? v.getHeight() / 2f : y);
        View window = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, sx, sy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
        for (int i = 1; i <= 20 && (dx != 0 || dy != 0); i++) {
            long t = android.os.SystemClock.uptimeMillis();
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, t, android.view.MotionEvent.ACTION_MOVE, sx + dx * density * i / 20, sy + dy * density * i / 20, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        long up = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, sx + dx * density, sy + dy * density, 0));
    }

    /** The screen's frames for the given time, drawn every 16 ms as Android's choreographer does (legacy view animations run as they are drawn). */
    private static void frames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // the frame's time, as the window's ViewRootImpl sets it before it draws (animations read it)
            org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", android.os.SystemClock.uptimeMillis());
            decor.draw(new Canvas(bitmap));
        }
    }

    /** The cell at the position of a list or grid (an AdapterView or RecyclerView), scrolled into sight. */
    private View cell(View list, int position) {
        if (list instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) list;
            rv.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                return holder.itemView;
            }
        } else if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            av.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View child = av.getChildAt(position - av.getFirstVisiblePosition());
            if (child != null) {
                return child;
            }
        }
        throw new IllegalArgumentException("no cell " + position + " in " + idName(list));
    }

    /** The user turns on the app's notification access: the system lists its listener service and binds it. */
    private void grantListener() throws Exception {
        for (android.content.pm.ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES).services) {
            if (android.Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE.equals(s.permission)) {
                ComponentName component = new ComponentName(app, s.name);
                android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", component.flattenToString());
                shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationListenerAccessGranted(component, true);
                Intent bind = new Intent(android.service.notification.NotificationListenerService.SERVICE_INTERFACE).setComponent(component);
                listener = Robolectric.buildService(Class.forName(s.name).asSubclass(android.service.notification.NotificationListenerService.class), bind).create().bind().get();
                quietly(listener::onListenerConnected);
                System.out.println("== Notification access on: " + s.name + " bound");
            }
        }
    }

    /** Another app's notification, as the system hands it to the app's listener service (if access is on). */
    private void postNotification(String pkg, String[] titleText) {
        if (listener == null) {
            System.out.println("== Notification of " + pkg + ": no listener (notification access is off)");
            return;
        }
        android.app.Notification n = new androidx.core.app.NotificationCompat.Builder(app, "other").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(titleText[0]).setContentText(titleText.length > 1 ? titleText[1] : "").setTicker(titleText[0]).build();
        listener.onNotificationPosted(new android.service.notification.StatusBarNotification(pkg, pkg, 1, null, 10001, 0, 0, n,
                android.os.Process.myUserHandle(), System.currentTimeMillis()));
    }

    /** Moves an activity out of sight (paused, stopped), each step once, as the process lifecycle counts them. */
    private void down(ActivityController<? extends Activity> c) {
        if ("resumed".equals(states.get(c.get()))) {
            quietly(c::pause);
        }
        if (!"stopped".equals(states.get(c.get()))) {
            quietly(c::stop);
        }
    }

    /** Brings a stopped activity back in sight. */
    private void up(ActivityController<? extends Activity> c) {
        if ("stopped".equals(states.get(c.get()))) {
            quietly(c::restart);
        }
        if (!"resumed".equals(states.get(c.get()))) {
            quietly(c::resume);
        }
    }

    /** Lifecycle moves an activity may already have made by itself (e.g. finish() in onCreate). */
    private static void quietly(Runnable lifecycle) {
        try {
            lifecycle.run();
        } catch (RuntimeException e) {
            System.out.println("   (" + e + ")");
        }
    }

    private View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View v = null;
        for (View root : windows(activity)) {
            v = id == 0 || v != null ? v : root.findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return v;
    }

    /** Whether a user sees the view: shown, not 0 px wide or high, with a word, a picture or a background, or a group holding one. */
    private static boolean seen(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        if (v.getBackground() != null || v instanceof android.widget.CompoundButton) { // a switch or check box draws its button
            return true;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            return t.getText().length() > 0 || t.getHint() != null && t.getHint().length() > 0
                    || java.util.Arrays.stream(t.getCompoundDrawables()).anyMatch(d -> d != null);
        }
        if (v instanceof android.view.ViewGroup) { // a group with no background draws only what its children draw
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (seen(g.getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        return v.getClass() != View.class // a plain View with no background draws nothing
                && (!(v instanceof android.widget.ImageView) || ((android.widget.ImageView) v).getDrawable() != null);
    }

    /** The view ID nearest the view showing TEXT (the top-most window first; the text may be scrolled off): the first found going up from the text. */
    private View near(Activity activity, String idName, String text) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        for (View root : windows(activity)) {
            for (View v = find(root, text, false); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.findViewById(id) != null) {
                    return v.findViewById(id);
                }
            }
        }
        throw new IllegalArgumentException("no view " + idName + " near \"" + text + "\" on " + activity.getClass().getSimpleName());
    }

    /**
     * A finger drags the wheel towards later items (upwards) until TEXT is in its middle; if the wheel ends or comes
     * round again first, back towards earlier ones. On the item it moves on by half a row (the way it moved before the
     * first item changed), so the item is centred, stops there (the wheel does not fling) and lets go; fails if the
     * wheel has no such item.
     */
    private static void pick(com.evmero.zaltevia.view.wheelview.LoopView wheel, String text) {
        long[] t = {android.os.SystemClock.uptimeMillis()};
        float y = wheel.getHeight() / 2f;
        String from = wheel.getSelectedValue();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t[0], t[0], android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int way = -1; way <= 1 && !text.equals(wheel.getSelectedValue()); way += 2) { // -1: upwards (later items), 1: back down
            String start = wheel.getSelectedValue(), shown = start;
            float halfRow = 0, still = 0;
            boolean moved = false;
            while (!text.equals(shown) && still < 1000 && !(moved && shown.equals(start))) { // not there, not at an end, not round again
                y += 4 * way;
                still += 4;
                move(wheel, t, y);
                if (!shown.equals(wheel.getSelectedValue())) {
                    shown = wheel.getSelectedValue();
                    halfRow = halfRow == 0 ? still : halfRow;
                    still = 0;
                    moved = true;
                }
            }
            for (float on = 4; text.equals(shown) && on <= halfRow; on += 4) { // on to the item's middle
                y += 4 * way;
                move(wheel, t, y);
            }
        }
        for (int i = 0; i < 3; i++) { // the finger stops (300 ms still), then lifts
            move(wheel, t, y);
        }
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t[0], t[0], android.view.MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); // the wheel settles and tells its listener
        if (!text.equals(wheel.getSelectedValue())) {
            throw new AssertionError("the wheel " + idName(wheel) + " has no item \"" + text + "\" (from " + from + " it shows " + wheel.getSelectedValue() + ")");
        }
    }

    private static void move(View wheel, long[] t, float y) {
        t[0] += 100;
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t[0], t[0], android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
    }

    /** Clicks the view showing the text (the top-most window first), as a finger on it: its clickable parent or list row (none: a finger on the text's middle, e.g. a word over an image). */
    private void tap(Activity activity, String text) {
        for (View root : windows(activity)) {
            View shown = find(root, text, true), v = shown;
            for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                View under = under(v, shown);
                if (under != null) { // a word laid over its picture: the finger passes through the word to the picture
                    press(under);
                    return;
                }
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
                if (v.isClickable()) {
                    press(v);
                    return;
                }
            }
            if (shown != null) {
                finger(shown, -1, -1, 0, 0, 0);
                return;
            }
        }
        throw new IllegalArgumentException("nothing to tap shows \"" + text + "\" on " + activity.getClass().getSimpleName());
    }

    /** Clicks the view as a finger does: a greyed (disabled) view takes no click. */
    private static void press(View v) {
        if (!v.isEnabled()) {
            throw new AssertionError("a user can't press " + idName(v) + ": it is greyed (disabled)");
        }
        v.performClick();
    }

    /** A clickable view under the finger on the word, drawn before V in V's group (so under it), if any. */
    private static View under(View v, View word) {
        if (v.isClickable() || !(v.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) v.getParent();
        Rect at = new Rect(), other = new Rect();
        word.getGlobalVisibleRect(at);
        for (int i = group.indexOfChild(v) - 1; i >= 0; i--) {
            View c = group.getChildAt(i);
            if (c.isShown() && c.isClickable() && c.getGlobalVisibleRect(other) && other.contains(at.centerX(), at.centerY())) {
                return c;
            }
        }
        return null;
    }

    /** The text field of the top-most window that has one (e.g. a dialog's field without an id). */
    private static EditText editText(Activity activity) {
        for (View root : windows(activity)) {
            ArrayList<View> fields = new ArrayList<>();
            root.addTouchables(fields);
            for (View v : fields) {
                if (v instanceof EditText && v.isShown()) {
                    return (EditText) v;
                }
            }
        }
        throw new IllegalArgumentException("no text field on " + activity.getClass().getSimpleName());
    }

    /** The app's views that draw their word (android:contentDescription) under their picture. */
    private static boolean drawsWord(View v) {
        return v instanceof com.evmero.zaltevia.view.WordImageView || v instanceof com.evmero.zaltevia.view.LongClickProgressView;
    }

    private static View find(View v, String text, boolean onScreen) {
        if (!v.isShown() || onScreen && !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)
                || drawsWord(v) && text.equals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private boolean shows(String text) {
        if (stack.isEmpty()) {
            return false;
        }
        List<String> texts = new ArrayList<>();
        texts.add(stack.peek().get().getClass().getName());
        for (View root : windows(stack.peek().get())) {
            texts(root, texts);
        }
        texts.addAll(watchGot(0));
        texts.add(systemScreen);
        Toast toast = ShadowToast.getLatestToast();
        return String.join("\n", texts).contains(text) || toast != null && text.equals(ShadowToast.getTextOfLatestToast());
    }

    private boolean newToast(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast != toastExpected && text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The activity's window and the dialogs and popups over it, top-most first. */
    @SuppressWarnings("unchecked")
    private static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)))) {
                Context c = root.getContext();
                if (c.getClass().getName().endsWith("DecorContext")) {
                    continue; // an activity's own window (the top one's is added below)
                }
                while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c == activity || !(c instanceof Activity)) { // its own windows, and popups made with the app's context
                    roots.add(0, root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (!roots.contains(activity.getWindow().getDecorView())) {
            roots.add(activity.getWindow().getDecorView());
        }
        return roots;
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("== No screen left: the app is closed");
            return;
        }
        Activity top = lastShown = stack.peek().get();
        System.out.println("== Screen: " + top.getClass().getName());
        List<String> texts = new ArrayList<>();
        List<View> roots = windows(top);
        java.util.Collections.reverse(roots);
        for (View root : roots) {
            if (root != top.getWindow().getDecorView()) {
                texts.add("[window]");
            }
            texts(root, texts);
        }
        List<String> frames = watchGot(watchShown);
        watchShown += frames.size();
        texts.addAll(frames);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != toastShown) {
            toastShown = toast;
            texts.add("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        for (String t : texts) {
            System.out.println("   " + t);
        }
    }

    /** The frames the stand-in watch received (from the given one on), in hex. */
    private List<String> watchGot(int from) {
        List<String> frames = new ArrayList<>();
        synchronized (watch.received) {
            for (int i = from; i < watch.received.size(); i++) {
                StringBuilder hex = new StringBuilder("[watch got]");
                for (byte b : watch.received.get(i)) {
                    hex.append(String.format(" %02X", b));
                }
                frames.add(hex.toString());
            }
        }
        return frames;
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof android.webkit.WebView && v.isShown()) { // the page it shows
            out.add("[web] " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        }
        // Hidden views and views scrolled off screen (e.g. the pager's neighbour pages) are left out.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (drawsWord(v) && v.getContentDescription() != null) { // the word it draws
            out.add((v.getId() > 0 ? idName(v) + ": " : "") + v.getContentDescription());
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t == null || t.length() == 0) {
                t = ((TextView) v).getHint();
            }
            if (t != null && t.toString().trim().length() > 0) {
                String id = v.getId() > 0 ? idName(v) : "";
                out.add((id.isEmpty() ? "" : id + ": ") + t.toString().trim().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private void shot(String name) throws Exception {
        View decor = lastShown.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 720, h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<View> windows = windows(lastShown);
        for (int i = windows.size() - 1; i >= 0; i--) { // the dialogs and popups over it, where their window parameters place them
            View root = windows.get(i);
            if (root != decor && root.isShown() && root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
                android.view.WindowManager.LayoutParams at = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
                if ((at.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(android.graphics.Color.argb((int) (at.dimAmount * 255), 0, 0, 0));
                }
                Rect place = new Rect();
                android.view.Gravity.apply(at.gravity == 0 ? android.view.Gravity.TOP | android.view.Gravity.START : at.gravity,
                        root.getWidth(), root.getHeight(), new Rect(0, 0, w, h), at.x, at.y, place);
                canvas.save();
                canvas.translate(place.left, place.top);
                root.draw(canvas);
                canvas.restore();
            }
        }
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + file.getAbsolutePath());
    }
}
