/*
 * Pages through three skin lists, one FaceMainFragment per wall type, with three tab labels kept
 * in step with the pager. A label tap only moves the pager. Every page change, by tap or by swipe,
 * goes through onPageSelected to select, which bolds that label and shows its indicator.
 */
package com.welsatec.fz.ui.main

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.databinding.TabMainFaceFragmentBinding
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.base.ViewClickUtils
import com.welsatec.fz.ui.main.f_face.FaceMainFragment
import com.welsatec.fz.ui.search.SearchActivity2
import com.welsatec.fz.ui.setting.SettingActivity

/**
 * The skins tab: the WeChat, QQ and global skin pages, chosen with btnA to btnC or by swiping.
 */
class TabMainFaceFragment : BaseFragment() {

    private lateinit var binding: TabMainFaceFragmentBinding

    /**
     * Page i shows wallTypes[i] and belongs to label i and indicator i, so this order and the
     * order of the label lists must match.
     */
    private val wallTypes = intArrayOf(
        SourceListResult.WALL_TYPE_WECHAT_FACE, SourceListResult.WALL_TYPE_QQ_FACE, SourceListResult.WALL_TYPE_GLOBAL_FACE
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabMainFaceFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewClickUtils.setOnClick(binding.btnSearch) {
            startActivity(Intent(context, SearchActivity2::class.java))
        }

        ViewClickUtils.setOnClick(binding.btnSettings) {
            startActivity(Intent(context, SettingActivity::class.java))
        }

        // Pages live in the child fragment manager; with this behaviour only the page on screen is
        // resumed, and the others stay started.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = wallTypes.size
            // Called only when the manager holds no fragment for the position yet.
            override fun getItem(position: Int): Fragment = FaceMainFragment.newInstance(wallTypes[position])
        }
        // All three pages stay alive, so switching skins reloads none of them.
        binding.viewPager.offscreenPageLimit = 2
        val labels = listOf(binding.btnA, binding.btnB, binding.btnC)
        // Setting currentItem fires onPageSelected when the page changes, and that updates the
        // labels.
        labels.forEachIndexed { i, label -> ViewClickUtils.setOnClick(label) { binding.viewPager.currentItem = i } }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        // Marks the first page's label before any page change is reported.
        select(0)
    }

    /** The selected page's label is bold and has its indicator shown. */
    private fun select(position: Int) {
        listOf(binding.btnA, binding.btnB, binding.btnC).forEachIndexed { i, label ->
            label.typeface = if (i == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        listOf(binding.indicatorA, binding.indicatorB, binding.indicatorC).forEachIndexed { i, indicator ->
            indicator.visibility = if (i == position) View.VISIBLE else View.INVISIBLE
        }
    }
}
