/*
 * Wires MessageSettingActivity to its inflated layout. The constructor looks up each required view
 * by resource id and stores it in the activity's fields, attaches five debounced click listeners,
 * and copies two colors and a set of strings from resources into the activity. unbind reverses the
 * view side: it nulls the view fields the constructor set, detaches the listeners through the five
 * View references kept here, and then defers to the base binding. The activity field doubles as
 * the bound or unbound flag, so unbind can succeed only once after construction. Colors and
 * strings are left in place by unbind.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.TintToggleButton;

/**
 * Builds on the base binding: the base constructor runs before any lookup here, and the base
 * unbind runs after this class has released its own views.
 */
public class MessageSettingActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set by the constructor and set to null by unbind. A null value marks the bindings as already
     * released, and a second unbind call throws.
     */
    public MessageSettingActivity activity;

    /**
     * Views that received a click listener in the constructor. They are kept only so unbind can
     * detach those listeners, because unbind nulls the activity's fields first, and allCloseView
     * and allOpenView never had an activity field at all.
     */
    public View infoView;
    public View otherView;
    public View helperView;
    public View allCloseView;
    public View allOpenView;

    /**
     * Requires the activity's layout to be reachable under source. Each findRequiredView call
     * throws if its id is absent, and castView and findRequiredViewAsType also throw when the view
     * is not of the requested class; the quoted description string is used in that error message.
     */
    public MessageSettingActivity_ViewBinding(final MessageSettingActivity target, View source) {
        // The base binding is set up first, so its fields are bound before this class adds the
        // screen-specific ones.
        super(target, source);

        // Stored before any lookup, so the target is recorded even while the remaining bindings
        // are still being made.
        this.activity = target;

        View view;
        // For views that need both a field and a click handler, the untyped view is fetched once,
        // cast for the field, and kept untyped for unbind. The same three steps repeat for the
        // Other row and the helper text view further down.
        view = Utils.findRequiredView(source, R.id.messagesetting_info, "field 'mMessttingInfoRe' and method 'onClick'");
        target.mMessttingInfoRe = Utils.castView(view, R.id.messagesetting_info, "field 'mMessttingInfoRe'", RelativeLayout.class);
        infoView = view;
        // The info row calls the activity's no-argument onClick, so that handler cannot tell which
        // view was tapped.
        view.setOnClickListener(new MessageSettingActivity_ViewBinding$InfoClickListener(target));
        // The info text view has no listener; only its row container above reacts to taps.
        target.mMessttingInfoTv = Utils.findRequiredViewAsType(source, R.id.messagesetting_infotv, "field 'mMessttingInfoTv'", TextView.class);
        // One toggle per notification source is bound in this block. Each source's row container,
        // label and icon are bound further down under different ids, so a toggle and its row are
        // linked only by the field names.
        target.sbPhonecall = Utils.findRequiredViewAsType(source, R.id.msg_setting_phonecalltoggle, "field 'sbPhonecall'", TintToggleButton.class);
        target.sbPhonenote = Utils.findRequiredViewAsType(source, R.id.msg_setting_phonenotetoggle, "field 'sbPhonenote'", TintToggleButton.class);
        target.sbWechat = Utils.findRequiredViewAsType(source, R.id.msg_setting_wechattoggle, "field 'sbWechat'", TintToggleButton.class);
        target.sbQQ = Utils.findRequiredViewAsType(source, R.id.msg_setting_qqtoggle, "field 'sbQQ'", TintToggleButton.class);
        target.sbSina = Utils.findRequiredViewAsType(source, R.id.msg_setting_sinatoggle, "field 'sbSina'", TintToggleButton.class);
        target.sbFacebook = Utils.findRequiredViewAsType(source, R.id.msg_setting_facebook, "field 'sbFacebook'", TintToggleButton.class);
        target.sbTwitter = Utils.findRequiredViewAsType(source, R.id.msg_setting_twitter, "field 'sbTwitter'", TintToggleButton.class);
        target.sbFlickr = Utils.findRequiredViewAsType(source, R.id.msg_setting_flickr, "field 'sbFlickr'", TintToggleButton.class);
        target.sbLinkIn = Utils.findRequiredViewAsType(source, R.id.msg_setting_linkedin, "field 'sbLinkIn'", TintToggleButton.class);
        target.sbWhatsApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_whatsapp, "field 'sbWhatsApp'", TintToggleButton.class);
        target.sbLines = Utils.findRequiredViewAsType(source, R.id.msg_setting_lines, "field 'sbLines'", TintToggleButton.class);
        target.sbInstagram = Utils.findRequiredViewAsType(source, R.id.msg_setting_instagram, "field 'sbInstagram'", TintToggleButton.class);
        target.sbSnapChat = Utils.findRequiredViewAsType(source, R.id.msg_setting_snapchat, "field 'sbSnapChat'", TintToggleButton.class);
        target.sbSkype = Utils.findRequiredViewAsType(source, R.id.msg_setting_skype, "field 'sbSkype'", TintToggleButton.class);
        target.sbGmail = Utils.findRequiredViewAsType(source, R.id.msg_setting_gmail, "field 'sbGmail'", TintToggleButton.class);
        target.sbCompanyQQ = Utils.findRequiredViewAsType(source, R.id.msg_setting_companyqq, "field 'sbCompanyQQ'", TintToggleButton.class);
        target.sbCompanyWeChat = Utils.findRequiredViewAsType(source, R.id.msg_setting_companywechat, "field 'sbCompanyWeChat'", TintToggleButton.class);
        target.sbOther = Utils.findRequiredViewAsType(source, R.id.msg_setting_other, "field 'sbOther'", TintToggleButton.class);
        // From Tiktok onward the toggle ids use a short tb prefix instead of the msg_setting_
        // pattern, while the field names keep the sb prefix.
        target.sbTiktok = Utils.findRequiredViewAsType(source, R.id.tbTiktok, "field 'sbTiktok'", TintToggleButton.class);
        target.sbTelegram = Utils.findRequiredViewAsType(source, R.id.tbTelegram, "field 'sbTelegram'", TintToggleButton.class);
        target.sbKakaoTalk = Utils.findRequiredViewAsType(source, R.id.tbKakaoTalk, "field 'sbKakaoTalk'", TintToggleButton.class);
        target.sbConnected = Utils.findRequiredViewAsType(source, R.id.tbConnected, "field 'sbConnected'", TintToggleButton.class);
        target.sbMessenger = Utils.findRequiredViewAsType(source, R.id.tbMessenger, "field 'sbMessenger'", TintToggleButton.class);
        target.sbZalo = Utils.findRequiredViewAsType(source, R.id.tbZalo, "field 'sbZalo'", TintToggleButton.class);
        target.sbViber = Utils.findRequiredViewAsType(source, R.id.tbViber, "field 'sbViber'", TintToggleButton.class);

        // Most sources below get a group of four views: a RelativeLayout row, a divider fetched as
        // a plain View, a TextView label and an ImageView icon. The phone entry splits into two
        // rows, call and message, with tvPhoneCall and tvPhoneMsg as their labels.
        target.tvPhoneCall = Utils.findRequiredViewAsType(source, R.id.tvPhoneCall, "field 'tvPhoneCall'", TextView.class);
        // Labels and icons for the message row and most social rows come from numbered
        // item_connnect_content and item_connnect_img ids. The same number always lands in one
        // group; for example, content2 and img2 both go to the Wechat fields.
        target.tvPhoneMsg = Utils.findRequiredViewAsType(source, R.id.item_connnect_content1, "field 'tvPhoneMsg'", TextView.class);
        target.mLayPhone = Utils.findRequiredViewAsType(source, R.id.msg_setting_phone_lay, "field 'mLayPhone'", RelativeLayout.class);
        // Dividers are bound with findRequiredView and no cast, so any View subclass in the layout
        // is accepted for them.
        target.mLinePhone = Utils.findRequiredView(source, R.id.msg_setting_phone_line, "field 'mLinePhone'");
        target.imgPhone = Utils.findRequiredViewAsType(source, R.id.msg_setting_phone, "field 'imgPhone'", ImageView.class);
        target.mLayMsg = Utils.findRequiredViewAsType(source, R.id.msg_setting_msg_lay, "field 'mLayMsg'", RelativeLayout.class);
        target.mLineMsg = Utils.findRequiredView(source, R.id.msg_setting_msg_line, "field 'mLineMsg'");
        target.imgMsg = Utils.findRequiredViewAsType(source, R.id.item_connnect_img1, "field 'imgMsg'", ImageView.class);

        target.mLayWechat = Utils.findRequiredViewAsType(source, R.id.msg_setting_wechat_lay, "field 'mLayWechat'", RelativeLayout.class);
        target.mLineWechat = Utils.findRequiredView(source, R.id.msg_setting_wechat_line, "field 'mLineWechat'");
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.item_connnect_content2, "field 'tvWechat'", TextView.class);
        target.imgWechat = Utils.findRequiredViewAsType(source, R.id.item_connnect_img2, "field 'imgWechat'", ImageView.class);

        target.mLayQQ = Utils.findRequiredViewAsType(source, R.id.msg_setting_qq_lay, "field 'mLayQQ'", RelativeLayout.class);
        target.mLineQQ = Utils.findRequiredView(source, R.id.msg_setting_qq_line, "field 'mLineQQ'");
        target.tvQQ = Utils.findRequiredViewAsType(source, R.id.item_connnect_content3, "field 'tvQQ'", TextView.class);
        target.imgQQ = Utils.findRequiredViewAsType(source, R.id.item_connnect_img3, "field 'imgQQ'", ImageView.class);

        target.mLaySina = Utils.findRequiredViewAsType(source, R.id.msg_setting_sina_lay, "field 'mLaySina'", RelativeLayout.class);
        target.mLineSina = Utils.findRequiredView(source, R.id.msg_setting_sina_line, "field 'mLineSina'");
        target.tvSina = Utils.findRequiredViewAsType(source, R.id.item_connnect_content4, "field 'tvSina'", TextView.class);
        target.imgSina = Utils.findRequiredViewAsType(source, R.id.item_connnect_img4, "field 'imgSina'", ImageView.class);

        target.mLayFacebook = Utils.findRequiredViewAsType(source, R.id.msg_setting_facebook_lay, "field 'mLayFacebook'", RelativeLayout.class);
        target.mLineFacebook = Utils.findRequiredView(source, R.id.msg_setting_facebook_line, "field 'mLineFacebook'");
        target.tvFacebook = Utils.findRequiredViewAsType(source, R.id.item_connnect_content5, "field 'tvFacebook'", TextView.class);
        target.imgFacebook = Utils.findRequiredViewAsType(source, R.id.item_connnect_img5, "field 'imgFacebook'", ImageView.class);

        target.mLayTwitter = Utils.findRequiredViewAsType(source, R.id.msg_setting_twitter_lay, "field 'mLayTwitter'", RelativeLayout.class);
        target.mLineTwitter = Utils.findRequiredView(source, R.id.msg_setting_twitter_line, "field 'mLineTwitter'");
        target.tvTwitter = Utils.findRequiredViewAsType(source, R.id.item_connnect_content6, "field 'tvTwitter'", TextView.class);
        target.imgTwitter = Utils.findRequiredViewAsType(source, R.id.item_connnect_img6, "field 'imgTwitter'", ImageView.class);

        target.mLayFlicker = Utils.findRequiredViewAsType(source, R.id.msg_setting_flickr_lay, "field 'mLayFlicker'", RelativeLayout.class);
        target.mLineFlicker = Utils.findRequiredView(source, R.id.msg_setting_flickr_line, "field 'mLineFlicker'");
        target.tvFlicker = Utils.findRequiredViewAsType(source, R.id.item_connnect_content7, "field 'tvFlicker'", TextView.class);
        target.imgFlickr = Utils.findRequiredViewAsType(source, R.id.item_connnect_img7, "field 'imgFlickr'", ImageView.class);

        target.mLayLinkIn = Utils.findRequiredViewAsType(source, R.id.msg_setting_linkedin_lay, "field 'mLayLinkIn'", RelativeLayout.class);
        target.mLineLinkIn = Utils.findRequiredView(source, R.id.msg_setting_linkedin_line, "field 'mLineLinkIn'");
        target.tvLinkIn = Utils.findRequiredViewAsType(source, R.id.item_connnect_content8, "field 'tvLinkIn'", TextView.class);
        target.imgLinkedIn = Utils.findRequiredViewAsType(source, R.id.item_connnect_img8, "field 'imgLinkedIn'", ImageView.class);

        target.mLayWhatsApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_whatsapp_lay, "field 'mLayWhatsApp'", RelativeLayout.class);
        target.mLineWhatsApp = Utils.findRequiredView(source, R.id.msg_setting_whatsapp_line, "field 'mLineWhatsApp'");
        target.tvWhatsApp = Utils.findRequiredViewAsType(source, R.id.item_connnect_content9, "field 'tvWhatsApp'", TextView.class);
        target.imgWhatsApp = Utils.findRequiredViewAsType(source, R.id.item_connnect_img9, "field 'imgWhatsApp'", ImageView.class);

        target.mLayLinesApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_lines_lay, "field 'mLayLinesApp'", RelativeLayout.class);
        // This divider id is msg_setting_line_line, which follows a different pattern from its row
        // id msg_setting_lines_lay. A rename on either side must keep the layout id and this
        // lookup in step.
        target.mLineLinesApp = Utils.findRequiredView(source, R.id.msg_setting_line_line, "field 'mLineLinesApp'");
        target.tvLines = Utils.findRequiredViewAsType(source, R.id.item_connnect_content10, "field 'tvLines'", TextView.class);
        target.imgLine = Utils.findRequiredViewAsType(source, R.id.item_connnect_img10, "field 'imgLine'", ImageView.class);

        target.mLayInstagramApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_instagram_lay, "field 'mLayInstagramApp'", RelativeLayout.class);
        target.mLineInstagramApp = Utils.findRequiredView(source, R.id.msg_setting_instagram_line, "field 'mLineInstagramApp'");
        target.tvInstagram = Utils.findRequiredViewAsType(source, R.id.item_connnect_content11, "field 'tvInstagram'", TextView.class);
        target.imgInstagram = Utils.findRequiredViewAsType(source, R.id.item_connnect_img11, "field 'imgInstagram'", ImageView.class);

        target.mLaySnapchatApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_snapchat_lay, "field 'mLaySnapchatApp'", RelativeLayout.class);
        target.mLineSnapchatApp = Utils.findRequiredView(source, R.id.msg_setting_snapchat_line, "field 'mLineSnapchatApp'");
        target.tvSnapchat = Utils.findRequiredViewAsType(source, R.id.item_connnect_content12, "field 'tvSnapchat'", TextView.class);
        target.imgSnapchat = Utils.findRequiredViewAsType(source, R.id.item_connnect_img12, "field 'imgSnapchat'", ImageView.class);

        target.mLaySkypeApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_skype_lay, "field 'mLaySkypeApp'", RelativeLayout.class);
        target.mLineSkypeApp = Utils.findRequiredView(source, R.id.msg_setting_skype_line, "field 'mLineSkypeApp'");
        target.tvSkype = Utils.findRequiredViewAsType(source, R.id.item_connnect_content13, "field 'tvSkype'", TextView.class);
        target.imgSkype = Utils.findRequiredViewAsType(source, R.id.item_connnect_img13, "field 'imgSkype'", ImageView.class);

        target.mLayGmailApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_gmail_lay, "field 'mLayGmailApp'", RelativeLayout.class);
        target.mLineGmailApp = Utils.findRequiredView(source, R.id.msg_setting_gmail_line, "field 'mLineGmailApp'");
        target.tvGmail = Utils.findRequiredViewAsType(source, R.id.item_connnect_content14, "field 'tvGmail'", TextView.class);
        target.imgGmail = Utils.findRequiredViewAsType(source, R.id.item_connnect_img14, "field 'imgGmail'", ImageView.class);

        target.mLayCompanyQQApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_companyqq_lay, "field 'mLayCompanyQQApp'", RelativeLayout.class);
        target.mLineCompanyQQApp = Utils.findRequiredView(source, R.id.msg_setting_companyqq_line, "field 'mLineCompanyQQApp'");
        // The CompanyQQ and CompanyWeChat groups use numbered ids 17 and 18. Other and DingDing
        // later use 19 and 20.
        target.tvCompanyQQ = Utils.findRequiredViewAsType(source, R.id.item_connnect_content17, "field 'tvCompanyQQ'", TextView.class);
        target.imgCompanyQQ = Utils.findRequiredViewAsType(source, R.id.item_connnect_img17, "field 'imgCompanyQQ'", ImageView.class);

        target.mLayCompanyWeChatApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_companywechat_lay, "field 'mLayCompanyWeChatApp'", RelativeLayout.class);
        target.mLineCompanyWeChatApp = Utils.findRequiredView(source, R.id.msg_setting_companywechat_line, "field 'mLineCompanyWeChatApp'");
        target.tvCompanyWeChat = Utils.findRequiredViewAsType(source, R.id.item_connnect_content18, "field 'tvCompanyWeChat'", TextView.class);
        target.imgCompanyWeChat = Utils.findRequiredViewAsType(source, R.id.item_connnect_img18, "field 'imgCompanyWeChat'", ImageView.class);

        // From Tiktok onward, label and icon ids are named after the source (tvTiktok, ivTiktok)
        // instead of numbered, and the icon fields use an iv prefix instead of img.
        target.mLayTiktokApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_tiktok_lay, "field 'mLayTiktokApp'", RelativeLayout.class);
        target.mLineTiktokApp = Utils.findRequiredView(source, R.id.msg_setting_tiktok_line, "field 'mLineTiktokApp'");
        target.tvTiktok = Utils.findRequiredViewAsType(source, R.id.tvTiktok, "field 'tvTiktok'", TextView.class);
        target.ivTiktok = Utils.findRequiredViewAsType(source, R.id.ivTiktok, "field 'ivTiktok'", ImageView.class);
        target.mLayTelegramApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_telegram_lay, "field 'mLayTelegramApp'", RelativeLayout.class);
        target.mLineTelegramApp = Utils.findRequiredView(source, R.id.msg_setting_telegram_line, "field 'mLineTelegramApp'");
        target.tvTelegram = Utils.findRequiredViewAsType(source, R.id.tvTelegram, "field 'tvTelegram'", TextView.class);
        target.ivTelegram = Utils.findRequiredViewAsType(source, R.id.ivTelegram, "field 'ivTelegram'", ImageView.class);
        target.mLayConnectedApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_connected_lay, "field 'mLayConnectedApp'", RelativeLayout.class);
        target.mLineConnectedApp = Utils.findRequiredView(source, R.id.msg_setting_connected_line, "field 'mLineConnectedApp'");
        target.tvConnected = Utils.findRequiredViewAsType(source, R.id.tvConnected, "field 'tvConnected'", TextView.class);
        target.ivConnected = Utils.findRequiredViewAsType(source, R.id.ivConnected, "field 'ivConnected'", ImageView.class);
        target.mLayKakaoTalkApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_kakao_talk_lay, "field 'mLayKakaoTalkApp'", RelativeLayout.class);
        target.mLineKakaoTalkApp = Utils.findRequiredView(source, R.id.msg_setting_kakao_talk_line, "field 'mLineKakaoTalkApp'");
        target.tvKakaoTalk = Utils.findRequiredViewAsType(source, R.id.tvKakaoTalk, "field 'tvKakaoTalk'", TextView.class);
        target.ivKakaoTalk = Utils.findRequiredViewAsType(source, R.id.ivKakaoTalk, "field 'ivKakaoTalk'", ImageView.class);
        target.mLayMessengerApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_messenger_lay, "field 'mLayMessengerApp'", RelativeLayout.class);
        // The Messenger divider id is spelled msg_setting_Messenger_line with a capital M, unlike
        // its row id msg_setting_messenger_lay. The lookup must match the layout exactly.
        target.mLineMessengerApp = Utils.findRequiredView(source, R.id.msg_setting_Messenger_line, "field 'mLineMessengerApp'");
        target.tvMessenger = Utils.findRequiredViewAsType(source, R.id.tvMessenger, "field 'tvMessenger'", TextView.class);
        target.ivMessenger = Utils.findRequiredViewAsType(source, R.id.ivMessenger, "field 'ivMessenger'", ImageView.class);
        target.mLayZaloApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_zalo_lay, "field 'mLayZaloApp'", RelativeLayout.class);
        target.mLineZaloApp = Utils.findRequiredView(source, R.id.msg_setting_zalo_line, "field 'mLineZaloApp'");
        target.tvZalo = Utils.findRequiredViewAsType(source, R.id.tvZalo, "field 'tvZalo'", TextView.class);
        target.ivZalo = Utils.findRequiredViewAsType(source, R.id.ivZalo, "field 'ivZalo'", ImageView.class);
        target.mLayViberApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_viber_lay, "field 'mLayViberApp'", RelativeLayout.class);
        target.mLineViberApp = Utils.findRequiredView(source, R.id.msg_setting_viber_line, "field 'mLineViberApp'");
        target.tvViber = Utils.findRequiredViewAsType(source, R.id.tvViber, "field 'tvViber'", TextView.class);
        target.ivViber = Utils.findRequiredViewAsType(source, R.id.ivViber, "field 'ivViber'", ImageView.class);


        // The Other row is both a field and a click target. A tap anywhere on the row goes to
        // onOther, while its toggle sbOther was bound earlier without any listener.
        view = Utils.findRequiredView(source, R.id.msg_setting_other_lay, "field 'mLayOtherApp' and method 'onOther'");
        target.mLayOtherApp = Utils.castView(view, R.id.msg_setting_other_lay, "field 'mLayOtherApp'", RelativeLayout.class);
        otherView = view;
        view.setOnClickListener(new MessageSettingActivity_ViewBinding$OtherClickListener(target));

        // The rest of the Other group is bound without listeners, using numbered ids 19.
        target.mLineOtherApp = Utils.findRequiredView(source, R.id.msg_setting_other_line, "field 'mLineOtherApp'");
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.item_connnect_content19, "field 'tvOther'", TextView.class);
        target.imgOther = Utils.findRequiredViewAsType(source, R.id.item_connnect_img19, "field 'imgOther'", ImageView.class);

        // head_img_right_tv becomes baseHelperTv, and its clicks go to onSettingMsg. helperView
        // keeps the untyped reference for unbind.
        view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'baseHelperTv' and method 'onSettingMsg'");
        target.baseHelperTv = Utils.castView(view, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
        helperView = view;
        view.setOnClickListener(new MessageSettingActivity_ViewBinding$SettingMsgClickListener(target));

        // The DingDing group is bound after the click targets and, unlike the other groups,
        // includes its toggle sbDingDing in the same block.
        target.mLayDingDing = Utils.findRequiredViewAsType(source, R.id.msg_setting_dingding_lay, "field 'mLayDingDing'", RelativeLayout.class);
        target.mLineDingDing = Utils.findRequiredView(source, R.id.msg_setting_dingding_line, "field 'mLineDingDing'");
        target.tvDingDing = Utils.findRequiredViewAsType(source, R.id.item_connnect_content20, "field 'tvDingDing'", TextView.class);
        target.imgDingDing = Utils.findRequiredViewAsType(source, R.id.item_connnect_img20, "field 'imgDingDing'", ImageView.class);
        target.sbDingDing = Utils.findRequiredViewAsType(source, R.id.msg_setting_dingding, "field 'sbDingDing'", TintToggleButton.class);

        // The all-close and all-open controls get no activity field, only a listener. The View is
        // stored here because unbind has no other way to reach it. Both of these handlers receive
        // the clicked view.
        allCloseView = Utils.findRequiredView(source, R.id.msg_setting_allclose, "method 'allClose'");
        allCloseView.setOnClickListener(new MessageSettingActivity_ViewBinding$AllCloseClickListener(target));
        allOpenView = Utils.findRequiredView(source, R.id.msg_setting_allopen, "method 'allOpen'");
        allOpenView.setOnClickListener(new MessageSettingActivity_ViewBinding$AllOpenClickListener(target));

        // Colors and strings are resolved through the context of source, so they follow its
        // configuration at bind time. They are copied once and not refreshed unless the activity
        // binds again.
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat.getColor returns a resolved color int and applies the theme on API levels
        // that support themed color resources. Both colors are stored as plain ints on the
        // activity.
        target.supportColor = ContextCompat.getColor(context, R.color.item_setting_content);
        target.unSupportColor = ContextCompat.getColor(context, R.color.text_second);

        // Each string is read once into a plain String field on the activity. getString throws
        // Resources.NotFoundException if the id has no value for the current configuration.
        target.mStrHeadTitle = res.getString(R.string.head_title_msgetting);
        target.helperStr = res.getString(R.string.ai_help);
        target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        target.mPermissionRequestStr = res.getString(R.string.permission_notify_request);
        target.mStrPhone = res.getString(R.string.permission_phone);
        target.mStrSms = res.getString(R.string.permission_sms);
        target.mStrContact = res.getString(R.string.permission_read_contact);
        target.mStrCallLog = res.getString(R.string.call_log);
        target.mKnowStr = res.getString(R.string.ai_agress);
        target.mRecommandStr = res.getString(R.string.pop_recommand);
        target.mSettingStr = res.getString(R.string.autoreboot_setting);
        target.openSuccess = res.getString(R.string.setting_longseat_open_success);
        // The title and OK strings come from resources whose names begin main_oad_dialog. The
        // field names here do not say which dialog uses them.
        target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
        target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
        target.mStrSMS = res.getString(R.string.please_sms);
        target.mStrMessageSettingDesContact = res.getString(R.string.setui_permission_des_contact);
        target.mStrMessageSettingDesSMS = res.getString(R.string.setui_permission_des_sms);
        target.mStrMessageSettingDesCall = res.getString(R.string.setui_permission_des_call);
        target.mStrMessageSettingOne = res.getString(R.string.please_messaget_setting_one);
        // This is the last resource copy. Unlike the view fields, none of these strings or colors
        // is cleared by unbind.
        target.mStrMessageMore = res.getString(R.string.setui_permission_des_more);
    }

    /**
     * Releases this binding's hold on the activity's views and listeners. It is valid once per
     * construction: the first call sets activity to null, so a second call throws
     * IllegalStateException before touching any field.
     */
    @Override
    public final void unbind() {
        // Copies activity into a local before the field is cleared, so the rest of the method can
        // still reach the target's fields.
        MessageSettingActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other step, so a repeated call fails fast even if a later step in
        // this call throws.
        activity = null;

        // Field clearing follows the constructor's bindings group by group. A view field added to
        // the constructor needs a matching null here, or the activity keeps that view reference
        // after unbind.
        target.mMessttingInfoRe = null;
        target.mMessttingInfoTv = null;
        target.sbPhonecall = null;
        target.sbPhonenote = null;
        target.sbWechat = null;
        target.sbQQ = null;
        target.sbSina = null;
        target.sbFacebook = null;
        target.sbTwitter = null;
        target.sbFlickr = null;
        target.sbLinkIn = null;
        target.sbWhatsApp = null;
        target.sbLines = null;
        target.sbInstagram = null;
        target.sbSnapChat = null;
        target.sbSkype = null;
        target.sbGmail = null;
        target.sbCompanyQQ = null;
        target.sbCompanyWeChat = null;
        target.sbOther = null;
        target.sbTiktok = null;

        // Toggles bound under the tb ids are cleared in the same order they were bound.
        target.sbTelegram = null;
        target.sbKakaoTalk = null;
        target.sbConnected = null;
        target.sbMessenger = null;
        target.sbZalo = null;
        target.sbViber = null;

        // Row, divider, label and icon groups are cleared in the constructor's order, starting
        // with the two phone rows.
        target.tvPhoneCall = null;
        target.tvPhoneMsg = null;
        target.mLayPhone = null;
        target.mLinePhone = null;
        target.imgPhone = null;
        target.mLayMsg = null;
        target.mLineMsg = null;
        target.imgMsg = null;
        target.mLayWechat = null;
        target.mLineWechat = null;
        target.tvWechat = null;
        target.imgWechat = null;
        target.mLayQQ = null;
        target.mLineQQ = null;
        target.tvQQ = null;
        target.imgQQ = null;
        target.mLaySina = null;
        target.mLineSina = null;
        target.tvSina = null;
        target.imgSina = null;
        target.mLayFacebook = null;
        target.mLineFacebook = null;
        target.tvFacebook = null;
        target.imgFacebook = null;
        target.mLayTwitter = null;
        target.mLineTwitter = null;
        target.tvTwitter = null;
        target.imgTwitter = null;
        target.mLayFlicker = null;
        target.mLineFlicker = null;
        target.tvFlicker = null;
        target.imgFlickr = null;
        target.mLayLinkIn = null;
        target.mLineLinkIn = null;
        target.tvLinkIn = null;
        target.imgLinkedIn = null;
        target.mLayWhatsApp = null;
        target.mLineWhatsApp = null;
        target.tvWhatsApp = null;
        target.imgWhatsApp = null;
        target.mLayLinesApp = null;
        target.mLineLinesApp = null;
        target.tvLines = null;
        target.imgLine = null;
        target.mLayInstagramApp = null;
        target.mLineInstagramApp = null;
        target.tvInstagram = null;
        target.imgInstagram = null;
        target.mLaySnapchatApp = null;
        target.mLineSnapchatApp = null;
        target.tvSnapchat = null;
        target.imgSnapchat = null;
        target.mLaySkypeApp = null;
        target.mLineSkypeApp = null;
        target.tvSkype = null;
        target.imgSkype = null;
        target.mLayGmailApp = null;
        target.mLineGmailApp = null;
        target.tvGmail = null;
        target.imgGmail = null;
        target.mLayCompanyQQApp = null;
        target.mLineCompanyQQApp = null;
        target.tvCompanyQQ = null;
        target.imgCompanyQQ = null;
        target.mLayCompanyWeChatApp = null;
        target.mLineCompanyWeChatApp = null;
        target.tvCompanyWeChat = null;
        target.imgCompanyWeChat = null;
        target.mLayTiktokApp = null;
        target.mLineTiktokApp = null;
        target.tvTiktok = null;
        target.ivTiktok = null;

        // The name-based groups from Telegram to Viber use the iv icon fields, matching their
        // bindings.
        target.mLayTelegramApp = null;
        target.mLineTelegramApp = null;
        target.tvTelegram = null;
        target.ivTelegram = null;

        target.mLayConnectedApp = null;
        target.mLineConnectedApp = null;
        target.tvConnected = null;
        target.ivConnected = null;

        target.mLayKakaoTalkApp = null;
        target.mLineKakaoTalkApp = null;
        target.tvKakaoTalk = null;
        target.ivKakaoTalk = null;

        target.mLayMessengerApp = null;
        target.mLineMessengerApp = null;
        target.tvMessenger = null;
        target.ivMessenger = null;

        target.mLayZaloApp = null;
        target.mLineZaloApp = null;
        target.tvZalo = null;
        target.ivZalo = null;

        target.mLayViberApp = null;
        target.mLineViberApp = null;
        target.tvViber = null;
        target.ivViber = null;


        // These fields include the two click targets, mLayOtherApp and baseHelperTv. Nulling them
        // here does not remove their listeners; that happens below through otherView and
        // helperView.
        target.mLayOtherApp = null;
        target.mLineOtherApp = null;
        target.tvOther = null;
        target.imgOther = null;
        target.baseHelperTv = null;
        target.mLayDingDing = null;
        target.mLineDingDing = null;
        target.tvDingDing = null;
        target.imgDingDing = null;
        // sbDingDing is the last view field the constructor set.
        target.sbDingDing = null;

        // Listeners are removed through the stored Views because the target fields are already
        // null, and two of the five clickable views never had a target field. Each removal drops
        // the view's path to the activity through its listener.
        infoView.setOnClickListener(null);
        infoView = null;
        otherView.setOnClickListener(null);
        otherView = null;
        helperView.setOnClickListener(null);
        helperView = null;
        allCloseView.setOnClickListener(null);
        allCloseView = null;
        allOpenView.setOnClickListener(null);
        // All five stored Views are now detached and cleared, so this binding holds no view.
        allOpenView = null;

        // The base class is unbound last, after this class has released its own fields and
        // listeners.
        super.unbind();
    }
}
