/*
 * First stage of the Strava sync: it keeps the activity's sendingFlag true once anything from the
 * device has uploaded. When all device data is done, or there was none, it chains to the phone GPS
 * stage through a new StravaPhoneUploadListener. On unbind or error it stops without chaining and
 * dismisses the loading dialog, so only the phone stage ever posts the completion task.
 */
package settings.listeners;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.setting.StravaAuthorizationActivity;
import com.evmero.zaltevia.httputil.strava.ActivitiesResponse;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.SportModelHeadBean;

import java.util.List;

import app.logging.StringFormatter;

/* Strava Sync Listeners:
   - StravaDeviceUploadListener: device sport data upload results; when done or with nothing to upload, starts the phone GPS sport upload.
   - StravaPhoneUploadListener: phone GPS sport data upload results.
   Both update StravaAuthorizationActivity state (flags, loading dialog, upload-complete task). */
public final class StravaDeviceUploadListener implements StravaDataOptManager.DeviceSportDataUploadStravaListener {
    public final StravaAuthorizationActivity activity;
    public StravaDeviceUploadListener(StravaAuthorizationActivity a) { this.activity = a; }
    /**
     * With no device data, sendingFlag becomes false, but the phone stage still runs, with false
     * as its first argument.
     */
    @Override public void noData2Upload() { activity.sendingFlag = false; StravaDataOptManager.getInstance().uploadAllPhoneGpsSport(false, new StravaPhoneUploadListener(activity)); }
    /**
     * A single activity upload only sets the flag and logs; chaining waits for
     * onAllDataUploadSuccess.
     */
    @Override public void onActivityDataUploadSuccess(SportModelHeadBean t, ActivitiesResponse r) { activity.sendingFlag = true; Logger.t("-StravaAuth-").e("-StravaDataOptManager-: \u3010\u8bbe\u5907\u8fd0\u52a8\u3011| \uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5 \u3010\u5355\u6761\u8fd0\u52a8\u4e0a\u4f20\u5b8c\u6210\u3011"); }
    /**
     * Starts the phone stage before logging; the log appends the uploaded list through
     * StringFormatter.appendList.
     */
    @Override public void onAllDataUploadSuccess(String e, List<SportModelHeadBean> l) { activity.sendingFlag = true; StravaDataOptManager.getInstance().uploadAllPhoneGpsSport(false, new StravaPhoneUploadListener(activity)); Logger.t("-StravaAuth-").e(StringFormatter.appendList(l, new StringBuilder("-StravaDataOptManager-: \u3010\u8bbe\u5907\u8fd0\u52a8\u3011| ######################## \u3010\u5168\u90e8\u4e0a\u4f20\u5b8c\u6210\u3011 size = "))); }
    /**
     * Unbind ends the sync here without starting the phone stage, so no completion task is posted.
     */
    @Override public void onStravaUnbind() { activity.sendingFlag = false; activity.dismissLoadingDialog(); }
    /**
     * On error it shows the failure state and closes the dialog without starting the phone stage,
     * and sendingFlag keeps whatever earlier callbacks set.
     */
    @Override public void onUploadError(StravaDataOptManager.ErrorCode e, String m) { Logger.t("-StravaAuth-").e(StringFormatter.concat("-StravaDataOptManager-: \u3010\u8bbe\u5907\u8fd0\u52a8\u3011| \u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014 \u3010\u4e0a\u6b21\u5931\u8d25\u3011 msg = ", m)); activity.showUploadFailure(true); activity.dismissLoadingDialog(); }
    /**
     * Duplicate uploads are only logged; flags and chaining are untouched.
     */
    @Override public void onDuplicateUpload() { Logger.t("-StravaAuth-").e("-StravaDataOptManager-: \u3010\u8bbe\u5907\u8fd0\u52a8\u3011| ######################## \u91cd\u590d\u4e0a\u4f20"); }
    /**
     * GPS track uploads count as sent, the same as activity uploads.
     */
    @Override public void onGpsDataUploadSuccess(SportModelHeadBean t, StravaGPSUploadResponse r) { activity.sendingFlag = true; Logger.t("-StravaAuth-").e("-StravaDataOptManager-: \u3010\u8bbe\u5907\u8fd0\u52a8\u3011| \uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5 \u3010\u5355\u6761GPS\u4e0a\u4f20\u5b8c\u6210\u3011"); }
}
