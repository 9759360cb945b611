/*
 * Glide bitmap transformation that center-crops the source to the output's aspect ratio at the
 * source's resolution and draws it with rounded corners. Any corner whose flag is false is squared
 * off. transform works out the crop size, scales the radius to match, paints the source through a
 * shader into a pooled bitmap, and returns it wrapped for the same pool. equals, hashCode and the
 * disk cache key all combine the radius with the four flags, so Glide treats different settings as
 * different results.
 */
package com.welsatec.fz.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest

class RoundedCornersTransformation @JvmOverloads constructor(
    context: Context?,
    var radius: Float,
    var topLeft: Boolean = true,
    var topRight: Boolean = true,
    var bottomLeft: Boolean = true,
    var bottomRight: Boolean = true,
) : Transformation<Bitmap> {
    /**
     * The context must be non-null. The pool supplies the output bitmap and gets it back through
     * the returned resource.
     */
    private val bitmapPool: BitmapPool = Glide.get(context!!).bitmapPool

    private val ID: String = RoundedCornersTransformation::class.java.name
    private val ID_BYTES: ByteArray = ID.toByteArray()

    /**
     * The cache key holds the class name, the radius and the corner flags; equals and hashCode
     * follow the same rule.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update("$radius$topLeft$topRight$bottomLeft$bottomRight".toByteArray())
    }

    override fun transform(
        context: Context,
        resource: Resource<Bitmap>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap> {
        val source = resource.get()

        var width: Int
        var height: Int
        // Wider output: keep the source width and derive the height from the output ratio, falling
        // back to the full source height. Example: a 400x100 source with a 200x100 output gives
        // height 200, which is too tall, so height becomes 100 and width 200.
        if (outWidth > outHeight) {
            val scale = outHeight / outWidth.toFloat()
            width = source.width
            height = (source.width * scale).toInt()
            if (height > source.height) {
                height = source.height
                width = (source.height * (outWidth.toFloat() / outHeight)).toInt()
            }
        } else if (outWidth < outHeight) {
            val scale = outWidth / outHeight.toFloat()
            height = source.height
            width = (source.height * scale).toInt()
            if (width > source.width) {
                width = source.width
                height = (source.width * (outHeight.toFloat() / outWidth)).toInt()
            }
        } else {
            // A square output takes a square whose side is the source's shorter side.
            height = minOf(source.width, source.height)
            width = height
        }
        // The radius is given in output pixels, and scaling it by crop height over output height
        // keeps its on-screen size. Example: a crop height of 200 for an output height of 100
        // turns radius 10 into 20.
        val scale = height.toFloat() / outHeight.toFloat()
        val radius = radius * scale
        val bitmap = bitmapPool[width, height, Bitmap.Config.ARGB_8888]
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // These offsets center the crop. In the 400x100 example, left is 100 and top is 0, and the
        // shader matrix shifts the source so that region lands at the canvas origin.
        val left = (source.width - width) / 2
        val top = (source.height - height) / 2
        if (left != 0 || top != 0) {
            val matrix = Matrix()
            matrix.setTranslate(-left.toFloat(), -top.toFloat())
            shader.setLocalMatrix(matrix)
        }
        paint.setShader(shader)
        paint.setAntiAlias(true)

        val rectF = RectF(0f, 0f, canvas.getWidth().toFloat(), canvas.getHeight().toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)

        // A corner left unrounded is filled back in with a radius-sized square painted through the
        // same shader.
        if (!topLeft) {
            canvas.drawRect(0f, 0f, radius, radius, paint)
        }
        if (!topRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth().toFloat(), radius, paint)
        }
        if (!bottomLeft) {
            canvas.drawRect(
                0f,
                canvas.getHeight() - radius,
                radius,
                canvas.getHeight().toFloat(),
                paint
            )
        }
        if (!bottomRight) {
            canvas.drawRect(
                canvas.getWidth() - radius,
                canvas.getHeight() - radius,
                canvas.getWidth().toFloat(),
                canvas.getHeight().toFloat(),
                paint
            )
        }

        return BitmapResource.obtain(bitmap, bitmapPool)!!
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransformation && other.radius == radius && other.topLeft == topLeft &&
            other.topRight == topRight && other.bottomLeft == bottomLeft && other.bottomRight == bottomRight
    }

    override fun hashCode(): Int = "$ID$radius$topLeft$topRight$bottomLeft$bottomRight".hashCode()
}
