package com.evmero.zaltevia.activity.connected.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.account.JobSteps;
import com.evmero.zaltevia.Shell;
import com.evmero.zaltevia.ShadowMediaMetadataRetriever;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.setting.dial.WatchDialSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumTransferActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.ServiceVideoDialActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.LocalVideoBean;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.j_l.dial.WatchManager;
import com.evmero.zaltevia.modle.UiStyleForAdapter;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.PngToBmpUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;
import com.evmero.zaltevia.view.ServerDialTransferDialog;
import com.evmero.zaltevia.view.WarningTipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** Watch faces: the face list, the market and the DIY editor against the stand-in watch and backend. */
@Config(shadows = WatchFaceJobsTest.Rgb565Bitmap.class)
public class WatchFaceJobsTest extends WatchTestBase {
    /** Robolectric's legacy bitmaps copy only 4-byte pixels; a phone also copies RGB_565 ones (2 bytes, little-endian). */
    @Implements(Bitmap.class)
    public static class Rgb565Bitmap extends ShadowLegacyBitmap {
        @RealObject
        Bitmap real;

        @Implementation
        @Override
        protected void copyPixelsToBuffer(Buffer dst) {
            if (real.getConfig() != Bitmap.Config.RGB_565) {
                super.copyPixelsToBuffer(dst);
                return;
            }
            int[] px = new int[real.getWidth() * real.getHeight()];
            real.getPixels(px, 0, real.getWidth(), 0, 0, real.getWidth(), real.getHeight());
            for (int c : px) {
                int v = (c >> 8 & 0xF800) | (c >> 5 & 0x7E0) | (c >> 3 & 0x1F);
                ((ByteBuffer) dst).put((byte) v).put((byte) (v >> 8));
            }
        }
    }

    /** As await, for a whole DIY face: 20-byte packets 25 ms apart, as the app paces them, take over 30 s of app time. */
    private static void awaitTransfer(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(1);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A user's pause between two taps (the app ignores taps closer than 0.8 s). */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Binds the watch, with a market and a DIY face slot, and waits till the app has read both slots. */
    private void bindWithFaceSlots() throws Exception {
        watch.addFaceSlots();
        bind();
        await(() -> !SpUtil.getString(app, "ui_server_baseinfo", "").isEmpty() && !SpUtil.getString(app, "ui_coustom_baseinfo", "").isEmpty());
    }

    private ScreenStyleActivity faceList() throws Exception {
        bindWithFaceSlots();
        Shell.logIn(); // (the tap guard's time is static but the clock restarts: each test starts later)
        return Robolectric.buildActivity(ScreenStyleActivity.class).setup().get();
    }

    /** The face list as a user reaches it: main screen, Device tab, its watch-face row; the main screen then goes to the back. */
    private ScreenStyleActivity faceListFromDeviceTab() throws Exception {
        bindWithFaceSlots();
        ActivityController<MainActivity> main = Shell.main();
        Shell.click(main.get(), "clDevice");
        View row = viewWithText(main.get().getWindow().getDecorView(), app.getString(R.string.ai_hr_dial_settings));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        return Robolectric.buildActivity(ScreenStyleActivity.class, next).setup().get();
    }

    private static View viewWithText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps a row of the face list and opens the screen it starts. */
    private <T extends Activity> T openRow(ScreenStyleActivity list, int row, Class<T> screen) {
        list.styleListView.performItemClick(null, row, row);
        return Robolectric.buildActivity(screen, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pickNativeFace() throws Exception {
        ScreenStyleActivity screen = faceList();
        assertEquals(5, screen.styleList.size()); // three native faces, the DIY face and the market face
        screen.OnRecycleViewClick(1);
        await(() -> ((UiStyleForAdapter) screen.styleList.get(1)).isSelect());
        byte[] set = watch.lastReceived((byte) 0xC7);
        assertEquals(1, set[1]);
        assertEquals(1, set[2]);
    }

    @Test
    public void marketFaceIsDownloadedAndReachesWatchWhole() throws Exception {
        BackendServer server = BackendServer.start(new File("stubs/backend/files"), Files.createTempDirectory("backend").toFile());
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(app)).changeApiBaseUrl(server.url());
        ServerDialNewActivity market = openRow(faceListFromDeviceTab(), 4, ServerDialNewActivity.class);
        RecyclerView faces = market.findViewById(R.id.rvDialFaces);
        await(() -> faces.getChildCount() > 1);
        assertFalse(market.findViewById(R.id.tvLoadingState).isShown()); // the loading words go with clLoading
        faces.getChildAt(1).performClick();
        ((ServerDialTransferDialog) ShadowDialog.getLatestDialog()).btnSet2Face.performClick();
        await(() -> watch.face() != null);
        assertEquals(market.mFileLength, watch.face().length);
        assertArrayEquals(Files.readAllBytes(new File(market.mUiFilePath).toPath()), watch.face());
        await(() -> SqlHelperUtil.getInstance().hasHistoryServerDial());
        // the same face again: the watch already has it (its CRC), so the app only switches to it
        pause();
        faces.getChildAt(1).performClick();
        ((ServerDialTransferDialog) ShadowDialog.getLatestDialog()).btnSet2Face.performClick();
        await(() -> watch.hasReceived(f -> f[0] == (byte) 0xC7 && f[1] == 1 && f[3] == 1));
        synchronized (watch.received) {
            assertEquals(1, watch.received.stream().filter(f -> f[0] == 0x50 && f[1] == 1).count()); // one face info: no second transfer
        }
        // the market's history lists the face sent
        pause();
        market.findViewById(R.id.ivHistory).performClick();
        ServerHistoryDialActivity history = Robolectric.buildActivity(ServerHistoryDialActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
        RecyclerView sent = history.findViewById(R.id.rvDialFaces);
        await(() -> sent.getChildCount() == 1);
        assertEquals(app.getString(R.string.ai_dial_market_title_records), ((TextView) history.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The gallery answers the screen's picker with a picture. */
    private void pickPicture(Activity screen) throws Exception {
        File picture = new File(app.getCacheDir(), "beach.png");
        ImageIO.write(new BufferedImage(120, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The DIY editor, opened from the face list, with a picture picked from the gallery and cropped. */
    private WatchDialSettingActivity editorWithPicture(ScreenStyleActivity list) throws Exception {
        WatchDialSettingActivity editor = openRow(list, 3, WatchDialSettingActivity.class);
        pause();
        editor.findViewById(R.id.civSelectImage).performClick();
        editor.picPopup.getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        pickPicture(editor);
        await(() -> editor.dialBitmap != null);
        pause();
        return editor;
    }

    @Test
    public void diyFaceFromPictureReachesWatchWhole() throws Exception {
        JobSteps.loggedInUser(); // an account the local server knows: the upload after the read needs its session (else 401: back to login)
        WatchDialSettingActivity editor = editorWithPicture(faceListFromDeviceTab());
        editor.findViewById(R.id.btnSave).performClick();
        awaitTransfer(() -> watch.face() != null);
        byte[] built = PngToBmpUtil.bitmap2SendByte(app, editor.dialBitmap, editor.watchUIType, editor.watchUIType.isNeedFlip);
        assertEquals(built.length, watch.face().length);
        assertArrayEquals(built, watch.face());
    }

    @Test
    public void lowBatteryStopsTheTransferWithTheAppsDialog() throws Exception { // battery below the limit
        watch.setBattery(10);
        WatchDialSettingActivity editor = editorWithPicture(faceList());
        editor.findViewById(R.id.btnSave).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof WarningTipsDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(watch.hasReceived(f -> f[0] == 0x50 && f[1] == 1)); // no face info was sent
    }

    @Test
    public void marketVideoDialReachesWatchWhole() throws Exception {
        BackendServer server = BackendServer.start(new File("stubs/backend/files"), Files.createTempDirectory("backend").toFile());
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(app)).changeApiBaseUrl(server.url());
        watch.videoDial();
        ScreenStyleActivity list = faceListFromDeviceTab();
        await(() -> AppSPUtil.getVideoDialConfigBean() != null); // the face list asked the watch for its video-dial room (50 02 04)
        assertEquals(0x100000, AppSPUtil.getVideoDialConfigBean().getMaxAvailableSpaceSize());
        WatchDialSettingActivity editor = openRow(list, 3, WatchDialSettingActivity.class);
        pause();
        editor.findViewById(R.id.civVideoImage).performClick();
        editor.picPopup.getContentView().findViewById(R.id.pickPhotoBtn).performClick(); // cloud video
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        ServiceVideoDialActivity market = Robolectric.buildActivity(ServiceVideoDialActivity.class, pick.intent).setup().get();
        RecyclerView faces = market.findViewById(R.id.rvDialFaces);
        await(() -> faces.getChildCount() > 0);
        assertFalse(market.findViewById(R.id.tvLoadingState).isShown()); // the loading line is in clLoading, gone with it
        faces.getChildAt(0).performClick();
        market.downloadDialog.btnSet2Face.performClick();
        await(market::isFinishing);
        shadowOf(editor).receiveResult(pick.intent, shadowOf(market).getResultCode(), null);
        await(() -> VideoFramesManager.getInstance().getFinalSendVideoFrameData() != null);
        pause();
        editor.findViewById(R.id.btnSave).performClick();
        await(() -> watch.face() != null);
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/videodials/0/1/waves.bin").toPath()), watch.face());
    }

    @Test
    @Config(shadows = ShadowMediaMetadataRetriever.class)
    public void pickedVideoHasItsFrameCountAndRate() throws Exception { // the frame extraction reads both
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ImageVideoSelectorManager.launch(screen);
        LocalVideoBean[] picked = new LocalVideoBean[1];
        ImageVideoSelectorManager.selectVideo(new ImageVideoSelectorManager.OnVideoSelectionListener() {
            @Override
            public void onSingleVideoSelected(LocalVideoBean videoInfo) {
                picked[0] = videoInfo;
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ImageVideoSelectorManager.handlerActivityResult(pick.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("src/test/resources/walks/clip.mp4")))); // 2 s, 6 frames
        assertEquals(2000, picked[0].duration);
        assertEquals(6, picked[0].totalFrames);
        assertEquals(3f, picked[0].frameRate, 0.01f);
    }

    @Test
    public void jieliMarketOpensFromWatchFiles() throws Exception {
        watch.setCpu(1);
        watch.jieliFile("/WATCH1", JLWatchFaceManager.SYSTEM_DIAL);
        ScreenStyleActivity list = faceList();
        assertTrue(BleChipPlatform.isJieLi());
        list.styleListView.performItemClick(null, 4, 4);
        // the JieLi file system comes up over the app's link (WatchManager's sends, the watch's answers handed back): its dial read, the market opens
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertTrue(JLWatchFaceManager.isJLFileSystemInit);
        assertEquals(ServerJLDialNewActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void jieliListLeftAfterWaitingForInitKeepsNoWatchCallback() throws Exception {
        watch.setCpu(1);
        watch.jieliFile("/WATCH1", JLWatchFaceManager.SYSTEM_DIAL);
        bindWithFaceSlots();
        Shell.logIn();
        Field callbacks = WatchOpImpl.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        int before = ((List<?>) callbacks.get(WatchManager.getInstance())).size();
        ActivityController<ScreenStyleActivity> list = Robolectric.buildActivity(ScreenStyleActivity.class).setup();
        list.get().styleListView.performItemClick(null, 4, 4);
        await(() -> shadowOf(list.get()).peekNextStartedActivity() != null);
        list.pause().stop().destroy();
        // the callback that waited for init holds the list: it goes with it
        assertEquals(before, ((List<?>) callbacks.get(WatchManager.getInstance())).size());
    }
}
