/*
 * A confirmation dialog for logging out. onActivityCreated turns the window into a centered,
 * full-width, wrap-height panel with a transparent background and a custom animation. onCreateView
 * inflates the binding, and onViewCreated wires the two buttons. "No" dismisses the dialog. "Yes"
 * only calls listener and does not dismiss, so closing the dialog is left to the listener; with no
 * listener it does nothing.
 */
package com.welsatec.fz.ui.setting

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.databinding.DialogLogoutBinding
import com.welsatec.fz.R
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.fz.ui.base.setOnClick

class LogoutDialog : BaseDialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: DialogLogoutBinding

    /**
     * A plain field, so it is lost if the fragment is recreated, and "Yes" then does nothing.
     */
    var listener: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.let {
            val dm = Resources.getSystem().displayMetrics
            val lp = it.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = lp
            it.setWindowAnimations(R.style.splash_dialog_style)
            // Replaces the MATCH_PARENT width with the system display's width in pixels while
            // keeping the wrap-content height.
            it.setLayout(dm.widthPixels, it.attributes.height)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogLogoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvNo.setOnClick {
            dismissAllowingStateLoss()
        }
        binding.tvYes.setOnClick {
            listener?.invoke()
        }
    }
}
