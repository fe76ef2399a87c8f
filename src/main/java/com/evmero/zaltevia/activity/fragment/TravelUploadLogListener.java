/*
 * Upload listener that only logs travel upload events under the "-SportFragment-" tag at error
 * level. The start and complete callbacks log the whole list first and then one line per travel
 * using its toString. The failure and all-complete callbacks log a single fixed line each.
 */
package com.evmero.zaltevia.activity.fragment;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.heathdata.AppGpsDataDownloadUploadManager;
import com.evmero.zaltevia.modle.Travel;

import java.util.List;

import app.logging.StringFormatter;

/**
 * 行程上传日志监听器。
 * 记录行程上传过程中的信息，包括上传开始、完成、失败等事件。
 */
public final class TravelUploadLogListener implements AppGpsDataDownloadUploadManager.OnTravelUploadListener {

    public TravelUploadLogListener() {
    }
    /**
     * 行程上传开始回调
     * @param travelList 开始上传的行程列表
     */

    @Override
    public final void onTravelUploadStart(List<Travel> travelList) {
        // The list summary is appended to a fresh builder that carries this prefix.
        Logger.t("-SportFragment-").e(StringFormatter.appendList(travelList, new StringBuilder("-onTravelUploadStart-: | travels = ")));

        for (Travel travel : travelList) {
            Logger.t("-SportFragment-").e("-onTravelUploadStart-: 开始上传AppGps轨迹|  => " + travel.toString());
        }
    }
    /**
     * 行程上传完成回调
     * @param travelList 上传完成的行程列表
     */

    @Override
    public final void onTravelUploadComplete(List<Travel> travelList) {
        Logger.t("-SportFragment-").e(StringFormatter.appendList(travelList, new StringBuilder("-onTravelUploadComplete-: | travels = ")));

        for (Travel travel : travelList) {
            Logger.t("-SportFragment-").e("-onTravelUploadComplete-: 上传AppGps轨迹成功！|  => " + travel.toString());
        }
    }
    /**
     * 行程上传失败回调
     */

    @Override
    public final void onTravelUploadFailed() {
        // No travel list is passed for failures, so which travel failed is not logged.
        Logger.t("-SportFragment-").e("-onTravelUploadFailed-: | 手机GPS运动失败");
    }
    /**
     * 所有行程上传完成回调
     */

    @Override
    public final void onAllTravelUploadComplete() {
        Logger.t("-SportFragment-").e("-onAllTravelUploadComplete-: | 所有手机GPS运动已上传");
    }
}
