/*
 * Supplies a new ResponseModel on each call, for use wherever a () -> ResponseModel factory is
 * expected.
 */
package com.talsarel.lib

object ResponseModelFactory : () -> ResponseModel {
    override fun invoke(): ResponseModel = ResponseModel()
}
