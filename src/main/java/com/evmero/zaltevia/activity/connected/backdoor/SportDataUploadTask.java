/*
 * Uploads one sport-model data record for the current app version, using fixed literal values for
 * the other four fields, and logs the upload first.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.sportmodeldata.HttpUploadSportModel;
import com.evmero.zaltevia.util.BaseUtil;

public final class SportDataUploadTask implements Runnable {

    public SportDataUploadTask() {
    }

    @Override
    public void run() {
        Logger.t("GSON-反序列化").i("上传数据-运动");
        String appVersion = BaseUtil.getAppVersion(ZalteViaApplication.mContext);
        // The upload starts just from constructing HttpUploadSportModel. The instance is not kept,
        // so this task never sees the outcome.
        new HttpUploadSportModel("13000000000", "AA:BB:CC:DD:EE:FF", "00.32.04.00", "9626", appVersion);
    }
}
