/*
 * Bundles one record of health data behind private fields with getters and setters: an id, a date
 * string, a version string, and several lists or objects of readings. getDate trims the stored
 * date to at most 10 characters and writes the trimmed value back into the field, so the first
 * read can change the object. Apart from that, values pass through unchanged and lists are kept by
 * reference.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

/**
 * UUID              用户ID
 * Date              日期
 * DataVersion       反取版本
 * HeartsMix         血压血氧心率数据
 * FiveHearts        5分钟心率数据
 * Sport             运动数据
 * Sleeps            睡眠数据
 * Bloods            血液数据
 * Drinks            饮动数据
 */

public class HealthDataBean {

    /**
     * Reads the fields directly, so Date appears untrimmed if getDate has not run yet. SleepsV1,
     * Oxygens and hrvs are not printed.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HealthDataBean{");
        sb.append("UUID='").append(UUID).append('\'');
        sb.append(", Date='").append(Date).append('\'');
        sb.append(", DataVersion='").append(DataVersion).append('\'');
        sb.append(", HeartsMix=").append(HeartsMix);
        sb.append(", FiveHearts=").append(FiveHearts);
        sb.append(", Sport=").append(Sport);
        sb.append(", Sleeps=").append(Sleeps);
        sb.append(", Bloods=").append(Bloods);
        sb.append(", Drinks=").append(Drinks);
        sb.append('}');
        return sb.toString();
    }

    private String UUID;
    private String Date;
    private String DataVersion;
    private THearts HeartsMix;
    private List<TRate> FiveHearts;
    private TSport Sport;
    private List<TSleep> Sleeps;
    /**
     * A second sleep list kept apart from Sleeps; nothing here converts or merges one into the
     * other.
     */
    private List<TSleepV1> SleepsV1;
    private List<TBlood> Bloods;
    private List<TDrink> Drinks;
    private List<TOxygens> Oxygens;
    private List<THRV> hrvs;

    /**
     * A null Date throws NullPointerException at length(). A value of 10 characters or fewer comes
     * back unchanged, while a 19-character one becomes its first 10 characters and stays that way
     * in the field.
     */
    public String getDate() {
        if(Date.length()>10){
            Date=Date.substring(0,10);
        }
        return Date;
    }

    public List<TSleepV1> getSleepsV1() {
        return SleepsV1;
    }

    public List<TOxygens> getOxygens() {
        return Oxygens;
    }


    public String getUUID() {
        return UUID;
    }

    public String getDataVersion() {
        return DataVersion;
    }

    public THearts getHeartsMix() {
        return HeartsMix;
    }

    public List<TRate> getFiveHearts() {
        return FiveHearts;
    }

    public TSport getSport() {
        return Sport;
    }

    public List<TSleep> getSleeps() {
        return Sleeps;
    }

    public List<TBlood> getBloods() {
        return Bloods;
    }

    public List<TDrink> getDrinks() {
        return Drinks;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    /**
     * Stores the value untrimmed; trimming happens only on the next getDate call.
     */
    public void setDate(String date) {
        Date = date;
    }

    public void setOxygens(List<TOxygens> oxygens) {
        Oxygens = oxygens;
    }

    public void setSleepsV1(List<TSleepV1> sleepsV1) {
        SleepsV1 = sleepsV1;
    }

    public void setDataVersion(String dataVersion) {
        DataVersion = dataVersion;
    }

    public void setHeartsMix(THearts heartsMix) {
        HeartsMix = heartsMix;
    }

    public void setFiveHearts(List<TRate > fiveHearts) {
        FiveHearts = fiveHearts;
    }

    public void setSport(TSport sport) {
        Sport = sport;
    }

    public void setSleeps(List<TSleep> sleeps) {
        Sleeps = sleeps;
    }

    public void setBloods(List<TBlood> bloods) {
        Bloods = bloods;
    }

    public void setDrinks(List<TDrink> drinks) {
        Drinks = drinks;
    }

    public List<THRV> getHrvs() {
        return hrvs;
    }

    public void setHrvs(List<THRV> hrvs) {
        this.hrvs = hrvs;
    }

}
