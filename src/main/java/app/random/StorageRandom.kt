/*
 * Takes its Random from implStorage.get() anew on every call.
 */
package app.random

import java.util.Random

public class StorageRandom : AbstractRandom() {
    val implStorage = RandomImplStorage()

    override fun getRandom(): Random =
        implStorage.get()
}
