/*
 * Shows the first-run consent dialog: an introductory sentence with three tappable agreement
 * titles, followed by accept and reject buttons. Each title opens WebActivity with a URL read from
 * AgreementCache.agreementResult at the moment it is tapped. The caller sets agreeCallback or
 * disagreeCallback before showing the dialog. Each button runs its callback and then dismisses.
 * The window is set to full screen width and centred with a transparent background, and it cannot
 * be cancelled, so the buttons are the only way out.
 */
package com.welsatec.fz.ui.permission

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.databinding.LoginNoticeDialogBinding
import com.welsatec.fz.R
import com.welsatec.fz.config.AgreementCache
import com.welsatec.fz.ui.web.WebActivity

class PrivacyAgreementDialog : DialogFragment() {

    lateinit var binding: LoginNoticeDialogBinding
    /**
     * Stored in onAttach for the span click handlers; being lateinit, reading it before attach
     * throws.
     */
    lateinit var mContext: Context

    /**
     * A null callback means the button only dismisses the dialog.
     */
    var agreeCallback: (() -> Unit)? = null
    var disagreeCallback: (() -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Window changes are applied once the dialog exists; if dialog is null, none of them take
        // effect.
        dialog?.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            val dm = Resources.getSystem().displayMetrics
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setWindowAnimations(R.style.splash_dialog_style)
            // Width comes from the system display metrics, so it overrides MATCH_PARENT with the
            // full physical screen width, while the height stays WRAP_CONTENT.
            setLayout(dm.widthPixels, attributes.height)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // With cancel disabled, back presses and outside taps are ignored.
        setCancelable(false)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoginNoticeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPrivacyText()
        binding.btnAccept.setOnClickListener { onAgreeClick(it) }
        binding.btnReject.setOnClickListener { onDisagreeClick(it) }
    }

    private fun setupPrivacyText() {
        val stringBuilder = SpannableStringBuilder()
        // The app name is substituted from resources into the lead sentence.
        val tips = SpannableString("我们非常重视您的隐私保护和个人信息保护，在您使用${resources.getString(R.string.app_name)}前，请认真阅读以下条款: ")
        stringBuilder.append(tips)

        val privacyPolicy = SpannableString("《隐私政策》")
        // The span covers the whole title, brackets included; the URL is read when the user taps,
        // not when the text is built.
        privacyPolicy.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(mContext, WebActivity::class.java).putExtra("url", AgreementCache.agreementResult.privacyUrl))
            }
        }, 0, privacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The same colour constant marks all three titles as links.
        privacyPolicy.setSpan(ForegroundColorSpan(-0xc89001), 0, privacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.append(privacyPolicy)

        // Plain joining text carries no spans, so it is not clickable.
        stringBuilder.append(SpannableString("与"))

        val userService = SpannableString("《用户服务协议》")
        userService.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(mContext, WebActivity::class.java).putExtra("url", AgreementCache.agreementResult.serviceUrl))
            }
        }, 0, userService.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        userService.setSpan(ForegroundColorSpan(-0xc89001), 0, userService.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.append(userService)

        stringBuilder.append(SpannableString("和"))
        val thirdPartSdk = SpannableString("《第三方SDK信息公示》")
        thirdPartSdk.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(mContext, WebActivity::class.java).putExtra("url", AgreementCache.agreementResult.platformUrl))
            }
        }, 0, thirdPartSdk.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        thirdPartSdk.setSpan(ForegroundColorSpan(-0xc89001), 0, thirdPartSdk.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        stringBuilder.append(thirdPartSdk)

        stringBuilder.append(SpannableString("，如同意以上条款，请点击“同意”以便我们能开始为您服务。"))

        binding.tvContent.text = stringBuilder
        // Without LinkMovementMethod the ClickableSpans would still render but would never receive
        // taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onAgreeClick(view: View?) {
        // The callback runs before dismissal, while the fragment is still attached.
        agreeCallback?.invoke()
        dismissAllowingStateLoss()
    }

    private fun onDisagreeClick(view: View?) {
        disagreeCallback?.invoke()
        dismissAllowingStateLoss()
    }

    // Commits allowing state loss so the dialog can be shown after onSaveInstanceState
    override fun show(manager: FragmentManager, tag: String?) {
        // The fragment is added by a manual transaction; the commit is asynchronous, so the dialog
        // appears only after the manager executes it.
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }
}
