/*
 * Handles an incoming call for the user: it can answer the call by faking a wired headset button
 * press, silence the ringer and Do Not Disturb, reject the call, and undo the silencing
 * afterwards. phoneSilence and restorePhoneModel work as a pair and share state through SpUtil
 * under the keys "previousMuteMode" and "PREVIOUS_INTERRUPTION_FILTER". phoneSilence must run
 * first to record the modes; restorePhoneModel writes them back and then resets both keys to -1.
 * Rejection goes through rejectCall, which checks the runtime permission for the API level. It
 * then either asks for that permission with a local broadcast or takes the TelecomManager path
 * (API 28+) or the reflection path, which falls back to rejectCallWithReflection.
 */
package com.evmero.zaltevia.util;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cn.peldevo.commons.util.CommonUtils;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.log.HBLogger;
import androidx.core.content.ContextCompat;
import java.lang.reflect.Method;

/**
 * 来电处理工具类
 */
public class PhoneCallUtil {

    /**
     * Tag passed to Logger.t so the Logger lines of this class can be filtered together.
     */
    private static final String TAG = "【来电#PhoneCallUtil】";


    /**
     * 接听来电
     * 模拟耳机插入、耳机按键按下/抬起、耳机拔出的广播。
     */
    public static void answerRingingCall(Context context) {
        // A null context makes the whole method a no-op, and no broadcast is sent.
        if (context == null) return;

        Logger.t(TAG).d("~接听来电~ #answerRingingCall");
        try {
            // The four broadcasts go out in the order plug, hook key down, hook key up, unplug, so
            // receivers see one full press of the headset button while a headset appears
            // connected, and the last intent reports it removed again.
            // FLAG_RECEIVER_REGISTERED_ONLY limits the plug intents to receivers registered at
            // runtime. Passing CALL_PRIVILEGED as the receiver permission means only receivers
            // holding that permission get each broadcast.
            Intent headsetPlug = new Intent("android.intent.action.HEADSET_PLUG");
            headsetPlug.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            headsetPlug.putExtra("state", 1);
            headsetPlug.putExtra("microphone", 1);
            headsetPlug.putExtra("name", "Headset");
            context.sendOrderedBroadcast(headsetPlug, "android.permission.CALL_PRIVILEGED");

            Intent mediaButtonDown = new Intent("android.intent.action.MEDIA_BUTTON");
            // KEYCODE_HEADSETHOOK is the headset's single button key; a DOWN followed by an UP of
            // it forms one press.
            mediaButtonDown.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(mediaButtonDown, "android.permission.CALL_PRIVILEGED");

            Intent mediaButtonUp = new Intent("android.intent.action.MEDIA_BUTTON");
            mediaButtonUp.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendOrderedBroadcast(mediaButtonUp, "android.permission.CALL_PRIVILEGED");

            Intent headsetUnplug = new Intent("android.intent.action.HEADSET_PLUG");
            headsetUnplug.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            headsetUnplug.putExtra("state", 0);
            headsetUnplug.putExtra("microphone", 1);
            headsetUnplug.putExtra("name", "Headset");
            context.sendOrderedBroadcast(headsetUnplug, "android.permission.CALL_PRIVILEGED");
        } catch (Exception e) {
            // Any exception from building or sending the intents is only logged, so the caller
            // gets no sign of failure.
            Logger.t(TAG).e("~接听来电~ #answerRingingCall: error=" + e.getMessage());
        }
    }

    /**
     * 来电静音
     * 保存当前状态（响铃/勿扰）并设置为全面静音。
     */
    public static void phoneSilence(Context context) {
        Logger.t(TAG).i("来电静音 phoneSilence");
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator != null) {
            vibrator.cancel();
            Logger.t(TAG).i("来电静音 phoneSilence ---> 停止震动");
        }

        // The current modes are stored before anything changes. If this ran after setRingerMode,
        // the saved ringer mode would already be silent, and restorePhoneModel could not bring
        // back the user's setting.
        int ringerMode = audioManager.getRingerMode();
        SpUtil.saveInt(context, "previousMuteMode", ringerMode);

        int currentInterruptionFilter = mNotificationManager.getCurrentInterruptionFilter();

        SpUtil.saveInt(context, "PREVIOUS_INTERRUPTION_FILTER", currentInterruptionFilter);
        Logger.t(TAG).d("来电静音 #phoneSilence 保存状态 响铃状态=" + getRingMode(ringerMode) + " , 勿扰状态=" + getNotificationMode(currentInterruptionFilter));

        // From Android 7 on, silencing the ringer also needs notification policy access. Without
        // it the call throws SecurityException, which is only logged here.
        try {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            Logger.t(TAG).i("-phoneSilence-: | 响铃>>> RINGER_MODE_SILENT  设置静音模式");
        } catch (SecurityException e) {
            Logger.t(TAG).e("-phoneSilence-: | 响铃>>> error=" + e.getMessage());
        }

        // Without policy access the Do Not Disturb filter stays unchanged for this call, and the
        // system's notification-policy access screen is opened from the application context so the
        // user can grant access for later calls.
        if (!mNotificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = CommonUtils.logAndCreateIntent(Logger.t(TAG), "-phoneSilence-: | 勿扰>>> 无通知访问权限  跳转访问设置",
                    new Object[0], Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            context.getApplicationContext().startActivity(intent);
        } else {
            // INTERRUPTION_FILTER_NONE suppresses all notifications, which goes further than the
            // ringer change alone.
            mNotificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
            Logger.t(TAG).v("-phoneSilence-: | 勿扰>>> INTERRUPTION_FILTER_NONE  设置勿扰模式");
        }
    }

    /**
     * 拒接来电
     * Android P (API 28) 及以上使用官方 API（需 ANSWER_PHONE_CALLS 权限），以下使用反射（需 CALL_PHONE 权限）。
     * 缺少权限时发送广播申请权限。
     */
    public static void rejectCall(Context context) {
        if (context == null) return;

        // sdkInt is only used for the log line; the branch below reads SDK_INT again.
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        HBLogger.bleWriteLog("收到设备发过来的来电通知.....拒接来电操作--android 版本 = " + sdkInt);

        // 在高版本系统中执行拒接来电操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 权限没有授予，申请权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_DENIED) {
                // When the permission is missing, the call is not rejected in this invocation. A
                // local broadcast with action "premiss_answer_phone_calls" is sent instead, for a
                // receiver in the app to request the permission.
                Logger.t(TAG).i("需要 ANSWER_PHONE_CALLS");
                HBLogger.bleWriteLog("收到设备发过来的来电通知.....拒接来电操作--》ANSWER_PHONE_CALLS 权限没有授予，手动申请权限");
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("premiss_answer_phone_calls"));
            } else {
                HBLogger.bleWriteLog("收到设备发过来的来电通知.....拒接来电操作--》ANSWER_PHONE_CALLS 权限被授予，直接拒接来电 rejectCall_1");
                rejectCallOfficialApi(context);
            }

        } else {
            // Below API 28 the CALL_PHONE permission gates the reflection path. A missing
            // permission likewise ends in a local broadcast, here "premiss_call_phone", instead of
            // a rejection.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                Logger.t(TAG).i("需要 CALL_PHONE");
                HBLogger.bleWriteLog("收到设备发过来的来电通知.....拒接来电操作--》CALL_PHONE 权限没有授予，手动申请权限");
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("premiss_call_phone"));
            } else {
                HBLogger.bleWriteLog("收到设备发过来的来电通知.....拒接来电操作--》CALL_PHONE 权限被授予，直接拒接来电 rejectCall_0");
                rejectCallReflectOld(context);
            }
        }
    }


    /**
     * 【优选】官方 API 执行拒接来电
     * 依赖 ANSWER_PHONE_CALLS 权限。
     */
    public static void rejectCallOfficialApi(Context mContext) {
        Logger.t(TAG).d("rejectCallOfficialApi");
        // Both guards repeat the caller's checks, so this method can also be called directly.
        // Below API 28, without a TelecomManager, or without the permission, nothing is ended, and
        // only the permission case is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelecomManager telecomManager = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null) {
                if (mContext.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                    // endCall reports whether a call was actually ended; the result is only
                    // logged.
                    boolean success = telecomManager.endCall();
                    Logger.t(TAG).d("rejectCallOfficialApi: success=" + success);
                } else {
                    HBLogger.bleWriteLog("缺少 ANSWER_PHONE_CALLS 权限，无法拒接");
                }
            }
        }
    }

    /**
     * 【备用】反射挂断来电（兼容老版本或特殊机型）
     */
    public static void rejectCallReflectOld(Context mContext) {

        // On API 28 and above TelecomManager is tried first, and any return from endCall, true or
        // false, ends the method. A SecurityException is printed and control falls through to the
        // reflection steps below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelecomManager telecomManager = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null) {
                try {
                    // 优先通过 TelecomManager 挂断
                    telecomManager.endCall();
                    return;
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> c = telephonyManager.getClass();

            // getITelephony is a hidden TelephonyManager method, so it is found with
            // getDeclaredMethod and made accessible before invoking. A missing method or a failed
            // invoke throws and lands in the catch below.
            Method getITelephony = c.getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            Object iTelephony = getITelephony.invoke(telephonyManager);
            Method endCall = null;
            // If getITelephony returns null, endCall stays null. The method then ends without
            // ending the call, and without the ServiceManager fallback, because no exception is
            // raised.
            if (iTelephony != null) {
                endCall = iTelephony.getClass().getDeclaredMethod("endCall");
            }

            if (endCall != null) {
                endCall.invoke(iTelephony);
            }
        } catch (Exception e) {
            // 之前的反射失败后，尝试备用方案 ServiceManager
            rejectCallWithReflection();
        }
    }


    /**
     * 备用方案：通过 ServiceManager 反射挂断电话。
     */
    public static void rejectCallWithReflection() {
        Logger.t(TAG).d("~拒接来电~ #rejectCallWithReflection >>> 备用反射方案 (ServiceManager)");

        try {
            // Step 1: 获取 "phone" 服务的 IBinder 对象
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            // ServiceManager is a hidden class, so getService is reached by reflection. It is
            // static, hence the null receiver, and "phone" names the telephony binder service.
            Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            IBinder binder = (IBinder) getServiceMethod.invoke(null, "phone");

            // Step 2: 使用 ITelephony.Stub.asInterface() 将 binder 转换为 ITelephony
            Class<?> telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            Class<?> telephonyStubClass = Class.forName("com.android.internal.telephony.ITelephony$Stub");
            Method asInterfaceMethod = telephonyStubClass.getMethod("asInterface", IBinder.class);
            // asInterface wraps the raw binder in an ITelephony proxy; as a static method it also
            // takes a null receiver.
            Object telephonyService = asInterfaceMethod.invoke(null, binder);

            // Step 3: 调用 endCall() 方法
            Method endCallMethod = telephonyClass.getMethod("endCall");

            // 反射调用 endCall()
            // success 是返回值，但是这里反射的最终目的就是执行 endCall() 操作
            Boolean success = (Boolean) endCallMethod.invoke(telephonyService);
            // A null Boolean from invoke is logged as false, the same as a call that was not
            // ended.
            boolean result = (success != null) ? success : false;
            Logger.t(TAG).d("~拒接来电~ #rejectCallWithReflection >>> success: " + result);

        } catch (Exception e) {
            // Every reflective failure above, such as ClassNotFoundException or an
            // InvocationTargetException from endCall, ends here and is only logged.
            Logger.t(TAG).d("~拒接来电~ #rejectCallWithReflection >>> error = " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 恢复手机模式
     * 恢复手机来电前的响铃模式（如标准、震动）和通知/勿扰状态。
     */
    public static void restorePhoneModel(Context context) {
        Logger.t(TAG).i("~挂断来电~ #restorePhoneModel 恢复手机模式");

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // -1 is the "nothing saved" marker. It is the default when the key was never written and
        // the value left by the reset at the end of this method, so the ringer changes only after
        // a phoneSilence that has not yet been restored.
        int previousMuteMode = SpUtil.getInt(context, "previousMuteMode", -1);
        // The INTERRUPTION_FILTER_ALL default applies only if the key was never written. Example:
        // phoneSilence saves PRIORITY (2), and restore applies 2 then stores -1; a second restore
        // reads -1 and leaves the filter alone.
        int savedInterruptionFilter = SpUtil.getInt(context, "PREVIOUS_INTERRUPTION_FILTER", NotificationManager.INTERRUPTION_FILTER_ALL);

        Logger.t(TAG).i("~挂断来电~ #restorePhoneModel 保存的铃声模式>>> " + previousMuteMode + " : " + getRingMode(previousMuteMode));
        Logger.t(TAG).i("~挂断来电~ #restorePhoneModel 恢复保存的");

        if (previousMuteMode != -1) {
            Logger.t(TAG).i("~挂断来电~ #restorePhoneModel 恢复手机响铃模式 ringerMode=" + previousMuteMode + " : " + getRingMode(previousMuteMode));
            audioManager.setRingerMode(previousMuteMode);
            audioManager.setRingerMode(previousMuteMode);
        }

        // Without policy access the saved filter is not applied, but it is still cleared below, so
        // that value is dropped.
        if (mNotificationManager.isNotificationPolicyAccessGranted()) {
            Logger.t(TAG).i("~挂断来电~ #restorePhoneModel 恢复手机系统模式 prevInterruptionFilter=" + savedInterruptionFilter + " " + getNotificationMode(savedInterruptionFilter));
            if (savedInterruptionFilter != -1) {
                mNotificationManager.setInterruptionFilter(savedInterruptionFilter);
            }
        }

        // 清除状态
        SpUtil.saveInt(context, "previousMuteMode", -1);
        SpUtil.saveInt(context, "PREVIOUS_INTERRUPTION_FILTER", -1);
    }

    // 辅助方法：返回勿扰模式的可读名称
    private static String getNotificationMode(int filter) {
        // Used only in log lines; values outside the four filters, including the -1 marker, map to
        // the unknown label.
        switch (filter) {
            case NotificationManager.INTERRUPTION_FILTER_ALL:
                return "允许所有打扰";
            case NotificationManager.INTERRUPTION_FILTER_NONE:
                return "全面静音(勿扰)";
            case NotificationManager.INTERRUPTION_FILTER_ALARMS:
                return "仅限闹钟";
            case NotificationManager.INTERRUPTION_FILTER_PRIORITY:
                return "仅限优先打扰";
            default:
                return "未知状态";
        }
    }

    // 辅助方法：返回响铃模式的可读名称
    private static String getRingMode(int ringerMode) {
        // Used only for logging; -1 from an empty save and any other unlisted mode get the "未知"
        // label.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                return "静音 / 禁止震动";
            case AudioManager.RINGER_MODE_VIBRATE:
                return "震动模式";
            case AudioManager.RINGER_MODE_NORMAL:
                return "标准 / 响铃模式";
            default:
                return "未知";
        }
    }


}
