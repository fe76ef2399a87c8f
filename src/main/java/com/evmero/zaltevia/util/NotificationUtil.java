/*
 * Builds and posts the app's notifications and starts its services. Every error message goes out
 * under NOTIFY_ID_BLE_ERROR, so each replaces the one before. From Android 8 on, a channel built
 * by CompatRegistrar from the package name and that name plus .ble.BluetoothService is registered
 * first. startForegroundNotification puts a running Service in the foreground, on Android 8 and
 * later with FOREGROUND_NOTIFY_ID. updateNotification reposts that same id to change the text. The
 * send...Action methods start a service, then send the matching ACTION_ string as a local
 * broadcast 1500 ms later.
 */
package com.evmero.zaltevia.util;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import android.content.pm.ServiceInfo;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.ble.CompatRegistrar;
import com.evmero.zaltevia.ble.NotificationCollectorMonitorService;
import com.evmero.zaltevia.modle.AudioStreamConfig;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import channel.NotificationChannelHelper;
import androidx.core.content.ContextCompat;

public class NotificationUtil {
    /**
     * Logger tag for messages about starting the foreground service.
     */
    public static final String TAG_FOREGROUND = "-前台服务-";
    /**
     * Action of the local broadcast sent after NotificationCollectorMonitorService is started.
     */
    public static final String ACTION_START_MSG_COLLECT_SERVICE_FOREGROUND = "_ACTION_START_MSG_COLLECT_SERVICE_FOREGROUND_";
    /**
     * Action of the local broadcast sent after BluetoothService is started.
     */
    public static final String ACTION_START_BLUETOOTH_SERVICE_FOREGROUND = "_ACTION_START_BLUETOOTH_SERVICE_FOREGROUND_";
    /**
     * Shared by every Bluetooth error notification, so a new error replaces the one already shown.
     */
    public static final int NOTIFY_ID_BLE_ERROR = 102;
    /**
     * Id of the foreground notification on Android 8 and later. updateNotification posts under it
     * too, which replaces that notification's content.
     */
    public static final int FOREGROUND_NOTIFY_ID = 901115;

    /**
     * Path for versions below Android 8: uses the channel-less Notification.Builder and plays the
     * default sound.
     */
    private static void showBTErrorNotificationDown26(Context mContext, String info) {
        String appName = mContext.getString(R.string.app_name);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("from", "service");
        // SINGLE_TOP lets a MainActivity already on top receive this intent with the from=service
        // extra instead of a new copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there. Older versions use FLAG_UPDATE_CURRENT, which refreshes the extras of an existing
        // PendingIntent with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        Notification notification = new Notification.Builder(mContext)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_h_band)
                .setTicker("")
                .setContentTitle(appName)
                .setAutoCancel(true)
                .setContentText(info)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(contentIntent)
                .build();

        ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID_BLE_ERROR, notification);
    }


    /**
     * Path for Android 8 and later. The channel is registered before posting, because on these
     * versions a notification whose channel does not exist is not shown.
     */
    private static void showBTErrorNotificationUpAnd26(Context mContext, String info) {
        String pkName = mContext.getPackageName();
        String channelId = pkName + ".ble.BluetoothService";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("from", "service");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationChannel chan = CompatRegistrar.createChannel(pkName, channelId);
            NotificationManager service = (NotificationManager) mContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists leaves its importance unchanged, so this
            // can run on every call.
            service.createNotificationChannel(chan);

            String appName = mContext.getString(R.string.app_name);
            Notification notification = NotificationChannelHelper.createBuilder(mContext.getApplicationContext(), pkName)
                    .setSmallIcon(R.drawable.ic_h_band)
                    .setContentTitle(appName)
                    .setContentText(info)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .build();

            service.notify(NOTIFY_ID_BLE_ERROR, notification);

        }
    }


    /**
     * Picks the builder by API level. The device-not-found and restart methods below repeat the
     * same dispatch with their own text.
     */
    public static void showErrorNotification(Context mContext, String info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showBTErrorNotificationUpAnd26(mContext, info);
        } else {
            showBTErrorNotificationDown26(mContext, info);
        }
    }

    public static void showBluetoothErrorNotification(Context mContext) {
        String errInfo = mContext.getString(R.string.open_for_connect);
        showErrorNotification(mContext, errInfo);
    }

    public static void showDeviceNotFoundNotification(Context mContext) {
        String errInfo = mContext.getString(R.string.no_device_found);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showBTErrorNotificationUpAnd26(mContext, errInfo);
        } else {
            showBTErrorNotificationDown26(mContext, errInfo);
        }
    }

    public static void showBluetoothRestart(Context mContext) {
        String errInfo = mContext.getString(R.string.blescan_help_4_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showBTErrorNotificationUpAnd26(mContext, errInfo);
        } else {
            showBTErrorNotificationDown26(mContext, errInfo);
        }
    }

    /**
     * Cancels with a null tag, so only a notification posted without a tag under this id is
     * removed. ZalteViaApplication.instance must already be set.
     */
    public static void cancel(int notificationId) {
        ZalteViaApplication mZalteviaApplication = ZalteViaApplication.instance;
        ((NotificationManager) mZalteviaApplication.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(null, notificationId);
    }


	/**
	 * Does the same untagged cancel as cancel(int), but through the caller's Context instead of
	 * the application instance.
	 */
	public static void cancelNotification(Context context, int nId) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Service.NOTIFICATION_SERVICE);
		nm.cancel(nId);
	}

	/**
	 * 更新前台服务的状态通知
	 */
	public static void startForegroundNotification(Service service) {
		// Any exception, including one from startForeground, is printed and swallowed. The caller
		// continues even if the service did not enter the foreground.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				startForegroundNotificationUpAnd26(service);
			} else {
				startForegroundNotificationDown26(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private static void notifyApp(Service service, String title, String message, int smallImg, int notificationId) {
		Intent fIntent = new Intent(service, MainActivity.class);
		// CLEAR_TOP finishes the activities above an existing MainActivity when the notification
		// is tapped.
		fIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent fPending;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            fPending = PendingIntent.getActivity(service, 0, fIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            fPending = PendingIntent.getActivity(service, 0, fIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Only reached from the path below Android 8, where the channel-less Builder still
        // applies.
        @SuppressWarnings("deprecation")
		Notification notification = new Notification.Builder(service)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(smallImg)
                .setTicker("")
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(fPending)
                .build();

        // Posting through startForeground ties the notification to the service for as long as it
        // runs in the foreground.
        service.startForeground(notificationId, notification);
    }

	private static void startForegroundNotificationUpAnd26(Service service) {
		String appName = service.getString(R.string.app_name);
		String pkName = service.getPackageName();
		String channelId = pkName + ".ble.BluetoothService";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent fIntent = new Intent(service, MainActivity.class);
			fIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent fPending;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				fPending = PendingIntent.getActivity(service, 0, fIntent, PendingIntent.FLAG_IMMUTABLE);
			} else {
				fPending = PendingIntent.getActivity(service, 0, fIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			NotificationChannel chan = CompatRegistrar.createChannel(pkName, channelId);
			NotificationManager service1 = (NotificationManager) service.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			service1.createNotificationChannel(chan);


			// notify_zaltevia_record gets the app name through String.format.
			String message = String.format(service.getString(R.string.notify_zaltevia_record), appName);
			// setOngoing keeps the user from swiping the notification away.
			Notification notification = NotificationChannelHelper.createBuilder(service.getApplicationContext(), pkName)
                    .setSmallIcon(R.drawable.ic_h_band)
                    .setContentTitle(appName)
                    .setContentText(message)
                    .setContentIntent(fPending)
                    .setOngoing(true)
                    .build();

            // From Android 14, startForeground is called with the connected-device service type.
            // It is called only when both BLUETOOTH_CONNECT and ACCESS_FINE_LOCATION are granted.
            // Otherwise the code only logs, and the service is not put in the foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // 需要蓝牙连接与定位权限才能开启前台服务
                if (ContextCompat.checkSelfPermission(service, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(service, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Logger.t(TAG_FOREGROUND).e("-->>> 有蓝牙连接权限 以及 定位权限 ---> 开启前台服务");
                    service.startForeground(FOREGROUND_NOTIFY_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
                } else {
                    Logger.t(TAG_FOREGROUND).e("-->>> 没有蓝牙连接权限 以及 定位权限不允许开启前台服务");
                }
            } else {
                // Below Android 14 the two-argument call is used, with no service type.
                service.startForeground(FOREGROUND_NOTIFY_ID, notification);
            }
		}

	}

	/**
	 * Uses notification id 18, not FOREGROUND_NOTIFY_ID. Below Android 8, updateNotification
	 * therefore posts a second notification instead of replacing this one.
	 */
	private static void startForegroundNotificationDown26(Service service) {

		String appName = service.getString(R.string.app_name);
		String message = String.format(service.getString(R.string.notify_zaltevia_record), appName);
		notifyApp(service, appName, message, R.drawable.ic_h_band, 18);

	}


	/**
	 * Replaces the content of the FOREGROUND_NOTIFY_ID notification with txtinfo. The builder sets
	 * no sound and no default effects.
	 */
	public static void updateNotification(Context context, String txtinfo) {

		Intent fIntent = new Intent(context, MainActivity.class);
		fIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent fPending;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			fPending = PendingIntent.getActivity(context, 0, fIntent, PendingIntent.FLAG_IMMUTABLE);
		} else {
			fPending = PendingIntent.getActivity(context, 0, fIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Service.NOTIFICATION_SERVICE);
		String pkgName = context.getPackageName();
		String channelId = pkgName + ".ble.BluetoothService";
		// Without a NotificationManager nothing is posted and no channel is created.
		if (notificationManager == null) {
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On Android 8 and later the channel's settings, built here by AudioStreamConfig,
			// govern sound; the builder's sound calls apply only on older versions.
			NotificationChannel mChannel = AudioStreamConfig.buildChannel(pkgName, channelId);

			AudioStreamConfig.configureChannel(mChannel);

			notificationManager.createNotificationChannel(mChannel);
		}

		String title = context.getString(R.string.app_name);
		Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(txtinfo)
                .setSound(null)
                .setDefaults(0)
                .setContentIntent(fPending)
                .setSmallIcon(R.drawable.ic_h_band);


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			AudioStreamConfig.bindChannel(builder, pkgName);
		}

		Notification notification = builder.build();
		notificationManager.notify(FOREGROUND_NOTIFY_ID, notification);

	}

	/**
	 * Starts BluetoothService with the application context, then sends the start-foreground action
	 * as a local broadcast on the main thread after 1500 ms. Local broadcasts are not kept, so a
	 * receiver registered after that moment misses it.
	 */
	public static void sendStartBluetoothForegroundServiceAction(Context context) {
		context.getApplicationContext().startService(new Intent(context.getApplicationContext(), BluetoothService.class));
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_START_BLUETOOTH_SERVICE_FOREGROUND));
			}
		}, 1500);
	}

    public static void sendStartMessageCollectForegroundServiceAction() {
    }

    /**
     * Runs the same start-then-broadcast sequence for NotificationCollectorMonitorService and its
     * own action.
     */
    public static void sendStartMsgCollectForegroundServiceAction(Context context) {
        context.getApplicationContext().startService(new Intent(context.getApplicationContext(), NotificationCollectorMonitorService.class));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_START_MSG_COLLECT_SERVICE_FOREGROUND));
            }
        }, 1500);
    }
}
