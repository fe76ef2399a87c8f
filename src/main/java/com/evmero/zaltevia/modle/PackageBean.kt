/*
 * Holds an app entry with its name, package, an optional drawable and a selection flag; two
 * entries count as equal when name and package match.
 */
package com.evmero.zaltevia.modle

import android.graphics.drawable.Drawable

data class PackageBean(var appName:String, var packageName:String, var imageId:Drawable?=null, var isSelect:Boolean){

    /**
     * Skips imageId and isSelect, so changing the selection leaves an entry findable in sets and
     * lists.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Classes must match exactly, so a subclass instance never equals a PackageBean.
        if (javaClass != other?.javaClass) return false

        other as PackageBean

        if (appName != other.appName) return false
        if (packageName != other.packageName) return false

        return true
    }

    /**
     * Combines appName and packageName with the usual 31 multiplier, the fields equals compares.
     */
    override fun hashCode(): Int {
        var result = appName.hashCode()
        result = 31 * result + packageName.hashCode()
        return result
    }
}
