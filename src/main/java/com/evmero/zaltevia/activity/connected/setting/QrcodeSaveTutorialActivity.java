/*
 * Shows a vertical list of step-by-step tutorial images for saving one QR code type, picked by a
 * byte extra in the launching intent. initData decodes that byte once and uses two switches on it.
 * The first uses the EQrcodeType lookup to choose the header title. The second switches on the raw
 * numeric code to fill tutorialItems with drawable pages, picking Chinese or English images from
 * the default locale where both exist. The filled list then goes to a WalletTutorialAdapter on the
 * RecyclerView. A broadcast receiver closes the screen when the device-disconnected action
 * arrives.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.WalletTutorialAdapter;
import com.evmero.zaltevia.modle.EQrcodeType;
import com.evmero.zaltevia.modle.WalletTutorialBean;

import java.util.ArrayList;
import java.util.Locale;

public class QrcodeSaveTutorialActivity extends BaseActivity {

    /**
     * Pages shown by the adapter. The list is cleared and refilled by initData, and the adapter
     * holds this same list instance.
     */
    public final ArrayList<WalletTutorialBean> tutorialItems = new ArrayList<>();
    /**
     * Type code from the intent, sign-extended from a byte, so 0x11 arrives as 17 and bytes above
     * 0x7F arrive negative.
     */
    public int qrcodeType;

    @BindView(R.id.rvWalletTutorial)
    RecyclerView rvWalletTutorial;
    public WalletTutorialAdapter adapter;
    /**
     * True when the default locale's language is Chinese. It decides between the _cn_ and _en_
     * image sets.
     */
    public boolean isChinese = false;
    /**
     * Finishes the activity on the device-disconnected action. An empty action or any other action
     * is ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("bbc_disconnected_device_success")) {
                finish();
            }
        }
    };

    @Override
    public final void initData() {
        Intent mIntent = getIntent();
        // A missing extra yields 0, which matches no case of the page switch below, so the list
        // stays empty.
        this.qrcodeType = (int) mIntent.getByteExtra("_QRCODE_TYPE_", (byte) 0x00);
        // The enum constant is used only to choose the title. The page list below switches on the
        // raw int instead.
        final EQrcodeType type = EQrcodeType.Companion.getEAlarmRangeTypeByCode((byte) qrcodeType);
        String title = "";
        Logger.t("QrcodeSaveTutorialActiv").d("title type code = " + qrcodeType + ", type = " + type);
        // Only these types get a localized title. Any other type keeps the empty title.
        switch (type) {
            case POSTCARD_QQ:
                title = getString(R.string.ai_qrcode_platform_name_card_title_qq);
                break;
            case POSTCARD_WECHAT:
                title = getString(R.string.ai_qrcode_platform_name_card_title_wechat);
                break;
            case PAYMENT_WECHAT:
                title = getString(R.string.ai_qrcode_platform_name_payee_title_wechat);
                break;
            case PAYMENT_ALI:
                title = getString(R.string.ai_qrcode_platform_name_payee_title_alipay);
                break;
            case PAYMENT_QQ:
                title = getString(R.string.ai_qrcode_platform_name_payee_title_qq);
                break;
            case POSTCARD_FACEBOOK:
                title = getString(R.string.ai_qrcode_platform_name_card_title_facebook);
                break;
            case POSTCARD_INSTAGRAM:
                title = getString(R.string.ai_qrcode_platform_name_card_title_instagram);
                break;
            default:
                break;
        }
        initHeadView(title);
        //判断语言
        Locale locale = Locale.getDefault();
        // Only the language part is compared, so both zh-CN and zh-TW count as Chinese.
        isChinese = locale.getLanguage().contentEquals("zh");
        final ArrayList<WalletTutorialBean> items = this.tutorialItems;
        // Clearing first keeps a repeated initData from appending a second copy of the pages.
        items.clear();
        Logger.t("QrcodeSaveTutorialActiv").e("-initTutorialList-   type = " + qrcodeType);
        // Each branch adds its pages in display order, with the flag true on every page but the
        // last. The QQ branches (17 and 1) have only Chinese images and ignore isChinese. Example:
        // code 19 under an English locale gives five facebook_en pages, and only the fifth is
        // flagged false.
        switch (qrcodeType) {
            case 17: // name card, QQ
                items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_qq_cn_01, true));
                items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_qq_cn_02, true));
                items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_qq_cn_03, true));
                items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_qq_cn_04, false));
                break;
            case 18: // name card, WeChat
                if (isChinese) {
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_wechat_cn_01, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_wechat_cn_02, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_wechat_cn_03, false));
                } else {
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_wechat_en_01, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_wechat_en_02, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_wechat_en_03, false));
                }
                break;
            case 19: // name card, Facebook
                if (isChinese) {
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_facebook_cn_01, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_facebook_cn_02, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_facebook_cn_03, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_facebook_cn_04, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_facebook_cn_05, false));
                } else {
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_facebook_en_01, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_facebook_en_02, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_facebook_en_03, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_facebook_en_04, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_facebook_en_05, false));
                }
                break;
            case 20: // name card, Instagram
                if (isChinese) {
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_instagram_cn_01, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_instagram_cn_02, false));
                } else {
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_instagram_en_01, true));
                    items.add(new WalletTutorialBean(R.drawable.ncard_tutorial_instagram_en_02, false));
                }
                break;
            // Codes 1 to 3 are the wallet tutorials, while codes 17 to 20 above are the name-card
            // tutorials.
            case 1: // wallet, QQ
                items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_qq_cn_01, true));
                items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_qq_cn_02, true));
                items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_qq_cn_03, true));
                items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_qq_cn_04, true));
                items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_qq_cn_05, false));
                break;
            case 2: // wallet, WeChat
                if (isChinese) {
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_wechat_cn_01, true));
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_wechat_cn_02, true));
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_wechat_cn_03, false));
                } else {
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_wechat_en_01, true));
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_wechat_en_02, true));
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_wechat_en_03, false));
                }
                break;
            case 3: // wallet, Alipay
                if (isChinese) {
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_alipay_cn_01, true));
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_alipay_cn_02, true));
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_alipay_cn_03, false));
                } else {
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_alipay_en_01, true));
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_alipay_en_02, true));
                    items.add(new WalletTutorialBean(R.drawable.wallet_tutorial_alipay_en_03, false));
                }
                break;
            // Unrecognised codes leave the list empty, so the screen shows only its header.
            default:
                break;
        }
        // The adapter receives the same list object, so it shows whatever tutorialItems holds at
        // the time of the notify.
        adapter = new WalletTutorialAdapter(this, items);
        rvWalletTutorial.setLayoutManager(new LinearLayoutManager(this));
        rvWalletTutorial.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final View initVew() {
        // The layout is inflated without a parent, so the root element's layout params from the
        // XML are not applied.
        return LayoutInflater.from(this).inflate(R.layout.activity_wallet_pay_qrcode_tutorial, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
