/*
 * Two payment kinds; AFlash sends the ordinal, so their order matters.
 */
package com.talsarel.lib.enums

enum class PaymentModel { C_END_PAY, LICENSE_PAY }
