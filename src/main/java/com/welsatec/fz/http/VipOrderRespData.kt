/*
 * Immutable order-status reply carrying status, package type and member info.
 */
package com.welsatec.fz.http

data class VipOrderRespData(val status: Int, val packageType: Int, val memberInfo: MemberInfo)
