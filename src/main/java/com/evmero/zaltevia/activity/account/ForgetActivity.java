/*
 * Password-reset screen for an account given as a phone number or an email. OnClick validates the
 * input and then takes one of two paths: for email, the code, time and address saved in shared
 * preferences are checked locally and resetPassword posts the new password; for a phone number,
 * the code is handed to the SMS client on a request thread. A ForgetSmsEventHandler is added to
 * the SMS client's listener list in onCreate and removed in onDestroy. After a successful reset,
 * the stored login record is overwritten with the new credentials and the screen closes.
 */
package com.evmero.zaltevia.activity.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.collection.ArrayMap;

import com.activeandroid.query.Select;
import com.mob.MobCustomController;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.LoginBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.MailBoxAssociateTokenizer;
import com.evmero.zaltevia.util.RegexUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.MailBoxAssociateView;

import retrofit2.Response;

import rx.Subscriber;

import sms.SmsCodeClient;
import sms.SmsCodeManager;
import sms.SmsRequestThread;

import solid.ren.skinlibrary.base.SkinBaseActivity;

import app.logging.StringFormatter;

public class ForgetActivity extends SkinBaseActivity {

    public final String TAG = "ForgetActivity";
    /**
     * Alias of the activity, used as the Context for toasts, the adapter and the subscribers.
     */
    public final ForgetActivity self = ForgetActivity.this;

    @BindString(R.string.forget_security_code)
    String mStrSecutrity;

    @BindString(R.string.command_time_second)
    String mStrTimeSecond;

    @BindString(R.string.login_err_user_unexit)
    String mStrUserUnExit;

    @BindString(R.string.forget_reset_fail)
    String mStrResetfail;

    @BindString(R.string.login_err_account_notnull)
    String mStrAccountNotNull;

    @BindString(R.string.login_err_account_invailt)
    String mStrAccountInvailt;

    @BindString(R.string.login_err_pwd_notnull)
    String mStringPwdNotNull;

    @BindString(R.string.login_err_pwd_invailt)
    String mStringPwdInVailt;


    @BindString(R.string.forget_verifcode_notnull)
    String mStringCodeNotNull;

    @BindString(R.string.forget_verifcode_invalit)
    String mStringCodeInvailt;

    @BindString(R.string.forget_verifcode_expired)
    String mStrVerifcodeExpired;

    @BindString(R.string.forget_verif_verifcode_fail)
    String mStrVeriFail;


    @BindString(R.string.forget_send_verifcode_success)
    String mStrSendVerifCodeSuccess;

    @BindString(R.string.forget_send_verifcode_fail)
    String mStrSendVerifCodefail;

    @BindString(R.string.app_name)
    String appName;

    @BindString(R.string.forget_reset_success)
    String mStrResetSuccess;

    @BindView(R.id.forget_et_username)
    MailBoxAssociateView forgetEtUsername;

    @BindView(R.id.forget_et_seucritycode)
    EditText forgetEtSeucritycode;

    @BindView(R.id.forget_tv_securitycode)
    TextView forgetTvSecuritycode;

    @BindView(R.id.forget_et_pwd)
    EditText forgetEtPwd;

    @BindView(R.id.forget_et_username_clear)
    ImageView mImageViewForgetClear;

    @BindView(R.id.forget_et_pwd_clear)
    ImageView mImageViewForgetPwdClear;

    /**
     * Kept as a field so onDestroy can remove the same instance that onCreate added.
     */
    public ForgetSmsEventHandler codeListener;

    /**
     * Fixed country code, sent as the first argument of SMS code requests.
     */
    public final String countryCode = "86";

    /**
     * Runs for 120 s and ticks each second; each tick rewrites the security-code label with the
     * seconds left.
     */
    public CodeCountDownTimer countDownTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        getSupportActionBar().hide();

        // Fills every bound view and string field through ForgetActivity_ViewBinding; all code
        // below that touches those fields depends on this call coming first.
        ButterKnife.bind(this);

        // These email suggestions feed the username dropdown, and the tokenizer decides which part
        // of the text gets completed.
        String[] emails = BaseUtil.getEmailRegex();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(self, android.R.layout.simple_dropdown_item_1line, emails);
        forgetEtUsername.setAdapter(adapter);
        forgetEtUsername.setTokenizer(new MailBoxAssociateTokenizer());
        forgetEtUsername.setOnFocusChangeListener(new UsernameForgetFocusLis());
        forgetEtPwd.setOnFocusChangeListener(new PwdForgetFocusLis());
        // 120 * 1000 = 120000 ms in total with a 1000 ms interval, so there are about 120 ticks
        // before onFinish.
        countDownTimer = new CodeCountDownTimer(120 * 1000, 1000);
        String account = getIntent().getStringExtra("account");
        // The account extra pre-fills the username; a StringIndexOutOfBoundsException thrown while
        // setting it is only logged, so the screen still opens.
        try{
            forgetEtUsername.setText(account);
        }catch (StringIndexOutOfBoundsException e){
            e.printStackTrace();
        }

        codeListener = new ForgetSmsEventHandler(self);
        // The listener is registered only when the SMS client is available. The lock is the same
        // list that onDestroy locks, and the contains check stops a duplicate add.
        if (SmsCodeManager.isAvailable()) {
            SmsCodeClient client = SmsCodeManager.client;
            synchronized (client.listeners) {
                if (!client.listeners.contains(codeListener)) {
                    client.listeners.add(codeListener);
                }
            }
        }

        // The Mob SDK policy grant is submitted twice: once on its own and once with a custom
        // controller.
        MobSDK.submitPolicyGrantResult(true);
        MobPolicyController policyController = new MobPolicyController();
        MobSDK.submitPolicyGrantResult(policyController, true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Mirrors the registration in onCreate, under the same lock on the listener list.
        if (SmsCodeManager.isAvailable()) {
            SmsCodeClient client = SmsCodeManager.client;
            synchronized (client.listeners) {
                if (codeListener != null && client.listeners.contains(codeListener)) {
                    client.listeners.remove(codeListener);
                }
            }
        }
    }

    @OnClick({R.id.forget_tv_securitycode,
            R.id.forget_et_username_clear,
            R.id.forget_et_pwd_clear,
            R.id.forget_but_reset,
            R.id.forget_tv_backtologin})
    public void OnClick(View view) {
        // Shared handler for the five views bound in ForgetActivity_ViewBinding; it branches on
        // the view id.
        switch (view.getId()) {
            case R.id.forget_et_username_clear:
                forgetEtUsername.setText("");
                mImageViewForgetClear.setVisibility(View.GONE);
                break;
            case R.id.forget_et_pwd_clear:
                forgetEtPwd.setText("");
                mImageViewForgetPwdClear.setVisibility(View.GONE);
                break;
            case R.id.forget_tv_backtologin:
                finish();
                break;
            case R.id.forget_tv_securitycode:
                // A valid account is first checked on the server; PersonExistSubscriber receives
                // the result together with the account.
                String account = forgetEtUsername.getText().toString().trim();
                boolean ret = checkAccountValid(account);
                if (ret) {
                    PersonExistSubscriber getResponse = new PersonExistSubscriber(self, account);
                    HttpUtil.getInstance(BaseUtil.getAppVersion(self)).isPersonExit(account, getResponse);
                }
                break;
            case R.id.forget_but_reset:
                String username = forgetEtUsername.getText().toString().trim();
                String pwd = forgetEtPwd.getText().toString().trim();
                String code = forgetEtSeucritycode.getText().toString().trim();
                // The checks run in a fixed order: account, non-empty code, non-empty password,
                // password pattern. The first failure shows its toast and returns.
                boolean isUserNameVailt = checkAccountValid(username);

                if (!isUserNameVailt) {
                    return;
                }

                Logger.t(TAG).i("isUserNameVailt OK");

                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(self, mStringCodeNotNull, Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger.t(TAG).i("isVerifCodeVailt OK");

                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(self, mStringPwdNotNull, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!RegexUtil.isPwdVailt(pwd)) {
                    Toast.makeText(self, mStringPwdInVailt, Toast.LENGTH_SHORT).show();
                    return;
                }
                Logger.t(TAG).i("isPwdValit OK");
                Logger.t(TAG).i("isUserNameAndCodeAndPWdVailt OK");

                boolean isEmail = RegexUtil.isEmail(username);
                if (isEmail) {//邮箱验证方式
                    Logger.t(TAG).i("registerByEmail");
                    // A stored time of "0" means no code has been recorded, so the check fails at
                    // once.
                    String time = SpUtil.getString(self, "register_time", "0");
                    boolean isLater = false;
                    if (time.equals("0")) {
                        Toast.makeText(self, mStrVeriFail, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // A difference above 30, as returned by getDiffereTime, marks the code as
                        // expired; exactly 30 still passes.
                        long diffire = BaseUtil.getDiffereTime(BaseUtil.getCurrtime(), time);
                        if (diffire > 30) {
                            isLater = true;
                        }
                    }
                    if (isLater) {
                        Toast.makeText(self, mStrVerifcodeExpired, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String codeSp = SpUtil.getString(self, "register_code", "0");
                    boolean isCodeMatch = false;
                    // The stored code is masked in the log.
                    Logger.t(TAG).i(SqlHelperFunctions.concatFourStrings("code=", code, ",codeSp=", "***"));
                    isCodeMatch = code.equals(codeSp);
                    if (!isCodeMatch) {
                        Toast.makeText(self, mStrVeriFail, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The address must also match the stored one, so a code stored for one address
                    // cannot reset another account.
                    String emailSp = SpUtil.getString(self, "register_email", "0");
                    boolean isEmailMatch = false;
                    Logger.t(TAG).i(SqlHelperFunctions.concatFourStrings("email=", username, ",emailSP=", emailSp));
                    isEmailMatch = username.equals(emailSp);
                    if (!isEmailMatch) {
                        Toast.makeText(self, mStrAccountInvailt, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //开始忘记，密码
                    resetPassword(username, pwd);
                } else {//手机验证方式
                    //开始忘记，密码
                    Logger.t(TAG).i("registerByPhone");
                    // When the SMS client is unavailable, this branch does nothing more and shows
                    // no toast.
                    boolean available = SmsCodeManager.isAvailable();
                    if (available) {
                        String[] requestArgs = {countryCode, username, code};
                        // request type 3 submits the entered verification code for the phone number
                        new SmsRequestThread(SmsCodeManager.client, 3, requestArgs).start();
                    }
                }
                break;
        }
    }

    @OnClick(R.id.root_view_forget)
    public void onDissmiss(View view) {
        // Hides the soft keyboard when the root view is tapped.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Posts the username and the new password through CHttpUtilCommon.forgetPwd; the subscriber
     * reacts to failure and to a successful response.
     */
    public final void resetPassword(final String username, String pwd) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("username", username);
        params.put("NewPassword", pwd);

        Logger.t(TAG).i(StringFormatter.concat("username=", username));
        // The password is masked in the log.
        Logger.t(TAG).i(StringFormatter.concat("NewPassword=", "***"));

        Subscriber<Response<String>> subscriber = new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // On a network or other error, the username field is re-enabled and a failure
                // toast is shown.
                String errorString = cn.peldevo.commons.util.CommonUtils.appendErrorMessage(e, new StringBuilder("修改失败="));
                Logger.t(TAG).i(errorString);
                forgetEtUsername.setEnabled(true);
                Toast.makeText(self, mStrResetfail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<String> response) {

                String responseString = cn.peldevo.commons.util.CommonUtils.appendResponseCode(response, new StringBuilder("修改成功="));
                Logger.t(TAG).i(responseString);
                Logger.t(TAG).i("修改成功MSG=" + response.message());
                // A response that is not successful is only logged; no toast is shown and the
                // screen stays open.
                if (response.isSuccessful()) {
                    // Reuses the first stored login row, or creates one if none exists, so there
                    // is one record holding the new credentials.
                    LoginBean loginBean = new Select().from(LoginBean.class).executeSingle();
                    if (loginBean == null) {
                        loginBean = new LoginBean();
                    }
                    loginBean.setOnlyOne(true);
                    loginBean.setAccount(username);
                    loginBean.setPwd(pwd);
                    loginBean.save();
                    //修改登录账号后，重新初始化
                    CHttpUtilCommon.resetLoginBean();
                    finish();
                    // The toast uses self as its context after finish has been called.
                    Toast.makeText(self, mStrResetSuccess, Toast.LENGTH_SHORT).show();
                }
            }
        };
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(self)).forgetPwd(params, subscriber);
    }

    /**
     * On losing focus, a valid email or mobile hides the clear icon, a non-empty invalid entry
     * shows a toast, and an empty entry does nothing. On gaining focus, the icon shows only when
     * the field has text.
     */
    private class UsernameForgetFocusLis implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.forget_et_username:
                    if (!hasFocus) {
                        String username = forgetEtUsername.getText().toString().trim();
                        boolean isEmail = RegexUtil.isEmail(username);
                        boolean isMobile = RegexUtil.isMobile(username);
                        if (isEmail || isMobile) {
                            mImageViewForgetClear.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(username))
                                Toast.makeText(self, mStrAccountInvailt, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    // The raw length is used here, without trimming, unlike the password listener.
                    int editTextLength = forgetEtUsername.length();
                    if (editTextLength > 0) {
                        mImageViewForgetClear.setVisibility(View.VISIBLE);
                    } else {
                        mImageViewForgetClear.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    }

    /**
     * On losing focus, the password clear icon is always hidden. On gaining focus, it shows only
     * if the trimmed text is not empty.
     */
    private class PwdForgetFocusLis implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.forget_et_pwd:
                    if (!hasFocus) {
                        mImageViewForgetPwdClear.setVisibility(View.GONE);
                        return;
                    }

                    String inputStr = forgetEtPwd.getText().toString().trim();
                    if (inputStr.length() > 0) {
                        mImageViewForgetPwdClear.setVisibility(View.VISIBLE);
                    } else {
                        mImageViewForgetPwdClear.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    }

    /**
     * Used by both the code request and the reset branch. Empty input gets the not-null toast;
     * otherwise the input passes only as a mobile number or an email, and anything else gets the
     * invalid toast.
     */
    public final boolean checkAccountValid(String accont) {
        if (TextUtils.isEmpty(accont)) {
            Toast.makeText(self, mStrAccountNotNull, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (RegexUtil.isMobile(accont) || RegexUtil.isEmail(accont)) {
            return true;
        } else {
            Toast.makeText(self, mStrAccountInvailt, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Empty controller passed to MobSDK when the policy grant is submitted.
     */
    public final class MobPolicyController extends MobCustomController {
    }

    public final class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division, so 119500 ms becomes 119500 / 1000 = 119
            // seconds shown.
            StringFormatter.setText(new StringBuilder().append((int) millisUntilFinished / 1000), mStrTimeSecond, forgetTvSecuritycode);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the original label is restored and the view becomes
            // clickable again.
            forgetTvSecuritycode.setText(mStrSecutrity);
            forgetTvSecuritycode.setEnabled(true);
        }
    }
}
