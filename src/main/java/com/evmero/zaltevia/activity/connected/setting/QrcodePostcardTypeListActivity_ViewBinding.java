/*
 * Binds the RecyclerView and seven string resources into QrcodePostcardTypeListActivity, reading
 * the strings from the Resources of the bound view's context, and clears the view on unbind.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class QrcodePostcardTypeListActivity_ViewBinding extends BaseActivity_ViewBinding {
  public QrcodePostcardTypeListActivity target;

  public QrcodePostcardTypeListActivity_ViewBinding(QrcodePostcardTypeListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if rvPostcardType is missing from source or is not a RecyclerView.
    target.rvPostcardType = Utils.findRequiredViewAsType(source, R.id.rvPostcardType, "field 'rvPostcardType'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are resolved once here, so they follow the locale of source's context at bind
    // time.
    target.strQQ = res.getString(R.string.ai_qrcode_platform_name_qq);
    target.strWechat = res.getString(R.string.ai_qrcode_platform_name_wechat);
    target.strFacebook = res.getString(R.string.ai_qrcode_platform_name_facebook);
    target.strInstagram = res.getString(R.string.ai_qrcode_platform_name_instagram);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrDeviceisReading = res.getString(R.string.command_ble_device_isreading);
    target.title = res.getString(R.string.ai_qrcode_platform_name_card);
  }

  @Override
  public final void unbind() {
    QrcodePostcardTypeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind nulls only the view and leaves the string fields set; a second call throws because
    // target is already null.
    this.target = null;

    target.rvPostcardType = null;

    super.unbind();
  }
}
