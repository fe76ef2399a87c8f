package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a calendar click to clendar(); the base class drops rapid repeat clicks.
 */
public final class AnalysisRepoCalendarClickListener extends DebouncingOnClickListener {
	public final AnalysisRepoActivity activity;

	public AnalysisRepoCalendarClickListener(AnalysisRepoActivity activity) {
		this.activity = activity;
	}

	@Override public void doClick(View view) {
		activity.clendar();
	}
}
