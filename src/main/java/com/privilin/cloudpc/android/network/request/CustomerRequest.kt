/*
 * Wraps a single required user id as a request body.
 */
package com.privilin.cloudpc.android.network.request

data class CustomerRequest(val userId: Int) : BaseRequest()
