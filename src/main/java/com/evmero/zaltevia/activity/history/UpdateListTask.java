/*
 * Runs on the UI thread after a load to show the record count, refresh the adapter and expand
 * every group of the activity's list.
 */
package com.evmero.zaltevia.activity.history;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.adapter.EcgMultiLeadExpandableListAdapter;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import app.zaltevia.history.DisableGroupClickListenerAlt;

public final class UpdateListTask implements Runnable {
   public final LoadEcgDataTask loadTask;
   public final int size;

   public UpdateListTask(LoadEcgDataTask loadTask, int size) {
      this.loadTask = loadTask;
      this.size = size;
   }

   @Override
   public final void run() {
      LoadEcgDataTask loadTask = this.loadTask;
      TextView ecgSizeTv = loadTask.activity.ecgSizeTv;
      int i = this.size;
      // The helper is given a new builder, the count and an empty suffix, along with the label it
      // writes into.
      SqlHelperFunctions.appendIntAndStringToView(new StringBuilder(), i, "", ecgSizeTv);

      ECGMultiLeadExpandHistoryActivity activity = loadTask.activity;
      EcgMultiLeadExpandableListAdapter adapter = activity.adapter;
      adapter.notifyDataSetChanged();
      ExpandableListView mExpandableListView = activity.mExpandableListView;
      Logger.t("ECGMultiLeadExpandHistoryActivity").i("groupCount=" + activity.groups.size());
      // Expands every index from 0 to groups.size() - 1, so all rows show without a tap; three
      // groups, for example, expand indices 0, 1 and 2.
      int index = ECGMultiLeadExpandHistoryActivity.ZERO;
      while (index < activity.groups.size()) {
         mExpandableListView.expandGroup(index);
         index++;
      }
      mExpandableListView.setOnGroupClickListener(new DisableGroupClickListenerAlt());
   }
}
