/*
 * Consumes every group click by returning true, so the ExpandableListView never expands or
 * collapses a group in response to a tap.
 */
package app.zaltevia.history;

import android.view.View;
import android.widget.ExpandableListView;

/** 展开列表点击事件拦截器 */
public final class ExpandableGroupClickBlocker implements ExpandableListView.OnGroupClickListener {

	@Override
	public boolean onGroupClick(
			ExpandableListView expandableListView, View view, int i, long l) {
		return true;
	}
}
