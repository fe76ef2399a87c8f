package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a right-arrow click to onClickRight; the base class drops rapid repeat clicks.
 */
public final class AnalysisRepoRightClickListener extends DebouncingOnClickListener {
	public final AnalysisRepoActivity activity;

	public AnalysisRepoRightClickListener(AnalysisRepoActivity activity) {
		this.activity = activity;
	}

	@Override public void doClick(View view) {
		activity.onClickRight();
	}
}
