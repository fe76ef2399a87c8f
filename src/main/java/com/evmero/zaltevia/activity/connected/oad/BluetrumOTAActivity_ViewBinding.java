/*
 * Binds a BluetrumOTAActivity to its inflated layout with Butter Knife's helpers. The constructor
 * looks up each required view by id and stores it in an activity field, puts debounced listeners
 * on the update and back views, and copies string resources into activity fields. unbind undoes
 * the view work: it nulls the view fields, removes both listeners, drops its own references and
 * then runs the base unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class BluetrumOTAActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Stays non-null from construction until unbind, so it also acts as the guard that stops a
   * second unbind.
   */
  public BluetrumOTAActivity activity;

  /**
   * The raw views are kept because unbind still has to remove their listeners after it has nulled
   * the activity's typed fields.
   */
  public View uploadButtonView;
  public View backView;


  public BluetrumOTAActivity_ViewBinding(final BluetrumOTAActivity finder, View view) {

    // The base binding gets the same activity and view, and its unbind is the last step of this
    // class's unbind.
    super(finder, view);

    this.activity = finder;

    // Each required lookup throws when the id is missing or the view has another type, and the
    // message names the quoted field, so removing or renaming one of these ids in the layout
    // breaks construction.
    finder.oadVersionLocalTv = Utils.findRequiredViewAsType(view, R.id.oad_localversion, "field 'oadVersionLocalTv'", TextView.class);
    finder.oadVersionNetTv = Utils.findRequiredViewAsType(view, R.id.oad_netversion, "field 'oadVersionNetTv'", TextView.class);
    finder.oadDescripe = Utils.findRequiredViewAsType(view, R.id.oad_descripe, "field 'oadDescripe'", TextView.class);
    finder.mTextUploading = Utils.findRequiredViewAsType(view, R.id.oad_Uploading, "field 'mTextUploading'", TextView.class);
    finder.pbOad = Utils.findRequiredViewAsType(view, R.id.oad_upload_progress, "field 'pbOad'", ProgressBar.class);
    finder.mTextPercentage = Utils.findRequiredViewAsType(view, R.id.oad_upload_progress_gv, "field 'mTextPercentage'", TextView.class);

    // The update view backs both a field and a click method, so it is fetched once as a plain
    // View, cast for the field and kept for unbind.
    uploadButtonView = Utils.findRequiredView(view, R.id.oad_update, "field 'mUploadButton' and method 'downloadAndUpdate'");
    finder.mUploadButton = Utils.castView(uploadButtonView, R.id.oad_update, "field 'mUploadButton'", Button.class);
    uploadButtonView.setOnClickListener(new BluetrumOTAActivity_ViewBinding$UploadClickListener(finder));

    backView = Utils.findRequiredView(view, R.id.head_img_backlayout, "field 'mBack' and method 'back'");
    finder.mBack = Utils.castView(backView, R.id.head_img_backlayout, "field 'mBack'", RelativeLayout.class);
    backView.setOnClickListener(new BluetrumOTAActivity_ViewBinding$BackClickListener(finder));

    finder.tvDuration = Utils.findRequiredViewAsType(view, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    finder.sbDuration = Utils.findRequiredViewAsType(view, R.id.sbDuration, "field 'sbDuration'", SeekBar.class);


    // The strings are read once at bind time from the view's context; these fields only see later
    // resource changes through a new binding.
    Context context = view.getContext();
    Resources res = context.getResources();

    finder.mStrHeadTitle = res.getString(R.string.head_title_oad);
    finder.mStrupdateInfo = res.getString(R.string.oad_down_progress);
    finder.mOadNewVersion = res.getString(R.string.oad_new_version);
    finder.mStrIsNews = res.getString(R.string.oad_isnew);
    // isNotConnected and mDisconnectStr both load command_ble_disconnect_toast, so they hold the
    // same text.
    finder.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);

    finder.startOAD = res.getString(R.string.oad_button);
    finder.mDisconnectStr = res.getString(R.string.command_ble_disconnect_toast);
    finder.proress = res.getString(R.string.oad_progress);
    finder.mStringContent = res.getString(R.string.oad_dfu_update_fail);
    finder.mStringZKFailedContent = res.getString(R.string.ai_dfu_failure_zk_message);
    finder.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    finder.mStringOk = res.getString(R.string.main_oad_dialog_ok);

    finder.mDescripe = res.getString(R.string.oad_tip_descripe);
    finder.isNews = res.getString(R.string.aboutus_isnew);
    finder.mSettingFail = res.getString(R.string.command_network_err);

    finder.mStrDownloading = res.getString(R.string.aboutus_donwloading);
    finder.mIsDowning = res.getString(R.string.oad_isdowning);
    finder.mDownSuccess = res.getString(R.string.oad_download_success);
    finder.mStrDownloadFail = res.getString(R.string.oad_download_fail);

    finder.mStrdfuing = res.getString(R.string.dfuing);

    finder.mUnFindServiceStr = res.getString(R.string.ble_connect_cannot_find_server);
  }

  @Override
  public final void unbind() {
    // A null activity means unbind has already run, so a repeat call fails with
    // IllegalStateException instead of dereferencing null views.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Only view fields are cleared; the string fields set by the constructor stay on the activity.
    activity.oadVersionLocalTv = null;
    activity.oadVersionNetTv = null;
    activity.oadDescripe = null;
    activity.mTextUploading = null;
    activity.pbOad = null;
    activity.mTextPercentage = null;
    activity.mUploadButton = null;
    activity.mBack = null;
    activity.tvDuration = null;
    activity.sbDuration = null;

    // Each listener holds the activity, so removing them stops the views from keeping it reachable
    // after unbind.
    uploadButtonView.setOnClickListener(null);
    backView.setOnClickListener(null);

    activity = null;
    uploadButtonView = null;
    backView = null;

    super.unbind();
  }

}
