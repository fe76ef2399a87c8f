package com.evmero.zaltevia.view.wheelview;

/** Called by {@link LoopView} with the text of the item that settles in the centre. */
public interface OnItemSelectedListener {
    void onSelect(String item);
}
