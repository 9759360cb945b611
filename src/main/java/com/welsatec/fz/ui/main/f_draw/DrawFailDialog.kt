/*
 * Dialog with a single OK button that closes it. Both showing and dismissing allow state loss, so
 * neither throws if the host's state has already been saved. Its window is centred, as wide as the
 * display and as tall as its content, on a transparent background.
 */
package com.welsatec.fz.ui.main.f_draw

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welsatec.fz.R
import com.welsatec.fz.ui.base.setOnClick
import app.databinding.DrawFailDialogBinding

class DrawFailDialog : DialogFragment() {

    lateinit var mContext: Context

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Window settings are applied here, after the dialog and its window exist. setLayout
        // replaces the MATCH_PARENT width with the system display width in pixels.
        dialog?.window?.let { win ->
            val view = win.decorView
            view.setPadding(0, 0, 0, 0)
            val dm = Resources.getSystem().displayMetrics
            val lp = win.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            win.attributes = lp
            win.setWindowAnimations(R.style.splash_dialog_style)
            win.setLayout(dm.widthPixels, lp.height)
            win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned here and read in onViewCreated, which runs after this method.
        binding = DrawFailDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnOK.setOnClick {
            dismissAllowingStateLoss()
        }

    }

    lateinit var binding:DrawFailDialogBinding

}
