/*
 * Three member tiers; AFlash sends the ordinal, so their order matters.
 */
package com.talsarel.lib.enums

enum class MemberModel { FREE, VIP, S_VIP }
