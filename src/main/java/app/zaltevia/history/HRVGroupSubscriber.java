/*
 * Turns each HRV time group it receives into a multimap keyed by the group index and hands that
 * map to HrvChildBuilder, which gets this subscriber and through it the activity and groups list.
 * Completion and errors are ignored.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.activity.history.HRVHistoryNewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.observables.GroupedObservable;

/** HRV历史详情页 - 分组订阅 */
public final class HRVGroupSubscriber extends Subscriber {

	public final HRVHistoryNewActivity activity;
	public final List groups;

	public HRVGroupSubscriber(HRVHistoryNewActivity activity, List groups) {
		this.activity = activity;
		this.groups = groups;
	}

	@Override
	public void onNext(Object obj) {
		GroupedObservable grouedOB = (GroupedObservable) obj;
		// The key must be a non-null Integer, since unboxing null throws.
		int groupIndex = (Integer) grouedOB.getKey();
		grouedOB.toMultimap(new HrvKeyFunc(groupIndex)).subscribe(new HrvChildBuilder(this));
	}

	@Override
	public void onCompleted() {}

	@Override
	public void onError(Throwable throwable) {}
}
