/*
 * Gives every item the same inset on all four sides, so the outermost items also keep half the
 * space to the list's edges.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps spaceDp between neighbouring items: half of it on each side of every item.
 */
class SpaceItemDecoration(private val spaceDp: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Converts dp to pixels and halves the result, truncating. 8 dp at density 2.75 gives 11
        // px per side and 22 px between items, while 5 dp at density 1.5 gives 3.75, which becomes
        // 3 px.
        val half = (spaceDp * parent.resources.displayMetrics.density / 2).toInt()
        outRect.set(half, half, half, half)
    }
}
