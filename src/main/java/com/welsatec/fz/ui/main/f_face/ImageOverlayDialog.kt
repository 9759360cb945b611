package com.welsatec.fz.ui.main.f_face

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.welsatec.fz.config.FzPref

/**
 * 全屏透明、不可触摸的浮窗，叠加显示三张人脸图片
 */
class ImageOverlayDialog constructor(context: Context) :
    Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    private var globalImage: ImageView? = null
    private var qqImage: ImageView? = null
    private var wechatImage: ImageView? = null

    /**
     * Set in onCreate. Calling any load, remove or show method before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentFrame: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp: WindowManager.LayoutParams = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            // Touches and key focus pass through to the window beneath. Clearing NOT_TOUCH_MODAL
            // keeps outside events from being held by this window.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setDimAmount(0f)
        }

        // The back key cannot dismiss the overlay. It only goes away when closed in code.
        setCancelable(false)

        contentFrame = FrameLayout(context)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        contentFrame.layoutParams = params
        setContentView(contentFrame)
    }

    private fun loadGlobalImage(url: String) {
        // Replaces any earlier view so the frame never holds two global images.
        removeGlobalImage()
        globalImage = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Each view starts invisible. The matching show method sets visibility from its
            // switch.
            visibility = View.INVISIBLE
            alpha = FzPref.globalFaceAlpha
            scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context).load(url).into(this)
            // Views stack in the order they are added, so the last-loaded image draws on top.
            contentFrame.addView(this)
        }
    }

    private fun loadQqImage(url: String) {
        removeQqImage()
        qqImage = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            visibility = View.INVISIBLE
            alpha = FzPref.qqFaceAlpha
            scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context).load(url).into(this)
            contentFrame.addView(this)
        }
    }

    private fun loadWechatImage(url: String) {
        removeWechatImage()
        wechatImage = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            visibility = View.INVISIBLE
            alpha = FzPref.wechatFaceAlpha
            scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(context).load(url).into(this)
            contentFrame.addView(this)
        }
    }

    fun hideAllImages() {
        wechatImage?.visibility = View.INVISIBLE
        qqImage?.visibility = View.INVISIBLE
        globalImage?.visibility = View.INVISIBLE
    }
    /**
     * The global image keeps its current visibility.
     */
    fun hideWechatAndQq(){
        wechatImage?.visibility = View.INVISIBLE
        qqImage?.visibility = View.INVISIBLE
    }

    /**
     * Does nothing when there is no view. After removal, the next showGlobalImage loads the image
     * again.
     */
    fun removeGlobalImage() {
        globalImage?.let {
            contentFrame.removeView(it)
            globalImage = null
        }
    }

    fun removeQqImage() {
        qqImage?.let {
            contentFrame.removeView(it)
            qqImage = null
        }
    }

    fun removeWechatImage() {
        wechatImage?.let {
            contentFrame.removeView(it)
            wechatImage = null
        }
    }

    fun showGlobalImage() {
        // The image loads only once. Later calls reuse the view and only refresh alpha and
        // visibility. If no image is stored, nothing is created and the following lines do
        // nothing.
        if (globalImage == null) {
            QingService.getGlobalSource()?.let { loadGlobalImage(it) }
        }
        globalImage?.alpha = FzPref.globalFaceAlpha
        globalImage?.visibility = if (FzPref.isGlobalFaceSwitch) View.VISIBLE else View.INVISIBLE
    }

    fun showQqImage() {
        if (qqImage == null) {
            QingService.getQqSource()?.let { loadQqImage(it) }
        }
        qqImage?.alpha = FzPref.qqFaceAlpha
        qqImage?.visibility = if (FzPref.isWefaceSwitchQq) View.VISIBLE else View.INVISIBLE
    }

    fun showWechatImage() {
        if (wechatImage == null) {
            QingService.getWechatSource()?.let { loadWechatImage(it) }
        }
        wechatImage?.alpha = FzPref.wechatFaceAlpha
        wechatImage?.visibility = if (FzPref.isWefaceSwitch) View.VISIBLE else View.INVISIBLE
    }
}
