/*
 * Keeps one overlay dialog over whatever app comes to the front while the accessibility service
 * runs. Each window-state change picks the overlay's images by package. The WECHAT or QQ package
 * gets its own skin alone; any other app gets the global skin, with the other two hidden. The
 * image paths live in FzPref, and the companion writes them. Through the running instance it also
 * drops the overlay's loaded image, so the new path is used on the next show.
 */
package com.welsatec.fz.ui.main.f_face

import android.accessibilityservice.AccessibilityService
import android.os.Build
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import com.welsatec.fz.config.FzPref

/**
 * The skin service: an accessibility service that follows the app in front and shows its skin
 * over it (WeChat's, QQ's, or the global one over any other app) in an [ImageOverlayDialog].
 */
class QingService : AccessibilityService() {

    private var overlay: ImageOverlayDialog? = null

    override fun onCreate() {
        super.onCreate()
        // The companion reaches the live overlay through this reference; onDestroy clears it.
        instance = this
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // Only a new window coming to the front matters; other events, and null ones, are ignored.
        if (event?.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        val app = event.packageName?.toString() ?: return
        // The overlay is built and shown on the first such event and kept until the service is
        // destroyed.
        val dialog = overlay ?: ImageOverlayDialog(this).also {
            // From API 22 the accessibility overlay type, which is open to accessibility services,
            // is used; older systems use the system alert type.
            it.window?.setType(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
                else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            )
            it.show()
            overlay = it
        }
        // Each show method sets its image's alpha and shows it only while that skin's switch is on.
        when (app) {
            WECHAT -> {
                dialog.hideAllImages()
                dialog.showWechatImage()
            }
            QQ -> {
                dialog.hideAllImages()
                dialog.showQqImage()
            }
            else -> {
                dialog.hideWechatAndQq()
                dialog.showGlobalImage()
            }
        }
    }

    override fun onInterrupt() {}

    override fun onDestroy() {
        overlay?.dismiss()
        overlay = null
        instance = null
        super.onDestroy()
    }

    companion object {
        private const val WECHAT = "com.tencent.mm"
        private const val QQ = "com.tencent.mobileqq"

        private var instance: QingService? = null

        /** The running service: null while its accessibility switch is off. */
        fun getInstance(): QingService? = instance

        // The three skin images, one store each; callers set them under the names below.
        fun getWechatSource(): String? = FzPref.getString("wechatSource").ifEmpty { null }
        fun getQqSource(): String? = FzPref.getString("qqSource").ifEmpty { null }
        fun getGlobalSource(): String? = FzPref.getString("globalSource").ifEmpty { null }

        fun setWechatSource(path: String) = store("wechatSource", path) { it.removeWechatImage() }
        fun setQqSource(path: String) = store("qqSource", path) { it.removeQqImage() }
        fun setGlobalSource(path: String) = store("globalSource", path) { it.removeGlobalImage() }

        private fun store(key: String, path: String, drop: (ImageOverlayDialog) -> Unit) {
            FzPref.saveString(key, path)
            // The overlay loads each image once: the old one goes, the next show loads the new one.
            instance?.overlay?.let(drop)
        }
    }
}
