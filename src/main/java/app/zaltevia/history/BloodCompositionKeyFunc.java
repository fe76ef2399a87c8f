/*
 * Supplies the multimap key for one group of blood composition beans. Every bean maps to the slot
 * index given at construction, so toMultimap yields a single-key map, and the cast only checks the
 * element type.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.modle.BloodCompositionBean;

import rx.functions.Func1;

/** 血液成分历史页 - 分组key选择器 */
public final class BloodCompositionKeyFunc implements Func1 {

	public final Integer key;

	public BloodCompositionKeyFunc(Integer key) {
		this.key = key;
	}

	@Override
	public Object call(Object o) {
		BloodCompositionBean data = (BloodCompositionBean) o;
		return key;
	}
}
