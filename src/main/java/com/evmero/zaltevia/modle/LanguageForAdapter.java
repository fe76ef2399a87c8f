/*
 * Pairs an ELanguage value with its display text and a checked flag for one entry of a language
 * list.
 */
package com.evmero.zaltevia.modle;

public class LanguageForAdapter {
    ELanguage eLanguage;
    /**
     * Has no setter, so the text is fixed at construction while the language and checked flag can
     * change.
     */
    String explain;
    boolean isCheck;

    public LanguageForAdapter(ELanguage eLanguage, String explain, boolean isCheck) {
        this.eLanguage = eLanguage;
        this.explain = explain;
        this.isCheck = isCheck;
    }

    @Override
    public String toString() {
        return "LanguageForAdapter{" +
                "eLanguage=" + eLanguage +
                ", explain=" + explain +
                ", isCheck=" + isCheck +
                '}';
    }

    public String getExplain() {
        return explain;
    }

    public ELanguage geteLanguage() {
        return eLanguage;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void seteLanguage(ELanguage eLanguage) {
        this.eLanguage = eLanguage;
    }


}
