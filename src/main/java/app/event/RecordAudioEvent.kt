package app.event

data class RecordAudioEvent(val isOpen:Int) {
    /**
     * RecordAudioEvent(1) prints EVENT_RECORD_AUDIO(isOpen=1); equality compares isOpen.
     */
    override fun toString(): String {
        return "EVENT_RECORD_AUDIO(isOpen=$isOpen)"
    }
}
