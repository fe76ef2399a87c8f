/*
 * Two licence kinds; AFlash sends the ordinal, so their order matters.
 */
package com.talsarel.lib.enums

enum class LicenseModel { KNOWN_DEVICE, CONSUMER_DEVICE }
