package com.evmero.zaltevia.ai;

import com.evmero.zaltevia.ai.aflash.AFlashAIOptManager;
import com.talsarel.lib.AFlash;
import com.talsarel.lib.data.WatchInfo;
import com.talsarel.lib.enums.LicenseModel;
import com.talsarel.lib.enums.MemberModel;
import com.talsarel.lib.enums.PaymentModel;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * For tests only: the state a successful licence registration of a watch with the AI service leaves
 * (AFlashAIOptManager.initSDK's success): the SDK holds the watch as accepted (LICENSE_PAY,
 * CONSUMER_DEVICE, FREE, as the app sends it), the AFlash manager keeps the watch's id, and
 * AIOptManager is initialised on that manager. The AI stand-in service refuses every registration,
 * and nothing in the app, the start command or the stand-ins sets this state.
 */
public final class AiLicence {
    private AiLicence() {
    }

    /** As if the service had accepted the watch with this Bluetooth address. */
    public static void registered(String address, String deviceName) throws ReflectiveOperationException {
        String wid = address.toUpperCase().replace(":", "");
        set(AFlash.Companion.getInstance(), "watches", Collections.singletonList(new WatchInfo(PaymentModel.LICENSE_PAY, wid,
                LicenseModel.CONSUMER_DEVICE, MemberModel.FREE, deviceName, "", "520*520", "", "en", "", 0, 0, 0, 0)));
        set(AFlashAIOptManager.getInstance(), "wid", wid);
        AIOptManager.getInstance().aiOpt = AFlashAIOptManager.getInstance();
        AIOptManager.getInstance().isInit = true;
    }

    /** As at a process start, before any registration. */
    public static void unregistered() throws ReflectiveOperationException {
        set(AFlash.Companion.getInstance(), "watches", Collections.emptyList());
        set(AFlashAIOptManager.getInstance(), "wid", null);
        AIOptManager.getInstance().isInit = false;
    }

    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
