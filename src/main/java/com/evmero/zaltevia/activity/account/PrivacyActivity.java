package com.evmero.zaltevia.activity.account;

/**
 * The privacy policy ("_KEY_PRIVACY_TYPE" 1) or the user agreement (2) on the update screen's
 * layout; agreeing returns 17 to the login or welcome screen, which ticks the matching document.
 */
public class PrivacyActivity extends PrivacyUpdateActivity {

    @Override
    public void initData() {
        showDocument(4, getIntent().getIntExtra("_KEY_PRIVACY_TYPE", 1));
    }

    @Override
    public void onBtnAgreeClick() {
        setResult(17);
        finish();
    }
}
