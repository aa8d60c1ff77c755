package com.jallevel.tangramlibrary.utils

import android.content.Context

object Utils {
    /**
     * dp to px by the display density, rounded: 20 dp at density 2 is 40 px.
     */
    fun dip2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
