/*
 * Holds one shared DownloadConfirmListener, which the splash ad attaches after it loads. Kotlin
 * callers reach it through downloadConfirmListener.
 */
package com.welsatec.fz.adui.util

import android.app.AlertDialog
import android.view.LayoutInflater
import app.databinding.DownloadConfirmDialogBinding
import com.qq.e.comm.compliance.DownloadConfirmListener

object AdUtils {
    /**
     * Asks before an ad starts an app download: confirm goes on, close or back cancels.
     */
    @JvmField
    val DOWNLOAD_CONFIRM_LISTENER = DownloadConfirmListener { activity, _, _, callBack ->
        val binding = DownloadConfirmDialogBinding.inflate(LayoutInflater.from(activity))
        // The cancel listener fires on back press and on the close button's cancel(). Confirm uses
        // dismiss(), which does not fire the cancel listener, so confirming never also reports a
        // cancel.
        val dialog = AlertDialog.Builder(activity).setView(binding.root)
            .setOnCancelListener { callBack?.onCancel() }
            .show()
        binding.confirm.setOnClickListener {
            dialog.dismiss()
            callBack?.onConfirm()
        }
        binding.close.setOnClickListener { dialog.cancel() }
    }

    val downloadConfirmListener get() = DOWNLOAD_CONFIRM_LISTENER
}
