package app.event

/**
 * Posted after the exchange result dialog of an activation code is shown.
 * Carries no fields; instances compare by identity.
 */
class CodeExchangeDialogShownEvent
