package app.event

data class UserVerifySuccessEvent(val info: Int) {
    /**
     * UserVerifySuccessEvent(1) prints EVENT_USER_VERIFY_SUCCESS(info=1); equals still compares
     * info.
     */
    override fun toString(): String {
        return "EVENT_USER_VERIFY_SUCCESS(info=$info)"
    }
}
