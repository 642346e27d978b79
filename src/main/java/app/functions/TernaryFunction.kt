package app.functions

import kotlin.Function as FunctionBase

/** Represents a function that can take three arguments and returns a result. */
interface TernaryFunction<P1, P2, P3, R> : FunctionBase<R> {
  /**
   * Invokes the function.
   *
   * @param p1 1st argument
   * @param p2 2nd argument
   * @param p3 3rd argument
   * @return the result of the function invocation.
   */
  operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
