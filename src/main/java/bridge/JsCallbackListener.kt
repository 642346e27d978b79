package bridge

/**
 * Receives what an H5 page hands back to the app through the web view's JS bridge: a status
 * code ("200" on success) and a message.
 */
interface JsCallbackListener {
    fun js2Native(status: String?, message: String?)
}
