/*
 * Binds the title holder's one text field to the row's setting_list_title view and clears it again
 * on unbind. A second unbind throws, because the stored target is already null by then.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class TextAlarmAdapter$TitleHolder_ViewBinding implements Unbinder {
    private TextAlarmAdapter.TitleHolder target;

    @UiThread
    public TextAlarmAdapter$TitleHolder_ViewBinding(TextAlarmAdapter.TitleHolder target, View source) {
        this.target = target;
        target.mSettingListTitle = Utils.findRequiredViewAsType(source, R.id.setting_list_title, "field 'mSettingListTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextAlarmAdapter.TitleHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first is what marks this binding as released for the check above.
        this.target = null;
        target.mSettingListTitle = null;
    }
}
