/*
 * Shows one generated drawing passed in the launching intent as a "drawDetail" parcelable: its
 * image, model name, proportion and a prompt cut at 100 characters with a tap-to-expand link. Four
 * menu entries each request write-storage permission, then save the image or use it for the lock
 * screen, the desktop or the WeChat skin. Each action first looks up a local file path stored in
 * FzPref under the image URL. When that file exists it is used directly. Otherwise a logged-in
 * user triggers downloadImage, which stores the new path under the same key and hands it to the
 * action.
 */
package com.welsatec.fz.ui.main.f_draw

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.http.DrawDetail
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.base.setOnClick
import com.welsatec.fz.ui.main.f_face.QingService
import com.welsatec.fz.ui.permission.PermissionActivity
import com.welsatec.fz.utils.UriUtils
import com.welsatec.fz.utils.download.DownloadManager
import com.welsatec.fz.utils.showToast
import com.welsatec.fz.utils.wallpaper.WallpaperSetter
import app.databinding.DrawDetailActivityBinding
import java.io.File
import picker.PhotoPicker

class DrawDetailActivity : BaseActivity() {

    /**
     * Screen codes: lockMode and desktopMode are passed on to WallpaperSetter as its screen type,
     * while wechatMode is handled inside applyWallpaper without it.
     */
    private val lockMode = 1
    private val desktopMode = 2
    private val wechatMode = 3
    private lateinit var mDrawDetail: DrawDetail

    override val binding: DrawDetailActivityBinding by lazy {
        DrawDetailActivityBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the extra the activity finishes and returns before any view setup, so
        // mDrawDetail is never read uninitialised.
        mDrawDetail = intent?.getParcelableExtra("drawDetail") ?: run {
            toast("图片为空")
            finish()
            return
        }



        binding.btnBack.setOnClick {
            onBackPressed()
        }

        bindDetail()

        setupMenu()
    }

    //图片详情
    private fun bindDetail() {
        Glide.with(this)
            .load(mDrawDetail.url)
            .into(binding.ivPic)

        binding.tvModelName.text = mDrawDetail.modelName
        binding.tvProportion.text = mDrawDetail.proportion
        setPrompt(mDrawDetail.prompt)
    }

    //菜单
    private fun setupMenu() {

        //保存到相册
        binding.menuSave.setOnClick {
            (permissionHelper).apply {
                // The fresh-grant and already-granted paths run the same action, so the outcome
                // does not depend on whether a permission dialog was shown.
                onGranted = { saveImage() }
                onAlreadyGranted = { saveImage() }
                onPermanentlyDenied = TIP_WRITE_EXTERNAL_STORAGE
            }.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }

        //锁屏
        binding.menuLock.setOnClick {
            (permissionHelper).apply {
                onGranted = { clickLock() }
                onAlreadyGranted = { clickLock() }
                onPermanentlyDenied = TIP_WRITE_EXTERNAL_STORAGE
            }.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }

        //桌面
        binding.menuDesk.setOnClick {
            (permissionHelper).apply {
                onGranted = { clickDesktop() }
                onAlreadyGranted = { clickDesktop() }
                onPermanentlyDenied = TIP_WRITE_EXTERNAL_STORAGE
            }.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }

        //微信
        binding.menuWechat.setOnClick {
            (permissionHelper).apply {
                onGranted = { clickWechat() }
                onAlreadyGranted = { clickWechat() }
                onPermanentlyDenied = TIP_WRITE_EXTERNAL_STORAGE
            }.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    //设置提示词
    private fun setPrompt(prompt: String) {
        val builder = SpannableStringBuilder()
        // Example: a 150-character prompt shows characters 0 to 99, then "......", then the
        // clickable, coloured expand label; a prompt of exactly 100 characters is shown whole.
        if (prompt.length > 100) {
            builder.append(prompt.subSequence(0, 100))
            builder.append("......")
            val spannable = SpannableString("展开")
            spannable.setSpan(object : ClickableSpan() {

                // Tapping the label swaps in the full prompt; the truncated text is not restored
                // afterwards.
                override fun onClick(v: View) {
                    setPromptPlain(prompt)
                }
            }, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The hex literal exceeds the Int range, so it is a Long; toInt keeps its low 32 bits
            // as the ARGB colour value.
            spannable.setSpan(ForegroundColorSpan(0xFF376FFF.toInt()), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(spannable)
        } else {
            builder.append(prompt)
        }
        binding.tvPrompt.text = builder
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan, so
        // the expand label would not react.
        binding.tvPrompt.movementMethod = LinkMovementMethod.getInstance()
    }

    //显示完整提示词
    private fun setPromptPlain(prompt: String) {
        binding.tvPrompt.text = prompt
    }

    private fun saveImage() {
        val url = mDrawDetail.url
        val imagePath = FzPref.getString(url)
        val file = File(imagePath)
        if (file.exists()) {

        } else {
            if (UserHolder.needsLogin(this)) {
                return
            }
            downloadImage(url)
        }
    }


    private fun clickDesktop() {
        // The stored path is used only if the file still exists, so a deleted download is fetched
        // again.
        val imagePath = FzPref.getString(mDrawDetail.url)
        val file = File(imagePath)
        if (file.exists()) {
            applyWallpaper(file.absolutePath, desktopMode)
        } else {
            // When needsLogin returns true the action ends with no download; only the download
            // path checks login, and a file already on disk is applied without it.
            if (UserHolder.needsLogin(this)) {
                return
            }
            downloadImage(mDrawDetail.url) {
                applyWallpaper(it, desktopMode)
            }
        }
    }

    private fun clickLock() {
        val imagePath = FzPref.getString(mDrawDetail.url)
        val file = File(imagePath)
        if (file.exists()) {
            applyWallpaper(file.absolutePath, lockMode)
        } else {
            if (UserHolder.needsLogin(this)) {
                return
            }
            downloadImage(mDrawDetail.url) {
                applyWallpaper(it, lockMode)
            }
        }
    }

    private fun clickWechat() {
        val imagePath = FzPref.getString(mDrawDetail.url)
        val file = File(imagePath)
        if (file.exists()) {
            applyWallpaper(file.absolutePath, wechatMode)
        } else {
            if (UserHolder.needsLogin(this)) {
                return
            }
            downloadImage(mDrawDetail.url) {
                applyWallpaper(it, wechatMode)
            }
        }
    }

    /**
     * Lock and desktop modes go through WallpaperSetter, which reports back through the toasts in
     * the callback. The WeChat mode sets the skin source, turns on the FzPref switch and opens
     * PermissionActivity for the WeChat service type. Any other screenType does nothing.
     */
    private fun applyWallpaper(wallpaperPath: String, screenType: Int) {
        if (screenType == lockMode || screenType == desktopMode) {
            WallpaperSetter.setWallpaper(
                this,
                wallpaperPath,
                screenType,
                object : WallpaperSetter.SetResultCallback {
                    override fun onSuccess() {
                        showToast(this@DrawDetailActivity, "设置成功")
                    }

                    override fun onFailure() {
                        showToast(this@DrawDetailActivity, "设置失败")
                    }
                })
        } else if (screenType == wechatMode) {
            // The drawing becomes the WeChat skin, as a photo picked on the skins tab does.
            QingService.setWechatSource(wallpaperPath)
            FzPref.isWefaceSwitch = true

            val intent = Intent(this, PermissionActivity::class.java).putExtra("serviceType", PermissionActivity.SERVICE_TYPE_WECHAT)
            startActivityForResult(intent, 10096)

        }
    }

    /**
     * 下载图片
     */
    private fun downloadImage(url: String, downloadSuccessCallback: ((imagePath: String) -> Unit)? = null) {
        var oriImageFile: File? = null
        showProgress()
        // The listener receives a state code: 1 ends a finished download and -1 a failed one, and
        // both hide the progress shown above. Other states leave the progress visible.
        DownloadManager.getInstance().download(
            url,
            this,
            Environment.DIRECTORY_DOWNLOADS
        ) { state, data, _, _, _ ->
            if (state == 1) {
                dismissProgress()

                // The downloader may deliver either a File or a content Uri; a Uri is turned into
                // a filesystem path through UriUtils.
                if (data is File) {
                    oriImageFile = data
                } else if (data is Uri) {
                    oriImageFile = File(UriUtils.getPath(this, data))
                }

                val imagePath = oriImageFile!!.absolutePath
                // Stored under the URL so later menu actions find the file and skip the download.
                FzPref.saveString(url, imagePath)

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    // Scan the downloaded file on Android 10 and below
                    PhotoPicker.scanFile(this, oriImageFile)
                }

                // saveImage passes no callback, so for it the download ends once the path is
                // stored.
                downloadSuccessCallback?.invoke(imagePath)
            } else if (state == -1) {
                dismissProgress()
                toast("下载失败")
            }
        }
    }

}
