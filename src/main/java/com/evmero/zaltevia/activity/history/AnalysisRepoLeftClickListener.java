package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a left-arrow click to onClickLeft; the base class drops rapid repeat clicks.
 */
public final class AnalysisRepoLeftClickListener extends DebouncingOnClickListener {
	public final AnalysisRepoActivity activity;

	public AnalysisRepoLeftClickListener(AnalysisRepoActivity activity) {
		this.activity = activity;
	}

	@Override public void doClick(View view) {
		activity.onClickLeft();
	}
}
