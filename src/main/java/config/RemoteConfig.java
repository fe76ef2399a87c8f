/*
 * Looks up configuration values by path, trying registered resolvers first and the stored
 * configuration second, and decrypts stored values written as "[!hex]". Storage and the cipher
 * holder are created together under a lock on the first getSetting or getRoute call. The route is
 * then set from the stored region or gateway URL. route starts as DEFAULT and only resolveRoute
 * replaces it, so DEFAULT also stands for a route not yet resolved.
 */
package config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.crypto.SecretKey;

import androidx.room.f_2;
import app.context.Registry;
import app.context.Route;
import options.AbstractConfig;

/**
 * Configuration implementation backed by the app's stored configuration.
 */
public final class RemoteConfig extends AbstractConfig {

    /**
     * Guards the one-time creation of storage and cipherHolder in ensureInitialized.
     */
    public final Object lock = new Object();

    public final Context context;

    public final String appId;

    /**
     * Volatile so the unlocked null checks in getSetting, getRoute and ensureInitialized see the
     * instance published inside the lock.
     */
    public volatile UpdateConfirmClickListener storage;

    public volatile f_2 cipherHolder;

    public Route route = Route.DEFAULT;

    public final HashMap cache = new HashMap();

    public RemoteConfig(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Route getRoute() {
        if (route == null) {
            route = Route.DEFAULT;
        }
        // A DEFAULT route with no storage means initialization never ran, so this starts it and
        // the route resolution that follows it.
        if (route == Route.DEFAULT && storage == null) {
            ensureInitialized();
        }
        return route == null ? Route.DEFAULT : route;
    }

    @Override
    public String getSetting(String key) {
        if (storage == null) {
            ensureInitialized();
        }
        // Normalize the key to a path with exactly one leading slash
        int length = key.length();
        int start = 0;
        if (length > 0) {
            // Strips every leading slash before one is added back, so "//a/b", "/a/b" and "a/b"
            // all become "/a/b", and an empty key becomes "/".
            while (start < length && key.charAt(start) == '/') {
                start++;
            }
        }
        String path = "/" + key.substring(start);
        String value = (String) cache.get(path);
        if (value == null) {
            HashMap hashMap = Registry.resolvers;
            Registry.Resolver resolver;
            // A resolver registered for the exact normalized path takes precedence over storage
            // and receives this config.
            if (hashMap.containsKey(path) && (resolver = (Registry.Resolver) hashMap.get(path)) != null) {
                value = resolver.resolve(this);
            } else {
                value = null;
            }

            if (value == null) {
                // Storage is consulted only when no resolver produced a value.
                value = storage.fetch(path, null);
                // Values of the form "[!<hex>]" are encrypted
                if (!TextUtils.isEmpty(value) && Pattern.matches("^\\[!([A-Fa-f0-9]*)]", value)) {
                    f_2 holder = cipherHolder;
                    if (holder.c == null) {
                        Log.e("ExclamationMark", "mKey is null, return default value");
                    } else if (!TextUtils.isEmpty(value) && Pattern.matches("^\\[!([A-Fa-f0-9]*)]", value)) {
                        try {
                            // On success the decrypted UTF-8 text is returned at once and is not
                            // stored in cache.
                            return new String(
                                    DownloadFileCallback.decrypt(
                                            (SecretKey) holder.c,
                                            HexCodec.hexToBytes(f_2.a(value))),
                                    "UTF-8");
                        } catch (UnsupportedEncodingException | GeneralSecurityException
                                 | IllegalArgumentException e) {
                            Log.e("ExclamationMark",
                                    "UnsupportedEncodingException||GeneralSecurityException||IllegalArgumentException");
                        }
                    }
                    // An encrypted value that could not be decrypted gives null, never the raw
                    // "[!...]" text.
                    value = null;
                }
            }
        }
        return value;
    }

    public void ensureInitialized() {
        if (storage == null) {
            synchronized (lock) {
                if (storage == null) {
                    UpdateConfirmClickListener created = new UpdateConfirmClickListener(context, appId);
                    // cipherHolder is assigned before storage, so a thread that sees a non-null
                    // storage through the volatile field also sees the holder.
                    cipherHolder = new f_2(created);
                    storage = created;
                }
                // Runs on every entry to the lock, even when another thread already created
                // storage. resolveRoute returns early once route is no longer DEFAULT.
                resolveRoute();
            }
        }
    }

    public void resolveRoute() {
        if (route == Route.DEFAULT) {
            if (storage != null) {
                Route routeResult = Route.DEFAULT;
                // region takes precedence over the gateway URL. For example, region "DE" gives
                // Route.DE even when the URL contains "connect-drcn", and an unlisted region such
                // as "US" leaves DEFAULT without checking the URL.
                String region = storage.fetch("/region", null);
                String agcgwUrl = storage.fetch("/agcgw/url", null);
                if (region != null) {
                    switch (region) {
                        case "CN":
                            routeResult = Route.CN;
                            break;
                        case "DE":
                            routeResult = Route.DE;
                            break;
                        case "SG":
                            routeResult = Route.SG;
                            break;
                        case "RU":
                            routeResult = Route.RU;
                            break;
                        default:
                            break;
                    }
                } else if (agcgwUrl != null) {
                    // The URL fragments are tested with contains in this order, and the first
                    // match picks the route. A URL matching none of them leaves DEFAULT.
                    if (agcgwUrl.contains("connect-drcn")) {
                        routeResult = Route.CN;
                    } else if (agcgwUrl.contains("connect-dre")) {
                        routeResult = Route.DE;
                    } else if (agcgwUrl.contains("connect-drru")) {
                        routeResult = Route.RU;
                    } else if (agcgwUrl.contains("connect-dra")) {
                        routeResult = Route.SG;
                    }
                }

                route = routeResult;
            } else {
                // Without storage the route stays DEFAULT, so a later getRoute call tries
                // initialization again.
                Log.w("AGConnectServiceConfig", "get route fail , config not ready");
            }
        }
    }

}
