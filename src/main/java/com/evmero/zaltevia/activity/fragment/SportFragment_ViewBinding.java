/*
 * Binds SportFragment's fields to views found in a root view with ButterKnife, and releases them
 * again. The constructor looks up 20 views, checks the type of the 11 clickable ones, and gives
 * each of those a debounced listener. Every listener forwards to SportFragment.onViewClicks, so
 * the fragment tells the clicks apart by the view passed in. unbind nulls every fragment field and
 * detaches every listener, and it may run only once per binding.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class SportFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind clears it, which marks the binding as released.
   */
  public SportFragment target;

  /**
   * The raw View of each clickable target is kept in a field like this one so that unbind can
   * remove its listener.
   */
  public View v2HistoryView;

  public View tvTotalDistanceView;

  public View tvSportRunningView;

  public View tvSportClimbingView;

  public View tvSportCyclingView;

  public View tvSportHikingView;

  public View ivSportRunningView;

  public View ivSportClimbingView;

  public View ivSportCyclingView;

  public View ivSportHikingView;

  public View ivStartGpsSportView;

  /**
   * The constructor must run after source has inflated the layout. ButterKnife's findRequiredView
   * throws when an id is missing, and castView throws when a view is not of the expected class, so
   * a layout change shows up here as an exception.
   */
  public SportFragment_ViewBinding(final SportFragment target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.v2History, "field 'v2History' and method 'onViewClicks'");
    target.v2History = view;
    v2HistoryView = view;
    view.setOnClickListener(new V2HistoryClick(target));
    // The four selection views and the other plain targets get no listener. They are stored with
    // no cast, or through findRequiredViewAsType.
    target.vRunningSelect = Utils.findRequiredView(source, R.id.vRunningSelect, "field 'vRunningSelect'");
    target.vClimbingSelect = Utils.findRequiredView(source, R.id.vClimbingSelect, "field 'vClimbingSelect'");
    target.vCyclingSelect = Utils.findRequiredView(source, R.id.vCyclingSelect, "field 'vCyclingSelect'");
    target.vHikingSelect = Utils.findRequiredView(source, R.id.vHikingSelect, "field 'vHikingSelect'");
    view = Utils.findRequiredView(source, R.id.tvTotalDistance, "field 'tvTotalDistance' and method 'onViewClicks'");
    // The same View is stored twice: cast into the fragment's typed field and kept raw here for
    // unbinding.
    target.tvTotalDistance = Utils.castView(view, R.id.tvTotalDistance, "field 'tvTotalDistance'", TextView.class);
    tvTotalDistanceView = view;
    view.setOnClickListener(new TvTotalDistanceClick(target));
    view = Utils.findRequiredView(source, R.id.tvSportRunning, "field 'tvSportRunning' and method 'onViewClicks'");
    target.tvSportRunning = Utils.castView(view, R.id.tvSportRunning, "field 'tvSportRunning'", TextView.class);
    tvSportRunningView = view;
    view.setOnClickListener(new TvSportRunningClick(target));
    view = Utils.findRequiredView(source, R.id.tvSportClimbing, "field 'tvSportClimbing' and method 'onViewClicks'");
    target.tvSportClimbing = Utils.castView(view, R.id.tvSportClimbing, "field 'tvSportClimbing'", TextView.class);
    tvSportClimbingView = view;
    view.setOnClickListener(new TvSportClimbingClick(target));
    view = Utils.findRequiredView(source, R.id.tvSportCycling, "field 'tvSportCycling' and method 'onViewClicks'");
    target.tvSportCycling = Utils.castView(view, R.id.tvSportCycling, "field 'tvSportCycling'", TextView.class);
    tvSportCyclingView = view;
    view.setOnClickListener(new TvSportCyclingClick(target));
    view = Utils.findRequiredView(source, R.id.tvSportHiking, "field 'tvSportHiking' and method 'onViewClicks'");
    target.tvSportHiking = Utils.castView(view, R.id.tvSportHiking, "field 'tvSportHiking'", TextView.class);
    tvSportHikingView = view;
    view.setOnClickListener(new TvSportHikingClick(target));
    view = Utils.findRequiredView(source, R.id.ivSportRunning, "field 'ivSportRunning' and method 'onViewClicks'");
    target.ivSportRunning = Utils.castView(view, R.id.ivSportRunning, "field 'ivSportRunning'", ImageView.class);
    ivSportRunningView = view;
    // All the click classes extend DebouncingOnClickListener. ButterKnife's debounce drops a click
    // that arrives before a previous click's reset has run, on any of these views.
    view.setOnClickListener(new IvSportRunningClick(target));
    view = Utils.findRequiredView(source, R.id.ivSportClimbing, "field 'ivSportClimbing' and method 'onViewClicks'");
    target.ivSportClimbing = Utils.castView(view, R.id.ivSportClimbing, "field 'ivSportClimbing'", ImageView.class);
    ivSportClimbingView = view;
    view.setOnClickListener(new IvSportClimbingClick(target));
    view = Utils.findRequiredView(source, R.id.ivSportCycling, "field 'ivSportCycling' and method 'onViewClicks'");
    target.ivSportCycling = Utils.castView(view, R.id.ivSportCycling, "field 'ivSportCycling'", ImageView.class);
    ivSportCyclingView = view;
    view.setOnClickListener(new IvSportCyclingClick(target));
    view = Utils.findRequiredView(source, R.id.ivSportHiking, "field 'ivSportHiking' and method 'onViewClicks'");
    target.ivSportHiking = Utils.castView(view, R.id.ivSportHiking, "field 'ivSportHiking'", ImageView.class);
    ivSportHikingView = view;
    view.setOnClickListener(new IvSportHikingClick(target));
    // ivLocation is bound for display only and has no click handler.
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivStartGpsSport, "field 'ivStartGpsSport' and method 'onViewClicks'");
    target.ivStartGpsSport = Utils.castView(view, R.id.ivStartGpsSport, "field 'ivStartGpsSport'", ImageView.class);
    ivStartGpsSportView = view;
    view.setOnClickListener(new IvStartGpsClick(target));
    target.ivSportRecords = Utils.findRequiredViewAsType(source, R.id.ivSportRecords, "field 'ivSportRecords'", ImageView.class);
    target.tv2Record = Utils.findRequiredViewAsType(source, R.id.tv2Record, "field 'tv2Record'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnit, "field 'tvDistanceUnit'", TextView.class);
    target.clSportTop = Utils.findRequiredViewAsType(source, R.id.clSportTop, "field 'clSportTop'", ConstraintLayout.class);
  }

  @Override
  public final void unbind() {
    SportFragment target = this.target;
    // A second unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set by the constructor is nulled, so the fragment holds no views after
    // unbind. A new field added in the constructor must also be cleared here.
    target.v2History = null;
    target.vRunningSelect = null;
    target.vClimbingSelect = null;
    target.vCyclingSelect = null;
    target.vHikingSelect = null;
    target.tvTotalDistance = null;
    target.tvSportRunning = null;
    target.tvSportClimbing = null;
    target.tvSportCycling = null;
    target.tvSportHiking = null;
    target.ivSportRunning = null;
    target.ivSportClimbing = null;
    target.ivSportCycling = null;
    target.ivSportHiking = null;
    target.ivLocation = null;
    target.ivStartGpsSport = null;
    target.ivSportRecords = null;
    target.tv2Record = null;
    target.tvDistanceUnit = null;
    target.clSportTop = null;

    // Removing the listeners drops their references to the fragment. Each raw View field must be
    // non-null at this point, which holds only because the constructor assigned all 11.
    v2HistoryView.setOnClickListener(null);
    v2HistoryView = null;
    tvTotalDistanceView.setOnClickListener(null);
    tvTotalDistanceView = null;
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
    ivStartGpsSportView.setOnClickListener(null);
    ivStartGpsSportView = null;
  }
}
