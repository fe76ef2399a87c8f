package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes spinner selections to the activity's onItem with unchanged arguments. A cleared selection
 * is ignored and reaches nothing.
 */
public
final
class SendMessageActivity_ViewBinding$ItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final SendMessageActivity target;

    public SendMessageActivity_ViewBinding$ItemSelectedListener(SendMessageActivity target) {
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j)
    {
        this.target.onItem(adapterView, view, i, j);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
