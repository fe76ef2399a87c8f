package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WechatSportActivity_ViewBinder implements ViewBinder<WechatSportActivity> {
  @Override public Unbinder bind(Finder finder, WechatSportActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new WechatSportActivity_ViewBinding<>(target, finder, source, res);
  }
}
