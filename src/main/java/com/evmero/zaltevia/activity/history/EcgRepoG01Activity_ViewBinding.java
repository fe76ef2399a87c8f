/*
 * Connects EcgRepoG01Activity to its layout. The constructor finds seven required views by id and
 * stores them in the activity's fields. It then attaches the back and share click listeners and
 * loads nine strings from the resources. unbind undoes the view wiring by clearing the view fields
 * and both listeners and dropping the activity reference; the string fields are left as they are.
 */
package com.evmero.zaltevia.activity.history;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.EcgRepoG01View;

public class EcgRepoG01Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  public EcgRepoG01Activity activity;

  /**
   * Kept so unbind can remove the back listener; ecgShareView does the same for the share
   * listener.
   */
  public View ecgBackView;

  public View ecgShareView;

  public EcgRepoG01Activity_ViewBinding(EcgRepoG01Activity target, View source) {
    this.activity = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.repoView = Utils.findRequiredViewAsType(source, R.id.repoview_g01, "field 'repoView'", EcgRepoG01View.class);
    target.resultTv1 = Utils.findRequiredViewAsType(source, R.id.repo_result_1, "field 'resultTv1'", TextView.class);
    target.resultTv2 = Utils.findRequiredViewAsType(source, R.id.repo_result_2, "field 'resultTv2'", TextView.class);
    target.resultTv3 = Utils.findRequiredViewAsType(source, R.id.repo_result_3, "field 'resultTv3'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.repo_date, "field 'dateTv'", TextView.class);
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.repo_nick, "field 'nickTv'", TextView.class);
    target.mHeadRepoTv = Utils.findRequiredViewAsType(source, R.id.repo_head_g, "field 'mHeadRepoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ecg_back, "method 'finishView'");
    ecgBackView = view;
    view.setOnClickListener(new EcgRepoG01Activity_ViewBinding$BackClickListener(target));
    view = Utils.findRequiredView(source, R.id.ecg_share, "method 'shareView'");
    ecgShareView = view;
    view.setOnClickListener(new EcgRepoG01Activity_ViewBinding$ShareClickListener(target));

    // Strings come from the source view's Context rather than from the activity directly.
    Resources res = source.getContext().getResources();
    target.mTestTime = res.getString(R.string.ai_test_time);
    target.mStrCureRepo = res.getString(R.string.ai_curve_report_btn_title);
    target.mNickName = res.getString(R.string.profile_nickname);
    target.mQt = res.getString(R.string.ai_qt_interval_title);
    target.mHeart = res.getString(R.string.head_title_history_heart);

    target.mEcgSpeed = res.getString(R.string.ai_ecg_speed);
    target.mEcgGain = res.getString(R.string.ai_ecg_gain);
    target.mEcgFrequency = res.getString(R.string.ai_ecg_frequency);
    target.mEcgLead = res.getString(R.string.ai_lead);


  }

  @Override
  public final void unbind() {
    EcgRepoG01Activity target = activity;
    // A second call to unbind throws here, because the first call cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.repoView = null;
    target.resultTv1 = null;
    target.resultTv2 = null;
    target.resultTv3 = null;
    target.dateTv = null;
    target.nickTv = null;
    target.mHeadRepoTv = null;

    ecgBackView.setOnClickListener(null);
    ecgBackView = null;
    ecgShareView.setOnClickListener(null);
    ecgShareView = null;
  }
}
