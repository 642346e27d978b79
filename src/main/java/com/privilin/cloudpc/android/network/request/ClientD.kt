/*
 * Builds the JSON client header returned by getInfo, holding the Android ID, a uuid list and a
 * check-digit timestamp regenerated on every call. Uuids live in one comma-separated
 * shared-preferences value, loaded into uuidList when the header is first built, and saveUuid adds
 * new ones to both list and storage.
 */
package com.privilin.cloudpc.android.network.request

import android.annotation.SuppressLint
import android.text.TextUtils
import com.privilin.cloudpc.android.utils.SpHelper
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.UserManager
import java.util.Locale

object ClientD {

    private const val TAG = "ClientD"

    private const val K_UUID = "k_uuid"

    private const val SP_UUID = "HmUuid"

    /**
     * Must stay declared above clientHeader: object properties initialise in order, and
     * clientHeader's initialiser calls getUuidList, which reads this list.
     */
    private val uuidList = mutableListOf<String>()

    private var clientHeader : ClientHeader = ClientHeader(UserManager.getAndroidId(), getUuidList(), generateTimestampWithCheckDigits())




    @SuppressLint("DefaultLocale")
    private fun calculateCheckDigits(input: String): String {
        var sum = 0
        // Weights each digit by its 1-based position and keeps the sum modulo 97, padded to two
        // digits; for "123", 1+4+9=14 gives "14".
        for (i in input.indices) {
            val digit = Character.getNumericValue(input[i])
            sum += digit * (i + 1)
        }
        return String.format(Locale.US, "%02d", sum % 97)
    }

    /**
     * Keeps the first 11 decimal digits, XORs them with their last three and appends that result's
     * check digits; 1700000000123 gives 17000000001 XOR 1 = 17000000000, digit sum 15, result
     * 1700000000115. Shorter times yield an empty string.
     */
    private fun generateTimestampWithCheckDigits(sourceTime : Long = getCurrentTime()): String {
        val hex = sourceTime.toString()
        if (hex.length < 11) return ""
        val prefixTimestamp = hex.substring(0, 11)
        val endTimestamp = hex.substring(8, 11)
        val combined = mixTimestampAndRandom(prefixTimestamp, endTimestamp)
        val checkDigits = calculateCheckDigits(combined)
        return "$prefixTimestamp$checkDigits"
    }

    private fun getCurrentTime() : Long{
        return System.currentTimeMillis()
    }

    private fun getUuidList(): MutableList<String>{
        if (uuidList.isEmpty()){
            val uuids = SpHelper.getInstance(SP_UUID).prefs.getString(K_UUID,"") ?: ""
            if (!TextUtils.isEmpty(uuids)){
                uuidList.addAll(uuids.split(","))
            }
        }
        return uuidList
    }


    private fun mixTimestampAndRandom(timestamp: String, random: String): String {
        val timestampLong = timestamp.toLong()
        val randomXor = random.toInt()
        val result = timestampLong xor randomXor.toLong()
        return result.toString()
    }

    /**
     * Refreshes the timestamp before serialising; a serialisation failure is logged and an empty
     * string is returned.
     */
    fun getInfo(): String {
        clientHeader.timestamp = generateTimestampWithCheckDigits()
        var result = ""
        try {
            result = JSON.toJSON(clientHeader).toString()
        } catch (e : Exception) {
            LogUtils.dTag(TAG, "getInfo: JSON.toJSON = $e")
        }
        LogUtils.dTag(TAG, "getInfo: result = $result")
        return result
    }

    fun saveUuid(uuid: String){
        LogUtils.dTag(TAG,"saveUuid:uuid = $uuid,  uuidList = $uuidList")
        // Only unseen uuids are added; the write is skipped when the stored text already contains
        // the uuid.
        if (!uuidList.contains(uuid)){
            uuidList.add(uuid)
            val uuidSaved = SpHelper.getInstance(SP_UUID).prefs.getString(K_UUID,"") ?: ""
            if (!uuidSaved.contains(uuid)){
                // The first save stores the uuid alone; later saves append ",uuid".
                val uuidValue = if (uuidSaved.isEmpty()) uuid else "$uuidSaved,$uuid"
                SpHelper.getInstance(SP_UUID).prefs.edit().putString(K_UUID,uuidValue).commit()
            }
        }
    }

}
