/*
 * Shows a settings screen whose four switches mirror boolean flags in FzPref, plus a back button
 * and a logout entry. Each switch is first set from its stored flag and only then given a
 * listener, which writes every later toggle straight back to FzPref. Logout works through a
 * confirmation dialog, and the sign-out itself is done by UserHolder.
 */
package com.welsatec.fz.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import com.welsatec.fz.config.FzPref
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.base.setOnClick
import app.databinding.SettingActivityBinding

class SettingActivity : BaseActivity() {
    /**
     * The binding is inflated lazily on first access, so it must not be touched before the
     * activity has a context.
     */
    override val binding by lazy { SettingActivityBinding.inflate(LayoutInflater.from(this)) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener{
            onBackPressed()
        }
        // The switch is set before its listener is attached, so restoring the saved value does not
        // fire the listener and write the same value back; the same order applies to the switches
        // below.
        binding.switchWeface.isChecked = FzPref.isWefaceSwitch
        binding.switchWeface.setOnCheckedChangeListener { button, isChecked ->
            FzPref.isWefaceSwitch = isChecked
        }
        binding.switchWefaceQq.isChecked = FzPref.isWefaceSwitchQq
        binding.switchWefaceQq.setOnCheckedChangeListener { button, isChecked ->
            FzPref.isWefaceSwitchQq = isChecked
        }
        binding.switchGlobalSkin.isChecked = FzPref.isGlobalFaceSwitch
        binding.switchGlobalSkin.setOnCheckedChangeListener { button, isChecked ->
            FzPref.isGlobalFaceSwitch = isChecked
        }
        binding.switchRecommend.isChecked = FzPref.isRecommendSwitch
        binding.switchRecommend.setOnCheckedChangeListener { button, isChecked ->
            FzPref.isRecommendSwitch = isChecked
        }
        // A new LogoutDialog is created on every tap. Yes signs out and closes it.
        binding.tvLogout.setOnClick {
            LogoutDialog().apply {
                listener = {
                    UserHolder.logout()
                    dismissAllowingStateLoss()
                }
            }.show(supportFragmentManager, "LogoutDialog")
        }
    }
}
