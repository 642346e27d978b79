/*
 * Carries a nullable id; a null id prints as the text null in toString.
 */
package app.event

data class CaptchaSuccessEvent(val id: String?) {
    override fun toString(): String = "EVENT_CAPTCHA_SUCCESS(id=$id)"
}
