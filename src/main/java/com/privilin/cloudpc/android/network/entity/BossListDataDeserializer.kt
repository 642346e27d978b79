/*
 * Builds a BossListData from a Gson element by first copying the JSON object without its JSON-null
 * entries, then reading each field by key. A missing key yields null, or the fixed default for the
 * few fields that have one. A null element yields a BossListData made only of nulls and defaults.
 * Any element that is not an object throws. The nested coinRuleShow object is handed back to the
 * Gson context for its own deserialization.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class BossListDataDeserializer : JsonDeserializer<BossListData> {
    /**
     * Gson's asInt and asLong throw NumberFormatException when the key holds a non-numeric string,
     * so such input fails the whole object rather than one field. coinRuleShow stays null when no
     * context is passed.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BossListData {
        // 确保输入是 JsonObject
        val jsonObject = if (json == null) {
            // With no object, every ?. chain below ends in null, so duration, id and logicGameId
            // come out as 0.
            null
        } else if (json is JsonObject) {
            // Only non-null entries are copied, so no asString or asInt below is ever called on a
            // JsonNull.
            JsonObject().also { o -> json.entrySet().forEach { (k, v) -> if (!v.isJsonNull) o.add(k, v) } }
        } else {
            // Arrays and primitives are rejected here rather than producing an empty object.
            throw IllegalStateException("Not a JSON Object: $json")
        }

        // A key sent as JSON null is dropped above, so it reads as missing. totalTime
        // reads the duration key, so it always equals duration.
        return BossListData(
            archiveId = jsonObject?.get("archiveId")?.asString,
            cloudComputerId = jsonObject?.get("cloudComputerId")?.asString,
            chargeType = jsonObject?.get("chargeType")?.asString,
            coinFee = jsonObject?.get("coinFee")?.asInt,
            coverUrl = jsonObject?.get("coverUrl")?.asString,
            coverVideoFirstframeUrl = jsonObject?.get("coverVideoFirstframeUrl")?.asString,
            description = jsonObject?.get("description")?.asString,
            duration = jsonObject?.get("duration")?.asInt ?: 0,
            gameId = jsonObject?.get("gameId")?.asLong,
            id = jsonObject?.get("id")?.asLong ?: 0L,
            name = jsonObject?.get("name")?.asString,
            startCount = jsonObject?.get("startCount")?.asInt,
            startCountText = jsonObject?.get("startCountText")?.asString,
            waitTime = jsonObject?.get("waitTime")?.asInt,
            waitText = jsonObject?.get("waitText")?.asString,
            waitVideoUrl = jsonObject?.get("waitVideoUrl")?.asString ?: "",
            archiveUid = jsonObject?.get("archiveUid")?.asString,
            startTime = jsonObject?.get("startTime")?.asLong,
            logicGameId = jsonObject?.get("logicGameId")?.asLong ?: 0L,
            logicGameName = jsonObject?.get("logicGameName")?.asString ?: "",
            dataType = jsonObject?.get("dataType")?.asInt,
            totalTime = jsonObject?.get("duration")?.asInt ?: 0,
            coinRuleShow = jsonObject?.get("coinRuleShow")
                ?.let { context?.deserialize<CoinRuleBean>(it, CoinRuleBean::class.java) }
        )
    }
}
