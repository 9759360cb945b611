/*
 * Immutable member record like MemberInfo, adding birthday and location fields, a lifelong flag,
 * and VIP start and expiry held as Long numbers.
 */
package com.welsatec.fz.http

data class MemberRespData(
    val birthday: String,
    val city: String,
    val country: String,
    val id: Int,
    val memberState: Int,
    val nickname: String,
    val profilePhoto: String,
    val province: String,
    val sex: Int,
    val status: Int,
    val vipExpireTime: Long,
    val vipStartTime: Long,
    val vipStatus: Int,
    val lifelong: Boolean
)
