/*
 * ButterKnife binding for ScreenStyleActivity. It finds the style list view and fills the header
 * title and three style label strings from resources. On unbind it clears the list field and then
 * runs the base unbind; a second unbind throws because target is cleared first.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ScreenStyleActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ScreenStyleActivity target;

  public ScreenStyleActivity_ViewBinding(ScreenStyleActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view is not a ListView.
    target.styleListView = Utils.findRequiredViewAsType(source, R.id.screen_style_list, "field 'styleListView'", ListView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_hr_dial_settings);
    target.styleStr = res.getString(R.string.ai_ui_watch);
    target.styleStrDiy = res.getString(R.string.ai_ui_diy);
    target.styleStrMore = res.getString(R.string.ai_ui_more);
  }

  @Override public final void unbind() {
    ScreenStyleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.styleListView = null;

    super.unbind();
  }
}
