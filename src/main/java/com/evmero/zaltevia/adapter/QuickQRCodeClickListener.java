/*
 * Forwards a click to QuickQRCodeAdapter's static bridges along with the position and bean
 * captured when the listener was built. Mode 0 calls the item-click bridge and every other mode
 * calls the delete bridge.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;

import com.evmero.zaltevia.modle.QuickQRCodeBean;

public final class QuickQRCodeClickListener implements View.OnClickListener {

    public final int mode;
    public final QuickQRCodeAdapter adapter;
    /**
     * Fixed at construction, so it does not follow the item if the list shifts before the click.
     */
    public final int position;
    public final QuickQRCodeBean bean;

    public QuickQRCodeClickListener(QuickQRCodeAdapter quickQRCodeAdapter, int position, QuickQRCodeBean quickQRCodeBean, int mode) {
        this.mode = mode;
        this.adapter = quickQRCodeAdapter;
        this.position = position;
        this.bean = quickQRCodeBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        QuickQRCodeAdapter quickQRCodeAdapter = this.adapter;
        QuickQRCodeBean quickQRCodeBean = this.bean;
        int position = this.position;
        switch (mode) {
            case 0:
                QuickQRCodeAdapter.invokeItemClick(quickQRCodeAdapter, position, quickQRCodeBean, view);
                return;
            default:
                QuickQRCodeAdapter.invokeDeleteClick(quickQRCodeAdapter, position, quickQRCodeBean, view);
                return;
        }
    }
}
