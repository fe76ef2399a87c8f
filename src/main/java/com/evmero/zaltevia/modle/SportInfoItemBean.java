/*
 * Holds one display item as title, value and unit strings. Its constructors turn an int value into
 * text and default the unit to an empty string.
 */
package com.evmero.zaltevia.modle;

public class SportInfoItemBean {

    public String value;
    public String title;
    public String unit;

    public SportInfoItemBean() {
        super();
    }

    /**
     * Prints title, colon, value and unit: title Steps, value 120 and unit steps give "Steps : 120
     * steps". With the empty default unit the text ends in a space.
     */
    @Override
    public String toString() {

        return title + " : " + value + " " + unit;
    }

    public SportInfoItemBean(String value, String title, String unit) {
        super();
        this.value = value;
        this.title = title;
        this.unit = unit;
    }

    public SportInfoItemBean(int value, String title, String unit) {
        super();
        this.value = value + "";
        this.title = title;
        this.unit = unit;
    }

    public SportInfoItemBean(int value, String title) {
        super();
        this.value = value + "";
        this.title = title;
        this.unit = "";
    }

    public SportInfoItemBean(String value, String title) {
        super();
        this.value = value;
        this.title = title;
        this.unit = "";
    }

}
