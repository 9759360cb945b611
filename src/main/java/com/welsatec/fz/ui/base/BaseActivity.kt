/*
 * Base activity that sets up view binding, status bar styling and push start-up in onCreate. It
 * also offers helpers for loading and progress dialogs, toasts and a storage-permission settings
 * prompt. onCreate first closes duplicate launcher starts when the task already exists, then sets
 * binding.root as content and creates the PermissionRequester. dispatchTouchEvent hides the soft
 * keyboard when a press lands outside the focused EditText.
 */
package com.welsatec.fz.ui.base

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.welsatec.fz.config.AppEnterConfig
import com.welsatec.fz.ui.dialog.LoadingDialog
import com.welsatec.fz.ui.dialog.ProgressDialog
import com.umeng.message.PushAgent
import kotlinx.coroutines.launch
import unnamed.PermissionRequester

abstract class BaseActivity : AppCompatActivity() {

    /**
     * This is the runtime simple name of the concrete subclass, not of BaseActivity.
     */
    val className: String = this::class.java.simpleName

    /**
     * It is read in onCreate, so a subclass must have it ready by then.
     */
    abstract val binding: ViewBinding

    /**
     * One dialog instance is reused; the isAdded checks keep it from being shown twice or
     * dismissed while not shown.
     */
    private val loading by lazy { LoadingDialog() }
    private var progressDialog: ProgressDialog? = null

    /**
     * Assigned in onCreate after the launcher check; if onCreate finishes early it stays unset,
     * and reading it throws.
     */
    lateinit var permissionHelper: PermissionRequester

    fun showLoading(cancelable: Boolean = false) {
        if (!loading.isAdded) {
            loading.isCancelable = cancelable
            loading.show(supportFragmentManager, "loading")
        }
    }

    fun dismissLoading() {
        if (loading.isAdded) {
            loading.dismissAllowingStateLoss()
        }
    }

    fun showProgress() {
        // A dialog still open from an earlier call is closed first, so only the latest one shows
        // and dismissProgress reaches it.
        if (progressDialog != null) {
            progressDialog?.dismissAllowingStateLoss()
        }
        progressDialog = ProgressDialog()
        progressDialog?.show(supportFragmentManager, "progress")
    }

    fun dismissProgress() {
        progressDialog?.dismissAllowingStateLoss()
    }

    fun toast(message: String?) {
        // Runs in lifecycleScope, so it is on the main thread and is dropped once the activity is
        // destroyed; a null message shows nothing.
        lifecycleScope.launch {
            message?.let { Toast.makeText(this@BaseActivity, it, Toast.LENGTH_SHORT).show() }
        }
    }

    fun toast(message: String?, duration: Int) {
        lifecycleScope.launch {
            message?.let { Toast.makeText(this@BaseActivity, it, duration).show() }
        }
    }

    private fun isTouchOutsideEditText(view: View?, event: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            // Example: an EditText at (100, 200) sized 300x50 spans x 100 to 400 and y 200 to 250,
            // so a press at (50, 220) is outside and returns true. Presses exactly on an edge
            // count as outside because the checks are strict.
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // A null focus, or a focused view that is not an EditText, never hides the keyboard.
        return false
    }

    /**
     * The String argument is ignored. The dialog always asks for file storage permission, and its
     * positive button opens this app's settings page.
     */
    val TIP_WRITE_EXTERNAL_STORAGE: (String) -> Unit = {
        AlertDialog.Builder(this)
            .setTitle("设置权限")
            .setMessage("为保证功能正常使用，请打开文件存储权限")
            .setPositiveButton("去设置") { _, _ ->
                openAppSettings()
            }
            .setNegativeButton("取消",null)
            .create().show()
    }

    private fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a package URI naming this app, so the details screen opens for it.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusedView = currentFocus
            if (isTouchOutsideEditText(focusedView, ev)) {
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // focusedView is non-null here because the check above returns true only for an
                // EditText.
                imm.hideSoftInputFromWindow(focusedView!!.windowToken, 0)
            }
            // The press itself is still delivered normally after the keyboard is hidden.
            return super.dispatchTouchEvent(ev)
        }
        // Other actions go to the window first and then to onTouchEvent, as the default dispatch
        // does for them.
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else {
            onTouchEvent(ev)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the task already exists and this start came from the launcher icon (MAIN action
        // with LAUNCHER category), the new copy is closed so the existing task shows instead. The
        // return skips setContentView and everything after it.
        if (!isTaskRoot) {
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }

        setContentView(binding.root)
        permissionHelper = PermissionRequester(this)

        // The assignment replaces every other UI visibility flag and leaves only the light status
        // bar flag, which gives dark status icons.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT
        // The push app start is reported only after the privacy agreement is accepted.
        if (AppEnterConfig.isAgreePrivacy()) {
            PushAgent.getInstance(this).onAppStart()
        }
    }

    fun enterImmersiveMode() {
        // Adds layout-fullscreen so content draws behind the transparent status bar while keeping
        // dark icons; any other flags set earlier are dropped.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
}
