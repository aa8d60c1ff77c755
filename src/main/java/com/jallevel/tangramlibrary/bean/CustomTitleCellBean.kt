/*
 * Grid cell bean for a title row: left title and right refresh parts, each with image, margin and
 * text settings.
 */
package com.jallevel.tangramlibrary.bean

import android.graphics.Color
import com.jallevel.tangramlibrary.widget.CustomTitleView

/**
 * aspectRatio defaults to 1.0f here, unlike GridImageCellBean's 0.0f default. jump and colspan
 * pass through to the base, which stores them as jumpUrl and GridCellStyle.
 */
open class CustomTitleCellBean (var title: String? = null, aspectRatio: Float? = 1.0f, jump: String? = null,
                                var titleLeftFlag: Boolean = true,
                                var titleImgUrl: String? = null, var titleImgMargin: Int? = 0,
                                var refreshImgUrl: String? = null, var refreshImgMargin: Int? = 0,
                                var titleText: String? = null, var titleTextSize: Int? = 12,
                                var titleTextColor: Int? = Color.BLACK, var titleTextMaxLine: Int? = 1, var titleTextMargin: Int? = 0,
                                var refreshText: String? = null, var refreshTextSize: Int? = 12,
                                var refreshTextColor: Int? = Color.BLACK, var refreshTextMaxLine: Int? = 1, var refreshTextMargin: Int? = 0,
                                colspan: Int? = 1
): GridImageCellBean(colspan, jump=jump, aspectRatio = aspectRatio) {
    /**
     * KEY_TITLE or KEY_REFRESH followed by a suffix spells a property name, e.g. "title" +
     * "TextSize" = "titleTextSize". Note "ImgUrl" differs in case from CustomCellBean's "imgUrl".
     */
    companion object {
        const val KEY_TITLE_LEFT_FLAG = "titleLeftFlag"
        const val KEY_TITLE = "title"
        const val KEY_REFRESH = "refresh"
        const val KEY_IMG_URL = "ImgUrl"
        const val KEY_IMG_MARGIN = "ImgMargin"
        const val KEY_TEXT = "Text"
        const val KEY_TEXT_SIZE = "TextSize"
        const val KEY_TEXT_COLOR = "TextColor"
        const val KEY_TEXT_MAX_LINE = "TextMaxLine"
        const val KEY_TEXT_MARGIN = "TextMargin"
    }
    /**
     * GridImageCellBean's init runs first and sets type to "SimpleImgView". This later assignment
     * replaces it with CustomTitleView's simple name.
     */
    init {
        type = CustomTitleView::class.java.simpleName
    }
}
