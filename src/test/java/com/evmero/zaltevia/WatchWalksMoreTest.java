package com.evmero.zaltevia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * More of the walks of the watch's own screens, as WatchWalksTest runs them, in a JVM of their own: each walk's
 * sandbox stays loaded until its JVM ends, and a JVM that held all of them outgrew the machine's memory.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.blankj.utilcode.util.NetworkUtils", shadows = {com.evmero.zaltevia.ai.ShadowNetworkUtils.class, ShadowPdfDocument.class, ShadowMediaMetadataRetriever.class, ShadowHostCamera.class, ShadowWorkerSleep.class})
public class WatchWalksMoreTest {
    // A walk added here follows the same shape: @Test, an instrumentedPackages value walk.<method
    // name>, and one walk call.
    @Test
    @Config(instrumentedPackages = "walk.watchActions")
    public void watchActions() throws Exception {
        // No watch file is passed here. In this class only watchActions, watchSettings,
        // bindMessageTypes, sedentaryInterval, musicKeys and diyFacePicture use the two-argument
        // form.
        new AppStart().walk("watch-actions.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.watchSettings")
    public void watchSettings() throws Exception {
        new AppStart().walk("watch-settings.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.bindMessageTypes")
    public void bindMessageTypes() throws Exception {
        new AppStart().walk("bind-message-types.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.sedentaryInterval")
    public void sedentaryInterval() throws Exception {
        new AppStart().walk("sedentary-interval.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.musicKeys")
    public void musicKeys() throws Exception {
        new AppStart().walk("music-keys.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.watchFunctions")
    public void watchFunctions() throws Exception {
        new AppStart().walk("watch-functions.txt", true, "src/test/resources/stand-in-watch-full.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.deviceRowJobs")
    public void deviceRowJobs() throws Exception {
        new AppStart().walk("device-row-jobs.txt", true, "src/test/resources/stand-in-watch-device-rows.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.clockContacts")
    public void clockContacts() throws Exception {
        new AppStart().walk("clock-contacts.txt", true, "src/test/resources/stand-in-watch-clock-contacts.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.diyFacePicture")
    public void diyFacePicture() throws Exception {
        // Like the first five walks, this one runs without a watch file.
        new AppStart().walk("diy-face-picture.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.screenWordsWatch")
    public void screenWordsWatch() throws Exception {
        new AppStart().walk("screen-words-watch.txt", true, "src/test/resources/stand-in-watch-screen-words.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.wechatSport")
    public void wechatSport() throws Exception {
        new AppStart().walk("wechat-sport.txt", true, "src/test/resources/stand-in-watch-wechat.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.photoAlbum")
    public void photoAlbum() throws Exception {
        new AppStart().walk("photo-album.txt", true, "src/test/resources/stand-in-watch-photo-album.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.jieliFirmware")
    public void jieliFirmware() throws Exception {
        new AppStart().walk("jieli-firmware.txt", true, "src/test/resources/stand-in-watch-jieli.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.facesMarketVideo")
    public void facesMarketVideo() throws Exception {
        new AppStart().walk("faces-market-video.txt", true, "src/test/resources/stand-in-watch-faces-video.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.videoFaceLocal")
    public void videoFaceLocal() throws Exception {
        new AppStart().walk("video-face-local.txt", true, "src/test/resources/stand-in-watch-video-face.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.videoFaceTooLong")
    public void videoFaceTooLong() throws Exception {
        // Since the watch file is the same as videoFaceLocal's, any difference in outcome comes
        // from the video-face-too-long script alone.
        new AppStart().walk("video-face-too-long.txt", true, "src/test/resources/stand-in-watch-video-face.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.watchRequests")
    public void watchRequests() throws Exception {
        new AppStart().walk("watch-requests.txt", true, "src/test/resources/stand-in-watch-watch-requests.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.multiAlarms")
    public void multiAlarms() throws Exception {
        new AppStart().walk("multi-alarms.txt", true, "src/test/resources/stand-in-watch-alarms.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.bluetrumFirmware")
    public void bluetrumFirmware() throws Exception {
        new AppStart().walk("bluetrum-firmware.txt", true, "src/test/resources/stand-in-watch-bluetrum.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.jieliDialMarket")
    public void jieliDialMarket() throws Exception {
        new AppStart().walk("jieli-dial-market.txt", true, "src/test/resources/stand-in-watch-jieli.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.screenWordsSleepAlarm")
    public void screenWordsSleepAlarm() throws Exception {
        // This is the last walk in the class. Every script name is its method name in kebab case,
        // for example screenWordsSleepAlarm and screen-words-sleep-alarm.txt.
        new AppStart().walk("screen-words-sleep-alarm.txt", true, "src/test/resources/stand-in-watch-sleep-alarm.txt"); // -Dwatch=FILE
    }
}
