/*
 * Shows a help screen for background-running, auto-start and permission settings, with texts
 * adapted to the app name and to several phone brands. initVew inflates the layout. initData needs
 * the annotated fields already bound, then rewrites and builds the help texts and formats them
 * through BaseUtil. onResume rechecks notification-listener access and four runtime permissions
 * each time the screen returns, and recolours the matching status labels. The click handlers open
 * the header help screen or the battery, auto-start, permission or notification-listener settings.
 */
package com.evmero.zaltevia.activity.setting;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.AutoStartSettingUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BatterySettingUtil;
import com.evmero.zaltevia.util.PermissionSettingUtil;

import java.util.ArrayList;

public class WhiteListHelpActivity extends BaseActivity {
    @BindView(R.id.autoboot_help_text_2_2)
    TextView mPermissionSMS;
    @BindView(R.id.autoboot_help_text_2_1)
    TextView mPermissionContactSMS;
    @BindView(R.id.autoboot_help_text_1_2)
    TextView mPermissionPhone;
    @BindView(R.id.autoboot_help_text_1_3)
    TextView mPermissionCallLog;
    @BindView(R.id.autoboot_help_text_1_1)
    TextView mPermissionContactPhone;
    @BindView(R.id.autoboot_help_text_0_2)
    TextView mPermissionNotifition;
    @BindView(R.id.autoboot_xx_title)
    TextView mAutobootTitleXX;
    @BindView(R.id.autoboot_xx)
    TextView mAutobootXX;

    @BindView(R.id.autoboot_descripter)
    TextView mMq00;
    @BindView(R.id.mqa1)
    TextView mMq01;
    @BindView(R.id.mqa2)
    TextView mMq02;
    @BindView(R.id.mqa3)
    TextView mMq03;
    @BindView(R.id.mqa4)
    TextView mMq04;
    @BindView(R.id.mqa5)
    TextView mMq05;
    @BindView(R.id.mqa6)
    TextView mMq06;
    @BindView(R.id.mqa7)
    TextView mMq07;
    @BindView(R.id.mqa8)
    TextView mMq08;
    @BindView(R.id.mqa9)
    TextView mMq09;
    @BindView(R.id.mqa10)
    TextView mMq10;
    //颜色与资源
    @BindColor(R.color.app_background)
    int colorBackground;
    @BindColor(R.color.app_color_helper_one)
    int colorApp;
    @BindString(R.string.white_list_help)
    String mStrHeadTitle;
    @BindString(R.string.main_tab_setting)
    String mSetting;
    @BindString(R.string.setting_batter)
    String mBatter;
    @BindString(R.string.setting_batter_protect)
    String mBatterProtect;
    @BindString(R.string.setting_allow_backrun)
    String mAllowBackrun;
    @BindString(R.string.setting_lockapp)
    String mLockapp;
    @BindString(R.string.setting_unclear)
    String mUnclear;

    @BindString(R.string.setting_normal)
    String mNormal;
    @BindString(R.string.setting_batter_manager)
    String mBatterManager;
    @BindString(R.string.setting_unmoniter_app)
    String mUnmoniterApp;
    @BindString(R.string.setting_add)
    String mAdd;

    @BindString(R.string.setting_manager_app)
    String mManagerApp;
    @BindString(R.string.setting_allow_autorun)
    String mAllowAutorun;
    @BindString(R.string.setting_open)
    String mOpen;
    @BindString(R.string.setting_permission)
    String mPermission;
    @BindString(R.string.setting_singlepermission)
    String mSinglePermission;
    @BindString(R.string.setting_autorun)
    String mAutorun;
    @BindString(R.string.setting_aimanager)
    String mAimanager;
    @BindString(R.string.setting_runautoapp)
    String mRunautoapp;
    @BindString(R.string.setting_manager_autoapp)
    String mManagerAutoapp;
    @BindString(R.string.autoboot_title_descripter_expamle)
    String mDescripterExpamle;

    /**
     * Activity reference passed wherever a Context is needed: inflation, permission checks and the
     * settings helpers.
     */
    public final WhiteListHelpActivity self = this;

    /**
     * Views passed through BaseUtil.refreshTextView in initData. Entries are appended on each
     * initData call.
     */
    public final ArrayList<TextView> textViews = new ArrayList<>();
    /**
     * Holds mMq01 and mMq03, which get a second refresh after fillExampleText lengthens their
     * text.
     */
    public final ArrayList<TextView> refreshedTextViews = new ArrayList<>();

    /**
     * Only a starting value. initData overwrites it from R.string.app_name before any text is
     * built with it.
     */
    public String appName = "H Band";

    /**
     * Replaces both "XX" and "xx" in the template with the brand list and stores the result back
     * in mDescripterExpamle. It then appends a comma, the template and "。" to the view's current
     * text. For example, a template "e.g. XX" and view text "Step" give "Step,e.g.
     * OPPO、HUAWEI、SAMSUNG。". Because the field is overwritten, later calls find nothing left to
     * replace. Each call appends again, so calling it twice on one view would add the sentence
     * twice.
     */
    public final void fillExampleText(TextView tv) {
        mDescripterExpamle = mDescripterExpamle.replace("XX", "OPPO、HUAWEI、SAMSUNG");//填充字符串xx为xx机
        mDescripterExpamle = mDescripterExpamle.replace("xx", "OPPO、HUAWEI、SAMSUNG");
        tv.setText(tv.getText().toString()
                .concat(",")
                .concat(mDescripterExpamle)
                .concat("。"));
    }


    /**
     * Inflates activity_white_help with a null root, so the view comes back unattached and the
     * root's layout params from XML are not applied.
     */
    @Override
    public final View initVew() {
        View view = LayoutInflater.from(self).inflate(R.layout.activity_white_help, null);
        return view;
    }

    /**
     * Order matters. All texts are rewritten or built first, then one refresh pass runs over every
     * listed view. The example sentence is appended to mMq01 and mMq03 only after that pass, which
     * is why those two are refreshed again at the end.
     */
    @Override
    public final void initData() {

        appName = getResources().getString(R.string.app_name);
        initHeadView(mStrHeadTitle);
        BaseUtil.replaceZalteVia(mMq00, appName);//将手环修改为对应的AppName
        BaseUtil.replaceZalteVia(mMq01, appName);//将手环修改为对应的AppName
        BaseUtil.replaceZalteVia(mMq03, appName);//将手环修改为对应的AppName
        BaseUtil.replaceZalteVia(mMq05, appName);//将手环修改为对应的AppName

        BaseUtil.replaceXX(mAutobootTitleXX);
        BaseUtil.replaceXX(mAutobootXX);

        // Builds one dash-joined line per brand for battery whitelisting. With appName "H Band",
        // the OPPO line reads "1.(OPPO)-<setting>-<battery>-<battery protect>-H Band-<allow
        // backrun>", where each bracket is the bound string. Lines are joined with "\n\t\t", so
        // the second and third lines start with two tabs.
        StringBuffer sa2 = new StringBuffer();

        sa2.append(String.format("%s-%s-%s-%s-%s-%s", "1.(OPPO)", mSetting, mBatter, mBatterProtect, appName, mAllowBackrun)).
                append("\n\t\t");

        sa2.append(String.format("%s-%s-%s-%s-%s-%s", "2.(HUAWEI)", mSetting, mBatter, mLockapp, appName, mUnclear)).
                append("\n\t\t");
        // This format has seven placeholders and a space before the last one, so appName follows
        // mAdd after a space rather than a dash.
        sa2.append(String.format("%s-%s-%s-%s-%s-%s %s", "3.(SAMSUNG)", mSetting, mNormal, mBatterManager, mUnmoniterApp, mAdd, appName));
        mMq02.setText(sa2.toString());
        // Builds the auto-start and permission path the same way and puts it in mMq04. The HUAWEI
        // and SAMSUNG lines here have seven segments.
        StringBuffer permission = new StringBuffer();
        permission.append(String.format("%s-%s-%s-%s-%s-%s", "1.(OPPO)", mSetting, mManagerApp, appName, mAllowBackrun, mOpen)).
                append("\n\t\t");
        permission.append(String.format("%s-%s-%s-%s-%s-%s-%s", "2.(HUAWEI)", mSetting, mManagerApp, appName, mPermission, mSinglePermission, mAutorun)).
                append("\n\t\t");
        permission.append(String.format("%s-%s-%s-%s-%s-%s-%s", "3.(SAMSUNG)", mSetting, mBatter, mAimanager, mRunautoapp, mManagerAutoapp, appName));
        mMq04.setText(permission.toString());


        // mMq02 and mMq04 already hold the built text, so the refresh below works on it. mMq06 to
        // mMq10 are not changed in this method before being refreshed.
        textViews.add(mMq00);
        textViews.add(mMq01);
        textViews.add(mMq02);
        textViews.add(mMq03);
        textViews.add(mMq04);
        textViews.add(mAutobootXX);
        textViews.add(mMq05);
        textViews.add(mMq06);
        textViews.add(mMq07);
        textViews.add(mMq08);
        textViews.add(mMq09);
        textViews.add(mMq10);
        for (TextView tv : textViews) {
            BaseUtil.refreshTextView(tv, "\t\t");
        }
        // fillExampleText appends to text that has already been refreshed. The second loop then
        // refreshes just these two views again.
        fillExampleText(mMq01);
        fillExampleText(mMq03);
        refreshedTextViews.add(mMq01);
        refreshedTextViews.add(mMq03);

        for (TextView tv : refreshedTextViews) {
            BaseUtil.refreshTextView(tv, "\t\t");
        }


    }


    /**
     * HelpClickListener triggers this from head_img_right. It opens MessageSettingHelpActivity on
     * top of this screen.
     */
    @OnClick(R.id.head_img_right)
    public void onHelp() {
        startActivity(new Intent(this, MessageSettingHelpActivity.class));
    }

    /**
     * Runs on every resume, so returning from a settings screen opened here shows the updated
     * states without recreating the activity.
     */
    @Override
    public final void onResume() {
        super.onResume();

        String others = getResources().getString(R.string.autoreboot_setting);
        String already = getResources().getString(R.string.autoreboot_open);
        String reboot = getResources().getString(R.string.autoreboot_reboot);

        String pkgName = getPackageName();
        // The secure setting holds colon-separated flattened component names. A null or empty
        // value leaves enabled false. For example, "a.b/.X:pkg/.Y" splits into two entries and
        // matches when pkg equals this app's package name.
        final String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        boolean enabled = false;
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // unflattenFromString returns null for an entry without a slash. Such entries are
                // skipped, and the scan continues.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        enabled = true;
                        break;
                    }
                }
            }
        }
        // Without listener access, the label shows autoreboot_setting in colorBackground. With it,
        // the label shows autoreboot_reboot in colorApp.
        if (!enabled) {
            //未开启状态
            mPermissionNotifition.setTextColor(colorBackground);
            mPermissionNotifition.setText(others);
        } else {
            //已开启状态
            mPermissionNotifition.setTextColor(colorApp);
            mPermissionNotifition.setText(reboot);
        }


        // Each label below treats any result other than PERMISSION_DENIED as granted, showing
        // autoreboot_open in colorApp. A denied permission shows autoreboot_setting in
        // colorBackground.
        int readContactPermission = ContextCompat.checkSelfPermission(self, Manifest.permission.READ_CONTACTS);
        int readPhonePermission = ContextCompat.checkSelfPermission(self, Manifest.permission.READ_PHONE_STATE);
        int answerPermission = ContextCompat.checkSelfPermission(self, Manifest.permission.ANSWER_PHONE_CALLS);
        int readSMSPermission = ContextCompat.checkSelfPermission(self, Manifest.permission.READ_SMS);

        //短信
        if (readSMSPermission == PackageManager.PERMISSION_DENIED) {
            mPermissionSMS.setText(others);
            mPermissionSMS.setTextColor(colorBackground);
        } else {
            //已开启状态
            mPermissionSMS.setText(already);
            mPermissionSMS.setTextColor(colorApp);
        }
        //电话状态
        if (readPhonePermission == PackageManager.PERMISSION_DENIED) {
            mPermissionPhone.setText(others);
            mPermissionPhone.setTextColor(colorBackground);
        } else {
            //已开启状态
            mPermissionPhone.setText(already);
            mPermissionPhone.setTextColor(colorApp);
        }
        //接听电话
        if (answerPermission == PackageManager.PERMISSION_DENIED) {
            // The ANSWER_PHONE_CALLS result is shown in mPermissionCallLog.
            mPermissionCallLog.setText(others);
            mPermissionCallLog.setTextColor(colorBackground);
        } else {
            //已开启状态
            mPermissionCallLog.setText(already);
            mPermissionCallLog.setTextColor(colorApp);
        }
        //通讯录
        if (readContactPermission == PackageManager.PERMISSION_DENIED) {
            // READ_CONTACTS drives two labels at once: mPermissionContactPhone and
            // mPermissionContactSMS.
            mPermissionContactPhone.setText(others);
            mPermissionContactSMS.setText(others);
            mPermissionContactPhone.setTextColor(colorBackground);
            mPermissionContactSMS.setTextColor(colorBackground);
        } else {
            //已开启状态
            mPermissionContactPhone.setText(already);
            mPermissionContactSMS.setText(already);
            mPermissionContactPhone.setTextColor(colorApp);
            mPermissionContactSMS.setTextColor(colorApp);
        }
    }

    /**
     * Dispatches on the clicked view's id. The battery entry logs Build.MANUFACTURER under this
     * class's simple name, then opens BatterySettingUtil's battery screen. The auto-start entry
     * opens AutoStartSettingUtil's screen. Any other id does nothing.
     */
    public void onRebootSetting(View v) {
        switch (v.getId()) {
            case R.id.autoboot_battery_setting://电池设置
                Logger.t(WhiteListHelpActivity.class.getSimpleName()).i("manufacturer:" + Build.MANUFACTURER);
                new BatterySettingUtil(self).toBatteryUI();
                break;
            case R.id.autoboot_setting://开机自启
                new AutoStartSettingUtil(self).toAutoStartUI();
                break;
            default:
                break;
        }
    }

    /**
     * All five runtime-permission labels lead to the same PermissionSettingUtil screen. The
     * notification label instead opens the system notification-listener settings through its
     * action string. Other ids are ignored.
     */
    public void onPermissionSelect(View v) {
        switch (v.getId()) {
            case R.id.autoboot_help_text_2_2://短信
            case R.id.autoboot_help_text_1_1://通讯录
            case R.id.autoboot_help_text_2_1://通讯录
            case R.id.autoboot_help_text_1_2://电话状态
            case R.id.autoboot_help_text_1_3://接听电话
                PermissionSettingUtil pu = new PermissionSettingUtil(self);
                pu.toPerssionUI();
                break;
            case R.id.autoboot_help_text_0_2://通知
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                break;
            default:
                break;
        }
    }

}
