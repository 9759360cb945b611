/*
 * Holds one example drawing description, as a title paired with its prompt text.
 */
package com.welsatec.fz.http

data class DrawEg(val title: String, val prompt: String)
