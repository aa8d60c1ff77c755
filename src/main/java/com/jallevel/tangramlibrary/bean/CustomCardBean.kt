/*
 * Serializable card description: the card type, optional style, item list, header, footer and load
 * settings.
 */
package com.jallevel.tangramlibrary.bean

import com.google.gson.annotations.JsonAdapter
import com.jallevel.tangramlibrary.bean.style.BaseStyle
import com.jallevel.tangramlibrary.utils.SerializableListSerializer

import java.io.Serializable

open class CustomCardBean (var type: String, var id: String? = null, var style: BaseStyle? = null,
                           @JsonAdapter(SerializableListSerializer::class) var items : List<Serializable>? = null,
                           var header: Serializable? = null, var footer: Serializable? = null,
                           var load: String? = null, var loadType: Int? = 0, var loadParams: String? =null) : Serializable {
}
