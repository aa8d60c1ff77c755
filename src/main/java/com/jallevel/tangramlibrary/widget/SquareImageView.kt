/*
 * An AppCompatImageView that can force a square size and cut its corners round. When
 * squareModeFlag is set, onMeasure shrinks both sides to the smaller one. onSizeChanged builds an
 * offscreen mask of the view's size: white everywhere, with a rounded rect erased by DST_OUT, so
 * only the corners stay white. When cornerFlag is set, onDraw paints that mask with DST_OUT over
 * the drawn image, which clears the corner pixels.
 */
package com.jallevel.tangramlibrary.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * An [ImageView] that can be measured square and drawn with rounded corners.
 */
open class SquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    var squareModeFlag: Boolean = false
    var cornerFlag: Boolean = true
    var paint: Paint = Paint()
    var rectF: RectF = RectF()
    var xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    var bm: Bitmap? = null
    var srcCanvas: Canvas? = null
    /**
     * Read only when the mask is built in onSizeChanged, so a new radius shows after the next size
     * change.
     */
    var radius: Float = DEFAULT_RADIUS

    init {
        paint.color = Color.RED
        paint.xfermode = xfermode
        paint.isAntiAlias = true
        // A hardware layer gives the view its own buffer, so DST_OUT clears only this view's
        // pixels and not what lies beneath it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    companion object {
        /**
         * radius is copied from this at construction, so changing it affects only views created
         * later.
         */
        var DEFAULT_RADIUS: Float = 20f
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (squareModeFlag) {
            // For example, a measured 300x200 becomes 200x200.
            val value = if (measuredWidth > measuredHeight) {
                measuredHeight
            } else {
                measuredWidth
            }
            setMeasuredDimension(value, value)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmap.createBitmap rejects a zero width or height, so no mask is built until the view
        // has a real size.
        if (w == 0 || h == 0) {
            return
        }

        // The old mask is freed before a new one of the new size replaces it.
        if (bm != null) {
            bm!!.recycle()
        }
        bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        srcCanvas = Canvas(bm!!)
        paint.color = Color.WHITE
        paint.xfermode = null
        srcCanvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        paint.color = Color.WHITE
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        srcCanvas?.drawRoundRect(rectF, radius, radius, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With corners turned off, or before the first non-zero size, only the plain image is
        // drawn.
        if (!cornerFlag || bm == null) {
            return
        }
        canvas.save()
        super.onDraw(canvas)
        paint.xfermode = xfermode
        canvas.drawBitmap(bm!!, 0f, 0f, paint)
        canvas.restore()
    }

}
