/*
 * Provides a static error-report hook whose body ignores both arguments.
 */
package com.tencent.gamematrix.gmcg.sdk.bigscreen;

public final class ErrorCallbacks {

  // Does nothing.
  public static void reportError(ICallBack callback, Error error) {
  }
}
