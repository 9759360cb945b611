/*
 * Shows the guide layout as a dialog and reports the tap through onConfirm.
 */
package com.welsatec.fz.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DialogGuideBinding
import com.welsatec.fz.ui.base.BaseDialogFragment

/**
 * The first-time hint over a detail pager; a tap anywhere confirms and closes it.
 */
class GuideDialog : BaseDialogFragment() {
    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirm(block: () -> Unit) {
        onConfirm = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogGuideBinding.inflate(inflater, container, false).root.apply {
            // The callback runs before dismissing, and with no callback set the tap only closes
            // the dialog. dismissAllowingStateLoss avoids the exception a plain dismiss throws
            // after state is saved.
            setOnClickListener {
                onConfirm?.invoke()
                dismissAllowingStateLoss()
            }
        }
}
