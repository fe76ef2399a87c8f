/*
 * Builds a setup screen where the user picks which phone and app message types a paired device
 * should be told about, then turns those picks into a 20-byte settings frame. initData reads
 * support and on/off flags from SpUtil, keeps only the supported types in enabledItems, and shows
 * them in a grid; tapping a cell flips that item's checked flag. The confirm and skip buttons both
 * check notification-listener access first, then run a permission chain: phone and SMS, then
 * contacts, with the results routed through onRequestPermissionsResult. The chain reaches
 * sendNotifyCommand, which broadcasts the frame, opens MainActivity in a cleared task and stores
 * the setup flags.
 */
package com.evmero.zaltevia.activity.desingguide;

import android.Manifest;
import android.app.Dialog;
import androidx.appcompat.app.AlertDialog;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.PackageListActivity;
import com.evmero.zaltevia.permission.PermissionDenyWindow;
import com.evmero.zaltevia.permission.PermissionRequestUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.util.ArrayList;
import java.util.HashSet;

import app.scan.NotifyBean;
import app.scan.NotifyCloseClickListener;
import app.scan.NotifyDismissClickListener;
import app.scan.NotifyGridAdapter;
import app.scan.NotifyPermissionCallback;
import app.scan.NotifySettingsClickListener;
import app.scan.NotifySettingsOpenListener;
import app.scan.UiActionRunnable;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.transport.WatchDialPacker;

/**
 * Grid state lives in enabledItems and toggledTypes. The adapter is handed that same list, so a
 * grid position is also an index into enabledItems.
 */
public class NotifySettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Byte written into the frame for a type that is not in enabledItems, or for the other row
     * when it is unsupported. stateOn and stateOff are the other two codes.
     */
    public static final int   DEFAULT_VALUE           = 0;

    @BindView(R.id.head_img_right_tv)
    TextView                  baseHelperTv;
    @BindString(R.string.exit_app)
    String                    exitApp;
    @BindView(R.id.msg_setting_other_lay)
    RelativeLayout            mLayoutOther;
    @BindView(R.id.notify_app_other_select)
    ImageView                 mImageViewOther;
    @BindString(R.string.permission_read_contact)
    String                    mStrContact;
    @BindView(R.id.notify_confirm)
    Button                    mButton;
    /**
     * Set in initVew and read by initData, by the SpUtil calls and by the broadcasts, so initVew
     * has to have run before initData.
     */
    public Context            appContext;
    public NotifySettingActivity activity;
    public final NotifySettingActivity mContext = this;
    public int                contactsPermissionRequestCount = 0;
    public Dialog             loadingDialog;
    /**
     * Time of the last back press that showed the exit toast. Zero means none yet, so the first
     * press always shows the toast instead of exiting.
     */
    public long               lastBackPressTime    = 0L;
    /**
     * Set by initData from the support flags of the last seven types, none of which has a byte in
     * the frame. Read by sendNotifyCommand.
     */
    public boolean            sendDelayedCmd       = false;

    @BindString(R.string.women_status_skip)
    String                    skipStr;

    @BindString(R.string.head_title_msgetting)
    String                    mStrHeadTitle;

    /**
     * Frame codes for a supported type that is checked (1) or unchecked (2).
     */
    public final byte         stateOn              = 1;
    public final byte         stateOff             = 2;

    /**
     * Holds only supported items, in the order initData adds them. Shared with the adapter, and
     * cleared and refilled by msgTypesReceiver.
     */
    public final ArrayList<NotifyBean> enabledItems = new ArrayList<>();
    /**
     * Types the user has tapped at least once. A type stays in the set even if tapped back to its
     * first state, and msgTypesReceiver uses the set to keep those choices across a reload.
     */
    public final HashSet<ENotifyType> toggledTypes = new HashSet<>();
    /**
     * Support and on flags for the separate other row. Read in initData, flipped by
     * updateSelectOther, and written to byte 19 of the frame.
     */
    public boolean            otherSupported;
    public boolean            otherEnabled;
    public NotifyGridAdapter  adapter;
    /**
     * True when the flow was started from the skip text and false when it was started from the
     * confirm button. Only the cancel button of the tips dialog reads it.
     */
    public boolean            skipFlow             = false;

    @BindString(R.string.permission_notify_request)
    String                    mPermissionRequestStr;
    @BindString(R.string.call_log)
    String                    mStrCallLog;
    @BindString(R.string.autoreboot_setting)
    String                    mSettingStr;
    public int                counter              = 0;
    /**
     * Set by showContactPermissionDialog; null until that runs.
     */
    public PermissionDenyWindow denyWindow         = null;

    @BindString(R.string.ai_agress)
    String                    mKnowStr;

    @BindString(R.string.permission_phone)
    String                    mStrPhone;
    @BindString(R.string.permission_sms)
    String                    mStrSms;
    @BindView(R.id.notity_set_gridview)
    GridView                  mGridView;

    @BindView(R.id.notify_content)
    TextView                  mNotifyContentTv;
    @BindString(R.string.head_title_mydevice)
    String                    mStrMydevice;
    @BindString(R.string.head_title_msgetting)
    String                    mStrMsgSetting;

    @BindString(R.string.ai_operation_noti_settings_tip)
    String                    mStrNotifyTip;

    /**
     * Built once on demand by showNotifyTips and reused afterwards; its buttons are rewired on
     * every call.
     */
    public WarningTipsDialog  warningDialog;

    @Override
    public boolean isEnableLeftClick() {
        return false;
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // The left head image is hidden, and the right head text becomes the skip button bound to
        // skip().
        baseImgLeft.setVisibility(View.GONE);
        baseHelperTv.setVisibility(View.VISIBLE);
        baseHelperTv.setText(skipStr);
        activity = this;
        // The head background follows the skin color, and dynamicAddView ties the confirm button's
        // background to the login_buttons drawable of the skin.
        int backgroudColor = SkinResourcesUtils.getColor(R.color.app_background);
        mHeadLayout.setBackgroundColor(backgroudColor);
        dynamicAddView(mButton, "background", R.drawable.login_buttons);

        // Builds a non-cancelable dialog whose message gets an empty string for both format
        // arguments. Its ok and cancel buttons go to the Notify listeners; this method does not
        // show it.
        loadingDialog = new Dialog(this, R.style.loading_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        loadingDialog.setContentView(view);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        content.setText(String.format(mPermissionRequestStr, "", ""));
        ok.setOnClickListener(new NotifySettingsClickListener(this));
        cancel.setOnClickListener(new NotifyDismissClickListener(this));

        mNotifyContentTv.setText(String.format(mStrNotifyTip, mStrMydevice, mStrMsgSetting));

        // Other row: hidden when unsupported, otherwise its icon shows the stored on flag.
        otherSupported = SpUtil.getBoolean(appContext, "msg_is_support_other", false);
        otherEnabled = SpUtil.getBoolean(appContext, "msg_is_open_other", false);

        if (otherSupported) {
            mLayoutOther.setVisibility(View.VISIBLE);
            if (otherEnabled) {
                mImageViewOther.setImageResource(R.drawable.operation_select_selected);
            } else {
                mImageViewOther.setImageResource(R.drawable.operation_select_default);
            }
        } else {
            mLayoutOther.setVisibility(View.GONE);
        }

        // Candidate list in frame order. CALL and SMS are added only when the application allows
        // those features, and then they count as supported. Every later type takes its support
        // flag from SpUtil, which defaults to false.
        ArrayList<NotifyBean> items = new ArrayList<>();
        if (ZalteViaApplication.isEnablePhoneCallsPermission()) {
            boolean supported = true;
            boolean enabled = SpUtil.getBoolean(appContext, "msg_is_open_phonecall", false);
            items.add(new NotifyBean(ENotifyType.CALL, supported, enabled, getString(R.string.msg_setting_phonecall), R.drawable.operation_call, R.drawable.operation_call_select));
        }


        // SMS is listed when either the SMS permission or the notification-based SMS mode is on.
        // requestNotifyPermissions asks for READ_SMS only in the first case.
        if (ZalteViaApplication.isEnableSMSPermission() || ZalteViaApplication.isEnableSMSWithNotification()) {
            boolean supported = true;
            boolean enabled = SpUtil.getBoolean(appContext, "msg_is_open_phonenote", false);
            items.add(new NotifyBean(ENotifyType.SMS, supported, enabled, getString(R.string.msg_setting_phonenote), R.drawable.operation_sms, R.drawable.operation_sms_select));
        }

        // From here on, one pair of supported and enabled locals is reused for each type, so each
        // pair must be read right before its add.
        boolean supported = SpUtil.getBoolean(appContext, "msg_is_support_wechat", false);
        boolean enabled = SpUtil.getBoolean(appContext, "msg_is_open_wechat", false);
        items.add(new NotifyBean(ENotifyType.WECHAT, supported, enabled, getString(R.string.msg_setting_wechat), R.drawable.operation_wechat, R.drawable.operation_wechat_select));


        supported = SpUtil.getBoolean(appContext, "msg_is_support_qq", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_qq", false);
        items.add(new NotifyBean(ENotifyType.QQ, supported, enabled, getString(R.string.msg_setting_qq), R.drawable.operation_qq, R.drawable.operation_qq_select));


        supported = SpUtil.getBoolean(appContext, "msg_is_support_sina", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_sina", false);
        items.add(new NotifyBean(ENotifyType.SINA, supported, enabled, getString(R.string.msg_setting_sina), R.drawable.operation_sina, R.drawable.operation_sina_select));

        supported = SpUtil.getBoolean(appContext, "msg_is_support_facebook", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_facebook", false);
        items.add(new NotifyBean(ENotifyType.FACEBOOK, supported, enabled, getString(R.string.msg_setting_facebook), R.drawable.operation_facebook, R.drawable.operation_facebook_select));

        supported = SpUtil.getBoolean(appContext, "msg_is_support_twitter", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_twitter", false);
        items.add(new NotifyBean(ENotifyType.TWITTER, supported, enabled, getString(R.string.msg_setting_twitter), R.drawable.operation_x, R.drawable.operation_x_select));

        supported = SpUtil.getBoolean(appContext, "msg_is_support_flickr", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_flickr", false);
        items.add(new NotifyBean(ENotifyType.FLICKR, supported, enabled, getString(R.string.msg_setting_flickr), R.drawable.operation_flickr, R.drawable.operation_flickr_select));

        supported = SpUtil.getBoolean(appContext, "msg_is_support_linkedin", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_linkedin", false);
        items.add(new NotifyBean(ENotifyType.LINKEDIN, supported, enabled, getString(R.string.msg_setting_linkin), R.drawable.operation_linkedin, R.drawable.operation_linkedin_select));

        supported = SpUtil.getBoolean(appContext, "msg_is_support_whatsapp", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_whatsapp", false);
        items.add(new NotifyBean(ENotifyType.WHATSAPP, supported, enabled, getString(R.string.msg_setting_whatapp), R.drawable.operation_whatsapp, R.drawable.operation_whatsapp_select));

        supported = SpUtil.getBoolean(appContext, "msg_is_support_line", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_line", false);
        items.add(new NotifyBean(ENotifyType.LINE, supported, enabled, getString(R.string.msg_setting_line), R.drawable.operation_line, R.drawable.operation_line_select));

        supported = SpUtil.getBoolean(appContext, "msg_is_support_instagram", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_instagram", false);
        items.add(new NotifyBean(ENotifyType.INSTAGRAM, supported, enabled, getString(R.string.msg_setting_instagram), R.drawable.operation_instagram, R.drawable.operation_instagram_select));


        supported = SpUtil.getBoolean(appContext, "msg_is_support_snapchat", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_snapchat", false);
        items.add(new NotifyBean(ENotifyType.SNAPCHAT, supported, enabled, getString(R.string.msg_setting_snapchat), R.drawable.operation_snapchat, R.drawable.operation_snapchat_select));

        supported = SpUtil.getBoolean(appContext, "msg_is_support_skype", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_skype", false);
        items.add(new NotifyBean(ENotifyType.SKYPE, supported, enabled, getString(R.string.msg_setting_skype), R.drawable.operation_skype, R.drawable.operation_skype_select));

        supported = SpUtil.getBoolean(appContext, "msg_is_support_gmail", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_gmail", false);
        items.add(new NotifyBean(ENotifyType.GMAIL, supported, enabled, getString(R.string.msg_setting_gmail), R.drawable.operation_gmail, R.drawable.operation_gmail_select));

        supported = SpUtil.getBoolean(appContext, "msg_is_support_dingding", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_dingding", false);
        items.add(new NotifyBean(ENotifyType.DINGTALK, supported, enabled, getString(R.string.msg_setting_dingtalk), R.drawable.operation_dingtalk, R.drawable.operation_dingtalk_select));

        supported = SpUtil.getBoolean(appContext, "msg_is_support_wxwork", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_wxwork", false);
        items.add(new NotifyBean(ENotifyType.WECHATWORK, supported, enabled, getString(R.string.msg_setting_wechatwork), R.drawable.operation_wechatwork, R.drawable.operation_wechatwork_select));

        // These seven types get their own support locals because the check below needs all of them
        // after the list is built. Their labels are fixed text, not string resources.
        boolean tiktokSupported = SpUtil.getBoolean(appContext, "msg_is_support_tiktok", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_tiktok", false);
        items.add(new NotifyBean(ENotifyType.TIKTOK, tiktokSupported, enabled, "Tiktok", R.drawable.operation_tiktok, R.drawable.operation_tiktok_select));

        boolean telegramSupported = SpUtil.getBoolean(appContext, "msg_is_support_telegram", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_telegram", false);
        items.add(new NotifyBean(ENotifyType.TELEGRAM, telegramSupported, enabled, "Telegram", R.drawable.operation_telegram, R.drawable.operation_telegram_select));

        boolean connectedSupported = SpUtil.getBoolean(appContext, "msg_is_support_connected", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_connected", false);
        items.add(new NotifyBean(ENotifyType.CONNECTED2, connectedSupported, enabled, "Connected2", R.drawable.operation_connected2, R.drawable.operation_connected2_select));

        boolean kakaoTalkSupported = SpUtil.getBoolean(appContext, "msg_is_support_KakaoTalk", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_KakaoTalk", false);
        items.add(new NotifyBean(ENotifyType.KAKAO_TALK, kakaoTalkSupported, enabled, "KakaoTalk", R.drawable.operation_kakaotalk, R.drawable.operation_kakaotalk_select));

        boolean messengerSupported = SpUtil.getBoolean(appContext, "msg_is_support_messenger", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_messenger", false);
        items.add(new NotifyBean(ENotifyType.MESSENGER, messengerSupported, enabled, "Messenger", R.drawable.operation_messenger, R.drawable.operation_messenger_select));

        boolean zaloSupported = SpUtil.getBoolean(appContext, "msg_is_support_zalo", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_zalo", false);
        items.add(new NotifyBean(ENotifyType.ZALO, zaloSupported, enabled, "Zalo", R.drawable.operation_zalo, R.drawable.operation_zalo_select));

        boolean viberSupported = SpUtil.getBoolean(appContext, "msg_is_support_viber", false);
        enabled = SpUtil.getBoolean(appContext, "msg_is_open_viber", false);
        items.add(new NotifyBean(ENotifyType.VIBER, viberSupported, enabled, "Viber", R.drawable.operation_viber, R.drawable.operation_viber_select));

        // a delayed extra command is posted when any of these apps is supported
        if (tiktokSupported || telegramSupported || connectedSupported || kakaoTalkSupported
                || messengerSupported || zaloSupported || viberSupported) {
            sendDelayedCmd = true;
        } else {
            sendDelayedCmd = false;
        }

        // Drops unsupported types. Example: with CALL allowed and only two stored support flags
        // true, enabledItems gets three items and the grid shows three cells. Items are appended,
        // so enabledItems must be empty before this runs.
        for (NotifyBean item : items) {
            if (item.supported) {
                enabledItems.add(item);
            }
        }

        // A new adapter is created on each initData call. It takes enabledItems itself rather than
        // a copy, so later changes to the list appear after notifyDataSetChanged.
        adapter = new NotifyGridAdapter();
        adapter.context = this;
        adapter.items = enabledItems;
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);

        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the frame byte for one type: 0 when the type is not in enabledItems, 1 when it is
     * checked, 2 when it is not. Example: if CALL was left out because phone calls are not
     * allowed, byte 2 of the frame is 0. A found item always passes the supported test, since the
     * list holds only supported items, and the break stops at the first match.
     */
    public byte getNotifyState(ENotifyType type) {
        byte state = DEFAULT_VALUE;
        for (NotifyBean item : enabledItems) {
            if (item.type == type) {
                if (item.supported) {
                    if (item.checked) {
                        state = stateOn;
                    } else {
                        state = stateOff;
                    }
                }

                break;
            }
        }

        return state;
    }

    /**
     * Called after the SMS-only request succeeds. It sends the local sms_register broadcast, with
     * no extras, only when READ_SMS is already granted, and otherwise does nothing.
     */
    public void reportSmsRegister() {
        int sms_permission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_SMS);
        //已获取则上报
        if (sms_permission == PackageManager.PERMISSION_GRANTED) {
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("sms_register"));
        }
    }

    @Override
    public View initVew() {
        // Stores the application context before inflating, because initData depends on it.
        appContext = getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.activity_notify, null);
        return view;
    }

    /**
     * Prepares the notification-access dialog; callers show it. Cancel goes on without access: on
     * the skip path it sends the frame at once, and on the confirm path it runs the permission
     * chain. Confirm opens the system notification-listener settings page and only dismisses the
     * dialog, so the flow starts again only when confirm or skip is tapped on return.
     */
    public void showNotifyTips() {
        if (warningDialog == null) {
            warningDialog = new WarningTipsDialog(this);
        }
        warningDialog.setTips(R.string.ai_noti_settings, R.string.notify_set_tip);
        warningDialog.setNormalStyle();
        warningDialog.tvCancel.setText(R.string.cancel);
        warningDialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.disMissDialog();
                if (skipFlow) {
                    sendNotifyCommand();
                } else {
                    requestNotifyPermissions();
                }
            }
        });
        warningDialog.tvConfirm.setText(R.string.notify_comfirm);
        warningDialog.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                warningDialog.disMissDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms. Example: presses at 10000 and 11500 ms
        // differ by 1500, so the app exits. Presses at 10000 and 13000 ms differ by 3000, so the
        // toast shows again and 13000 becomes the new reference.
        long curTime = System.currentTimeMillis();
        if (curTime - lastBackPressTime < 2000) {
            ZalteViaApplication.instance.exit();
        } else {
            lastBackPressTime = curTime;
            Toast.makeText(this, exitApp, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes enabledItems directly because the adapter shares that list. The type is
        // recorded so that a reload by msgTypesReceiver keeps this flip.
        NotifyBean item = enabledItems.get(position);
        item.checked = !item.checked;
        toggledTypes.add(item.type);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the secure setting enabled_notification_listeners, a colon-separated list of flattened
     * component names. Returns true if any entry belongs to this package, whatever listener class
     * it names. An empty or missing value gives false, and entries that do not parse are skipped.
     */
    public boolean isNotificationListenerEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds and sends a 20-byte frame. Bytes 0 and 1 are fixed at 0xAD and 0x01, bytes 2 to 18
     * hold getNotifyState for seventeen types in a fixed order, and byte 19 holds the other row.
     * The order of these writes sets the byte positions, so inserting a type would shift every
     * later byte.
     */
    public void sendNotifyCommand() {
        byte[] back = new byte[20];
        byte cmd = (byte) 0xAD;
        back[0] = cmd;
        cmd = (byte) 0x01;
        back[1] = cmd;

        cmd = getNotifyState(ENotifyType.CALL);
        back[2] = cmd;

        cmd = getNotifyState(ENotifyType.SMS);
        back[3] = cmd;

        cmd = getNotifyState(ENotifyType.WECHAT);
        back[4] = cmd;

        cmd = getNotifyState(ENotifyType.QQ);
        back[5] = cmd;

        cmd = getNotifyState(ENotifyType.SINA);
        back[6] = cmd;

        cmd = getNotifyState(ENotifyType.FACEBOOK);
        back[7] = cmd;

        cmd = getNotifyState(ENotifyType.TWITTER);
        back[8] = cmd;

        cmd = getNotifyState(ENotifyType.FLICKR);
        back[9] = cmd;

        cmd = getNotifyState(ENotifyType.LINKEDIN);
        back[10] = cmd;

        cmd = getNotifyState(ENotifyType.WHATSAPP);
        back[11] = cmd;

        cmd = getNotifyState(ENotifyType.LINE);
        back[12] = cmd;

        cmd = getNotifyState(ENotifyType.INSTAGRAM);
        back[13] = cmd;

        cmd = getNotifyState(ENotifyType.SNAPCHAT);
        back[14] = cmd;

        cmd = getNotifyState(ENotifyType.SKYPE);
        back[15] = cmd;

        cmd = getNotifyState(ENotifyType.GMAIL);
        back[16] = cmd;

        cmd = getNotifyState(ENotifyType.DINGTALK);
        back[17] = cmd;

        cmd = getNotifyState(ENotifyType.WECHATWORK);
        back[18] = cmd;

        // The other row uses the same codes (0 unsupported, 1 on, 2 off), but it reads the fields
        // rather than enabledItems.
        if (!otherSupported) {
            cmd = DEFAULT_VALUE;
        } else {
            if (otherEnabled) {
                cmd = stateOn;
            } else {
                cmd = stateOff;
            }
        }
        back[19] = cmd;
        // Logs the frame as hex, then hands it to the local bbc_batter_server broadcast under
        // ble_cmd, with a label under ble_optinon.
        String cmdFormList = ConvertHelper.byte2HexForShow(back);
        Log.i("NotifySettingActivity", "cmdFormList:" + cmdFormList);
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", back);
        intent.putExtra("ble_optinon", "\u8bbe\u7f6e\u63a8\u9001\u901a\u77e5");
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

        // The extra step is posted to the application's uiHandler and runs 500 ms after the frame
        // broadcast, not in the same pass.
        if (sendDelayedCmd) {
            Runnable r = new UiActionRunnable(1, this);
            ZalteViaApplication.instance.uiHandler.postDelayed(r, 500);
        }

        // Replaces this screen with MainActivity in a cleared task tagged form=notify, then stores
        // is_firstime_use as false and have_init_set_notify as true.
        Intent it = new Intent(this, MainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        it.putExtra("form", "notify");
        startActivity(it);
        SpUtil.saveBoolean(appContext, "is_firstime_use", false);
        SpUtil.saveBoolean(appContext, "have_init_set_notify", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the request code; no result is acted on here.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t("NotifySettingActivity").i("onActivityResult requestCode = " + requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while the screen is resumed and removed in onPause, so
        // device_msg_operate broadcasts sent while it is in the background are not seen.
        LocalBroadcastManager.getInstance(this).registerReceiver(msgTypesReceiver, new IntentFilter("device_msg_operate"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgTypesReceiver);
    }

    /** On the first bind the watch says which message types it supports after this screen opened: the grid is built again. */
    private final BroadcastReceiver msgTypesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the old items first. initData appends to enabledItems, so the list is cleared
            // before it runs, or every item would appear twice.
            ArrayList<NotifyBean> previous = new ArrayList<>(enabledItems);
            enabledItems.clear();
            initData();
            // Reapplies the user's taps: only types in toggledTypes take their old checked value,
            // and the rest keep the freshly read stored flag. Example: a type tapped off stays
            // off, while a type never tapped, or newly supported, shows its stored value. A type
            // that is no longer supported drops out with its state.
            for (NotifyBean item : enabledItems) {
                for (NotifyBean old : previous) {
                    if (old.type == item.type && toggledTypes.contains(old.type)) {
                        item.checked = old.checked;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The case numbers are the request codes that requestNotifyPermissions and
        // requestContactPermission pass to PermissionRequestUtil.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: // phone and SMS
                // Shows the access dialog again if notification access is still off. It then reads
                // the live grant state of three permissions instead of grantResults; VIBRATE is
                // not part of the check. Only when all three are granted does it move on to
                // contacts, and otherwise nothing more happens here.
                if (!isNotificationListenerEnabled()) {
                    showNotifyTips();
                    warningDialog.show();
                }
                int phone_permission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ANSWER_PHONE_CALLS);
                int state_permission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE);
                int sms_permission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_SMS);
                if (phone_permission == PackageManager.PERMISSION_GRANTED
                        && state_permission == PackageManager.PERMISSION_GRANTED
                        && sms_permission == PackageManager.PERMISSION_GRANTED) {
                    requestContactPermission(mStrSms + "、" + mStrPhone);
                }
                break;
            case 2: // contacts
                Logger.t("NotifySettingActivity").i("RC_READ_CONATACT");
                // The frame is sent whatever the contacts result was, so refusing contacts does
                // not stop setup.
                sendNotifyCommand();
                break;
            case 3: // SMS only
                // Only one permission was requested, so grantResults[0] is READ_SMS. A null or
                // empty array counts as refused.
                if (grantResults != null && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    reportSmsRegister();
                    requestContactPermission(mStrSms);
                }
                break;
            case 4: // phone only
                // Same live check as case 1, limited to the two phone permissions.
                int call_phone_permission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ANSWER_PHONE_CALLS);
                int call_state_permission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE);
                if (call_phone_permission == PackageManager.PERMISSION_GRANTED
                        && call_state_permission == PackageManager.PERMISSION_GRANTED) {
                    requestContactPermission(mStrPhone);
                }
                break;
            default:
        }
    }

    /**
     * True only when the type is in enabledItems and checked. An absent type gives false, so an
     * SMS or CALL item that was never listed cannot trigger a request.
     */
    public boolean isNotifyItemEnabled(ENotifyType targetType) {
        boolean enabled = false;
        for (NotifyBean item : enabledItems) {
            if (item.type == targetType) {
                if (item.supported && item.checked) {
                    enabled = true;
                }

                break;
            }
        }

        return enabled;
    }

    public void requestNotifyPermissions() {
        // Picks one request based on the checked types, tested in this order: SMS and CALL both
        // checked and the application allows both, then SMS alone, then CALL alone. With none of
        // these, the frame is sent at once. Example: if SMS is listed only through
        // notification-based SMS mode and checked, with CALL unchecked, the second test fails on
        // isEnableSMSPermission and the third on CALL, so sendNotifyCommand runs directly.
        boolean bothPermisstion = ZalteViaApplication.isBothEnableSMSAndPhoneCallPermission();
        if (bothPermisstion && isNotifyItemEnabled(ENotifyType.SMS) && isNotifyItemEnabled(ENotifyType.CALL)) {
            // The shared template takes two arguments: the permission names, then a longer list
            // that adds the call log label.
            String limitSpeech2 = String.format(mPermissionRequestStr, mStrPhone + "," + mStrSms, mStrPhone + "," + mStrSms + "," + mStrCallLog);
            new PermissionRequestUtil().requestMultPermission(activity,
                    new String[]{Manifest.permission.ANSWER_PHONE_CALLS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_SMS,
                            Manifest.permission.VIBRATE},
                    R.drawable.permission_icon_call,
                    mStrPhone,
                    limitSpeech2,
                    "",
                    mSettingStr,
                    true,
                    1,
                    new SmsPhonePermissionCallback(this));
        } else if (isNotifyItemEnabled(ENotifyType.SMS) && ZalteViaApplication.isEnableSMSPermission()) {
            Logger.t("NotifySettingActivity").i("onlyRequestSMS");
            String limitSpeech2 = String.format(mPermissionRequestStr, mStrSms, mStrSms);
            new PermissionRequestUtil().requestSinglePermission(activity,
                    Manifest.permission.READ_SMS,
                    R.drawable.permission_icon_message,
                    mStrSms,
                    limitSpeech2,
                    "",
                    mSettingStr,
                    3,
                    new SmsPermissionCallback(this));
        } else if (isNotifyItemEnabled(ENotifyType.CALL) && ZalteViaApplication.isEnablePhoneCallsPermission()) {
            Logger.t("NotifySettingActivity").i("onlyRequestCall");
            String limitSpeech2 = String.format(mPermissionRequestStr, mStrPhone, mStrPhone + "、" + mStrCallLog);
            new PermissionRequestUtil().requestMultPermission(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ANSWER_PHONE_CALLS,
                            Manifest.permission.VIBRATE},
                    R.drawable.permission_icon_call,
                    mStrPhone,
                    limitSpeech2,
                    "",
                    mSettingStr,
                    true,
                    4,
                    new NotifySettingPermissionCallback(this));
        } else {
            sendNotifyCommand();
        }

    }

    public void requestContactPermission(String type) {
        // Asks for READ_CONTACTS with request code 2. type names the permissions already granted
        // and fills the first slot of the message, and the result comes back through case 2.
        Logger.t("NotifySettingActivity").i("onlyRequestReadContact");
        String limitSpeech2 = String.format(mPermissionRequestStr, type, mStrContact);
        new PermissionRequestUtil().requestSinglePermission(activity,
                Manifest.permission.READ_CONTACTS,
                R.drawable.permission_icon_contacts,
                mStrContact,
                limitSpeech2,
                "",
                mKnowStr,
                2,
                new NotifyPermissionCallback(this));
    }

    /** Goes on to the contacts request for the notify item just granted. */
    public void openNotifyItem(String type) {
        requestContactPermission(type);
    }

    /** Explains that reading contacts is off; the settings frame is then sent without it. */
    public static void showContactsPermissionTip(NotifySettingActivity activity) {
        // Takes the activity as a parameter and reads its bound strings. The only button sends the
        // frame, so closing this tip continues setup without contacts.
        new AlertDialog.Builder(activity).setMessage(String.format(activity.mPermissionRequestStr, activity.mStrContact, activity.mStrContact))
                .setPositiveButton(activity.mKnowStr, (d, w) -> activity.sendNotifyCommand()).show();
    }

    @OnClick(2131298410)
    public void toPackageSelectList() {
        Intent it = new Intent(activity, PackageListActivity.class);
        startActivity(it);
    }

    public static void showContactPermissionDialog(NotifySettingActivity activity) {
        // Both format slots get the contacts label. The window is kept in denyWindow, and its
        // cancel and know buttons get the Close and SettingsOpen listeners, each holding the
        // activity.
        String detial = String.format(activity.mPermissionRequestStr, activity.mStrContact, activity.mStrContact);
        activity.denyWindow = new PermissionDenyWindow(activity, R.drawable.permission_icon_contacts, activity.mStrContact, detial, "", activity.mKnowStr, true, new WatchDialPacker());
        activity.denyWindow.cancel.setOnClickListener(new NotifyCloseClickListener(activity));
        activity.denyWindow.know.setOnClickListener(new NotifySettingsOpenListener(activity));
        activity.denyWindow.show();
    }

    @OnClick(R.id.notify_app_other_select)
    public void updateSelectOther() {
        if (otherEnabled) {
            otherEnabled = false;
            mImageViewOther.setImageResource(R.drawable.operation_select_default);
            SpUtil.saveBoolean(appContext, "msg_is_open_other", false);
        } else {
            otherEnabled = true;
            mImageViewOther.setImageResource(R.drawable.operation_select_selected);
            SpUtil.saveBoolean(appContext, "msg_is_open_other", true);
        }
    }

    @OnClick(R.id.notify_confirm)
    public void comfirm() {
        // Clears skipFlow, then asks for notification access first if it is off; otherwise it goes
        // straight to the permission chain.
        skipFlow = false;
        if (!isNotificationListenerEnabled()) {
            showNotifyTips();
            warningDialog.show();
        } else {
            requestNotifyPermissions();
        }
    }

    @OnClick(R.id.head_img_right_tv)
    public void skip() {
        // Differs from comfirm only by setting skipFlow. That makes the tips dialog's cancel
        // button send the frame without any permission requests; if access is already on, the
        // permission chain still runs.
        skipFlow = true;
        if (!isNotificationListenerEnabled()) {
            showNotifyTips();
            warningDialog.show();
        } else {
            requestNotifyPermissions();
        }
    }
}
