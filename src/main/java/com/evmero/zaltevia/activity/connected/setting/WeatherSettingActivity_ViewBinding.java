/*
 * Binds WeatherSettingActivity's layout. The constructor resolves each required view in source,
 * assigns the activity's view fields, attaches one debounced listener per clickable view and loads
 * seven strings into the activity. The clicks go to five activity methods: toSetting,
 * selectWeatherType (type text and arrow), WeatherRead, WeatherSettingStatus (status row and
 * weather_but), and onItemInfoImageViewClick, which receives the tapped view from seven sources.
 * unbind can succeed only once; it nulls the ten view fields, detaches all thirteen listeners and
 * then releases the base binding.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.TintToggleButton;

public class WeatherSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    public WeatherSettingActivity target;

    /**
     * Each of these thirteen fields holds a view that is given a click listener below, and is kept
     * so that unbind can remove that listener.
     */
    public View weatherTypeView;
    public View toSettingsView;
    public View locationPermissionStateView;
    public View checkUpdateView;
    public View weatherTypeArrowView;
    public View weatherReadView;
    public View weatherSettingStatusView;
    public View weatherButView;
    public View weatherPushInfoView;
    public View gpsInfoView;
    public View networkInfoView;
    public View weatherUpdateInfoView;
    public View locationPermissionInfoView;

    public WeatherSettingActivity_ViewBinding(WeatherSettingActivity target, View source) {
        // The base binding runs first, before any of this screen's views are looked up.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with its description string if the id is absent, and castView
        // then checks the widget type, so a layout change to either the id or the class shows up
        // at bind time.
        view = Utils.findRequiredView(source, R.id.weather_item_content1, "field 'mWeatherTypeTv' and method 'selectWeatherType'");
        target.mWeatherTypeTv = Utils.castView(view, R.id.weather_item_content1, "field 'mWeatherTypeTv'", TextView.class);
        weatherTypeView = view;
        view.setOnClickListener(new WeatherTypeClickListener(target));
        // The toggle gets no listener here; only its reference is bound.
        target.mWeatherToggle = Utils.findRequiredViewAsType(source, R.id.weather_toggle, "field 'mWeatherToggle'", TintToggleButton.class);
        // v2Settings stays a plain View because no cast is requested; it is both an activity field
        // and the toSetting click target.
        view = Utils.findRequiredView(source, R.id.vToSettings, "field 'v2Settings' and method 'toSetting'");
        target.v2Settings = view;
        toSettingsView = view;
        view.setOnClickListener(new ToSettingClickListener(target));
        target.tvNeedLocationPermission = Utils.findRequiredViewAsType(source, R.id.tvNeedP, "field 'tvNeedLocationPermission'", TextView.class);
        target.tvWeatherSwitchState = Utils.findRequiredViewAsType(source, R.id.tvWeatherSwitchState, "field 'tvWeatherSwitchState'", TextView.class);
        // This text and btnCheckUpdate below feed the same onItemInfoImageViewClick handler as the
        // info icons, so that handler has to tell sources apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.tvLocationPermissionState, "field 'tvLocationPermissionState' and method 'onItemInfoImageViewClick'");
        target.tvLocationPermissionState = Utils.castView(view, R.id.tvLocationPermissionState, "field 'tvLocationPermissionState'", TextView.class);
        locationPermissionStateView = view;
        view.setOnClickListener(new LocationStateClickListener(target));
        target.tvGpsState = Utils.findRequiredViewAsType(source, R.id.tvGpsState, "field 'tvGpsState'", TextView.class);
        target.tvNetworkState = Utils.findRequiredViewAsType(source, R.id.tvNetworkState, "field 'tvNetworkState'", TextView.class);
        target.tvWeatherUpdateState = Utils.findRequiredViewAsType(source, R.id.tvWeatherUpdateState, "field 'tvWeatherUpdateState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCheckUpdate, "field 'btnCheckUpdate' and method 'onItemInfoImageViewClick'");
        target.btnCheckUpdate = Utils.castView(view, R.id.btnCheckUpdate, "field 'btnCheckUpdate'", Button.class);
        checkUpdateView = view;
        view.setOnClickListener(new CheckUpdateClickListener(target));
        // The arrow has no activity field; it repeats the type text's click, so both open
        // selectWeatherType.
        view = Utils.findRequiredView(source, R.id.weather_item_arrow1, "method 'selectWeatherType'");
        weatherTypeArrowView = view;
        view.setOnClickListener(new WeatherTypeArrowClickListener(target));
        view = Utils.findRequiredView(source, R.id.weather_read, "method 'WeatherRead'");
        weatherReadView = view;
        view.setOnClickListener(new WeatherReadClickListener(target));
        view = Utils.findRequiredView(source, R.id.weather_seting_status, "method 'WeatherSettingStatus'");
        weatherSettingStatusView = view;
        view.setOnClickListener(new WeatherSettingStatusClickListener(target));
        // weather_seting_status and weather_but both end in WeatherSettingStatus, through two
        // separate listener classes.
        view = Utils.findRequiredView(source, R.id.weather_but, "method 'WeatherSettingStatus'");
        weatherButView = view;
        view.setOnClickListener(new WeatherButClickListener(target));
        // Five info icons follow, each bound only as a click target with no activity field.
        view = Utils.findRequiredView(source, R.id.ivWeatherPushInfo, "method 'onItemInfoImageViewClick'");
        weatherPushInfoView = view;
        view.setOnClickListener(new WeatherPushInfoClickListener(target));
        view = Utils.findRequiredView(source, R.id.ivGpsInfo, "method 'onItemInfoImageViewClick'");
        gpsInfoView = view;
        view.setOnClickListener(new GpsInfoClickListener(target));
        view = Utils.findRequiredView(source, R.id.ivNetworkInfo, "method 'onItemInfoImageViewClick'");
        networkInfoView = view;
        view.setOnClickListener(new NetworkInfoClickListener(target));
        view = Utils.findRequiredView(source, R.id.ivWeatherUpdateInfo, "method 'onItemInfoImageViewClick'");
        weatherUpdateInfoView = view;
        view.setOnClickListener(new WeatherUpdateInfoClickListener(target));
        view = Utils.findRequiredView(source, R.id.ivLocationPermissionInfo, "method 'onItemInfoImageViewClick'");
        locationPermissionInfoView = view;
        view.setOnClickListener(new LocationPermissionInfoClickListener(target));

        // Strings come from source's context at bind time, including the two unit labels and the
        // success and fail messages; nothing here reloads them afterwards.
        Context context = source.getContext();
        target.mStrHeadTitle = context.getResources().getString(R.string.weather_setting);
        target.mStrPermissionLocation = context.getResources().getString(R.string.permission_locaiton);
        target.mSettingStr = context.getResources().getString(R.string.autoreboot_setting);
        target.mStrWeatherF = context.getResources().getString(R.string.weather_f);
        target.mStrWeatherC = context.getResources().getString(R.string.weather_c);
        target.mSettingSuccess = context.getResources().getString(R.string.command_setting_success);
        target.mSettingFail = context.getResources().getString(R.string.command_setting_fail);
    }

    @Override
    public final void unbind() {
        WeatherSettingActivity target = this.target;
        // A second call finds target null and throws IllegalStateException, so unbind is a
        // one-shot operation per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the ten view fields are nulled; the seven string fields keep their values.
        target.mWeatherTypeTv = null;
        target.mWeatherToggle = null;
        target.v2Settings = null;
        target.tvNeedLocationPermission = null;
        target.tvWeatherSwitchState = null;
        target.tvLocationPermissionState = null;
        target.tvGpsState = null;
        target.tvNetworkState = null;
        target.tvWeatherUpdateState = null;
        target.btnCheckUpdate = null;

        // Each listener is removed before its view reference is cleared, since clearing first
        // would lose the handle needed to detach it.
        weatherTypeView.setOnClickListener(null);
        weatherTypeView = null;
        toSettingsView.setOnClickListener(null);
        toSettingsView = null;
        locationPermissionStateView.setOnClickListener(null);
        locationPermissionStateView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        weatherTypeArrowView.setOnClickListener(null);
        weatherTypeArrowView = null;
        weatherReadView.setOnClickListener(null);
        weatherReadView = null;
        weatherSettingStatusView.setOnClickListener(null);
        weatherSettingStatusView = null;
        weatherButView.setOnClickListener(null);
        weatherButView = null;
        weatherPushInfoView.setOnClickListener(null);
        weatherPushInfoView = null;
        gpsInfoView.setOnClickListener(null);
        gpsInfoView = null;
        networkInfoView.setOnClickListener(null);
        networkInfoView = null;
        weatherUpdateInfoView.setOnClickListener(null);
        weatherUpdateInfoView = null;
        locationPermissionInfoView.setOnClickListener(null);
        locationPermissionInfoView = null;

        // The base binding is released last, mirroring the constructor, which called super first.
        super.unbind();
    }
}
