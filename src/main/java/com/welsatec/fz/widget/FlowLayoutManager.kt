/*
 * Each layout pass discards the previous one and places every item again from the top-left corner.
 * It measures each child and keeps a running x, a running y and the current line's height. Spacing
 * changes go through setSpacing, which requests a new layout. There is no scrolling, since the
 * scroll methods are left at their defaults.
 */
package com.welsatec.fz.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Lays items out left to right and wraps them onto the next line when a line is full, as tags
 * are. At most maxLines lines are shown (0: all); the items that don't fit are left out.
 */
class FlowLayoutManager(
    private val maxLines: Int = 0,
    private var horizontalSpacing: Int = 0,
    private var verticalSpacing: Int = 0
) : RecyclerView.LayoutManager() {

    fun setSpacing(horizontal: Int, vertical: Int) {
        horizontalSpacing = horizontal
        verticalSpacing = vertical
        requestLayout()
    }

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )

    // The RecyclerView takes the height of the lines laid out.
    override fun isAutoMeasureEnabled() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Scrapping all attached views first lets getViewForPosition hand the same views back
        // without adding duplicates.
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        var line = 1
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            // Wraps only when the line already holds an item, so an item wider than the line is
            // still placed alone rather than leaving an empty line. For example, take width 300,
            // no padding, spacing 10 and items 120 wide. The first item goes at x 0 and the second
            // at 130, ending at 250. The third, at 260, would end at 380, so it starts the next
            // line.
            if (x > paddingLeft && x + w > right) {
                // On the last allowed line, the item that would start a new line is recycled and
                // layout stops. Later items stay hidden even if they are smaller. maxLines 0 never
                // equals line, which starts at 1, so it means no limit.
                if (line == maxLines) {
                    recycler.recycleView(view)
                    break
                }
                x = paddingLeft
                // The next line starts below the tallest item of the previous one.
                y += lineHeight + verticalSpacing
                lineHeight = 0
                line++
            }
            addView(view)
            layoutDecoratedWithMargins(view, x, y, x + w, y + h)
            // Spacing follows every item, but the wrap check tests only the item's own right edge,
            // so trailing spacing never forces a wrap.
            x += w + horizontalSpacing
            lineHeight = max(lineHeight, h)
        }
    }
}
