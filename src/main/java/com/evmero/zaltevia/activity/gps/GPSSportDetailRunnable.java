package com.evmero.zaltevia.activity.gps;

/**
 * One Runnable for several detail-screen refreshes. Type 0 refreshes the route, 1 the summary, 2
 * the chart, 3 the map, and any other value the pace.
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
                GPSSportDetailActivity.updateRouteView(activity);
                break;
            case 1:
                GPSSportDetailActivity.updateSummaryView(activity);
                break;
            case 2:
                GPSSportDetailActivity.updateChartView(activity);
                break;
            case 3:
                GPSSportDetailActivity.updateMapView(activity);
                break;
            default:
                GPSSportDetailActivity.updatePaceView(activity);
                break;
        }
    }
}
