package com.jallevel.tangramlibrary.widget

import android.content.Context
import android.util.AttributeSet

/**
 * A [SquareImageView] whose height follows its width and [ratio] (width / height).
 */
open class RatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SquareImageView(context, attrs, defStyleAttr) {

    private var ratioPriority = 0

    /**
     * NaN measures the view as a plain image. Setting it directly resets its priority to 0.
     */
    var ratio: Float = Float.NaN
        set(value) {
            field = value
            ratioPriority = 0
            requestLayout()
        }

    /**
     * Sets a positive ratio unless one of a higher priority is already set.
     */
    fun setRatio(ratio: Float, priority: Int) {
        if (ratio > 0 && priority >= ratioPriority) {
            this.ratio = ratio
            ratioPriority = priority
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio > 0) {
            setMeasuredDimension(measuredWidth, (measuredWidth / ratio).toInt())
        }
    }
}
