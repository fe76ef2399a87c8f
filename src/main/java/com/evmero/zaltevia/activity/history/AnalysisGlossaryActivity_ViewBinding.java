/*
 * Binds the glossary activity's fields. After the base class binds its own fields, the constructor
 * looks up the required glossary list view, failing if it is absent, and loads the title string.
 * unbind clears the list reference and then lets the base class clear the rest.
 */
package com.evmero.zaltevia.activity.history;

import android.content.res.Resources;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class AnalysisGlossaryActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AnalysisGlossaryActivity target;

  public AnalysisGlossaryActivity_ViewBinding(AnalysisGlossaryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mExpandList = Utils.findRequiredViewAsType(source, R.id.glossary_list, "field 'mExpandList'", ExpandableListView.class);
    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.analysis_repo_title);
  }

  @Override
  public final void unbind() {
    AnalysisGlossaryActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandList = null;

    super.unbind();
  }
}
