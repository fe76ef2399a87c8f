/*
 * Binds OadInnerListActivity's list, status text and keyword field by id. The
 * BaseActivity_ViewBinding superclass binds the inherited fields first. unbind clears this class's
 * three fields, then calls the superclass unbind. A second unbind call throws.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class OadInnerListActivity_ViewBinding extends BaseActivity_ViewBinding {
  public OadInnerListActivity target;

  public OadInnerListActivity_ViewBinding(OadInnerListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.oad_list_state, "field 'textView'", TextView.class);
    target.mKeywordEdit = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'mKeywordEdit'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.oad_list, "field 'mListView'", ListView.class);
  }

  @Override
  public final void unbind() {
    OadInnerListActivity target = this.target;
    // The guard makes unbind usable only once. The superclass unbind runs only after this class's
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.mKeywordEdit = null;
    target.mListView = null;

    super.unbind();
  }
}
