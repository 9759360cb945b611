/*
 * Carries one login code string as an immutable, value-compared data object.
 */
package com.welsatec.fz.config

data class WxLoginEvent(val code: String)
