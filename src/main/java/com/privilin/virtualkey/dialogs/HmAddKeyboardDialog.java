package com.privilin.virtualkey.dialogs;

/**
 * Keyboard variant of the add dialog. Its full-screen sizing comes from HmBaseAddDialog.show().
 */
public class HmAddKeyboardDialog extends HmBaseAddDialog {
}
