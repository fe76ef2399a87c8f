package com.evmero.zaltevia.ai;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.NetworkUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's internet reachability as its connectivity service reports it (Robolectric's), in
 * place of the library's look-up and ping of outside hosts, which this machine cannot reach. Use
 * with @Config(instrumentedPackages = "com.blankj.utilcode.util.NetworkUtils", shadows = ShadowNetworkUtils.class).
 */
@Implements(NetworkUtils.class)
public class ShadowNetworkUtils {
    @Implementation
    protected static boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
