/*
 * Checks what VipActivity shows. Skeleton cards appear until the server's packages arrive, then
 * the four packages with the server's default selected. The pay button text and the agreement line
 * must follow the chosen package, and the auto-renew package allows only Alipay. The companion
 * helpers reach VipActivity the way a user does, through the me tab's VIP entry with the VIP
 * switch on, and VipPayTest shares them. card lays out the product list so one package's card can
 * be found and tapped.
 */
package com.welsatec.fz.vip

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.fz.R
import com.welsatec.fz.config.AgreementCache
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.http.sp_mao
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.user.VipActivity
import com.welsatec.fz.ui.web.WebActivity
import com.welsatec.fz.user.LoginTest
import com.welsatec.fz.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class VipScreenTest {

    @Test
    fun vipScreenShowsTheServersPackagesAndTheirPayOptionsAndAgreements() {
        server
        // Only create runs here, so the screen can be seen before the package request started in
        // onCreate has been answered.
        val controller = vipController(Robolectric.buildActivity(MainActivity::class.java).setup().get()).create()
        val vip = controller.get()
        val skeleton = vip.findViewById<RecyclerView>(R.id.rvSkeleton)
        val products = vip.findViewById<RecyclerView>(R.id.rvProducts)
        // Placeholder cards until the packages arrive (they are asked for in onCreate).
        assertEquals(View.VISIBLE, skeleton.visibility)
        assertEquals(View.GONE, products.visibility)
        // Four placeholder cards while loading.
        assertEquals(4, skeleton.adapter!!.itemCount)

        // The rest of the lifecycle, including visible, which attaches the views so they can be
        // laid out and tapped.
        controller.start().resume().visible()
        waitUntil { products.visibility == View.VISIBLE }
        assertEquals(View.GONE, skeleton.visibility)
        // Cast to ProductAdapter to read its products and selectedIndex directly.
        val adapter = products.adapter as VipActivity.ProductAdapter
        assertEquals(listOf("连续包月", "月度会员", "年度会员", "永久会员"), adapter.products.map { it.name })
        // The server marks the yearly package as the default.
        assertEquals(2, adapter.selectedIndex)
        // The price shows with one decimal and the yuan sign, so 98 becomes 98.0元 and, below, 9.9
        // becomes 9.9元.
        assertEquals("98.0元", card(products, 2).findViewById<TextView>(R.id.tvPrice).text.toString())
        assertTrue(card(products, 2).findViewById<View>(R.id.bgItem).isSelected)
        val pay = vip.findViewById<TextView>(R.id.btnPay)
        val agreement = vip.findViewById<TextView>(R.id.tvAgreement)
        assertEquals("立即开通", pay.text)
        assertEquals("购买即同意《会员服务协议》", agreement.text.toString())
        // WeChat is the preselected way to pay.
        assertTrue(vip.findViewById<View>(R.id.ivWepay).isSelected)

        // Choosing the lifelong package.
        tapAfterDebounce(card(products, 3))
        assertEquals(3, adapter.selectedIndex)
        assertEquals("永久使用", pay.text)
        assertFalse(card(products, 2).findViewById<View>(R.id.bgItem).isSelected)

        // The auto-renew package (type 20): Alipay only, and its agreement with the remark.
        tapAfterDebounce(card(products, 0))
        // For type 20 the WeChat option is hidden and Alipay is selected in its place.
        assertEquals(View.GONE, vip.findViewById<View>(R.id.checkWepay).visibility)
        assertTrue(vip.findViewById<View>(R.id.ivAlipay).isSelected)
        assertFalse(vip.findViewById<View>(R.id.ivWepay).isSelected)
        assertEquals("9.9元", card(products, 0).findViewById<TextView>(R.id.tvPrice).text.toString())
        // The package's remark follows the agreement titles directly.
        assertEquals("购买即同意《自动续费协议》和《会员服务协议》" + adapter.products[0].remark, agreement.text.toString())
        val pages = AgreementCache.agreementResult
        assertEquals(pages.periodFeeUrl, openLink(vip, agreement, "《自动续费协议》"))
        assertEquals(pages.memberServiceUrl, openLink(vip, agreement, "《会员服务协议》"))

        // Another package shows WeChat again and keeps the chosen way to pay.
        tapAfterDebounce(card(products, 1))
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.checkWepay).visibility)
        // Leaving the auto-renew package shows WeChat again but does not switch back to it.
        assertTrue(vip.findViewById<View>(R.id.ivAlipay).isSelected)
    }

    /** Taps the link with this text in the agreement line; returns the url of the page it opens. */
    private fun openLink(vip: VipActivity, view: TextView, title: String): String? {
        // The cast fails if the line holds plain text; the links exist only as spans.
        val text = view.text as Spanned
        // single throws unless exactly one clickable span covers exactly this title.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == title }
        // Calls the span's onClick directly instead of simulating a touch on the text.
        span.onClick(view)
        val web = shadowOf(vip).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        return web.getStringExtra("url")
    }

    companion object {
        /** Opens the VIP screen from the me tab's VIP entry. */
        fun openVip(main: MainActivity): VipActivity = vipController(main).setup().get()

        /** Taps the me tab's VIP entry; gives the VIP screen it starts, not yet created. */
        fun vipController(main: MainActivity): ActivityController<VipActivity> {
            // Committed synchronously before the tab is opened, so the VIP entry is shown and can
            // be tapped.
            sp_mao.edit().putInt(FeatureSwitches.KEY_ALL_VIP_SWITCH, 1).commit() // as the start-up stores the server's switch
            LoginTest.openMeTab(main)
            tapAfterDebounce(main.findViewById(R.id.layoutOpenVip))
            // Building VipActivity from this popped intent gives it the extras the me tab sent.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(VipActivity::class.java.name, intent.component!!.className)
            // Returns the controller before create, so callers can step through the lifecycle
            // themselves; openVip runs all of it through setup.
            return Robolectric.buildActivity(VipActivity::class.java, intent)
        }

        /** The laid-out card of a package. */
        fun card(products: RecyclerView, position: Int): View {
            // Without layout no view holders exist. Only cards that fit in 1080 by 600 pixels are
            // bound; for any other card findViewHolderForAdapterPosition gives null and the !!
            // throws.
            products.measure(0, 0)
            products.layout(0, 0, 1080, 600)
            return products.findViewHolderForAdapterPosition(position)!!.itemView
        }
    }
}
