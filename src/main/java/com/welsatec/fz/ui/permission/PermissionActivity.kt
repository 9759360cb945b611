/*
 * Shows a checklist of permissions whose rows depend on the service type passed in the launching
 * intent, and sends the user to system settings or wallpaper setup to grant each one. onCreate
 * hides every row, reveals the set for the type, then calls one setup method per row that paints
 * its current status and, on click, opens a tip dialog or a settings screen. Each settings screen
 * is tagged with a request code that picks a branch in onActivityResult, which rereads that state
 * and repaints the row; onResume repaints the accessibility row too. On closing, finish reports
 * RESULT_OK only when the shown rows it checks are on.
 */
package com.welsatec.fz.ui.permission

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.welsatec.fz.FzApp
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.config.PermissionPref
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.base.onSingleClick
import com.welsatec.fz.ui.dialog.PermissionConfirmDialog
import com.welsatec.fz.ui.main.f_face.FaceAlphaActivity
import com.welsatec.fz.ui.main.f_face.QingService
import com.welsatec.fz.ui.web.WebActivity
import com.welsatec.fz.utils.BackgroundPermissionHelper
import com.welsatec.fz.utils.DoubleClickListener
import com.welsatec.fz.utils.wallpaper.LiveWallpaperHelper
import com.welsatec.fz.utils.wallpaper.LiveWallpaperView
import app.databinding.ActivityPermissionBinding
import device.DeviceInfo

class PermissionActivity : BaseActivity() {

    private val _binding by lazy {
        ActivityPermissionBinding.inflate(LayoutInflater.from(this))
    }
    /**
     * Defaults to SERVICE_TYPE_WECHAT when the intent has no serviceType extra. It is read once in
     * onCreate and later consulted by the preview button's click handler.
     */
    private var serviceType = SERVICE_TYPE_WECHAT

    /**
     * Service types choose which rows are shown. Request codes go out with each settings screen
     * and come back in onActivityResult to pick the row to refresh, so every code must stay
     * distinct.
     */
    companion object {
        const val SERVICE_TYPE_CHARGE = 2      // 充电动画
        const val SERVICE_TYPE_WECHAT = 3      // 微信皮肤
        const val SERVICE_TYPE_QQ = 4          // QQ皮肤
        const val SERVICE_TYPE_SEVEN = 7       // 来电秀
        const val SERVICE_TYPE_TEN = 10        // 来电秀
        const val SERVICE_TYPE_GLOBAL = 13     // 全局
        const val SERVICE_TYPE_CURRENT_SKIN = 14   // 当前开启的皮肤
        const val REQUEST_ACCESSIBILITY_PERMISSION_CODE = 106    // 无障碍权限开启请求码
        const val REQUEST_OVERLAY_PERMISSION_CODE = 101          // 悬浮窗权限开引请求码
        const val REQUEST_IGNORE_BATTERY_CODE = 102              // 忽略电池优化请求码
        const val REQUEST_LOCK_SCREEN_CODE = 103                 // 锁屏显示请求码
        const val REQUEST_BACKGROUND_POP_UP_CODE = 104           // 后台弹框请求码
        const val REQUEST_LIVE_WALLPAPER_CODE = 105              // 动态壁纸权限开引请求码
    }

    override val binding: ActivityPermissionBinding
        get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A value matching no branch of the when below, for example 5, leaves every row and the
        // preview button hidden and never sets tvTip.
        serviceType = intent.getIntExtra("serviceType", SERVICE_TYPE_WECHAT)

        // 根据服务类型显示不同的权限
        binding.layoutAccessibility.setVisibility(View.GONE)
        binding.layoutIgnoreBattery.setVisibility(View.GONE)
        binding.layoutLockScreen.setVisibility(View.GONE)
        binding.layoutKeepAlive.setVisibility(View.GONE)
        binding.layoutFloating.setVisibility(View.GONE)
        binding.layoutBackground.setVisibility(View.GONE)
        binding.btnPreview.setVisibility(View.GONE)

        // The four skin types share one layout, while charge and the two other types (7 and 10)
        // split inside the second branch.
        when (serviceType) {
            // 皮肤类服务：显示三项权限及预览按钮
            SERVICE_TYPE_WECHAT, SERVICE_TYPE_QQ, SERVICE_TYPE_GLOBAL, SERVICE_TYPE_CURRENT_SKIN -> {
                binding.layoutAccessibility.setVisibility(View.VISIBLE)
                binding.layoutIgnoreBattery.setVisibility(View.VISIBLE)
                binding.layoutBackground.setVisibility(View.VISIBLE)
                binding.btnPreview.setVisibility(View.VISIBLE)
                // SERVICE_TYPE_CURRENT_SKIN falls to the else arm, so its tip uses the same label
                // as SERVICE_TYPE_WECHAT whichever skin is on.
                val skin = when (serviceType) { SERVICE_TYPE_QQ -> "QQ皮肤"; SERVICE_TYPE_GLOBAL -> "全局皮肤"; else -> "微信皮肤" }
                binding.tvTip.setText("为了保证${skin}的正常使用\n请开启以下权限")
            }
            // 充电动画与来电秀
            SERVICE_TYPE_CHARGE, SERVICE_TYPE_SEVEN, SERVICE_TYPE_TEN -> {
                // Charge shows the lock-screen and floating rows but no accessibility row. Types 7
                // and 10 show the accessibility row but neither lock screen nor floating.
                if (serviceType == SERVICE_TYPE_CHARGE) {
                    binding.layoutIgnoreBattery.setVisibility(View.VISIBLE)
                    binding.layoutLockScreen.setVisibility(View.VISIBLE)
                    binding.layoutKeepAlive.setVisibility(View.VISIBLE)
                    binding.layoutFloating.setVisibility(View.VISIBLE)
                    binding.layoutBackground.setVisibility(View.VISIBLE)
                    binding.tvTip.setText("为了保证充电动画的正常使用\n请开启以下权限")
                } else{
                    binding.layoutAccessibility.setVisibility(View.VISIBLE)
                    binding.layoutIgnoreBattery.setVisibility(View.VISIBLE)
                    binding.layoutBackground.setVisibility(View.VISIBLE)
                    binding.layoutKeepAlive.setVisibility(View.VISIBLE)
                    binding.tvTip.setText("为了保证来电秀的正常使用\n请开启以下权限")
                }
            }
        }


        // Close finishes directly and back goes through onBackPressed. Both paths end in the
        // finish override below, which decides the result.
        binding.ivClose.setOnClickListener { finish() }
        binding.btnBack.setOnClickListener {
            onBackPressed();
        }

        // 设置查看引导点击事件
        val brand = DeviceInfo.getPhoneBrand()
        // Brands not matched below keep this default link. The match is on the uppercased brand,
        // so case in the reported name does not matter, and several brands share one link.
        var url = "https://www.bilibili.com/video/BV1yY411E7LE?spm_id_from=333.999.0.0"
        when (brand.uppercase()) {
            "XIAOMI" -> {
                url = "https://www.bilibili.com/video/BV1FS4y1S7BS?spm_id_from=333.999.0.0"
            }

            "REDMI" -> {
                url = "https://www.bilibili.com/video/BV1FS4y1S7BS?spm_id_from=333.999.0.0"
            }

            "VIVO" -> {
                url = "https://www.bilibili.com/video/BV1yY411E7LE?spm_id_from=333.999.0.0"
            }

            "HUAWEI" -> {
                url = "https://www.bilibili.com/video/BV1Fi4y1Q7vJ?spm_id_from=333.999.0.0"
            }

            "HONOR" -> {
                url = "https://www.bilibili.com/video/BV1Fi4y1Q7vJ?spm_id_from=333.999.0.0"
            }

            "OPPO" -> {
                url = "https://www.bilibili.com/video/BV1VL4y177z7?spm_id_from=333.999.0.0"
            }


        }
        // url is fixed by the time this listener is attached, so each click opens the link chosen
        // above.
        binding.btnPermissionGuide.onSingleClick {
            startActivity(Intent(this, WebActivity::class.java).putExtra("url", url))
        }

        // Every setup runs whatever the service type. Rows hidden above still get their status
        // painted and a listener, but a GONE view cannot be tapped.
        setupAccessibility()          // 无障碍服务权限
        setupFloating()               // 悬浮窗权限
        setupIgnoreBattery()          // 忽略电池优化
        setupLockScreen()             // 锁屏显示权限
        setupBackgroundShow()         // 后台弹出界面权限
        setupKeepAlive()              // 保活（设置动态壁纸）
        setupPreview()                // 预览（只有微信、QQ、全局 有预览操作）
    }

    /**
     * Only the four skin types have a branch. Any other type does nothing on click, and its button
     * is hidden in onCreate anyway.
     */
    private fun setupPreview() {
        binding.btnPreview.onSingleClick {
            when (serviceType) {
                SERVICE_TYPE_WECHAT -> {
                    startActivity(
                        Intent(this, FaceAlphaActivity::class.java)
                            .putExtra("source", QingService.getWechatSource())
                            .putExtra("type", "wechat")
                    )
                }

                SERVICE_TYPE_QQ -> {
                    startActivity(
                        Intent(this, FaceAlphaActivity::class.java)
                            .putExtra("source", QingService.getQqSource())
                            .putExtra("type", "qq")
                    )
                }

                SERVICE_TYPE_GLOBAL -> {
                    startActivity(
                        Intent(this, FaceAlphaActivity::class.java)
                            .putExtra("source", QingService.getGlobalSource())
                            .putExtra("type", "global")
                    )
                }

                // 14 names no skin: the preview is of the skin that is on (WeChat, QQ, then global).
                SERVICE_TYPE_CURRENT_SKIN -> {
                    // The FzPref switches are read at click time, so a skin turned on or off
                    // elsewhere changes the next preview without recreating this screen.
                    val (source, type) = when {
                        FzPref.isWefaceSwitch -> QingService.getWechatSource() to "wechat"
                        FzPref.isWefaceSwitchQq -> QingService.getQqSource() to "qq"
                        else -> QingService.getGlobalSource() to "global"
                    }
                    startActivity(Intent(this, FaceAlphaActivity::class.java).putExtra("source", source).putExtra("type", type))
                }

            }
        }
    }

    /**
     * Only the accessibility row is repainted here. Its state is whether a QingService instance
     * exists, which can change while the user is away. The other rows are refreshed in
     * onActivityResult.
     */
    override fun onResume() {
        super.onResume()
        binding.tvOpenAccessibility.updateStatusView(QingService.getInstance() != null)
    }

    private fun setupAccessibility() {
        // The status is a non-null instance check on QingService, not a query of system
        // accessibility settings.
        binding.tvOpenAccessibility.updateStatusView( QingService.getInstance() != null)
        binding.tvOpenAccessibility.setOnClickListener(object : DoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                // Settings open only when this tip dialog is dismissed, through onDismissCallback,
                // so the tip always shows first.
                val dialog = TipAccessibility()
                dialog.onDismissCallback = {
                    // Started from this activity, so the result comes back here. The status is
                    // refreshed in onResume as well as on the result.
                    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    startActivityForResult(intent, REQUEST_ACCESSIBILITY_PERMISSION_CODE)
                    FzApp.instance.isEnterSystemSettings = true
                }
                dialog.show(supportFragmentManager, "tip_accessibility")
            }
        })
    }


    /**
     * When background start is already allowed, the tip is skipped and settings open directly.
     * Either way the return is tagged REQUEST_BACKGROUND_POP_UP_CODE and shows a confirm dialog in
     * onActivityResult.
     */
    private fun setupBackgroundShow(){
        updateBackgroundStatus()
        binding.tvOpenBackground.setOnClickListener(object : DoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                if (!BackgroundPermissionHelper.isBackgroundStartAllowed(this@PermissionActivity)) {
                    TipFloat.newInstance("后台弹出界面", "1、设置 > 更多设置 > 权限管理 > 青云壁纸 > 权限设置\n" +
                        "2、开启【后台弹出界面】"
                    ).also {
                        // The app-wide isEnterSystemSettings flag is set before settings open, the
                        // same as in every other row that leaves for system settings.
                        it.onDismissCallback = {
                            FzApp.instance.isEnterSystemSettings = true
                            BackgroundPermissionHelper.openPermissionSettings(this@PermissionActivity, REQUEST_BACKGROUND_POP_UP_CODE)
                        }
                    }.show(supportFragmentManager, "tip_float")
                }else{
                    FzApp.instance.isEnterSystemSettings = true
                    BackgroundPermissionHelper.openPermissionSettings(this@PermissionActivity, REQUEST_BACKGROUND_POP_UP_CODE)
                }
            }
        })
    }

    private fun setupFloating(){
        // Below API 23 overlay drawing needs no runtime grant, so the row is shown as on and the
        // cached flag is set to true. finish reads that cached flag rather than the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionPref.isFloatingStatus = Settings.canDrawOverlays(this)
            binding.tvOpenFloating.updateStatusView(Settings.canDrawOverlays(this))
        } else {
            binding.tvOpenFloating.updateStatusView(true)
            PermissionPref.isFloatingStatus = true
        }

        binding.tvOpenFloating.setOnClickListener(object : DoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                // On dismiss, the overlay screen is started through the dialog's activity, and a
                // null activity opens nothing. Below API 23, dismissing only sets the settings
                // flag.
                TipFloat().also {
                    it.onDismissCallback = {
                        FzApp.instance.isEnterSystemSettings = true
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            it.activity?.startActivityForResult(
                                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                                REQUEST_OVERLAY_PERMISSION_CODE
                            )
                        }

                    }
                }.show(supportFragmentManager, "tip_float")
            }
        })

    }

    private fun setupIgnoreBattery(){
        binding.tvIgnoreBattery.updateStatusView(BackgroundPermissionHelper.isIgnoringBatteryOptimizations(this))
        binding.tvIgnoreBattery.setOnClickListener(object : DoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                // No tip dialog is shown here. The helper is given REQUEST_IGNORE_BATTERY_CODE,
                // which onActivityResult matches to repaint this row.
                BackgroundPermissionHelper.requestIgnoreBatteryOptimizations(this@PermissionActivity, REQUEST_IGNORE_BATTERY_CODE)
            }
        })
    }

    /**
     * Used by the background row's setup and by two onActivityResult branches. Besides painting
     * the row, it stores the result in PermissionPref.isBackgroundStatus.
     */
    private fun updateBackgroundStatus() {
        val isBackgroundAllowed = BackgroundPermissionHelper.isBackgroundStartAllowed(this)
        Log.d(className, "isBackgroundAllowed: $isBackgroundAllowed")
        PermissionPref.isBackgroundStatus = isBackgroundAllowed
        binding.tvOpenBackground.updateStatusView(isBackgroundAllowed)
    }

    private fun setupKeepAlive(){
        // 判断动态壁纸是否在运行
        val isLiveWallpaperRunning = LiveWallpaperView.isLiveWallpaperRunning(this)
        Log.d(className, "isLiveWallpaperRunning: $isLiveWallpaperRunning")
        // The keep-alive row counts as on exactly when a live wallpaper is running. No preference
        // is consulted.
        binding.tvKeepAlive.updateStatusView(isLiveWallpaperRunning)
        binding.tvKeepAlive.onSingleClick {
            // The action rechecks the running state when it is invoked, so a wallpaper already
            // running opens nothing.
            val action = {
                if(!LiveWallpaperView.isLiveWallpaperRunning(this)){
                    // These flags mark the live wallpaper as the chosen kind and clear the static
                    // one before the wallpaper setting opens.
                    FzPref.isSetLiveWallpaper = true
                    FzPref.isSetStaticWallpaper = false
                    FzApp.instance.isEnterWallpaperSetup = true
                    LiveWallpaperHelper.openLiveWallpaperSetting(this,REQUEST_LIVE_WALLPAPER_CODE)
                }
            }
            // The same action is attached to every outcome hook. Wallpaper setup therefore goes
            // ahead whether the storage permission is granted, already held, needs a rationale or
            // is permanently denied; on permanent denial a tip is shown first.
            permissionHelper.onGranted = action
            permissionHelper.onAlreadyGranted = action
            permissionHelper.onRationale = { action() }
            permissionHelper.onPermanentlyDenied = { TIP_WRITE_EXTERNAL_STORAGE(it); action() }
            permissionHelper.requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"))
        }
    }

    private fun setupLockScreen(){
        // Lock-screen status is painted from the stored preference, which only the confirm dialog
        // in onActivityResult writes.
        binding.tvOpenLockScreen.updateStatusView(PermissionPref.isLockStatus)
        binding.tvOpenLockScreen.setOnClickListener(object : DoubleClickListener() {
            override fun onPreventDoubleClick(view: View?) {
                // When the preference already says on, settings open with no tip. The return still
                // shows the confirm dialog, so the user can record it as off there.
                if (!PermissionPref.isLockStatus) {
                    // 弹出提示框
                    TipFloat.newInstance("锁屏显示", "1、设置 > 更多设置 > 权限管理 > 青云壁纸 > 权限设置\n" +
                        "2、开启【锁屏显示】"
                    ).also {
                        it.onDismissCallback = {
                            FzApp.instance.isEnterSystemSettings = true
                            BackgroundPermissionHelper.openPermissionSettings(this@PermissionActivity, REQUEST_LOCK_SCREEN_CODE)
                        }
                    }.show(supportFragmentManager, "tip_float")
                }else{
                    FzApp.instance.isEnterSystemSettings = true
                    BackgroundPermissionHelper.openPermissionSettings(this@PermissionActivity, REQUEST_LOCK_SCREEN_CODE)

                }
            }
        })
    }


    override fun finish() {
        // RESULT_OK is set when each of the accessibility service, the cached overlay flag and the
        // live wallpaper is on, where the service type shows its row. Otherwise the caller gets
        // the default result.
        val on = { row: View, granted: () -> Boolean -> row.visibility != View.VISIBLE || granted() }
        // For example, with charge, the accessibility row is hidden, so that check passes. The
        // floating and keep-alive rows are shown, so the cached overlay flag and a running live
        // wallpaper must both be true.
        if (on(binding.layoutAccessibility) { QingService.getInstance() != null } && on(binding.layoutFloating) { PermissionPref.isFloatingStatus }
            && on(binding.layoutKeepAlive) { LiveWallpaperView.isLiveWallpaperRunning(this) }) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }
    /**
     * Two fixed label and color pairs: one for granted and one for not granted. Every row in this
     * screen uses this helper.
     */
    private fun TextView.updateStatusView(status: Boolean) {
        // 更新按钮状态
        if (status){
            text = "已开启"
            setTextColor(Color.parseColor("#51E1D0"))
        }else{
            text="去开启"
            setTextColor(Color.parseColor("#FF5D5D"))
        }
    }


    // 在用户从系统设置返回时，重新检测权限状态
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode and data are not read, because settings screens do not report a grant. Each
        // branch rereads the state itself.
        when (requestCode) {
            REQUEST_ACCESSIBILITY_PERMISSION_CODE -> {
                binding.tvOpenAccessibility.updateStatusView(QingService.getInstance() != null)
            }
            REQUEST_OVERLAY_PERMISSION_CODE -> {
                Log.d(className, "REQUEST_OVERLAY_PERMISSION_CODE: ")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The system is queried again and the cached flag is rewritten, so finish sees
                    // the latest overlay state.
                    PermissionPref.isFloatingStatus = Settings.canDrawOverlays(this)
                    binding.tvOpenFloating.updateStatusView(Settings.canDrawOverlays(this))
                } else {
                    PermissionPref.isFloatingStatus = true
                    binding.tvOpenFloating.updateStatusView(true)
                }
            }
            REQUEST_IGNORE_BATTERY_CODE -> {
                binding.tvIgnoreBattery.updateStatusView(BackgroundPermissionHelper.isIgnoringBatteryOptimizations(this))
            }
            REQUEST_LOCK_SCREEN_CODE -> {
                // Lock-screen state is recorded from the user's answer in this confirm dialog, not
                // read from the system. Cancel stores false and confirm stores true in
                // PermissionPref.isLockStatus.
                PermissionConfirmDialog.newInstance(0).also {
                    it.setOnCancel {
                        PermissionPref.isLockStatus = false
                        binding.tvOpenLockScreen.updateStatusView(false)
                    }
                    it.setOnConfirm {
                        PermissionPref.isLockStatus = true
                        binding.tvOpenLockScreen.updateStatusView(true)
                    }
                }.show(supportFragmentManager, "PermissionConfirmDialog0")
                // The background row is also refreshed at once, before the user answers the
                // dialog.
                updateBackgroundStatus()
            }

            REQUEST_BACKGROUND_POP_UP_CODE -> {
                // Either button repaints the background row from the system check, so the user's
                // answer here is not stored.
                PermissionConfirmDialog.newInstance(1).also {
                    it.setOnCancel {
                        updateBackgroundStatus()
                    }
                    it.setOnConfirm {
                        updateBackgroundStatus()
                    }
                }.show(supportFragmentManager, "PermissionConfirmDialog0")
            }

            REQUEST_LIVE_WALLPAPER_CODE -> {
                // After returning from wallpaper setup, the running state is read again. A
                // cancelled setup leaves the row showing as not on.
                val isLiveWallpaperRunning = LiveWallpaperView.isLiveWallpaperRunning(this)
                Log.d(className, "isLiveWallpaperRunning: $isLiveWallpaperRunning")
                binding.tvKeepAlive.updateStatusView(isLiveWallpaperRunning)
            }
        }

    }
}
