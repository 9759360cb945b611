/*
 * A dialog fragment whose whole view is the loading layout, with no behaviour of its own.
 */
package com.welsatec.fz.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.LayoutLoadingViewBinding
import com.welsatec.fz.ui.base.BaseDialogFragment

/**
 * A modal spinner while a request runs.
 */
open class LoadingDialog : BaseDialogFragment() {
    /**
     * Inflated unattached; DialogFragment places the returned view in its dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LayoutLoadingViewBinding.inflate(inflater, container, false).root
}
