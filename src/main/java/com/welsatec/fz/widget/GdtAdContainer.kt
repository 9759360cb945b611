package com.welsatec.fz.widget

import android.content.Context
import android.util.AttributeSet
import com.qq.e.ads.nativ.widget.NativeAdContainer

/**
 * The GDT native ad's container in the app's layouts.
 */
class GdtAdContainer(context: Context, attrs: AttributeSet?) : NativeAdContainer(context, attrs)
