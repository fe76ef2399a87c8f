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

    private void walk(String steps, boolean loggedIn) throws Exception {
        run("src/test/resources/walks/" + steps, loggedIn);
    }

    @Test
    @Config(instrumentedPackages = "walk.bodyStressProfile")
    public void bodyStressProfile() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-body-stress.txt"); // -Dwatch=FILE
        try {
            walk("body-stress-profile.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.facesMarketVideo")
    public void facesMarketVideo() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-faces-video.txt"); // -Dwatch=FILE
        try {
            walk("faces-market-video.txt", true);
        } finally {
            System.clearProperty("watch");
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.unboundTemperature")
    public void unboundTemperature() throws Exception {
        System.setProperty("watch", "src/test/resources/stand-in-watch-temperature.txt"); // -Dwatch=FILE
        try {
            walk("unbound-temperature.txt", true);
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
}
