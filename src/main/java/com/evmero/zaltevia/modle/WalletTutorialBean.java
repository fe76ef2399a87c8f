package com.evmero.zaltevia.modle;

// A screenshot of the save-to-wallet tutorial, optionally followed by a down arrow.
public class WalletTutorialBean {
    private final int imgRes;
    private final boolean showDownArrow;

    public WalletTutorialBean(int imgRes, boolean showDownArrow) {
        this.imgRes = imgRes;
        this.showDownArrow = showDownArrow;
    }

    public int getImgRes() {
        return imgRes;
    }

    public boolean isShowDownArrow() {
        return showDownArrow;
    }
}
