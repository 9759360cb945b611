/*
 * Carries one order number string as an immutable, value-compared data object.
 */
package com.welsatec.fz.config

data class WxPayEvent(val orderNo: String)
