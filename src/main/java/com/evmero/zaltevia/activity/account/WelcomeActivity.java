/*
 * Welcome screen that keeps the login button locked until privacy consent is given. privacyChecked
 * comes from SpUtil key is_read_privacy and is toggled and saved by the check image.
 * onActivityResult recomputes it from acceptance results: zh-CN needs both the policy and the
 * agreement, other locales only the agreement. With consent, the login button opens a dialog whose
 * positive button is a TouristLoginClickListener. In zh-CN, each resume opens
 * PrivacyUpdateActivity while is_click_privacy_update_agree is unset.
 */
package com.evmero.zaltevia.activity.account;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.SpUtil;

import app.account.listener.EmptyDialogClickListener;
import app.account.listener.PrivacyPolicySpan;
import app.account.listener.TouristLoginClickListener;
import app.account.listener.UserAgreementSpan;

import java.util.Locale;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class WelcomeActivity extends SkinBaseActivity {

    public final WelcomeActivity activity = this;

    public final String touristName = "tourister";

    @BindView(R.id.login_applogo)
    ImageView mImageLogo;
    @BindView(R.id.login_privacy_img)
    ImageView mImagePrivacyCheck;
    @BindView(R.id.login_privacy)
    TextView mLoginPrivacyTv;

    @BindView(R.id.login_privacy_layout)
    RelativeLayout mPrivacyRelativelayout;

    /**
     * privacyChecked drives the check image and the login check; the other two flags only record
     * acceptances reported to onActivityResult.
     */
    public boolean privacyChecked = false;
    public boolean privacyPolicyAccepted = false;
    public boolean userAgreementAccepted = false;

    @BindString(R.string.ai_read_privacy)
    String mStrReadPrivacy;

    @BindString(R.string.ai_agress)
    String mStrAgree;

    @BindString(R.string.ai_privacy)
    String mStrPrivacy;

    @BindString(R.string.background_location)
    String backgroundLocationStr;

    @BindString(R.string.fgm_home_binder_dialog_title)
    String mDialogTitle;
    @BindString(R.string.ai_privacy_prompt_content)
    String mDialogContent;
    @BindString(R.string.ai_agress)
    String mDialogoK;
    @BindString(R.string.ai_disagress)
    String mDialogNo;

    /**
     * Builds a tag from the default locale, adding the region only for zh-CN, zh-TW, pt-BR and
     * pt-PT. Any other pair returns the bare language: zh with region HK gives "zh", and en-US
     * gives "en". The region is lowercased first, so "CN" matches "cn".
     */
    public static String getLocaleLanguage() {
        String language;
        Locale locale = Locale.getDefault();
        language = locale.getLanguage();
        String country = locale.getCountry();
        country = country.toLowerCase();
        if ("zh".equals(language)) {
            if ("cn".equals(country)) {

                language = "zh-CN";
            } else if ("tw".equals(country)) {

                language = "zh-TW";
            }
        } else if ("pt".equals(language)) {
            if ("br".equals(country)) {

                language = "pt-BR";
            } else if ("pt".equals(country)) {

                language = "pt-PT";
            }
        }
        return language;
    }

    /**
     * Called through LoginClickListener; the id check keeps other views from reaching the dialog.
     * Without consent, it shows a toast and pulses the consent row instead. With consent, it shows
     * a dialog that cannot be cancelled with back, whose message is mDialogContent followed by
     * backgroundLocationStr.
     */
    @OnClick(R.id.login_but_login)
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.login_but_login) {
            if (!privacyChecked) {
                Toast.makeText(this, mStrReadPrivacy, Toast.LENGTH_SHORT).show();
                propertyValuesHolderDown(mPrivacyRelativelayout);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // 直接写入对话框参数
            builder.setTitle(mDialogTitle);
            builder.setCancelable(false);
            builder.setMessage(mDialogContent + backgroundLocationStr);

            builder.setPositiveButton(mDialogoK, new TouristLoginClickListener(this));
            builder.setNegativeButton(mDialogNo, new EmptyDialogClickListener());
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Result code 17 counts as acceptance: request 81 sets the policy flag, and 82 or 16 set the
     * agreement flag. Example in zh-CN: the agreement comes back first, so privacyChecked stays
     * false until the policy also comes back. The result overwrites any value restored or toggled
     * by hand, and it is shown on the image but not written to is_read_privacy.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 17) {
            if (requestCode == 81) {
                privacyPolicyAccepted = true;
            } else if (requestCode == 82) {
                userAgreementAccepted = true;
            } else if (requestCode == 16) {
                userAgreementAccepted = true;
            }
            if (getLocaleLanguage().equals("zh-CN")) {
                privacyChecked = privacyPolicyAccepted && userAgreementAccepted;
            } else {
                privacyChecked = userAgreementAccepted;
            }
            mImagePrivacyCheck.setSelected(privacyChecked);
        } else if (requestCode == 21) {
            //如果用户没有点击同意政策协议，关闭页面
            if (!SpUtil.getBoolean(activity, "is_click_privacy_update_agree", false)) {
                // Reached only for result codes other than 17, since code 17 is handled above for
                // every request.
                finish();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getSupportActionBar().hide();
        // Must follow setContentView so the bound views already exist.
        ButterKnife.bind(activity);
        try {
            // If constructing a UserBean throws, ActiveAndroid is initialised here; a failure of
            // that is printed and otherwise ignored.
            UserBean userBean = new UserBean();
        } catch (Exception e) {
            try {
                ActiveAndroid.initialize(this);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }

        // With a custom host, the stored custom_service_host replaces the API base URL, falling
        // back to HttpUtil.BASE_URL when none is stored.
        if (BleInfoUtil.isCustomHost(activity)) {
            Logger.t("LoginActivity").e("使用客户服务器");
            String hostUrl = SpUtil.getString(activity, "custom_service_host", HttpUtil.BASE_URL);
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(activity)).changeApiBaseUrl(hostUrl);
        }

        int appLogoId = R.drawable.app_logo;

        mImageLogo.setImageResource(appLogoId);
        // Registers the logo's src attribute with the skin base activity so a skin change can
        // replace it.
        dynamicAddView(mImageLogo, "src", appLogoId);
        // Default consent text; in zh-CN it is replaced below by the clickable version.
        mLoginPrivacyTv.setText(mStrAgree + "《" + mStrPrivacy + "》");

        // Restores the consent that onPrivacyClick saved; false if it was never saved.
        privacyChecked = SpUtil.getBoolean(activity, "is_read_privacy", false);

        if (WelcomeActivity.getLocaleLanguage().equals("zh-CN")) {
            TextView textView = mLoginPrivacyTv;
            textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
            // Span offsets are char indices into this 26-character text: 6 to 12 covers the first
            // bracketed title with its brackets, and 13 to 26 covers the second. PrivacyPolicySpan
            // goes on the first title and UserAgreementSpan on the second.
            String text = "已阅读并同意《服务协议》和《个人信息保护及隐私政策》";
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(text);
            // 创建点击监听器
            PrivacyPolicySpan privacyClickableSpan = new PrivacyPolicySpan(this);
            UserAgreementSpan agreementClickableSpan = new UserAgreementSpan(this);
            // 设置点击事件
            style.setSpan(privacyClickableSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(agreementClickableSpan, 13, 26, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Set once here and again at the end, after the colour spans are added.
            textView.setText(style);
            // ARGB text: alpha 0x99 over pure blue, giving a partly transparent blue for both
            // titles.
            ForegroundColorSpan colorPrivacy = new ForegroundColorSpan(Color.parseColor("#990000FF"));
            ForegroundColorSpan colorAgreement = new ForegroundColorSpan(Color.parseColor("#990000FF"));
            // 给可点击的文字设置颜色
            style.setSpan(colorPrivacy, 6, 12, Spanned.SPAN_MARK_MARK);
            style.setSpan(colorAgreement, 13, 26, Spanned.SPAN_MARK_MARK);
            // SpannableString通过setSpan方法给部分文字设置点击事件之后，必须设置一下MovementMethod，否则点击无效。
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // 在TextView展示设置后的效果
            textView.setText(style);
        }


        // Shows the final privacyChecked value on the check image through its selected state.
        mImagePrivacyCheck.setSelected(privacyChecked);

    }

    @OnClick(R.id.root_view_login)
    public void onDissmiss(View view) {
        // Tapping the root view hides the soft keyboard for that view's window.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Manual toggle through PrivacyClickListener; persisting it makes the choice survive restarts
     * through onCreate.
     */
    @OnClick(R.id.login_privacy_img)
    public void onPrivacyClick() {
        privacyChecked = !privacyChecked;
        mImagePrivacyCheck.setSelected(privacyChecked);
        SpUtil.saveBoolean(activity, "is_read_privacy", privacyChecked);
    }

    /**
     * Opens PrivacyActivity with request 16; a result of 17 then counts as agreement acceptance.
     */
    public void onPrivacy(View view) {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivityForResult(intent, 16);

    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColorWhite(this);
        // Runs on every zh-CN resume, so PrivacyUpdateActivity reopens until the agree flag is
        // stored. A non-17 result with the flag unset closes this screen in onActivityResult.
        if (getLocaleLanguage().equals("zh-CN")) {
            boolean isAgree = SpUtil.getBoolean(activity, "is_click_privacy_update_agree", false);
            if (!isAgree) {
                Intent intent = new Intent(this, PrivacyUpdateActivity.class);
                startActivityForResult(intent, 21);
            }
        }
    }

    /**
     * Pulses the view: alpha, scaleX and scaleY share keyframes that drop to 0.9 and climb back to
     * 1.0 over 100 ms. With setRepeatCount(3) this runs four times in all, 400 ms.
     */
    public void propertyValuesHolderDown(View view) {
        float[] holder = new float[]{1f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1.0f};

        PropertyValuesHolder aHolder = PropertyValuesHolder.ofFloat("alpha", holder);
        PropertyValuesHolder sXHolder = PropertyValuesHolder.ofFloat("scaleX", holder);
        PropertyValuesHolder sYHolder = PropertyValuesHolder.ofFloat("scaleY", holder);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, aHolder, sXHolder, sYHolder);
        animator.setDuration(100);
        animator.setRepeatCount(3);
        animator.start();

    }
}
