/*
 * Renders a Tangram image cell on a RatioImageView, and every constructor sets FIT_XY scaling.
 * Tangram calls the @CellRender methods. cellInited and postBindView attach the cell as click
 * listener. postBindView also applies corner radius, padding and aspect ratio before loading
 * imgUrl, and postUnBindView loads an empty URL.
 */
package com.jallevel.tangramlibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.CellRender
import com.tmall.wireless.tangram.util.ImageUtils
import com.tmall.wireless.tangram.util.Utils

/**
 * The view describe a widget type of image.
 */
class SimpleImgView : RatioImageView {
    constructor(context: Context) : super(context) {
        scaleType = ImageView.ScaleType.FIT_XY
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        scaleType = ImageView.ScaleType.FIT_XY
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        scaleType = ImageView.ScaleType.FIT_XY
    }

    @CellRender
    fun cellInited(cell: BaseCell<*>) {
        setOnClickListener(cell as View.OnClickListener)
    }

    @CellRender
    fun postBindView(cell: BaseCell<*>) {
        val imgUrl = cell.optStringParam("imgUrl")
        val imgRoundRadius = cell.optDoubleParam("imgRoundRadius")
        // A negative imgRoundRadius keeps the current radius. NaN also fails this comparison and
        // is skipped.
        if (imgRoundRadius >= 0) {
            radius = imgRoundRadius.toFloat()
        }
        // The ratio parsed from the URL is applied first. A style aspectRatio, when it is a
        // positive number, then overrides it.
        val ratioFromUrl: Float = Utils.getImageRatio(imgUrl)
        val padding: IntArray = cell.style?.padding ?: intArrayOf(0, 0, 0, 0)
        // Style padding is top, right, bottom, left, reordered here for setPadding.
        setPadding(padding[3], padding[0], padding[1], padding[2])
        // The URL ratio is set on every bind, so a style ratio from an earlier cell does not
        // remain on a reused view.
        ratio = ratioFromUrl
        cell.style?.apply {
            if (!aspectRatio.isNaN()) {
                setRatio(aspectRatio, 2)
            }
        }
        ImageUtils.doLoadImageUrl(this, imgUrl)
        setOnClickListener(cell as View.OnClickListener)
    }

    @CellRender
    fun postUnBindView(cell: BaseCell<*>) {
        ImageUtils.doLoadImageUrl(this, "")
    }

}
