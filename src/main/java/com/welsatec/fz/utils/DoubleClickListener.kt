/*
 * Drops taps that follow the last accepted tap too closely and forwards the rest to
 * onPreventDoubleClick.
 */
package com.welsatec.fz.utils

import android.view.View

/**
 * A click listener that passes on one tap of a quick double tap.
 */
abstract class DoubleClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    abstract fun onPreventDoubleClick(v: View?)

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // A tap within 500 ms of the last accepted tap is dropped. The first tap always passes
        // because lastClickTime starts at 0. Only accepted taps move the mark, so taps at 0, 300
        // and 600 ms pass the first and the third.
        if (now - lastClickTime >= 500L) {
            lastClickTime = now
            onPreventDoubleClick(v)
        }
    }
}
