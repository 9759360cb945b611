package com.chad.library.adapter.base

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Header rows use TYPE_HEADER and are bound through C1 and D1. All other rows use the superclass
 * binding.
 */
abstract class f<T : MultiItemEntity, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val sectionHeadResId: Int,
    data: MutableList<T>? = null
) : BaseMultiItemQuickAdapter<T, VH>(data) {
    constructor(@LayoutRes sectionHeadResId: Int, @LayoutRes layoutResId: Int, data: MutableList<T>? = null)
            : this(sectionHeadResId, data) {
        E1(layoutResId)
    }

    /**
     * This init belongs to the primary constructor, so it runs before the secondary constructor
     * body. The header layout is therefore registered before E1 adds the row layout.
     */
    init {
        addItemType(TYPE_HEADER, sectionHeadResId)
    }

    fun E1(@LayoutRes layoutResId: Int) {
        addItemType(TYPE_FOOTER, layoutResId)
    }

    override fun isFixedViewType(type: Int): Boolean {
        return super.isFixedViewType(type) || type == TYPE_HEADER
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == TYPE_HEADER) {
            // The item index is the adapter position minus headerLayoutCount.
            C1(holder, getItem(position - headerLayoutCount))
        } else super.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, so the two-argument overload routes header
        // rows to C1.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        if (holder.itemViewType == TYPE_HEADER) {
            D1(holder, getItem(position - headerLayoutCount), payloads)
        } else super.onBindViewHolder(holder, position, payloads)
    }

    abstract fun C1(helper: VH, item: T)

    /**
     * By default this does nothing, so a header row that gets a payload update is not rebound
     * unless this is overridden.
     */
    open fun D1(helper: VH, item: T, payloads: MutableList<Any>) {}

    companion object {
        private const val TYPE_HEADER = -99
        private const val TYPE_FOOTER = -100
    }
}
