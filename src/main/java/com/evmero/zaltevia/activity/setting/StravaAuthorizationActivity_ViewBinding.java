/*
 * Butter Knife view binding for StravaAuthorizationActivity. The constructor looks up each
 * required view in source, assigns it to the activity's field, and attaches the three debouncing
 * click listeners. unbind undoes this by nulling the fields and removing the listeners, and a
 * second unbind throws. The three clickable views are kept in fields so unbind can remove their
 * listeners.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class StravaAuthorizationActivity_ViewBinding extends BaseActivity_ViewBinding {
  public StravaAuthorizationActivity activity;

  public View bindStravaView;

  public View retryView;

  public View optView;


  public StravaAuthorizationActivity_ViewBinding(StravaAuthorizationActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // findRequiredView throws if the layout lacks the id, and the description string names the
    // field and method in that error.
    View bindStravaButton = Utils.findRequiredView(source, R.id.btnBinder, "field 'btnBinder' and method 'bindStrava'");
    // castView checks that the found view is a Button before it is assigned.
    activity.btnBinder = Utils.castView(bindStravaButton, R.id.btnBinder, "field 'btnBinder'", Button.class);
    this.bindStravaView = bindStravaButton;
    bindStravaButton.setOnClickListener(new BindStravaClickListener(activity));
    activity.clContent = Utils.findRequiredViewAsType(source, R.id.clContent, "field 'clContent'", ConstraintLayout.class);
    activity.clBindSuccessTips = Utils.findRequiredViewAsType(source, R.id.clBindSuccessTips, "field 'clBindSuccessTips'", ConstraintLayout.class);
    activity.tvBinderTips = Utils.findRequiredViewAsType(source, R.id.tvBinderTips, "field 'tvBinderTips'", TextView.class);
    activity.tvUploadSuccess = Utils.findRequiredViewAsType(source, R.id.tvUploadSuccess, "field 'tvUploadSuccess'", TextView.class);
    activity.tvDurationTips1 = Utils.findRequiredViewAsType(source, R.id.tvDurationTips1, "field 'tvDurationTips1'", TextView.class);
    activity.tvDurationTips2 = Utils.findRequiredViewAsType(source, R.id.tvDurationTips2, "field 'tvDurationTips2'", TextView.class);
    // vDot4 and vDot5 are stored as plain View, so no type check is needed.
    activity.vDot4 = Utils.findRequiredView(source, R.id.vDot4, "field 'vDot4'");
    activity.vDot5 = Utils.findRequiredView(source, R.id.vDot5, "field 'vDot5'");
    activity.ivUploadFailed = Utils.findRequiredViewAsType(source, R.id.ivUploadFailed, "field 'ivUploadFailed'", ImageView.class);
    activity.tvUploadFailed = Utils.findRequiredViewAsType(source, R.id.tvUploadFailed, "field 'tvUploadFailed'", TextView.class);
    View retryButton = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onRetry'");
    activity.btnRetry = Utils.castView(retryButton, R.id.btnRetry, "field 'btnRetry'", Button.class);
    this.retryView = retryButton;
    retryButton.setOnClickListener(new RetryClickListener(activity));
    activity.slContent = Utils.findRequiredViewAsType(source, R.id.slContent, "field 'slContent'", ScrollView.class);

    // btnOpt only gets a click listener. No activity field holds it.
    View optView = Utils.findRequiredView(source, R.id.btnOpt, "method 'toOpt'");
    this.optView = optView;
    optView.setOnClickListener(new OptClickListener(activity));
  }

  @Override
  public void unbind() {
    StravaAuthorizationActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // this.activity is nulled first, so any later unbind call hits the check above and throws.
    this.activity = null;
    activity.btnBinder = null;
    activity.clContent = null;
    activity.clBindSuccessTips = null;
    activity.tvBinderTips = null;
    activity.tvUploadSuccess = null;
    activity.tvDurationTips1 = null;
    activity.tvDurationTips2 = null;
    activity.vDot4 = null;
    activity.vDot5 = null;
    activity.ivUploadFailed = null;
    activity.tvUploadFailed = null;
    activity.btnRetry = null;
    activity.slContent = null;

    // The listeners are removed so the views no longer hold listener objects that point at the
    // activity.
    this.bindStravaView.setOnClickListener(null);
    this.bindStravaView = null;
    this.retryView.setOnClickListener(null);
    this.retryView = null;
    this.optView.setOnClickListener(null);
    this.optView = null;

    super.unbind();
  }
}
