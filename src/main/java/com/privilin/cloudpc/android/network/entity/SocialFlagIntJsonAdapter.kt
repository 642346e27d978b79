/*
 * Gson type adapter that reduces loose JSON flag values to 0 or 1 when reading, and writes Int
 * values back as plain numbers or JSON null.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 将服务端返回的 JSON 值读取为 [Int] 标志：
 * - JSON 布尔：true → 1，false → 0
 * - 数字：非 0 → 1
 * - 字符串："1" / "true"（忽略大小写）视为 1
 * 其它情况（包括 null）均为 0。
 */
class SocialFlagIntJsonAdapter : TypeAdapter<Int?>() {

    override fun read(reader: JsonReader): Int? {
        return when (reader.peek()) {
            JsonToken.BOOLEAN -> if (reader.nextBoolean()) 1 else 0
            // The number is read as a double, so fractions also count: 0.5 gives 1 and 0 gives 0.
            JsonToken.NUMBER -> if (reader.nextDouble() != 0.0) 1 else 0
            JsonToken.STRING -> {
                val s = reader.nextString()
                // Matching ignores only case, so " 1" with spaces or "yes" gives 0.
                if (s == "1" || s.equals("true", ignoreCase = true)) 1 else 0
            }
            JsonToken.NULL -> {
                reader.nextNull()
                0
            }
            else -> {
                // Arrays and objects are consumed whole, so the reader stays on the next value.
                reader.skipValue()
                0
            }
        }
    }

    /**
     * Writing does not normalise again: a stored 5 is written as 5.
     */
    override fun write(out: JsonWriter, value: Int?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }
}
