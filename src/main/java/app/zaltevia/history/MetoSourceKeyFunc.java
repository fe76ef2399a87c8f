/*
 * Supplies one fixed group key for every element; type only decides which class the element is
 * cast to. Types 0 and 3 expect MetoView.SportValueData, 1 and 2 expect MetoBean, and any other
 * value expects PressureBean. An element of another class throws ClassCastException before the key
 * is returned.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.view.MetoView;

import rx.functions.Func1;

public final class MetoSourceKeyFunc implements Func1 {

	public final int type;

	public final Integer value;

	public MetoSourceKeyFunc(int type, Integer value) {
		this.type = type;
		this.value = value;
	}

	@Override
	public Object call(Object o) {
		switch (type) {
			case 0: {
				MetoView.SportValueData data = (MetoView.SportValueData) o;
				return value;
			}
			case 1: {
				MetoBean bean = (MetoBean) o;
				return value;
			}
			case 2: {
				MetoBean bean = (MetoBean) o;
				return value;
			}
			case 3: {
				MetoView.SportValueData data = (MetoView.SportValueData) o;
				return value;
			}
			default: {
				PressureBean bean = (PressureBean) o;
				return value;
			}
		}
	}
}
