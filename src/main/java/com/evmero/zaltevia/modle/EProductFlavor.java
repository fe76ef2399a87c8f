package com.evmero.zaltevia.modle;

/**
 * getFlavor differs from name(), e.g. GOOGLE_H_BAND2_0 gives "googleZalteVia2_0".
 */
public enum EProductFlavor {
    CHINA("china"), LITE("lite"), GOOGLE("google"), GOOGLE_H_BAND2_0("googleZalteVia2_0"), OTHER("other");

    private final String flavor;

    EProductFlavor(String flavorName) {
        this.flavor = flavorName;
    }

    public String getFlavor() {
        return flavor;
    }
}
