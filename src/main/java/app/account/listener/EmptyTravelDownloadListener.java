/*
 * Gives every travel download callback an empty body. Pass it to the app GPS download manager when
 * the caller ignores the start event, each downloaded list of travels, completion and failure.
 */
package app.account.listener;

import com.evmero.zaltevia.httputil.heathdata.AppGpsDataDownloadUploadManager;
import com.evmero.zaltevia.modle.Travel;

import java.util.List;

public final class EmptyTravelDownloadListener implements AppGpsDataDownloadUploadManager.OnTravelDownloadListener {

    public EmptyTravelDownloadListener() {}

    @Override
    public final void onAllTravelDownloadComplete() {}

    @Override
    public final void onTravelDownloadComplete(List<Travel> list) {}

    @Override
    public final void onTravelDownloadFailed() {}

    @Override
    public final void onTravelDownloadStart() {}
}
