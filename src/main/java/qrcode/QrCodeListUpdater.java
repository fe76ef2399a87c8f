/*
 * Runs one of two list-screen updates, chosen by action. Action 0 deletes the selected entry from
 * the database and from the activity's list. It then rewrites every remaining sortId in one
 * ActiveAndroid transaction and posts an IndexedRunnable to the UI thread. Any other action
 * refreshes the visible state: tvRight's visibility, the empty view and the adapter.
 */
package qrcode;

import android.view.View;

import app.dispatch.IndexedRunnable;

import com.activeandroid.ActiveAndroid;
import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeListActivity;
import com.evmero.zaltevia.modle.QuickQRCodeBean;

public final class QrCodeListUpdater implements Runnable {
    public final int action;
    public final QuickQRCodeListActivity activity;

    public QrCodeListUpdater(QuickQRCodeListActivity quickQRCodeListActivity, int action) {
        this.action = action;
        this.activity = quickQRCodeListActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = 0;
        QuickQRCodeListActivity quickQRCodeListActivity = this.activity;
        switch (this.action) {
            case 0:
                // Delete the selected entry and renumber the remaining ones
                quickQRCodeListActivity.selectedBean.delete();
                quickQRCodeListActivity.quickQRCodeList.remove(quickQRCodeListActivity.selectedBean);
                int size = quickQRCodeListActivity.quickQRCodeList.size();
                try {
                    ActiveAndroid.beginTransaction();
                    while (index < size) {
                        QuickQRCodeBean quickQRCodeBean = quickQRCodeListActivity.quickQRCodeList.get(index);
                        // Numbers entries in descending order from the list size. For example,
                        // three remaining entries get sortIds 3, 2 and 1.
                        quickQRCodeBean.setSortId(size - index);
                        quickQRCodeBean.save();
                        index++;
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // endTransaction runs even when a save throws. Without
                    // setTransactionSuccessful, the SQLite transaction underneath rolls back, so
                    // none of the renumbering is committed.
                    ActiveAndroid.endTransaction();
                }
                quickQRCodeListActivity.runOnUiThread(new IndexedRunnable(size, 8, quickQRCodeListActivity));
                return;
            default:
                // This branch touches views directly, so it has to run on the UI thread.
                int size2 = quickQRCodeListActivity.quickQRCodeList.size();
                quickQRCodeListActivity.tvRight.setVisibility(size2 == 0 ? View.INVISIBLE : View.VISIBLE);
                quickQRCodeListActivity.updateEmptyView();
                quickQRCodeListActivity.adapter.notifyDataSetChanged();
                return;
        }
    }
}
