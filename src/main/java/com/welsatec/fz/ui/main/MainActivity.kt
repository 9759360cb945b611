/*
 * Shows the main screen's pages one at a time in binding.container, chosen from a one-row tab bar
 * in binding.tabList. The tab list is built once, with the AI-draw tab only when its feature
 * switch is on, and a tab's position is its index in that list. select hides every fragment the
 * manager holds and then shows the chosen page, creating it under the tag "tab" plus its position
 * the first time. It then rebinds the bar so only the selected title is blue.
 */
package com.welsatec.fz.ui.main

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MainActivityBinding
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.ui.base.BaseActivity

/**
 * The main screen: the tab pages in container, the tab bar in rv_tab. The tab fragments share
 * this activity's view models.
 */
class MainActivity : BaseActivity() {

    override val binding: MainActivityBinding by lazy { MainActivityBinding.inflate(LayoutInflater.from(this)) }

    /** The tabs: title and page. */
    private val tabs: List<Pair<String, () -> Fragment>> by lazy {
        listOfNotNull<Pair<String, () -> Fragment>>(
            "壁纸" to { TabMainBzFragment() },
            "皮肤" to { TabMainFaceFragment() },
            if (FeatureSwitches.isAiDrawEnabled()) "AI作图" to { TabMainDrawFragment() } else null,
            "我的" to { TabMainMeFragment() },
        )
    }

    /**
     * -1 means no tab is chosen yet, so the first select(0) is not skipped.
     */
    private var selected = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One grid column per tab puts all titles in a single row; the floor of 1 keeps the span
        // count valid, since GridLayoutManager rejects anything less.
        binding.tabList.layoutManager = GridLayoutManager(this, tabs.size.coerceAtLeast(1))
        binding.tabList.adapter = TabAdapter()
        if (tabs.isNotEmpty()) select(0)
    }

    /** Shows the AI-draw tab, as a tap on it in the tab bar does. */
    fun selectDrawTab() = select(tabs.indexOfFirst { it.first == "AI作图" })

    private fun select(position: Int) {
        if (position == selected) return
        val tag = "tab$position"
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val page = supportFragmentManager.findFragmentByTag(tag)
        if (page == null) transaction.add(binding.container.id, tabs[position].second(), tag) else transaction.show(page)
        // commitNow applies the change before returning, so the next select finds this page by its
        // tag.
        transaction.commitNow()
        selected = position
        binding.tabList.adapter?.notifyDataSetChanged()
    }

    private inner class TabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).apply {
                text = tabs[position].first
                setTextColor(if (position == selected) 0xFF376FFF.toInt() else 0xFF666666.toInt())
                // The position is read at tap time, so the handler follows the holder if its
                // position changed after binding.
                setOnClickListener { select(holder.bindingAdapterPosition) }
            }
        }

        override fun getItemCount() = tabs.size
    }
}
