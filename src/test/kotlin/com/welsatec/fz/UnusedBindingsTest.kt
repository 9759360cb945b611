/*
 * Each listed view-binding class is inflated from the application's inflater. A generated binding
 * throws when a view id it looks up is missing from its layout. The test therefore passes only if
 * all thirteen layouts still match their bindings.
 */
package com.welsatec.fz

import android.view.LayoutInflater
import app.databinding.CustomNotificationGuideLargeBinding
import app.databinding.CustomNotificationGuideSmallBinding
import app.databinding.CustomToastLayoutBinding
import app.databinding.DialogExitTipBinding
import app.databinding.DialogInputPhoneBinding
import app.databinding.DialogTipBinding
import app.databinding.ItemGuideBinding
import app.databinding.LayoutCallingPopupFlutterBinding
import app.databinding.LayoutEmptyViewBinding
import app.databinding.LayoutErrorViewBinding
import app.databinding.LayoutSplashStyleTwoBinding
import app.databinding.SourceSpecialItemBinding
import app.databinding.UserInfoActivityBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bindings no screen uses yet find every view they look up in their layouts. */
@RunWith(RobolectricTestRunner::class)
class UnusedBindingsTest {

    @Test
    fun everyBindingInflates() {
        // The application context is enough here, since nothing is attached to a parent or shown
        // on screen.
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        CustomNotificationGuideLargeBinding.inflate(inflater)
        CustomNotificationGuideSmallBinding.inflate(inflater)
        CustomToastLayoutBinding.inflate(inflater)
        DialogExitTipBinding.inflate(inflater)
        DialogInputPhoneBinding.inflate(inflater)
        DialogTipBinding.inflate(inflater)
        ItemGuideBinding.inflate(inflater)
        LayoutCallingPopupFlutterBinding.inflate(inflater)
        LayoutEmptyViewBinding.inflate(inflater)
        LayoutErrorViewBinding.inflate(inflater)
        LayoutSplashStyleTwoBinding.inflate(inflater)
        SourceSpecialItemBinding.inflate(inflater)
        UserInfoActivityBinding.inflate(inflater)
    }
}
