/*
 * A Gson TypeToken for List<KeyBoard>, the same element type as KeyboardListType.
 */
package com.privilin.cloudpc.android.dialog

import com.google.gson.reflect.TypeToken
import com.privilin.cloudpc.android.network.entity.KeyBoard

class XboxListType : TypeToken<List<KeyBoard>>()
