/*
 * Clickable span for the login screen. On click it opens PrivacyActivity with privacy type 2 and
 * request code 81, so the result returns to LoginActivity's onActivityResult.
 */
package app.account.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.activity.account.PrivacyActivity;

public final class PrivacyPolicyLinkSpan extends ClickableSpan {

    public final LoginActivity activity;

    public PrivacyPolicyLinkSpan(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Performs the click action associated with this span.
     */
    @Override
    public final void onClick(View widget) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("_KEY_PRIVACY_TYPE", 2);
        // Code 81 tells this result apart from the user agreement span, which uses 82.
        activity.startActivityForResult(intent, 81);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The base method is not called, so the paint's link color is not applied, and the
        // underline is turned off.
        ds.setUnderlineText(false);
    }
}
