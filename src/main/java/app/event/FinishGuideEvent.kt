package app.event

/**
 * Posted when a guide view finishes; open guide dialogs close.
 * Carries no fields; instances compare by identity.
 */
class FinishGuideEvent
