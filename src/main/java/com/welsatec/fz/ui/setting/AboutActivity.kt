/*
 * Shows the about screen: a back button, the launcher icon drawn with rounded corners, and the app
 * name with a fixed version string. Tapping the logo repeatedly opens MysteriousActivity once
 * enough taps have been counted.
 */
package com.welsatec.fz.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welsatec.fz.R
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.base.setOnClick
import com.welsatec.fz.utils.density
import app.databinding.AboutBinding

class AboutActivity : BaseActivity() {
    override val binding by lazy { AboutBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClick {
            onBackPressed()
        }
         Glide.with(this)
             .load(R.mipmap.ic_launcher)
             .transform(RoundedCorners((8 * density).toInt()))
             .into(binding.logo)

          // The counter is local to onCreate and captured by the click listener, so it starts
          // again only when the activity is recreated.
          var clickCount = 0
          binding.logo.setOnClickListener {
              // Taps one to five raise the count from 0 to 5. The sixth tap and every tap after it
              // open MysteriousActivity, because the count is never reset.
              if (clickCount >= 5) {
                  startActivity(Intent(this,MysteriousActivity::class.java))
              }else{
                  clickCount++
              }
          }
          binding.versionText.text="${resources.getString(R.string.app_name)} 2.1.0"
        }
}
