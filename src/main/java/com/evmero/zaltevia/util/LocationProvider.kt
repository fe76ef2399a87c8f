/*
 * Wraps two location backends, AMap and Google fused location, behind one class that delivers
 * positions to caller callbacks as VpLocation. Both public entry points first require fine or
 * coarse permission. getSingleLocation runs one backend for a single fix; startLocation starts
 * updates every LOCATION_INTERVAL and sets isTracking. The running client, AMap listener and
 * Google callback stay in fields so stopLocation can unregister them, and destroy also releases
 * the AMap client. AMap coordinates go through GPSConverterUtils.gcj_To_Gps84 and Google ones pass
 * unchanged; altitude is multiplied by 100 and truncated, so 12.345 becomes 1234.
 */
package com.evmero.zaltevia.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.evmero.zaltevia.modle.VpLocation
import com.evmero.zaltevia.util.log.HBLogger

/**
 * 定位管理类，封装高德与 Google 定位逻辑
 */
class LocationProvider(private val context: Context) {

    /**
     * Created only by startAMapContinuousLocation and then reused across start and stop cycles;
     * only destroy releases and clears it, while single fixes use their own client.
     */
    private var aMapLocationClient: AMapLocationClient? = null
    /**
     * Replaced on every Google start; stopLocation needs it to remove googleLocationCallback.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Kept so stopLocation can unregister exactly the listener that was registered; it is null
     * whenever AMap tracking is stopped.
     */
    private var aMapLocationListener: AMapLocationListener? = null
    /**
     * Same role for Google; it also decides whether stopLocation calls removeLocationUpdates at
     * all.
     */
    private var googleLocationCallback: LocationCallback? = null

    /**
     * True from a successful startLocation until stopLocation; only this class can change it.
     */
    var isTracking = false
        private set

    companion object {
        /**
         * Milliseconds, used as the AMap interval and as both the Google interval and its minimum
         * update interval.
         */
        private const val LOCATION_INTERVAL = 5000L
    }

    private fun hasLocationPermission(): Boolean {
        val fine = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val coarse = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        // Either grant is enough, so with coarse only the high-accuracy requests still go ahead.
        return fine == PackageManager.PERMISSION_GRANTED ||
                coarse == PackageManager.PERMISSION_GRANTED
    }

    private fun requestAMapLocation(callback: (VpLocation?) -> Unit) {
        // A fresh client per call, destroyed after its first result, so overlapping single
        // requests share no state.
        val client = AMapLocationClient(context)
        val option = AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isOnceLocation = true
        }
        client.setLocationOption(option)
        // Only a non-null location with errorCode 0 gives a VpLocation; any other case gives
        // callback(null).
        client.setLocationListener { location ->
            if (location != null && location.errorCode == 0) {
                val latLng = GPSConverterUtils.gcj_To_Gps84(location.latitude, location.longitude)
                callback.invoke(
                    VpLocation(
                        latLng.latitude,
                        latLng.longitude,
                        (location.altitude * 100).toInt(),
                        location.accuracy,
                    ),
                )
            } else {
                callback.invoke(null)
            }
            // Released inside the listener, right after the one result is delivered.
            client.stopLocation()
            client.onDestroy()
        }
        client.startLocation()
    }

    /**
     * The missing-permission lint is silenced because the only caller, getSingleLocation, checks
     * permission first.
     */
    @SuppressLint("MissingPermission")
    private fun requestGoogleLocation(callback: (VpLocation?) -> Unit) {
        val client = LocationServices.getFusedLocationProviderClient(context)
        // The cached last location is tried first; only when it is null is a high-accuracy
        // current-location fix requested.
        client.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    callback.invoke(
                        VpLocation(
                            location.latitude,
                            location.longitude,
                            (location.altitude * 100).toInt(),
                            location.accuracy,
                        ),
                    )
                } else {
                    val request = CurrentLocationRequest.Builder()
                        .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                        .build()
                    // A null cancellation token means this request cannot be cancelled from here.
                    client.getCurrentLocation(request, null)
                        .addOnSuccessListener { loc ->
                            callback.invoke(
                                if (loc != null) {
                                    VpLocation(
                                        loc.latitude,
                                        loc.longitude,
                                        (loc.altitude * 100).toInt(),
                                        loc.accuracy,
                                    )
                                } else {
                                    null
                                },
                            )
                        }
                }
            }
    }

    private fun startAMapContinuousLocation(callback: (VpLocation?) -> Unit) {
        if (aMapLocationClient == null) {
            aMapLocationClient = AMapLocationClient(context)
        }
        // A new listener on every start; errors are only logged, so this path never passes null to
        // the callback.
        aMapLocationListener = AMapLocationListener { location ->
            if (location != null && location.errorCode == 0) {
                val latLng = GPSConverterUtils.gcj_To_Gps84(location.latitude, location.longitude)
                callback.invoke(
                    VpLocation(
                        latLng.latitude,
                        latLng.longitude,
                        (location.altitude * 100).toInt(),
                        location.accuracy,
                    ),
                )
            } else {
                val errCode = location?.errorCode
                val errInfo = location?.errorInfo
                HBLogger.bleWriteLog("AMap Error: $errCode, $errInfo")
            }
        }
        val option = AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            interval = LOCATION_INTERVAL
            isOnceLocation = false
        }
        // The option and listener are set before startLocation, so the first fix already uses the
        // interval.
        aMapLocationClient?.apply {
            setLocationOption(option)
            setLocationListener(aMapLocationListener)
            startLocation()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startGoogleContinuousLocation(callback: (VpLocation?) -> Unit) {
        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(context)
        // setWaitForAccurateLocation(true) lets the first update wait for an accurate fix.
        val request = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            LOCATION_INTERVAL,
        ).setMinUpdateIntervalMillis(LOCATION_INTERVAL)
            .setWaitForAccurateLocation(true)
            .build()
        googleLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // One result may batch several locations; each is delivered as its own callback,
                // in list order.
                locationResult.locations.forEach { location ->
                    callback.invoke(
                        VpLocation(
                            location.latitude,
                            location.longitude,
                            (location.altitude * 100).toInt(),
                            location.accuracy,
                        ),
                    )
                }
            }
        }
        // Updates arrive on the main looper, so onLocationChanged runs on the UI thread.
        fusedLocationClient?.requestLocationUpdates(
            request,
            googleLocationCallback as LocationCallback,
            Looper.getMainLooper(),
        )
    }

    /**
     * Listeners are removed before the AMap client is destroyed; nulling both clients makes the
     * next start build new ones.
     */
    fun destroy() {
        stopLocation()
        aMapLocationClient?.onDestroy()
        aMapLocationClient = null
        fusedLocationClient = null
    }

    /**
     * 单次定位
     */
    fun getSingleLocation(
        isGoogle: Boolean,
        onPermissionDenied: () -> Unit,
        callback: (VpLocation?) -> Unit,
    ) {
        // When permission is missing, only onPermissionDenied runs and the result callback is
        // never called.
        if (!hasLocationPermission()) {
            onPermissionDenied.invoke()
            return
        }
        if (isGoogle) {
            requestGoogleLocation(callback)
        } else {
            requestAMapLocation(callback)
        }
    }

    /**
     * 开始连续定位
     */
    fun startLocation(
        isGoogle: Boolean,
        onPermissionDenied: () -> Unit,
        onLocationChanged: (VpLocation?) -> Unit,
    ) {
        if (!hasLocationPermission()) {
            onPermissionDenied.invoke()
            return
        }
        // A second start while tracking is ignored even if isGoogle differs; stopLocation must run
        // first to switch backend.
        if (isTracking) {
            HBLogger.bleWriteLog("LocationProvider: 已经在定位中")
            return
        }

        // Clears any leftover registration before the flag is set and the chosen backend starts.
        stopLocation()
        isTracking = true

        if (isGoogle) {
            startGoogleContinuousLocation(onLocationChanged)
        } else {
            startAMapContinuousLocation(onLocationChanged)
        }
    }

    fun stopLocation() {
        // Every step is null-guarded, so this also runs when nothing was started; it still writes
        // the log line.
        isTracking = false

        // 停止高德定位
        aMapLocationClient?.apply {
            stopLocation()
            // The AMap client itself is kept for reuse; only destroy releases it.
            unRegisterLocationListener(aMapLocationListener)
        }
        aMapLocationListener = null

        // 停止 Google 定位
        googleLocationCallback?.let {
            fusedLocationClient?.removeLocationUpdates(it)
            googleLocationCallback = null
        }
        HBLogger.bleWriteLog("LocationProvider: 定位停止并移除监听")
    }
}
