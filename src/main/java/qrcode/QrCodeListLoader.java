/*
 * Loads the stored quick QR code entries off the main thread, then fills the list screen and
 * requests a device read keyed by a CRC of the list. doBackground returns the database list, and
 * onDo expects that list as its argument. onDo appends the entries to the activity's list, sorts
 * it and sets tvRight's visibility. It then passes the CRC, or 0 when there are no entries, to
 * QuickQRCodeHandler.
 */
package qrcode;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeListActivity;
import com.evmero.zaltevia.ble.readmanager.QuickQRCodeHandler;
import com.evmero.zaltevia.modle.QuickQRCodeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QrCodeListLoader implements ThreadPoolsUtil.SmartCall {
    public final QuickQRCodeListActivity activity;

    public QrCodeListLoader(QuickQRCodeListActivity quickQRCodeListActivity) {
        this.activity = quickQRCodeListActivity;
    }

    @Override // com.evmero.zaltevia.util.thread.ThreadPoolsUtil.SmartCall
    public final Object doBackground() {
        return SqlHelperUtil.getInstance().getAllQuickQRCode();
    }

    @Override // com.evmero.zaltevia.util.thread.ThreadPoolsUtil.SmartCall
    public final void onDo(Object obj) {
        List list = (List) obj;
        QuickQRCodeListActivity activity = this.activity;
        int crc;
        // With no stored entries, the edit control is hidden and a CRC of 0 is sent.
        if (list == null || list.isEmpty()) {
            activity.tvRight.setVisibility(View.INVISIBLE);
            crc = 0;
        } else {
            activity.quickQRCodeList.addAll(list);
            ArrayList arrayList = activity.quickQRCodeList;
            // Sorting happens before the CRC is computed, so the CRC covers the entries in their
            // natural order.
            Collections.sort(arrayList);
            crc = QuickQRCodeBean.getCRCWithDataList(arrayList);
            activity.tvRight.setVisibility(View.VISIBLE);
        }
        Logger.t("-快捷二维码-").e(app.logging.StringFormatter.concat("-发送CRC-: | crc = ", crc));
        QuickQRCodeHandler.Companion.getInstance().readQuickQRCodeBean(crc);
    }
}
