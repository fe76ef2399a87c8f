/*
 * Holds one disease's risk score with a position index and turns the score into a localized low,
 * medium or high label. It sorts so that higher risks come first. Only the three-argument
 * constructor reads the labels from application resources.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;

public class EcgDiseaseRisk implements Comparable<EcgDiseaseRisk> {
    /**
     * Breaks ties in compareTo; it stays 0 unless the constructor sets it.
     */
    public int index = 0;
    public String diagnosisName;
    public int risk;

    String low;
    String medium;
    String high;

    public EcgDiseaseRisk() {
    }

    /**
     * Needs ZalteViaApplication.instance set, since the labels are read from its resources.
     */
    public EcgDiseaseRisk(int index, String diagnosisName, int risk) {
        this.index = index;
        this.diagnosisName = diagnosisName;
        this.risk = risk;

        low = ZalteViaApplication.instance.getResources().getString(R.string.ai_ecg_diagnosis_no_low_risk);
        medium = ZalteViaApplication.instance.getResources().getString(R.string.ai_ecg_diagnosis_medium_risk);
        high = ZalteViaApplication.instance.getResources().getString(R.string.ai_ecg_diagnosis_high_risk);
    }

    public String getDiagnosisName() {
        return diagnosisName;
    }

    public int getRisk() {
        return risk;
    }

    /**
     * Scores up to 50, negatives included, give the low label; 51 to 70 give medium, and anything
     * above 70 gives high. For example, 20 and 50 both give low, and 71 gives high. After the
     * no-argument constructor the labels are null, so the result is null.
     */
    public String getRiskDes() {

        if (risk <= 20) {
            return low;
        } else if (risk <= 50) {
            return low;
        } else if (risk <= 70) {
            return medium;
        } else {
            return high;
        }
    }

    public void setDiagnosisName(String diagnosisName) {
        this.diagnosisName = diagnosisName;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    @Override
    public String toString() {
        return "EcgDiseaseRisk{" +
                "diagnosisName='" + diagnosisName + '\'' +
                ", risk=" + risk +
                ", index=" + index +
                ", low='" + low + '\'' +
                ", medium='" + medium + '\'' +
                ", high='" + high + '\'' +
                '}';
    }

    @Override
    public int compareTo(EcgDiseaseRisk another) {
        // Sorts descending by risk, then ascending by index. (risk 80, index 3), (80, 1) and (40,
        // 0) sort as index 1, 3, 0.
        if (risk > another.risk) {
            return -1;
        } else if (risk < another.risk) {
            return 1;
        } else {
            return Integer.compare(index, another.index);
        }

    }
}
