/*
 * Connects a debug screen's layout to its activity. The constructor looks up each view by id under
 * a root view, stores typed views into the activity's fields, and attaches click listeners that
 * forward to activity methods; unbind undoes all of it. Lookups fail fast, so an id missing from
 * the layout or a view of the wrong type throws during construction instead of at first use. Views
 * that only have a listener are kept in this object's own fields or in a list, because unbind
 * nulls the activity's fields before it detaches listeners. The parent binding is built first in
 * the constructor and released last in unbind.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.TintToggleButton;

/**
 * Each instance binds one activity once. After unbind it cannot be used again, because a second
 * unbind throws.
 */
public class ShowBackActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and nulled by unbind. A null value marks the binding as already
     * released, and that is what makes a second unbind throw.
     */
    private ShowBackActivity target;

    /**
     * Each of these holds the view object that got a click listener. They are kept here so unbind
     * can detach the listener even after the activity's matching field is nulled. For ids bound
     * only to a method, this is the only reference the binding keeps.
     */
    private View checkGpsView;
    private View checkReconnectView;
    private View checkWriteChangeView;
    private View checkWeatherView;
    private View checkSch10View;
    private View btnThirdPictureCropView;
    private View btnStartMsgServiceView;
    private View btnNoAccountView;
    private View btnAutoConnectClassicView;
    private View btnSwitchUrlPathView;
    private View btnOpenTestOptimizeView;
    private View btn4SecondReConnectView;
    private View lowPowerView;
    private View cancleAccountView;
    private View shareLogbleUnloginView;
    private View shareLogbleLoginView;
    private View shareLogCrashView;
    private View deleteCrashView;
    private View backSpuView;
    private View backCleardbView;
    private View backSportdbView;
    private View backRatedbView;
    private View backOrigindbView;
    private View backSleepdbView;
    private View backBpdbView;
    private View backDrinkdbView;
    private View backReaddbView;
    private View backDownloaddbView;
    private View backReaddbagainView;
    private View backUploadtimeView;
    private View backAlarmlistView;
    private View backSpo2hdbView;
    private View backSpo2hdbAllView;
    private View backBinderView;
    private View multSportReadVersionView;
    private View multSportDownloadDataView;
    private View multSportUpdateDataView;
    private View sportModelOriginView;
    private View sportModelHeadView;
    private View cuteSleepdbView;
    private View backRateFiveThirtyView;
    private View backRejectCallView;
    private View backRejectCallDemo1View;
    private View backRejectCallDemo2View;
    private View backSchcallView;
    private View sportModelVcsView;
    private View gpsVcsView;
    private View gpsHeadView;
    private View sendMessageView;
    private View hrvView;
    private View hrvStrView;
    private View weatherView;
    private View regpsView;
    private View sendSettingView;
    private View ecgAppView;
    private View ecgHandlerView;
    private View ecgAutoView;
    private View ecgVersionView;
    private View sendmsgView;
    private View httpView;
    private View translateWatchView;
    private View pttdataView;
    private View musicDemoView;
    private View weatherDemoView;
    private View btnRealTimeLogView;
    private View btnShareJLOTAView;
    private View btnShareJLWatchView;
    private View btnJianView;
    private View btnjiaView;
    private View btnConnectTestView;
    /**
     * Collects the views wired by the id loop in the constructor, which have no field of their own
     * here. Unbind walks it to detach the shared listener and then empties it. It is final and
     * created with the object, so it is never null, and it is filled once per instance.
     */
    private final List<View> clickViews = new ArrayList<>();

    /**
     * Uses the window's decor view as the lookup root, so every id is searched across the whole
     * window. The activity's layout must already be set, or the first required lookup throws.
     */
    public ShowBackActivity_ViewBinding(ShowBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds in the order written below. The first lookup that fails ends construction with an
     * exception, and the views before it stay assigned and wired.
     */
    public ShowBackActivity_ViewBinding(final ShowBackActivity target, View source) {
        // The parent binding runs before any view here is touched, mirroring unbind, which calls
        // the parent last.
        super(target, source);

        // Saved for unbind. The click listeners below do not read this field; they capture the
        // final parameter. Nulling the field later therefore does not stop them reaching the
        // activity, which is why unbind also detaches every listener.
        this.target = target;

        // Reused scratch variable. Each block looks a view up once, then uses that reference for
        // the typed field, the stored field and the listener.
        View view;
        // The description string appears only in the exception message when the id is absent. It
        // names both the field and the method that depend on this view.
        view = Utils.findRequiredView(source, R.id.check_gps, "field 'mCheckBoxGps' and method 'checkGps'");
        // castView checks the view's runtime type against CheckBox and throws with the same
        // description if it differs. A layout change to another widget type therefore fails here,
        // not at a later cast in the activity.
        target.mCheckBoxGps = Utils.castView(view, R.id.check_gps, "field 'mCheckBoxGps'", CheckBox.class);
        checkGpsView = view;
        // The library listener drops a repeat click that arrives before clicking is re-enabled, so
        // taps in quick succession do not each reach doClick. A CompoundButton toggles itself in
        // performClick before any listener runs, so a dropped click still flips the box without
        // calling checkGps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No view is passed, so this handler serves only this one id. Compare onClick(v)
                // further down, which many ids share.
                target.checkGps();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_reconnect, "field 'mCheckBoxReconnect' and method 'checkReconnect'");
        target.mCheckBoxReconnect = Utils.castView(view, R.id.check_reconnect, "field 'mCheckBoxReconnect'", CheckBox.class);
        checkReconnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkReconnect();
            }
        });
        // mCheckBoxWrite is bound to id check_write_change and calls checkWriteChange. The field
        // name alone does not show which id it holds.
        view = Utils.findRequiredView(source, R.id.check_write_change, "field 'mCheckBoxWrite' and method 'checkWriteChange'");
        target.mCheckBoxWrite = Utils.castView(view, R.id.check_write_change, "field 'mCheckBoxWrite'", CheckBox.class);
        checkWriteChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkWriteChange();
            }
        });
        // check_weather is a different id from weather and weather_demo, which are bound further
        // down to onClick. They are separate views with separate handlers.
        view = Utils.findRequiredView(source, R.id.check_weather, "field 'mCheckBoxWeather' and method 'checkWeather'");
        target.mCheckBoxWeather = Utils.castView(view, R.id.check_weather, "field 'mCheckBoxWeather'", CheckBox.class);
        checkWeatherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkWeather();
            }
        });
        // The upper-case method name is called as written. The description names it, so a missing
        // id reports which handler lost its view.
        view = Utils.findRequiredView(source, R.id.check_sch_10, "field 'mCheckBoxSch10' and method 'READ_DATA_10_MINUTE'");
        target.mCheckBoxSch10 = Utils.castView(view, R.id.check_sch_10, "field 'mCheckBoxSch10'", CheckBox.class);
        checkSch10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.READ_DATA_10_MINUTE();
            }
        });
        // The activity field is btnPictureCrop but the id is btnThirdPictureCrop. Renaming either
        // one means updating this pair together.
        view = Utils.findRequiredView(source, R.id.btnThirdPictureCrop, "field 'btnPictureCrop' and method 'onClick'");
        target.btnPictureCrop = Utils.castView(view, R.id.btnThirdPictureCrop, "field 'btnPictureCrop'", Button.class);
        btnThirdPictureCropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view, so the activity's onClick receives this button and can
                // tell it apart from the many other ids routed to the same method.
                target.onClick(v);
            }
        });
        // Calls startMsgService with no argument, so this handler is tied to this one button.
        view = Utils.findRequiredView(source, R.id.btnStartMsgService, "field 'btnStartMsgService' and method 'startMsgService'");
        target.btnStartMsgService = Utils.castView(view, R.id.btnStartMsgService, "field 'btnStartMsgService'", Button.class);
        btnStartMsgServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startMsgService();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNoAccount, "field 'btnNoAccount' and method 'switch2NoAccount'");
        target.btnNoAccount = Utils.castView(view, R.id.btnNoAccount, "field 'btnNoAccount'", Button.class);
        btnNoAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switch2NoAccount();
            }
        });
        // Bound as a field only, with no listener. Unbind just nulls the activity field and has
        // nothing to detach for it.
        target.rbSynDataType = Utils.findRequiredViewAsType(source, R.id.rbSynDataType, "field 'rbSynDataType'", RadioGroup.class);
        // The method name ends in BT while the field name does not. Both members must exist on the
        // activity for this class to compile.
        view = Utils.findRequiredView(source, R.id.btnAutoConnectClassic, "field 'btnAutoConnectClassic' and method 'setAutoConnectClassicBT'");
        target.btnAutoConnectClassic = Utils.castView(view, R.id.btnAutoConnectClassic, "field 'btnAutoConnectClassic'", Button.class);
        btnAutoConnectClassicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAutoConnectClassicBT();
            }
        });
        // Three buttons with activity fields also share onClick from here. Their stored views let
        // unbind detach them the same way as the single-method ones.
        view = Utils.findRequiredView(source, R.id.btnSwitchUrlPath, "field 'btnSwitchUrlPath' and method 'onClick'");
        target.btnSwitchUrlPath = Utils.castView(view, R.id.btnSwitchUrlPath, "field 'btnSwitchUrlPath'", Button.class);
        btnSwitchUrlPathView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field btnConnectTestOptimize is bound to id btnOpenTestOptimize. The stored view
        // field here follows the id name, not the field name.
        view = Utils.findRequiredView(source, R.id.btnOpenTestOptimize, "field 'btnConnectTestOptimize' and method 'onClick'");
        target.btnConnectTestOptimize = Utils.castView(view, R.id.btnOpenTestOptimize, "field 'btnConnectTestOptimize'", Button.class);
        btnOpenTestOptimizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn4SecondReConnect, "field 'btn4SecondReConnect' and method 'onClick'");
        target.btn4SecondReConnect = Utils.castView(view, R.id.btn4SecondReConnect, "field 'btn4SecondReConnect'", Button.class);
        btn4SecondReConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // vJL is kept as a plain View with no cast, so any widget type under llJL is accepted.
        target.vJL = Utils.findRequiredView(source, R.id.llJL, "field 'vJL'");
        // Finds the required view and casts it to TextView in one call, throwing if either step
        // fails.
        target.tvConnectTestCount = Utils.findRequiredViewAsType(source, R.id.tvConnectTestCount, "field 'tvConnectTestCount'", TextView.class);
        // From here on, each id is bound only to a method, with no activity field. This stored
        // view is the only reference unbind can use to detach it. setOnClickListener also makes
        // the view clickable, so this works even when the layout marks it not clickable.
        view = Utils.findRequiredView(source, R.id.low_power, "method 'onClick'");
        lowPowerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancle_account, "method 'onClick'");
        cancleAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // share_logble_unlogin and share_logble_login are separate ids that both go to onClick.
        // Any difference in behaviour must come from the view passed in.
        view = Utils.findRequiredView(source, R.id.share_logble_unlogin, "method 'onClick'");
        shareLogbleUnloginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_logble_login, "method 'onClick'");
        shareLogbleLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_log_crash, "method 'onClick'");
        shareLogCrashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_crash, "method 'onClick'");
        deleteCrashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Every block up to btnConnectTest has this shape and sends the clicked view to the shared
        // onClick. Adding another such button needs a stored view field, a block here and a
        // matching detach pair in unbind.
        view = Utils.findRequiredView(source, R.id.back_spu, "method 'onClick'");
        backSpuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_cleardb, "method 'onClick'");
        backCleardbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_sportdb, "method 'onClick'");
        backSportdbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_ratedb, "method 'onClick'");
        backRatedbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_origindb, "method 'onClick'");
        backOrigindbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_sleepdb, "method 'onClick'");
        backSleepdbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_bpdb, "method 'onClick'");
        backBpdbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_drinkdb, "method 'onClick'");
        backDrinkdbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_readdb, "method 'onClick'");
        backReaddbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_downloaddb, "method 'onClick'");
        backDownloaddbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_readdbagain, "method 'onClick'");
        backReaddbagainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_uploadtime, "method 'onClick'");
        backUploadtimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_alarmlist, "method 'onClick'");
        backAlarmlistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_spo2hdb, "method 'onClick'");
        backSpo2hdbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_spo2hdb_all, "method 'onClick'");
        backSpo2hdbAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_binder, "method 'onClick'");
        backBinderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mult_sport_read_version, "method 'onClick'");
        multSportReadVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mult_sport_download_data, "method 'onClick'");
        multSportDownloadDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mult_sport_update_data, "method 'onClick'");
        multSportUpdateDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sport_model_origin, "method 'onClick'");
        sportModelOriginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sport_model_head, "method 'onClick'");
        sportModelHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cute_sleepdb, "method 'onClick'");
        cuteSleepdbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each of these ids is still required. If the layout drops any one of these views,
        // construction throws here, whether or not the activity still handles it.
        view = Utils.findRequiredView(source, R.id.back_rate_five_thirty, "method 'onClick'");
        backRateFiveThirtyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rejectCall, "method 'onClick'");
        backRejectCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rejectCall_demo1, "method 'onClick'");
        backRejectCallDemo1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rejectCall_demo2, "method 'onClick'");
        backRejectCallDemo2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_schcall, "method 'onClick'");
        backSchcallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sport_model_vcs, "method 'onClick'");
        sportModelVcsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gps_vcs, "method 'onClick'");
        gpsVcsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gps_head, "method 'onClick'");
        gpsHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_message, "method 'onClick'");
        sendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hrv, "method 'onClick'");
        hrvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hrv_str, "method 'onClick'");
        hrvStrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This weather id is distinct from check_weather and weather_demo. Each has its own stored
        // view and its own detach pair.
        view = Utils.findRequiredView(source, R.id.weather, "method 'onClick'");
        weatherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.regps, "method 'onClick'");
        regpsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_setting, "method 'onClick'");
        sendSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_app, "method 'onClick'");
        ecgAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_handler, "method 'onClick'");
        ecgHandlerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_auto, "method 'onClick'");
        ecgAutoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_version, "method 'onClick'");
        ecgVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sendmsg, "method 'onClick'");
        sendmsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.http, "method 'onClick'");
        httpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.translate_watch, "method 'onClick'");
        translateWatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pttdata, "method 'onClick'");
        pttdataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.music_demo, "method 'onClick'");
        musicDemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.weather_demo, "method 'onClick'");
        weatherDemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRealTimeLog, "method 'onClick'");
        btnRealTimeLogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShareJLOTA, "method 'onClick'");
        btnShareJLOTAView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShareJLWatch, "method 'onClick'");
        btnShareJLWatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btnJian and btnjia differ in letter case. For each one, the id, the stored field and the
        // detach in unbind must use the same spelling.
        view = Utils.findRequiredView(source, R.id.btnJian, "method 'onClick'");
        btnJianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnjia, "method 'onClick'");
        btnjiaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last individually stored view. In unbind its detach comes after the list
        // loop, not in bind order, which is harmless because each detach is independent.
        view = Utils.findRequiredView(source, R.id.btnConnectTest, "method 'onClick'");
        btnConnectTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Typed lookups with no listener set in this block. All of them except
        // btnWeatherSDKLocationType are also listed in the id loop below, which attaches the
        // shared listener to the same view objects.
        target.cbLog = Utils.findRequiredViewAsType(source, R.id.cbLog, "field 'cbLog'", CheckBox.class);
        target.cbRecodeDialLog = Utils.findRequiredViewAsType(source, R.id.cbRecodeDialLog, "field 'cbRecodeDialLog'", CheckBox.class);
        target.cbShowBTType = Utils.findRequiredViewAsType(source, R.id.cbShowBTType, "field 'cbShowBTType'", CheckBox.class);
        target.cb3sReadSport = Utils.findRequiredViewAsType(source, R.id.cb3sReadSport, "field 'cb3sReadSport'", CheckBox.class);
        target.cbTitleFunctionType = Utils.findRequiredViewAsType(source, R.id.cbTitleFunctionType, "field 'cbTitleFunctionType'", CheckBox.class);
        target.cbTitleBleAction = Utils.findRequiredViewAsType(source, R.id.cbTitleBleAction, "field 'cbTitleBleAction'", CheckBox.class);
        target.btnEnableDataUpload = Utils.findRequiredViewAsType(source, R.id.btnEnableDataUpload, "field 'btnEnableDataUpload'", Button.class);
        target.btnControlBTConnectType = Utils.findRequiredViewAsType(source, R.id.btnControlBTConnectType, "field 'btnControlBTConnectType'", Button.class);
        // The field cbRecodePTTData is found under id cbPTTData, which is also the id the switch
        // below matches.
        target.cbRecodePTTData = Utils.findRequiredViewAsType(source, R.id.cbPTTData, "field 'cbRecodePTTData'", CheckBox.class);
        // Cast to the app's TintToggleButton type. The loop below gives it the shared listener,
        // and since the switch has no case for it, its clicks reach onClick(v).
        target.ttbDebug = Utils.findRequiredViewAsType(source, R.id.ttbDebug, "field 'ttbDebug'", TintToggleButton.class);
        target.btnAIDebug = Utils.findRequiredViewAsType(source, R.id.btnAIDebug, "field 'btnAIDebug'", Button.class);
        target.btnMultiThreadSaveData = Utils.findRequiredViewAsType(source, R.id.btnMultiThreadSaveData, "field 'btnMultiThreadSaveData'", Button.class);
        target.btnPTTTestInterval = Utils.findRequiredViewAsType(source, R.id.btnPTTTestInterval, "field 'btnPTTTestInterval'", Button.class);
        // Bound as a field but not listed in the id loop, so this class attaches no listener to
        // it.
        target.btnWeatherSDKLocationType = Utils.findRequiredViewAsType(source, R.id.btnWeatherSDKLocationType, "field 'btnWeatherSDKLocationType'", Button.class);
        target.btnTestGDLocation = Utils.findRequiredViewAsType(source, R.id.btnTestGDLocation, "field 'btnTestGDLocation'", Button.class);
        target.btnMtu = Utils.findRequiredViewAsType(source, R.id.btnMtu, "field 'btnMtu'", Button.class);
        // Views bound by the activity's later @BindView/@OnClick annotations; each click goes to its method.
        DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
            // Routes by the clicked view's id. The 15 ids with a case each call their own
            // no-argument method, and every other id in the loop falls to default, which passes
            // the view to onClick. For example, a click on btnMtu calls requestMtu, while a click
            // on btnA7 matches no case and calls onClick with that view.
            @Override
            public void doClick(View v) {
                switch (v.getId()) {
                    // btnMultiThreadSaveData also has a typed field bound above. The field and
                    // this listener refer to the same view object.
                    case R.id.btnMultiThreadSaveData: target.btnMultiThreadSaveData(); break;
                    case R.id.btnPTTTestInterval: target.btnPTTTestInterval(); break;
                    // btnReadCustomDialInfo, btnReadVideoDialInfo and btnTTSTest have no field
                    // here. The loop lookup and their case are their only links to the activity.
                    case R.id.btnReadCustomDialInfo: target.btnReadCustomDialInfo(); break;
                    case R.id.btnReadVideoDialInfo: target.btnReadVideoDialInfo(); break;
                    case R.id.btnTTSTest: target.btnTTSTest(); break;
                    case R.id.btnTestGDLocation: target.btnTestGDLocation(); break;
                    case R.id.cb3sReadSport: target.cb3sReadSport(); break;
                    case R.id.cbTitleFunctionType: target.cbTitleFunctionType(); break;
                    case R.id.cbTitleBleAction: target.cbTitleBleAction(); break;
                    // Method names need not match ids. btnAIDebug calls onAIBtnTest, just as
                    // btnMtu calls requestMtu and cbLog calls notDeleteLog.
                    case R.id.btnAIDebug: target.onAIBtnTest(); break;
                    // The case matches id cbPTTData but calls setCbRecodePTTData, so renaming the
                    // id means updating this case, the loop array and the typed lookup above
                    // together.
                    case R.id.cbPTTData: target.setCbRecodePTTData(); break;
                    case R.id.cbRecodeDialLog: target.cbRecodeDialLog(); break;
                    case R.id.cbShowBTType: target.cbShowBTType(); break;
                    case R.id.btnMtu: target.requestMtu(); break;
                    case R.id.cbLog: target.notDeleteLog(); break;
                    // Reached by the 12 loop ids with no case, such as btnA7, btnSendSMS,
                    // btnEnableDataUpload and ttbDebug, and by any id later added to the loop
                    // without a case.
                    default: target.onClick(v);
                }
            }
        };
        // 27 ids in all. The first 15 match the switch cases in the same order, and the other 12
        // go to default. An id added here without a case reaches onClick; an id given a case but
        // left out of this list never gets the listener.
        for (int id : new int[]{R.id.btnMultiThreadSaveData, R.id.btnPTTTestInterval, R.id.btnReadCustomDialInfo, R.id.btnReadVideoDialInfo, R.id.btnTTSTest, R.id.btnTestGDLocation, R.id.cb3sReadSport, R.id.cbTitleFunctionType, R.id.cbTitleBleAction, R.id.btnAIDebug, R.id.cbPTTData, R.id.cbRecodeDialLog, R.id.cbShowBTType, R.id.btnMtu, R.id.cbLog, R.id.btnA7, R.id.btnB8, R.id.btnSendSMS, R.id.btnDialLog, R.id.btnShareWeatherLog, R.id.btnShareDataUploadLog, R.id.btnShareReport, R.id.btnEnableDataUpload, R.id.btnControlBTConnectType, R.id.ttbDebug, R.id.btnInnerOta, R.id.btnTestVCWeather}) {
            // Each id is required, so an id absent from the layout throws here and stops the loop,
            // leaving the ids before it already wired.
            View clickView = Utils.findRequiredView(source, id, "method");
            // One listener instance is shared by all 27 views. The switch decides by id at click
            // time, so no per-view listener is needed.
            clickView.setOnClickListener(clicks);
            // Recorded so unbind can detach exactly these views, since no individual field is kept
            // for them.
            clickViews.add(clickView);
        }
    }

    /**
     * Releases in a fixed order: check and null target, null the activity's fields, detach and
     * drop each stored view's listener, clear the loop list, then release the parent.
     */
    @Override
    public void unbind() {
        // Copied to a local first, so the field can be nulled while the activity's fields are
        // still cleared through the local.
        ShowBackActivity target = this.target;
        // When target is already null, this throws and nothing below runs, so the views and the
        // parent are not released twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any other step. If a later step throws, a retry sees null and fails at the
        // check instead of clearing again.
        this.target = null;
        // Clears every field the constructor set on the activity, so the activity holds no view
        // references afterwards. Listeners are removed below through this binding's own
        // references.
        target.cbLog = null;
        target.cbRecodeDialLog = null;
        target.cbShowBTType = null;
        target.cb3sReadSport = null;
        target.cbTitleFunctionType = null;
        target.cbTitleBleAction = null;
        target.btnEnableDataUpload = null;
        target.btnControlBTConnectType = null;
        target.cbRecodePTTData = null;
        target.ttbDebug = null;
        target.btnAIDebug = null;
        target.btnMultiThreadSaveData = null;
        target.btnPTTTestInterval = null;
        target.btnWeatherSDKLocationType = null;
        target.btnTestGDLocation = null;
        target.btnMtu = null;

        // The second group holds the fields bound together with a listener earlier in the
        // constructor, plus the field-only views rbSynDataType, vJL and tvConnectTestCount.
        target.mCheckBoxGps = null;
        target.mCheckBoxReconnect = null;
        target.mCheckBoxWrite = null;
        target.mCheckBoxWeather = null;
        target.mCheckBoxSch10 = null;
        target.btnPictureCrop = null;
        target.btnStartMsgService = null;
        target.btnNoAccount = null;
        target.rbSynDataType = null;
        target.btnAutoConnectClassic = null;
        target.btnSwitchUrlPath = null;
        target.btnConnectTestOptimize = null;
        target.btn4SecondReConnect = null;
        target.vJL = null;
        target.tvConnectTestCount = null;

        // Detaches before dropping the reference. The anonymous listeners capture the activity, so
        // a view left with its listener would still call into it.
        checkGpsView.setOnClickListener(null);
        checkGpsView = null;
        checkReconnectView.setOnClickListener(null);
        checkReconnectView = null;
        checkWriteChangeView.setOnClickListener(null);
        checkWriteChangeView = null;
        checkWeatherView.setOnClickListener(null);
        checkWeatherView = null;
        checkSch10View.setOnClickListener(null);
        checkSch10View = null;
        btnThirdPictureCropView.setOnClickListener(null);
        btnThirdPictureCropView = null;
        btnStartMsgServiceView.setOnClickListener(null);
        btnStartMsgServiceView = null;
        btnNoAccountView.setOnClickListener(null);
        btnNoAccountView = null;
        btnAutoConnectClassicView.setOnClickListener(null);
        btnAutoConnectClassicView = null;
        btnSwitchUrlPathView.setOnClickListener(null);
        btnSwitchUrlPathView = null;
        // This stored field is named after the id btnOpenTestOptimize, while the activity field
        // nulled above is btnConnectTestOptimize. Both refer to the same view.
        btnOpenTestOptimizeView.setOnClickListener(null);
        btnOpenTestOptimizeView = null;
        btn4SecondReConnectView.setOnClickListener(null);
        btn4SecondReConnectView = null;
        // From here come the views bound only to a method. These two lines per view are all the
        // cleanup they need, since the activity has no field for them.
        lowPowerView.setOnClickListener(null);
        lowPowerView = null;
        cancleAccountView.setOnClickListener(null);
        cancleAccountView = null;
        shareLogbleUnloginView.setOnClickListener(null);
        shareLogbleUnloginView = null;
        shareLogbleLoginView.setOnClickListener(null);
        shareLogbleLoginView = null;
        shareLogCrashView.setOnClickListener(null);
        shareLogCrashView = null;
        deleteCrashView.setOnClickListener(null);
        deleteCrashView = null;
        backSpuView.setOnClickListener(null);
        backSpuView = null;
        backCleardbView.setOnClickListener(null);
        backCleardbView = null;
        backSportdbView.setOnClickListener(null);
        backSportdbView = null;
        backRatedbView.setOnClickListener(null);
        backRatedbView = null;
        backOrigindbView.setOnClickListener(null);
        backOrigindbView = null;
        backSleepdbView.setOnClickListener(null);
        backSleepdbView = null;
        backBpdbView.setOnClickListener(null);
        backBpdbView = null;
        backDrinkdbView.setOnClickListener(null);
        backDrinkdbView = null;
        backReaddbView.setOnClickListener(null);
        backReaddbView = null;
        backDownloaddbView.setOnClickListener(null);
        backDownloaddbView = null;
        backReaddbagainView.setOnClickListener(null);
        backReaddbagainView = null;
        backUploadtimeView.setOnClickListener(null);
        backUploadtimeView = null;
        backAlarmlistView.setOnClickListener(null);
        backAlarmlistView = null;
        backSpo2hdbView.setOnClickListener(null);
        backSpo2hdbView = null;
        backSpo2hdbAllView.setOnClickListener(null);
        backSpo2hdbAllView = null;
        backBinderView.setOnClickListener(null);
        backBinderView = null;
        multSportReadVersionView.setOnClickListener(null);
        multSportReadVersionView = null;
        multSportDownloadDataView.setOnClickListener(null);
        multSportDownloadDataView = null;
        multSportUpdateDataView.setOnClickListener(null);
        multSportUpdateDataView = null;
        sportModelOriginView.setOnClickListener(null);
        sportModelOriginView = null;
        sportModelHeadView.setOnClickListener(null);
        sportModelHeadView = null;
        cuteSleepdbView.setOnClickListener(null);
        cuteSleepdbView = null;
        backRateFiveThirtyView.setOnClickListener(null);
        backRateFiveThirtyView = null;
        backRejectCallView.setOnClickListener(null);
        backRejectCallView = null;
        backRejectCallDemo1View.setOnClickListener(null);
        backRejectCallDemo1View = null;
        backRejectCallDemo2View.setOnClickListener(null);
        backRejectCallDemo2View = null;
        backSchcallView.setOnClickListener(null);
        backSchcallView = null;
        sportModelVcsView.setOnClickListener(null);
        sportModelVcsView = null;
        gpsVcsView.setOnClickListener(null);
        gpsVcsView = null;
        gpsHeadView.setOnClickListener(null);
        gpsHeadView = null;
        sendMessageView.setOnClickListener(null);
        sendMessageView = null;
        hrvView.setOnClickListener(null);
        hrvView = null;
        hrvStrView.setOnClickListener(null);
        hrvStrView = null;
        weatherView.setOnClickListener(null);
        weatherView = null;
        regpsView.setOnClickListener(null);
        regpsView = null;
        sendSettingView.setOnClickListener(null);
        sendSettingView = null;
        ecgAppView.setOnClickListener(null);
        ecgAppView = null;
        ecgHandlerView.setOnClickListener(null);
        ecgHandlerView = null;
        ecgAutoView.setOnClickListener(null);
        ecgAutoView = null;
        ecgVersionView.setOnClickListener(null);
        ecgVersionView = null;
        sendmsgView.setOnClickListener(null);
        sendmsgView = null;
        httpView.setOnClickListener(null);
        httpView = null;
        translateWatchView.setOnClickListener(null);
        translateWatchView = null;
        pttdataView.setOnClickListener(null);
        pttdataView = null;
        musicDemoView.setOnClickListener(null);
        musicDemoView = null;
        weatherDemoView.setOnClickListener(null);
        weatherDemoView = null;
        btnRealTimeLogView.setOnClickListener(null);
        btnRealTimeLogView = null;
        btnShareJLOTAView.setOnClickListener(null);
        btnShareJLOTAView = null;
        btnShareJLWatchView.setOnClickListener(null);
        btnShareJLWatchView = null;
        btnJianView.setOnClickListener(null);
        btnJianView = null;
        btnjiaView.setOnClickListener(null);
        btnjiaView = null;
        // Detaches the shared router from every view the id loop wired, including views whose
        // activity fields were nulled above, since the list holds its own references.
        for (View clickView : clickViews) {
            clickView.setOnClickListener(null);
        }
        // Emptied so the list no longer holds the views. The binding cannot bind again anyway,
        // because target stays null.
        clickViews.clear();
        // btnConnectTest was stored individually, so it needs its own detach here rather than
        // going through the list.
        btnConnectTestView.setOnClickListener(null);
        btnConnectTestView = null;

        // The parent is released last, after every view this class owns has been let go, mirroring
        // the constructor, where it was set up first.
        super.unbind();
    }
}
