/*
 * Lets Gson read a flag that the backend sends as a boolean, number, string or null, and writes it
 * back as 1 or 0.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 兼容后端返回 0/1/"1"/"true"/true/false/null 等多种形式表示的布尔字段。
 *
 * 解析规则：
 * - JSON 布尔 true -> true；false -> false
 * - 数字 0 -> false；其他非零数字 -> true
 * - 字符串 "1" / "true"（不区分大小写）-> true；其他字符串 -> false
 * - null 及其他类型 -> false（兜底）
 */
class BooleanFromZeroOneJsonAdapter : TypeAdapter<Boolean>() {
    override fun read(reader: JsonReader): Boolean {
        val token = reader.peek()
        return when (token) {
            JsonToken.BOOLEAN -> reader.nextBoolean()
            // nextInt throws on a number that is not an exact Int, for example 1.5.
            JsonToken.NUMBER -> reader.nextInt() != 0
            JsonToken.STRING -> {
                val raw = reader.nextString()
                // Only an exact match counts, so " 1" and "yes" both give false.
                raw == "1" || raw.equals("true", ignoreCase = true)
            }
            JsonToken.NULL -> {
                reader.nextNull()
                false
            }
            else -> {
                // skipValue consumes a whole array or object, which keeps the reader aligned with
                // the next field.
                reader.skipValue()
                false
            }
        }
    }

    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) {
            out.nullValue()
        } else {
            // Writes 1 or 0 rather than a JSON boolean, and read maps those back to the same
            // value.
            out.value(if (value) 1L else 0L)
        }
    }
}
