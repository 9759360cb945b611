/*
 * Maps a my-works entry to a DrawDetail.
 */
package com.welsatec.fz.http

/**
 * One of the user's drawings in PictureApi's "my works" pages. Its pictures are the drawing's
 * records in the same form as DrawResult's; the first one is the drawing.
 */
class MyDraw(
    val id: Int = 0,
    val host: String = "",
    val modelName: String = "",
    val proportion: String = "",
    val prompt: String = "",
    val drawResourceDetailLogVos: ArrayList<DrawResult.Item> = ArrayList()
) {
    /**
     * Uses only the first picture, joining host and its oriUrl with no separator; an empty picture
     * list throws IndexOutOfBoundsException.
     */
    fun convertToDetail() =
        DrawDetail(id, host + drawResourceDetailLogVos[0].oriUrl, modelName, proportion, prompt)
}
