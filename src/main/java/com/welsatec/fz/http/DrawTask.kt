/*
 * Pairs a task id with a resource id, kept here as a String, where DrawResult uses an Int.
 */
package com.welsatec.fz.http

data class DrawTask(
    val taskId: String = "",
    val resourceId: String = ""
)
