/*
 * A Gson TypeToken that captures List<KeyBoard>, so generic lists can be deserialized.
 */
package com.privilin.cloudpc.android.dialog

import com.google.gson.reflect.TypeToken
import com.privilin.cloudpc.android.network.entity.KeyBoard

class KeyboardListType : TypeToken<List<KeyBoard>>()
