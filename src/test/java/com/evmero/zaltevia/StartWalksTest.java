package com.evmero.zaltevia;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The walks of src/test/resources/walks/, each run by the start command (AppStart) as
 * -Dsteps=FILE [-DloggedIn=true] would; a walk fails when a screen does not show what its
 * expect lines name. The inherited start() is the plain start without steps. Each walk has a
 * sandbox of its own (its own instrumentedPackages name), so the app's statics start fresh, as
 * in a new process.
 */
public class StartWalksTest extends AppStart {
    @Test
    @Config(instrumentedPackages = "walk.startTabs")
    public void startTabs() throws Exception {
        walk("start-tabs.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.registerLogin")
    public void registerLogin() throws Exception {
        walk("register-login.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.bindSync")
    public void bindSync() throws Exception {
        walk("bind-sync.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.accountTourist")
    public void accountTourist() throws Exception {
        walk("account-tourist.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.accountForgot")
    public void accountForgot() throws Exception {
        walk("account-forgot.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.accountRegistered")
    public void accountRegistered() throws Exception {
        walk("account-registered.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostResults")
    public void hostResults() throws Exception {
        walk("host-results.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostPhone")
    public void hostPhone() throws Exception {
        walk("host-phone.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostPrivacy", qualifiers = "zh-rCN-w360dp-h640dp-xhdpi") // a phone set to Chinese
    public void hostPrivacy() throws Exception {
        walk("host-privacy.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostStrava")
    public void hostStrava() throws Exception {
        walk("host-strava.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostGestures")
    public void hostGestures() throws Exception {
        walk("host-gestures.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostGps")
    public void hostGps() throws Exception {
        walk("host-gps.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.aiQa")
    public void aiQa() throws Exception {
        walk("ai-qa.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.syncUpload")
    public void syncUpload() throws Exception {
        walk("sync-upload.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.homeCards")
    public void homeCards() throws Exception {
        walk("home-cards.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.gpsRecords")
    public void gpsRecords() throws Exception {
        walk("gps-records.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.watchActions")
    public void watchActions() throws Exception {
        walk("watch-actions.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.watchSettings")
    public void watchSettings() throws Exception {
        walk("watch-settings.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.profilePicker")
    public void profilePicker() throws Exception {
        walk("profile-picker.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.bindMessageTypes")
    public void bindMessageTypes() throws Exception {
        walk("bind-message-types.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.sedentaryInterval")
    public void sedentaryInterval() throws Exception {
        walk("sedentary-interval.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.musicKeys")
    public void musicKeys() throws Exception {
        walk("music-keys.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.watchFunctions")
    public void watchFunctions() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-full.txt"); // -Dwatch=FILE
        try {
            walk("watch-functions.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.deviceRowJobs")
    public void deviceRowJobs() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-device-rows.txt"); // -Dwatch=FILE
        try {
            walk("device-row-jobs.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.measureStressEcg")
    public void measureStressEcg() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-stress-ecg.txt"); // -Dwatch=FILE
        try {
            walk("measure-stress-ecg.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.clockContacts")
    public void clockContacts() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-clock-contacts.txt"); // -Dwatch=FILE
        try {
            walk("clock-contacts.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.diyFacePicture")
    public void diyFacePicture() throws Exception {
        walk("diy-face-picture.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.screenWordsMe")
    public void screenWordsMe() throws Exception {
        walk("screen-words-me.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.screenWordsWatch")
    public void screenWordsWatch() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-screen-words.txt"); // -Dwatch=FILE
        try {
            walk("screen-words-watch.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.historyDays")
    public void historyDays() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-history-days.txt"); // -Dwatch=FILE
        try {
            walk("history-days.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.sportRecords")
    public void sportRecords() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-sport-records.txt"); // -Dwatch=FILE
        try {
            walk("sport-records.txt", true);
        } finally {
            System.clearProperty("watch");
        }
        // the upload reached the local server: the record and its first GPS point, latitude 48.2 north, longitude 16.37
        java.lang.reflect.Field data = AppStart.class.getDeclaredField("data");
        data.setAccessible(true);
        String db = new String(java.nio.file.Files.readAllBytes(new java.io.File((java.io.File) data.get(this), "db.json").toPath()));
        org.junit.Assert.assertTrue(db, db.contains("\"beginTime\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()) + " 07:00:00\""));
        org.junit.Assert.assertTrue(db, db.contains("\"longitude\":16.370001,\"latitude\":48.200001"));
    }

    @Test
    @Config(instrumentedPackages = "walk.measureBp")
    public void measureBp() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-measure-bp.txt"); // -Dwatch=FILE
        try {
            walk("measure-bp.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.hostPermissions")
    public void hostPermissions() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-host-permissions.txt"); // -Dwatch=FILE
        try {
            walk("host-permissions.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.hostHold")
    public void hostHold() throws Exception {
        walk("host-hold.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.hostSameIds")
    public void hostSameIds() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-host-same-ids.txt"); // -Dwatch=FILE
        try {
            walk("host-same-ids.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.wechatSport")
    public void wechatSport() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-wechat.txt"); // -Dwatch=FILE
        try {
            walk("wechat-sport.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.photoAlbum")
    public void photoAlbum() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-photo-album.txt"); // -Dwatch=FILE
        try {
            walk("photo-album.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.jieliFirmware")
    public void jieliFirmware() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-jieli.txt"); // -Dwatch=FILE
        try {
            walk("jieli-firmware.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    private void walk(String steps, boolean loggedIn) throws Exception {
        run("src/test/resources/walks/" + steps, loggedIn);
    }

    @Test
    @Config(instrumentedPackages = "walk.firstRunBind")
    public void firstRunBind() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-first-run.txt"); // -Dwatch=FILE
        try {
            walk("first-run-bind.txt", false);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.watchRequests")
    public void watchRequests() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-watch-requests.txt"); // -Dwatch=FILE
        try {
            walk("watch-requests.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.multiAlarms")
    public void multiAlarms() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-alarms.txt"); // -Dwatch=FILE
        try {
            walk("multi-alarms.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.bluetrumFirmware")
    public void bluetrumFirmware() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-bluetrum.txt"); // -Dwatch=FILE
        try {
            walk("bluetrum-firmware.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.jieliDialMarket")
    public void jieliDialMarket() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-jieli.txt"); // -Dwatch=FILE
        try {
            walk("jieli-dial-market.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }
}
