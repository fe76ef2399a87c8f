/*
 * Binds LanguageActivity's list view and back button and fills its title string. On unbind it
 * clears the list reference and detaches the back listener; a second unbind throws
 * IllegalStateException.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class LanguageActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LanguageActivity activity;

  public View backView;

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.languageListView = Utils.findRequiredViewAsType(source, R.id.language_style_list, "field 'languageListView'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.head_img_left, "method 'onBack'");
    backView = view;
    // Clicks on head_img_left reach onBack through BackClickListener, which debounces them first.
    view.setOnClickListener(new BackClickListener(target));

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_change_language);

  }

  @Override
  public final void unbind() {
    // The activity field doubles as the marker that unbinding has happened: it is nulled before
    // any cleanup, so a repeat call fails at once.
    LanguageActivity target = activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    target.languageListView = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
