package app.functions

import kotlin.Function as FunctionBase

/** Represents a function that can take no arguments and returns a result. */
interface NullaryFunction<R> : FunctionBase<R> {
  /**
   * Invokes the function.
   *
   * @return the result of the function invocation.
   */
  operator fun invoke(): R
}
