/*
 * Holds a reference to the video list activity and implements VideoUtilsMarker, with no behavior
 * of its own.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

public final class ActivityBoundListener implements VideoDialUtils.VideoUtilsMarker {
    public final LocalVideoListActivity activity;

    public ActivityBoundListener(LocalVideoListActivity activity) {
        this.activity = activity;
    }
}
