/*
 * Holds the display data for one settings list entry, and because the constructor is private it
 * can only be made through the nested Builder. The builder collects values through chained
 * setters, build() hands the builder to the constructor, and the constructor copies each value
 * across through the builder's static accessors. After that the item type, title and button name
 * can't change, while the image, texts, alarm and battery ids, check state and red-dot flag can
 * still be set through setters. clickEnable sits outside this flow: it is a public field that
 * starts true and is never read from the builder.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.adapter.ListItemType;

public class SettingItemContent {
    /**
     * Final and copied from the builder, so it stays null when setItemType was never called.
     */
    private final ListItemType itemType;
    private final String title;
    private int imgId;
    private String content0;
    private String content0_1;
    private int alarmId;
    private String content1;
    private int batteryImgId;
    private boolean isCheck;
    private String buttonName;
    private boolean isShowRedDot = false;
    /**
     * Not part of the builder or toString; callers change it directly, and every new item starts
     * with it true.
     */
    public boolean clickEnable = true;

    @Override
    public String toString() {
        return "SettingItemContent{" +
                "itemType=" + itemType +
                ", title='" + title + '\'' +
                ", content0='" + content0 + '\'' +
                ", content0_1='" + content0_1 + '\'' +
                ", content1='" + content1 + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }

    /**
     * Each field is read through a static Builder accessor; the initializer on isShowRedDot runs
     * before this body, so the builder's value is what remains.
     */
    private SettingItemContent(SettingItemContent.Builder builder) {
        title = Builder.getTitle2(builder);
        imgId = Builder.getImgId2(builder);
        content0 = Builder.getContent02(builder);
        content0_1 = Builder.getContent0_12(builder);
        alarmId = Builder.getAlarmId2(builder);
        content1 = Builder.getContent12(builder);
        batteryImgId = Builder.getBatteryImgId2(builder);
        isCheck = Builder.isCheck(builder);
        buttonName = Builder.getButName(builder);
        itemType = Builder.getItemType2(builder);
        isShowRedDot = Builder.isShowRedDot2(builder);
    }

    public int getAlarmId() {
        return alarmId;
    }

    public int getBatteryImgId() {
        return batteryImgId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getContent0() {
        return content0;
    }

    public String getContent0_1() {
        return content0_1;
    }

    public String getContent1() {
        return content1;
    }

    public int getImgId() {
        return imgId;
    }

    public ListItemType getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isCheck;
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setBatteryImgId(int batteryImgId) {
        this.batteryImgId = batteryImgId;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setContent0(String content0) {
        this.content0 = content0;
    }

    public void setContent0_1(String content0_1) {
        this.content0_1 = content0_1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setShowRedDot(boolean isShowRedDot) {
        this.isShowRedDot = isShowRedDot;
    }

    /**
     * Defaults that build() keeps when a setter was not called: title and the three content
     * strings are empty strings, imgId and the other ints are 0, both booleans are false, and
     * itemType and butName are null.
     */
    public static class Builder {
        private boolean isCheck;
        private int alarmId;
        private ListItemType itemType;
        private int batteryImgId;
        private String title = "";
        private int imgId = 0;
        private String content0 = "";
        private String content0_1 = "";
        private String content1 = "";
        private String butName;
        private boolean isShowRedDot = false;

        /**
         * This accessor and the others like it take a builder as an argument and return its field
         * unchanged; the private constructor uses them to read each value.
         */
        public static int getAlarmId2(SettingItemContent.Builder builder) {
            return builder.alarmId;
        }

        public static int getBatteryImgId2(SettingItemContent.Builder builder) {
            return builder.batteryImgId;
        }

        public static String getButName(SettingItemContent.Builder builder) {
            return builder.butName;
        }

        public static String getContent02(SettingItemContent.Builder builder) {
            return builder.content0;
        }

        public static String getContent0_12(SettingItemContent.Builder builder) {
            return builder.content0_1;
        }

        public static String getContent12(SettingItemContent.Builder builder) {
            return builder.content1;
        }

        public static int getImgId2(SettingItemContent.Builder builder) {
            return builder.imgId;
        }

        public static boolean isCheck(SettingItemContent.Builder builder) {
            return builder.isCheck;
        }

        public static boolean isShowRedDot2(SettingItemContent.Builder builder) {
            return builder.isShowRedDot;
        }

        public static ListItemType getItemType2(SettingItemContent.Builder builder) {
            return builder.itemType;
        }

        public static String getTitle2(SettingItemContent.Builder builder) {
            return builder.title;
        }

        /**
         * Makes a new item from the builder's current values on every call, so one builder can
         * yield several items; the values are copied into the item's own fields, so changing the
         * builder afterwards leaves items already built as they were.
         */
        public SettingItemContent build() {
            return new SettingItemContent(this);
        }

        /**
         * Instance getter on the builder itself, unlike the static accessors, returning the alarm
         * id set so far, or 0 if unset.
         */
        public int getAlarmId() {
            return alarmId;
        }

        /**
         * Each setter stores its value and returns this builder so calls chain, e.g. new
         * Builder().setTitle(t).setImg(i).build(); setting a field twice keeps the last value.
         */
        public SettingItemContent.Builder setAlarmId(int alarmId) {
            this.alarmId = alarmId;
            return this;
        }

        public SettingItemContent.Builder setBatteryImgId(int batteryImgId) {
            this.batteryImgId = batteryImgId;
            return this;
        }

        public SettingItemContent.Builder setButname(String butName) {
            this.butName = butName;
            return this;
        }

        public SettingItemContent.Builder setCheck(boolean isCheck) {
            this.isCheck = isCheck;
            return this;
        }

        public SettingItemContent.Builder setContent0(String content0) {
            this.content0 = content0;
            return this;
        }

        public SettingItemContent.Builder setContent0_1(String content0_1) {
            this.content0_1 = content0_1;
            return this;
        }

        public SettingItemContent.Builder setContent1(String content1) {
            this.content1 = content1;
            return this;
        }

        public SettingItemContent.Builder setImg(int imgId) {
            this.imgId = imgId;
            return this;
        }

        public SettingItemContent.Builder setItemType(ListItemType itemType) {
            this.itemType = itemType;
            return this;
        }

        public SettingItemContent.Builder setShowRedDot(boolean isShowRedDot) {
            this.isShowRedDot = isShowRedDot;
            return this;
        }

        public SettingItemContent.Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
