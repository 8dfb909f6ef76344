/*
 * Glide bitmap transformation that rounds only the top two corners of an image and leaves the
 * bottom corners square. `transform` takes a pooled ARGB_8888 bitmap the size of the source and
 * paints the source through a clamped `BitmapShader`. `drawRoundedCorners` then fills a rounded
 * strip across the top and a plain rectangle below it. `cacheKey` is fixed in `init` and fed to
 * the disk cache digest.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class TopRoundedCornersTransformation(radius: Int) : BitmapTransformation() {
    private var radius = 0
    private var diameter = 0
    /**
     * Nothing assigns `margin`, so it stays 0, and every edge of the drawn shape is inset by it.
     */
    private var margin = 0
    private val cacheKey: String

    init {
        this.radius = radius
        diameter = this.radius * 2
        // Values are joined without separators, so radius 8 appends the digits "8160" (radius,
        // diameter 16, margin 0).
        cacheKey =
            "TopRoundedCornelTransformation" + this.radius + diameter + margin
    }

    // Rounded rectangle for the top corners, plain rectangle for the rest.
    private fun drawRoundedCorners(canvas: Canvas, paint: Paint, width: Float, height: Float) {
        canvas.drawRoundRect(
            RectF(
                margin.toFloat(),
                margin.toFloat(),
                width - margin,
                (margin + diameter).toFloat()
            ), radius.toFloat(), radius.toFloat(), paint
        )
        // Starts at `radius`, halfway down the rounded strip, so it covers that strip's bottom
        // corners. With radius 8, the strip spans 0..16 and this rectangle spans 8..height.
        canvas.drawRect(
            RectF(
                margin.toFloat(),
                (margin + radius).toFloat(),
                width - margin,
                height - margin
            ), paint
        )
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKey.toByteArray())
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // `outWidth` and `outHeight` are ignored, so the result has the source's size and the
        // shader maps pixels one to one.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Alpha keeps the area outside the corner arcs transparent instead of opaque.
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        drawRoundedCorners(canvas, paint, width.toFloat(), height.toFloat())
        return bitmap
    }
}
