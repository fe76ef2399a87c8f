/*
 * Fills MusicActivityDemo's bound fields and click handlers from an inflated view. The constructor
 * looks up each required view by id, casts it and stores it in the activity. It then attaches one
 * listener to each of the play, pause, next and previous views and loads two strings from the
 * view's resources. unbind undoes this: it clears target, nulls the activity's view fields,
 * detaches the four listeners and then calls the parent unbind. A second unbind call throws,
 * because target is null by then.
 */
package com.evmero.zaltevia.activity.music;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class MusicActivityDemo_ViewBinding
  extends BaseActivity_ViewBinding
{
  /**
   * Non-null while bound; null marks the bindings as cleared.
   */
  public MusicActivityDemo target;
  /**
   * The four click views are kept so that unbind can detach their listeners.
   */
  public View playView;
  public View pauseView;
  public View nextView;
  public View previousView;
  
  public MusicActivityDemo_ViewBinding(final MusicActivityDemo activity, View view)
  {
    super(activity, view);
    this.target = activity;
    // Each lookup fails with an exception if the id is missing or has the wrong type; the quoted
    // text names the field in that error.
    activity.mEditAblum = Utils.findRequiredViewAsType(view, R.id.music_ablum, "field 'mEditAblum'", EditText.class);
    activity.mEditName = Utils.findRequiredViewAsType(view, R.id.music_name, "field 'mEditName'", EditText.class);
    activity.mEditSingleName = Utils.findRequiredViewAsType(view, R.id.music_singlename, "field 'mEditSingleName'", EditText.class);
    activity.mEditVoiceLevel = Utils.findRequiredViewAsType(view, R.id.music_voice_level, "field 'mEditVoiceLevel'", EditText.class);
    activity.rgVolume = Utils.findRequiredViewAsType(view, R.id.rgVolume, "field 'rgVolume'", RadioGroup.class);
    activity.btnAdd = Utils.findRequiredViewAsType(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    activity.btnSub = Utils.findRequiredViewAsType(view, R.id.btnSub, "field 'btnSub'", Button.class);
    activity.textVolumeInfo = Utils.findRequiredViewAsType(view, R.id.textVolumeInfo, "field 'textVolumeInfo'", TextView.class);
    activity.textVolume = Utils.findRequiredViewAsType(view, R.id.textVolume, "field 'textVolume'", TextView.class);
    this.playView = Utils.findRequiredView(view, R.id.music_playstatus_play, "method 'playMusic'");
    this.playView.setOnClickListener(new MusicActivityDemo_ViewBinding$PlayClickListener(activity));
    this.pauseView = Utils.findRequiredView(view, R.id.music_playstatus_pause, "method 'pauseMusic'");
    this.pauseView.setOnClickListener(new MusicActivityDemo_ViewBinding$PauseClickListener(activity));
    this.nextView = Utils.findRequiredView(view, R.id.music_playstatus_next, "method 'nextMusic'");
    this.nextView.setOnClickListener(new MusicActivityDemo_ViewBinding$NextClickListener(activity));
    this.previousView = Utils.findRequiredView(view, R.id.music_playstatus_pre, "method 'preMusic'");
    this.previousView.setOnClickListener(new MusicActivityDemo_ViewBinding$PreviousClickListener(activity));
    // Read from the view's context, filling the two @BindString fields.
    Resources resources = view.getContext().getResources();
    activity.mSettingFail = resources.getString(R.string.command_setting_fail);
    activity.mSettingSuccess = resources.getString(R.string.command_setting_success);
  }
  
  @Override
  public final void unbind()
  {
    MusicActivityDemo boundTarget = this.target;
    if (boundTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a repeated call hits the check above.
    this.target = null;
    boundTarget.mEditAblum = null;
    boundTarget.mEditName = null;
    boundTarget.mEditSingleName = null;
    boundTarget.mEditVoiceLevel = null;
    boundTarget.rgVolume = null;
    boundTarget.btnAdd = null;
    boundTarget.btnSub = null;
    boundTarget.textVolumeInfo = null;
    boundTarget.textVolume = null;
    this.playView.setOnClickListener(null);
    this.playView = null;
    this.pauseView.setOnClickListener(null);
    this.pauseView = null;
    this.nextView.setOnClickListener(null);
    this.nextView = null;
    this.previousView.setOnClickListener(null);
    this.previousView = null;
    // The parent's bindings are released only after this class's own bindings.
    super.unbind();
  }
}
