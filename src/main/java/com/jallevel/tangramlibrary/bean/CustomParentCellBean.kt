/*
 * Cell bean that groups child cell beans under one parent cell.
 */
package com.jallevel.tangramlibrary.bean

import com.google.gson.annotations.JsonAdapter
import com.jallevel.tangramlibrary.bean.style.BaseStyle
import com.jallevel.tangramlibrary.utils.SerializableListSerializer

open class CustomParentCellBean(type: String?, id: String? = null, style: BaseStyle? = null,
                                @JsonAdapter(SerializableListSerializer::class) var childrenCells : List<CustomCellBean>? = null)
    : CustomCellBean(type, id, style = style) {
    companion object {
        const val KEY_CHILDREN_CELLS = "childrenCells"
    }
}
