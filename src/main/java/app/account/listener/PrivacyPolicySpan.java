/*
 * Clickable text span on the welcome screen that opens the privacy screen in privacy-policy mode,
 * drawn without underline.
 */
package app.account.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmero.zaltevia.activity.account.PrivacyActivity;
import com.evmero.zaltevia.activity.account.WelcomeActivity;

public final class PrivacyPolicySpan extends ClickableSpan {

    public final WelcomeActivity activity;

    public PrivacyPolicySpan(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Super is not called, so neither the default underline nor the link color is applied.
        textPaint.setUnderlineText(false);
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, PrivacyActivity.class);
        intent.putExtra("_KEY_PRIVACY_TYPE", 2);
        // Type 2 and request code 81 tell this span apart from the user agreement span, which uses
        // 1 and 82.
        this.activity.startActivityForResult(intent, 81);
    }
}
