/*
 * Wires the alarm row holder's view fields to the widgets inside its row view, and clears them
 * again. The constructor looks up each widget by id in the source view and casts it to the field's
 * type. unbind nulls the same five fields and the stored target.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.TintToggleButton;

public class TextAlarmAdapter$TextAlarmHolder_ViewBinding implements Unbinder {
    private TextAlarmAdapter.TextAlarmHolder target;

    @UiThread
    public TextAlarmAdapter$TextAlarmHolder_ViewBinding(TextAlarmAdapter.TextAlarmHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is not found or the view has another type; the
        // quoted string names the field in that error.
        target.tvAmPm = Utils.findRequiredViewAsType(source, R.id.tvAmPm, "field 'tvAmPm'", TextView.class);
        target.tvHourMinute = Utils.findRequiredViewAsType(source, R.id.tvHourMinute, "field 'tvHourMinute'", TextView.class);
        target.tvAlarmText = Utils.findRequiredViewAsType(source, R.id.tvAlarmText, "field 'tvAlarmText'", TextView.class);
        target.tvAlarmDate = Utils.findRequiredViewAsType(source, R.id.tvAlarmDate, "field 'tvAlarmDate'", TextView.class);
        target.tbSwitch = Utils.findRequiredViewAsType(source, R.id.tbSwitch, "field 'tbSwitch'", TintToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextAlarmAdapter.TextAlarmHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored target before the fields means any later unbind call reaches the
        // null check above and throws.
        this.target = null;
        target.tvAmPm = null;
        target.tvHourMinute = null;
        target.tvAlarmText = null;
        target.tvAlarmDate = null;
        target.tbSwitch = null;
    }
}
