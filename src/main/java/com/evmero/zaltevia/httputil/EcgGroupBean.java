package com.evmero.zaltevia.httputil;

import com.evmero.zaltevia.modle.EcgItemShowType;

import java.util.List;

/** One group of the ECG history list: how its records were taken (type) and the records. */
public class EcgGroupBean {
    private final EcgItemShowType type;
    private final List<EcgItemsBean> ecgItemsBeanList;

    public EcgGroupBean(EcgItemShowType type, List<EcgItemsBean> ecgItemsBeanList) {
        this.type = type;
        this.ecgItemsBeanList = ecgItemsBeanList;
    }

    public EcgItemShowType getType() {
        return type;
    }

    public List<EcgItemsBean> getEcgItemsBeanList() {
        return ecgItemsBeanList;
    }

    public int getCount() {
        return ecgItemsBeanList == null ? 0 : ecgItemsBeanList.size();
    }
}
