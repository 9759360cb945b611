/*
 * Checks that a member whose user data is written to FzPref and loaded into UserHolder after
 * MainActivity already exists still appears when the me tab is opened. The tab must show the
 * nickname and the lifelong-member label from that stored user.
 */
package com.welsatec.fz.user

import android.widget.TextView
import com.google.gson.Gson
import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.UserData
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.server
import com.welsatec.fz.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeTabMemberTest {

    @Test
    fun aMemberRestoredAsTheTabOpensIsShownFromTheUserHandedIn() {
        server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Stored after MainActivity is built, so the activity's own start-up has not seen this
        // user.
        FzPref.userData = Gson().toJson(UserData().apply { nickname = "会员甲"; vipStatus = 1; lifelong = true })
        // the holder has the member at once; the tab first hears the user it had (none)
        UserHolder.loadUserInfo()
        LoginTest.openMeTab(main)
        assertEquals("会员甲", main.findViewById<TextView>(R.id.tvNickname).text)
        assertEquals("永久会员", main.findViewById<TextView>(R.id.tvOpenVipDesc).text)
    }
}
