/*
 * Ends the current phone call through several separate routes, each of which logs what happened
 * and returns nothing. rejectCall_1 uses the public TelecomManager API and does nothing below
 * Android 9 or without the ANSWER_PHONE_CALLS permission. rejectCall_2 and rejectCall_4 use
 * reflection to reach the hidden ITelephony object through TelephonyManager's getITelephony, then
 * call its endCall. rejectCall_2 falls back to rejectCall_3 on each reflection failure it catches,
 * while rejectCall_4 only logs. rejectCall_3 fetches the telephony binder from ServiceManager and
 * wraps it through ITelephony.Stub.asInterface.
 */
package com.evmero.zaltevia.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RejectCallUtil {

    /**
     * Per-instance log tag shared by every method here.
     */
    String TAG = "RejectCallUtil";


    public void rejectCall_1(Context context) {
        //Android 9.0 后
        Logger.t(TAG).d("rejectCall_1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 9.0+ 使用 TelecomManager 挂断
            TelecomManager telephonyManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telephonyManager != null) {
                // 需要 ANSWER_PHONE_CALLS 权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) ==
                        PackageManager.PERMISSION_GRANTED) {
                    // endCall reports whether the system ended a call, and that result is only
                    // logged.
                    boolean endCall = telephonyManager.endCall();
                    Logger.t(TAG).d("rejectCall_1:" + endCall);
                }
            }
        }
    }


    public void rejectCall_2(Context context) {
        Logger.t(TAG).d("rejectCall_0");
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            //方法名称
            Method method = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
            // getITelephony is not public, so access checks have to be lifted before invoke can
            // call it.
            method.setAccessible(true);
            Object telephony = method.invoke(telephonyManager);
            Method endCall = telephony.getClass().getMethod("endCall");
            endCall.setAccessible(true);
            boolean result = (boolean) endCall.invoke(telephony);
            Logger.t(TAG).d("rejectCall_0:" + result);

        } catch (InvocationTargetException e) {
            // rejectCall_3 runs before this log line, so its own output appears first.
            rejectCall_3();
            Logger.t(TAG).d("InvocationTargetException");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            rejectCall_3();
            Logger.t(TAG).d("NoSuchMethodException");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            rejectCall_3();
            Logger.t(TAG).d("IllegalAccessException");
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            rejectCall_3();
            Logger.t(TAG).d("ClassNotFoundException");
            e.printStackTrace();
        }
    }

    public void rejectCall_3() {
        Logger.t(TAG).d("rejectCall_3");
        try {
            // 注意：这里尝试使用反射获取内部类
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService", String.class);
            // getService is static, which is why the receiver is null. TELEPHONY_SERVICE names the
            // service to look up.
            IBinder binder = (IBinder) getService.invoke(null, Context.TELEPHONY_SERVICE);

            if (binder != null) {
                Class<?> telephonyStub = Class.forName("com.android.internal.telephony.ITelephony$Stub");
                Method asInterface = telephonyStub.getMethod("asInterface", IBinder.class);
                // asInterface turns the raw binder into an ITelephony proxy, whose endCall can
                // then be called by reflection.
                Object telephonyService = asInterface.invoke(null, binder);

                if (telephonyService != null) {
                    Method endCall = telephonyService.getClass().getMethod("endCall");
                    endCall.setAccessible(true);
                    boolean result = (boolean) endCall.invoke(telephonyService);
                    Logger.t(TAG).d("rejectCall_3 挂断结果: " + result);
                }
            }
        } catch (ClassNotFoundException e) {
            Logger.t(TAG).e("找不到类 (ITelephony 接口可能在当前系统版本中已被重构): " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logger.t(TAG).e("找不到方法: " + e.getMessage());
        } catch (Exception e) {
            Logger.t(TAG).e("rejectCall_3 运行异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void rejectCall_4(Context context) {
        Logger.t(TAG).d("rejectCall_4");
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Looks the method up on TelephonyManager itself rather than on the runtime class,
            // unlike rejectCall_2.
            Method getITelephonyMethod = TelephonyManager.class.getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
            Object iTelephony = getITelephonyMethod.invoke(mTelephonyManager);
            Method endCall = iTelephony.getClass().getMethod("endCall");
            endCall.setAccessible(true);
            boolean result = (boolean) endCall.invoke(iTelephony);
            Logger.t(TAG).d("rejectCall_3:" + result);
        } catch (NoSuchMethodException e) {
            Logger.t(TAG).d("NoSuchMethodException");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger.t(TAG).d("IllegalAccessException");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.t(TAG).d("InvocationTargetException");
            e.printStackTrace();
        }
    }

}
