/*
 * Describes a grid cell that shows an image with optional title and content text. The image URL,
 * jump target, aspect ratio and colspan go to GridImageCellBean; the rest stay as mutable
 * properties here. By default the text is size 12, black, one line and centred, and the image has
 * no fixed size.
 */
package com.jallevel.tangramlibrary.bean

import android.graphics.Color
import com.jallevel.tangramlibrary.widget.SimpleGridCellView

open class SimpleGridCellBean constructor(
    imgUrl: String? = null, // 图片地址
    var title: String? = null, // 标题
    aspectRatio: Float? = 1.0f, // 图片比例参数
    jump: String? = null, // 跳转地址
    var imgScaleType: Int? = 0, // 图片scaleType
    var imgSquareFlag: Boolean? = false, // 图片是否正方形
    var imgMargin: Int? = 0, // 图片间距
    var titleSize: Int? = 12,
    var titleColor: Int? = Color.BLACK,
    var titleMaxLine: Int? = 1,
    var titleMargin: Int? = 0, // 标题与图片间隔
    var content: String? = null,
    var contentSize: Int? = 12,
    var contentColor: Int? = Color.BLACK,
    var contentMaxLine: Int? = 1,
    var contentMargin: Int? = 0,
    var textCenterFlag: Boolean? = true, // 文字是否居中展示
    colspan: Int? = 1, // 占格子数
    var imgWidth: Int? = null, // 固定图片宽
    var imgHeight: Int? = null, // 固定图片高
    var radius: Float = 0f,
    var cardElevation: Float = 0f // 阴影
) : GridImageCellBean(colspan = colspan, imgUrl = imgUrl, jump = jump, aspectRatio = aspectRatio) {
    companion object {
        const val KEY_IMG_URL = "imgUrl"
        const val KEY_IMG_SCALE_TYPE = "imgScaleType"
        const val KEY_IMG_SQUARE_FLAG = "imgSquareFlag"
        const val KEY_IMG_MARGIN = "imgMargin"

        const val KEY_TEXT_CENTER_FLAG = "textCenterFlag"

        const val KEY_TITLE = "title"
        const val KEY_CONTENT = "content"
        /**
         * Text keys are suffixes: appended to KEY_TITLE or KEY_CONTENT, they spell the matching
         * property names. For example, title plus Size gives titleSize.
         */
        const val KEY_TEXT_SIZE = "Size"
        const val KEY_TEXT_COLOR = "Color"
        const val KEY_TEXT_MAX_LINE = "MaxLine"
        const val KEY_TEXT_MARGIN = "Margin"

        const val KEY_IMG_WIDTH = "imgWidth"
        const val KEY_IMG_HEIGHT = "imgHeight"

        const val KEY_CARD_RADIUS = "radius"
        const val KEY_IMG_NO_CORNER_FLAG = "imgNoCornerFlag"
        const val KEY_CARD_CARD_ELEVATION = "cardElevation"
    }

    /**
     * Runs after the superclass constructor, so type ends up as "SimpleGridCellView", the simple
     * name of the view class, whatever the parent assigned.
     */
    init {
        type = SimpleGridCellView::class.java.simpleName
    }
}
