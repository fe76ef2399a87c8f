/*
 * Click handler that opens the system location source settings screen and closes the activity's
 * gpsDialog.
 */
package app.scan;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.evmero.zaltevia.activity.desingguide.GuideScanListActivity;

public final class LocationSettingsClickListener implements View.OnClickListener {
    public final GuideScanListActivity activity;

    public LocationSettingsClickListener(GuideScanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //跳转到手机原生设置页面
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 1 is the code the activity's onActivityResult receives when the user comes
        // back from the location settings screen.
        activity.startActivityForResult(intent, 1);
        activity.gpsDialog.dismiss();
    }
}
