/*
 * Gson serializer that writes a list of cards as a JSON array. Each card is serialized through the
 * context by its runtime class, so the fields of subclasses are written and not only those of the
 * declared element type.
 */
package com.jallevel.tangramlibrary.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.jallevel.tangramlibrary.bean.CustomCardBean
import java.lang.reflect.Type

class CardListSerializer : JsonSerializer<List<CustomCardBean>> {
    override fun serialize(
        src: List<CustomCardBean>,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonArray = JsonArray()
        for (card in src) {
            jsonArray.add(context?.serialize(card, card.javaClass))
        }
        return jsonArray
    }
}
