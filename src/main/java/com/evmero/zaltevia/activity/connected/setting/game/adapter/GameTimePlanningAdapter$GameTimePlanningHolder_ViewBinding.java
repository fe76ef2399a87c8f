/*
 * Binds each view field of a GameTimePlanningHolder to the child view with the matching id under
 * the source view, and clears those fields again in unbind. The constructor fills all ten fields
 * straight away, and unbind nulls the same ten fields. One binding serves one holder, and unbind
 * may run only once.
 */
package com.evmero.zaltevia.activity.connected.setting.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.TintToggleButton;

public class GameTimePlanningAdapter$GameTimePlanningHolder_ViewBinding implements Unbinder {
    public GameTimePlanningAdapter.GameTimePlanningHolder target;

    public GameTimePlanningAdapter$GameTimePlanningHolder_ViewBinding(GameTimePlanningAdapter.GameTimePlanningHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // puts the quoted field description in the error, so a layout change surfaces here rather
        // than later as a null field.
        target.tvStartAmPm = Utils.findRequiredViewAsType(source, R.id.tvStartAmPm, "field 'tvStartAmPm'", TextView.class);
        target.tvEndAmPm = Utils.findRequiredViewAsType(source, R.id.tvEndAmPm, "field 'tvEndAmPm'", TextView.class);
        target.tvStartHourMinute = Utils.findRequiredViewAsType(source, R.id.tvStartHourMinute, "field 'tvStartHourMinute'", TextView.class);
        target.tv_ = Utils.findRequiredViewAsType(source, R.id.tv_, "field 'tv_'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        target.tvEndHourMinute = Utils.findRequiredViewAsType(source, R.id.tvEndHourMinute, "field 'tvEndHourMinute'", TextView.class);
        target.tvRepeatInfo = Utils.findRequiredViewAsType(source, R.id.tvRepeatInfo, "field 'tvRepeatInfo'", TextView.class);
        target.tbSwitch = Utils.findRequiredViewAsType(source, R.id.tbSwitch, "field 'tbSwitch'", TintToggleButton.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRevealLayout.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    }

    @Override
    public void unbind() {
        GameTimePlanningAdapter.GameTimePlanningHolder target = this.target;
        // target is nulled on the first call, so a second unbind reaches this check and throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field stops the holder from keeping references to the inflated views
        // after unbind.
        target.tvStartAmPm = null;
        target.tvEndAmPm = null;
        target.tvStartHourMinute = null;
        target.tv_ = null;
        target.ivArrow = null;
        target.tvEndHourMinute = null;
        target.tvRepeatInfo = null;
        target.tbSwitch = null;
        target.swipeLayout = null;
        target.tvDelete = null;
    }
}
