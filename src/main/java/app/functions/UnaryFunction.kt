package app.functions

import kotlin.Function as FunctionBase

/** Represents a function that can take one argument and returns a result. */
interface UnaryFunction<P1, R> : FunctionBase<R> {
  /**
   * Invokes the function.
   *
   * @param p1 1st argument
   *
   * @return the result of the function invocation.
   */
  operator fun invoke(p1: P1): R
}
