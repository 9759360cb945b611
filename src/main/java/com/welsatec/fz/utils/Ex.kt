/*
 * Top-level helpers for image bounds, unit conversion, compact counts, screen size, main-thread
 * checks and a custom toast. The conversions here use the given context's metrics and return
 * Float, unlike DisplayUtil's Int versions.
 */
package com.welsatec.fz.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.welsatec.fz.R
import java.io.File
import java.text.DecimalFormat

val density: Float by lazy { Resources.getSystem().displayMetrics.density }

/**
 * Decodes only the header, so no pixel memory is allocated. If the file cannot be decoded,
 * BitmapFactory reports -1 for both values.
 */
fun getImageSize(srcImg: File): IntArray? {
    val size = IntArray(2)
    // 获取bitmap
    val options = BitmapFactory.Options()
    //设置为true,表示解析Bitmap对象，该对象不占内存
    options.inJustDecodeBounds = true
    //缩放
    options.inSampleSize = 1
    BitmapFactory.decodeFile(srcImg.absolutePath, options)
    size[0] = options.outWidth
    size[1] = options.outHeight
    return size
}

/**
 * Adds 0.5 without truncating, so rounding happens only if the caller converts to Int. For
 * example, 10dp at density 2 returns 20.5.
 */
fun dpToPx(context: Context, dp: Float): Float {
    val scale = context.resources.displayMetrics.density
    return dp * scale + 0.5f
}

/**
 * The 0.5 is also added here: 20px at density 2 gives 10.5.
 */
fun pxToDp(context: Context, px: Float): Float {
    val scale = context.resources.displayMetrics.density
    return px / scale + 0.5f
}

/**
 * Uses scaledDensity, so the user's font size setting affects the result.
 */
fun pxToSp(context: Context, px: Float): Float {
    val fontScale = context.resources.displayMetrics.scaledDensity
    return px / fontScale + 0.5f
}

fun spToPx(context: Context, sp: Float): Float {
    val fontScale = context.resources.displayMetrics.scaledDensity
    return sp * fontScale + 0.5f
}

/**
 * Counts below 10,000 are printed as they are, including negatives. Larger counts are divided by
 * 10,000 and given two decimals, so 15000 becomes "1.50w".
 */
fun formatCount(count: Int): String {
    return if (count < 10_000) {
        "$count"
    } else {
        DecimalFormat("0.00").format(count / 10_000.0f) + "w"
    }
}

//获取屏幕高度(px)
fun getScreenHeight(context: Context): Int {
    val dm = context.resources.displayMetrics
    return dm.heightPixels
}

//获取屏幕宽度(px)
fun getScreenWidth(context: Context): Int {
    val dm = context.resources.displayMetrics
    return dm.widthPixels
}

fun isMainThread(): Boolean {
    // Compares thread identity with the main Looper's thread.
    return Thread.currentThread() == Looper.getMainLooper().thread
}

fun showToast(context: Context?, msg: String?) {
    context ?: return
    val inflater: LayoutInflater = LayoutInflater.from(context)
    // Inflates without a parent because the Toast takes ownership of the view.
    @SuppressLint("InflateParams") val layout: View = inflater.inflate(R.layout.custom_toast_layout, null)

    val text = layout.findViewById<TextView>(R.id.toast_text)
    text.text = msg

    with(Toast(context)) {
        setGravity(Gravity.CENTER, 0, 0)
        duration = Toast.LENGTH_SHORT
        view = layout
        show()
    }
}
