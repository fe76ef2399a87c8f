/*
 * Copies views from an inflated layout into fields of Main2dActivity, loads four dialog strings
 * from resources, and routes clicks on the share image to the activity's onClick through a
 * debouncing listener. The constructor must run after the layout exists. Each required lookup
 * throws if its id is absent or the view has the wrong type. unbind nulls the same fields and
 * removes the click listener; it works once, and a second call throws because activity is already
 * null.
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

public class Main2dActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  public Main2dActivity activity;

  /**
   * Kept so that unbind can detach the listener it set.
   */
  public View clickView;

  public Main2dActivity_ViewBinding(Main2dActivity activity, View source) {
    this.activity = activity;

    // The quoted text only names the field in the error raised when a lookup fails.
    activity.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.rl_gps_title, "field 'mHomeLayout'", RelativeLayout.class);
    activity.mStartMoveBtn = Utils.findRequiredViewAsType(source, R.id.rl_start_moving, "field 'mStartMoveBtn'", TextView.class);
    activity.mGPSSignalDesc = Utils.findRequiredViewAsType(source, R.id.tv_gps_signal_desc, "field 'mGPSSignalDesc'", TextView.class);
    activity.mGpsRuoDesc = Utils.findRequiredViewAsType(source, R.id.tv_gps_ruo_desc, "field 'mGpsRuoDesc'", TextView.class);
    activity.mGpsBackgroup = Utils.findRequiredViewAsType(source, R.id.ll_gps_desc, "field 'mGpsBackgroup'", LinearLayout.class);
    activity.mShowRuningInfo = Utils.findRequiredViewAsType(source, R.id.ll_show_runing_info, "field 'mShowRuningInfo'", LinearLayout.class);
    activity.mPullUpBtn = Utils.findRequiredViewAsType(source, R.id.tv_pull_up_btn, "field 'mPullUpBtn'", TextView.class);
    activity.mContaner = Utils.findRequiredViewAsType(source, R.id.fl_contaner, "field 'mContaner'", FrameLayout.class);
    activity.mTVUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTVUseTime'", TextView.class);
    activity.mTVDiantance = Utils.findRequiredViewAsType(source, R.id.tv_gongli, "field 'mTVDiantance'", TextView.class);
    activity.mTVPeiSu = Utils.findRequiredViewAsType(source, R.id.tv_peisu, "field 'mTVPeiSu'", TextView.class);
    activity.mTVcal = Utils.findRequiredViewAsType(source, R.id.tv_use_cal, "field 'mTVcal'", TextView.class);
    activity.mRlButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'mRlButtons'", LinearLayout.class);
    activity.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", Button.class);
    activity.mBtnJiXu = Utils.findRequiredViewAsType(source, R.id.btn_jixu, "field 'mBtnJiXu'", Button.class);
    activity.mSpeed = Utils.findRequiredViewAsType(source, R.id.tv_shi_su, "field 'mSpeed'", TextView.class);
    activity.mBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'mBack'", RelativeLayout.class);
    activity.mTVDiantanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_gongli_unit, "field 'mTVDiantanceUnit'", TextView.class);
    activity.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'mHeartLayout'", RelativeLayout.class);
    activity.mHeartTv = Utils.findRequiredViewAsType(source, R.id.heart_tv, "field 'mHeartTv'", TextView.class);
    // This view is both a field and a click target, so it is found untyped first and cast
    // afterwards.
    clickView = Utils.findRequiredView(source, R.id.head_gps_img_right, "field 'mImageViewShare' and method 'onClick'");
    activity.mImageViewShare = Utils.castView(clickView, R.id.head_gps_img_right, "field 'mImageViewShare'", ImageView.class);
    // The listener holds a reference to the activity until unbind clears it from the view.
    clickView.setOnClickListener(new Main2dClickListener(activity));
    activity.rootview = Utils.findRequiredViewAsType(source, R.id.rl_recordtravel, "field 'rootview'", RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // These strings are resolved through the source view's context, not looked up as views.
    activity.mStringContent = res.getString(R.string.ask_save_sport);
    activity.mStringTitle =res.getString(R.string.main_oad_dialog_title);

    activity.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    activity.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
  }

  @Override
  public final void unbind() {
    // A local copy is taken so the fields can still be cleared after activity is set to null.
    Main2dActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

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
    target.mBtnJiXu = null;
    target.mSpeed = null;
    target.mBack = null;
    target.mTVDiantanceUnit = null;
    target.mHeartLayout = null;
    target.mHeartTv = null;
    target.mImageViewShare = null;
    target.rootview = null;

    // Removing the listener drops its hold on the activity, so the view no longer keeps it
    // reachable.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
