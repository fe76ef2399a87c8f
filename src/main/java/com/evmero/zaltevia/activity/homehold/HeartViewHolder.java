/*
 * Holder with no views: it passes null to the base constructor, and refresh and onClick do
 * nothing.
 */
package com.evmero.zaltevia.activity.homehold;

import app.dispatch.BaseHolder;

public class HeartViewHolder extends BaseHolder {

    protected HeartViewHolder() {
        super(null);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onClick(android.view.View v) {
    }
}
