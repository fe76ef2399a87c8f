/*
 * Groups one user's history as lists of sport, sleep, heart, blood and precise sleep entries,
 * together with a user id, a last update date text and a type. Each nested entry keeps its values
 * as strings and orders itself by comparing its Date string, so sorting any of these lists puts
 * the entries in the text order of Date. The class only stores and returns what it is given, and
 * any list that was never set stays null.
 */
package com.evmero.zaltevia.modle;

import java.util.List;

public class HistoryBean {

    private String UserId;
    private String lastUpdateDate;
    private String type;
    private List<SportHistoryBean> sportHistory;
    private List<SleepHistoryBean> sleepHistory;
    private List<HeartHistoryBean> heartHistory;
    private List<BloodHistoryBean> bloodHistory;
    private List<PreciseSleepHistory> preciseSleepHistory;

    /**
     * Prints every list except preciseSleepHistory.
     */
    @Override
    public String toString() {
        return "HistoryBean{" +
                "UserId='" + UserId + '\'' +
                ", lastUpdateDate='" + lastUpdateDate + '\'' +
                ", type='" + type + '\'' +
                ", sportHistory=" + sportHistory +
                ", sleepHistory=" + sleepHistory +
                ", heartHistory=" + heartHistory +
                ", bloodHistory=" + bloodHistory + '}';
    }

    public String getUserId() {
        return UserId;
    }

    public List<BloodHistoryBean> getBloodHistory() {
        return bloodHistory;
    }

    public List<HeartHistoryBean> getHeartHistory() {
        return heartHistory;
    }

    public List<PreciseSleepHistory> getPreciseSleepHistory() {
        return preciseSleepHistory;
    }

    public List<SleepHistoryBean> getSleepHistory() {
        return sleepHistory;
    }

    public List<SportHistoryBean> getSportHistory() {
        return sportHistory;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getType() {
        return type;
    }

    public void setBloodHistory(List<BloodHistoryBean> bloodHistory) {
        this.bloodHistory = bloodHistory;
    }

    public void setHeartHistory(List<HeartHistoryBean> heartHistory) {
        this.heartHistory = heartHistory;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setPreciseSleepHistory(List<PreciseSleepHistory> preciseSleepHistory) {
        this.preciseSleepHistory = preciseSleepHistory;
    }

    public void setSleepHistory(List<SleepHistoryBean> sleepHistory) {
        this.sleepHistory = sleepHistory;
    }

    public void setSportHistory(List<SportHistoryBean> sportHistory) {
        this.sportHistory = sportHistory;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    /**
     * One sport history entry, with Step, Cal and Dis kept as text, plus a DayName and the Date
     * string used for ordering.
     */
    public static class SportHistoryBean implements Comparable<Object> {

        private String DayName;
        private String Step;
        private String Cal;
        private String Dis;
        /**
         * Date is the only field compareTo reads, so it must be set before a list of these entries
         * is sorted.
         */
        private String Date;

        @Override
        public String toString() {
            return "SportHistoryBean{" +
                    "DayName='" + DayName + '\'' +
                    ", Step='" + Step + '\'' +
                    ", Cal='" + Cal + '\'' +
                    ", Dis='" + Dis + '\'' +
                    ", Date='" + Date + '\'' +
                    '}';
        }

        public String getCal() {
            return Cal;
        }

        public String getDate() {
            return Date;
        }

        public String getDayName() {
            return DayName;
        }

        public String getDis() {
            return Dis;
        }

        public String getStep() {
            return Step;
        }

        public void setCal(String Cal) {
            this.Cal = Cal;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public void setDayName(String DayName) {
            this.DayName = DayName;
        }

        public void setDis(String Dis) {
            this.Dis = Dis;
        }

        public void setStep(String Step) {
            this.Step = Step;
        }

        /**
         * Compares Date strings character by character, so the order follows time only when every
         * Date has the same zero-padded layout; for example, "10" sorts before "9". An argument of
         * another type compares as equal (0), and a null Date on either side throws
         * NullPointerException.
         */
        @Override
        public int compareTo(Object o) {
            if (o instanceof SportHistoryBean) {
                SportHistoryBean other = (SportHistoryBean)o;
                return this.Date.compareTo(other.getDate());
            }
            return 0;
        }
    }

    /**
     * One sleep history entry, with DaySleep, Deep and Light kept as text, ordered by its Date
     * string.
     */
    public static class SleepHistoryBean implements Comparable<Object> {

        private String DayName;
        private String DaySleep;
        private String Deep;
        private String Light;
        private String Date;

        @Override
        public String toString() {
            return "SleepHistoryBean{" +
                    "DayName='" + DayName + '\'' +
                    ", DaySleep='" + DaySleep + '\'' +
                    ", Deep='" + Deep + '\'' +
                    ", Light='" + Light + '\'' +
                    ", Date='" + Date + '\'' +
                    '}';
        }

        public String getDate() {
            return Date;
        }

        public String getDayName() {
            return DayName;
        }

        public String getDaySleep() {
            return DaySleep;
        }

        public String getDeep() {
            return Deep;
        }

        public String getLight() {
            return Light;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public void setDayName(String DayName) {
            this.DayName = DayName;
        }

        public void setDaySleep(String DaySleep) {
            this.DaySleep = DaySleep;
        }

        public void setDeep(String Deep) {
            this.Deep = Deep;
        }

        public void setLight(String Light) {
            this.Light = Light;
        }

        /**
         * Same rule as the sport entry: text order of Date, 0 for any other type, and an exception
         * on a null Date.
         */
        @Override
        public int compareTo(Object o) {
            if (o instanceof SleepHistoryBean) {
                SleepHistoryBean other = (SleepHistoryBean)o;
                return this.Date.compareTo(other.getDate());
            }
            return 0;

        }
    }

    /**
     * One heart history entry, with a single DayHeart text value and the Date string used for
     * ordering.
     */
    public static class HeartHistoryBean implements Comparable<Object> {

        private String DayName;
        private String DayHeart;
        private String Date;

        @Override
        public String toString() {
            return "HeartHistoryBean{" +
                    "DayName='" + DayName + '\'' +
                    ", DayHeart='" + DayHeart + '\'' +
                    ", Date='" + Date + '\'' +
                    '}';
        }

        public String getDate() {
            return Date;
        }

        public String getDayHeart() {
            return DayHeart;
        }

        public String getDayName() {
            return DayName;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public void setDayHeart(String DayHeart) {
            this.DayHeart = DayHeart;
        }

        public void setDayName(String DayName) {
            this.DayName = DayName;
        }

        /**
         * Orders by the text of Date; returns 0 for an argument of another type and throws on a
         * null Date.
         */
        @Override
        public int compareTo(Object o) {
            if (o instanceof HeartHistoryBean) {
                HeartHistoryBean other = (HeartHistoryBean)o;
                return this.Date.compareTo(other.getDate());
            }
            return 0;
        }
    }

    /**
     * One blood history entry, with Systolic, Diastolic and Vein kept as text, ordered by its Date
     * string.
     */
    public static class BloodHistoryBean implements Comparable<Object> {

        private String DayName;
        private String Systolic;
        private String Diastolic;
        private String Vein;
        private String Date;

        @Override
        public String toString() {
            return "BloodHistoryBean{" +
                    "DayName='" + DayName + '\'' +
                    ", Systolic='" + Systolic + '\'' +
                    ", Diastolic='" + Diastolic + '\'' +
                    ", Vein='" + Vein + '\'' +
                    ", Date='" + Date + '\'' +
                    '}';
        }

        public String getDate() {
            return Date;
        }

        public String getDayName() {
            return DayName;
        }

        public String getDiastolic() {
            return Diastolic;
        }

        public String getSystolic() {
            return Systolic;
        }

        public String getVein() {
            return Vein;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public void setDayName(String DayName) {
            this.DayName = DayName;
        }

        public void setDiastolic(String Diastolic) {
            this.Diastolic = Diastolic;
        }

        public void setSystolic(String Systolic) {
            this.Systolic = Systolic;
        }

        public void setVein(String Vein) {
            this.Vein = Vein;
        }

        /**
         * Same Date text ordering as the other entries; because of Comparable<Object>, any object
         * can be passed in, and non-matching types compare as equal.
         */
        @Override
        public int compareTo(Object o) {
            if (o instanceof BloodHistoryBean) {
                BloodHistoryBean other = (BloodHistoryBean)o;
                return this.Date.compareTo(other.getDate());
            }
            return 0;
        }
    }

    /**
     * One precise sleep entry, split into Sleep, Light, Deep, Insomnia, GetUp and Other texts. It
     * has no toString override, so printing it shows the default Object form.
     */
    public static class PreciseSleepHistory implements Comparable<Object> {

        private String DayName;
        private String Sleep;
        private String Light;
        private String Deep;
        private String Insomnia;
        private String GetUp;
        private String Other;

        private String Date;

        public PreciseSleepHistory() {
        }

        public String getDate() {
            return Date;
        }

        /**
         * The setter parameters start in lower case while the fields start in upper case, so these
         * assignments need no this.
         */
        public void setDate(String date) {
            Date = date;
        }

        public String getDayName() {
            return DayName;
        }

        public void setDayName(String dayName) {
            DayName = dayName;
        }

        public String getSleep() {
            return Sleep;
        }

        public void setSleep(String sleep) {
            Sleep = sleep;
        }

        public String getLight() {
            return Light;
        }

        public void setLight(String light) {
            Light = light;
        }

        public String getDeep() {
            return Deep;
        }

        public void setDeep(String deep) {
            Deep = deep;
        }

        public String getInsomnia() {
            return Insomnia;
        }

        public void setInsomnia(String insomnia) {
            Insomnia = insomnia;
        }

        public String getGetUp() {
            return GetUp;
        }

        public void setGetUp(String getUp) {
            GetUp = getUp;
        }

        public String getOther() {
            return Other;
        }

        public void setOther(String other) {
            Other = other;
        }

        /**
         * Orders by the text of Date like the other entries; returns 0 for other types and throws
         * NullPointerException if either Date is null.
         */
        @Override
        public int compareTo(Object o) {
            if (o instanceof PreciseSleepHistory) {
                PreciseSleepHistory other = (PreciseSleepHistory)o;
                return this.Date.compareTo(other.getDate());
            }
            return 0;
        }
    }

}
