package app.event

/**
 * Posted from the H5 pay page to close the pay dialog.
 * Carries no fields; instances compare by identity.
 */
class DismissDialogEvent
