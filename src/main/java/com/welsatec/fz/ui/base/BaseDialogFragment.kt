/*
 * Common parent of the app's dialog fragments; it adds nothing to DialogFragment.
 */
package com.welsatec.fz.ui.base

import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment()
