/*
 * Supplies the multimap key for one group of blood glucose beans. Every bean maps to the slot
 * index given at construction, so toMultimap yields a single-key map, and the cast only checks the
 * element type.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.modle.BloodGlucoseBean;

import rx.functions.Func1;

/** 血糖历史页 - 分组key选择器 */
public final class BloodGlucoseKeyFunc implements Func1 {

	public final Integer key;

	public BloodGlucoseKeyFunc(Integer key) {
		this.key = key;
	}

	@Override
	public Object call(Object o) {
		BloodGlucoseBean data = (BloodGlucoseBean) o;
		return key;
	}
}
