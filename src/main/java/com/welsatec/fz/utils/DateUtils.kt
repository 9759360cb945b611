/*
 * Formats the current date as yyyy-MM-dd in the default time zone, using a new formatter on each
 * call.
 */
package com.welsatec.fz.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    fun getYearMonthDay(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
}
