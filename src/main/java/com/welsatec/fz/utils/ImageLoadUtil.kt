/*
 * Loads images into an ImageView with Glide, cropped to a circle. A load is skipped when the view
 * is null or its context is an Activity that is finishing or destroyed.
 */
package com.welsatec.fz.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

fun isActivityAlive(activity: Activity?): Boolean {
    return when {
        activity == null -> false
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 -> {
            !activity.isDestroyed && !activity.isFinishing
        }
        else -> !activity.isFinishing
    }
}

/**
 * Any non-Activity context counts as alive, including a wrapper around a dead Activity, because
 * only direct Activity instances are checked.
 */
fun isContextAlive(context: Context?): Boolean {
    return when {
        context == null -> false
        context is Activity -> {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 -> !context.isDestroyed && !context.isFinishing
                else -> !context.isFinishing
            }
        }
        else -> true
    }
}

@SuppressLint("CheckResult")
fun loadImageUrl(imageView: ImageView?, url: String) {
    imageView ?: return

    val context = imageView.context ?: return
    if (!isContextAlive(context)) {
        return
    }

    // Glide.with binds the request to the context's lifecycle. The CircleCrop transform makes the
    // result circular.
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(imageView)
}

@SuppressLint("CheckResult")
fun loadImageRes(imageView: ImageView?, id: Int) {
    imageView ?: return

    val context = imageView.context ?: return
    if (!isContextAlive(context)) {
        return
    }

    Glide.with(context).load(id).apply(RequestOptions.bitmapTransform(CircleCrop())).into(imageView)
}
