package com.evmero.zaltevia;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The walks of src/test/resources/walks/ (those of the watch's own screens are WatchWalksTest's), each run by the start command (AppStart) as
 * -Dsteps=FILE [-DloggedIn=true] would; a walk fails when a screen does not show what its
 * expect lines name. The inherited start() is the plain start without steps. Each walk has a
 * sandbox of its own (its own instrumentedPackages name), so the app's statics start fresh, as
 * in a new process.
 */
public class StartWalksTest extends AppStart {
    @Test
    @Config(instrumentedPackages = "walk.hostPrivacy", qualifiers = "zh-rCN-w360dp-h640dp-xhdpi") // a phone set to Chinese
    public void hostPrivacy() throws Exception {
        walk("host-privacy.txt", false);
    }

    @Test
    @Config(instrumentedPackages = "walk.sportRecords")
    public void sportRecords() throws Exception {
        walk("sport-records.txt", true, "src/test/resources/stand-in-watch-sport-records.txt"); // -Dwatch=FILE
        // the upload reached the local server: the record and its first GPS point, latitude 48.2 north, longitude 16.37
        java.lang.reflect.Field data = AppStart.class.getDeclaredField("data");
        data.setAccessible(true);
        String db = new String(java.nio.file.Files.readAllBytes(new java.io.File((java.io.File) data.get(this), "db.json").toPath()));
        org.junit.Assert.assertTrue(db, db.contains("\"beginTime\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()) + " 07:00:00\""));
        org.junit.Assert.assertTrue(db, db.contains("\"longitude\":16.370001,\"latitude\":48.2}"));
    }

    @Test
    @Config(instrumentedPackages = "walk.hostSameIds")
    public void hostSameIds() throws Exception {
        walk("host-same-ids.txt", true, "src/test/resources/stand-in-watch-host-same-ids.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.bodyStressProfile")
    public void bodyStressProfile() throws Exception {
        walk("body-stress-profile.txt", true, "src/test/resources/stand-in-watch-body-stress.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.unboundTemperature")
    public void unboundTemperature() throws Exception {
        walk("unbound-temperature.txt", true, "src/test/resources/stand-in-watch-temperature.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.firstRunBind")
    public void firstRunBind() throws Exception {
        walk("first-run-bind.txt", false, "src/test/resources/stand-in-watch-first-run.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.pttRecord")
    public void pttRecord() throws Exception {
        walk("ptt-record.txt", true, "src/test/resources/stand-in-watch-ptt-record.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.deviceManualTemp")
    public void deviceManualTemp() throws Exception {
        walk("device-manual-temp.txt", true, "src/test/resources/stand-in-watch-device-manual-temp.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.dfRecords")
    public void dfRecords() throws Exception {
        walk("df-records.txt", true, "src/test/resources/stand-in-watch-df-records.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.backDoorRecords")
    public void backDoorRecords() throws Exception {
        walk("back-door-records.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.ecgDefaultReport")
    public void ecgDefaultReport() throws Exception {
        walk("ecg-default-report.txt", true, "src/test/resources/stand-in-watch-ecg-default.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.hostGpsGoogle")
    public void hostGpsGoogle() throws Exception {
        walk("host-gps-google.txt", true);
    }

    @Test
    @Config(instrumentedPackages = "walk.chartsGrounds")
    public void chartsGrounds() throws Exception {
        walk("charts-grounds.txt", true, "src/test/resources/stand-in-watch-charts.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.popupsHome")
    public void popupsHome() throws Exception {
        walk("popups-home.txt", true, "src/test/resources/stand-in-watch-popups.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.popupsRecords")
    public void popupsRecords() throws Exception {
        walk("popups-records.txt", true, "src/test/resources/stand-in-watch-popups-records.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.hrvLorenz")
    public void hrvLorenz() throws Exception {
        String printed = printed("hrv-lorenz.txt", "src/test/resources/stand-in-watch-hrv-lorenz.txt"); // -Dwatch=FILE
        // Lorenz plot mode: none of the list's rows in sight where they stood in list mode
        String plot = printed.substring(printed.indexOf("== step: click hrv_type_lorenz"), printed.indexOf("== step: cell gridView1"));
        org.junit.Assert.assertFalse("the HRV list's rows show in Lorenz plot mode", plot.contains("tvGroupTime:"));
    }

    @Test
    @Config(instrumentedPackages = "walk.modesScreenHeart")
    public void modesScreenHeart() throws Exception {
        String printed = printed("modes-screen-heart.txt", "src/test/resources/stand-in-watch-modes.txt"); // -Dwatch=FILE
        // the heart-rate day in 30-minute mode: no five-minute zone times
        String heart = printed.substring(printed.indexOf("== step: click fragment_home_lay_rate"), printed.indexOf("== step: back"));
        org.junit.Assert.assertFalse("the five-minute zones show in 30-minute mode", heart.contains("rate_history_quare_count_"));
        // a watch without skin temperature: no Body/Skin tabs on its temperature history
        String temperature = printed.substring(printed.indexOf("== step: click fragment_home_tempture"), printed.indexOf("== step: tap? Launch app update no"));
        org.junit.Assert.assertFalse("the Body/Skin tabs show without skin temperature", temperature.contains("Skin Temp"));
    }

    /** Walks the steps with -Dwatch=FILE, printing as ever, and returns what the walk printed. */
    private String printed(String steps, String watch) throws Exception {
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream copy = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
            @Override public void write(int b) { out.write(b); copy.write(b); }
            @Override public void write(byte[] b, int off, int len) { out.write(b, off, len); copy.write(b, off, len); }
        }, true));
        try {
            walk(steps, true, watch);
        } finally {
            System.setOut(out);
        }
        return copy.toString();
    }

    @Test
    @Config(instrumentedPackages = "walk.stravaFailure")
    public void stravaFailure() throws Exception {
        String printed = printed("strava-failure.txt", "src/test/resources/stand-in-watch-strava-failure.txt"); // -Dwatch=FILE
        // Retry only in the failure state, not on the page before the upload, nor after the back key
        String before = printed.substring(printed.indexOf("== step: expect StravaAuthorizationActivity"), printed.indexOf("== step: fail"));
        org.junit.Assert.assertFalse("Retry shows before an upload failed", before.contains("btnRetry:"));
        String back = printed.substring(printed.indexOf("== step: backkey"), printed.indexOf("== step: click btnBinder", printed.indexOf("== step: backkey")));
        org.junit.Assert.assertFalse("Retry shows after the back key left the failure state", back.contains("btnRetry:"));
    }

    @Test
    @Config(instrumentedPackages = "walk.nodataMeasurements")
    public void nodataMeasurements() throws Exception {
        walk("nodata-measurements.txt", true, "src/test/resources/stand-in-watch-nodata-measurements.txt"); // -Dwatch=FILE
    }

    @Test
    @Config(instrumentedPackages = "walk.popupsColumnsFour")
    public void popupsColumnsFour() throws Exception {
        walk("popups-columns-four.txt", true, "src/test/resources/stand-in-watch-popups-four.txt"); // -Dwatch=FILE
        popupWordsWhole(4);
    }

    @Test
    @Config(instrumentedPackages = "walk.popupsColumnsFive")
    public void popupsColumnsFive() throws Exception {
        String printed = printed("popups-columns-five.txt", "src/test/resources/stand-in-watch-popups-five.txt"); // -Dwatch=FILE
        popupWordsWhole(5);
        // the multi-lead ECG card's own no-data word (the single-lead card above it has one too)
        org.junit.Assert.assertTrue("the empty multi-lead ECG card has no \"No data\"", printed.contains("   ECG multi lead\n   ecg_nodata: No data\n"));
    }

    /**
     * The Home pop-up left open by the walk has this many cells, and each cell's word is laid out in
     * its two lines, broken only where a space stands (no word split or cut).
     */
    @SuppressWarnings("unchecked")
    private static void popupWordsWhole(int cells) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<android.widget.TextView> words = new java.util.ArrayList<>();
        for (android.view.View root : new java.util.ArrayList<>((java.util.List<android.view.View>) views.get(global.getMethod("getInstance").invoke(null)))) {
            java.util.ArrayDeque<android.view.View> left = new java.util.ArrayDeque<>(java.util.Collections.singleton(root));
            while (!left.isEmpty()) {
                android.view.View v = left.pop();
                if (v.isShown() && v.getId() == com.evmero.zaltevia.R.id.item_gridview_fuctionname) {
                    words.add((android.widget.TextView) v);
                }
                if (v instanceof android.view.ViewGroup) {
                    for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                        left.push(((android.view.ViewGroup) v).getChildAt(i));
                    }
                }
            }
        }
        org.junit.Assert.assertEquals("the pop-up's cells", cells, words.size());
        for (android.widget.TextView word : words) {
            String text = word.getText().toString();
            android.text.Layout layout = word.getLayout();
            org.junit.Assert.assertTrue("\"" + text + "\" in more than two lines", layout.getLineCount() <= 2);
            org.junit.Assert.assertEquals("\"" + text + "\" cut", text.length(), layout.getLineEnd(layout.getLineCount() - 1));
            for (int line = 0; line < layout.getLineCount() - 1; line++) {
                int end = layout.getLineEnd(line);
                org.junit.Assert.assertTrue("\"" + text + "\" split inside a word after \"" + text.substring(0, end) + "\"",
                        Character.isWhitespace(text.charAt(end - 1)));
            }
            org.junit.Assert.assertEquals("\"" + text + "\" ellipsized", 0, layout.getEllipsisCount(layout.getLineCount() - 1));
        }
    }

    @Test
    @Config(instrumentedPackages = "walk.textAlarmDates")
    public void textAlarmDates() throws Exception {
        int year = java.time.LocalDate.now(java.time.ZoneOffset.UTC).getYear() + 1; // the walk's day is the UTC day (its clock at midday)
        String printed = printed("text-alarm-dates.txt", "src/test/resources/stand-in-watch-text-alarms.txt"); // -Dwatch=FILE
        // the picked date, next year's 31 December, on the date row and in the set frame (year lo hi, month, day)
        org.junit.Assert.assertTrue("the date row does not show " + year + "-12-31", printed.contains("multialarm_unrepeatdate: " + year + "-12-31\n"));
        String frame = String.format("[watch got] B9 11 02 01 02 01 07 1E 01 00 %02X %02X 0C 1F 09", year & 0xFF, year >> 8);
        org.junit.Assert.assertTrue("the watch did not get " + frame, printed.contains(frame));
    }

    @Test
    @Config(instrumentedPackages = "walk.textAlarmEdit")
    public void textAlarmEdit() throws Exception {
        String printed = printed("text-alarm-edit.txt", "src/test/resources/stand-in-watch-text-alarm-edit.txt"); // -Dwatch=FILE
        // the one-time alarm's date bytes (year, month 12, day 31) as added, and again as sent after only its text changed
        java.util.regex.Matcher sent = java.util.regex.Pattern.compile("\\[watch got\\] B9 11 02 01 (?:02|FF) 01 06 1E 01 00 (.. .. .. ..)").matcher(printed);
        java.util.List<String> dates = new java.util.ArrayList<>();
        while (sent.find()) {
            dates.add(sent.group(1));
        }
        org.junit.Assert.assertEquals("the alarm's add and edit frames", 2, dates.size());
        org.junit.Assert.assertTrue("the picked date's bytes " + dates.get(0), dates.get(0).endsWith(" 0C 1F"));
        org.junit.Assert.assertEquals("the picked date lost on an edit of the text", dates.get(0), dates.get(1));
    }
}
