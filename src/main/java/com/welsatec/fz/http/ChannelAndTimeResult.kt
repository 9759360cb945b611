/*
 * Response for the channel query; status defaults to 200 and data may be null.
 */
package com.welsatec.fz.http

data class ChannelAndTimeResult(
    val status: Int = 200,
    val statusText: String = "",
    val data: ChannelAndTimeData?,
)
