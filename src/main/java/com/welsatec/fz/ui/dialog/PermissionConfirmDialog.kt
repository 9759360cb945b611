/*
 * A yes-or-no dialog that names one permission chosen by its type argument and reports the answer
 * through onConfirm or onCancel.
 */
package com.welsatec.fz.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ThemeAlertDialogBinding
import com.welsatec.fz.ui.base.BaseDialogFragment

/**
 * Asks, back from a settings page, whether the user turned the permission on: type 0 is lock
 * screen display, 1 background pop-up.
 */
class PermissionConfirmDialog : BaseDialogFragment() {

    private var onCancel: (() -> Unit)? = null
    private var onConfirm: (() -> Unit)? = null

    fun setOnCancel(block: () -> Unit) {
        onCancel = block
    }

    fun setOnConfirm(block: () -> Unit) {
        onConfirm = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ThemeAlertDialogBinding.inflate(inflater, container, false)
        // Missing arguments give null, which is not 0, so they read as background pop-up. A
        // missing type key reads as 0, which means lock screen.
        val name = if (arguments?.getInt("type") == 0) "锁屏显示" else "后台弹出界面"
        binding.tvMessage.text = "是否已开启【$name】权限？"
        // Back presses and outside taps do nothing, so only the two buttons close it.
        isCancelable = false
        // Each button dismisses first, then runs its callback if one was set.
        binding.btnDeny.setOnClickListener {
            dismissAllowingStateLoss()
            onCancel?.invoke()
        }
        binding.btnAccept.setOnClickListener {
            dismissAllowingStateLoss()
            onConfirm?.invoke()
        }
        return binding.root
    }

    companion object {
        fun newInstance(type: Int) = PermissionConfirmDialog().apply {
            // The type is stored in arguments, which the fragment keeps when it is recreated.
            arguments = Bundle().apply { putInt("type", type) }
        }
    }
}
