/*
 * Wires DrinkFriendActivity to its layout. The constructor fills the three EditText fields from
 * required views and loads the dialog strings from resources. Debounced clicks on the add button
 * go to onClick with the clicked view, and clicks on the header image go to selectPhone. unbind
 * runs once: it clears the fields and detaches both listeners before the base class releases its
 * own bindings.
 */
package com.evmero.zaltevia.activity.connected;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class DrinkFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  public DrinkFriendActivity target;

  public View drinkAddfriendButView;

  public View headImgRightView;

  public DrinkFriendActivity_ViewBinding(final DrinkFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method when the
    // id is missing from the layout.
    target.mEdFriendName = Utils.findRequiredViewAsType(source, R.id.drink_addfriend_name, "field 'mEdFriendName'", EditText.class);
    target.mEdFriendPhone = Utils.findRequiredViewAsType(source, R.id.drink_addfriend_phone, "field 'mEdFriendPhone'", EditText.class);
    target.mEdFriendNickName = Utils.findRequiredViewAsType(source, R.id.drink_addfriend_nickname, "field 'mEdFriendNickName'", EditText.class);
    // The add button is bound only for its click, so its view is kept just so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.drink_addfriend_but, "method 'onClick'");
    drinkAddfriendButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'selectPhone'");
    headImgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhone();
      }
    });
    Resources res = source.getContext().getResources();
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringContentF = res.getString(R.string.profile_dialog_contentf);
    target.mStringContentM = res.getString(R.string.profile_dialog_contentm);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
  }

  @Override
  public final void unbind() {
    DrinkFriendActivity target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdFriendName = null;
    target.mEdFriendPhone = null;
    target.mEdFriendNickName = null;

    // Listeners are removed so the views stop calling into the released activity.
    drinkAddfriendButView.setOnClickListener(null);
    drinkAddfriendButView = null;
    headImgRightView.setOnClickListener(null);
    headImgRightView = null;

    super.unbind();
  }
}
