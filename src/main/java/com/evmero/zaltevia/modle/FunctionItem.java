/*
 * Pairs a BandFunction with a title, an img_id and two further ints, add_id and model. Every field
 * can be replaced after construction through its setter.
 */
package com.evmero.zaltevia.modle;

/**
 * 带有图片和文字的功能
 */
public class FunctionItem {
    private String title;
    private int img_id;

    /**
     * Parameter order is function, title, add_id, img_id, model, unlike field order. add_id
     * precedes img_id and both are ints, so swapping them still compiles.
     */
    public FunctionItem(BandFunction function, String title, int add_id, int img_id, int model ) {
        this.function = function;
        this.title = title;
        this.img_id = img_id;
        this.add_id = add_id;
        this.model = model;
    }

    private BandFunction function;
    private int add_id;
    private int model;

    public int getAdd_id() {
        return add_id;
    }

    public BandFunction getFunction() {
        return function;
    }

    public int getImg_id() {
        return img_id;
    }

    public int getModel() {
        return model;
    }

    public String getTitle() {
        return title;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public void setFunction(BandFunction function) {
        this.function = function;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
