/*
 * Connects StravaApiTestActivity's layout to its code with ButterKnife. The constructor finds the
 * response TextView and nine buttons under a root view and stores the TextView in the activity.
 * Each button gets a DebouncingOnClickListener that calls one activity method, such as getToken or
 * uploadGPXFile. The button views are kept in fields so that unbind can later detach every
 * listener and drop every reference. Base-class views are bound first through super and released
 * last, and unbind may run only once per binding.
 */
package com.evmero.zaltevia.httputil.strava;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class StravaApiTestActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The bound activity; unbind sets it to null, which is also how a second unbind call is
     * detected.
     */
    private StravaApiTestActivity target;

    /**
     * Each button view is held only so that unbind can remove its click listener; the activity
     * never receives these views.
     */
    private View btnGetTokenView;
    private View btnRefreshTokenView;
    private View btnCreateActivitiesView;
    private View btnCreateGpxView;
    private View btnUploadGpxFileView;
    private View btnUploadAllDeviceSportView;
    private View btnUploadAllPhoneSportView;
    private View btnClearDeviceSportTimeView;
    private View btnClearPhoneSportTimeView;

    /**
     * Uses the activity window's decor view as the lookup root, so every id below must exist
     * somewhere in the activity's current view tree.
     */
    public StravaApiTestActivity_ViewBinding(StravaApiTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StravaApiTestActivity_ViewBinding(final StravaApiTestActivity target, View source) {
        // Lets the base binding attach its own views before this subclass looks up its ids.
        super(target, source);

        this.target = target;

        // Throws at bind time if the id is absent or the view is not a TextView; the quoted text
        // names the field in that error.
        target.tvApiResponseInfo = Utils.findRequiredViewAsType(source, R.id.tvApiResponseInfo, "field 'tvApiResponseInfo'", TextView.class);
        // A missing button id also fails here, and the message names the handler method the button
        // was meant to call.
        btnGetTokenView = Utils.findRequiredView(source, R.id.btnGetToken, "method 'getToken'");
        // The debouncing listener drops rapid repeat taps, so a fast double tap calls getToken
        // once rather than twice.
        btnGetTokenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getToken();
            }
        });
        btnRefreshTokenView = Utils.findRequiredView(source, R.id.btnRefreshToken, "method 'refreshToken'");
        btnRefreshTokenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshToken();
            }
        });
        btnCreateActivitiesView = Utils.findRequiredView(source, R.id.btnCreateActivities, "method 'createActivities'");
        btnCreateActivitiesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createActivities();
            }
        });
        btnCreateGpxView = Utils.findRequiredView(source, R.id.btnCreateGpx, "method 'createGPXFile'");
        btnCreateGpxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createGPXFile();
            }
        });
        btnUploadGpxFileView = Utils.findRequiredView(source, R.id.btnUploadGpxFile, "method 'uploadGPXFile'");
        btnUploadGpxFileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadGPXFile();
            }
        });
        btnUploadAllDeviceSportView = Utils.findRequiredView(source, R.id.btnUploadAllDeviceSport, "method 'uploadAllDeviceSport'");
        btnUploadAllDeviceSportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadAllDeviceSport();
            }
        });
        btnUploadAllPhoneSportView = Utils.findRequiredView(source, R.id.btnUploadAllPhoneSport, "method 'uploadAllPhoneSport'");
        btnUploadAllPhoneSportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadAllPhoneSport();
            }
        });
        btnClearDeviceSportTimeView = Utils.findRequiredView(source, R.id.btnClearDeviceSportTime, "method 'clearDeviceSportTime'");
        btnClearDeviceSportTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearDeviceSportTime();
            }
        });
        btnClearPhoneSportTimeView = Utils.findRequiredView(source, R.id.btnClearPhoneSportTime, "method 'clearPhoneSportTime'");
        btnClearPhoneSportTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearPhoneSportTime();
            }
        });
    }

    @Override
    public void unbind() {
        StravaApiTestActivity target = this.target;
        // A second call to unbind throws here, because the first call already set the target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Released so that the activity no longer holds a view from the bound layout.
        target.tvApiResponseInfo = null;

        // Listeners are cleared before the fields are nulled, because each listener's closure
        // refers to the activity.
        btnGetTokenView.setOnClickListener(null);
        btnGetTokenView = null;
        btnRefreshTokenView.setOnClickListener(null);
        btnRefreshTokenView = null;
        btnCreateActivitiesView.setOnClickListener(null);
        btnCreateActivitiesView = null;
        btnCreateGpxView.setOnClickListener(null);
        btnCreateGpxView = null;
        btnUploadGpxFileView.setOnClickListener(null);
        btnUploadGpxFileView = null;
        btnUploadAllDeviceSportView.setOnClickListener(null);
        btnUploadAllDeviceSportView = null;
        btnUploadAllPhoneSportView.setOnClickListener(null);
        btnUploadAllPhoneSportView = null;
        btnClearDeviceSportTimeView.setOnClickListener(null);
        btnClearDeviceSportTimeView = null;
        btnClearPhoneSportTimeView.setOnClickListener(null);
        btnClearPhoneSportTimeView = null;

        // The base binding is released last, the reverse of the constructor, which bound it first.
        super.unbind();
    }
}
