/*
 * Every click helper and View extension here routes to setOnClick, which shares one last-click
 * time across all views.
 */
package com.welsatec.fz.ui.base

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Click listeners that ignore a second tap within CLICK_INTERVAL, so one tap opens one screen.
 */
object ViewClickUtils {
    private const val CLICK_INTERVAL = 500L
    /**
     * Shared by every listener, so a tap on one view also blocks taps on any other view for 500
     * ms.
     */
    private var lastClickTime = 0L

    fun setOnClick(view: View, block: () -> Unit) {
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            // For taps at 1000 and 1300 ms, the second is ignored (300 < 500) and does not move
            // lastClickTime, so a tap at 1500 runs.
            if (now - lastClickTime >= CLICK_INTERVAL) {
                lastClickTime = now
                block()
            }
        }
    }

    fun setClickListener(view: View, block: () -> Unit) = setOnClick(view, block)

    fun setOnSingleClick(view: View, block: () -> Unit) = setOnClick(view, block)

    fun click(view: View, block: () -> Unit) = setOnClick(view, block)

    fun loadRoundedImage(imageView: ImageView, url: String?, radiusDp: Int) {
        // Converts dp to px, truncates, and keeps the result at least 1: 8 dp at density 2.75
        // gives 22 px, and 0 dp gives 1.
        val radius = (radiusDp * imageView.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        Glide.with(imageView).load(url).transform(RoundedCorners(radius)).into(imageView)
    }
}

fun View.setOnClick(block: () -> Unit) = ViewClickUtils.setOnClick(this, block)

fun View.onClick(block: () -> Unit) = ViewClickUtils.setOnClick(this, block)

fun View.onSingleClick(block: () -> Unit) = ViewClickUtils.setOnClick(this, block)

fun View.click(block: () -> Unit) = ViewClickUtils.setOnClick(this, block)
