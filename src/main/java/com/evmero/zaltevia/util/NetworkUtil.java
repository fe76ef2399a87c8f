/*
 * Reports whether the active network advertises internet capability.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

// Whether the phone has a working network.
public class NetworkUtil {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // No connectivity service, no capabilities for the active network, or no internet
        // capability all give false.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
