/*
 * Clickable text span on the welcome screen that opens the privacy screen in user-agreement mode,
 * drawn without underline or link color.
 */
package app.account.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmero.zaltevia.activity.account.PrivacyActivity;
import com.evmero.zaltevia.activity.account.WelcomeActivity;

public final class UserAgreementSpan extends ClickableSpan {

    public final WelcomeActivity activity;

    public UserAgreementSpan(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        // Type 1 and request code 82 tell it apart from the privacy policy span's 2 and 81.
        intent.putExtra("_KEY_PRIVACY_TYPE", 1);
        activity.startActivityForResult(intent, 82);
    }
}
