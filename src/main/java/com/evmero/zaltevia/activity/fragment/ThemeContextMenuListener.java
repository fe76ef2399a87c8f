/*
 * Fills the theme context menu for SettingFragment with two entries, the default theme and the
 * green theme. It logs both titles first.
 */
package com.evmero.zaltevia.activity.fragment;

import android.view.ContextMenu;
import android.view.View;

import com.orhanobut.logger.Logger;

public final class ThemeContextMenuListener implements View.OnCreateContextMenuListener {
  public final SettingFragment settingFragment;

  public ThemeContextMenuListener(SettingFragment fragment) {
    this.settingFragment = fragment;
  }

  @Override
  public final void onCreateContextMenu(ContextMenu menu, View view,
      ContextMenu.ContextMenuInfo info) {
    Logger.t("SettingFragment").i(
        "showSelectionMenuTheme:" + settingFragment.defalutTheme
            + "-" + settingFragment.theme_color_green);
    // Both items use group 1 and item id 0. Orders 1 and 3 place the default theme before the
    // green one.
    menu.add(1, 0, 1, settingFragment.defalutTheme);
    menu.add(1, 0, 3, settingFragment.theme_color_green);
  }
}
