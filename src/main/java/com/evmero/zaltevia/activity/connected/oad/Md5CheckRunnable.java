/*
 * Shows BluetrumOTAActivity's download-success toast, then compares the expected MD5 from
 * netVersionBean with the MD5 computed for the file at oad_path. Both are lowercased, so hex case
 * does not matter, and both must be non-null for toLowerCase.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.MD5;

public final class Md5CheckRunnable implements Runnable {
    public final BluetrumOTAActivity activity;

    public Md5CheckRunnable(BluetrumOTAActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity.context, activity.mDownSuccess, Toast.LENGTH_SHORT)
                .show();
        String localMd5 = activity.netVersionBean.getNewMD5().toLowerCase();
        String filePathMd5 = MD5.md5sum(BluetrumOTAActivity.oad_path).toLowerCase();
        // Either result only writes a log line here.
        if (localMd5.equals(filePathMd5)) {
            Logger.t("BluetrumOTAActivity-中科-").e("downloadFile=====================>文件正确-》成功");
        } else {
            Logger.t("BluetrumOTAActivity-中科-").e("downloadFile=====================>文件不对");
        }
    }
}
