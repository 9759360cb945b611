/*
 * Holds shared UI helpers: a wallType-to-label table, a builder for a MagicIndicator tab bar, an
 * empty-state view, and factories for the default collect and item-click callbacks.
 * createNavigator wraps a TitleAdapter, which makes one padded TextView per title and attaches a
 * TitleStateListener that restyles that text on selection. The callback factories return
 * CollectPicAction and ItemClickAction instances typed as plain functions, so callers depend only
 * on the function shape.
 */
package com.welsatec.fz.ui.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.welsatec.fz.R
import com.welsatec.fz.http.bean.SourceListResult
import com.welsatec.fz.utils.density
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

object UIDefault {
    /**
     * wallType 取值: 皮肤类型: 1：静态 ; 2：动态 ; 4：微信皮肤 ; 5：QQ皮肤 ; 13：全局皮肤
     */
    val wallTypeNames = linkedMapOf<Int, String>().apply {
        this[1] = "静态"
        this[2] = "动态"
        this[4] = "微信皮肤"
        this[5] = "QQ皮肤"
        this[13] = "全局皮肤"
    }

    /**
     * 创建magicIndicator tab 导航栏
     */
    fun createNavigator(
        context: Context,
        titles: List<String>,
        onTitleClick: (index: Int) -> Unit
    ): CommonNavigator {
        val navigator = CommonNavigator(context)
        navigator.adapter = UIDefault.TitleAdapter(titles, onTitleClick)
        return navigator
    }

    class TitleAdapter(private val titles: List<String>,
                       private val onTitleClick: (index: Int) -> Unit
    ) :
        CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        /**
         * Returning null means no indicator is drawn; the selected tab is shown only by the title
         * background that TitleStateListener sets.
         */
        override fun getIndicator(context: Context?): IPagerIndicator? {
            return null
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            val titleView = CommonPagerTitleView(context)

            // context is force-unwrapped, so a null context throws here.
            val panel = FrameLayout(context!!)
            panel.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            // Padding values are dp scaled by density; with density 3, the 7 dp side padding
            // becomes 21 px.
            panel.setPadding(
                (7 * density).toInt(),
                (0 * density).toInt(),
                (7 * density).toInt(),
                (0 * density).toInt(),
            )

            val realTitleView = TextView(context)
            // The text has a fixed 30 dp height and is centred in the panel, so every tab's
            // background has the same height.
            val layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, (30 * density).toInt())
            layoutParams.gravity = Gravity.CENTER
            realTitleView.layoutParams = layoutParams
            realTitleView.gravity = Gravity.CENTER
            realTitleView.setPadding(
                (16 * density).toInt(),
                (0 * density).toInt(),
                (16 * density).toInt(),
                (0 * density).toInt()
            )
            realTitleView.textSize = 14f
            realTitleView.setTextColor(Color.parseColor("#ff282C34"))
            realTitleView.text = titles[index]
            panel.addView(realTitleView)

            // The listener sits on the outer CommonPagerTitleView, so taps on the padding around
            // the text also report index.
            titleView.setOnClickListener {
                onTitleClick(index)
            }

            // Selection changes restyle the inner TextView, not the outer container.
            titleView.setOnPagerTitleChangeListener(TitleStateListener(realTitleView))
            titleView.contentView = panel

            return titleView
        }

        class TitleStateListener(private val titleView: TextView) :
            CommonPagerTitleView.OnPagerTitleChangeListener {

            /**
             * Sets the unselected look: unselected background, dark text and regular weight. It
             * must undo everything onSelected sets, so that switching tabs fully resets a title.
             */
            override fun onDeselected(index: Int, totalCount: Int) {
                titleView
                    .setBackgroundResource(R.drawable.bg_magic_indi_unselected)
                titleView.setTextColor(Color.parseColor("#ff282C34"))
                titleView.setTypeface(Typeface.DEFAULT)
            }

            override fun onSelected(index: Int, totalCount: Int) {
                titleView
                    .setBackgroundResource(R.drawable.bg_magic_indi_selected)
                titleView.setTextColor(Color.parseColor("#ffffffff"))
                titleView.setTypeface(Typeface.DEFAULT_BOLD)
            }

            /**
             * Swipe progress is ignored, so titles switch style at once rather than fading.
             */
            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            }

            override fun onLeave(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
            }
        }
    }

    /**
     *  创建空视图
     */
    fun showEmptyView(container: ViewGroup, msg: String, isVisible: Boolean) {
        // The container is cleared first, so calling with isVisible false just empties it.
        container.removeAllViews()
        if (!isVisible) {
            return
        }
        val ctx = container.context

        val rootView = LinearLayout(ctx)
        // The view fills the container and its content is centred in it.
        rootView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        rootView.orientation = LinearLayout.VERTICAL
        rootView.gravity = Gravity.CENTER
        // Density is truncated to an int before multiplying: on a 2.75 density screen, the 80
        // bottom padding becomes 160 px, not 220. This bottom padding lifts the centred content
        // above the middle.
        rootView.setPadding(
            0,
            0,
            0,
            Resources.getSystem().displayMetrics.density.toInt() * 80
        )

        val iv = ImageView(ctx)
        // The image is 126 by 180 units of the same truncated density, for example 378 by 540 px
        // at density 3.
        iv.layoutParams =
            LinearLayout.LayoutParams(
                Resources.getSystem().displayMetrics.density.toInt() * 126,
                Resources.getSystem().displayMetrics.density.toInt() * 180
            )
        iv.setImageResource(R.drawable.pic_empty_1)

        val tv = TextView(ctx)
        tv.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        tv.setTextColor(Color.parseColor("#FF242424"))
        tv.textSize = 14f
        tv.text = msg

        rootView.addView(iv)
        rootView.addView(tv)

        container.addView(rootView)
    }

    /**
     * 创建回调，处理收藏功能
     */
    fun defaultCollect(life: LifecycleOwner): (
        wallType: Int, wallId: String, categoryId: String, isCollect: Boolean
    ) -> Unit {
        // The returned callback captures life, and its requests run in that owner's lifecycle
        // scope.
        return CollectPicAction(life)
    }

    /**
     * 创建回调，处理列表项点击
     */
    fun defaultItemClick(context: Context):  (SourceListResult) -> Unit {
        // The returned callback starts activities from this context.
        return ItemClickAction(context)
    }
}
