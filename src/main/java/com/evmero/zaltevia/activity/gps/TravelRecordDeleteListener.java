/*
 * Handles the server's answer to deleting a travel recorded by the app. On failure it shows an
 * error message. On success it removes the record from the list activity, deletes the travel and
 * its location points from the local TravelDao by dbID, and shows a success message.
 */
package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.heathdata.AppGpsDataDownloadUploadManager;
import com.evmero.zaltevia.modle.SportRecordBean;

import travel.TravelDao;

public final class TravelRecordDeleteListener implements AppGpsDataDownloadUploadManager.OnTravelDeleteListener {
    public final SportRecordListActivity activity;
    public final SportRecordBean record;

    public TravelRecordDeleteListener(SportRecordListActivity activity, SportRecordBean record) {
        this.activity = activity;
        this.record = record;
    }

    @Override
    public final void onTravelDeleteFailed() {
        this.activity.showMsg(R.string.multialarm_delete_fail);
    }

    @Override
    public final void onTravelDeleteSuccess() {
        SportRecordListActivity activity = this.activity;
        SportRecordBean record = this.record;
        SportRecordListActivity.removeRecord(activity, record);
        TravelDao instance = TravelDao.getInstance();
        String dbID = record.dbID;
        // The instances are only passed to getClass(); the actual deletes go through static
        // TravelDao methods keyed on record.dbID.
        instance.getClass();
        TravelDao.deleteTravel(dbID);
        TravelDao instance2 = TravelDao.getInstance();
        instance2.getClass();
        // A second call with the same dbID removes the route's points, so both the travel row and
        // its track are gone.
        TravelDao.deleteLocationPoints(record.dbID);
        activity.showMsg(R.string.ai_motion_deleted_success);
    }
}
