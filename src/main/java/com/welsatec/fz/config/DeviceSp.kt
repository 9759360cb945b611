/*
 * Persists three device identifiers in a private preferences file, each with a last-recorded time
 * in milliseconds and a counter, plus a first link time. Every property reads its key on each get
 * and writes with apply on each set. The new value is therefore seen by later reads at once, while
 * the disk write finishes in the background. An absent key yields an empty string or zero, so a
 * stored empty value or zero reads the same as one never written.
 */
package com.welsatec.fz.config

import android.content.Context
import com.welsatec.fz.utils.AppContextProvider

/**
 * 设备隐私：imei、oaid、androidid
 */
object DeviceSp {

    const val SP_NAME = "device_sp"

    const val CACHE_CAPACITY = 100

    const val RETRY_COUNT = 10

    const val MAX_RETRIES = 3

    const val TIMEOUT_MILLIS = 5000

    const val MAX_ATTEMPTS = 3

    const val REQUEST_TIMEOUT_MILLIS = 5000

    /**
     * The preferences file opens on first property access, so AppContextProvider must already hold a
     * context by then.
     */
    private val sp by lazy {
        AppContextProvider.getContext().getSharedPreferences("device_privacy", Context.MODE_PRIVATE)
    }

    var androidId: String
        get() = sp.getString("androidId", "")!!
        set(value) {
            sp.edit().putString("androidId", value).apply()
        }

    var androidIdLastMills: Long
        get() = sp.getLong("androidIdLastMills", 0L)
        set(value) {
            sp.edit().putLong("androidIdLastMills", value).apply()
        }

    var androidIdTimes: Int
        get() = sp.getInt("androidIdTimes", 0)
        set(value) {
            sp.edit().putInt("androidIdTimes", value).apply()
        }

    /**
     * Kept as text under first_link_time, unlike the LastMills fields, which are stored as
     * numbers.
     */
    var firstLinkTime: String
        get() = sp.getString("first_link_time", "")!!
        set(value) {
            sp.edit().putString("first_link_time", value).apply()
        }

    var imei: String
        get() = sp.getString("imei", "")!!
        set(value) {
            sp.edit().putString("imei", value).apply()
        }

    var imeiLastMills: Long
        get() = sp.getLong("imeiLastMills", 0L)
        set(value) {
            sp.edit().putLong("imeiLastMills", value).apply()
        }

    var imeiTimes: Int
        get() = sp.getInt("imeiTimes", 0)
        set(value) {
            sp.edit().putInt("imeiTimes", value).apply()
        }

    /**
     * The OAID value lives under key_oaid, while its time and count keys have no prefix, so raw
     * key names do not follow one pattern.
     */
    var oaid: String
        get() = sp.getString("key_oaid", "")!!
        set(value) {
            sp.edit().putString("key_oaid", value).apply()
        }

    var oaidLastMills: Long
        get() = sp.getLong("oaidLastMills", 0L)
        set(value) {
            sp.edit().putLong("oaidLastMills", value).apply()
        }

    var oaidTimes: Int
        get() = sp.getInt("oaidTimes", 0)
        set(value) {
            sp.edit().putInt("oaidTimes", value).apply()
        }
}
