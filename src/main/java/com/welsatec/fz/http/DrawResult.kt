/*
 * A Parcelable draw result holding a task id, a resource id, a nullable picture list and a host
 * prefix. convertToDetail turns it into a DrawDetail by joining the host to the first picture's
 * oriUrl.
 */
package com.welsatec.fz.http

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DrawResult(
    val taskId: String = "",
    val resourceId: Int,
    val pictures: ArrayList<Item>?,
    val host: String = ""
) : Parcelable {

    /**
     * Needs pictures to be non-null with at least one item, or the !! or the [0] lookup throws.
     */
    fun convertToDetail(modelName: String, proportion: String, prompt: String) =
        DrawDetail(
            0, host + pictures!![0].oriUrl,
            modelName, proportion, prompt
        )

    @Parcelize
    data class Item(
        val generateStatus: Int,
        val height: String,
        val oriThumbnailUrl: String,
        val oriUrl: String,
        val pictureId: String,
        val pictureUrl: String,
        val width: String
    ) : Parcelable
}
