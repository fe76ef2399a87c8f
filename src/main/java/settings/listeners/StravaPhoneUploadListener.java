/*
 * Second stage of the Strava sync, started by the device stage, which records phone GPS uploads in
 * the activity's uploadingFlag and ends the sync. The no-data, unbind and all-done callbacks each
 * post a StravaUploadCompleteTask with argument 1 to the UI thread, while an error shows the
 * failure state and a network message and posts no completion task.
 */
package settings.listeners;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.setting.StravaAuthorizationActivity;
import com.evmero.zaltevia.activity.setting.StravaUploadCompleteTask;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.Travel;

import java.util.List;

import app.logging.StringFormatter;

public final class StravaPhoneUploadListener implements StravaDataOptManager.PhoneSportDataUploadStravaListener {
    public final StravaAuthorizationActivity activity;
    public StravaPhoneUploadListener(StravaAuthorizationActivity a) { this.activity = a; }
    /**
     * With nothing to upload, uploadingFlag becomes false and the dialog closes, but the
     * completion task still runs.
     */
    @Override public void noData2Upload() { activity.uploadingFlag = false; activity.dismissLoadingDialog(); activity.runOnUiThread(new StravaUploadCompleteTask(activity, 1)); Logger.t("-StravaAuth-").e("-StravaDataOptManager-: \u3010\u624b\u673a\u8fd0\u52a8\u3011| \u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026 \u3010\u6682\u65e0\u6570\u636e\u4e0a\u4f20\u3011"); }
    /**
     * A single track upload only sets the flag; completion waits for onAllDataUploadSuccess.
     */
    @Override public void onGpsDataUploadSuccess(Travel t, StravaGPSUploadResponse r) { activity.uploadingFlag = true; Logger.t("-StravaAuth-").e("-StravaDataOptManager-: \u3010\u624b\u673a\u8fd0\u52a8\u3011| \uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5 \u3010\u5355\u6761GPS\u4e0a\u4f20\u5b8c\u6210\u3011"); }
    /**
     * Unbind shows a fixed message rather than a string resource, then posts the completion task.
     */
    @Override public void onStravaUnbind() { activity.uploadingFlag = false; activity.dismissLoadingDialog(); activity.showMsg("Strava未绑定"); activity.runOnUiThread(new StravaUploadCompleteTask(activity, 1)); }
    /**
     * This is the only callback that posts completion with uploadingFlag true.
     */
    @Override public void onAllDataUploadSuccess(String e, List<Travel> l) { activity.uploadingFlag = true; activity.runOnUiThread(new StravaUploadCompleteTask(activity, 1)); Logger.t("-StravaAuth-").e(StringFormatter.appendList(l, new StringBuilder("-StravaDataOptManager-: \u3010\u624b\u673a\u8fd0\u52a8\u3011| ######################## \u3010\u5168\u90e8\u4e0a\u4f20\u5b8c\u6210\u3011 size = "))); }
    /**
     * Unlike the other terminal callbacks it posts no completion task, and uploadingFlag keeps
     * whatever earlier callbacks set.
     */
    @Override public void onUploadError(StravaDataOptManager.ErrorCode e, String m) { activity.dismissLoadingDialog(); activity.showMsg(R.string.ai_strava_upload_failed_check_network); activity.showUploadFailure(true); Logger.t("-StravaAuth-").e(StringFormatter.concat("-StravaDataOptManager-: \u3010\u624b\u673a\u8fd0\u52a8\u3011| \u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014 \u3010\u4e0a\u6b21\u5931\u8d25\u3011 msg = ", m)); }
    /**
     * Duplicates are only logged.
     */
    @Override public void onDuplicateUpload() { Logger.t("-StravaAuth-").e("-StravaDataOptManager-: \u3010\u624b\u673a\u8fd0\u52a8\u3011| ######################## \u91cd\u590d\u4e0a\u4f20"); }
}
