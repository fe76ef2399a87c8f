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
 * Binds the debug screen's widgets to ShowBackActivity fields and routes their clicks to its
 * methods. Every field set and every listener attached in the constructor has a matching clear in
 * unbind, and both lists must be changed together.
 */
public class ShowBackActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from the constructor until unbind. Null means the bindings are gone, and a second
     * unbind checks for that.
     */
    private ShowBackActivity target;

    /**
     * These fields hold each view that was given a click listener. They exist only so unbind can
     * reach the view again and detach the listener. A new clickable view needs a field here, an
     * assignment in the constructor, and a clear in unbind.
     */
    private View view7f0a0168;
    private View view7f0a0169;
    private View view7f0a016c;
    private View view7f0a016b;
    private View view7f0a016a;
    private View view7f0a0140;
    private View view7f0a013e;
    private View view7f0a0136;
    private View view7f0a012e;
    private View view7f0a013f;
    private View view7f0a0138;
    private View view7f0a012b;
    private View view7f0a05c3;
    private View view7f0a015d;
    private View view7f0a08dc;
    private View view7f0a08db;
    private View view7f0a08da;
    private View view7f0a01ae;
    private View view7f0a00e2;
    private View view7f0a00d1;
    private View view7f0a00e1;
    private View view7f0a00d7;
    private View view7f0a00d5;
    private View view7f0a00de;
    private View view7f0a00d0;
    private View view7f0a00d3;
    private View view7f0a00d8;
    private View view7f0a00d2;
    private View view7f0a00d9;
    private View view7f0a00e4;
    private View view7f0a00ce;
    private View view7f0a00df;
    private View view7f0a00e0;
    private View view7f0a00cf;
    private View view7f0a0663;
    private View view7f0a0662;
    private View view7f0a0664;
    private View view7f0a094a;
    private View view7f0a0945;
    private View view7f0a01a7;
    private View view7f0a00d6;
    private View view7f0a00da;
    private View view7f0a00db;
    private View view7f0a00dc;
    private View view7f0a00dd;
    private View view7f0a0954;
    private View view7f0a03a5;
    private View view7f0a03a3;
    private View view7f0a0898;
    private View view7f0a0470;
    private View view7f0a0473;
    private View view7f0a0ac0;
    private View view7f0a0816;
    private View view7f0a089a;
    private View view7f0a0215;
    private View view7f0a024b;
    private View view7f0a0216;
    private View view7f0a0271;
    private View view7f0a089e;
    private View view7f0a047c;
    private View view7f0a09fc;
    private View view7f0a0796;
    private View view7f0a0679;
    private View view7f0a0ac2;
    private View view7f0a0139;
    private View view7f0a013a;
    private View view7f0a013b;
    private View view7f0a0135;
    private View view7f0a014e;
    private View view7f0a0132;
    private final List<View> clickViews = new ArrayList<>();

    /**
     * Looks views up from the window's decor view. setContentView must already have run, or every
     * required lookup below fails.
     */
    public ShowBackActivity_ViewBinding(ShowBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures it and calls back into it.
     */
    public ShowBackActivity_ViewBinding(final ShowBackActivity target, View source) {
        // The base class binds its own views first. Its unbind runs last, which reverses this
        // order.
        super(target, source);

        this.target = target;

        // One local is reused for every lookup. Each view is copied into its own field before the
        // local is overwritten.
        View view;
        // findRequiredView throws IllegalStateException when the id is not in the layout. The
        // quoted description goes into that message, so it should keep naming the real field and
        // method.
        view = Utils.findRequiredView(source, R.id.check_gps, "field 'mCheckBoxGps' and method 'checkGps'");
        // castView throws if the layout's widget is not a CheckBox. Changing the widget type in
        // the layout means changing the field type and this class together.
        target.mCheckBoxGps = Utils.castView(view, R.id.check_gps, "field 'mCheckBoxGps'", CheckBox.class);
        // Kept so unbind can remove the listener. The target field alone is not used for that.
        view7f0a0168 = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances. After a
        // click, further clicks on any bound view are dropped until the main thread runs the
        // posted re-enable, so two taps in the same frame give one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls straight into the activity. The view keeps this listener, and through it
                // the activity, until unbind clears it.
                target.checkGps();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_reconnect, "field 'mCheckBoxReconnect' and method 'checkReconnect'");
        target.mCheckBoxReconnect = Utils.castView(view, R.id.check_reconnect, "field 'mCheckBoxReconnect'", CheckBox.class);
        view7f0a0169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkReconnect();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_write_change, "field 'mCheckBoxWrite' and method 'checkWriteChange'");
        target.mCheckBoxWrite = Utils.castView(view, R.id.check_write_change, "field 'mCheckBoxWrite'", CheckBox.class);
        view7f0a016c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkWriteChange();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_weather, "field 'mCheckBoxWeather' and method 'checkWeather'");
        target.mCheckBoxWeather = Utils.castView(view, R.id.check_weather, "field 'mCheckBoxWeather'", CheckBox.class);
        view7f0a016b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkWeather();
            }
        });
        // The quoted method name must match the method called in doClick. Otherwise a lookup
        // failure reports the wrong method.
        view = Utils.findRequiredView(source, R.id.check_sch_10, "field 'mCheckBoxSch10' and method 'READ_DATA_10_MINUTE'");
        target.mCheckBoxSch10 = Utils.castView(view, R.id.check_sch_10, "field 'mCheckBoxSch10'", CheckBox.class);
        view7f0a016a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.READ_DATA_10_MINUTE();
            }
        });
        // Many views below share onClick. It receives the clicked view so the activity can tell
        // them apart by id, and a view with no matching branch there does nothing visible from
        // this class.
        view = Utils.findRequiredView(source, R.id.btnThirdPictureCrop, "field 'btnPictureCrop' and method 'onClick'");
        target.btnPictureCrop = Utils.castView(view, R.id.btnThirdPictureCrop, "field 'btnPictureCrop'", Button.class);
        view7f0a0140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnStartMsgService, "field 'btnStartMsgService' and method 'startMsgService'");
        target.btnStartMsgService = Utils.castView(view, R.id.btnStartMsgService, "field 'btnStartMsgService'", Button.class);
        view7f0a013e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startMsgService();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNoAccount, "field 'btnNoAccount' and method 'switch2NoAccount'");
        target.btnNoAccount = Utils.castView(view, R.id.btnNoAccount, "field 'btnNoAccount'", Button.class);
        view7f0a0136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switch2NoAccount();
            }
        });
        // Finds and casts in one step. No listener is attached, so no view field is kept and
        // unbind only nulls the target field.
        target.rbSynDataType = Utils.findRequiredViewAsType(source, R.id.rbSynDataType, "field 'rbSynDataType'", RadioGroup.class);
        // Field and listener are set on the same view. If the cast throws, no listener is attached
        // and the constructor stops here.
        view = Utils.findRequiredView(source, R.id.btnAutoConnectClassic, "field 'btnAutoConnectClassic' and method 'setAutoConnectClassicBT'");
        target.btnAutoConnectClassic = Utils.castView(view, R.id.btnAutoConnectClassic, "field 'btnAutoConnectClassic'", Button.class);
        view7f0a012e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAutoConnectClassicBT();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSwitchUrlPath, "field 'btnSwitchUrlPath' and method 'onClick'");
        target.btnSwitchUrlPath = Utils.castView(view, R.id.btnSwitchUrlPath, "field 'btnSwitchUrlPath'", Button.class);
        view7f0a013f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOpenTestOptimize, "field 'btnConnectTestOptimize' and method 'onClick'");
        target.btnConnectTestOptimize = Utils.castView(view, R.id.btnOpenTestOptimize, "field 'btnConnectTestOptimize'", Button.class);
        view7f0a0138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn4SecondReConnect, "field 'btn4SecondReConnect' and method 'onClick'");
        target.btn4SecondReConnect = Utils.castView(view, R.id.btn4SecondReConnect, "field 'btn4SecondReConnect'", Button.class);
        view7f0a012b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound as a plain View, so there is no cast and no type check. Any widget type in the
        // layout works.
        target.vJL = Utils.findRequiredView(source, R.id.llJL, "field 'vJL'");
        // Display-only field with no click handling.
        target.tvConnectTestCount = Utils.findRequiredViewAsType(source, R.id.tvConnectTestCount, "field 'tvConnectTestCount'", TextView.class);
        // Listener only: the activity has no field for this view. This class's field is then the
        // only reference that lets unbind detach the listener.
        view = Utils.findRequiredView(source, R.id.low_power, "method 'onClick'");
        view7f0a05c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancle_account, "method 'onClick'");
        view7f0a015d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The login and unlogin share entries are separate views that both go to onClick. The
        // activity must tell them apart by id.
        view = Utils.findRequiredView(source, R.id.share_logble_unlogin, "method 'onClick'");
        view7f0a08dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_logble_login, "method 'onClick'");
        view7f0a08db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_log_crash, "method 'onClick'");
        view7f0a08da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_crash, "method 'onClick'");
        view7f0a01ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_spu, "method 'onClick'");
        view7f0a00e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_cleardb, "method 'onClick'");
        view7f0a00d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_sportdb, "method 'onClick'");
        view7f0a00e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_ratedb, "method 'onClick'");
        view7f0a00d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_origindb, "method 'onClick'");
        view7f0a00d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_sleepdb, "method 'onClick'");
        view7f0a00de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_bpdb, "method 'onClick'");
        view7f0a00d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_drinkdb, "method 'onClick'");
        view7f0a00d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_readdb, "method 'onClick'");
        view7f0a00d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_downloaddb, "method 'onClick'");
        view7f0a00d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This and the back_readdb entry are different ids that share onClick. Renaming either id
        // in the layout requires updating both the lookup here and the activity's id check.
        view = Utils.findRequiredView(source, R.id.back_readdbagain, "method 'onClick'");
        view7f0a00d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_uploadtime, "method 'onClick'");
        view7f0a00e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_alarmlist, "method 'onClick'");
        view7f0a00ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_spo2hdb, "method 'onClick'");
        view7f0a00df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_spo2hdb_all, "method 'onClick'");
        view7f0a00e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_binder, "method 'onClick'");
        view7f0a00cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mult_sport_read_version, "method 'onClick'");
        view7f0a0663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mult_sport_download_data, "method 'onClick'");
        view7f0a0662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mult_sport_update_data, "method 'onClick'");
        view7f0a0664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sport_model_origin, "method 'onClick'");
        view7f0a094a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sport_model_head, "method 'onClick'");
        view7f0a0945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cute_sleepdb, "method 'onClick'");
        view7f0a01a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rate_five_thirty, "method 'onClick'");
        view7f0a00d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rejectCall, "method 'onClick'");
        view7f0a00da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rejectCall_demo1, "method 'onClick'");
        view7f0a00db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rejectCall_demo2, "method 'onClick'");
        view7f0a00dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_schcall, "method 'onClick'");
        view7f0a00dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sport_model_vcs, "method 'onClick'");
        view7f0a0954 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gps_vcs, "method 'onClick'");
        view7f0a03a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gps_head, "method 'onClick'");
        view7f0a03a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_message, "method 'onClick'");
        view7f0a0898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hrv, "method 'onClick'");
        view7f0a0470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hrv_str, "method 'onClick'");
        view7f0a0473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.weather, "method 'onClick'");
        view7f0a0ac0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.regps, "method 'onClick'");
        view7f0a0816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_setting, "method 'onClick'");
        view7f0a089a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_app, "method 'onClick'");
        view7f0a0215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_handler, "method 'onClick'");
        view7f0a024b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_auto, "method 'onClick'");
        view7f0a0216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_version, "method 'onClick'");
        view7f0a0271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sendmsg, "method 'onClick'");
        view7f0a089e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.http, "method 'onClick'");
        view7f0a047c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.translate_watch, "method 'onClick'");
        view7f0a09fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pttdata, "method 'onClick'");
        view7f0a0796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.music_demo, "method 'onClick'");
        view7f0a0679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.weather_demo, "method 'onClick'");
        view7f0a0ac2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here to the end of the constructor, views are wired for onClick only. Each one
        // still needs its own field and clear in unbind, like those above.
        view = Utils.findRequiredView(source, R.id.btnRealTimeLog, "method 'onClick'");
        view7f0a0139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShareJLOTA, "method 'onClick'");
        view7f0a013a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShareJLWatch, "method 'onClick'");
        view7f0a013b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnJian, "method 'onClick'");
        view7f0a0135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnjia, "method 'onClick'");
        view7f0a014e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConnectTest, "method 'onClick'");
        view7f0a0132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cbLog = Utils.findRequiredViewAsType(source, R.id.cbLog, "field 'cbLog'", CheckBox.class);
        target.cbRecodeDialLog = Utils.findRequiredViewAsType(source, R.id.cbRecodeDialLog, "field 'cbRecodeDialLog'", CheckBox.class);
        target.cbShowBTType = Utils.findRequiredViewAsType(source, R.id.cbShowBTType, "field 'cbShowBTType'", CheckBox.class);
        target.cb3sReadSport = Utils.findRequiredViewAsType(source, R.id.cb3sReadSport, "field 'cb3sReadSport'", CheckBox.class);
        target.cbTitleFunctionType = Utils.findRequiredViewAsType(source, R.id.cbTitleFunctionType, "field 'cbTitleFunctionType'", CheckBox.class);
        target.cbTitleBleAction = Utils.findRequiredViewAsType(source, R.id.cbTitleBleAction, "field 'cbTitleBleAction'", CheckBox.class);
        target.btnEnableDataUpload = Utils.findRequiredViewAsType(source, R.id.btnEnableDataUpload, "field 'btnEnableDataUpload'", Button.class);
        target.btnControlBTConnectType = Utils.findRequiredViewAsType(source, R.id.btnControlBTConnectType, "field 'btnControlBTConnectType'", Button.class);
        target.cbRecodePTTData = Utils.findRequiredViewAsType(source, R.id.cbPTTData, "field 'cbRecodePTTData'", CheckBox.class);
        target.ttbDebug = Utils.findRequiredViewAsType(source, R.id.ttbDebug, "field 'ttbDebug'", TintToggleButton.class);
        target.btnAIDebug = Utils.findRequiredViewAsType(source, R.id.btnAIDebug, "field 'btnAIDebug'", Button.class);
        target.btnMultiThreadSaveData = Utils.findRequiredViewAsType(source, R.id.btnMultiThreadSaveData, "field 'btnMultiThreadSaveData'", Button.class);
        target.btnPTTTestInterval = Utils.findRequiredViewAsType(source, R.id.btnPTTTestInterval, "field 'btnPTTTestInterval'", Button.class);
        target.btnWeatherSDKLocationType = Utils.findRequiredViewAsType(source, R.id.btnWeatherSDKLocationType, "field 'btnWeatherSDKLocationType'", Button.class);
        target.btnTestGDLocation = Utils.findRequiredViewAsType(source, R.id.btnTestGDLocation, "field 'btnTestGDLocation'", Button.class);
        target.btnMtu = Utils.findRequiredViewAsType(source, R.id.btnMtu, "field 'btnMtu'", Button.class);
        // Views bound by the activity's later @BindView/@OnClick annotations; each click goes to its method.
        DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                switch (v.getId()) {
                    case R.id.btnMultiThreadSaveData: target.btnMultiThreadSaveData(); break;
                    case R.id.btnPTTTestInterval: target.btnPTTTestInterval(); break;
                    case R.id.btnReadCustomDialInfo: target.btnReadCustomDialInfo(); break;
                    case R.id.btnReadVideoDialInfo: target.btnReadVideoDialInfo(); break;
                    case R.id.btnTTSTest: target.btnTTSTest(); break;
                    case R.id.btnTestGDLocation: target.btnTestGDLocation(); break;
                    case R.id.cb3sReadSport: target.cb3sReadSport(); break;
                    case R.id.cbTitleFunctionType: target.cbTitleFunctionType(); break;
                    case R.id.cbTitleBleAction: target.cbTitleBleAction(); break;
                    case R.id.btnAIDebug: target.onAIBtnTest(); break;
                    case R.id.cbPTTData: target.setCbRecodePTTData(); break;
                    case R.id.cbRecodeDialLog: target.cbRecodeDialLog(); break;
                    case R.id.cbShowBTType: target.cbShowBTType(); break;
                    case R.id.btnMtu: target.requestMtu(); break;
                    case R.id.cbLog: target.notDeleteLog(); break;
                    default: target.onClick(v);
                }
            }
        };
        for (int id : new int[]{R.id.btnMultiThreadSaveData, R.id.btnPTTTestInterval, R.id.btnReadCustomDialInfo, R.id.btnReadVideoDialInfo, R.id.btnTTSTest, R.id.btnTestGDLocation, R.id.cb3sReadSport, R.id.cbTitleFunctionType, R.id.cbTitleBleAction, R.id.btnAIDebug, R.id.cbPTTData, R.id.cbRecodeDialLog, R.id.cbShowBTType, R.id.btnMtu, R.id.cbLog, R.id.btnA7, R.id.btnB8, R.id.btnSendSMS, R.id.btnDialLog, R.id.btnShareWeatherLog, R.id.btnShareDataUploadLog, R.id.btnShareReport, R.id.btnEnableDataUpload, R.id.btnControlBTConnectType, R.id.ttbDebug, R.id.btnInnerOta, R.id.btnTestVCWeather}) {
            View clickView = Utils.findRequiredView(source, id, "method");
            clickView.setOnClickListener(clicks);
            clickViews.add(clickView);
        }
    }

    /**
     * Detaches everything bound above. It may be called once only, and the activity's fields are
     * null afterwards.
     */
    @Override
    public void unbind() {
        // Read into a local before this.target is cleared, so the rest of the method can still
        // null the activity's fields.
        ShowBackActivity target = this.target;
        // A second call throws instead of silently doing nothing. That also catches a binder
        // unbound from two places.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below. A repeat call is rejected even if a later step throws.
        this.target = null;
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

        // After this, any activity code that touches these fields gets null. Callbacks that arrive
        // after unbind must check for it.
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

        // Removing each listener drops the view's reference to the anonymous listener and, through
        // it, to the activity. Each view field is then nulled, so this binder holds no views
        // either.
        view7f0a0168.setOnClickListener(null);
        view7f0a0168 = null;
        view7f0a0169.setOnClickListener(null);
        view7f0a0169 = null;
        view7f0a016c.setOnClickListener(null);
        view7f0a016c = null;
        view7f0a016b.setOnClickListener(null);
        view7f0a016b = null;
        view7f0a016a.setOnClickListener(null);
        view7f0a016a = null;
        view7f0a0140.setOnClickListener(null);
        view7f0a0140 = null;
        view7f0a013e.setOnClickListener(null);
        view7f0a013e = null;
        view7f0a0136.setOnClickListener(null);
        view7f0a0136 = null;
        view7f0a012e.setOnClickListener(null);
        view7f0a012e = null;
        view7f0a013f.setOnClickListener(null);
        view7f0a013f = null;
        view7f0a0138.setOnClickListener(null);
        view7f0a0138 = null;
        view7f0a012b.setOnClickListener(null);
        view7f0a012b = null;
        view7f0a05c3.setOnClickListener(null);
        view7f0a05c3 = null;
        view7f0a015d.setOnClickListener(null);
        view7f0a015d = null;
        view7f0a08dc.setOnClickListener(null);
        view7f0a08dc = null;
        view7f0a08db.setOnClickListener(null);
        view7f0a08db = null;
        view7f0a08da.setOnClickListener(null);
        view7f0a08da = null;
        view7f0a01ae.setOnClickListener(null);
        view7f0a01ae = null;
        view7f0a00e2.setOnClickListener(null);
        view7f0a00e2 = null;
        view7f0a00d1.setOnClickListener(null);
        view7f0a00d1 = null;
        view7f0a00e1.setOnClickListener(null);
        view7f0a00e1 = null;
        view7f0a00d7.setOnClickListener(null);
        view7f0a00d7 = null;
        view7f0a00d5.setOnClickListener(null);
        view7f0a00d5 = null;
        view7f0a00de.setOnClickListener(null);
        view7f0a00de = null;
        view7f0a00d0.setOnClickListener(null);
        view7f0a00d0 = null;
        view7f0a00d3.setOnClickListener(null);
        view7f0a00d3 = null;
        view7f0a00d8.setOnClickListener(null);
        view7f0a00d8 = null;
        view7f0a00d2.setOnClickListener(null);
        view7f0a00d2 = null;
        view7f0a00d9.setOnClickListener(null);
        view7f0a00d9 = null;
        view7f0a00e4.setOnClickListener(null);
        view7f0a00e4 = null;
        view7f0a00ce.setOnClickListener(null);
        view7f0a00ce = null;
        view7f0a00df.setOnClickListener(null);
        view7f0a00df = null;
        view7f0a00e0.setOnClickListener(null);
        view7f0a00e0 = null;
        view7f0a00cf.setOnClickListener(null);
        view7f0a00cf = null;
        view7f0a0663.setOnClickListener(null);
        view7f0a0663 = null;
        view7f0a0662.setOnClickListener(null);
        view7f0a0662 = null;
        view7f0a0664.setOnClickListener(null);
        view7f0a0664 = null;
        view7f0a094a.setOnClickListener(null);
        view7f0a094a = null;
        view7f0a0945.setOnClickListener(null);
        view7f0a0945 = null;
        view7f0a01a7.setOnClickListener(null);
        view7f0a01a7 = null;
        view7f0a00d6.setOnClickListener(null);
        view7f0a00d6 = null;
        view7f0a00da.setOnClickListener(null);
        view7f0a00da = null;
        view7f0a00db.setOnClickListener(null);
        view7f0a00db = null;
        view7f0a00dc.setOnClickListener(null);
        view7f0a00dc = null;
        view7f0a00dd.setOnClickListener(null);
        view7f0a00dd = null;
        view7f0a0954.setOnClickListener(null);
        view7f0a0954 = null;
        view7f0a03a5.setOnClickListener(null);
        view7f0a03a5 = null;
        view7f0a03a3.setOnClickListener(null);
        view7f0a03a3 = null;
        view7f0a0898.setOnClickListener(null);
        view7f0a0898 = null;
        view7f0a0470.setOnClickListener(null);
        view7f0a0470 = null;
        view7f0a0473.setOnClickListener(null);
        view7f0a0473 = null;
        view7f0a0ac0.setOnClickListener(null);
        view7f0a0ac0 = null;
        view7f0a0816.setOnClickListener(null);
        view7f0a0816 = null;
        view7f0a089a.setOnClickListener(null);
        view7f0a089a = null;
        view7f0a0215.setOnClickListener(null);
        view7f0a0215 = null;
        view7f0a024b.setOnClickListener(null);
        view7f0a024b = null;
        view7f0a0216.setOnClickListener(null);
        view7f0a0216 = null;
        view7f0a0271.setOnClickListener(null);
        view7f0a0271 = null;
        view7f0a089e.setOnClickListener(null);
        view7f0a089e = null;
        view7f0a047c.setOnClickListener(null);
        view7f0a047c = null;
        view7f0a09fc.setOnClickListener(null);
        view7f0a09fc = null;
        view7f0a0796.setOnClickListener(null);
        view7f0a0796 = null;
        view7f0a0679.setOnClickListener(null);
        view7f0a0679 = null;
        view7f0a0ac2.setOnClickListener(null);
        view7f0a0ac2 = null;
        view7f0a0139.setOnClickListener(null);
        view7f0a0139 = null;
        view7f0a013a.setOnClickListener(null);
        view7f0a013a = null;
        view7f0a013b.setOnClickListener(null);
        view7f0a013b = null;
        view7f0a0135.setOnClickListener(null);
        view7f0a0135 = null;
        view7f0a014e.setOnClickListener(null);
        view7f0a014e = null;
        for (View clickView : clickViews) {
            clickView.setOnClickListener(null);
        }
        clickViews.clear();
        // This must remain the last listener cleared here. Any view added to the constructor needs
        // its own pair of lines in this list, or its listener keeps calling the activity after
        // unbind.
        view7f0a0132.setOnClickListener(null);
        view7f0a0132 = null;

        // Runs after this class's own clearing, reversing the constructor, where the base bound
        // first.
        super.unbind();
    }
}
