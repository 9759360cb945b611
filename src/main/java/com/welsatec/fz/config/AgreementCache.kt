/*
 * Keeps one shared, replaceable AgreementResult in memory, starting from a default instance.
 */
package com.welsatec.fz.config

import com.welsatec.fz.http.AgreementResult

/**
 * 全局缓存协议数据
 */
object AgreementCache {
    var agreementResult: AgreementResult = AgreementResult()
}
