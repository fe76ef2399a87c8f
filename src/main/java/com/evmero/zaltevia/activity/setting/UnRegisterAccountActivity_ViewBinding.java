/*
 * Binds UnRegisterAccountActivity to its layout. The constructor fetches the header text view,
 * hooks the unregister button to UnregisterClickListener, and copies six string resources into the
 * activity's @BindString fields using the source view's context. unbind clears the view field and
 * the button listener, and it throws if called a second time.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class UnRegisterAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
  public UnRegisterAccountActivity activity;

  public View viewUnregisterBut;

  public UnRegisterAccountActivity_ViewBinding(final UnRegisterAccountActivity activity,
      View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    activity.baseHelperTv = Utils.findRequiredViewAsType(source, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
    // The button has no activity field, only a click method, so its view is kept only in
    // viewUnregisterBut for detaching the listener.
    view = Utils.findRequiredView(source, R.id.unregister_but, "method 'unReigsterAccount'");
    viewUnregisterBut = view;
    view.setOnClickListener(new UnregisterClickListener(activity));
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mUnReigsterAccount = res.getString(R.string.ai_unregister_account);
    activity.mStrUnregister = res.getString(R.string.ai_unregister);
    activity.mStrDialogTitle = res.getString(R.string.ai_unregister_account_dialog_title);
    activity.mStrDialogContent = res.getString(R.string.ai_unregister_account_dialog_content);
    activity.mStrDialogOk = res.getString(R.string.ai_unregister_now);
    activity.mStrDialogCancel = res.getString(R.string.command_pop_cancel);
  }

  @Override
  public final void unbind() {
    UnRegisterAccountActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // String fields stay set; only view references and the listener are released.
    activity.baseHelperTv = null;

    viewUnregisterBut.setOnClickListener(null);
    viewUnregisterBut = null;

    super.unbind();
  }
}
