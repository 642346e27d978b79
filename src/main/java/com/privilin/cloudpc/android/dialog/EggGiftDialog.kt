package com.privilin.cloudpc.android.dialog

import androidx.fragment.app.DialogFragment

/**
 * The egg gift offer. Its only caller, DialogClickListener, reports the give-up click and
 * dismisses it.
 */
class EggGiftDialog : DialogFragment()
