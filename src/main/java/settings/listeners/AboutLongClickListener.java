/*
 * Holds the about activity and uses it as the Context that starts the info screen.
 */
package settings.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evmero.zaltevia.activity.connected.backdoor.A7B8InfoActivity;
import com.evmero.zaltevia.activity.setting.AboutUsActivity;

/* Long press on the about page opens A7B8InfoActivity. */
public final class AboutLongClickListener implements View.OnLongClickListener {
    public final AboutUsActivity activity;
    public AboutLongClickListener(AboutUsActivity a) { this.activity = a; }
    @Override public boolean onLongClick(View v) {
        Context context = activity;
        context.startActivity(new Intent(context, A7B8InfoActivity.class));
        // Returning false reports the long press to the framework as not consumed.
        return false;
    }
}
