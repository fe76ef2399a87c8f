/*
 * Three membership levels as integers, with data-class value equality.
 */
package com.talsarel.lib.data

data class MemberInfo(val level: Int, val freeLevel: Int, val vipLevel: Int)
