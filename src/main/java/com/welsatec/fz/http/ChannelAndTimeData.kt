/*
 * Source channel and first link time, which default to empty and zero.
 */
package com.welsatec.fz.http

data class ChannelAndTimeData(
    val sourceChannel: String = "",
    val firstLinkTime: Long = 0,
)
