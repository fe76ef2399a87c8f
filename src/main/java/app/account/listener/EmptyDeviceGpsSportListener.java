/*
 * Implements every device GPS sport download callback with an empty body. A caller can register it
 * wherever the download manager needs a listener but nothing should happen on start, on each
 * downloaded batch, on completion or on failure.
 */
package app.account.listener;

import com.evmero.zaltevia.httputil.heathdata.DeviceGpsDataDownloadUploadManager;
import com.evmero.zaltevia.modle.SportModelHeadBean;

import java.util.List;

public final class EmptyDeviceGpsSportListener implements DeviceGpsDataDownloadUploadManager.OnDeviceGpsSportDataDownloadListener {

    public EmptyDeviceGpsSportListener() {}

    @Override
    public final void onAllDeviceGpsSportDownloadComplete() {}

    @Override
    public final void onDeviceGpsSportDownloadComplete(List<SportModelHeadBean> list) {}

    @Override
    public final void onDeviceGpsSportDownloadFailed() {}

    @Override
    public final void onceGpsSportDownloadStart() {}
}
