package app.functions

import kotlin.Function as FunctionBase

/**
 * Represents a function that can take five arguments and returns a result.
 *
 * @param P1 the type of 1st argument
 * @param P2 the type of 2nd argument
 * @param P3 the type of 3rd argument
 * @param P4 the type of 4th argument
 * @param P5 the type of 5th argument
 * @param R the type of the result of operation
 */
public interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : FunctionBase<R>
