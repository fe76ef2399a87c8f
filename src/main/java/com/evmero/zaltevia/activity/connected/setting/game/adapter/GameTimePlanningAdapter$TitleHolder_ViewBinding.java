/*
 * Binds the title TextView of a TitleHolder from the source view, throwing if it is absent, and
 * nulls it again on unbind.
 */
package com.evmero.zaltevia.activity.connected.setting.game.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class GameTimePlanningAdapter$TitleHolder_ViewBinding implements Unbinder {
    public GameTimePlanningAdapter.TitleHolder target;

    public GameTimePlanningAdapter$TitleHolder_ViewBinding(GameTimePlanningAdapter.TitleHolder target, View source) {
        this.target = target;

        target.mSettingListTitle = Utils.findRequiredViewAsType(source, R.id.setting_list_title, "field 'mSettingListTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        GameTimePlanningAdapter.TitleHolder target = this.target;
        // A repeated unbind throws because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSettingListTitle = null;
    }
}
