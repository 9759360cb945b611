/*
 * Describes one membership package from the server and works out its rounded per-day price.
 * getEachDayPrice maps the integer package type from the companion to a day count and divides the
 * price by it.
 */
package com.welsatec.fz.http

import java.math.BigDecimal
import java.math.RoundingMode

class MemPackageRespData {

    companion object {
        /**
         * 会员套餐最长一次性购买套餐的packageType取值为4（不限类型）
         */
        // 0月度，1季度，2年度
        const val PACKAGE_TYPE_MOON = 0
        const val PACKAGE_TYPE_SEASON = 1
        const val PACKAGE_TYPE_YEAR = 2
        /**
         * Type 4 has no day count, so getEachDayPrice returns a fixed 0.01 for it.
         */
        const val PACKAGE_TYPE_LONG = 4

        const val MEMPACKAGE_COID = "coid"
        const val MEMPACKAGE_NCOID = "ncoid"
        const val MEMPACDKAGE_UNIONID = "unionid"
        const val MEMPACKAGE_OPENID = "openid"
        const val MEMPACKAGE_TOKEN = "accessToken"
    }

    var id = 0
    var packageType = 0
    var price = 0.0
    var oldUserPrice = 0.0
    var newUserPrice = 0.0
    var dayPrice = 0.0
    var isSelected = false
    var isSelectedByUser = false
    var originalPrice = 0.0
    var discount = 0.0
    var firstPrice = 0.0
    var countdown: Int? = null
    var remark: String = ""
    /**
     * Only 1 makes isDefaultSelected true; any other value counts as not selected.
     */
    var defaultSelected = 0   // 1=默认选，0=不默认选
    var name: String = ""
    var isValid: Boolean = true
    val isDefaultSelected: Boolean
        get() = defaultSelected == 1
    var isCheapest = false

    fun getEachDayPrice(): BigDecimal? {
        try {
            if (packageType == PACKAGE_TYPE_LONG) {
                return BigDecimal("0.01")
            }
            val totalPrice = BigDecimal.valueOf(price)
            // Unknown types fall back to 30 days, the same as monthly.
            val days = when(packageType) {
                PACKAGE_TYPE_MOON-> BigDecimal(30)
                PACKAGE_TYPE_SEASON-> BigDecimal(90)
                PACKAGE_TYPE_YEAR-> BigDecimal(365)
                else -> BigDecimal(30)
            }
            // Two decimals, rounded half-up: a yearly price of 88.0 gives 88 / 365 = 0.2410...,
            // returned as 0.24.
            return totalPrice.divide(days, 2, RoundingMode.HALF_UP)
        } catch (ignored: Exception) {
            // 计算失败时返回 null
        }
        // Reached only when the calculation throws, for example BigDecimal.valueOf on a NaN or
        // infinite price.
        return null
    }
}
