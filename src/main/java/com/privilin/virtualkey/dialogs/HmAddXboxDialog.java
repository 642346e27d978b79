package com.privilin.virtualkey.dialogs;

/**
 * Xbox variant of the add dialog. Its full-screen sizing comes from HmBaseAddDialog.show().
 */
public class HmAddXboxDialog extends HmBaseAddDialog {
}
