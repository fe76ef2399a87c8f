/*
 * Connects AlarmActivity to its views and resources from a root view and releases them on unbind.
 * The constructor finds three content text views and three toggles, routes clicks on toggle 1 and
 * on the three item rows to the activity's OnClickEvent through separate debounced listeners, and
 * loads the header title, disconnect notice and three alarm labels. unbind clears the fields and
 * detaches each of the four listeners, and a second call throws.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class AlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AlarmActivity target;

  /**
   * The four held views exist so unbind can remove their listeners; toggles 2 and 3 get no click
   * handler and are bound as fields only.
   */
  public View toggle1View;

  public View item1View;

  public View item2View;

  public View item3View;

  public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.alarmContent1 = Utils.findRequiredViewAsType(source, R.id.alarm_item_content1, "field 'alarmContent1'", TextView.class);
    // Toggle 1 is looked up once as a plain view, then cast to ToggleButton for the field and
    // reused for the click listener, so both come from one lookup.
    view = Utils.findRequiredView(source, R.id.alarm_item_toggle1, "field 'alarmToggle1' and method 'OnClickEvent'");
    target.alarmToggle1 = Utils.castView(view, R.id.alarm_item_toggle1, "field 'alarmToggle1'", ToggleButton.class);
    toggle1View = view;
    view.setOnClickListener(new AlarmToggle1ClickListener(target));
    target.alarmContent2 = Utils.findRequiredViewAsType(source, R.id.alarm_item_content2, "field 'alarmContent2'", TextView.class);
    target.alarmToggle2 = Utils.findRequiredViewAsType(source, R.id.alarm_item_toggle2, "field 'alarmToggle2'", ToggleButton.class);
    target.alarmContent3 = Utils.findRequiredViewAsType(source, R.id.alarm_item_content3, "field 'alarmContent3'", TextView.class);
    target.alarmToggle3 = Utils.findRequiredViewAsType(source, R.id.alarm_item_toggle3, "field 'alarmToggle3'", ToggleButton.class);
    // All four listeners reach the same OnClickEvent, each passing the view that was clicked as
    // its argument.
    view = Utils.findRequiredView(source, R.id.alarm_item1, "method 'OnClickEvent'");
    item1View = view;
    view.setOnClickListener(new AlarmItem1ClickListener(target));
    view = Utils.findRequiredView(source, R.id.alarm_item2, "method 'OnClickEvent'");
    item2View = view;
    view.setOnClickListener(new AlarmItem2ClickListener(target));
    view = Utils.findRequiredView(source, R.id.alarm_item3, "method 'OnClickEvent'");
    item3View = view;
    view.setOnClickListener(new AlarmItem3ClickListener(target));

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_alarm);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrAlarm1 = res.getString(R.string.alarm_setting_alarm1);
    target.mStrAlarm2 = res.getString(R.string.alarm_setting_alarm2);
    target.mStrAlarm3 = res.getString(R.string.alarm_setting_alarm3);
  }

  @Override
  public void unbind() {
    AlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmContent1 = null;
    target.alarmToggle1 = null;
    target.alarmContent2 = null;
    target.alarmToggle2 = null;
    target.alarmContent3 = null;
    target.alarmToggle3 = null;

    // Listeners are removed before the view references are dropped, since each listener holds the
    // activity.
    toggle1View.setOnClickListener(null);
    toggle1View = null;
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;

    super.unbind();
  }
}
