package com.evmero.zaltevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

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
 * prints each screen and saves a PNG of the last one under target/. Optional steps file
 * (-Dsteps=FILE), one per line: click ID, type ID TEXT, back, wait MS, shot FILE. -DloggedIn=true
 * starts with a stored logged-in user (first run otherwise).
 * Run: mvn -q test -Dtest=AppStart [-Dsteps=FILE] [-DloggedIn=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private ShadowActivity.PermissionsRequest answered;
    private Activity lastShown;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        com.evmero.zaltevia.ble.StandInWatch.fromResource().install(); // the watch in range (src/test/resources/stand-in-watch.txt)
        System.out.println("== Application: " + app.getClass().getName());
        // The local replacement servers, reached through the app's own settings
        String url = backend.BackendServer.start(new File("stubs/backend/files"), new File("target/backend-data")).url();
        app.getSharedPreferences("config", 0).edit().putBoolean("is_custom_service", true).putString("custom_service_host", url).commit();
        System.setProperty("qweather.host", url);
        System.setProperty("vc.host", url);
        System.setProperty("agps.url", url + "/files/agps/f1e1G7C7E7J7.pgl");
        System.out.println("== Backend: " + url);
        if (Boolean.getBoolean("loggedIn")) {
            // The app as installed with a returning user's data (the job tests' Shell.logIn).
            Class.forName("com.evmero.zaltevia.Shell").getDeclaredMethod("logIn").invoke(null);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        print();
        settle(3000);
        String steps = System.getProperty("steps");
        if (steps != null && !steps.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(steps))) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    step(line.trim());
                }
            }
        }
        shot("start-screen.png");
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
            case "type":
                ((EditText) view(top, p[1])).setText(p.length > 2 ? p[2] : "");
                break;
            case "back":
                top.onBackPressed();
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(p[1])));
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
        View v = id == 0 ? null : activity.findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return v;
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("== No screen left: the app is closed");
            return;
        }
        Activity top = lastShown = stack.peek().get();
        System.out.println("== Screen: " + top.getClass().getName());
        List<String> texts = new ArrayList<>();
        texts(top.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        for (String t : texts) {
            System.out.println("   " + t);
        }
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
