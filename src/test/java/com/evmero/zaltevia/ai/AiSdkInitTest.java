/*
 * Checks how the AI SDK's initialize and textChat report failures when no AI service answers: both
 * tests wait on blocking queues that the SDK's callbacks fill, and then read the error code that
 * was delivered. The second test points the SDK at a one-shot loopback server through the
 * aflash.host system property and clears the property afterwards, so later tests again run with no
 * host set.
 */
package com.evmero.zaltevia.ai;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.talsarel.lib.AFlash;
import com.talsarel.lib.data.ErrorCode;
import com.talsarel.lib.data.WatchInfo;
import com.talsarel.lib.enums.LicenseModel;
import com.talsarel.lib.enums.MemberModel;
import com.talsarel.lib.enums.PaymentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/** The AI SDK's init, with no AI service to reach (no aflash.host setting). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiSdkInitTest {
    @Test
    public void initReportsTheUnreachableServiceAndTheWatchStaysUnlicensed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        // The SDK is a shared singleton, so whatever this call leaves behind stays in place for
        // any later test in the same process.
        AFlash sdk = AFlash.Companion.getInstance();
        String wid = "AABBCCDDEEFF";
        // Both callbacks feed the same queue, so the first element polled shows which one ran: if
        // the success list came first, the cast below fails with a ClassCastException.
        sdk.initialize(context, null, new WatchInfo[]{new WatchInfo(PaymentModel.LICENSE_PAY, wid, LicenseModel.CONSUMER_DEVICE,
                        MemberModel.FREE, "watch", "", "520*520", "", "en", "", 0, 0, 0, 0)},
                list -> { results.add(list); return Unit.INSTANCE; },
                error -> { results.add(error); return Unit.INSTANCE; });
        // If nothing arrives within 30 seconds, poll returns null and getCode throws a
        // NullPointerException instead of failing the assertion.
        assertEquals("1102", ((ErrorCode) results.poll(30, TimeUnit.SECONDS)).getCode());

        // The chat is sent for the same watch id after the failed init; its answer and error
        // callbacks also share the results queue.
        sdk.textChat(context, "q1", wid, "What time is it?", "", "en",
                (id, question, answer, contentId, a, b, c, d) -> { results.add(answer); return Unit.INSTANCE; },
                (id, error) -> { results.add(error); return Unit.INSTANCE; });
        assertEquals("1100", ((ErrorCode) results.poll(5, TimeUnit.SECONDS)).getCode());
    }

    /** The service's reply breaks off midway (the link drops): init still reports the failure. */
    @Test
    public void initReportsAReplyCutOffMidway() throws Exception {
        // Port 0 lets the system pick a free port, a backlog of 1 allows only one waiting
        // connection, and binding to loopback keeps the server on this machine.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    s.setSoTimeout(20000);
                    // The header promises a 100-byte body, but only a fragment of JSON follows, so
                    // the client sees the reply end early.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\"".getBytes(StandardCharsets.US_ASCII));
                    // Shutting down output sends end-of-stream while the socket stays open for
                    // reading.
                    s.shutdownOutput();
                    // Draining the input keeps the socket open until the client closes it, and the
                    // 20-second read timeout stops this thread from hanging if the client never
                    // closes.
                    s.getInputStream().readAllBytes();
                } catch (Exception ignored) {
                }
            }).start();
            System.setProperty("aflash.host", "http://127.0.0.1:" + server.getLocalPort());
            BlockingQueue<ErrorCode> errors = new LinkedBlockingQueue<>();
            AFlash.Companion.getInstance().initialize(RuntimeEnvironment.getApplication(), null, new WatchInfo[]{new WatchInfo(
                            PaymentModel.LICENSE_PAY, "AABBCCDDEEFF", LicenseModel.CONSUMER_DEVICE, MemberModel.FREE, "watch", "",
                            "520*520", "", "en", "", 0, 0, 0, 0)},
                    list -> Unit.INSTANCE, error -> { errors.add(error); return Unit.INSTANCE; });
            assertEquals("1102", errors.poll(20, TimeUnit.SECONDS).getCode());
        } finally {
            // Clearing the property in finally keeps the local host from leaking into other tests,
            // even when the assertion fails.
            System.clearProperty("aflash.host");
        }
    }
}
