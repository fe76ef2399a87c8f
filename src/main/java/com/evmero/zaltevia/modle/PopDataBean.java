/*
 * Pairs a list of picker choices with the string to show as the default. The list reference is
 * stored as given, so later changes made by the caller show through.
 */
package com.evmero.zaltevia.modle;

import java.util.List;

public class PopDataBean {
	private String defaultvalueStr;
	private List<String> pickData;

	public PopDataBean(String defaultvalueStr, List<String> pickData) {
		this.defaultvalueStr = defaultvalueStr;
		this.pickData = pickData;
	}

	public String getDefaultvalueStr() {
		return defaultvalueStr;
	}

	public List<String> getPickData() {
		return pickData;
	}

	public void setDefaultvalueStr(String defaultvalueStr) {
		this.defaultvalueStr = defaultvalueStr;
	}

	public void setPickData(List<String> pickData) {
		this.pickData = pickData;
	}
}
