/*
 * One config entry that pairs a numeric type key with a string value.
 */
package com.welsatec.fz.http

data class CommonConfigItem(
    val id: Int,
    val dataCategory: Int,
    val typeKey: Int,     // 类型
    val typeValue: String // 值
)
