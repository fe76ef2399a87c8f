/*
 * Stores step, calorie and distance values as three Strings, each read and written by its accessor
 * and printed by toString under the label TSportBean.
 */
package com.evmero.zaltevia.httputil.bean;

public class TSport {

	private String Step;
	private String Cal;
	private String Dis;

	@Override
	public String toString() {
		return "TSportBean [Step=" + Step + ", Cal=" + Cal + ", Dis=" + Dis
				+ "]";
	}

	public String getCal() {
		return Cal;
	}

	public String getDis() {
		return Dis;
	}

	public String getStep() {
		return Step;
	}

	public void setCal(String cal) {
		Cal = cal;
	}

	public void setDis(String dis) {
		Dis = dis;
	}

	public void setStep(String step) {
		Step = step;
	}

}
