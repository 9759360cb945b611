/*
 * Presents the picture categories from the activity-scoped TabMainBzListVM as tabs over a
 * ViewPager of SourceListFragment pages, with a MagicIndicator strip to select them. setupTabs
 * writes to the binding created in onCreateView, so collection of picCategories only starts in
 * onViewCreated and runs in the view lifecycle scope. PicCategoryCollector copies each non-empty
 * emission and hands it to setupTabs, which rebuilds the adapter and the navigator.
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
import app.databinding.FragmentMainPicBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.ViewPagerHelper

class PicMainFragment: BaseFragment() {
    val viewModel: TabMainBzListVM by activityViewModels()
    private lateinit var binding: FragmentMainPicBinding
    private var pagerAdapter: PicCategoryAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMainPicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector holds this fragment, and the coroutine is cancelled when the view is
            // destroyed.
            viewModel.picCategories.collect(PicCategoryCollector(this@PicMainFragment))
        }
    }

    private class PicCategoryCollector(private val fragment: PicMainFragment) :
        FlowCollector<ArrayList<CategoryData>> {
        override suspend fun emit(value: ArrayList<CategoryData>) {
            handleCategories(value)
        }

        private suspend fun handleCategories(categories: ArrayList<CategoryData>) {
            // Empty emissions leave the current tabs unchanged.
            if (categories.isNotEmpty()) {
                val list = arrayListOf<CategoryData>()
                list.addAll(categories)
                fragment.setupTabs(list)
            }
        }
    }

    private fun setupTabs(categories: ArrayList<CategoryData>) {
        // 设置适配器
        pagerAdapter = PicCategoryAdapter(childFragmentManager, categories)
        binding.viewPager.apply {
            adapter = pagerAdapter
            // Pages within two positions of the current one stay created, and only the current
            // page is resumed under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
            offscreenPageLimit = 2
        }

        // 初始化 MagicIndicator
        binding.magicIndicator.navigator = UIDefault.createNavigator(
            fragmentContext(),
            categories.map { it.category }
        ) {
            // Clicking a tab selects the page at the same index, because the titles are mapped
            // from categories in order.
            binding.viewPager.currentItem = it
        }
        // Feeds the pager's scroll and selection events to the indicator so the highlight follows
        // swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    class PicCategoryAdapter(
        supportFragmentManager: FragmentManager,
        val categoryData: ArrayList<CategoryData>
    ) : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The tab count equals the size of the copied list and does not change once the adapter is
         * built.
         */
        override fun getCount(): Int = categoryData.size

        override fun getItem(position: Int): Fragment {
            // Creates a new SourceListFragment for categoryData[position] each time the pager asks
            // for that page.
            return SourceListFragment.newInstance("normal_list", null, categoryData[position])
        }
    }
}
