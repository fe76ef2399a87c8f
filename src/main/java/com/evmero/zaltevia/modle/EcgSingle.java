/*
 * Holds one ECG item in memory: its position, its origin samples, and single heart, breath, hrv,
 * qt and lead values. It does not extend Model, so nothing here is persisted, and toString leaves
 * out the origin array.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.sql.SqlHelperFunctions;

public class EcgSingle {

    int position;
    /**
     * Kept by reference: the constructor and setOrigin store the caller's array and getOrigin
     * returns that same array, so changes made through either side are shared.
     */
    int[] origin;
    // 心率
    int heart;
    // 呼吸率
    int breath;
    int hrv;
    int qt;
    // 导联结果
    int lead;

    public EcgSingle() {
    }

    @Override
    public String toString() {
        return SqlHelperFunctions.appendIntAndChar(new StringBuilder("EcgSingle{" +
                "position=" + position +
                ", heart=" + heart +
                ", breath=" + breath +
                ", hrv=" + hrv +
                ", qt=" + qt +
                ", lead="), lead, '}');
    }

    public EcgSingle(int position, int[] origin, int heart, int breath, int hrv, int qt, int lead) {
        this.position = position;
        this.origin = origin;
        this.heart = heart;
        this.breath = breath;
        this.hrv = hrv;
        this.qt = qt;
        this.lead = lead;
    }

    public int getBreath() {
        return breath;
    }

    public int getHeart() {
        return heart;
    }

    public int getHrv() {
        return hrv;
    }

    public int getLead() {
        return lead;
    }

    public int[] getOrigin() {
        return origin;
    }

    public int getPosition() {
        return position;
    }

    public int getQt() {
        return qt;
    }

    public void setBreath(int breath) {
        this.breath = breath;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public void setLead(int lead) {
        this.lead = lead;
    }

    public void setOrigin(int[] origin) {
        this.origin = origin;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQt(int qt) {
        this.qt = qt;
    }
}
