/*
 * Test screen for the Strava integration. Each action method fetches the newest device sport from
 * SqlHelperUtil where it needs one, then starts a single call on StravaDataOptManager or
 * GpxGenerator. The activity itself is the listener for token results, single-activity uploads and
 * all-device-sport uploads. Every result ends in show, which logs the parts and writes them to
 * tvApiResponseInfo on the UI thread, so callbacks may arrive on any thread.
 */
package com.evmero.zaltevia.httputil.strava;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager.ErrorCode;
import com.evmero.zaltevia.httputil.strava.gpx.Gpx;
import com.evmero.zaltevia.httputil.strava.gpx.GpxGenerator;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Strava test screen: each button runs one StravaDataOptManager / GpxGenerator call on the latest
 * device sport and prints the answer in tvApiResponseInfo (bound by the _ViewBinding).
 */
public class StravaApiTestActivity extends BaseActivity implements StravaDataOptManager.OnStravaTokenOptListener,
        StravaDataOptManager.SignalStravaActivitiesDataUploadListener, StravaDataOptManager.DeviceSportDataUploadStravaListener {

    /**
     * show dereferences this on the UI thread, so it has to be bound before any result comes back.
     */
    TextView tvApiResponseInfo;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_strava_api_test, null);
    }

    @Override
    public void initData() {
        initHeadView("Strava API");
    }

    /**
     * Arrays.toString joins the parts as one bracketed list; for example, show("token failed",
     * true, "timeout") displays [token failed, true, timeout]. The text is logged at error level
     * under the StravaApiTest tag and posted through runOnUiThread, because the GPX worker calls
     * this from a pool thread.
     */
    private void show(Object... parts) {
        String text = Arrays.toString(parts);
        Logger.t("StravaApiTest").e(text);
        runOnUiThread(() -> tvApiResponseInfo.setText(text));
    }

    /**
     * Shared by every action that needs a device sport: when there is no record it shows a message
     * and returns null, and the caller then does nothing.
     */
    private SportModelHeadBean lastDeviceSport() {
        SportModelHeadBean head = SqlHelperUtil.getInstance().getLastSportModelHead();
        if (head == null) show("no device sport");
        return head;
    }

    void getToken() {
        // Token results come back to this activity through onTokenBeanGetSuccess, onTokenGetFailed
        // or onTokenBeanExist.
        StravaDataOptManager.getInstance().getToken(this);
    }

    void refreshToken() {
        StravaDataOptManager.getInstance().refreshToken(this);
    }

    void createActivities() {
        SportModelHeadBean head = lastDeviceSport();
        // Only this action converts the sport with toStravaActivity; the answer comes back to this
        // activity as the single-activity listener.
        if (head != null) StravaDataOptManager.getInstance().uploadSignalActivity(head.toStravaActivity(), this);
    }

    void createGPXFile() {
        SportModelHeadBean head = lastDeviceSport();
        if (head == null) return;
        // File creation and GPX building run on HBThreadPools to keep the main thread free; head
        // is read beforehand on the calling thread.
        HBThreadPools.getInstance().execute(() -> {
            File file = new File(new FileUtilQ(this).get_pack_files_zaltevia(), "track.gpx");
            try {
                // mkdirs creates the folder on first use; its false result when the folder already
                // exists is ignored.
                file.getParentFile().mkdirs();
                // head.crc is the key GpxGenerator uses to pick the device sport for the track.
                Gpx gpx = GpxGenerator.deviceGpsSport2GpxFile(head.crc);
                GpxGenerator.createGpxFile(gpx, new FileOutputStream(file));
                show("gpx", file.getAbsolutePath(), gpx);
            } catch (Exception e) {
                // Any failure, from the folder to the write, is shown instead of thrown, so the
                // pool thread ends normally.
                show("gpx failed", e);
            }
        });
    }

    void uploadGPXFile() {
        SportModelHeadBean head = lastDeviceSport();
        // Called without a listener, so its outcome never reaches the screen.
        if (head != null) GpxGenerator.uploadDeviceGPSSport2Strava(head.crc);
    }

    void uploadAllDeviceSport() {
        // Device results return to this activity's listener methods below, ending in
        // onAllDataUploadSuccess with the latest time and the list.
        StravaDataOptManager.getInstance().uploadAllDeviceSport(false, this);
    }

    void uploadAllPhoneSport() {
        // The phone listener has to be a separate anonymous class. As methods of the activity, its
        // onAllDataUploadSuccess(String, List<Travel>) would have the same erasure as the device
        // version and could not compile.
        StravaDataOptManager.getInstance().uploadAllPhoneGpsSport(false, new StravaDataOptManager.PhoneSportDataUploadStravaListener() {
            @Override
            public void onUploadError(ErrorCode errorCode, String msg) {
                show("phone upload error", errorCode, msg);
            }

            @Override
            public void onGpsDataUploadSuccess(Travel phoneSportBean, StravaGPSUploadResponse gpsUploadResponse) {
                show("phone gps uploaded", gpsUploadResponse);
            }

            @Override
            public void onDuplicateUpload() {
                show("phone duplicate");
            }

            @Override
            public void noData2Upload() {
                show("phone no data");
            }

            @Override
            public void onAllDataUploadSuccess(String latestTime, List<Travel> travels) {
                show("phone all uploaded", latestTime, travels.size());
            }

            @Override
            public void onStravaUnbind() {
                show("unbind");
            }
        });
    }

    void clearDeviceSportTime() {
        AppSPUtil.saveStravaUploadTimeForDeviceSport("");
        show("device upload time cleared");
    }

    void clearPhoneSportTime() {
        AppSPUtil.saveStravaUploadTimeForPhoneSport("");
        show("phone upload time cleared");
    }

    @Override
    public void onTokenBeanGetSuccess(boolean isRefresh, StravaTokenBean tokenBean) {
        // getToken and refreshToken both report here, and isRefresh is shown so the two can be
        // told apart.
        show("token", isRefresh, tokenBean);
    }

    @Override
    public void onTokenGetFailed(boolean isRefresh, String msg) {
        show("token failed", isRefresh, msg);
    }

    @Override
    public void onTokenBeanExist(StravaTokenBean tokenBean) {
        show("token exists", tokenBean);
    }

    @Override
    public void onStravaUnbind() {
        show("unbind");
    }

    @Override
    public void onUploadError(ErrorCode errorCode, String msg) {
        show("upload error", errorCode, msg);
    }

    @Override
    public void onActivityUploadSuccess(ActivitiesResponse response) {
        show("activity uploaded", response);
    }

    @Override
    public void onDuplicateUpload() {
        show("duplicate");
    }

    @Override
    public void onActivityDataUploadSuccess(SportModelHeadBean deviceSportBean, ActivitiesResponse response) {
        show("device activity uploaded", response);
    }

    @Override
    public void onGpsDataUploadSuccess(SportModelHeadBean deviceSportBean, StravaGPSUploadResponse bean) {
        show("device gps uploaded", bean);
    }

    @Override
    public void noData2Upload() {
        show("device no data");
    }

    @Override
    public void onAllDataUploadSuccess(String latestTime, List<SportModelHeadBean> list) {
        // Closes an uploadAllDeviceSport run by showing the latest time and how many device sports
        // the list holds.
        show("device all uploaded", latestTime, list.size());
    }
}
