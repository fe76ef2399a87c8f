/*
 * Runs the sign-in screen, which signs a user in, registers a new account or continues as a local
 * tourist. The layout and strings are bound in onCreate, and any saved account and password are
 * filled in. The privacy checkbox, plus results from the privacy screens in onActivityResult,
 * decide privacyAgreed. The login, tourist and signup paths each stop unless that flag is set,
 * then build a confirmation dialog and show it. Its positive button sends one of three requests: a
 * login, a registration through HttpUtil, or a tourist profile write. signupMode switches the
 * button text and chooses between login and registration.
 */
package com.evmero.zaltevia.activity.account;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.activeandroid.query.Select;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.desingguide.ScanPermissionActivity;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.LoginBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.MailBoxAssociateTokenizer;
import com.evmero.zaltevia.util.PhoneUtil;
import com.evmero.zaltevia.util.RegexUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.MailBoxAssociateView;
import com.evmero.zaltevia.view.ProgressDialog;

import androidx.collection.ArrayMap;
import app.account.listener.PrivacyPolicyLinkSpan;
import app.account.listener.UserAgreementLinkSpan;

import java.util.Locale;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Extends SkinBaseActivity, so isLocale takes any skinned activity, and the static helpers here
 * take this class so the subscriber classes can reach its fields.
 */
public class LoginActivity extends SkinBaseActivity {

    public static final int requestCodeNone = 0;
    @BindView(R.id.login_applogo)
    ImageView mImageLogo;
    @BindView(R.id.login_et_username)
    MailBoxAssociateView loginEtUsername;
    @BindView(R.id.login_et_pwd)
    EditText loginEtPwd;
    @BindView(R.id.login_but_login)
    Button loginButLogin;
    @BindView(R.id.login_tv_signup)
    TextView loginTvSignup;
    @BindView(R.id.login_tv_forgetpwd)
    TextView loginTvForgetpwd;
    @BindView(R.id.login_privacy_img)
    ImageView mImagePrivacyCheck;
    @BindView(R.id.login_privacy)
    TextView mLoginPrivacyTv;
    @BindString(R.string.command_network_err)
    String networkErr;
    @BindString(R.string.background_location)
    String backgroundLocationStr;
    @BindView(R.id.login_et_pwd_clear)
    ImageView mImageViewPwdClear;

    @BindString(R.string.fgm_home_binder_dialog_title)
    String mDialogTitle;
    @BindString(R.string.ai_privacy_prompt_content)
    String mDialogContent;
    @BindString(R.string.ai_disagress)
    String mDialogNo;
    @BindString(R.string.ai_agress)
    String mDialogoK;
    @BindString(R.string.ai_agress)
    String mStrAgree;
    @BindString(R.string.ai_privacy)
    String mStrPrivacy;

    @BindString(R.string.ai_read_privacy)
    String mStrReadPrivacy;
    /**
     * Both fields alias this activity; self is also read by doLogin through the activity
     * parameter.
     */
    public final LoginActivity self = this;
    public final Context mContext = this;

    @BindView(R.id.login_et_username_clear)
    ImageView mImageUserClear;
    @BindView(R.id.login_privacy_layout)
    RelativeLayout mPrivacyRelativelayout;

    public String lastInput;
    public ProgressDialog progressDialog;
    public AlertDialog dialog;

    @BindString(R.string.login_sign_up)
    String mStrSignup;
    @BindString(R.string.login_log_in)
    String mStrLogin;
    @BindString(R.string.login_sign_up_or)
    String mStrSignupOr;

    @BindString(R.string.command_network_err)
    String mNetworkErr;
    @BindString(R.string.login_err_account_invailt)
    String mStrAccountInvailt;
    @BindString(R.string.login_err_account_notnull)
    String mStrAccountNotNull;
    @BindString(R.string.command_network_err_conectoutime)
    String mStrErrConnectTimeout;
    @BindString(R.string.login_fail_wrong_pwd)
    String mStrLoginFail;
    @BindString(R.string.login_success)
    String mStrLoginSucess;
    @BindString(R.string.login_err_user_exit)
    String mStrUserExit;
    @BindString(R.string.login_err_user_unexit)
    String mStrUserUnExit;
    @BindString(R.string.login_err_pwd_invailt)
    String mStringPwdInVailt;
    @BindString(R.string.login_err_pwd_notnull)
    String mStringPwdNotNull;

    /**
     * 0 means the main button logs in and 1 means it registers; the signup text toggles between
     * them.
     */
    public int signupMode = 0;
    /**
     * privacyAgreed gates every action that builds the confirmation dialog; the other two flags
     * only record which agreement screens returned a result of 17.
     */
    public boolean privacyAgreed = false;
    public boolean privacyPolicyAgreed = false;
    public boolean userAgreementAgreed = false;

    public LoginActivity() {
        SpUtil.getBoolean(ZalteViaApplication.mContext, "have_init_set_notify", false);
    }

    /**
     * The order matters: ButterKnife.bind must run after setContentView, or the bound views and
     * strings stay null for the rest of this method.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        // Building a model serves as a probe; if it throws, ActiveAndroid is initialized, and a
        // failure there is only printed so the screen still opens.
        try {
            // Creating a model fails while ActiveAndroid is not initialized
            UserBean userBean = new UserBean();
        } catch (Exception ex) {
            try {
                ActiveAndroid.initialize(this);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        // The dropdown lists the email suffixes from BaseUtil; the tokenizer decides which part of
        // the typed text gets completed.
        String[] mailBoxes = BaseUtil.getEmailRegex();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout
                .simple_dropdown_item_1line, mailBoxes);
        loginEtUsername.setAdapter(adapter);
        loginEtUsername.setTokenizer(tokenizer);

        // When a custom host is set, API calls go to the stored host, or to HttpUtil.BASE_URL if
        // none was saved, before any login request is built.
        if (BleInfoUtil.isCustomHost(self)) {
            Logger.t("LoginActivity").e("使用客户服务器");
            String serviceUrl = SpUtil.getString(self, "custom_service_host", HttpUtil.BASE_URL);
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(self)).changeApiBaseUrl(serviceUrl);
        }
        loginTvSignup.setText(mStrSignupOr + ' ' + mStrSignup);
        // The logo follows the theme: hb2_logo for the green theme, app_logo otherwise.
        if ((TintImgUtils.Companion.getInstance()).isGreenTheme()) {
            mImageLogo.setImageResource(R.drawable.hb2_logo);
        } else {
            mImageLogo.setImageResource(R.drawable.app_logo);
        }

        // Each focus listener gets this activity, so it can show or hide the matching clear icon.
        loginEtPwd.setOnFocusChangeListener(new PwdClearFocusListener(this));
        loginEtUsername.setOnFocusChangeListener(new UserClearFocusListener(this));
        // executeSingle returns the first stored LoginBean or null, so an empty table leaves both
        // fields blank; a query failure sets up ActiveAndroid again.
        try {
            LoginBean endBean = new Select().from(LoginBean.class).executeSingle();
            if (endBean != null) {

                String account = endBean.getAccount();
                loginEtUsername.setText(account);
                String pwd = endBean.getPwd();
                loginEtPwd.setText(pwd);
            }
        } catch (Exception ex) {
            try {
                ActiveAndroid.initialize(this);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        // This plain agree text is what every non-Chinese locale shows; the Chinese branch below
        // replaces it.
        CharSequence finalText = mStrAgree + "《" + mStrPrivacy + "》";
        mLoginPrivacyTv.setText(finalText);
        // Chinese locales get the full agreement sentence with two tappable titles, found by
        // indexOf so the spans line up with the literal text.
        if (isLocale(self, "zh")) {
            String finalText1 = "已阅读并同意《服务协议》和《" + getString(R.string.app_name)
                    + " 个人信息保护及隐私政策》";
            String endText = "《" + getString(R.string.app_name) + " 个人信息保护及隐私政策》";
            // A transparent highlight stops the tapped span from flashing a colored background.
            mLoginPrivacyTv.setHighlightColor(getResources().getColor(android.R.color
                    .transparent)); //设置点击后的颜色为透明
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(finalText1);
            PrivacyPolicyLinkSpan clickableSpan = new PrivacyPolicyLinkSpan(this);
            UserAgreementLinkSpan clickableSpan2 = new UserAgreementLinkSpan(this);
            // privacyStart marks the first bracketed title and endTextStartIndex the second; the
            // app-name title is built the same way in both strings, so it is always found.
            int privacyStart = finalText1.indexOf("《服务协议》");
            int endTextStartIndex = finalText1.indexOf(endText);
            // By position, PrivacyPolicyLinkSpan covers the first title and UserAgreementLinkSpan
            // the second.
            spannableString.setSpan(clickableSpan, privacyStart, privacyStart + "《服务协议》".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(clickableSpan2, endTextStartIndex, endTextStartIndex + endText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mLoginPrivacyTv.setText(spannableString);
            // Both titles get the same translucent blue color, and the text is set again so the
            // added color spans appear.
            ForegroundColorSpan fcspan = new ForegroundColorSpan(Color.parseColor("#990000FF"));
            ForegroundColorSpan fcspan1 = new ForegroundColorSpan(Color.parseColor("#990000FF"));
            spannableString.setSpan(fcspan, privacyStart, privacyStart + "《服务协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(fcspan1, endTextStartIndex, endTextStartIndex + endText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would pass taps on the clickable spans
            // nowhere.
            mLoginPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
            mLoginPrivacyTv.setText(spannableString);
        }
        ImageUtils.setTintAppThemeColor(mImagePrivacyCheck, R.drawable.login_protocol_normal);
    }

    /**
     * Runs on every return to the screen, so the privacy update prompt reopens until its flag is
     * saved.
     */
    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColorWhite(this);
        // The update screen is tied to request code 21; its result is checked in onActivityResult.
        if (isLocale(self, "zh")) {
            boolean clickPrivacyUpdateAgree = SpUtil.getBoolean(self, "is_click_privacy_update_agree", false);
            if (!clickPrivacyUpdateAgree) {
                Intent intent = new Intent(this, PrivacyUpdateActivity.class);
                startActivityForResult(intent, 21);
            }

        }
    }

    public boolean privacyUpdateShown = false;

    /**
     * Compares only the language code of the current configuration, so "zh" matches every Chinese
     * region.
     */
    public static boolean isLocale(SkinBaseActivity activity, String local) {
        Locale locale = activity.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.equals(local);
    }


    /**
     * A result code of 17 means an agreement was accepted. For example, in a Chinese locale, 81
     * alone sets privacyPolicyAgreed but leaves privacyAgreed false until 82 or 16 also returns
     * 17. In other locales, 16 or 82 alone is enough.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 21 reaches its branch only when the result is not 17.
        if (resultCode == 17) {
            if (requestCode == 81) {
                privacyPolicyAgreed = true;
            } else if (requestCode == 82) {
                userAgreementAgreed = true;
            } else if (requestCode == 16) {
                userAgreementAgreed = true;
            }
            // The checkbox follows the derived value, so accepting in the screens can also clear a
            // tick set by onPrivacyClick.
            if (isLocale(self, "zh")) {
                privacyAgreed = privacyPolicyAgreed && userAgreementAgreed;
            } else {
                privacyAgreed = userAgreementAgreed;
            }
            mImagePrivacyCheck.setSelected(privacyAgreed);
        } else if (requestCode == 21) {
            boolean isClick = SpUtil.getBoolean(self, "is_click_privacy_update_agree", false);
            if (!isClick) {
                finish();
            }
        }

    }

    /**
     * Only builds the dialog and stores it in the dialog field; each caller must call
     * dialog.show() right after. Empty account and password choose the tourist path; otherwise
     * signupMode picks login or registration.
     */
    public final void showConfirmDialog(final String account, final String password) {
        dialog = null;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(mDialogTitle);
        // Because the dialog cannot be cancelled, Back does nothing; only one of its two buttons
        // closes it.
        builder.setCancelable(false);
        builder.setMessage(mDialogContent + backgroundLocationStr);
        builder.setPositiveButton(mDialogoK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The policy grant goes to MobSDK before any path runs, so accepting is recorded
                // whichever branch follows.
                MobSDK.submitPolicyGrantResult(true, null);
                // Only the other-way button passes two empty strings, since the login button
                // rejects an empty account first.
                if (TextUtils.isEmpty(password) && TextUtils.isEmpty(account)) {
                    SpUtil.saveBoolean(self, "is_logginout", false);
                    SpUtil.saveString(self, "info_account_name", "tourister");
                    SpUtil.saveBoolean(self, "account_is_tourist", true);
                    UserBean userBean = SqlHelperUtil.getUserbean(self);
                    // The tourist profile is rebuilt when there is no stored user, no birth date,
                    // or a skin color of 0. That path opens KeepBackGroundActivity and keeps this
                    // screen open. A complete profile goes to ScanPermissionActivity and finishes
                    // this screen.
                    if (userBean == null || TextUtils.isEmpty(userBean.getBirthDate()) || userBean.getSkinColor() == 0) {
                        SpUtil.saveBoolean(self, "register_by_tourist", true);
                        try {
                            createTouristUser();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        self.startActivity(new Intent(self, KeepBackGroundActivity.class));
                    } else {
                        SqlHelperUtil.updateAccount(self);
                        startActivity(new Intent(self, ScanPermissionActivity.class));
                        finish();
                    }
                } else {
                    // Login is sent through the static doLogin; the registration branch builds its
                    // own smaller parameter map.
                    if(signupMode==0){
                        LoginActivity.doLogin(LoginActivity.this, account, password);
                    }else if(signupMode==1){
                        String userNumber = account;
                        String userPwd = password;
                        ArrayMap<String, String> params = new ArrayMap<String, String>();
                        params.put("username", userNumber);
                        params.put("password", userPwd);
                        // The client server number is sent only with a custom host, as in doLogin.
                        if (BleInfoUtil.isCustomHost(self)) {
                            String customDeviceNumber = SpUtil.getString(self, "custom_device_number", "");
                            params.put("ClientServerNumber", customDeviceNumber);
                        }
                        Logger.t("LoginActivity").i("isVailtUserNameAndPWD username:" + account);
                        // The fields are checked again here and a toast is shown on failure, so no
                        // registration request is sent for invalid input.
                        boolean isValid = isVailtUserNameAndPWD(userNumber, userPwd);
                        Logger.t("LoginActivity").i("isVailtUserNameAndPWD :" + isValid);
                        if (isValid) {
                            RegisterSubscriber registerSubscriber = new RegisterSubscriber(LoginActivity.this, userNumber, userPwd);
                            HttpUtil.getInstance(BaseUtil.getAppVersion(self)).register(userNumber, params, registerSubscriber);
                        }
                    }

                }
            }
        });
        // The negative listener is empty; AlertDialog buttons close the dialog on their own, so
        // Disagree just closes it.
        builder.setNegativeButton(mDialogNo, new DialogCancelListener());
        // Each call makes a new dialog and replaces the reference, so the one shown is always the
        // latest build.
        dialog = builder.create();
    }


    /**
     * ButterKnife sends clicks from these six views here, and the switch chooses the action by
     * view id.
     */
    @OnClick({R.id.login_but_login, R.id.login_et_pwd_clear, R.id.login_et_username_clear, R.id.login_tv_forgetpwd, R.id.login_tv_signup, R.id.login_tv_signup_otherway})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv_forgetpwd:
                Intent intentForget = new Intent(this, ForgetActivity.class);
                intentForget.putExtra("account", loginEtUsername.getText().toString());
                startActivity(intentForget);
                break;
            // Toggles between modes 0 and 1 and relabels to match; the forgot-password link is
            // hidden while registering.
            case R.id.login_tv_signup:
                if (signupMode == 0) {
                    signupMode = 1;
                } else if (signupMode == 1) {
                    signupMode = 0;
                }
                if (signupMode == 0) {
                    loginButLogin.setText(mStrLogin);
                    loginTvSignup.setText(mStrSignupOr + ' ' + mStrSignup);
                    loginTvForgetpwd.setVisibility(View.VISIBLE);
                } else if (signupMode == 1) {
                    loginButLogin.setText(mStrSignup);
                    loginTvSignup.setText(mStrSignupOr + ' ' + mStrLogin);
                    loginTvForgetpwd.setVisibility(View.GONE);
                }
                break;
            // Without agreement the privacy row is pulsed and a toast shown; with it, the
            // confirmation dialog opens on the tourist path.
            case R.id.login_tv_signup_otherway:
                if (!privacyAgreed) {
                    Toast.makeText(this, mStrReadPrivacy, Toast.LENGTH_SHORT).show();
                    propertyValuesHolderDown(mPrivacyRelativelayout);
                    return;
                }
                showConfirmDialog("", "");
                dialog.show();
                break;
            case R.id.login_et_pwd_clear:
                loginEtPwd.setText("");
                break;
            case R.id.login_et_username_clear:
                loginEtUsername.setText("");
                break;
            // Network state is checked first, so offline taps show only the network error toast
            // and skip validation.
            case R.id.login_but_login:
                if (BaseUtil.isNetworkConnected(getApplicationContext())) {
                    // The account is trimmed but the password is not, so spaces in a password are
                    // kept.
                    String account = loginEtUsername.getText().toString()
                            .trim();
                    String pwd = loginEtPwd.getText().toString();

                    // Validation runs before the privacy check, so an invalid account shows its
                    // toast even when agreement is missing.
                    boolean isValid = isVailtUserNameAndPWD(account, pwd);
                    if (!isValid) {
                        return;
                    }
                    if (!privacyAgreed) {
                        propertyValuesHolderDown(mPrivacyRelativelayout);
                        Toast.makeText(this, mStrReadPrivacy, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showConfirmDialog(account, pwd);
                    dialog.show();
                } else {
                    Toast.makeText(LoginActivity.this, networkErr,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }


    /**
     * Tapping the privacy row flips privacyAgreed, updates the check image, and saves the new
     * value under is_read_privacy.
     */
    @OnClick(R.id.login_privacy_layout)
    public void onPrivacyClick() {
        privacyAgreed = !privacyAgreed;
        mImagePrivacyCheck.setSelected(privacyAgreed);
        int drawableRes = privacyAgreed ? R.drawable.login_protocol_select : R.drawable
                .login_protocol_normal;
        ImageUtils.setTintAppThemeColor(mImagePrivacyCheck, drawableRes);
        SpUtil.saveBoolean(self, "is_read_privacy", privacyAgreed);
    }

    /**
     * Writes a tourist UserBean. With no stored user or an empty birth date, it uses defaults (sex
     * F, weight 60.0, height 175, 8000 steps, 8.0 hours of sleep) and leaves the birth date unset.
     * Otherwise it copies those fields and the birth date from the stored user. Skin color is
     * never set here.
     */
    public final void createTouristUser() {
        Context context = self;
        UserBean userBean = SqlHelperUtil.getUserbean(context);
        UserBean newUserBean = new UserBean();
        newUserBean.setOnlyOne(false);
        newUserBean.setAccount("tourister");
        newUserBean.setNickname("Android");
        if (userBean == null || TextUtils.isEmpty(userBean.getBirthDate())) {
            newUserBean.setUUID("");
            newUserBean.setSex("F");
            newUserBean.setWeight("60.0");
            newUserBean.setStature("175");
            newUserBean.setTargetStep("8000");
            newUserBean.setTargetSleepTime("8.0");
        } else {
            newUserBean.setUUID(userBean.getUUID());
            newUserBean.setSex(userBean.getSex());
            newUserBean.setWeight(userBean.getWeight());
            newUserBean.setStature(userBean.getStature());
            newUserBean.setTargetStep(userBean.getTargetStep());
            newUserBean.setTargetSleepTime(userBean.getTargetSleepTime());
            newUserBean.setBirthDate(userBean.getBirthDate());
        }
        // The bean is saved through ActiveAndroid and also passed to SqlHelperUtil, and the
        // never_login_in flag is cleared between the two.
        newUserBean.save();
        SpUtil.saveBoolean(context, "never_login_in", false);
        SqlHelperUtil.saveUserBean(context, newUserBean);
    }


    /**
     * The result comes back as request 16, which counts as the user agreement in onActivityResult.
     */
    public void onPrivacy(View view) {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivityForResult(intent, 16);
    }


    /**
     * Static so it can be called with any instance of this activity; it builds the form fields and
     * hands the response to a LoginSubscriber holding the activity and credentials.
     */
    public static void doLogin(LoginActivity activity, final String account, String pwd) {
        final String userNumber = account;
        final String userPwd = pwd;

        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("username", userNumber);//用户名
        params.put("password", userPwd);//用户密码
        // The device code is always sent as this fixed text, never as a real identifier.
        params.put("ImeiCode", "no permission");
        params.put("SysType", ZalteViaApplication.httpAppType);//手机操作系统类型
        String phoneBand = PhoneUtil.getBand();
        params.put("phoneband", phoneBand);
        String sysVersion = PhoneUtil.getSysversion();
        params.put("SysVersion", sysVersion);

        if (BleInfoUtil.isCustomHost(activity.self)) {
            String customDeviceNumber = SpUtil.getString(activity.self, "custom_device_number", "");
            params.put("ClientServerNumber", customDeviceNumber);
        }

        LoginSubscriber loginSubscriber = new LoginSubscriber(activity, userNumber, userPwd);
        HttpUtil.getInstance(BaseUtil.getAppVersion(activity.self)).login(userNumber, params, loginSubscriber);
    }

    /**
     * Checks run in order and stop at the first failure with one toast. The order is empty
     * account, account that is neither a phone number nor an email, empty password, then password
     * format. For example, the account "abc" with any password shows the invalid-account toast and
     * returns false.
     */
    public final boolean isVailtUserNameAndPWD(String account, String pwd) {
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, mStrAccountNotNull,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (!RegexUtil.isMobile(account) && !RegexUtil.isEmail(account)) {
            Toast.makeText(this, mStrAccountInvailt,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, mStringPwdNotNull,
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (!RegexUtil.isPwdVailt(pwd)) {
            Toast.makeText(this, mStringPwdInVailt,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @OnClick(R.id.app_right_right_img)
    public void onDissmiss(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so only one progress dialog
     * shows at a time.
     */
    public static void showProgressDialog(LoginActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.show();
    }

    /**
     * The reference is cleared only when the dialog was showing; one already dismissed elsewhere
     * keeps its reference until the next showProgressDialog call.
     */
    public static void dismissProgressDialog(LoginActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    /**
     * Pulses the view by running alpha and scale together through 13 keyframes. Alpha dips to 0.52
     * and scale to 0.91, both ending at 1.
     */
    public void propertyValuesHolderDown(View view) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",
                1f, 0.85f, 0.74f, 0.61f, 0.52f, 0.53f, 0.64f, 0.75f, 0.86f, 0.97f, 0.98f, 0.99f,
                1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.95f, 0.94f, 0.91f, 0.92f, 0.93f, 0.94f,
                0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.95f, 0.94f, 0.91f, 0.92f, 0.93f, 0.94f,
                0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY);
        objectAnimator.setDuration(300L);
        // A repeat count of 3 gives four runs of 300 ms, about 1200 ms in total.
        objectAnimator.setRepeatCount(3);
        objectAnimator.start();
    }

    public static final class DialogCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface arg0, int arg1) {

        }
    }

    /**
     * A field initializer runs during construction, so the tokenizer is set before onCreate uses
     * it even though it is declared last.
     */
    public final MailBoxAssociateTokenizer tokenizer = new MailBoxAssociateTokenizer();

}
