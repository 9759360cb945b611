/*
 * Draws outlined text by pairing this view with a hidden TextView, borderText, whose paint strokes
 * its text in black. Layout, measure and setLayoutParams calls are mirrored onto borderText.
 * onDraw paints borderText first, so this view's filled text lands on top of the outline. Text is
 * copied across during measuring whenever the two differ.
 */
package com.welsatec.fz.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.welsatec.fz.R
import com.welsatec.fz.utils.pxToDp

class StrokeTextView : AppCompatTextView {
    private var borderText: TextView? = null

    constructor(context: Context) : super(context) {
        borderText = TextView(context)
        applyBorderStyle(context)
    }

    /**
     * Gravity is copied once here, so later gravity changes on this view are not passed on. The
     * stroke width comes from pxToDp(context, 6f).
     */
    private fun applyBorderStyle(context: Context) {
        val tp = borderText!!.paint
        tp.strokeWidth = pxToDp(context, 6f)
        tp.style = Paint.Style.STROKE
        borderText?.setTextColor(resources.getColor(R.color.black))
        borderText?.gravity = this@StrokeTextView.gravity
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Built with the same attrs, so it picks up the XML text size and other styling.
        borderText = TextView(context, attrs)
        applyBorderStyle(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        borderText = TextView(context, attrs, defStyle)
        applyBorderStyle(context)
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            borderText?.draw(canvas)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        borderText?.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        borderText?.let {
            val textStr = it.text
            // Copying the text and posting an invalidate keeps the outline in step with setText
            // calls made after construction.
            if (textStr == null || textStr != text) {
                borderText!!.text = this.getText()
                postInvalidate()
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            it.measure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        borderText?.setLayoutParams(params)
    }
}
