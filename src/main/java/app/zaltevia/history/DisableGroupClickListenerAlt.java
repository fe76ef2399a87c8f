/*
 * Behaves like DisableGroupClickListener: it returns true for every group click, so the default
 * expand and collapse never runs.
 */
package app.zaltevia.history;

import android.view.View;
import android.widget.ExpandableListView;

public final class DisableGroupClickListenerAlt implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return true;
    }
}
