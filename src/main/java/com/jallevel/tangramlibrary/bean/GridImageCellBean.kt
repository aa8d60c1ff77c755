/*
 * Image cell bean for grid layouts; its type key "SimpleImgView" equals the simple name
 * TangramHelper registers.
 */
package com.jallevel.tangramlibrary.bean

import com.jallevel.tangramlibrary.bean.style.GridCellStyle

open class GridImageCellBean (colspan: Int?=1, var imgUrl: String? = null,
                              jump: String? = null, aspectRatio: Float?=0.0f):
        CustomCellBean(type = "SimpleImgView"){
    /**
     * style is always replaced by a new GridCellStyle, so the aspectRatio safe call always
     * applies.
     */
    init {
        style = GridCellStyle(colspan)
        style?.aspectRatio = aspectRatio
        jumpUrl = jump
    }
}
