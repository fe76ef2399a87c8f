package com.evmero.zaltevia.activity.connected.oad;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.MD5;

public final class Md5CheckRunnable implements Runnable {
    public final BluetrumOTAActivity$DownloadSubscriber subscriber;

    public Md5CheckRunnable(BluetrumOTAActivity$DownloadSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void run() {
        Toast.makeText(subscriber.activity.context, subscriber.activity.mDownSuccess, Toast.LENGTH_SHORT)
                .show();
        String localMd5 = subscriber.activity.netVersionBean.getNewMD5().toLowerCase();
        String filePathMd5 = MD5.md5sum(BluetrumOTAActivity.firmwarePath).toLowerCase();
        if (localMd5.equals(filePathMd5)) {
            Logger.t("BluetrumOTAActivity-中科-").e("downloadFile=====================>文件正确-》成功");
        } else {
            Logger.t("BluetrumOTAActivity-中科-").e("downloadFile=====================>文件不对");
        }
    }
}
