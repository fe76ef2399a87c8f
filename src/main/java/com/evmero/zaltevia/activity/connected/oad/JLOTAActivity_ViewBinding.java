/*
 * Connects a JLOTAActivity to its layout with Butter Knife's helpers. Construction finds the
 * required views by id and stores them in activity fields, gives the update and back views
 * debounced listeners that call into the activity, and fills activity string fields from
 * resources. unbind reverses only the view side, in this order: it clears the view fields, removes
 * the listeners, drops its own references and finally calls the base unbind. A second unbind
 * throws.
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

public class JLOTAActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * This reference is non-null from the constructor until unbind, which checks it to refuse being
   * run twice.
   */
  public JLOTAActivity activity;

  /**
   * The raw clickable views are kept so their listeners can be removed during unbind, after the
   * typed activity fields are already null.
   */
  public View uploadButtonView;
  public View backView;


  public JLOTAActivity_ViewBinding(final JLOTAActivity target, View view) {

    super(target, view);
    this.activity = target;

    // A missing id or a view of the wrong type makes the lookup throw with the quoted field name,
    // so this layout must contain every id bound here.
    target.oadVersionLocalTv = Utils.findRequiredViewAsType(view, R.id.oad_localversion, "field 'oadVersionLocalTv'", TextView.class);
    target.oadVersionNetTv = Utils.findRequiredViewAsType(view, R.id.oad_netversion, "field 'oadVersionNetTv'", TextView.class);
    target.oadDescripe = Utils.findRequiredViewAsType(view, R.id.oad_descripe, "field 'oadDescripe'", TextView.class);
    target.mTextUploading = Utils.findRequiredViewAsType(view, R.id.oad_Uploading, "field 'mTextUploading'", TextView.class);
    // The progress view goes into mProgressBar, and unbind clears that same field.
    target.mProgressBar = Utils.findRequiredViewAsType(view, R.id.oad_upload_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTextPercentage = Utils.findRequiredViewAsType(view, R.id.oad_upload_progress_gv, "field 'mTextPercentage'", TextView.class);

    // One lookup feeds both the Button field and the click handler, so the view is found untyped,
    // then cast, then kept for unbind.
    uploadButtonView  = Utils.findRequiredView(view, R.id.oad_update, "field 'mUploadButton' and method 'downloadAndUpdate'");
    target.mUploadButton = Utils.castView(uploadButtonView, R.id.oad_update, "field 'mUploadButton'", Button.class);
    uploadButtonView.setOnClickListener(new JLOTAActivity_ViewBinding$UploadClickListener(target));
    backView  = Utils.findRequiredView(view, R.id.head_img_backlayout, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(backView, R.id.head_img_backlayout, "field 'mBack'", RelativeLayout.class);
    backView.setOnClickListener(new JLOTAActivity_ViewBinding$BackClickListener(target));
    target.tvDuration = Utils.findRequiredViewAsType(view, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.sbDuration = Utils.findRequiredViewAsType(view, R.id.sbDuration, "field 'sbDuration'", SeekBar.class);


    // Strings are resolved once from the view's context and stored as plain values on the
    // activity.
    Context context = view.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_oad);
    target.mStrupdateInfo = res.getString(R.string.oad_down_progress);
    target.mOadNewVersion = res.getString(R.string.oad_new_version);
    target.mStrIsNews = res.getString(R.string.oad_isnew);
    // This field and mDisconnectStr use the same resource, command_ble_disconnect_toast, so their
    // text is the same.
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);

    target.startOAD = res.getString(R.string.oad_button);
    target.mDisconnectStr = res.getString(R.string.command_ble_disconnect_toast);
    target.proress = res.getString(R.string.oad_progress);
    target.mStringContent = res.getString(R.string.oad_dfu_update_fail);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);

    target.mDescripe = res.getString(R.string.oad_tip_descripe);
    target.isNews = res.getString(R.string.aboutus_isnew);
    target.mSettingFail = res.getString(R.string.command_network_err);

    target.mStrDownloading = res.getString(R.string.aboutus_donwloading);
    target.mIsDowning = res.getString(R.string.oad_isdowning);
    target.mDownSuccess = res.getString(R.string.oad_download_success);
    target.mStrDownloadFail = res.getString(R.string.oad_download_fail);

    target.mStrdfuing = res.getString(R.string.dfuing);

    target.mUnFindServiceStr = res.getString(R.string.ble_connect_cannot_find_server);
  }

  @Override
  public final void unbind() {
    // If activity is null the bindings were already cleared, and the call stops here with
    // IllegalStateException.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Only view references are released; the string fields keep their values.
    this.activity.oadVersionLocalTv = null;
    this.activity.oadVersionNetTv = null;
    this.activity.oadDescripe = null;
    this.activity.mTextUploading = null;
    this.activity.mProgressBar = null;
    this.activity.mTextPercentage = null;
    this.activity.mUploadButton = null;
    this.activity.mBack = null;
    this.activity.tvDuration = null;
    this.activity.sbDuration = null;

    // The listeners reference the activity, so they are taken off the views before this binding
    // lets go of them.
    uploadButtonView.setOnClickListener(null);
    backView.setOnClickListener(null);


    // Clearing activity marks the binding as finished for the guard at the top.
    this.activity = null;
    uploadButtonView = null;
    backView = null;
    super.unbind();
  }
}
