/*
 * Carries one proportion option with its display name, an enabled flag and a url.
 */
package com.welsatec.fz.http

data class DrawProportion(
    val proportion: String,
    val proportionName: String,
    val enable: Boolean,
    val url: String)
