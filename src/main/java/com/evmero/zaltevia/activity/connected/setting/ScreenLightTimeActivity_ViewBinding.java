/*
 * ButterKnife binding for ScreenLightTimeActivity. The constructor finds the duration label, wires
 * the duration row and the save button to OnClickEvent through debouncing listeners, and loads the
 * four resource strings. unbind clears the label and detaches both listeners. The two clickable
 * views are kept in fields so that unbind can reach them.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ScreenLightTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ScreenLightTimeActivity target;

  public View itemView;
  public View buttonView;

  public ScreenLightTimeActivity_ViewBinding(final ScreenLightTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTimeValuetv = Utils.findRequiredViewAsType(source, R.id.screenlighttime_item_content1, "field 'mTimeValuetv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.screenlighttime_item1, "method 'OnClickEvent'");
    itemView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not open two pickers or send two commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickEvent(v);
      }
    });
    // The button uses the same handler as the row; OnClickEvent tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.screenlighttime_but, "method 'OnClickEvent'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickEvent(v);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_screenlight_time);
    target.seconds = res.getString(R.string.count_down_seconds);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mRecommandStr = res.getString(R.string.remaind);
  }

  @Override public final void unbind() {
    ScreenLightTimeActivity target = this.target;
    // A second call throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeValuetv = null;

    // Listeners are removed before the view references are dropped, so no click reaches the
    // activity after unbinding.
    itemView.setOnClickListener(null);
    itemView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;

    super.unbind();
  }
}
