/*
 * Holds two flows that fragments share: a state that starts false, and a stream of Int events with
 * no replay, so an event sent while nothing collects is lost.
 */
package com.welsatec.fz.ui.main

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Shared by the wallpaper tab and its grids: whether the header is collapsed (the back-to-top
 * button shows), and the back-to-top taps, which expand the header and scroll the grids up.
 */
class SourceViewModel : ViewModel() {
    private val visibility = MutableStateFlow(false)
    private val expand = MutableSharedFlow<Int>()

    fun visibilityFlow() = visibility

    fun expandFlow() = expand

    /**
     * The same flow as expandFlow, exposed read-only.
     */
    val backToTop: SharedFlow<Int> get() = expand
}
