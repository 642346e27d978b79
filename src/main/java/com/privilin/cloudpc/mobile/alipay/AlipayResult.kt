package com.privilin.cloudpc.mobile.alipay

/**
 * The Alipay SDK's pay result map read into fields: resultStatus ("9000" paid, "6001" cancelled),
 * result and memo. Missing keys read as empty strings.
 */
class AlipayResult(rawResult: Map<String, String>?) {
    val resultStatus: String = rawResult?.get("resultStatus").orEmpty()
    val result: String = rawResult?.get("result").orEmpty()
    val memo: String = rawResult?.get("memo").orEmpty()

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
