/*
 * Opens the system screen where the user can let this app start itself or keep running in the
 * background. toAutoStartUI chooses a routine from the ManuFacturerUtil checks. Each vendor
 * routine tries known settings activities in nested try/catch blocks. settingAutoStart throws when
 * startActivity cannot launch a component, and that failure moves control to the next candidate.
 * Most chains end at the app details screen through settingAutoStartAndroid and toAppInfo. Every
 * launch goes through the Activity given to the constructor.
 */
package com.evmero.zaltevia.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;

/**
 *
 * 处理各个厂家的自启动问题。
 */

public class AutoStartSettingUtil {

    private static final String TAG="AutoStartSettingUtil";

    /**
     * Every intent is started from this Activity, and it supplies the package name; it must be
     * non-null before any public method is called.
     */
    Activity activity;
    public AutoStartSettingUtil(Activity context){activity=context;}
    /**
     * 跳转小米的自启动管理页面
     */
    private void settingAutoStartXiaomi() {
        try {
            // Two candidate screens are tried; if both fail, control falls back to the app details
            // screen.
            settingAutoStart("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } catch (Exception e) {
            try{
                settingAutoStart("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
            }catch (Exception ex){
                ex.printStackTrace();
                settingAutoStartAndroid();
            }
        }
    }

    /**
     * 跳转华为的自启动管理页面
     */
    private void settingAutoStartHuawei() {
        try {
            // The numbered log lines show which of the three candidates, or the final fallback
            // (4), was reached.
            Logger.t(TAG).e("settingAutoStartHuawei: -> 1");
            settingAutoStart("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            try {
                Logger.t(TAG).e("settingAutoStartHuawei: -> 2");
                settingAutoStart("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
            } catch (Exception f) {
                try {
                    Logger.t(TAG).e("settingAutoStartHuawei: -> 3");
                    settingAutoStart("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivit");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.t(TAG).e("settingAutoStartHuawei: -> 4");
                    settingAutoStartAndroid();
                }
            }
        }
    }


    /**
     * 跳转乐视的自启动管理页面
     */
    private void settingAutoStartLesi() {
        try {
            // Same pattern: two candidates, then app details.
            settingAutoStart("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
        } catch (Exception e) {
            try{
                settingAutoStart("com.letv.android.letvsafe", "com.letv.android.supermanager.activity.PermissionManagerActivity");
            }catch (Exception ex){
                ex.printStackTrace();
                settingAutoStartAndroid();
            }
        }
    }

    /**
     * 跳转oppo的自启动管理页面
     */
    private void settingAutoStartOppo() {
        try {
            // Three candidates, each tried only after the previous one threw.
            settingAutoStart("com.coloros.safecenter","com.coloros.safecenter.permission.startup.StartupAppListActivity" );
        } catch (Exception e) {
            try{
                settingAutoStart("com.coloros.safecenter","com.coloros.privacypermissionsentry.PermissionTopActivity");
            }catch (Exception ex){
                try{
                    settingAutoStart("com.coloros.safecenter","com.coloros.safecenter.SecureSafeMainActivity");
                }catch (Exception e1){
                    e.printStackTrace();
                    // 跳转到系统设置中的应用详情页
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * 跳转vivo的自启动管理页面
     */
    private void settingAutoStartVivo() {
        String deviceName = Build.MODEL;

        // One specific model skips the autostart chain and goes to the battery optimisation flow;
        // the return keeps the chain from also running.
        if(deviceName.equalsIgnoreCase("V2283A"))
        {
            goToVivoBatteryOptimizationSettings();

            return;

        }

        try {
            // Four candidates across three packages are tried in order before the app details
            // fallback.
            settingAutoStart("com.iqoo.secure","com.iqoo.secure.ui.phoneoptimize.BgStartUpManager" );
        } catch (Exception e) {
            try{
                settingAutoStart("com.iqoo.secure","com.iqoo.secure.MainGuideActivity" );
            }catch (Exception ex){
                try{
                    settingAutoStart("com.vivo.abe","com.vivo.upslide.recent.RecentTaskActivity" );
                }catch (Exception exx){
                    try{
                        settingAutoStart("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                    }catch (Exception exxx){
                        exxx.printStackTrace();
                        settingAutoStartAndroid();
                    }
                }
            }
        }
    }


    /**
     * 跳转原生android的自启动管理页面
     */
    private void settingAutoStartAndroid() {
        // Any exception from toAppInfo is caught here, so this terminal fallback never throws to
        // its caller.
        try {
            toAppInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two candidates; each failure is logged before the next step.
     */
    private void settingAutoStartBiojuet(){
        try {
            //1、应用自启动：
            settingAutoStart("cn.nubia.security2", "cn.nubia.security.appmanage.selfstart.ui.SelfStartActivity" );
        } catch (Exception e) {
            e.printStackTrace();
            try{
                //2、系统权限->应用后台管理->启动管理：
                settingAutoStart("cn.nubia.security2", "cn.nubia.security.permissionmanage.PermissionManageActivity" );
            }catch (Exception ex){
                ex.printStackTrace();
                settingAutoStartAndroid();
            }
        }
    }

    /**
     * 跳转三星的自启动管理页面
     */
    private void settingAutoStartSamsung() {
        // Up to seven candidates across three packages are tried. The deepest failure goes to
        // jump2Samsung, which ends at the app details screen.
        try {
            settingAutoStart("com.samsung.android.sm_cn", "com.samsung.android.sm_cn..autorun.ui.AutoRunActivity");
        } catch (Exception e) {
            try{
                settingAutoStart("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");
            }catch (Exception ex1){
                try{
                    settingAutoStart("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.appmanagement.AppManagementActivity");
                }catch (Exception ex2){
                    try{
                        settingAutoStart("com.samsung.android.sm_cn", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
                    }catch (Exception ex3){
                        try{
                            settingAutoStart("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
                        }catch (Exception ex4){
                            ex4.printStackTrace();
                            try{
                                settingAutoStart("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.usage.CheckableAppListActivity");
                            }catch (Exception ex5){
                                ex5.printStackTrace();
                                try{
                                    settingAutoStart("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.setting.BatterySettingsActivity");
                                }catch (Exception ex6){
                                    ex2.printStackTrace();
                                    jump2Samsung();
                                }
                            }
                        }
                    }
                    ex1.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * 跳转meizu的自启动管理页面
     */
    private void settingAutoStartMeizu() {

        try {
            settingAutoStart("com.meizu.safe","com.meizu.safe.permission.AutoRunActivity" );
        } catch (Exception e) {
            try{
                settingAutoStart("com.meizu.safe","com.meizu.safe.permission.SmartBGActivity");
            }catch (Exception ex){
                try{
                    settingAutoStart("com.meizu.safe", "com.meizu.safe.SecurityCenterActivity");
                }catch (Exception exx){
                    exx.printStackTrace();
                    settingAutoStartAndroid();
                }
            }
        }
    }

    /**
     * 执行跳转
     */
    private void settingAutoStart(String pkg,String cls)throws Exception{
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "packageName" extra carries a fixed package string, not activity.getPackageName().
        intent.putExtra("packageName", "com.evmero.zaltevia");
        intent.setComponent(new ComponentName(pkg, cls));
        // startActivity throws when the component is missing or cannot be launched; every vendor
        // routine relies on that to reach its next candidate.
        activity.startActivity(intent);
    }

    /**
     * It only delegates to the generic fallback.
     */
    private void jump2Samsung(){
        settingAutoStartAndroid();
    }

    /**
     * 跳转应用详情界面
     */
    public void toAppInfo(){
        // The package is passed as a "package:" URI so the details screen opens for this app.
        // Called directly, this method lets launch failures propagate.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Candidates are tried in order, and each later one runs only if findSuccess is still false,
     * so at most one screen opens. Every failure is ignored, so if none opens, nothing happens and
     * nothing is reported.
     */
    public void goToVivoBatteryOptimizationSettings() {
        String packageName = activity.getPackageName();
        Intent intent = new Intent();
        // 依次尝试各个设置页面，直到有一个能打开
        boolean findSuccess = false;

        try {
            intent.setComponent(new ComponentName("com.vivo.batterycorner", "com.vivo.batterycorner.SettingsActivity"));
            activity.startActivity(intent);
            findSuccess = true;
        } catch (Exception e) {
        }

        if (!findSuccess) {
            try {
                intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.activity.PermitionControlActivity"));
                activity.startActivity(intent);
                findSuccess = true;
            } catch (Exception e) {
            }
        }

        if (!findSuccess) {
            try {
                // This candidate asks the system to exempt this package from battery optimisation.
                intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent.setData(Uri.parse("package:" + packageName));
                activity.startActivity(intent);
                findSuccess = true;
            } catch (Exception e) {
            }
        }

        if (!findSuccess) {
            try {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                activity.startActivity(intent);

                findSuccess = true;
            } catch (Exception e) {
            }
        }
        if (!findSuccess) {
            try{
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", packageName, null));
                activity.startActivity(intent);
                findSuccess = true;
            }catch (Exception e){
            }
        }

    }


    public void toAutoStartUI(){
        // Checks run in this fixed order and the first match wins, so a device matching two checks
        // gets the earlier routine.
        if(ManuFacturerUtil.isHuawei()){
            settingAutoStartHuawei();
        }else if(ManuFacturerUtil.isXiaomi()){
            settingAutoStartXiaomi();
        }else if(ManuFacturerUtil.isOppo()){
            settingAutoStartOppo();
        }else if(ManuFacturerUtil.isSamsung()){
            settingAutoStartSamsung();
        }else if(ManuFacturerUtil.isLetv()){
            settingAutoStartLesi();
        }else if(ManuFacturerUtil.isVivo()){
            settingAutoStartVivo();
        }else if(ManuFacturerUtil.isMeizu()){
            settingAutoStartMeizu();
        }else  if(ManuFacturerUtil.isBlackview()){
            // Some manufacturers, and any manufacturer not matched, go straight to the app details
            // screen.
            settingAutoStartAndroid();
        } else if(ManuFacturerUtil.isRealme()){
            settingAutoStartAndroid();
        } else if(ManuFacturerUtil.isBiojuet()){
            settingAutoStartBiojuet();
        }else if(ManuFacturerUtil.isOnePlus()) {
            // This manufacturer uses toBatteryInfo instead, which reports failure with a toast
            // rather than silently.
            toBatteryInfo();
        }else {
            settingAutoStartAndroid();
        }
    }

    public void toBatteryInfo(){
        try{
            Intent intent = new Intent();
            // The package name comes from the application context, not from the Activity.
            String appName = ZalteViaApplication.getContext().getPackageName();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package",appName, null);
            intent.setData(uri);
            activity.startActivity(intent);
        }catch (ActivityNotFoundException anfe){
            Toast.makeText(activity, "请手动在设置中查找并管理应用",Toast.LENGTH_SHORT).show();
        }
    }



}
