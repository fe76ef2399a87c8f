/*
 * Binds QrcodeBindingActivity's six annotated views to their layout ids after the base class binds
 * its own, and clears them on unbind before the base class does.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class QrcodeBindingActivity_ViewBinding extends BaseActivity_ViewBinding {
  public QrcodeBindingActivity target;

  public QrcodeBindingActivity_ViewBinding(QrcodeBindingActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout change that drops a view fails here instead of later.
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btnBind, "field 'btnBind'", Button.class);
    target.tvViewTutorial = Utils.findRequiredViewAsType(source, R.id.tvViewTutorial, "field 'tvViewTutorial'", TextView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
    target.tvQRCodeFormat = Utils.findRequiredViewAsType(source, R.id.tvQRCodeFormat, "field 'tvQRCodeFormat'", TextView.class);
    target.tvQRCodeType = Utils.findRequiredViewAsType(source, R.id.tvQRCodeType, "field 'tvQRCodeType'", TextView.class);
    target.tvQRCodeContent = Utils.findRequiredViewAsType(source, R.id.tvQRCodeContent, "field 'tvQRCodeContent'", TextView.class);
  }

  @Override
  public final void unbind() {
    QrcodeBindingActivity target = this.target;
    // target is cleared first, so a second unbind finds it null and throws instead of releasing
    // the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBind = null;
    target.tvViewTutorial = null;
    target.ivQRCode = null;
    target.tvQRCodeFormat = null;
    target.tvQRCodeType = null;
    target.tvQRCodeContent = null;

    super.unbind();
  }
}
