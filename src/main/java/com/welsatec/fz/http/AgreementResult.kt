/*
 * Holds the agreement reply: a status code and text, the company name, red-dot tip content and
 * update mark, and links to each agreement page. Every field has a default, so a value not passed
 * in falls back to status 200, an empty string, or a built-in agreement URL.
 */
package com.welsatec.fz.http

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor.
 */
data class AgreementResult(
    /** 状态描述 */
    val statusText: String = "",
    /** 响应状态 */
    val status: Int = 200,
    /** 主体公司 */
    val company: String = "",
    /** 小红点提示内容 */
    val redDotTip: String = "",
    /** 红点更新标签 */
    val redDotUpdateMark: String = "",
    /** 服务协议 */
    val serviceUrl: String = "https://protocol.vendor.example/newdoc/mjhhbz/374/service.html",
    /** 隐私协议 */
    val privacyUrl: String = "https://protocol.vendor.example/newdoc/mjhhbz/373/privacy.html",
    /** 平台责任 */
    val platformUrl: String = "https://protocol.vendor.example/newdoc/mjhhbz/375/platform.html",
    /** 个人信息收集清单 */
    val informationUrl: String = "https://protocol.vendor.example/newdoc/mjhhbz/376/information.html",
    /** 会员服务协议 */
    val memberServiceUrl: String = "https://protocol.vendor.example/newdoc/mjhhbz/377/privacy.html",
    /** 用户内容服务使用协议 */
    val uploadServiceUrl: String = "https://protocol.vendor.example/newdoc/mjhhbz/378/privacy.html",
    /** 包时服务协议 */
    val periodFeeUrl: String = "http://agreement.partner.example/newdoc/ddbz/307/privacy.html"
)
