/*
 * Base list adapter for a pager-like view that either pads items with blank pages at both ends or
 * repeats them endlessly. In finite mode the first pageCount/2 positions are blank, the items
 * follow and the remaining positions are blank; in infinite mode the count is Integer.MAX_VALUE
 * and positions wrap with modulo. Subclasses supply only createItemView, and each setter that
 * changes state notifies observers so the view redraws.
 */
package obderio;

import app.util.CalorieCalculator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * pager适配器
 */
public abstract class ObdeRioAdapter<T> extends BaseAdapter {

    public List<T> items;
    public boolean infinite;
    public int pageCount;
    public boolean selectable;
    /**
     * -1 means nothing selected; it is an item index, not a view position.
     */
    public int selectedPosition;

    public ObdeRioAdapter() {
        super();
        items = null;
        infinite = false;
        pageCount = 3;
        selectable = false;
        selectedPosition = -1;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // With selection on, isEnabled enables only the selected position.
        return !selectable;
    }

    public final void setSelectable(boolean selectable) {
        if (selectable != this.selectable) {
            this.selectable = selectable;
            super.notifyDataSetChanged();
        }
    }

    public final void setItems(List items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    public final void setInfinite(boolean infinite) {
        if (infinite != this.infinite) {
            this.infinite = infinite;
            super.notifyDataSetChanged();
        }
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        super.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {

        if (infinite && !CalorieCalculator.isNullOrEmpty(items)) {
            return Integer.MAX_VALUE;
        } else if (!CalorieCalculator.isNullOrEmpty(items)) {
            // pageCount 3 with 5 items gives 7 positions: one leading blank, five items, one
            // trailing blank.
            return pageCount + items.size() - 1;
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        if (CalorieCalculator.isNullOrEmpty(items)) {
            return null;
        } else if (infinite) {
            // Wrap-around maps position 7 with 5 items to item 2.
            return items.get(position % items.size());
        } else {
            // In finite mode the leading blank pages are skipped, as in getView; blank pages have no item.
            int actualPosition = position - pageCount / 2;
            return actualPosition >= 0 && actualPosition < items.size() ? items.get(actualPosition) : null;
        }
    }

    @Override
    public final long getItemId(int position) {
        if (CalorieCalculator.isNullOrEmpty(items)) {
            return position;
        } else {
            // Repeated pages share an id, e.g. positions 2 and 7 with 5 items both give 2.
            return position % items.size();
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        int actualPosition;
        if (infinite) {
            //无限滚动情况
            actualPosition = position % items.size();
        } else {
            // Number of leading blank pages; with pageCount 3 it is 1, so position 1 shows item 0.
            int nullPageCount = pageCount / 2;
            if (position >= nullPageCount && position < items.size() + nullPageCount) {
                actualPosition = position - pageCount / 2;
            } else {
                actualPosition = -1;
            }
        }

        // Each call builds a fresh view through createItemView; the computed index only decides
        // visibility.
        View itemView;
        if (actualPosition == -1) {
            itemView = createItemView();
        } else {
            itemView = createItemView();
        }
        if (!infinite) {
            if (actualPosition == -1) {
                // INVISIBLE rather than GONE, so blank pages still take up their space.
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
        }

        return itemView;
    }

    @Override
    public final boolean isEnabled(int position) {
        if (!selectable) {
            return false;
        }
        if (infinite) {
            return position % items.size() == selectedPosition;
        } else {
            // Finite positions are shifted by the leading blanks, so with pageCount 3 item 0 is
            // position 1.
            return position == selectedPosition + pageCount / 2;
        }
    }

    /**
     * Final so subclasses cannot change notification; the setters call the superclass version
     * directly.
     */
    @Deprecated
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Deprecated
    @Override
    public final void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    /**
     * Called for every position, blank pages included.
     */
    public abstract View createItemView();
}
