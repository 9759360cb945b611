/*
 * Reads resultStatus from the pay result; a null map or a missing key gives null.
 */
package com.welsatec.fz.http.bean

/**
 * The result map of PayTask.payV2; resultStatus "9000" means paid ("6001": cancelled).
 */
class AlipayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
}
