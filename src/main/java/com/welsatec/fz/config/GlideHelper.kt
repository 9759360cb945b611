package com.welsatec.fz.config

import android.content.Context
import com.bumptech.glide.Glide

object GlideHelper {
    fun getGlide(context: Context): Glide = Glide.get(context)
}
