/*
 * Shows a help screen about message notifications, with rows that report whether
 * notification-listener access and several phone, SMS and contact permissions are granted. initVew
 * supplies the layout, then initData sets the header, runs the question texts through BaseUtil
 * helpers and asks for four runtime permissions. Each onResume re-reads the system state and
 * recolours every status row, so the rows reflect whatever the user changed in a permission dialog
 * or settings screen. onPermissionSelect sends clicks on those rows to the matching system screen.
 * The view, colour and string fields are filled by MessageSettingHelpActivity_ViewBinding.
 */
package com.evmero.zaltevia.activity.setting;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.PermissionSettingUtil;

import java.util.ArrayList;

/**
 * 消息推送的帮助
 */
public class MessageSettingHelpActivity extends BaseActivity {

    /**
     * Self-reference used as the Context for inflation and for the permission checks in onResume.
     */
    public final MessageSettingHelpActivity activity = this;
    /**
     * Status row for READ_SMS; onResume writes offText or openText here.
     */
    @BindView(R.id.autoboot_help_text_2_2)
    TextView mPermissionSMS;
    /**
     * Status row driven by READ_CONTACTS, always set together with mPermissionContactPhone.
     */
    @BindView(R.id.autoboot_help_text_2_1)
    TextView mPermissionContactSMS;
    /**
     * onResume drives this row from ANSWER_PHONE_CALLS.
     */
    @BindView(R.id.autoboot_help_text_1_3)
    TextView mPermissionCallLog;
    /**
     * Status row for READ_PHONE_STATE.
     */
    @BindView(R.id.autoboot_help_text_1_2)
    TextView mPermissionPhone;
    @BindView(R.id.autoboot_help_text_1_1)
    TextView mPermissionContactPhone;
    /**
     * Notification-listener status row; its id is also the one onPermissionSelect maps to the
     * notification-listener settings screen.
     */
    @BindView(R.id.autoboot_help_text_0_2)
    TextView mPermissionNotifition;
    @BindView(R.id.notification_xx_title)
    TextView mNotifitionTitleXX;
    @BindView(R.id.notification_xx)
    TextView mNotifitionXX;
    @BindView(R.id.message_q1_1)
    TextView mMq11;
    @BindView(R.id.message_q1_2)
    TextView mMq12;
    @BindView(R.id.message_q1_3)
    TextView mMq13;
    @BindView(R.id.message_q2_2)
    TextView mMq22;
    @BindView(R.id.message_q3_1)
    TextView mMq31;
    @BindView(R.id.message_q3_2)
    TextView mMq32;
    @BindView(R.id.message_q3_3)
    TextView mMq33;
    @BindView(R.id.message_q4_1)
    TextView mMq41;
    @BindView(R.id.message_q4_2)
    TextView mMq42;
    /**
     * Colour for denied or off states, while colorApp marks granted or on states.
     */
    @BindColor(R.color.app_background)
    int colorBackground;
    @BindColor(R.color.app_color_helper_one)
    int colorApp;

    @BindString(R.string.head_title_messagesetting_helper)
    String mStrHeadTitle;

    @BindString(R.string.app_name)
    String mAppName;

    /**
     * Views that initData passes through BaseUtil.refreshTextView, in the order added; initData
     * appends to it without clearing it first.
     */
    public final ArrayList<TextView> textViews = new ArrayList<TextView>();

    @Override
    public View initVew() {
        // Inflates with no parent, so the root view is returned unattached.
        return LayoutInflater.from(activity).inflate(R.layout.activity_messagesetting_help, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // Only the three question-one texts and mMq22 are given the app name; the two notification
        // texts go through replaceXX instead.
        BaseUtil.replaceZalteVia(mMq11, mAppName);
        BaseUtil.replaceZalteVia(mMq12, mAppName);
        BaseUtil.replaceZalteVia(mMq13, mAppName);
        BaseUtil.replaceZalteVia(mMq22, mAppName);

        BaseUtil.replaceXX(mNotifitionTitleXX);
        BaseUtil.replaceXX(mNotifitionXX);

        textViews.add(mMq11);
        textViews.add(mMq12);
        textViews.add(mMq13);
        // mNotifitionXX sits between the question-one and question-two texts, while
        // mNotifitionTitleXX is not added to the list.
        textViews.add(mNotifitionXX);
        textViews.add(mMq22);

        textViews.add(mMq31);
        textViews.add(mMq32);
        textViews.add(mMq33);

        textViews.add(mMq41);
        textViews.add(mMq42);

        // Every listed view gets the same two-tab string.
        for (TextView tv : textViews) {
            BaseUtil.refreshTextView(tv, "\t\t");
        }

        // Asks for all four permissions in one dialog with request code 0; the dialog pauses this
        // activity, so the following onResume redraws the rows with the user's answers.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_SMS}, 0);

    }

    /**
     * Routes a click by view id: the notification row opens the system notification-listener
     * settings, the five permission rows open one shared permission screen, and any other id does
     * nothing.
     */
    public void onPermissionSelect(View v) {
        switch (v.getId()) {
            case R.id.autoboot_help_text_0_2:
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                break;
            case R.id.autoboot_help_text_1_1:
            case R.id.autoboot_help_text_1_2:
            case R.id.autoboot_help_text_1_3:
            case R.id.autoboot_help_text_2_1:
            case R.id.autoboot_help_text_2_2:
                // All five permission rows lead to the same place,
                // PermissionSettingUtil.toPerssionUI.
                new PermissionSettingUtil(this).toPerssionUI();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        String rebootText = getResources().getString(R.string.autoreboot_reboot);
        String openText = getResources().getString(R.string.autoreboot_open);
        String offText = getResources().getString(R.string.autoreboot_setting);

        String packageName = this.getPackageName();
        // The secure setting lists the enabled notification listeners as flattened component names
        // joined by colons, for example "other/.A:thisPkg/.Svc".
        String flat = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
        boolean isSetted = false;
        // A null or empty setting means no listeners are enabled, so isSetted stays false.
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that fail to parse come back null and are skipped; a match needs only
                // the package name, so any component of this app counts. For
                // "other/.A:thisPkg/.Svc" the split gives two names, the second matches and the
                // loop stops.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.getPackageName())) {
                        isSetted = true;
                        break;
                    }
                }
            }
        }
        // When access is enabled the row shows rebootText, not openText, in colorApp; when it is
        // not, it shows offText in colorBackground.
        if (isSetted) {
            mPermissionNotifition.setTextColor(colorApp);
            mPermissionNotifition.setText(rebootText);
        } else {
            mPermissionNotifition.setTextColor(colorBackground);
            mPermissionNotifition.setText(offText);
        }

        int hasPermissionContacts = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        int hasPermissionPhoneState = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        int hasPermissionAnswerPhone = ContextCompat.checkSelfPermission(activity, Manifest.permission.ANSWER_PHONE_CALLS);
        int hasPermissionReadSMS = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS);

        // Each permission row treats any result other than PERMISSION_DENIED as granted.
        if (hasPermissionReadSMS == PackageManager.PERMISSION_DENIED) {
            mPermissionSMS.setText(offText);
            mPermissionSMS.setTextColor(colorBackground);
        } else {
            mPermissionSMS.setText(openText);
            mPermissionSMS.setTextColor(colorApp);
        }

        if (hasPermissionPhoneState == PackageManager.PERMISSION_DENIED) {
            mPermissionPhone.setText(offText);
            mPermissionPhone.setTextColor(colorBackground);
        } else {
            mPermissionPhone.setText(openText);
            mPermissionPhone.setTextColor(colorApp);
        }

        if (hasPermissionAnswerPhone == PackageManager.PERMISSION_DENIED) {
            mPermissionCallLog.setText(offText);
            mPermissionCallLog.setTextColor(colorBackground);
        } else {
            mPermissionCallLog.setText(openText);
            mPermissionCallLog.setTextColor(colorApp);
        }

        // READ_CONTACTS alone decides both contact rows, the one in the phone group and the one in
        // the SMS group.
        if (hasPermissionContacts == PackageManager.PERMISSION_DENIED) {
            mPermissionContactPhone.setText(offText);
            mPermissionContactSMS.setText(offText);
            mPermissionContactPhone.setTextColor(colorBackground);
            mPermissionContactSMS.setTextColor(colorBackground);
        } else {
            mPermissionContactPhone.setText(openText);
            mPermissionContactSMS.setText(openText);
            mPermissionContactPhone.setTextColor(colorApp);
            mPermissionContactSMS.setTextColor(colorApp);
        }
    }
}
