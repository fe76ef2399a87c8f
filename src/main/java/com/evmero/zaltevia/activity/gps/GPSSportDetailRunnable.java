package com.evmero.zaltevia.activity.gps;

/**
 * One Runnable for several detail-screen steps. Type 0 shows the empty view after the phone
 * points load, 1 the empty view, 2 loads the phone workout, 3 the watch workout, any other value
 * fills the phone workout's views.
 */
public final class GPSSportDetailRunnable implements Runnable {
    public final int type;
    public final GPSSportDetailActivity activity;

    public GPSSportDetailRunnable(GPSSportDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                GPSSportDetailActivity.dispatchShowEmptyAfterLoad(activity);
                break;
            case 1:
                GPSSportDetailActivity.dispatchShowEmptyView(activity);
                break;
            case 2:
                GPSSportDetailActivity.dispatchLoadPhoneGpsSport(activity);
                break;
            case 3:
                GPSSportDetailActivity.dispatchLoadSportData(activity);
                break;
            default:
                GPSSportDetailActivity.dispatchInitGPSDataForUI(activity);
                break;
        }
    }
}
