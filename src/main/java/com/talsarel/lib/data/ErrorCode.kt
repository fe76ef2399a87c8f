/*
 * Failure code string, such as 1100 for an unregistered watch, and its message.
 */
package com.talsarel.lib.data

data class ErrorCode(val code: String, val message: String)
