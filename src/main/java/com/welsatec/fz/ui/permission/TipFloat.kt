/*
 * Shows a non-cancelable tip whose heading and description are passed through fragment arguments
 * built by newInstance. The dialog window is widened to match its parent and has a transparent
 * background. Pressing OK calls dismissAllowingStateLoss, which dismisses the dialog and then
 * fires onDismissCallback if one is set.
 */
package com.welsatec.fz.ui.permission

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DialogTipFloatBinding
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.fz.ui.base.onClick

class TipFloat : BaseDialogFragment() {
    private lateinit var binding: DialogTipFloatBinding

    var onDismissCallback: (() -> Unit)? = null

    /**
     * The callback is invoked after the dialog has been dismissed.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        onDismissCallback?.invoke()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            // Widens the window to its parent; the background is made transparent so the layout's
            // own shape shows.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTipFloatBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(false)
        binding.btnOk.onClick {
            dismissAllowingStateLoss()
        }
        // A missing or null argument leaves the text defined in the layout unchanged.
        arguments?.getString("secName")?.let {
            binding.tvSecName.text = it
        }
        arguments?.getString("desc")?.let {
            binding.tvDesc.text = it
        }
    }

    companion object {
        /**
         * The keys must match those read in onViewCreated; arguments survive fragment recreation,
         * unlike constructor parameters.
         */
        fun newInstance(secName: String, desc: String): TipFloat {
            val args = Bundle()
            args.putString("secName", secName)
            args.putString("desc", desc)

            return TipFloat().apply {
                arguments = args
            }
        }
    }
}
