/*
 * This test walks a drawing's detail screen end to end. It checks the labels and the prompt cut at
 * 100 characters with an expand link, and that saving needs a sign-in, then writes the image under
 * Downloads. It then sets the saved file as lock-screen and desktop wallpaper, stores it as the
 * chat skin and opens the permission screen. A 404 download must end with a failure toast. Native
 * graphics mode decodes bitmaps at their real sizes. FzPref keeps the saved path under the image
 * URL, and the later steps reuse it.
 */
package com.welsatec.fz.draw

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.google.gson.Gson
import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.DrawDetail
import com.welsatec.fz.http.UserAuth
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.server
import com.welsatec.fz.tapAfterDebounce
import com.welsatec.fz.ui.main.f_draw.DrawDetailActivity
import com.welsatec.fz.ui.main.f_face.QingService
import com.welsatec.fz.ui.permission.PermissionActivity
import com.welsatec.fz.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawDetailTest {

    @Test
    fun detailShowsTheDrawingSavesItAndSetsItAsWallpaperOrWeChatSkin() {
        val url = server.baseUrl() + "/draw/image.png?proportion=3:4"
        // Thirty repeats of a four-character text give 120 characters, more than the 100 the view
        // shows before cutting.
        val prompt = "一只橘猫".repeat(30)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // on a device Downloads lies in the external storage (FileProvider's external-path); Robolectric keeps them apart
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val a = Robolectric.buildActivity(DrawDetailActivity::class.java, Intent(app, DrawDetailActivity::class.java)
            .putExtra("drawDetail", DrawDetail(7, url, "国风", "3:4", prompt))).setup().get()
        assertEquals("国风", a.findViewById<TextView>(R.id.tvModelName).text)
        assertEquals("3:4", a.findViewById<TextView>(R.id.tvProportion).text)
        val promptView = a.findViewById<TextView>(R.id.tvPrompt)
        // The first 100 characters, followed by the expand link text.
        assertEquals(prompt.take(100) + "......展开", promptView.text.toString())
        (promptView.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(promptView) }
        assertEquals(prompt, promptView.text.toString())

        // Not saved yet: signing in comes first
        tapAfterDebounce(a.findViewById(R.id.menuSave))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(a.supportFragmentManager.findFragmentByTag("LoginDialog"))
        // Nothing is stored under the URL until a save succeeds, so an empty string means not
        // saved.
        assertEquals("", FzPref.getString(url))

        // A stored token signs the user in once UserHolder reloads its info.
        FzPref.unionId = Gson().toJson(UserAuth().apply { accessToken = "T-detail" })
        UserHolder.loadUserInfo()
        tapAfterDebounce(a.findViewById(R.id.menuSave))
        // Polls until the save records the file path under the URL.
        waitUntil { shadowOf(Looper.getMainLooper()).idle(); FzPref.getString(url).isNotEmpty() }
        val saved = File(FzPref.getString(url))
        // The file lands in the public Downloads directory, which the earlier call placed under
        // external storage.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), saved.parentFile)
        // The saved image is 180 wide, and the wallpaper set from it later is 240 high: a 3:4
        // ratio, as the label shows.
        assertEquals(180, BitmapFactory.decodeFile(saved.path).width)

        // Saved: lock screen and desktop take it at once
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        tapAfterDebounce(a.findViewById(R.id.menuLock))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("设置成功", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text)
        // Only the lock screen is set here; the system wallpaper stays unset until the desk button
        // is tapped.
        assertEquals(240, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK)!!.height)
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        tapAfterDebounce(a.findViewById(R.id.menuDesk))
        assertEquals(240, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.height)

        // WeChat skin: stored as the skins tab stores one, then the permission screen for WeChat
        FzPref.isWefaceSwitch = false
        tapAfterDebounce(a.findViewById(R.id.menuWechat))
        assertEquals(saved.path, QingService.getWechatSource())
        assertTrue(FzPref.isWefaceSwitch)
        val permission = shadowOf(a).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, permission.component!!.className)
        // serviceType 3 is the value this tap passes to PermissionActivity.
        assertEquals(3, permission.getIntExtra("serviceType", 0))

        // A drawing the server no longer has (404): the progress closes and the user is told
        val gone = Robolectric.buildActivity(DrawDetailActivity::class.java, Intent(app, DrawDetailActivity::class.java)
            .putExtra("drawDetail", DrawDetail(8, server.baseUrl() + "/draw/gone.png", "国风", "3:4", prompt))).setup().get()
        // The 404 answer must end with the failure toast and no progress fragment left behind.
        tapAfterDebounce(gone.findViewById(R.id.menuSave))
        waitUntil { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "下载失败" }
        assertNull(gone.supportFragmentManager.findFragmentByTag("progress"))
    }
}
