package com.evmero.zaltevia.adapter;

/** Row kinds of the setting lists; adapters use the ordinal as the RecyclerView view type. */
public enum ListItemType {
    ITEM_TITLE, ITEM_1CONTENT, ITEM_2CONTENT, ITEM_TOGGLE, ITEM_BUTTON, ITEM_BATTERY
}
