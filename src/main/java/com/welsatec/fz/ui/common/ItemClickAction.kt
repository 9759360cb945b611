/*
 * Opens the detail screen for a clicked list item. It picks the activity from the item's wallType
 * and passes both the item and a CategoryData built from its category fields as extras. Types 1,
 * 4, 5 and 13 share the picture detail screen, and type 2 opens the dynamic one.
 */
package com.welsatec.fz.ui.common

import android.content.Context
import android.content.Intent
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.ui.main.f_bz.DynamicDetailActivity
import com.welsatec.fz.ui.main.f_bz.PicDetailActivity

class ItemClickAction(private val context: Context) :
    ((SourceListResult) -> Unit) {
    override fun invoke(result: SourceListResult) {
        val category = CategoryData(
            result.cateId , result.wallType , result.category
        )
        // Any other wallType matches no branch, so the click does nothing.
        when (result.wallType) {
            1 -> {
                val intent = Intent(context, PicDetailActivity::class.java)
                intent.putExtra("category", category)
                intent.putExtra("result", result)
                context.startActivity(intent)
            }
            2 -> {
                val intent = Intent(context, DynamicDetailActivity::class.java)
                intent.putExtra("result", result)
                intent.putExtra("category", category)
                context.startActivity(intent)
            }
            // These types use the same extras and target as type 1; only the grouping differs.
            4, 5, 13 -> {
                val intent = Intent(context, PicDetailActivity::class.java)
                intent.putExtra("category", category)
                intent.putExtra("result", result)
                context.startActivity(intent)
            }
        }
    }
}
