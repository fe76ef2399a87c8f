/*
 * Bundles a resource id with a type label and description text for one Lorentz entry; every value
 * can be replaced through its setter.
 */
package com.evmero.zaltevia.modle;

public class LorentzBean {
    private String description;
    private String lorentzType;
    private int lorentzRes;


    /**
     * Takes the id first, in the reverse of the field declaration order.
     */
    public LorentzBean(int lorentzRes, String lorentzType, String description) {
        this.lorentzRes = lorentzRes;
        this.lorentzType = lorentzType;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getLorentzRes() {
        return lorentzRes;
    }

    public String getLorentzType() {
        return lorentzType;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setLorentzRes(int lorentzRes) {
        this.lorentzRes = lorentzRes;
    }

    public void setLorentzType(String lorentzType) {
        this.lorentzType = lorentzType;
    }


}
