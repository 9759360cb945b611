/*
 * Immutable member record with identity, status and VIP fields, VIP start and expiry kept as text.
 */
package com.welsatec.fz.http

data class MemberInfo(
    val id: Int,
    val nickname: String,
    val profilePhoto: String,
    val sex: Int,
    val status: Int,
    val vipStatus: Int,
    val vipStartTime: String,
    val vipExpireTime: String,
    val memberState: Int
)
