/*
 * Wires an EcgDetailG01Activity to its inflated layout. It mirrors the plain ECG detail binding
 * but adds a power-change target and binds the chart to an EcgHeartDetailViewG01 under its own id.
 * The constructor finds each required view, stores it into an activity field, attaches a
 * debouncing listener per clickable view that calls an activity method, and loads ten strings.
 * unbind may run only once: it nulls the view fields, detaches all nine listeners, and then
 * unbinds the base class.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.EcgHeartDetailViewG01;

public class EcgDetailG01Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being filled; unbind nulls this, so a second unbind call throws instead of repeating
   * the work.
   */
  public EcgDetailG01Activity target;

  /**
   * Clickable views are kept only so unbind can clear their listeners; there are nine, one more
   * than the plain ECG binding because of the power-change control.
   */
  public View viewScreenSmall;

  public View viewPlay;

  public View viewSpeedLeft;

  public View viewSpeedRight;

  public View viewPowerChange;

  public View viewStop;

  public View viewRepoText;

  public View viewRepoImg;

  public View viewBack;

  public EcgDetailG01Activity_ViewBinding(final EcgDetailG01Activity target, View source) {
    // The base binding is constructed first, and super.unbind runs last, so the two classes set up
    // and tear down in reverse order.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws IllegalStateException with the quoted field description if the id
    // is absent, so a missing view fails at bind time.
    target.mBottomRepo = Utils.findRequiredViewAsType(source, R.id.view_bottom_repo, "field 'mBottomRepo'", RelativeLayout.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menus, "field 'mMenu'", RelativeLayout.class);
    target.mEcgText = Utils.findRequiredViewAsType(source, R.id.no_ecg_text, "field 'mEcgText'", TextView.class);
    // The same view is both the screenImg field and the onLand target: it is found once, cast for
    // the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.ecg_detail_screen_small, "field 'screenImg' and method 'onLand'");
    target.screenImg = Utils.castView(view, R.id.ecg_detail_screen_small, "field 'screenImg'", ImageView.class);
    viewScreenSmall = view;
    view.setOnClickListener(new EcgDetailG01LandClickListener(target));
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.history_ecg_head, "field 'headLayout'", RelativeLayout.class);
    // The chart uses the G01 view type and id; the type check throws if the layout holds a
    // different class under that id.
    target.ecgHeartDetailView = Utils.findRequiredViewAsType(source, R.id.ecg_list_ecgresult_g01, "field 'ecgHeartDetailView'", EcgHeartDetailViewG01.class);
    view = Utils.findRequiredView(source, R.id.ecg_detail_play, "field 'playView' and method 'onPlay'");
    target.playView = Utils.castView(view, R.id.ecg_detail_play, "field 'playView'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new EcgDetailG01PlayClickListener(target));
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ecg_detail_progress, "field 'mProgressBar'", ProgressBar.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.ecg_detail_speed_tv, "field 'speedTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.detail_result_des, "field 'desTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ecg_detail_speed_left, "method 'leftLevel'");
    viewSpeedLeft = view;
    view.setOnClickListener(new EcgDetailG01LeftLevelClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_detail_speed_right, "method 'leftRight'");
    viewSpeedRight = view;
    view.setOnClickListener(new EcgDetailG01RightLevelClickListener(target));
    // Power change has a listener but no activity field, so the view is reachable only through
    // viewPowerChange.
    view = Utils.findRequiredView(source, R.id.tvPowerChange, "method 'changePower'");
    viewPowerChange = view;
    view.setOnClickListener(new EcgDetailG01ChangePowerClickListener(target));
    // Both report views call onRepo, each through its own listener instance.
    view = Utils.findRequiredView(source, R.id.repo_left_img, "method 'onRepo'");
    viewRepoImg = view;
    view.setOnClickListener(new EcgDetailG01RepoImgClickListener(target));
    view = Utils.findRequiredView(source, R.id.repo_left_tv, "method 'onRepo'");
    viewRepoText = view;
    view.setOnClickListener(new EcgDetailG01RepoTextClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_detail_stop, "method 'onStop'");
    viewStop = view;
    view.setOnClickListener(new EcgDetailG01StopClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new EcgDetailG01BackClickListener(target));
    // Strings come from the source view's context resources and are read once here, not re-read
    // later.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.headEcg = res.getString(R.string.ai_ecg_detail_title);
    target.mStrTime = res.getString(R.string.ai_ecg_bpm);
    target.mStrMsec = res.getString(R.string.ai_msec);
    target.noEcgSignal = res.getString(R.string.ai_no_ecg_singal_data_tip);
    target.mNoData = res.getString(R.string.command_nodata);
    target.mStrStopReplay = res.getString(R.string.ai_please_stop_replay);
    target.normalStr = res.getString(R.string.ai_ecg_test_normal_new_tip);
    target.unNormalStr = res.getString(R.string.ai_ecg_test_noresult_tip);
    target.heartRateLow = res.getString(R.string.ai_heart_rate_low);
    target.heartRateHight = res.getString(R.string.ai_heart_rate_hight);
  }

  @Override
  public final void unbind() {
    // The field is cleared before any other work, so a repeated unbind is caught by the null
    // check.
    EcgDetailG01Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the ten string fields stay set on the activity.
    target.mBottomRepo = null;
    target.mMenu = null;
    target.mEcgText = null;
    target.screenImg = null;
    target.headLayout = null;
    target.ecgHeartDetailView = null;
    target.playView = null;
    target.mProgressBar = null;
    target.speedTv = null;
    target.desTv = null;
    target.progressBar = null;

    // Clearing listeners drops their strong reference to the activity, so views that outlive it
    // cannot invoke its methods.
    viewScreenSmall.setOnClickListener(null);
    viewScreenSmall = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewSpeedLeft.setOnClickListener(null);
    viewSpeedLeft = null;
    viewSpeedRight.setOnClickListener(null);
    viewSpeedRight = null;
    viewPowerChange.setOnClickListener(null);
    viewPowerChange = null;
    viewRepoImg.setOnClickListener(null);
    viewRepoImg = null;
    viewRepoText.setOnClickListener(null);
    viewRepoText = null;
    viewStop.setOnClickListener(null);
    viewStop = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
