package com.welsatec.fz

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welsatec.fz.config.AgreementCache
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.ui.main.MainActivity
import com.welsatec.fz.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun firstLaunchAsksPrivacyThenOpensMain() {
        val splash = launch().get()
        lateinit var dialog: DialogFragment
        waitUntil { (splash.supportFragmentManager.findFragmentByTag("permissionNotice") as DialogFragment?)?.also { dialog = it } != null }
        val content = dialog.requireView().findViewById<TextView>(R.id.tvContent).text.toString()
        assertTrue(content, content.contains("在您使用壁纸前"))
        waitUntil { AgreementCache.agreementResult.privacyUrl.startsWith(server.baseUrl()) }
        dialog.requireView().findViewById<TextView>(R.id.btnAccept).performClick()
        assertTrue(AppEnterConfig.isAgreePrivacy())
        waitUntil { shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertTrue(splash.isFinishing)
    }
}
