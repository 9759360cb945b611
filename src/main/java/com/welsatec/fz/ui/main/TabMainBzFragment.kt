/*
 * Builds the home header: search and settings shortcuts, an optional banner whose two buttons ask
 * MainActivity to select its draw tab, and a two-page ViewPager switched by the A and B buttons.
 * Each page change restyles those buttons so the selected one is larger and bold. App bar
 * scrolling writes into the activity-scoped SourceViewModel whether the bar is fully collapsed,
 * and a collector on that flow shows or hides actionView. Tapping actionView emits into the expand
 * flow, whose collector re-expands the app bar.
 */
package com.welsatec.fz.ui.main

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.databinding.TabMainBzBinding
import com.google.android.material.appbar.AppBarLayout
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.base.ViewClickUtils
import com.welsatec.fz.ui.main.f_bz.DynamicMainFragment
import com.welsatec.fz.ui.main.f_bz.PicMainFragment
import com.welsatec.fz.ui.search.SearchActivity2
import com.welsatec.fz.ui.setting.SettingActivity
import kotlinx.coroutines.launch
import kotlin.math.abs

class TabMainBzFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so every fragment of that activity asking for SourceViewModel
     * gets this same instance and its flows.
     */
    private val viewModel by activityViewModels<SourceViewModel>()

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TabMainBzBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabMainBzBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewClickUtils.setOnClick(binding.tvSearch) {
            startActivity(Intent(context, SearchActivity2::class.java))
        }

        ViewClickUtils.setOnClick(binding.ivSettings2) {
            startActivity(Intent(context, SettingActivity::class.java))
        }

        // GONE rather than INVISIBLE, so a disabled banner takes no layout space.
        binding.layoutBanner.visibility = if (FeatureSwitches.isAiDrawEnabled()) View.VISIBLE else View.GONE

        ViewClickUtils.setOnClick(binding.btn1) {
            (activity as? MainActivity)?.selectDrawTab()
        }

        ViewClickUtils.setOnClick(binding.btn2) {
            (activity as? MainActivity)?.selectDrawTab()
        }

        // btnA 切换 viewPager 的数据源为 A，btnB 切换 viewPager 的数据源为 B
        ViewClickUtils.setOnClick(binding.btnA) {
            binding.viewPager.setCurrentItem(0, true)
        }

        ViewClickUtils.setOnClick(binding.btnB) {
            binding.viewPager.setCurrentItem(1, true)
        }

        // The child fragment manager ties both pages to this fragment's lifecycle.
        val adapter = MainPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = adapter

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                Log.d(logTag(), "onPageSelected: ${position}")
                updateTabStyle(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        binding.viewPager.setCurrentItem(0, true)
        // Styling is applied directly rather than left to onPageSelected, so the first look of the
        // buttons does not depend on that listener firing.
        updateTabStyle(0)

        // verticalOffset is 0 when expanded and grows negative while collapsing; for a range of
        // 300, an offset of -300 gives true, while -150 gives false.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            viewModel.visibilityFlow().value =
                abs(verticalOffset) == appBarLayout.totalScrollRange
        })

        // Collectors launched in lifecycleScope keep running until this fragment is destroyed.
        lifecycleScope.launch {
            viewModel.visibilityFlow().collect {
                // INVISIBLE keeps the view's space, so the header layout does not shift when it
                // toggles.
                binding.actionView.visibility = if (it) View.VISIBLE else View.INVISIBLE

            }
        }

        binding.actionView.setOnClickListener {
            lifecycleScope.launch {
                // emit suspends, so it needs its own coroutine inside the click listener.
                viewModel.expandFlow().emit(1)
            }
        }

        lifecycleScope.launch {
            viewModel.expandFlow().collect {
                binding.appBar.setExpanded(true)
            }
        }

    }

    /**
     * Holds -99 until updateTabStyle first handles position 0 or 1.
     */
    private var currentTab = -99

    /**
     * Any position other than 0 or 1 leaves both buttons and currentTab unchanged.
     */
    private fun updateTabStyle(position: Int) {
        when (position) {
            0 -> {
                Log.d(logTag(), "checkTab: ${position}")
                currentTab = 0
                binding.btnA.textSize = 24F
                binding.btnA.setTypeface(Typeface.DEFAULT_BOLD);

                binding.btnB.textSize = 16F
                binding.btnB.setTypeface(Typeface.DEFAULT);
            }

            1 -> {
                Log.d(logTag(), "checkTab: ${position}")
                currentTab = 1
                binding.btnA.textSize = 16F
                binding.btnA.setTypeface(Typeface.DEFAULT);

                binding.btnB.textSize = 24F
                binding.btnB.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * Page 1 is DynamicMainFragment and every other position is PicMainFragment; getItem runs only
     * when the pager first needs a page, and getCount fixes the positions to 0 and 1.
     */
    class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            if (position == 1)
                return DynamicMainFragment()
            else
                return PicMainFragment()
        }

        override fun getCount(): Int {
            return 2
        }
    }


}
