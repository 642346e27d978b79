package com.privilin.cloudpc.android.network.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a field the server sends either as a string or as a number into a String, so an id like
 * 123 and "123" parse the same; null stays null.
 */
class FlexibleStringTypeAdapter : TypeAdapter<String?>() {

    override fun write(out: JsonWriter, value: String?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): String? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            // nextString returns a number's text as written, so 123 stays "123", not "123.0".
            else -> reader.nextString()
        }
    }
}
