/*
 * Refreshes the quick QR code list screen in two steps picked by type. With type 0 it saves the
 * given beans through SqlHelperUtil.updateAll, then posts a new updater with type 1 through
 * runOnUiThread. Any other type replaces the activity's quickQRCodeList with the beans, sorts it,
 * notifies the adapter and switches between the empty and data views. The add button icon then
 * shows whether the list has reached ten entries, picked by theme and build flavor.
 */
package com.evmero.zaltevia.activity.connected.quick_qrcode;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.TintImgUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuickQRCodeListUpdater implements Runnable {
    public final int type;

    public final QuickQRCodeListActivity activity;

    public final List beans;

    public QuickQRCodeListUpdater(QuickQRCodeListActivity activity, List beans, int type) {
        this.type = type;
        this.activity = activity;
        this.beans = beans;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Store the beans, then show them on the UI thread
                SqlHelperUtil.getInstance().updateAll(beans);
                // The same beans list is passed on, so the UI step shows exactly what was just
                // stored.
                activity.runOnUiThread(new QuickQRCodeListUpdater(activity, beans, 1));
                return;
            default:
                ArrayList list = activity.quickQRCodeList;
                list.clear();
                list.addAll(beans);
                // The order comes from the beans' own natural ordering, so their type has to be
                // Comparable or the sort throws.
                Collections.sort(list);
                Logger.t("-快捷二维码-").e(app.logging.StringFormatter.appendList(list, new StringBuilder("-onQuickQRCodeBeanReadSuccess-: | 二维码数量 = ")));
                activity.adapter.notifyDataSetChanged();
                // An empty list shows vNoData and hides vData and the right title view; one or
                // more entries does the reverse.
                activity.vNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                activity.vData.setVisibility(list.size() == 0 ? View.INVISIBLE : View.VISIBLE);
                activity.tvRight.setVisibility(list.size() == 0 ? View.INVISIBLE : View.VISIBLE);
                if (!TintImgUtils.Companion.getInstance().isGreenTheme() && !ZalteViaApplication.isLiteFlavor()) {
                    // At exactly ten entries the disabled icon is shown, which matches the ten
                    // sort ids that nextSortId in the settings activity can hand out.
                    activity.btnAdd.setImageResource(list.size() == 10 ? R.drawable.icon_add_quick_qrcode_disable : R.drawable.icon_add_quick_qrcode);
                } else {
                    activity.btnAdd.setImageResource(list.size() == 10 ? R.drawable.icon_general_block_qrcode : R.drawable.icon_general_add_qrcode);
                }
                return;
        }
    }
}
