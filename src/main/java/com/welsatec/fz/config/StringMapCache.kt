/*
 * Exposes one mutable process-wide String-to-String map plus three equal constants.
 */
package com.welsatec.fz.config

/**
 * 映射缓存
 */
object StringMapCache {
    const val PLACEHOLDER_VALUE_C = "123"

    const val PLACEHOLDER_VALUE_D = "123"

    const val PLACEHOLDER_VALUE_E = "123"

    val cache = HashMap<String, String>()
}
