/*
 * Plain data holder: an outer record with a type string, a time string and a list of nested
 * EcgData entries. Each entry carries dozens of string values, one int counter and several string
 * lists. No method validates, parses or copies anything: getters return the stored references and
 * setters overwrite them, so the object holds only what its caller puts in. Fields stay null, and
 * filterCount stays 0, until a setter runs. The two toString methods are the only logic, and they
 * log at different levels of detail.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

public class TEcg {
    /**
     * Both type and time stay raw strings with no format check; an unset value prints as 'null' in
     * toString because string concatenation renders null that way.
     */
    private String type;
    private String time;
    /**
     * Held by reference; the entries belong to whoever built the list, and this class never copies
     * or filters them.
     */
    private List<EcgData> datas;

    @Override
    public String toString() {
        // Unlike EcgData.toString, this prints only the entry count, not the entries. A record
        // whose datas holds 3 entries shows "datas=3". A null list also shows 0, so an unset list
        // and an empty one look the same in a log.
        return "TEcg{" +
                "type='" + type + '\'' +
                ", time='" + time + '\'' +
                ", datas=" + (datas == null ? 0 : datas.size()) +
                '}';
    }

    /**
     * Returns the live list, not a copy; adding to or clearing it changes this record and every
     * other holder of the same list.
     */
    public List<EcgData> getDatas() {
        return datas;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the caller's list itself, so later edits by the caller show through here; passing
     * null makes toString report 0 entries.
     */
    public void setDatas(List<EcgData> datas) {
        this.datas = datas;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static nested class, so an EcgData can be created and filled without any enclosing TEcg
     * instance and keeps no hidden reference to one.
     */
    public static class EcgData {
        /**
         * Every scalar field here except filterCount is a String kept exactly as given.
         * Numeric-looking values are neither parsed nor range-checked, so any conversion, and
         * handling of a value that fails to convert, is left to the code that reads them.
         */
        private String date;
        private String testTime;
        private String type;
        private String mac;
        private String duration;
        /**
         * result1 through result8 are eight separate fields with their own getters and setters
         * rather than an array or list, so code that wants all of them must name each one.
         */
        private String result1;
        private String result2;
        private String result3;
        private String result4;
        private String result5;
        private String result6;
        private String result7;
        private String result8;
        private String aveHeart;
        private String aveHrv;
        private String aveResRate;
        private String aveQT;
        private String state;
        private String frequency;
        private String uploadFrequency;
        private String ecgType;
        private String lead;
        /**
         * The only primitive field: it defaults to 0 rather than null, so neither toString nor
         * getFilterCount can tell an unset count from a real zero.
         */
        private int filterCount;
        private String requestId;
        /**
         * Each list field holds the reference handed to its setter; toString prints its whole
         * contents element by element, and prints a null list as bare null.
         */
        private List<String> originalSignals;
        private List<String> rrs;
        private List<String> filterSignals;
        private List<String> hearts;
        private List<String> hrvs;
        private List<String> resRates;
        private List<String> qts;
        private String diseaseRisk;
        private String pressureIndex;
        private String fatigueIndex;
        private String myocarditisRisk;
        private String chdRisk;
        private String angiosclerosisRisk;
        /**
         * Same handling as the signal lists above: stored and returned by reference, with no check
         * on size or contents.
         */
        private List<String> riskParamArr;
        private String qrsTime;
        private String qrsAmp;
        private String pwvMeanVal;
        private String stMeanAmp;
        private String diseaseSdnn;
        private String diseaseRmssd;

        @Override
        public String toString() {
            // Prints every field, list contents included, so the string grows with the length of
            // the signal lists. With nothing set, string fields show as 'null', filterCount as 0
            // and lists as bare null. A newly added field appears here only if it is written into
            // this chain by hand.
            return "EcgData{" +
                    "date='" + date + '\'' +
                    ", testTime='" + testTime + '\'' +
                    ", type='" + type + '\'' +
                    ", mac='" + mac + '\'' +
                    ", duration='" + duration + '\'' +
                    ", result1='" + result1 + '\'' +
                    ", result2='" + result2 + '\'' +
                    ", result3='" + result3 + '\'' +
                    ", result4='" + result4 + '\'' +
                    ", result5='" + result5 + '\'' +
                    ", result6='" + result6 + '\'' +
                    ", result7='" + result7 + '\'' +
                    ", result8='" + result8 + '\'' +
                    ", aveHeart='" + aveHeart + '\'' +
                    ", aveHrv='" + aveHrv + '\'' +
                    ", aveResRate='" + aveResRate + '\'' +
                    ", aveQT='" + aveQT + '\'' +
                    ", state='" + state + '\'' +
                    ", frequency='" + frequency + '\'' +
                    ", uploadFrequency='" + uploadFrequency + '\'' +
                    ", ecgType='" + ecgType + '\'' +
                    ", lead='" + lead + '\'' +
                    ", filterCount=" + filterCount +
                    ", requestId='" + requestId + '\'' +
                    ", originalSignals=" + originalSignals +
                    ", rrs=" + rrs +
                    ", filterSignals=" + filterSignals +
                    ", hearts=" + hearts +
                    ", hrvs=" + hrvs +
                    ", resRates=" + resRates +
                    ", qts=" + qts +
                    ", diseaseRisk='" + diseaseRisk + '\'' +
                    ", pressureIndex='" + pressureIndex + '\'' +
                    ", fatigueIndex='" + fatigueIndex + '\'' +
                    ", myocarditisRisk='" + myocarditisRisk + '\'' +
                    ", chdRisk='" + chdRisk + '\'' +
                    ", angiosclerosisRisk='" + angiosclerosisRisk + '\'' +
                    ", riskParamArr=" + riskParamArr +
                    ", qrsTime='" + qrsTime + '\'' +
                    ", qrsAmp='" + qrsAmp + '\'' +
                    ", pwvMeanVal='" + pwvMeanVal + '\'' +
                    ", stMeanAmp='" + stMeanAmp + '\'' +
                    ", diseaseSdnn='" + diseaseSdnn + '\'' +
                    ", diseaseRmssd='" + diseaseRmssd + '\'' +
                    '}';
        }

        /**
         * Each getter returns its field unchanged and substitutes no default, so callers must
         * expect null for anything never set.
         */
        public String getAngiosclerosisRisk() {
            return angiosclerosisRisk;
        }

        public String getAveHeart() {
            return aveHeart;
        }

        public String getAveHrv() {
            return aveHrv;
        }

        public String getAveQT() {
            return aveQT;
        }

        public String getAveResRate() {
            return aveResRate;
        }

        public String getChdRisk() {
            return chdRisk;
        }

        public String getDate() {
            return date;
        }

        public String getDiseaseRisk() {
            return diseaseRisk;
        }

        public String getDiseaseRmssd() {
            return diseaseRmssd;
        }

        public String getDiseaseSdnn() {
            return diseaseSdnn;
        }

        public String getDuration() {
            return duration;
        }

        public String getEcgType() {
            return ecgType;
        }

        public String getFatigueIndex() {
            return fatigueIndex;
        }

        /**
         * Returns 0 when setFilterCount was never called, the Java default for an int field.
         */
        public int getFilterCount() {
            return filterCount;
        }

        /**
         * Like every list getter in this class, this returns the stored list itself; changes made
         * through it alter this entry.
         */
        public List<String> getFilterSignals() {
            return filterSignals;
        }

        public String getFrequency() {
            return frequency;
        }

        public List<String> getHearts() {
            return hearts;
        }

        public List<String> getHrvs() {
            return hrvs;
        }

        public String getLead() {
            return lead;
        }

        public String getMac() {
            return mac;
        }

        public String getMyocarditisRisk() {
            return myocarditisRisk;
        }

        public List<String> getOriginalSignals() {
            return originalSignals;
        }

        public String getPressureIndex() {
            return pressureIndex;
        }

        public String getPwvMeanVal() {
            return pwvMeanVal;
        }

        public String getQrsAmp() {
            return qrsAmp;
        }

        public String getQrsTime() {
            return qrsTime;
        }

        public List<String> getQts() {
            return qts;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getResRates() {
            return resRates;
        }

        public String getResult1() {
            return result1;
        }

        public String getResult2() {
            return result2;
        }

        public String getResult3() {
            return result3;
        }

        public String getResult4() {
            return result4;
        }

        public String getResult5() {
            return result5;
        }

        public String getResult6() {
            return result6;
        }

        public String getResult7() {
            return result7;
        }

        public String getResult8() {
            return result8;
        }

        public List<String> getRiskParamArr() {
            return riskParamArr;
        }

        public List<String> getRrs() {
            return rrs;
        }

        public String getStMeanAmp() {
            return stMeanAmp;
        }

        public String getState() {
            return state;
        }

        public String getTestTime() {
            return testTime;
        }

        public String getType() {
            return type;
        }

        public String getUploadFrequency() {
            return uploadFrequency;
        }

        /**
         * Each setter overwrites its field with no check, and passing null clears a previous
         * value.
         */
        public void setAngiosclerosisRisk(String angiosclerosisRisk) {
            this.angiosclerosisRisk = angiosclerosisRisk;
        }

        public void setAveHeart(String aveHeart) {
            this.aveHeart = aveHeart;
        }

        public void setAveHrv(String aveHrv) {
            this.aveHrv = aveHrv;
        }

        public void setAveQT(String aveQT) {
            this.aveQT = aveQT;
        }

        public void setAveResRate(String aveResRate) {
            this.aveResRate = aveResRate;
        }

        public void setChdRisk(String chdRisk) {
            this.chdRisk = chdRisk;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDiseaseRisk(String diseaseRisk) {
            this.diseaseRisk = diseaseRisk;
        }

        public void setDiseaseRmssd(String diseaseRmssd) {
            this.diseaseRmssd = diseaseRmssd;
        }

        public void setDiseaseSdnn(String diseaseSdnn) {
            this.diseaseSdnn = diseaseSdnn;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setEcgType(String ecgType) {
            this.ecgType = ecgType;
        }

        public void setFatigueIndex(String fatigueIndex) {
            this.fatigueIndex = fatigueIndex;
        }

        /**
         * Accepts any int, negative values included; nothing here bounds it.
         */
        public void setFilterCount(int filterCount) {
            this.filterCount = filterCount;
        }

        public void setFilterSignals(List<String> filterSignals) {
            this.filterSignals = filterSignals;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setHearts(List<String> hearts) {
            this.hearts = hearts;
        }

        public void setHrvs(List<String> hrvs) {
            this.hrvs = hrvs;
        }

        public void setLead(String lead) {
            this.lead = lead;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMyocarditisRisk(String myocarditisRisk) {
            this.myocarditisRisk = myocarditisRisk;
        }

        /**
         * Keeps the caller's list rather than a copy, so the caller and this entry share the same
         * list object.
         */
        public void setOriginalSignals(List<String> originalSignals) {
            this.originalSignals = originalSignals;
        }

        public void setPressureIndex(String pressureIndex) {
            this.pressureIndex = pressureIndex;
        }

        public void setPwvMeanVal(String pwvMeanVal) {
            this.pwvMeanVal = pwvMeanVal;
        }

        public void setQrsAmp(String qrsAmp) {
            this.qrsAmp = qrsAmp;
        }

        public void setQrsTime(String qrsTime) {
            this.qrsTime = qrsTime;
        }

        public void setQts(List<String> qts) {
            this.qts = qts;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setResRates(List<String> resRates) {
            this.resRates = resRates;
        }

        public void setResult1(String result1) {
            this.result1 = result1;
        }

        public void setResult2(String result2) {
            this.result2 = result2;
        }

        public void setResult3(String result3) {
            this.result3 = result3;
        }

        public void setResult4(String result4) {
            this.result4 = result4;
        }

        public void setResult5(String result5) {
            this.result5 = result5;
        }

        public void setResult6(String result6) {
            this.result6 = result6;
        }

        public void setResult7(String result7) {
            this.result7 = result7;
        }

        public void setResult8(String result8) {
            this.result8 = result8;
        }

        /**
         * Same reference-sharing rule as the other list setters.
         */
        public void setRiskParamArr(List<String> riskParamArr) {
            this.riskParamArr = riskParamArr;
        }

        public void setRrs(List<String> rrs) {
            this.rrs = rrs;
        }

        public void setStMeanAmp(String stMeanAmp) {
            this.stMeanAmp = stMeanAmp;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTestTime(String testTime) {
            this.testTime = testTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUploadFrequency(String uploadFrequency) {
            this.uploadFrequency = uploadFrequency;
        }
    }
}
