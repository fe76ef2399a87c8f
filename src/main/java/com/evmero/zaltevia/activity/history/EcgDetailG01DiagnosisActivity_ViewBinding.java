/*
 * Wires the ECG detail activity's layout to its fields, click handlers and display strings when
 * constructed, and undoes the view part in unbind(). The constructor looks up each required view
 * under the source view and stores it on the activity. For each clickable view it also keeps the
 * raw View in a field of its own, so unbind() can later remove the listener it attached. Each
 * listener holds the activity, so removing the listeners stops the views from reaching it. Strings
 * are read once, from the source view's resources, while the binding is built.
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

public class EcgDetailG01DiagnosisActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind(); a null value marks the bindings as already cleared, so a second
   * unbind() throws.
   */
  public EcgDetailG01DiagnosisActivity target;

  /**
   * The View fields hold every view given a click listener so unbind() can remove it; three of
   * them (screen, play, expand) are also cast onto typed activity fields.
   */
  public View viewScreenSmall;

  public View viewPlay;

  public View viewExpand;

  public View viewSpeedLeft;

  public View viewSpeedRight;

  public View viewPowerChange;

  public View viewRepoLeftImg;

  public View viewRepoLeftTv;

  public View viewStop;

  public View viewBack;

  public EcgDetailG01DiagnosisActivity_ViewBinding(final EcgDetailG01DiagnosisActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or of another class, so a mismatched layout fails here at bind time.
    target.mBottomRepo = Utils.findRequiredViewAsType(source, R.id.view_bottom_repo, "field 'mBottomRepo'", RelativeLayout.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menus, "field 'mMenu'", RelativeLayout.class);
    target.mEcgText = Utils.findRequiredViewAsType(source, R.id.no_ecg_text, "field 'mEcgText'", TextView.class);
    // Clickable views are found once as plain Views, then cast for the field; the description
    // names both field and handler so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.ecg_detail_screen_small, "field 'screenImg' and method 'onLand'");
    target.screenImg = Utils.castView(view, R.id.ecg_detail_screen_small, "field 'screenImg'", ImageView.class);
    viewScreenSmall = view;
    view.setOnClickListener(new LandClickListener(target));
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.history_ecg_head, "field 'headLayout'", RelativeLayout.class);
    target.ecgHeartDetailView = Utils.findRequiredViewAsType(source, R.id.ecg_list_ecgresult_g01, "field 'ecgHeartDetailView'", EcgHeartDetailViewG01.class);
    view = Utils.findRequiredView(source, R.id.ecg_detail_play, "field 'playView' and method 'onPlay'");
    target.playView = Utils.castView(view, R.id.ecg_detail_play, "field 'playView'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new PlayClickListener(target));
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ecg_detail_progress, "field 'mProgressBar'", ProgressBar.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.ecg_detail_speed_tv, "field 'speedTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.detail_result_des, "field 'desTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivExpand, "field 'ivExpand' and method 'onExpandClick'");
    target.ivExpand = Utils.castView(view, R.id.ivExpand, "field 'ivExpand'", ImageView.class);
    viewExpand = view;
    view.setOnClickListener(new ExpandClickListener(target));
    // The speed, power, repo, stop and back views get a listener only, with no matching field on
    // the activity.
    view = Utils.findRequiredView(source, R.id.ecg_detail_speed_left, "method 'leftLevel'");
    viewSpeedLeft = view;
    view.setOnClickListener(new LeftLevelClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_detail_speed_right, "method 'leftRight'");
    viewSpeedRight = view;
    view.setOnClickListener(new RightLevelClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvPowerChange, "method 'changePower'");
    viewPowerChange = view;
    view.setOnClickListener(new PowerClickListener(target));
    // The repo image and the repo text each get their own listener, but both end in onRepo(), so
    // either view triggers the same action.
    view = Utils.findRequiredView(source, R.id.repo_left_img, "method 'onRepo'");
    viewRepoLeftImg = view;
    view.setOnClickListener(new RepoImgClickListener(target));
    view = Utils.findRequiredView(source, R.id.repo_left_tv, "method 'onRepo'");
    viewRepoLeftTv = view;
    view.setOnClickListener(new RepoTextClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_detail_stop, "method 'onStop'");
    viewStop = view;
    view.setOnClickListener(new StopClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new BackClickListener(target));

    // Strings are resolved through the source view's context and read only once, so they reflect
    // that context's configuration at bind time.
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
    EcgDetailG01DiagnosisActivity target = this.target;
    // The first call nulls target, so calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the string fields set in the constructor keep their values.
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
    target.ivExpand = null;

    // Each listener holds a final reference to the activity; clearing it from the view stops the
    // view from keeping the activity reachable.
    viewScreenSmall.setOnClickListener(null);
    viewScreenSmall = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewSpeedLeft.setOnClickListener(null);
    viewSpeedLeft = null;
    viewSpeedRight.setOnClickListener(null);
    viewSpeedRight = null;
    viewPowerChange.setOnClickListener(null);
    viewPowerChange = null;
    viewRepoLeftImg.setOnClickListener(null);
    viewRepoLeftImg = null;
    viewRepoLeftTv.setOnClickListener(null);
    viewRepoLeftTv = null;
    viewStop.setOnClickListener(null);
    viewStop = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The base binding is released last, after this class has dropped what it added.
    super.unbind();
  }
}
