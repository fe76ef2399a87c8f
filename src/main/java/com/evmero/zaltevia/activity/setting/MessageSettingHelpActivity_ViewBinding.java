/*
 * Fills MessageSettingHelpActivity's annotated fields from an inflated view tree and clears them
 * again. The constructor first lets the base binding handle the inherited fields, then looks up
 * each TextView by id, and finally resolves two colours and two strings through the source view's
 * context. unbind works in reverse: it drops its target reference, nulls the view fields and then
 * calls the base unbind, so a binding can be unbound only once.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class MessageSettingHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; null marks a binding that has already been
   * cleared.
   */
  public MessageSettingHelpActivity target;

  public MessageSettingHelpActivity_ViewBinding(MessageSettingHelpActivity target, View source) {
    // The base class binds the inherited fields before this class touches the subclass ones.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView, and the
    // quoted field description goes into that error message.
    target.mPermissionSMS = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_2_2, "field 'mPermissionSMS'", TextView.class);
    target.mPermissionContactSMS = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_2_1, "field 'mPermissionContactSMS'", TextView.class);
    target.mPermissionCallLog = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_3, "field 'mPermissionCallLog'", TextView.class);
    target.mPermissionPhone = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_2, "field 'mPermissionPhone'", TextView.class);
    target.mPermissionContactPhone = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_1, "field 'mPermissionContactPhone'", TextView.class);
    target.mPermissionNotifition = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_0_2, "field 'mPermissionNotifition'", TextView.class);
    target.mNotifitionTitleXX = Utils.findRequiredViewAsType(source, R.id.notification_xx_title, "field 'mNotifitionTitleXX'", TextView.class);
    target.mNotifitionXX = Utils.findRequiredViewAsType(source, R.id.notification_xx, "field 'mNotifitionXX'", TextView.class);
    target.mMq11 = Utils.findRequiredViewAsType(source, R.id.message_q1_1, "field 'mMq11'", TextView.class);
    target.mMq12 = Utils.findRequiredViewAsType(source, R.id.message_q1_2, "field 'mMq12'", TextView.class);
    target.mMq13 = Utils.findRequiredViewAsType(source, R.id.message_q1_3, "field 'mMq13'", TextView.class);
    target.mMq22 = Utils.findRequiredViewAsType(source, R.id.message_q2_2, "field 'mMq22'", TextView.class);
    target.mMq31 = Utils.findRequiredViewAsType(source, R.id.message_q3_1, "field 'mMq31'", TextView.class);
    target.mMq32 = Utils.findRequiredViewAsType(source, R.id.message_q3_2, "field 'mMq32'", TextView.class);
    target.mMq33 = Utils.findRequiredViewAsType(source, R.id.message_q3_3, "field 'mMq33'", TextView.class);
    target.mMq41 = Utils.findRequiredViewAsType(source, R.id.message_q4_1, "field 'mMq41'", TextView.class);
    target.mMq42 = Utils.findRequiredViewAsType(source, R.id.message_q4_2, "field 'mMq42'", TextView.class);

    // Colours and strings are read once here and stored on the target as plain values.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBackground = ContextCompat.getColor(context, R.color.app_background);
    target.colorApp = ContextCompat.getColor(context, R.color.app_color_helper_one);
    target.mStrHeadTitle = res.getString(R.string.head_title_messagesetting_helper);
    target.mAppName = res.getString(R.string.app_name);
  }

  @Override
  public void unbind() {
    MessageSettingHelpActivity target = this.target;
    // A second unbind call ends here because the first call already nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above catches any repeat call.
    this.target = null;

    // Only the view fields are nulled; the colour ints and strings stay on the activity.
    target.mPermissionSMS = null;
    target.mPermissionContactSMS = null;
    target.mPermissionCallLog = null;
    target.mPermissionPhone = null;
    target.mPermissionContactPhone = null;
    target.mPermissionNotifition = null;
    target.mNotifitionTitleXX = null;
    target.mNotifitionXX = null;
    target.mMq11 = null;
    target.mMq12 = null;
    target.mMq13 = null;
    target.mMq22 = null;
    target.mMq31 = null;
    target.mMq32 = null;
    target.mMq33 = null;
    target.mMq41 = null;
    target.mMq42 = null;

    // The base fields are released last, the reverse of the constructor order.
    super.unbind();
  }
}
