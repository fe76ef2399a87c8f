/*
 * Receives the result of a request that binds the user to a device, or unbinds the user from it,
 * and keeps local state in step with that result. Success or failure is written to the
 * "ble_is_binder" preference and pushed through SqlHelperUtil.updateBleBinder. DeviceFragment is
 * then refreshed, and the user sees a toast chosen by bindType. The emitted item is cast to a
 * retrofit Response, so the source must emit Response objects.
 */
package com.evmero.zaltevia.activity.fragment;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

import retrofit2.Response;

import rx.Subscriber;

public final class BindUserSubscriber extends Subscriber {
  /** 0 means unbind, any other value means bind. */
  public final int bindType;
  public final DeviceFragment deviceFragment;
  public final String macAddress;
  public final UserBean userBean;

  public BindUserSubscriber(DeviceFragment fragment, int bindType,
      String macAddress, UserBean userBean) {
    this.deviceFragment = fragment;
    this.bindType = bindType;
    this.macAddress = macAddress;
    this.userBean = userBean;
  }

  @Override
  public void onCompleted() {
  }

  @Override
  public final void onError(Throwable throwable) {
    String str = deviceFragment.mStrBinderFail;
    Logger.t("-DeviceFragment-").d("update info onError");
    SpUtil.saveBoolean(deviceFragment.mContext, "ble_is_binder", false);
    if (this.bindType == 0) {
      str = deviceFragment.mStrUnBinderFail;
      SpUtil.saveBoolean(deviceFragment.mContext, "ble_is_binder", true);
    }
    SqlHelperUtil.updateBleBinder(deviceFragment.mContext);
    deviceFragment.refreshBinderState();
    Toast.makeText(deviceFragment.mContext, str, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onNext(Object object) {
    // A non-successful response other than 401 produces no toast and no state change.
    Response response = (Response) object;
    String str = deviceFragment.mStrBinderSuccess;
    if (response.isSuccessful()) {
      Logger.t("-DeviceFragment-").d("update info success");
      Logger.t("-DeviceFragment-")
          .e("【绑定】更新绑定地址，mac："
              + this.macAddress + "  update info success");
      // The UUID is set to macAddress for both bind and unbind. The user is saved through the bean
      // itself and through SqlHelperUtil.
      this.userBean.setUUID(this.macAddress);
      this.userBean.save();
      SqlHelperUtil.saveUserBean(deviceFragment.mContext, this.userBean);
      SpUtil.saveBoolean(deviceFragment.mContext, "ble_is_binder", true);
      // The flag is first set to true, then reset to false for an unbind. Only a bind clears
      // today's data.
      if (this.bindType == 0) {
        str = deviceFragment.mStrUnBinderSuccess;
        SpUtil.saveBoolean(deviceFragment.mContext, "ble_is_binder", false);
      } else {
        SqlHelperUtil.clearTodaydata();
      }
      SqlHelperUtil.updateBleBinder(deviceFragment.mContext);
      deviceFragment.refreshBinderState();
      deviceFragment.onBinderUpdated();
      Toast.makeText(deviceFragment.mContext, str, Toast.LENGTH_SHORT).show();
    } else if (response.code() == 401) {
      Toast.makeText(deviceFragment.mContext,
          deviceFragment.mStrTokenUnuse, Toast.LENGTH_SHORT).show();
    }
  }
}
