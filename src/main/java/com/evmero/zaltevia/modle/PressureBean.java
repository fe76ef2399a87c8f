/*
 * Persists one pressure reading as an ActiveAndroid row keyed by flag. It maps the value to a
 * detail icon and to a PressureView chart point. The full constructor builds the flag from the
 * account, bind state, address and time. compareTo sorts readings by their TimeBean HM value,
 * largest first.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.PressureView;

@Table(name = "PressureBean")
public class PressureBean extends Model implements Comparable<PressureBean> {
	/**
	 * Unlike the REPLACE key in the group test table, IGNORE keeps the first stored row. A later
	 * reading with the same flag is dropped on save.
	 */
	@Column(name = "flag", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
	public String flag;

	@Column(name = "address")
	public String address;

	@Column(name = "date")
	public String date;

	@Column(name = "isBind")
	public boolean isBind;

	@Column(name = "account")
	public String account;

	@Column(name = "times")
	public TimeBean time;

	@Column(name = "pressure")
	public int pressure;

	@Column(name = "pressureFlag")
	public int pressureFlag;

	public PressureBean() {
		super();
	}

	public PressureBean(String address, String date, boolean isBind, String account, TimeBean time, int pressure, int pressureFlag) {
		// The time is concatenated through TimeBean's toString, so the key depends on that output.
		// A null time yields the text "null" in the key.
		this.flag = account + "-" + isBind + "-" + address + "-" + time;
		this.address = address;
		this.date = date;
		this.isBind = isBind;
		this.account = account;
		this.pressure = pressure;
		this.time = time;
		this.pressureFlag = pressureFlag;
	}

	/**
	 * has24 chooses between the 24-hour and the 12-hour clock text of the same TimeBean.
	 */
	public String getDetectTime(boolean has24) {
		return has24 ? time.getClock() : time.getClock12();
	}

	@Override
	public String toString() {
		return "PressureBean{" +
				"flag='" + flag + '\'' +
				", time=" + time +
				", pressure=" + pressure +
				", pressureFlag=" + pressureFlag +
				'}';
	}

	@Override
	public int compareTo(PressureBean o) {
		// If either time is null, the two readings compare as equal.
		if (o.getTime() == null || this.getTime() == null) {
			return 0;
		}
		// Arguments are reversed, so the larger HM value sorts first. For example, this at 600 and
		// o at 480 gives Integer.compare(0, 120) = -1, which puts this first.
		return Integer.compare(0, this.getTime().getHMValue() - o.getTime().getHMValue());
	}

	public String getAccount() {
		return account;
	}

	public String getAddress() {
		return address;
	}

	public String getDate() {
		return date;
	}

	public String getFlag() {
		return flag;
	}

	public int getPressure() {
		return pressure;
	}

	public int getPressureFlag() {
		return pressureFlag;
	}

	public int getPressureRes() {
		// The icon bands are up to 29, 30–59, 60–79 and 80–99. Values of 100 and above fall
		// through to the same icon as the lowest band.
		if (pressure <= 29) {
			return R.drawable.pressure_detail_icon1_relax;
		} else if (pressure >= 30 && pressure <= 59) {
			return R.drawable.pressure_detail_icon1_normal;
		} else if (pressure >= 60 && pressure <= 79) {
			return R.drawable.pressure_detail_icon1_moderate;
		} else if (pressure >= 80 && pressure <= 99) {
			return R.drawable.pressure_detail_icon1_high;
		}
		return R.drawable.pressure_detail_icon1_relax;
	}

	public TimeBean getTime() {
		return time;
	}

	public boolean isBind() {
		return isBind;
	}

	public boolean isValid() {
		// Accepts 1 to 99, so 0 and values of 100 or more are treated as invalid.
		return pressure > 0 && pressure < 100;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBind(boolean bind) {
		isBind = bind;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setPressure(int pressure) {
		this.pressure = pressure;
	}

	public void setPressureFlag(int pressureFlag) {
		this.pressureFlag = pressureFlag;
	}

	public void setTime(TimeBean time) {
		this.time = time;
	}

	public PressureView.PressureViewData toPressureViewData() {
		// The integer division truncates; for example, an HM value of 615 gives 10.
		return new PressureView.PressureViewData(time.getHMValue() / 60, pressure, true, false);
	}
}
