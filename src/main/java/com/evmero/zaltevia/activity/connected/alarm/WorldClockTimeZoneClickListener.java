/*
 * Handles two buttons of the time-zone list screen, chosen by action. Action 0 copies the chosen
 * TimeZoneBean entries into the static allTimeZones list, logs each, sets result code 101 and
 * finishes the activity. Any other value clears the search field.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.os.Build;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.TimeZoneBean;
import com.evmero.zaltevia.util.ToastUtils;

import java.util.List;
import java.util.stream.Collectors;

public final class WorldClockTimeZoneClickListener implements View.OnClickListener {
    public final int action;
    /*时区选择页面*/
    public final WorldClockTimeZoneListActivity activity;

    public WorldClockTimeZoneClickListener(WorldClockTimeZoneListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ToastUtils.showDebug("添加");
                // allTimeZones is static, and clearing it first drops the previous selection. The
                // result carries only code 101 with no Intent data, so the chosen zones are handed
                // over only through this list.
                WorldClockTimeZoneListActivity.allTimeZones.clear();
                /*添加已选中的元素*/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and later a stream with ChosenTimeZoneFilter does the selection;
                    // older versions loop and keep beans whose isChose() is true.
                    List<TimeZoneBean> timeZoneList = activity.timeZoneBeans.stream().filter(new ChosenTimeZoneFilter()).collect(Collectors.toList());
                    WorldClockTimeZoneListActivity.allTimeZones.addAll(timeZoneList);
                } else {
                    for (TimeZoneBean timeZoneBean : activity.timeZoneBeans) {
                        if (timeZoneBean.isChose()) {
                            WorldClockTimeZoneListActivity.allTimeZones.add(timeZoneBean);
                        }
                    }
                }
                for (TimeZoneBean timeZoneBean : WorldClockTimeZoneListActivity.allTimeZones) {
                    Logger.t("WorldClockTimeZoneListActivity").e("需要添加的世界时钟：：：" + timeZoneBean.toString());
                }
                /*返回结果并关闭Activity*/
                activity.setResult(101);
                activity.finish();
                break;
            // Any action other than 0 just empties the search box.
            default:
                activity.etSearch.setText("");
                break;
        }
    }
}
