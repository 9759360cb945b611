/*
 * Lets the user set how transparent a chosen image is over a preview backdrop for one of three
 * targets ("global", "wechat" or "qq") and saves that value to FzPref. onCreate reads the "type"
 * and "source" extras, picks the backdrop for the type, loads the source image with Glide, and
 * then posts applyProgressFromPrefs so that it runs after the seek bar has been laid out. Slider
 * moves change only the preview. The OK button writes the value through saveProgress before
 * leaving.
 */
package com.welsatec.fz.ui.main.f_face

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import app.databinding.FaceAlphaActivityBinding
import com.bumptech.glide.Glide
import com.welsatec.fz.R
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.base.ViewClickUtils
import com.welsatec.fz.utils.density

class FaceAlphaActivity:BaseActivity() {

    override val binding by lazy {
        FaceAlphaActivityBinding.inflate(LayoutInflater.from(this))
    }

    var type = "wechat"
    /**
     * Computed once on first read: the seek bar width minus 16 dp on each side, converted to
     * pixels. It is first read from the posted applyProgressFromPrefs, after layout, so it uses
     * the measured width rather than 0.
     */
    val scrollWidth by lazy { binding.seek.width - 16 * density * 2}

    /** Progress (0..100) → translationX for proText */
    private fun computeOffset(progress: Int): Float {
        // For example, a 1000 px seek bar at density 2 gives scrollWidth 936, so progress 50 moves
        // the label 468 px.
        return scrollWidth * progress / 100f
    }

    /** Read saved alpha from user settings and apply to the seekbar/icon/text. */
    private fun applyProgressFromPrefs() {
        // Any other type returns here, leaving the slider, icon and label at their layout
        // defaults.
        val saved: Float = when (type) {
            "global" -> FzPref.globalFaceAlpha
            "wechat" -> FzPref.wechatFaceAlpha
            "qq"     -> FzPref.qqFaceAlpha
            else -> return
        }
        // A saved 0.5 becomes 50. toInt truncates, so 0.559 becomes 55.
        val progress = (saved * 100).toInt()
        binding.seek.progress = progress
        binding.ivSource.alpha = saved
        binding.tvPro.text = progress.toString()
        binding.tvPro.translationX = computeOffset(progress)
    }

    /** Persist current seekbar progress to the corresponding user-settings setter. */
    private fun saveProgress() {
        // Maps progress 0..100 back to 0f..1f, the same scale that applyProgressFromPrefs reads.
        val alpha = binding.seek.progress / 100f
        // This uses `type`, so a missing extra stores the wechat setting the screen shows.
        when (type) {
            "global" -> FzPref.globalFaceAlpha = alpha
            "wechat" -> FzPref.wechatFaceAlpha = alpha
            "qq"     -> FzPref.qqFaceAlpha = alpha
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent?.getStringExtra("source")
        type = intent?.getStringExtra("type") ?: "wechat"

        when(type) {
            "global" -> {
                binding.ivSomeApp.setImageResource(R.drawable.bg_global_face)
                binding.ivSomeApp.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            "wechat" -> {
                binding.ivSomeApp.setImageResource(R.drawable.pic_wechat_mask)
                binding.ivSomeApp.scaleType = ImageView.ScaleType.FIT_START
            }
            "qq" -> {
                binding.ivSomeApp.setImageResource(R.drawable.pic_qq_mask)
                binding.ivSomeApp.scaleType = ImageView.ScaleType.FIT_START
            }
        }

        Glide.with(this).load(source).into(binding.ivSource)

        // The listener below is attached before this posted call runs, so setting the progress
        // here also fires onProgressChanged with the same values.
        binding.seek.post { applyProgressFromPrefs() }

        ViewClickUtils.click(binding.ivBack) {
            onBackPressed()
        }

        binding.seek.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                // This is a live preview only. Nothing is persisted until btnOk is tapped, and
                // leaving through ivBack discards the change.
                binding.ivSource.alpha = progress / 100f
                binding.tvPro.text = progress.toString()
                binding.tvPro.translationX = computeOffset(progress)
            }
            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {}
        })

        ViewClickUtils.click(binding.btnOk) {
            saveProgress()
            onBackPressed()
        }
    }
}
