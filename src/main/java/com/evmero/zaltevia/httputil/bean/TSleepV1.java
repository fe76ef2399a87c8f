/*
 * Holds one sleep record as plain mutable fields, each with a getter and a setter. Nearly every
 * value is kept as a String exactly as it was set, including the scores and the durations, with no
 * parsing or range checks. Four fields are ints that read 0 until set: accurateType,
 * insomniaDuration, lastType and nextType. The fields have no access modifier, so other classes in
 * the same package can read and write them directly, not only through the accessors.
 */
package com.evmero.zaltevia.httputil.bean;

import com.evmero.zaltevia.modle.InsomniaTimeBean;

import java.util.List;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and
 * start with every String and the list set to null.
 */
public class TSleepV1 {


	/**
	 * sleepTime and wakeTime are free-form strings, and nothing here checks their format or that
	 * one comes before the other.
	 */
	String sleepTime;
	String wakeTime;
	String sleepTag;
	String getUpScore;
	String deepScore;

	/**
	 * Score fields are strings, so any caller that needs numbers must parse them and handle null
	 * or non-numeric text itself.
	 */
	String sleepEfficiencyScore;
	String fallAsleepScore;
	String sleepTimeScore;
	String exitSleepMode;
	String sleepQuality;
	String getUpTimes;

	/**
	 * The durations through onePointDuration are strings too, and no unit is fixed here. No sum
	 * rule is enforced between deepDuration, lightDuration, otherDuration and sleepDuration.
	 */
	String deepAndLightMode;
	String deepDuration;
	String lightDuration;
	String otherDuration;
	String sleepDuration;
	String firstDeepDuration;
	String getUpDuration;
	String getUpToDeepAve;
	String onePointDuration;
	/**
	 * The insomnia strings sit beside the int insomniaDuration, and nothing keeps them consistent
	 * with each other or with insomniaBeanList.
	 */
	String insomniaTag;
	String insomniaScore;
	String insomniaTimes;
	String insomniaLength;

	/**
	 * The list is held by reference: setInsomniaBeanList keeps the caller's list and
	 * getInsomniaBeanList returns that same object. Changes made through either side are therefore
	 * visible to both, and the getter returns null if no list was set.
	 */
	List<InsomniaTimeBean> insomniaBeanList;
	String sleepLine;
	/**
	 * accurateType is an int, so an unset record reads 0 rather than null.
	 */
	int accurateType;

	int insomniaDuration;
	String sleepSourceLine;

	/**
	 * lastType and nextType default to 0 and are the only fields that toString leaves out.
	 */
	int lastType;
	int nextType;
	/**
	 * Builds the text by plain concatenation, so null Strings appear as null and the list is
	 * printed through its own toString. The ints accurateType and insomniaDuration are quoted like
	 * strings, so a fresh instance prints sleepTime='null' and accurateType='0'.
	 */
	@Override
	public String toString() {
		return "TSleepV1{" +
				"sleepTime='" + sleepTime + '\'' +
				", wakeTime='" + wakeTime + '\'' +
				", sleepTag='" + sleepTag + '\'' +
				", getUpScore='" + getUpScore + '\'' +
				", deepScore='" + deepScore + '\'' +
				", sleepEfficiencyScore='" + sleepEfficiencyScore + '\'' +
				", fallAsleepScore='" + fallAsleepScore + '\'' +
				", sleepTimeScore='" + sleepTimeScore + '\'' +
				", exitSleepMode='" + exitSleepMode + '\'' +
				", sleepQuality='" + sleepQuality + '\'' +
				", getUpTimes='" + getUpTimes + '\'' +
				", deepAndLightMode='" + deepAndLightMode + '\'' +
				", deepDuration='" + deepDuration + '\'' +
				", lightDuration='" + lightDuration + '\'' +
				", otherDuration='" + otherDuration + '\'' +
				", sleepDuration='" + sleepDuration + '\'' +
				", firstDeepDuration='" + firstDeepDuration + '\'' +
				", getUpDuration='" + getUpDuration + '\'' +
				", getUpToDeepAve='" + getUpToDeepAve + '\'' +
				", onePointDuration='" + onePointDuration + '\'' +
				", insomniaTag='" + insomniaTag + '\'' +
				", insomniaScore='" + insomniaScore + '\'' +
				", insomniaTimes='" + insomniaTimes + '\'' +
				", insomniaLength='" + insomniaLength + '\'' +
				", insomniaBeanList=" + insomniaBeanList +
				", sleepLine='" + sleepLine + '\'' +
				", accurateType='" + accurateType + '\'' +
				", insomniaDuration='" + insomniaDuration + '\'' +
				", sleepSourceLine='" + sleepSourceLine + '\'' +
				'}';
	}

	/**
	 * Getters return the stored value as it is, with no defaulting or conversion.
	 */
	public int getAccurateType() {
		return accurateType;
	}

	public String getDeepAndLightMode() {
		return deepAndLightMode;
	}

	public String getDeepDuration() {
		return deepDuration;
	}

	public String getDeepScore() {
		return deepScore;
	}

	public String getExitSleepMode() {
		return exitSleepMode;
	}

	public String getFallAsleepScore() {
		return fallAsleepScore;
	}

	public String getFirstDeepDuration() {
		return firstDeepDuration;
	}

	public String getGetUpDuration() {
		return getUpDuration;
	}

	public String getGetUpScore() {
		return getUpScore;
	}

	public String getGetUpTimes() {
		return getUpTimes;
	}

	public String getGetUpToDeepAve() {
		return getUpToDeepAve;
	}

	public List<InsomniaTimeBean> getInsomniaBeanList() {
		return insomniaBeanList;
	}

	public int getInsomniaDuration() {
		return insomniaDuration;
	}

	public String getInsomniaLength() {
		return insomniaLength;
	}

	public String getInsomniaScore() {
		return insomniaScore;
	}

	public String getInsomniaTag() {
		return insomniaTag;
	}

	public String getInsomniaTimes() {
		return insomniaTimes;
	}

	public int getLastType() {
		return lastType;
	}

	public String getLightDuration() {
		return lightDuration;
	}

	public int getNextType() {
		return nextType;
	}

	public String getOnePointDuration() {
		return onePointDuration;
	}

	public String getOtherDuration() {
		return otherDuration;
	}

	public String getSleepDuration() {
		return sleepDuration;
	}

	public String getSleepEfficiencyScore() {
		return sleepEfficiencyScore;
	}

	public String getSleepLine() {
		return sleepLine;
	}

	public String getSleepQuality() {
		return sleepQuality;
	}

	public String getSleepSourceLine() {
		return sleepSourceLine;
	}

	public String getSleepTag() {
		return sleepTag;
	}

	public String getSleepTime() {
		return sleepTime;
	}

	public String getSleepTimeScore() {
		return sleepTimeScore;
	}

	public String getWakeTime() {
		return wakeTime;
	}

	/**
	 * Setters overwrite the field without validation, so null and empty strings are stored as
	 * given.
	 */
	public void setAccurateType(int accurateType) {
		this.accurateType = accurateType;
	}

	public void setDeepAndLightMode(String deepAndLightMode) {
		this.deepAndLightMode = deepAndLightMode;
	}

	public void setDeepDuration(String deepDuration) {
		this.deepDuration = deepDuration;
	}

	public void setDeepScore(String deepScore) {
		this.deepScore = deepScore;
	}

	public void setExitSleepMode(String exitSleepMode) {
		this.exitSleepMode = exitSleepMode;
	}

	public void setFallAsleepScore(String fallAsleepScore) {
		this.fallAsleepScore = fallAsleepScore;
	}

	public void setFirstDeepDuration(String firstDeepDuration) {
		this.firstDeepDuration = firstDeepDuration;
	}

	public void setGetUpDuration(String getUpDuration) {
		this.getUpDuration = getUpDuration;
	}

	public void setGetUpScore(String getUpScore) {
		this.getUpScore = getUpScore;
	}

	public void setGetUpTimes(String getUpTimes) {
		this.getUpTimes = getUpTimes;
	}

	public void setGetUpToDeepAve(String getUpToDeepAve) {
		this.getUpToDeepAve = getUpToDeepAve;
	}

	public void setInsomniaBeanList(List<InsomniaTimeBean> insomniaBeanList) {
		this.insomniaBeanList = insomniaBeanList;
	}

	public void setInsomniaDuration(int insomniaDuration) {
		this.insomniaDuration = insomniaDuration;
	}

	public void setInsomniaLength(String insomniaLength) {
		this.insomniaLength = insomniaLength;
	}

	public void setInsomniaScore(String insomniaScore) {
		this.insomniaScore = insomniaScore;
	}

	public void setInsomniaTag(String insomniaTag) {
		this.insomniaTag = insomniaTag;
	}

	public void setInsomniaTimes(String insomniaTimes) {
		this.insomniaTimes = insomniaTimes;
	}

	public void setLastType(int lastType) {
		this.lastType = lastType;
	}

	public void setLightDuration(String lightDuration) {
		this.lightDuration = lightDuration;
	}

	public void setNextType(int nextType) {
		this.nextType = nextType;
	}

	public void setOnePointDuration(String onePointDuration) {
		this.onePointDuration = onePointDuration;
	}

	public void setOtherDuration(String otherDuration) {
		this.otherDuration = otherDuration;
	}

	public void setSleepDuration(String sleepDuration) {
		this.sleepDuration = sleepDuration;
	}

	public void setSleepEfficiencyScore(String sleepEfficiencyScore) {
		this.sleepEfficiencyScore = sleepEfficiencyScore;
	}

	public void setSleepLine(String sleepLine) {
		this.sleepLine = sleepLine;
	}

	public void setSleepQuality(String sleepQuality) {
		this.sleepQuality = sleepQuality;
	}

	public void setSleepSourceLine(String sleepSourceLine) {
		this.sleepSourceLine = sleepSourceLine;
	}

	public void setSleepTag(String sleepTag) {
		this.sleepTag = sleepTag;
	}

	public void setSleepTime(String sleepTime) {
		this.sleepTime = sleepTime;
	}

	public void setSleepTimeScore(String sleepTimeScore) {
		this.sleepTimeScore = sleepTimeScore;
	}

	/**
	 * setWakeTime changes only wakeTime; sleepTime and every duration keep whatever value was last
	 * set.
	 */
	public void setWakeTime(String wakeTime) {
		this.wakeTime = wakeTime;
	}
}
