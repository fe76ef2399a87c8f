/*
 * Receives the Google map once it is ready. Only in Google map mode does it store the map on the
 * activity and draw the route, and only if GPS points are already loaded. A map that becomes ready
 * before the points are loaded gets no route from this callback.
 */
package app.zaltevia.history;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.evmero.zaltevia.activity.history.SportModelHistoryNewActivity;
import com.evmero.zaltevia.modle.SportModeGpsBean;

import java.util.List;

public final class SportMapReadyCallback implements OnMapReadyCallback {
    public final SportModelHistoryNewActivity activity;

    public SportMapReadyCallback(SportModelHistoryNewActivity sportNewActivity) {
        this.activity = sportNewActivity;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        SportModelHistoryNewActivity newActivity = this.activity;
        if (newActivity.isGoogleMap) {
            newActivity.googleMap = map;
            final List<SportModeGpsBean> gpsList = newActivity.gpsList;
            if (gpsList != null && gpsList.size() > 0) {
                activity.drawGoogleRoute(activity.gpsList);
            }
        }
    }
}
