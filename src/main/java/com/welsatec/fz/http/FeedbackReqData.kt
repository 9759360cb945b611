/*
 * Immutable request body for submitting feedback; functionType defaults to null when omitted.
 */
package com.welsatec.fz.http

data class FeedbackReqData(val feedbackType: Int, val content: String, val phoneNumber: String, val replySwitch: Int, val functionType: String? = null)
