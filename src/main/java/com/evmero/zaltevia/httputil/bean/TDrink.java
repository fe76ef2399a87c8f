/*
 * Stores drinking-limit settings: a level, start and end time strings, and an allergy flag, all
 * private with plain getters and setters.
 */
package com.evmero.zaltevia.httputil.bean;

/**
 * 饮酒设置
 */

public class TDrink {

    /**
     * Before any setter runs, the level reads 0, both times read null and the allergy flag reads
     * false, the Java defaults.
     */
    private int DrinkLevel;//限制饮酒的level
    private String DrinkTime;//限制饮酒开始时间
    private String DrinkOverTime;//限制饮酒结束时间
    private boolean DirnkAllergy;//饮酒过敏情况

    public int getDrinkLevel() {
        return DrinkLevel;
    }

    public String getDrinkOverTime() {
        return DrinkOverTime;
    }

    public String getDrinkTime() {
        return DrinkTime;
    }

    public boolean isDirnkAllergy() {
        return DirnkAllergy;
    }

    public void setDirnkAllergy(boolean dirnkAllergy) {
        DirnkAllergy = dirnkAllergy;
    }

    public void setDrinkLevel(int drinkLevel) {
        DrinkLevel = drinkLevel;
    }

    public void setDrinkOverTime(String drinkOverTime) {
        DrinkOverTime = drinkOverTime;
    }

    public void setDrinkTime(String drinkTime) {
        DrinkTime = drinkTime;
    }
}
