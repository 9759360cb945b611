/*
 * Shortcuts for fragments: context access, a log tag, toasts and the host activity's loading
 * dialog.
 */
package com.welsatec.fz.ui.base

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    /**
     * Every context accessor calls requireContext, so each one throws IllegalStateException before
     * attach or after detach.
     */
    val hostContext: Context
        get() = requireContext()

    fun hostContext(): Context = requireContext()

    fun fragmentContext(): Context = requireContext()

    fun logTag(): String = this::class.java.simpleName

    /**
     * Does nothing unless the host activity is a BaseActivity.
     */
    fun showLoading() {
        (activity as? BaseActivity)?.showLoading()
    }

    fun hideLoading() {
        (activity as? BaseActivity)?.dismissLoading()
    }

    fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(message: String) = toast(message)
}
