/*
 * Shows a consent dialog before login whose text links to the privacy policy and the user service
 * agreement, each opened in WebActivity. The host sets agreeCallback or refuseCallback before
 * showing it. Each button runs its callback, if one is set, and then dismisses the dialog. The
 * link URLs are read from AgreementCache only when a link is tapped, not when the text is built.
 * The dialog cannot be cancelled, stretches across the full display width and has a transparent
 * window background.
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

class UserAgreementDialog : DialogFragment() {

    /**
     * Assigned in onAttach and used as the Intent context in both link handlers, so it is valid
     * only while the fragment is attached.
     */
    lateinit var mContext: Context

    /**
     * Assigned in onCreateView; onViewCreated and setupAgreementText read it, so they must run
     * after inflation.
     */
    lateinit var binding: LoginNoticeDialogBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is null-checked, so layout changes are skipped if no dialog window exists.
        dialog?.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            // System metrics give the whole display's pixel width rather than the host context's.
            val dm = Resources.getSystem().displayMetrics
            val wlp = window.getAttributes()
            wlp.gravity = Gravity.CENTER
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(wlp)
            window.setWindowAnimations(R.style.splash_dialog_style)
            // Sets the width to the display's pixel width and keeps the WRAP_CONTENT height that
            // was just assigned above.
            window.setLayout(dm.widthPixels, window.getAttributes().height)
            //透明背景
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Back presses and outside taps no longer close the dialog, so only the two buttons
        // dismiss it.
        isCancelable = false;
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoginNoticeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAgreementText()

        binding.btnAccept.setOnClickListener { onAgreeClick(it) }

        binding.btnReject.setOnClickListener { onRefuseClick(it) }
    }

    /**
     * Joins four pieces: the intro with the app name, the privacy link, the joining word and the
     * service link. Each span covers only its own piece, and EXCLUSIVE_EXCLUSIVE keeps text
     * appended later from inheriting the link or its color.
     */
    private fun setupAgreementText() {
        val builder = SpannableStringBuilder()
        var spannableString = SpannableString("您在登录之前，请阅读并同意${resources.getString(R.string.app_name)}")
        builder.append(spannableString)

        spannableString = SpannableString("《隐私政策》")
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(mContext, WebActivity::class.java).putExtra(
                        "url",
                        AgreementCache.agreementResult.privacyUrl
                    )
                )
            }
        }, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Colors the link with the same ARGB int used for the service link below.
        spannableString.setSpan(ForegroundColorSpan(-0xc89001), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(spannableString)

        spannableString = SpannableString("与")
        builder.append(spannableString)

        spannableString = SpannableString("《用户服务协议》")
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(mContext, WebActivity::class.java).putExtra(
                        "url",
                        AgreementCache.agreementResult.serviceUrl
                    )
                )
            }
        }, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(-0xc89001), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(spannableString)

        binding.tvContent.text = builder
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpans.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The callback runs before dismissal. With a null callback the dialog only closes.
     */
    private fun onAgreeClick(v: View) {
        agreeCallback?.invoke()
        dismissAllowingStateLoss()
    }

    private fun onRefuseClick(v: View) {
        refuseCallback?.invoke()
        dismissAllowingStateLoss()
    }

    var agreeCallback: (() -> Unit)? = null

    var refuseCallback: (() -> Unit)? = null

    /**
     * Commits with state loss allowed, so showing after the host has saved its state does not
     * throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

}
