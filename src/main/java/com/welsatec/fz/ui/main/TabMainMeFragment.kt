/*
 * Builds the "me" tab: taps on its rows open activities, web pages or lists stacked over the main
 * screen, and the user header follows UserHolder.userData. showUser redraws the whole header from
 * one user value, with null meaning signed out. It also switches the VIP card between the renew
 * text and the join text.
 */
package com.welsatec.fz.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.TabMainMeFragmentBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welsatec.fz.R
import com.welsatec.fz.config.AgreementCache
import com.welsatec.fz.config.FeatureSwitches
import com.welsatec.fz.http.UserData
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.base.BaseFragment
import com.welsatec.fz.ui.base.setOnClick
import com.welsatec.fz.ui.main.f_draw.MyDrawListFragment
import com.welsatec.fz.ui.setting.FeedbackActivity
import com.welsatec.fz.ui.setting.AboutActivity
import com.welsatec.fz.ui.setting.SettingActivity
import com.welsatec.fz.ui.user.SourceListFragment
import com.welsatec.fz.ui.user.VipActivity
import com.welsatec.fz.ui.web.WebActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The "me" tab: the user (login when signed out), the VIP entry, the user's lists and the menus.
 */
class TabMainMeFragment : BaseFragment() {

    private lateinit var binding: TabMainMeFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabMainMeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutUser.setOnClick {
            UserHolder.needsLogin(requireActivity())
        }
        // The VIP row appears only when its feature switch is on.
        binding.layoutOpenVip.visibility = if (FeatureSwitches.isAllVipEnabled()) View.VISIBLE else View.GONE
        binding.layoutOpenVip.setOnClick { startActivity(Intent(hostContext, VipActivity::class.java)) }
        binding.btnOpenVip.setOnClick { startActivity(Intent(hostContext, VipActivity::class.java)) }
        // Both lists come from SourceListFragment and are told apart by the list constant.
        binding.btnMyFav.setOnClick { openOver(SourceListFragment.newInstance(SourceListFragment.MY_FAV_LIST, 1)) }
        binding.btnMyUsed.setOnClick { openOver(SourceListFragment.newInstance(SourceListFragment.MY_USE_LIST, 1)) }
        binding.btnMyZuo.setOnClick { openOver(MyDrawListFragment()) }
        binding.menuFeedback.setOnClick { startActivity(Intent(hostContext, FeedbackActivity::class.java)) }
        binding.menuAbout.setOnClick { startActivity(Intent(hostContext, AboutActivity::class.java)) }
        binding.menuMore.setOnClick { startActivity(Intent(hostContext, SettingActivity::class.java)) }
        // The links are read from AgreementCache at tap time, so a later update to it is used.
        binding.menuPrivacy.setOnClick { openWeb(AgreementCache.agreementResult.privacyUrl) }
        binding.menuService.setOnClick { openWeb(AgreementCache.agreementResult.serviceUrl) }
        binding.menuSDK.setOnClick { openWeb(AgreementCache.agreementResult.platformUrl) }
        // Observed with the view's lifecycle, so the observer goes away with the view; LiveData
        // passes its current value on start, which fills the header at once.
        UserHolder.userData.observe(viewLifecycleOwner) { showUser(it) }
    }

    /** Shows a list over the main screen; back returns to this tab. */
    private fun openOver(page: Fragment) {
        // add keeps the tab fragment under the new page, and the back stack entry lets back remove
        // it; commit runs later, not at once.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.container, page).addToBackStack(null).commit()
    }

    private fun showUser(user: UserData?) {
        // Null means signed out: the login prompt shows, and the name and ID are hidden.
        val loggedIn = user != null
        binding.tvLogin.visibility = if (loggedIn) View.GONE else View.VISIBLE
        binding.icLoginNext.visibility = if (loggedIn) View.GONE else View.VISIBLE
        binding.tvNickname.visibility = if (loggedIn) View.VISIBLE else View.GONE
        binding.tvDesc.visibility = if (loggedIn) View.VISIBLE else View.GONE
        binding.icVip.visibility = if (UserHolder.isVip(user)) View.VISIBLE else View.GONE
        binding.tvNickname.text = user?.nickname
        binding.tvDesc.text = user?.let { "ID: ${it.id}" }
        // A null or empty photo URL falls back to the bundled avatar; either way the image is cut
        // to a circle.
        Glide.with(this).load(user?.profilePhoto?.takeIf { it.isNotEmpty() } ?: R.drawable.ic_user_avatar)
            .apply(RequestOptions.circleCropTransform()).into(binding.ivAvatar)
        if (UserHolder.isVip(user)) {
            binding.tvOpenVipDesc.text =
                if (user!!.lifelong) "永久会员" else "有效期至 ${SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(user.vipExpireTime))}"
            binding.btnOpenVip.text = "立即续费"
        } else {
            binding.tvOpenVipDesc.text = "开通会员，畅享全部壁纸"
            binding.btnOpenVip.text = "立即开通"
        }
    }

    private fun openWeb(url: String) {
        // WebActivity gets the address under the "url" extra.
        startActivity(Intent(hostContext, WebActivity::class.java).putExtra("url", url))
    }
}
