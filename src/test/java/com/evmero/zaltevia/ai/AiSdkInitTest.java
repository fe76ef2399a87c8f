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

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/** J-NET-10: the AI SDK's init, with no AI service to reach (no aflash.host setting). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiSdkInitTest {
    @Test
    public void initReportsTheUnreachableServiceAndTheWatchStaysUnlicensed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        AFlash sdk = AFlash.Companion.getInstance();
        String wid = "AABBCCDDEEFF";
        sdk.initialize(context, null, new WatchInfo[]{new WatchInfo(PaymentModel.LICENSE_PAY, wid, LicenseModel.CONSUMER_DEVICE,
                        MemberModel.FREE, "watch", "", "520*520", "", "en", "", 0, 0, 0, 0)},
                list -> { results.add(list); return Unit.INSTANCE; },
                error -> { results.add(error); return Unit.INSTANCE; });
        assertEquals("1102", ((ErrorCode) results.poll(30, TimeUnit.SECONDS)).getCode());

        sdk.textChat(context, "q1", wid, "What time is it?", "", "en",
                (id, question, answer, contentId, a, b, c, d) -> { results.add(answer); return Unit.INSTANCE; },
                (id, error) -> { results.add(error); return Unit.INSTANCE; });
        assertEquals("1100", ((ErrorCode) results.poll(5, TimeUnit.SECONDS)).getCode());
    }
}
