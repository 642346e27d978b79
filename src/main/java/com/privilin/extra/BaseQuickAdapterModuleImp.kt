/*
 * Declares an empty private interface with no members.
 */
package com.privilin.extra

private interface BaseQuickAdapterModuleImp
