/*
 * Status code and text that MaoApi.feedback returns, defaulting to 0 and null.
 */
package com.welsatec.fz.http

class FeedbackResult {
    var status = 0
    var statusText: String? = null
}
