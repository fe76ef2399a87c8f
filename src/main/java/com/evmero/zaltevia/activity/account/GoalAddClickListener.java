/*
 * Relays a click on the goal screen's add button to RegisterPerGoalActivity.OnClick, which picks
 * the action from the view id, once the debouncing base class lets the click through.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GoalAddClickListener extends DebouncingOnClickListener {

    private final RegisterPerGoalActivity activity;


    public GoalAddClickListener(RegisterPerGoalActivity activity) {

        this.activity = activity;

    }


    @Override

    public final void doClick(View view) {

        activity.OnClick(view);

    }

}
