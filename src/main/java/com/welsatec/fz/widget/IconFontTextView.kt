/*
 * Text view that renders its text in the iconfont.ttf typeface from assets, so icon glyphs can be
 * shown as characters.
 */
package com.welsatec.fz.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class IconFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    companion object {
        /**
         * Shared by all instances, and loaded from assets again each time an instance is
         * constructed.
         */
        private var iconTypeface: Typeface? = null
    }

    init {
        // 初始化字体
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf")

        // 设置Typeface
        setTypeface(iconTypeface)
    }
}
