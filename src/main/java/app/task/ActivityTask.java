/*
 * Runs one of many small jobs, picked by a numeric id, by casting the stored target to the type
 * that id expects and acting on it once. A caller such as AlarmListRefresher builds an instance
 * with an id and a target and hands it to a thread. The class keeps no state besides those two
 * final fields. Ids 2 to 4, 12, 14 to 19 and 27 throw IllegalStateException, and every unlisted
 * id, including negative ones, falls to the Bluetooth scan branch. A target of the wrong type for
 * its id fails with ClassCastException at the cast.
 */
package app.task;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.alarm.MultiTextAlarmListActivity;
import com.evmero.zaltevia.activity.connected.alarm.WorldClockListActivity;
import com.evmero.zaltevia.activity.connected.alarm.WorldClockTimeZoneListActivity;
import com.evmero.zaltevia.activity.connected.detect.BodyComponentDetailActivity;
import com.evmero.zaltevia.activity.connected.detect.PTTDetect3220_5515NewActivity;
import com.evmero.zaltevia.activity.connected.detect.PressureDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.TemperatureDetectActivity;
import com.evmero.zaltevia.activity.connected.oad.OadNoricActivity;
import com.evmero.zaltevia.activity.connected.oad.OadNoricVersionSubscriber;
import com.evmero.zaltevia.activity.connected.setting.AGPSSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.BloodGlucosePrivateSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.dial.WatchDialSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.game.GameTimeEditOrAddActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.AdjustAndScaleActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.VideoDownloadSubscriber;
import com.evmero.zaltevia.activity.contact.ContactSOSSettingActivity;
import com.evmero.zaltevia.activity.desingguide.GuideScanListActivity;
import com.evmero.zaltevia.ble.readmanager.WorldClockHandler;
import com.evmero.zaltevia.modle.BodyTemperatureManualData;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.TimeZoneBean;
import com.evmero.zaltevia.modle.WorldClock;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.AGPSTransferDialog;

import app.dial.callback.VideoFramesCallback;
import app.photoalbum.MultiImageSelectListener;
import app.scan.GuideScanCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public final class ActivityTask implements Runnable {
    /**
     * Picks the branch in run; any id without its own case reaches the default scan branch.
     */
    public final int taskId;
    /**
     * The object the chosen branch casts and acts on; its type depends on the id, for example
     * AlarmListRefresher for id 0 and WorldClockListActivity for id 1.
     */
    public final Object target;

    public ActivityTask(int i, Object obj) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Loop index, used only by the logging loop in case 0.
        int i = 0;
        int id = this.taskId;
        Object obj = this.target;
        switch (id) {
            case 0:
                // Id 0 runs on the thread that AlarmListRefresher starts, so the database reload
                // happens off the UI thread and the result is posted back at the end.
                MultiTextAlarmListActivity multiTextAlarmListActivity = ((AlarmListRefresher) obj).activity;
                ReentrantLock reentrantLock = multiTextAlarmListActivity.dataLock;
                // dataLock guards alarmBeans and the derived lists while they are emptied and
                // refilled; the finally block releases it even if the database read throws.
                reentrantLock.lock();
                ArrayList alarmBeans = multiTextAlarmListActivity.alarmBeans;
                try {
                    alarmBeans.clear();
                    // The list is replaced from the database rather than merged, so entries
                    // removed there also disappear here.
                    alarmBeans.addAll(SqlHelperUtil.getInstance().getMultiTextAlarmListByMac());
                    Logger.t("MultiTextAlarmListActivity").e("空视图===>readMultiAlarmSuccess @@@@@@@@@@@@@@@@@@ " + alarmBeans.size());
                    while (i < alarmBeans.size()) {
                        Logger.t("MultiTextAlarmListActivity").e("===> 数据库的文字闹钟：" + ((MultiTextAlarmBean) alarmBeans.get(i)).toString());
                        i++;
                    }
                    // The repeat, single and item lists are only cleared in this branch, not
                    // refilled; a null list is skipped.
                    ArrayList repeatAlarmBeans = multiTextAlarmListActivity.repeatAlarmBeans;
                    if (repeatAlarmBeans != null) {
                        repeatAlarmBeans.clear();
                    }
                    ArrayList singleAlarmBeans = multiTextAlarmListActivity.singleAlarmBeans;
                    if (singleAlarmBeans != null) {
                        singleAlarmBeans.clear();
                    }
                    ArrayList listItems = multiTextAlarmListActivity.listItems;
                    if (listItems != null) {
                        listItems.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reentrantLock.unlock();
                }
                // Posted after the lock is released and whether or not the read failed, so the UI
                // step with code 4 always runs on the main thread.
                multiTextAlarmListActivity.runOnUiThread(new AlarmResultRunnable(multiTextAlarmListActivity, 4));
                return;
            case 1:
                // Id 1 compares the selected time zones with the clocks on the device and sends at
                // most one delete or add command per run.
                WorldClockListActivity worldClockListActivity = (WorldClockListActivity) obj;
                int initialFlag = WorldClockListActivity.INITIAL_FLAG;
                worldClockListActivity.getClass();
                ArrayList missingTimeZones = new ArrayList();
                ArrayList staleClocks = new ArrayList();
                // Collects each selected zone whose city name equals no device clock's time zone
                // name; the inner loop keeps scanning after a match, which does not change the
                // result.
                Iterator timeZoneIterator = WorldClockTimeZoneListActivity.allTimeZones.iterator();
                while (timeZoneIterator.hasNext()) {
                    TimeZoneBean timeZoneBean = (TimeZoneBean) timeZoneIterator.next();
                    Iterator<WorldClock> clockIterator = WorldClockHandler.Companion.getInstance().getDeviceWorldClockList().iterator();
                    boolean missing = true;
                    while (clockIterator.hasNext()) {
                        if (clockIterator.next().getTimeZoneName().equals(timeZoneBean.getCityName())) {
                            missing = false;
                        }
                    }
                    if (missing) {
                        missingTimeZones.add(timeZoneBean);
                    }
                }
                // Collects each device clock whose time zone name matches no selected city; the
                // labelled continue skips a clock as soon as one zone matches it.
                Iterator<WorldClock> deviceClockIterator = WorldClockHandler.Companion.getInstance().getDeviceWorldClockList().iterator();
                deviceClocks:
                while (deviceClockIterator.hasNext()) {
                    WorldClock next = deviceClockIterator.next();
                    Iterator zoneIterator = WorldClockTimeZoneListActivity.allTimeZones.iterator();
                    while (zoneIterator.hasNext()) {
                        if (next.getTimeZoneName().equals(((TimeZoneBean) zoneIterator.next()).getCityName())) {
                            continue deviceClocks;
                        }
                    }
                    staleClocks.add(next);
                }
                // Deletes come before adds, and only the first item of a list is used. Example:
                // selected Tokyo and Paris with device clocks Paris and Oslo give missing [Tokyo]
                // and stale [Oslo], so Oslo is deleted and Tokyo is not added in this run.
                if (staleClocks.size() >= 1) {
                    // Records on the activity that a delete is in progress and which clock it
                    // targets.
                    worldClockListActivity.isDeleting = true;
                    worldClockListActivity.pendingDeleteClock = (WorldClock) staleClocks.get(0);
                    WorldClockHandler.Companion.getInstance().deleteWorldClock(worldClockListActivity.pendingDeleteClock);
                    if (!worldClockListActivity.progressDialog.isShowing()) {
                        // The dialog is shown only if it is not already visible, and it dismisses
                        // itself after 10000 ms.
                        worldClockListActivity.progressDialog.showNoTipsWithDismiss(10000L);
                        return;
                    }
                    return;
                } else if (missingTimeZones.size() >= 1) {
                    worldClockListActivity.isDeleting = false;
                    TimeZoneBean firstTimeZone = (TimeZoneBean) missingTimeZones.get(0);
                    ArrayList clockList = worldClockListActivity.clockList;
                    // findFreeClockId returns -1 when no id is free; in that case nothing is added
                    // and the progress dialog is closed.
                    if (WorldClockListActivity.findFreeClockId(clockList) != -1) {
                        worldClockListActivity.pendingAddClock = new WorldClock(WorldClockListActivity.findFreeClockId(clockList), firstTimeZone.getT15Min(), firstTimeZone.getCityName(), "");
                        WorldClockHandler.Companion.initGTimezoneName(worldClockListActivity.pendingAddClock);
                        Logger.t(worldClockListActivity.logTag + "-[ADD]").e("新增世界时钟：worldClock = " + worldClockListActivity.pendingAddClock.toString());
                        WorldClockHandler.Companion.getInstance().addWorldClock(worldClockListActivity.pendingAddClock);
                        if (!worldClockListActivity.progressDialog.isShowing()) {
                            worldClockListActivity.progressDialog.showNoTipsWithDismiss(10000L);
                            return;
                        }
                        return;
                    }
                    worldClockListActivity.progressDialog.dismiss();
                    return;
                } else {
                    // Both lists are empty, so the device already matches the selection; the
                    // dialog closes and a debug toast reports success.
                    worldClockListActivity.progressDialog.dismiss();
                    ToastUtils.showDebug(R.string.ai_save_success);
                    return;
                }
            case 2:
            case 3:
            case 4:
                // These ids have no job here, and reaching one throws with the id in the message.
                throw new IllegalStateException("kind " + id);
            case 5:
                BodyComponentDetailActivity.shareReport((BodyComponentDetailActivity) obj);
                return;
            case 6:
                PTTDetect3220_5515NewActivity.showRecordIcon((PTTDetect3220_5515NewActivity) obj);
                return;
            case 7:
                PressureDetectActivity.shareScreenshot((PressureDetectActivity) obj);
                return;
            case 8:
                TemperatureDetectActivity temperatureDetectActivity = (TemperatureDetectActivity) obj;
                // Turns the last detection's base and measured temperature into a manual record,
                // then saves its time record before the record itself.
                BodyTemperatureManualData appDetectData2BodyTemperatureManualData = BodyTemperatureManualData.appDetectData2BodyTemperatureManualData(temperatureDetectActivity.lastDetectBean.getTemptureBase(), temperatureDetectActivity.lastDetectBean.getTempture());
                appDetectData2BodyTemperatureManualData.getTimeBean().save();
                appDetectData2BodyTemperatureManualData.save();
                return;
            case 9:
                OadNoricVersionSubscriber.showFailToast((OadNoricVersionSubscriber) obj);
                return;
            case 10:
                OadNoricActivity oadNoricActivity = (OadNoricActivity) obj;
                Toast.makeText(oadNoricActivity, oadNoricActivity.getString(R.string.command_network_err), Toast.LENGTH_SHORT).show();
                return;
            case 11:
                AGPSSettingActivity aGPSSettingActivity = (AGPSSettingActivity) obj;
                // The dialog switches to ERROR_TRANSFER only while it is showing and still in
                // TRANSFER; any other state is left as it is.
                if (aGPSSettingActivity.transferDialog.isShowing()) {
                    AGPSTransferDialog aGPSTransferDialog = aGPSSettingActivity.transferDialog;
                    if (aGPSTransferDialog.currentState == AGPSTransferDialog.AGPSViewState.TRANSFER) {
                        aGPSTransferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.ERROR_TRANSFER);
                        return;
                    }
                    return;
                }
                return;
            case 12:
                throw new IllegalStateException("kind " + id);
            case 13:
                BloodGlucosePrivateSettingActivity.refreshMealState((BloodGlucosePrivateSettingActivity) obj);
                return;
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                throw new IllegalStateException("kind " + id);
            case 20:
                WatchDialSettingActivity.VideoSelectionListener videoSelectionListener = (WatchDialSettingActivity.VideoSelectionListener) obj;
                Dialog dialog = videoSelectionListener.activity.videoTooBigDialog;
                // A null dialog is skipped, so this branch is harmless before the dialog has been
                // created.
                if (dialog != null && dialog.isShowing()) {
                    videoSelectionListener.activity.videoTooBigDialog.dismiss();
                    return;
                }
                return;
            case 21:
                WatchDialSettingActivity watchDialSettingActivity = ((VideoFramesCallback) obj).activity;
                // The processing dialog closes before AdjustAndScaleActivity starts; its result
                // comes back to WatchDialSettingActivity under request code 4399.
                watchDialSettingActivity.videoProcessDialog.dismiss();
                watchDialSettingActivity.startActivityForResult(new Intent(watchDialSettingActivity.selfActivity, AdjustAndScaleActivity.class), 4399);
                return;
            case 22:
                GameTimeEditOrAddActivity gameTimeEditOrAddActivity = (GameTimeEditOrAddActivity) obj;
                gameTimeEditOrAddActivity.finish();
                return;
            case 23:
                GameTimeEditOrAddActivity savedActivity = (GameTimeEditOrAddActivity) obj;
                // setResult is called before finish so the caller receives result code 1116 when
                // this screen closes.
                savedActivity.setResult(1116);
                savedActivity.finish();
                return;
            case 24:
                ((MultiImageSelectListener) obj).activity.mLoadingDialog.show("");
                return;
            case 25:
                AdjustAndScaleActivity adjustAndScaleActivity = (AdjustAndScaleActivity) obj;
                // Playback restarts with the activity's current frameInterval.
                adjustAndScaleActivity.restartPlayback(adjustAndScaleActivity.frameInterval);
                return;
            case 26:
                VideoDownloadSubscriber.notifyFailure((VideoDownloadSubscriber) obj);
                return;
            case 27:
                throw new IllegalStateException("kind " + id);
            case 28:
                ContactSOSSettingActivity.showCallTimesPicker((ContactSOSSettingActivity) obj);
                return;
            default:
                // Covers id 29 and every unlisted id by starting a Bluetooth LE scan for
                // GuideScanListActivity.
                GuideScanListActivity guideScanListActivity = (GuideScanListActivity) obj;
                int zero = GuideScanListActivity.ZERO;
                guideScanListActivity.getClass();
                try {
                    Logger.t("GuideScanListActivity").i("startScanTool");
                    // Settings use non-legacy advertising. Results arrive in batches every 1000 ms,
                    // with hardware batching off.
                    ScanSettings settings = new ScanSettings.Builder().setLegacy(false).setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setReportDelay(1000L).setUseHardwareBatchingIfSupported(false).build();
                    ArrayList filters = new ArrayList();
                    // One ScanFilter built with no criteria matches any device, so no advertiser
                    // is filtered out.
                    filters.add(new ScanFilter.Builder().build());
                    // Any earlier callback reference is dropped, so each call scans with a new
                    // GuideScanCallback tied to this activity.
                    if (guideScanListActivity.scanCallback != null) {
                        guideScanListActivity.scanCallback = null;
                    }
                    guideScanListActivity.scanCallback = new GuideScanCallback(guideScanListActivity);
                    // The scan starts only when the adapter is on; otherwise a debug toast appears
                    // and nothing else happens.
                    if (guideScanListActivity.bluetoothAdapter.isEnabled()) {
                        guideScanListActivity.scanner.startScan(filters, settings, guideScanListActivity.scanCallback);
                        return;
                    } else {
                        ToastUtils.showDebug("蓝牙未打开");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while building the settings or starting the scan is printed
                    // and passed to reportError with the literal code string.
                    guideScanListActivity.reportError("111", e);
                    return;
                }
        }
    }
}
