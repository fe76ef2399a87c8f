/*
 * Wires SetSportGoalActivity's tip text, goal wheel and four strings from the inflated layout and
 * resources, and routes OK button clicks to uploadGoal through a debouncing listener. unbind can
 * run once: it clears the two view fields and the OK listener, while the strings stay set.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.wheelview.LoopView;

public class SetSportGoalActivity_ViewBinding extends BaseActivity_ViewBinding {
    public SetSportGoalActivity target;

    /**
     * Kept so unbind can detach the click listener from the OK button.
     */
    public View okView;

    public SetSportGoalActivity_ViewBinding(final SetSportGoalActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mGoalTip = Utils.findRequiredViewAsType(source, R.id.setgoal_tip, "field 'mGoalTip'", TextView.class);
        target.mGoalPick = Utils.findRequiredViewAsType(source, R.id.setgoal_pick, "field 'mGoalPick'", LoopView.class);
        // findRequiredView throws, quoting the given description, if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.setgoal_ok, "method 'uploadGoal'");
        okView = view;
        // The debouncing listener drops repeated taps that arrive before the previous click is
        // handled, so one tap starts one upload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadGoal();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        target.mStrHeadTitle = res.getString(R.string.head_title_sportgoal);
        target.mStrGoalTip = res.getString(R.string.setgoal_tip_sport);
        target.mSportUpdateSuccess = res.getString(R.string.setgoal_updatesport_success);
        target.mSettingFail = res.getString(R.string.command_network_err);

    }

    @Override
    public final void unbind() {
        SetSportGoalActivity target = this.target;
        // A second unbind throws, because target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGoalTip = null;
        target.mGoalPick = null;

        okView.setOnClickListener(null);
        okView = null;

        super.unbind();
    }
}
