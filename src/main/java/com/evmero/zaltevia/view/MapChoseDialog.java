/*
 * Dialog with two map choices: tapping the tvGoogleMap view reports 0 and tapping the tvAMap view
 * reports 1 to the listener, and either tap then dismisses the dialog. The listener is a public
 * field that is set after construction; while it is null, a tap only dismisses. The static helpers
 * run the same handling as a tap.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evmero.zaltevia.R;

/**
 * Google 地图 VS 高德地图选择Dialog
 */
public class MapChoseDialog extends Dialog {

    /**
     * Receives the single choice made before the dialog closes.
     */
    public interface OnMapChoseListener {
        /**
         * @param map 1 amap 0 gmap
         */
        void onMapChose(int map);
    }

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Assign before the user taps; while null, a choice is dropped.
     */
    public OnMapChoseListener listener = null;

    public MapChoseDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_select_map);
        findViewById(R.id.tvGoogleMap).setOnClickListener(onGoogleMapClick(this));
        findViewById(R.id.tvAMap).setOnClickListener(onAMapClick(this));
    }

    // region google map click listener

    /**
     * 点击GoogleMap
     */
    private View.OnClickListener onGoogleMapClick(final MapChoseDialog mapChoseDialog) {
        return (v) -> handleGoogleMapClick(v);
    }

    private void handleGoogleMapClick(View v) {

        if (listener != null) {
            listener.onMapChose(0);
        }

        // Dismisses whether or not a listener was notified.
        dismiss();
    }

    // endregion

    // region amap click listener

    /**
     * 点击 AMap
     */
    private View.OnClickListener onAMapClick(final MapChoseDialog mapChoseDialog) {
        return (v) -> handleAMapClick(v);
    }

    private void handleAMapClick(View v) {
        if (listener != null) {
            listener.onMapChose(1);
        }

        dismiss();
    }

    /**
     * These run the same code as a tap, for callers that hold the dialog and a view.
     */
    public static void onGoogleMapClick(MapChoseDialog d, View v) { d.handleGoogleMapClick(v); }
    public static void onAMapClick(MapChoseDialog d, View v) { d.handleAMapClick(v); }
}
