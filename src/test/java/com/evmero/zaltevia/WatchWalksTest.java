package com.evmero.zaltevia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The walks of the watch's own screens (settings, reminders, faces, firmware), run by the start command as
 * StartWalksTest runs the others, in a JVM of their own beside it (each class has its own fork), so that
 * no JVM holds all the walks' sandboxes (WatchWalksMoreTest runs the rest). The screen and shadows are AppStart's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.blankj.utilcode.util.NetworkUtils", shadows = {com.evmero.zaltevia.ai.ShadowNetworkUtils.class, ShadowPdfDocument.class, ShadowMediaMetadataRetriever.class, ShadowHostCamera.class, ShadowWorkerSleep.class})
public class WatchWalksTest {
    @Test
    @Config(instrumentedPackages = "walk.ecgG01")
    public void ecgG01() throws Exception {
        new AppStart().walk("ecg-g01.txt", true, "src/test/resources/stand-in-watch-ecg-g01.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.detectSettings")
    public void detectSettings() throws Exception {
        new AppStart().walk("detect-settings.txt", true, "src/test/resources/stand-in-watch-detect-settings.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.ecgG01Plain")
    public void ecgG01Plain() throws Exception {
        new AppStart().walk("ecg-g01-plain.txt", true, "src/test/resources/stand-in-watch-ecg-g01-plain.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.g01PttSpo2")
    public void g01PttSpo2() throws Exception {
        new AppStart().walk("g01-ptt-spo2.txt", true, "src/test/resources/stand-in-watch-g01-ptt-spo2.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.manualBp")
    public void manualBp() throws Exception {
        new AppStart().walk("manual-bp.txt", true, "src/test/resources/stand-in-watch-manual-bp.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.spo2Breath")
    public void spo2Breath() throws Exception {
        new AppStart().walk("spo2-breath.txt", true, "src/test/resources/stand-in-watch-spo2-breath.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.detectGrounds")
    public void detectGrounds() throws Exception {
        new AppStart().walk("detect-grounds.txt", true, "src/test/resources/stand-in-watch-detect-grounds.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.ecgSingleLeadShort")
    public void ecgSingleLeadShort() throws Exception {
        new AppStart().walk("ecg-single-lead-short.txt", true, "src/test/resources/stand-in-watch-ecg-single-lead-short.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.alarmType4")
    public void alarmType4() throws Exception {
        new AppStart().walk("alarm-type4.txt", true, "src/test/resources/stand-in-watch-alarm-type4.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.btCall")
    public void btCall() throws Exception {
        new AppStart().walk("bt-call.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.facesMarketInstall")
    public void facesMarketInstall() throws Exception {
        new AppStart().walk("faces-market-install.txt", true, "src/test/resources/stand-in-watch-faces-install.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.ecgMultiLeadShort")
    public void ecgMultiLeadShort() throws Exception {
        new AppStart().walk("ecg-multi-lead-short.txt", true, "src/test/resources/stand-in-watch-ecg-short.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.measureBp")
    public void measureBp() throws Exception {
        new AppStart().walk("measure-bp.txt", true, "src/test/resources/stand-in-watch-measure-bp.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.twoWheelPickers")
    public void twoWheelPickers() throws Exception {
        new AppStart().walk("two-wheel-pickers.txt", true, "src/test/resources/stand-in-watch-measure-bp.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.glucoseRiskCalibration")
    public void glucoseRiskCalibration() throws Exception {
        new AppStart().walk("glucose-risk-calibration.txt", true, "src/test/resources/stand-in-watch-glucose-risk.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.ecgMultiLeadType10")
    public void ecgMultiLeadType10() throws Exception {
        new AppStart().walk("ecg-multi-lead-type10.txt", true, "src/test/resources/stand-in-watch-ecg-type10.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.measureStressEcg")
    public void measureStressEcg() throws Exception {
        new AppStart().walk("measure-stress-ecg.txt", true, "src/test/resources/stand-in-watch-stress-ecg.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.chartsGlucoseManual")
    public void chartsGlucoseManual() throws Exception {
        new AppStart().walk("charts-glucose-manual.txt", true, "src/test/resources/stand-in-watch-charts-manual.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.btTemperatureLight")
    public void btTemperatureLight() throws Exception {
        new AppStart().walk("bt-temperature-light.txt", true, "src/test/resources/stand-in-watch-bt-temp-light.txt"); // -Dwatch=FILE
        // the chosen tab's words in the app colour (#2979FF, tv_sport_color selected), the other's not: the pixels of that
        // colour below the header (y 96-400 px) in each half of the screen, where the Body (left) and Skin (right) tabs stand
        int[] body = appColourHalves("target/bttl-temperature-body.png"), skin = appColourHalves("target/bttl-temperature-skin.png");
        org.junit.Assert.assertTrue("Body Temp chosen: not in the app colour, or Skin Temp is too", body[0] > 0 && body[1] == 0);
        org.junit.Assert.assertTrue("Skin Temp chosen: not in the app colour, or Body Temp is too", skin[1] > 0 && skin[0] == 0);
        // the BT call screen's "Try again" (top left under the header, y 96-192 px) hollow: its inside holds none of the
        // edge's blue #3B4ACE, which filled the whole button
        java.awt.image.BufferedImage bt = javax.imageio.ImageIO.read(new java.io.File("target/bttl-bt-call.png"));
        int edgeBlue = 0;
        for (int y = 104; y < 184; y++) {
            for (int x = 8; x < 180; x++) {
                edgeBlue += (bt.getRGB(x, y) & 0xFFFFFF) == 0x3B4ACE ? 1 : 0;
            }
        }
        org.junit.Assert.assertTrue("Try again stands on a solid blue (" + edgeBlue + " px of #3B4ACE inside it)", edgeBlue < 100);
    }

    /** The pixels of the app colour #2979FF in the left and right halves of a shot's band y 96-400 px. */
    private static int[] appColourHalves(String shot) throws Exception {
        java.awt.image.BufferedImage im = javax.imageio.ImageIO.read(new java.io.File(shot));
        int[] halves = new int[2];
        for (int y = 96; y < Math.min(400, im.getHeight()); y++) {
            for (int x = 0; x < im.getWidth(); x++) {
                if ((im.getRGB(x, y) & 0xFFFFFF) == 0x2979FF) {
                    halves[x < im.getWidth() / 2 ? 0 : 1]++;
                }
            }
        }
        return halves;
    }

    @Test
    @Config(instrumentedPackages = "walk.nodataHistory")
    public void nodataHistory() throws Exception {
        new AppStart().walk("nodata-history.txt", true, "src/test/resources/stand-in-watch-nodata-history.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.nodataGlucoseManual")
    public void nodataGlucoseManual() throws Exception {
        new AppStart().walk("nodata-glucose-manual.txt", true, "src/test/resources/stand-in-watch-nodata-glucose-manual.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.alarmDateReopen")
    public void alarmDateReopen() throws Exception {
        new AppStart().walk("alarm-date-reopen.txt", true, "src/test/resources/stand-in-watch-alarm-date-reopen.txt"); // -Dwatch=FILE
    }
}
