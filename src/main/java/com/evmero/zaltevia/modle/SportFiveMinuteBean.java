/*
 * Plain in-memory holder for one interval's step, sport, distance, calorie, pose and wear values,
 * filled through the six-argument constructor or the setters. It does not extend Model, so nothing
 * here is persisted.
 */
package com.evmero.zaltevia.modle;

/**
 * 这里的步数和运动等都是单位时间（5分钟）内的值
 */
public class SportFiveMinuteBean {
    /**
     * The fields are package-private, so other classes in this package can read or write them
     * directly without the setters.
     */
    int step;
    int sport;
    int dis;
    int kal;
    int pose;
    int wear;

    public SportFiveMinuteBean() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SportFiveMinuteBean{");
        sb.append("step=").append(step);
        sb.append(", sport=").append(sport);
        sb.append(", dis=").append(dis);
        sb.append(", kal=").append(kal);
        sb.append(", pose=").append(pose);
        sb.append(", wear=").append(wear);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Each argument is copied into its field with no checks or scaling, so callers must keep the
     * order step, sport, dis, kal, pose, wear.
     */
    public SportFiveMinuteBean(int step, int sport, int dis, int kal, int pose, int wear) {
        this.step = step;
        this.sport = sport;
        this.dis = dis;
        this.kal = kal;
        this.pose = pose;
        this.wear = wear;
    }

    public int getDis() {
        return dis;
    }

    public int getKal() {
        return kal;
    }

    public int getPose() {
        return pose;
    }

    public int getSport() {
        return sport;
    }

    public int getStep() {
        return step;
    }

    public int getWear() {
        return wear;
    }

    public void setDis(int dis) {
        this.dis = dis;
    }

    public void setKal(int kal) {
        this.kal = kal;
    }

    public void setPose(int pose) {
        this.pose = pose;
    }

    public void setSport(int sport) {
        this.sport = sport;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setWear(int wear) {
        this.wear = wear;
    }
}
