/*
 * Holds three parallel version records, each describing a package through version strings, a URL,
 * a type, a description, a size and MD5 strings, in plain and New variants. The class only stores
 * values: no field is checked or converted, each getter returns what the matching setter stored,
 * and unset fields stay null, except AlertType, which stays 0. The three nested types differ in
 * the declared types of several fields and in whether they override toString.
 */
package com.evmero.zaltevia.modle;

public class OadBean {

    /**
     * Each slot is independent and may be null; OadBean.toString concatenates all three and prints
     * "null" for an empty one.
     */
    private Version1Bean Version1;
    private Version2Bean Version2;
    private Version3Bean Version3;

    @Override
    public String toString() {
        // Version2Bean declares no toString, so its part of this string is Object's default class
        // name and hash code rather than its fields.
        return "OadBean{" +
                "Version1=" + Version1 +
                ", Version2=" + Version2 +
                ", Version3=" + Version3 +
                '}';
    }

    public Version1Bean getVersion1() {
        return Version1;
    }

    public Version2Bean getVersion2() {
        return Version2;
    }

    public Version3Bean getVersion3() {
        return Version3;
    }

    public void setVersion1(Version1Bean Version1) {
        this.Version1 = Version1;
    }

    public void setVersion2(Version2Bean Version2) {
        this.Version2 = Version2;
    }

    public void setVersion3(Version3Bean Version3) {
        this.Version3 = Version3;
    }

    /**
     * Keeps NewUrl, NewVersion, DeviceType and NewSize as Object, so callers must check the
     * runtime type before casting; toString prints them through their own toString, or "null".
     */
    public static class Version1Bean {

        private Object NewUrl;
        private Object NewVersion;
        /**
         * Version, Size, MD5 and the other String fields are kept as text; nothing here parses
         * Size as a number or checks an MD5 value against any data.
         */
        private String Version;
        private String Url;
        private String Type;
        private Object DeviceType;
        private String Des;
        private String Size;
        private Object NewSize;
        private String MD5;
        private String NewMD5;

        @Override
        public String toString() {
            // Object-typed fields print without quotes and String fields inside quotes, so a log
            // line shows which fields are declared as strings.
            return "Version1Bean{" +
                    "NewUrl=" + NewUrl +
                    ", NewVersion=" + NewVersion +
                    ", Version='" + Version + '\'' +
                    ", Url='" + Url + '\'' +
                    ", Type='" + Type + '\'' +
                    ", DeviceType=" + DeviceType +
                    ", Des='" + Des + '\'' +
                    ", Size='" + Size + '\'' +
                    ", NewSize=" + NewSize +
                    ", MD5='" + MD5 + '\'' +
                    ", NewMD5='" + NewMD5 + '\'' +
                    '}';
        }

        /**
         * Returns Object, not String; a caller needing the URL as text must cast or call toString
         * and handle null itself.
         */
        public Object getNewUrl() {
            return NewUrl;
        }

        public Object getNewVersion() {
            return NewVersion;
        }

        public String getVersion() {
            return Version;
        }

        public String getUrl() {
            return Url;
        }

        public String getType() {
            return Type;
        }

        public Object getDeviceType() {
            return DeviceType;
        }

        public String getDes() {
            return Des;
        }

        public String getSize() {
            return Size;
        }

        public Object getNewSize() {
            return NewSize;
        }

        public String getMD5() {
            return MD5;
        }

        public String getNewMD5() {
            return NewMD5;
        }

        public void setNewUrl(Object NewUrl) {
            this.NewUrl = NewUrl;
        }

        public void setNewVersion(Object NewVersion) {
            this.NewVersion = NewVersion;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public void setDeviceType(Object DeviceType) {
            this.DeviceType = DeviceType;
        }

        public void setDes(String Des) {
            this.Des = Des;
        }

        public void setSize(String Size) {
            this.Size = Size;
        }

        public void setNewSize(Object NewSize) {
            this.NewSize = NewSize;
        }

        public void setMD5(String MD5) {
            this.MD5 = MD5;
        }

        public void setNewMD5(String NewMD5) {
            this.NewMD5 = NewMD5;
        }
    }

    /**
     * Same fields with the same declared types as Version1Bean, but without a toString override,
     * so logging one shows only the default Object form.
     */
    public static class Version2Bean {

        private Object NewUrl;
        private Object NewVersion;
        private String Version;
        private String Url;
        private String Type;
        private Object DeviceType;
        private String Des;
        private String Size;
        private Object NewSize;
        private String MD5;
        private String NewMD5;

        /**
         * Like Version1Bean's getter, this returns Object, and the caller must cast before using
         * it as text.
         */
        public Object getNewUrl() {
            return NewUrl;
        }

        public Object getNewVersion() {
            return NewVersion;
        }

        public String getVersion() {
            return Version;
        }

        public String getUrl() {
            return Url;
        }

        public String getType() {
            return Type;
        }

        public Object getDeviceType() {
            return DeviceType;
        }

        public String getDes() {
            return Des;
        }

        public String getSize() {
            return Size;
        }

        public Object getNewSize() {
            return NewSize;
        }

        public String getMD5() {
            return MD5;
        }

        public String getNewMD5() {
            return NewMD5;
        }

        public void setNewUrl(Object NewUrl) {
            this.NewUrl = NewUrl;
        }

        public void setNewVersion(Object NewVersion) {
            this.NewVersion = NewVersion;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public void setDeviceType(Object DeviceType) {
            this.DeviceType = DeviceType;
        }

        public void setDes(String Des) {
            this.Des = Des;
        }

        public void setSize(String Size) {
            this.Size = Size;
        }

        public void setNewSize(Object NewSize) {
            this.NewSize = NewSize;
        }

        public void setMD5(String MD5) {
            this.MD5 = MD5;
        }

        public void setNewMD5(String NewMD5) {
            this.NewMD5 = NewMD5;
        }
    }

    /**
     * Types NewUrl, NewVersion and DeviceType as String where the other two beans use Object, and
     * adds AlertType; NewSize is the only field that stays Object.
     */
    public static class Version3Bean {

        private String NewUrl;
        private String NewVersion;
        private String Version;
        private String Url;
        private String Type;
        private String DeviceType;
        private String Des;
        private String Size;
        private Object NewSize;
        private String MD5;
        private String NewMD5;
        /**
         * A primitive int, so an unset value reads 0, never null; this field alone cannot tell an
         * unset value from an explicit 0.
         */
        private int AlertType;

        @Override
        public String toString() {
            // Prints AlertType in quotes like the string fields, e.g. AlertType='0' when it was
            // never set.
            return "Version3Bean{" +
                    "NewUrl='" + NewUrl + '\'' +
                    ", NewVersion='" + NewVersion + '\'' +
                    ", Version='" + Version + '\'' +
                    ", Url='" + Url + '\'' +
                    ", Type='" + Type + '\'' +
                    ", DeviceType='" + DeviceType + '\'' +
                    ", Des='" + Des + '\'' +
                    ", Size='" + Size + '\'' +
                    ", NewSize=" + NewSize +
                    ", MD5='" + MD5 + '\'' +
                    ", NewMD5='" + NewMD5 + '\'' +
                    ", AlertType='" + AlertType + '\'' +
                    '}';
        }

        public String getNewUrl() {
            return NewUrl;
        }

        public String getNewVersion() {
            return NewVersion;
        }

        public String getVersion() {
            return Version;
        }

        public String getUrl() {
            return Url;
        }

        public String getType() {
            return Type;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public String getDes() {
            return Des;
        }

        public String getSize() {
            return Size;
        }

        public Object getNewSize() {
            return NewSize;
        }

        public String getMD5() {
            return MD5;
        }

        public String getNewMD5() {
            return NewMD5;
        }

        /**
         * Returns the stored int unchanged; nothing in this class gives meaning to particular
         * values.
         */
        public int getAlertType() {
            return AlertType;
        }

        /**
         * Accepts only String here, whereas the same setter takes Object in Version1Bean and
         * Version2Bean.
         */
        public void setNewUrl(String NewUrl) {
            this.NewUrl = NewUrl;
        }

        public void setNewVersion(String NewVersion) {
            this.NewVersion = NewVersion;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public void setDeviceType(String DeviceType) {
            this.DeviceType = DeviceType;
        }

        public void setDes(String Des) {
            this.Des = Des;
        }

        public void setSize(String Size) {
            this.Size = Size;
        }

        /**
         * setNewSize takes Object in all three nested types, so NewSize stays untyped even in
         * Version3Bean and can hold any value.
         */
        public void setNewSize(Object NewSize) {
            this.NewSize = NewSize;
        }

        public void setMD5(String MD5) {
            this.MD5 = MD5;
        }

        public void setNewMD5(String NewMD5) {
            this.NewMD5 = NewMD5;
        }

        /**
         * Stores the value without range checks; any int, negative included, is kept as given.
         */
        public void setAlertType(int AlertType) {
            this.AlertType = AlertType;
        }
    }
}
