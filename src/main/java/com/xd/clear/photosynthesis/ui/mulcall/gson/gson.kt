package com.xd.clear.photosynthesis.ui.mulcall.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.xd.clear.photosynthesis.ui.mulcall.TimerState
import java.lang.reflect.Type

/**
 * Gson for StateWrapper: a TimerState is written as {"type": "Running", "data": {...fields}} so
 * that it reads back as the same subclass; Idle and Finished read back as their objects.
 */
val gson: Gson = GsonBuilder().registerTypeAdapter(TimerState::class.java, TimerStateAdapter).create()

private object TimerStateAdapter : JsonSerializer<TimerState>, JsonDeserializer<TimerState> {
    override fun serialize(src: TimerState, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        json.addProperty("type", src.javaClass.simpleName)
        json.add("data", context.serialize(src, src.javaClass))
        return json
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TimerState {
        val type = json.asJsonObject.get("type").asString
        return when (type) {
            "Idle" -> TimerState.Idle
            "Finished" -> TimerState.Finished
            else -> context.deserialize(json.asJsonObject.get("data"), Class.forName(TimerState::class.java.name + "$" + type))
        }
    }
}
