/*
 * Adds colspan and a background resource id, default 0, to BaseStyle.
 */
package com.jallevel.tangramlibrary.bean.style

data class GridCellStyle(var colspan: Int?, var bgResource: Int? = 0) : BaseStyle() {
    companion object {
        const val KEY_BG_RESOURCE = "bgResource"
    }
}
