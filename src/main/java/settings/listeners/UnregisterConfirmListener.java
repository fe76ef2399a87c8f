/*
 * Confirm button that sends the account deletion request: it builds the HTTP helper for the
 * current app version and passes a new UnregisterAccountSubscriber to receive the reply.
 */
package settings.listeners;

import android.content.DialogInterface;

import com.evmero.zaltevia.activity.setting.UnRegisterAccountActivity;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.util.BaseUtil;

public final class UnregisterConfirmListener implements DialogInterface.OnClickListener {
    public final UnRegisterAccountActivity activity;
    public UnregisterConfirmListener(UnRegisterAccountActivity a) { this.activity = a; }
    /**
     * A new subscriber and request are created on each click, so repeated taps send repeated
     * requests.
     */
    @Override public void onClick(DialogInterface d, int w) { UnRegisterAccountActivity a = activity; CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(a.activity)).cancleAccount(new UnregisterAccountSubscriber(a)); }
}
