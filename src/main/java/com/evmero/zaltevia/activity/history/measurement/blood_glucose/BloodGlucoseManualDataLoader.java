/*
 * Fetches one date's manual blood glucose records through SqlHelperUtil in doBackground and hands
 * them to onDo, which logs them, adds them to the fragment's list, refreshes its adapter and
 * switches between the empty-state and list-label views.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BloodGlucoseManualData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.List;

public final class BloodGlucoseManualDataLoader implements ThreadPoolsUtil.SmartCall {
  public final BloodGlucoseManualMeasurementInfoFragment fragment;

  public final String date;

  public BloodGlucoseManualDataLoader(BloodGlucoseManualMeasurementInfoFragment fragment, String date) {
    this.fragment = fragment;
    this.date = date;
  }

  @Override
  public final Object doBackground() {
    return SqlHelperUtil.getInstance().getBloodGlucoseManualData(date);
  }

  @Override
  public final void onDo(Object res) {
    // The cast relies on onDo receiving the List that doBackground returned.
    List<BloodGlucoseManualData> dataList = (List<BloodGlucoseManualData>) res;
    for (BloodGlucoseManualData data : dataList) {
      Logger.t("-血氧手动测量-").e("查询到的数据库血糖手动测量: " + data.toString());
    }

    // Rows are appended to what the fragment's list already holds, and nothing here clears it.
    if (dataList.size() > 0) {
      fragment.dataList.addAll(dataList);
    }
    fragment.adapter.notifyDataSetChanged();
    // Emptiness is judged on the fragment's whole list, not this query, so rows loaded earlier
    // keep the list labels showing even if this date has none; INVISIBLE keeps the hidden views'
    // layout space.
    if (fragment.dataList.isEmpty()) {
      fragment.ivEmpty.setVisibility(View.VISIBLE);
      fragment.tvNoData.setVisibility(View.VISIBLE);
      fragment.clListLabels.setVisibility(View.INVISIBLE);
    } else {
      fragment.ivEmpty.setVisibility(View.INVISIBLE);
      fragment.tvNoData.setVisibility(View.INVISIBLE);
      fragment.clListLabels.setVisibility(View.VISIBLE);
    }
  }
}
