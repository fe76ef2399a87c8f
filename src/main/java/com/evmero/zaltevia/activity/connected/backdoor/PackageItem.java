/*
 * One entry in the package list, whose selected flag PackageClickListener rewrites on each tap.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

public final class PackageItem {
    public final int packageIndex;
    public boolean selected;

    public PackageItem(int packageIndex, boolean isSelect) {
        this.packageIndex = packageIndex;
        this.selected = isSelect;
    }
}
