package app.functions

import kotlin.Function as FunctionBase

/**
 * Represents a function that can take nine arguments and returns a result.
 *
 * @param P1 the type of 1st argument
 * @param P2 the type of 2nd argument
 * @param P3 the type of 3rd argument
 * @param P4 the type of 4th argument
 * @param P5 the type of 5th argument
 * @param P6 the type of 6th argument
 * @param P7 the type of 7th argument
 * @param P8 the type of 8th argument
 * @param P9 the type of 9th argument
 * @param R the type of the result of operation
 */
public interface Function9<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, out R> : FunctionBase<R>
