/*
 * Adapts the java.util.Random that getRandom() supplies to the Kotlin Random API, forwarding each
 * call to whatever instance getRandom() returns at that moment.
 */
package app.random

import java.util.Random
import kotlin.random.Random as RandomBase

public abstract class AbstractRandom : RandomBase() {

    public abstract fun getRandom(): Random

    // Upper bitCount bits of a random int; 0 when bitCount is 0.
    final override fun nextBits(bitCount: Int): Int =
        (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    final override fun nextInt(): Int =
        getRandom().nextInt()

    /**
     * java.util.Random.nextInt(bound) throws IllegalArgumentException when until is zero or
     * negative.
     */
    final override fun nextInt(until: Int): Int =
        getRandom().nextInt(until)

    final override fun nextLong(): Long =
        getRandom().nextLong()

    final override fun nextBoolean(): Boolean =
        getRandom().nextBoolean()

    final override fun nextDouble(): Double =
        getRandom().nextDouble()

    final override fun nextFloat(): Float =
        getRandom().nextFloat()

    /**
     * The array is filled in place, and that same array is returned.
     */
    final override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }
}
