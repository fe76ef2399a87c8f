/*
 * Shows the PTT value of the record matching the picked date entry on the activity's ECG view. In
 * 24-hour mode each record's formatted time is compared as is; otherwise it is parsed with the
 * 24-hour format and re-formatted with the 12-hour one first.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;
import android.widget.AdapterView;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.modle.PTT30STestBean;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import app.logging.StringFormatter;

public final class PttDateSelectListener implements AdapterView.OnItemSelectedListener {
  public final PTTResultNewActivity activity;

  public final String[] dateStrings;

  public final List records;

  public PttDateSelectListener(PTTResultNewActivity activity, String[] dateStrings, List records) {
    this.activity = activity;
    this.dateStrings = dateStrings;
    this.records = records;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    String selected = dateStrings[position];
    Printer printer = Logger.t("PTTResultNewActivity");
    String message = StringFormatter.concat("\u9009\u62e9\u7684\u65f6\u95f4\uff1a", selected);
    printer.e(message);
    for (int i = 0; i < records.size(); i++) {
      PTT30STestBean bean = (PTT30STestBean) records.get(i);
      if (activity.is24Hour) {
        if (bean.getTimeFormat().equals(selected)) {
          activity.pttEcgView.setOriginSign(bean.getPttValue());
          // Returning on the first match means a later record with the same time is ignored, and
          // no match leaves the view unchanged.
          return;
        }
      } else {
        // Entries are listed in the short format, so convert each record's time before comparing
        try {
          Date date = PTTResultNewActivity.dateFormat24.parse(bean.getTimeFormat());
          if (PTTResultNewActivity.dateFormat12.format(date).equals(selected)) {
            activity.pttEcgView.setOriginSign(bean.getPttValue());
            return;
          }
        } catch (ParseException e) {
          // A record time that the 24-hour format cannot parse ends the search with an unchecked
          // exception thrown out of the callback.
          throw new RuntimeException(e);
        }
      }
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
    // do nothing
  }
}
