/*
 * Wires an EcgDetailActivity to its inflated layout. The constructor looks up each required view
 * under the source view, stores it into an activity field, and attaches a debouncing click
 * listener that forwards to an activity method. It then copies ten string resources into activity
 * fields. The eight View fields keep the clickable views so unbind can later detach their
 * listeners. unbind may run only once after construction: it clears the view fields and listeners,
 * then defers to the base binding.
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
import com.evmero.zaltevia.view.EcgHeartDetailView;

public class EcgDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being filled; unbind sets this to null, which is how a repeated unbind is detected.
   */
  public EcgDetailActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; the activity has no
   * reference to these fields.
   */
  public View viewScreenSmall;

  public View viewPlay;

  public View viewSpeedLeft;

  public View viewSpeedRight;

  public View viewStop;

  public View viewRepoText;

  public View viewRepoImg;

  public View viewBack;

  public EcgDetailActivity_ViewBinding(final EcgDetailActivity target, View source) {
    // The base binding runs first here, and unbind reverses the order by calling super.unbind
    // last.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing,
    // so a layout lacking any of these ids fails here instead of leaving a null field.
    target.mBottomRepo = Utils.findRequiredViewAsType(source, R.id.view_bottom_repo, "field 'mBottomRepo'", RelativeLayout.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menus, "field 'mMenu'", RelativeLayout.class);
    target.mEcgText = Utils.findRequiredViewAsType(source, R.id.no_ecg_text, "field 'mEcgText'", TextView.class);
    // The full-screen toggle is both a field and a click target, so it is found once as a View,
    // cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.ecg_detail_screen_small, "field 'screenImg' and method 'onLand'");
    target.screenImg = Utils.castView(view, R.id.ecg_detail_screen_small, "field 'screenImg'", ImageView.class);
    viewScreenSmall = view;
    view.setOnClickListener(new EcgDetailLandClickListener(target));
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.history_ecg_head, "field 'headLayout'", RelativeLayout.class);
    target.ecgHeartDetailView = Utils.findRequiredViewAsType(source, R.id.ecg_list_ecgresult, "field 'ecgHeartDetailView'", EcgHeartDetailView.class);
    view = Utils.findRequiredView(source, R.id.ecg_detail_play, "field 'playView' and method 'onPlay'");
    target.playView = Utils.castView(view, R.id.ecg_detail_play, "field 'playView'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new EcgDetailPlayClickListener(target));
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ecg_detail_progress, "field 'mProgressBar'", ProgressBar.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.ecg_detail_speed_tv, "field 'speedTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.detail_result_des, "field 'desTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ecg_detail_speed_left, "method 'leftLevel'");
    viewSpeedLeft = view;
    view.setOnClickListener(new EcgDetailLeftLevelClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_detail_speed_right, "method 'leftRight'");
    viewSpeedRight = view;
    view.setOnClickListener(new EcgDetailRightLevelClickListener(target));
    // The report image and the report text are separate targets that both end in onRepo, each with
    // its own listener instance.
    view = Utils.findRequiredView(source, R.id.repo_left_img, "method 'onRepo'");
    viewRepoImg = view;
    view.setOnClickListener(new EcgDetailRepoImgClickListener(target));
    view = Utils.findRequiredView(source, R.id.repo_left_tv, "method 'onRepo'");
    viewRepoText = view;
    view.setOnClickListener(new EcgDetailRepoTextClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_detail_stop, "method 'onStop'");
    viewStop = view;
    view.setOnClickListener(new EcgDetailStopClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new EcgDetailBackClickListener(target));
    // Strings are read once from the source view's context, so they reflect the configuration in
    // effect when binding happens.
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
    // Copying to a local lets the field be cleared at once; a second call finds null and throws.
    EcgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the string fields set in the constructor stay on the activity.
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

    // Removing each listener drops its reference to the activity, so a view that outlives the
    // activity cannot call back into it.
    viewScreenSmall.setOnClickListener(null);
    viewScreenSmall = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewSpeedLeft.setOnClickListener(null);
    viewSpeedLeft = null;
    viewSpeedRight.setOnClickListener(null);
    viewSpeedRight = null;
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
