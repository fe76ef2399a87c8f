/*
 * Handles the server's answer to deleting a GPS sport recorded on the device. On failure it only
 * shows an error message. On success it removes the record from the list activity, hides the
 * record's local head row by its CRC, and then shows a success message.
 */
package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.heathdata.DeviceGpsDataDownloadUploadManager;
import com.evmero.zaltevia.modle.SportRecordBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

public final class DeviceGpsSportDeleteListener implements DeviceGpsDataDownloadUploadManager.OnDeviceGpsSportDataDeleteListener {
    public final SportRecordListActivity activity;
    public final SportRecordBean record;

    public DeviceGpsSportDeleteListener(SportRecordListActivity activity, SportRecordBean record) {
        this.activity = activity;
        this.record = record;
    }

    @Override
    public final void onDeviceGpsSportDeleteFailed() {
        this.activity.showMsg(R.string.multialarm_delete_fail);
    }

    @Override
    public final void onDeviceGpsSportDeleteSuccess() {
        SportRecordListActivity activity = this.activity;
        SportRecordBean record = this.record;
        // The list entry is removed first, and the local cleanup that follows is keyed on
        // record.crc rather than a database id.
        SportRecordListActivity.removeRecord(activity, record);
        SqlHelperUtil.getInstance().hideSportModelHead(record.crc);
        activity.showMsg(R.string.ai_motion_deleted_success);
    }
}
