/*
 * Wires WechatSportServiceActivity's views, listeners and strings at bind time, and undoes that on
 * unbind. The constructor finds each required view in source, stores four of them on the activity,
 * attaches the three listener classes, then copies six strings from resources. The three views
 * that get listeners are kept here so unbind can detach them.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class WechatSportServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WechatSportServiceActivity target;

  public View btnBindView;

  public View ivQRCodeView;

  public View headImgRightView;

  /**
   * Utils.findRequiredView throws IllegalStateException if the id is missing from source, naming
   * the field or method from its description. castView likewise fails when the view has the wrong
   * type.
   */
  public WechatSportServiceActivity_ViewBinding(final WechatSportServiceActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'onBindClick'");
    target.btnBind = Utils.castView(view, R.id.btnBind, "field 'btnBind'", Button.class);
    btnBindView = view;
    view.setOnClickListener(new BtnBindClickListener(target));
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivQRCode, "field 'ivQRCode' and method 'onLongClickSave'");
    target.ivQRCode = Utils.castView(view, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
    ivQRCodeView = view;
    view.setOnLongClickListener(new QRCodeLongClickListener(target));
    target.vRoot = Utils.findRequiredView(source, R.id.vRoot, "field 'vRoot'");
    // head_img_right is looked up only to attach its listener. No activity field receives it.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headImgRightView = view;
    view.setOnClickListener(new HeadRightClickListener(target));

    Resources res = source.getContext().getResources();
    target.strTitle = res.getString(R.string.head_wechatsport_title);
    target.strHasBindDevice = res.getString(R.string.wechatsport_bind);
    target.strToBindDevice = res.getString(R.string.wechatsport_unbind);
    target.mNetworkOvertimeErr = res.getString(R.string.command_network_err_conectoutime);
    target.mNetworkErr = res.getString(R.string.command_network_err);
    target.mBinderFail = res.getString(R.string.main_binder_fail);
  }

  /**
   * target is cleared first, so a second unbind throws. The superclass unbind runs last, after
   * every listener has been removed.
   */
  @Override
  public final void unbind() {
    WechatSportServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBind = null;
    target.pbLoading = null;
    target.ivQRCode = null;
    target.vRoot = null;

    btnBindView.setOnClickListener(null);
    btnBindView = null;
    ivQRCodeView.setOnLongClickListener(null);
    ivQRCodeView = null;
    headImgRightView.setOnClickListener(null);
    headImgRightView = null;

    super.unbind();
  }
}
