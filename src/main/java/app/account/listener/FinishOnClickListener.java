/*
 * On any click of the view it is attached to, calls finish on the held WomenDetailActivity, which
 * closes that screen.
 */
package app.account.listener;

import android.view.View;

import com.evmero.zaltevia.activity.account.WomenDetailActivity;

public final class FinishOnClickListener implements View.OnClickListener {

    public final WomenDetailActivity activity;

    public FinishOnClickListener(WomenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
