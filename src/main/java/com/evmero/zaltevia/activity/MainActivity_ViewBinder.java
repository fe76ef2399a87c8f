/*
 * Fills MainActivity's string fields from the source's Resources through ButterKnife, and binds no
 * views. bind resolves the Resources and hands them to the static bindToTarget, which can also be
 * called directly with any Resources; since no view references are kept, bind returns
 * Unbinder.EMPTY.
 */
package com.evmero.zaltevia.activity;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmero.zaltevia.R;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    bindToTarget(target, res);
    // Nothing is held that needs releasing, so the shared empty Unbinder is enough.
    return Unbinder.EMPTY;
  }

  /**
   * Each field gets the string for the Resources' configuration at call time, and calling again
   * with other Resources overwrites every field. Some fields share one resource: mStringNo and
   * mDialogNo both read fgm_home_binder_dialog_no, and mStrTokenUnuser and mStrTokenUnuse both
   * read main_token_unuse.
   */
  public static void bindToTarget(MainActivity target, Resources res) {
    target.mStrTabHome = res.getString(R.string.main_tab_home);
    target.mStrTabfitness = res.getString(R.string.main_tab_fitness);
    target.mStrTabSetting = res.getString(R.string.ai_tabbar_mine);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringContent = res.getString(R.string.main_oad_dialog_content);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
    target.mWomanContent = res.getString(R.string.main_dialog_remandwoman);
    target.mWomanOpenNotify = res.getString(R.string.women_first_connect);
    target.mConnectSucces = res.getString(R.string.connected_success);
    target.mPwdWrong = res.getString(R.string.login_fail_wrong_pwd);
    target.mStrTokenUnuser = res.getString(R.string.main_token_unuse);
    target.mDialogTitle = res.getString(R.string.fgm_home_binder_dialog_title);
    target.mDialogContent = res.getString(R.string.fgm_home_binder_dialog_content);
    target.mDialogoK = res.getString(R.string.fgm_home_binder_dialog_ok);
    target.mDialogNo = res.getString(R.string.fgm_home_binder_dialog_no);
    target.mStrBinderSuccess = res.getString(R.string.main_binder_success);
    target.mStrBinderFail = res.getString(R.string.main_binder_fail);
    target.mStrTokenUnuse = res.getString(R.string.main_token_unuse);
    target.exitApp = res.getString(R.string.exit_app);
    target.mStrPwdIllegal = res.getString(R.string.ble_connect_pwd_illegal);
  }
}
