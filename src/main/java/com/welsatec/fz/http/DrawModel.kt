/*
 * Describes one drawing model, with its id, name, enabled flag and URL.
 */
package com.welsatec.fz.http

data class DrawModel(val modelId: Int, val modelName: String, val enable: Boolean, val url: String)
