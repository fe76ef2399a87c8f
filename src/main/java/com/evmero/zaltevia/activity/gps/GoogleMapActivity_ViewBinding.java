/*
 * Binds GoogleMapActivity's views and strings. The constructor finds each required view under
 * source by id, casts it and stores it in the activity's field. It gives five of these views click
 * listeners that call startSport, stopSport, stopContinueAnd, callbackEvent and onClick on the
 * activity, and it reads six resource strings into the activity. unbind undoes the view part: it
 * nulls every view field, removes the five listeners, and may run only once.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class GoogleMapActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  public GoogleMapActivity target;

  /**
   * The five clickable views are kept as plain Views only so that unbind can remove their
   * listeners.
   */
  public View startMoveView;
  public View doneView;
  public View continueView;
  public View backView;
  public View shareView;

  public GoogleMapActivity_ViewBinding(final GoogleMapActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, Butter Knife throws, and the quoted
    // description is used in the message.
    target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.rl_gps_title, "field 'mHomeLayout'", RelativeLayout.class);
    // Each clickable view is found once, then cast for the activity's field, kept uncast here, and
    // given its listener.
    view = Utils.findRequiredView(source, R.id.rl_start_moving, "field 'mStartMoveBtn' and method 'startSport'");
    target.mStartMoveBtn = Utils.castView(view, R.id.rl_start_moving, "field 'mStartMoveBtn'", TextView.class);
    startMoveView = view;
    // Each listener holds the activity until unbind removes the listener from its view.
    view.setOnClickListener(new StartSportListener(target));
    target.mGPSSignalDesc = Utils.findRequiredViewAsType(source, R.id.tv_gps_signal_desc, "field 'mGPSSignalDesc'", TextView.class);
    target.mGpsRuoDesc = Utils.findRequiredViewAsType(source, R.id.tv_gps_ruo_desc, "field 'mGpsRuoDesc'", TextView.class);
    target.mGpsBackgroup = Utils.findRequiredViewAsType(source, R.id.ll_gps_desc, "field 'mGpsBackgroup'", LinearLayout.class);
    target.mShowRuningInfo = Utils.findRequiredViewAsType(source, R.id.ll_show_runing_info, "field 'mShowRuningInfo'", LinearLayout.class);
    target.mPullUpBtn = Utils.findRequiredViewAsType(source, R.id.tv_pull_up_btn, "field 'mPullUpBtn'", TextView.class);
    target.mContaner = Utils.findRequiredViewAsType(source, R.id.fl_contaner, "field 'mContaner'", FrameLayout.class);
    target.mTVUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTVUseTime'", TextView.class);
    target.mTVDiantance = Utils.findRequiredViewAsType(source, R.id.tv_gongli, "field 'mTVDiantance'", TextView.class);
    target.mTVPeiSu = Utils.findRequiredViewAsType(source, R.id.tv_peisu, "field 'mTVPeiSu'", TextView.class);
    target.mTVcal = Utils.findRequiredViewAsType(source, R.id.tv_use_cal, "field 'mTVcal'", TextView.class);
    target.mRlButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'mRlButtons'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'stopSport'");
    target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", Button.class);
    doneView = view;
    view.setOnClickListener(new StopSportListener(target));
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'stopContinueAnd'");
    target.mBtnContinue = Utils.castView(view, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
    continueView = view;
    view.setOnClickListener(new StopContinueListener(target));
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.tv_shi_su, "field 'mSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mBack' and method 'callbackEvent'");
    target.mBack = Utils.castView(view, R.id.title_back, "field 'mBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new CallbackListener(target));
    target.mTVDiantanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_gongli_unit, "field 'mTVDiantanceUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_gps_img_right, "field 'mImageViewShare' and method 'onClick'");
    target.mImageViewShare = Utils.castView(view, R.id.head_gps_img_right, "field 'mImageViewShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new ShareClickListener(target));
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout_google, "field 'mHeartLayout'", RelativeLayout.class);
    target.mHeartTv = Utils.findRequiredViewAsType(source, R.id.heart_tv_google, "field 'mHeartTv'", TextView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rl_recordtravel, "field 'rootview'", RelativeLayout.class);
    // The strings come from the resources of source's context, and unbind does not clear them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStringContent = res.getString(R.string.ask_save_sport);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
    target.mGoogleSeviceUnuse = res.getString(R.string.google_service_unuse);
    target.mOk = res.getString(R.string.command_pop_ok);
  }

  @Override
  public final void unbind() {
    GoogleMapActivity target = this.target;
    // Clearing target before any other step means a repeated call fails here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views it was bound to.
    target.mHomeLayout = null;
    target.mStartMoveBtn = null;
    target.mGPSSignalDesc = null;
    target.mGpsRuoDesc = null;
    target.mGpsBackgroup = null;
    target.mShowRuningInfo = null;
    target.mPullUpBtn = null;
    target.mContaner = null;
    target.mTVUseTime = null;
    target.mTVDiantance = null;
    target.mTVPeiSu = null;
    target.mTVcal = null;
    target.mRlButtons = null;
    target.mBtnDone = null;
    target.mBtnContinue = null;
    target.mSpeed = null;
    target.mBack = null;
    target.mTVDiantanceUnit = null;
    target.mImageViewShare = null;
    target.mHeartLayout = null;
    target.mHeartTv = null;
    target.rootview = null;

    // Removing the listeners means the views no longer keep a path back to the activity.
    startMoveView.setOnClickListener(null);
    startMoveView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
