/*
 * Immutable value of an image id, a type number and a name.
 */
package com.talsarel.lib.data

data class DrawStyle(val imgId: String, val type: Int, val name: String)
