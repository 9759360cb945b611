/*
 * Starts both category requests as soon as the view model is built, and publishes each result in
 * its own state flow.
 */
package com.welsatec.fz.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.http.pic_api
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The category tabs of the wallpaper tab: static (wallType 1) and dynamic (wallType 2), loaded
 * once from the server. A failed load leaves the list empty.
 */
class TabMainBzListVM : ViewModel() {
    val picCategories: StateFlow<ArrayList<CategoryData>> = load(SourceListResult.WALL_TYPE_PIC)
    val dynamicCategories: StateFlow<ArrayList<CategoryData>> = load(SourceListResult.WALL_TYPE_DYNAMIC)

    private fun load(wallType: Int): StateFlow<ArrayList<CategoryData>> {
        // Collectors see an empty list until the response arrives.
        val flow = MutableStateFlow(arrayListOf<CategoryData>())
        viewModelScope.launch {
            // Any failure, or a reply with a null result, leaves the list as it was.
            runCatching { pic_api.categories(hashMapOf<String, Any>("wallType" to wallType)) }
                .getOrNull()?.result?.let { flow.value = it }
        }
        return flow
    }
}
