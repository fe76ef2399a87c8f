/*
 * Groups HRV beans by their time value divided by five, so beans with the same quotient share a
 * key.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.modle.HRVBean;

import rx.functions.Func1;

public final class HRVTimeKeyFunc implements Func1 {

	@Override
	public Object call(Object object) {
		HRVBean data = (HRVBean) object;
		return data.getmTime().getHMValue() / 5;
	}
}
