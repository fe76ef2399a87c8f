/*
 * Loads the next page of BP history when the nested scroll view reaches its bottom. It appends the
 * page to the activity's list and refreshes the adapter.
 */
package app.zaltevia.history;

import androidx.core.widget.NestedScrollView;

import com.evmero.zaltevia.activity.history.BPHistoryActivity;

import java.util.List;

/** BP历史详情页 - 滚动加载监听器 */
public final class BPLoadMoreScrollListener implements NestedScrollView.OnScrollChangeListener {

	public final BPHistoryActivity activity;
	public final List list;

	public BPLoadMoreScrollListener(BPHistoryActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// The bottom is reached when scrollY equals child height minus viewport height; for
		// example, a 2000 px child in an 800 px view triggers at scrollY 1200, and only exact
		// equality fires.
		if(scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
			try {
				// A null page appends nothing; any exception is printed and swallowed, leaving the
				// list unchanged.
				List tempData = BPHistoryActivity.getPageItems(activity, list);
				if(tempData != null) {
					activity.bpDataList.addAll(tempData);
					activity.adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
