package com.evmero.zaltevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.ai.AIFunctionActivity;
import com.evmero.zaltevia.activity.ai.PrilaBexPicActivity;
import com.evmero.zaltevia.activity.ai.data.AIQABean;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.activity.ai.fragment.AIQAFragment;
import com.evmero.zaltevia.activity.ai.manager.WatchRecordingManager;
import com.evmero.zaltevia.activity.connected.setting.ScreenStyleActivity;
import com.evmero.zaltevia.activity.connected.setting.WatchFaceJobsTest;
import com.evmero.zaltevia.activity.connected.setting.video_dial.ServiceVideoDialActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.ai.AIChatManager;
import com.evmero.zaltevia.ai.AiLicence;
import com.evmero.zaltevia.ai.ShadowMicrophone;
import com.evmero.zaltevia.ai.ShadowNetworkUtils;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.PcmRecorder;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import backend.BackendServer;

/**
 * The AI jobs with the stand-in watch and the AI stand-in service (stubs/backend/AiService, reached
 * through aflash.host): Q&A typed in the AI screen and started from the watch, its history, and
 * the AI picture for a dial. The AI features run only for a watch the vendor's licence registration
 * accepted; the stand-in service refuses every watch, so each test but the refusal one begins
 * behind the check: its own call (AiLicence.registered) sets the state a successful registration leaves.
 */
@Config(instrumentedPackages = "com.blankj.utilcode.util.NetworkUtils", shadows = ShadowNetworkUtils.class)
public class AiJobsTest extends WatchTestBase {
    private BackendServer backend;

    @Before
    public void aiService() throws Exception {
        backend = BackendServer.start(new File("stubs/backend/files"), Files.createTempDirectory("ai").toFile());
        System.setProperty("aflash.host", backend.url());
        watch.ai(1, 1);
        // Android creates the manifest's UtilsFileProvider at start, which inits the library; Robolectric creates no providers
        com.blankj.utilcode.util.Utils.init(app);
        AiLicence.registered(watch.address, watch.name);
    }

    @After
    public void stopAiService() {
        System.clearProperty("aflash.host");
        backend.stop();
    }

    /** The AI door opens the Q&A tab; a typed question gets its answer shown and stored; 20 kept. */
    @Test
    public void typedQuestionIsAnsweredShownAndStored() throws Exception {
        bind();
        for (int i = 0; i < 20; i++) {
            AIQABean old = new AIQABean("old " + i);
            old.questionDateLong = 20200101000000L + i;
            old.setAnswerInfo("answer " + i);
            old.save();
        }
        AIFunctionActivity ai = openAiScreen();
        String question = "How far away is the moon?";
        ((EditText) Shell.view(ai, "etMsg")).setText(question);
        Shell.view(ai, "ivMsgSend").performClick();
        String answer = "[AI stand-in] You asked: \"" + question + "\" (6 words, 25 characters).";
        awaitLong(() -> shown(ai.getWindow().getDecorView(), answer));
        awaitLong(() -> answer.equals(SqlHelperUtil.getInstance().getAllAIQABeanList().get(0).answer));
        List<AIQABean> rows = SqlHelperUtil.getInstance().getAllAIQABeanList();
        assertEquals(question, rows.get(0).question);
        assertEquals(20, rows.size());
        assertEquals("old 1", rows.get(19).question);
    }

    /**
     * The licence registration refused (as the stand-in service always does), the app takes
     * its own path: a typed question gets the "Question failed" retry dialog and no answer; a question
     * started on the watch is answered "region not supported" under E8 A0.
     */
    @Test
    public void questionsAreRefusedWithoutTheLicence() throws Exception {
        AiLicence.unregistered();
        bind();
        AIFunctionActivity ai = openAiScreen();
        ((EditText) Shell.view(ai, "etMsg")).setText("How far away is the moon?");
        Shell.view(ai, "ivMsgSend").performClick();
        awaitLong(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ai.getString(R.string.ai_ai_question_failed)));
        assertTrue(SqlHelperUtil.getInstance().getAllAIQABeanList().stream().allMatch(qa -> qa.answer == null || qa.answer.isEmpty()));
        watch.push(0xE8, 1, 1, 0xA0, 0, 0);
        byte refused = AIFunctionHandler.AIAppErrorCode.REGION_NOT_SUPPORTED_0x0F.getCode();
        awaitLong(() -> watch.hasReceived(f -> f[0] == (byte) 0xE8 && f[3] == (byte) 0xA0 && f.length > 6 && f[6] == refused));
        // the one answer: no recording starts, so the app is not left "in device AI use"
        assertFalse(watch.hasReceived(f -> f[0] == (byte) 0xE8 && f[3] == (byte) 0xA0 && f.length > 6 && f[6] == 0));
        assertFalse(WatchRecordingManager.isInDeviceAIFunctionUse);
    }

    /** A question fails, later another fails too: the retry asks the later one again and shows its answer. */
    @Test
    public void retryAsksTheQuestionThatFailedLast() throws Exception {
        WatchRecordingManager.isInDeviceAIFunctionUse = false; // as in a new process: no watch Q&A left from an earlier case
        bind();
        AIFunctionActivity ai = openAiScreen();
        AIQAFragment qa = (AIQAFragment) ai.fragments.get(0);
        backend.failOnce("/api/chat");
        ((EditText) Shell.view(ai, "etMsg")).setText("How far away is the moon?");
        Shell.view(ai, "ivMsgSend").performClick();
        awaitLong(() -> qa.retryDialog != null && qa.retryDialog.isShowing());
        qa.retryDialog.tvCancel.performClick();
        backend.failOnce("/api/chat");
        String question = "How hot is the sun?";
        ((EditText) Shell.view(ai, "etMsg")).setText(question);
        Shell.view(ai, "ivMsgSend").performClick();
        awaitLong(() -> qa.retryDialog.isShowing());
        qa.retryDialog.tvConfirm.performClick();
        awaitLong(() -> shown(ai.getWindow().getDecorView(), "[AI stand-in] You asked: \"" + question + "\" (5 words, 19 characters)."));
    }

    /** A spoken question (the phone's microphone: ShadowMicrophone) is turned into text by the AI service and answered. */
    @Test
    @Config(shadows = ShadowMicrophone.class)
    public void spokenQuestionIsAnswered() throws Exception {
        bind();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        AIFunctionActivity ai = openAiScreen();
        Shell.view(ai, "ivVoice").performClick();
        View mic = ((ViewGroup) Shell.view(ai, "recordingView")).getChildAt(1);
        mic.performClick();
        mic.performClick();
        String question = "[AI stand-in] heard 32000 bytes of opus audio";
        awaitLong(() -> shown(ai.getWindow().getDecorView(), "[AI stand-in] You asked: \"" + question + "\" (8 words, 45 characters)."));
    }

    /** The phone's PCM recorder stopped while paused and started again at once: the first recording's end leaves the second one recording. */
    @Test
    public void pcmRecordingStartedAgainRightAfterStopRecords() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        java.util.concurrent.CountDownLatch reading = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch restarted = new java.util.concurrent.CountDownLatch(1);
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                if (reading.getCount() > 0) { // the first read lasts until the recorder has been stopped and started again
                    reading.countDown();
                    com.google.common.util.concurrent.Uninterruptibles.awaitUninterruptibly(restarted);
                }
                return sizeInBytes;
            }
        });
        List<String> stopped = new java.util.concurrent.CopyOnWriteArrayList<>();
        PcmRecorder.RecorderListener listener = new PcmRecorder.RecorderListener() {
            @Override public void onStart() {}
            @Override public void onStop(String filePath) { stopped.add(filePath); }
            @Override public void onError(String message) {}
            @Override public void onPause() {}
            @Override public void onResume() {}
        };
        PcmRecorder recorder = PcmRecorder.getInstance();
        recorder.addListener(listener);
        File dir = Files.createTempDirectory("pcm").toFile();
        File first = new File(dir, "first.pcm"), second = new File(dir, "second.pcm");
        try {
            assertTrue(recorder.startRecording(first));
            assertTrue(reading.await(10, java.util.concurrent.TimeUnit.SECONDS));
            recorder.pauseRecording();
            recorder.stopRecording();
            assertTrue(recorder.startRecording(second));
            restarted.countDown();
            awaitLong(() -> !stopped.isEmpty());
            assertEquals(first.getAbsolutePath(), stopped.get(0));
            recorder.resumeRecording();
            awaitLong(() -> second.length() > 0);
            recorder.stopRecording();
            awaitLong(() -> stopped.size() == 2);
        } finally {
            recorder.removeListener(listener);
            org.robolectric.shadows.ShadowAudioRecord.clearSource();
        }
    }

    /** An empty question is not sent: a hint, nothing stored. */
    @Test
    public void emptyQuestionIsNotSent() throws Exception {
        bind();
        AIFunctionActivity ai = openAiScreen();
        Shell.view(ai, "ivMsgSend").performClick();
        Shell.settle();
        assertEquals(ai.getString(R.string.ai_ai_question_content_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(SqlHelperUtil.getInstance().getAllAIQABeanList().isEmpty());
    }

    /** The watch starts a Q&A (E8 A0), speaks, stops (A1); the recognised question and the answer go back (A1, A2 frames). */
    @Test
    public void watchQuestionGetsAnswerFrames() throws Exception {
        bind();
        startWatchAi(0xA0);
        // no Opus packets: the stand-in decoder has no codec (see recordingThatCannotBeDecodedIsRefused)
        watch.speak(0xA1);
        awaitLong(() -> watch.aiReply(0xA2) != null);
        String question = "[AI stand-in] heard 0 bytes of pcm audio";
        assertEquals(question, text(watch.aiReply(0xA1)));
        String answer = text(watch.aiReply(0xA2));
        assertEquals("[AI stand-in] You asked: \"" + question + "\" (8 words, 40 characters).", answer);
        awaitLong(() -> answer.equals(SqlHelperUtil.getInstance().getAllAIQABeanList().get(0).answer));
    }

    /**
     * The watch asks for an AI dial by voice (E8 B0, B1): the recognised prompt goes back
     * (B1 frames), and the start of drawing (B2) is confirmed.
     */
    @Test
    public void watchDialPromptIsRecognised() throws Exception {
        bind();
        startWatchAi(0xB0);
        watch.speak(0xB1);
        awaitLong(() -> watch.aiReply(0xB1) != null);
        assertEquals("[AI stand-in] heard 0 bytes of pcm audio", text(watch.aiReply(0xB1)));
        watch.push(0xE8, 1, 1, 0xB2, 0, 0);
        awaitLong(() -> watch.aiReply(0xB2) != null);
        assertEquals(0, watch.aiReply(0xB2)[0]);
    }

    /** Recorded audio that cannot be decoded is answered "recording failed" under the Q&A code, and the app is free again. */
    @Test
    public void recordingThatCannotBeDecodedIsRefused() throws Exception {
        bind();
        startWatchAi(0xA0);
        watch.speak(0xA1, new byte[80], new byte[80]);
        awaitLong(() -> watch.aiReply(0xA1) != null);
        assertEquals(AIFunctionHandler.AIAppErrorCode.RECORDING_FAILED_0x04.getCode(), watch.aiReply(0xA1)[0]);
        assertFalse(WatchRecordingManager.isInDeviceAIFunctionUse);
    }

    /** The app is drawing a picture when the wearer starts a Q&A on the watch: the refusal goes back under the Q&A code (A0). */
    @Test
    public void watchQuestionWhileAppDrawsIsRefusedAsQuestion() throws Exception {
        bind();
        PrilaBexPicActivity.isGenerating = true;
        try {
            startWatchAi(0xA0);
            awaitLong(() -> watch.aiReply(0xA0) != null);
            assertEquals(AIFunctionHandler.AIAppErrorCode.APP_USE_AI_FUNCTION_0x0E.getCode(), watch.aiReply(0xA0)[0]);
        } finally {
            PrilaBexPicActivity.isGenerating = false;
        }
    }

    /** Info menu, "clear records", confirm: the Q&A history is emptied; the list keeps the rows it shows until it shows the empty history. */
    @Test
    public void historyIsClearedOnConfirm() throws Exception {
        bind();
        AIQABean kept = new AIQABean("What day is it?");
        kept.setAnswerInfo("Monday");
        kept.save();
        AIFunctionActivity ai = openAiScreen();
        Shell.view(ai, "ivInfo").performClick();
        Shell.settle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ai.getString(R.string.ai_ai_clear_records));
        AIQAFragment qa = (AIQAFragment) ai.fragments.get(0);
        RecyclerView list = (RecyclerView) Shell.view(ai, "rvAIChat");
        int rows = list.getChildCount();
        qa.clearHistoryDialog.tvConfirm.performClick();
        // the screen's thread waits while the clear runs on its worker
        for (int i = 0; i < 600 && !SqlHelperUtil.getInstance().getAllAIQABeanList().isEmpty(); i++) Thread.sleep(100);
        assertTrue(SqlHelperUtil.getInstance().getAllAIQABeanList().isEmpty());
        Thread.sleep(500);
        assertEquals(rows, qa.chatAdapter.getItemCount());
        awaitLong(() -> list.getChildCount() == 1 && qa.chatAdapter.getItemCount() == 1);
    }

    /** A described picture is drawn by the AI service, downloaded and kept in the picture history. */
    @Test
    public void describedPictureIsDrawnAndKept() throws Exception {
        bind();
        PrilaBexPicActivity pic = openPictureScreen();
        ((EditText) Shell.view(pic, "etContent")).setText("a red fox");
        Shell.view(pic, "btnGenerateAIPic").performClick();
        awaitLong(() -> !SqlHelperUtil.getInstance().getPrilaBexHistoryBeanListWithPage(5).isEmpty());
        PrilaBexHistoryBean drawn = SqlHelperUtil.getInstance().getPrilaBexHistoryBeanListWithPage(5).get(0);
        assertEquals("a red fox", drawn.content);
        android.graphics.Bitmap picture = ImageUtil.base64Str2Bitmap(drawn.aiPicContentBase64);
        assertEquals(480, picture.getWidth());
    }

    /** The picture history's empty placeholder, which has no picture, prints like any other row. */
    @Test
    public void emptyPictureHistoryRowPrints() {
        assertTrue(PrilaBexHistoryBean.getEmptyBean().toString().contains("aiPicContentBase64.length='null'"));
    }

    /** A chosen drawing style goes to the watch (E8 F1) and into the stored AI config. */
    @Test
    public void chosenStyleIsSentToTheWatch() throws Exception {
        bind();
        PrilaBexPicActivity pic = openPictureScreen();
        Shell.view(pic, "civDrawStyle").performClick();
        Shell.settle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pic.getString(R.string.ai_ai_oil_painting));
        awaitLong(() -> watch.hasReceived(f -> f[0] == (byte) 0xE8 && f[3] == (byte) 0xF1 && f[9] == 7));
        assertEquals(7, AppSPUtil.getCurrentConnectAIConfig().getAiDrawingStyle());
    }

    /** A gallery picture, cropped, built into a dial on the dial tab and sent whole (the length the app announced) to the watch. */
    @Test
    @Config(shadows = WatchFaceJobsTest.Rgb565Bitmap.class)
    public void galleryPictureDialReachesTheWatchWhole() throws Exception {
        WatchRecordingManager.isInDeviceAIFunctionUse = false; // as at a process start: an earlier test's watch-started AI dial holds the watch
        bind();
        AIFunctionActivity ai = openAiScreen();
        ai.viewPager.setCurrentItem(1);
        Shell.settle();
        View dialTab = ((Fragment) ai.fragments.get(1)).getView();
        dialTab.findViewById(R.id.civSelectImage).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick();
        File picture = new File(app.getCacheDir(), "beach.png");
        ImageIO.write(new BufferedImage(120, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        awaitLong(() -> shadowOf(ai).peekNextStartedActivityForResult() != null);
        shadowOf(ai).receiveResult(shadowOf(ai).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Shell.settle();
        dialTab.findViewById(R.id.btnSave).performClick();
        awaitLong(() -> watch.face() != null);
        byte[] info; // 50 01 02: the DIY slot's address, then the length built
        synchronized (watch.received) {
            info = watch.received.stream().filter(f -> f[0] == 0x50 && f[1] == 1).findFirst().get();
        }
        assertEquals((info[7] & 0xFF) | (info[8] & 0xFF) << 8 | (info[9] & 0xFF) << 16, watch.face().length);
    }

    /**
     * The dial tab's cloud video: the list from the backend, the chosen video dial
     * downloaded and sent whole to the watch. The watch's video-dial room (50 02 04) is read by the
     * face list, opened earlier in this connection.
     */
    @Test
    public void cloudVideoDialReachesTheWatchWhole() throws Exception {
        WatchRecordingManager.isInDeviceAIFunctionUse = false; // as at a process start: an earlier test's watch-started AI dial holds the watch
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(app)).changeApiBaseUrl(backend.url());
        watch.videoDial();
        bind();
        awaitLong(() -> !SpUtil.getString(app, "ui_server_baseinfo", "").isEmpty());
        Shell.logIn();
        Robolectric.buildActivity(ScreenStyleActivity.class).setup();
        awaitLong(() -> AppSPUtil.getVideoDialConfigBean() != null);
        AIFunctionActivity ai = openAiScreen();
        ai.viewPager.setCurrentItem(1);
        Shell.settle();
        View dialTab = ((Fragment) ai.fragments.get(1)).getView();
        dialTab.findViewById(R.id.civVideoImage).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pickPhotoBtn).performClick(); // cloud video
        ShadowActivity.IntentForResult pick = shadowOf(ai).getNextStartedActivityForResult();
        ServiceVideoDialActivity market = Robolectric.buildActivity(ServiceVideoDialActivity.class, pick.intent).setup().get();
        RecyclerView faces = market.findViewById(R.id.rvDialFaces);
        awaitLong(() -> faces.getChildCount() > 0);
        faces.getChildAt(0).performClick();
        market.downloadDialog.btnSet2Face.performClick();
        awaitLong(market::isFinishing);
        shadowOf(ai).receiveResult(pick.intent, shadowOf(market).getResultCode(), null);
        awaitLong(() -> VideoFramesManager.getInstance().getFinalSendVideoFrameData() != null);
        Shell.settle();
        dialTab.findViewById(R.id.btnSave).performClick();
        awaitLong(() -> watch.face() != null);
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/videodials/0/1/waves.bin").toPath()), watch.face());
    }

    /** The AI screen's dial tab, "AI picture". */
    private PrilaBexPicActivity openPictureScreen() throws InterruptedException {
        AIFunctionActivity ai = openAiScreen();
        ai.viewPager.setCurrentItem(1);
        Shell.settle();
        Shell.view(ai, "civAIImage").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PrilaBexPicActivity.class.getName(), next.getComponent().getClassName());
        PrilaBexPicActivity pic = Robolectric.buildActivity(PrilaBexPicActivity.class, next).setup().get();
        Shell.settle();
        return pic;
    }

    /** The AI door on the main screen, once the watch link has told the app its AI features and watch face. */
    private AIFunctionActivity openAiScreen() throws InterruptedException {
        awaitLong(() -> ZalteViaApplication.isAIFunctionEnable() && AppSPUtil.getCurrentConnectAIConfig() != null && AppSPUtil.getUIDataCustom() != null);
        MainActivity main = Shell.main().get();
        Shell.click(main, "ivAIDoor");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AIFunctionActivity.class.getName(), next.getComponent().getClassName());
        AIFunctionActivity ai = Robolectric.buildActivity(AIFunctionActivity.class, next).setup().get();
        Shell.settle();
        return ai;
    }

    /**
     * Once the watch's functions and AI config are known, the wearer starts a Q&A (E8 A0) or an AI
     * dial (B0) on the watch; returns when the app records (its listener hears of it while it first
     * sets up the AI service).
     */
    private void startWatchAi(int code) throws InterruptedException {
        awaitLong(() -> ZalteViaApplication.isAIFunctionEnable() && AppSPUtil.getCurrentConnectAIConfig() != null);
        AtomicBoolean started = new AtomicBoolean(AIChatManager.Companion.getInstance().isInitialized());
        Class<?> type = code == 0xA0 ? AIFunctionHandler.OnAIQAOptListener.class : AIFunctionHandler.OnPrilaBexOptListener.class;
        Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().endsWith("StartRecording")) started.set(true);
            return null;
        });
        if (code == 0xA0) AIFunctionHandler.Companion.getInstance().setAiQAListener((AIFunctionHandler.OnAIQAOptListener) listener);
        else AIFunctionHandler.Companion.getInstance().setPrilaBexListener((AIFunctionHandler.OnPrilaBexOptListener) listener);
        watch.push(0xE8, 1, 1, code, 0, 0);
        awaitLong(started::get);
    }

    /** As await, with a minute's patience: for the watch link's set-up and the AI service's client (loaded on first use). */
    private static void awaitLong(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(byte[] reply) {
        assertEquals(0, reply[0]);
        return new String(reply, 1, reply.length - 1, StandardCharsets.UTF_8);
    }

    /** Clicks the row that shows this text. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Shell.settle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shown(View v, String text) {
        return find(v, text) != null;
    }
}
