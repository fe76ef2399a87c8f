/*
 * Binds a FitSportFragment to its inflated layout and later releases those bindings. The
 * constructor looks up required views by id in the source view and stores them in the fragment's
 * fields. It also attaches debounced click listeners to the sport-mode and GPS layouts and copies
 * a set of localized strings from the source's resources into the fragment. unbind undoes only the
 * view part: it nulls the view fields, detaches both listeners and drops the held views. The
 * constructor runs once on a live layout, and unbind can succeed only once, because a second call
 * throws.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

/**
 * Implementing butterknife's Unbinder lets the fragment hold this object and call unbind when its
 * views are torn down.
 */
public class FitSportFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, where it serves as the already-unbound marker.
     */
    public FitSportFragment target;

    /**
     * Kept so unbind can detach the listener from the exact view it was set on; mSportLayout
     * refers to the same view after the cast.
     */
    public View sportLayoutView;

    /**
     * The GPS layout has no fragment field, so this is the only reference that unbind can use to
     * remove its listener.
     */
    public View gpsLayoutView;

    /**
     * Every findRequired lookup throws IllegalStateException when source has no view with that id.
     * The quoted description names the field or method so the error points at the binding that
     * failed.
     */
    public FitSportFragment_ViewBinding(final FitSportFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also casts the found view, and fails if it is not of the
        // requested class.
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_fitsportness_viewgroup, "field 'mViewpager'", ViewPager.class);
        target.mDotSport = Utils.findRequiredViewAsType(source, R.id.fgm_pager_dot_sport, "field 'mDotSport'", ImageView.class);
        target.mDotGps = Utils.findRequiredViewAsType(source, R.id.fgm_pager_dot_gps, "field 'mDotGps'", ImageView.class);
        // A single lookup serves both the field and the click handler, which is why the
        // description mentions both.
        view = Utils.findRequiredView(source, R.id.layout_sportmodel, "field 'mSportLayout' and method 'onSelectTwo'");
        // castView checks the already-found view against LinearLayout instead of searching again.
        target.mSportLayout = Utils.castView(view, R.id.layout_sportmodel, "field 'mSportLayout'", LinearLayout.class);
        sportLayoutView = view;
        // DebouncingOnClickListener ignores clicks that arrive before a previously accepted click
        // has been handled, so a rapid double tap calls onSelectTwo once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // The sport layout is wired to onSelectTwo, and the GPS layout below is wired to
                // onSelectOne.
                target.onSelectTwo();
            }
        });
        target.headOne = Utils.findRequiredViewAsType(source, R.id.fitsport_head_one, "field 'headOne'", RelativeLayout.class);
        // headOneLine and vLocationTips are bound as plain Views, so no cast is checked.
        target.headOneLine = Utils.findRequiredView(source, R.id.fitsport_head_one_line, "field 'headOneLine'");
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_center, "field 'headTitle'", TextView.class);
        target.headLeft = Utils.findRequiredViewAsType(source, R.id.head_img_left, "field 'headLeft'", ImageView.class);
        target.headTwo = Utils.findRequiredViewAsType(source, R.id.fitsport_head_two, "field 'headTwo'", LinearLayout.class);
        target.vLocationTips = Utils.findRequiredView(source, R.id.vLocationTips, "field 'vLocationTips'");
        // Only a click method is bound for this id, so the view is kept in this binding and not
        // stored in the fragment.
        view = Utils.findRequiredView(source, R.id.layout_gps, "method 'onSelectOne'");
        gpsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onSelectOne();
            }
        });

        // Strings are read once through the source view's context, so they reflect that context's
        // configuration at bind time and are not refreshed afterwards.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mStrFitnessTitle = res.getString(R.string.main_tab_fitness);
        target.mStrStart = res.getString(R.string.start);
        target.mStrEnd = res.getString(R.string.stop);
        target.mStrNetErr = res.getString(R.string.gps_net_err);
        target.mStrGps = res.getString(R.string.sport_model_gps);
        target.mStrYearMonth = res.getString(R.string.sport_model_yearamonth);
        target.mStrMonth = res.getString(R.string.sport_model_month);
        target.mStringGaode = res.getString(R.string.gaode_map);
        target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        target.mStrUnsupportFunction = res.getString(R.string.unsupport_function);
        target.mStrDeviceBusy = res.getString(R.string.watch_is_busy);
        target.mStrReading = res.getString(R.string.command_ble_device_isreading);
        target.mStringContentClose = res.getString(R.string.ask_close_sport_model);
        target.mStringSelectMode = res.getString(R.string.ai_select_sport_mode);
        target.mStringContentOpen = res.getString(R.string.ask_open_sport_model);
        target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
        // mStringOk and mStringNo come from dialog resources, while mStrOk, mStrCancel and mOk
        // below come from the command_pop resources.
        target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
        target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
        target.mStrElliptical = res.getString(R.string.ai_elliptical);
        target.mStrHiking = res.getString(R.string.ai_hiking);
        target.mStrIndoorRun = res.getString(R.string.ai_indoor_run);
        target.mStrIndoorWalk = res.getString(R.string.ai_indoor_walk);
        target.mStrOutdoorCycle = res.getString(R.string.ai_outdoor_cycle);
        target.mStrOutdoorRun = res.getString(R.string.ai_outdoor_run);
        target.mStrOutdoorWalk = res.getString(R.string.ai_outdoor_walk);
        target.mStrRowingMachine = res.getString(R.string.ai_rowing_machine);
        target.mStrStairStepper = res.getString(R.string.ai_stair_stepper);
        target.mStrMountain = res.getString(R.string.ai_moutain);
        target.mStrDiving = res.getString(R.string.ai_diving);
        target.mStrClimbing = res.getString(R.string.ai_climbing);
        target.mStrStationaryBike = res.getString(R.string.ai_stationary_bike);
        target.mStrStationarySwimming = res.getString(R.string.ai_rowing_swim);
        target.mStrSitup = res.getString(R.string.ai_situp);
        target.mStrSki = res.getString(R.string.ai_ski);
        target.mStrRope = res.getString(R.string.ai_rope);
        target.mStrYoga = res.getString(R.string.ai_yoga);
        target.mStrTabletennis = res.getString(R.string.ai_table_tennis);
        target.mStrBasketball = res.getString(R.string.ai_basketball);
        target.mStrVolleyball = res.getString(R.string.ai_volleyball);
        target.mStrFootball = res.getString(R.string.ai_football);
        target.mStrBadmintonball = res.getString(R.string.ai_badminton);
        target.mStrTennisball = res.getString(R.string.ai_tennis);
        target.mStrWeightLifting = res.getString(R.string.ai_weightlifting);
        target.mStrBoxing = res.getString(R.string.ai_boxing);
        target.mStrFitnessBall = res.getString(R.string.ai_fitness_ball);
        target.mStrSquatTraining = res.getString(R.string.ai_squat_training);
        target.mStrTriathlon = res.getString(R.string.ai_triathlon);
        target.mStrDance = res.getString(R.string.ai_dance);
        target.mStrHIIT = res.getString(R.string.ai_hiit);
        target.mStrClimbingNew = res.getString(R.string.ai_climbing_new);
        target.mStrAthletic = res.getString(R.string.ai_athletic);
        target.mStrBall = res.getString(R.string.ai_ball);
        target.mStrFitnessGaming = res.getString(R.string.ai_fitness_gaming);
        target.mStrFitness = res.getString(R.string.ai_fitness);
        target.mStrFreesPlay = res.getString(R.string.ai_free_play);
        target.mStrWatch = res.getString(R.string.gps_read);
        target.mStrDelete = res.getString(R.string.gps_delete);
        target.mSportModleOpenSuccess = res.getString(R.string.sport_model_setting_sport_success);
        target.mSportModleOpenFail = res.getString(R.string.sport_model_open_fail);
        target.mSportModleCloseSuccess = res.getString(R.string.sport_model_closed);
        target.mSportModleCloseFail = res.getString(R.string.sport_model_close_fail);
        target.mStrContent = res.getString(R.string.sport_model_have_open_sport);
        target.mStrRemaind = res.getString(R.string.command_remaind);
        // mStrOk and mOk, set at the end, are read from the same resource and so hold equal text.
        target.mStrOk = res.getString(R.string.command_pop_ok);
        target.mStrCancel = res.getString(R.string.command_pop_cancel);
        target.mGoogleSeviceUnuse = res.getString(R.string.google_service_unuse);
        target.mOk = res.getString(R.string.command_pop_ok);
    }

    @Override
    public final void unbind() {
        FitSportFragment target = this.target;
        // A second call finds target already null and throws here, before it can touch any views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, and the local copy is still used to null the fragment's fields.
        this.target = null;

        // Only view fields are nulled; the string fields stay set because they hold no view
        // references.
        target.mViewpager = null;
        target.mDotSport = null;
        target.mDotGps = null;
        target.mSportLayout = null;
        target.headOne = null;
        target.headOneLine = null;
        target.headTitle = null;
        target.headLeft = null;
        target.headTwo = null;
        target.vLocationTips = null;

        // Removing the listeners releases the anonymous classes, which captured the fragment
        // through the final target parameter. Nulling the views afterwards leaves this binding
        // holding nothing from the layout.
        sportLayoutView.setOnClickListener(null);
        sportLayoutView = null;
        gpsLayoutView.setOnClickListener(null);
        gpsLayoutView = null;
    }
}
