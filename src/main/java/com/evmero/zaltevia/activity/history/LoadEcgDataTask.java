/*
 * Loads one day's multi-lead ECG records off the UI thread and sorts them into list groups by
 * detect type. It then hands the UI refresh to UpdateListTask. Groups are appended straight into
 * the activity's shared groups list, which loadEcgData cleared before starting this task.
 */
package com.evmero.zaltevia.activity.history;

import com.evmero.zaltevia.httputil.EcgGroupBean;
import com.evmero.zaltevia.httputil.EcgItemsBean;
import com.evmero.zaltevia.modle.EcgItemShowType;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.List;

public final class LoadEcgDataTask implements Runnable {
   public final ECGMultiLeadExpandHistoryActivity activity;
   /**
    * The day passed to the database query. It is fixed for each task, so each new load creates a
    * new task.
    */
   public final String date;

   public LoadEcgDataTask(ECGMultiLeadExpandHistoryActivity activity, String date) {
      this.activity = activity;
      this.date = date;
   }

   @Override
   public final void run() {
      ECGMultiLeadExpandHistoryActivity activity = this.activity;
      List<EcgMultiLeadBean> multiLeadBeans = SqlHelperUtil.getInstance().getEcgMultiLeadBean(date);
      // Count of every record returned for the day, which is later shown as the list size.
      int size = multiLeadBeans.size();

      ArrayList<EcgMultiLeadBean> byAppHandleTestList = new ArrayList<>();
      ArrayList<EcgMultiLeadBean> byDeviceAutoTestList = new ArrayList<>();
      ArrayList<EcgMultiLeadBean> byDeviceHandleTestList = new ArrayList<>();

      for (EcgMultiLeadBean multiLeadBean : multiLeadBeans) {
         int detectType = multiLeadBean.detectType;
         // Type 0 goes to the device-handle list, 1 to device-auto and 2 to app-handle; a record
         // with any other value joins no group.
         switch (detectType) {
            case 0:
               byDeviceHandleTestList.add(multiLeadBean);
               break;
            case 1:
               byDeviceAutoTestList.add(multiLeadBean);
               break;
            case 2:
               byAppHandleTestList.add(multiLeadBean);
               break;
            default:
               break;
         }
      }

      // Only non-empty buckets become groups, always in the order device-handle, device-auto,
      // app-handle, so group positions shift when a bucket is empty. For example, records of types
      // 1 and 2 alone yield groups 0 and 1.
      if (!byDeviceHandleTestList.isEmpty()) {
         ArrayList items = new ArrayList<EcgItemsBean>();
         if (!byDeviceHandleTestList.isEmpty()) {
            items.addAll(ECGMultiLeadExpandHistoryActivity.convertToItems(byDeviceHandleTestList));
         }
         
         EcgItemShowType type = EcgItemShowType.MULTI_LEAD_BY_DEVICE_HANDLE_TEST;
         EcgGroupBean group = new EcgGroupBean(type,items);
         activity.groups.add(group);

      }
      if (!byDeviceAutoTestList.isEmpty()) {
         ArrayList items = new ArrayList<EcgItemsBean>();
         if (!byDeviceAutoTestList.isEmpty()) {
            items.addAll(ECGMultiLeadExpandHistoryActivity.convertToItems(byDeviceAutoTestList));
         }


         EcgItemShowType type = EcgItemShowType.MULTI_LEAD_BY_DEVICE_AUTO_TEST;
         EcgGroupBean group = new EcgGroupBean(type,items);
         activity.groups.add(group);
      }

      if (!byAppHandleTestList.isEmpty()) {
         ArrayList<EcgItemsBean> items = new ArrayList<EcgItemsBean>();
         if (!byAppHandleTestList.isEmpty()) {
            items.addAll(ECGMultiLeadExpandHistoryActivity.convertToItems(byAppHandleTestList));
         }

         EcgItemShowType type = EcgItemShowType.MULTI_LEAD_BY_APP_HANDLE_TEST;
         EcgGroupBean group = new EcgGroupBean(type,items);
         activity.groups.add(group);
      }

      // The adapter and the label may only be touched on the main thread, so that work is posted
      // there along with the raw record count.
      activity.runOnUiThread(new UpdateListTask(this, size));
   }
}
