/*
 * Decides whether the women status panel is shown and, if so, whether it shows the no-data view or
 * the day panel. The stored record is read from SqlHelperUtil on whatever thread runs this object,
 * and only the view work is posted through holder.activity.runOnUiThread. The posted block reads
 * every value it uses, including userBean and title, from the holder when it runs, not when the
 * runnable is built. The block ends with holder.refreshWomanStatus, which is reached only when a
 * stored record exists and all the gates pass.
 */
package com.evmero.zaltevia.activity.homehold;

import android.text.TextUtils;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.FragmentWomanStatusUtil;
import com.evmero.zaltevia.util.SpUtil;

/**
 * Loads the stored women record, then updates the holder's views on the UI thread.
 */
public final class WomenStatusRunnable
  implements Runnable
{
  /**
   * Supplies the activity, appContext, userBean, title and every view touched below, and also
   * serves as the click listener for two of those views.
   */
  public final WomenViewHolder holder;
  
  public WomenStatusRunnable(WomenViewHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public final void run()
  {
    // Read before posting and kept as a final local, so the UI block works on this single
    // snapshot.
    final WomenBean womenBean = SqlHelperUtil.getInstance().getWomen();
    this.holder.activity.runOnUiThread(new Runnable()
    {
      @Override
      public final void run()
      {
        final UserBean userBean = WomenStatusRunnable.this.holder.userBean;
        // Set before any early return, so taps on these two views reach the holder even when the
        // panel stays hidden.
        WomenStatusRunnable.this.holder.mDetailDayRealayout.setOnClickListener(WomenStatusRunnable.this.holder);
        WomenStatusRunnable.this.holder.mWomanNodata.setOnClickListener(WomenStatusRunnable.this.holder);
        // Each early return hides the image (GONE) and skips refreshWomanStatus. This happens
        // for no user, an empty sex, a sex other than "F", or the connected-watch flag being off.
        if (userBean == null)
        {
          WomenStatusRunnable.this.holder.mWomanViableImg.setVisibility(View.GONE);
          Logger.t("WomenViewHolder").e("用户有空");
          return;
        }
        if (TextUtils.isEmpty(userBean.getSex()))
        {
          WomenStatusRunnable.this.holder.mWomanViableImg.setVisibility(View.GONE);
          Logger.t("WomenViewHolder").e("没有性别");
          return;
        }
        if (!TextUtils.equals(userBean.getSex(), "F"))
        {
          Logger.t("WomenViewHolder").e("性别不为女");
          WomenStatusRunnable.this.holder.mWomanViableImg.setVisibility(View.GONE);
          return;
        }
        if (!SpUtil.getBoolean(WomenStatusRunnable.this.holder.appContext, "fuction_have_connect_watch_women", false))
        {
          WomenStatusRunnable.this.holder.mWomanViableImg.setVisibility(View.GONE);
          return;
        }
        // Default layout before the record check: the no-data view is shown, the day panel and
        // detail row are removed, and mWomanVisable is hidden but still takes up space. A null
        // record stops here, with the image also gone.
        WomenStatusRunnable.this.holder.mWomanNodata.setVisibility(View.VISIBLE);
        WomenStatusRunnable.this.holder.mWomanDayLinearLayout.setVisibility(View.GONE);
        WomenStatusRunnable.this.holder.mDetailDayRealayout.setVisibility(View.GONE);
        WomenStatusRunnable.this.holder.mWomanVisable.setVisibility(View.INVISIBLE);
        if (womenBean == null)
        {
          WomenStatusRunnable.this.holder.mWomanViableImg.setVisibility(View.GONE);
          return;
        }
        // The image shows whenever a record exists, even when the status is NONE and the no-data
        // layout set above is kept.
        WomenStatusRunnable.this.holder.mWomanViableImg.setVisibility(View.VISIBLE);
        if (WomenStatus.getStatusByValue(womenBean.getWomenstatus()) != WomenStatus.NONE)
        {
          WomenStatusRunnable.this.holder.mWomanNodata.setVisibility(View.GONE);
          WomenStatusRunnable.this.holder.mWomanDayLinearLayout.setVisibility(View.VISIBLE);
          WomenStatusRunnable.this.holder.mDetailDayRealayout.setVisibility(View.VISIBLE);
          WomenStatusRunnable.this.holder.mWomanVisable.setVisibility(View.VISIBLE);
          // Built from appContext and holder.title; it supplies the background, day text, day
          // number and status text used below.
          FragmentWomanStatusUtil statusUtil = new FragmentWomanStatusUtil(WomenStatusRunnable.this.holder.appContext, WomenStatusRunnable.this.holder.title);
          WomenStatusRunnable.this.holder.mWomanDayLinearLayout.setBackgroundResource(statusUtil.getBg());
          String dayString = statusUtil.getDayString();
          String dayNumber = statusUtil.getDayNumber();
          // Both views are made visible first and then hidden only if their text is empty, so a
          // view hidden on an earlier pass comes back once it has text again.
          WomenStatusRunnable.this.holder.mWomanDayText.setVisibility(View.VISIBLE);
          WomenStatusRunnable.this.holder.mWomanDaynumber.setVisibility(View.VISIBLE);
          if (TextUtils.isEmpty(dayString)) {
            WomenStatusRunnable.this.holder.mWomanDayText.setVisibility(View.GONE);
          }
          if (TextUtils.isEmpty(dayNumber)) {
            WomenStatusRunnable.this.holder.mWomanDaynumber.setVisibility(View.GONE);
          }
          WomenStatusRunnable.this.holder.mWomanDayText.setText(dayString);
          WomenStatusRunnable.this.holder.mWomanDaynumber.setText(dayNumber);
          String dayStatus = statusUtil.getDayStatus();
          WomenStatusRunnable.this.holder.mWomanDaystatus.setText(dayStatus);
          String safeText = WomenStatusRunnable.this.holder.appContext.getResources().getString(R.string.womendetail_sericuty);
          // Compares against the R.string.womendetail_sericuty text. Example: if dayString and
          // dayNumber are both empty and dayStatus equals that text, the number view receives it
          // and the other two views are cleared. If either day value has text, the normal layout
          // stays.
          if (dayStatus.equals(safeText)) {
            if ((TextUtils.isEmpty(dayString)) && (TextUtils.isEmpty(dayNumber)))
            {
              WomenStatusRunnable.this.holder.mWomanDayText.setText("");
              WomenStatusRunnable.this.holder.mWomanDaynumber.setText(safeText);
              WomenStatusRunnable.this.holder.mWomanDaystatus.setText("");
            }
          }
        }
        // Every earlier return, including the null-record one, skips this refresh.
        WomenStatusRunnable.this.holder.refreshWomanStatus();
      }
    });
  }
}
