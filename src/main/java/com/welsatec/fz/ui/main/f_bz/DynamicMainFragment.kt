/*
 * Shows the dynamic categories held in the activity-scoped TabMainBzListVM as swipeable tabs: a
 * ViewPager of SourceListFragment pages with a MagicIndicator strip above it. onCreateView sets
 * binding before onViewCreated starts collecting dynamicCategories, so setupTabs always has views
 * to write to. Each non-empty emission passes through DynamicCategoryCollector into setupTabs,
 * which replaces the adapter, the navigator and the indicator binding.
 */
package com.welsatec.fz.ui.main.f_bz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.welsatec.fz.http.bean.CategoryData
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.common.UIDefault
import com.welsatec.fz.ui.main.TabMainBzListVM
import com.welsatec.fz.ui.user.SourceListFragment
// The dynamic page shows the same views as the static one.
import app.databinding.FragmentMainPicBinding as FragmentDynamicMainBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.ViewPagerHelper

class DynamicMainFragment: BaseFragment() {
    val viewModel: TabMainBzListVM by activityViewModels()
    private lateinit var binding: FragmentDynamicMainBinding
    private var pagerAdapter: DynamicCategoryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDynamicMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is tied to the view lifecycle, so it is cancelled when the view is destroyed,
        // and a fresh collection starts with the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dynamicCategories.collect(DynamicCategoryCollector(this@DynamicMainFragment))
        }
    }

    private class DynamicCategoryCollector(private val fragment: DynamicMainFragment) :
        FlowCollector<ArrayList<CategoryData>> {
        override suspend fun emit(value: ArrayList<CategoryData>) {
            handleCategories(value)
        }

        private suspend fun handleCategories(categories: ArrayList<CategoryData>) {
            // An empty list is ignored, so the tabs from the last non-empty emission stay on
            // screen.
            if (categories.isNotEmpty()) {
                // The adapter gets its own copy rather than the emitted list instance.
                val list = arrayListOf<CategoryData>()
                list.addAll(categories)
                fragment.setupTabs(list)
            }
        }
    }

    private fun setupTabs(categories: ArrayList<CategoryData>) {
        // A new adapter is built on every emission, and childFragmentManager makes the page
        // fragments children of this fragment.
        pagerAdapter = DynamicCategoryAdapter(childFragmentManager, categories)
        binding.viewPager.apply {
            adapter = pagerAdapter
            // Keeps two pages on each side of the current one created, while
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
            offscreenPageLimit = 2
        }

        // Titles are mapped from categories in list order, so tab i matches page i; with three
        // categories, tapping the third tab sets currentItem to 2.
        binding.magicIndicator.navigator = UIDefault.createNavigator(
            fragmentContext(),
            categories.map { it.category }
        ) { position -> binding.viewPager.currentItem = position }

        // Forwards pager scroll and selection to the indicator so the highlighted tab tracks
        // swipes; the listener of an earlier emission is removed first.
        binding.viewPager.clearOnPageChangeListeners()
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    class DynamicCategoryAdapter(
        supportFragmentManager: FragmentManager,
        val categoryData: ArrayList<CategoryData>
    ) : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = categoryData.size

        /**
         * The pager calls this for a position in 0 until getCount, and each call builds a new page
         * for that category.
         */
        override fun getItem(position: Int): Fragment =
            SourceListFragment.newInstance("normal_list", null, categoryData[position])
    }
}
