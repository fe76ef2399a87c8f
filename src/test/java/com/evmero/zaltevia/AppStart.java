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
 * Application, then the manifest's launcher activity), follows the activities the app starts,
 * prints each screen and saves a PNG of the last one under target/. Services the app starts are
 * created as the system would. -DloggedIn=true starts with a stored logged-in user (first run
 * otherwise). Optional steps file (-Dsteps=FILE, e.g. src/test/resources/walks/), one per line:
 * click ID, type ID TEXT (ID * = a dialog's field), back, wait MS, shot FILE, scroll ID (a swipe
 * on a list or the scroll view it sits in), pick ID TEXT (drags a wheel to TEXT), tap TEXT (the
 * view showing TEXT: a button, list row, dialog button), tap? TEXT (only if shown), expect TEXT
 * (fails the run unless within 20 s the screen's name, a printed "id: text" line, a dialog or
 * popup on it, the latest toast or a "[watch got] B8 ..." frame of the stand-in watch shows
 * TEXT). In a step, {run} stands for a name new on each run and {mail} for the code in the
 * newest mail the local server sent. A crash on any thread fails the run.
 * Run: mvn -q test -Dtest=AppStart [-Dsteps=FILE] [-DloggedIn=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the phone's internet reachability as its connectivity service reports it (this machine reaches no outside host)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.blankj.utilcode.util.NetworkUtils", shadows = com.evmero.zaltevia.ai.ShadowNetworkUtils.class)
public class AppStart {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private ShadowActivity.PermissionsRequest answered;
    private Activity lastShown;
    private Toast toastShown;
    private final String run = Long.toString(System.currentTimeMillis(), 36);
    private final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
    private com.evmero.zaltevia.ble.StandInWatch watch;
    private final File data = new File("target/backend-data", run); // the local server's data of this run
    private int watchShown;
    private final List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Test
    public void start() throws Exception {
        run(System.getProperty("steps"), Boolean.getBoolean("loggedIn"));
    }

    /** Starts the app, then walks the steps file (if any) on it. */
    protected void run(String steps, boolean loggedIn) throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A crash on any thread fails the run with its trace (the app's crash screen would end the JVM).
        // (Threads of an earlier run in the same JVM have another sandbox's class loader.)
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (thread.getContextClassLoader() == AppStart.class.getClassLoader()) {
                crashes.add(e);
            }
        });
        // the watch in range (src/test/resources/stand-in-watch.txt), with the AI features, drink records, screen-on time and
        // low-power mode (function package 2 bytes 12 and 17) and a classic-BT (call) side
        watch = com.evmero.zaltevia.ble.StandInWatch.fromResource().ai(1, 1).drinks().function(2, 12, 1).function(2, 17, 1).classicBt().install();
        // the phone's player finds the find-phone sound (0.4 s)
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + com.evmero.zaltevia.R.raw.findphone), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(400, 0));
        System.out.println("== Application: " + app.getClass().getName());
        // The local replacement servers, reached through the app's own settings
        String url = backend.BackendServer.start(new File("stubs/backend/files"), data).url();
        app.getSharedPreferences("config", 0).edit().putBoolean("is_custom_service", true).putString("custom_service_host", url).commit();
        System.setProperty("qweather.host", url);
        System.setProperty("vc.host", url);
        System.setProperty("agps.url", url + "/files/agps/f1e1G7C7E7J7.pgl");
        com.evmero.zaltevia.httputil.strava.StravaApiUtil.BASE_URL = url + "/strava/"; // Strava's API (the stand-in keeps its tokens and uploads)
        System.setProperty("aflash.host", url); // the AI SDK's service (AiService)
        System.out.println("== Backend: " + url + " (data: " + data + ")");
        if (loggedIn) {
            // The app as installed with a returning user's data (the job tests' Shell.logIn).
            Class.forName("com.evmero.zaltevia.Shell").getDeclaredMethod("logIn").invoke(null);
        }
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

    private void crashed() {
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** Builds the activity named by the intent and puts it on top, as the system would. */
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> top = stack.peek();
        if (top != null) {
            quietly(top::pause);
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        if (top != null && !top.get().isFinishing()) {
            quietly(top::stop);
        }
    }

    /** Runs the main looper for the given time, then follows started and finished activities. */
    private void settle(long millis) throws Exception {
        boolean changed = true;
        for (int hops = 0; changed && hops < 20; hops++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            changed = answerPermissionRequest();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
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
                    quietly(() -> c.pause().stop().destroy());
                    if (wasTop && stack.peek() != null) {
                        quietly(() -> stack.peek().restart().resume());
                    }
                    changed = true;
                }
            }
            if (changed) {
                print();
            }
        }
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
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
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
            case "click":
                view(top, p[1]).performClick();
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
            case "pick": // a finger drags the wheel until TEXT is in its middle, then lets go
                pick((com.evmero.zaltevia.view.wheelview.LoopView) view(top, p[1]), line.substring(line.indexOf(p[1]) + p[1].length()).trim());
                break;
            case "back":
                top.onBackPressed();
                break;
            case "wait":
                pass(Long.parseLong(p[1]));
                break;
            case "shot":
                shot(p[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(100);
        print();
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

    private static void pick(com.evmero.zaltevia.view.wheelview.LoopView wheel, String text) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < 2000 && !text.equals(wheel.getSelectedValue()); i++) {
            y += i < 1000 ? -4 : 4; // upwards first (later items), then back down
            t += 100;
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        t += 100;
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Clicks the view showing the text (the top-most window first), as a finger on it: its clickable parent or list row. */
    private void tap(Activity activity, String text) {
        for (View root : windows(activity)) {
            View v = find(root, text);
            for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
                if (v.isClickable()) {
                    v.performClick();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("nothing to tap shows \"" + text + "\" on " + activity.getClass().getSimpleName());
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

    private static View find(View v, String text) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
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
        Toast toast = ShadowToast.getLatestToast();
        return String.join("\n", texts).contains(text) || toast != null && text.equals(ShadowToast.getTextOfLatestToast());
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
        // Hidden views and views scrolled off screen (e.g. the pager's neighbour pages) are left out.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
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
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + file.getAbsolutePath());
    }
}
