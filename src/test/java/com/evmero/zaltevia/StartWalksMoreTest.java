/*
 * Runs further walks from src/test/resources/walks/ through AppStart.walk, one test per walk file.
 * Each test adds an instrumentedPackages name that no other test uses, so Robolectric gives it a
 * sandbox of its own and the app's statics start fresh. The class-level configuration sets the
 * screen, native graphics, and the shadows every walk shares. The flag after the file name is what
 * a -DloggedIn=true run would set, and an optional third path names a watch file.
 */
package com.evmero.zaltevia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * More of the walks of src/test/resources/walks/, as StartWalksTest runs them, in a JVM of their own: each walk's
 * sandbox stays loaded until its JVM ends, and a JVM that held all of them outgrew the machine's memory.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.blankj.utilcode.util.NetworkUtils", shadows = {com.evmero.zaltevia.ai.ShadowNetworkUtils.class, ShadowPdfDocument.class, ShadowMediaMetadataRetriever.class, ShadowHostCamera.class, ShadowWorkerSleep.class})
public class StartWalksMoreTest {
    // The class qualifiers give every walk a 360 by 640 dp screen at xhdpi, which is 720 by 1280
    // pixels at its 2x density. NATIVE graphics makes canvases draw real pixels, which the PDF
    // shadow's page bitmaps rely on.
    @Test
    @Config(instrumentedPackages = "walk.startTabs")
    public void startTabs() throws Exception {
        // A walk fails when a screen does not show what its expect lines name, so these tests need
        // no assertions of their own.
        new AppStart().walk("start-tabs.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.registerLogin")
    public void registerLogin() throws Exception {
        new AppStart().walk("register-login.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.bindSync")
    public void bindSync() throws Exception {
        new AppStart().walk("bind-sync.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.linkDrop")
    public void linkDrop() throws Exception {
        new AppStart().walk("link-drop.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.cameraPhotoWall")
    public void cameraPhotoWall() throws Exception {
        new AppStart().walk("camera-photo-wall.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.accountTourist")
    public void accountTourist() throws Exception {
        new AppStart().walk("account-tourist.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.accountForgot")
    public void accountForgot() throws Exception {
        new AppStart().walk("account-forgot.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.accountRegistered")
    public void accountRegistered() throws Exception {
        new AppStart().walk("account-registered.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostResults")
    public void hostResults() throws Exception {
        new AppStart().walk("host-results.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostPhone")
    public void hostPhone() throws Exception {
        new AppStart().walk("host-phone.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostStrava")
    public void hostStrava() throws Exception {
        new AppStart().walk("host-strava.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostGestures")
    public void hostGestures() throws Exception {
        new AppStart().walk("host-gestures.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostGps")
    public void hostGps() throws Exception {
        new AppStart().walk("host-gps.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.aiQa")
    public void aiQa() throws Exception {
        new AppStart().walk("ai-qa.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.syncUpload")
    public void syncUpload() throws Exception {
        new AppStart().walk("sync-upload.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.homeCards")
    public void homeCards() throws Exception {
        new AppStart().walk("home-cards.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.gpsRecords")
    public void gpsRecords() throws Exception {
        new AppStart().walk("gps-records.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.profilePicker")
    public void profilePicker() throws Exception {
        new AppStart().walk("profile-picker.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.screenWordsMe")
    public void screenWordsMe() throws Exception {
        new AppStart().walk("screen-words-me.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.historyDays")
    public void historyDays() throws Exception {
        // This walk also reads a watch file, so its outcome depends on that file's contents as
        // well as on its steps.
        new AppStart().walk("history-days.txt", true, "src/test/resources/stand-in-watch-history-days.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.hostPermissions")
    public void hostPermissions() throws Exception {
        new AppStart().walk("host-permissions.txt", true, "src/test/resources/stand-in-watch-host-permissions.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.hostHold")
    public void hostHold() throws Exception {
        // Like every test here, this one has a package name of its own, walk.hostHold; a new walk
        // needs a fresh name too, or it shares a sandbox and the app's leftover statics.
        new AppStart().walk("host-hold.txt", true);
    }
}
