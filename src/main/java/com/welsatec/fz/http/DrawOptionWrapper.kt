/*
 * Groups the drawing options: the model, proportion and description-example lists.
 */
package com.welsatec.fz.http

import java.util.ArrayList

data class DrawOptionWrapper(
    val models: ArrayList<DrawModel>,
    val proportion: ArrayList<DrawProportion>,
    val desc_examples: ArrayList<DrawEg>
)
