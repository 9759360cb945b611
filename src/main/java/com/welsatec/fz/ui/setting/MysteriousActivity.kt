/*
 * A read-only screen that fills four text views once, in onCreate: version code and name, the
 * channel from DeviceInfo, a fixed image-service address and the push token stored in FzPref.
 * Nothing refreshes them later, so a token saved afterwards appears only the next time the screen
 * opens.
 */
package com.welsatec.fz.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import app.databinding.ActivityMysteriousBinding
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.utils.AppInfoUtils
import device.DeviceInfo

class MysteriousActivity : BaseActivity() {
    override val binding by lazy { ActivityMysteriousBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvVersion.text =
            "版本号: ${AppInfoUtils.getVersionCode(this)}  版本名: ${AppInfoUtils.getVersionName(this)}"
        binding.tvChannel.text = "渠道号: ${DeviceInfo.getChannel()}"
        binding.tvPicUrl.text = "图片接口地址: http://pic.example/"
        binding.tvUmengToken.text = "友盟推送token: ${FzPref.umengToken}"
    }
}
