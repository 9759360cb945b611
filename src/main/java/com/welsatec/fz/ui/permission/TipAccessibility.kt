/*
 * Shows a non-cancelable accessibility tip with a transparent window background and one OK button.
 * Pressing OK goes through dismissAllowingStateLoss, which dismisses the dialog and then invokes
 * onDismissCallback if the caller has set one.
 */
package com.welsatec.fz.ui.permission

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DialogTipAccessibilityBinding
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.fz.ui.base.onClick

class TipAccessibility : BaseDialogFragment() {
    private lateinit var binding: DialogTipAccessibilityBinding

    /**
     * Runs after the superclass dismissal; a null value means no notification.
     */
    var onDismissCallback: (() -> Unit)? = null

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        onDismissCallback?.invoke()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A colour of 0 is fully transparent, so the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTipAccessibilityBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the OK button can close the dialog.
        setCancelable(false)
        binding.btnOk.onClick {
            dismissAllowingStateLoss()
        }
    }
}
