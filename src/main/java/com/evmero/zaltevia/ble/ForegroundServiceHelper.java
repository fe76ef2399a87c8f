/*
 * Promotes the given service to the foreground so it keeps running while the app is in the
 * background, showing the given notification.
 */
package com.evmero.zaltevia.ble;

import android.app.Notification;
import android.content.pm.ServiceInfo;

/**
 * Starts NotificationCollectorMonitorService in the foreground with the connected-device service type.
 */
public final class ForegroundServiceHelper {

    public static void startListenerForeground(NotificationCollectorMonitorService service, Notification notification) {
        // Notification id for the foreground notification; startForeground rejects zero.
        int listenerId = 901115;
        service.startForeground(listenerId, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
    }
}
