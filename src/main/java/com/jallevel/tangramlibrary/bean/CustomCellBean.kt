/*
 * Serializable base bean for a single cell, holding its type key, id, jump target, style and extra
 * string parameters.
 */
package com.jallevel.tangramlibrary.bean

import com.jallevel.tangramlibrary.bean.style.BaseStyle

import java.io.Serializable

open class CustomCellBean (var type: String?, var id: String? = null, var jumpUrl: String? = null,
                                var style: BaseStyle? = null, var jumpType: Int? = null,
                                var paramsMap : Map<String, String>?= null) : Serializable {

    /**
     * These keys equal property names; KEY_IMG_URL matches GridImageCellBean's imgUrl rather than
     * a field here.
     */
    companion object {
        const val KEY_TYPE = "type"
        const val KEY_ID = "id"
        const val KEY_IMG_URL = "imgUrl"
        const val KEY_JUMP_URL = "jumpUrl"
    }
}
