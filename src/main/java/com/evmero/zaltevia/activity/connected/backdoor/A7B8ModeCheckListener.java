/*
 * Stores the checked mode on its activity, retitles the header for that mode, then reloads the
 * activity's data, so refreshData already sees the new flag.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.widget.RadioGroup;

import com.evmero.zaltevia.R;

public final class A7B8ModeCheckListener implements RadioGroup.OnCheckedChangeListener {
	public final A7B8InfoActivity activity;

	public A7B8ModeCheckListener(A7B8InfoActivity activity) {
		this.activity = activity;
	}

	@Override public final void onCheckedChanged(RadioGroup group, int checkedId) {
		A7B8InfoActivity activity = this.activity;
		boolean isA7;
		// Any other checked id, including the -1 of a cleared group, selects B8.
		if (checkedId == R.id.rbA7) {
			isA7 = true;
		} else {
			isA7 = false;
		}
		activity.isA7 = isA7;
		activity.initHeadView(isA7 ? "A7\u529f\u80fd\u5305" : "B8\u5f00\u5173\u5305");
		activity.refreshData();
	}
}
