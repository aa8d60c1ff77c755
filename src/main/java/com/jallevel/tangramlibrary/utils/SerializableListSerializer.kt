/*
 * Gson serializer that writes a list of Serializable items as a JSON array. Each item is
 * serialized by its runtime class, so the concrete fields of each item appear in the output.
 */
package com.jallevel.tangramlibrary.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.io.Serializable
import java.lang.reflect.Type

class SerializableListSerializer : JsonSerializer<List<Serializable>> {
    override fun serialize(
        src: List<Serializable>,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonArray = JsonArray()
        for (item in src) {
            jsonArray.add(context?.serialize(item, item.javaClass))
        }
        return jsonArray
    }
}
