/*
 * Shows a full-width login dialog that requires agreement to two policy documents before it starts
 * the login request through WxApiUtil. onAttach stores the context, and onCreateView inflates the
 * binding. onViewCreated then wires the buttons, builds the clickable agreement text and
 * subscribes to WxLoginEvent on an application-scoped event bus. When that event arrives, its code
 * goes to UserHolder.login and the dialog closes. Pressing login without agreeing first opens a
 * UserAgreementDialog, whose agree callback ticks the box and sends the request.
 */
package com.welsatec.fz.ui.user

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.biubiu.eventbus.core.EventBusCore
import com.biubiu.eventbus.store.ApplicationScopeViewModelProvider
import com.welsatec.fz.R
import com.welsatec.fz.config.AgreementCache
import com.welsatec.fz.config.WxLoginEvent
import com.welsatec.fz.pay.UserHolder
import com.welsatec.fz.ui.base.setOnClick
import com.welsatec.fz.ui.web.WebActivity
import com.welsatec.fz.utils.WxApiUtil
import app.databinding.DialogLoginBinding
import kotlinx.coroutines.Dispatchers

class LoginDialog: DialogFragment() {

    /**
     * Set in onAttach and used by the agreement link handlers to build Intents; reading it before
     * attach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * Assigned in onCreateView; the click handlers and the agreement callbacks all read it
     * afterwards.
     */
    lateinit var binding: DialogLoginBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val decorView = window.decorView
                // Zeroing the decor padding stops the window's default insets from narrowing the
                // dialog.
                decorView.setPadding(0, 0, 0, 0)
                val displayMetrics = Resources.getSystem().displayMetrics
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.CENTER
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.attributes = layoutParams
                window.setWindowAnimations(R.style.splash_dialog_style)
                // The width comes from the system display metrics, so the dialog spans the full
                // screen width, while the height keeps the WRAP_CONTENT set just above.
                window.setLayout(displayMetrics.widthPixels, window.attributes.height)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        // Back presses and outside taps do not dismiss the dialog, so it closes only through
        // btnClose or a login event.
        isCancelable = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClick {
            dismissAllowingStateLoss()
        }
        binding.checkAgreement.setOnClick {
            // The selected state serves as the checkbox value, and onLoginClicked reads it to
            // decide whether to ask for agreement.
            binding.checkAgreement.isSelected = !binding.checkAgreement.isSelected
        }
        binding.btnLogin.setOnClickListener{ onLoginClicked(it) }
        // The subscription is tied to this fragment's lifecycle at STARTED and delivers events on
        // the main thread without re-dispatching.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                WxLoginEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false) { it: WxLoginEvent ->
                val code = it.code
                UserHolder.login(code)
                dismissAllowingStateLoss()
            }

        setupAgreementText()
    }

    /**
     * Builds a fixed prefix followed by two bracketed link segments joined by a connector. Each
     * link's span covers its whole segment from 0 to length, and EXCLUSIVE_EXCLUSIVE keeps text
     * appended afterwards from inheriting the span.
     */
    private fun setupAgreementText() {
        val agreementStr = SpannableStringBuilder()
        agreementStr.append(SpannableString("同意并接受"))

        val privacyStr = SpannableString("《隐私政策》")
        privacyStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens WebActivity with the privacy URL held in AgreementCache at tap time, not
                // at build time.
                this@LoginDialog.startActivity(
                    Intent(mContext, WebActivity::class.java)
                        .putExtra("url", AgreementCache.agreementResult.privacyUrl)
                )
            }
        }, 0, privacyStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The colour literal is an opaque ARGB value that exceeds Int range, so Kotlin types it as
        // Long and toInt is needed.
        privacyStr.setSpan(ForegroundColorSpan(0xff376fff.toInt()), 0, privacyStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        agreementStr.append(privacyStr)
        agreementStr.append(SpannableString("和"))

        val serviceStr = SpannableString("《用户服务协议》")
        serviceStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                this@LoginDialog.startActivity(
                    Intent(mContext, WebActivity::class.java)
                        .putExtra("url", AgreementCache.agreementResult.serviceUrl)
                )
            }
        }, 0, serviceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        serviceStr.setSpan(ForegroundColorSpan(0xff376fff.toInt()), 0, serviceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        agreementStr.append(serviceStr)

        binding.tvAgreement.text = agreementStr
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * commitAllowingStateLoss lets the dialog be shown even after the host has saved its state,
     * where a normal commit would throw IllegalStateException.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    private fun onLoginClicked(view: View) {
        if (!binding.checkAgreement.isSelected) {
            UserAgreementDialog().apply {
                agreeCallback = {
                    this@LoginDialog.binding.checkAgreement.isSelected = true
                    WxApiUtil.sendLoginRequest()
                }
                refuseCallback = {
                    this@LoginDialog.binding.checkAgreement.isSelected = false
                }
                // Using childFragmentManager keeps the agreement dialog owned by this dialog
                // rather than by the activity.
                show(this@LoginDialog.childFragmentManager, "notice")
            }
        } else {
            // Agreement is already given, so the request goes out directly; the result arrives
            // later as WxLoginEvent.
            WxApiUtil.sendLoginRequest()
        }
    }
}
