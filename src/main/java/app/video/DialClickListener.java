/*
 * Row click handler for the watch-face market: it stores the clicked face on the adapter's
 * callback, cast to ServiceVideoDialActivity, and opens that activity's download dialog with it.
 */
package app.video;

import android.view.View;

import com.evmero.zaltevia.activity.connected.setting.video_dial.ServiceVideoDialActivity;
import com.evmero.zaltevia.httputil.bean.TVideoWatchFace;

public final class DialClickListener implements View.OnClickListener {

                public final DialMarketAdapter adapter;
                public final TVideoWatchFace face;

        public DialClickListener(DialMarketAdapter adapter, TVideoWatchFace face, int position) {
            this.adapter = adapter;
            this.face = face;
        }

        @Override
        public void onClick(View v) {

            DialMarketAdapter.DialClickCallback callback = adapter.clickCallback;
            // Clicks do nothing while clickCallback is null, and a callback of any other type
            // fails the cast.
            if (callback != null) {
                ((ServiceVideoDialActivity) callback).selectedFace = face;
                ((ServiceVideoDialActivity) callback).downloadDialog.showDialog(((ServiceVideoDialActivity) callback).selectedFace);
            }

        }

}
