/*
 * A LoadingDialog made non-cancelable as soon as it is constructed.
 */
package com.welsatec.fz.ui.dialog

/**
 * A modal spinner while a file downloads.
 */
class ProgressDialog : LoadingDialog() {
    init {
        isCancelable = false
    }
}
