/*
 * Shows one day's multi-lead ECG records as an expandable list, grouped by how each test was
 * started. It also lets the user step between days, pick a date from a calendar popup, share, or
 * start a new test. loadEcgData clears the shared groups list and starts a LoadEcgDataTask thread
 * that refills it from the database. That task then posts UpdateListTask to refresh the adapter
 * and the count label on the UI thread. selectedDate is the one current day that the arrows, the
 * calendar and the loader all read and write, and the right arrow is disabled while that day is
 * today.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.detect.EcgMultiLeadDetectActivity;
import com.evmero.zaltevia.adapter.EcgMultiLeadExpandableListAdapter;
import com.evmero.zaltevia.httputil.EcgGroupBean;
import com.evmero.zaltevia.httputil.EcgItemsBean;
import com.evmero.zaltevia.modle.EcgItemShowType;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.CalendarPopView;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class ECGMultiLeadExpandHistoryActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {
   public final ECGMultiLeadExpandHistoryActivity self = this;
   /**
    * Passed to CalendarPopView, and used by UpdateListTask as the first group index to expand.
    */
   public static final int ZERO = 0;
   @BindView(R.id.history_ecg_date)
   TextView ecgDateTv;
   @BindView(R.id.ecg_top_right)
   ImageView imageRight;
   @BindView(R.id.ecg_top_left)
   ImageView imageLeft;
   @BindView(R.id.ecg_list_history_size)
   TextView ecgSizeTv;
   @BindView(R.id.ecg_detect)
   TextView ecgDetectTv;
   @BindView(R.id.ecg_expand_list)
   ExpandableListView mExpandableListView;
   @BindView(R.id.linear_head_ptt)
   LinearLayout headLayout;
   @BindView(R.id.ptt_nestedscrool)
   NestedScrollView nestedScrollView;

   public View contentView;

   /**
    * Compared by string equality with DateUtil.getToday and getYesterday, so it must use the same
    * format DateUtil produces.
    */
   public String selectedDate;

   @BindString(R.string.ai_ecg_multi_lead)
   String mStrHeadTitle;
   @BindString(R.string.ai_start_test_btn_title)
   String mStrStart;
   @BindString(R.string.unsupport_function)
   String unSupport;

   @BindString(R.string.command_ble_disconnect_toast)
   String isNotConnected;
   @BindString(R.string.command_pop_ok)
   String mStrOk;
   @BindString(R.string.command_pop_cancel)
   String mStrCancel;
   @BindString(R.string.gps_delete_record)
   String mStrContent;
   @BindString(R.string.multialarm_delete_success)
   String mStrDeleteSuccess;
   @BindString(R.string.ai_delete_data)
   String mStrDelete;

   public int headColor;

   public CalendarPopView calendarPopView;



   public EcgMultiLeadExpandableListAdapter adapter;


   /**
    * Turns each record into one list row, so the result has the same size and order as beans. The
    * time text joins the start clock to the end clock, where the end is TimeBean.addSecond(start,
    * duration). The 12-hour getters replace the 24-hour ones when the system is not set to 24-hour
    * format. Heart rate, QT, HRV, frequency and detect type are copied unchanged.
    */
   public static ArrayList<EcgItemsBean> convertToItems(ArrayList<EcgMultiLeadBean> beans) {
      ArrayList<EcgItemsBean> items = new ArrayList<>();
      if (beans.isEmpty()) return items;

      for (EcgMultiLeadBean bean : beans) {
         String flag = bean.getEDBFlag();
         TimeBean time = bean.getDetectTime();
         TimeBean endTime = TimeBean.addSecond(time, bean.getDuration());
         String detectTime = time.getClockAndSecond() + "-" + endTime.getClockAndSecond();
         if (!DateFormat.is24HourFormat(ZalteViaApplication.instance)) {
            detectTime = time.get12HourClockAndSecond() + "-" + endTime.get12HourClockAndSecond();
         }

         int hr = bean.getAvgHeart();
         int qt = bean.getAvgQT();
         int hrv = bean.getAvgHRV();
         int[] accurate = null;
         int frequency = bean.getFrequency();

         int detectType = bean.getDetectType();

         items.add(new EcgItemsBean(flag, detectTime, hr, qt, hrv, accurate, frequency, detectType));
      }
      return items;
   }






   /**
    * Shared across threads: loadEcgData clears it, LoadEcgDataTask fills it on its worker thread,
    * and the adapter built in onResume is given this same list instance.
    */
   public final ArrayList<EcgGroupBean> groups = new ArrayList<>();





   public Thread loadThread;
   /**
    * With show true, a loading dialog appears for 300 ms, but only when the calendar reports data
    * for the date. The list is cleared before the new thread starts, so each task appends into an
    * empty list. Any earlier load thread is interrupted first.
    */
   public final void loadEcgData(String date, boolean show) {
      if (show) {
         if (calendarPopView.isHaveData(date)) {
            mLoadingDialog.showNoTipsWithDismiss(300L);
         }
      }
      groups.clear();
      if (loadThread != null) {
         loadThread.interrupt();
      }
      loadThread = new Thread(new LoadEcgDataTask(this, date));
      loadThread.start();
   }

   @Override
   public final void initData() {
      BaseUtil.anchorPoint("ECGMultiLeadExpandHistoryActivity,initData");
      initHeadView(mStrHeadTitle);
      headColor = SkinResourcesUtils.getColor(R.color.ecg_multi_lead_color_them_head);
      mHeadLayout.setBackgroundColor(headColor);

      baseImgRight.setVisibility(View.VISIBLE);
      baseImgRight.setImageResource(R.drawable.app_share);

      // Requires a "day" string extra in the launching Intent; it is displayed as-is and compared
      // with today's date string.
      selectedDate = getIntent().getStringExtra("day");
      ecgDateTv.setText(selectedDate);
      // There is no later day than today, so the right arrow is greyed out and disabled.
      if (selectedDate.equals(DateUtil.getToday())) {
         imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
         imageRight.setEnabled(false);
      }

      calendarPopView = new CalendarPopView(this, self, selectedDate, ECGMultiLeadExpandHistoryActivity.ZERO,
          new EcgDateSelectListener(this), CalendarPopView.DataType.ECG_MULTI_LEAD);
   }

   @Override
   public final View initVew() {
      contentView = LayoutInflater.from(self).inflate(R.layout.activity_history_ecg_multi_lead_expand, null);
      registerForContextMenu(contentView);
      return contentView;
   }

   @Override
   public final void onResume() {
      super.onResume();
      BaseUtil.setWindowStatusColor(this, headColor);

      // On every resume a fresh adapter is built over the same groups list, the count label is
      // reset to "0", and the day is reloaded without the loading dialog.
      adapter = new EcgMultiLeadExpandableListAdapter(self, groups);
      mExpandableListView.setAdapter(adapter);
      mExpandableListView.setGroupIndicator(null);
      mExpandableListView.setDivider(null);
      mExpandableListView.setChildIndicator(null);
      mExpandableListView.setOnChildClickListener(this);

      adapter.notifyDataSetChanged();
      ecgSizeTv.setText("0");
      loadEcgData(selectedDate, false);
   }





   /**
    * Time in ms of the last share that ran; the starting value of 0 lets the first click through.
    */
   public long lastShareClickTime = 0L;

   @Override
   public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
      // Both positions index straight into groups and each group's item list, which are the lists
      // the adapter displays.
      EcgGroupBean group = groups.get(groupPosition);
      EcgItemShowType type = group.getType();
      EcgItemsBean ecgItemsBean = group.getEcgItemsBeanList().get(childPosition);
      String flag = ecgItemsBean.getFlag();
      int testModel = ecgItemsBean.getTestModel();
      Logger.t("ECGMultiLeadExpandHistoryActivity").e("ecg类型===》》》》》  " + testModel);
      // Only the three multi-lead group types open the detail screen, passing the record flag. Any
      // other type does nothing, and returning false leaves the click unconsumed.
      switch (type) {
         case MULTI_LEAD_BY_DEVICE_HANDLE_TEST:
         case MULTI_LEAD_BY_DEVICE_AUTO_TEST:
         case MULTI_LEAD_BY_APP_HANDLE_TEST:
            Intent intent = new Intent(ECGMultiLeadExpandHistoryActivity.this, ECGMultiLeadDetailActivity.class);
            intent.putExtra("_MULTI_LEAD_FLAG_", flag);
            startActivity(intent);
            break;
         default:
            break;
      }
      return false;
   }

   @OnClick({R.id.head_img_right})
   public void onClick() {
      Logger.t("ECGMultiLeadExpandHistoryActivity").e("Click Share");
      // Shares at most once per 2 s. With the last run at 8,000 ms, a click at 9,500 ms (a
      // difference of 1,500) is ignored, while one at 10,100 ms (a difference of 2,100) runs and
      // becomes the new mark.
      long now = System.currentTimeMillis();
      long timeDiffMillis = now - lastShareClickTime;
      if (timeDiffMillis > 2000L) {
         new EcgMultiLeadShareTask(this).run();
         lastShareClickTime = now;
      }
   }

   @OnClick(R.id.ecg_top_clendar)
   public void onClickClendar() {
      // The label holds the day currently shown, so the popup opens on that day.
      selectedDate = ecgDateTv.getText().toString();
      calendarPopView.setSelectDate(selectedDate);
      if (!calendarPopView.isShowing()) {
         calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
      }
   }

   @OnClick(R.id.ecg_top_left)
   public void onClickLeft() {
      // Stepping back always leaves a later day available, so the right arrow is re-enabled.
      selectedDate = DateUtil.getOffsetDate(selectedDate, -1);
      if (!imageRight.isEnabled()) {
         imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
         imageRight.setEnabled(true);
      }
      ecgDateTv.setText(selectedDate);
      loadEcgData(selectedDate, true);
   }

   @OnClick(R.id.ecg_top_right)
   public void onClickRight() {
      // Checked before the step. From yesterday the step lands on today and disables the arrow;
      // from two days back it reaches yesterday and leaves the arrow enabled.
      if (selectedDate.equals(DateUtil.getYesterday())) {
         imageRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
         imageRight.setEnabled(false);
      }
      selectedDate = DateUtil.getOffsetDate(selectedDate, 1);
      ecgDateTv.setText(selectedDate);
      loadEcgData(selectedDate, true);
   }

   @OnClick(R.id.ecg_detect)
   public void onDetect() {
      // The connection state comes from a shared-preferences flag, which defaults to disconnected.
      boolean isConnected = SpUtil.getBoolean(self, "ble_is_connect_device_success", false);
      if (!isConnected) {
         Toast.makeText(self, isNotConnected, Toast.LENGTH_SHORT).show();
         return;
      }

      if (AppSPUtil.isSupportEcgMultiLead()) {
         //支持多导联体检功能
         startActivity(new Intent(this, EcgMultiLeadDetectActivity.class));
      } else {
         Toast.makeText(self, unSupport, Toast.LENGTH_SHORT).show();
      }
   }
}
