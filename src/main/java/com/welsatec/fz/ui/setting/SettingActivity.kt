package com.welsatec.fz.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.base.setOnClick
import app.databinding.SettingActivityBinding

class SettingActivity : BaseActivity() {
    private val binding by lazy { SettingActivityBinding.inflate(LayoutInflater.from(this)) }
    override fun getBinding() = binding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener{
            onBackPressed()
        }
        // Each switch is set from FzPref before its listener is attached, so the initial value
        // does not fire the listener or write back to FzPref.
        binding.switchWeface.isChecked = FzPref.isWefaceSwitch()
        binding.switchWeface.setOnCheckedChangeListener { button, isChecked ->
            FzPref.setWefaceSwitch(isChecked)
        }
        binding.switchWefaceQq.isChecked = FzPref.isWefaceSwitchQq()
        binding.switchWefaceQq.setOnCheckedChangeListener { button, isChecked ->
            FzPref.setWefaceSwitchQq(isChecked)
        }
        binding.switchGlobalSkin.isChecked = FzPref.isGlobalFaceSwitch()
        binding.switchGlobalSkin.setOnCheckedChangeListener { button, isChecked ->
            FzPref.setGlobalFaceSwitch(isChecked)
        }
        binding.switchRecommend.isChecked = FzPref.isRecommendSwitch()
        binding.switchRecommend.setOnCheckedChangeListener { button, isChecked ->
            FzPref.setRecommendSwitch(isChecked)
        }
        // A new LogoutDialog is created on every tap. Its listener is empty, so nothing happens
        // here after it closes.
        binding.tvLogout.setOnClick {
            LogoutDialog().apply {
                setListener {
                }
            }.show(supportFragmentManager, "LogoutDialog")
        }
    }
}
