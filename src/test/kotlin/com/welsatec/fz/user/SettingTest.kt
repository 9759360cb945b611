/*
 * Checks that the four settings switches are saved and read back. The test expects each switch to
 * start on, so one click on each must turn all four FzPref flags off, and a new SettingActivity
 * must show all four unchecked.
 */
package com.welsatec.fz.user

import androidx.appcompat.widget.SwitchCompat
import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.ui.setting.SettingActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingTest {

    /**
     * Same order as the FzPref flags tested below: WeChat face, QQ face, global skin, recommend.
     */
    private val switches = listOf(R.id.switchWeface, R.id.switchWefaceQq, R.id.switchGlobalSkin, R.id.switchRecommend)

    @Test
    fun switchesAreSavedAndReadBack() {
        val first = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        switches.forEach { first.findViewById<SwitchCompat>(it).performClick() }
        assertFalse(FzPref.isWefaceSwitch || FzPref.isWefaceSwitchQq || FzPref.isGlobalFaceSwitch || FzPref.isRecommendSwitch)
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        switches.forEach { assertFalse(again.findViewById<SwitchCompat>(it).isChecked) }
    }
}
