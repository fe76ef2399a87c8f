/*
 * Ties the fragment's fields and click handlers to the views of an inflated layout, and undoes
 * this on unbind. The constructor looks up each required view by id in source and stores it in the
 * fragment. For the nine clickable views, it also keeps its own reference and sets a listener that
 * forwards to onViewClicks. unbind clears the fragment's fields and those listeners, and can run
 * only once for each binding.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class SportFragmentBackup_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding that is already cleared.
   */
  public SportFragmentBackup target;

  /**
   * Own references to the clicked views, kept so unbind can remove their listeners, even for a
   * view with no fragment field.
   */
  public View tvSportRunningView;

  public View tvSportClimbingView;

  public View tvSportCyclingView;

  public View tvSportHikingView;

  public View ivSportRunningView;

  public View ivSportClimbingView;

  public View ivSportCyclingView;

  public View ivSportHikingView;

  /**
   * The start button is bound for clicks only; the fragment has no field for it.
   */
  public View startGpsSportView;

  public SportFragmentBackup_ViewBinding(SportFragmentBackup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with the quoted description when the id is
    // missing from source, so a layout lacking any of these views fails here at bind time.
    target.v2History = Utils.findRequiredView(source, R.id.v2History, "field 'v2History'");
    target.vRunningSelect = Utils.findRequiredView(source, R.id.vRunningSelect, "field 'vRunningSelect'");
    target.vClimbingSelect = Utils.findRequiredView(source, R.id.vClimbingSelect, "field 'vClimbingSelect'");
    target.vCyclingSelect = Utils.findRequiredView(source, R.id.vCyclingSelect, "field 'vCyclingSelect'");
    target.vHikingSelect = Utils.findRequiredView(source, R.id.vHikingSelect, "field 'vHikingSelect'");
    target.tvMonthTotalTime = Utils.findRequiredViewAsType(source, R.id.tvMonthTotalTime, "field 'tvMonthTotalTime'", TextView.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tvTotalDistance, "field 'tvTotalDistance'", TextView.class);
    target.tvTotalCal = Utils.findRequiredViewAsType(source, R.id.tvTotalCal, "field 'tvTotalCal'", TextView.class);
    // For clickable views, lookup and cast are split: the raw view is kept for the listener, while
    // castView checks that it is a TextView or ImageView and throws IllegalStateException if not.
    view = Utils.findRequiredView(source, R.id.tvSportRunning, "field 'tvSportRunning' and method 'onViewClicks'");
    target.tvSportRunning = Utils.castView(view, R.id.tvSportRunning, "field 'tvSportRunning'", TextView.class);
    tvSportRunningView = view;
    // Each listener only forwards to onViewClicks, which tells the views apart by id.
    view.setOnClickListener(new TvSportRunningClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvSportClimbing, "field 'tvSportClimbing' and method 'onViewClicks'");
    target.tvSportClimbing = Utils.castView(view, R.id.tvSportClimbing, "field 'tvSportClimbing'", TextView.class);
    tvSportClimbingView = view;
    view.setOnClickListener(new TvSportClimbingClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvSportCycling, "field 'tvSportCycling' and method 'onViewClicks'");
    target.tvSportCycling = Utils.castView(view, R.id.tvSportCycling, "field 'tvSportCycling'", TextView.class);
    tvSportCyclingView = view;
    view.setOnClickListener(new TvSportCyclingClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvSportHiking, "field 'tvSportHiking' and method 'onViewClicks'");
    target.tvSportHiking = Utils.castView(view, R.id.tvSportHiking, "field 'tvSportHiking'", TextView.class);
    tvSportHikingView = view;
    view.setOnClickListener(new TvSportHikingClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivSportRunning, "field 'ivSportRunning' and method 'onViewClicks'");
    target.ivSportRunning = Utils.castView(view, R.id.ivSportRunning, "field 'ivSportRunning'", ImageView.class);
    ivSportRunningView = view;
    view.setOnClickListener(new IvSportRunningClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivSportClimbing, "field 'ivSportClimbing' and method 'onViewClicks'");
    target.ivSportClimbing = Utils.castView(view, R.id.ivSportClimbing, "field 'ivSportClimbing'", ImageView.class);
    ivSportClimbingView = view;
    view.setOnClickListener(new IvSportClimbingClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivSportCycling, "field 'ivSportCycling' and method 'onViewClicks'");
    target.ivSportCycling = Utils.castView(view, R.id.ivSportCycling, "field 'ivSportCycling'", ImageView.class);
    ivSportCyclingView = view;
    view.setOnClickListener(new IvSportCyclingClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivSportHiking, "field 'ivSportHiking' and method 'onViewClicks'");
    target.ivSportHiking = Utils.castView(view, R.id.ivSportHiking, "field 'ivSportHiking'", ImageView.class);
    ivSportHikingView = view;
    view.setOnClickListener(new IvSportHikingClickListener(target));
    target.ivCurrentSportType = Utils.findRequiredViewAsType(source, R.id.ivCurrentSportType, "field 'ivCurrentSportType'", ImageView.class);
    // The description names only the method, since this view has no field.
    view = Utils.findRequiredView(source, R.id.btnStartGpsSport, "method 'onViewClicks'");
    startGpsSportView = view;
    view.setOnClickListener(new StartGpsSportClickListener(target));
  }

  @Override
  public final void unbind() {
    SportFragmentBackup target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the old view hierarchy be released while the
    // fragment lives on.
    target.v2History = null;
    target.vRunningSelect = null;
    target.vClimbingSelect = null;
    target.vCyclingSelect = null;
    target.vHikingSelect = null;
    target.tvMonthTotalTime = null;
    target.tvTotalDistance = null;
    target.tvTotalCal = null;
    target.tvSportRunning = null;
    target.tvSportClimbing = null;
    target.tvSportCycling = null;
    target.tvSportHiking = null;
    target.ivSportRunning = null;
    target.ivSportClimbing = null;
    target.ivSportCycling = null;
    target.ivSportHiking = null;
    target.ivCurrentSportType = null;

    // Listeners are removed too, since each one holds the fragment and would keep it reachable
    // from the views.
    tvSportRunningView.setOnClickListener(null);
    tvSportRunningView = null;
    tvSportClimbingView.setOnClickListener(null);
    tvSportClimbingView = null;
    tvSportCyclingView.setOnClickListener(null);
    tvSportCyclingView = null;
    tvSportHikingView.setOnClickListener(null);
    tvSportHikingView = null;
    ivSportRunningView.setOnClickListener(null);
    ivSportRunningView = null;
    ivSportClimbingView.setOnClickListener(null);
    ivSportClimbingView = null;
    ivSportCyclingView.setOnClickListener(null);
    ivSportCyclingView = null;
    ivSportHikingView.setOnClickListener(null);
    ivSportHikingView = null;
    startGpsSportView.setOnClickListener(null);
    startGpsSportView = null;
  }
}
