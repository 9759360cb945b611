/*
 * Holds a drawing record that can be put in a Parcel. Only id is required, and every other field
 * defaults to an empty string.
 */
package com.welsatec.fz.http

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DrawDetail(
    val id: Int,
    val url: String = "",
    val modelName: String = "",
    val proportion: String = "",
    val prompt: String = ""
) : Parcelable
