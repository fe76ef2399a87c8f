package com.evmero.zaltevia.modle;

// A reference Lorenz-plot type shown beside the user's plot, with its similarity text.
public class LorenzReferBean {
    public String lorenzName;
    public String lorenzDes;
    public String similarity;
    public int lorenzReferImgRes;

    public LorenzReferBean(String lorenzName, String lorenzDes, String similarity, int lorenzReferImgRes) {
        this.lorenzName = lorenzName;
        this.lorenzDes = lorenzDes;
        this.similarity = similarity;
        this.lorenzReferImgRes = lorenzReferImgRes;
    }
}
