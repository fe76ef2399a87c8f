/*
 * Binds the low blood-oxygen reminder screen for ButterKnife. It finds the toggle and the two text
 * views in the inflated source, and loads the header title and the two result messages from string
 * resources into the activity. unbind clears the three view fields but leaves the strings set,
 * then releases the base class bindings; a second call throws.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class LowSpo2hRemindActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LowSpo2hRemindActivity target;

  public LowSpo2hRemindActivity_ViewBinding(LowSpo2hRemindActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRemindToggle = Utils.findRequiredViewAsType(source, R.id.lowsp_remind_toggle, "field 'mRemindToggle'", ToggleButton.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.lowremind_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.lowremind_content, "field 'mContentTv'", TextView.class);
    // Strings are resolved through the source view's context, so they follow that context's locale
    // and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.analy_low_remain);
    target.mSettingSuccess = res.getString(R.string.command_setting_success);
    target.mSettingFail = res.getString(R.string.command_setting_fail);
  }

  @Override
  public final void unbind() {
    LowSpo2hRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemindToggle = null;
    target.mTitleTv = null;
    target.mContentTv = null;

    super.unbind();
  }
}
