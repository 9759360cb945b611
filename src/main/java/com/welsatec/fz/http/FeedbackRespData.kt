/*
 * Mutable holder for a feedback response; data stays -1 until it is set.
 */
package com.welsatec.fz.http

class FeedbackRespData {

    var code: String? = null
    var message: String? = null
    var success: Boolean = false
    var data : Int = -1
}
