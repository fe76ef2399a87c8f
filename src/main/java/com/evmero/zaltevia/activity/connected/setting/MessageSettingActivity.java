/*
 * Shows one toggle row for each notification source that the connected device reports as
 * supported, and keeps those toggles in step with the device through local broadcasts. initData
 * reads the stored support and on/off flags from SpUtil, lays out each row with setupAppRow and
 * registers updateReceiver. Taps go through onClick(View), which either starts a
 * runtime-permission flow (call, SMS, then contacts) or calls sendSwitchCommand. Settings go out
 * as 20-byte arrays through sendCommand, and sources past the eighteen slots at indexes 2–19
 * travel in a second packet whose last byte is 0x10. Replies arrive as "device_msg_operate"; they
 * overwrite the isOpen* fields, the toggles and the stored flags, then refresh the permission
 * banner through updateAllPermissionState.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.PackageListActivity;
import com.evmero.zaltevia.activity.setting.MessageSettingHelpActivity;
import com.evmero.zaltevia.ble.readmanager.DeviceFunctionHandler;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.permission.PermissionRequestUtil;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CustomProgressDialog;
import com.evmero.zaltevia.view.TintToggleButton;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Support flags are read once in initData from "msg_is_support_*" keys, defaulting to false,
     * and nothing in this class assigns them again. A row found unsupported therefore stays hidden
     * for the life of the screen, and its byte in every sendSwitchCommand packet is 0x00.
     */
    public boolean isSupportCall;
    public boolean isSupportSMS;
    public boolean isSupportWechat;
    public boolean isSupportQq;
    public boolean isSupportSina;
    public boolean isSupportFacebook;
    public boolean isSupportTwitter;
    public boolean isSupportFlickr;
    public boolean isSupportLinkedIn;
    public boolean isSupportWhatsApp;
    public boolean isSupportLine;
    public boolean isSupportInstagram;
    public boolean isSupportSnapchat;
    public boolean isSupportSkype;
    public boolean isSupportGmail;
    public boolean isSupportDingding;
    public boolean isSupportCompanyQq;
    public boolean isSupportWxwork;
    public boolean isSupportTiktok;
    public boolean isSupportConnected;
    public boolean isSupportKakaoTalk;
    public boolean isSupportMessenger;
    public boolean isSupportTelegram;
    public boolean isSupportZalo;
    public boolean isSupportViber;
    public boolean isSupportOther;

    /**
     * Open flags start from the "msg_is_open_*" keys in initData and are then rewritten by
     * onClick, the permission callbacks and updateReceiver. The receiver saves most of them back
     * to SpUtil, but isOpenCall and isOpenSMS are only ever held in memory in this class.
     */
    public boolean isOpenCall;
    public boolean isOpenSMS;
    public boolean isOpenWechat;
    public boolean isOpenQq;
    public boolean isOpenSina;
    public boolean isOpenFacebook;
    public boolean isOpenTwitter;
    public boolean isOpenFlickr;
    public boolean isOpenLinkedIn;
    public boolean isOpenWhatsApp;
    public boolean isOpenLine;
    public boolean isOpenInstagram;
    public boolean isOpenSnapchat;
    public boolean isOpenSkype;
    public boolean isOpenGmail;
    public boolean isOpenDingding;
    public boolean isOpenCompanyQq;
    public boolean isOpenWxwork;
    public boolean isOpenTiktok;
    public boolean isOpenConnected;
    public boolean isOpenKakaoTalk;
    public boolean isOpenMessenger;
    public boolean isOpenTelegram;
    public boolean isOpenZalo;
    public boolean isOpenViber;
    public boolean isOpenOther;

    /**
     * Row containers, one per source. setupAppRow shows or hides each one together with its
     * divider line, and initData may then hide mLayPhone or mLayMsg again based on the app-level
     * permission switches.
     */
    @BindView(R.id.msg_setting_phone_lay)
    RelativeLayout mLayPhone;
    @BindView(R.id.msg_setting_msg_lay)
    RelativeLayout mLayMsg;
    /**
     * Permission banner. updateAllPermissionState fills mMessttingInfoTv and shows it while a
     * runtime permission needed by an enabled call or SMS row is missing, and hides it otherwise.
     */
    @BindView(R.id.messagesetting_info)
    RelativeLayout mMessttingInfoRe;
    @BindView(R.id.messagesetting_infotv)
    TextView mMessttingInfoTv;
    @BindView(R.id.msg_setting_wechat_lay)
    RelativeLayout mLayWechat;
    @BindView(R.id.msg_setting_qq_lay)
    RelativeLayout mLayQQ;
    @BindView(R.id.msg_setting_sina_lay)
    RelativeLayout mLaySina;
    @BindView(R.id.msg_setting_facebook_lay)
    RelativeLayout mLayFacebook;
    @BindView(R.id.msg_setting_twitter_lay)
    RelativeLayout mLayTwitter;
    @BindView(R.id.msg_setting_flickr_lay)
    RelativeLayout mLayFlicker;
    @BindView(R.id.msg_setting_linkedin_lay)
    RelativeLayout mLayLinkIn;
    @BindView(R.id.msg_setting_whatsapp_lay)
    RelativeLayout mLayWhatsApp;
    @BindView(R.id.msg_setting_lines_lay)
    RelativeLayout mLayLinesApp;
    @BindView(R.id.msg_setting_instagram_lay)
    RelativeLayout mLayInstagramApp;
    @BindView(R.id.msg_setting_snapchat_lay)
    RelativeLayout mLaySnapchatApp;
    @BindView(R.id.msg_setting_skype_lay)
    RelativeLayout mLaySkypeApp;
    @BindView(R.id.msg_setting_gmail_lay)
    RelativeLayout mLayGmailApp;
    @BindView(R.id.msg_setting_other_lay)
    RelativeLayout mLayOtherApp;
    @BindView(R.id.msg_setting_companyqq_lay)
    RelativeLayout mLayCompanyQQApp;//企业qq
    @BindView(R.id.msg_setting_companywechat_lay)
    RelativeLayout mLayCompanyWeChatApp;//企业微信
    @BindView(R.id.msg_setting_dingding_lay)
    RelativeLayout mLayDingDing;//钉钉
    @BindView(R.id.msg_setting_tiktok_lay)
    RelativeLayout mLayTiktokApp;
    @BindView(R.id.msg_setting_telegram_lay)
    RelativeLayout mLayTelegramApp;
    @BindView(R.id.msg_setting_connected_lay)
    RelativeLayout mLayConnectedApp;
    @BindView(R.id.msg_setting_kakao_talk_lay)
    RelativeLayout mLayKakaoTalkApp;
    @BindView(R.id.msg_setting_messenger_lay)
    RelativeLayout mLayMessengerApp;
    @BindView(R.id.msg_setting_zalo_lay)
    RelativeLayout mLayZaloApp;
    @BindView(R.id.msg_setting_viber_lay)
    RelativeLayout mLayViberApp;
    //icon
    @BindView(R.id.msg_setting_phone)
    ImageView imgPhone;
    /**
     * Row icons. setupAppRow sets each image resource and then tints it with
     * ImageUtils.setTintAppThemeColor, using the same drawable id for both calls.
     */
    @BindView(R.id.item_connnect_img1)
    ImageView imgMsg;
    @BindView(R.id.item_connnect_img2)
    ImageView imgWechat;
    /**
     * Right-hand header text. initData makes it visible with helperStr and hides the header's
     * right image.
     */
    @BindView(R.id.head_img_right_tv)
    TextView baseHelperTv;

    @BindView(R.id.item_connnect_img17)
    ImageView imgCompanyQQ;
    @BindView(R.id.item_connnect_img18)
    ImageView imgCompanyWeChat;
    @BindView(R.id.item_connnect_img20)
    ImageView imgDingDing;
    @BindView(R.id.item_connnect_img3)
    ImageView imgQQ;
    @BindView(R.id.item_connnect_img4)
    ImageView imgSina;
    @BindView(R.id.item_connnect_img5)
    ImageView imgFacebook;
    @BindView(R.id.item_connnect_img6)
    ImageView imgTwitter;
    @BindView(R.id.item_connnect_img7)
    ImageView imgFlickr;
    @BindView(R.id.item_connnect_img8)
    ImageView imgLinkedIn;
    @BindView(R.id.item_connnect_img9)
    ImageView imgWhatsApp;
    @BindView(R.id.item_connnect_img10)
    ImageView imgLine;
    @BindView(R.id.item_connnect_img11)
    ImageView imgInstagram;
    @BindView(R.id.item_connnect_img12)
    ImageView imgSnapchat;
    @BindView(R.id.item_connnect_img13)
    ImageView imgSkype;
    @BindView(R.id.item_connnect_img14)
    ImageView imgGmail;
    @BindView(R.id.item_connnect_img19)
    ImageView imgOther;
    @BindView(R.id.ivTiktok)
    ImageView ivTiktok;
    @BindView(R.id.ivTelegram)
    ImageView ivTelegram;
    @BindView(R.id.ivConnected)
    ImageView ivConnected;
    @BindView(R.id.ivKakaoTalk)
    ImageView ivKakaoTalk;
    @BindView(R.id.ivMessenger)
    ImageView ivMessenger;
    @BindView(R.id.ivZalo)
    ImageView ivZalo;
    @BindView(R.id.ivViber)
    ImageView ivViber;

    /**
     * Divider lines under each row. setupAppRow always gives a line the same visibility as its
     * row.
     */
    @BindView(R.id.msg_setting_msg_line)
    View mLineMsg;
    @BindView(R.id.msg_setting_phone_line)
    View mLinePhone;
    @BindView(R.id.msg_setting_wechat_line)
    View mLineWechat;
    @BindView(R.id.msg_setting_qq_line)
    View mLineQQ;
    @BindView(R.id.msg_setting_sina_line)
    View mLineSina;
    @BindView(R.id.msg_setting_facebook_line)
    View mLineFacebook;
    @BindView(R.id.msg_setting_twitter_line)
    View mLineTwitter;
    @BindView(R.id.msg_setting_flickr_line)
    View mLineFlicker;
    @BindView(R.id.msg_setting_linkedin_line)
    View mLineLinkIn;
    @BindView(R.id.msg_setting_whatsapp_line)
    View mLineWhatsApp;
    @BindView(R.id.msg_setting_line_line)
    View mLineLinesApp;
    @BindView(R.id.msg_setting_instagram_line)
    View mLineInstagramApp;
    @BindView(R.id.msg_setting_snapchat_line)
    View mLineSnapchatApp;
    @BindView(R.id.msg_setting_skype_line)
    View mLineSkypeApp;
    @BindView(R.id.msg_setting_gmail_line)
    View mLineGmailApp;
    @BindView(R.id.msg_setting_other_line)
    View mLineOtherApp;
    @BindView(R.id.msg_setting_companyqq_line)
    View mLineCompanyQQApp;//企业qq
    @BindView(R.id.msg_setting_companywechat_line)
    View mLineCompanyWeChatApp;//企业微信
    @BindView(R.id.msg_setting_dingding_line)
    View mLineDingDing;//钉钉
    @BindView(R.id.msg_setting_tiktok_line)
    View mLineTiktokApp;
    @BindView(R.id.msg_setting_telegram_line)
    View mLineTelegramApp;
    @BindView(R.id.msg_setting_connected_line)
    View mLineConnectedApp;
    @BindView(R.id.msg_setting_kakao_talk_line)
    View mLineKakaoTalkApp;
    @BindView(R.id.msg_setting_Messenger_line)
    View mLineMessengerApp;
    @BindView(R.id.msg_setting_zalo_line)
    View mLineZaloApp;
    @BindView(R.id.msg_setting_viber_line)
    View mLineViberApp;
    //content
    @BindView(R.id.item_connnect_content1)
    TextView tvPhoneMsg;
    @BindView(R.id.item_connnect_content2)
    TextView tvWechat;
    /**
     * Toggle buttons. onClick(View) flips the tapped toggle with onToggle before doing anything
     * else, so every isChecked() read later in that tap already sees the new state that
     * sendSwitchCommand encodes.
     */
    @BindView(R.id.msg_setting_phonecalltoggle)
    TintToggleButton sbPhonecall;
    @BindView(R.id.msg_setting_phonenotetoggle)
    TintToggleButton sbPhonenote;

    @BindView(R.id.msg_setting_wechattoggle)
    TintToggleButton sbWechat;
    @BindView(R.id.msg_setting_qqtoggle)
    TintToggleButton sbQQ;
    @BindView(R.id.msg_setting_sinatoggle)
    TintToggleButton sbSina;
    /**
     * Row titles. setupAppRow colours each one with supportColor or unSupportColor, depending on
     * the row's support flag.
     */
    @BindView(R.id.tvPhoneCall)
    TextView tvPhoneCall;
    @BindView(R.id.item_connnect_content3)
    TextView tvQQ;
    @BindView(R.id.item_connnect_content4)
    TextView tvSina;
    @BindView(R.id.item_connnect_content5)
    TextView tvFacebook;
    @BindView(R.id.item_connnect_content6)
    TextView tvTwitter;
    @BindView(R.id.item_connnect_content7)
    TextView tvFlicker;
    @BindView(R.id.item_connnect_content8)
    TextView tvLinkIn;
    @BindView(R.id.item_connnect_content9)
    TextView tvWhatsApp;
    @BindView(R.id.item_connnect_content10)
    TextView tvLines;
    @BindView(R.id.item_connnect_content11)
    TextView tvInstagram;
    @BindView(R.id.item_connnect_content12)
    TextView tvSnapchat;
    @BindView(R.id.item_connnect_content13)
    TextView tvSkype;
    @BindView(R.id.item_connnect_content14)
    TextView tvGmail;
    @BindView(R.id.item_connnect_content19)
    TextView tvOther;
    @BindView(R.id.item_connnect_content17)
    TextView tvCompanyQQ;
    @BindView(R.id.item_connnect_content18)
    TextView tvCompanyWeChat;
    @BindView(R.id.item_connnect_content20)
    TextView tvDingDing;
    @BindView(R.id.tvTiktok)
    TextView tvTiktok;
    @BindView(R.id.tvConnected)
    TextView tvConnected;
    @BindView(R.id.tvKakaoTalk)
    TextView tvKakaoTalk;
    @BindView(R.id.tvMessenger)
    TextView tvMessenger;
    @BindView(R.id.tvZalo)
    TextView tvZalo;
    @BindView(R.id.tvViber)
    TextView tvViber;
    @BindView(R.id.msg_setting_facebook)
    TintToggleButton sbFacebook;
    @BindView(R.id.msg_setting_twitter)
    TintToggleButton sbTwitter;
    @BindView(R.id.msg_setting_flickr)
    TintToggleButton sbFlickr;
    @BindView(R.id.msg_setting_linkedin)
    TintToggleButton sbLinkIn;
    @BindView(R.id.msg_setting_whatsapp)
    TintToggleButton sbWhatsApp;
    @BindView(R.id.msg_setting_lines)
    TintToggleButton sbLines;
    @BindView(R.id.msg_setting_instagram)
    TintToggleButton sbInstagram;
    @BindView(R.id.msg_setting_snapchat)
    TintToggleButton sbSnapChat;
    @BindView(R.id.msg_setting_skype)
    TintToggleButton sbSkype;
    @BindView(R.id.msg_setting_gmail)
    TintToggleButton sbGmail;
    @BindView(R.id.msg_setting_other)
    TintToggleButton sbOther;
    @BindView(R.id.msg_setting_companyqq)
    TintToggleButton sbCompanyQQ;
    @BindView(R.id.msg_setting_companywechat)
    TintToggleButton sbCompanyWeChat;
    @BindView(R.id.msg_setting_dingding)
    TintToggleButton sbDingDing;
    @BindView(R.id.tbTiktok)
    TintToggleButton sbTiktok;
    @BindView(R.id.tbConnected)
    TintToggleButton sbConnected;
    @BindView(R.id.tbKakaoTalk)
    TintToggleButton sbKakaoTalk;
    @BindView(R.id.tbMessenger)
    TintToggleButton sbMessenger;
    @BindView(R.id.tbZalo)
    TintToggleButton sbZalo;
    @BindView(R.id.tbViber)
    TintToggleButton sbViber;
    /**
     * Button text and title of the notification-access dialog built at the end of onResume.
     */
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    /**
     * Assigned to this in initVew. The permission helpers use it as the requesting Activity, and
     * the receiver passes it to SpUtil when saving flags.
     */
    public MessageSettingActivity activity;

    @BindString(R.string.call_log)
    String mStrCallLog;

    @BindString(R.string.please_messaget_setting_one)
    String mStrMessageSettingOne;

    @BindString(R.string.permission_sms)
    String mStrSms;
    @BindString(R.string.head_title_msgetting)
    String mStrHeadTitle;
    @BindString(R.string.ai_help)
    String helperStr;
    /**
     * Toast text for a missing connection, shown by onClick(View), by onResume and by the
     * disconnect broadcast.
     */
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    /**
     * Toast the receiver shows for a reply whose last byte has high nibble 1, once the first reply
     * has been passed over.
     */
    @BindString(R.string.setting_longseat_open_success)
    String openSuccess;

    @BindView(R.id.tbTelegram)
    TintToggleButton sbTelegram;

    @BindView(R.id.tvTelegram)
    TextView tvTelegram;

    /**
     * Opens the help screen and changes no device or toggle state.
     */
    @OnClick(R.id.msg_setting_help)
    public void onSettingMsg() {
        Intent mIntent = new Intent(MessageSettingActivity.this, MessageSettingHelpActivity.class);
        startActivity(mIntent);
    }

    /**
     * ButterKnife handler for the settings button. It hands off to SettingUtil.toSettingUI and is
     * separate from onClick(View), which serves the toggles.
     */
    @OnClick(R.id.open_setting)
    public void onClick() {
        SettingUtil settingUtil=new SettingUtil(MessageSettingActivity.this);
        settingUtil.toSettingUI();
    }

    @BindString(R.string.please_sms)
    String mStrSMS;

    @BindString(R.string.permission_phone)
    String mStrPhone;

    @BindString(R.string.permission_read_contact)
    String mStrContact;
    /**
     * Format string filled with two arguments, the permission title first and then the list of
     * permissions. It builds the cancel text in onlyRequestCall, onlyRequestSMS,
     * onlyRequestContact and onResume.
     */
    @BindString(R.string.permission_notify_request)
    String mPermissionRequestStr;
    /**
     * Banner text used when two or more permissions are missing, formatted with the joined names.
     */
    @BindString(R.string.setui_permission_des_more)
    String mStrMessageMore;
    /**
     * Banner texts for a single missing permission. The contact text takes the permission name as
     * a format argument, while the call and SMS texts are used as they are.
     */
    @BindString(R.string.setui_permission_des_call)
    String mStrMessageSettingDesCall;
    @BindString(R.string.setui_permission_des_sms)
    String mStrMessageSettingDesSMS;

    @BindString(R.string.setui_permission_des_contact)
    String mStrMessageSettingDesContact;

    @BindString(R.string.pop_recommand)
    String mRecommandStr;

    @BindString(R.string.autoreboot_setting)
    String mSettingStr;
    @BindString(R.string.ai_agress)
    String mKnowStr;

    /**
     * Request codes handed to PermissionRequestUtil and matched again in
     * onRequestPermissionsResult. RC_ALL, further down, belongs to the same set and marks the
     * contact request.
     */
    private static final int RC_PHONE_CALL = 4;
    private static final int RC_READ_PHONE_STATE = 1;
    private static final int RC_READ_SMS = 3;

    /**
     * Inflates the layout with no parent view and stores this in activity for the permission code
     * that runs later.
     */
    @Override
    public final View initVew() {
        activity = this;
        return LayoutInflater.from(activityContext).inflate(R.layout.activity_msgsetting, null);
    }

    /**
     * Reads every flag before any row is laid out, because setupAppRow takes those values as
     * arguments. The receiver registered here is removed again in onDestroy.
     */
    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.GONE);
        baseHelperTv.setVisibility(View.VISIBLE);
        baseHelperTv.setText(helperStr);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        // The two actions updateReceiver handles: state replies from the device and the disconnect
        // notice.
        filter.addAction("device_msg_operate");
        filter.addAction("bbc_disconnected_device_success");
        broadcastManager.registerReceiver(updateReceiver, filter);
        // When no value is stored, the call alert defaults to on; every other source defaults to
        // off.
        isOpenCall = SpUtil.getBoolean(activityContext, "msg_is_open_phonecall", true);
        isOpenSMS = SpUtil.getBoolean(activityContext, "msg_is_open_phonenote", false);
        isSupportCall = SpUtil.getBoolean(activityContext, "msg_is_support_phonecall", false);
        isSupportSMS = SpUtil.getBoolean(activityContext, "msg_is_support_phonenote", false);
        isSupportOther = SpUtil.getBoolean(activityContext, "msg_is_support_other", false);
        isSupportWechat = SpUtil.getBoolean(activityContext, "msg_is_support_wechat", false);
        isSupportQq = SpUtil.getBoolean(activityContext, "msg_is_support_qq", false);
        isSupportSina = SpUtil.getBoolean(activityContext, "msg_is_support_sina", false);
        isSupportFacebook = SpUtil.getBoolean(activityContext, "msg_is_support_facebook", false);
        isSupportTwitter = SpUtil.getBoolean(activityContext, "msg_is_support_twitter", false);
        isSupportFlickr = SpUtil.getBoolean(activityContext, "msg_is_support_flickr", false);
        isSupportLinkedIn = SpUtil.getBoolean(activityContext, "msg_is_support_linkedin", false);
        isSupportWhatsApp = SpUtil.getBoolean(activityContext, "msg_is_support_whatsapp", false);
        isSupportLine = SpUtil.getBoolean(activityContext, "msg_is_support_line", false);
        isSupportInstagram = SpUtil.getBoolean(activityContext, "msg_is_support_instagram", false);
        isSupportSnapchat = SpUtil.getBoolean(activityContext, "msg_is_support_snapchat", false);
        isSupportSkype = SpUtil.getBoolean(activityContext, "msg_is_support_skype", false);
        isSupportGmail = SpUtil.getBoolean(activityContext, "msg_is_support_gmail", false);
        SpUtil.getBoolean(activityContext, "msg_is_support_aliwawa", false);
        isSupportCompanyQq = SpUtil.getBoolean(activityContext, "msg_is_support_company_qq", false);
        isSupportWxwork = SpUtil.getBoolean(activityContext, "msg_is_support_wxwork", false);
        isSupportDingding = SpUtil.getBoolean(activityContext, "msg_is_support_dingding", false);
        isSupportTiktok = SpUtil.getBoolean(activityContext, "msg_is_support_tiktok", false);
        isSupportTelegram = SpUtil.getBoolean(activityContext, "msg_is_support_telegram", false);
        isSupportKakaoTalk = SpUtil.getBoolean(activityContext, "msg_is_support_KakaoTalk", false);
        isSupportConnected = SpUtil.getBoolean(activityContext, "msg_is_support_connected", false);
        isSupportMessenger = SpUtil.getBoolean(activityContext, "msg_is_support_messenger", false);
        isSupportZalo = SpUtil.getBoolean(activityContext, "msg_is_support_zalo", false);
        isSupportViber = SpUtil.getBoolean(activityContext, "msg_is_support_viber", false);
        isOpenOther = SpUtil.getBoolean(activityContext, "msg_is_open_other", false);
        isOpenWechat = SpUtil.getBoolean(activityContext, "msg_is_open_wechat", false);
        isOpenQq = SpUtil.getBoolean(activityContext, "msg_is_open_qq", false);
        isOpenSina = SpUtil.getBoolean(activityContext, "msg_is_open_sina", false);
        isOpenFacebook = SpUtil.getBoolean(activityContext, "msg_is_open_facebook", false);
        isOpenTwitter = SpUtil.getBoolean(activityContext, "msg_is_open_twitter", false);
        isOpenFlickr = SpUtil.getBoolean(activityContext, "msg_is_open_flickr", false);
        isOpenLinkedIn = SpUtil.getBoolean(activityContext, "msg_is_open_linkedin", false);
        isOpenWhatsApp = SpUtil.getBoolean(activityContext, "msg_is_open_whatsapp", false);
        isOpenLine = SpUtil.getBoolean(activityContext, "msg_is_open_line", false);
        isOpenInstagram = SpUtil.getBoolean(activityContext, "msg_is_open_instagram", false);
        isOpenSnapchat = SpUtil.getBoolean(activityContext, "msg_is_open_snapchat", false);
        isOpenSkype = SpUtil.getBoolean(activityContext, "msg_is_open_skype", false);
        isOpenGmail = SpUtil.getBoolean(activityContext, "msg_is_open_gmail", false);
        SpUtil.getBoolean(activityContext, "msg_is_open_aliwawa", false);
        isOpenCompanyQq = SpUtil.getBoolean(activityContext, "msg_is_open_company_qq", false);
        isOpenDingding = SpUtil.getBoolean(activityContext, "msg_is_open_dingding", false);
        isOpenWxwork = SpUtil.getBoolean(activityContext, "msg_is_open_wxwork", false);
        isOpenTiktok = SpUtil.getBoolean(activityContext, "msg_is_open_tiktok", false);
        isOpenTelegram = SpUtil.getBoolean(activityContext, "msg_is_open_telegram", false);
        isOpenKakaoTalk = SpUtil.getBoolean(activityContext, "msg_is_open_KakaoTalk", false);
        isOpenConnected = SpUtil.getBoolean(activityContext, "msg_is_open_connected", false);
        isOpenMessenger = SpUtil.getBoolean(activityContext, "msg_is_open_messenger", false);
        isOpenZalo = SpUtil.getBoolean(activityContext, "msg_is_open_zalo", false);
        isOpenViber = SpUtil.getBoolean(activityContext, "msg_is_open_viber", false);
        progressDialog = new CustomProgressDialog(this);
        SkinResourcesUtils.getColor(R.color.app_background);
        ImageUtils.setTintAppThemeColor(imgPhone, R.drawable.msg_setting_phone);
        ImageUtils.setTintAppThemeColor(imgMsg, R.drawable.msg_setting_msg);
        //Phone Call && Phone Note
        sbPhonecall.setChecked(isOpenCall);
        sbPhonenote.setChecked(isOpenSMS);
        // For an unsupported row setupAppRow unchecks the toggle but leaves isOpenCall or
        // isOpenSMS as read. Such a field can therefore still be true while its row is hidden, and
        // updateAllPermissionState reads those fields.
        setupAppRow(isSupportCall, isOpenCall, sbPhonecall, mLayPhone, mLinePhone,
                R.drawable.msg_setting_phone, tvPhoneCall, imgPhone);
        setupAppRow(isSupportSMS, isOpenSMS, sbPhonenote, mLayMsg, mLineMsg,
                R.drawable.msg_setting_msg, tvPhoneMsg, imgMsg);
        Logger.t("MessageSettingActivity").e("setShowView -- isSupportCall = " + isSupportCall + " , isOpenCall = " + isOpenCall);
        Logger.t("MessageSettingActivity").e("setShowView -- isSupportSMS = " + isSupportSMS + " , isOpenSMS = " + isOpenSMS);
        //Other
        setupAppRow(isSupportOther, isOpenOther, sbOther, mLayOtherApp, mLineOtherApp,
                R.drawable.msg_setting_other, tvOther, imgOther);
        //WeChat
        setupAppRow(isSupportWechat, isOpenWechat, sbWechat, mLayWechat, mLineWechat,
                R.drawable.msg_setting_wechat, tvWechat, imgWechat);
        //QQ
        setupAppRow(isSupportQq, isOpenQq, sbQQ, mLayQQ, mLineQQ,
                R.drawable.msg_setting_qq, tvQQ, imgQQ);
        //Sina
        setupAppRow(isSupportSina, isOpenSina, sbSina, mLaySina, mLineSina,
                R.drawable.msg_setting_sina, tvSina, imgSina);
        //Facebook
        setupAppRow(isSupportFacebook, isOpenFacebook, sbFacebook, mLayFacebook, mLineFacebook,
                R.drawable.msg_setting_facebook, tvFacebook, imgFacebook);
        //Twitter
        setupAppRow(isSupportTwitter, isOpenTwitter, sbTwitter, mLayTwitter, mLineTwitter,
                R.drawable.msg_setting_x, tvTwitter, imgTwitter);
        //Flickr
        setupAppRow(isSupportFlickr, isOpenFlickr, sbFlickr, mLayFlicker, mLineFlicker,
                R.drawable.msg_setting_flickr, tvFlicker, imgFlickr);
        //LinkIn
        setupAppRow(isSupportLinkedIn, isOpenLinkedIn, sbLinkIn, mLayLinkIn, mLineLinkIn,
                R.drawable.msg_setting_link, tvLinkIn, imgLinkedIn);
        //WhatsApp
        setupAppRow(isSupportWhatsApp, isOpenWhatsApp, sbWhatsApp, mLayWhatsApp, mLineWhatsApp,
                R.drawable.msg_setting_whatapp, tvWhatsApp, imgWhatsApp);
        //Line
        setupAppRow(isSupportLine, isOpenLine, sbLines, mLayLinesApp, mLineLinesApp,
                R.drawable.msg_setting_line, tvLines, imgLine);
        //Instagram
        setupAppRow(isSupportInstagram, isOpenInstagram, sbInstagram, mLayInstagramApp, mLineInstagramApp,
                R.drawable.msg_setting_instagram, tvInstagram, imgInstagram);
        //Snapchat
        setupAppRow(isSupportSnapchat, isOpenSnapchat, sbSnapChat, mLaySnapchatApp, mLineSnapchatApp,
                R.drawable.msg_setting_snapchat, tvSnapchat, imgSnapchat);
        //Skype
        setupAppRow(isSupportSkype, isOpenSkype, sbSkype, mLaySkypeApp, mLineSkypeApp,
                R.drawable.msg_setting_skype, tvSkype, imgSkype);
        //Gmail
        setupAppRow(isSupportGmail, isOpenGmail, sbGmail, mLayGmailApp, mLineGmailApp,
                R.drawable.msg_setting_gmail, tvGmail, imgGmail);
        // The company rows use their own support and open flags. Replies later drive sbCompanyQQ
        // from the same byte as sbQQ, and sbCompanyWeChat from byte 4 and byte 18.
        setupAppRow(isSupportCompanyQq, isOpenCompanyQq, sbCompanyQQ, mLayCompanyQQApp, mLineCompanyQQApp,
                R.drawable.msg_setting_whatapp,
                tvCompanyQQ, imgCompanyQQ);
        setupAppRow(isSupportWxwork, isOpenWxwork, sbCompanyWeChat, mLayCompanyWeChatApp, mLineCompanyWeChatApp,
                R.drawable.msg_setting_wxwechat,
                tvCompanyWeChat, imgCompanyWeChat);
        setupAppRow(isSupportDingding, isOpenDingding, sbDingDing, mLayDingDing, mLineDingDing,
                R.drawable.msg_setting_dingding,
                tvDingDing, imgDingDing);
        //Tiktok
        setupAppRow(isSupportTiktok, isOpenTiktok, sbTiktok, mLayTiktokApp, mLineTiktokApp,
                R.drawable.msg_setting_tiktok, tvTiktok, ivTiktok);
        //Telegram
        setupAppRow(isSupportTelegram, isOpenTelegram, sbTelegram, mLayTelegramApp, mLineTelegramApp,
                R.drawable.msg_setting_telegram, tvTelegram, ivTelegram);
        //Connected
        setupAppRow(isSupportConnected, isOpenConnected, sbConnected, mLayConnectedApp, mLineConnectedApp,
                R.drawable.msg_setting_connected, tvConnected, ivConnected);
        //Kakao
        setupAppRow(isSupportKakaoTalk, isOpenKakaoTalk, sbKakaoTalk, mLayKakaoTalkApp, mLineKakaoTalkApp,
                R.drawable.msg_setting_kakaotalk, tvKakaoTalk, ivKakaoTalk);
        //Messenger
        setupAppRow(isSupportMessenger, isOpenMessenger, sbMessenger, mLayMessengerApp, mLineMessengerApp,
                R.drawable.msg_setting_messenger, tvMessenger, ivMessenger);
        //Zalo
        setupAppRow(isSupportZalo, isOpenZalo, sbZalo, mLayZaloApp, mLineZaloApp,
                R.drawable.message_settin_zalo, tvZalo, ivZalo);
        //Viber
        setupAppRow(isSupportViber, isOpenViber, sbViber, mLayViberApp, mLineViberApp,
                R.drawable.message_viber, tvViber, ivViber);

        // Each toggle is routed to onClick(View), which picks what to do from the view id.
        sbPhonecall.setOnClickListener(this);
        sbPhonenote.setOnClickListener(this);
        sbOther.setOnClickListener(this);
        sbWechat.setOnClickListener(this);
        sbQQ.setOnClickListener(this);
        sbSina.setOnClickListener(this);
        sbFacebook.setOnClickListener(this);
        sbTwitter.setOnClickListener(this);
        sbFlickr.setOnClickListener(this);
        sbLinkIn.setOnClickListener(this);
        sbWhatsApp.setOnClickListener(this);
        sbLines.setOnClickListener(this);
        sbInstagram.setOnClickListener(this);
        sbSnapChat.setOnClickListener(this);
        sbSkype.setOnClickListener(this);
        sbGmail.setOnClickListener(this);
        sbCompanyQQ.setOnClickListener(this);
        sbCompanyWeChat.setOnClickListener(this);
        sbDingDing.setOnClickListener(this);
        sbTiktok.setOnClickListener(this);
        sbTelegram.setOnClickListener(this);
        sbConnected.setOnClickListener(this);
        sbKakaoTalk.setOnClickListener(this);
        sbMessenger.setOnClickListener(this);
        sbZalo.setOnClickListener(this);
        sbViber.setOnClickListener(this);

        // App-level switches override setupAppRow here. If phone-call permission is not enabled in
        // the app, the call row is hidden even when the device supports it.
        if (!ZalteViaApplication.isEnablePhoneCallsPermission()) {
            mLayPhone.setVisibility(View.GONE);
        }

        // The SMS row is shown only when SMS is enabled in the app, either directly or through
        // notifications, and the device supports it. For example, isEnableSMSWithNotification true
        // with isSupportSMS false still hides the row.
        if (!(ZalteViaApplication.isEnableSMSPermission() || ZalteViaApplication.isEnableSMSWithNotification()) || !isSupportSMS) {
            mLayMsg.setVisibility(View.GONE);
        } else {
            mLayMsg.setVisibility(View.VISIBLE);
        }

        // Logs the supported and unsupported package lists held by DeviceFunctionHandler. No state
        // changes here.
        for (String pn : DeviceFunctionHandler.supportApp) {
            Logger.t("MessageSettingActivity").e( "MMMMMMSG----> 支持 = "+ pn );
        }
        for (String pn : DeviceFunctionHandler.unSupportApp) {
            Logger.t("MessageSettingActivity").e( "MMMMMMSG----> 不支持 = "+ pn );
        }

    }

    /**
     * Created on the thread that builds the activity. onDestroy removes pendingRunnable from it.
     */
    public final Handler delayHandler = new Handler();

    /**
     * Task with code 0. onDestroy removes it from delayHandler so it cannot run after the screen
     * is gone.
     */
    public final MessageSettingTask pendingRunnable = new MessageSettingTask(this, 0);

    /**
     * Sets up one row: checked state, icon and tint, then either a visible, clickable row titled
     * in supportColor or a hidden, unclickable, unchecked row in unSupportColor. For example,
     * supported=false and isOpen=true ends with the toggle unchecked, because setChecked(false)
     * runs after setChecked(isOpen).
     */
    public final void setupAppRow(boolean supported, boolean isOpen, TintToggleButton toggle, RelativeLayout lay, View line, int defaultImgRes, TextView tvTitle, ImageView img) {
        toggle.setChecked(isOpen);
        img.setImageResource(defaultImgRes);
        ImageUtils.setTintAppThemeColor(img, defaultImgRes);
        if (supported) {
            tvTitle.setTextColor(this.supportColor);
            toggle.setClickable(true);
            lay.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(this.unSupportColor);
            toggle.setClickable(false);
            toggle.setChecked(false);
            lay.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    // Apps that are carried in the second command packet
    public final boolean hasExtraSupportedApp() {
        // allOpen and allClose call this to decide whether to schedule the second packet.
        // sendSwitchCommand decides from DeviceFunctionHandler.IS_HAVE_TWO_PACKAGE instead.
        return (this.isSupportTiktok
                || this.isSupportTelegram
                || this.isSupportConnected
                || this.isSupportKakaoTalk
                || this.isSupportMessenger
                || this.isSupportZalo
                || this.isSupportViber);
    }

    /**
     * Sends the current toggles as the first packet. Index 2 is call, 3 SMS, 4 through 16 follow
     * the field order from sbWechat to sbGmail, 17 is sbDingDing, 18 sbCompanyWeChat and 19
     * sbOther. Each slot goes through toSwitchByte; for example, isSupportQq true with sbQQ
     * unchecked puts 0x02 at index 5.
     */
    public final void sendSwitchCommand() {
        // Runs task code 2 on the UI thread before the packet is built and broadcast.
        runOnUiThread(new MessageSettingTask(this, 2));
        //进行设置操作，发送
        byte[] cmd = new byte[]{
                (byte) 0xAD, 0x01,
                toSwitchByte(isSupportCall, sbPhonecall.isChecked()),
                toSwitchByte(isSupportSMS, sbPhonenote.isChecked()),
                toSwitchByte(isSupportWechat, sbWechat.isChecked()),
                toSwitchByte(isSupportQq, sbQQ.isChecked()),
                toSwitchByte(isSupportSina, sbSina.isChecked()),
                toSwitchByte(isSupportFacebook, sbFacebook.isChecked()),
                toSwitchByte(isSupportTwitter, sbTwitter.isChecked()),
                toSwitchByte(isSupportFlickr, sbFlickr.isChecked()),
                toSwitchByte(isSupportLinkedIn, sbLinkIn.isChecked()),
                toSwitchByte(isSupportWhatsApp, sbWhatsApp.isChecked()),
                toSwitchByte(isSupportLine, sbLines.isChecked()),
                toSwitchByte(isSupportInstagram, sbInstagram.isChecked()),
                toSwitchByte(isSupportSnapchat, sbSnapChat.isChecked()),
                toSwitchByte(isSupportSkype, sbSkype.isChecked()),
                toSwitchByte(isSupportGmail, sbGmail.isChecked()),
                toSwitchByte(isSupportDingding, sbDingDing.isChecked()),
                toSwitchByte(isSupportWxwork, sbCompanyWeChat.isChecked()),
                toSwitchByte(isSupportOther, sbOther.isChecked())
        };
        sendCommand(cmd);
        // Only when the DeviceFunctionHandler flag is set, task code 1 is posted on the
        // application's uiHandler 80 ms after the first packet has been broadcast.
        if (DeviceFunctionHandler.IS_HAVE_TWO_PACKAGE) {
            ZalteViaApplication.instance.uiHandler.postDelayed(new MessageSettingTask(this, 1), 80);
        }
    }

    /**
     * Turns every supported source on in two packets. Index 2 keeps 0x01 from the initializer, and
     * indexes 3–19 become 0x01 when the matching source is supported and 0x00 otherwise. The
     * toggles here change only when the device's reply reaches updateReceiver.
     */
    @OnClick(R.id.msg_setting_allopen_tv)
    public void allOpen(View view) {
        byte[] cmd = new byte[]{(byte) 0xAD, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01};
        cmd[3] = isSupportSMS ? (byte) 0x01 : 0;
        cmd[4] = isSupportWechat ? (byte) 0x01 : 0;
        cmd[5] = isSupportQq ? (byte) 0x01 : 0;
        cmd[6] = isSupportSina ? (byte) 0x01 : 0;
        cmd[7] = isSupportFacebook ? (byte) 0x01 : 0;
        cmd[8] = isSupportTwitter ? (byte) 0x01 : 0;
        cmd[9] = isSupportFlickr ? (byte) 0x01 : 0;
        cmd[10] = isSupportLinkedIn ? (byte) 0x01 : 0;
        cmd[11] = isSupportWhatsApp ? (byte) 0x01 : 0;
        cmd[12] = isSupportLine ? (byte) 0x01 : 0;
        cmd[13] = isSupportInstagram ? (byte) 0x01 : 0;
        cmd[14] = isSupportSnapchat ? (byte) 0x01 : 0;
        cmd[15] = isSupportSkype ? (byte) 0x01 : 0;
        cmd[16] = isSupportGmail ? (byte) 0x01 : 0;
        cmd[17] = isSupportDingding ? (byte) 0x01 : 0;
        cmd[18] = isSupportWxwork ? (byte) 0x01 : 0;
        cmd[19] = isSupportOther ? (byte) 0x01 : 0;
        sendCommand(cmd);

        if (hasExtraSupportedApp()) {
            // The second packet goes out 200 ms later on the main looper, after the first. Extra
            // sources use slots 2–5 and 7–9, while 6 and 10–18 stay 0x00. For example, with only
            // isSupportZalo true, index 8 is 0x01 and 2–5, 7 and 9 are 0x00.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // last byte 0x10 marks the second packet
                    byte[] cmd1 = new byte[]{(byte) 0xAD, 0x01, 0x01, 0x01, 0x01, 0x01,
                            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x10};
                    cmd1[2] = isSupportTiktok ? (byte) 0x01 : 0;
                    cmd1[3] = isSupportTelegram ? (byte) 0x01 : 0;
                    cmd1[4] = isSupportConnected ? (byte) 0x01 : 0;
                    cmd1[5] = isSupportKakaoTalk ? (byte) 0x01 : 0;
                    cmd1[7] = isSupportMessenger ? (byte) 0x01 : 0;
                    cmd1[8] = isSupportZalo ? (byte) 0x01 : 0;
                    cmd1[9] = isSupportViber ? (byte) 0x01 : 0;
                    sendCommand(cmd1);
                }
            }, 200);
        }
    }

    /**
     * Same as allOpen but with 0x02 for off. Unsupported slots still send 0x00, index 2 keeps 0x02
     * from the initializer, and the second packet is built the same way after 200 ms.
     */
    @OnClick(R.id.msg_setting_allclose_tv)
    public void allClose(View view) {
        byte[] cmd = new byte[]{(byte) 0xAD, 0x01, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02, 0x02};
        cmd[3] = isSupportSMS ? (byte) 0x02 : 0;
        cmd[4] = isSupportWechat ? (byte) 0x02 : 0;
        cmd[5] = isSupportQq ? (byte) 0x02 : 0;
        cmd[6] = isSupportSina ? (byte) 0x02 : 0;
        cmd[7] = isSupportFacebook ? (byte) 0x02 : 0;
        cmd[8] = isSupportTwitter ? (byte) 0x02 : 0;
        cmd[9] = isSupportFlickr ? (byte) 0x02 : 0;
        cmd[10] = isSupportLinkedIn ? (byte) 0x02 : 0;
        cmd[11] = isSupportWhatsApp ? (byte) 0x02 : 0;
        cmd[12] = isSupportLine ? (byte) 0x02 : 0;
        cmd[13] = isSupportInstagram ? (byte) 0x02 : 0;
        cmd[14] = isSupportSnapchat ? (byte) 0x02 : 0;
        cmd[15] = isSupportSkype ? (byte) 0x02 : 0;
        cmd[16] = isSupportGmail ? (byte) 0x02 : 0;
        cmd[17] = isSupportDingding ? (byte) 0x02 : 0;
        cmd[18] = isSupportWxwork ? (byte) 0x02 : 0;
        cmd[19] = isSupportOther ? (byte) 0x02 : 0;
        sendCommand(cmd);

        if (hasExtraSupportedApp()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] cmd1 = new byte[]{(byte) 0xAD, 0x01, 0x02, 0x02, 0x02, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x10};
                    cmd1[2] = isSupportTiktok ? (byte) 0x02 : 0;
                    cmd1[3] = isSupportTelegram ? (byte) 0x02 : 0;
                    cmd1[4] = isSupportConnected ? (byte) 0x02 : 0;
                    cmd1[5] = isSupportKakaoTalk ? (byte) 0x02 : 0;
                    cmd1[7] = isSupportMessenger ? (byte) 0x02 : 0;
                    cmd1[8] = isSupportZalo ? (byte) 0x02 : 0;
                    cmd1[9] = isSupportViber ? (byte) 0x02 : 0;
                    sendCommand(cmd1);
                }
            }, 200);
        }
    }

    /**
     * The only message code that messageHandler acts on.
     */
    private static final int DELAY_MESSAGE = 789;

    /**
     * Main-looper handler that runs task code 4 when it gets DELAY_MESSAGE. On each reply
     * updateReceiver first clears every pending message on this handler and then runs the same
     * task directly.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELAY_MESSAGE:
                    runOnUiThread(new MessageSettingTask(MessageSettingActivity.this, 4));
                    break;
            }
        }
    };

    /**
     * Puts the bytes in the "ble_cmd" extra of a "bbc_batter_server" intent, with a label under
     * "ble_optinon", and logs them as hex. LocalBroadcastManager delivers only inside this
     * process, so only a receiver registered in this app sees the command.
     */
    public final void sendCommand(byte[] cmd) {
        Intent sendSettingCommand = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", cmd,
                "ble_optinon", "设置信息提醒");
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(sendSettingCommand);
        Logger.t("MessageSettingActivity").e(ConvertHelper.byte2HexToIntForShow(cmd));
    }

    /**
     * Handles device replies and the disconnect notice. A reply updates fields, toggles and stored
     * flags for whichever packet it mirrors, chosen by the high nibble of byte 19, and then
     * refreshes the banner.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent with no action is ignored.
            if (action == null) return;
            switch (action) {
                case "device_msg_operate":
                    // Clears pending messageHandler work and runs task code 4 before the payload
                    // is checked, so even a reply without "ble_cmd" gets that task.
                    messageHandler.removeCallbacksAndMessages(null);
                    runOnUiThread(new MessageSettingTask(MessageSettingActivity.this, 4));
                    byte[] value = intent.getByteArrayExtra("ble_cmd");
                    if (value == null) return;
                    // Counts replies that carry a payload; below, only whether this is the first
                    // one matters.
                    int updateCount = ++MessageSettingActivity.this.updateCount;
                    // When onResume started a permission request, the first reply skips this block
                    // entirely, so isFirstUpdate stays true and the second reply is the one that
                    // clears it. Otherwise the first reply clears isFirstUpdate, and later replies
                    // with high nibble 1 show openSuccess.
                    if (!isPermissionRequested || updateCount != 1) {
                        if (isFirstUpdate) {
                            isFirstUpdate = false;
                        } else {
                            // The byte is sign-extended before the shift: 0x10 gives 1, while 0x01
                            // or 0x02 give 0. An array shorter than 20 counts as 0.
                            int v = value.length >= 20 ? value[19] >> 4 : 0;
                            if (v == 1) {
                                Toast.makeText(activityContext, openSuccess,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // high nibble of the last byte: 0 = first packet, 1 = second packet
                    if (value.length >= 20 && value[19] >> 4 == 0) {
                        // In a first-packet reply, 0x01 means on and 0x02 means off for each slot.
                        // Any other value leaves that toggle and flag as they were. The slots
                        // follow sendSwitchCommand's layout.
                        if (value[2] == (byte) 0x01) {
                            // Call and SMS update only the toggle and the field; neither is saved
                            // to SpUtil here.
                            sbPhonecall.setChecked(true);
                            isOpenCall = true;
                        } else if (value[2] == (byte) 0x02) {
                            sbPhonecall.setChecked(false);
                            isOpenCall = false;
                        }
                        if (value[3] == (byte) 0x01) {
                            sbPhonenote.setChecked(true);
                            isOpenSMS = true;
                        } else if (value[3] == (byte) 0x02) {
                            sbPhonenote.setChecked(false);
                            isOpenSMS = false;
                        }
                        // Index 4 also drives sbCompanyWeChat and isOpenWxwork. Index 18 is read
                        // later and wins whenever it holds 0x01 or 0x02.
                        if (value[4] == (byte) 0x01) {
                            sbWechat.setChecked(true);
                            SpUtil.saveBoolean(activity, "msg_is_open_wechat", true);
                            sbCompanyWeChat.setChecked(true);
                            isOpenWxwork = true;
                        } else if (value[4] == (byte) 0x02) {
                            sbWechat.setChecked(false);
                            SpUtil.saveBoolean(activity, "msg_is_open_wechat", false);
                            sbCompanyWeChat.setChecked(false);
                            isOpenWxwork = false;
                        }
                        // Index 5 drives sbQQ and sbCompanyQQ together and saves both keys.
                        if (value[5] == (byte) 0x01) {
                            sbQQ.setChecked(true);
                            SpUtil.saveBoolean(activity, "msg_is_open_qq", true);
                            sbCompanyQQ.setChecked(true);
                            isOpenCompanyQq = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_company_qq", true);
                        } else if (value[5] == (byte) 0x02) {
                            sbQQ.setChecked(false);
                            SpUtil.saveBoolean(activity, "msg_is_open_qq", false);
                            sbCompanyQQ.setChecked(false);
                            isOpenCompanyQq = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_company_qq", false);
                        }
                        if (value[6] == (byte) 0x01) {
                            sbSina.setChecked(true);
                            isOpenSina = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_sina", true);
                        } else if (value[6] == (byte) 0x02) {
                            sbSina.setChecked(false);
                            isOpenSina = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_sina", false);
                        }
                        if (value[7] == (byte) 0x01) {
                            sbFacebook.setChecked(true);
                            isOpenFacebook = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_facebook", true);
                        } else if (value[7] == (byte) 0x02) {
                            sbFacebook.setChecked(false);
                            isOpenFacebook = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_facebook", false);
                        }
                        if (value[8] == (byte) 0x01) {
                            sbTwitter.setChecked(true);
                            isOpenTwitter = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_twitter", true);
                        } else if (value[8] == (byte) 0x02) {
                            sbTwitter.setChecked(false);
                            isOpenTwitter = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_twitter", false);
                        }
                        if (value[9] == (byte) 0x01) {
                            sbFlickr.setChecked(true);
                            isOpenFlickr = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_flickr", true);
                        } else if (value[9] == (byte) 0x02) {
                            sbFlickr.setChecked(false);
                            isOpenFlickr = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_flickr", false);
                        }
                        if (value[10] == (byte) 0x01) {
                            sbLinkIn.setChecked(true);
                            isOpenLinkedIn = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_linkedin", true);
                        } else if (value[10] == (byte) 0x02) {
                            sbLinkIn.setChecked(false);
                            isOpenLinkedIn = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_linkedin", false);
                        }
                        if (value[11] == (byte) 0x01) {
                            sbWhatsApp.setChecked(true);
                            isOpenWhatsApp = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_whatsapp", true);
                        } else if (value[11] == (byte) 0x02) {
                            sbWhatsApp.setChecked(false);
                            isOpenWhatsApp = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_whatsapp", false);
                        }
                        if (value[12] == (byte) 0x01) {
                            sbLines.setChecked(true);
                            isOpenLine = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_line", true);
                        } else if (value[12] == (byte) 0x02) {
                            sbLines.setChecked(false);
                            isOpenLine = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_line", false);
                        }
                        if (value[13] == (byte) 0x01) {
                            sbInstagram.setChecked(true);
                            isOpenInstagram = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_instagram", true);
                        } else if (value[13] == (byte) 0x02) {
                            sbInstagram.setChecked(false);
                            isOpenInstagram = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_instagram", false);
                        }
                        if (value[14] == (byte) 0x01) {
                            sbSnapChat.setChecked(true);
                            isOpenSnapchat = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_snapchat", true);
                        } else if (value[14] == (byte) 0x02) {
                            sbSnapChat.setChecked(false);
                            isOpenSnapchat = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_snapchat", false);
                        }
                        if (value[15] == (byte) 0x01) {
                            sbSkype.setChecked(true);
                            isOpenSkype = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_skype", true);
                        } else if (value[15] == (byte) 0x02) {
                            sbSkype.setChecked(false);
                            isOpenSkype = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_skype", false);
                        }
                        if (value[16] == (byte) 0x01) {
                            sbGmail.setChecked(true);
                            isOpenGmail = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_gmail", true);
                        } else if (value[16] == (byte) 0x02) {
                            sbGmail.setChecked(false);
                            isOpenGmail = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_gmail", false);
                        }
                        if (value[17] == (byte) 0x01) {
                            sbDingDing.setChecked(true);
                            isOpenDingding = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_dingding", true);
                        } else if (value[17] == (byte) 0x02) {
                            sbDingDing.setChecked(false);
                            isOpenDingding = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_dingding", false);
                        }
                        if (value[18] == (byte) 0x01) {
                            sbCompanyWeChat.setChecked(true);
                            isOpenWxwork = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_wxwork", true);
                        } else if (value[18] == (byte) 0x02) {
                            sbCompanyWeChat.setChecked(false);
                            isOpenWxwork = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_wxwork", false);
                        }
                        // The check above guarantees that byte 19's high nibble is 0 here, so only
                        // its low values 0x01 and 0x02 reach these branches.
                        if (value[19] == (byte) 0x01) {
                            sbOther.setChecked(true);
                            isOpenOther = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_other", true);
                        } else if (value[19] == (byte) 0x02) {
                            sbOther.setChecked(false);
                            isOpenOther = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_other", false);
                        }
                        Logger.t("MessageSettingActivity").i("updateView_1");
                        // Refreshes the banner because isOpenCall and isOpenSMS may have just
                        // changed.
                        updateAllPermissionState();
                    }

                    // Second-packet reply. Slots 2–5 and 7–9 map to the extra sources in the same
                    // order allOpen writes them, and index 6 is not read.
                    if (value.length >= 20 && value[19] >> 4 == 1) {
                        if (value[2] == (byte) 0x01) {
                            sbTiktok.setChecked(true);
                            isOpenTiktok = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_tiktok", true);
                        } else if (value[2] == (byte) 0x02) {
                            sbTiktok.setChecked(false);
                            isOpenTiktok = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_tiktok", false);
                        }
                        if (value[3] == (byte) 0x01) {
                            sbTelegram.setChecked(true);
                            isOpenTelegram = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_telegram", true);
                        } else if (value[3] == (byte) 0x02) {
                            sbTelegram.setChecked(false);
                            isOpenTelegram = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_telegram", false);
                        }
                        if (value[4] == (byte) 0x01) {
                            isOpenConnected = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_connected", true);
                            sbConnected.setChecked(true);
                        } else if (value[4] == (byte) 0x02) {
                            isOpenConnected = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_connected", false);
                            sbConnected.setChecked(false);
                        }
                        if (value[5] == (byte) 0x01) {
                            isOpenKakaoTalk = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_KakaoTalk", true);
                            sbKakaoTalk.setChecked(true);
                        } else if (value[5] == (byte) 0x02) {
                            isOpenKakaoTalk = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_KakaoTalk", false);
                            sbKakaoTalk.setChecked(false);
                        }
                        if (value[7] == (byte) 0x01) {
                            isOpenMessenger = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_messenger", true);
                            sbMessenger.setChecked(true);
                        } else if (value[7] == (byte) 0x02) {
                            isOpenMessenger = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_messenger", false);
                            sbMessenger.setChecked(false);
                        }
                        if (value[8] == (byte) 0x01) {
                            isOpenZalo = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_zalo", true);
                            sbZalo.setChecked(true);
                        } else if (value[8] == (byte) 0x02) {
                            isOpenZalo = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_zalo", false);
                            sbZalo.setChecked(false);
                        }
                        if (value[9] == (byte) 0x01) {
                            isOpenViber = true;
                            SpUtil.saveBoolean(activity, "msg_is_open_viber", true);
                            sbViber.setChecked(true);
                        } else if (value[9] == (byte) 0x02) {
                            isOpenViber = false;
                            SpUtil.saveBoolean(activity, "msg_is_open_viber", false);
                            sbViber.setChecked(false);
                        }
                        Logger.t("MessageSettingActivity").i("updateView_2");
                        updateAllPermissionState();
                    }

                    break;
                // On the disconnect notice, shows a toast and closes the screen.
                case "bbc_disconnected_device_success":
                    Toast.makeText(activityContext, isNotConnected, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first reply that reaches the toast check clears this, so that reply never shows
     * openSuccess.
     */
    public boolean isFirstUpdate = true;

    /**
     * Maps one slot to its byte: unsupported gives 0x00 whatever the toggle, supported and checked
     * gives 0x01, supported and unchecked gives 0x02.
     */
    public static byte toSwitchByte(boolean supported, boolean checked) {
        return supported ? (checked ? (byte) 0x01 : (byte) 0x02) : (byte) 0x00;
    }

    /**
     * Flips the tapped toggle, checks the connection, then either starts a permission flow or
     * sends at once. For the other-apps toggle it also starts a package scan.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof TintToggleButton) {
            ((TintToggleButton) v).onToggle();
        }
        // Reads the connection flag from SpUtil. finish() only schedules the close, so the rest of
        // this method still runs for this tap.
        if (!SpUtil.getBoolean(activityContext, "ble_is_connect_device_success", false)) {
            Toast.makeText(activityContext, isNotConnected, Toast.LENGTH_SHORT).show();
            finish();
        }
        switch (v.getId()) {
            // Turning calls on first asks for phone permissions, and the command is then sent from
            // a callback or from onRequestPermissionsResult. Turning calls off sends at once.
            case R.id.msg_setting_phonecalltoggle: {
                isOpenCall = sbPhonecall.isChecked();
                if (isOpenCall) {
                    onlyRequestCall();
                } else {
                    sendSwitchCommand();
                }
            }
            break;
            case R.id.msg_setting_phonenotetoggle: {
                isOpenSMS = sbPhonenote.isChecked();
                // A request starts only when turning SMS on while the app has SMS permission
                // enabled. In every other case, including turning on with it disabled, the new
                // state is sent at once.
                if (isOpenSMS && ZalteViaApplication.isEnableSMSPermission()) {
                    onlyRequestSMS();
                } else {
                    sendSwitchCommand();
                }
            }
            break;

            default: {
                sendSwitchCommand();
            }
            break;
        }
        // When the other-apps toggle ends up checked, appList is refilled with packages that have
        // their own rows, plus this app's package.
        if (R.id.msg_setting_other == v.getId()) {
            if (sbOther.isChecked()) {
                appList.clear();
                appList.add("com.android.phone");
                appList.add("com.android.mms");
                appList.add("com.android.contacts");
                appList.add("com.android.incallui");
                appList.add("com.android.server.telecom");
                appList.add("com.tencent.mobileqq");
                appList.add("com.tencent.mobileqqi");
                appList.add("com.tencent.qqlite");
                appList.add("com.tencent.mm");
                appList.add("com.facebook.katana");
                appList.add("com.twitter.android");
                appList.add("com.linkedin.android");
                appList.add("com.whatsapp");
                appList.add("jp.naver.line.android");
                appList.add("com.instagram.android");
                appList.add("com.snapchat.android");
                appList.add("com.skype.raider");
                appList.add("com.skype.polaris");
                appList.add("com.skype.rover");
                appList.add("com.microsoft.office.lync");
                appList.add("com.google.android.gm");
                appList.add("com.alibaba.android.rimet");
                // The work-chat package is added only when the stored support flag is true.
                if (SpUtil.getBoolean(activityContext, "msg_is_support_wxwork", false)) {
                    appList.add("com.tencent.wework");
                }
                appList.add("com.zhiliaoapp.musically");
                appList.add("com.ss.android.ugc.aweme.lite");
                appList.add("com.ss.android.ugc.aweme");
                appList.add("com.ss.hmos.ugc.aweme");

                appList.add("org.telegram.messenger");
                appList.add("com.connected2.ozzy.c2m");
                appList.add("com.kakao.talk");
                appList.add("com.facebook.orca");
                appList.add("com.zing.zalo");
                appList.add("com.viber.voip");

                // This app's own package is added as well.
                appList.add(activityContext.getPackageName());

                // Resets scanIndex before AppListLoader runs on the HBThreadPools pool; the loader
                // receives this activity and shares appList and scanIndex with it.
                scanIndex = 0;
                HBThreadPools.getInstance().execute(new AppListLoader(this));
            }
        }
    }

    /**
     * Opens PackageListActivity when the other-apps row itself is tapped.
     */
    @OnClick(R.id.msg_setting_other_lay)
    public void onOther() {
        startActivity(new Intent(this, PackageListActivity.class));
    }

    /**
     * Unregisters the receiver added in initData and drops pendingRunnable, so neither runs
     * against a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        delayHandler.removeCallbacks(pendingRunnable);
    }

    /**
     * Set by a field initializer, so it holds this from construction on, before any lifecycle
     * method runs. The receiver, the permission checks and SpUtil use it as the Context.
     */
    public final MessageSettingActivity activityContext = this;

    /**
     * Rechecks READ_PHONE_STATE, READ_CONTACTS and READ_SMS and lists the denied ones that an
     * enabled call or SMS row needs. Each name is appended followed by "、", and
     * showPermissionCount counts them to choose between the single and the combined message.
     */
    public final void updateAllPermissionState() {
        Logger.t("MessageSettingActivity").i("updateAllPermissionState");
        Logger.t("MessageSettingActivity").i("isOpenCall:" + isOpenCall);
        Logger.t("MessageSettingActivity").i("isOpenSMS:" + isOpenSMS);
        ContextCompat.checkSelfPermission(activityContext, Manifest.permission.ANSWER_PHONE_CALLS);
        isPhoneStateDenied = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
        isContactDenied = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED;
        isSmsDenied = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED;

        StringBuffer permissionTitleSb = new StringBuffer();
        int showPermissionCount = 0;
        // Contacts are needed whenever call or SMS is on and either is enabled in the app. For
        // example, isOpenSMS true with only phone-call permission enabled still counts a denied
        // READ_CONTACTS.
        if ((isOpenCall || isOpenSMS) && (ZalteViaApplication.isEnablePhoneCallsPermission() || ZalteViaApplication.isEnableSMSPermission()) && isContactDenied) {
            permissionTitleSb.append(mStrContact + "、");
            showPermissionCount++;
        }
        if (isOpenCall && ZalteViaApplication.isEnablePhoneCallsPermission() && isPhoneStateDenied) {
            permissionTitleSb.append(mStrPhone + "、");
            showPermissionCount++;
        }
        if (isOpenSMS && ZalteViaApplication.isEnableSMSPermission() && isSmsDenied) {
            permissionTitleSb.append(mStrSMS + "、");
            showPermissionCount++;
        }

        if (permissionTitleSb.length() != 0) {
            mMessttingInfoRe.setVisibility(View.VISIBLE);
            // drop the trailing separator
            String showPermissionName = permissionTitleSb.substring(0, permissionTitleSb.length() - 1);
            String message;
            // With one missing permission, the contact text wins whenever contacts are denied and
            // call or SMS is enabled; otherwise the SMS text is used if READ_SMS is denied and SMS
            // is enabled, and the call text if not. For example, contacts granted, READ_SMS denied
            // and only isOpenSMS on gives mStrMessageSettingDesSMS.
            if (showPermissionCount == 1) {
                if (isContactDenied && (ZalteViaApplication.isEnablePhoneCallsPermission() || ZalteViaApplication.isEnableSMSPermission())) {
                    message = String.format(Locale.US, mStrMessageSettingDesContact, showPermissionName);
                } else {
                    if (isSmsDenied && ZalteViaApplication.isEnableSMSPermission()) {
                        message = mStrMessageSettingDesSMS;
                    } else {
                        message = mStrMessageSettingDesCall;
                    }
                }
            } else {
                // For example, contacts and phone state both denied with isOpenCall on gives
                // "contact、phone" after the trailing separator is dropped, and a count of 2.
                message = String.format(Locale.US, mStrMessageMore, showPermissionName);
            }
            mMessttingInfoTv.setText(message);
        } else {
            mMessttingInfoRe.setVisibility(View.GONE);
        }
    }

    /**
     * Written only by updateAllPermissionState; each stays false until that method first runs.
     */
    public boolean isPhoneStateDenied = false;
    public boolean isContactDenied = false;
    public boolean isSmsDenied = false;

    /**
     * Asks for READ_PHONE_STATE and ANSWER_PHONE_CALLS under RC_PHONE_CALL. Once both are granted
     * it goes on to the contacts request, and the request's result then ends in sendSwitchCommand
     * through onRequestPermissionsResult or a callback.
     */
    public final void onlyRequestCall() {
        Logger.t("MessageSettingActivity").i("onlyRequestCall");
        String showPermissionName = mStrPhone;
        String showPermission = showPermissionName + "、" + mStrCallLog;
        String cancelTitle = String.format(Locale.US, mPermissionRequestStr, showPermissionName, showPermission);
        PermissionRequestUtil requestUtil = new PermissionRequestUtil();
        requestUtil.setDialogListener(new PermissionRequestUtil.OnDialogListener() {
            @Override
            public void onLeftBtnClick() {
                // Dialog's left button: turns calls back off and refreshes the banner without
                // sending a command.
                isOpenCall = false;
                sbPhonecall.setChecked(isOpenCall);
                updateAllPermissionState();
            }

            @Override
            public void onRightBtnClick() {

            }
        });
        requestUtil.requestMultPermission(activity,
                new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ANSWER_PHONE_CALLS
                },
                R.drawable.permission_icon_call,
                mStrPhone,
                cancelTitle,
                mRecommandStr,
                mSettingStr,
                true,
                RC_PHONE_CALL,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t("MessageSettingActivity").i("onlyRequestCall areAllPermissionsGranted");
                        // Runs on the UI thread because onlyRequestContact opens another
                        // permission request.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onlyRequestContact(MessageSettingActivity.this, mStrPhone);
                            }
                        });
                    }

                    @Override
                    public void onEverDenied() {
                        boolean isAnswerPhoneCallsGranted = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED;
                        boolean isPhoneStateGranted = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                        Logger.t("MessageSettingActivity").i("onlyRequestCall onEverDenied");
                        Logger.t("MessageSettingActivity").i("onlyRequestCall flag1=" + isAnswerPhoneCallsGranted);
                        Logger.t("MessageSettingActivity").i("onlyRequestCall flag2=" + isPhoneStateGranted);
                        if (!isAnswerPhoneCallsGranted || !isPhoneStateGranted) {
                            isOpenCall = false;
                            sbPhonecall.setChecked(isOpenCall);
                        }
                        sendSwitchCommand();
                    }

                    @Override
                    public void onIgnore() {
                        Logger.t("MessageSettingActivity").i("再次申请，点忽略");
                        isOpenCall = false;
                        sbPhonecall.setChecked(isOpenCall);
                        mMessttingInfoRe.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Same flow as onlyRequestCall for READ_SMS alone, under RC_READ_SMS, then contacts on
     * success.
     */
    public final void onlyRequestSMS() {
        Logger.t("MessageSettingActivity").i("onlyRequestSMS");
        String cancelTitle = String.format(Locale.US, mPermissionRequestStr, mStrSms, mStrSms);
        PermissionRequestUtil requestUtil = new PermissionRequestUtil();
        requestUtil.setDialogListener(new PermissionRequestUtil.OnDialogListener() {
            @Override
            public void onLeftBtnClick() {
                isOpenSMS = false;
                sbPhonenote.setChecked(isOpenSMS);
                updateAllPermissionState();
            }

            @Override
            public void onRightBtnClick() {

            }
        });
        requestUtil.requestSinglePermission(activity,
                Manifest.permission.READ_SMS,
                R.drawable.permission_icon_message,
                mStrSms,
                cancelTitle,
                mRecommandStr,
                mKnowStr,
                true,
                RC_READ_SMS,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t("MessageSettingActivity").i("RC_READ_SMS areAllPermissionsGranted");
                        // Sends the SMS registration broadcast before going on to the contacts
                        // request.
                        reportSmsRegister(MessageSettingActivity.this);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onlyRequestContact(MessageSettingActivity.this, mStrSms);
                            }
                        });
                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t("MessageSettingActivity").i("RC_READ_SMS onEverDenied");
                        // A permanent denial turns SMS off and sends the new state at once.
                        isOpenSMS = false;
                        sbPhonenote.setChecked(isOpenSMS);
                        sendSwitchCommand();
                    }

                    @Override
                    public void onIgnore() {
                        // Ignoring the request turns SMS off and hides the banner without sending
                        // a command.
                        Logger.t("MessageSettingActivity").i("再次申请，点忽略");
                        isOpenSMS = false;
                        sbPhonenote.setChecked(isOpenSMS);
                        mMessttingInfoRe.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Request code for the contacts step; its result always triggers sendSwitchCommand.
     */
    private static final int RC_ALL = 2;

    /**
     * Broadcasts "sms_register" in this process only while READ_SMS is granted; otherwise it does
     * nothing.
     */
    public static void reportSmsRegister(MessageSettingActivity activity) {
        boolean smsReadPermissionGranted = ContextCompat.checkSelfPermission(activity.activityContext, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
        if (smsReadPermissionGranted) {
            Intent intent = new Intent("sms_register");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity.activityContext);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Static so both permission chains can call it with the activity. It asks for READ_CONTACTS
     * under RC_ALL, fills the cancel text with the previous permission's name and the contact
     * label, and hands results to ReadContactsPermissionListener.
     */
    public static void onlyRequestContact(MessageSettingActivity activity, String simplePermissionName) {
        Logger.t("MessageSettingActivity").i("onlyRequestContact");
        String cancelTitle = String.format(Locale.US, activity.mPermissionRequestStr, simplePermissionName, activity.mStrContact);
        PermissionRequestUtil requestUtil = new PermissionRequestUtil();
        requestUtil.requestSinglePermission(activity.activity,
                Manifest.permission.READ_CONTACTS,
                R.drawable.permission_icon_contacts,
                activity.mStrContact,
                cancelTitle,
                activity.mRecommandStr,
                activity.mKnowStr,
                RC_ALL,
                new ReadContactsPermissionListener(activity));
    }

    /**
     * appList and scanIndex are shared with AppListLoader; onClick(View) clears and refills
     * appList before each scan. updateCount counts payload replies in updateReceiver.
     */
    public final ArrayList<String> appList = new ArrayList<>();
    public int scanIndex = 0;
    public int updateCount = 0;

    /**
     * isNotificationDialogShown stops onResume from starting the permission flow more than once
     * per activity instance. isPermissionRequested tells the receiver to pass over the first
     * reply.
     */
    public boolean isNotificationDialogShown = false;
    public boolean isPermissionRequested = false;

    /**
     * Unchecks the row after a denied result. The caller sends the command itself.
     */
    public final void resetPhoneCallState() {
        this.isOpenCall = false;
        this.sbPhonecall.setChecked(this.isOpenCall);
    }

    public final void resetPhoneNoteState() {
        this.isOpenSMS = false;
        this.sbPhonenote.setChecked(this.isOpenSMS);
    }

    /**
     * Rechecks the banner, then looks for this package in the enabled notification listeners. If
     * it is found, the permission flow starts once; if it is not found, a dialog pointing to
     * notification settings is shown on every resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!SpUtil.getBoolean(this.activityContext, "ble_is_connect_device_success", false)) {
            Toast.makeText(this.activityContext, this.isNotConnected, Toast.LENGTH_SHORT).show();
        }
        Logger.t("MessageSettingActivity").i("onResume");
        updateAllPermissionState();
        String pkgName = getPackageName();
        // The setting holds flattened ComponentNames separated by ':'. Entries that fail to parse,
        // or belong to another package, are skipped.
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            String[] split = flat.split(":");
            for (String flattened : split) {
                ComponentName cn = ComponentName.unflattenFromString(flattened);
                if (cn == null || !TextUtils.equals(pkgName, cn.getPackageName())) {
                    continue;
                } else if (isNotificationDialogShown) {
                    return;
                } else {
                    isNotificationDialogShown = true;
                    // Unless SMS and call are both on and both enabled in the app, only one single
                    // request starts: SMS first, else call, else none. When all of those hold, one
                    // combined request covers all three permissions.
                    if (!isOpenSMS || !isOpenCall || !ZalteViaApplication.isBothEnableSMSAndPhoneCallPermission()) {
                        if (isOpenSMS && ZalteViaApplication.isEnableSMSPermission()) {
                            onlyRequestSMS();
                            isPermissionRequested = true;
                            return;
                        } else if (isOpenCall) {
                            onlyRequestCall();
                            isPermissionRequested = true;
                            return;
                        } else {
                            isPermissionRequested = false;
                            return;
                        }
                    } else {
                        // The combined request uses RC_READ_PHONE_STATE, and its results go to
                        // MessageSettingPermissionListener.
                        String permissionEnName = mStrPhone + "," + mStrSms;
                        String permission = mStrPhone + "," + mStrSms + "," + mStrCallLog;
                        String cancelTitle = String.format(Locale.US, mPermissionRequestStr, permissionEnName, permission);
                        PermissionRequestUtil requestUtil = new PermissionRequestUtil();
                        requestUtil.requestMultPermission(activity,
                                new String[]{
                                        Manifest.permission.ANSWER_PHONE_CALLS,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_SMS
                                },
                                R.drawable.permission_icon_call,
                                mStrPhone,
                                cancelTitle,
                                mRecommandStr,
                                mSettingStr,
                                true,
                                RC_READ_PHONE_STATE,
                                new MessageSettingPermissionListener(this));
                        isPermissionRequested = true;
                        return;
                    }
                }
            }
        }
        // Reached when the setting is empty or lists no component of this package. The later
        // setCancelable(true) is the call that takes effect.
        getResources().getString(R.string.app_name);
        String mStrNotification = getResources().getString(R.string.notify_set_tip);
        androidx.appcompat.app.AlertDialog.Builder mAlertDailog = new androidx.appcompat.app.AlertDialog.Builder(this.activityContext);
        mAlertDailog.setTitle(mStringTitle);
        mAlertDailog.setCancelable(false);
        mAlertDailog.setMessage(mStrNotification);
        mAlertDailog.setPositiveButton(mStringOk, new NotificationSettingsClickListener(this));
        mAlertDailog.setCancelable(true);
        mAlertDailog.create().show();
    }

    /**
     * Each handled code ends in sendSwitchCommand after unchecking any row whose permission is
     * still denied. For example, READ_PHONE_STATE granted but ANSWER_PHONE_CALLS denied under
     * RC_PHONE_CALL turns calls off before sending. Any other code reaches only the super call.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_ALL:
                sendSwitchCommand();
                break;
            case RC_READ_SMS:
                int flag3 = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_SMS);
                if (flag3 != PackageManager.PERMISSION_GRANTED) {
                    resetPhoneNoteState();
                }
                sendSwitchCommand();
                break;
            case RC_PHONE_CALL:
                int flag1 = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_PHONE_STATE);
                int flag2 = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.ANSWER_PHONE_CALLS);
                if (flag1 != PackageManager.PERMISSION_GRANTED) {
                    resetPhoneCallState();
                }
                if (flag2 != PackageManager.PERMISSION_GRANTED) {
                    resetPhoneCallState();
                }
                sendSwitchCommand();
                break;
        }
    }

    public CustomProgressDialog progressDialog = null;
    public static final int REQUEST_CODE_UNUSED = 0;

    /**
     * Title colours injected by ButterKnife and applied in setupAppRow.
     */
    @BindColor(R.color.text_second)
    int unSupportColor;
    @BindColor(R.color.item_setting_content)
    int supportColor;
}
